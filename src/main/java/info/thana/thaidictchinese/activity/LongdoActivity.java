/*
 * Shows the activity_longdo layout and does nothing else: it keeps no state and does no lifecycle
 * work beyond inflating the layout.
 */
package info.thana.thaidictchinese.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import info.thana.thaidictchinese.R;

public class LongdoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_longdo);
    }
}
