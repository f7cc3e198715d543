/*
 * Reads the app's own installed version name from the package manager and shows it in the about
 * screen's version text view, once, when the screen is created.
 */
package info.thana.thaidictchinese.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import info.thana.thaidictchinese.R;

// Info: the app's name and version (drawer item "info" of the main screen).
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView versionView = findViewById(R.id.version);
        try {
            // If the app's own package can't be looked up, the exception is swallowed and the view
            // keeps the text from the layout.
            versionView.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
