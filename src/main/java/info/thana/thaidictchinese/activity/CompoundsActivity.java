/*
 * Shows the compound words for one word, passed in the "qx" intent extra, in a pager of one or two
 * tabs. onCreate fetches two lists from DictionaryRepository. It sizes PagesAdapter by whether the
 * second list is empty and links the pager to the tab strip, whose labels come from tabTitle. It
 * may also start loading an interstitial ad: the load callback stores the ad and sets adShown, and
 * onBackPressed reads both to decide whether to show it before leaving.
 */
package info.thana.thaidictchinese.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import app.base.BaseActivity;
import app.data.DictionaryRepository;
import app.fragment.CompoundListFragment;
import app.billing.AdController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompoundsActivity extends BaseActivity {

    View mainContent;
    ImageView backButton, speakButton;
    String word;
    /**
     * Filled once in onCreate; indirectList must be non-null there because its size sets the page
     * count.
     */
    public List<String> directList, indirectList;

    InterstitialAd interstitialAd = null;
    /**
     * Set only by the load callback, so true means an ad has arrived, not that one has been
     * displayed.
     */
    boolean adShown = false;

    @Override
    public void onBackPressed() {
        if (adShown) {
            if (interstitialAd != null) {
                // Clearing the shared flag before showing makes later onCreate calls skip loading,
                // since they check AdController.adsEnabled first.
                AdController.adsEnabled = false;
                interstitialAd.show(this);
            }
        }
        // Runs whether or not an ad was shown, so the activity closes while the ad is on screen.
        super.onBackPressed();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSpeakClick(View view) {
        // Passes the displayed word with a fixed language tag to lookupByLanguage from
        // BaseActivity.
        lookupByLanguage(word, "zh-cn");
    }

    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabTitle(position));
    }

    private CharSequence tabTitle(int position) {
        // Position 0 is labelled DIRECT and every other position INDIRECT; with a page count of 1
        // only position 0 exists.
        if (position == 0) return "DIRECT";
        else return "INDIRECT";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compounds);

        mainContent = findViewById(R.id.main_content);
        word = getIntent().getStringExtra("qx");

        directList = DictionaryRepository.getWordsByLength(word, 1);
        indirectList = DictionaryRepository.getWordsByLength(word, 2);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this::onBackClick);

        speakButton = findViewById(R.id.speak_button);
        speakButton.setOnClickListener(this::onSpeakClick);

        TextView textView = findViewById(R.id.textview);
        textView.setText(word);

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager2 viewPager2 = findViewById(R.id.view_pager);

        // Example: an empty indirectList gives 1, so only the DIRECT tab appears; any entries give
        // 2.
        int pageCount = indirectList.size()==0?1:2;
        PagesAdapter adapter = new PagesAdapter(this, word, pageCount);
        viewPager2.setAdapter(adapter);

        // attach must follow setAdapter, since the mediator builds its tabs from the adapter's
        // item count.
        TabLayoutMediator widgetCollectionMediator = new TabLayoutMediator(tabLayout, viewPager2, this::setTabTitle);
        widgetCollectionMediator.attach();

        if (colorTheme == 1) {
            mainContent.setBackgroundColor(Color.BLACK);
        }
        // Roughly 30% chance of loading an ad
        if (showAds && App.randomInRange(0,100) > 70) {
            if (AdController.adsEnabled) {
                if (interstitialAd == null) {

                    var adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(this, "YOUR_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // Storing the ad and raising adShown together arm onBackPressed; a
                            // failed load leaves adShown false.
                            interstitialAd = ad;
                            adShown = true;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError error) {
                            interstitialAd = null;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Gives the pager one CompoundListFragment per position, built from the position and the word.
     */
    private static class PagesAdapter extends FragmentStateAdapter {
        public Map<Integer, CompoundListFragment> fragmentCache;

        private final String word;
        private final int pageCount;

        public PagesAdapter(FragmentActivity fragmentActivity, String word, int pageCount) {
            super(fragmentActivity);
            this.fragmentCache = new HashMap<>();
            this.word = word;
            this.pageCount = pageCount;
        }
        @Override
        public Fragment createFragment(int position) {
            // Returns the cached instance for a position seen before, so repeated requests for one
            // position yield the same fragment object.
            CompoundListFragment f = fragmentCache.get(position);
            if(f == null) {
                f = CompoundListFragment.newInstance(position, word);
                fragmentCache.put(position,f);
            }
            return f;
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }
}
