/*
 * Robolectric tests that start MainActivity as the app starts it, on freshly reset sample
 * databases. They drive the search box, option and flag buttons, drawer, tab groups and character
 * pages, then check visible views, settings and the Intents the shadow activity recorded. open()
 * builds a new activity and idles the main looper. Most input goes through type(), which sets the
 * box text and idles again, so results are read only after posted work has run. The character
 * pages fill their lists on worker threads, so their tests poll with waitFor before touching rows.
 */
package info.thana.thaidictchinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.billing.Settings;
import app.data.DictionaryRepository;
import app.data.HanziDatabase;
import app.dialog.GameState;
import app.dialog.MessageDialog;
import app.fragment.HskFragment;
import app.fragment.VocabFragment;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.TestScreens;
import info.thana.thaidictchinese.SuggestionItem;

/** The main screen's jobs, through MainActivity as the app starts it, on the sample databases. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activity built by the latest open(). box, list, next and the other instance helpers read
     * this field, so each test calls open() before using them.
     */
    private MainActivity activity;

    /**
     * exitArmed is a static field, so it outlives each activity and each test. Setting it to true
     * here, and again before the back test's second open(), starts every activity with the same
     * value.
     */
    @Before
    public void freshStart() {
        TestScreens.freshDatabases();
        MainActivity.exitArmed = true;
    }

    private static Context context() {
        // The Robolectric application is the Context used to write shared preferences before an
        // activity has been built.
        return RuntimeEnvironment.getApplication();
    }

    private MainActivity open() {
        // setup() takes the activity through create, start, resume and becoming visible. By then
        // its views are laid out and the first-run dialog is shown.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // The main looper is paused under Robolectric. This runs every task due within the next 50
        // ms of its clock, which covers posted and briefly delayed UI work; later tasks stay
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    // the character pages load on worker threads
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times with 10 ms sleeps, about two seconds of wall time. It idles the
        // looper each round so results that workers post back are delivered. The assert fails the
        // test if the condition is still false after the last round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private EditText box() {
        return activity.findViewById(R.id.edittext);
    }

    private void type(String text) {
        // Setting the text is the only input given; any search it sets off runs during the idle
        // that follows.
        box().setText(text);
        idle();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    // the first line of each row on screen
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Only attached child views are read, so rows scrolled out of the window are not in the
        // returned list.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.textview);
            texts.add(row.getText().toString().split("\n")[0]);
        }
        return texts;
    }

    private static boolean startsWith(List<String> rows, String word) {
        return rows.stream().anyMatch(r -> r.startsWith(word));
    }

    private static View cell(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that has no bound view.
        // Scrolling and idling first make the row exist.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent next() {
        // Pops the oldest Intent not yet read, so each call returns a different start, or null
        // when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void startShowsSearchBarTabsAndFirstRunTipsThenTheLastTabGroup() {
        open();
        assertEquals(View.VISIBLE, box().getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_action).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_btn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.clear_btn).getVisibility());
        TabLayout tabs = activity.findViewById(R.id.tabs_);
        // Three tab groups, with the first one selected on a first run.
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_container).getVisibility());
        // the banner found no ad: no remove-ads button over the empty band
        assertEquals(View.GONE, activity.findViewById(R.id.removeAdsButton).getVisibility());

        // The first-run tips are the latest dialog Robolectric recorded, a MessageDialog titled
        // TIP.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof MessageDialog);
        assertTrue(tips.isShowing());
        assertEquals("TIP", ((TextView) tips.findViewById(R.id.title)).getText().toString());
        // Opening the activity also fills the static dictionary database reference.
        assertNotNull(DictionaryRepository.dictDb);

        // after the first run: no tips, the last tab group
        context().getSharedPreferences("info.example.thaidictchinese.p", 0).edit()
                .putBoolean("f", false).putInt("h", 2).commit();
        // commit writes the flags synchronously, so the second activity reads "f" = false and "h"
        // = 2. It then selects tab group 2 and shows its container alone.
        open();
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs_)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_container3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tab_container).getVisibility());
        // The latest dialog is still the first run's tips, so the second start opened no dialog.
        assertSame(tips, ShadowDialog.getLatestDialog());
    }

    @Test
    public void searchesThaiWordsAndChineseForThaiByOptionMode() {
        open();
        type("ครู");
        // Thai input shows the suggestion list and keeps the flag button hidden; English input
        // shows that button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.flag_btn).getVisibility());
        assertTrue(rows(list(R.id.suggestions_list)).contains("ครู"));

        activity.findViewById(R.id.option_btn).performClick();  // mode 2: Chinese for Thai
        idle();
        // Each press of the option button raises the mode, stored as the base level, by one: the
        // first press here gives 2 and the second gives 3.
        assertEquals(2, Settings.getBaseLevel());
        assertTrue(startsWith(rows(list(R.id.suggestions_list)), "老师"));
        // one letter while the list is hidden searches nothing; the next keystrokes search again
        activity.onBackPressed();
        // After back has hidden the list, the single letter is the typing that the comment above
        // says searches nothing.
        type("ค");
        type("ครู");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_container).getVisibility());
        assertTrue(startsWith(rows(list(R.id.suggestions_list)), "老师"));

        activity.findViewById(R.id.option_btn).performClick();  // mode 3: both lists side by side
        idle();
        // Mode 3 shows the duo container, with Thai words in the first list and Chinese words for
        // them in the second.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.duo_container).getVisibility());
        assertTrue(rows(list(R.id.suggestions_list1)).contains("ครู"));
        assertTrue(startsWith(rows(list(R.id.suggestions_list2)), "老师"));
    }

    @Test
    public void searchesEnglishWordsAndMeanings() {
        open();
        type("hello");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flag_btn).getVisibility());
        // An English query puts hello itself in the first row.
        assertEquals("hello", rows(list(R.id.suggestions_list)).get(0));

        type("l;ylfu");  // nothing in English: typed on the Thai keyboard layout, found as สวัสดี
        assertEquals("สวัสดี", rows(list(R.id.suggestions_list)).get(0));

        activity.findViewById(R.id.option_btn).performClick();  // mode 2: Chinese by English meaning
        idle();
        type("water");
        // In mode 2 an English word lists Chinese entries by meaning, and the first row begins
        // with 水.
        assertTrue(rows(list(R.id.suggestions_list)).get(0).startsWith("水"));
    }

    @Test
    public void searchesWordsEndingWithALeadingDash() {
        open();
        type("-llo");
        // A leading dash matches word endings, and in the sample data -llo yields exactly one row.
        assertEquals(Arrays.asList("hello"), rows(list(R.id.suggestions_list)));
    }

    @Test
    public void searchesPinyinWithTheFlagOnAndChineseCharacters() {
        open();
        // The flag, read through isNotifyEnabled, starts on; with it on, a pinyin query puts 你好
        // first.
        assertTrue(Settings.isNotifyEnabled());
        type("nihao");
        assertTrue(rows(list(R.id.suggestions_list)).get(0).startsWith("你好"));
        // at the larger text size a row shows no meaning under the word: the pinyin row still draws
        Settings.prefs.edit().putInt(DictionaryRepository.textSizeKey, 2).commit();
        // The same text is typed again so the list is rebuilt at the larger size.
        type("nihao");
        assertTrue(rows(list(R.id.suggestions_list)).get(0).startsWith("你好"));

        activity.findViewById(R.id.flag_btn).performClick();  // flag off: no pinyin first
        idle();
        assertFalse(Settings.isNotifyEnabled());

        // With the flag off, typing a character lists words that start with it: 中 first, with 中国
        // among them.
        type("中");
        List<String> rows = rows(list(R.id.suggestions_list));
        assertTrue(rows.get(0).startsWith("中"));
        assertTrue(startsWith(rows, "中国"));
    }

    @Test
    public void resultsPageInAsTheListScrolls() throws Exception {
        open();
        // Setting textSize straight on Settings makes the first page two rows long.
        Settings.textSize = 1;  // a page of two rows
        // The text is set without an idle, so the size check sees only the first page before any
        // more rows are loaded.
        box().setText("h");
        assertEquals(2, activity.firstSuggestions.size());
        int all = activity.firstCursor.getCount();
        assertTrue(all > 2);
        // Passes only once every row of firstCursor has been appended, which shows that later
        // pages keep loading until the cursor runs out.
        waitFor(() -> activity.firstSuggestions.size() == all);
    }

    @Test
    public void tapOpensTheWordPage() {
        open();
        type("hello");
        list(R.id.suggestions_list).getChildAt(0).performClick();
        Intent word = next();
        assertEquals(WordActivity.class.getName(), target(word));
        assertEquals("hello", word.getStringExtra("w"));
    }

    @Test
    public void longPressOrSearchKeyOpensTranslators() {
        open();
        type("hello");
        // A long press starts the translators page with a SuggestionItem holding the word and its
        // detected language, "en" for hello.
        list(R.id.suggestions_list).getChildAt(0).performLongClick();
        Intent translators = next();
        assertEquals(TranslatorsActivity.class.getName(), target(translators));
        SuggestionItem item = translators.getParcelableExtra("w");
        assertEquals("hello", item.text);
        assertEquals("en", item.language);

        type("สวัสดี");
        // The keyboard's search action sends the box text to the translators page; Thai text is
        // marked "th".
        box().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        translators = next();
        assertEquals(TranslatorsActivity.class.getName(), target(translators));
        item = translators.getParcelableExtra("w");
        assertEquals("สวัสดี", item.text);
        assertEquals("th", item.language);
    }

    @Test
    public void voiceSearchPutsTheBestDictionaryMatchIntoTheBox() {
        open();
        activity.findViewById(R.id.voice_btn).performClick();
        // The result-expecting start is kept, so receiveResult below can deliver the recognizer's
        // answer to that request. The recognizer is asked for Thai.
        Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", speech.getAction());
        assertEquals("th_TH", speech.getStringExtra("android.speech.extra.LANGUAGE"));

        // The recognizer offers Helo first and Water second, yet the box gets water in lower case.
        // That shows the dictionary match is chosen over the raw first result.
        Intent result = new Intent().putStringArrayListExtra("android.speech.extra.RESULTS",
                new ArrayList<>(Arrays.asList("Helo", "Water")));
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, result);
        idle();
        assertEquals("water", box().getText().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        open();
        activity.findViewById(R.id.menu_action).performClick();
        idle();
        RecyclerView menu = list(R.id.navigation_view);
        // The drawer has 13 rows, matching the 13 expected entries below.
        assertEquals(13, menu.getAdapter().getItemCount());

        // Each entry holds the row title and the expected target: an activity class name, the
        // chooser action or the store URI. A third value, where present, is the "tx" extra the web
        // pages must receive.
        String[][] expected = {
                {activity.getString(R.string.setting_title), SettingActivity.class.getName()},
                {activity.getString(R.string.content), ContentsActivity.class.getName()},
                {activity.getString(R.string.review), ReviewActivity.class.getName()},
                {activity.getString(R.string.bookmarks), BookmarksActivity.class.getName()},
                {activity.getString(R.string.history), HistoryActivity.class.getName()},
                {activity.getString(R.string.learn), WebsActivity.class.getName(), "learn"},
                {activity.getString(R.string.lyrics), WebsActivity.class.getName(), "lyrics"},
                {activity.getString(R.string.share), Intent.ACTION_CHOOSER},
                {activity.getString(R.string.rate), "market://details?id=info.thana.thaidictchinese"},
                {activity.getString(R.string.trans), TranslatorsActivity.class.getName()},
                {activity.getString(R.string.wordgame), WebActivity.class.getName(), "dg"},
                {activity.getString(R.string.upgrade), UpgradeActivity.class.getName()},
                {activity.getString(R.string.info), AboutActivity.class.getName()},
        };
        for (int i = 0; i < expected.length; i++) {
            View row = cell(menu, i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.title)).getText().toString());
            boolean translate = expected[i][1].equals(TranslatorsActivity.class.getName());
            if (translate) {
                // Google Translate is not installed: the app's own translators page instead, on the copied text
                ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("", "hello"));
                // checkActivities(true) makes a start throw when no installed activity handles the
                // Intent, and that is what sends the translate row to the in-app page. It is
                // turned off again after every row, so the other rows' starts are simply recorded.
                shadowOf(activity.getApplication()).checkActivities(true);
            }
            row.performClick();
            idle();
            if (expected[i][1].equals(Intent.ACTION_CHOOSER)) {
                // The share row first opens a GameState dialog, and only its share-link button
                // starts the chooser.
                GameState share = (GameState) ShadowDialog.getLatestDialog();
                share.findViewById(R.id.share_link_button).performClick();
                idle();
            }
            shadowOf(activity.getApplication()).checkActivities(false);
            Intent started = next();
            if (expected[i][1].equals(Intent.ACTION_CHOOSER)) {
                assertEquals(Intent.ACTION_CHOOSER, started.getAction());
            } else if (expected[i][1].startsWith("market:")) {
                assertEquals(expected[i][1], started.getDataString());
            } else {
                assertEquals(expected[i][0], expected[i][1], target(started));
            }
            if (translate) {
                assertEquals("hello", ((SuggestionItem) started.getParcelableExtra("w")).text);
                // The translators page started with the copied text must stay open, so it accepts
                // the extra as passed.
                assertFalse(Robolectric.buildActivity(TranslatorsActivity.class, started).setup().get().isFinishing());
            }
            if (expected[i].length > 2) {
                assertEquals(expected[i][2], started.getStringExtra("tx"));
            }
            // Every row must start exactly one Intent; anything left over would otherwise be
            // charged to the next row.
            assertNull(next());
        }
    }

    @Test
    public void hanziPageMarksAndAppendsCharacters() throws Exception {
        open();
        // The character page, index 1 of the pager, is the one shown at start.
        assertEquals(1, ((ViewPager2) activity.findViewById(R.id.view_pager)).getCurrentItem());
        waitFor(() -> activity.hanziFragment != null && activity.hanziFragment.items.size() > 1);
        RecyclerView grid = activity.hanziFragment.getView().findViewById(R.id.gridView);
        String zi = activity.hanziFragment.items.get(0).character;

        // markTextView toggles the mark: the first click stores the character in HanziDatabase and
        // the second removes it. The cell is fetched again each time, since a click may rebind the
        // row.
        cell(grid, 0).findViewById(R.id.markTextView).performClick();
        assertTrue(HanziDatabase.getAllHanzi().contains(zi));
        cell(grid, 0).findViewById(R.id.markTextView).performClick();
        assertFalse(HanziDatabase.getAllHanzi().contains(zi));

        // The typing view copies the character into the search box.
        cell(grid, 0).findViewById(R.id.typing).performClick();
        assertEquals(zi, box().getText().toString());

        cell(grid, 0).findViewById(R.id.web).performClick();
        Intent chinese = next();
        assertEquals(ChineseActivity.class.getName(), target(chinese));
        assertEquals(zi, chinese.getStringExtra("w"));
        // The web view opens ChineseActivity with the character and "zi" = 1.
        assertEquals(1, chinese.getIntExtra("zi", 0));
    }

    @Test
    public void radicalPageShowsARadicalsCharacters() throws Exception {
        open();
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(0, false);
        idle();
        waitFor(() -> activity.radicalFragment != null && activity.radicalFragment.listItems.size() > 1);
        int woman = -1;
        // Keeps the index of the radical 女 in listItems, which is also its adapter position in the
        // radical list.
        for (int i = 0; i < activity.radicalFragment.listItems.size(); i++) {
            if ("女".equals(activity.radicalFragment.listItems.get(i).character)) woman = i;
        }
        RecyclerView radicals = activity.radicalFragment.getView().findViewById(R.id.list);
        cell(radicals, woman).performClick();
        // Tapping the radical loads its characters on a worker thread. The first one is 好, the
        // meaning shows as woman and the detail container is opened.
        waitFor(() -> activity.radicalFragment.gridItems.size() > 0);
        assertEquals("好", activity.radicalFragment.gridItems.get(0).character);
        assertEquals("woman", activity.radicalFragment.meanView.getText().toString());
        assertEquals(View.VISIBLE, activity.radicalFragment.detailContainer.getVisibility());
    }

    @Test
    public void pinyinPageGoesFromInitialsToSyllablesToCharacters() throws Exception {
        open();
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        idle();
        waitFor(() -> activity.pinyinFragment != null && activity.pinyinFragment.letters.size() > 1);
        View page = activity.pinyinFragment.getView();
        // The index of "n" in letters is used as its adapter position in the initials list.
        cell(page.findViewById(R.id.list1), activity.pinyinFragment.letters.indexOf("n")).performClick();
        waitFor(() -> activity.pinyinFragment.entries.size() > 0);
        int ni3 = -1;
        for (int i = 0; i < activity.pinyinFragment.entries.size(); i++) {
            if ("ni3".equals(activity.pinyinFragment.entries.get(i).word)) ni3 = i;
        }
        // Tapping the syllable entry ni3 loads its characters, with 你 first.
        cell(page.findViewById(R.id.list2), ni3).performClick();
        waitFor(() -> activity.pinyinFragment.characters.size() > 0);
        assertEquals("你", activity.pinyinFragment.characters.get(0).character);
        assertTrue(((ViewGroup) page.findViewById(R.id.row)).getChildCount() > 1);  // the tones of ni
    }

    @Test
    public void composePageFindsCharactersByComponents() throws Exception {
        open();
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(3, false);
        idle();
        waitFor(() -> activity.composeFragment != null && activity.composeFragment.heads.size() > 1);
        int person = -1;
        for (int i = 0; i < activity.composeFragment.heads.size(); i++) {
            // 亻 is found among the component heads. Tapping it loads the characters built from it,
            // with 你 first.
            if ("亻".equals(activity.composeFragment.heads.get(i).word)) person = i;
        }
        View page = activity.composeFragment.getView();
        cell(page.findViewById(R.id.list1), person).performClick();
        waitFor(() -> activity.composeFragment.entries.size() > 0);
        assertEquals("你", activity.composeFragment.entries.get(0).character);
    }

    @Test
    public void vocabularyTabShowsHskLevelsAndTopics() throws Exception {
        open();
        ((TabLayout) activity.findViewById(R.id.tabs_)).getTabAt(1).select();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_container2).getVisibility());
        TabLayout levels = activity.findViewById(R.id.tabs2);
        // The vocabulary group has seven tabs, from HSK 1 at index 0 to VOCABULARY at index 6.
        assertEquals(7, levels.getTabCount());
        assertEquals("HSK 1", levels.getTabAt(0).getText().toString());
        assertEquals("VOCABULARY", levels.getTabAt(6).getText().toString());
        // The first page's fragment is found under the tag "f0" and is an HskFragment.
        Fragment hsk = activity.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(hsk instanceof HskFragment);

        ((ViewPager2) activity.findViewById(R.id.view_pager2)).setCurrentItem(6, false);
        idle();
        // Page 6 is a VocabFragment, which fills vocabList on a worker thread; its first topic is
        // Fruits.
        waitFor(() -> activity.displayFragment != null && activity.displayFragment.vocabList.size() > 1);
        assertTrue(activity.displayFragment instanceof VocabFragment);
        assertEquals("Fruits ผลไม้", activity.displayFragment.vocabList.get(0).title);
    }

    @Test
    public void backHidesSuggestionsThenAsksOnceThenLeavesOrLeavesAtOnce() {
        open();
        type("hello");
        View suggestions = activity.findViewById(R.id.list_container);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // The first back press only hides the suggestion list.
        activity.onBackPressed();
        assertEquals(View.GONE, suggestions.getVisibility());
        assertFalse(activity.isFinishing());
        // The second press asks before leaving and does not finish. The idle lets its prompt show
        // before the third press, which finishes the activity.
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // without "press back twice"
        MainActivity.exitArmed = true;
        // With the back-twice key set to 0, a single back press on the new activity finishes it at
        // once.
        context().getSharedPreferences(DictionaryRepository.prefsName, 0).edit()
                .putInt(DictionaryRepository.backTwiceKey, 0).commit();
        open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
