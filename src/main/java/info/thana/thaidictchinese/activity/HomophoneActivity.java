/*
 * Shows two tabbed pages of homophone lists, one ordered by pinyin and one by frequency, whose
 * data is loaded from DictionaryRepository into public fields before the pager is built. The
 * selected tab is stored through Settings.setHotkeyMode on each page change and reopened in
 * onCreate; the callback that stores it is registered only between onStart and onStop. onCreate
 * may also preload an interstitial, which onBackPressed shows only if this visit drew one and it
 * has finished loading.
 */
package info.thana.thaidictchinese.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.base.LookupActivity;
import app.billing.AdController;
import app.billing.Settings;
import app.data.DictionaryRepository;
import app.fragment.HomophoneFragment;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomophoneActivity extends LookupActivity {
    /**
     * Filled by getLanguageList(true); byFrequency below comes from the same call with false.
     */
    public List<String> byPinyin;
    public List<String> byFrequency;
    ImageView backButton;
    ViewPager2 viewPager;
    ViewPager2.OnPageChangeCallback pageChangeCallback;
    InterstitialAd interstitialAd = null;
    boolean showAd = false;


    private static class HomophonePagerAdapter extends FragmentStateAdapter {
        /**
         * Caches one fragment per position, so repeated createFragment calls for a position return
         * the same instance instead of a new one.
         */
        public Map<Integer, HomophoneFragment> fragments;

        public HomophonePagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            fragments = new HashMap<>();
        }

        @Override
        public Fragment createFragment(int position) {
            // A missing key gives null, which triggers creation; a later call for the same
            // position gets the cached fragment.
            HomophoneFragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = HomophoneFragment.newInstance(position);
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            // Two pages, titled by getTabTitle: position 0 is the pinyin tab, and any other
            // position is the frequency tab.
            return 2;
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void configureTab(TabLayout.Tab tab, int pos) {
        tab.setText(getTabTitle(pos));
    }

    private CharSequence getTabTitle(int pos) {
        if (pos == 0)
            return "BY PINYIN";
        else
            return "BY FREQUENCY";
    }

    @Override
    public void onBackPressed() {
        // AdController.adsEnabled is cleared before the ad is shown; back navigation goes ahead
        // either way.
        if (showAd && interstitialAd != null) {
            AdController.adsEnabled = false;
            interstitialAd.show(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homophone);

        coordinator = findViewById(R.id.coordinator);

        // Both lists are loaded before the pager adapter is set.
        byPinyin = DictionaryRepository.getLanguageList(true);
        byFrequency = DictionaryRepository.getLanguageList(false);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClicked);

        TextView desc = findViewById(R.id.textview);
        desc.setText("HOMOPHONE");

        viewPager = findViewById(R.id.view_pager);
        HomophonePagerAdapter pagerAdapter = new HomophonePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, this::configureTab);
        mediator.attach();

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Settings.setHotkeyMode(position);
            }
        };

        // The saved tab is not range-checked here. It is restored before onStart registers the
        // callback, so this jump is not written back.
        int savedTab = Settings.getHotkeyMode();
        viewPager.setCurrentItem(savedTab, false);

        // Re-read from prefs under DictionaryRepository.themeKey, with 3 when unset; only 1 turns
        // the background black.
        colorTheme = prefs.getInt(DictionaryRepository.themeKey, 3);
        if (colorTheme == 1)
            coordinator.setBackgroundColor(Color.BLACK);

        // Only a draw above 68 selects an ad. It is drawn even when ads are off and counts only
        // inside the showAds check below.
        showAd = App.randomInRange(0, 100) > 68;

        if (showAds) {
            if (showAd) {
                if (interstitialAd == null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The parameter shadows the field, hence the qualified name.
                                HomophoneActivity.this.interstitialAd = interstitialAd;
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // No parameter of this name exists here, so this clears the
                                // activity's field.
                                interstitialAd = null;
                            }
                        });
                }
            }
        }

        // Runs last, after all views and data are in place.
        bindViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }
}
