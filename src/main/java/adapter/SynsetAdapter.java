/*
 * Renders each SynsetWord in a list as a block built entirely in code. The block holds a headword
 * row with a bookmark toggle, optional pinyin and romanization lines, and a card of word groups
 * that DictionaryRepository returns for the headword. applyTextScale fixes the margin, text sizes
 * and colors that every bind reads. Taps on the headword, group titles, reference names, synonyms
 * and antonyms all go through lookupWord. That method hands the word to the hosting LookupActivity
 * when the context is one, and otherwise starts a word screen through App. The bookmark icon adds
 * or removes the headword from the query log and offers a snackbar action that opens
 * ReviewActivity.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.LookupActivity;
import app.data.DictionaryRepository;
import app.billing.SelectionCallback;
import app.billing.SpanRange;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.ReviewActivity;
import info.thana.thaidictchinese.activity.SynsetsActivity;

import java.util.ArrayList;
import java.util.List;

import model.SynsetWord;
import androidx.core.content.ContextCompat;

public class SynsetAdapter extends RecyclerView.Adapter<SynsetAdapter.SynsetHolder> {

    /**
     * Rows to show. Only each element's word and pinyin are read from it; the groups are fetched
     * separately on every bind.
     */
    private final List<SynsetWord> synsetList;
    /**
     * With 0, the pinyin line is added under the headword and the card header opens
     * SynsetsActivity. With any other value, the pinyin line is left out and the header is not
     * clickable.
     */
    int mode;
    BaseActivity activity;
    /**
     * Base size passed to setTextSize. applyTextScale replaces it with 18, 20 or 24, and other
     * sizes are offsets from it: +4 for the headword and -2 for secondary lines.
     */
    int textSize = 1;
    float scale = 1;
    private int accentColor;
    private int soundColor;
    /**
     * Non-null only when the context is a LookupActivity. It decides where looked-up words go and
     * whether selection callbacks are attached to the selectable lines.
     */
    LookupActivity wordListener;
    /**
     * Parent for snackbars. When it is null, toggling a bookmark only swaps the icon.
     */
    ViewGroup snackBarView;
    /**
     * Spacing unit in pixels, set to 8 times scale. Every padding and margin built during binding
     * is a multiple or fraction of it.
     */
    int margin;

    /**
     * The context must be a BaseActivity because it is cast unconditionally. Being a
     * LookupActivity as well is optional.
     */
    public SynsetAdapter(List<SynsetWord> synsetResponsesList, Context context, int mode, ViewGroup snackBarView) {
        this.synsetList = synsetResponsesList;
        if (context instanceof LookupActivity) {
            this.wordListener = (LookupActivity) context;
        }
        this.activity = (BaseActivity) context;
        this.mode = mode;
        this.snackBarView = snackBarView;
    }

    /**
     * The log state is read once before it is flipped, so linked holds the old state. An unlogged
     * word gets logged and shows the filled icon; a logged word is removed and shows the outline
     * icon. The view passed in is the bookmark ImageView built in onBindViewHolder.
     */
    private void toggleReview(final String word, final View view) {
        ImageView img = ((ImageView) view);
        boolean linked = DictionaryRepository.hasLog(word);
        if (linked) {
            DictionaryRepository.deleteQueryLog(word);
        } else {
            DictionaryRepository.logQuery(word);
        }
        if (!linked) {
            img.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_bookmark_st));
            if (snackBarView == null) {
                return;
            }
            // The snackbar action opens the review screen. The action shown after removal does the
            // same.
            App.showSnackbar(wordListener, snackBarView, "เพิ่ม " + word + " เข้าในการทบทวน", -1, "ทบทวน", view1 -> onReviewIconClick(view1));
        } else {
            img.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_bookmark_border_black));
            if (snackBarView == null) {
                return;
            }
            App.showSnackbar(wordListener, snackBarView, "นำ " + word + " ออกจากการทบทวน", -1, "ทบทวน", view1 -> onReviewAddClick(view1));
        }
    }

    private void onReviewIconClick(View view) {
        openReviewScreen();
    }

    private void onReviewAddClick(View view) {
        openReviewScreen();
    }


    private void onHeadwordClick(final String word, View view) {
        lookupWord(word);
    }

    /**
     * Unlike the other taps, the pinyin line asks the activity for an English lookup of the
     * headword instead of opening it as a word.
     */
    private void onDefinitionClick(final String word, View view) {
        activity.lookupEnglishAsync(word);
    }


    private void onSynonymsHeaderClick(View view) {
        Intent intent = new Intent(activity, SynsetsActivity.class);
        intent.putExtra("m", "s");
        // CLEAR_TOP brings an existing SynsetsActivity in the task forward and closes the
        // activities above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private void onWordLinkClick(final String word, View view) {
        lookupWord(word);
    }

    /**
     * Single route for every word tap in a bound row, including the ClickableSpans in the card.
     */
    private void lookupWord(String synWord) {
        if (wordListener == null) {
            App.startWordActivity(activity, synWord);
        } else {
            wordListener.lookupWord(synWord);
        }
    }

    /**
     * Must run before binding, because it is the only place that sets margin, textSize and both
     * colors. For size 1 and scale 2.0, margin becomes 16 pixels and textSize becomes 20, so the
     * headword is drawn at 24 and secondary lines at 18. The accent color comes from the
     * accentColor attribute of the activity's theme.
     */
    public void applyTextScale(int size, int theme, float scale) {
        this.scale = scale;
        margin = (int) (8 * scale);
        switch (size) {
            case 0:
                textSize = 18;
                break;
            case 1:
                textSize = 20;
                break;
            default:
                textSize = 24;
        }
        soundColor = ContextCompat.getColor(activity, R.color.sound);
        TypedValue tv = new TypedValue();
        activity.theme.resolveAttribute(R.attr.accentColor, tv, true);
        accentColor = tv.data;
    }

    @Override
    public void onBindViewHolder(final SynsetHolder holder, int position) {

        // Only the first row gets top padding, so neighbouring rows are separated by one bottom
        // padding rather than two.
        if (position == 0) {
            holder.frame.setPadding(margin, margin, margin, margin);
        } else {
            holder.frame.setPadding(margin, 0, margin, margin);
        }
        // Holders are recycled and every child below is created anew. Without clearing, each bind
        // would append another full copy of the block.
        holder.linearLayout.removeAllViews();
        SynsetWord synsetResponse = synsetList.get(position);
        final String headWord = synsetResponse.word;
        // Groups of related words for this headword, keyed by an integer. An empty result ends the
        // bind after the header rows, so no card is drawn.
        SparseArray<List<SynsetWord>> synsetWordResponses = DictionaryRepository.getRecordsByKey(headWord);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // This frame stacks the vertical text column and the bookmark icon on top of each other,
        // and the icon is pinned to the top end.
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(linearLayoutParams);
        holder.linearLayout.addView(frameLayout);
        boolean linked = DictionaryRepository.hasLog(headWord);
        //Set Main TextView And Linear Layout
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout1 = new LinearLayout(activity);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.setLayoutParams(linearParams);
        frameLayout.addView(linearLayout1);

        linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The end margin of five units leaves room beside the headword row for the bookmark icon
        // that overlaps the same frame.
        linearLayoutParams.setMargins(margin, 0, margin * 5, margin);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout1.addView(linearLayout);


        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin / 2, margin / 2, margin / 2);
        params.gravity = Gravity.TOP | Gravity.END;
        ImageView imageView = new ImageView(activity);
        imageView.setLayoutParams(params);
        // The icon reflects the log state at bind time. toggleReview later swaps it in place
        // without a rebind.
        imageView.setImageDrawable(linked ? ContextCompat.getDrawable(activity, R.drawable.ic_bookmark_st) : ContextCompat.getDrawable(activity, R.drawable.ic_bookmark_border_black));
        imageView.setOnClickListener(view -> toggleReview(headWord, view));
        frameLayout.addView(imageView);

        LinearLayout.LayoutParams headwordParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        headwordParams.setMargins(0, 0, 0, 0);
        headwordParams.gravity = Gravity.CENTER_HORIZONTAL;
        TextView headwordTv = new TextView(activity);
        headwordTv.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        headwordTv.setTextColor(Color.BLACK);
        headwordTv.setText(synsetResponse.word);
        headwordTv.setTextSize(textSize + 4);
        headwordTv.setOnClickListener(view -> onHeadwordClick(headWord, view));
        headwordTv.setLayoutParams(headwordParams);
        linearLayout.addView(headwordTv);

        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        infoParams.setMargins(margin, 0, 0, 0);
        infoParams.gravity = Gravity.BOTTOM;

        // In mode 0 the pinyin sits beside the headword, is limited to one line, and triggers an
        // English lookup when tapped.
        if (mode == 0) {
            TextView definitionTv = new TextView(activity);
            definitionTv.setTextColor(soundColor);
            definitionTv.setText(synsetResponse.pinyin);
            definitionTv.setTextSize(textSize);
            definitionTv.setOnClickListener(view -> onDefinitionClick(headWord, view));
            definitionTv.setLayoutParams(infoParams);
            definitionTv.setMaxLines(1);
            linearLayout.addView(definitionTv);
        }

        // When getThaiRomanization returns a string, it is added as a selectable line under the
        // headword row. The custom selection callback is attached only when a LookupActivity is
        // present to receive it.
        String jpRom = DictionaryRepository.getThaiRomanization(headWord);
        if (jpRom != null) {
            TextView jpTv = new TextView(activity);
            jpTv.setTextColor(Color.DKGRAY);
            jpTv.setText(jpRom);
            jpTv.setTextSize(textSize - 2);
            jpTv.setLayoutParams(infoParams);
            jpTv.setTextIsSelectable(true);
            if (wordListener != null) {
                jpTv.setCustomSelectionActionModeCallback(new SelectionCallback(wordListener, jpTv));
            }
            linearLayout1.addView(jpTv);
        }

        int size = synsetWordResponses.size();
        // Stops after the header, so no card and no header label are added for a headword without
        // groups.
        if (size == 0) {
            return;
        }
        //Main CardView

        LinearLayout.LayoutParams cardLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin of two units separates the card from the romanization line or headword
        // row above it.
        cardLayoutParams.setMargins(margin / 2, margin * 2, margin / 2, margin / 2);

        CardView cardView = new CardView(activity);
        cardView.setLayoutParams(cardLayoutParams);
        cardView.setCardBackgroundColor(Color.WHITE);

        params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayoutCard = new LinearLayout(activity);
        linearLayoutCard.setOrientation(LinearLayout.VERTICAL);
        linearLayoutCard.setLayoutParams(params);
        cardView.addView(linearLayoutCard);

        linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(0, 0, 0, margin);
        FrameLayout frameLayoutCard = new FrameLayout(activity);
        frameLayoutCard.setLayoutParams(linearLayoutParams);
        // The accent-colored strip carries the white header label.
        frameLayoutCard.setBackgroundColor(accentColor);
        linearLayoutCard.addView(frameLayoutCard);

        //REL TV

        params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        TextView relTv = new TextView(activity);
        relTv.setTextColor(Color.WHITE);
        // The header is plural when there is more than one group. For example, 2 groups give
        // SYNONYM SETS.
        if (size > 1) {
            relTv.setText("SYNONYM SET" + "S");
        } else {
            relTv.setText("SYNONYM SET");
        }
        relTv.setTypeface(Typeface.DEFAULT_BOLD);
        relTv.setLayoutParams(params);
        relTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (mode == 0) {
            relTv.setClickable(true);
            relTv.setOnClickListener(v -> onSynonymsHeaderClick(v));
        }
        frameLayoutCard.addView(relTv);
        //Adding to Linear Layout

        holder.linearLayout.addView(cardView);

        //Adding the TextViews of each synonym set to the card
        for (int k = 0; k < size; k++) {
            // SparseArray keeps its keys in ascending order, so groups appear sorted by key. Each
            // group adds a title, a reference line, a romanization line and a synonym line, plus
            // an antonym block when it has tag-2 entries.
            int key = synsetWordResponses.keyAt(k);
            List<SynsetWord> responses = synsetWordResponses.get(key);
            LinearLayout.LayoutParams wordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            wordParams.gravity = Gravity.CENTER_HORIZONTAL;
            wordParams.setMargins(margin, 0, margin, 0);
            // Group title, filled from the group's tag-0 entry. If a group has several tag-0
            // entries, the last one sets the text and the tap target.
            final TextView textView = new TextView(activity);
            textView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(textSize);
            textView.setLayoutParams(wordParams);
            linearLayoutCard.addView(textView);
            final TextView defTv = new TextView(activity);
            defTv.setTextColor(Color.DKGRAY);
            defTv.setTextSize(textSize - 2);
            defTv.setLayoutParams(wordParams);
            defTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            defTv.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
            // LinkMovementMethod routes touches to the ClickableSpans set later; without it the
            // spans would not respond to taps.
            defTv.setMovementMethod(LinkMovementMethod.getInstance());
            linearLayoutCard.addView(defTv);

            final TextView jpTv = new TextView(activity);
            jpTv.setTextColor(Color.DKGRAY);
            jpTv.setTextSize(textSize - 2);
            jpTv.setLayoutParams(wordParams);
            jpTv.setTextIsSelectable(true);
            jpTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            if (wordListener != null) {
                jpTv.setCustomSelectionActionModeCallback(new SelectionCallback(wordListener, jpTv));
            }
            linearLayoutCard.addView(jpTv);
            LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams1.setMargins(margin, margin, margin, margin);
            linearParams1.gravity = Gravity.CENTER_HORIZONTAL;
            final TextView synMeanTv = new TextView(activity);
            synMeanTv.setTextColor(Color.BLACK);
            synMeanTv.setTextSize(textSize - 2);
            synMeanTv.setLayoutParams(linearParams1);
            synMeanTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            synMeanTv.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
            synMeanTv.setMovementMethod(LinkMovementMethod.getInstance());
            linearLayoutCard.addView(synMeanTv);

            // Tag-1 words are gathered into synStr and tag-2 words into antStr, and span ranges
            // are recorded as they go. The SpannableStrings are built only after all text for the
            // group is known.
            StringBuilder synStr = new StringBuilder();
            StringBuilder antStr = new StringBuilder();
            List<SpanRange> mSpanRangeList1 = new ArrayList<>();
            List<SpanRange> mSpanRangeList2 = new ArrayList<>();
            int synOffset = 0;
            int antOffset = 0;
            String settext;
            for (SynsetWord synsetWord : responses) {
                int posId = synsetWord.tag;
                String word = synsetWord.word;
                // Tag 0 fills the title, reference line and romanization line. Tags 1 and 2 feed
                // the synonym and antonym strings, and any other tag is ignored.
                if (posId == 0) {
                    textView.setText(word);
                    textView.setOnClickListener(v -> onWordLinkClick(word, v));
                    // When findWordNames returns names, the reference line lists them as tappable
                    // words. Otherwise the line falls back to the entry's chinese field, or is
                    // hidden when that field is null or empty.
                    List<String> wordReferences = DictionaryRepository.findWordNames(synsetWord.word);
                    final int wordReferencesSize = wordReferences.size();
                    if (wordReferencesSize > 0) {
                        List<SpanRange> spans = new ArrayList<SpanRange>();
                        StringBuilder sb = new StringBuilder();
                        int start = 0;
                        for (final String wordReference : wordReferences) {
                            sb.append(wordReference);
                            // Offsets match the builder. For names "ab" and "cde", the spans cover
                            // [0,2) and [3,6), and an ideographic space U+3000 sits at positions 2
                            // and 5.
                            int end = start + wordReference.length();
                            ClickableSpan span = new ClickableSpan() {
                                // Keeps this iteration's name, so each span looks up its own word.
                                final String word = wordReference;

                                @Override
                                public void onClick(View widget) {
                                    lookupWord(word);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Draws the link as plain black text with no underline, so
                                    // tappable words look like the surrounding text.
                                    ds.setColor(Color.BLACK);
                                    ds.setUnderlineText(false);
                                }
                            };
                            spans.add(new SpanRange(span, start, end));
                            sb.append("\u3000");
                            start = end + 1;
                        }
                        final SpannableString spannableString = new SpannableString(sb);
                        for (SpanRange spanRange : spans) {
                            spannableString.setSpan(spanRange.span, spanRange.start, spanRange.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        defTv.setText(spannableString);
                    } else {
                        if (synsetWord.chinese == null || synsetWord.chinese.length() <= 0) {
                            defTv.setVisibility(View.GONE);
                        } else {
                            settext = synsetWord.chinese;
                            defTv.setText(settext);
                        }
                    }
                    String mRomThai = DictionaryRepository.getThaiRomanization(synsetWord.word);
                    if (mRomThai == null) {
                        // Visibility set here does not carry over to later binds, because these
                        // views are recreated every time.
                        jpTv.setVisibility(View.GONE);
                    } else {
                        jpTv.setText(mRomThai);
                    }
                } else if (posId == 1) {
                    synStr.append(word);
                    int tempFirst = synOffset;
                    // For synonyms "A" then "BC", the first span is [0,1), a separator goes at 1,
                    // the next starts at 2 and covers [2,4), and synOffset ends at 5.
                    int tempLast = synOffset + synsetWord.word.length();
                    ClickableSpan privilegeSpanObject = new ClickableSpan() {
                        final String target;

                        @Override
                        public void onClick(View widget) {
                            lookupWord(target);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.BLACK);
                            ds.setUnderlineText(false);
                        }

                        {
                            // The instance initializer captures the current word as this span's
                            // lookup target.
                            this.target = word;
                        }
                    };
                    mSpanRangeList1.add(new SpanRange(privilegeSpanObject, tempFirst, tempLast));
                    synStr.append("\u3000");
                    synOffset = tempLast + 1;
                } else if (posId == 2) {
                    antStr.append(word);
                    int tempFirst = antOffset;
                    // Same offset arithmetic as the synonyms, kept separately because antonyms go
                    // into their own string.
                    int tempLast = antOffset + synsetWord.word.length();
                    ClickableSpan privilegeSpanObject = new ClickableSpan() {
                        final String target;

                        @Override
                        public void onClick(View widget) {
                            lookupWord(target);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.BLACK);
                            ds.setUnderlineText(false);
                        }

                        {
                            this.target = word;
                        }
                    };
                    mSpanRangeList2.add(new SpanRange(privilegeSpanObject, tempFirst, tempLast));
                    antStr.append("\u3000");
                    antOffset = tempLast + 1;
                }
            }
            // Built even when the group has no synonyms. synMeanTv then stays empty but keeps its
            // margins.
            final SpannableString spannableStrSyn = new SpannableString(synStr);
            //add the clickable synonym spans
            for (SpanRange spanRange : mSpanRangeList1) {
                spannableStrSyn.setSpan(spanRange.span, spanRange.start, spanRange.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //set the SpannableString into text view 
            synMeanTv.setText(spannableStrSyn);
            //Antonyms
            if (mSpanRangeList2.size() > 0) {
                // The antonym label and line are added only when at least one tag-2 entry was
                // found in this group.
                LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams2.setMargins(margin, +margin + 1, margin, 0);
                linearParams2.gravity = Gravity.CENTER_HORIZONTAL;
                final TextView relTvC = new TextView(activity);
                relTvC.setTextColor(accentColor);
                relTvC.setText("ANTONYMS");
                relTvC.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
                // The label is 0.7 of the base size, so 14 when textSize is 20.
                relTvC.setTextSize(textSize * 0.7f);
                relTvC.setLayoutParams(linearParams2);
                relTvC.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                linearLayoutCard.addView(relTvC);

                LinearLayout.LayoutParams antParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                antParams.setMargins(margin, margin, margin, margin);
                antParams.gravity = Gravity.CENTER_HORIZONTAL;
                final TextView antMeanTv = new TextView(activity);
                antMeanTv.setTextColor(Color.BLACK);
                antMeanTv.setTextSize(textSize - 2);
                antMeanTv.setLayoutParams(antParams);
                antMeanTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                antMeanTv.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
                antMeanTv.setMovementMethod(LinkMovementMethod.getInstance());
                linearLayoutCard.addView(antMeanTv);
                final SpannableString spannableString32 = new SpannableString(antStr);
                for (SpanRange spanRange : mSpanRangeList2) {
                    spannableString32.setSpan(spanRange.span, spanRange.start, spanRange.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                antMeanTv.setText(spannableString32); //set text for text view
            }

            // A divider goes only between groups, so 3 groups get 2 dividers.
            if (k < size - 1) {
                LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                dividerLayoutParams.setMargins(0, margin, 0, margin);
                View div = new View(activity);
                div.setBackgroundColor(Color.GRAY);
                div.setLayoutParams(dividerLayoutParams);
                linearLayoutCard.addView(div);
            }
        }
    }

    @Override
    public SynsetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.academic_listitem, parent, false);
        return new SynsetHolder(v);
    }

    /**
     * CLEAR_TOP brings an existing ReviewActivity forward instead of opening another one on top of
     * the stack.
     */
    public void openReviewScreen() {
        Intent intent = new Intent(activity, ReviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return synsetList.size();
    }

    /**
     * Holds the two containers from academic_listitem that onBindViewHolder fills: frame receives
     * the padding and linearLayout receives all generated children.
     */
    public static class SynsetHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayout;
        public FrameLayout frame;

        public SynsetHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.linearLayout);
            frame = view.findViewById(R.id.frame_layout);
        }


    }
}
