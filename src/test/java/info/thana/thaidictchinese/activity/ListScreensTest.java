/*
 * Checks that Contents and the list screens it opens show the sample rows, and that taps start the
 * right screens with the right extras. Each test resets the databases and then starts the activity
 * directly with intentOf plus the extras the caller would give it. Paged screens are switched with
 * page, which idles the looper so the new page's fragment exists before texts or tapRow read the
 * views. Paid gates are checked by the visibility of their views or dialog and by the kid extra
 * sent to UpgradeActivity.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.data.DictionaryRepository;
import app.fragment.HskFragment;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.TestScreens;

/** Contents and the list screens it and the word pages open: each shows the sample rows, and a tap opens what it should. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Runs before every test, so the dark-theme preference and other changes do not carry over to
     * the next test.
     */
    @Before
    public void freshDatabases() {
        TestScreens.freshDatabases();
    }

    /**
     * Switches without smooth scrolling and then idles, so the page's fragment is created and
     * bound before anyone reads its views.
     */
    private static void page(Activity activity, int position) {
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(position, false);
        idle();
    }

    @Test
    public void contentsTopicsOpenTheirScreens() {
        Activity contents = start(ContentsActivity.class, intentOf(ContentsActivity.class));
        ListView list = contents.findViewById(R.id.listView);
        // Contents shows 19 rows.
        assertEquals(19, list.getAdapter().getCount());
        // Each row pairs a Contents title with the class it must start. The Heteronym title begins
        // with a space, and the match is exact.
        String[][] routes = {
                {"常用词 - ALL WORDS", WFActivity.class.getName()},
                {"汉语水平考试词汇 - HSK Vocabulary", HSKActivity.class.getName()},
                {"華語文能力測驗词汇 - TOCFL Vocabulary", TOCFLActivity.class.getName()},
                {"同音词 - Homophone", HomophoneActivity.class.getName()},
                {" 多音词 - Heteronym", HeteronymActivity.class.getName()},
                {"形近字 - Similar & Confusing", SimilarsActivity.class.getName()},
                {"量词 - Classifier", ClassifiersActivity.class.getName()},
        };
        for (String[] route : routes) {
            int position = 0;
            while (!route[0].equals(((model.ContentItem) list.getAdapter().getItem(position)).title)) position++;
            View row = list.getAdapter().getView(position, null, list);
            row.findViewById(R.id.linearLayout).performClick();
            // getNextStartedActivity removes the intent from the queue, so each pass reads only
            // the one its own click started.
            Intent intent = shadowOf(contents).getNextStartedActivity();
            // The title is the failure message, so a wrong route names its row.
            assertEquals(route[0], route[1], intent.getComponent().getClassName());
        }
    }

    @Test
    public void allWordsByChineseAndByEnglish() {
        Activity words = start(WFActivity.class, intentOf(WFActivity.class));
        String shown = texts(words);
        assertTrue(shown, shown.contains("SORT BY CHINESE") && shown.contains("是") && shown.contains("shì"));
        tapRow(words, "是");
        assertEquals("是", next(words, WordActivity.class).getStringExtra("w"));
        page(words, 1);
        shown = texts(words);
        assertTrue(shown, shown.contains("good") && shown.contains("好"));
    }

    @Test
    public void hskLevelsWithTheUpgradeGate() {
        // The HSK screen is started with w "-" and lv 1.
        Intent intent = intentOf(HSKActivity.class).putExtra("w", "-").putExtra("lv", 1);
        FragmentActivity hsk = start(HSKActivity.class, intent);
        String shown = texts(hsk);
        assertTrue(shown, shown.contains("HSK 1") && shown.contains("大") && shown.contains("big"));
        tapRow(hsk, "大");
        // An HSK row opens ChineseActivity, while a TOCFL row opens WordActivity.
        assertEquals("大", next(hsk, ChineseActivity.class).getStringExtra("w"));

        // The fragment for page index 2 is the one whose argument p is 3.
        page(hsk, 2);
        View gate = null;
        for (Fragment f : hsk.getSupportFragmentManager().getFragments())
            if (f instanceof HskFragment && f.getArguments().getInt("p") == 3) gate = f.getView();
        // A locked level shows frame_layout and hides its list.
        assertEquals(View.VISIBLE, gate.findViewById(R.id.frame_layout).getVisibility());
        assertEquals(View.GONE, gate.findViewById(R.id.list).getVisibility());
        gate.findViewById(R.id.upgrade).performClick();
        // The upgrade button sends kid "hsk".
        assertEquals("hsk", next(hsk, UpgradeActivity.class).getStringExtra("kid"));
    }

    @Test
    public void tocflLevels() {
        Intent intent = intentOf(TOCFLActivity.class).putExtra("w", "-").putExtra("lv", 1);
        Activity tocfl = start(TOCFLActivity.class, intent);
        String shown = texts(tocfl);
        assertTrue(shown, shown.contains("TOCFL 1") && shown.contains("好") && shown.contains("good"));
        tapRow(tocfl, "好");
        assertEquals("好", next(tocfl, WordActivity.class).getStringExtra("w"));
    }

    @Test
    public void homophonesByPinyin() {
        Activity homophones = start(HomophoneActivity.class, intentOf(HomophoneActivity.class));
        String shown = texts(homophones);
        assertTrue(shown, shown.contains("BY PINYIN") && shown.contains("shì") && shown.contains("事　matter"));
        find(homophones, "市").performClick();
        assertEquals(View.VISIBLE, homophones.findViewById(R.id.bottom_frame).getVisibility());
        assertEquals("市", ((TextView) homophones.findViewById(R.id.lookupTextView)).getText().toString());

        // the dark theme
        homophones.getSharedPreferences(DictionaryRepository.prefsName, 0).edit().putInt(DictionaryRepository.themeKey, 1).commit();
        Activity dark = start(HomophoneActivity.class, intentOf(HomophoneActivity.class));
        // With theme 1, the list background is plain black.
        assertEquals(Color.BLACK, ((ColorDrawable) dark.findViewById(R.id.recycler_view).getBackground()).getColor());
    }

    @Test
    public void heteronymsWithTheirReadings() {
        Activity heteronyms = start(HeteronymActivity.class, intentOf(HeteronymActivity.class));
        String shown = texts(heteronyms);
        assertTrue(shown, shown.contains("中") && shown.contains("zhōng") && shown.contains("zhòng") && shown.contains("hǎo"));
        find(heteronyms, "好").performClick();
        assertEquals("好", ((TextView) heteronyms.findViewById(R.id.lookupTextView)).getText().toString());
    }

    @Test
    public void similarCharacters() {
        Activity similars = start(SimilarsActivity.class, intentOf(SimilarsActivity.class));
        String shown = texts(similars);
        assertTrue(shown, shown.contains("人　rén") && shown.contains("入") && shown.contains("大　dà"));
        find(similars, "大").performClick();
        assertEquals("大", ((TextView) similars.findViewById(R.id.lookupTextView)).getText().toString());
    }

    @Test
    public void classifiersAndAClassifierWithItsNouns() {
        Activity classifiers = start(ClassifiersActivity.class, intentOf(ClassifiersActivity.class));
        String shown = texts(classifiers);
        assertTrue(shown, shown.contains("个") && shown.contains("位") && shown.contains("本"));
        tapRow(classifiers, "位");
        Intent intent = next(classifiers, ClassifierActivity.class);
        assertEquals("位", intent.getStringExtra("cl"));

        Activity classifier = start(ClassifierActivity.class, intent);
        shown = texts(classifier);
        assertTrue(shown, shown.contains("wèi") && shown.contains("教师") && shown.contains("老人"));
        tapRow(classifier, "教师");
        assertEquals("教师", next(classifier, WordActivity.class).getStringExtra("w"));
    }

    @Test
    public void charactersOfARadicalAndFromARank() {
        // Extra m names which extra holds the filter: m1 carries a radical string, while m2 below
        // carries an int.
        Intent intent = intentOf(ZiListActivity.class).putExtra("m", "m1").putExtra("m1", "巾");
        Activity radical = start(ZiListActivity.class, intent);
        String shown = texts(radical);
        assertTrue(shown, shown.contains("RADICAL 巾 jīn") && shown.contains("shī") && shown.contains("market"));
        // Rows are tapped by pinyin. This one must send 市 with zi 1.
        tapRow(radical, "shì");
        Intent toZi = next(radical, ChineseActivity.class);
        assertEquals("市", toZi.getStringExtra("w"));
        assertEquals(1, toZi.getIntExtra("zi", 0));

        intent = intentOf(ZiListActivity.class).putExtra("m", "m2").putExtra("m2", 1);
        Activity all = start(ZiListActivity.class, intent);
        shown = texts(all);
        assertTrue(shown, shown.contains("All Characters") && shown.contains("shì") && shown.contains("rén"));
    }

    @Test
    public void compoundsOfACharacterDirectAndIndirect() {
        // Compounds are listed for the character given in qx.
        Activity compounds = start(CompoundsActivity.class, intentOf(CompoundsActivity.class).putExtra("qx", "巾"));
        String shown = texts(compounds);
        assertTrue(shown, shown.contains("DIRECT") && shown.contains("cloth") && shown.contains("hat"));
        tapRow(compounds, "bù");
        assertEquals("布", next(compounds, ChineseActivity.class).getStringExtra("w"));
        // Page 1 holds the indirect compounds.
        page(compounds, 1);
        shown = texts(compounds);
        assertTrue(shown, shown.contains("persimmon") && shown.contains("teacher"));
    }

    @Test
    public void affixListAffixPageAndThePaidGate() {
        FragmentActivity affixes = start(AffixesActivity.class, intentOf(AffixesActivity.class));
        String shown = texts(affixes);
        assertTrue(shown, shown.contains("un-") && shown.contains("again; back"));
        tapRow(affixes, "re-");
        Intent intent = next(affixes, AffixActivity.class);
        // The re- row sends id 2.
        assertEquals(2, intent.getIntExtra("id", 0));

        // Extra t is set to 1 before the affix page opens.
        Activity affix = start(AffixActivity.class, intent.putExtra("t", 1));
        shown = texts(affix);
        assertTrue(shown, shown.contains("re-") && shown.contains("MEANING") && shown.contains("review"));
        find(affix, "review").performClick();
        assertEquals("review", next(affix, WordActivity.class).getStringExtra("w"));
        affix.findViewById(R.id.affixes).performClick();
        next(affix, AffixesActivity.class);

        RecyclerView list = affixes.findViewById(R.id.list);
        // RecyclerView binds only rows near the visible ones, so it scrolls and idles before
        // tapRow looks for -tion.
        list.scrollToPosition(25);
        idle();
        tapRow(affixes, "-tion");
        // Tapping a locked affix shows the gate dialog instead of the affix page.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(texts(gate.getWindow().getDecorView()).contains("Unlock all affixes"));
        gate.findViewById(R.id.ok).performClick();
        // Lets the click on ok run before the started intent is read.
        idle();
        assertEquals("affix", next(affixes, UpgradeActivity.class).getStringExtra("kid"));
    }
}
