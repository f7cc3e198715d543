/*
 * Hosts one fragment chosen by the "ttx" extra when the intent action is "-", as sent by the
 * default branch of ContentsActivity. Six keys map to fragments; any other key leaves the
 * container empty.
 */
package info.thana.thaidictchinese.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import info.thana.thaidictchinese.R;

import app.base.BaseActivity;

import app.fragment.AdvancedListFragment;
import app.fragment.ConjunctionFragment;
import app.fragment.DetailFragment;
import app.fragment.PrepositionFragment;
import app.fragment.VocabFragment;
import app.fragment.WordListFragment;

public class FragmentsActivity extends BaseActivity {

    String action, word;
    ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragments);

        container = findViewById(R.id.container);

        Intent intent = getIntent();

        action = intent.getAction();
        word = intent.getStringExtra("ttx");

        // The intent must carry an action, since equals is called on it; word must be non-null
        // when the action is "-", because switching on a null String throws NullPointerException.
        if (action.equals("-")) {
            FragmentManager fm = getSupportFragmentManager();

            Fragment fragment = null;

            switch (word) {

                case "副词 - Adverb":
                    fragment = new AdvancedListFragment();
                    break;

                case "介词 - Preposition":
                    fragment = new PrepositionFragment();
                    break;

                case "连词 - Conjunction":
                    fragment = new ConjunctionFragment();
                    break;

                case "限定词 - Determiner":
                    fragment = new DetailFragment();
                    break;

                case "常用词 - ALL WORDS":
                    fragment = new WordListFragment();
                    break;

                case "Vocabulary":
                    fragment = new VocabFragment();
                    break;

                default:

            }
            // On recreation the fragment manager restores the fragment added earlier, so adding
            // only when savedInstanceState is null avoids a second copy.
            if (fragment != null && savedInstanceState == null) {
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.container, fragment);
                ft.commit();
            }
        }
    }
}
