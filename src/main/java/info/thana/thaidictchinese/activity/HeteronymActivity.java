/*
 * Shows every name from DictionaryRepository.getAllNames in a vertical list and may preload an
 * interstitial ad to show when the user leaves. onCreate builds the list, applies the theme
 * colours, scrolls to the row saved when the screen was last destroyed, decides whether to load an
 * ad, and ends with bindViews. onDestroy writes the first visible row back through
 * Settings.setHeight so the next onCreate can scroll to it. The back button and system back both
 * go through onBackPressed, which shows the ad only if this visit drew one and it has finished
 * loading.
 */
package info.thana.thaidictchinese.activity;

import androidx.core.content.ContextCompat;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LookupActivity;
import app.billing.AdController;
import app.billing.DividerDecoration;
import app.billing.Settings;
import app.data.DictionaryRepository;

import adapter.HeteronymAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.List;

public class HeteronymActivity extends LookupActivity {
    public List<String> heteronyms;
    public RecyclerView recyclerView;
    HeteronymAdapter adapter;
    LinearLayoutManager layoutManager;
    ImageView backButton;
    /**
     * Set only by the load callback, so it stays null until the ad arrives or after a failed load;
     * a back press before then simply skips the ad.
     */
    InterstitialAd interstitialAd = null;
    /**
     * Decided once in onCreate; it gates both loading and showing the ad.
     */
    boolean showAd = false;
    /**
     * Display density; it stays 1.0 until onCreate reads the real value.
     */
    float density3 = 1.0f;

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // AdController.adsEnabled is cleared before the ad is shown, and the activity still
        // finishes straight after.
        if (showAd && interstitialAd != null) {
            AdController.adsEnabled = false;
            interstitialAd.show(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heteronyme);

        // Read before the adapter is styled, because applyStyle takes values derived from it.
        density3 = getResources().getDisplayMetrics().density;

        recyclerView = findViewById(R.id.recycler_view);
        coordinator = findViewById(R.id.coordinator);

        heteronyms = DictionaryRepository.getAllNames();
        adapter = new HeteronymAdapter(heteronyms, this);
        // The third argument is four density units in pixels, truncated to int: at density 2.75 it
        // is 11, at 1.5 it is 6.
        adapter.applyStyle(textSizeMode, colorTheme, (int) (4 * density3), density3);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        Drawable divider = ContextCompat.getDrawable(HeteronymActivity.this, R.drawable.divider);
        recyclerView.addItemDecoration(new DividerDecoration(divider));

        if (colorTheme == 1)
            recyclerView.setBackgroundColor(Color.BLACK);
        else
            recyclerView.setBackgroundColor(Color.WHITE);

        // Guards against the list having shrunk since the position was saved; an index at or past
        // the size is ignored and the list opens at the top.
        int savedPos = Settings.getHeight();
        if (savedPos < heteronyms.size())
            layoutManager.scrollToPosition(savedPos);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClicked);

        TextView desc = findViewById(R.id.textview);
        desc.setText("HETERONYM");

        if (colorTheme == 1)
            coordinator.setBackgroundColor(Color.BLACK);

        // Only a draw above 67 in the 0 to 100 range selects an ad, and the inherited showAds flag
        // overrides the draw when it is off.
        showAd = App.randomInRange(0, 100) > 67;
        if (!showAds)
            showAd = false;

        if (showAd) {
            if (interstitialAd == null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The parameter shadows the field, so the outer instance is named
                            // explicitly.
                            HeteronymActivity.this.interstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // No parameter shadows the name here, so this clears the activity's
                            // field.
                            interstitialAd = null;
                        }
                    });
            }
        }
        bindViews();
    }

    @Override
    public void onDestroy() {
        // layoutManager is null if onCreate never reached its creation, and then nothing is saved.
        if (layoutManager != null)
            Settings.setHeight(layoutManager.findFirstVisibleItemPosition());
        super.onDestroy();
    }
}
