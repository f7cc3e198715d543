/*
 * Shows a progress bar while a WebView page loads and can scroll to a saved vertical position when
 * loading ends. The bar appears in onPageStarted and is hidden by onPageFinished or
 * onReceivedError. A null bar is allowed, and every bar update is skipped.
 */
package app.billing;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class ProgressWebViewClient extends WebViewClient {
	ProgressBar progressBar;
	/**
	 * Zero means no restore, so onPageFinished leaves the scroll position alone.
	 */
	int restoreScrollY = 0;

	public ProgressWebViewClient(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public ProgressWebViewClient(ProgressBar progressBar, int restoreScrollY) {
		this.progressBar = progressBar;
		this.restoreScrollY = restoreScrollY;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
		return false;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (restoreScrollY != 0)
			view.scrollTo(0, restoreScrollY);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
	}
}
