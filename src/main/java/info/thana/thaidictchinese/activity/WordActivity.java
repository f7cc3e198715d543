/*
 * Opens the page of one word: onCreate sends a word that starts with a CJK ideograph on to the
 * Chinese page and finishes. Otherwise it makes the word current, builds a ViewPager2 of
 * WordFragment pages from the position, word and language, and ties the tab strip to it. The
 * public fields that the field comments say the fragments read are set in onCreate, so they hold
 * their values only after it has run. onDestroy counts the word and starts its summary only when
 * the pager was built, which leaves out the redirect case.
 */
package info.thana.thaidictchinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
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

import app.billing.Language;
import app.billing.Settings;

import app.base.LookupActivity;

import app.data.DictionaryRepository;

import app.fragment.WordFragment;

/**
 * The page of a Thai or English word: DEFINITION, THESAURUS and WEB tabs, with the lookup panel.
 * A Chinese word goes on to ChineseActivity.
 */
public class WordActivity extends LookupActivity {

    public String word = null;
    // true when the word is written in Latin letters (an English word): its fragments read it as "flag"
    public boolean isChineseWord;
    // margins and paddings (px) of the cards the fragments build
    public int smallTextSize, largeTextSize;
    public ViewGroup snackbarAnchor;

    Intent intent;
    ViewPager2 viewPager;
    SuggestionItem suggestion;
    TextView textView;

    // click score: the fragments add to it
    public int baseScore = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        word = intent.getStringExtra("w");
        // The null and empty checks keep charAt(0) from failing on a missing extra. The return
        // after finish stops the rest of onCreate from building a layout for an activity that is
        // closing.
        if (word != null && word.length() > 0 && Language.isCjkIdeograph(word.charAt(0))) {
            App.startChineseActivity(this, word);
            finish();
            return;
        }
        // From here on the value returned by App.setCurrentWord is used, not the raw extra, for
        // the title, the query analysis and the pager.
        word = App.setCurrentWord(word);
        App.clearDrawableCache();
        setContentView(R.layout.activity_word);
        isChineseWord = DictionaryRepository.analyzeQuery(word).latin;
        // The language is "en" for a word in Latin letters and "th" otherwise. The pager and the
        // translators page both take it from this suggestion.
        suggestion = new SuggestionItem(word, isChineseWord ? "en" : "th");
        smallTextSize = paddingPx;
        largeTextSize = halfPaddingPx;
        textView = findViewById(R.id.textview);
        textView.setText(word);
        viewPager = (ViewPager2) findViewById(R.id.view_pager);
        viewPager.setAdapter(new WordPagerAdapter(this, word, suggestion.language, adsAllowed));
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Each tab gets its title from tabTitle by position, so the number of tabs follows the
        // adapter's pageCount.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(tabTitle(position))
        ).attach();
        bindViews();
        snackbarAnchor = coordinator;
    }

    private static class WordPagerAdapter extends FragmentStateAdapter {
        private final String word;
        private final String language;
        public int pageCount;

        public WordPagerAdapter(FragmentActivity fragmentActivity, String word, String language, boolean adsAllowed) {
            super(fragmentActivity);
            this.word = word;
            this.language = language;
            // The WEB page is position 2. Without ads allowed only positions 0 and 1 exist:
            // DEFINITION and THESAURUS.
            pageCount = adsAllowed ? 3 : 2;
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }

        @Override
        public Fragment createFragment(int position) {
            // WordFragment learns which tab to build from the position alone: 0, 1 or 2, in the
            // same order as tabTitle.
            return WordFragment.newInstance(position, word, language);
        }
    }

    private CharSequence tabTitle(int position) {
        switch (position) {
            case 0:
                return "DEFINITION";
            case 1:
                return "THESAURUS";
            case 2:
                return "WEB";
            default:
                return "";
        }
    }

    @Override
    public void onDestroy() {
        if (viewPager != null && word != null && word.length() > 0) {
            Settings.incrementWordCount();
            DictionaryRepository.startSummary(word);
        }
        super.onDestroy();
    }

    public void openTranslators() {
        Intent intent = new Intent(this, TranslatorsActivity.class);
        // The whole SuggestionItem, word and language together, goes as the "w" extra. This page
        // itself reads a plain string under that key.
        intent.putExtra("w", suggestion);
        startActivity(intent);
    }

    public void openBookmarks() {
        Intent intent = new Intent(this, BookmarksActivity.class);
        // CLEAR_TOP makes Android reuse a bookmarks page already in the task and close the pages
        // above it, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void openWord(String text) {
        App.startWordActivity(this, text);
    }

    // a web page of the word is opened: it counts as a word looked up
    public void onOpenWeb() {
        Settings.incrementWordCount();
    }
}
