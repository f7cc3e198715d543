/*
 * Shows web dictionary pages for the inherited word in a WebView, one tab per dictionary.
 * onCreateView analyzes the word with DictionaryRepository.analyzeQuery, then builds one of two
 * ordered lists of named URLs depending on whether the query is Latin. It creates a tab for each
 * entry and loads the remembered one. The tab listener and onResume share selectedTab: selecting a
 * tab stores its index through Settings, under a separate key for each list, and loads that
 * entry's URL. The WebView's pause, resume and destroy follow the fragment lifecycle.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

import info.thana.thaidictchinese.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.ProgressWebViewClient;
import app.billing.Settings;
import app.data.DictionaryRepository;
import app.dialog.MessageDialog;
import model.QueryInfo;
import model.WordEntry;

/**
 * Shows online dictionaries for the current word in a tabbed WebView.
 */
public class WebDictionaryFragment extends WordFragment implements View.OnClickListener {

    ProgressBar progressBar;
    WebView webView;
    TabLayout tabLayout;
    /**
     * The index in this list equals the tab position, since tabs are added in list order;
     * onTabSelected relies on that to find the URL.
     */
    List<WordEntry> dictionaries;
    /**
     * True when the query was Latin; it decides which Settings setter stores the last selected
     * tab.
     */
    boolean thaiMode = false;
    /**
     * Last chosen tab index, restored from Settings in onCreateView, updated by the tab listener
     * and reapplied in onResume.
     */
    int selectedTab = 0;

    /**
     * Selects the tab only if it exists; an out-of-range index, or a call made before the tab
     * layout is found, is ignored.
     */
    private void selectTab (int tab) {
        if ((this.tabLayout != null) && (this.tabLayout.getTabCount() > tab)) {
           this.tabLayout.getTabAt(tab).select();
        }
    }
    private void setupWebView () {
        // Installs a ProgressWebViewClient tied to this fragment's progress bar; with a client
        // set, links open inside this WebView instead of being handed to another app.
        this.webView.setWebViewClient(new ProgressWebViewClient(this.progressBar));

        // Web settings
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);

        // Render via hardware layer
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Its return value is not used; rootView is set to this fragment's own layout right below.
        super.onCreateView(inflater, container, savedInstanceState);

        this.rootView = inflater.inflate(R.layout.fragment_web, container, false);
        this.tabLayout = this.rootView.findViewById(R.id.tabs);
        this.webView = this.rootView.findViewById(R.id.webview);
        this.progressBar = this.rootView.findViewById(R.id.progressBar);

        // Reads the theme preference, default 3, into the inherited position field.
        this.position = prefs.getInt(DictionaryRepository.themeKey, 3);

        // Find word mode
        QueryInfo qa = DictionaryRepository.analyzeQuery(wordText);
        // Replace spaces for URL paths
        String encodedURLWord = wordText.replace(" ", "-");

        // Create dictionaries
        dictionaries = new ArrayList<>();
        this.selectedTab = 0;

        // Latin queries get English-source sites plus glosbe pages from English; other queries get
        // the listed sites plus glosbe pages from Thai. Each branch restores its own last tab from
        // a separate Settings getter.
        if (qa.latin) {
            // Last selected tab
            this.selectedTab = Settings.getOnlineEnd();
            // Flag this
            this.thaiMode = true;

            // Prepare dictionary entries
            WordEntry e1 = new WordEntry();
            e1.word ="OXFORD";
            // Only the first two entries use the hyphenated word, so "look up" becomes "look-up";
            // all later URLs append wordText unchanged.
            e1.url = "https://www.oxfordlearnersdictionaries.com/definition/english/" + encodedURLWord;
            dictionaries.add(e1);

            WordEntry e2 = new WordEntry();
            e2.word ="CAMBRIDGE";
            e2.url = "https://dictionary.cambridge.org/dictionary/english-thai/"  + encodedURLWord;
            dictionaries.add(e2);

            WordEntry e3 = new WordEntry();
            e3.word ="WIKTIONALY";
            e3.url = "https://en.m.wiktionary.org/wiki/" + this.wordText;
            dictionaries.add(e3);

            WordEntry e4 = new WordEntry();
            e4.word ="VOCABULARY";
            e4.url = " https://www.vocabulary.com/dictionary/" + this.wordText;
            dictionaries.add(e4);

            WordEntry e5 = new WordEntry();
            e5.word ="ETYMOLOGY";
            e5.url = "https://www.etymonline.com/word/" +  this.wordText;
            dictionaries.add(e5);

            // LANGUAGES
            WordEntry e10 = new WordEntry();
            // The language entries repeat one pattern, and only the target code at the end of the
            // glosbe path changes.
            e10.word ="CHINESE";
            e10.url = "https://en.glosbe.com/en/zh/" + this.wordText;
            dictionaries.add(e10);

            WordEntry e11 = new WordEntry();
            e11.word ="JAPANESE";
            e11.url = "https://jisho.org/search/" + this.wordText;
            dictionaries.add(e11);

            WordEntry e12 = new WordEntry();
            e12.word ="GERMAN";
            e12.url = "https://en.glosbe.com/en/de/" + this.wordText;
            dictionaries.add(e12);

            WordEntry e13 = new WordEntry();
            e13.word ="FRENCH";
            e13.url = "https://en.glosbe.com/en/fr/" + this.wordText;
            dictionaries.add(e13);

            WordEntry e14 = new WordEntry();
            e14.word ="SPANISH";
            e14.url = "https://en.glosbe.com/en/es/" + this.wordText;
            dictionaries.add(e14);

            WordEntry e15 = new WordEntry();
            e15.word ="PORTUGUESE";
            e15.url = "https://en.glosbe.com/en/pt/" + this.wordText;
            dictionaries.add(e15);

            WordEntry e16 = new WordEntry();
            e16.word ="RUSSIAN";
            e16.url = "https://en.glosbe.com/en/ru/" + this.wordText;
            dictionaries.add(e16);

            WordEntry e17 = new WordEntry();
            e17.word ="ARABIC";
            e17.url = "https://en.glosbe.com/en/ar/" + this.wordText;
            dictionaries.add(e17);

            WordEntry e18 = new WordEntry();
            e18.word ="HINDI";
            e18.url = "https://en.glosbe.com/en/hi/" + this.wordText;
            dictionaries.add(e18);

            WordEntry e19 = new WordEntry();
            e19.word ="KOREAN";
            e19.url = "https://en.glosbe.com/en/ko/" + this.wordText;
            dictionaries.add(e19);

            WordEntry e20 = new WordEntry();
            e20.word ="LAOS";
            e20.url = "https://en.glosbe.com/en/lo/" + this.wordText;
            dictionaries.add(e20);

            WordEntry e21 = new WordEntry();
            e21.word ="KHMER";
            e21.url = "https://en.glosbe.com/en/km/" + this.wordText;
            dictionaries.add(e21);

            WordEntry e22 = new WordEntry();
            e22.word ="BURMESE";
            e22.url = "https://en.glosbe.com/en/my/" + this.wordText;
            dictionaries.add(e22);

            WordEntry e23 = new WordEntry();
            e23.word ="MALAY";
            e23.url = "https://en.glosbe.com/en/ms/" + this.wordText;
            dictionaries.add(e23);

            WordEntry e24 = new WordEntry();
            e24.word ="TAGALOG";
            e24.url = "https://en.glosbe.com/en/tl/" + this.wordText;
            dictionaries.add(e24);

            WordEntry e25 = new WordEntry();
            e25.word ="VIETNAMESE";
            e25.url = "https://en.glosbe.com/en/vi/" + this.wordText;
            dictionaries.add(e25);

            WordEntry e26 = new WordEntry();
            e26.word ="SWEDISH";
            e26.url = "https://en.glosbe.com/en/sv/" + this.wordText;
            dictionaries.add(e26);
        } else {
            // Last selected tab
            this.selectedTab = Settings.getOnlineTotal();
            // Flag this
            this.thaiMode = false;

            // Prepare dictionary entries
            WordEntry e1 = new WordEntry();
            e1.word ="LONGDO";
            e1.url = "https://dict.longdo.com/mobile.php?search="  + this.wordText;
            dictionaries.add(e1);

            WordEntry e2 = new WordEntry();
            e2.word ="CT";
            e2.url = "https://ctdict.appspot.com/#!/search/" + this.wordText;
            dictionaries.add(e2);

            WordEntry e3 = new WordEntry();
            e3.word ="CHINESE";
            e3.url = "https://th.glosbe.com/th/zh/" + this.wordText;
            dictionaries.add(e3);

            WordEntry e4 = new WordEntry();
            e4.word ="JAPANESE";
            e4.url = "https://th.glosbe.com/th/ja/" + this.wordText;
            dictionaries.add(e4);

            WordEntry e12 = new WordEntry();
            e12.word ="GERMAN";
            e12.url = "https://th.glosbe.com/th/de/" + this.wordText;
            dictionaries.add(e12);

            WordEntry e13 = new WordEntry();
            e13.word ="FRENCH";
            e13.url = "https://th.glosbe.com/th/fr/" + this.wordText;
            dictionaries.add(e13);

            WordEntry e14 = new WordEntry();
            e14.word ="SPANISH";
            e14.url = "https://th.glosbe.com/th/es/" + this.wordText;
            dictionaries.add(e14);

            WordEntry e15 = new WordEntry();
            e15.word ="PORTUGUESE";
            e15.url = "https://th.glosbe.com/th/pt/" + this.wordText;
            dictionaries.add(e15);

            WordEntry e16 = new WordEntry();
            e16.word ="RUSSIAN";
            e16.url = "https://th.glosbe.com/th/ru/" + this.wordText;
            dictionaries.add(e16);

            WordEntry e17 = new WordEntry();
            e17.word ="ARABIC";
            e17.url = "https://th.glosbe.com/th/ar/" + this.wordText;
            dictionaries.add(e17);

            WordEntry e18 = new WordEntry();
            e18.word ="HINDI";
            e18.url = "https://th.glosbe.com/th/hi/" + this.wordText;
            dictionaries.add(e18);

            WordEntry e19 = new WordEntry();
            e19.word ="KOREAN";
            e19.url = "https://th.glosbe.com/th/ko/" + this.wordText;
            dictionaries.add(e19);

            WordEntry e20 = new WordEntry();
            e20.word ="LAOS";
            e20.url = "https://th.glosbe.com/th/lo/" + this.wordText;
            dictionaries.add(e20);

            WordEntry e21 = new WordEntry();
            e21.word ="KHMER";
            e21.url = "https://th.glosbe.com/th/km/" + this.wordText;
            dictionaries.add(e21);

            WordEntry e22 = new WordEntry();
            e22.word ="BURMESE";
            e22.url = "https://th.glosbe.com/th/my/" + this.wordText;
            dictionaries.add(e22);

            WordEntry e23 = new WordEntry();
            e23.word ="MALAY";
            e23.url = "https://th.glosbe.com/th/ms/" + this.wordText;
            dictionaries.add(e23);

            WordEntry e24 = new WordEntry();
            e24.word ="TAGALOG";
            e24.url = "https://th.glosbe.com/th/tl/" + this.wordText;
            dictionaries.add(e24);

            WordEntry e25 = new WordEntry();
            e25.word ="VIETNAMESE";
            e25.url = "https://th.glosbe.com/th/vi/" + this.wordText;
            dictionaries.add(e25);

            WordEntry e26 = new WordEntry();
            e26.word ="SWEDISH";
            e26.url = "https://th.glosbe.com/th/sv/" + this.wordText;
            dictionaries.add(e26);

        }

        // Reset the selectedTab if out of ranges
        if (this.selectedTab >= dictionaries.size())  {
            // Guards against a stored index that no longer fits, for example 25 saved while this
            // list is shorter, by falling back to the first tab.
            this.selectedTab = 0;
        }

        // Setup tabs
        int tabIndex = 0;
        for (WordEntry dic : dictionaries) {
            // The tag repeats the index; the listener looks entries up by tab.getPosition instead.
            this.tabLayout.addTab(this.tabLayout.newTab().setText(dic.word).setTag(tabIndex));
            tabIndex++;
        }

        // Setup WebView
        setupWebView();

        // Load selected tab
        WordEntry dic = this.dictionaries.get(this.selectedTab);
        // Loads the remembered entry directly, while the tab strip still highlights the first tab
        // it auto-selected until onResume selects the stored one.
        this.webView.loadUrl(dic.url);

        // Setup tab listener
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

            // Reselecting the current tab does nothing, so tapping it again does not reload the
            // page.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Added after the tabs, so creating them does not fire this; afterwards each new
            // selection, including the delayed one from onResume, saves its index and loads that
            // entry's URL.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selected Tab
                selectedTab = tab.getPosition();

                // Save selected value
                if (thaiMode) {
                    Settings.setOnlineEnd(selectedTab);
                } else {
                    Settings.setOnlineTotal(selectedTab);
                }

                WordEntry dic = dictionaries.get(selectedTab);
                webView.loadUrl(dic.url);
            }

        });

        // Check first run in this fragment
        if (Settings.consumeFirstRun31Flag()) {
            // Shown when Settings.consumeFirstRun31Flag returns true; it tells the user to select
            // text and tap LOOK UP.
            MessageDialog dialog = new MessageDialog(this.activity,
                    "\uD83D\uDE0E INSTRUCTION \uD83D\uDE0E",
                    "Select texts and then tap 'LOOK UP' button to get translation.",
                    "OK");
            dialog.show();
        }

        // return root
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the WebView when the view goes away; the null check covers a view that was
        // never created.
        if (this.webView != null) {
            this.webView.destroy();
        }
    }

    @Override
    public void onClick(View view) {

    }

    // Device state changed ( lifecycle )
    @Override
    public void onPause() {
         super.onPause();
         if (this.webView != null) {
             // Pausing the WebView stops its page processing, such as scripts, while the fragment
             // is not in the foreground.
             this.webView.onPause();
         }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }

        // Post delay to select proper tab
        int tab = this.selectedTab;
        // Uses the index as it stood at resume time. Selecting a different tab fires
        // onTabSelected, which saves and reloads that page, while selecting the tab already shown
        // only reaches the empty reselect callback.
        new Handler().postDelayed(() -> {
            selectTab(tab);
        }, 150);

    }
}
