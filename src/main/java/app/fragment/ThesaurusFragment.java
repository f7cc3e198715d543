/*
 * Builds a thesaurus page for the current word. Each sorted key from a translation map becomes a
 * block of views with clickable words. On every resume, applySettings reads the theme and text
 * size preferences. It rebuilds the key-to-words map from the inherited wordText and flag, sorts
 * the keys and calls buildThesaurusViews to redraw everything. Word links open the word screen,
 * and optional header icons start a lookup in "en" or "th". onClick steps back and forth through
 * App.searchHistory and App.pendingWords, and onDestroy releases the two ad controllers.
 */
package app.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.Scroll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.billing.AdController;
import app.billing.SelectionCallback;
import app.billing.Settings;
import app.billing.SpanRange;

import app.data.DictionaryRepository;

import androidx.core.content.ContextCompat;

public class ThesaurusFragment extends WordFragment implements View.OnClickListener {
    Button back;
    ViewGroup contentLayout2;
    /**
     * A size in sp, which applySettings sets to 20, 24 or 28. Headers use it and the link lines
     * use 0.8 of it.
     */
    int textSize = 23;
    int padding = 2;
    /**
     * Passed to App.createStrokeSpan to size the header icon.
     */
    float scale = 1;
    int textColor;
    int linkColor;
    /**
     * Maps each header key to the words listed under it; applySettings rebuilds it on every
     * resume.
     */
    HashMap<String, List<String>> wordsByKey;
    /**
     * The map's keys in sorted order, which sets the order of the blocks.
     */
    List<String> keys;
    AdController bottomAdView;
    AdController topAdView;


    private void onBookmarksClick(View view) {
        activity.openBookmarks();
    }

    /**
     * Removes every earlier block first, so the rebuild on each resume does not add duplicates. It
     * needs keys and wordsByKey to be set already.
     */
    private void buildThesaurusViews() {
        contentLayout2.removeAllViews();
        boolean ntSettings = Settings.isNtEnabled();
        boolean neSettings = Settings.isNeEnabled();
        for (String k: keys) {

            List<String> v = wordsByKey.get(k);
            LinearLayout itemLayout = new LinearLayout(activity);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setPadding(8, 8, 8, 16);

            TextView textView = new TextView(activity);
            textView.setTextIsSelectable(true);
            textView.setCustomSelectionActionModeCallback(
                    new SelectionCallback(activity, textView));

            // For words "ab" and "cde", "ab" links 0 to 2 and count becomes 4, then "cde" links 4
            // to 7. The text is "ab, cde, " and the trim leaves "ab, cde", so the last span ends
            // at the text length.
            String s = "";
            int count = 0;
            List<SpanRange> ranges = new ArrayList<>();
            if (v != null) {
                for (String value: v) {
                    s += value;
                    int finalCount = count + value.length();
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        // Captures this word for the click; it shadows the loop's key k inside the
                        // span.
                        final String k = value;
                        @Override
                        public void onClick(View tv) {
                            onWordClick(k);
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(linkColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    // each word links over its own characters; ", " separators are skipped
                    ranges.add(new SpanRange(clickableSpan, count, finalCount));
                    s += ", ";
                    count = finalCount + 2;
                }
            }
            // Drops the trailing ", " only when text exists; for a null or empty list the line
            // stays "".
            if (s.length() > 0) {
                s = s.substring(0, s.length() - 2);
            }

            SpannableString spanString = new SpannableString(s);
            for (SpanRange range: ranges) {
                spanString.setSpan(range.span, range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            String bulletK = "• " + k;
            // Where the header text ends; the spans below are placed after this offset.
            int countB = bulletK.length();

            // flag chooses which setting applies: isNtEnabled when flag is true, isNeEnabled
            // otherwise.
            if ((flag && ntSettings) || (!flag && neSettings)) {
                // Six spaces are appended so the spans have room. For k "cat", "• cat" has length
                // 5; the click span covers 5 to 8 and the icon replaces the character at 6.
                SpannableString content = new SpannableString(bulletK + "      ");

                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(View tv) {
                        // Keys that analyzeQuery marks as latin are looked up with "en", and all
                        // others with "th".
                        if (DictionaryRepository.analyzeQuery(k).latin)
                            activity.lookupByLanguage(k, "en");
                        else
                            activity.lookupByLanguage(k, "th");
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                // Without LinkMovementMethod the TextView would not send taps to the
                // ClickableSpan.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                content.setSpan(clickableSpan1, countB, countB + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ImageSpan imageSpan = App.createStrokeSpan(scale, position);
                content.setSpan(imageSpan, countB + 1, countB + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                textView.setText(content);
            } else
                textView.setText(bulletK);

            textView.setTextColor(textColor);
            textView.setTextSize(textSize);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            itemLayout.addView(textView);

            // flag also picks the source of the second line: getLinkedWords when true, getKeyList
            // otherwise.
            List<String> openClassList;
            if (flag)
                openClassList = DictionaryRepository.getLinkedWords(k);
            else
                openClassList = DictionaryRepository.getKeyList(k);

            // add class list hyperlink

            if (openClassList.size() > 0) {
                // The same offset scheme as the word line. s, count and ranges can be reused
                // because spanString was already built from them.
                s = "";
                count = 0;
                ranges = new ArrayList<>();
                for (String value: openClassList) {
                    s += value;
                    int finalCount = count + value.length();
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        final String k = value;
                        @Override
                        public void onClick(View tv) {
                            onWordClick(k);
                        }
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(linkColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    ranges.add(new SpanRange(clickableSpan, count, finalCount));
                    s += ", ";
                    count = finalCount + 2;
                }
                if (s.length() > 0) {
                    s = s.substring(0, s.length() - 2);
                }
                SpannableString classString = new SpannableString(s);
                for (SpanRange range: ranges) {
                    classString.setSpan(range.span, range.start, range.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The header TextView was already added, so the variable can be reused for the
                // class line.
                textView = new TextView(activity);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(classString);
                textView.setTextSize(textSize*0.8f);
                textView.setTextColor(linkColor);
                textView.setPadding(0, 0, 0, padding);
                itemLayout.addView(textView);
            }

            // The word line is added last, below the header and any class line.
            textView = new TextView(activity);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spanString, TextView.BufferType.SPANNABLE);
            textView.setTextSize(textSize*0.8f);
            textView.setTextColor(linkColor);
            textView.setPadding(0, 0, 0, padding);
            itemLayout.addView(textView);
            contentLayout2.addView(itemLayout);
        }
    }

    private void onWordClick(String val){
        // Opens the tapped word through the host activity.
        activity.openWord(val);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is not used. The inherited rootView and contentLayout are set from
        // this fragment's own layout.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_thesaurus, container, false);
        contentLayout = rootView.findViewById(R.id.linearLayout);

        back = (Button)rootView.findViewById(R.id.bookmarks_button);
        back.setOnClickListener(this::onBookmarksClick);
        contentLayout2 = rootView.findViewById(R.id.c1Layout);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Destroy any relevant Ad objects to prevent leaking memory

        if (topAdView != null) {
            // Each controller is released and set to null, so a later resume builds a new one.
            topAdView.release();
            topAdView = null;
        }
        if (bottomAdView != null) {
            bottomAdView.release();
            bottomAdView = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is rebuilt on every resume, so changed preferences take effect when the user
        // returns.
        applySettings();
    }

    public void applySettings() {
        // Does nothing until onCreateView has set rootView and contentLayout.
        if (rootView == null) return;
        if (contentLayout == null) return;

        // The theme preference, 3 by default. 1 selects the dark colours and black background, and
        // the value also goes to createStrokeSpan.
        position = prefs.getInt(DictionaryRepository.themeKey, 3);
        // Text size preference, 1 by default. Values other than 0, 1 and 2 leave textSize, scale
        // and padding as they were.
        int txx = prefs.getInt(DictionaryRepository.textSizeKey, 1);

        if (txx == 0) {
            textSize = 20;
            scale = 1;
            padding = 0;
        }
        if (txx == 1) {
            textSize = 24;
            padding = 1;
            scale = 1.1f;
        }
        if (txx == 2)  {
            textSize = 28;
            padding = 2;
            scale = 1.2f;
        }

        // Converts padding to pixels; the compound assignment truncates to int, so 2 at density
        // 2.75 gives 5.
        padding *= density;

        int textResId;
        int linkResId;
        if (position == 1) {
            textResId = R.color.th_a_2;
            linkResId = R.color.th_a_1;
        } else {
            textResId = R.color.th_b_2;
            linkResId = R.color.th_b_1;
        }
        ColorDrawable background;
        if (position == 1) {
            background = new ColorDrawable(Color.BLACK);
        } else {
            background = new ColorDrawable(Color.WHITE);
        }
        contentLayout.setBackground(background);
        // textColor takes the theme's th_*_1 colour and linkColor takes its th_*_2 colour.
        textColor = ContextCompat.getColor(activity, linkResId);
        linkColor = ContextCompat.getColor(activity, textResId);

        Scroll scrollView = (Scroll)rootView.findViewById(R.id.scrollView);
        // Built from the inherited wordText and flag; the same flag later chooses the class-list
        // source and the setting in buildThesaurusViews.
        wordsByKey = DictionaryRepository.buildTranslationMap(wordText, flag);

        keys = new ArrayList<>();
        keys.addAll(wordsByKey.keySet());
        // Natural String order, so the block order does not depend on the map's order.
        Collections.sort(keys);
        buildThesaurusViews();

        // The ad controllers are created only once; later resumes skip them while the fields are
        // not null.
        if (activity.showAds) {
            if (bottomAdView == null) {
                activity.bottomAdView = activity.findViewById(R.id.adViewT);
                bottomAdView = new AdController(activity);
                bottomAdView.showTopAd();
            }
            if (topAdView == null) {
                activity.topAdView = activity.findViewById(R.id.adViewMR2);
                topAdView = new AdController(activity);
                topAdView.showBottomAd();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the next_button and prev_button ImageButtons act; every other view returns early.
        if (v == null) return;
        if (v instanceof ImageButton) {
            int size2 = 0;
            String word;
            if (v.getId() == R.id.next_button) {
                // Forward takes the last pending word and removes it, so the next tap goes one
                // step further.
                size2 = App.pendingWords.size();
                if (size2 <= 0) return;
                word = App.pendingWords.get(size2 - 1);
                App.pendingWords.remove(size2 - 1);
            } else if (v.getId() == R.id.prev_button) {
                // Back takes the last history entry and removes it, after pushing the current word
                // onto pendingWords so forward can return to it.
                size2 = App.searchHistory.size();
                if (size2 <= 0) return;
                word = App.searchHistory.get(size2 - 1);
                App.pendingWords.add(wordText);
                App.searchHistory.remove(size2 - 1);
                App.clearCurrentWord();
            } else
                return;
            // Opens the word screen for the word taken from the history or the pending stack.
            App.startWordActivity(activity, word);
        }
    }
}
