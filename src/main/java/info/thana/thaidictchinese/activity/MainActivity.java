/*
 * Drives the main screen: a search box feeding three suggestion lists, a navigation drawer, three
 * ViewPager2 tab groups, and banner and interstitial ads. Each edit of the search box reaches
 * onTextChanged. It picks a database query from the first character, the Latin/Thai analysis and
 * the Settings filter mode, fills firstSuggestions, secondSuggestions or thirdSuggestions, and
 * keeps the Cursor in the matching slot field. Adapters built lazily by getSuggestionAdapter page
 * more rows from those cursors on scroll, so a slot's cursor must stay open while its list shows.
 * The suggestionsLoading flag blocks new queries until a list finishes its layout.
 */
package info.thana.thaidictchinese.activity;

import androidx.core.content.ContextCompat;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.PinyinFormatter;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.SuggestionItem;
import info.thana.thaidictchinese.fragment.AffixesFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import adapter.CategoryPagerAdapter;
import adapter.NavigationAdapter;
import adapter.SuggestionAdapter;

import app.base.BaseActivity;

import app.billing.AdController;
import app.billing.BillingManager;
import app.billing.DividerDecoration;
import app.billing.EndlessScrollListener;
import app.billing.Language;
import app.billing.LabeledValue;
import app.billing.Settings;
import app.billing.Transliterator;

import app.data.DictionaryDatabase;
import app.data.DictionaryRepository;
import app.data.WordDatabase;

import app.dialog.GameState;
import app.dialog.MessageDialog;

import app.fragment.HanziListFragment;
import app.fragment.PinyinFragment;
import app.fragment.QuizFragment;
import app.fragment.QuizFragment2;
import app.fragment.QuizFragment3;
import app.fragment.RadicalsFragment;
import app.fragment.VocabFragment;
import app.fragment.WordListFragment2;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.appinvite.AppInviteInvitation;

import model.EntryItem;
import model.QueryInfo;

/**
 * Acts as its own TextWatcher, so every change to searchInput calls onTextChanged below. It also
 * receives suggestion taps and long presses, drawer menu taps through onItemClick2, and billing
 * results through onPurchaseDone.
 */
public class MainActivity extends BaseActivity implements
        NavigationAdapter.NavigationListener,
        SuggestionAdapter.SuggestionClickListener,
        TextWatcher,
        BillingManager.PurchaseCallback {

    /**
     * Static, so it is shared by all instances and outlives one activity. True means the next back
     * press only warns. onBackPressed clears it on that warning, and a Timer sets it back to true
     * 3700 ms later, so a second press inside that window exits.
     */
    public static boolean exitArmed = true;

    LinearLayout toolbar;
    Button removeAdsButton;
    ViewGroup tabContainer, tabContainer2, tabContainer3, listContainer, duoContainer;
    public ViewGroup optionContainer;
    ViewGroup adsContainer;
    public ViewGroup rootLayout;
    ImageView menuButton, leftButton, clearButton, flagButton, voiceButton, optionButton;
    FrameLayout overlay;
    DrawerLayout drawerLayout;
    ViewPager2 dictPager, secondPager, quizPager;
    ViewPager2.OnPageChangeCallback dictPageListener, secondPageListener, quizPageListener;
    List<LabeledValue> menuItems;
    List<SuggestionItem> firstSuggestions, secondSuggestions, thirdSuggestions;
    NavigationAdapter menuAdapter;
    SuggestionAdapter suggestionAdapter1, suggestionAdapter2, suggestionAdapter3;
    RecyclerView navigationList, suggestionList, suggestionList2, suggestionList3;
    RecyclerView.ItemDecoration itemDecoration;
    EndlessScrollListener scrollListener1, scrollListener2, scrollListener3;
    private EditText searchInput;
    ViewGroup contentRoot;
    Resources resources;
    /**
     * When true, the next onTextChanged call returns at once and clears the flag. It is consumed
     * by whichever onTextChanged call comes first, so it must be set right before the setText it
     * is meant to silence.
     */
    private boolean suppressTextChange = false;
    boolean optionsHidden = false;
    // Cursors backing the three suggestion lists
    Cursor firstCursor = null;
    /**
     * Each slot keeps the open cursor of the last query for its list. onLoadMore reads further
     * rows from it by position, so the cursor has to stay open while that list is shown. onDestroy
     * closes firstCursor.
     */
    Cursor secondCursor = null;
    Cursor thirdCursor = null;
    /**
     * The trimmed search text as last processed by onTextChanged, cut to 35 characters.
     * querySuggestionList replaces it with the analyzed query for a prefixed input.
     * onSearchFocusChange compares the box against it to decide whether a fresh query is needed.
     */
    String queryText = "";
    String firstSourceTag = "";  // Tag for first and second list source
    String thirdSourceTag = "";  // Tag for third list source
    /**
     * Taken from QueryInfo.latin for non-CJK input and forced to false for CJK input. It selects
     * the index database in querySuggestionList and turns on the transliteration fallback there.
     */
    boolean isEnglishQuery;
    Drawable flagOnDrawable, flagOffDrawable;
    InterstitialAd interstitialAd = null;
    AdController adManager = null;
    /**
     * Holds Settings.getWordCount as read in onCreate. An interstitial can only be preloaded when
     * it is above 400.
     */
    int adTriggerCount;
    /**
     * Guards the hotkey writes in onResume so they run once per activity instance rather than on
     * every resume.
     */
    boolean dictPagerInitialized;
    boolean secondPagerInitialized;
    androidx.activity.result.ActivityResultLauncher<Intent> inviteLauncher;
    androidx.activity.result.ActivityResultLauncher<Intent> speechLauncher;
    /**
     * Last RecyclerView scroll state of each suggestion list, where 0 means idle. A pending clear
     * of the search box runs only when all three are 0.
     */
    int firstScrollState = 0;
    int secondScrollState = 0;
    int thirdScrollState = 0;
    /**
     * Set by onClearClick when a list is still scrolling. The scroll listeners clear the search
     * box and reset this flag once every list is idle.
     */
    boolean clearTextPending = false;
    /**
     * True while a query's results are being laid out, and onTextChanged ignores edits while it is
     * set. It is cleared by the layout managers' onLayoutCompleted, by
     * setSuggestionsVisible(false), by appendSearchText, and at the end of onTextChanged when the
     * list container is hidden.
     */
    boolean suggestionsLoading = false;

    // Fragments for tab pages
    public VocabFragment displayFragment = null;
    public HanziListFragment hanziFragment = null;
    public RadicalsFragment radicalFragment = null;
    public PinyinFragment pinyinFragment = null;
    public WordListFragment2 composeFragment = null;
    public AffixesFragment affixesFragment;
    /**
     * Callbacks for TabLayoutMediator. Each copies the title its pager adapter gives for a
     * position, so titles and page order are defined in one place.
     */
    private static void setDictTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(DictPagerAdapter.getDictTitle(position));
    }

    private static void setSecondTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(CategoryPagerAdapter.getPageTitle(position));
    }

    private static void setQuizTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(QuizPagerAdapter.getQuizTitle(position));
    }

    /**
     * Dismiss-listener target for the purchase notice. The dialog argument is not used.
     */
    private void openUpgrade(DialogInterface dialog) {
        this.startActivity(new Intent(this, UpgradeActivity.class));
    }

    /**
     * Dismiss-listener target for the first-run tip. It focuses the box, which fires
     * onSearchFocusChange.
     */
    private void focusSearchInput(DialogInterface dialog) {
        this.searchInput.requestFocus();
    }

    /**
     * Handles the keyboard action key on searchInput. Action id 3 is EditorInfo.IME_ACTION_SEARCH.
     * Any other action returns false, so the editor keeps its default handling.
     */
    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 3) {
            CharSequence text = MainActivity.this.searchInput.getText();
            String query = text.toString();
            // A non-empty box opens TranslatorsActivity with a SuggestionItem whose language is
            // "en" for Latin text and "th" otherwise. The search action is still consumed (true)
            // when the box is empty.
            if (query.length() > 0) {
                SuggestionItem item = new SuggestionItem();
                item.text = query;
                Intent intent = new Intent(MainActivity.this, TranslatorsActivity.class);
                QueryInfo analysis = DictionaryRepository.analyzeQuery(item.text);
                item.language = analysis.latin ? "en" : "th";
                // The keyboard is hidden from the focused view, or from the root layout when
                // nothing has focus, because a window token is needed.
                View currentFocus = MainActivity.this.getCurrentFocus();
                View target = (currentFocus != null) ? currentFocus : this.rootLayout;
                if (target != null) {
                    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
                }
                intent.putExtra("w", item);
                MainActivity.this.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Toggles the notify setting, swaps the flag icon to match, and reruns the query.
     * onTextChanged reads this setting to decide whether Latin input is tried as pinyin first.
     */
    private void onFlagClick(View view) {
        boolean wasEnabled = Settings.isNotifyEnabled();
        Settings.setNotifyEnabled(!wasEnabled);
        if (!wasEnabled) {
            this.flagButton.setImageDrawable(this.flagOnDrawable);
        } else {
            this.flagButton.setImageDrawable(this.flagOffDrawable);
        }
        // onTextChanged ignores its arguments and reads searchInput directly, so passing null and
        // zeros is fine.
        onTextChanged(null, 0, 0, 0);
    }

    /**
     * Cycles the filter mode, stored as the base level, through 1, 2, 3 and back to 1. For example
     * 3 gives 4, which wraps to 1, and a stored 0 becomes 1. Modes 1 and 2 fill the single list;
     * mode 3 fills the paired lists.
     */
    private void cycleOptionIcon(View v) {
        int currentIndex = Settings.getBaseLevel();
        int nextIndex = currentIndex + 1;
        if (nextIndex == 4) {
            nextIndex = 1;
        }
        Settings.setBaseLevel(nextIndex);

        // The icon follows the new mode. The same mapping is applied at startup in onCreate, so
        // both places must change together.
        if (nextIndex != 1) {
            if (nextIndex != 2) {
                if (nextIndex == 3) {
                    this.optionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_translate_24));
                }
            } else {
                this.optionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_change_circle_24));
            }
        } else {
            this.optionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_filter_1_24));
        }

        // Requeries the current text under the new mode right away.
        onTextChanged(null, 0, 0, 0);
    }

    /**
     * Opens the drawer after refreshing the network state. The keyboard is hidden, and the banner
     * is hidden while the drawer is open; onDrawerClosed brings it back when ads are on.
     */
    private void onMenuClick(View view) {
        this.adsAllowed = App.isNetworkAvailable(this);

        // The menu has 13 items when ads are allowed and 6 when not, so 8 separates the two sizes.
        // For example, a menu built offline has 6 items; once online, 6 < 8 triggers a rebuild to
        // 13. An empty menu is built on first opening.
        if (this.menuItems.size() == 0) {
            buildMenuItems();
        } else if ((adsAllowed && this.menuItems.size() < 8) || (!adsAllowed && this.menuItems.size() > 8)) {
            this.menuItems.clear();
            buildMenuItems();
        }

        InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        this.adsContainer.setVisibility(View.GONE);
        drawerLayout.openDrawer(Gravity.START, true);
    }

    /**
     * Hides the clear and flag buttons at once. Clearing the text triggers onTextChanged, which
     * empties the lists.
     */
    private void onClearClick(View v) {
        this.clearButton.setVisibility(View.GONE);
        this.flagButton.setVisibility(View.GONE);

        // If any list is still scrolling, the clear waits. The scroll listeners pick up
        // clearTextPending when all three states return to 0.
        if (firstScrollState == 0 && secondScrollState == 0 && thirdScrollState == 0) {
            searchInput.setText(null);
        } else {
            clearTextPending = true;
        }
    }

    /**
     * Starts speech recognition for Thai free-form speech through speechLauncher; onSpeechResult
     * puts the recognized text into the box.
     */
    private void onVoiceClick(View v) {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.LANGUAGE", "th_TH");
        // Devices without a recognizer raise ActivityNotFoundException, which is shown as a toast
        // instead of crashing.
        try {
            speechLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.this, "Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on every focus change of the search box.
     */
    private void onSearchFocusChange(View view, boolean hasFocus) {
        Editable editable = searchInput.getText();
        // If the box is empty or still holds the last processed query, only the panel and the
        // keyboard follow the focus.
        if (editable == null || editable.length() <= 0 || editable.toString().equals(queryText)) {
            setSuggestionsVisible(hasFocus);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (hasFocus) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } else {
            // The text differs from queryText, for example an edit dropped while
            // suggestionsLoading was set, so the query is rerun. Because queryText is trimmed,
            // text with a trailing space also counts as different.
            onTextChanged(editable, 0, 0, 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Tells the user that purchases changed, unless BillingManager.takeRefreshRequest returns
     * true. It is called from onResume when a restore was requested, and from onPurchaseDone while
     * the activity is resumed.
     */
    private void showPurchaseUpdated() {
        if (!BillingManager.takeRefreshRequest()) {
            Dialog dialog = new MessageDialog(this,
                    "The purchases have been updated!",
                    "You may need to restart this App to see the effect.",
                    "View");
            // Dismissing the notice in any way opens UpgradeActivity.
            dialog.setOnDismissListener(dialog2 -> MainActivity.this.openUpgrade(dialog2));
            dialog.show();
        }
    }

    private static void onBackButtonClick(View v) {
    }

    /**
     * Opens the store listing through the market scheme, and falls back to the web listing when no
     * app handles that scheme.
     */
    private void openPlayStore(View view) {
        try {
            this.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=info.thana.thaidictchinese")));
        } catch (ActivityNotFoundException e) {
            this.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=info.thana.thaidictchinese")));
        }
    }

    /**
     * Showing only takes effect when at least one list has items, so an empty result never covers
     * the options; otherwise the visibility stays as it was.
     */
    private void setSuggestionsVisible(boolean show) {
        if (show) {
            if (firstSuggestions.size() != 0 || secondSuggestions.size() != 0 || thirdSuggestions.size() != 0) {
                this.optionContainer.setVisibility(View.GONE);
                this.listContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding restores the option panel unless it was hidden in settings. It also clears
            // suggestionsLoading, because no layout will complete to clear it.
            if (optionsHidden) {
                this.optionContainer.setVisibility(View.GONE);
            } else {
                this.optionContainer.setVisibility(View.VISIBLE);
            }
            this.listContainer.setVisibility(View.GONE);
            this.suggestionsLoading = false;
        }
    }

    /**
     * Back first closes an open suggestion panel. Otherwise it hides the keyboard and exits: on
     * every press when the back-twice preference is not 1, or on the second press while exitArmed
     * is false.
     */
    @Override
    public void onBackPressed() {
        // With the panel open, back only drops focus and hides the panel; it never leaves the
        // screen.
        if (this.listContainer.getVisibility() == View.VISIBLE) {
            this.searchInput.clearFocus();
            setSuggestionsVisible(false);
        } else {
            try {
                InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMgr.isAcceptingText()) {
                    inputMgr.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
                    this.searchInput.clearFocus();
                }
            } catch (Exception e) {
            }

            // The default of 1 keeps the two-press exit on unless the preference was changed.
            int backTwice = this.prefs.getInt(DictionaryRepository.backTwiceKey, 1);
            if (backTwice == 1) {
                // Second press. A loaded interstitial is shown first, and finish runs from its
                // dismiss callback, so the ad completes before the activity closes.
                if (!exitArmed) {
                    if (this.interstitialAd != null) {
                        this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                MainActivity.this.finish();
                            }
                        });
                        this.interstitialAd.show(MainActivity.this);
                    } else {
                        finish();
                    }
                } else {
                    // First press: disarm, show a snackbar with a rate action, and re-arm after
                    // 3700 ms.
                    exitArmed = false;
                    View.OnClickListener rateClick = v -> openPlayStore(v);

                    // Rate label by word count. Above 111, counts with remainder 1 modulo 3 (e.g.
                    // 112) get the starred English label and the others (e.g. 113) the Thai
                    // five-star label. Counts of 111 or less get the plain label.
                    int userCount = Settings.getWordCount();
                    String label = (userCount > 111)
                            ? ((userCount % 3 == 1) ? "🌟 RATE APP 🌟" : "ให้ ⭐⭐⭐⭐⭐")
                            : "[RATE APP]";

                    App.showSnackbar(this, rootLayout,
                            "Press Back button again to quit.",
                            0, label, rateClick);

                    // The task runs on the Timer's own thread and only writes the static flag back
                    // to true.
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            exitArmed = true;
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(timerTask, 3700L);
                }
            } else if (this.interstitialAd != null) {
                // The back-twice preference is off, so each press exits, again through the
                // interstitial when one was loaded.
                this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        MainActivity.this.finish();
                    }
                });
                this.interstitialAd.show(MainActivity.this);
            } else {
                finish();
            }
        }
    }

    /**
     * Builds the screen once. It finds views, wires the drawer, pagers, tabs and buttons, and
     * restores saved page and tab positions before callbacks are registered in onStart. It also
     * handles the first-run tip, may preload an interstitial, and registers the result launchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean shouldRandomBool;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initTranslatorAsync();

        // Initialize suggestion lists
        this.firstSuggestions = new ArrayList<>();
        this.secondSuggestions = new ArrayList<>();
        this.thirdSuggestions = new ArrayList<>();

        // Get resources and density
        this.resources = getResources();
        float displayDensity = this.resources.getDisplayMetrics().density;

        // Setup root layout and ads container
        this.rootLayout = findViewById(R.id.layout);
        this.adsContainer = findViewById(R.id.adsContainer);
        // The same button is stored both as BaseActivity's actionButton and as removeAdsButton.
        this.actionButton = this.removeAdsButton = findViewById(R.id.removeAdsButton);

        int day = Settings.getWordCount();
        int combinedDay = day + 2;

        // Hide ad views when ads are off, otherwise label the remove-ads button
        if (!showAds) {
            adsContainer.setVisibility(View.GONE);
            removeAdsButton.setVisibility(View.GONE);
        } else {
            // The label rotates with the word count: (count + 2) mod 5 of 1 gives the English
            // text, 0, 2 or 3 the Thai text, and 4 keeps the layout's text. For example, count 4
            // gives 6 mod 5 = 1, so English; count 2 gives 4, so the layout text.
            int dayMod = combinedDay % 5;
            if (dayMod != 0) {
                if (dayMod == 1) {
                    removeAdsButton.setText("Remove Ads Forever[X]");
                } else if (dayMod == 2 || dayMod == 3) {
                    removeAdsButton.setText("เอาโฆษณาออกตลอดไป[X]");
                }
            } else {
                removeAdsButton.setText("เอาโฆษณาออกตลอดไป[X]");
            }
            // Tapping the button runs removeAds, which opens the upgrade screen for the no-ads
            // product.
            this.removeAdsButton.setOnClickListener(this::removeAds);
        }
        getWindowManager();

        // Setup content view groups
        this.removeAdsButton = findViewById(R.id.removeAdsButton);
        this.contentRoot = findViewById(R.id.dl);
        this.listContainer = findViewById(R.id.list_container);
        this.tabContainer = findViewById(R.id.tab_container);
        this.tabContainer2 = findViewById(R.id.tab_container2);
        this.tabContainer3 = findViewById(R.id.tab_container3);
        this.optionContainer = findViewById(R.id.option_container);
        this.overlay = findViewById(R.id.ov);

        // Setup toolbar with animations
        this.toolbar = findViewById(R.id.toolbar);
        // A short layout transition, so the toolbar buttons shown and hidden by onTextChanged
        // animate in 180 ms.
        this.toolbar.getLayoutTransition().setDuration(180L);

        this.duoContainer = findViewById(R.id.duo_container);
        this.navigationList = findViewById(R.id.navigation_view);

        // Setup suggestion list
        this.suggestionList = findViewById(R.id.suggestions_list);
        this.suggestionList2 = findViewById(R.id.suggestions_list1);
        this.suggestionList3 = findViewById(R.id.suggestions_list2);


        // Setup drawables
        this.flagOnDrawable = ContextCompat.getDrawable(this, R.drawable.ic_baseline_circle_notifications_24);
        this.flagOffDrawable = ContextCompat.getDrawable(this, R.drawable.ic_baseline_notifications_off_24);

        // Setup navigation menu list
        this.adsAllowed = App.isNetworkAvailable(this);
        // menuItems starts empty and is filled by onMenuClick on first opening. The adapter holds
        // this same list, so rebuilding it in place updates the drawer.
        this.menuItems = new ArrayList<>();
        this.menuAdapter = new NavigationAdapter(this.menuItems);
        this.menuAdapter.setListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        this.navigationList.setLayoutManager(layoutManager);
        this.navigationList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        this.navigationList.setAdapter(this.menuAdapter);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider);
        this.itemDecoration = new DividerDecoration(drawable);
        this.navigationList.addItemDecoration(this.itemDecoration);

        // Setup drawer layout
        this.drawerLayout = findViewById(R.id.drawer_layout);
        // The drawer listener hides the keyboard when a drag starts while the search box has
        // focus. It hides the banner while the drawer is open and brings it back on close only
        // when ads are on.
        this.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    View currentFocus = MainActivity.this.getCurrentFocus();
                    if (currentFocus != null && currentFocus.getId() == R.id.edittext) {
                        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onDrawerSlide(View drawerView, float offset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                MainActivity.this.adsContainer.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (MainActivity.this.showAds) {
                    MainActivity.this.adsContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        // Setup three ViewPager2 instances with adapters
        dictPager = (ViewPager2) findViewById(R.id.view_pager);
        // Each pager gets its adapter before its TabLayoutMediator attaches, because attach fails
        // on a pager without an adapter.
        dictPager.setAdapter(new DictPagerAdapter(this));

        secondPager = (ViewPager2) findViewById(R.id.view_pager2);
        secondPager.setAdapter(new CategoryPagerAdapter(this, true));

        quizPager = (ViewPager2) findViewById(R.id.view_pager3);
        quizPager.setAdapter(new QuizPagerAdapter(this));

        // Setup tab layouts with mediators
        TabLayout tabs = findViewById(R.id.tabs);
        // Tab titles come from static adapter methods through the setter helpers above.
        new TabLayoutMediator(tabs, dictPager, (tab, position) -> setDictTabTitle(tab, position)).attach();
        TabLayout tabLayout2 = findViewById(R.id.tabs2);
        new TabLayoutMediator(tabLayout2, secondPager, (tab, position) -> setSecondTabTitle(tab, position)).attach();
        TabLayout tabLayout3 = findViewById(R.id.tabs3);
        new TabLayoutMediator(tabLayout3, quizPager, (tab, position) -> setQuizTabTitle(tab, position)).attach();

        // Restore last selected pages
        int lastDictPage = Settings.getHotkeyOne();
        // Saved page positions are restored without animation. The callbacks that save positions
        // are registered only in onStart, so this restore does not write the settings back.
        dictPager.setCurrentItem(lastDictPage, false);

        int lastSecondPage = Settings.getHotkeyTwo();
        secondPager.setCurrentItem(lastSecondPage, false);

        int lastQuizPage = Settings.getHotkeyThree();
        quizPager.setCurrentItem(lastQuizPage, false);

        // Setup page change listeners
        this.dictPageListener = new ViewPager2.OnPageChangeCallback() {
            // Saves the dictionary page. For some pages it calls that page's fragment onResume
            // again, only when the App flag checked for that page is set and the fragment field is
            // not null.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The saved value is read back as the starting page on the next onCreate.
                Settings.setHotkeyOne(position);

                switch (position) {
                    case 0: // RADICAL
                        if (App.isNightMode) {
                            if (MainActivity.this.radicalFragment != null)
                                MainActivity.this.radicalFragment.onResume();
                        }
                        break;
                    case 1: // HANZI
                        if (App.isPremium) {
                            if (hanziFragment != null) hanziFragment.onResume();
                        }
                        break;
                    case 2: // PINYIN
                        if (App.isOffline) {
                            if (MainActivity.this.pinyinFragment != null)
                                MainActivity.this.pinyinFragment.onResume();
                        }
                        break;
                    case 3: // COMPOSE
                        if (App.isFirstRun) {
                            if (MainActivity.this.composeFragment != null)
                                MainActivity.this.composeFragment.onResume();
                        }
                        break;
                }
                hideKeyboard();
            }
        };

        // The vocabulary and quiz pagers only save the selected page and hide the keyboard.
        this.secondPageListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Settings.setHotkeyTwo(position);
                hideKeyboard();
            }
        };

        this.quizPageListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Settings.setHotkeyThree(position);
                hideKeyboard();
            }
        };

        // Setup main tab layout
        TabLayout tabLayout = findViewById(R.id.tabs_);
        // The three top tabs choose which of the three tab containers is visible. TabLayout
        // selects the first tab added, and the listener is added afterwards, so adding tabs fires
        // no callback.
        tabLayout.addTab(tabLayout.newTab().setText(this.resources.getString(R.string.characters)));
        tabLayout.addTab(tabLayout.newTab().setText(this.resources.getString(R.string.vocabulary)));
        tabLayout.addTab(tabLayout.newTab().setText(this.resources.getString(R.string.quiz)));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int selectedTab = tab.getPosition();
                // The selected tab is saved and restored in onCreate.
                Settings.setHotkey(selectedTab);

                switch (selectedTab) {
                    case 0:
                        MainActivity.this.tabContainer.setVisibility(View.VISIBLE);
                        MainActivity.this.tabContainer2.setVisibility(View.GONE);
                        MainActivity.this.tabContainer3.setVisibility(View.GONE);
                        break;
                    case 1:
                        MainActivity.this.tabContainer.setVisibility(View.GONE);
                        MainActivity.this.tabContainer2.setVisibility(View.VISIBLE);
                        MainActivity.this.tabContainer3.setVisibility(View.GONE);
                        break;
                    case 2:
                        MainActivity.this.tabContainer.setVisibility(View.GONE);
                        MainActivity.this.tabContainer2.setVisibility(View.GONE);
                        MainActivity.this.tabContainer3.setVisibility(View.VISIBLE);
                        break;
                }
                hideKeyboard();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // Restore last selected tab
        int lastTab = Settings.getHotkey();

        // Manual visibility is needed because select() on the already selected first tab only
        // fires onTabReselected, which does nothing here. For tab 1 or 2, select() fires
        // onTabSelected, which sets the final containers; for example, tab 2 ends with only
        // tabContainer3 visible.
        if (lastTab == 0) {
            this.tabContainer.setVisibility(View.VISIBLE);
            this.tabContainer2.setVisibility(View.GONE);
        } else {
            this.tabContainer.setVisibility(View.GONE);
            this.tabContainer2.setVisibility(View.VISIBLE);
        }
        // getTabAt returns null for a saved value outside 0 to 2, so the setting must stay in that
        // range.
        tabLayout.getTabAt(lastTab).select();

        // Setup action icons
        this.menuButton = findViewById(R.id.menu_action);
        this.leftButton = findViewById(R.id.left_action);
        this.clearButton = findViewById(R.id.clear_btn);
        this.flagButton = findViewById(R.id.flag_btn);
        this.voiceButton = findViewById(R.id.voice_btn);
        this.optionButton = findViewById(R.id.option_btn);

        // Set initial option icon
        int optionIndex = Settings.getBaseLevel();
        // Same icon mapping as cycleOptionIcon. A base level outside 1 to 3 keeps the layout's
        // icon.
        if (optionIndex != 1) {
            if (optionIndex != 2) {
                if (optionIndex == 3) {
                    this.optionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_translate_24));
                }
            } else {
                this.optionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_change_circle_24));
            }
        } else {
            this.optionButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_filter_1_24));
        }

        // Set click listeners
        this.optionButton.setOnClickListener(view -> MainActivity.this.cycleOptionIcon(view));
        // The left button's handler is empty, so it does nothing.
        this.menuButton.setOnClickListener(view -> MainActivity.this.onMenuClick(view));
        this.leftButton.setOnClickListener(view -> onBackButtonClick(view));
        this.clearButton.setOnClickListener(view -> MainActivity.this.onClearClick(view));
        this.flagButton.setOnClickListener(view -> MainActivity.this.onFlagClick(view));
        this.voiceButton.setOnClickListener(view -> MainActivity.this.onVoiceClick(view));

        // Setup search input
        this.searchInput = findViewById(R.id.edittext);
        // The box drives queries three ways: focus changes, text changes through this activity as
        // TextWatcher, and the keyboard search action.
        this.searchInput.setOnFocusChangeListener((view, hasFocus) -> MainActivity.this.onSearchFocusChange(view, hasFocus));
        this.searchInput.addTextChangedListener(this);
        this.searchInput.setOnEditorActionListener((view, actionId, event) -> MainActivity.this.onSearchEditorAction(view, actionId, event));

        // Handle first run
        if (Settings.consumeFirstRunFlag()) {
            // When Settings.consumeFirstRunFlag returns true, the dictionary database is
            // initialized and a tip dialog is shown. The box then gets focus when the dialog is
            // dismissed rather than right away.
            DictionaryRepository.initDictDb();
            Dialog messageDialog = new MessageDialog(this,
                    "TIP",
                    "1.\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e01\u0e14\u0e17\u0e35\u0e48\u0e1b\u0e38\u0e48\u0e21\u0e44\u0e21\u0e42\u0e04\u0e23\u0e42\u0e1e\u0e19\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e04\u0e49\u0e19\u0e2b\u0e32\u0e42\u0e14\u0e22\u0e01\u0e32\u0e23\u0e1e\u0e39\u0e14\u0e44\u0e14\u0e49\n2.\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e01\u0e14\u0e17\u0e35\u0e48\u0e04\u0e33\u0e43\u0e19\u0e15\u0e48\u0e32\u0e07\u0e46 THESAURUS \u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e23\u0e35\u0e22\u0e19\u0e23\u0e39\u0e49\u0e04\u0e27\u0e32\u0e21\u0e2b\u0e21\u0e32\u0e22\u0e2d\u0e22\u0e48\u0e32\u0e07\u0e23\u0e27\u0e14\u0e40\u0e23\u0e47\u0e27\n3.\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e01\u0e14\u0e04\u0e49\u0e32\u0e07\u0e17\u0e35\u0e48\u0e04\u0e33\u0e43\u0e19\u0e25\u0e34\u0e2a\u0e15\u0e4c\u0e02\u0e2d\u0e07\u0e1c\u0e25\u0e01\u0e32\u0e23\u0e04\u0e49\u0e19\u0e2b\u0e32\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e1b\u0e34\u0e14 Translators \u0e44\u0e14\u0e49.\n\nLong press on an item in list to open Translators.\n\nApp \u0e01\u0e33\u0e25\u0e31\u0e07\u0e2d\u0e22\u0e39\u0e48\u0e23\u0e30\u0e2b\u0e27\u0e48\u0e32\u0e07\u0e01\u0e32\u0e23\u0e1e\u0e31\u0e12\u0e19\u0e32 \u0e2b\u0e32\u0e01\u0e21\u0e35\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e14\u0e46 \u0e17\u0e35\u0e21\u0e07\u0e32\u0e19\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22\u0e21\u0e32 \u0e13 \u0e17\u0e35\u0e48\u0e19\u0e35\u0e49\u0e14\u0e49\u0e27\u0e22\u0e04\u0e23\u0e31\u0e1a.",
                    "Start");
            messageDialog.setOnDismissListener(dialogInterface -> focusSearchInput(dialogInterface));
            messageDialog.show();
        } else {
            // On later launches the box is focused immediately, and onSearchFocusChange then
            // decides about the keyboard.
            this.searchInput.requestFocus();
        }

        // Decide whether to preload an interstitial ad; `shouldRandomBool` is true when one should be loaded
        adTriggerCount = day;
        // An interstitial preload is drawn at random only when ads are on, the word count is above
        // 400 and the text-size mode is not 0. The threshold for the App.randomInRange(0, 100)
        // draw rises with the count, from 9 below 750 to 31 at 10000 and above; for example, a
        // count of 1200 needs a draw below 17.
        if (this.showAds && adTriggerCount > 400 && Settings.getTextSizeMode() != 0) {
            if (adTriggerCount < 750) {
                shouldRandomBool = App.randomInRange(0, 100) < 9;
            } else if (adTriggerCount < 1000) {
                shouldRandomBool = App.randomInRange(0, 100) < 13;
            } else if (adTriggerCount < 1500) {
                shouldRandomBool = App.randomInRange(0, 100) < 17;
            } else if (adTriggerCount < 2000) {
                shouldRandomBool = App.randomInRange(0, 100) < 19;
            } else if (adTriggerCount < 3000) {
                shouldRandomBool = App.randomInRange(0, 100) < 22;
            } else if (adTriggerCount < 5000) {
                shouldRandomBool = App.randomInRange(0, 100) < 25;
            } else if (adTriggerCount < 10000) {
                shouldRandomBool = App.randomInRange(0, 100) < 27;
            } else {
                shouldRandomBool = App.randomInRange(0, 100) < 31;
            }

            // A loaded ad is kept in interstitialAd for onBackPressed to show; a failed load
            // leaves it null, so back simply finishes.
            if (shouldRandomBool && (this.interstitialAd == null)) {
                InterstitialAdLoadCallback localAdInfo = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        MainActivity.this.interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        MainActivity.this.interstitialAd = ad;
                    }
                };
                InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), localAdInfo);
            }
        }

        // Both launchers are registered in onCreate, as the Activity Result API requires before
        // the activity starts. Invite results are ignored.
        this.inviteLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onInviteResult(result);
        });

        // Speech results go to onSpeechResult, which fills the box.
        this.speechLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            this.onSpeechResult(result);
        });
    }

    private static void onInviteResult(ActivityResult activityResult) {
    }

    @Override
    public void onDestroy() {
        // Releases the ad controller and nulls it, so a later check cannot reuse a released
        // instance.
        if (this.adManager != null) {
            this.adManager.release();
            this.adManager = null;
        }

        // Closes the first slot's cursor, the one the first list pages from.
        Cursor cursor = this.firstCursor;
        if (cursor != null) {
            cursor.close();
        }


        // Drops each adapter's view reference, so the adapters do not keep the RecyclerViews of a
        // destroyed activity.
        if (this.suggestionAdapter1 != null) {
            this.suggestionAdapter1.currentView = null;
        }
        if (this.suggestionAdapter2 != null) {
            this.suggestionAdapter2.currentView = null;
        }
        if (this.suggestionAdapter3 != null) {
            this.suggestionAdapter3.currentView = null;
        }


        // Unregisters both launchers before super.onDestroy.
        speechLauncher.unregister();
        inviteLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // showAds is recomputed on every resume. It is off when the no_ads or unlock_all
        // preference is set or the network is down, so a purchase made on the upgrade screen hides
        // ads on return.
        this.adsAllowed = App.isNetworkAvailable(this);
        this.showAds = !(this.prefs.getBoolean("no_ads", false)) &&
                !(this.prefs.getBoolean("unlock_all", false)) &&
                this.adsAllowed;
        // Runs once per instance, writing each pager's current position with
        // Settings.setHotkeyTwo.
        if (!this.dictPagerInitialized) {
            this.dictPagerInitialized = true;
            int currentPage = this.dictPager.getCurrentItem();
            Settings.setHotkeyTwo(currentPage);
        }
        if (!this.secondPagerInitialized) {
            this.secondPagerInitialized = true;
            int currentPage2 = this.secondPager.getCurrentItem();
            Settings.setHotkeyTwo(currentPage2);
        }
        this.adsAllowed = App.isNetworkAvailable(this);


        // The bottom margins of the list and option containers are set for the banner height
        // below, then written back at the end, so both branches take effect.
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) this.listContainer.getLayoutParams();
        RelativeLayout.LayoutParams optionParams = (RelativeLayout.LayoutParams) this.optionContainer.getLayoutParams();

        // Theme, hidden-options and text-size preferences are reread on each resume, so changes
        // made in the settings screen apply on return.
        this.colorTheme = this.prefs.getInt(DictionaryRepository.themeKey, 0);
        this.optionsHidden = this.prefs.getBoolean(DictionaryRepository.hideOptionsKey, false);
        this.textSizeMode = this.prefs.getInt(DictionaryRepository.textSizeKey, 1);

        // Theme 1 gives a black background; any other value gives white.
        ColorDrawable colorDrawable = (this.colorTheme == 1) ? new ColorDrawable(Color.BLACK) : new ColorDrawable(Color.WHITE);
        this.contentRoot.setBackground(colorDrawable);

        // The option panel is hidden when the user hid it, or when the suggestion list is covering
        // it.
        if (this.optionsHidden) {
            this.optionContainer.setVisibility(View.GONE);
        } else {
            if (this.listContainer.getVisibility() == View.VISIBLE) {
                this.optionContainer.setVisibility(View.GONE);
            } else {
                this.optionContainer.setVisibility(View.VISIBLE);
            }

            // The vocabulary fragment gets the new text size and theme only when its container is
            // visible and it has been assigned.
            if (this.tabContainer2.getVisibility() == View.VISIBLE && this.displayFragment != null) {
                this.displayFragment.updateDisplayMode(this.textSizeMode, this.colorTheme);
            }
        }

        // A focused box gets the keyboard back with its whole text selected, so typing replaces
        // the previous query.
        if (this.searchInput.isFocused()) {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            EditText edittext = this.searchInput;
            edittext.setSelection(0, edittext.getText().toString().length());
        }

        if (this.showAds) {
            AdSize screenLayout = getScreenLayout();

            // The AdView is created once and kept in BaseActivity's bottomAdView, so later resumes
            // reuse it instead of adding another view.
            if (this.bottomAdView == null) {
                this.bottomAdView = new AdView(this);
                this.bottomAdView.setAdSize(screenLayout);
                this.bottomAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                this.bottomAdView.setLayoutParams(lp);

                adsContainer.addView(this.bottomAdView);
            }
            adsContainer.setVisibility(View.VISIBLE);

            // The ad controller is also created once and asked to show its top ad on each resume.
            if (this.adManager == null) {
                this.adManager = new AdController(this);
            }
            this.adManager.showTopAd();

            // The ad height is in dp, and screenDensity converts it to pixels. For example, a 50
            // dp banner at density 2.0 gives a 102 px container ((50 + 1) × 2) and 100 px bottom
            // margins for the lists.
            int adHeight = screenLayout.getHeight();
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) ((adHeight + 1) * screenDensity));
            frameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            adsContainer.setLayoutParams(frameParams);

            listParams.bottomMargin = (int) (adHeight * screenDensity);
            optionParams.bottomMargin = (int) (adHeight * screenDensity);

            // The remove-ads button sits (height + 33) dp above the bottom, so it clears the
            // banner; at 50 dp and density 2.0 that is 166 px.
            FrameLayout.LayoutParams removeAdsParams = (FrameLayout.LayoutParams) this.removeAdsButton.getLayoutParams();
            removeAdsParams.setMargins(
                    removeAdsParams.leftMargin,
                    removeAdsParams.topMargin,
                    removeAdsParams.rightMargin,
                    (int) ((adHeight + 33) * screenDensity));
            this.removeAdsButton.setLayoutParams(removeAdsParams);
            this.removeAdsButton.setVisibility(View.VISIBLE);
        } else {
            adsContainer.setVisibility(View.GONE);
            listParams.bottomMargin = 0;
            optionParams.bottomMargin = 0;
            this.removeAdsButton.setVisibility(View.GONE);
        }
        // Both containers take their new margins here, with zero when ads are off.
        this.listContainer.setLayoutParams(listParams);
        this.optionContainer.setLayoutParams(optionParams);

        // A purchase notice that came in while the activity was not resumed is shown now:
        // onPurchaseDone set the restore request, and takeRestoreRequested reads it.
        if (BillingManager.takeRestoreRequested()) {
            showPurchaseUpdated();
        }
        // The billing connection is requested on every resume.
        BillingManager.connect();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keeps the flag icon in step with the notify setting, which onFlagClick may have changed.
        if (Settings.isNotifyEnabled()) {
            this.flagButton.setImageDrawable(this.flagOnDrawable);
        } else {
            this.flagButton.setImageDrawable(this.flagOffDrawable);
        }
        // Page callbacks are registered here and removed in onStop, so each is registered at most
        // once at any time.
        this.dictPager.registerOnPageChangeCallback(this.dictPageListener);
        this.secondPager.registerOnPageChangeCallback(this.secondPageListener);
        this.quizPager.registerOnPageChangeCallback(this.quizPageListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.dictPager.unregisterOnPageChangeCallback(this.dictPageListener);
        this.secondPager.unregisterOnPageChangeCallback(this.secondPageListener);
        this.quizPager.unregisterOnPageChangeCallback(this.quizPageListener);
    }

    /**
     * Receives recognized speech from the RecognizerIntent launcher
     */
    private void onSpeechResult(ActivityResult result) {
        // -1 is Activity.RESULT_OK; a cancelled or failed recognition is ignored.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            // The recognizer returns a list of alternative phrases, best first.
            List<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (results != null) {
                String bestMaterialMatch = null;
                String bestPossibleMatch = null;

                // Each alternative is lowercased. The first one that getWordItem finds wins and
                // supplies the entry's word; otherwise the first alternative is used. For example,
                // with "Hello there" then "hello" and only "hello" known, the box gets that
                // entry's word.
                for (String utterance : results) {
                    String lowerCase = utterance.toLowerCase();
                    if (bestPossibleMatch == null) {
                        bestPossibleMatch = lowerCase;
                    }

                    EntryItem entryItem = DictionaryRepository.getWordItem(lowerCase);
                    if (entryItem != null) {
                        bestMaterialMatch = entryItem.word;
                        break;
                    }
                }

                // An empty results list leaves the box unchanged.
                if (bestMaterialMatch != null) {
                    this.searchInput.setText(bestMaterialMatch);
                } else if (bestPossibleMatch == null) {
                    return;
                } else {
                    this.searchInput.setText(bestPossibleMatch);
                }
                // setText has already triggered onTextChanged, so the panel is now shown if any
                // list has items.
                setSuggestionsVisible(true);
            }
        }
    }

    /**
     * Queries the appropriate database for suggestions and configures their display.
     *
     * @param analyzed       query analysis (English/Thai detection and direct-query info)
     * @param limit          maximum number of suggestions to show
     * @param queryLen       length of current query text
     * @param usedTag        the source-tag string for the resulting suggestions
     * @param destination    the list to add suggestions to
     * @param slotIndex      0, 1 or 2: the cursor slot that keeps the result
     * @return number of results found, or 0 if nothing was found
     */
    private int querySuggestionList(QueryInfo analyzed, int limit,
                                    int queryLen, String usedTag,
                                    List<SuggestionItem> destination, int slotIndex) {
        // The index database is picked by isEnglishQuery, so the caller must set that first, as
        // onTextChanged does.
        WordDatabase database = DictionaryRepository.getIndexDb(this.isEnglishQuery);
        Cursor resultCursor;

        // A prefixed input searches words ending with the analyzed query, which also replaces
        // queryText. A prefix with nothing after it empties the list and returns 0 without
        // touching any cursor slot.
        if (analyzed.prefixed) {
            if (analyzed.query != null && analyzed.query.length() != 0) {
                this.queryText = analyzed.query;
                resultCursor = database.searchEndingWith(this.queryText);
            } else {
                destination.clear();
                return 0;
            }
        } else {
            // English uses suggestWords; Thai uses suggestAll on queryText.
            if (this.isEnglishQuery) {
                resultCursor = database.suggestWords(this.queryText, true);
            } else {
                resultCursor = database.suggestAll(this.queryText);
            }
        }

        // resultCount is the cursor's total row count, not the number added. The list gets at most
        // limit rows now, and onLoadMore pages the rest from the stored cursor.
        int resultCount = resultCursor.getCount();
        destination.clear();

        if (resultCount <= 0) {
            // Fallback: try transliteration for English queries
            if (queryLen > 3 && this.isEnglishQuery && !analyzed.prefixed) {
                // The fallback applies only to English, non-prefixed queries longer than 3
                // characters. It tries the transliterated text first, then a compound search,
                // closing each replaced cursor before the next query.
                String transliterated = Transliterator.transliterate(this.queryText);
                resultCursor.close();
                resultCursor = database.suggestWords(transliterated, this.isEnglishQuery);
                resultCount = resultCursor.getCount();
                destination.clear();

                // For example, a 5-letter English word with no index hit but 7 transliterated hits
                // and a limit of 20 adds those 7 rows under the caller's tag.
                if (resultCount > 0) {
                    this.flagButton.setImageDrawable(this.flagOffDrawable);
                    int showCount = (limit >= resultCount) ? resultCount : limit;
                    if (slotIndex == 2) {
                        this.thirdSourceTag = usedTag;
                    } else {
                        this.firstSourceTag = usedTag;
                    }
                    addSuggestionsFromCursor(destination, resultCursor, 0, showCount, usedTag);
                } else {
                    // Deeper fallback: compound word search
                    resultCursor.close();
                    // The deeper fallback, a compound search, runs only when the transliterated
                    // search is also empty.
                    resultCursor = database.searchCompound(this.queryText);
                    resultCount = resultCursor.getCount();
                    destination.clear();

                    if (resultCount > 0) {
                        this.flagButton.setImageDrawable(this.flagOffDrawable);
                        int displayCount = (limit >= resultCount) ? resultCount : limit;
                        if (slotIndex == 2) {
                            this.thirdSourceTag = usedTag;
                        } else {
                            this.firstSourceTag = usedTag;
                        }
                        this.flagButton.setImageDrawable(this.flagOffDrawable);
                        addSuggestionsFromCursor(destination, resultCursor, 0, displayCount, usedTag);
                    }
                }
            }

            // When every search came back empty and the box itself is empty, the clear button is
            // hidden. The empty cursor is still stored in the slot below.
            if (resultCount == 0) {
                CharSequence currentText = this.searchInput.getText();
                if (currentText == null || currentText.length() == 0) {
                    this.clearButton.setVisibility(View.GONE);
                }
            }
        } else {
            // For example, a limit of 20 and 55 hits gives displayCount 20, and onLoadMore
            // continues from position 20 or beyond.
            int displayCount = (limit >= resultCount) ? resultCount : limit;
            this.flagButton.setImageDrawable(this.flagOffDrawable);

            if (slotIndex == 2) {
                this.thirdSourceTag = usedTag;
            } else {
                this.firstSourceTag = usedTag;
            }

            addSuggestionsFromCursor(destination, resultCursor, 0, displayCount, usedTag);

            // Append containing-search results if appropriate
            if (resultCount < 48 && !analyzed.prefixed && queryLen > 2 && !this.isEnglishQuery) {
                // Thai queries longer than 2 characters with fewer than 48 hits also get rows 0 to
                // 16 of a containing search appended. That cursor is closed here, so the slot
                // keeps only the main cursor, and paging continues from it by list position.
                Cursor containingCursor = database.searchContaining(this.queryText);
                if (containingCursor != null && containingCursor.getCount() > 0) {
                    if (slotIndex == 2) {
                        this.thirdSourceTag = usedTag;
                    } else {
                        this.firstSourceTag = usedTag;
                    }
                    addSuggestionsFromCursor(destination, containingCursor, 0, 16, usedTag);
                }
                if (containingCursor != null) {
                    containingCursor.close();
                }
            }
        }

        // Store cursor in the appropriate slot for later use
        switch (slotIndex) {
            // Only slot 1 closes its previous cursor here. For slot 0, onTextChanged closes
            // firstCursor before calling.
            case 0:
                this.firstCursor = resultCursor;
                break;
            case 1:
                if (this.secondCursor != null) this.secondCursor.close();
                this.secondCursor = resultCursor;
                break;
            case 2:
                this.thirdCursor = resultCursor;
                break;
        }

        return resultCount;
    }

    /**
     * Queries the dictionary meanings for suggestions.
     *
     * @param limit       max suggestions
     * @param destination list to add to
     * @param slotIndex   0, 1, or 2
     * @return result count
     */
    private int queryFallbackSuggestions(int limit, List<SuggestionItem> destination, int slotIndex) {
        // Queries shorter than 2 characters return 0 and leave the list and the slot's cursor as
        // they were.
        if (this.queryText.length() < 2) {
            return 0;
        }
        DictionaryDatabase dictDb = DictionaryRepository.getDictDb();

        // Close existing cursor for this slot
        switch (slotIndex) {
            // The slot's old cursor is closed before the new query replaces it.
            case 0:
                if (this.firstCursor != null) this.firstCursor.close();
                break;
            case 1:
                if (this.secondCursor != null) this.secondCursor.close();
                break;
            case 2:
                if (this.thirdCursor != null) this.thirdCursor.close();
                break;
        }

        // Dictionary meaning search. Rows tagged "z2" are stored by numeric index, not by text
        // (see addSuggestionsFromCursor).
        Cursor newCursor = dictDb.searchMeanings(this.queryText);
        int count = newCursor.getCount();
        destination.clear();

        // For example, a limit of 20 and 8 hits gives displayCount 8.
        int displayCount = (limit >= count) ? count : limit;
        if (count > 0) {
            this.flagButton.setImageDrawable(this.flagOffDrawable);
            if (slotIndex == 2) {
                this.thirdSourceTag = "z2";
            } else {
                this.firstSourceTag = "z2";
            }
            addSuggestionsFromCursor(destination, newCursor, 0, displayCount, "z2");
        }

        // The new cursor is stored even when empty, so the slot never keeps the cursor closed
        // above.
        switch (slotIndex) {
            case 0:
                this.firstCursor = newCursor;
                break;
            case 1:
                this.secondCursor = newCursor;
                break;
            case 2:
                this.thirdCursor = newCursor;
                break;
        }
        // Returns the full hit count, which callers add up to decide whether the panel shows.
        return count;
    }

    /**
     * configure receives the query, the list index and the text-size mode; notifyDataSetChanged
     * then redraws from the list the adapter was built on.
     */
    private void fillAdapter(SuggestionAdapter adapter, String query, int tabIndex) {
        adapter.configure(query, tabIndex, this.textSizeMode);
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the keyboard and drops focus from the box, which runs onSearchFocusChange. Any
     * exception from the input manager is swallowed.
     */
    @Override
    public void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
            this.searchInput.clearFocus();
        } catch (Exception e) {
        }
    }

    /**
     * Hides the button at once, then opens UpgradeActivity with "kid" set to "no_ads". onResume
     * shows the button again while ads are still on.
     */
    public void removeAds(View view) {
        hideKeyboard();
        view.setVisibility(View.GONE);
        Intent intent = new Intent(this, UpgradeActivity.class);
        intent.putExtra("kid", "no_ads");
        startActivity(intent);
    }

    /**
     * The view passed in tells which list was tapped.
     */
    @Override
    public void onItemClick(View view, int position) {
        // The view must be one of the three suggestion lists, because any other view leaves list
        // null. Positions past the end of the list are ignored.
        List<SuggestionItem> list = null;
        if (view == this.suggestionList) {
            list = this.firstSuggestions;
        } else if (view == this.suggestionList2) {
            list = this.secondSuggestions;
        } else if (view == this.suggestionList3) {
            list = this.thirdSuggestions;
        }
        if (position < list.size()) {
            SuggestionItem suggestion = list.get(position);
            // A tap opens the word screen for the item's text, then hides the keyboard.
            App.startWordActivity(this, suggestion.text);
            View currentFocus = getCurrentFocus();
            View target = (currentFocus != null) ? currentFocus : findViewById(R.id.layout);
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * A long press opens TranslatorsActivity for the item instead of the word screen.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        List<SuggestionItem> list = null;
        if (view == this.suggestionList) {
            list = this.firstSuggestions;
        } else if (view == this.suggestionList2) {
            list = this.secondSuggestions;
        } else if (view == this.suggestionList3) {
            list = this.thirdSuggestions;
        }
        if (position < list.size()) {
            SuggestionItem suggestion = list.get(position);
            Intent intent = new Intent(this, TranslatorsActivity.class);
            QueryInfo analysis = DictionaryRepository.analyzeQuery(suggestion.text);
            // The language is recomputed from the item's text, "en" for Latin and "th" otherwise,
            // before the item is passed along.
            suggestion.language = analysis.latin ? "en" : "th";
            intent.putExtra("w", suggestion);
            startActivity(intent);
            View currentFocus = getCurrentFocus();
            View target = (currentFocus != null) ? currentFocus : findViewById(R.id.layout);
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Appends str to the current text without querying.
     */
    public void appendSearchText(String str) {
        // The flag makes the onTextChanged fired by setText return early.
        this.suppressTextChange = true;
        Editable editable = this.searchInput.getText();
        String currentText = (editable != null) ? editable.toString() : null;
        if (currentText != null) {
            str = currentText.concat(str);
        }
        // Focus is cleared first, so onSearchFocusChange runs while the old text is still in the
        // box.
        this.searchInput.clearFocus();
        this.searchInput.setText(str);
        // Clearing the loading flag keeps the next real edit from being dropped.
        this.suggestionsLoading = false;
    }

    /**
     * The central query dispatcher. All arguments are ignored and the box is read directly, which
     * is why other methods call it with nulls and zeros.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.suppressTextChange) {
            this.suppressTextChange = false;
            return;
        }
        // The endless-scroll listeners are reset, so paging restarts from the new list's first
        // page.
        if (this.scrollListener1 != null) {
            this.scrollListener1.resetState();
        }
        if (this.scrollListener2 != null) {
            this.scrollListener2.resetState();
        }
        if (this.scrollListener3 != null) {
            this.scrollListener3.resetState();
        }

        // Surrounding spaces are trimmed, so a box holding only spaces takes the empty path below.
        this.queryText = this.searchInput.getText().toString();
        this.queryText = this.queryText.trim();
        int queryLength = this.queryText.length();

        // Empty box: clear all lists, show only the voice button, and hide the panel.
        if (queryLength <= 0) {
            this.firstSuggestions.clear();
            this.secondSuggestions.clear();
            this.thirdSuggestions.clear();

            getSuggestionAdapter(0).notifyDataSetChanged();
            getSuggestionAdapter(1).notifyDataSetChanged();
            getSuggestionAdapter(2).notifyDataSetChanged();

            this.flagButton.setVisibility(View.GONE);
            this.clearButton.setVisibility(View.GONE);
            this.voiceButton.setVisibility(View.VISIBLE);
            this.optionButton.setVisibility(View.GONE);
            setSuggestionsVisible(false);
            this.suggestionsLoading = false;
            return;
        }

        // An edit that arrives while earlier results are still being laid out is dropped.
        // onSearchFocusChange requeries later if the box differs from queryText.
        if (this.suggestionsLoading) {
            return;
        }
        this.suggestionsLoading = true;

        // Limit query length
        if (queryLength > 35) {
            // Caps the query at 35 characters. The setText here fires a nested onTextChanged,
            // which returns at the loading check because the flag is already set. For example, 40
            // typed characters become the first 35 and are queried once.
            this.queryText = this.queryText.substring(0, 35);
            this.searchInput.setText(this.queryText);
        }

        // With text present, the clear and option buttons replace the voice button.
        this.clearButton.setVisibility(View.VISIBLE);
        this.voiceButton.setVisibility(View.GONE);
        this.optionButton.setVisibility(View.VISIBLE);
        this.overlay.setVisibility(View.VISIBLE);

        int filterMode;
        int pageSize;
        // filterMode 1 to 3 comes from the base level, and Settings.textSize serves as the page
        // size for every list.
        filterMode = Settings.getBaseLevel();
        pageSize = Settings.textSize;
        // Tags are reset so none survives from an earlier query; each path below sets the tag of
        // the list it fills.
        this.firstSourceTag = "";
        this.thirdSourceTag = "";

        int suggestionCount;

        // The first character picks the path: a CJK ideograph goes to the Chinese searches further
        // down, anything else is analyzed as Latin or Thai.
        if (!Language.isCjkIdeograph(this.queryText.charAt(0))) {
            QueryInfo analysis = DictionaryRepository.analyzeQuery(this.queryText);
            this.isEnglishQuery = analysis.latin;

            // Closing firstCursor here covers querySuggestionList storing slot 0 without closing
            // the old cursor.
            if (this.firstCursor != null) {
                this.firstCursor.close();
            }

            boolean autoSearched;
            String languageTag;
            if (this.isEnglishQuery) {
                this.flagButton.setVisibility(View.VISIBLE);
                // The flag button appears only for Latin input, and its setting decides whether
                // pinyin is tried first.
                autoSearched = Settings.isNotifyEnabled();
                languageTag = "en";
            } else {
                autoSearched = false;
                this.flagButton.setVisibility(View.GONE);
                languageTag = "th";
            }

            if (languageTag.equals("th")) {
                // Thai input in mode 1 fills the first list from the index, and the panel shows
                // only when it found something.
                if (filterMode == 1) {
                    suggestionCount = querySuggestionList(analysis, pageSize, queryLength, languageTag, this.firstSuggestions, 0);
                    setSuggestionsVisible(suggestionCount != 0);
                } else if (filterMode == 2) {
                    if (this.firstCursor != null) {
                        this.firstCursor.close();
                    }
                    this.firstSuggestions.clear();

                    // Mode 2 searches Chinese entries by Thai text once there are at least 2
                    // characters. A single character leaves the first list empty and the panel as
                    // it was.
                    if (this.queryText.length() > 1) {
                        DictionaryDatabase dictDb = DictionaryRepository.getDictDb();
                        this.firstCursor = dictDb.searchChineseByThai(this.queryText);
                        suggestionCount = this.firstCursor.getCount();
                        int maxResults = (pageSize >= suggestionCount) ? suggestionCount : pageSize;

                        if (suggestionCount == 0) {
                            setSuggestionsVisible(false);
                        } else {
                            this.firstSourceTag = "t2";
                            addSuggestionsFromCursor(this.firstSuggestions, this.firstCursor, 0, maxResults, "t2");
                            setSuggestionsVisible(true);
                        }
                    }
                } else if (filterMode == 3) {
                    // Mode 3 puts the index results in the second list and the Chinese-by-Thai
                    // results in the third, and shows the panel when their total is above 0.
                    int firstResults = querySuggestionList(analysis, pageSize, queryLength, languageTag, this.secondSuggestions, 1);

                    DictionaryDatabase dictDb = DictionaryRepository.getDictDb();
                    if (this.thirdCursor != null) {
                        this.thirdCursor.close();
                    }
                    this.thirdCursor = dictDb.searchChineseByThai(this.queryText);
                    suggestionCount = this.thirdCursor.getCount();
                    this.thirdSuggestions.clear();

                    int maxResults = (pageSize >= suggestionCount) ? suggestionCount : pageSize;
                    if (suggestionCount > 0) {
                        this.thirdSourceTag = "t2";
                        addSuggestionsFromCursor(this.thirdSuggestions, this.thirdCursor, 0, maxResults, "t2");
                    }

                    int totalResults = firstResults + suggestionCount;
                    setSuggestionsVisible(totalResults > 0);
                }
            } else {
                if (autoSearched) {
                    // With the flag on, Latin input is tried as pinyin first. toSearchRegex gives
                    // a pattern, or null when there is none.
                    String pinyinRegex = PinyinFormatter.toSearchRegex(this.queryText);
                    if (pinyinRegex != null) {
                        DictionaryDatabase dictDb = DictionaryRepository.getDictDb();
                        if (this.firstCursor != null) {
                            this.firstCursor.close();
                        }
                        this.firstCursor = dictDb.searchByPinyin(pinyinRegex, this.queryText);
                        suggestionCount = this.firstCursor.getCount();
                        this.firstSuggestions.clear();

                        // The page size is clamped for the pinyin results only
                        int pinyinMax = (pageSize >= suggestionCount) ? suggestionCount : pageSize;

                        // Pinyin hits go to the first list with the tag "zp", the flag icon turns
                        // on and the overlay hides.
                        if (suggestionCount > 0) {
                            this.firstSourceTag = "zp";
                            addSuggestionsFromCursor(this.firstSuggestions, this.firstCursor, 0, pinyinMax, "zp");
                            setSuggestionsVisible(true);
                            this.flagButton.setImageDrawable(this.flagOnDrawable);
                            this.overlay.setVisibility(View.GONE);
                        } else if (filterMode == 1) {
                            // With no pinyin hits, the mode's normal searches run instead.
                            suggestionCount = querySuggestionList(analysis, pageSize, queryLength, languageTag, this.firstSuggestions, 0);
                        } else if (filterMode == 2) {
                            suggestionCount = queryFallbackSuggestions(pageSize, this.firstSuggestions, 0);
                        } else if (filterMode == 3) {
                            int firstResults = querySuggestionList(analysis, pageSize, queryLength, languageTag, this.secondSuggestions, 1);
                            int secondResults = queryFallbackSuggestions(pageSize, this.thirdSuggestions, 2);
                            suggestionCount = firstResults + secondResults;
                        }
                    } else if (filterMode == 1) {
                        // No pinyin pattern: run the mode's normal search; mode 3 counts both
                        // lists.
                        suggestionCount = querySuggestionList(analysis, pageSize, queryLength, languageTag, this.firstSuggestions, 0);
                    } else if (filterMode == 2) {
                        suggestionCount = queryFallbackSuggestions(pageSize, this.firstSuggestions, 0);
                    } else if (filterMode == 3) {
                        int firstResults = querySuggestionList(analysis, pageSize, queryLength, languageTag, this.secondSuggestions, 1);
                        int secondResults = queryFallbackSuggestions(pageSize, this.thirdSuggestions, 2);
                        suggestionCount = firstResults + secondResults;
                    } else {
                        suggestionCount = 0;
                    }
                    setSuggestionsVisible(suggestionCount != 0);
                } else {
                    // Flag off: normal searches first, and pinyin only as a last resort when
                    // nothing at all was found.
                    if (filterMode == 1) {
                        suggestionCount = querySuggestionList(analysis, pageSize, queryLength, languageTag, this.firstSuggestions, 0);
                    } else if (filterMode == 2) {
                        suggestionCount = queryFallbackSuggestions(pageSize, this.firstSuggestions, 0);
                    } else if (filterMode == 3) {
                        int firstResults = querySuggestionList(analysis, pageSize, queryLength, languageTag, this.secondSuggestions, 1);
                        int secondResults = queryFallbackSuggestions(pageSize, this.thirdSuggestions, 2);
                        suggestionCount = firstResults + secondResults;
                    } else {
                        suggestionCount = 0;
                    }

                    // No results found - try pinyin as last resort
                    if (suggestionCount == 0) {
                        // The pinyin results replace the first list and its cursor, and turn the
                        // flag icon on to show the source.
                        String pinyinRegex = PinyinFormatter.toSearchRegex(this.queryText);
                        if (pinyinRegex != null) {
                            DictionaryDatabase dictDb = DictionaryRepository.getDictDb();
                            if (this.firstCursor != null) {
                                this.firstCursor.close();
                            }
                            this.firstCursor = dictDb.searchByPinyin(pinyinRegex, this.queryText);
                            suggestionCount = this.firstCursor.getCount();
                            this.firstSuggestions.clear();

                            int maxResults = (pageSize >= suggestionCount) ? suggestionCount : pageSize;
                            if (suggestionCount > 0) {
                                this.firstSourceTag = "zp";
                                addSuggestionsFromCursor(this.firstSuggestions, this.firstCursor, 0, maxResults, "zp");
                                this.overlay.setVisibility(View.GONE);
                                this.flagButton.setImageDrawable(this.flagOnDrawable);
                            }
                        }
                    }

                    // Nothing found: empty the first list, hide the clear button only when the box
                    // itself is empty, and hide the panel.
                    if (suggestionCount == 0) {
                        this.firstSuggestions.clear();
                        CharSequence currentText = this.searchInput.getText();
                        if (currentText == null || currentText.length() == 0) {
                            this.clearButton.setVisibility(View.GONE);
                        }
                        setSuggestionsVisible(false);
                    } else {
                        setSuggestionsVisible(true);
                    }
                }
            }

        } else {
            // CJK input. The flag button does not apply, and isEnglishQuery stays false.
            this.isEnglishQuery = false;
            this.flagButton.setVisibility(View.GONE);

            if (filterMode == 1) {
                DictionaryDatabase dictDb = DictionaryRepository.getDictDb();
                if (this.firstCursor != null) {
                    this.firstCursor.close();
                }
                this.isEnglishQuery = false;
                // Mode 1 looks up entries by the characters; they are tagged "zh" and stored by
                // numeric index.
                this.firstCursor = dictDb.searchEntryIds(this.queryText);
                suggestionCount = this.firstCursor.getCount();
                this.firstSuggestions.clear();

                int maxResults = (pageSize >= suggestionCount) ? suggestionCount : pageSize;
                if (suggestionCount > 0) {
                    this.firstSourceTag = "zh";
                    addSuggestionsFromCursor(this.firstSuggestions, this.firstCursor, 0, maxResults, "zh");
                    setSuggestionsVisible(true);
                }
            } else if (filterMode == 2) {
                DictionaryDatabase dictDb = DictionaryRepository.getDictDb();
                if (this.firstCursor != null) {
                    this.firstCursor.close();
                }
                // Mode 2 finds Thai words for the Chinese; they are tagged "z3" and stored as
                // text.
                this.firstCursor = dictDb.searchThaiByChinese(this.queryText);
                suggestionCount = this.firstCursor.getCount();
                this.firstSuggestions.clear();

                int maxResults = (pageSize >= suggestionCount) ? suggestionCount : pageSize;
                if (suggestionCount > 0) {
                    this.firstSourceTag = "z3";
                    addSuggestionsFromCursor(this.firstSuggestions, this.firstCursor, 0, maxResults, "z3");
                    setSuggestionsVisible(true);
                }
            } else if (filterMode == 3) {
                // Mode 3 shows both results side by side, entries in the second list and Thai
                // words in the third.
                DictionaryDatabase dictDb = DictionaryRepository.getDictDb();
                if (this.secondCursor != null) {
                    this.secondCursor.close();
                }
                this.secondCursor = dictDb.searchEntryIds(this.queryText);
                suggestionCount = this.secondCursor.getCount();
                this.secondSuggestions.clear();

                // The page size is clamped for the second list only
                int secondMax = (pageSize >= suggestionCount) ? suggestionCount : pageSize;
                if (suggestionCount > 0) {
                    // The second list's paging in onLoadMore reads firstSourceTag, so the second
                    // list's tag is stored there.
                    this.firstSourceTag = "zh";
                    addSuggestionsFromCursor(this.secondSuggestions, this.secondCursor, 0, secondMax, "zh");
                    setSuggestionsVisible(true);
                }

                // The third slot's old cursor is closed before it is replaced.
                if (this.thirdCursor != null) {
                    this.thirdCursor.close();
                }
                this.thirdCursor = dictDb.searchThaiByChinese(this.queryText);
                suggestionCount = this.thirdCursor.getCount();
                this.thirdSuggestions.clear();

                int maxResults = (pageSize >= suggestionCount) ? suggestionCount : pageSize;
                if (suggestionCount > 0) {
                    this.thirdSourceTag = "z3";
                    addSuggestionsFromCursor(this.thirdSuggestions, this.thirdCursor, 0, maxResults, "z3");
                    setSuggestionsVisible(true);
                }
            }

        }


        // Fill suggestion adapters for display
        if (filterMode == 1 || filterMode == 2) {
            // Modes 1 and 2 show the single list and hide the paired container.
            SuggestionAdapter adapter = getSuggestionAdapter(0);
            fillAdapter(adapter, this.queryText, 0);
            this.duoContainer.setVisibility(View.GONE);
            this.suggestionList.setVisibility(View.VISIBLE);
        } else if (filterMode == 3) {
            // Pinyin results are shown in the single list
            if (this.firstSourceTag.equals("zp")) {
                // In mode 3 the pinyin path filled the first list, so the single list is shown
                // even in paired mode.
                SuggestionAdapter adapter = getSuggestionAdapter(0);
                fillAdapter(adapter, this.queryText, 0);
                this.duoContainer.setVisibility(View.GONE);
                this.suggestionList.setVisibility(View.VISIBLE);
            } else {
                // Otherwise both paired lists are refreshed with their own index, and the single
                // list is hidden.
                SuggestionAdapter firstAdapter = getSuggestionAdapter(1);
                fillAdapter(firstAdapter, this.queryText, 1);

                SuggestionAdapter secondAdapter = getSuggestionAdapter(2);
                fillAdapter(secondAdapter, this.queryText, 2);

                this.duoContainer.setVisibility(View.VISIBLE);
                this.suggestionList.setVisibility(View.GONE);
            }
        }
        // If the panel stayed hidden, no layout pass will clear suggestionsLoading, so it is
        // cleared here; otherwise onLayoutCompleted clears it.
        if (this.listContainer.getVisibility() != View.VISIBLE) {
            this.suggestionsLoading = false;
        }
    }

    /**
     * Builds each list's adapter, layout manager and scroll listener on first use, and returns the
     * cached adapter after that. Indexes other than 0 to 2 return null.
     */
    public SuggestionAdapter getSuggestionAdapter(int tabIndex) {
        SuggestionAdapter result = null;

        if (tabIndex == 0) {
            if (this.suggestionAdapter1 == null) {
                this.suggestionAdapter1 = new SuggestionAdapter(this.firstSuggestions, this);
                this.suggestionAdapter1.setClickListener(this);

                // onLayoutCompleted signals that the new results are on screen, which ends the
                // loading window so new edits are queried again.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false) {
                    @Override
                    public void onLayoutCompleted(RecyclerView.State state) {
                        super.onLayoutCompleted(state);
                        MainActivity.this.suggestionsLoading = false;
                    }
                };
                this.suggestionList.setLayoutManager(layoutManager);
                this.suggestionList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                this.suggestionList.setAdapter(this.suggestionAdapter1);
                this.suggestionList.addItemDecoration(this.itemDecoration);
                this.suggestionAdapter1.currentView = this.suggestionList;

                // This listener records scroll state for the deferred clear, hides the keyboard on
                // scrolling, and loads the next page from firstCursor.
                this.scrollListener1 = new EndlessScrollListener(layoutManager) {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        MainActivity.this.firstScrollState = newState;
                        // Clears only when this list and both others are idle and onClearClick
                        // asked for it.
                        if (newState == 0 && MainActivity.this.secondScrollState == 0 && MainActivity.this.thirdScrollState == 0 && MainActivity.this.clearTextPending) {
                            MainActivity.this.clearTextPending = false;
                            MainActivity.this.searchInput.setText(null);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // A downward scroll of more than 20 px hides the keyboard, so the list can
                        // use the space.
                        if (dy > 20) {
                            View currentFocus = MainActivity.this.getCurrentFocus();
                            if (currentFocus != null) {
                                InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            }
                        }
                    }

                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView rv) {
                        // totalItemsCount is the number of items already shown, which is also the
                        // next cursor position.
                        int pageSize = Settings.textSize;
                        int totalCount = MainActivity.this.firstCursor.getCount();
                        if (totalItemsCount < totalCount) {
                            // For example, with a page size of 20, 21 items shown and a 50-row
                            // cursor, endIndex is 41 and reading starts at row 21. When all 50
                            // rows are shown, nothing more is loaded.
                            int end = pageSize + totalItemsCount;
                            int endIndex = (end >= totalCount) ? totalCount : end;
                            int addedCount = MainActivity.this.addSuggestionsFromCursor(MainActivity.this.firstSuggestions, MainActivity.this.firstCursor, totalItemsCount, endIndex, MainActivity.this.firstSourceTag);
                            if (addedCount > 0) {
                                // The insert notice is posted to the main thread's queue because
                                // RecyclerView rejects adapter updates made inside a scroll
                                // callback. The range start comes from the list size after the
                                // add.
                                new Handler().post(new Runnable() {
                                    public void run() {
                                        MainActivity.this.suggestionAdapter1.notifyItemRangeInserted(MainActivity.this.firstSuggestions.size() - addedCount, addedCount);
                                    }
                                });
                            }
                        }
                    }
                };
                this.suggestionList.addOnScrollListener(this.scrollListener1);
            }
            result = this.suggestionAdapter1;
        } else if (tabIndex == 1) {
            // Same wiring as list 0, for the second list and secondCursor.
            if (this.suggestionAdapter2 == null) {
                this.suggestionAdapter2 = new SuggestionAdapter(this.secondSuggestions, this);
                this.suggestionAdapter2.setClickListener(this);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false) {
                    @Override
                    public void onLayoutCompleted(RecyclerView.State state) {
                        super.onLayoutCompleted(state);
                        MainActivity.this.suggestionsLoading = false;
                    }
                };
                this.suggestionList2.setLayoutManager(layoutManager);
                this.suggestionList2.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                this.suggestionList2.setAdapter(this.suggestionAdapter2);
                this.suggestionList2.addItemDecoration(this.itemDecoration);
                this.suggestionAdapter2.currentView = this.suggestionList2;

                this.scrollListener2 = new EndlessScrollListener(layoutManager) {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        MainActivity.this.secondScrollState = newState;
                        if (MainActivity.this.firstScrollState == 0 && newState == 0 && MainActivity.this.thirdScrollState == 0 && MainActivity.this.clearTextPending) {
                            MainActivity.this.clearTextPending = false;
                            MainActivity.this.searchInput.setText(null);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (dy > 20) {
                            View currentFocus = MainActivity.this.getCurrentFocus();
                            if (currentFocus != null) {
                                InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            }
                        }
                    }

                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView rv) {
                        int pageSize = Settings.textSize;
                        int totalCount = MainActivity.this.secondCursor.getCount();
                        if (totalItemsCount < totalCount) {
                            int end = pageSize + totalItemsCount;
                            int endIndex = (end >= totalCount) ? totalCount : end;
                            // The second list pages with firstSourceTag, the tag written for it in
                            // mode 3.
                            int addedCount = MainActivity.this.addSuggestionsFromCursor(MainActivity.this.secondSuggestions, MainActivity.this.secondCursor, totalItemsCount, endIndex, MainActivity.this.firstSourceTag);
                            if (addedCount > 0) {
                                new Handler().post(new Runnable() {
                                    public void run() {
                                        MainActivity.this.suggestionAdapter2.notifyItemRangeInserted(MainActivity.this.secondSuggestions.size() - addedCount, addedCount);
                                    }
                                });
                            }
                        }
                    }
                };
                this.suggestionList2.addOnScrollListener(this.scrollListener2);
            }
            result = this.suggestionAdapter2;
        } else if (tabIndex == 2) {
            // Same wiring for the third list, paging from thirdCursor with thirdSourceTag.
            if (this.suggestionAdapter3 == null) {
                this.suggestionAdapter3 = new SuggestionAdapter(this.thirdSuggestions, this);
                this.suggestionAdapter3.setClickListener(this);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false) {
                    @Override
                    public void onLayoutCompleted(RecyclerView.State state) {
                        super.onLayoutCompleted(state);
                        MainActivity.this.suggestionsLoading = false;
                    }
                };
                this.suggestionList3.setLayoutManager(layoutManager);
                this.suggestionList3.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                this.suggestionList3.setAdapter(this.suggestionAdapter3);
                this.suggestionList3.addItemDecoration(this.itemDecoration);
                this.suggestionAdapter3.currentView = this.suggestionList3;

                this.scrollListener3 = new EndlessScrollListener(layoutManager) {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        MainActivity.this.thirdScrollState = newState;
                        if (MainActivity.this.firstScrollState == 0 && MainActivity.this.secondScrollState == 0 && newState == 0 && MainActivity.this.clearTextPending) {
                            MainActivity.this.clearTextPending = false;
                            MainActivity.this.searchInput.setText(null);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        if (dy > 20) {
                            View currentFocus = MainActivity.this.getCurrentFocus();
                            if (currentFocus != null) {
                                InputMethodManager imm = (InputMethodManager) MainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            }
                        }
                    }

                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView rv) {
                        int pageSize = Settings.textSize;
                        int totalCount = MainActivity.this.thirdCursor.getCount();
                        if (totalItemsCount < totalCount) {
                            int end = pageSize + totalItemsCount;
                            int endIndex = (end >= totalCount) ? totalCount : end;
                            int addedCount = MainActivity.this.addSuggestionsFromCursor(MainActivity.this.thirdSuggestions, MainActivity.this.thirdCursor, totalItemsCount, endIndex, MainActivity.this.thirdSourceTag);
                            if (addedCount > 0) {
                                new Handler().post(new Runnable() {
                                    public void run() {
                                        MainActivity.this.suggestionAdapter3.notifyItemRangeInserted(MainActivity.this.thirdSuggestions.size() - addedCount, addedCount);
                                    }
                                });
                            }
                        }
                    }
                };
                this.suggestionList3.addOnScrollListener(this.scrollListener3);
            }
            result = this.suggestionAdapter3;
        }

        return result;
    }

    /**
     * Runs when the share dialog closes. The dialog is the GameState created in onItemClick2, and
     * its kind field holds the choice.
     */
    private void handleShareChoice(DialogInterface dialog) {
        GameState choice = (GameState) dialog;
        if (choice != null) {
            int labelRes;
            String packageName;
            Intent shareIntent;
            String shareUrl;
            // Kind 1 opens a plain-text share chooser with the app label as subject and the store
            // listing in the text. Kind 2 launches an app invite through inviteLauncher. Any other
            // kind does nothing.
            switch (choice.kind) {
                case 1:
                    labelRes = this.getApplicationInfo().labelRes;
                    packageName = getPackageName();
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(labelRes));
                    shareUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Thai Dict Chinese " + shareUrl);
                    this.startActivity(Intent.createChooser(shareIntent, "Share Thai Dict Chinese"));
                    break;
                case 2:
                    shareIntent = new AppInviteInvitation.IntentBuilder("Invite")
                            .setMessage("Get Thai Dict app for Free!")
                            .setDeepLink(Uri.parse("https://invite.example/download"))
                            .setCallToActionText("Free Download!")
                            .build();
                    this.inviteLauncher.launch(shareIntent);
                    break;
            }
        }
    }

    /**
     * Adds suggestion items from a cursor to the given list.
     */
    public int addSuggestionsFromCursor(List<SuggestionItem> destination, Cursor cursor, int startIndex, int endIndex, String sourceTag) {
        // Reads rows from startIndex into new items appended to destination, and returns how many
        // were added. startIndex must be a valid row; callers check the count first.
        cursor.moveToPosition(startIndex);
        int count = endIndex - startIndex;
        // The tags "zp", "zh" and "z2" store column 0 as an int index; every other tag stores it
        // as text.
        boolean usesWord = !sourceTag.equals("zp") && !sourceTag.equals("zh") && !sourceTag.equals("z2");

        int added = 0;
        // The loop bound is inclusive, so up to endIndex - startIndex + 1 rows are read, stopping
        // early when the cursor has no next row. For example, start 0 and end 20 on a 50-row
        // cursor add 21 items; on a 5-row cursor they add 5.
        for (int i = 0; i <= count; i++) {
            SuggestionItem item = new SuggestionItem();
            if (usesWord) {
                item.text = cursor.getString(0);
            } else {
                item.index = cursor.getInt(0);
            }
            item.tag = sourceTag;
            destination.add(item);
            added++;

            if (!cursor.moveToNext()) {
                return added;
            }
        }
        return added;
    }

    /**
     * Appends the drawer entries in display order, with count carrying each icon's drawable id.
     * The numbers passed first match the cases in onItemClick2, which switches on position.
     */
    private void buildMenuItems() {
        LabeledValue settings = new LabeledValue(1, this.resources.getString(R.string.setting_title));
        settings.count = R.drawable.ic_action_settings_sm;
        this.menuItems.add(settings);

        LabeledValue content = new LabeledValue(16, this.resources.getString(R.string.content));
        content.count = R.drawable.ic_action_contents;
        this.menuItems.add(content);

        LabeledValue review = new LabeledValue(8, this.resources.getString(R.string.review));
        review.count = R.drawable.ic_action_reviews;
        this.menuItems.add(review);

        LabeledValue bookmarks = new LabeledValue(6, this.resources.getString(R.string.bookmarks));
        bookmarks.count = R.drawable.ic_action_bookmarks;
        this.menuItems.add(bookmarks);

        LabeledValue history = new LabeledValue(9, this.resources.getString(R.string.history));
        history.count = R.drawable.ic_action_history;
        this.menuItems.add(history);

        // These seven entries are added only when the network was available, giving 13 items
        // online and 6 offline, the sizes onMenuClick checks.
        if (this.adsAllowed) {
            LabeledValue leanr = new LabeledValue(11, this.resources.getString(R.string.learn));
            leanr.count = R.drawable.ic_mortarboard_black_24dp;
            this.menuItems.add(leanr);

            LabeledValue lyrics = new LabeledValue(14, this.resources.getString(R.string.lyrics));
            lyrics.count = R.drawable.ic_lyrics_24px;
            this.menuItems.add(lyrics);

            LabeledValue share = new LabeledValue(5, this.resources.getString(R.string.share));
            share.count = R.drawable.ic_menu_share;
            this.menuItems.add(share);

            LabeledValue rate = new LabeledValue(4, this.resources.getString(R.string.rate));
            rate.count = R.drawable.ic_action_ratings;
            this.menuItems.add(rate);

            LabeledValue trans = new LabeledValue(12, this.resources.getString(R.string.trans));
            trans.count = R.drawable.ic_translate_black_24dp;
            this.menuItems.add(trans);

            LabeledValue wordgame = new LabeledValue(13, this.resources.getString(R.string.wordgame));
            wordgame.count = R.drawable.ic_games;
            this.menuItems.add(wordgame);

            LabeledValue upgrade = new LabeledValue(3, this.resources.getString(R.string.upgrade));
            upgrade.count = R.drawable.ic_star_black_24dp;
            this.menuItems.add(upgrade);
        }

        LabeledValue info = new LabeledValue(2, this.resources.getString(R.string.info));
        info.count = R.drawable.ic_action_about;
        this.menuItems.add(info);

        // The adapter shares menuItems, so one notify redraws the new entries.
        this.menuAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches a drawer tap by the item's position code, then closes the drawer whatever the
     * code was.
     */
    @Override
    public void onItemClick2(View v, int position) {
        LabeledValue clickedItem = this.menuItems.get(position);

        switch (clickedItem.position) {
            case 1:
                // Opening settings first clears the record flag.
                Settings.setRecordEnabled(false);
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case 16:
                startActivity(new Intent(this, ContentsActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, UpgradeActivity.class));
                break;
            case 8:
                startActivity(new Intent(this, ReviewActivity.class));
                break;
            // Rate tries the store app first, then the web listing when no app handles the market
            // scheme.
            case 4: {
                String pkgName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
                    break;
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
                    break;
                }
            }
            // Share hides the keyboard and opens the choice dialog; handleShareChoice acts when it
            // closes.
            case 5: {
                View focused = getCurrentFocus();
                View target = (focused != null) ? focused : findViewById(R.id.layout);
                final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
                Dialog shareResultDialog = new GameState(this);
                shareResultDialog.setOnDismissListener(dialogInterface -> MainActivity.this.handleShareChoice(dialogInterface));
                shareResultDialog.show();
                break;
            }
            case 6:
                startActivity(new Intent(this, BookmarksActivity.class));
                break;
            case 9:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case 11:
                Intent drillIntent = new Intent(this, WebsActivity.class);
                drillIntent.putExtra("qx", "-");
                drillIntent.putExtra("tx", "learn");
                startActivity(drillIntent);
                break;
            // Sends the first clipboard item, or an empty string, to the Translate app by explicit
            // component, with English-to-Thai extras.
            case 12: {
                Intent translateIntent = new Intent();
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = clipboard.getPrimaryClip();
                    String clipboardText = "";
                    if (clip != null && clip.getItemCount() > 0) {
                        CharSequence itemText = clip.getItemAt(0).getText();
                        if (itemText != null) {
                            clipboardText = itemText.toString();
                        }
                    }
                    translateIntent.setAction(Intent.ACTION_SEND);
                    translateIntent.putExtra(Intent.EXTRA_TEXT, clipboardText);
                    translateIntent.putExtra("key_text_input", clipboardText);
                    translateIntent.putExtra("key_text_output", "");
                    translateIntent.putExtra("key_language_from", "en");
                    translateIntent.putExtra("key_language_to", "th");
                    translateIntent.putExtra("key_suggest_translation", "");
                    translateIntent.putExtra("key_from_floating_window", false);
                    translateIntent.setComponent(new ComponentName("com.google.android.apps.translate", "com.google.android.apps.translate.TranslateActivity"));
                    startActivity(translateIntent);
                } catch (ActivityNotFoundException e) {
                    // Without that app, TranslatorsActivity opens with the same text and "en",
                    // both read back from the intent extras.
                    startActivity(new Intent(this, TranslatorsActivity.class).putExtra("w", new SuggestionItem(
                            translateIntent.getStringExtra("key_text_input"), translateIntent.getStringExtra("key_language_from"))));
                }
                break;
            }
            case 13:
                Intent xref2Intent = new Intent(this, WebActivity.class);
                xref2Intent.putExtra("qx", "-");
                xref2Intent.putExtra("tx", "dg");
                startActivity(xref2Intent);
                break;
            case 14:
                Intent lyricsIntent = new Intent(this, WebsActivity.class);
                lyricsIntent.putExtra("qx", "-");
                lyricsIntent.putExtra("tx", "lyrics");
                startActivity(lyricsIntent);
                break;
        }
        drawerLayout.closeDrawers();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Billing result callback. A null code is ignored.
     */
    @Override
    public void onPurchaseDone(Integer responseCode) {
        if (responseCode == null) {
            return;
        }
        // Code 0, OK in Play Billing, shows the notice now when the activity is resumed. Otherwise
        // it sets the restore request that onResume checks later.
        if (responseCode.intValue() == 0) {
            try {
                if (getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                    showPurchaseUpdated();
                } else {
                    BillingManager.setRestoreRequested();
                }
            } catch (Exception e) {
                BillingManager.setRestoreRequested();
            }
        } else {
            // Other codes are only logged, with their message.
            BillingManager.appendLog("PurchaseUpdatedCallback(Main) - ".concat(BillingManager.getResponseMessage(responseCode)));
        }
    }

    /**
     * Four pages for the characters tab: radicals, hanzi list, pinyin and compose. getDictTitle
     * must list them in the same order.
     */
    public static class DictPagerAdapter extends FragmentStateAdapter {
        public DictPagerAdapter(androidx.fragment.app.FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return 4;
        }

        public static CharSequence getDictTitle(int position) {
            String title;
            switch (position) {
                case 0: title = "RADICAL"; break;
                case 1: title = "HANZI"; break;
                case 2: title = "PINYIN"; break;
                case 3: title = "COMPOSE"; break;
                case 4: title = "VOCABULARY"; break;
                default: title = "-"; break;
            }
            return title;
        }

        @Override
        public Fragment createFragment(int position) {
            // Each call makes a new fragment. The activity's fragment fields are not assigned
            // here.
            Fragment f;
            switch (position) {
                case 1:
                    f = HanziListFragment.newInstance();
                    break;
                case 2:
                    f = PinyinFragment.newInstance();
                    break;
                case 3:
                    f = WordListFragment2.newInstance();
                    break;
                default:
                    // RadicalsFragment for page 0 or unknown positions
                    f = RadicalsFragment.newInstance();
                    break;
            }
            return f;
        }
    }

    /**
     * Three quiz pages, titled by getQuizTitle in the same order; each fragment gets its own
     * position through newInstance.
     */
    public static class QuizPagerAdapter extends FragmentStateAdapter {
        public QuizPagerAdapter(androidx.fragment.app.FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        public static CharSequence getQuizTitle(int position) {
            String title;
            switch (position) {
                case 0: title = "Word Quizzes"; break;
                case 1: title = "Meaning Quizzes"; break;
                case 2: title = "Sentence Quizzes"; break;
                default: title = "-"; break;
            }
            return title;
        }

        @Override
        public Fragment createFragment(int position) {
            // Positions 1 and 2 map to their own quiz types, and every other position gets the
            // word quiz.
            Fragment f;
            switch (position) {
                case 1:
                    f = QuizFragment2.newInstance(position);
                    break;
                case 2:
                    f = QuizFragment3.newInstance(position);
                    break;
                default:
                    // QuizFragment for page 0 or unknown positions
                    f = QuizFragment.newInstance(position);
                    break;
            }
            return f;
        }
    }
}
