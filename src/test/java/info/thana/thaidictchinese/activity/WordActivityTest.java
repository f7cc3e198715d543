/*
 * Robolectric tests that open WordActivity from the intent App.startWordActivity produces, then
 * read the page back by collecting the text of every TextView under a layout. Tabs are switched
 * through the ViewPager2, and settle() runs the pending work after each change. Web pages are
 * checked by the last URL their WebView shadow loaded. The translators test follows the intent the
 * word page starts.
 */
package info.thana.thaidictchinese.activity;

import static info.thana.thaidictchinese.TestScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.TestScreens;

/** A word page as a tapped search result opens it, and its translators page. */
@RunWith(RobolectricTestRunner.class)
public class WordActivityTest {

    @Before
    public void freshDatabases() {
        TestScreens.freshDatabases();
    }

    // the intent App.startWordActivity sends for a tapped search result, started; online, as the search screen finds
    private static WordActivity open(String word) {
        // A bare Activity serves as the caller; the intent it would start is taken from its shadow
        // rather than launched, then used to build WordActivity.
        Activity searchScreen = Robolectric.buildActivity(Activity.class).setup().get();
        App.isNetworkAvailable(searchScreen);
        App.startWordActivity(searchScreen, word);
        Intent intent = shadowOf(searchScreen).getNextStartedActivity();
        WordActivity activity = Robolectric.buildActivity(WordActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static List<String> texts(View view, List<String> out) {
        // Depth-first walk in child order: each TextView adds its trimmed text and each
        // ViewGroup's children are visited. Buttons extend TextView, so their labels are collected
        // too.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
        return out;
    }

    private static List<String> definitionTab(WordActivity activity) {
        return texts(activity.findViewById(R.id.c1Layout), new ArrayList<>());
    }

    @Test
    public void thaiWordPage() {
        WordActivity activity = open("น้ำ");

        assertEquals("น้ำ", ((TextView) activity.findViewById(R.id.textview)).getText().toString());
        List<String> shown = definitionTab(activity);
        assertTrue(shown.toString(), shown.contains("น้ำ"));
        assertTrue(shown.toString(), shown.contains("NOUN"));
        assertTrue(shown.toString(), shown.contains("\u2022 water"));
        assertTrue(shown.toString(), shown.contains("วารี"));
        assertTrue(shown.toString(), shown.contains("ไฟ"));

        // Tab 1 is expected to list the translations together, joined by commas; tab 2 loads the
        // Longdo mobile page with the Thai word left unencoded in the URL.
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1, false);
        settle();
        shown = texts(pager, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("\u2022 water"));
        assertTrue(shown.toString(), shown.contains("น้ำ, น้ำเปล่า, ของเหลว"));

        pager.setCurrentItem(2, false);
        settle();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("https://dict.longdo.com/mobile.php?search=น้ำ", shadowOf(webView).getLastLoadedUrl());

        // typed on the English keyboard layout: found again as สวัสดี, its entry shown once
        shown = texts(open("l;ylfu").findViewById(R.id.c2Layout), new ArrayList<>());
        // Counting exactly one of each checks that the entry is not shown twice when the typed
        // form is mapped to another word.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "สวัสดี"));
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "\u2022 hello"));
    }

    @Test
    public void englishWordPageWithWebsterAndIrregularVerb() {
        WordActivity activity = open("go");

        List<String> shown = definitionTab(activity);
        assertTrue(shown.toString(), shown.contains("\u2022 ไป"));
        assertTrue(shown.toString(), shown.contains("[IRREGULAR VERB]"));
        assertTrue(shown.toString(), shown.contains("go - went - gone"));
        assertTrue(shown.toString(), shown.contains("DEFINITION"));
        // The last text of the definition tab must end with the Webster definition, so that block
        // comes after the irregular-verb forms.
        assertTrue(shown.toString(), shown.get(shown.size() - 1).endsWith(
                "To pass from one place to another; to be in motion; to move."));
    }

    @Test
    public void translatorsPageLoadsTheWord() {
        WordActivity page = open("สวัสดี");
        // openTranslators only starts an intent; it is captured from the page's shadow and built
        // into TranslatorsActivity, whose WebView should load Google Translate from Thai to
        // English with the word.
        page.openTranslators();
        Intent intent = shadowOf(page).getNextStartedActivity();
        TranslatorsActivity activity = Robolectric.buildActivity(TranslatorsActivity.class, intent).setup().get();
        settle();

        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://translate.google.com/?sl=th&tl=en&text=สวัสดี&op=translate",
                shadowOf(webView).getLastLoadedUrl());
    }
}
