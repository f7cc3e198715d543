package info.thana.thaidictchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import app.data.DictionaryRepository;

/** What the screen tests share: starting a screen, letting it load, reading and tapping what it shows. */
public class TestScreens {

    // each test has a new files dir: close what the last test opened, and copy the databases afresh into this one
    public static void freshDatabases() {
        // the fields are static, so without the closes and nulls the next test would keep
        // connections opened on the last test's files dir
        if (DictionaryRepository.dictDb != null) DictionaryRepository.dictDb.close();
        if (DictionaryRepository.logDb != null) DictionaryRepository.logDb.close();
        if (DictionaryRepository.reviewDb != null) DictionaryRepository.reviewDb.close();
        DictionaryRepository.dictDb = null;
        DictionaryRepository.logDb = null;
        DictionaryRepository.reviewDb = null;
        DictionaryRepository.refreshFilesDir();
    }

    /**
     * setup() runs the lifecycle up to resumed; the idle then runs what onCreate posted to the
     * main looper
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static Intent intentOf(Class<?> type) {
        // an explicit component, whose class name next() compares with the expected screen
        return new Intent(Intent.ACTION_VIEW).setClassName("info.thana.thaidictchinese", type.getName());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // lets the background loaders post their results
    public static void settle() {
        // 20 rounds of 50 ms give other threads about a second; the last idle runs what the last
        // sleep let them post
        for (int i = 0; i < 20; i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // an interrupt ends the wait early, without the last idle
                return;
            }
        }
        idle();
    }

    // the text of every shown text view, one a line
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees add
        // nothing; an empty shown text still adds an empty line
        if (view instanceof TextView && view.isShown()) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(texts(group.getChildAt(i)));
        }
        return sb.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    // the shown text view whose text starts with the given text
    public static TextView find(View view, String text) {
        // a prefix match: the first shown view in depth-first order wins, so a longer text
        // starting with the same word can be found first
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static TextView find(Activity activity, String text) {
        // fails here with the searched text as the message, rather than with a null pointer later
        TextView view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        return view;
    }

    // taps the list row that shows the text
    public static void tapRow(Activity activity, String text) {
        // the text must sit inside a RecyclerView row, since the climb has no other stop
        View view = find(activity, text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        view.performClick();
    }

    // the screen the activity started, which must be the expected one
    public static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // read only once
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
