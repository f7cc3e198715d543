/*
 * Tests what the user keeps by seeding DictionaryRepository directly, then building the screen and
 * reading what it shows. Hearted words are added with logQuery. History comes from HistoryWriter
 * and SummaryWriter, which are run on the test thread so their writes finish before the screen
 * opens. The page helper selects a tab and idles so ViewPager2 creates that tab's fragment. It
 * then finds the fragment by its tag and gives its list a fixed 480 by 800 layout so rows exist.
 * Marked characters are checked through HanziDatabase alone.
 */
package info.thana.thaidictchinese.activity;

import static info.thana.thaidictchinese.TestScreens.idle;
import static info.thana.thaidictchinese.TestScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.DictionaryRepository;
import app.data.HanziDatabase;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.TestScreens;

/** What the user keeps: hearted words, history, the review of the hearted words, marked characters. */
@RunWith(RobolectricTestRunner.class)
public class KeepTest {

    @Before
    public void freshDatabases() {
        TestScreens.freshDatabases();
    }

    // selects a tab and returns the list of its page (ViewPager2 tags its fragments "f" + position)
    private static RecyclerView page(FragmentActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Idling lets the tab change reach the pager, which must create the fragment before the
        // tag lookup can find it.
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + tab);
        RecyclerView list = fragment.getView().findViewById(R.id.list);
        // RecyclerView creates its row views only during layout, so without this measure and
        // layout getChildAt would return null and texts would read nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void heartedWordsShowInTheirTabAndInAll() {
        // the heart on a word page, a quiz question or a synonym set
        DictionaryRepository.logQuery("学生");
        // The English word is expected only on tab 0 and the Chinese one only on tab 1. Tab 3
        // shows both.
        DictionaryRepository.logQuery("water");

        BookmarksActivity activity = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        String english = texts(page(activity, 0));
        assertTrue(english, english.contains("water\nน้ำ, รดน้ำ"));
        assertFalse(english, english.contains("学生"));
        String chinese = texts(page(activity, 1));
        assertTrue(chinese, chinese.contains("学生"));
        assertFalse(chinese, chinese.contains("water"));
        RecyclerView all = page(activity, 3);
        assertTrue(texts(all), texts(all).contains("学生") && texts(all).contains("water"));

        // tap opens the word
        all.getChildAt(0).performClick();
        // Clicking whichever row is first must start WordActivity; the row's word is not checked.
        assertEquals(WordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyShowsDeletesAndClears() {
        // what the word pages write when they close: ChineseActivity's startHistoryWrite and WordActivity's
        // startSummary run these writers on a thread of their own
        new DictionaryRepository.HistoryWriter() {{ word = "学生"; }}.run();
        // run() is called on the test thread rather than a thread of its own, so both rows are
        // written before HistoryActivity is built.
        new DictionaryRepository.SummaryWriter() {{ word = "water"; }}.run();

        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View deleteAll = activity.findViewById(R.id.delete);
        assertEquals(View.VISIBLE, deleteAll.getVisibility());
        RecyclerView recent = page(activity, 0);
        assertTrue(texts(recent), texts(recent).contains("学生\nนักเรียน") && texts(recent).contains("water"));

        // long-press asks, then deletes that word
        int row = texts(recent.getChildAt(0)).startsWith("学生") ? 0 : 1;
        // The rows' order is not assumed; row was picked by the text it shows. The long press only
        // opens a dialog, and the word is removed only after the dialog's ok button is pressed.
        recent.getChildAt(row).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        idle();
        // The list is laid out again because removing a row changes its children.
        recent = page(activity, 0);
        assertFalse(texts(recent), texts(recent).contains("学生"));
        assertTrue(texts(recent), texts(recent).contains("water"));

        // delete-all asks, clears, and hides itself
        deleteAll.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        // Besides the empty list, the repository's getReviewCount reads zero after the clear.
        assertEquals(0, DictionaryRepository.getReviewCount());
        assertEquals(0, page(activity, 0).getAdapter().getItemCount());
        // deleteAll is the view fetched before any deletion, so this checks that the same button
        // went GONE.
        assertEquals(View.GONE, deleteAll.getVisibility());
    }

    @Test
    public void reviewShowsTheHeartedWords() {
        DictionaryRepository.logQuery("学生");
        DictionaryRepository.logQuery("water");

        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        TextView word = activity.findViewById(R.id.word);
        TextView meaning = activity.findViewById(R.id.lookupTextView);
        String first = word.getText().toString();
        // Tapping the card fills the meaning view for the first word, which is read before next
        // replaces it.
        activity.findViewById(R.id.card).performClick();
        String firstMeaning = meaning.getText().toString();
        activity.findViewById(R.id.next_button).performClick();
        String second = word.getText().toString();

        // Expects water to come before 学生, although 学生 was logged first.
        assertEquals("[water, 学生]", "[" + first + ", " + second + "]");
        assertEquals("น้ำ, รดน้ำ", firstMeaning);
        // After one next, the counter text ends with position 2 of 2.
        assertTrue(((TextView) activity.findViewById(R.id.textview)).getText().toString().endsWith("2 / 2"));
    }

    @Test
    public void markSurvivesReopeningTheDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // The write and a later read use separate instances with a close in between, so the mark
        // must come from the stored database and not from memory.
        HanziDatabase db = new HanziDatabase(context);
        db.replaceHanzi("好");
        db.close();

        HanziDatabase reopened = new HanziDatabase(context);
        assertTrue(reopened.loadAllHanzi().contains("好"));
        reopened.close();
    }
}
