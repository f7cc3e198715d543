/*
 * Builds the detail page for a Chinese dictionary query. onCreateView turns each character of
 * dictLanguage into a tab and a CharacterItem, and onResume reads theme and text-size preferences
 * into shared sizes and colors before drawing the selected tab through showSelectedCharacter and
 * buildEntryView. buildEntryView builds the views synchronously and registers empty containers in
 * the definitionLayouts and compoundLayouts maps, then hands dictionary lookups to the executor;
 * the results are posted back to the main thread, where addWordLinks and addCompoundLinks render
 * them as rows of tappable spans. Taps open other screens, look words up through the host activity
 * and add to activity.baseScore; the [MORE], [COMPARE] and web actions first check
 * isAnyFeatureUnlocked and otherwise offer an upgrade dialog. onCreate must run before any build
 * because it creates the maps and the executor, and onDestroy shuts the executor down.
 */
package app.fragment;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.ComponentLine;
import info.thana.thaidictchinese.ComponentParser;
import info.thana.thaidictchinese.Scroll;
import info.thana.thaidictchinese.activity.ClassifierActivity;
import info.thana.thaidictchinese.activity.CompoundsActivity;
import info.thana.thaidictchinese.activity.SimilarsActivity;
import info.thana.thaidictchinese.activity.UpgradeActivity;
import info.thana.thaidictchinese.activity.WebsActivity;
import info.thana.thaidictchinese.activity.ZiListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;

import app.billing.AdController;
import app.billing.ExecutorFactory;
import app.billing.SelectionCallback;
import app.billing.Settings;
import app.billing.SpanRange;

import app.data.DictionaryRepository;

import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;

import model.CharacterItem;
import model.WordEntry;

/**
 * Implements View.OnClickListener so a TextView can route a tap to onClick, which opens a
 * character list for the tapped text.
 */
public class ZiDetailFragment extends PageFragment implements View.OnClickListener {
    /**
     * Static, so these values are class-wide. onResume overwrites baseTextSize, labelTextSize and
     * smallGap for the chosen text-size mode. Spans built earlier read baseTextSize again whenever
     * they redraw, and the initial values apply only until the first onResume.
     */
    static int baseTextSize = 23;
    static int labelTextSize = 16;
    /**
     * smallGap ends up in pixels: onResume resets it to 3, 4 or 5 and multiplies it by density,
     * e.g. 4 × 2.0 = 8 px of bottom padding under each text block.
     */
    static int smallGap = 3;
    /**
     * Colors are resolved from resources in onResume. The anonymous ClickableSpan classes read
     * them through the class name inside updateDrawState, at draw time.
     */
    static int positiveColor;
    static int textColor;
    static int headerColor;
    /**
     * Recomputed at the start of every buildEntryView from baseTextSize and density, then used as
     * the pixel padding and margin between blocks.
     */
    static int gapSize;
    /**
     * Colors the pinyin text in the header row and the pinyin spans of the component map.
     */
    int soundColor;
    /**
     * One CharacterItem per tab, in tab order, so the tab position selectedTab indexes this list
     * directly.
     */
    List<CharacterItem> tabCharacters;
    /**
     * Maps a character to the empty container that the word lookup fills. buildEntryView registers
     * the container before starting the lookup, and onResume clears the map before rebuilding.
     */
    HashMap<String, LinearLayout> definitionLayouts;
    /**
     * Same keying for the compounds container that addCompoundLinks fills; that method returns
     * quietly if the key is gone.
     */
    HashMap<String, LinearLayout> compoundLayouts;
    /**
     * Containers for the component list, keyed by character. They are written only when a
     * character has components, and the same build reads them back at once.
     */
    HashMap<String, LinearLayout> componentLayouts;
    TabLayout tabLayout;
    /**
     * Worker pool created in onCreate and shut down in onDestroy; every word and compound lookup
     * runs on it.
     */
    ExecutorService executor;
    /**
     * Created lazily in onResume when the activity shows ads, and released in both onDestroyView
     * and onDestroy. It is set to null after release, so each release happens once and a later
     * onResume can create a new one.
     */
    private AdController adController;
    /**
     * Receives the single entry view for the selected tab; showSelectedCharacter empties it before
     * each build.
     */
    private LinearLayout contentLayout;
    /**
     * paddingSize, smallLabelSize and columnSpacing are converted to pixels in onResume. The
     * *TextSize fields stay in the sp units that TextView.setTextSize(float) expects.
     */
    int paddingSize;
    int smallLabelSize;
    int positiveTextColor;
    /**
     * Both are derived from baseTextSize in onResume: in mode 1, a baseTextSize of 21 gives a
     * compoundTextSize of 21 and a charTextSize of (int)(21 × 1.2) = 25.
     */
    int compoundTextSize = 20;
    int charTextSize = 30;
    int bodyTextSize = 23;
    int monoTextSize = 23;
    /**
     * Side length in dp of the square stroke WebView. onResume replaces it with the resource
     * integer scaled by 1.0, 1.1 or 1.2, depending on the mode.
     */
    int zoomedSize = 128;
    int columnSpacing = 1;
    /**
     * Position of the current tab. The tab listener sets it, and it is kept across onResume, so
     * the same character is redrawn.
     */
    int selectedTab = 0;

    /**
     * Renders up to seven linked words under a Word or Words header in the container registered
     * for key, followed by a [MORE] link when an eighth word exists. A null key, a null list or an
     * empty list adds nothing. The text is built in one StringBuilder while SpanRange entries
     * record each word's start and end, and the spans are applied only after the final string
     * exists.
     */
    private void addWordLinks(String key, List wordList) {
        if (key == null || wordList == null) return;
        int wordCount = wordList.size();
        if (wordCount <= 0) return;

        // The container is read from the map when the result arrives, so it is the one registered
        // by the latest build of this character.
        LinearLayout containerView = definitionLayouts.get(key);
        TextView contentView = new TextView(activity);
        TextView headerView = new TextView(activity);

        headerView.setPadding(0, 0, gapSize, 0);
        headerView.setTextColor(headerColor);
        headerView.setTextSize(labelTextSize);
        headerView.setTypeface(Typeface.DEFAULT_BOLD);
        headerView.setText(wordCount > 1 ? "Words" : "Word");

        containerView.addView(headerView);

        List<SpanRange> spanRanges = new ArrayList();
        StringBuilder sb = new StringBuilder();

        // startIndex and endIndex track offsets in sb: each word occupies [startIndex, endIndex),
        // and the ideographic space after it advances endIndex by one. For the words 'AB' and 'C'
        // the spans are [0,2) and [3,4) in a five-character text.
        int shownCount = 0;
        int startIndex = 0;
        int endIndex = 0;

        // Only the first seven words are linked; the rest are behind [MORE]
        for (String word : (List<String>) wordList) {
            // shownCount < 7 admits the first seven words; the eighth is never shown itself but
            // triggers the [MORE] link and the break.
            if (shownCount < 7) {
                sb.append(word);
                startIndex = endIndex;
                endIndex = startIndex + word.length();

                // Each span captures its own word in cWord. A tap adds 50 to the activity's
                // baseScore and looks the word up through showCharacter.
                ClickableSpan wordSpan = new ClickableSpan() {
                    final String cWord = word;
                    @Override
                    public void onClick(View widget) {
                        ZiDetailFragment.this.activity.baseScore += 50;
                        ZiDetailFragment.this.showCharacter(cWord);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Uses the static textColor and no underline, so the links look like plain
                        // text.
                        ds.setColor(ZiDetailFragment.textColor);
                        ds.setUnderlineText(false);
                    }
                };

                spanRanges.add(new SpanRange(wordSpan, startIndex, endIndex));
                sb.append("\u3000");
                endIndex++;
                shownCount++;
            } else {
                // [MORE] starts at endIndex, right after the seventh word's trailing space, and
                // covers its six characters.
                sb.append("[MORE]");
                ClickableSpan moreSpan = new ClickableSpan() {
                    // Dismiss handler for the upgrade dialog: only a confirmed ConfirmDialog opens
                    // UpgradeActivity.
                    private void b(DialogInterface di) {
                        if (((ConfirmDialog)di).confirmed) {
                            Intent intent = new Intent(ZiDetailFragment.this.activity, UpgradeActivity.class);
                            ZiDetailFragment.this.activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onClick(View widget) {
                        // Adds 150 to baseScore on every tap, whether or not any feature is
                        // unlocked.
                        ZiDetailFragment.this.activity.baseScore += 150;

                        // When a feature is unlocked, the synonym list of key replaces the text of
                        // this same contentView; the list is fetched synchronously inside the tap
                        // handler. A null or empty list leaves the seven words in place.
                        if (ZiDetailFragment.this.activity.isAnyFeatureUnlocked()) {
                            List<String> synonyms = DictionaryRepository.getSynonymList(key);
                            if (synonyms == null) return;
                            int synCount = synonyms.size();
                            if (synCount <= 0) return;

                            List<SpanRange> synSpanRanges = new ArrayList();
                            StringBuilder synSb = new StringBuilder();
                            int synStart = 0;
                            int synEnd = 0;

                            for (String synonym : synonyms) {
                                // Offsets follow the same scheme as the word row, with one
                                // ideographic space after each synonym. Synonym taps look up the
                                // word without changing baseScore.
                                synSb.append(synonym);
                                synStart = synEnd;
                                synEnd = synStart + synonym.length();

                                ClickableSpan synSpan = new ClickableSpan() {
                                    final String word;

                                    {
                                        this.word = synonym;
                                    }

                                    @Override
                                    public void onClick(View v) {
                                        ZiDetailFragment.this.showCharacter(this.word);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setColor(ZiDetailFragment.textColor);
                                        ds.setUnderlineText(false);
                                    }
                                };

                                synSpanRanges.add(new SpanRange(synSpan, synStart, synEnd));
                                synSb.append("\u3000");
                                synEnd++;
                            }

                            // Drops the last character, the trailing ideographic space, so the
                            // synonym text ends on the last synonym; no span reaches that
                            // position.
                            String synText = synSb.length() > 0 ? synSb.substring(0, synSb.length() - 1) : "";
                            SpannableString synSpannable = new SpannableString(synText);
                            for (SpanRange synRange : synSpanRanges) {
                                synSpannable.setSpan(synRange.span, synRange.start, synRange.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            contentView.setText(synSpannable, TextView.BufferType.SPANNABLE);
                        } else {
                            // With no feature unlocked, a ConfirmDialog offers the upgrade, and b
                            // decides what happens on dismissal.
                            ConfirmDialog upgradeDialog = new ConfirmDialog(ZiDetailFragment.this.activity, "Upgrade required!", "Please purchase at least 1 'Upgrade' to enable [MORE] button.", "Upgrade");
                            upgradeDialog.setOnDismissListener(dialog -> b(dialog));
                            upgradeDialog.show();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ZiDetailFragment.positiveColor);
                        ds.setTypeface(Typeface.DEFAULT_BOLD);
                        ds.setUnderlineText(false);
                        // Draws the label bold, in positiveColor, five units smaller than
                        // baseTextSize. TextPaint takes pixels, hence the multiplication by
                        // density, e.g. (21 − 5) × 2.0 = 32 px.
                        ds.setTextSize((float) (ZiDetailFragment.baseTextSize - 5) * PageFragment.density);
                    }
                };

                // endIndex + 6 covers the six characters of '[MORE]'.
                spanRanges.add(new SpanRange(moreSpan, endIndex, endIndex + 6));
                sb.append("\u3000");
                // break stops the loop, so words past the eighth add nothing.
                break;
            }
        }

        String finalText;
        // Appending a space and then cutting the last character leaves exactly the text built so
        // far, including the final ideographic space; an empty builder gives an empty string.
        if (sb.length() > 0) {
            sb.append(" ");
            finalText = sb.substring(0, sb.length() - 1);
        } else {
            finalText = "";
        }
        SpannableString spannable = new SpannableString(finalText);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing when text is inserted at its
        // edges.
        for (SpanRange range : spanRanges) {
            spannable.setSpan(range.span, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spannable, TextView.BufferType.SPANNABLE);
        contentView.setTextSize(baseTextSize - 2);
        contentView.setTextColor(textColor);
        contentView.setPadding(0, 0, 0, smallGap);
        // Header and content are added in that order, after whatever the container already holds.
        containerView.addView(contentView);
    }

    /**
     * Runs on the executor: it fetches the variant list off the main thread and posts addWordLinks
     * to the handler, whose main looper brings every view change back to the UI thread.
     */
    private void loadWordsAsync(String character, Handler handler) {
        List<String> wordList = DictionaryRepository.getVariantList(character);
        handler.post(() -> addWordLinks(character, wordList));
    }

    /**
     * Opens the word screen for the first form tapped in a full entry and finishes the current
     * activity, so Back does not return to this page; the other two *InDetail openers behave the
     * same way.
     */
    private void openFirstVariantInDetail(String char1, View view) {
        App.startWordActivity(this.activity, char1);
        this.activity.finish();
    }

    private void openSecondVariantInDetail(String char1, View view) {
        App.startWordActivity(this.activity, char1);
        this.activity.finish();
    }

    private void openSingleVariantInDetail(String word, View view) {
        App.startWordActivity(this.activity, word);
        this.activity.finish();
    }

    /**
     * Passes the character with the zh-cn language tag to the activity's lookupByLanguage; pinyin
     * taps end here.
     */
    private void speakText(String text, View view) {
        activity.lookupByLanguage(text, "zh-cn");
    }

    /**
     * Dismiss listener for the no-internet message; it does nothing.
     */
    private static void onDismissNoOp(DialogInterface dialog) {
    }

    /**
     * Dismiss listener for ConfirmDialog only, since the cast fails for any other dialog type. A
     * confirmed dialog starts UpgradeActivity.
     */
    private void showUpgradeActivity(DialogInterface dialog) {
        if (((ConfirmDialog)dialog).confirmed) {
            Intent intent = new Intent(ZiDetailFragment.this.activity, UpgradeActivity.class);
            ZiDetailFragment.this.activity.startActivity(intent);
        }
    }

    /**
     * Web lookup from a full entry. An unlocked user needs a live connection, checked now with
     * App.isNetworkAvailable; with one, WebsActivity opens with the character as qx and 'hanzi' as
     * tx, and without one a message dialog says internet is required. A locked user gets the
     * upgrade dialog instead. Unlike openWebsWithUpgradeCheck, this adds nothing to baseScore.
     */
    private void openWebsLookup(String char1, View view) {
        Dialog dialog;
        boolean isPremium = this.activity.isAnyFeatureUnlocked();

        if (isPremium) {
            if (!App.isNetworkAvailable(this.activity)) {
                dialog = new MessageDialog(ZiDetailFragment.this.activity, "NO INTERNET", "Internet connection is required.", "OK");
                dialog.setOnDismissListener(v -> onDismissNoOp(v));
                dialog.show();
            } else {
                Intent intent = new Intent(ZiDetailFragment.this.activity, WebsActivity.class);
                intent.putExtra("qx", char1);
                intent.putExtra("tx", "hanzi");
                ZiDetailFragment.this.startActivity(intent);
            }
        } else {
            dialog = new ConfirmDialog(ZiDetailFragment.this.activity, "Upgrade required!", "Please purchase at least 1 'Upgrade' to enable this button.", "Upgrade");
            dialog.setOnDismissListener(v -> showUpgradeActivity(v));
            dialog.show();
        }
    }

    /**
     * Opens the character list at the rank number shown on the ordinal label.
     */
    private void openNumberPage(int number, View view) {
        App.startZiListById(activity, number);
    }

    /**
     * Semantic and phonetic taps both open the same Chinese search screen with the tapped value.
     */
    private void openSemanticSearch(String query, View view) {
        App.startChineseActivityWithZi(activity, query);
    }

    private void openPhoneticSearch(String query, View view) {
        App.startChineseActivityWithZi(activity, query);
    }

    /**
     * Radical taps open the character list searched by that radical.
     */
    private void openRadicalSearch(String query, View view) {
        App.startZiListByMeaning(activity, query);
    }

    /**
     * Starts ClassifierActivity with the character under the extra 'cl', clearing App.pendingWords
     * first when it exists.
     */
    private void openClassifierList(String character, View view) {
        Intent intent = new Intent(this.activity, ClassifierActivity.class);
        intent.putExtra("cl", character);

        if (App.pendingWords != null) {
            App.pendingWords.clear();
        }

        startActivity(intent);
    }

    /**
     * Openers for the short entry built when kind is 1. They behave like the full-entry openers,
     * replacing this activity with the word screen.
     */
    private void openFirstVariant(String char1, View view) {
        App.startWordActivity(this.activity, char1);
        this.activity.finish();
    }

    private void openSecondVariant(String char1, View view) {
        App.startWordActivity(this.activity, char1);
        this.activity.finish();
    }

    private void openSingleVariant(String word, View view) {
        App.startWordActivity(this.activity, word);
        this.activity.finish();
    }

    private void showUpgradeActivityFromTab(DialogInterface dialog) {
        if (((ConfirmDialog)dialog).confirmed) {
            Intent intent = new Intent(ZiDetailFragment.this.activity, UpgradeActivity.class);
            ZiDetailFragment.this.activity.startActivity(intent);
        }
    }

    /**
     * Web lookup from the short entry: it adds 320 to baseScore, then opens WebsActivity directly
     * when a feature is unlocked. The network state is checked only when the icon is built,
     * through App.isNetworkConnected.
     */
    private void openWebsWithUpgradeCheck(String char1, View view) {
        Dialog dialog;
        this.activity.baseScore += 320;

        if (this.activity.isAnyFeatureUnlocked()) {
            Intent intent = new Intent(ZiDetailFragment.this.activity, WebsActivity.class);
            intent.putExtra("qx", char1);
            intent.putExtra("tx", "hanzi");
            ZiDetailFragment.this.startActivity(intent);
        } else {
            dialog = new ConfirmDialog(ZiDetailFragment.this.activity, "Upgrade required!", "Please purchase at least 1 'Upgrade' to enable this button.", "Upgrade");
            dialog.setOnDismissListener(v -> showUpgradeActivityFromTab(v));
            dialog.show();
        }
    }

    /**
     * Touch listener for the stroke WebView. On action 1, MotionEvent.ACTION_UP, it clears form
     * data, the cache including disk files and any view animation, then reloads, so each finished
     * tap replays the page. Returning false leaves the event unconsumed, so the WebView still
     * handles it.
     */
    private static boolean resetWebViewOnTouch(WebView webView, View v, MotionEvent event) {
        if (event.getAction() == 1) {
            webView.clearFormData();
            webView.clearCache(true);
            webView.clearAnimation();
            webView.reload();
        }
        return false;
    }

    /**
     * Every in-page word link ends here, delegating to the activity's lookupWord.
     */
    private void showCharacter(String character) {
        activity.lookupWord(character);
    }

    /**
     * The Handler is bound to the main looper here, before the task is queued, so the worker can
     * post its result back.
     */
    private void loadWordsInBackground(final String character) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> loadWordsAsync(character, handler));
    }

    /**
     * Builds the view for one CharacterItem. kind 1 gives a single row with the character forms
     * and an optional web icon. Any other kind gives the full entry: a stroke WebView beside a
     * header block, then definition, hint, word, compound, component and similar sections. The
     * word and compound sections fill in later from the executor; everything else is built
     * synchronously here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private ViewGroup buildEntryView(CharacterItem item) {
        float density = PageFragment.density;
        // The integer division happens before the cast: a baseTextSize of 21 gives 10, and at
        // density 2.0 the gap is 20 px.
        gapSize = (int) (((float) (baseTextSize / 2)) * density);
        String character = item.character;

        // Characters without dictionary data only show the character itself
        if (item.kind == 1) {
            LinearLayout container = new LinearLayout(ZiDetailFragment.this.activity);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            container.setPadding(16, 16, 16, 16);

            // When the dictionary has a basic entry whose two forms differ, both forms are shown
            // side by side and each opens its own word screen; otherwise the raw character is
            // shown alone.
            WordEntry word = DictionaryRepository.findBasicEntry(character);

            if (word != null && !word.word.equals(word.traditional)) {
                TextView tv1 = new TextView(ZiDetailFragment.this.activity);
                tv1.setTextColor(textColor);
                tv1.setText(word.word);
                tv1.setTextSize(charTextSize);
                final String char1 = word.word;
                tv1.setOnClickListener(view1 -> openFirstVariant(char1, view1));
                container.addView(tv1);

                TextView tv2 = new TextView(ZiDetailFragment.this.activity);
                tv2.setTextColor(textColor);
                tv2.setText(word.traditional);
                tv2.setTextSize(charTextSize);
                tv2.setPadding(gapSize, 0, 0, 0);
                final String char2 = word.traditional;
                tv2.setOnClickListener(view2 -> openSecondVariant(char2, view2));
                container.addView(tv2);
            } else {
                TextView tv = new TextView(ZiDetailFragment.this.activity);
                tv.setTextColor(textColor);
                tv.setText(character);
                tv.setTextSize(charTextSize);
                tv.setOnClickListener(view3 -> openSingleVariant(character, view3));
                container.addView(tv);
            }

            // The web icon is added only while the app's connectivity flag is set at build time.
            if (App.isNetworkConnected) {
                ImageView websIcon = new ImageView(ZiDetailFragment.this.activity);
                websIcon.setClickable(true);
                websIcon.setOnClickListener(view -> openWebsWithUpgradeCheck(character, view));
                // In theme 1 the icon is tinted opaque white through the color filter.
                Drawable webIcon = ContextCompat.getDrawable(ZiDetailFragment.this.activity, 2131230899);

                if (ZiDetailFragment.this.index == 1) {
                    websIcon.setColorFilter(Color.argb(255, 255, 255, 255));
                }

                websIcon.setImageDrawable(webIcon);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                // These margins are raw pixels, not scaled by density.
                iconParams.setMargins(36, 0, 4, 0);
                websIcon.setLayoutParams(iconParams);
                container.addView(websIcon);
            }

            return container;
        } else {
            // (baseTextSize / 3) is integer division: 21 gives 7, × density 2.0 = 14, so
            // expandedSize is 13 px, which becomes the side padding of the rank label.
            int dummyHeight = (int) ((baseTextSize / 3) * PageFragment.density);
            int expandedSize = dummyHeight - 2;
            // The stroke animation HTML is generated here but loaded into the WebView near the
            // end, after its layout params and parent are set.
            String strokeHtml = App.buildAnimatedStrokeHtml(item);
            final WebView webView = new WebView(ZiDetailFragment.this.activity);
            webView.setId(View.generateViewId());
            // A fresh view id is generated for each build.
            webView.setOnTouchListener((view, event) -> resetWebViewOnTouch(webView, view, event));

            LinearLayout outerFrame = new LinearLayout(ZiDetailFragment.this.activity);
            outerFrame.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

            // Theme 1 gets a top margin of gapSize and the other themes get 1 px; all leave twice
            // gapSize below.
            if (ZiDetailFragment.this.index == 1) {
                outerParams.setMargins(0, gapSize, 0, gapSize * 2);
            } else {
                outerParams.setMargins(0, 1, 0, gapSize * 2);
            }

            outerFrame.setLayoutParams(outerParams);

            LinearLayout outerHorizontal = new LinearLayout(ZiDetailFragment.this.activity);
            outerHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams horizParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            outerHorizontal.setLayoutParams(horizParams);
            outerFrame.addView(outerHorizontal);

            // Square size in pixels, e.g. a zoomedSize of 110 × density 2.0 = 220 px per side.
            float specialSize = (float) ZiDetailFragment.this.zoomedSize * PageFragment.density;
            LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams((int) specialSize, (int) specialSize);

            if (ZiDetailFragment.this.index == 1) {
                webParams.setMargins(gapSize, 0, 0, 0);
            }

            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            contentParams.setMargins(gapSize, 0, gapSize, 0);

            // Margins of gapSize on every side of the lower content block.
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            relParams.addRule(RelativeLayout.BELOW, outerHorizontal.getId());
            relParams.setMargins(gapSize, gapSize, gapSize, gapSize);

            LinearLayout.LayoutParams fullWidthParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

            LinearLayout headerContent = new LinearLayout(ZiDetailFragment.this.activity);
            headerContent.setOrientation(LinearLayout.VERTICAL);
            headerContent.setLayoutParams(contentParams);

            LinearLayout middleContent = new LinearLayout(ZiDetailFragment.this.activity);
            middleContent.setOrientation(LinearLayout.VERTICAL);
            middleContent.setLayoutParams(relParams);

            LinearLayout infoRow = new LinearLayout(ZiDetailFragment.this.activity);
            infoRow.setOrientation(LinearLayout.HORIZONTAL);
            infoRow.setGravity(Gravity.CENTER_VERTICAL);
            infoRow.setLayoutParams(fullWidthParams);
            // Negative top padding pulls the character row up slightly.
            infoRow.setPadding(0, -8, 0, 0);

            WordEntry entry = DictionaryRepository.findBasicEntry(character);

            // Same two-form rule as the short entry, but here the taps go to the *InDetail
            // openers.
            if (entry != null && !entry.word.equals(entry.traditional)) {
                TextView detailTv1 = new TextView(ZiDetailFragment.this.activity);
                detailTv1.setTextColor(textColor);
                detailTv1.setText(entry.word);
                detailTv1.setTextSize(charTextSize);
                final String char1 = entry.word;
                detailTv1.setOnClickListener(view1 -> openFirstVariantInDetail(char1, view1));
                infoRow.addView(detailTv1);

                TextView detailTv2 = new TextView(ZiDetailFragment.this.activity);
                detailTv2.setTextColor(textColor);
                detailTv2.setText(entry.traditional);
                detailTv2.setTextSize(charTextSize);
                detailTv2.setPadding(gapSize, 0, 0, 0);
                final String char2 = entry.traditional;
                detailTv2.setOnClickListener(view2 -> openSecondVariantInDetail(char2, view2));
                infoRow.addView(detailTv2);
            } else {
                TextView detailTv = new TextView(ZiDetailFragment.this.activity);
                detailTv.setTextColor(textColor);
                detailTv.setText(character);
                detailTv.setTextSize(charTextSize);
                detailTv.setOnClickListener(view3 -> openSingleVariantInDetail(character, view3));
                infoRow.addView(detailTv);
            }

            // Pinyin is shown at 1.25 times baseTextSize in soundColor. Tapping it sends the
            // character, not the pinyin, to speakText.
            if (item.pinyin != null) {
                TextView pinyinView = new TextView(ZiDetailFragment.this.activity);
                pinyinView.setPadding(gapSize, gapSize, gapSize, gapSize);
                pinyinView.setTextSize(baseTextSize * 1.25f);
                pinyinView.setTextColor(soundColor);
                pinyinView.setOnClickListener(view -> speakText(character, view));
                pinyinView.setText(item.pinyin);
                infoRow.addView(pinyinView);
            }

            if (App.isNetworkConnected) {
                ImageView websIcon = new ImageView(ZiDetailFragment.this.activity);
                websIcon.setClickable(true);
                websIcon.setOnClickListener(view -> openWebsLookup(character, view));
                Drawable webIcon = ContextCompat.getDrawable(ZiDetailFragment.this.activity, 2131230899);

                if (ZiDetailFragment.this.index == 1) {
                    websIcon.setColorFilter(Color.argb(255, 255, 255, 255));
                }

                websIcon.setImageDrawable(webIcon);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                iconParams.setMargins(36, 0, 4, 0);
                websIcon.setLayoutParams(iconParams);
                infoRow.addView(websIcon);
            }

            // App.withOrdinalSuffix turns the rank into an ordinal label. The label is shown only
            // for ranks below 9999, and tapping it opens the list at that number.
            int positionNumber = item.rank;
            String ordinalLabel = App.withOrdinalSuffix(positionNumber);
            LinearLayout labelRow = new LinearLayout(ZiDetailFragment.this.activity);
            labelRow.setOrientation(LinearLayout.HORIZONTAL);

            headerContent.addView(infoRow);
            headerContent.addView(labelRow);

            if (positionNumber < 9999) {
                final int finalNumber = positionNumber;
                View.OnClickListener clickListener = view -> openNumberPage(finalNumber, view);

                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                float scaleFactor = PageFragment.density;
                // The (int) cast applies to the density alone, before the multiplication: a
                // density of 2.625 gives 2 × 2 = 4 px.
                labelParams.setMargins(0, (int) scaleFactor * 2, 0, (int) scaleFactor * 2);

                TextView labelView = new TextView(ZiDetailFragment.this.activity);
                labelView.setLayoutParams(labelParams);
                labelView.setTypeface(Typeface.DEFAULT_BOLD);
                labelView.setTextColor(textColor);
                labelView.setText(ordinalLabel);
                labelView.setTextSize(bodyTextSize);
                labelView.setPadding(expandedSize, 0, expandedSize, 0);
                labelView.setOnClickListener(clickListener);

                // Theme 1 uses the second button background; the other themes use the first.
                Drawable buttonBg = ZiDetailFragment.this.index == 1
                    ? ContextCompat.getDrawable(ZiDetailFragment.this.activity, info.thana.thaidictchinese.R.drawable.button_np2)
                    : ContextCompat.getDrawable(ZiDetailFragment.this.activity, info.thana.thaidictchinese.R.drawable.button_np);
                labelView.setBackground(buttonBg);
                labelRow.addView(labelView);
            }

            // The type code is mapped to a label; codes other than g, i and p give an empty label,
            // which still takes a view.
            if (item.type != null) {
                TextView charTypeLabel = new TextView(ZiDetailFragment.this.activity);
                charTypeLabel.setTextColor(textColor);
                charTypeLabel.setTypeface(Typeface.DEFAULT_BOLD);
                String characterTypeText = getCharacterTypeLabel(item.type);
                charTypeLabel.setText(characterTypeText);
                // Kept to a single line, ellipsized at the end when the row runs out of width.
                charTypeLabel.setTextSize(labelTextSize - 2);
                charTypeLabel.setMaxLines(1);
                charTypeLabel.setEllipsize(TextUtils.TruncateAt.END);

                LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                typeParams.setMarginStart(gapSize * 2);
                charTypeLabel.setLayoutParams(typeParams);
                labelRow.addView(charTypeLabel);
            }

            // Empty strings count as absent, so the row is created only when at least one of the
            // two has text; semantic is placed before phonetic.
            String phonetic = item.phonetic;
            boolean hasPhonetic = phonetic != null && phonetic.length() != 0;
            String semantic = item.semantic;
            boolean hasSemantic = semantic != null && semantic.length() != 0;

            if (hasPhonetic || hasSemantic) {
                LinearLayout semanticPhoneticRow = new LinearLayout(ZiDetailFragment.this.activity);
                semanticPhoneticRow.setOrientation(LinearLayout.HORIZONTAL);
                headerContent.addView(semanticPhoneticRow);

                if (hasSemantic) {
                    TextView semanticHeader = new TextView(ZiDetailFragment.this.activity);
                    semanticHeader.setPadding(0, 0, gapSize, 0);
                    semanticHeader.setTextColor(headerColor);
                    semanticHeader.setTextSize(labelTextSize);
                    semanticHeader.setTypeface(Typeface.DEFAULT_BOLD);
                    semanticHeader.setText("Semantic");
                    semanticPhoneticRow.addView(semanticHeader);

                    String semanticValue = item.semantic;
                    TextView semanticValueView = new TextView(ZiDetailFragment.this.activity);
                    semanticValueView.setTextColor(textColor);
                    semanticValueView.setText(semanticValue);
                    semanticValueView.setTextSize(compoundTextSize);
                    semanticValueView.setOnClickListener(view -> openSemanticSearch(semanticValue, view));
                    semanticValueView.setPadding(0, 0, gapSize * 2, 0);
                    semanticPhoneticRow.addView(semanticValueView);
                }

                if (hasPhonetic) {
                    TextView phoneticHeader = new TextView(ZiDetailFragment.this.activity);
                    phoneticHeader.setPadding(0, 0, gapSize, 0);
                    phoneticHeader.setTextColor(headerColor);
                    phoneticHeader.setTextSize(labelTextSize);
                    phoneticHeader.setTypeface(Typeface.DEFAULT_BOLD);
                    phoneticHeader.setText("Phonetic");
                    semanticPhoneticRow.addView(phoneticHeader);

                    String phoneticValue = item.phonetic;
                    TextView phoneticValueView = new TextView(ZiDetailFragment.this.activity);
                    phoneticValueView.setTextColor(textColor);
                    phoneticValueView.setText(phoneticValue);
                    phoneticValueView.setTextSize(compoundTextSize);
                    phoneticValueView.setOnClickListener(view -> openPhoneticSearch(phoneticValue, view));
                    semanticPhoneticRow.addView(phoneticValueView);
                }
            }

            // Only null hides the radical row; an empty radical still gets its header and value
            // view.
            if (item.radical != null) {
                LinearLayout radicalRow = new LinearLayout(ZiDetailFragment.this.activity);
                radicalRow.setOrientation(LinearLayout.HORIZONTAL);
                headerContent.addView(radicalRow);

                TextView radicalHeader = new TextView(ZiDetailFragment.this.activity);
                radicalHeader.setPadding(0, 0, gapSize, 0);
                radicalHeader.setTextColor(headerColor);
                radicalHeader.setTextSize(labelTextSize);
                radicalHeader.setTypeface(Typeface.DEFAULT_BOLD);
                radicalHeader.setText("Radical");
                radicalRow.addView(radicalHeader);

                String radicalValue = item.radical;
                TextView radicalValueView = new TextView(ZiDetailFragment.this.activity);
                radicalValueView.setTextColor(textColor);
                radicalValueView.setText(radicalValue);
                radicalValueView.setTextSize(compoundTextSize);
                radicalValueView.setOnClickListener(view -> openRadicalSearch(radicalValue, view));
                radicalRow.addView(radicalValueView);
            }

            // The CLASSIFIER button appears only for characters that DictionaryRepository.isKnown
            // accepts. Its padding is 4 dp in pixels, e.g. 8 px at density 2.0, and its bottom
            // margin is one pixel more.
            if (DictionaryRepository.isKnown(character)) {
                int padding = (int) (PageFragment.density * 4.0f);
                LinearLayout.LayoutParams classifierParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                classifierParams.setMargins(0, 0, 0, padding + 1);

                TextView classifierView = new TextView(ZiDetailFragment.this.activity);
                classifierView.setLayoutParams(classifierParams);
                classifierView.setPadding(padding, 2, padding, 2);
                classifierView.setTextColor(positiveTextColor);
                classifierView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                classifierView.setTextSize(labelTextSize);
                classifierView.setTypeface(Typeface.DEFAULT_BOLD);
                Drawable classifierDrawable = ContextCompat.getDrawable(ZiDetailFragment.this.activity, info.thana.thaidictchinese.R.drawable.button_np3);
                classifierView.setBackground(classifierDrawable);

                String classifierChar = character;
                classifierView.setOnClickListener(view -> openClassifierList(classifierChar, view));
                classifierView.setText("CLASSIFIER");
                middleContent.addView(classifierView);
            }

            // Definition and hint are selectable, and SelectionCallback supplies the action mode
            // for a selection.
            String definition = item.getDefinition();
            if (definition != null) {
                TextView defHeader = new TextView(ZiDetailFragment.this.activity);
                defHeader.setPadding(0, 0, gapSize, 0);
                defHeader.setTextColor(headerColor);
                defHeader.setTextSize(labelTextSize);
                defHeader.setTypeface(Typeface.DEFAULT_BOLD);
                defHeader.setText("Definition");
                middleContent.addView(defHeader);

                TextView defValue = new TextView(ZiDetailFragment.this.activity);
                defValue.setTextColor(textColor);
                defValue.setText(definition);
                defValue.setPadding(0, 0, 0, smallGap);
                defValue.setPadding(0, 0, 0, smallGap);
                defValue.setTextIsSelectable(true);
                defValue.setCustomSelectionActionModeCallback(new SelectionCallback(ZiDetailFragment.this.activity, defValue));
                middleContent.addView(defValue);
            }

            String hint = item.hint;
            // The hint needs non-empty text, while the definition only needs to be non-null.
            if (hint != null && hint.length() != 0) {
                TextView hintHeader = new TextView(ZiDetailFragment.this.activity);
                hintHeader.setPadding(0, 0, gapSize, 0);
                hintHeader.setTextColor(headerColor);
                hintHeader.setTextSize(labelTextSize);
                hintHeader.setTypeface(Typeface.DEFAULT_BOLD);
                hintHeader.setText("Hint");
                middleContent.addView(hintHeader);

                TextView hintValue = new TextView(ZiDetailFragment.this.activity);
                hintValue.setTextColor(textColor);
                hintValue.setText(item.hint);
                hintValue.setPadding(0, 0, 0, smallGap);
                hintValue.setTextIsSelectable(true);
                hintValue.setCustomSelectionActionModeCallback(new SelectionCallback(ZiDetailFragment.this.activity, hintValue));
                middleContent.addView(hintValue);
            }

            // Layout params are set again and the blocks are attached only now: webView and
            // headerContent side by side, then middleContent below them in outerFrame.
            webView.setLayoutParams(webParams);
            headerContent.setLayoutParams(contentParams);
            middleContent.setLayoutParams(relParams);
            outerHorizontal.addView(webView);
            outerHorizontal.addView(headerContent);
            outerFrame.addView(middleContent);

            LinearLayout.LayoutParams compoundParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            LinearLayout compoundLayout = new LinearLayout(ZiDetailFragment.this.activity);
            compoundLayout.setLayoutParams(compoundParams);
            compoundLayout.setOrientation(LinearLayout.VERTICAL);
            // The words container is registered under the character before the lookup is queued,
            // so the posted addWordLinks finds it; the same order holds for compounds below.
            definitionLayouts.put(character, compoundLayout);
            middleContent.addView(compoundLayout);
            loadWordsInBackground(character);

            LinearLayout.LayoutParams compoundSpacingParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            LinearLayout compoundSpacing = new LinearLayout(ZiDetailFragment.this.activity);
            compoundSpacing.setLayoutParams(compoundSpacingParams);
            compoundSpacing.setOrientation(LinearLayout.VERTICAL);
            compoundLayouts.put(character, compoundSpacing);
            middleContent.addView(compoundSpacing);
            loadCompoundsAsync(character);

            String componentInput = item.components;
            // ComponentParser.split returns the component list; when it is empty, no component
            // section is built.
            List<String> components = ComponentParser.split(componentInput);
            if (components.size() > 0) {
                LinearLayout.LayoutParams componentParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                LinearLayout componentLayout = new LinearLayout(ZiDetailFragment.this.activity);
                componentLayout.setLayoutParams(componentParams);
                componentLayout.setOrientation(LinearLayout.VERTICAL);
                componentLayouts.put(character, componentLayout);
                middleContent.addView(componentLayout);

                int componentCount = components.size();
                // Reads the container back from componentLayouts under the key just stored.
                if (character != null && componentCount > 0) {
                    LinearLayout componentsContainer = componentLayouts.get(character);
                    TextView viewComponentsButton = new TextView(ZiDetailFragment.this.activity);
                    TextView componentsLabel = new TextView(ZiDetailFragment.this.activity);
                    componentsLabel.setPadding(0, 0, gapSize, 0);
                    componentsLabel.setTextColor(headerColor);
                    componentsLabel.setTextSize(labelTextSize);
                    componentsLabel.setTypeface(Typeface.DEFAULT_BOLD);

                    // The header is plural for two or more components.
                    if (componentCount > 1) {
                        componentsLabel.setText("Component".concat("s"));
                    } else {
                        componentsLabel.setText("Component");
                    }

                    componentsContainer.addView(componentsLabel);

                    // Components are joined by ideographic spaces and followed by [VIEW], with
                    // spanStart moving past each component and its space. With 'A' and 'BC' the
                    // spans are [0,1) and [2,4), and [VIEW] sits at [5,11).
                    List<SpanRange> componentSpans = new ArrayList();
                    StringBuilder componentText = new StringBuilder();
                    int spanStart = 0;

                    for (String component : components) {
                        componentText.append(component);
                        int spanEnd = spanStart + component.length();

                        ClickableSpan componentSpan = new ClickableSpan() {
                            final String word;

                            {
                                this.word = component;
                            }

                            @Override
                            public void onClick(View view) {
                                // Component taps add 60 to baseScore before the lookup.
                                ZiDetailFragment.this.activity.baseScore += 60;
                                ZiDetailFragment.this.showCharacter(this.word);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(ZiDetailFragment.textColor);
                                ds.setUnderlineText(false);
                            }
                        };

                        componentSpans.add(new SpanRange(componentSpan, spanStart, spanEnd));
                        componentText.append("\u3000");
                        spanStart = spanEnd + 1;
                    }

                    componentText.append("[VIEW]");
                    // [VIEW] has no unlock check: it adds 150 to baseScore and replaces the inline
                    // list with a scrollable component map.
                    ClickableSpan viewSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ZiDetailFragment.this.activity.baseScore += 150;

                            // parse builds a parser for this item's component string. render fills
                            // lines and returns the map text; each line's offset, pinyinLength and
                            // meaningLength index into that text.
                            ComponentParser componentParser = ComponentParser.parse(item.components, true, 0);
                            List<ComponentLine> lines = new ArrayList();
                            String mapContent = componentParser.render(character, lines);

                            // The component map replaces the flat component list
                            viewComponentsButton.setVisibility(View.GONE);
                            // Horizontal scrolling lets map rows wider than the screen stay on one
                            // line.
                            HorizontalScrollView scrollView = new HorizontalScrollView(ZiDetailFragment.this.activity);
                            scrollView.setScrollbarFadingEnabled(false);
                            scrollView.setHorizontalFadingEdgeEnabled(false);
                            scrollView.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

                            FrameLayout.LayoutParams mapParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                            TextView mapView = new TextView(ZiDetailFragment.this.activity);
                            // A monospace font and a 0.84 line-spacing multiplier keep the map's
                            // columns aligned and its rows tight.
                            mapView.setTypeface(Typeface.MONOSPACE);
                            mapView.setLayoutParams(mapParams);
                            mapView.setTextColor(textColor);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                mapView.setLineSpacing(0.0f, 0.84f);
                            } else {
                                mapView.setLineSpacing(0.0f, 0.84f);
                            }

                            mapView.setTextSize(monoTextSize);
                            mapView.setMovementMethod(LinkMovementMethod.getInstance());
                            scrollView.addView(mapView);

                            SpannableString spannable = new SpannableString(mapContent);

                            // For each line, offset marks a two-character cell for the character,
                            // the pinyin follows directly, and the meaning starts one position
                            // after the pinyin. With offset 10, pinyinLength 3 and meaningLength
                            // 5, the spans are [10,12), [12,15) and [16,20). A meaning length of 0
                            // or 1 gets no span.
                            for (ComponentLine line : lines) {
                                // The line's character as a string, shared by the character span
                                // and the pinyin span.
                                final String char_ = String.valueOf(line.character);

                                ClickableSpan charSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        ZiDetailFragment.this.activity.lookupWord(char_);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ZiDetailFragment.textColor);
                                        ds.setUnderlineText(false);
                                    }
                                };

                                ClickableSpan pinyinSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        // The pinyin span sends the character, not its pinyin, to
                                        // lookupByLanguage with zh-cn.
                                        ZiDetailFragment.this.activity.lookupByLanguage(char_, "zh-cn");
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ZiDetailFragment.this.soundColor);
                                        ds.setUnderlineText(false);
                                    }
                                };

                                ClickableSpan englishSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        // The meaning span looks up the line's meaning text as a
                                        // word.
                                        ZiDetailFragment.this.activity.lookupWord(line.meaning);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ZiDetailFragment.textColor);
                                        ds.setUnderlineText(false);
                                    }
                                };

                                int pinyinStart = line.offset + 2;
                                int pinyinEnd = pinyinStart + line.pinyinLength;
                                spannable.setSpan(pinyinSpan, pinyinStart, pinyinEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannable.setSpan(charSpan, line.offset, line.offset + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                if (line.meaningLength > 1) {
                                    spannable.setSpan(englishSpan, pinyinEnd + 1, pinyinEnd + line.meaningLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }

                            mapView.setText(spannable);
                            // The map goes under the hidden inline list in the same container;
                            // with the list gone, [VIEW] cannot be tapped again in this build.
                            componentsContainer.addView(scrollView);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ZiDetailFragment.positiveColor);
                            ds.setTypeface(Typeface.DEFAULT_BOLD);
                            ds.setUnderlineText(false);
                            ds.setTextSize((float) (ZiDetailFragment.baseTextSize - 5) * PageFragment.density);
                        }
                    };

                    // spanStart + 6 covers '[VIEW]'.
                    componentSpans.add(new SpanRange(viewSpan, spanStart, spanStart + 6));
                    componentText.append("\u3000");
                    String finalComponentText;
                    if (componentText.length() > 0) {
                        componentText.append(" ");
                        finalComponentText = componentText.substring(0, componentText.length() - 1);
                    } else {
                        finalComponentText = "";
                    }

                    SpannableString componentSpannable = new SpannableString(finalComponentText);
                    for (SpanRange range : componentSpans) {
                        componentSpannable.setSpan(range.span, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    viewComponentsButton.setMovementMethod(LinkMovementMethod.getInstance());
                    viewComponentsButton.setText(componentSpannable, TextView.BufferType.SPANNABLE);
                    viewComponentsButton.setTextSize(baseTextSize - 2);
                    viewComponentsButton.setTextColor(textColor);
                    viewComponentsButton.setPadding(0, 0, 0, smallGap);
                    componentsContainer.addView(viewComponentsButton);
                }
            }

            // With a null base URL the page gets about:blank as its base.
            webView.loadDataWithBaseURL(null, strokeHtml, "text/html", "utf-8", null);

            // Similars come from the whole query, dictLanguage, not from this tab's character, so
            // every tab shows the same list; a list with fewer than two entries shows no section.
            List<String> similarWords = DictionaryRepository.getWordForms(dictLanguage);
            if (similarWords.size() > 1) {
                LinearLayout.LayoutParams similarParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
                LinearLayout similarLayout = new LinearLayout(ZiDetailFragment.this.activity);
                similarLayout.setLayoutParams(similarParams);
                similarLayout.setOrientation(LinearLayout.VERTICAL);
                middleContent.addView(similarLayout);

                TextView viewSimilarsButton = new TextView(ZiDetailFragment.this.activity);
                TextView similarsLabel = new TextView(ZiDetailFragment.this.activity);
                similarsLabel.setPadding(0, 0, gapSize, 0);
                similarsLabel.setTextColor(headerColor);
                similarsLabel.setTextSize(labelTextSize);
                similarsLabel.setTypeface(Typeface.DEFAULT_BOLD);
                similarsLabel.setText("Similars");
                similarLayout.addView(similarsLabel);

                List<SpanRange> similarSpans = new ArrayList();
                StringBuilder similarText = new StringBuilder();
                int spanStart = 0;

                // Same offset scheme as the components; each tap adds 50 to baseScore.
                for (String similar : similarWords) {
                    similarText.append(similar);
                    int spanEnd = spanStart + similar.length();

                    ClickableSpan similarSpan = new ClickableSpan() {
                        final String word;

                        {
                            this.word = similar;
                        }

                        @Override
                        public void onClick(View view) {
                            ZiDetailFragment.this.activity.baseScore += 50;
                            ZiDetailFragment.this.showCharacter(this.word);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(ZiDetailFragment.textColor);
                            ds.setUnderlineText(false);
                        }
                    };

                    similarSpans.add(new SpanRange(similarSpan, spanStart, spanEnd));
                    similarText.append("\u3000");
                    spanStart = spanEnd + 1;
                }

                // '[COMPARE]' is nine characters long, hence spanStart + 9.
                similarText.append("[COMPARE]");
                ClickableSpan compareSpan = new ClickableSpan() {
                    private void b(DialogInterface di) {
                        if (((ConfirmDialog)di).confirmed) {
                            Intent intent = new Intent(ZiDetailFragment.this.activity, UpgradeActivity.class);
                            ZiDetailFragment.this.activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onClick(View widget) {
                        // Adds 150, then opens SimilarsActivity with the whole query as qx when a
                        // feature is unlocked; otherwise it offers the upgrade.
                        ZiDetailFragment.this.activity.baseScore += 150;

                        if (ZiDetailFragment.this.activity.isAnyFeatureUnlocked()) {
                            Intent intent = new Intent(ZiDetailFragment.this.activity, SimilarsActivity.class);
                            intent.putExtra("qx", ZiDetailFragment.this.dictLanguage);
                            ZiDetailFragment.this.activity.startActivity(intent);
                        } else {
                            ConfirmDialog compareDialog = new ConfirmDialog(ZiDetailFragment.this.activity, "Upgrade required!", "Please purchase at least 1 'Upgrade' to enable [Compare] button.", "Upgrade");
                            compareDialog.setOnDismissListener(dialog -> b(dialog));
                            compareDialog.show();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(ZiDetailFragment.positiveColor);
                        ds.setTypeface(Typeface.DEFAULT_BOLD);
                        ds.setUnderlineText(false);
                        ds.setTextSize((float) (ZiDetailFragment.baseTextSize - 5) * PageFragment.density);
                    }
                };

                similarSpans.add(new SpanRange(compareSpan, spanStart, spanStart + 9));
                similarText.append("\u3000");
                String finalSimilarText;
                if (similarText.length() > 0) {
                    similarText.append(" ");
                    finalSimilarText = similarText.substring(0, similarText.length() - 1);
                } else {
                    finalSimilarText = "";
                }

                SpannableString similarSpannable = new SpannableString(finalSimilarText);
                for (SpanRange range : similarSpans) {
                    similarSpannable.setSpan(range.span, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                viewSimilarsButton.setMovementMethod(LinkMovementMethod.getInstance());
                viewSimilarsButton.setText(similarSpannable, TextView.BufferType.SPANNABLE);
                viewSimilarsButton.setTextSize(baseTextSize - 2);
                viewSimilarsButton.setTextColor(textColor);
                viewSimilarsButton.setPadding(0, 0, 0, smallGap);
                similarLayout.addView(viewSimilarsButton);
            }

            return outerFrame;
        }
    }

    /**
     * Same main-looper handoff as loadWordsInBackground, for the compound list.
     */
    private void loadCompoundsAsync(final String character) {
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> fetchCompounds(character, handler));
    }

    /**
     * Unlike the word row, this links every compound and adds [MORE] only when there are more than
     * three. A null key or an empty list adds nothing. A missing container ends the call, which
     * happens when no build has registered this key since onResume cleared the map.
     */
    private void addCompoundLinks(List compoundList, String key) {
        int compoundCount = compoundList.size();
        if (key == null || compoundCount <= 0) return;

        LinearLayout containerView = compoundLayouts.get(key);
        if (containerView == null) return;
        TextView contentView = new TextView(activity);
        TextView headerView = new TextView(activity);

        headerView.setPadding(0, 0, gapSize, 0);
        headerView.setTextColor(headerColor);
        headerView.setTextSize(labelTextSize);
        headerView.setTypeface(Typeface.DEFAULT_BOLD);
        headerView.setText(compoundCount > 1 ? "Compounds" : "Compound");

        containerView.addView(headerView);

        List<SpanRange> spanRanges = new ArrayList();
        StringBuilder sb = new StringBuilder();
        int startIndex = 0;
        int endIndex = 0;

        for (String compound : (List<String>) compoundList) {
            sb.append(compound);
            startIndex = endIndex;
            // Each compound takes [startIndex, endIndex) plus one ideographic space: with 'AB' and
            // 'CDE' the spans are [0,2) and [3,6), and [MORE] would start at 7.
            endIndex = startIndex + compound.length();

            ClickableSpan compoundSpan = new ClickableSpan() {
                final String word;

                {
                    this.word = compound;
                }

                @Override
                public void onClick(View widget) {
                    ZiDetailFragment.this.activity.baseScore += 50;
                    ZiDetailFragment.this.showCharacter(this.word);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ZiDetailFragment.textColor);
                    ds.setUnderlineText(false);
                }
            };

            spanRanges.add(new SpanRange(compoundSpan, startIndex, endIndex));
            sb.append("\u3000");
            endIndex++;
        }

        if (compoundCount > 3) {
            sb.append("[MORE]");
            ClickableSpan moreSpan = new ClickableSpan() {
                private void b(DialogInterface di) {
                    if (((ConfirmDialog)di).confirmed) {
                        Intent intent = new Intent(ZiDetailFragment.this.activity, UpgradeActivity.class);
                        ZiDetailFragment.this.activity.startActivity(intent);
                    }
                }

                @Override
                public void onClick(View widget) {
                    ZiDetailFragment.this.activity.baseScore += 150;

                    // When a feature is unlocked, opens CompoundsActivity with key as qx;
                    // otherwise shows the upgrade dialog.
                    if (ZiDetailFragment.this.activity.isAnyFeatureUnlocked()) {
                        Intent intent = new Intent(ZiDetailFragment.this.activity, CompoundsActivity.class);
                        intent.putExtra("qx", key);
                        ZiDetailFragment.this.activity.startActivity(intent);
                    } else {
                        ConfirmDialog upgradeDialog = new ConfirmDialog(ZiDetailFragment.this.activity, "Upgrade required!", "Please purchase at least 1 'Upgrade' to enable [MORE] button.", "Upgrade");
                        upgradeDialog.setOnDismissListener(dialog -> b(dialog));
                        upgradeDialog.show();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ZiDetailFragment.positiveColor);
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
                    ds.setUnderlineText(false);
                    ds.setTextSize((float) (ZiDetailFragment.baseTextSize - 5) * PageFragment.density);
                }
            };

            // endIndex already counts the space after the last compound, so [MORE] starts right
            // there.
            spanRanges.add(new SpanRange(moreSpan, endIndex, endIndex + 6));
            sb.append("\u3000");
        }

        String finalText;
        if (sb.length() > 0) {
            sb.append(" ");
            finalText = sb.substring(0, sb.length() - 1);
        } else {
            finalText = "";
        }
        SpannableString spannable = new SpannableString(finalText);
        for (SpanRange range : spanRanges) {
            spannable.setSpan(range.span, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spannable, TextView.BufferType.SPANNABLE);
        contentView.setTextSize(baseTextSize - 2);
        contentView.setTextColor(textColor);
        contentView.setPadding(0, 0, 0, smallGap);
        containerView.addView(contentView);
    }

    /**
     * Fetches the character's compounds with the length argument 1 off the main thread, then posts
     * the rendering back.
     */
    private void fetchCompounds(String character, Handler handler) {
        List<String> compounds = DictionaryRepository.getWordsByLength(character, 1);
        handler.post(() -> addCompoundLinks(compounds, character));
    }

    /**
     * Creates the three container maps and the worker pool before any view exists, because
     * buildEntryView and the loaders use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        definitionLayouts = new HashMap();
        compoundLayouts = new HashMap();
        componentLayouts = new HashMap();
        executor = ExecutorFactory.newWorkerPool();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView and container are inherited fields; onResume needs both to be non-null before
        // it builds anything.
        rootView = inflater.inflate(info.thana.thaidictchinese.R.layout.fragment_zi, container, false);
        this.container = rootView.findViewById(info.thana.thaidictchinese.R.id.dl);
        contentLayout = rootView.findViewById(info.thana.thaidictchinese.R.id.cLayout);
        Scroll scrollView = rootView.findViewById(info.thana.thaidictchinese.R.id.scrollView);
        tabLayout = rootView.findViewById(info.thana.thaidictchinese.R.id.tabs_);
        View tabDivider = rootView.findViewById(info.thana.thaidictchinese.R.id.divider);

        // Iterates the query's char values, so each UTF-16 unit becomes one tab.
        int charCount = dictLanguage.length();
        tabCharacters = new ArrayList(charCount);

        // One tab per character of the query
        int index1 = 0;
        while (index1 < charCount) {
            String char1 = String.valueOf(dictLanguage.charAt(index1));
            CharacterItem characterItem = DictionaryRepository.getCharEntry(char1);

            // Characters missing from the dictionary get a placeholder item with kind 1, which
            // buildEntryView renders as the short entry.
            if (characterItem == null) {
                characterItem = new CharacterItem();
                characterItem.character = char1;
                characterItem.kind = 1;
            }

            tabCharacters.add(characterItem);
            TabLayout.Tab tab = tabLayout.newTab().setText(char1);
            tabLayout.addTab(tab);
            index1++;
        }

        // With fewer than two tabs, the tab strip and its divider are hidden.
        if (index1 < 2) {
            tabLayout.setVisibility(View.GONE);
            tabDivider.setVisibility(View.GONE);
        }

        // The listener is attached after the tabs are added, so adding them draws nothing and
        // onResume draws the first page. Reselection and unselection are ignored.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ZiDetailFragment.this.selectedTab = tab.getPosition();
                ZiDetailFragment.this.showSelectedCharacter();
            }
        });

        return rootView;
    }

    /**
     * Releases the ad controller if onDestroyView has not already done so, then shuts down the
     * executor: lookups already queued may still run, but no new ones are accepted.
     */
    @Override
    public void onDestroy() {
        if (adController != null) {
            adController.release();
            adController = null;
        }

        if (executor != null) {
            executor.shutdown();
        }

        super.onDestroy();
    }

    /**
     * Releases the ads together with the view hierarchy; the null check in onDestroy then prevents
     * a second release.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adController != null) {
            adController.release();
            adController = null;
        }
    }

    /**
     * Rebuilds the whole content for the current tab. selectedTab must index tabCharacters, so at
     * least one tab has to exist. Each call starts new background lookups for the rebuilt
     * character.
     */
    public void showSelectedCharacter() {
        contentLayout.removeAllViews();
        CharacterItem characterItem = tabCharacters.get(selectedTab);
        View entryView = buildEntryView(characterItem);
        contentLayout.addView(entryView);
    }

    /**
     * Runs on every resume. It clears the words and compounds maps and returns early when there is
     * no view. Otherwise it reads the theme and text-size preferences, derives sizes and colors,
     * redraws the selected tab and sets up ads once.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (definitionLayouts != null) {
            definitionLayouts.clear();
        } else {
            definitionLayouts = new HashMap();
        }

        if (compoundLayouts != null) {
            compoundLayouts.clear();
        } else {
            compoundLayouts = new HashMap();
        }

        if (rootView == null || container == null) {
            return;
        }

        // index selects the theme. The preference defaults to 3, and only theme 1 gets the second
        // color set.
        index = prefs.getInt(DictionaryRepository.themeKey, 3);
        // uiMode 0, 1 and 2 select increasing text and image sizes; the default is 1.
        int uiMode = prefs.getInt(DictionaryRepository.textSizeKey, 1);

        // Mode 2 falls back to mode 1 unless Settings.isWideScreen accepts the window with the
        // argument 420.
        if (uiMode == 2 && !Settings.isWideScreen(activity.getWindowManager(), 420)) {
            uiMode = 1;
        }

        int baseImageSize = getResources().getInteger(info.thana.thaidictchinese.R.integer.zi);
        zoomedSize = baseImageSize;

        if (uiMode == 0) {
            baseTextSize = 18;
            bodyTextSize = 16;
            monoTextSize = 16;
            labelTextSize = 13;
            smallLabelSize = 11;
            smallGap = 3;
            columnSpacing = 1;
            zoomedSize = (int) (baseImageSize * 1.0);
        } else if (uiMode == 1) {
            baseTextSize = 21;
            bodyTextSize = 18;
            monoTextSize = 18;
            labelTextSize = 14;
            smallGap = 4;
            columnSpacing = 2;
            smallLabelSize = 16;
            zoomedSize = (int) (baseImageSize * 1.1);
        } else if (uiMode == 2) {
            baseTextSize = 26;
            bodyTextSize = 22;
            monoTextSize = 21;
            labelTextSize = 15;
            smallGap = 5;
            columnSpacing = 3;
            smallLabelSize = 21;
            zoomedSize = (int) (baseImageSize * 1.2);
        }

        // Derived sizes: mode 2 gives a charTextSize of (int)(26 × 1.2) = 31 and a paddingSize of
        // 22 / 2 − 2 = 9, which becomes 18 px at density 2.0.
        charTextSize = (int) (baseTextSize * 1.2);
        compoundTextSize = (int) (baseTextSize * 1.0);
        paddingSize = bodyTextSize / 2 - 2;
        float density = PageFragment.density;
        paddingSize = (int) (paddingSize * density);
        smallLabelSize = (int) (smallLabelSize * density);
        smallGap = (int) (smallGap * density);
        columnSpacing = (int) (columnSpacing * density);

        int textColorRes;
        int soundColorRes;
        int headerColorRes;
        int wordColorRes;
        int posColorRes;
        int whiteColorRes;

        // Theme 1 picks the second resource set for the text, sound and header colors; the other
        // themes use the first.
        if (index == 1) {
            textColorRes = info.thana.thaidictchinese.R.color.text2;
            soundColorRes = info.thana.thaidictchinese.R.color.sound2;
            headerColorRes = info.thana.thaidictchinese.R.color.header2;
            wordColorRes = info.thana.thaidictchinese.R.color.word_c2;
            posColorRes = info.thana.thaidictchinese.R.color.pos2;
            whiteColorRes = info.thana.thaidictchinese.R.color.white;
        } else {
            textColorRes = info.thana.thaidictchinese.R.color.text;
            soundColorRes = info.thana.thaidictchinese.R.color.sound;
            headerColorRes = info.thana.thaidictchinese.R.color.header;
            wordColorRes = info.thana.thaidictchinese.R.color.word_c;
            posColorRes = info.thana.thaidictchinese.R.color.pos1;
            whiteColorRes = info.thana.thaidictchinese.R.color.black;
        }

        Drawable backgroundDrawable;

        // The container background is a solid color chosen by theme.
        if (index == 1) {
            backgroundDrawable = new ColorDrawable(-16777216);
        } else {
            backgroundDrawable = new ColorDrawable(-1);
        }

        container.setBackground(backgroundDrawable);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // positiveColor and positiveTextColor come from the same resource: the static one styles
        // the link labels, and the instance one the CLASSIFIER text.
        positiveColor = ContextCompat.getColor(activity, info.thana.thaidictchinese.R.color.positive);
        ContextCompat.getColor(activity, wordColorRes);
        textColor = ContextCompat.getColor(activity, textColorRes);
        headerColor = ContextCompat.getColor(activity, headerColorRes);
        soundColor = ContextCompat.getColor(activity, soundColorRes);
        ContextCompat.getColor(activity, posColorRes);
        ContextCompat.getColor(activity, whiteColorRes);
        positiveTextColor = ContextCompat.getColor(activity, info.thana.thaidictchinese.R.color.positive);

        // Colors and sizes must be set before this call, because buildEntryView reads them while
        // it creates views.
        showSelectedCharacter();

        // The ad controller is created once per view lifetime, after bottomAdView on the activity
        // is looked up from the activity's layout.
        if (activity.showAds && adController == null) {
            activity.bottomAdView = activity.findViewById(info.thana.thaidictchinese.R.id.adView);

            adController = new AdController(activity);
            adController.showTopAd();
        }
    }

    /**
     * Maps a one-letter type code to its label. The argument must not be null, because a switch on
     * a null String throws NullPointerException.
     */
    public String getCharacterTypeLabel(String typeCode) {
        String label;

        switch (typeCode) {
            case "g":
                label = "PICTOGRAPHIC";
                break;
            case "i":
                label = "IDEOGRAPHIC";
                break;
            case "p":
                label = "PICTOPHONETIC";
                break;
            default:
                label = "";
                break;
        }

        return label;
    }

    /**
     * Opens ZiListActivity for the trimmed text of a tapped TextView, with 'm' set to '-' and 'w'
     * to that text; null views and other view types are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (view instanceof TextView) {
            CharSequence text = ((TextView)view).getText();
            if (text != null) {
                String character = text.toString().trim();

                Intent intent = new Intent(activity, ZiListActivity.class);
                intent.putExtra("m", "-");
                intent.putExtra("w", character);
                startActivity(intent);
            }
        }
    }
}
