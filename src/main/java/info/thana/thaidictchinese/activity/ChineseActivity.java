/*
 * Shows one Chinese word in a tabbed pager and lets the user step back and forward through a chain
 * of words, mark the word for review, and open the translator or picture views. onCreate reads the
 * word from intent extra "w" and the start tab from "zi", builds the pager and wires the buttons.
 * onResume then refreshes the button and favourite state from App's shared lists and
 * DictionaryRepository, and may load an interstitial ad that onBackPressed shows if it has
 * arrived. The prev and next buttons move words between App.searchHistory and App.pendingWords and
 * replace this activity with a new one. onDestroy bumps the saved word count and writes the word
 * to history.
 */
package info.thana.thaidictchinese.activity;

import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.SuggestionItem;

import app.billing.Settings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.base.LookupActivity;

import app.data.DictionaryRepository;

import app.dialog.PictureDialog;

import app.fragment.PageFragment;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ChineseActivity extends LookupActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * displayWidth is the screen width in pixels minus 18, set in onCreate. startMode comes from
     * the "zi" extra, and only the value 1 changes behaviour.
     */
    int startMode, displayWidth;

    /**
     * Set by the random draw in onResume. Once true it is only cleared again when showAds is
     * false.
     */
    boolean showAd = false;
    /**
     * Filled asynchronously by the load callback in onResume. It stays null until an ad arrives,
     * and is reset to null on a failed load, so onBackPressed then shows nothing.
     */
    InterstitialAd interstitialAd = null;
    /**
     * Holds the value returned by App.setCurrentWord, not necessarily the raw extra. It is pushed
     * onto pendingWords on a prev step and written to history in onDestroy.
     */
    public String word = null;

    Intent intent;
    ViewPager2 viewPager;
    ViewPager2.OnPageChangeCallback pageChangeCallback;
    public ViewGroup coordinator3;
    ImageView favButton;
    /**
     * Mirrors DictionaryRepository.hasLog(word). It is refreshed on every resume and flipped by
     * toggleFavorite.
     */
    private boolean favorite;
    SuggestionItem suggestion;

    TextView textView;
    protected ImageButton nextButton, prevButton;

    /**
     * Added to the saved word count to form the ad score in onResume. A value above 2000 also
     * enables the fallback chance there.
     */
    public int baseScore = 20;

    int startPage;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // A loaded ad is shown first, and the normal back handling then finishes the activity
        // underneath it.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Next pops the last entry of pendingWords. Prev pops the last entry of searchHistory and
        // pushes the current word onto pendingWords, so next can return to it. Example: history
        // [a, b], current c, pending [] gives prev opening b with history [a] and pending [c];
        // next then opens c and leaves pending [].
        String nextWord = null;
        if (v instanceof ImageButton) {
            int count, id = v.getId();
            if (id == R.id.next_button) {
                count = App.pendingWords.size();
                // With an empty list nothing happens and this screen stays open.
                if (count <= 0) {
                    return;
                }
                count--;
                nextWord = App.pendingWords.get(count);
                App.pendingWords.remove(count);
            } else if (id == R.id.prev_button) {
                count = App.searchHistory.size();
                if (count <= 0) {
                    return;
                }
                count--;
                nextWord = App.searchHistory.get(count);
                // The current word is pushed before the history entry is removed, so the two lists
                // together still hold every word in the chain.
                App.pendingWords.add(word);
                App.searchHistory.remove(count);
                App.clearCurrentWord();
            } else {
                return;
            }
            // The new word screen replaces this one rather than stacking on top of it, so each
            // step leaves one screen in the back stack.
            App.startWordActivity(this, nextWord);
            finish();
        } else if (v instanceof ImageView) {
            if (v.getId() == R.id.speak_button) {
                // Speaks the suggestion text with the "zh-cn" language code.
                lookupByLanguage(suggestion.text, "zh-cn");
            } else if (v.getId() == R.id.back_button) {
                onBackPressed();
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        word = intent.getStringExtra("w");
        word = App.setCurrentWord(word);
        App.clearDrawableCache();
        setContentView(R.layout.activity_chinese);
        // The suggestion pairs the word with "zh-cn". It is reused for speech, the ad decision,
        // the translator screen and the picture dialog.
        suggestion = new SuggestionItem(word, "zh-cn");
        startMode = intent.getIntExtra("zi", 0);
        coordinator3 = findViewById(R.id.coordinator);
        getResources();
        textView = findViewById(R.id.textview);
        textView.setText(suggestion.text);
        textView.setText(word);
        // startMode 1 opens page 1 (CHARACTERS). Any other value opens page 0 (DICTIONARY).
        startPage = 0;
        if (startMode == 1) {
            startPage = 1;
        }
        viewPager = (ViewPager2) findViewById(R.id.view_pager);
        // adsAllowed decides the page count: 3 pages including ONLINE when true, otherwise 2.
        viewPager.setAdapter(new ChinesePagerAdapter(this, word, adsAllowed));
        TabLayout tabLayout = findViewById(R.id.tabs);
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> configureTab(tab, position)
        ).attach();
        // This callback is registered in onStart and unregistered in onStop. It only forwards to
        // the base implementation.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        };
        // Passing false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(startPage, false);
        favButton = findViewById(R.id.fav);
        favButton.setOnClickListener(view -> toggleFavorite(view));
        View translatorsButton = findViewById(R.id.translator_button);
        View imagesButton = findViewById(R.id.images_button);
        // When ads are not allowed, both buttons are hidden and get no listener. Their handlers
        // also re-check adsAllowed.
        if (adsAllowed) {
            translatorsButton.setOnClickListener(view -> onTranslatorClick(view));
            imagesButton.setOnClickListener(view -> onImagesClick(view));
        } else {
            translatorsButton.setVisibility(View.GONE);
            imagesButton.setVisibility(View.GONE);
        }
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // This width is stored but is not read anywhere in the code shown here.
        displayWidth = dm.widthPixels - 18;
        nextButton = findViewById(R.id.next_button);
        prevButton = findViewById(R.id.prev_button);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        if (Settings.isAutoSpeakEnabled()) {
            lookupChineseAsync(word);
        }
        bindViews();
    }

    /**
     * Each page is a PageFragment built from its position, the word and "zh-cn", so page content
     * is decided by position inside the fragment.
     */
    private static class ChinesePagerAdapter extends FragmentStateAdapter {
        private final String word;
        public int pageCount;

        public ChinesePagerAdapter(FragmentActivity fragmentActivity, String word, boolean adsAllowed) {
            super(fragmentActivity);
            this.word = word;
            pageCount = adsAllowed ? 3 : 2;
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }

        @Override
        public Fragment createFragment(int position) {
            return PageFragment.newInstance(position, word, "zh-cn");
        }
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(tabTitle(position));
    }

    /**
     * Titles follow the adapter's page order. Any position above 2 gets an empty title.
     */
    private CharSequence tabTitle(int position) {
        switch (position) {
            case 0:
                return "DICTIONARY";
            case 1:
                return "CHARACTERS";
            case 2:
                return "ONLINE";
            default:
                return "";
        }
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, including when prev or next finishes this screen, so each word
        // viewed raises the ad score used in onResume.
        Settings.incrementWordCount();
        if (word != null && word.length() > 0) {
            DictionaryRepository.startHistoryWrite(word);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume because the shared lists can change while this screen is in
        // the background.
        if (App.searchHistory.size() > 0) {
            prevButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.GONE);
        }
        if (App.pendingWords.size() > 0) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
        }
        // The assignment inside the condition stores the repository result in favorite before
        // choosing the icon.
        if (favorite = DictionaryRepository.hasLog(word)) {
            favButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_24));
        } else {
            favButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_border_24));
        }
        // The local word shadows the field and holds the suggestion text.
        int score = Settings.getWordCount() + baseScore;
        String word = suggestion.text;
        // A text of exactly 14 characters always sets showAd. Otherwise the score picks a band and
        // the ad needs a random draw below that band's threshold. Example: word count 500 plus
        // base 20 gives 520, which falls in the 450 to 1300 band, so an ad is loaded only when
        // rand is below 44.
        if (word == null || word.length() != 14) {
            int rand = App.randomInRange(0, 1000);
            // the chance of loading an interstitial rises with the score
            if (score > 25000 && rand < 100) {
                showAd = true;
            } else if (score > 12000 && score <= 25000 && rand < 84) {
                showAd = true;
            } else if (score > 7000 && score <= 12000 && rand < 68) {
                showAd = true;
            } else if (score > 3000 && score <= 7000 && rand < 58) {
                showAd = true;
            } else if (score > 1300 && score <= 3000 && rand < 55) {
                showAd = true;
            } else if (score > 450 && score <= 1300 && rand < 44) {
                showAd = true;
            } else if (score > 75 && score <= 450 && rand < 28) {
                showAd = true;
            }

            // This fallback applies only when no band fired and baseScore exceeds 2000, using a
            // threshold of 122.
            if (!showAd && baseScore > 2000 && rand < 122) {
                showAd = true;
            }
        } else {
            showAd = true;
        }
        // When showAds is false, the draw is overridden here.
        if (!showAds) {
            showAd = false;
        }
        // A load starts only when no ad is held yet, so repeated resumes do not start a second
        // load after one has succeeded.
        if (showAd && interstitialAd == null) {
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadError) {
                    interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    public void openReview() {
        Intent intent = new Intent(this, ReviewActivity.class);
        // With CLEAR_TOP, an existing ReviewActivity in the task is reused, and the activities
        // above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void openTranslators() {
        Intent intent = new Intent(this, TranslatorsActivity.class);
        intent.putExtra("w", suggestion);
        startActivity(intent);
    }

    private void onRemoveFavClick(View v) {
        openReview();
    }

    private void onAddFavClick(View v) {
        openReview();
    }

    /**
     * Updates the icon and the repository, then shows a snackbar whose action opens the review
     * screen, and finally flips the flag. Flipping the flag last keeps the branch choice
     * consistent with the state shown before the tap.
     */
    private void toggleFavorite(View v) {
        if (favorite) {
            favButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_border_24));
            DictionaryRepository.deleteQueryLog(word);
            App.showSnackbar(this, coordinator3, "นำ " + word + " ออกจากการทบทวน", -1, "ทบทวน", view -> onRemoveFavClick(view));
        } else {
            favButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_24));
            DictionaryRepository.logQuery(word);
            App.showSnackbar(this, coordinator3, "เพิ่ม " + word + " เข้าในการทบทวน", -1, "ทบทวน", view -> onAddFavClick(view));
        }
        favorite = !favorite;
    }

    private void onTranslatorClick(View v) {
        if (adsAllowed)
            openTranslators();
    }

    private void onImagesClick(View v) {
        if (adsAllowed)
            new PictureDialog(this, suggestion).show();
    }
}
