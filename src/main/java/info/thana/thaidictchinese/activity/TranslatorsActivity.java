/*
 * Shows one looked-up word in three tabs, each a web page from an online dictionary for a
 * different target language. onCreate detects the source language from the word passed in the
 * Intent. loadTabs then builds one WordGroup per tab from the target languages in Settings, and
 * TabPagerAdapter turns each group into a TabFragment whose WebView loads the chosen site. Dialogs
 * for language, flags and sites rewrite tabData, the adapter's pages and any live fragment's page,
 * then reload the page through saveLanguage or loadUrl. onResume rebuilds the same state from
 * Settings, and it may also load an interstitial ad that onBackPressed shows.
 */
package info.thana.thaidictchinese.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.SuggestionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.BaseActivity;
import app.base.LookupActivity;
import app.billing.AdController;
import app.billing.DictSource;
import app.billing.HighlightItem;
import app.billing.Language;
import app.billing.ProgressWebViewClient;
import app.billing.Settings;
import app.billing.WordGroup;
import app.dialog.FlagSelectDialog;
import app.dialog.LanguageDialog;
import app.dialog.MessageDialog;
import app.dialog.SourceDialog;
import app.dialog.PictureDialog;

/**
 * Tab slots are fixed at three (0, 1, 2), and every per-tab switch in this class assumes that
 * count; tabData, pagerAdapter.pages and the fragments map are all indexed by tab position.
 */
public class TranslatorsActivity extends LookupActivity implements View.OnClickListener, View.OnLongClickListener {

    private ProgressBar progressBar;
    ImageView pictureButton2;
    ImageView speakButton2;
    TextView textView;
    Intent intent;
    Resources resources4;
    private String title;
    ImageView backButton;
    /**
     * Detected from the suggestion text in onCreate; its code is the source language for every
     * tab, and the activity finishes at once if detection gives null.
     */
    private Language language;
    ImageButton langButton;
    ImageButton sourceButton;
    ImageView changeLangButton;
    /**
     * Opens the site picker; used by sourceButton and as the snackbar action, so showTabSnackbar
     * only adds the action once onCreate has set this.
     */
    private View.OnClickListener changeListener;
    ViewPager2.OnPageChangeCallback pageCallback;
    /**
     * One WordGroup per tab, where title is the target language code and words are its sites;
     * onCreate hands this same list to TabPagerAdapter as pages.
     */
    private ArrayList<WordGroup> tabData;
    private TabPagerAdapter pagerAdapter;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * Latest site lists per tab, reassigned whenever a tab's target language is looked up again.
     */
    private List<DictSource> firstList = null;
    private List<DictSource> secondList = null;
    private List<DictSource> thirdList = null;
    /**
     * Set in onResume when an interstitial should be loaded; nothing in the else branch there
     * resets it to false.
     */
    Boolean showAd = false;
    /**
     * Filled only by the load callback in onResume; onBackPressed shows it when it is non-null.
     */
    InterstitialAd interstitialAd = null;

    /**
     * Parcelable extra "w"; its text is the word being translated and the title of the screen.
     */
    SuggestionItem suggestion;

    private void goBack(View v) {
        onBackPressed();
    }

    /**
     * Starts MainActivity as a fresh task, clearing this task, then finishes this activity; used
     * when the back button is hidden.
     */
    private void openMainActivity(View v) {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    private void updateTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getTabTitle(position));
    }

    /**
     * The enabled flag goes on the site whose name equals the one Settings.getVoice holds for the
     * tab index from Settings.getShowCount. The list comes from the current page, and each
     * HighlightItem gets its position in that list, so the dialog's selectedIndex maps straight
     * back into finalSources.
     */
    private void showEntryPicker(View v) {
        int which = Settings.getShowCount();
        String site = Settings.getVoice(language.getCode(), tabData.get(which).title, which);

        int whichTab = viewPager.getCurrentItem();
        List<DictSource> sources = tabData.get(whichTab).words;
        List<HighlightItem> items = new ArrayList<HighlightItem>();
        int order = 0;
        // Every source is rewritten here, so at most the sites named like the saved one stay
        // enabled; for example with sites A, B, C and saved site B the items read (A,0,false),
        // (B,1,true), (C,2,false).
        for (DictSource source : sources) {
            source.enabled = source.siteName.equals(site);
            items.add(new HighlightItem(source.siteName, order++, source.enabled));
        }
        final String curLang = Settings.getLanguage(whichTab, language.code);
        final List<DictSource> finalSources = sources;
        Dialog dlg = new SourceDialog(this, items, language.code, curLang);
        // Runs after the dialog closes; nothing happens unless the user changed the selection.
        dlg.setOnDismissListener((DialogInterface di) -> {
                SourceDialog w = (SourceDialog) di;
                if (w.changed) {
                    DictSource source = finalSources.get(w.selectedIndex);
                    int currentIndex = viewPager.getCurrentItem();
                    TabFragment page = null;
                    // The map keys need not match fragment positions, so the visible fragment is
                    // found by comparing each fragment's own position with the current page.
                    for (int index : pagerAdapter.fragments.keySet()) {
                        TabFragment tt = pagerAdapter.fragments.get(index);
                        if (tt != null && tt.position == currentIndex) {
                            page = tt;
                            break;
                        }
                    }
                    if (page != null) {
                        // loadUrl also stores this site through Settings.setVoice, so the choice
                        // sticks for this tab.
                        page.loadUrl(source.siteName);
                    }
                }
        });
        dlg.show();
    }

    /**
     * After FlagSelectDialog saves its selections, all three tabs are rebuilt from the target
     * languages now in Settings. Each tab's group is replaced, a live fragment gets the new group
     * and reloads through saveLanguage, and its tab title is reset.
     */
    private void showLanguageDialog(String fromLanguage2) {
        Dialog dlg = new FlagSelectDialog(this, fromLanguage2);
        dlg.setOnDismissListener((DialogInterface di) -> {
                FlagSelectDialog flag = (FlagSelectDialog) di;
                if (flag.hasSelection) {
                    flag.saveSelections();
                    int currentIndex = viewPager.getCurrentItem();
                    TabFragment page = null;
                    for (int index : pagerAdapter.fragments.keySet()) {
                        TabFragment tt = pagerAdapter.fragments.get(index);
                        if (tt != null && tt.position == currentIndex) {
                            page = tt;
                            break;
                        }
                    }

                    // Each of the three cases calls findSources in the same way; the switch only
                    // chooses which of firstList, secondList and thirdList keeps the result.
                    for (int which = 0; which < 3; which++) {
                        List<DictSource> names = null;
                        String targetLanguage = Settings.getLanguage(which, fromLanguage2);
                        switch (which) {
                            case 0:
                                names = DictSource.findSources(fromLanguage2, targetLanguage);
                                firstList = names;
                                break;
                            case 1:
                                names = DictSource.findSources(fromLanguage2, targetLanguage);
                                secondList = names;
                                break;
                            case 2:
                                names = DictSource.findSources(fromLanguage2, targetLanguage);
                                thirdList = names;
                                break;
                        }
                        tabData.set(which, new WordGroup(names, targetLanguage));
                        // pagerAdapter.pages is the list that onCreate passed in as tabData, so
                        // this writes the same slot again unless loadTabs has since replaced
                        // tabData.
                        pagerAdapter.pages.set(which, new WordGroup(names, targetLanguage));
                        // A fragment exists only for tabs the pager has created so far; those not
                        // yet created get the new group later from the adapter's pages in
                        // createFragment.
                        if ( pagerAdapter != null && pagerAdapter.fragments != null && pagerAdapter.fragments.containsKey(which) ) {
                            TabFragment tt = pagerAdapter.fragments.get(which);
                            if (tt != null) {
                                tt.page = new WordGroup(names, targetLanguage);
                                tt.saveLanguage(targetLanguage);
                            }
                        }
                        // Only the visible tab announces its dictionary count, so the user never
                        // sees three snackbars in a row.
                        if (page != null && page.position == which) {
                            showTabSnackbar(which);
                        }
                        TabLayout.Tab tab = tabLayout.getTabAt(which);
                        if (tab != null) {
                            setTabTitle(tab, targetLanguage);
                        }
                    }
                }
        });
        dlg.show();
    }

    /**
     * Stores the chosen target language for the visible tab only, under the source language code,
     * then rebuilds that one tab. The other tabs keep their data until onResume or the flag dialog
     * reloads them.
     */
    private void onLanguagePicked(DialogInterface di) {
        LanguageDialog w = (LanguageDialog) di;
        if (w.changed) {
            String targetLanguage = w.selectedLang;
            int currentIndex = viewPager.getCurrentItem();
            // Written before the rebuild so that later Settings.getLanguage calls, such as in
            // loadTabData, see the new value.
            Settings.setLanguage(currentIndex, language.code, targetLanguage);
            TabFragment page = null;
            for (int index : pagerAdapter.fragments.keySet()) {
                TabFragment tt = pagerAdapter.fragments.get(index);
                if (tt != null && tt.position == currentIndex) {
                    page = tt;
                    break;
                }
            }
            if (page != null) {
                // Positions outside 0 to 2 skip the rebuild, but the snackbar, title and
                // saveLanguage steps below still run.
                switch (page.position) {
                    case 0:
                        firstList = DictSource.findSources(language.getCode(), targetLanguage);
                        tabData.set(0, new WordGroup(firstList, targetLanguage));
                        pagerAdapter.pages.set(0, new WordGroup(firstList, targetLanguage));
                        page.page = new WordGroup(firstList, targetLanguage);
                        break;
                    case 1:
                        secondList = DictSource.findSources(language.getCode(), targetLanguage);
                        tabData.set(1, new WordGroup(secondList, targetLanguage));
                        pagerAdapter.pages.set(1, new WordGroup(secondList, targetLanguage));
                        page.page = new WordGroup(secondList, targetLanguage);
                        break;
                    case 2:
                        thirdList = DictSource.findSources(language.getCode(), targetLanguage);
                        tabData.set(2, new WordGroup(thirdList, targetLanguage));
                        pagerAdapter.pages.set(2, new WordGroup(thirdList, targetLanguage));
                        page.page = new WordGroup(thirdList, targetLanguage);
                        break;
                }
                showTabSnackbar(page.position);
                TabLayout.Tab tab = tabLayout.getTabAt(page.position);
                if (tab != null) {
                    setTabTitle(tab, targetLanguage);
                }
                // Writes lang1, lang2 or lang3 for this position and loads the saved site for the
                // new language in the WebView.
                page.saveLanguage(targetLanguage);
            }
        }
    }

    /**
     * The dialog starts on the target language saved for the visible tab.
     */
    private void showLanguagePicker(View v) {
        String currentLang = Settings.getLanguage(viewPager.getCurrentItem(), language.code);
        Dialog dlg = new LanguageDialog(this, language.getCode(), currentLang);
        dlg.setOnDismissListener(this::onLanguagePicked);
        dlg.show();
    }

    private void showCurrentLanguageDialog(View v) { showLanguageDialog(language.getCode()); }

    /**
     * Builds a fresh tabData of exactly three groups, in tab order, from Settings slots 0, 1 and 2
     * for the current source language. It also refreshes the three per-tab site lists. onCreate
     * must call this before creating the adapter, which takes the list as its pages.
     */
    public void loadTabs() {
        String sourceKey = language.getCode();
        tabData = new ArrayList<>();
        String firstLang = Settings.getLanguage(0, language.code);
        String secondLang = Settings.getLanguage(1, language.code);
        String thirdLang = Settings.getLanguage(2, language.code);
        firstList = DictSource.findSources(sourceKey, firstLang);
        secondList = DictSource.findSources(sourceKey, secondLang);
        thirdList = DictSource.findSources(sourceKey, thirdLang);
        WordGroup firstGroup = new WordGroup(firstList, firstLang);
        tabData.add(firstGroup);
        WordGroup secondGroup = new WordGroup(secondList, secondLang);
        tabData.add(secondGroup);
        WordGroup thirdGroup = new WordGroup(thirdList, thirdLang);
        tabData.add(thirdGroup);

    }

    /**
     * Announces how many dictionaries serve the tab's language pair, with the accent colour as
     * background and white text. When changeListener is set, a "change" action opens the site
     * picker and the duration becomes 3500 ms.
     */
    public void showTabSnackbar(final int position) {
        WordGroup wd = tabData.get(position);
        int c = wd.words.size();
        // Exactly one dictionary is skipped, since there is nothing to choose between; zero and
        // two or more are both shown.
        if (c == 0 || c > 1) {
            String dictavail = resources4.getString(R.string.dict_available);
            // For example, with three sites the text is the source flag, an arrow, the target
            // flag, a space, then "3" followed at once by the dict_available string.
            String msg =  Language.flagEmoji(language.getCode()) + " \u279E " + Language.flagEmoji(wd.title) + " " + c + dictavail;
            Snackbar snackbar = Snackbar.make(this.coordinator, msg, Snackbar.LENGTH_LONG);
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = this.theme;
            theme.resolveAttribute(R.attr.accentColor, typedValue, true);
            int color = typedValue.data;
            View sbView = snackbar.getView();
            Object lp = sbView.getLayoutParams();
            // The snackbar's parent decides the layout params type, so both FrameLayout and
            // CoordinatorLayout params are pinned to the bottom at full width.
            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) lp;
                parms.gravity = Gravity.BOTTOM;
                parms.width = FrameLayout.LayoutParams.MATCH_PARENT;
                sbView.setLayoutParams(parms);
            } else if (lp instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams parms = (CoordinatorLayout.LayoutParams) lp;
                parms.gravity = (Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                parms.width = FrameLayout.LayoutParams.MATCH_PARENT;
                sbView.setLayoutParams(parms);
            }
            sbView.setBackgroundColor(color);
            if (changeListener != null) {
                snackbar.setAction(R.string.change, changeListener);
                snackbar.setActionTextColor(Color.WHITE);
                snackbar.setDuration(3500);
            }
            TextView tv = sbView.findViewById(R.id.snackbar_text);
            if (tv != null) {
                tv.setTextColor(Color.WHITE);
            }
            snackbar.show();
        }
    }

    /**
     * Rebuilds one tab's group from Settings, stores it in tabData and returns it.
     * TabFragment.onCreate calls this when its page is null, as happens with a fragment recreated
     * through the no-argument constructor, since page is not kept in the arguments Bundle.
     */
    protected WordGroup loadTabData(int position) {
        // Falls back to English and tells the user, so the lookups below never run with a null
        // code.
        if (language == null || language.code == null) {
            language = new Language("en");
            MessageDialog dlg = new MessageDialog(this, "Invalid language!", "The source language is not supported.",
                    "OK");
            dlg.show();
        }
        String targtLang = Settings.getLanguage(position, language.code);
        List<DictSource> names = null;
        // Any position other than 1 or 2 takes the default branch, so its list is stored as
        // firstList.
        switch (position) {
            case 0:
            default:
                names = DictSource.findSources(language.getCode(), targtLang);
                firstList = names;
                break;
            case 1:
                names = DictSource.findSources(language.getCode(), targtLang);
                secondList = names;
                break;
            case 2:
                names = DictSource.findSources(language.getCode(), targtLang);
                thirdList = names;
                break;
        }
        WordGroup existingPage = new WordGroup(names, targtLang);
        // tabData is null if the fragment is created before onCreate has run loadTabs; loadTabs
        // fills all three slots first so that set() has a slot to replace.
        if (tabData == null) {
            loadTabs();
        }
        tabData.set(position, existingPage);
        return existingPage;
    }

    /**
     * Builds the title from the given language rather than from pages, so it is correct even
     * before the group list is updated.
     */
    public void setTabTitle(TabLayout.Tab tab, String targLang) {
        CharSequence title = pagerAdapter.getTabTitleFor(targLang);
        tab.setText(title);
    }


    @Override
    public void onBackPressed() {
        // A loaded interstitial turns off AdController.adsEnabled and is shown, but the back
        // navigation below still runs straight after.
        if ( interstitialAd != null ) {
            AdController.adsEnabled = false;
            interstitialAd.show(this);
        }
        super.onBackPressed();
    }

    /**
     * Handles clicks only from ImageViews, chosen by view id. The speak button looks up the screen
     * title in English when the source is English and otherwise in the language detected from it.
     * speak_button2 looks up the text in lookupText.
     */
    @Override
    public void onClick(View v) {
        String language2;
        if (v != null) {
            if (v instanceof ImageView) {
                boolean fromeng = this.language.code.equalsIgnoreCase("en");
                switch (v.getId()) {
                    case R.id.back_button:
                    	onBackPressed();
                    	break;
                    case R.id.speak_button:
                        String sourceWord = this.title;
                        if (fromeng) {
                            language2 = "en";
                            lookupByLanguage(sourceWord, language2);
                            return;
                        }
                        Language lang = Language.detectFromText(sourceWord, null);
                        lookupByLanguage(this.title, lang.code);
                        return;
                    case R.id.speak_button2:
                        String currentText = lookupText.getText().toString();
                        Language detected = Language.detectFromText(currentText, null);
                        if (detected == null) {
                            return;
                        }
                        // For English text lookupLocaleAsync runs and control then falls through
                        // to lookupByLanguage below, so both lookups happen.
                        if (detected.code.equalsIgnoreCase("en")) {
                            String currentText3 = "en";
                            lookupLocaleAsync(currentText, currentText3);
                        }
                        // Passing the literal makes the code lowercase; for example a detected
                        // "ZH-CN" is sent as "zh-cn".
                        if (detected.code.equalsIgnoreCase("zh-cn")) {
                            lookupByLanguage(currentText,  "zh-cn");
                        } else {
                            lookupByLanguage(currentText, detected.code);
                        }
                        return;
                }
            }
        }
    }

    /**
     * The extras decide everything. "w" gives the word and, through its text, the source language;
     * "m0" picks a back button (true, the default) or a home button. The views, the tabs and the
     * listeners are then set up in a fixed order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = this.getIntent();
        suggestion =  intent.getParcelableExtra("w");
        if ( suggestion != null ) {
            title = suggestion.text;
            language = Language.detectFromText(title, null);
        }
        // language is set only inside the branch above, so getting past this check also means
        // suggestion is non-null, which textView.setText relies on below.
        if ( language == null ) {
            finish();
            return;
        }
		boolean withHomeButton = intent.getBooleanExtra("m0", true);
        setContentView(R.layout.activity_translators);

        resources4 = this.getResources();
        backButton = this.findViewById(R.id.back_button);
        if ( withHomeButton ) {
            backButton.setOnClickListener(this::goBack);
        } else {
            backButton.setVisibility(View.GONE);
            ImageButton homeButton = findViewById(R.id.home_button);
            homeButton.setVisibility(View.VISIBLE);
            homeButton.setOnClickListener(this::openMainActivity);
        }
        // The adapter created below takes tabData as its pages, so the tab list must exist before
        // it.
        loadTabs();
        textView = this.findViewById(R.id.textview);
        this.coordinator = this.findViewById(R.id.coordinator);
        langButton = this.findViewById(R.id.lang_button);
        sourceButton = this.findViewById(R.id.source_button);
        changeLangButton = this.findViewById(R.id.change_lang_button);

        pictureButton2 = this.findViewById(R.id.picture_button);
        speakButton2 = this.findViewById(R.id.speak_button);

        textView.setText(suggestion.text);
        setTitle(title);
        this.progressBar = this.findViewById(R.id.progressBar);
        pagerAdapter = new TabPagerAdapter(this, title, language.getCode(), tabData);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.tabs);
        // Tab titles come from the adapter's pages, showing source flag, arrow, target flag.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> updateTabTitle(tab, position)
        ).attach();

        // Restores the last selected tab; an out-of-range stored value leaves the pager on tab 0.
        int select = Settings.getShowCount();
        if (select < tabData.size()) {
            viewPager.setCurrentItem(select, false);
        }
        // Stores each selected tab in Settings and shows its snackbar; it is registered in
        // onStart, so the setCurrentItem call above does not trigger it.
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override public void onPageSelected(int position) {
                super.onPageSelected(position);
                Settings.setShowCount(position);
                showTabSnackbar(position);
            }
        };
        changeListener = (View view) -> { showEntryPicker(view); };

        sourceButton.setOnClickListener(changeListener);
        langButton.setOnClickListener((View view) -> { showLanguagePicker(view); });
        changeLangButton.setOnClickListener((View view) -> { showCurrentLanguageDialog(view); });

        pictureButton2.setOnClickListener((View view) -> { new PictureDialog(this, this.suggestion).show(); });
        speakButton2.setOnClickListener(this);
		 // The page callback is not yet registered, so the snackbar for the first visible tab is
		 // shown here; changeListener is already set, so it gets its action.
		 showTabSnackbar(viewPager.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) { return true; }

    /**
     * Re-syncs every created fragment with the target languages in Settings, since they may have
     * changed while the activity was hidden. The visible page then reloads and the tab titles are
     * refreshed. It may show the first-use flag dialog and decide whether to load an interstitial.
     * It returns early when MessageDialog.isBlocked reports true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MessageDialog.isBlocked(this)) {
            return;
        }
        if (language == null || language.code == null) {
            language = new Language("en");
            MessageDialog dlg = new MessageDialog(this, "Invalid language!", "The source language is not supported.",
                    "OK");
            dlg.show();
        }
        int currentIndex = viewPager.getCurrentItem();
        String language11 = Settings.getLanguage(0, this.language.code);
        String language22 = Settings.getLanguage(1, this.language.code);
        String language33 = Settings.getLanguage(2, this.language.code);
        TabFragment page = null;
        // Every created fragment gets a fresh group; the default branch treats any position other
        // than 0 or 1 as slot 2.
        for (int index : pagerAdapter.fragments.keySet()) {
            TabFragment tt = pagerAdapter.fragments.get(index);
            if (tt != null) {
                if (tt.position == currentIndex) {
                    page = tt;
                }
                switch (tt.position) {
                    case 0:
                        firstList = DictSource.findSources(language.getCode(), language11);
                        tabData.set(0, new WordGroup(firstList, language11));
                        pagerAdapter.pages.set(0, new WordGroup(firstList, language11));
                        tt.page = new WordGroup(firstList, language11);
                        break;
                    case 1:
                        secondList = DictSource.findSources(language.getCode(), language22);
                        tabData.set(1, new WordGroup(secondList, language22));
                        pagerAdapter.pages.set(1, new WordGroup(secondList, language22));
                        tt.page = new WordGroup(secondList, language22);
                        break;
                    default:
                        thirdList = DictSource.findSources(language.getCode(), language33);
                        tabData.set(2, new WordGroup(thirdList, language33));
                        pagerAdapter.pages.set(2, new WordGroup(thirdList, language33));
                        tt.page = new WordGroup(thirdList, language33);
                }
            }
        }
        // Only the visible page calls saveLanguage, which writes its lang key and reloads its
        // WebView; TabFragment.onResume reloads the others when they resume.
        if (page != null) {
            switch (page.position) {
                case 0:
                    page.saveLanguage(language11);
                    break;
                case 1:
                    page.saveLanguage(language22);
                    break;
                case 2:
                    page.saveLanguage(language33);
                    break;
            }
        }
        pagerAdapter.notifyDataSetChanged();
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            setTabTitle(tab, language11);
        }
        tab = tabLayout.getTabAt(1);
        if (tab != null) {
            setTabTitle(tab, language22);
        }
        tab = tabLayout.getTabAt(2);
        if (tab != null) {
            setTabTitle(tab, language33);
        }
        // On the first visit for this source language the flag dialog opens, and closing it with a
        // selection rebuilds all three tabs.
        if (!Settings.wasSeenBefore(this.language.code)) {
            showLanguageDialog(this.language.code);
        }
        AdController.initMobileAds();
        // showAds is not declared in this file; when it is true no interstitial is requested on
        // this resume.
        if ( showAds ) {
            showAd = false;
        } else {
            // The chance of an interstitial grows with the number of words looked up so far
            int wc = Settings.getWordCount();
            // A word of length 7 or longer than 12 always sets showAd. Otherwise it needs more
            // than 128 words counted, and the draw from App.randomInRange(0, 100) must fall below
            // a limit that rises with the count: 10 up to 1024, then 16, 21, 25, 28 and 30 at the
            // 2048, 3072, 4096, 7500 and 15000 bounds, and 32 above 15000. For example wc = 2000
            // is over 1024 but not over 2048, so the draw must be under 16.
            if ((this.suggestion.text != null && (this.suggestion.text.length() == 7 || this.suggestion.text.length() > 12)) || (wc > 128 && ((wc > 1024) ?
                    ((wc > 2048) ?
                            ((wc > 3072) ? ((wc > 4096) ?
                                    ((wc > 7500) ?
                                            ((wc > 15000) ? App.randomInRange(0, 100) < 32 : App.randomInRange(0, 100) < 30) : App.randomInRange(0, 100) < 28)
                                    : App.randomInRange(0, 100) < 25) : App.randomInRange(0, 100) < 21)
                            : App.randomInRange(0, 100) < 16) : App.randomInRange(0, 100) < 10))) {
                showAd = true;
            }
        }
        // A load starts only if none is already held; failure leaves the field null, so
        // onBackPressed simply skips the ad.
        if ( showAd && interstitialAd == null ) {
            InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override public void onAdFailedToLoad(LoadAdError adError) {
                            interstitialAd = null;
                        }
                        @Override public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                        }
                    });
        }
    }

    /**
     * Pairs with onStop, so the page callback, which writes Settings and shows snackbars, runs
     * only while the activity is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        viewPager.registerOnPageChangeCallback(pageCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        viewPager.unregisterOnPageChangeCallback(pageCallback);
    }

    /**
     * Holds the tab groups and creates one TabFragment per position. It also keeps a map from
     * position to fragment, which the activity searches to reach live pages.
     */
    private static class TabPagerAdapter extends FragmentStateAdapter {
        private final String title;
        private final String sourceLang;
        public List<WordGroup> pages;
        /**
         * Filled both here and in TabFragment.onCreateView; only the latter covers fragments
         * restored by the framework instead of created through createFragment.
         */
        public Map<Integer, TabFragment> fragments = new HashMap<Integer, TabFragment>();
        public TabPagerAdapter(FragmentActivity fa, String title, String sourceLang, List<WordGroup> pages) {
            super(fa);
            this.title = title;
            this.sourceLang = sourceLang;
            this.pages = pages;
        }

        /**
         * The fragment gets the current group of its slot, so a later change to pages reaches only
         * fragments created afterwards.
         */
        @Override
        public Fragment createFragment(int position) {
            WordGroup page = this.pages.get(position);
            TabFragment result = TabFragment.newInstance(position, title, sourceLang, page);
            fragments.put(position, result);
            return result;
        }

        /**
         * Reads the target language from the group's title, for example source "th" and group
         * title "zh-cn" give the Thai flag, an arrow and the flag for "zh-cn".
         */
        public CharSequence getTabTitle(int position) {
            WordGroup currentPage = pages.get(position);
            return Language.flagEmoji(sourceLang) +
                         " \u279E " +
                         Language.flagEmoji(currentPage.title);
        }

        public CharSequence getTabTitleFor(String targetLang) {
            return Language.flagEmoji(sourceLang) +
                        " \u279E " +
                        Language.flagEmoji(targetLang);
        }
        /**
         * Always three after loadTabs, one per target language slot.
         */
        @Override public int getItemCount() { return pages.size(); } }

    /**
     * One tab's page. The arguments hold the position, source language and word under "sm", "sl"
     * and "w". The WebView shows the URL built by the site chosen for this tab.
     */
    public static class TabFragment extends Fragment {
        private String word = null;
        private String sourceLang = null;
        /**
         * Not part of the arguments, so it is lost when the fragment is recreated; onCreate then
         * fetches it again from the activity.
         */
        private WordGroup page = null;
        View view = null;
        public  int position = 0;
        private WebView webView;
        public TabFragment() {}

        /**
         * page is set directly on the new instance and is not stored in the Bundle.
         */
        public static  TabFragment newInstance(int position, String word, String sourceLang, WordGroup page) {
            TabFragment fragment = new TabFragment();
            Bundle args = new Bundle();
            args.putInt("sm", position);
            args.putString("sl", sourceLang);
            args.putString("w", word);
            fragment.setArguments(args);
            fragment.page = page;
            return fragment; }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle parent = getArguments();
            if (parent != null) {
                position = parent.getInt("sm");
                sourceLang  = parent.getString("sl");
                word  = parent.getString("w");
            }
            TranslatorsActivity context = (TranslatorsActivity) getActivity();
            // A restored fragment has no page, so the activity rebuilds that tab's group from
            // Settings.
            if ( context != null && page == null) {
                page = context.loadTabData(position);
            }
        }

        /**
         * Registers itself in the adapter's map under its position and sets up the WebView. DOM
         * storage is on, the layer is hardware, and a ProgressWebViewClient drives the activity's
         * shared progress bar.
         */
        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
            this.view = inflater.inflate(R.layout.fragment_translator, container, false);
            TranslatorsActivity context = (TranslatorsActivity) requireActivity();
            if (context.pagerAdapter != null) {
                context.pagerAdapter.fragments.put(position, this);
            }
            ProgressBar progressBar = context.progressBar;
            webView = view.findViewById(R.id.webView);
            WebSettings webSettings = webView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.setWebViewClient(new ProgressWebViewClient(progressBar));
            webView.setVisibility(View.VISIBLE);
            return view;
        }

        /**
         * Each destroyed tab page adds to the word count that onResume uses for the interstitial
         * chance.
         */
        @Override public void onDestroy() {
            Settings.incrementWordCount();
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public void onDetach() {
            super.onDetach();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        /**
         * Resumes the WebView and reloads the saved site each time the page becomes active, so
         * changes made by the activity while it was away show up.
         */
        @Override
        public void onResume() {
            super.onResume();
            if (webView != null) {
                webView.onResume();
            }
            loadCurrentUrl();
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
        }

        /**
         * Writes the target language under lang1, lang2 or lang3 by position in the activity's
         * preferences; other positions write no key. It then loads the site saved for this source,
         * target and position. Nothing happens if the fragment is not attached to an activity.
         */
        public void saveLanguage(String targetLanguage) {
            BaseActivity context = (BaseActivity)  getActivity();
            if (context != null ) {
                SharedPreferences.Editor editor = context.prefs.edit();
                switch (position) {
                    case 0:
                        editor.putString("lang1", targetLanguage);
                        break;
                    case 1:
                        editor.putString("lang2", targetLanguage);
                        break;
                    case 2:
                        editor.putString("lang3", targetLanguage);
                        break;
                }
                editor.apply();
                String site = Settings.getVoice(this.sourceLang, targetLanguage, this.position);
                loadUrl(site);
            }
        }

        /**
         * Loads the site saved for this tab's language pair; nothing is loaded until page has been
         * set.
         */
        public void loadCurrentUrl() {
            if (this.page != null) {
                String site = Settings.getVoice(this.sourceLang, this.page.title, this.position);
                loadUrl(site);
            }
        }

        /**
         * Looks up the named site in this tab's group. A match builds the URL for the word and
         * records the site as the tab's choice. Lowercase Chinese codes in the URL are rewritten,
         * for example "zh-cn" becomes "zh-CN" and "zh-tw" becomes "zh-TW". With no match url stays
         * empty and the WebView is still asked to load it.
         */
        public void loadUrl(String site) {
            DictSource currentSite = null;
            for (DictSource sourceSite : page.words) {
                if (sourceSite.siteName.equals(site)) {
                    currentSite = sourceSite;
                    break;
                }
            }
            String url = "";
            if ( currentSite != null ) {
                currentSite.buildUrl(sourceLang, page.title, this.word);
                Settings.setVoice(currentSite.siteName, sourceLang, page.title, position);
                url = currentSite.lastUrl.replace("zh-cn", "zh-CN");
                url = url.replace("zh-tw", "zh-TW");
            }
            if (this.webView != null) {
                this.webView.loadUrl(url);
            }
        }
    }
}
