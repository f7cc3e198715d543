/*
 * Steps through the bookmarked words one at a time. onResume reloads every bookmark, of all
 * languages, from DictionaryRepository and redraws the word at the current index. A tap on the
 * card shows that word's definition, and the next button moves on with wrap-around. The position
 * field is shared by these steps, so coming back to the screen resumes at the same word.
 */
package info.thana.thaidictchinese.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.base.BaseActivity;
import app.data.DictionaryRepository;

import info.thana.thaidictchinese.R;

import model.BookmarkItem;
import model.Language;

// Review of the hearted words (the bookmarks): one word at a time, its short translation shown on a tap.
public class ReviewActivity extends BaseActivity {

    ArrayList<BookmarkItem> items;
    /**
     * Index of the word on screen; it survives onResume, so reloading the list doesn't restart the
     * review.
     */
    int position = 0;
    TextView titleView;
    TextView wordView;
    TextView definitionView;
    Button nextButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        ImageView backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> onBackPressed());

        titleView = findViewById(R.id.textview);
        wordView = findViewById(R.id.word);
        definitionView = findViewById(R.id.lookupTextView);
        findViewById(R.id.card).setOnClickListener(v -> showDefinition());

        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(v -> showItem(position + 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so that bookmarks added or removed elsewhere appear; items
        // stays null until this first runs.
        items = DictionaryRepository.getLogItems(Language.kAll);
        showItem(position);
    }

    private void showItem(int index) {
        if (items.size() == 0) {
            titleView.setText(R.string.keep_review_title);
            wordView.setText(R.string.keep_review_empty);
            definitionView.setText("");
            nextButton.setVisibility(View.GONE);
            return;
        }
        // The modulo wraps past the end: with 3 items, next from position 2 asks for 3 and lands
        // on 0. It also pulls an old position back into range if the list got shorter.
        position = index % items.size();
        titleView.setText(getString(R.string.keep_review_title) + "  " + (position + 1) + " / " + items.size());
        wordView.setText(items.get(position).word);
        // The definition stays hidden behind a prompt until the card is tapped.
        definitionView.setText(R.string.keep_review_show);
        nextButton.setVisibility(View.VISIBLE);
    }

    private void showDefinition() {
        // On an empty list there is nothing at position to show, so the tap does nothing.
        if (items.size() > 0) {
            definitionView.setText(items.get(position).definition);
        }
    }
}
