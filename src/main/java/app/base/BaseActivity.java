/*
 * Provides a common activity base that reads theme, padding, ad and text-size settings from shared
 * preferences before the parent's onCreate runs. It also gives subclasses helpers for wrapping
 * views into centered rows, hiding the keyboard, sizing an ad banner and speaking words aloud.
 * Each speech method starts a new thread that fetches the TtsManager singleton and speaks with a
 * locale chosen from a language code. Chinese and English use the detailed speech calls only when
 * TtsManager's voice lists for that language are non-empty.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.core.CoreActivity;

import info.thana.thaidictchinese.App;

import java.util.ArrayList;
import java.util.Locale;

import app.billing.AdController;
import app.billing.Settings;
import app.billing.TtsManager;

import app.data.DictionaryRepository;

public abstract class BaseActivity extends CoreActivity {

    public Resources.Theme theme;
    /**
     * Eight density-independent pixels converted to pixels in onCreate, e.g. 16 at density 2;
     * halfPaddingPx holds half of it.
     */
    public int paddingPx;
    public int halfPaddingPx;
    public float density;
    public Button actionButton;
    /**
     * True only when neither the no_ads nor the unlock_all preference is set and a network
     * connection was reported when the activity was created.
     */
    public boolean showAds;
    public int colorTheme = 0;
    /**
     * Read from prefs in onCreate, defaulting to 1; colorTheme defaults to 0 the same way.
     */
    public int textSizeMode;

    public boolean adsAllowed;
    public AdView topAdView, bottomAdView;
    public SharedPreferences prefs;
    protected Resources resources;
    /**
     * Stays 1 until getScreenLayout overwrites it with the display's density.
     */
    protected float screenDensity = 1;
    /**
     * Last view passed to showButtonFor; hideButtonFor leaves it set.
     */
    View focusedView;

    // Lays the views out in centered rows, starting a new row when the available width is used up
    public static void layoutWrapped(LinearLayout llParent,
                                     ArrayList<View> views, Context c, int innerWidth, int padding, int space) {
        // Running width of the current row, where each view counts its measured width plus a
        // margin of space on both sides.
        int totalWidth = 0;
        //make space
        innerWidth -= padding;

        // Earlier rows are discarded, so calling this again rebuilds the layout from scratch.
        llParent.removeAllViews();
        llParent.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(c);
        LinearLayout.LayoutParams lprow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lprow);
        row.setGravity(Gravity.CENTER);
        row.setOrientation(LinearLayout.HORIZONTAL);

        // Worked example: with innerWidth 300 after padding, space 5 and three views 100 wide, the
        // totals are 110, 220 and 330, so the third view reaches past 300 and starts a second row.
        for (int i = 0; i < views.size(); i++) {
            LinearLayout llCurrent = new LinearLayout(c);
            llCurrent.setOrientation(LinearLayout.HORIZONTAL);
            llCurrent.setGravity(Gravity.CENTER_HORIZONTAL);
            llCurrent.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            View v = views.get(i);
            // A measure spec of 0 means UNSPECIFIED, so getMeasuredWidth returns the view's
            // natural width with no constraint.
            v.measure(0, 0);
            LinearLayout.LayoutParams lphack = new LinearLayout.LayoutParams(v.getMeasuredWidth(),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lphack.setMargins(space, 0, space, 0);
            llCurrent.addView(v, lphack);
            // The wrapper is measured so its width, which includes both margins, can size it if it
            // opens a new row.
            llCurrent.measure(0, 0);

            totalWidth += v.getMeasuredWidth() + space * 2;
            // A view that reaches or passes the limit closes the current row and starts the next
            // one. If the first view alone reaches the limit, the still-empty first row is added
            // before it.
            if (totalWidth > innerWidth || totalWidth >= innerWidth) {
                llParent.addView(row);
                row = new LinearLayout(c);
                LinearLayout.LayoutParams lphack2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(lphack2);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                row.addView(llCurrent, new LinearLayout.LayoutParams(llCurrent.getMeasuredWidth(), llCurrent
                        .getMeasuredHeight()));
                // The new row starts counting from the wrapper's measured width, which already
                // includes the margins.
                totalWidth = llCurrent.getMeasuredWidth();
            } else {
                row.addView(llCurrent);
            }
        }
        // The last row is added after the loop whether or not it is full; an empty list leaves the
        // parent with one empty row.
        llParent.addView(row);
    }

    //functions that call methods in TtsManager, run on background threads
    private static void warmUpTranslator() {
        // Fetches the singleton and discards it; initTranslatorAsync runs this on a new thread.
        TtsManager.getInstance(App.getAppContext());
    }

    private static void searchChinese(String word) {
        TtsManager m = TtsManager.getInstance(App.getAppContext());
        m.withLocale(Locale.CHINA).speak(word);
    }

    private static void searchChineseDetailed(String word) {
        TtsManager m = TtsManager.getInstance(App.getAppContext());
        // Passes the Chinese setting from Settings along with the word. lookupChineseAsync picks
        // this only when Chinese voices are listed.
        m.withLocale(Locale.CHINA).speakChinese(word, Settings.getCnvLanguage());
    }

    private static void searchEnglish(String word) {
        TtsManager m = TtsManager.getInstance(App.getAppContext());
        m.withLocale(new Locale("en")).speak(word);
    }

    private static void searchEnglishDetailed(String word) {
        TtsManager m = TtsManager.getInstance(App.getAppContext());
        m.withLocale(new Locale("en")).speakEnglish(word, Settings.getEnvLanguage());
    }

    private static void searchThai(String word) {
        TtsManager m = TtsManager.getInstance(App.getAppContext());
        m.withLocale(new Locale("th")).speak(word);
    }

    private static void searchLocale(String locale, String word) {
        TtsManager m = TtsManager.getInstance(App.getAppContext());
        // The locale string is used as a language code only, e.g. "ja" becomes new Locale("ja").
        m.withLocale(new Locale(locale)).speak(word);
    }

    /**
     * Makes the action button visible if one was assigned, and records the given view.
     */
    public void showButtonFor(AdController adc, View view) {
        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
        }
        focusedView = view;
    }

    public void lookupChineseAsync(final String word) {
        //kick off the TTS
        if (TtsManager.chineseVoices.size() == 0) {
            Thread s = new Thread(() -> searchChinese(word));
            s.start();
        } else {
            Thread      s = new Thread(() -> searchChineseDetailed(word));
            s.start();
        }
    }

    public void lookupEnglishAsync(final String word) {
        //kick off the TTS
        if (TtsManager.englishVoices.size() == 0) {
            Thread    t = new Thread(() ->searchEnglish(word));
            t.start();
        } else {
            Thread       t = new Thread(() -> searchEnglishDetailed(word));
            t.start();
        }
    }

    public void lookupThaiAsync(final String word) {
        //kick off the TTS
        Thread t = new Thread(() -> searchThai(word));
        t.start();
    }

    public void lookupByLanguage(String word, String language) {
        // zh-cn and zh-tw go to Chinese and th goes to Thai. Every other code, including an
        // unknown one, goes to English. A null language throws NullPointerException.
        if (language.equals("zh-cn") || language.equals("zh-tw")) {
            lookupChineseAsync(word);
        } else if (language.equals("th")) {
            lookupThaiAsync(word);
        } else {
            lookupEnglishAsync(word);
        }
    }

    public void lookupLocaleAsync(final String word, final String locale) {
        //kick off the TTS
        Thread t = new Thread(() -> searchLocale(locale, word));
        t.start();
    }

    /**
     * Empty hook that subclasses can override to react to a new text size in pixels.
     */
    public void onFontSizeChanged(int fontSizePx) {

    }

    /**
     * Converts the display width from pixels to dp and requests an anchored adaptive banner size
     * for that width in the current orientation. For example, 1080 px at density 2.75 gives 392
     * dp. The density is also stored in screenDensity.
     */
    protected AdSize getScreenLayout() {
        Display display = getWindowManager().getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenDensity = metrics.density;
        int widthDp = (int) (metrics.widthPixels / screenDensity);
        AdSize sl = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);


        return sl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Resources, preferences and the theme are set before super.onCreate, so the theme applies
        // to views the parent creates.
        resources = getResources();
        setTheme(App.getThemeStyleRes());
        theme = getTheme();
        density = resources.getDisplayMetrics().density;
        paddingPx = (int) (density * 8);
        halfPaddingPx = paddingPx / 2;
        adsAllowed = App.isNetworkConnected;

        prefs = this.getSharedPreferences(
                DictionaryRepository.prefsName, Context.MODE_PRIVATE);
        // Either purchase flag turns ads off, and without a connection they stay off regardless of
        // the flags.
        showAds = !(prefs.getBoolean("no_ads", false) || prefs.getBoolean("unlock_all", false)) && adsAllowed;
        colorTheme = prefs.getInt(DictionaryRepository.themeKey, 0);
        textSizeMode = prefs.getInt(DictionaryRepository.textSizeKey, 1);

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View currentview = getCurrentFocus();
        // Returns quietly when nothing has focus or the input method service is unavailable.
        if (currentview == null || inputManager == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        inputManager.hideSoftInputFromInputMethod(this.getCurrentFocus().getWindowToken(), 0);
    }

    //Initialise TtsManager asynchronously
    public void initTranslatorAsync() {
        // Fire-and-forget: nothing reports when warm-up finishes.
        new Thread(() -> warmUpTranslator()).start();
    }

    //Checks if the user has unlocked any feature or removed ads
    public boolean isAnyFeatureUnlocked() {
        // Any one of the five flags being true counts, and missing keys read as false. prefs must
        // already be set by onCreate.
        return (prefs.getBoolean("hsk", false)
                || prefs.getBoolean("vocab", false)
                || prefs.getBoolean("affix", false)
                || prefs.getBoolean("no_ads", false)
                || prefs.getBoolean("unlock_all", false));

    }

    public void hideButtonFor(AdController adc) {
        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }
    }
}
