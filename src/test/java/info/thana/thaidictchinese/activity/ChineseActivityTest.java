/*
 * Tests the Chinese word page reached the way a tapped search result reaches it. A plain activity
 * calls App.startWordActivity, the WordActivity built from that intent forwards to
 * ChineseActivity, and the page is built from the forwarded intent and settled. Databases are
 * recopied before each test. Helpers collect every view of a type under a root and fire the
 * clickable span covering a given label. The tests check the dictionary tab, the character tab's
 * component tree and stroke SVG, the lookup panel and the heart.
 */
package info.thana.thaidictchinese.activity;

import static info.thana.thaidictchinese.TestScreens.settle;
import static info.thana.thaidictchinese.TestScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.data.DictionaryRepository;
import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.TestScreens;

/** The page of a Chinese word as a tapped search result opens it, and its lookup panel. */
@RunWith(RobolectricTestRunner.class)
public class ChineseActivityTest {

    @Before
    public void freshDatabases() {
        TestScreens.freshDatabases();
    }

    // a tapped search result starts the word page (App.startWordActivity), which hands a Chinese word on
    private static ChineseActivity open(String word) {
        Activity searchScreen = Robolectric.buildActivity(Activity.class).setup().get();
        App.startWordActivity(searchScreen, word);
        Intent toWordPage = shadowOf(searchScreen).getNextStartedActivity();
        // Only create() is run on the word page, and that is enough for it to start the next
        // screen; the following assert checks that screen is ChineseActivity.
        WordActivity wordPage = Robolectric.buildActivity(WordActivity.class, toWordPage).create().get();
        Intent intent = shadowOf(wordPage).getNextStartedActivity();
        assertEquals(ChineseActivity.class.getName(), intent.getComponent().getClassName());
        ChineseActivity activity = Robolectric.buildActivity(ChineseActivity.class, intent).setup().get();
        // settle idles the main looper repeatedly with short sleeps, so the page's loaders have
        // posted their results before the caller reads the views.
        settle();
        return activity;
    }

    /**
     * Walks depth first in pre-order and includes the root itself when it matches. The same list
     * is returned, so a call can end in get(0).
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) views(group.getChildAt(i), type, out);
        }
        return out;
    }

    private static void clickSpan(TextView view, String label) {
        // The cast needs the view's text to be Spanned, otherwise a ClassCastException is thrown
        // before any span is searched.
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                // onClick is called directly with the view rather than through a touch. The first
                // span whose covered text equals the label exactly wins.
                span.onClick(view);
                return;
            }
        }
        throw new AssertionError(label + " not in " + text);
    }

    @Test
    public void dictionaryTabShowsPinyinAndTranslations() {
        ChineseActivity activity = open("你好");

        assertEquals("你好", ((TextView) activity.findViewById(R.id.textview)).getText().toString());
        String shown = texts(activity.findViewById(R.id.c1Layout));
        assertTrue(shown, shown.contains("nǐ hǎo"));
        assertTrue(shown, shown.contains("• สวัสดี"));
        assertTrue(shown, shown.contains("• hello"));
    }

    @Test
    public void characterTabShowsItsComponentTree() {
        ChineseActivity activity = open("你好");
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        settle();
        TabLayout characters = activity.findViewById(R.id.tabs_);
        // One tab per character of 你好; selecting index 1 shows 好.
        assertEquals(2, characters.getTabCount());
        characters.getTabAt(1).select();
        settle();

        View card = activity.findViewById(R.id.cLayout);
        String shown = texts(card);
        assertTrue(shown, shown.contains("hǎo"));
        assertTrue(shown, shown.contains("女\u3000子\u3000[VIEW]"));
        TextView components = null;
        for (TextView t : views(card, TextView.class, new ArrayList<>())) {
            // The last matching text view is kept; if none matches, clickSpan fails on a null
            // view.
            if (t.getText().toString().startsWith("女\u3000子")) components = t;
        }
        clickSpan(components, "[VIEW]");

        shown = texts(card);
        // After the click the tree shows 好 as its root, with 女 on a ├ branch and 子 on the closing
        // └ branch.
        assertTrue(shown, shown.contains("好 hǎo good, excellent, fine\n├女 nǚ woman, girl\n└子 zǐ son, child"));
        WebView strokes = views(card, WebView.class, new ArrayList<>()).get(0);
        // The first WebView in the card must have been given data containing an svg element
        // through loadDataWithBaseURL.
        assertTrue(shadowOf(strokes).getLastLoadDataWithBaseURL().data.contains("<svg"));
    }

    @Test
    public void lookupPanelShowsTheSelectedWordsReadingsAndDefinitions() {
        ChineseActivity activity = open("你好");

        // Calls lookupWord directly, as a selection on the page would, and settle lets the panel
        // fill.
        activity.lookupWord("学生");
        settle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_frame).getVisibility());
        assertEquals("学生", ((TextView) activity.findViewById(R.id.lookupTextView)).getText().toString());
        String content = ((TextView) activity.findViewById(R.id.lookupContentTextView)).getText().toString();
        assertTrue(content, content.contains("学 [xué]  : learning, knowledge; school; to learn"));
        assertTrue(content, content.contains("学生 [xué sheng]  : student"));
        // Expects two views in the character container, as many as 学生 has characters.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ziContainer)).getChildCount());
    }

    @Test
    public void heartAddsTheWordToTheBookmarks() {
        ChineseActivity activity = open("你好");
        // Checked first so that the heart click is shown to be what writes the log entry.
        assertTrue(!DictionaryRepository.hasLog("你好"));

        activity.findViewById(R.id.fav).performClick();

        assertTrue(DictionaryRepository.hasLog("你好"));
    }
}
