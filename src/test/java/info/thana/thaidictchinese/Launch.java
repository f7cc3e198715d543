/*
 * Starts MainActivity under Robolectric with native graphics on a 411 by 891 dp screen, and
 * optionally types the system property q into its search field. It then lets the main looper run
 * for about a second. Finally it prints the text of every visible text view and writes a PNG of
 * the whole window to target/screen.png.
 */
package info.thana.thaidictchinese;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import info.thana.thaidictchinese.activity.MainActivity;

/** The start: MainActivity through Robolectric (mvn test -Dtest=Launch [-Dq=word]); not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Launch {
    @Test
    public void launch() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        String q = System.getProperty("q");
        // An empty q is skipped, so a blank property leaves the field as the activity set it up.
        if (q != null && !q.isEmpty()) {
            ((EditText) a.findViewById(R.id.edittext)).setText(q);
        }
        // Twenty rounds of idling plus 50 ms sleeps, about one second, give work on other threads
        // time to post back to the main looper; idling alone would not wait for them.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View root = a.getWindow().getDecorView();
        print(root);
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream o = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("screen " + root.getWidth() + "x" + root.getHeight() + " -> target/screen.png");
    }

    private static void print(View v) {
        // Returning here skips a GONE or INVISIBLE view together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Text views with empty text print nothing, though a ViewGroup subclass still gets its
        // children walked.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("| " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
        }
    }
}
