/*
 * Works out a title and an address from the launching intent, then loads that address in a WebView
 * whose ProgressWebViewClient drives the progress bar. Both the on-screen back control and the
 * back key step back through the page history before they leave the screen.
 */
package info.thana.thaidictchinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.thana.thaidictchinese.R;

import app.base.BaseActivity;
import app.billing.ProgressWebViewClient;

// One web page chosen by code: tx mk / mv / mz / mu (ContentsActivity), dg (drawer "Word Game"),
// rfx with the page's own address in ux (VocabFragment); qx is the title ("-" = the code's own title).
public class WebActivity extends BaseActivity {

    WebView webView;
    ProgressBar progressBar;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        String query = intent.getStringExtra("qx");
        String mode = intent.getStringExtra("tx");
        String url = intent.getStringExtra("ux");
        // qx is the first title, so it is kept when tx matches no case; a null qx with no tx match
        // leaves the title null.
        String title = query;
        // A null tx becomes "" because a switch on a null String throws NullPointerException.
        // Unknown codes fall through, keeping the ux address.
        switch (mode == null ? "" : mode) {
            case "mk":
                title = "Chinese Kinship";
                url = "https://en.wikipedia.org/wiki/Chinese_kinship";
                break;
            case "mv":
                title = "Chinese Honorific";
                url = "https://en.wikipedia.org/wiki/Chinese_honorifics";
                break;
            case "mz":
                title = "代词 - Pronoun";
                url = "https://en.wikipedia.org/wiki/Chinese_pronouns";
                break;
            case "mu":
                title = "Misused English Words";
                url = "https://en.wikipedia.org/wiki/List_of_commonly_misused_English_words";
                break;
            case "dg":
                title = getString(R.string.wordgame);
                url = "https://www.digmandarin.com/";
                break;
        }
        // This runs after the switch, so a real qx replaces a built-in title too. For example, tx
        // mk with qx "-" shows "Chinese Kinship".
        if (query != null && !query.equals("-")) {
            title = query;
        }
        titleView = findViewById(R.id.textview);
        titleView.setText(title);
        // Routed through onBackPressed, so this control also walks back through the page history.
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // Lets loaded pages use DOM storage such as localStorage.
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new ProgressWebViewClient(progressBar));
        // With no address nothing loads, and the progress bar keeps its visibility from the
        // layout.
        if (url != null) {
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back through the WebView's history first; the activity closes only when there is no
        // earlier page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
