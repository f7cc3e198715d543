/*
 * Abstract base over AppCompatActivity that declares nothing of its own.
 */
package app.core;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CoreActivity extends AppCompatActivity {
}
