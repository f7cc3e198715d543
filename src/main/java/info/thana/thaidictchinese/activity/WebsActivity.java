/*
 * Shows a set of web pages as swipeable tabs, one WebView fragment per link, chosen by the "tx"
 * intent extra and sometimes filled in with the "qx" query text. onCreate maps the mode string to
 * a fixed list of SynsetWord links, restores the tab last chosen for that mode from Settings, and
 * hands the list to PagerAdapter, which creates and caches one PageFragment per position. A
 * page-change callback is registered in onStart and removed in onStop; it writes each newly
 * selected tab back to the mode's Settings slot and reloads that page. Back presses step through
 * the current page's web history before leaving the activity. onStart may load an interstitial ad,
 * which is shown when the user leaves.
 */
package info.thana.thaidictchinese.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.SuggestionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.LookupActivity;
import app.dialog.MessageDialog;
import app.dialog.PictureDialog;
import model.SynsetWord;
import app.billing.Language;
import app.billing.Settings;
import app.billing.ProgressWebViewClient;

/**
 * Extends LookupActivity, from which it uses lookupText, coordinator, showAds, lookupByLanguage
 * and bindViews. It is also its own click listener, for the speak button registered at the end of
 * onCreate.
 */
public class WebsActivity extends LookupActivity  implements View.OnClickListener,View.OnLongClickListener {

    /**
     * Text from the "qx" extra. It is shown as the default title, substituted into placeholder
     * links, and passed to lookups, the external translator screen and the picture dialog.
     */
    private String query;

    TextView titleView;
    ImageView
            backButton,
            helpButton;
    android.widget.ImageView changeLangButton,pictureButton3,speakButton3;

    Intent intent;
    /**
     * Value of the "tx" extra. It selects the link list in onCreate and the Settings slot the page
     * callback updates, so both switches must list the same strings.
     */
    String mode;
    private ViewPager2 viewPager;
    TabLayout tabLayout;
    ViewPager2.OnPageChangeCallback pageChangeCallback;
    WebsActivity.PagerAdapter pagerAdapter;
    /**
     * Set by the page callback when the selected tab differs from the stored one. onResume clears
     * it and uses it to trigger notifyDataSetChanged on the adapter.
     */
    private boolean needsReload = false;
    /**
     * Decided in onStart from the saved word count and a random draw. When true and no ad is held
     * yet, an interstitial load is started.
     */
    boolean showAd = false;
    /**
     * Set by the load callback on success and reset to null on failure. onBackPressed shows it
     * only when it is non-null, so a back press before loading completes leaves without an ad.
     */
    InterstitialAd interstitialAd = null;
    /**
     * Language code detected from the query in onCreate, which overwrites the "en" start value
     * before any button can use it. The speak button and the picture dialog read it.
     */
    String lang = "en";
    private void onBackClick(View view) {
        onBackPressed();
    }
    /**
     * Called by TabLayoutMediator for each tab. The title is the word field of the link at that
     * position, such as "T1" or "3".
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getPageTitle(position));
    }
    /**
     * Dismiss handler with no action, given to the instruction dialog.
     */
    private static void ignoreDismiss(DialogInterface dialog) {
    }
    /**
     * Help button handler. It shows the lyrics instruction on every tap, unlike
     * PageFragment.loadContent, which shows it only when a Settings flag allows.
     */
    private void showInstructionDialog(View view) {
        MessageDialog dialog = new MessageDialog(this,
                "INSTRUCTION",
                "SELECT lyrics in any video and then tap 'LOOK UP' button to get theirs translation.",
                getString(R.string.understand));
        dialog.setOnDismissListener(dialog1 -> ignoreDismiss(dialog1));
        dialog.show();
    }
    /**
     * Change-language button handler. It passes the query to App.startTranslatorsActivity.
     */
    private void openExternal(View view) {
        App.startTranslatorsActivity(this,query);
    }
    /**
     * Picture button handler. It packages the detected language and the query into a
     * SuggestionItem for PictureDialog.
     */
    private void showSuggestion(View view) {
        SuggestionItem item = new SuggestionItem();
        item.language = lang;
        item.text = query;
        new PictureDialog(this,item).show();
    }
    @Override
    public void onBackPressed() {
        // Takes the fragment cached by the adapter for the visible tab. It is null if the adapter
        // has made none at that position, and its WebView is null after onDestroyView, so both are
        // checked.
        PageFragment pageFragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (pageFragment != null &&
                pageFragment.webView != null &&
                pageFragment.webView.canGoBack()) {
            // Stays in the activity and steps back in the page's own history.
            pageFragment.webView.goBack();
        } else {
            // Reached only when there is no web history to go back to. A loaded interstitial is
            // shown just before the normal back handling runs.
            if (interstitialAd != null) {
                interstitialAd.show(WebsActivity.this);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Only ImageView clicks are handled. speak_button2 looks up the inherited lookupText
        // contents with the language detected from them; speak_button looks up the activity's
        // query with lang; back_button acts as a back press; any other id does nothing.
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            boolean isLangEng = lang.equalsIgnoreCase("en");
            int id = view.getId();
            String lookupTerm;
            String lang2;
            // Text detected as "en" or "zh-cn" is looked up with that code at once. Any other
            // detected code reaches the shared call at the end, with lang2 set to it.
            if (id == R.id.speak_button2) {
                lookupTerm = lookupText.getText().toString();
                Language language = Language.detectFromText(lookupTerm, null);
                if (language.code.equalsIgnoreCase("en")) {
                    lookupByLanguage(lookupTerm, "en");
                    return;
                }
                if (language.code.equalsIgnoreCase("zh-cn")) {
                    lookupByLanguage(lookupTerm, "zh-cn");
                    return;
                }
                lang2 = language.code;
            } else if (id == R.id.speak_button) {
                lookupTerm = this.query;
                // English queries go straight to lookupByLanguage with "en". Otherwise the
                // language detected in onCreate is used.
                if (isLangEng) {
                    lookupByLanguage(lookupTerm, "en");
                    return;
                }
                lang2 = lang;
            } else {
                if (id == R.id.back_button) {
                    onBackPressed();
                }
                return;
            }
            // Common exit for the speak branches that no early return has already handled.
            lookupByLanguage(lookupTerm, lang2);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes the orientation so the screen does not follow the device sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        intent = getIntent();
        // Both extras are read without a default. mode is later used in a String switch, which
        // throws NullPointerException on null, so callers must supply "tx".
        query = intent.getStringExtra("qx");
        mode = intent.getStringExtra("tx");
        // The tab pages depend only on mode. The detected language is kept for the speak and
        // picture buttons.
        Language language = Language.detectFromText(query, null);
        lang = language.code;
        setContentView(R.layout.activity_webs);
        getResources();
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> onBackClick(v));
        titleView = findViewById(R.id.textview);
        // Assigns the inherited coordinator field from this layout before bindViews runs at the
        // end of onCreate.
        coordinator = findViewById(R.id.coordinator);
        changeLangButton = (android.widget.ImageView) findViewById(R.id.change_lang_button);
        pictureButton3 = (android.widget.ImageView)findViewById(R.id.picture_button);
        speakButton3 = (android.widget.ImageView) findViewById(R.id.speak_button);
        helpButton = findViewById(R.id.help_button);
        tabLayout = findViewById(R.id.tabs);
        // The query is the default title; most fixed-link modes below replace it with a section
        // name.
        titleView.setText(query);

        // Links for the chosen mode, in tab order. The adapter reads this same list, so its size
        // is the tab count.
        List<SynsetWord> langList = new ArrayList<>();

        // Tab index to open. Each mode reads it from its own Settings slot, and an unknown mode
        // keeps 0.
        int savedPosition = 0;
        // Map the mode extra to the set of pages to show
        int modeIndex;
        // These strings must match those in the page callback's switch. Any other string gives -1,
        // which leaves the link list empty.
        switch (mode) {
            case "lyrics":
                modeIndex = 0;
                break;
            case "gr":
                modeIndex = 1;
                break;
            case "adv":
                modeIndex = 2;
                break;
            case "col":
                modeIndex = 3;
                break;
            case "exn":
                modeIndex = 4;
                break;
            case "exs":
                modeIndex = 5;
                break;
            case "vdo":
                modeIndex = 6;
                break;
            case "conj":
                modeIndex = 7;
                break;
            case "news":
                modeIndex = 8;
                break;
            case "prep":
                modeIndex = 9;
                break;
            case "hanzi":
                modeIndex = 10;
                break;
            case "learn":
                modeIndex = 11;
                break;
            default:
                modeIndex = -1;
                break;
        }
        switch (modeIndex) {
            case 0:
                // lyrics BEGIN
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                // Fifteen fixed links built with "l": thirteen titled by numbers, with a first tab
                // "0", and a last tab titled LIVE. loadContent compares the link type against "l",
                // so these addresses load unchanged and may trigger the lyrics instruction.
                SynsetWord entry2 = new SynsetWord("l");
                entry2.word = "0";
                entry2.url = "https://m.youtube.com/channel/UCp-fTBnBHc5bSznK55zCu9g";
                langList.add(entry2);
                SynsetWord entry3 = new SynsetWord("l");
                entry3.word = "1";
                entry3.url = "https://m.youtube.com/channel/UCt6u2Gr6RaQ-Ow3jp7Q6qOw/videos";
                langList.add(entry3);
                SynsetWord entry4 = new SynsetWord("l");
                entry4.word = "2";
                entry4.url = "https://m.youtube.com/channel/UC345x_D7DgK5313D3ftM_EQ/videos?sort=p";
                langList.add(entry4);
                SynsetWord entry5 = new SynsetWord("l");
                entry5.word = "3";
                entry5.url = "https://m.youtube.com/channel/UCDnXWneJjRrg_e8S-CamF-Q/videos?sort=p";
                langList.add(entry5);
                SynsetWord entry6 = new SynsetWord("l");
                entry6.word = "4";
                entry6.url = "https://m.youtube.com/channel/UCEGzyeBb8vcdGtUdrzR75gg/videos";
                langList.add(entry6);
                SynsetWord entry7 = new SynsetWord("l");
                entry7.word = "5";
                entry7.url = "https://m.youtube.com/channel/UClVZ1wxpfCEF3ugZPkk3Zdw/videos";
                langList.add(entry7);
                SynsetWord entry8 = new SynsetWord("l");
                entry8.word = "6";
                entry8.url = "https://m.youtube.com/channel/UCc0vR4YlrUprAX_AMylgOvg/videos?sort=p";
                langList.add(entry8);
                SynsetWord entry9 = new SynsetWord("l");
                entry9.word = "7";
                entry9.url = "https://m.youtube.com/user/karendaidai/videos";
                langList.add(entry9);
                SynsetWord entry10 = new SynsetWord("l");
                entry10.word = "8";
                entry10.url = "https://m.youtube.com/channel/UCcX0TICA4sIxGZC_swRSFPg/videos?sort=p";
                langList.add(entry10);
                SynsetWord entry11 = new SynsetWord("l");
                entry11.word = "9";
                entry11.url = "https://m.youtube.com/channel/UCC3EcrXH6Wu1-iu8dqDwhgw/videos";
                langList.add(entry11);
                SynsetWord entry12 = new SynsetWord("l");
                entry12.word = "10";
                entry12.url = "https://m.youtube.com/channel/UCacovjpY77uA6cciTNR-RSg/videos";
                langList.add(entry12);
                SynsetWord entry13 = new SynsetWord("l");
                entry13.word = "11";
                entry13.url = "https://m.youtube.com/channel/UCepM0vns4O9M_9c4S96dxGQ/videos?sort=p";
                langList.add(entry13);
                SynsetWord entry14 = new SynsetWord("l");
                entry14.word = "12";
                entry14.url = "https://m.youtube.com/user/ibud2012";
                langList.add(entry14);
                SynsetWord entry15 = new SynsetWord("l");
                entry15.word = "13";
                entry15.url = "https://m.youtube.com/channel/UCHAZVoGWQz8g_fXketxiSMA/videos?sort=p";
                langList.add(entry15);
                SynsetWord entry16 = new SynsetWord("l");
                entry16.word = "LIVE";
                entry16.url = "https://m.youtube.com/watch?v=NWIveC8i_E4";
                langList.add(entry16);
                // lyrics END
                savedPosition = Settings.getLayoutTwo();
                // Lyrics mode hides the picture, speak and change-language buttons and makes the
                // help button visible; the other section modes hide the help button.
                pictureButton3.setVisibility(View.GONE);
                speakButton3.setVisibility(View.GONE);
                changeLangButton.setVisibility(View.GONE);
                helpButton.setVisibility(View.VISIBLE);
                titleView.setText("LYRICS 🎼");
                break;
            case 1:
                // grammar BEGIN
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                // Eight fixed links built with "r", titled 1 to 8. loadContent uses "r" addresses
                // as they stand, without placeholder substitution.
                SynsetWord entry18 = new SynsetWord("r");
                entry18.word = "1";
                entry18.url = "https://en.wikipedia.org/wiki/Chinese_grammar";
                langList.add(entry18);
                SynsetWord entry19 = new SynsetWord("r");
                entry19.word = "2";
                entry19.url = "https://www.chineseboost.com/grammar/";
                langList.add(entry19);
                SynsetWord entry20 = new SynsetWord("r");
                entry20.word = "3";
                entry20.url = "https://ltl-xian.com/basic-chinese-grammar/";
                langList.add(entry20);
                SynsetWord entry21 = new SynsetWord("r");
                entry21.word = "4";
                entry21.url = "https://ninchanese.com/chinese-grammar-lessons/";
                langList.add(entry21);
                SynsetWord entry22 = new SynsetWord("r");
                entry22.word = "5";
                entry22.url = "https://m.youtube.com/channel/UCvtF4wftYqKxW5cKJMLU7Wg/videos";
                langList.add(entry22);
                SynsetWord entry23 = new SynsetWord("r");
                entry23.word = "6";
                entry23.url = "https://m.youtube.com/user/MandarinIsAwesome/videos";
                langList.add(entry23);
                SynsetWord entry24 = new SynsetWord("r");
                entry24.word = "7";
                entry24.url = "https://m.youtube.com/playlist?list=PLj6E8qlqmkFtaWdQyPkkTLMFFkOKXEXjr";
                langList.add(entry24);
                SynsetWord entry25 = new SynsetWord("r");
                entry25.word = "8";
                entry25.url = "https://m.youtube.com/watch?v=QY0AMmLuiqk";
                langList.add(entry25);
                // grammar END
                pictureButton3.setVisibility(View.GONE);
                speakButton3.setVisibility(View.GONE);
                changeLangButton.setVisibility(View.GONE);
                helpButton.setVisibility(View.GONE);
                titleView.setText("GRAMMAR");
                // Restores the tab last selected in grammar mode.
                savedPosition = Settings.getGrammar();
                break;
            case 2:
                // adverb BEGIN
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                // Three fixed "r" links in fixed tab mode.
                SynsetWord entry70 = new SynsetWord("r");
                entry70.word = "1";
                entry70.url = "https://m.youtube.com/watch?v=RGMO8QcdK9w";
                langList.add(entry70);
                SynsetWord entry71 = new SynsetWord("r");
                entry71.word = "2";
                entry71.url = "https://m.youtube.com/watch?v=3uG0THFg5Bw";
                langList.add(entry71);
                SynsetWord entry72 = new SynsetWord("r");
                entry72.word = "3";
                entry72.url = "http://mylanguages.org/chinese_adverbs.php";
                langList.add(entry72);
                // adverb END
                pictureButton3.setVisibility(View.GONE);
                speakButton3.setVisibility(View.GONE);
                changeLangButton.setVisibility(View.GONE);
                helpButton.setVisibility(View.GONE);
                titleView.setText("ADVERB");
                savedPosition = Settings.getAdvanced();
                break;
            case 3:
                // collocation BEGIN
                SynsetWord entry36 = new SynsetWord();
                // These entries use the no-argument constructor, and their addresses end in a [0]
                // placeholder. loadContent replaces it with the query unless the link type is "l"
                // or "r". Tab mode, title and buttons stay as the layout and the query set them.
                entry36.word = "Oxford";
                entry36.url = "https://www.oxfordlearnersdictionaries.com/definition/english/[0]";
                langList.add(entry36);
                SynsetWord entry37 = new SynsetWord();
                entry37.word = "JTW";
                entry37.url = "http://www.just-the-word.com/main.pl?word=[0]";
                langList.add(entry37);
                SynsetWord entry38 = new SynsetWord();
                entry38.word = "FC";
                entry38.url = "http://www.freecollocation.com/search?word=[0]";
                langList.add(entry38);
                // collocation END
                savedPosition = Settings.getCopies();
                break;
            case 4:
                // examples BEGIN
                SynsetWord entry73 = new SynsetWord();
                // Two placeholder links searched with the query; the buttons keep their layout
                // visibility.
                entry73.word = "JUKUU";
                entry73.url = "http://www.jukuu.com/search.php?q=[0]";
                langList.add(entry73);
                SynsetWord entry74 = new SynsetWord();
                entry74.word = "JUHAI";
                entry74.url = "http://juhai.dict.cn/[0]";
                langList.add(entry74);
                // examples END
                savedPosition = Settings.getExampleTwo();
                break;
            case 5:
                // sentences BEGIN
                SynsetWord entry66 = new SynsetWord();
                // Three placeholder links titled 0 to 2. The second embeds the query before a file
                // suffix rather than at the end.
                entry66.word = "0";
                entry66.url = "http://www.jukuu.com/search.php?q=[0]";
                langList.add(entry66);
                SynsetWord entry67 = new SynsetWord();
                entry67.word = "1";
                entry67.url = "http://sentencedict.com/[0].html";
                langList.add(entry67);
                SynsetWord entry68 = new SynsetWord();
                entry68.word = "2";
                entry68.url = "http://sentence.yourdictionary.com/[0]";
                langList.add(entry68);
                // sentences END
                savedPosition = Settings.getExampleOne();
                break;
            case 6:
                // video BEGIN
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                // Two placeholder links in fixed tab mode. Their tab index is kept in the slot
                // read by getVideo.
                SynsetWord entry75 = new SynsetWord();
                entry75.word = "1";
                entry75.url = "https://youglish.com/search/[0]";
                langList.add(entry75);
                SynsetWord entry76 = new SynsetWord();
                entry76.word = "2";
                entry76.url = "https://www.playphrase.me/#/search?q=[0]";
                langList.add(entry76);
                // video END
                savedPosition = Settings.getVideo();
                break;
            case 7:
                // conjunction BEGIN
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                // Four fixed "r" links titled 1 to 4.
                SynsetWord entry77 = new SynsetWord("r");
                entry77.word = "1";
                entry77.url = "https://m.youtube.com/watch?v=DGWKVaHNVvA";
                langList.add(entry77);
                SynsetWord entry78 = new SynsetWord("r");
                entry78.word = "2";
                entry78.url = "https://m.youtube.com/watch?v=hezz6WrbIlY";
                langList.add(entry78);
                SynsetWord entry79 = new SynsetWord("r");
                entry79.word = "3";
                entry79.url = "https://m.youtube.com/watch?v=Hc8cg0ZvH_Q";
                langList.add(entry79);
                SynsetWord entry80 = new SynsetWord("r");
                entry80.word = "4";
                entry80.url = "https://resources.allsetlearning.com/chinese/grammar/Conjunction";
                langList.add(entry80);
                // conjunction END
                pictureButton3.setVisibility(View.GONE);
                speakButton3.setVisibility(View.GONE);
                changeLangButton.setVisibility(View.GONE);
                helpButton.setVisibility(View.GONE);
                titleView.setText("CONJUNCTION");
                savedPosition = Settings.getConjugation();
                break;
            case 8:
                // NEWS BEGIN
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                // Ten fixed links titled with short channel labels. Scrollable tab mode allows
                // more tabs than fit across the screen.
                SynsetWord entry26 = new SynsetWord("r");
                entry26.word = "CCTV";
                entry26.url = "https://m.youtube.com/user/cctvch";
                langList.add(entry26);
                SynsetWord entry27 = new SynsetWord("r");
                entry27.word = "CGTN";
                entry27.url = "https://m.youtube.com/channel/UCviqjOZN3ZvDEmZfHuUKCIQ/videos";
                langList.add(entry27);
                SynsetWord entry28 = new SynsetWord("r");
                entry28.word = "VOA";
                entry28.url = "https://m.youtube.com/user/VOAchina";
                langList.add(entry28);
                SynsetWord entry29 = new SynsetWord("r");
                entry29.word = "BBC";
                entry29.url = "https://m.youtube.com/user/BBCZhongwen";
                langList.add(entry29);
                SynsetWord entry30 = new SynsetWord("r");
                entry30.word = "NG";
                entry30.url = "https://m.youtube.com/user/NGCTaiwan";
                langList.add(entry30);
                SynsetWord entry31 = new SynsetWord("r");
                entry31.word = "CH51";
                entry31.url = "https://m.youtube.com/watch?v=u5X_hiHtKkM";
                langList.add(entry31);
                SynsetWord entry32 = new SynsetWord("r");
                entry32.word = "CTI";
                entry32.url = "https://m.youtube.com/watch?v=wUPPkSANpyo";
                langList.add(entry32);
                SynsetWord entry33 = new SynsetWord("r");
                entry33.word = "SCMP";
                entry33.url = "https://m.youtube.com/user/scmp888";
                langList.add(entry33);
                SynsetWord entry34 = new SynsetWord("r");
                entry34.word = "NCTV";
                entry34.url = "https://m.youtube.com/user/ChinaViewTV";
                langList.add(entry34);
                SynsetWord entry35 = new SynsetWord("r");
                entry35.word = "CHINA MATTERS";
                entry35.url = "https://m.youtube.com/channel/UCFjgwGAVYtThJdn2i8F8AWw";
                langList.add(entry35);
                // NEWS END
                savedPosition = Settings.getNewWords();
                pictureButton3.setVisibility(View.GONE);
                speakButton3.setVisibility(View.GONE);
                changeLangButton.setVisibility(View.GONE);
                helpButton.setVisibility(View.GONE);
                titleView.setText("NEWS");
                break;
            case 9:
                // preposition BEGIN
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                // Three fixed "r" links titled 1 to 3.
                SynsetWord entry81 = new SynsetWord("r");
                entry81.word = "1";
                entry81.url = "https://m.youtube.com/watch?v=un0-7NMHku0&t=1553s";
                langList.add(entry81);
                SynsetWord entry82 = new SynsetWord("r");
                entry82.word = "2";
                entry82.url = "https://www.fluentu.com/blog/chinese/2018/02/26/chinese-prepositions/";
                langList.add(entry82);
                SynsetWord entry83 = new SynsetWord("r");
                entry83.word = "3";
                entry83.url = "https://resources.allsetlearning.com/gramwiki/?title=Preposition";
                langList.add(entry83);
                // preposition END
                pictureButton3.setVisibility(View.GONE);
                speakButton3.setVisibility(View.GONE);
                changeLangButton.setVisibility(View.GONE);
                helpButton.setVisibility(View.GONE);
                titleView.setText("PREPOSITION");
                savedPosition = Settings.getPreparation();
                break;
            case 10:
                // hanzi BEGIN
                SynsetWord entry84 = new SynsetWord();
                // A single placeholder link, so the tab strip is hidden further down. Only the
                // help button is hidden here.
                entry84.word = "Hanzi";
                entry84.url = "http://hanzicraft.com/character/[0]";
                langList.add(entry84);
                // hanzi END
                savedPosition = Settings.getHintZone();
                helpButton.setVisibility(View.GONE);
                break;
            case 11:
                // learn BEGIN
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                // Twenty-four fixed links, in scrollable tab mode: nine titled T1 to T9, then
                // fifteen titled 1 to 15.
                SynsetWord entry85 = new SynsetWord("r");
                entry85.word = "T1";
                entry85.url = "https://m.youtube.com/channel/UCCk8U6AIYPzO7AB3Tzg9Ryg";
                langList.add(entry85);
                SynsetWord entry86 = new SynsetWord("r");
                entry86.word = "T2";
                entry86.url = "https://m.youtube.com/user/jiewfudao/videos";
                langList.add(entry86);
                SynsetWord entry87 = new SynsetWord("r");
                entry87.word = "T3";
                entry87.url = "https://m.youtube.com/channel/UCX8RbFV-KN6BJF1MdOdMXKw";
                langList.add(entry87);
                SynsetWord entry88 = new SynsetWord("r");
                entry88.word = "T4";
                entry88.url = "https://m.youtube.com/user/Vchinesecenter";
                langList.add(entry88);
                SynsetWord entry89 = new SynsetWord("r");
                entry89.word = "T5";
                entry89.url = "https://m.youtube.com/user/AriyaBlink/videos";
                langList.add(entry89);
                SynsetWord entry90 = new SynsetWord("r");
                entry90.word = "T6";
                entry90.url = "https://m.youtube.com/user/MrHonglaoshi/videos";
                langList.add(entry90);
                SynsetWord entry91 = new SynsetWord("r");
                entry91.word = "T7";
                entry91.url = "https://m.youtube.com/channel/UCl1dJJOfMWPdIz_3FOW3H4Q/videos";
                langList.add(entry91);
                SynsetWord entry92 = new SynsetWord("r");
                entry92.word = "T8";
                entry92.url = " https://m.youtube.com/channel/UCBO_2Rjs6sUT62pHtK4dPIw/videos";
                langList.add(entry92);
                SynsetWord entry93 = new SynsetWord("r");
                entry93.word = "T9";
                entry93.url = "https://m.youtube.com/channel/UCBpCyuB-EBJSnQ6tO7ICuVw/videos";
                langList.add(entry93);
                SynsetWord entry94 = new SynsetWord("r");
                entry94.word = "1";
                entry94.url = "https://m.youtube.com/channel/UCJo9fLlf6isdzUuVvJA52tA";
                langList.add(entry94);
                SynsetWord entry95 = new SynsetWord("r");
                entry95.word = "2";
                entry95.url = "https://m.youtube.com/channel/UCdwdSGQsSbcapDmODtOr58g";
                langList.add(entry95);
                SynsetWord entry96 = new SynsetWord("r");
                entry96.word = "3";
                entry96.url = "https://m.youtube.com/channel/UCJdwm0ut_GzVT5VzzylqDQA";
                langList.add(entry96);
                SynsetWord entry97 = new SynsetWord("r");
                entry97.word = "4";
                entry97.url = "https://m.youtube.com/user/learnchinesenow";
                langList.add(entry97);
                SynsetWord entry98 = new SynsetWord("r");
                entry98.word = "5";
                entry98.url = "https://m.youtube.com/channel/UCn95q4rBdmP1wWVAZ0244_Q";
                langList.add(entry98);
                SynsetWord entry99 = new SynsetWord("r");
                entry99.word = "6";
                entry99.url = "https://m.youtube.com/channel/UCgCrOLcWvSFl5K2ld0nKS7w";
                langList.add(entry99);
                SynsetWord entry100 = new SynsetWord("r");
                entry100.word = "7";
                entry100.url = "https://m.youtube.com/channel/UCJhnlRY-oKpanPGSvL8Ml8Q";
                langList.add(entry100);
                SynsetWord entry101 = new SynsetWord("r");
                entry101.word = "8";
                entry101.url = "https://m.youtube.com/channel/UCQ3IlLg5VGeydxtswBoyt6A";
                langList.add(entry101);
                SynsetWord entry102 = new SynsetWord("r");
                entry102.word = "9";
                entry102.url = "https://m.youtube.com/channel/UC2fAiRQHRQT9aj9P_ijYeow";
                langList.add(entry102);
                SynsetWord entry103 = new SynsetWord("r");
                entry103.word = "10";
                entry103.url = "https://m.youtube.com/user/theforeverastudent/featured";
                langList.add(entry103);
                SynsetWord entry104 = new SynsetWord("r");
                entry104.word = "11";
                entry104.url = "https://m.youtube.com/user/LitaoChinese";
                langList.add(entry104);
                SynsetWord entry105 = new SynsetWord("r");
                entry105.word = "12";
                entry105.url = "https://m.youtube.com/channel/UCipQJmg3yqouy6MRtPv_0Bg";
                langList.add(entry105);
                SynsetWord entry106 = new SynsetWord("r");
                entry106.word = "13";
                entry106.url = "https://m.youtube.com/user/MandarinHQ";
                langList.add(entry106);
                SynsetWord entry107 = new SynsetWord("r");
                entry107.word = "14";
                entry107.url = "https://m.youtube.com/channel/UCDSSndxcaLY--_eS5p9a2rQ/videos";
                langList.add(entry107);
                SynsetWord entry108 = new SynsetWord("r");
                entry108.word = "15";
                entry108.url = "https://m.youtube.com/channel/UCeo3JwE3HezUWFdVcehQk9Q";
                langList.add(entry108);
                // learn END
                savedPosition = Settings.getLineSpacing();
                pictureButton3.setVisibility(View.GONE);
                speakButton3.setVisibility(View.GONE);
                changeLangButton.setVisibility(View.GONE);
                helpButton.setVisibility(View.GONE);
                titleView.setText("LEARN 🇨🇳");
                break;
            default:
                // Unknown modes get no links and start at position 0.
                savedPosition = 0;
                break;
        }
        // The adapter keeps a reference to langList and the query, and getItemCount uses the
        // list's size.
        pagerAdapter = new PagerAdapter(WebsActivity.this, query, langList);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Attaching the mediator creates one tab per adapter item and titles it through
        // setTabTitle.
        new TabLayoutMediator(tabLayout,
                viewPager,
                (tab, position) -> setTabTitle(tab, position)).attach();
        // For the current mode, compares the newly selected position with the one stored in
        // Settings. When they differ, it stores the new one, sets needsReload and reloads the
        // fragment cached for that position. Selecting the stored tab again changes nothing.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {

                switch (mode) {
                    case "lyrics": {
                        if (Settings.getLayoutTwo() != position) {
                            if (position != Settings.getLayoutTwo()) {
                                needsReload = true;
                            }
                            Settings.setLayoutTwo(position);
                            if (needsReload) {
                                // The adapter may not have a cached fragment here yet. If the
                                // fragment's WebView was destroyed, loadContent returns at once.
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                    // Same pattern as lyrics, using the grammar slot. Each following case differs
                    // only in its Settings getter and setter, which match the ones onCreate reads
                    // for that mode.
                    case "gr": {
                        if (Settings.getGrammar() != position) {
                            if (position != Settings.getGrammar()) {
                                needsReload = true;
                            }
                            Settings.setGrammar(position);
                            if (needsReload) {
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                    case "adv": {
                        if (Settings.getAdvanced() != position) {
                            if (position != Settings.getAdvanced()) {
                                needsReload = true;
                            }
                            Settings.setAdvanced(position);
                            if (needsReload) {
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                    case "col": {
                        // Collocation mode stores its tab through getCopies and setCopies, the
                        // slot onCreate restores it from.
                        if (Settings.getCopies() != position) {
                            if (position != Settings.getCopies()) {
                                needsReload = true;
                            }
                            Settings.setCopies(position);
                            if (needsReload) {
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                    case "exn": {
                        if (Settings.getExampleTwo() != position) {
                            if (position != Settings.getExampleTwo()) {
                                needsReload = true;
                            }
                            Settings.setExampleTwo(position);
                            if (needsReload) {
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                    case "exs": {
                        if (Settings.getExampleOne() != position) {
                            if (position != Settings.getExampleOne()) {
                                needsReload = true;
                            }
                            Settings.setExampleOne(position);
                            if (needsReload) {
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                    case "vdo": {
                        if (Settings.getVideo() != position) {
                            if (position != Settings.getVideo()) {
                                needsReload = true;
                            }
                            Settings.setVideo(position);
                            if (needsReload) {
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                    case "conj": {
                        if (Settings.getConjugation() != position) {
                            if (position != Settings.getConjugation()) {
                                needsReload = true;
                            }
                            Settings.setConjugation(position);
                            if (needsReload) {
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                    case "news": {
                        if (Settings.getNewWords() != position) {
                            if (position != Settings.getNewWords()) {
                                needsReload = true;
                            }
                            Settings.setNewWords(position);
                            if (needsReload) {
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                    case "prep": {
                        if (Settings.getPreparation() != position) {
                            if (position != Settings.getPreparation()) {
                                needsReload = true;
                            }
                            Settings.setPreparation(position);
                            if (needsReload) {
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                    case "hanzi": {
                        // The hanzi mode has only one link, so its stored position is 0 unless the
                        // slot held another value before.
                        if (Settings.getHintZone() != position) {
                            if (position != Settings.getHintZone()) {
                                needsReload = true;
                            }
                            Settings.setHintZone(position);
                            if (needsReload) {
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                    case "learn": {
                        if (Settings.getLineSpacing() != position) {
                            if (position != Settings.getLineSpacing()) {
                                needsReload = true;
                            }
                            Settings.setLineSpacing(position);
                            if (needsReload) {
                                PageFragment fragment = pagerAdapter.fragments.get(position);
                                if (fragment != null) {
                                    fragment.loadContent();
                                }
                            }
                        }
                    }
                    break;
                }
            }
        };
        // Clamps the restored tab. A stored index of 5 with only 3 links falls back to 0, while 2
        // opens the third tab.
        int max = 0;
        if (savedPosition < langList.size()) {
            max = savedPosition;
        }
        // Jumps without animation. This runs before onStart registers the page callback, so the
        // restore is not written back to Settings.
        viewPager.setCurrentItem(max, false);
        // With 0 or 1 links (an unknown mode or hanzi), the tab strip is hidden.
        if (langList.size() < 2) {
            tabLayout.setVisibility(View.GONE);
        }
        helpButton.setOnClickListener(this::showInstructionDialog);
        changeLangButton.setOnClickListener(this::openExternal);
        pictureButton3.setOnClickListener(this::showSuggestion);
        // The speak button goes through onClick, which dispatches on its id.
        speakButton3.setOnClickListener(this);
        // Inherited view setup, run after every field above has been assigned.
        bindViews();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onLongClick(View view) {
        // Returns true to mark the long press as consumed.
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // A pending reload is applied only when MessageDialog.isBlocked reports false. Otherwise
        // needsReload stays set for the next resume.
        if (!MessageDialog.isBlocked(this)) {
            if (needsReload) {
                needsReload = false;
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so the callback is active only while the activity
        // is started.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        int wordCount = Settings.getWordCount();
        // The chance of loading an interstitial depends on how many words are saved
        int adChance = 3;
        // Bands: 128 words or fewer means no draw is made. 129 to 1024 keeps 3; up to 2048 gives
        // 12, up to 3072 gives 15, up to 4096 gives 18, up to 7500 gives 21, up to 15000 gives 27,
        // and above 15000 gives 24. For 5000 words the chance is 21, so showAd becomes true when
        // App.randomInRange(0, 100) returns less than 21.
        if (wordCount > 128) {
            if (wordCount > 1024) {
                if (wordCount > 2048) {
                    if (wordCount > 3072) {
                        if (wordCount > 4096) {
                            if (wordCount > 7500) {
                                if (wordCount > 15000) {
                                    adChance = 24;
                                } else {
                                    adChance = 27;
                                }
                            } else {
                                adChance = 21;
                            }
                        } else {
                            adChance = 18;
                        }
                    } else {
                        adChance = 15;
                    }
                } else {
                    adChance = 12;
                }
            }
            if (App.randomInRange(0, 100) < adChance) {
                showAd = true;
            }
        }
        // The inherited showAds flag overrides the draw and turns the ad off.
        if (showAds) {
            showAd = false;
        }
        if (showAd) {
            // Skips loading when an ad from an earlier onStart is still held.
            if (interstitialAd == null) {
                InterstitialAd.load(this,
                        "ca-app-pub-0000000000000000/0000000000",
                        new AdRequest.Builder().build(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                super.onAdFailedToLoad(adError);
                                // Leaves onBackPressed with no ad to show.
                                interstitialAd = null;
                            }
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                super.onAdLoaded(ad);
                                // From here on, the next back press that leaves the activity shows
                                // this ad.
                                interstitialAd = ad;
                            }
                        });
            }
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so a return to the activity does not add the
        // callback twice.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * One tab's page. It receives its word, address and link type through arguments and builds its
     * WebView in onCreateView, loading at once. The activity also calls loadContent when the tab
     * is selected with a changed position.
     */
    public static class PageFragment extends Fragment {
        WebView webView;
        ProgressWebViewClient webClient;
        ProgressBar progressBar;
        View rootView;
        Activity hostActivity;
        private String url;
        private String word;
        private String linkType;
        /**
         * Values go into the arguments Bundle under "w", "u", "t" and "index", so they are still
         * there if the framework rebuilds the fragment.
         */
        public static WebsActivity.PageFragment newInstance(int position, String str, String url, String linkType) {
            WebsActivity.PageFragment pageFragment = new WebsActivity.PageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("w", str);
            bundle.putString("u", url);
            bundle.putString("t", linkType);
            bundle.putInt("index", position);
            pageFragment.setArguments(bundle);
            return pageFragment;
        }
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            // Without arguments, word, url and linkType stay null.
            if (arguments != null) {
                arguments.getInt("index");
                this.word = arguments.getString("w");
                this.url = arguments.getString("u");
                this.linkType = arguments.getString("t");
            }
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);
            // attachToRoot is false because the pager attaches the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_webs, container, false);
            webView = rootView.findViewById(R.id.webview);
            progressBar = rootView.findViewById(R.id.progressBar);
            // Loads as soon as the view exists, so a tab shows its page without waiting to be
            // selected.
            loadContent();
            return rootView;
        }
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Destroying and clearing the WebView makes later loadContent calls, and the
            // activity's back-press check, see null and skip it.
            WebView webView = this.webView;
            if (webView != null) {
                webView.destroy();
                this.webView = null;
            }
        }
        @Override
        public void onDetach() {
            super.onDetach();
        }
        @Override
        public void onPause() {
            super.onPause();
            // Forwards the fragment's pause to the WebView so the page pauses with the tab;
            // onResume below resumes it.
            WebView webView = this.webView;
            if (webView != null) {
                webView.onPause();
            }
        }
        @Override
        public void onResume() {
            super.onResume();
            WebView webView = this.webView;
            if (webView != null) {
                webView.onResume();
            }
        }
        @Override
        public void onStart() {
            super.onStart();
        }
        /**
         * Shows the WebView, hides the progress bar, picks the address and loads it with
         * JavaScript and DOM storage on. It may then show an instruction dialog, depending on the
         * Settings flags.
         */
        public void loadContent() {
            if (webView == null) {
                return;
            }
            webView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // "l" and "r" links use the stored address as it is. Otherwise every [0] is replaced
            // by the word: for example, an address ending in q=[0] with word 你好 becomes one ending
            // in q=你好.
            String url = linkType.equals("l") || linkType.equals("r") ? this.url : this.url.replace("[0]", this.word);
            // One client per fragment, made on the first load and reused for later reloads of the
            // same WebView.
            if (webClient == null) {
                webClient = new ProgressWebViewClient(progressBar);
            }
            WebSettings settings = webView.getSettings();
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(webClient);
            webView.loadUrl(url);
            Dialog dialog;
            // Lyrics links show their instruction only when Settings.consumeLyricsFlag returns
            // true. All other links use consumeFirstRun31Flag instead, so the two flags are read
            // separately.
            if (linkType.equals("l")) {
                if (Settings.consumeLyricsFlag()) {
                    // hostActivity is set in onAttach, which runs before onCreateView, so it is
                    // available when loadContent is reached from there.
                    dialog = new MessageDialog(
                            hostActivity,
                            "INSTRUCTION",
                            "SELECT lyrics in any video and then tap 'LOOK UP' button to get translation.",
                            getString(R.string.understand));
                    dialog.show();
                }
            } else if (Settings.consumeFirstRun31Flag()) {
                dialog = new MessageDialog(
                        hostActivity,
                        "😎 INSTRUCTION 😎",
                        "SELECT texts and then tap 'LOOK UP' button to get theirs translation.",
                        getString(R.string.understand));
                dialog.show();
            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The cast requires the host context to be an Activity, which holds for WebsActivity.
            hostActivity = (Activity) context;
        }
    }

    /**
     * Builds PageFragments for the link list and remembers each one by position in fragments. The
     * activity reads that map to reload or navigate the visible page.
     */
    public static class PagerAdapter extends FragmentStateAdapter {
        /**
         * Filled only by createFragment and never pruned here, so each position maps to the first
         * fragment made for it.
         */
        public Map<Integer, WebsActivity.PageFragment> fragments = new HashMap<>();
        private final String query;
        public List<SynsetWord> links;
        public PagerAdapter(FragmentActivity activity, String str, List<SynsetWord> links) {
            super(activity);
            this.query = str;
            this.links = links;
        }
        WebsActivity.PageFragment getFragment(int position) {
            // Returns null for a position whose fragment has not been created yet.
            return fragments.get(position);
        }
        @Override
        public Fragment createFragment(int position) {
            SynsetWord linkObj = this.links.get(position);
            // Returns the cached fragment for a position if one exists. Otherwise it makes one
            // from the query and that link's address and type, then caches it.
            WebsActivity.PageFragment pageFragment = fragments.get(position);
            if (pageFragment == null) {
                pageFragment = WebsActivity.PageFragment.newInstance(position, query, linkObj.url, linkObj.linkType);
                fragments.put(position, pageFragment);
            }
            return pageFragment;
        }
        public CharSequence getPageTitle(int position) {
            // Tab text is the link's word field, for example "T1" or "3".
            return links.get(position).word;
        }
        @Override
        public int getItemCount() {
            // Tab count equals the number of links, so an empty list gives a pager with no pages.
            return links.size();
        }
    }
}
