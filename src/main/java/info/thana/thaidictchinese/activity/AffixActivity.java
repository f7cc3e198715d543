/*
 * Shows one affix entry as a vertical stack of text views built in code rather than read from
 * layout XML. onCreate reads the theme and text size preferences and resolves colours and pixel
 * margins. It then loads the Affix and its example strings by the id in the launching intent, and
 * appends a label/value pair for each non-empty field, followed by the examples. Example rows are
 * clickable and go through onClick to the word screen, using the text stored in each view's tag.
 * All work happens once in onCreate, and the fields only carry values between its steps and
 * onClick.
 */
package info.thana.thaidictchinese.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.LookupActivity;
import app.billing.SelectionCallback;
import app.data.DictionaryRepository;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.List;

import model.Affix;

import androidx.core.content.ContextCompat;

public class AffixActivity extends LookupActivity  implements View.OnClickListener {



    LinearLayout contentLayout;

    /**
     * Entry id from the "id" intent extra; it is 0 when the extra is absent.
     */
    int wordId;
    Affix word;
    /**
     * Example strings for the entry; each becomes one clickable row.
     */
    List<String> examples;

    ImageView affixesButton;
    ViewGroup coordinator2;



    /**
     * Theme index from preferences; only the value 1 switches to the white text and header2 label
     * colours.
     */
    int theme2;


    /**
     * Colour resource ids chosen by theme, which are resolved into the ARGB ints textColor and
     * labelColor.
     */
    int textColorRes;
    int labelColorRes;
    int textColor;
    int labelColor;
    /**
     * Base text size in sp; the title, labels and values are all scaled from it.
     */
    int textSize;
    /**
     * Value of the "t" intent extra; 0 hides the affixes button.
     */
    int type;

    protected float density2;
    Resources resources2;



    /**
     * Opens the affix list screen; it is wired only when type is non-zero.
     */
    private void openAffixes(View view) {

        startActivity(new Intent( this, AffixesActivity.class));

    }

    private void goBack(View view) {

        onBackPressed();

    }

        @Override
    public void onClick(View view) {

        // Only the example rows register this activity as their click listener, and each stores
        // its own text as the tag, so the tag is the word to look up; a view with no tag is
        // ignored.
        String s = (String) view.getTag();
        if(s != null) {
            App.startWordActivity(this, s);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_affix);

        contentLayout = findViewById(R.id.linearLayout);

        coordinator2 = findViewById(R.id.coordinator);
        affixesButton = findViewById(R.id.affixes);
        ImageView backButton = findViewById(R.id.back_button);

        backButton.setOnClickListener(v -> goBack(v));

        // Defaults to 5 when nothing is stored; any value other than 1, including 5, takes the
        // black text branch below.
        theme2 = prefs.getInt(DictionaryRepository.themeKey, 5);

        coordinator2.setBackground(App.createBackgroundDrawable(theme2));


        if (theme2 == 1) {
            textColorRes = R.color.white;
            labelColorRes = R.color.header2;
        } else {
            labelColorRes = R.color.header;
            textColorRes = R.color.black;
        }

        textColor = ContextCompat.getColor(this, textColorRes);
        labelColor = ContextCompat.getColor(this, labelColorRes);

        resources2 = getResources();
        density2 = resources2.getDisplayMetrics().density;

        // Stored size setting (0, 1, 2) mapped to a text size in sp
        int sizeSetting = prefs.getInt(DictionaryRepository.textSizeKey, 1);

        // Exactly one branch matches for 0, 1 or 2; any other stored value matches none, and
        // textSize keeps its default of 0.
        if (sizeSetting == 0)
            textSize = 18;
        if (sizeSetting == 1)
            textSize = 21;
        if (sizeSetting == 2)
            textSize = 27;


        // Margins of 8dp and 4dp converted to pixels and truncated by the int cast; at density
        // 2.625 they give 21px and 10px.
        int h8 = (int) (8 * density2);
        int h4 = (int) (4 * density2);

        Intent intent = this.getIntent();
        wordId = intent.getIntExtra("id", 0);

        type = intent.getIntExtra("t", 0);


        // When "t" is 0 or missing, the affixes button is hidden; otherwise it opens
        // AffixesActivity.
        if(type == 0){
            affixesButton.setVisibility(View.GONE);
        }
        else{
            affixesButton.setOnClickListener(v -> openAffixes(v));
        }

        // getBlock may return null; the else branch at the end hides the content area in that
        // case.
        word = DictionaryRepository.getBlock(wordId);

        examples = DictionaryRepository.getStrings(wordId);

        // Clears any existing children so that the sections built below are the only content.
        contentLayout.removeAllViews();

        if (word != null) {

            // The title is drawn at 1.1 times the base size and is selectable; with textSize 21
            // that gives 23.1sp.
            String w = word.getTitle();

            if (w != null && w.length() > 0) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(h8, h8 ,h8 ,h8);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView = new TextView(this);
                wordView.setTextIsSelectable(true);
                wordView.setCustomSelectionActionModeCallback(new SelectionCallback(this, wordView));
                wordView.setTextSize(1.1f * textSize);
                wordView.setTextColor(textColor);
                wordView.setText(w);
                wordView.setLayoutParams(layoutParams);
                contentLayout.addView(wordView);
            }


            // Each field below follows one pattern. A bold label at 0.6 times the size has h4
            // above it and no space below. The value follows at 0.8 times the size, with no space
            // above and h8 below, so each label sits with its value and sections stay apart. With
            // textSize 21, labels are 12.6sp and values 16.8sp. Null or empty fields add nothing.
            w = word.wordClass;
            if (w != null && w.length() > 0) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(h8, h4,h8 ,0);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView = new TextView(this);
                wordView.setTextSize(0.6f * textSize);
                wordView.setTextColor(labelColor);
                wordView.setTypeface(Typeface.DEFAULT_BOLD);
                wordView.setText("TYPE");
                wordView.setLayoutParams(layoutParams);
                contentLayout.addView(wordView);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(h8, 0,h8 ,h8);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                // The word class value is plain text with no selection callback, as is the origin
                // value below.
                TextView wordView2 = new TextView(this);
                wordView2.setTextSize(0.8f * textSize);
                wordView2.setTextColor(textColor);
                wordView2.setText(word.wordClass);
                wordView2.setLayoutParams(layoutParams2);
                contentLayout.addView(wordView2);
            }


            w = word.meaning;
            if (w != null && w.length() > 0) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(h8, h4,h8 ,0);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView = new TextView(this);
                wordView.setTextSize(0.6f * textSize);
                wordView.setTextColor(labelColor);
                wordView.setTypeface(Typeface.DEFAULT_BOLD);
                wordView.setText("MEANING");
                wordView.setLayoutParams(layoutParams);
                contentLayout.addView(wordView);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(h8, 0,h8 ,h8);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                // The meaning, synonym, antonym and explanation values are selectable and each
                // gets its own SelectionCallback.
                TextView wordView2 = new TextView(this);
                wordView2.setTextIsSelectable(true);
                wordView2.setCustomSelectionActionModeCallback(new SelectionCallback(this, wordView2));
                wordView2.setTextSize(0.8f * textSize);
                wordView2.setTextColor(textColor);
                wordView2.setText(word.meaning);
                wordView2.setLayoutParams(layoutParams2);
                contentLayout.addView(wordView2);
            }



            w = word.origin;
            if (w != null && w.length() > 0) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(h8, h4,h8 ,0);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView = new TextView(this);
                wordView.setTextSize(0.6f * textSize);
                wordView.setTextColor(labelColor);
                wordView.setTypeface(Typeface.DEFAULT_BOLD);
                wordView.setText("ORIGIN");
                wordView.setLayoutParams(layoutParams);
                contentLayout.addView(wordView);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(h8, 0,h8 ,h8);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView2 = new TextView(this);
                wordView2.setTextSize(0.8f * textSize);
                wordView2.setTextColor(textColor);
                wordView2.setText(word.origin);
                wordView2.setLayoutParams(layoutParams2);
                contentLayout.addView(wordView2);
            }



            w = word.synonyms;
            if (w != null && w.length() > 0) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(h8, h4,h8 ,0);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView = new TextView(this);
                wordView.setTextSize(0.6f * textSize);
                wordView.setTextColor(labelColor);
                wordView.setTypeface(Typeface.DEFAULT_BOLD);
                wordView.setText("SYNONYM");
                wordView.setLayoutParams(layoutParams);
                contentLayout.addView(wordView);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(h8, 0,h8 ,h8);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView2 = new TextView(this);
                wordView2.setTextIsSelectable(true);
                wordView2.setCustomSelectionActionModeCallback(new SelectionCallback(this, wordView2));
                wordView2.setTextSize(0.8f * textSize);
                wordView2.setTextColor(textColor);
                wordView2.setText(word.synonyms);
                wordView2.setLayoutParams(layoutParams2);
                contentLayout.addView(wordView2);
            }
            w = word.antonyms;
            if (w != null && w.length() > 0) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(h8, h4,h8 ,0);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView = new TextView(this);
                wordView.setTextSize(0.6f * textSize);
                wordView.setTextColor(labelColor);
                wordView.setTypeface(Typeface.DEFAULT_BOLD);
                wordView.setText("ANTONYM");
                wordView.setLayoutParams(layoutParams);
                contentLayout.addView(wordView);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.setMargins(h8, 0,h8 ,h8);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView2 = new TextView(this);
                wordView2.setTextIsSelectable(true);
                wordView2.setCustomSelectionActionModeCallback(new SelectionCallback(this, wordView2));
                wordView2.setTextSize(0.8f * textSize);
                wordView2.setTextColor(textColor);
                wordView2.setText(word.antonyms);
                wordView2.setLayoutParams(layoutParams2);
                contentLayout.addView(wordView2);
            }

            // The section is gated on function being non-empty, but the text it shows comes from
            // getExplanationText(), so the check and the displayed text depend on different
            // members.
            w = word.function;
            if (w != null && w.length() > 0) {

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(h8, h4,h8 ,0);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView = new TextView(this);
                wordView.setTextSize(0.6f * textSize);
                wordView.setTextColor(labelColor);
                wordView.setTypeface(Typeface.DEFAULT_BOLD);
                wordView.setText("EXPLANATION");
                wordView.setLayoutParams(layoutParams);
                contentLayout.addView(wordView);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The explanation value is indented by an extra h4 on the left, unlike the other
                // values.
                layoutParams2.setMargins(h8 + h4, 0,h8 ,h8);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView2 = new TextView(this);
                wordView2.setTextIsSelectable(true);
                wordView2.setCustomSelectionActionModeCallback(new SelectionCallback(this, wordView2));
                wordView2.setTextSize(0.8f * textSize);
                wordView2.setTextColor(textColor);
                wordView2.setText(word.getExplanationText());
                wordView2.setLayoutParams(layoutParams2);
                contentLayout.addView(wordView2);
            }


            // All examples are listed under one label, and each is shown at the full base size.
            if ((examples.size()>0)) {

                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(h8, h4,h8 ,0);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                TextView wordView = new TextView(this);
                wordView.setTextSize(0.6f * textSize);
                wordView.setTextColor(labelColor);
                wordView.setTypeface(Typeface.DEFAULT_BOLD);
                wordView.setText("EXAMPLE");
                wordView.setLayoutParams(layoutParams);
                contentLayout.addView(wordView);



                // One LayoutParams instance is shared by every example row, so changing it later
                // would affect all of them.
                LinearLayout.LayoutParams layoutParams2 =
                        new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                layoutParams2.setMargins(h8, 0,h8 ,h4);
                        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                for (String s: examples) {

                    TextView textView = new TextView(this);
                    textView.setOnClickListener(this);

                    textView.setLayoutParams(layoutParams2);
                    textView.setTextSize(textSize);
                    textView.setTextColor(textColor);
                    textView.setText(s);
                    textView.setOnClickListener(this);

                    // The tag carries the example text that onClick passes to the word screen.
                    textView.setTag(s);

                    contentLayout.addView(textView);
                }


            }

            // The content area is shown only when an entry was found.
            contentLayout.setVisibility(View.VISIBLE);

        }
        else
        {
            contentLayout.setVisibility(View.GONE);
        }

        // Runs after the content is built, on both the found and the not-found paths.
        bindViews();
    }
}
