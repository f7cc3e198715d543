/*
 * Loads banner ads into one host activity's ad views. showTopAd and showBottomAd first make sure
 * the Mobile Ads SDK is initialized, then attach a listener to one of the host's AdViews and
 * request an ad. Each listener sets the loaded and failed flags from the result, shows or hides
 * the view, and reports to the host through showButtonFor or hideButtonFor. After release destroys
 * both host ad views, the controller is marked destroyed and every later request returns at once.
 */
package app.billing;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import info.thana.thaidictchinese.App;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import app.base.BaseActivity;

public class AdController {
	public static boolean adsEnabled = true;
	public boolean loaded;
	public boolean failed;
	public boolean loading;
	/**
	 * Static, so one initialization is shared by every controller in the process.
	 */
	private static boolean mobileAdsInitialized;
	private final BaseActivity host;

	private boolean destroyed = false;

	public AdController(BaseActivity host) {
		this.host = host;
	}

	/**
	 * MobileAds.initialize runs only while the flag is still false, so repeated show calls do not
	 * initialize the SDK again.
	 */
	public static void initMobileAds() {
		if (!mobileAdsInitialized)
			MobileAds.initialize(App.getAppContext());
		mobileAdsInitialized = true;
	}

	private void requestTopAd() {
		// After release the host's views are destroyed and nulled, so no listener is attached and
		// no request is made.
		if (destroyed) return;
		// Loads into the host's bottomAdView. A null view, for example after release, skips the
		// request.
		AdView adView = host.bottomAdView;
		if (adView != null) {
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					adView.setVisibility(View.GONE);
				}

				@Override
				public void onAdFailedToLoad(LoadAdError error) {
					super.onAdFailedToLoad(error);
					adView.setVisibility(View.GONE);
					loading = false;
					failed = true;
					loaded = false;
					host.hideButtonFor(AdController.this);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					loading = false;
					loaded = true;
					failed = false;
					adView.setVisibility(View.VISIBLE);
					host.showButtonFor(AdController.this, adView);
				}

				@Override
				public void onAdSwipeGestureClicked() {
					super.onAdSwipeGestureClicked();
				}
			});
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	private void requestBottomAd() {
		if (destroyed) return;
		// Loads into the host's topAdView.
		AdView adView = host.topAdView;
		if (adView != null) {
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					adView.setVisibility(View.GONE);
				}

				@Override
				public void onAdFailedToLoad(LoadAdError error) {
					super.onAdFailedToLoad(error);
					adView.setVisibility(View.GONE);
					loading = false;
					failed = true;
					loaded = false;
					host.hideButtonFor(AdController.this);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					loading = false;
					loaded = true;
					failed = false;
					adView.setVisibility(View.VISIBLE);
					host.showButtonFor(AdController.this, adView);
				}

				@Override
				public void onAdSwipeGestureClicked() {
					super.onAdSwipeGestureClicked();
				}
			});
			adView.loadAd(new AdRequest.Builder().build());
		}
	}

	public void release() {
		// With no host there are no views to destroy, but the controller is still marked destroyed
		// so later show calls do nothing.
		if (host == null) {
			destroyed = true;
			return;
		}
		BaseAdView adView = host.bottomAdView;
		if (adView != null) {
			adView.destroy();
			// Clearing the host field stops a later request from reaching the destroyed view.
			host.bottomAdView = null;
		}
		adView = host.topAdView;
		if (adView != null) {
			adView.destroy();
			host.topAdView = null;
		}
		destroyed = true;
	}

	public void showTopAd() {
		initMobileAds();
		requestTopAd();
	}

	public void showBottomAd() {
		initMobileAds();
		requestBottomAd();
	}
}
