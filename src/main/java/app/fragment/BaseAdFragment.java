/*
 * Shared base for fragments that carry ads. It keeps the grid, adapter and question state that
 * subclasses work with, and rebinds the adapter each time the fragment resumes. It also wires a
 * banner AdView so the banner is visible only while an ad is loaded.
 */
package app.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import info.thana.thaidictchinese.GridRecyclerView;

import adapter.LevelGridAdapter;

import app.base.BaseActivity;
import model.Question;

public abstract class BaseAdFragment extends Fragment {
    protected InterstitialAd adLoader = null;
    GridRecyclerView gridView;
    BaseActivity activity;
    int lastPosition;
    LevelGridAdapter adapter;
    int adDimension = 128;
    protected Question dataHolder;
    boolean adsEnabled = true;

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until a subclass creates it, so a resume before then skips the
        // refresh. Otherwise every row rebinds to pick up changes made while the fragment was
        // paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The listener is attached before loadAd so no load result is missed. Closing or failing hides
     * the banner, and a successful load shows it.
     */
    protected void initAdView(AdView adView) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                adView.setVisibility(View.GONE);
            }

            // Called when an ad is loaded.
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            // Called when an ad opens an overlay that covers the screen.
            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });


        adView.loadAd(new AdRequest.Builder().build());
    }
}
