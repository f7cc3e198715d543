/*
 * Renders the dictionary page for the word held in dictLanguage into four containers: c1Layout
 * gets the headword block, the synonym and antonym cards, the not-found message and the
 * synonym-set card; c2Layout gets suggestion blocks; c3Layout gets related-word blocks; csLayout
 * gets the example-sentence card. onCreateView binds the views and shared layout params, then
 * onResume calls refreshContent, which reads text-size and theme preferences into fields, clears
 * every container, builds the parts it can build at once, and queues four loaders on a fresh
 * executor. Each loader queries DictionaryRepository on a worker and posts its result to the main
 * looper, where the views are attached. Every block is built by buildWordBlock, which reads the
 * size, colour and padding fields that refreshContent sets, so those fields must be set before any
 * block is built. A single onClick dispatches by view type for checkboxes, radio buttons, history
 * buttons, the example button and plain word TextViews.
 */
package app.fragment;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
import static android.util.TypedValue.COMPLEX_UNIT_SP;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.Scroll;
import info.thana.thaidictchinese.activity.ChineseActivity;
import info.thana.thaidictchinese.activity.HSKActivity;
import info.thana.thaidictchinese.activity.SynsetsActivity;
import info.thana.thaidictchinese.activity.UpgradeActivity;
import info.thana.thaidictchinese.activity.WebsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.billing.AdController;
import app.billing.ExecutorFactory;
import app.billing.SelectionCallback;
import app.billing.Settings;
import app.billing.SpanRange;

import app.base.BaseActivity;

import app.data.DictionaryRepository;

import app.dialog.ConfirmDialog;

import model.ExampleSentence;
import model.ResemblantWord;
import model.SynsetWord;
import model.WordEntry;

/**
 * Implements View.OnClickListener so one handler serves the language checkboxes, the example
 * button and every plain word or meaning TextView the fragment creates, as well as any history
 * ImageButtons or RadioButtons routed to it.
 */
public class DictionaryFragment extends PageFragment implements View.OnClickListener {
    /**
     * Receives the suggestion blocks posted by loadSuggestions; it is cleared at the start of
     * every refresh.
     */
    private LinearLayout c2Layout;
    /**
     * Created at most once per fragment, and only while the activity shows ads; released and
     * nulled in onDestroy.
     */
    private AdController adView;
    /**
     * Holds the headword block or not-found message first, then the synonym and antonym card, then
     * the synonym-set card appended later by showSynonymSets.
     */
    private	LinearLayout c1Layout;
    /**
     * Receives the related-word blocks from showSections.
     */
    private LinearLayout c3Layout;
    /**
     * Reflects Settings.isNtEnabled; clicking it writes the new state back and rebuilds the page.
     */
    AppCompatCheckBox thCheckBox;
    AppCompatCheckBox enCheckBox;
    /**
     * Colour read from the pos colour resource of the active theme; used for the [MORE] label in
     * the examples card.
     */
    int moreColor;
    int accentColor;
    /**
     * Second ad controller, managed the same way as adView.
     */
    private AdController adViewMr;
    /**
     * Card holding the two checkboxes; shown only when Settings.isBxEnabled is true.
     */
    CardView box;
    /**
     * Receives the example-sentence card from showExamples.
     */
    private LinearLayout csLayout;
    /**
     * Colour of meaning lines in buildWordBlock, also forced onto the left-hand clickable span so
     * the link colour does not replace it.
     */
    int textColor;
    /**
     * Taken from bodyId (white in theme 1, black otherwise) and used for the headword and the HSK
     * badge text.
     */
    int headColor;
    /**
     * Starts in dp from the text-size mode and is turned into pixels in refreshContent; it becomes
     * the left margin of the shared HSK badge params.
     */
    int indent;
    /**
     * Kept in sp, never multiplied by density; buildWordBlock derives its pixel padding from it.
     */
    int textSize = 23;
    int smallTextSize = 23;
    int padding = 3;
    int spacing = 1;
    /**
     * Pixel padding around the example sound icon, derived from smallTextSize in refreshContent.
     */
    int padSmall;
    /**
     * Assigned once in onCreateView and shared by every HSK badge.
     */
    View.OnClickListener hskClickListener;
    /**
     * Scale factor 0.9, 1 or 1.1 from the text-size mode, passed to App.createStrokeSpan.
     */
    float textScale = 1;
    private Button exampleButton;
    int soundColor;
    /**
     * Display width in pixels, passed to BaseActivity.layoutWrapped when wrapping synonym and
     * antonym rows.
     */
    int screenWidth;
    /**
     * One LayoutParams instance shared by all HSK badges, so the margin set in refreshContent
     * reaches every badge at once.
     */
    LinearLayout.LayoutParams hskParams;
    /**
     * Replaced on each refreshContent; all four loaders of one refresh run on the same pool.
     */
    ExecutorService executor;
    /**
     * Created lazily by showNotFound and reused across refreshes; showSuggestions hides it once
     * any suggestion block arrives.
     */
    TextView emptyView = null;

    /**
     * Inflates the layout and binds the fixed views but does not fill any content; that happens in
     * refreshContent, called from onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView and container are inherited fields; container is the view whose background
        // refreshContent switches with the theme.
        rootView = inflater.inflate(R.layout.fragment_ci, container, false);
        this.container = rootView.findViewById(R.id.linearLayout);
        Scroll scrollView = rootView.findViewById(R.id.scrollView);

        // resolveAttribute with resolveRefs true leaves the final colour integer in
        // typedValue.data, read next into accentColor for all card header strips.
        TypedValue typedValue = new TypedValue();
        activity.theme.resolveAttribute(R.attr.accentColor, typedValue, true);
        accentColor = typedValue.data;

        c1Layout = rootView.findViewById(R.id.c1Layout);
        c2Layout = rootView.findViewById(R.id.c2Layout);
        c3Layout = rootView.findViewById(R.id.c3Layout);
        csLayout = rootView.findViewById(R.id.csLayout);
        thCheckBox = rootView.findViewById(R.id.th_sp);
        enCheckBox = rootView.findViewById(R.id.en_sp);
        TextView display = rootView.findViewById(R.id.display);
        TextView disSp = rootView.findViewById(R.id.display_sp);
        TextView disEx = rootView.findViewById(R.id.display_ex);
        thCheckBox.setOnClickListener(this);
        enCheckBox.setOnClickListener(this);
        box = rootView.findViewById(R.id.box);

        // Created here only once; refreshContent updates its left margin on each call, so it must
        // exist before the first refresh.
        this.hskParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        hskClickListener = this::openHsk;

        this.exampleButton = rootView.findViewById(R.id.example_button);
        exampleButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * The badge tag is the SynsetWord that buildWordBlock attaches, with the level in value and
     * the headword in word; both are passed as the "lv" and "w" extras.
     */
    private void openHsk(View v) {
        SynsetWord tag = (SynsetWord) v.getTag();
        Intent intent = new Intent(activity, HSKActivity.class);
        intent.putExtra("lv", tag.value);
        intent.putExtra("w", tag.word);
        startActivity(intent);
    }

    /**
     * Releases both ad controllers and passes the executor to ExecutorFactory.cancelAndShutdown
     * before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        if (this.adView!=null) {
            this.adView.release();
            this.adView =null;
        }
        if (this.adViewMr !=null) {
            this.adViewMr.release();
            this.adViewMr =null;
        }
        ExecutorFactory.cancelAndShutdown(executor);
        super.onDestroy();
    }

    /**
     * Rebuilds the whole page for dictLanguage; it runs on every onResume and after any checkbox
     * or radio-button click. The steps run in a fixed order: sizes and colours first, because
     * every block builder reads them; then clearing the containers; then the parts built at once;
     * then the queued loaders; then the ads.
     */
    @SuppressLint("SetTextI18n")
    public void refreshContent() {
        // The previous pool goes to shutdownGracefully with 1800, and a new one from newWorkerPool
        // takes every loader queued later in this call.
        ExecutorFactory.shutdownGracefully(executor, 1800);
        executor = ExecutorFactory.newWorkerPool();

        // Only theme value 1 selects the dark palette, so the default of 3 and every other value
        // give the light one.
        this.index =prefs.getInt(DictionaryRepository.themeKey, 3);

        // Modes 0, 1 and 2 set a full group of sizes, and mode 1 is the default. For mode 2 at
        // density 2.0, textSize stays 26 sp, padSmall is (22/2 - 2) * 2 = 18 px, indent is 42 px,
        // padding 10 px and spacing 6 px.
        int textSizeMode = prefs.getInt(DictionaryRepository.textSizeKey, 1);
        if (textSizeMode==0) {
            this.textSize = 18;
            this.smallTextSize = 16;
            this.textScale = 0.9f;
            this.indent = 11;
            this.padding = 3;
            this.spacing = 1;
        }
        if (textSizeMode==1) {
            this.textSize = 21;
            this.smallTextSize = 18;
            this.padding = 4;
            this.spacing = 2;
            this.textScale = 1;
            this.indent = 16;
        }
        if (textSizeMode==2) {
            this.textSize = 26;
            this.smallTextSize = 22;
            this.padding = 5;
            this.spacing = 3;
            this.textScale = 1.1f;
            this.indent = 21;
        }
        // Integer halving comes before the dp-to-pixel step, so smallTextSize 18 gives 9 - 2 = 7
        // dp of icon padding.
        this.padSmall = this.smallTextSize/2;
        this.padSmall = (int)(density*(this.padSmall-2));
        this.indent = (int)(density* this.indent);
        this.hskParams.setMargins(this.indent, 0, 0, 0);
        this.padding = (int)(density* this.padding);
        this.spacing = (int)(density* this.spacing);

        int headId;
        int wordId;
        int textId;
        int soundId;
        int posId;
        int bodyId;
        // Resource ids only are picked here; they are resolved into colour integers further down,
        // once per refresh.
        if (index ==1) {
            headId = R.color.header2;
            wordId = R.color.word_c2;
            textId = R.color.text2;
            soundId = R.color.sound2;
            posId = R.color.pos2;
            bodyId = R.color.white;
        } else {
            headId = R.color.header;
            wordId = R.color.word_c;
            textId = R.color.text;
            soundId = R.color.sound;
            posId = R.color.pos1;
            bodyId = R.color.black;
        }

        // The page background follows the same theme switch as the colour ids: black for theme 1,
        // white otherwise.
        ColorDrawable bkg = this.index ==1? new ColorDrawable(Color.BLACK): new ColorDrawable(Color.WHITE);
        this.container.setBackground(bkg);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // A zero density in the metrics falls back to a fixed width of 360 instead of the reported
        // pixel width.
        this.screenWidth = displaymetrics.density != 0f ? displaymetrics.widthPixels : 360;

        int wordColor = ContextCompat.getColor(this.activity, wordId);
        this.textColor = ContextCompat.getColor(this.activity, textId);
        int headerColor = ContextCompat.getColor(this.activity, headId);
        this.soundColor = ContextCompat.getColor(this.activity, soundId);
        this.moreColor = ContextCompat.getColor(this.activity, posId);
        this.headColor = ContextCompat.getColor(this.activity, bodyId);

        HashMap<String, List<SynsetWord>> con = new HashMap<>();

        // Clearing all four containers stops repeated refreshes from stacking duplicate sections.
        // It also detaches emptyView, which showNotFound re-adds.
        this.c1Layout.removeAllViews();
        this.c2Layout.removeAllViews();
        this.c3Layout.removeAllViews();
        this.csLayout.removeAllViews();

        // The checkboxes are synced from Settings only while their box is visible.
        if (Settings.isBxEnabled()) {
            this.box.setVisibility(View.VISIBLE);
            this.enCheckBox.setChecked(Settings.isNeEnabled());
            this.thCheckBox.setChecked(Settings.isNtEnabled());
        } else {
            this.box.setVisibility(View.GONE);
        }

        List<WordEntry> englishResults = DictionaryRepository.getFuzzyEntries(dictLanguage);
        List<WordEntry> thaiResults = DictionaryRepository.findEntriesContaining(dictLanguage);

        // When the second list has fewer than three entries, at most one entry is borrowed from
        // the first list. The first candidate whose normalized meaning is non-null and not already
        // present is copied in, keeping its word, detail and pinyin, and the loop then breaks.
        // Example: two entries here and candidates a and b; if a's normalized form matches an
        // existing meaning, b is added and the list reaches three. The repository list must accept
        // add.
        if (thaiResults.size() < 3) {
            for (WordEntry r : englishResults) {
                String normalizedMeaning = DictionaryRepository.getNormalizedForm(r.meaning);
                if (normalizedMeaning!=null) {
                    boolean found = false;
                    for (WordEntry existing: thaiResults) {
                        if (existing.meaning.equals(normalizedMeaning)) {
                            found=true;
                            break;
                        }
                    }
                    if (!found){
                        WordEntry w = new WordEntry();
                        w.meaning = normalizedMeaning;
                        w.word = r.word;
                        w.detail = r.detail;
                        w.pinyin = r.pinyin;
                        thaiResults.add(w);
                        break;
                    }
                }
            }
        }

        // Mirrors the step above in the other direction. Because it runs second, it can pick up
        // the entry that was just copied into thaiResults.
        if (englishResults.size() < 3) {
            for (WordEntry r : thaiResults) {
                String normalizedMeaning = DictionaryRepository.getNormalizedForm(r.meaning);
                if (normalizedMeaning!=null) {
                    boolean found = false;
                    for (WordEntry existing: englishResults) {
                        if (existing.meaning.equals(normalizedMeaning)) {
                            found=true;
                            break;
                        }
                    }
                    if (!found){
                        WordEntry w = new WordEntry();
                        w.meaning = normalizedMeaning;
                        w.word = r.word;
                        w.detail = r.detail;
                        w.pinyin = r.pinyin;
                        englishResults.add(w);
                        break;
                    }
                }
            }
        }

        // Queued first so related words start loading before the header is built; the two lists
        // are only read from this point on.
        loadRelatedAsync(englishResults, thaiResults);

        // A zero count means buildWordBlock shows no HSK badge.
        int hskLevel = DictionaryRepository.countEntries(dictLanguage);

        // With both lists empty, only the not-found message goes into c1Layout; otherwise the
        // headword block is its first child.
        if (englishResults.size()==0 && thaiResults.size()==0){ // not found
            showNotFound();
        } else {
            LinearLayout header = buildWordBlock(dictLanguage, englishResults, thaiResults,hskLevel);
            c1Layout.addView(header);
        }

        // Shared by the synonym and antonym sections: antonyms are appended into the synonyms card
        // when it exists and get their own card only when it does not.
        CardView all = null;
        LinearLayout allX = null;

        // et (8 dp) and pd (4 dp) in pixels are the margin units for the cards built below.
        float density = PageFragment.density;
        int et = (int)(8*density);
        int pd = (int)(4*density);

        // Each ResemblantWord becomes one wrapped row of the form headword, ≈, other words.
        List<ResemblantWord> synonymGroups = DictionaryRepository.getRelated(dictLanguage);
        if (synonymGroups.size()>0) {
            all = new CardView(activity);
            LinearLayout.LayoutParams llllp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            // The top margin is twice the side margin, which separates this card from the headword
            // block above it.
            llllp.setMargins(et, et*2, et, et);
            all.setLayoutParams(llllp);
            all.setCardBackgroundColor(Color.WHITE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            allX = new LinearLayout(activity);
            allX.setOrientation(LinearLayout.VERTICAL);
            allX.setLayoutParams(layoutParams);
            all.addView(allX);

            // Accent-coloured strip carrying the white section title, the same pattern used by
            // every card in this fragment.
            LinearLayout.LayoutParams layoutParamsZZ = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            FrameLayout doneView = new FrameLayout(activity);
            doneView.setLayoutParams(layoutParamsZZ);
            doneView.setBackgroundColor(accentColor);
            allX.addView(doneView);

            FrameLayout.LayoutParams layoutParamsX = new FrameLayout.LayoutParams(
                    WRAP_CONTENT, WRAP_CONTENT);
            layoutParamsX.setMargins(pd, pd, pd, pd);
            layoutParamsX.gravity = Gravity.CENTER_HORIZONTAL;
            TextView e = new TextView(activity);
            e.setTextColor(Color.WHITE);

            e.setText("SYNONYMS");
            e.setTypeface(Typeface.DEFAULT_BOLD);

            e.setLayoutParams(layoutParamsX);
            e.setTextSize(COMPLEX_UNIT_SP, 10);
            doneView.addView(e);

            // Counts groups so a one-pixel grey divider goes between groups but not after the last
            // one.
            int groupNumber = 0;
            for (ResemblantWord w:synonymGroups) {
                groupNumber++;
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams3.setMargins(0, 12, 0, 12);
                LinearLayout rn = new LinearLayout(activity);
                rn.setLayoutParams(layoutParams3);

                allX.addView(rn);
                ArrayList<View> views = new ArrayList<>();

                // The headword leads each row and is clickable; onClick looks up its plain text.
                LinearLayout.LayoutParams wordParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                wordParams.setMargins(0, 0, et, 0);
                TextView wx = new TextView(activity);
                wx.setClickable(true);
                wx.setTextSize(textSize *0.9f);
                wx.setTextColor(Color.BLACK);
                wx.setTypeface(Typeface.DEFAULT_BOLD);

                wx.setMovementMethod(LinkMovementMethod.getInstance());
                String headword = dictLanguage;
                wx.setText(headword);
                wx.setOnClickListener(this);
                wx.setLayoutParams(wordParams);
                views.add(wx);

                layoutParams3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                wordParams.setMargins(0, 0, et, 0);
                wx = new TextView(activity);
                wx.setTextSize(textSize*0.9f);
                wx.setTextColor(Color.BLACK);
                wx.setTypeface(Typeface.DEFAULT_BOLD);

                // The ≈ separator has no click listener, so tapping it does nothing.
                wx.setText("\u2248");
                wx.setLayoutParams(layoutParams3);
                views.add(wx);

                // Words equal to the headword are skipped so the headword is not listed twice;
                // duplicates among the other words are kept.
                for (int j = 0; j < w.words.size(); j++) {
                    String synonym = w.words.get(j);
                    if (!synonym.equals(headword)) {
                        layoutParams3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                        wordParams.setMargins(0, 0, et, 0);
                        TextView sx = new TextView(activity);
                        sx.setClickable(true);
                        sx.setTextSize(textSize*0.9f);
                        sx.setTextColor(Color.BLACK);
                        sx.setTypeface(Typeface.DEFAULT_BOLD);

                        sx.setMovementMethod(LinkMovementMethod.getInstance());

                        sx.setText(synonym);
                        sx.setOnClickListener(this);
                        sx.setLayoutParams(layoutParams3);
                        views.add(sx);
                    }
                }

                // Hands the collected views and the screen width to BaseActivity.layoutWrapped,
                // which places them into rn.
                BaseActivity.layoutWrapped(rn,views, activity, this.screenWidth, 48, 24);

                if (groupNumber <synonymGroups.size()) {
                    layoutParams3 = new LinearLayout.LayoutParams(MATCH_PARENT, 1);
                    View v3 = new View(activity);
                    v3.setBackgroundColor(Color.GRAY);
                    v3.setLayoutParams(layoutParams3);
                    allX.addView(v3);
                }
            }

            c1Layout.addView(all);
        }

        // Words from getWordParts are shown under the ANTONYMS title as one single row rather than
        // one row per group.
        List<String> antonyms = DictionaryRepository.getWordParts(dictLanguage);
        int antonymCount = antonyms.size();
        if (antonymCount>0) {
            // Without a synonyms card, a new card is made with equal margins on all sides and
            // attached to c1Layout straight away.
            if (all ==null) {
                all = new CardView(activity);
                LinearLayout.LayoutParams llllp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                llllp.setMargins(et, et, et, et);
                all.setLayoutParams(llllp);
                all.setCardBackgroundColor(Color.WHITE);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                allX = new LinearLayout(activity);
                allX.setOrientation(LinearLayout.VERTICAL);
                allX.setLayoutParams(layoutParams);
                all.addView(allX);
                c1Layout.addView(all);
            }

            LinearLayout.LayoutParams layoutParamsZZ = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            FrameLayout doneView = new FrameLayout(activity);
            doneView.setLayoutParams(layoutParamsZZ);
            doneView.setBackgroundColor(accentColor);
            allX.addView(doneView);

            FrameLayout.LayoutParams layoutParamsX = new FrameLayout.LayoutParams(
                    WRAP_CONTENT, WRAP_CONTENT);
            layoutParamsX.setMargins(pd, pd, pd, pd);
            layoutParamsX.gravity = Gravity.CENTER_HORIZONTAL;
            TextView e = new TextView(activity);
            e.setTextColor(Color.WHITE);
            e.setText("ANTONYMS");
            e.setTypeface(Typeface.DEFAULT_BOLD);

            e.setLayoutParams(layoutParamsX);
            e.setTextSize(COMPLEX_UNIT_SP, 10);
            doneView.addView(e);


            // The row starts with the clickable headword and a non-clickable ≠ sign; unlike the
            // synonym rows, antonyms equal to the headword are not filtered out.
            ArrayList<View> views = new ArrayList<>();

            LinearLayout.LayoutParams wordParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            wordParams.setMargins(0, 0, et, 0);
            TextView wx = new TextView(activity);
            wx.setClickable(true);
            wx.setTextSize(textSize*0.9f);
            wx.setTextColor(Color.BLACK);
            wx.setTypeface(Typeface.DEFAULT_BOLD);

            wx.setMovementMethod(LinkMovementMethod.getInstance());
            String headword = dictLanguage;
            wx.setText(headword);
            wx.setOnClickListener(this);
            wx.setLayoutParams(wordParams);
            views.add(wx);

            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            wordParams.setMargins(0, 0, et, 0);
            wx = new TextView(activity);
            wx.setTextSize(textSize*0.9f);
            wx.setTextColor(Color.BLACK);
            wx.setTypeface(Typeface.DEFAULT_BOLD);

            wx.setText("\u2260");
            wx.setLayoutParams(layoutParams3);
            views.add(wx);
            int antonymNumber = 0;

            for (String antonym: antonyms) {
                antonymNumber++;
                layoutParams3 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                wordParams.setMargins(0, 0, et, 0);
                TextView sx = new TextView(activity);
                sx.setClickable(true);
                sx.setTextSize(textSize*0.9f);
                sx.setTextColor(Color.BLACK);
                sx.setTypeface(Typeface.DEFAULT_BOLD);

                sx.setMovementMethod(LinkMovementMethod.getInstance());

                sx.setText(antonym);
                sx.setOnClickListener(this);
                sx.setLayoutParams(layoutParams3);
                views.add(sx);
            }

            LinearLayout.LayoutParams layoutParamsZ = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            layoutParamsZ.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParamsZ.setMargins(0, 12, 0, 12);
            LinearLayout rn = new LinearLayout(activity);
            rn.setLayoutParams(layoutParamsZ);

            allX.addView(rn);

            BaseActivity.layoutWrapped(rn,views, activity, this.screenWidth, 48, 24);

            if (antonymNumber <antonymCount) {
                layoutParamsZ = new LinearLayout.LayoutParams(MATCH_PARENT, 1);
                View v3 = new View(activity);
                v3.setBackgroundColor(Color.GRAY);
                v3.setLayoutParams(layoutParamsZ);
                allX.addView(v3);
            }
        }

        // These three loaders attach their results after the parts built above, so the synonym-set
        // card always follows the synonym and antonym cards in c1Layout. Their order among
        // themselves depends on which finishes first.
        loadSynonymSetsAsync();
        loadExamplesAsync();
        loadSuggestionsAsync();

        // The null checks mean each ad controller is created once per fragment, not once per
        // refresh; the activity's ad-view fields are looked up just before each controller is
        // made.
        if (this.activity.showAds) {
            if (this.adView ==null) {
                this.activity.bottomAdView = this.activity.findViewById(R.id.adView);
                this.adView =new AdController(activity);
                this.adView.showTopAd();
            }
            if (this.adViewMr ==null) {
                this.activity.topAdView = this.activity.findViewById(R.id.adViewMR);
                this.adViewMr =new AdController(activity);
                this.adViewMr.showBottomAd();
            }
        }
    }

    /**
     * Each of these wrappers queues its loader on the executor created by the latest
     * refreshContent, so the repository query runs off the main thread.
     */
    private void loadSynonymSetsAsync() {
        executor.execute(this::loadSynonymSets);
    }

    private void loadExamplesAsync() {
        executor.execute(this::loadExamples);
    }

    private void loadSuggestionsAsync() {
        executor.execute(this::loadSuggestions);
    }

    /**
     * Queries suggestions for the current word. findEntriesMapped fills pinyinByWord as a second
     * output, which the sort uses as its label map. For each suggested word, its thai entries and
     * HSK level are looked up, a block is built, and the finished list is posted to the main
     * looper.
     */
    private void loadSuggestions() {
        List<LinearLayout> blocks = new ArrayList<>();
        HashMap<String, String> pinyinByWord = new HashMap<>();
        HashMap<String,List<WordEntry>> entriesByWord = DictionaryRepository.findEntriesMapped(dictLanguage,pinyinByWord);
        // A null map gives an empty block list, which showSuggestions ignores.
        if (entriesByWord!=null) {
            List<String> words = new ArrayList<>(entriesByWord.keySet());
            Collections.sort(words, (o1, o2) -> compareEntries(pinyinByWord, o1, o2));
            for (String word : words) {
                String key = word;
                List<WordEntry> englishEntries = entriesByWord.get(word);
                List<WordEntry> thaiEntries = DictionaryRepository.findEntriesContaining(word);
                int hskLevel = DictionaryRepository.countEntries(word);
                LinearLayout view1 = buildWordBlock(key, englishEntries, thaiEntries, hskLevel);
                blocks.add(view1);
            }
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> showSuggestions(blocks));
    }

    /**
     * Orders suggestions: a word whose first character equals dictLanguage comes first, then the
     * pinyin labels are compared when both exist, else the words themselves. Example with
     * dictLanguage "好": "好人" sorts before "你好" because only its first character matches. Only a
     * single-character dictLanguage can match, and substring(0,1) requires non-empty keys.
     */
    private int compareEntries(HashMap<String, String> map, String first, String second) {

        String firstChar = first.substring(0,1);
        String secondChar = second.substring(0,1);

        boolean firstMatches =firstChar.equals(dictLanguage);
        boolean secondMatches =secondChar.equals(dictLanguage);
        if (firstMatches && !secondMatches){
            return -1;
        }
        if (secondMatches && !firstMatches){
            return 1;
        }
        String firstLabel = map.get(first);
        String secondLabel = map.get(second);
        if (firstLabel != null && secondLabel != null) {
            return firstLabel.compareTo(secondLabel);
        }
        return first.compareTo(second);
    }

    /**
     * Hides the not-found message once at least one suggestion exists, then appends the blocks in
     * sorted order. An empty list leaves the page unchanged.
     */
    private void showSuggestions(List<LinearLayout> blocks) {
        int count = blocks.size();
        if (count>0) {
            if (emptyView!=null) {
                emptyView.setVisibility(View.GONE);
            }
            for (LinearLayout v1: blocks) {
                c2Layout.addView(v1);
            }
        }
    }

    private void loadRelatedAsync(List<WordEntry> englishResults, List<WordEntry> thaiResults) {
        executor.execute(() -> buildRelatedSets(englishResults, thaiResults));
    }

    /**
     * Groups entries that share a meaning with the results, keyed by their word. First-list
     * meanings go through findEntries and are flagged primary; second-list meanings go through
     * findEntriesExact and are flagged non-primary. Matches with the same word as their source
     * entry are dropped. Example: source 好 meaning "good" returns 好 and 良, so only 良 is stored,
     * under key "良".
     */
    private void buildRelatedSets(List<WordEntry> englishResults, List<WordEntry> thaiResults) {
        HashMap<String,List<WordEntry>> related = new HashMap<>();
        for (WordEntry r : englishResults) {
            List<WordEntry> matches = DictionaryRepository.findEntries(r.meaning);
            for (WordEntry e: matches) {
                // The flag is set before the word check, so skipped matches are marked too;
                // showSections uses it to tell the two kinds apart.
                e.primary = true;
                if (!r.word.equals(e.word)){

                    List<WordEntry> entries = related.get(e.word);
                    if (entries==null) {
                        entries = new ArrayList<>();
                        related.put(e.word, entries);
                    }
                    entries.add(e);
                }
            }
        }
        for (WordEntry r : thaiResults) {
            List<WordEntry> matches = DictionaryRepository.findEntriesExact(r.meaning);
            for (WordEntry e: matches) {
                e.primary = false;
                if (!r.word.equals(e.word)){
                    List<WordEntry> entries = related.get(e.word);
                    if (entries==null) {
                        entries = new ArrayList<>();
                        related.put(e.word, entries);
                    }
                    entries.add(e);
                }
            }
        }

        // The grouped map is handed to the main looper, where showSections builds and attaches the
        // blocks.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> showSections(related));

    }

    /**
     * Splits each word's entries by the primary flag into buildWordBlock's two lists. Blocks
     * follow HashMap key order, which is unspecified, and countEntries runs here on the main
     * thread.
     */
    private void showSections(HashMap<String,List<WordEntry>> related) {
        List<String> relatedWords = new ArrayList<>(related.keySet());

        List<LinearLayout> blocks = new ArrayList<>();
        for (String word : relatedWords) {
            List<WordEntry> entries= related.get(word);
            String key = word;
            List<WordEntry> englishEntries = new ArrayList<>();
            List<WordEntry> thaiEntries = new ArrayList<>();

            for (WordEntry w2 : entries) {
                if (w2.primary){
                    englishEntries.add(w2);
                } else {
                    thaiEntries.add(w2);
                }
            }

            int hskLevel = DictionaryRepository.countEntries(word);
            LinearLayout view1 = buildWordBlock(key, englishEntries,thaiEntries, hskLevel);
            blocks.add(view1);
        }

        for (LinearLayout v1: blocks) {
            c3Layout.addView(v1);
        }
    }

    /**
     * getRecordsGroup returns a SparseArray whose values are lists of SynsetWord, one list per
     * synonym set; the result is posted to the main looper for drawing.
     */
    private void loadSynonymSets() {
        SparseArray resource = DictionaryRepository.getRecordsGroup(dictLanguage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> showSynonymSets(resource));
    }

    /**
     * Builds one white card in c1Layout with one section per set, separated by grey lines. Each
     * section has the head word, its translations, a romanization line, the synonyms and, if any
     * exist, an antonyms block. Nothing is added when there are no sets.
     */
    private void showSynonymSets(SparseArray resource) {
        int numSets = resource.size();
        if (numSets>0) {
            float density = PageFragment.density;
            int et = (int)(8*density);
            LinearLayout.LayoutParams llv;
            llv = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            llv.setMargins(et, et*2, et, et);

            CardView ll = new CardView(activity);
            ll.setLayoutParams(llv);
            ll.setCardBackgroundColor(Color.WHITE);
            this.c1Layout.addView(ll);

            FrameLayout.LayoutParams layoutParamsX = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            LinearLayout all = new LinearLayout(activity);
            all.setOrientation(LinearLayout.VERTICAL);

            all.setLayoutParams(layoutParamsX);

            ll.addView(all);

            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            layoutParams4.setMargins(0,0,0,et);
            FrameLayout doneView = new FrameLayout(activity);
            doneView.setLayoutParams(layoutParams4);
            doneView.setBackgroundColor(accentColor);
            all.addView(doneView);

            int halfMargin = et/2;
            layoutParamsX = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParamsX.setMargins(halfMargin,halfMargin,halfMargin,halfMargin);
            layoutParamsX.gravity = Gravity.CENTER_HORIZONTAL;
            TextView ss = new TextView(activity);
            ss.setTextColor(Color.WHITE);
            // The title is pluralised when there is more than one set; tapping it opens the
            // synonym-set screen.
            String titleText = "SYNONYM SET";
            if (numSets >1) {
                titleText += "S";
            }
            ss.setText(titleText);
            ss.setTypeface(Typeface.DEFAULT_BOLD);
            ss.setLayoutParams(layoutParamsX);
            ss.setTextSize(COMPLEX_UNIT_SP, 12);
            ss.setOnClickListener(this::openSynsets);
            doneView.addView(ss);

            for (int i = 0; i<numSets; i++) {

                int setKey = resource.keyAt(i);
                // Unchecked cast: every value in the SparseArray must be a List<SynsetWord>.
                List<SynsetWord> synsetWords = (List<SynsetWord>) resource.get(setKey);

                et = (int)(8*PageFragment.density);

                // The same params object serves the head word, translation and romanization views
                // of a set.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams.setMargins(et,0,et,0);
                TextView textView = new TextView(activity);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(textSize);
                textView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                textView.setLayoutParams(layoutParams);
                all.addView(textView);

                TextView textView1 = new TextView(activity);
                textView1.setTextColor(Color.DKGRAY);
                textView1.setTextSize(textSize - 2);
                textView1.setLayoutParams(layoutParams);
                textView1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textView1.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                textView1.setMovementMethod(LinkMovementMethod.getInstance());
                all.addView(textView1);

                TextView textView2 = new TextView(activity);
                textView2.setTextColor(Color.DKGRAY);
                textView2.setTextSize(textSize - 2);
                textView2.setLayoutParams(layoutParams);
                textView2.setTextIsSelectable(true);
                textView2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                // Gives the selectable romanization text the app's own selection menu.
                SelectionCallback selectionCallback = new SelectionCallback(activity,textView2);
                textView2.setCustomSelectionActionModeCallback(selectionCallback);
                all.addView(textView2);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                layoutParams2.setMargins(et, et, et, et);
                layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                TextView synonymsView = new TextView(activity);
                synonymsView.setTextColor(Color.BLACK);
                synonymsView.setTextSize(textSize - 2);
                synonymsView.setLayoutParams(layoutParams2);
                synonymsView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                synonymsView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                synonymsView.setMovementMethod(LinkMovementMethod.getInstance());
                all.addView(synonymsView);
                List<SpanRange> synonymSpans = new ArrayList<>();
                List<SpanRange> antonymSpans = new ArrayList<>();
                StringBuilder synonymText = new StringBuilder();
                StringBuilder antonymText = new StringBuilder();
                int synonymOffset = 0;
                int antonymOffset = 0;
                // Tag 0 fills the head-word views, tag 1 adds a synonym and tag 2 adds an antonym;
                // any other tag is ignored.
                for (SynsetWord synsetWord : synsetWords) {
                    int tag = synsetWord.tag;
                    if (tag == 0) {
                        String w = synsetWord.word;
                        textView.setText(w);
                        textView.setOnClickListener((view)->lookupWord(w, view));

                        List<String> translations = DictionaryRepository.findWordNames(synsetWord.word);
                        int translationCount = translations.size();
                        if (translationCount > 0) {
                            StringBuilder translationText = new StringBuilder();
                            List<SpanRange> translationSpans = new ArrayList<>();
                            int translationOffset = 0;

                            for (String translation : translations) {
                                translationText.append(translation);
                                int start = translationOffset;
                                translationOffset += translation.length();

                                ClickableSpan cs2 = new ClickableSpan() {
                                    final String term = translation;

                                    public void onClick(View view) {
                                        activity.lookupWord(term);
                                    }

                                    public void updateDrawState(TextPaint textPaint) {
                                        textPaint.setColor(Color.BLACK);
                                        textPaint.setUnderlineText(false);
                                    }
                                };

                                translationSpans.add(new SpanRange(cs2, start, translationOffset));
                                translationOffset++;
                                translationText.append("\u3000");
                            }
                            SpannableString matchingWords = new SpannableString(translationText);
                            for (SpanRange sr : translationSpans) {
                                matchingWords.setSpan(sr.span, sr.start, sr.end, SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            textView1.setText(matchingWords);

                        } else if (synsetWord.chinese != null && synsetWord.chinese.length() > 0) {

                            textView1.setText(synsetWord.chinese);
                        } else {
                            textView1.setVisibility(View.GONE);
                        }

                        // A null romanization hides the line instead of leaving it empty.
                        String thaiMeanings = DictionaryRepository.getThaiRomanization(synsetWord.word);
                        if (thaiMeanings!=null) {
                            textView2.setText(thaiMeanings);
                        } else {
                            textView2.setVisibility(View.GONE);
                        }
                    } else if (tag == 1) {
                        String w = synsetWord.word;
                        synonymText.append(w);

                        int start = synonymOffset;
                        synonymOffset +=synsetWord.word.length();

                        // Painting black without underline makes these links look like plain text,
                        // while a tap still looks up the word.
                        ClickableSpan cs2 = new ClickableSpan() {
                            final String term = w;

                            public void onClick(View view) {
                                activity.lookupWord(term);
                            }

                            public void updateDrawState(TextPaint textPaint) {
                                textPaint.setColor(Color.BLACK);
                                textPaint.setUnderlineText(false);
                            }
                        };

                        synonymSpans.add(new SpanRange(cs2,start, synonymOffset));
                        synonymOffset++;

                        synonymText.append("\u3000");

                    } else if (tag == 2) {
                        String w = synsetWord.word;
                        antonymText.append(w);
                        int start = antonymOffset;
                        antonymOffset +=synsetWord.word.length();

                        ClickableSpan cs2 = new ClickableSpan() {
                            final String term = w;

                            public void onClick(View view) {
                                activity.lookupWord(term);
                            }

                            public void updateDrawState(TextPaint textPaint) {
                                textPaint.setColor(Color.BLACK);
                                textPaint.setUnderlineText(false);
                            }
                        };

                        antonymSpans.add(new SpanRange(cs2,start, antonymOffset));
                        antonymOffset++;
                        antonymText.append("\u3000");
                    }
                }

                // The synonyms view is always added, even when it stays empty because a set has no
                // tag-1 words.
                SpannableString content = new SpannableString(synonymText);

                for (SpanRange sr : synonymSpans) {
                    content.setSpan(sr.span, sr.start, sr.end, SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                synonymsView.setText(content);

                // The ANTONYMS label and its view are created only when at least one tag-2 word
                // was seen.
                if (antonymSpans.size()>0) {
                    layoutParams2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    layoutParams2.setMargins(et, et+1, et, 0);
                    layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                    TextView tantonyms = new TextView(activity);
                    tantonyms.setTextColor(accentColor);
                    tantonyms.setText("ANTONYMS");
                    tantonyms.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                    tantonyms.setTextSize(textSize *0.7f);
                    tantonyms.setLayoutParams(layoutParams2);
                    tantonyms.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    all.addView(tantonyms);

                    layoutParams2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    layoutParams2.setMargins(et, et, et, et);
                    layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;

                    TextView antonymsView = new TextView(activity);
                    antonymsView.setTextColor(Color.BLACK);
                    antonymsView.setTextSize(textSize - 2);
                    antonymsView.setLayoutParams(layoutParams2);
                    antonymsView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    antonymsView.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                    antonymsView.setMovementMethod(LinkMovementMethod.getInstance());
                    all.addView(antonymsView);

                    SpannableString content2 = new SpannableString(antonymText);
                    for (SpanRange sr : antonymSpans) {
                        content2.setSpan(sr.span, sr.start, sr.end, SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    antonymsView.setText(content2);
                }

                // A divider goes after every set except the last.
                if (i < numSets - 1) {
                    LinearLayout.LayoutParams layoutParamsZ = new LinearLayout.LayoutParams(MATCH_PARENT, 1);
                    layoutParamsZ.setMargins(0, et, 0, et);
                    View v3 = new View(activity);
                    v3.setBackgroundColor(Color.GRAY);
                    v3.setLayoutParams(layoutParamsZ);
                    all.addView(v3);
                }
            }
        }
    }

    /**
     * The "m" extra is "s", and FLAG_ACTIVITY_CLEAR_TOP is set on the intent.
     */
    private void openSynsets(@SuppressWarnings("unused") View view) {
        Intent startIntent = new Intent(activity, SynsetsActivity.class);
        startIntent.putExtra("m", "s");
        startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(startIntent);
    }

    private void lookupWord(String w, @SuppressWarnings("unused") View view) {
        activity.lookupWord(w);
    }

    /**
     * The whole page is rebuilt on each resume. The online example button is shown only while
     * App.isNetworkConnected is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshContent();
        if (App.isNetworkConnected) {
            this.exampleButton.setVisibility(View.VISIBLE);
        } else {
            this.exampleButton.setVisibility(View.GONE);
        }
    }

    /**
     * The order of the instanceof checks matters. RadioButton and CheckBox are Buttons, and every
     * Button is a TextView, so each narrower type must be tested before the generic TextView
     * lookup at the end would catch it. ImageButton is not a Button and gets its own branch.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        // Every non-null click adds 64 to the activity's baseScore; radio-button and checkbox
        // clicks add another 256.
        this.activity.baseScore += 64;

        if (view instanceof ImageButton) {
            String word;
            // Next pops the last word from pendingWords. Previous pops the last word from
            // searchHistory and pushes the current word onto pendingWords so that next can return
            // to it. Example: history [a, b] while showing c: previous opens b, pendingWords gains
            // c and history becomes [a].
            if (view.getId() == R.id.next_button) {
                int sz = App.pendingWords.size();
                if (sz>0) {
                    word = App.pendingWords.get(sz - 1);
                    App.pendingWords.remove(sz - 1);
                } else {
                    return;
                }
            } else if (view.getId() == R.id.prev_button) {
                int sz = App.searchHistory.size();
                if (sz>0) {
                    word = App.searchHistory.get(sz - 1);
                    App.pendingWords.add(dictLanguage);
                    App.searchHistory.remove(sz -1);
                    App.clearCurrentWord();
                } else {
                    return;
                }
            } else {
                return;
            }

            // The chosen word opens in a new word activity and the current activity finishes.
            App.startWordActivity(this.activity, word);
            this.activity.finish();
            return;
        }
        if (view instanceof RadioButton) {
            this.activity.baseScore += 256;

            int id = view.getId();
            // The full and brief radio buttons switch Settings.setMusicEnabled before the page is
            // rebuilt.
            if (id == R.id.full) {
                Settings.setMusicEnabled(true);
            } else if (id == R.id.brief) {
                Settings.setMusicEnabled(false);
            }

            refreshContent();
            return;
        }
        if (view instanceof CheckBox) {
            this.activity.baseScore += 256;

            int id = view.getId();
            if (id == R.id.th_sp) {
                Settings.setNtEnabled(this.thCheckBox.isChecked());
            } else if (id == R.id.en_sp) {
                Settings.setNeEnabled(this.enCheckBox.isChecked());
            }

            refreshContent();
            return;
        }

        // Among other Buttons only example_button acts, opening WebsActivity with the word in "qx"
        // and "exn" in "tx".
        if (view instanceof Button) {
            if (view.getId() == R.id.example_button) {
                Intent intent = new Intent(getContext(), WebsActivity.class);
                intent.putExtra("qx",this.dictLanguage);
                intent.putExtra("tx","exn");
                startActivity(intent);
            }
            return;
        }

        // Any other TextView is treated as a word link: every "• " is removed and the text trimmed
        // before lookup. Example: the meaning line "• dog" followed by six spaces becomes "dog".
        if (!(view instanceof TextView)) {
            return;
        }
        CharSequence cs = ((TextView) view).getText();
        if (cs!=null) {
            String w =cs.toString();
            w = w.replace("\u2022 ","");
            w = w.trim();

            this.activity.lookupWord(w);
        }
    }

        /**
         * Shows a bilingual not-found message in c1Layout: a Thai phrase, the quoted word, then
         * "not found!". Margins are raw pixels, not dp.
         */
        @SuppressLint("SetTextI18n")
        private void showNotFound() {
            LinearLayout parent = c1Layout;
            LinearLayout.LayoutParams lpv = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            lpv.setMargins(32, 40,32,32);
            lpv.gravity = Gravity.CENTER_HORIZONTAL;
            // emptyView is made once; the parent check below re-attaches it after a refresh's
            // removeAllViews has detached it, and on the first call it is already attached, so it
            // is never added twice.
            if (emptyView==null) {
                emptyView = new TextView(activity);
                emptyView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                emptyView.setTextSize(22);
                emptyView.setLayoutParams(lpv);
                emptyView.setTextIsSelectable(true);
                emptyView.setCustomSelectionActionModeCallback(new SelectionCallback(activity,
                        emptyView));
                parent.addView(emptyView);
            }
            if (emptyView.getParent() == null) {
                parent.addView(emptyView);
            }
            emptyView.setVisibility(View.VISIBLE);
            // The text colour follows the theme so the message stays readable on the black or
            // white page background.
            if (this.index ==1) {
                emptyView.setTextColor(Color.WHITE);
            } else {
                emptyView.setTextColor(Color.BLACK);
            }

            String content = "ไม่พบคำว่า \"".concat(this.dictLanguage).concat("\" not found!");

            emptyView.setText(content);
        }

    /**
     * Builds one word block. A header row holds the headword, a pinyin line and an optional HSK
     * badge, followed by one bullet line per second-list entry, then one per first-list entry.
     * Either list may be null. Example: textSize 21 at density 2 gives pad (21/2) * 2 = 20 px, so
     * meaning lines are indented by 60 px.
     */
    public LinearLayout buildWordBlock(String key, List<WordEntry> englishResults,
                                       List<WordEntry> thaiResults, int hskLevel) {
        LinearLayout llRoot = new LinearLayout(activity);
        int pad = (textSize/2);
        pad = (int)(density*pad);
        llRoot.setOrientation(LinearLayout.VERTICAL);

        // These flags decide whether each meaning line gets the extra tap spans and stroke span or
        // is a plain clickable line.
        boolean showThaiSpeaker = Settings.isNtEnabled();
        boolean showEnglishSpeaker = Settings.isNeEnabled();

        LinearLayout char1 = new LinearLayout(activity);
        char1.setOrientation(LinearLayout.HORIZONTAL);
        llRoot.addView(char1);

        TextView e = new TextView(activity);
        e.setPadding(pad,pad,0,0);
        e.setTextColor(this.headColor);
        e.setTextSize(COMPLEX_UNIT_SP, this.textSize *1.3f);
        String headword = key;
        e.setText(headword);
        e.setOnClickListener(this);
        char1.addView(e);

        // Starts empty; bindSpeakLink fills it with the first pinyin longer than one character,
        // and it stays empty when no entry has one.
        TextView v2 = new TextView(activity);
        v2.setTextColor(this.soundColor);
        v2.setTextSize(COMPLEX_UNIT_SP, this.textSize *1.2f);
        v2.setPadding(pad,pad,0,pad);

            v2.setMovementMethod(LinkMovementMethod.getInstance());
            char1.addView(v2);

        // A level of 0 means no badge. The tag carries the level and the key that openHsk reads,
        // and the background drawable follows the theme.
        if (hskLevel !=0) {
            TextView hskBadge = new TextView(activity);
            hskBadge.setTextColor(this.headColor);
            hskBadge.setTextSize(COMPLEX_UNIT_SP, smallTextSize);
            hskBadge.setPadding(pad/2, 0, pad/2, 0);

            hskBadge.setOnClickListener(this.hskClickListener);
            String hskText = "HSK" + hskLevel;
            hskBadge.setText(hskText);
            hskBadge.setTypeface(Typeface.DEFAULT_BOLD);
            hskBadge.setLayoutParams(this.hskParams);
            SynsetWord tag = new SynsetWord();
            tag.value = hskLevel;
            tag.word = key;
            hskBadge.setTag(tag);
            if (this.index ==1) {
                hskBadge.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.button_np2));
            } else {
                hskBadge.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.button_np));
            }
            char1.addView(hskBadge);
        }

        // Stays 1 until a pinyin is bound; the flag spans both loops, so a second-list entry's
        // pinyin wins over a first-list one.
        int pinyinPending = 1;
        if (thaiResults !=null) {
            for (WordEntry word: thaiResults) {
                if (showThaiSpeaker) {
                    // Six spaces follow the bullet text. [0, textLength) routes to the fragment's
                    // onClick, which looks up the meaning; [textLength, textLength+3) calls
                    // lookupByLanguage with "th"; one character inside that range gets
                    // App.createStrokeSpan. Example: "• dog" has length 5, so the spans cover
                    // [0,5), [5,8) and [6,7).
                    String bulletText =  "\u2022 " + word.meaning;

                    TextView e2 = new TextView(activity);
                    e2.setClickable(true);
                    e2.setTextSize(COMPLEX_UNIT_SP, this.textSize*1.0f);
                    e2.setTextColor(this.textColor);
                    e2.setPadding(3*pad, 0, 0, 0);
                    e2.setMovementMethod(LinkMovementMethod.getInstance());
                    int textLength = bulletText.length();
                    String paddedText = bulletText + "      ";
                    SpannableString ss = new SpannableString(paddedText);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View view) {
                            // The text passed here still includes the "• " prefix.
                            activity.lookupByLanguage(bulletText,"th");
                        }

                        public void updateDrawState(TextPaint textPaint) {
                            super.updateDrawState(textPaint);
                            textPaint.setUnderlineText(false);
                        }
                    };
                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        public void onClick(View view) {
                            DictionaryFragment.this.onClick(view);
                        }

                        public void updateDrawState(TextPaint textPaint) {
                            super.updateDrawState(textPaint);
                            textPaint.setUnderlineText(false);
                            // The colour is forced after the superclass call so the meaning keeps
                            // the theme text colour instead of the link colour.
                            textPaint.setColor(textColor);
                        }
                    };

                    ss.setSpan(clickableSpan2, 0, textLength, SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(clickableSpan, textLength, textLength + 3, SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(App.createStrokeSpan(this.textScale*0.9f,this.index),
                            textLength + 1, textLength + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    e2.setText(ss);
                    llRoot.addView(e2);

                } else {
                    // Without the speaker option the line is a plain TextView whose click goes to
                    // onClick, which strips the bullet and looks up the meaning.
                    TextView view2 = new TextView(activity);
                    view2.setPadding(3*pad, 0,0,0);
                    String bulletText = "\u2022 "+word.meaning;
                    view2.setText(bulletText);
                    view2.setTextSize(COMPLEX_UNIT_SP, this.textSize);
                    view2.setTextColor(this.textColor);
                    view2.setOnClickListener(this);
                    llRoot.addView(view2);
                }

                // Binds the pinyin line at most once per block, from the first qualifying entry.
                if (pinyinPending == 1 && word.pinyin != null && word.pinyin.length() > 1) {
                    this.bindSpeakLink(word.pinyin, key, v2);
                    pinyinPending = 0;
                }
            }
        }
        if (englishResults !=null) {
            for (WordEntry word: englishResults) {

                // Same span layout as the lines above, except the right-hand tap passes "en" to
                // lookupByLanguage.
                if (showEnglishSpeaker) {
                    String bulletText = "\u2022 " + word.meaning;

                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setPadding(0, this.spacing, 0, 0);

                    TextView e1 = new TextView(activity);
                    e1.setClickable(true);

                    e1.setTextSize(COMPLEX_UNIT_SP, this.textSize*1.0f);

                    e1.setTextColor(this.textColor);
                    e1.setPadding(3*pad, 0, 0, 0);

                    e1.setMovementMethod(LinkMovementMethod.getInstance());
                    int textLength = bulletText.length();
                    String paddedText = bulletText + "      ";
                    SpannableString ss = new SpannableString(paddedText);

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View view) {
                            // The bullet text, prefix included, is passed with the "en" language
                            // code.
                            activity.lookupByLanguage(bulletText,"en");
                        }

     public void updateDrawState(TextPaint textPaint) {
                            super.updateDrawState(textPaint);
                            textPaint.setUnderlineText(false);
                        }
                    };

                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        public void onClick(View view) {
                            DictionaryFragment.this.onClick(view);
                        }

                        public void updateDrawState(TextPaint textPaint) {
                            super.updateDrawState(textPaint);
                            textPaint.setUnderlineText(false);
                            textPaint.setColor(textColor);
                        }
                    };

                    ss.setSpan(clickableSpan2, 0, textLength, SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(clickableSpan, textLength, textLength + 3, SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(App.createStrokeSpan(this.textScale*0.9f, this.index),
                            textLength + 1, textLength + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    e1.setText(ss);
                    llRoot.addView(e1);

                } else {
                    TextView view2 = new TextView(activity);
                    view2.setPadding(3*pad, 0,0,0);
                    view2.setText(("\u2022 "+word.meaning));
                    view2.setTextSize(COMPLEX_UNIT_SP, this.textSize);
                    view2.setTextColor(this.textColor);
                    view2.setOnClickListener(this);
                    llRoot.addView(view2);
                }
                // Reached only when no second-list entry had a usable pinyin.
                if (pinyinPending == 1 && word.pinyin != null && word.pinyin.length() > 1) {
                    this.bindSpeakLink(word.pinyin, key, v2);
                    pinyinPending = 0;
                }
            }
        }
        return llRoot;
    }

    /**
     * Tapping the pinyin line passes the headword, not the pinyin, with the "zh-cn" code.
     */
    private void speakChinese(String w, @SuppressWarnings("unused") View view) {
        activity.lookupByLanguage(w,"zh-cn");
    }

    /**
     * Sets the pinyin text and makes the whole line a tap target for the headword.
     */
    private void bindSpeakLink(String s, String key, TextView textView) {
        textView.setText(s);
        textView.setOnClickListener((view)->speakChinese(key, view));
    }

    /**
     * Queries the example sentences on a worker and posts them to the main looper for
     * showExamples.
     */
    private void loadExamples() {
        List<ExampleSentence> examples = DictionaryRepository.getExamples(dictLanguage);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> showExamples(examples));
    }

    /**
     * Builds the example card in csLayout. When there are more than four sentences, row index 4
     * becomes [MORE], and the rows after it read examples.get(i-1) and start hidden. Example: 6
     * sentences give rowCount 7: rows 0–3 show sentences 0–3, row 4 is [MORE], and rows 5 and 6
     * hold sentences 4 and 5, hidden. Exactly four sentences give no [MORE].
     */
    private void showExamples(List<ExampleSentence> examples) {
        int exampleCount = examples.size();
        if (exampleCount>0) {
            int rowCount = exampleCount;
            float density = PageFragment.density;
            int et = (int)(8*density);
            int pd = (int)(4*density);
            LinearLayout.LayoutParams llllp;
            llllp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            llllp.setMargins(et, et, et, et);

            CardView ll = new CardView(activity);
            ll.setLayoutParams(llllp);
            ll.setCardBackgroundColor(Color.WHITE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            LinearLayout all = new LinearLayout(activity);
            all.setOrientation(LinearLayout.VERTICAL);
            all.setLayoutParams(layoutParams);
            ll.addView(all);

            LinearLayout.LayoutParams layoutParamsZZ = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            FrameLayout doneView = new FrameLayout(activity);
            doneView.setLayoutParams(layoutParamsZZ);
            doneView.setBackgroundColor(accentColor);
            all.addView(doneView);

            FrameLayout.LayoutParams layoutParamsX = new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParamsX.setMargins(pd, pd, pd, pd);
            layoutParamsX.gravity = Gravity.CENTER_HORIZONTAL;
            TextView e = new TextView(activity);
            e.setTextColor(Color.WHITE);
            // The title is pluralised when there is more than one sentence.
            String titleText = "EXAMPLE SENTENCE" ;
            if (exampleCount >1) {
                titleText += "S";
            }
            e.setText(titleText);
            e.setTypeface(Typeface.DEFAULT_BOLD);
            e.setLayoutParams(layoutParamsX);
            e.setTextSize(COMPLEX_UNIT_SP, 10);
            doneView.addView(e);

            int rowNumber = 0;
            // row 4 becomes the [MORE] button; the sentences after it start hidden
            if (exampleCount >4) {
                rowCount++;
            }

            for (int i = 0; i < rowCount; i++) {
                rowNumber++;
                if (i == 4) {
                    LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                    layoutParams5.setMargins(pd, pd, pd, pd);
                    layoutParams5.gravity = Gravity.CENTER_HORIZONTAL;
                    TextView more = new TextView(activity);
                    more.setTypeface(Typeface.DEFAULT_BOLD);
                    more.setTextColor(this.moreColor);
                    more.setText("[MORE]");
                    more.setTextIsSelectable(false);
                    more.setClickable(true);
                    // The card body is captured so the click handler can remove the label and
                    // reveal the hidden rows.
                    final LinearLayout root = all;
                    more.setOnClickListener(v->
                            showUpgradePrompt(root, v));
                    more.setLayoutParams(layoutParams5);
                    more.setTextSize(COMPLEX_UNIT_SP, 12);

                    all.addView(more);
                    continue;
                }
                ExampleSentence example;
                boolean visible = false;
                if (i < 4) {
                    visible=true;
                    example = examples.get(i);
                } else {
                    example = examples.get(i-1);
                }
                // The blue highlight assumes the sentence contains the word; indexOf gives -1
                // otherwise, which setSpan does not accept as a start.
                int wordStart = example.chinese.indexOf(this.dictLanguage);
                final String english = example.english;
                final String chinese = example.chinese;
                SpannableString englishText = new SpannableString(english);
                SpannableString chineseText = new SpannableString(chinese);
                int len = this.dictLanguage.length();

                chineseText.setSpan(new ForegroundColorSpan(Color.BLUE),
                        wordStart, wordStart + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ImageView soundButton = new ImageView(activity);
                soundButton.setImageDrawable(App.getSecondaryDrawable());

                // The tag "-" is the toggle state read by toggleTranslation, so the first tap on
                // each row uses the Chinese text.
                soundButton.setOnClickListener(vx-> toggleTranslation(chinese, english,vx));
                soundButton.setTag("-");

                soundButton.setPadding(this.padSmall,0,this.padSmall+2, 0);

                TextView x = new TextView(activity);
                TextView y = new TextView(activity);

                // y needs a generated id so x can be placed BELOW it in the RelativeLayout.
                y.setId(View.generateViewId());

                x.setTextColor(Color.BLACK);
                y.setTextColor(Color.BLACK);

                y.setTextIsSelectable(true);
                x.setTextIsSelectable(true);

                SelectionCallback selectionCallback = new SelectionCallback(activity,y);
                y.setCustomSelectionActionModeCallback(selectionCallback);

                selectionCallback = new SelectionCallback(activity,x);
                x.setCustomSelectionActionModeCallback(selectionCallback);

                // len is reused here as a padding value, pd + 2, no longer the word length.
                len = pd+2;
                y.setPadding(len+2,len,pd,1);
                x.setPadding(len+2,1,pd,len);

                x.setText(englishText);
                y.setText(chineseText);

                LinearLayout.LayoutParams rnx = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

                // Chinese sits top-start, English sits below it, and the icon is vertically
                // centred at the end; the 36 dp end margin keeps both texts clear of the icon.
                RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

                rlp5.addRule(RelativeLayout.CENTER_VERTICAL);
                rlp5.addRule(RelativeLayout.ALIGN_PARENT_END);

                rlp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rlp2.addRule(RelativeLayout.ALIGN_PARENT_START);

                rlp.addRule(RelativeLayout.ALIGN_PARENT_START);
                rlp.addRule(RelativeLayout.BELOW, y.getId());
                rlp.addRule(RelativeLayout.ALIGN_PARENT_START);

                rlp2.setMarginEnd((int)(density*36));
                rlp.setMarginEnd((int)(density*36));

                RelativeLayout relativeLayout = new RelativeLayout(activity);
                relativeLayout.setLayoutParams(rnx);

                relativeLayout.addView(y);
                relativeLayout.addView(x);
                relativeLayout.addView(soundButton);

                if (visible) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
                all.addView(relativeLayout);

                soundButton.setLayoutParams(rlp5);

                x.setLayoutParams(rlp);

                y.setLayoutParams(rlp2);

                // A divider follows every row except the last one, and it is hidden along with a
                // hidden row. The [MORE] row uses continue, so it gets no divider of its own.
                if (rowNumber < rowCount) {
                    LinearLayout.LayoutParams layoutParamsZ = new LinearLayout.LayoutParams(MATCH_PARENT, 1);
                    View v3 = new View(activity);
                    v3.setBackgroundColor(Color.GRAY);
                    v3.setLayoutParams(layoutParamsZ);

                    if (!visible) {
                        v3.setVisibility(View.GONE);
                    }
                    all.addView(v3);
                }
            }
            // The card is attached only after all rows are built.
            this.csLayout.addView(ll);
        }
    }

    /**
     * Alternates on each tap of the same icon: with tag "-" it passes the Chinese text with
     * "zh-cn" and sets "+", and with "+" it passes the English text with "en" and sets "-".
     */
    private void toggleTranslation(String chinese, String english, View clickedSound) {
        String tag = (String) clickedSound.getTag();
        if (tag.equals("-")) {
            activity.lookupByLanguage(chinese,"zh-cn");
            clickedSound.setTag("+");
        } else {
            activity.lookupByLanguage(english,"en");
            clickedSound.setTag("-");
        }
    }

    /**
     * When the activity reports any unlocked feature, the [MORE] label is removed first and then
     * every remaining child of the card body is made visible, hidden rows and their dividers
     * included. Otherwise a confirm dialog is shown, and its dismissal decides whether the upgrade
     * screen opens.
     */
    private void showUpgradePrompt(LinearLayout cardBody, View view) {
        if (this.activity.isAnyFeatureUnlocked()) {
            cardBody.removeView(view);
            for (int i = 0;i<cardBody.getChildCount();i++) {
                cardBody.getChildAt(i).setVisibility(View.VISIBLE);
            }
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(this.activity,
                    "Upgrade required!",
                    "Please purchase at least 1 'Upgrade' to enable [MORE] button and all 500,000 sentences.",
                    "Upgrade");
            confirmDialog.setOnDismissListener(this::onUpgradeDismissed);
            confirmDialog.show();
        }
    }

    /**
     * The cast holds because this listener is registered only on a ConfirmDialog; the upgrade
     * screen opens only when the user confirmed.
     */
    private void onUpgradeDismissed(DialogInterface dialogInterface) {
        ConfirmDialog d = (ConfirmDialog) dialogInterface;
        if (d.confirmed) {
            Intent intent = new Intent(this.activity, UpgradeActivity.class);
            activity.startActivity(intent);
        }
    }
}
