/*
 * Abstract base activity for a slide-up lookup panel. lookupWord cleans the text and stores it in
 * bottomFrame.dependencyTag, slides the panel in and calls fillLookupView; that method trims the
 * text by script and has fillDefinitions run on the executor, which posts the finished text back
 * to the main looper. bindViews looks up all views and wires their listeners, so it must run after
 * a layout holding these ids is set. The executor lives from onCreate to onDestroy. The go and
 * lookup buttons read the stored tag to open TranslatorsActivity through openTranslator.
 */
package app.base;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.DependencyLayout;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.SuggestionItem;
import info.thana.thaidictchinese.activity.TranslatorsActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;

import app.billing.SelectionCallback;
import app.billing.Language;
import app.billing.ExecutorFactory;

import app.data.DictionaryRepository;

import app.dialog.PictureDialog;

import model.DefinitionEntry;

public abstract class LookupActivity extends BaseActivity {

    protected TextView lookupText;
    protected ImageView speakButton;
    protected DependencyLayout bottomFrame;
    protected TextView contentText;
    public ViewGroup coordinator;
    protected LinearLayout ziContainer;
    protected ImageView closeButton;
    protected ImageView goButton;
    protected ImageView pictureButton;
    protected Button lookupButton;
    /**
     * Worker pool for dictionary lookups, created in onCreate, so lookups must not start before
     * onCreate; it is shut down in onDestroy.
     */
    ExecutorService executor;

    /**
     * Slides the panel down by its own measured height; the listener hides it only if it did not
     * end at translation 0, so an animation that brings the panel back up leaves it visible.
     */
    private void onCloseClick(View v) {
        int height = bottomFrame.getMeasuredHeight();
        bottomFrame.animate().setDuration(300).translationY(height).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (bottomFrame.getTranslationY() != 0) {
                    bottomFrame.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (bottomFrame.getTranslationY() != 0) {
                    bottomFrame.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Detects with no fallback language and does nothing if none is found; both branches pass the
     * detected code, the first one as lowercase "en".
     */
    private void onSpeakClick(View v) {
        String spokenText = lookupText.getText().toString();
        Language lang = Language.detectFromText(spokenText, null);
        if (lang == null) return;
        if (lang.code.equalsIgnoreCase("en"))
            lookupByLanguage(spokenText, "en");
        else
            lookupByLanguage(spokenText, lang.code);
    }

    /**
     * Detection falls back to "en" here, and the text and code are wrapped in a SuggestionItem for
     * the picture dialog.
     */
    private void onPictureClick(View v) {
        String spokenText = lookupText.getText().toString();
        Language lang = Language.detectFromText(spokenText, "en");
        if (lang == null) return;
        SuggestionItem s = new SuggestionItem(spokenText, lang.code);
        PictureDialog d = new PictureDialog(this, s);
        d.show();
    }

    private void onGoClick(View v) {
        openTranslator(bottomFrame.dependencyTag);
    }

    /**
     * An empty content view means no dictionary text is shown, so the translator opens instead;
     * for non-CJK text the content stays empty until the worker posts its result.
     */
    private void onLookupClick(View v) {
        if (contentText.getText().toString().equals(""))
            openTranslator(bottomFrame.dependencyTag);
        else {
            CharSequence t = lookupText.getText();
            if (t != null) App.startWordActivity(this, t.toString());
        }
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    private boolean onLookupLongClick(View v) {
        openTranslator(bottomFrame.dependencyTag);
        return true;
    }

    /**
     * Runs on every global layout, but the dependencyEnabled flag limits it to the first pass,
     * which pushes the frame below its visible position so it starts hidden.
     */
    private void positionBottomFrame() {
        if (!bottomFrame.dependencyEnabled) {
            int height = bottomFrame.getMeasuredHeight();
            bottomFrame.setTranslationY(height);
            bottomFrame.dependencyEnabled = true;
        }
    }

    // Builds the dictionary text for the word and combines it with the text already in the view
    private static void fillDefinitions(boolean isLanguageCJK, String text, TextView t, boolean isThai) {
        // For CJK text, the definition text goes before the text already in the view, which
        // fillLookupView set to the character text, so the result is definitions first and
        // character text last.
        String viewText = "";
        if (isLanguageCJK) {
            viewText = DictionaryRepository.buildDefinitionText(text, true);
            String shownText = t.getText().toString();
            viewText = viewText.concat(shownText);
        } else {
            //Check for punctuation and maybe spaces
            boolean hasComma = false, hasSpace = false, hasSemi = false;

            if (text.contains(" ")) {
                hasSpace = true;
            }
            if (text.contains(",")) {
                hasComma = true;
            }
            if (text.contains(";")) {
                hasSemi = true;
            }


            //TODO condense with \\s?
            //if something must be splitted up the English text must be split by spaces, commas or semicolons
            if (hasSpace || hasComma || hasSemi) {
                // Any single semicolon, comma or whitespace character splits the text, so "to eat,
                // drink" gives "to", "eat", "" and "drink".
                String[] list = text.split("[;,\\s]");
                int count = 0;
                String wordsText = "";
                for (String word : list) {
                    //trim possible white spaces
                    word = word.trim();
                    //only consider items with 3 or more letters
                    if (word.length() > 2) {

                        // Removes a leading "to" or article followed by a space, plus any comma or
                        // semicolon.
                        word = word.replaceAll("^to\\s|^a\\s|^an\\s|^the\\s|[,;]", "");
                        String characterText = DictionaryRepository.buildCharacterText(word, false, false);
                        String definitionText = DictionaryRepository.buildDefinitionText(word, false);
                        wordsText = wordsText.concat(word + "\n" + characterText + "\n" + definitionText);
                    }
                    // count grows for every token, even skipped short or empty ones, so only the
                    // first four tokens are looked at; in the example above "drink" is the fourth
                    // and last.
                    count++;
                    if (count > 3) break;
                }
                viewText = "".concat(wordsText);
            } else {
                //strip a leading "to" or article and any separators
                String word = text.trim();
                word = word.replaceAll("^to\\s|^a\\s|^an\\s|^the\\s|[,;]", "");

                String characterText = DictionaryRepository.buildCharacterText(word, false, false);
                String definitionText = DictionaryRepository.buildDefinitionText(word, false);
                String wordsText = characterText + "\n" + definitionText;
                viewText = "".concat(wordsText);
            }
            // The earlier view text is kept in front of the new entries.
            viewText = t.getText().toString().concat(viewText);
            // For non-Thai text each entry adds a header with the word and, if it has one, its
            // expanded part of speech in brackets, then its definition and a blank line; for "run"
            // with a part of speech this is "run (" plus the expansion plus ")", a newline, the
            // definition and two newlines.
            if (!isThai) {
                List<DefinitionEntry> definitions = DictionaryRepository.getDefinitions(text);
                if (definitions != null) {
                    for (DefinitionEntry entry : definitions) {
                        String headedText = viewText.concat(text);
                        if (entry.partOfSpeech != null) {
                            headedText = headedText.concat(" (").concat(DictionaryRepository.expandPartOfSpeech(entry.partOfSpeech)).concat(")\n");
                        } else {
                            headedText += "\n";
                        }
                        viewText = headedText.concat(entry.definition).concat("\n\n");
                    }
                }
            }
        }
        final String result = viewText;
        // This runs on a worker thread, so the view is only updated through a task posted to the
        // main looper.
        new Handler(Looper.getMainLooper()).post(() -> t.setText(result));
    }

    private static void postFillDefinitions(boolean isLanguageCJK, String text, TextView t, boolean isThai) {
        fillDefinitions(isLanguageCJK, text, t, isThai);

    }

    private void fillDefinitionsAsync(final String text, final boolean isLanguageCJK,
                                      final boolean isThai, final TextView t) {
        // Queues the lookup so that dictionary access stays off the UI thread.
        executor.execute(() -> postFillDefinitions(isLanguageCJK, text, t, isThai));
    }

    protected void bindViews() {
        coordinator = findViewById(R.id.coordinator);
        ziContainer = findViewById(R.id.ziContainer);
        bottomFrame = findViewById(R.id.bottom_frame);
        lookupText = findViewById(R.id.lookupTextView);
        // Both text views get a SelectionCallback for their text selection menus.
        lookupText.setCustomSelectionActionModeCallback(new SelectionCallback(this, lookupText));
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(v -> onCloseClick(v));
        speakButton = findViewById(R.id.speak_button2);
        speakButton.setOnClickListener(v -> onSpeakClick(v));
        pictureButton = findViewById(R.id.picture_button2);
        pictureButton.setOnClickListener(v -> onPictureClick(v));
        contentText = findViewById(R.id.lookupContentTextView);
        contentText.setTextIsSelectable(true);
        contentText.setCustomSelectionActionModeCallback(new SelectionCallback(this, contentText));
        goButton = findViewById(R.id.go_button);
        goButton.setOnClickListener(v -> onGoClick(v));
        lookupButton = findViewById(R.id.lookupButton);
        lookupButton.setText("\uD83D\uDD0D");
        lookupButton.setOnClickListener(v -> onLookupClick(v));
        lookupButton.setOnLongClickListener(v -> onLookupLongClick(v));
        // The listener is never removed, so positionBottomFrame checks its own flag on each
        // layout.
        bottomFrame.getViewTreeObserver().addOnGlobalLayoutListener(() -> positionBottomFrame());
    }

    /**
     * Null or empty text is ignored. The item is passed under the extra "w", and this activity
     * finishes, so Back does not return to it.
     */
    public void openTranslator(String text) {
        if (text != null && text.length() > 0) {
            Language lang = Language.detectFromText(text, "en");
            SuggestionItem s = new SuggestionItem(text, lang.code);
            Intent intent = new Intent(this, TranslatorsActivity.class);
            intent.putExtra("w", s);
            startActivity(intent);
            finish();

        }
    }

    public void lookupWord(String text) {
        // The panel is made visible even when the text is null or ends up empty.
        bottomFrame.setVisibility(View.VISIBLE);
        if (text == null) {
            hideKeyboard();
            return;
        }
        // Brackets and the ideographic space U+3000 become spaces before trimming, so "(猫)"
        // becomes "猫".
        text = text.replace("(", " ")
                .replace(")", " ")
                .replace("\u3000", " ")
                .trim();
        int len = text.length();
        if (len > 0) {
            char c = text.charAt(0);
            // Only the first character decides the CJK or Thai path for the whole text.
            boolean isLanguageCJK = Language.isCjkIdeograph(c);
            bottomFrame.dependencyTag = text;
            lookupText.setText(text);
            // Slides the panel up to its resting position.
            bottomFrame.animate().setDuration(300).translationY(0);
            fillLookupView(contentText, text, isLanguageCJK, Language.isThai(c));
            // Old stroke views are cleared on every non-empty lookup; new ones are added only for
            // CJK text shorter than six characters.
            ziContainer.removeAllViews();
            if (isLanguageCJK && len < 6) {
                App.showStrokeAnimations(this, ziContainer, text);
            }
        }
        hideKeyboard();
    }

    /**
     * Same slide-down and hide logic as the close button, for subclasses to call.
     */
    protected void hideBottomFrame() {
        int height = bottomFrame.getMeasuredHeight();
        bottomFrame.animate().setDuration(300).translationY(height).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (bottomFrame.getTranslationY() != 0) {
                    bottomFrame.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (bottomFrame.getTranslationY() != 0) {
                    bottomFrame.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * The view is cleared before filling, so a later asynchronous result starts from an empty view
     * or from the character text.
     */
    public void fillLookupView(TextView contentText, String text, boolean isLanguageCJK, boolean isThai) {
        contentText.setText("");
        // If the text has a bracket or slash, only its first whitespace-separated token is kept,
        // so "cat / feline" becomes "cat".
        if (text.contains("(") || text.contains("/")) {
            String[] subwords = text.split("\\s");
            if (subwords.length > 0) {
                text = subwords[0];
            }
        }

        if (isLanguageCJK) {
            text = text.replaceAll("(?U)[\\W\\d]", ""); // \W as Android's ICU regex reads it: not a letter of any script
            // Character text is shown at once, and the definitions are added later by the worker.
            String t = DictionaryRepository.buildCharacterText(text, true, isThai);
            contentText.setText(t);
            // Thai is passed as false on this path.
            fillDefinitionsAsync(text, isLanguageCJK, false, contentText);
        } else {
            //keep only Thai characters for Thai text, otherwise letters and whitespace
            if (isThai) {
                // Keeps only characters from U+0E00 to U+0E5B, so spaces are dropped too and the
                // text takes the single-word path.
                text = text.replaceAll("[^\\u0E00-\\u0E5b]", "");
            } else {
                // Whitespace survives here, so English phrases reach the split path in
                // fillDefinitions.
                text = text.replaceAll("[^A-z\\s]", "");
            }
            fillDefinitionsAsync(text, false, isThai, contentText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        executor = ExecutorFactory.newWorkerPool();
    }

    @Override
    public void onDestroy() {
        // shutdown refuses new tasks but lets already queued lookups run to the end.
        if (executor != null) {
            executor.shutdown();
        }
        super.onDestroy();
    }
}
