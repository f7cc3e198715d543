/*
 * Hosts the settings screen: a two-tab pager with UI and voice settings fragments, a button that
 * leaves and opens the Play Store listing for a pinyin keyboard, and an optional banner ad. The
 * current tab is saved through Settings.setSync on page changes, with that callback registered
 * between onStart and onStop, and is reopened in onCreate. When Settings.isRecordEnabled reports
 * its flag set, leaving through onBackPressed clears the flag and restarts the app.
 */
package info.thana.thaidictchinese.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.base.BaseActivity;
import app.billing.Settings;
import app.fragment.UiSettingsFragment;
import app.fragment.VoiceSettingsFragment;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

public class SettingActivity extends BaseActivity {
    ViewPager2 viewPager;
    ViewPager2.OnPageChangeCallback pageChangeCallback;

    private static class SettingPagerAdapter extends FragmentStateAdapter {
        public SettingPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 1 gives the voice page; position 0 and any other value fall through to the
            // UI page.
            Fragment fragment;
            switch (position) {
                case 1: {
                    fragment = VoiceSettingsFragment.newInstance();
                    break;
                }
                default: {
                    fragment = UiSettingsFragment.newInstance();
                    break;
                }
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Closes this screen first, then opens the store page.
     */
    private void openKeyboardSettings(View view) {
        onBackPressed();
        // The market scheme needs an installed store app; when no activity handles it,
        // ActivityNotFoundException sends the same request to the store's web address instead.
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + "com.google.android.inputmethod.pinyin"));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + "com.google.android.inputmethod.pinyin"));
            startActivity(intent);
        }
    }

    private void configureTab(TabLayout.Tab tab, int pos) {
        tab.setText(getTabTitle(pos));
    }

    private CharSequence getTabTitle(int pos) {
        switch (pos) {
            case 0: {
                return "UI";
            }
            case 1: {
                return "VOICE";
            }
            default: {
                return "";
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the activity is already finishing when the restart check runs.
        super.onBackPressed();

        if (Settings.isRecordEnabled()) {
            // The flag is cleared before restarting, so a later back press skips the restart
            // unless the flag is set again.
            Settings.setRecordEnabled(false);
            App.restartApp(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClicked);

        Button keyboardButton = findViewById(R.id.keyboard);
        keyboardButton.setOnClickListener(this::openKeyboardSettings);

        TextView desc = findViewById(R.id.textview);
        desc.setText("🛠️ Settings");

        viewPager = findViewById(R.id.view_pager);
        SettingPagerAdapter pagerAdapter = new SettingPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, this::configureTab);
        mediator.attach();

        // Only 0 and 1 are valid pages; a stored value of 2 or more leaves the pager on its first
        // page and, unlike the history screen, stays in storage.
        int savedTab = Settings.getSync();
        if (savedTab < 2)
            viewPager.setCurrentItem(savedTab, false);

        // Created after the restore and registered only in onStart, so restoring the tab does not
        // write it back.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Settings.setSync(position);
            }
        };

        // The null check lets the layout leave out the banner.
        AdView adView = findViewById(R.id.adView);
        if (adView != null) {
            // A true no_ads preference skips the request and hides the view; otherwise the ad is
            // requested and the view shown.
            boolean noAds = prefs.getBoolean("no_ads", false);
            if (!noAds) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
            int visibility = noAds ? View.GONE : View.VISIBLE;
            adView.setVisibility(visibility);
        }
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

    @Override
    public void onResume() {
        super.onResume();
    }
}
