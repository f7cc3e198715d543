/*
 * Drives the dictionary's list and web screens under Robolectric the way a user reaches them. Each
 * test starts from fresh databases, opens a screen through fromContents, then checks the text it
 * shows and the intent a tap sends. fromContents finds the Contents row by its title, clicks it,
 * and starts the activity with the intent that click produced, so the screen gets the same extras
 * Contents gives it. Web pages are checked through the shadow WebView's last loaded URL. select
 * stands in for the page's JavaScript by answering the last evaluated callback with the JSON the
 * test supplies.
 */
package info.thana.thaidictchinese.activity;

import static info.thana.thaidictchinese.TestScreens.find;
import static info.thana.thaidictchinese.TestScreens.idle;
import static info.thana.thaidictchinese.TestScreens.intentOf;
import static info.thana.thaidictchinese.TestScreens.next;
import static info.thana.thaidictchinese.TestScreens.start;
import static info.thana.thaidictchinese.TestScreens.tapRow;
import static info.thana.thaidictchinese.TestScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.billing.Settings;
import app.dialog.ConfirmDialog;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.SuggestionItem;
import info.thana.thaidictchinese.TestScreens;
import model.ContentItem;

/** Synonym sets, the academic list, the grammar lists, vocabulary topics and the web pages, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class ListScreens2Test {

    /**
     * Runs before every test, so no test sees rows or settings an earlier test changed.
     */
    @Before
    public void freshDatabases() {
        TestScreens.freshDatabases();
    }

    // taps the Contents item with the title and starts the screen it sends
    private static Activity fromContents(String title, Class<? extends Activity> expected) {
        // A new Contents activity is started on each call, so screens opened one after another
        // never share it.
        Activity contents = start(ContentsActivity.class, intentOf(ContentsActivity.class));
        ListView list = contents.findViewById(R.id.listView);
        int position = 0;
        while (!title.equals(((ContentItem) list.getAdapter().getItem(position)).title)) position++;
        // The click goes to the row's linearLayout, because that view's listener sends the intent
        // rather than a ListView item click.
        list.getAdapter().getView(position, null, list).findViewById(R.id.linearLayout).performClick();
        // The intent the click started is handed to start, so the opened screen receives the
        // extras Contents put in it.
        return start(expected, next(contents, expected));
    }

    private static String lastUrl(View page) {
        // Robolectric fetches nothing, so this reads only the URL the page asked its WebView to
        // load.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void synonymSetsAndTheAcademicWordList() {
        Activity synsets = fromContents("同义集 - Synonym Sets", SynsetsActivity.class);
        String shown = texts(synsets);
        assertTrue(shown, shown.contains("Synonym Sets") && shown.contains("teacher") && shown.contains("instructor"));
        find(synsets, "friend").performClick();
        assertEquals("friend", ((TextView) synsets.findViewById(R.id.lookupTextView)).getText().toString());

        // Same activity as the synonym sets, but a different Contents row, so it shows the
        // academic list instead.
        Activity academic = fromContents("学术词汇表 - Academic", SynsetsActivity.class);
        shown = texts(academic);
        assertTrue(shown, shown.contains("Academic Word List") && shown.contains("analyze") && shown.contains("fēn xī"));
        find(academic, "SYNONYM SET").performClick();
        // The SYNONYM SET button reopens SynsetsActivity with extra m set to "s".
        assertEquals("s", next(academic, SynsetsActivity.class).getStringExtra("m"));
    }

    @Test
    public void adverbsByLevel() {
        Activity adverbs = fromContents("副词 - Adverb", FragmentsActivity.class);
        String shown = texts(adverbs);
        // Level 1 must show 很 and must not show 已经, which belongs to the next level.
        assertTrue(shown, shown.contains("Level 1") && shown.contains("很") && shown.contains("hěn") && !shown.contains("已经"));
        TabLayout levels = adverbs.findViewById(R.id.tabs_);
        levels.getTabAt(1).select();
        // Lets the main looper run so the selected tab's page is built before texts reads it.
        idle();
        shown = texts(adverbs);
        assertTrue(shown, shown.contains("已经") && shown.contains("yǐ jīng") && !shown.contains("很"));
        tapRow(adverbs, "已经");
        assertEquals("已经", next(adverbs, WordActivity.class).getStringExtra("w"));
        adverbs.findViewById(R.id.learn).performClick();
        // The learn button opens the web pages with tx "adv".
        assertEquals("adv", next(adverbs, WebsActivity.class).getStringExtra("tx"));
    }

    @Test
    public void prepositionsConjunctionsAndDeterminers() {
        // Each row holds a Contents title, a word the list shows, and a text shown alongside that
        // word.
        String[][] lists = {
                {"介词 - Preposition", "从", "from (จาก)"},
                {"连词 - Conjunction", "但是", "but; however (แต่)"},
                {"限定词 - Determiner", "这", "this; these"},
        };
        for (String[] list : lists) {
            Activity screen = fromContents(list[0], FragmentsActivity.class);
            String shown = texts(screen);
            assertTrue(shown, shown.contains(list[1]) && shown.contains(list[2]));
            tapRow(screen, list[1]);
            assertEquals(list[1], next(screen, WordActivity.class).getStringExtra("w"));
        }
    }

    @Test
    public void vocabularyTopicsAndTheWordsOfATopic() {
        Activity topics = fromContents("Vocabulary", FragmentsActivity.class);
        GridView grid = topics.findViewById(R.id.gridView);
        assertTrue(texts(topics), texts(topics).contains("Fruits ผลไม้"));
        // Tile 0 is Fruits, and its click sends qx "fruit" to the word list.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent intent = next(topics, VocabListActivity.class);
        assertEquals("fruit", intent.getStringExtra("qx"));

        // Tile 3 opens a ConfirmDialog instead of starting a screen.
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        // The saved intent from tile 0 is used here, so the list opens with qx "fruit".
        Activity words = start(VocabListActivity.class, intent);
        String shown = texts(words);
        assertTrue(shown, shown.contains("Fruits ผลไม้") && shown.contains("1. apple") && shown.contains("กล้วย"));
        ListView list = words.findViewById(R.id.listView);
        // Row 1 is the second word, since the rows are numbered from "1. apple".
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.linearLayout).performClick();
        assertEquals("banana", next(words, WordActivity.class).getStringExtra("w"));
        // A long click sends the numbered row text, wrapped in a SuggestionItem, to the
        // translators screen.
        row.findViewById(R.id.linearLayout).performLongClick();
        assertEquals("2. banana", ((info.thana.thaidictchinese.SuggestionItem) next(words, TranslatorsActivity.class)
                .getParcelableExtra("w")).text);
    }

    @Test
    public void webPagesByCode() {
        Activity grammar = fromContents("语法 - Grammar", WebsActivity.class);
        // The Grammar page holds 8 tabs.
        assertEquals(8, ((TabLayout) grammar.findViewById(R.id.tabs)).getTabCount());
        ViewPager2 pager = grammar.findViewById(R.id.view_pager);
        // ViewPager2 keeps its pages in a RecyclerView as its first child, so child 0 of that is
        // the first bound page.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        assertEquals("https://en.wikipedia.org/wiki/Chinese_grammar", lastUrl(pages.getChildAt(0)));

        Activity kinship = fromContents("Chinese Kinship", WebActivity.class);
        assertTrue(texts(kinship), texts(kinship).contains("Chinese Kinship"));
        assertEquals("https://en.wikipedia.org/wiki/Chinese_kinship", lastUrl(kinship.getWindow().getDecorView()));

        Activity topics = fromContents("Vocabulary", FragmentsActivity.class);
        GridView grid = topics.findViewById(R.id.gridView);
        // Tile 5 opens a single WebActivity rather than a word list.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 0);
        Activity idioms = start(WebActivity.class, next(topics, WebActivity.class));
        assertTrue(texts(idioms), texts(idioms).contains("Idioms 成语"));
        assertEquals("https://en.wikipedia.org/wiki/Chengyu", lastUrl(idioms.getWindow().getDecorView()));
    }

    // picks an item of a web page's selection menu, and has the page answer with the selection as JSON
    private static void select(WebView web, int item, String json) {
        // This callback adds no items and handles no clicks, so the item ids picked below come
        // from the web view's own handling of startActionMode.
        ActionMode mode = web.startActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) { return true; }
            public boolean onPrepareActionMode(ActionMode m, Menu menu) { return false; }
            public boolean onActionItemClicked(ActionMode m, MenuItem menuItem) { return false; }
            public void onDestroyActionMode(ActionMode m) { }
        }, ActionMode.TYPE_FLOATING);
        // As the test uses them, id 1 is COPY and id 9 is LOOK UP.
        mode.getMenu().performIdentifierAction(item, 0);
        // Must come after the pick: the callback read here is the last one evaluated, so it is the
        // one that pick registered.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(json);
    }

    @Test
    public void webPageSelectionIsCopiedAndLookedUp() {
        Activity grammar = fromContents("语法 - Grammar", WebsActivity.class);
        RecyclerView pages = (RecyclerView) ((ViewPager2) grammar.findViewById(R.id.view_pager)).getChildAt(0);
        WebView web = pages.getChildAt(0).findViewById(R.id.webview);
        // COPY: a line break and quotes come escaped
        select(web, 1, "\"a\\nb \\\"c\\\"\"");
        ClipboardManager clipboard = (ClipboardManager) grammar.getSystemService(Context.CLIPBOARD_SERVICE);
        // The escaped line break and quotes arrive decoded, and the outer JSON quotes are gone.
        assertEquals("a\nb \"c\"", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // LOOK UP on a blank selection opens the panel empty; its speak and picture buttons then do nothing
        select(web, 9, "\" \"");
        assertEquals(View.VISIBLE, grammar.findViewById(R.id.bottom_frame).getVisibility());
        // These two clicks carry no assertion, so the test passes as long as they throw nothing
        // with the panel empty.
        grammar.findViewById(R.id.speak_button2).performClick();
        grammar.findViewById(R.id.picture_button2).performClick();
    }

    @Test
    public void translatorLanguagePickerShowsFlagsAndSetsThePagesLanguage() {
        // The translators screen needs a SuggestionItem under w.
        Intent intent = intentOf(TranslatorsActivity.class).putExtra("w", new SuggestionItem("hello", "en"));
        Activity translators = start(TranslatorsActivity.class, intent);
        translators.findViewById(R.id.lang_button).performClick();
        idle();
        Dialog languages = ShadowDialog.getLatestDialog();
        ListView list = languages.findViewById(R.id.listview);
        // Row 2 of the language list is Chinese.
        View chinese = list.getAdapter().getView(2, null, list);
        assertEquals("Chinese", ((TextView) chinese.findViewById(R.id.title)).getText().toString());
        // each language's flag is the drawable named by its country code (zh-cn: cn)
        assertNotNull(((ImageView) chinese.findViewById(R.id.flag2)).getDrawable());

        // Picking a row updates the dialog's own flag and stores the language for the page the
        // pager shows.
        list.performItemClick(chinese, 2, 2);
        idle();
        assertNotNull(((ImageView) languages.findViewById(R.id.flag2)).getDrawable());
        int page = ((ViewPager2) translators.findViewById(R.id.view_pager)).getCurrentItem();
        // Reads the language stored for the current page, passing "en" as the call's second
        // argument.
        assertEquals("zh-cn", Settings.getLanguage(page, "en"));
    }
}
