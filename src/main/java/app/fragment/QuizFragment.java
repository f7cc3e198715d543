/*
 * Runs a four-choice quiz. Each question comes from QuizProgress.nextQuestion into dataHolder, and
 * updateQuestionView fills the prompt, hint and choices and resets their styling. A tap on a
 * choice is graded against answerIndex and reported to QuizProgress.recordAnswer. Streak or
 * level-change icons are shown, and then the next question is loaded through showAdIfDue after a
 * short delay. That same call may also request an interstitial ad. The awaitingNext flag blocks
 * further taps from the grading until the next question is loaded. A level grid lets the user jump
 * to any unlocked level after a confirm dialog. The heart adds the prompt to, or removes it from,
 * the review log.
 */
package app.fragment;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.MainActivity;

import java.util.Locale;

import app.billing.QuizProgress;
import app.billing.Settings;

import app.base.BaseActivity;

import adapter.LevelGridAdapter;

import app.data.DictionaryRepository;

import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;

public class QuizFragment extends BaseAdFragment implements View.OnClickListener {

    Drawable levelOneIcon;
    Drawable levelTwoIcon;
    Drawable levelThreeIcon;
    Drawable levelFourIcon;
    Drawable levelFiveIcon;
    Drawable correctIconOne;
    Drawable correctIconTwo;
    Drawable correctIconThree;
    Drawable correctFeedbackIcon;
    Drawable wrongFeedbackIcon;
    Drawable heartFilled;
    Drawable heartEmpty;

    ImageView iconView;
    ImageView iconView2;
    ImageView heartView;
    TextView levelText;
    TextView questionText;
    TextView hintText;
    TextView choiceOneText;
    TextView choiceTwoText;
    TextView choiceThreeText;
    TextView choiceFourText;
    float textSize;
    int textColor;
    int correctColor;
    int wrongColor;
    int soundColor;

    /**
     * The chance in percent that showAdIfDue requests an interstitial. It starts at 23 and drops
     * after each request it makes.
     */
    int adChance = 23;

    /**
     * Set when a choice is graded, and cleared only by updateQuestionView. It stops a second tap
     * from grading the same question twice.
     */
    boolean awaitingNext;

    private void hideIcon() {
        iconView.setVisibility(View.GONE);
    }

    /**
     * Loads the next question first, so the quiz moves on whether or not an ad is requested. A
     * request is made only when the random draw falls below adChance and ads are enabled.
     */
    private void showAdIfDue() {
        updateQuestionView();
        if (App.randomInRange(0, 100) < adChance) {
            if (adsEnabled) {

                AdRequest adRequest = new AdRequest.Builder().build();
                // Loading is asynchronous. A loaded ad is kept in adLoader and shown at once, and
                // a failed load clears adLoader.
                InterstitialAd.load(
                        activity,
                        "YOUR_INTERSTITIAL_AD_UNIT_ID",
                        adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                adLoader = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                adLoader = interstitialAd;
                                adLoader.show(activity);
                            }
                        }
                );

                // Every ad request lowers the chance of the next one, down to a floor.
                if (adChance > 7) {
                    // The chance steps 23, 18, 13, 8 and then 7. Values above 12 lose 5 per
                    // request, 8 loses 1, and at 7 the outer check stops further decay.
                    adChance = adChance > 12 ? adChance - 4 : adChance;
                    adChance -= 1;
                }
            }
        }
    }

    /**
     * Hides both feedback icons once the delay posted by onClick has elapsed.
     */
    private void hideFeedback() {
        iconView.setVisibility(View.GONE);
        iconView2.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the review log's state for the current prompt to decide the direction. If the prompt is
     * logged, it is removed and the heart is emptied; otherwise it is logged and the heart is
     * filled. The snackbar is shown only when the host is a MainActivity.
     */
    private void toggleReview(View v) {
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        if (DictionaryRepository.hasLog(dataHolder.prompt)) {
            DictionaryRepository.deleteQueryLog(dataHolder.prompt);
            heartView.setImageDrawable(heartEmpty);
            if (mainActivity != null) {
                App.showSnackbar(mainActivity, mainActivity.rootLayout, "\"" + dataHolder.prompt + "\" IS REMOVED FROM REVIEW", Snackbar.LENGTH_SHORT, null, null);
            }
        } else {
            DictionaryRepository.logQuery(dataHolder.prompt);
            heartView.setImageDrawable(heartFilled);
            if (mainActivity != null) {
                App.showSnackbar(mainActivity, mainActivity.rootLayout, "\"" + dataHolder.prompt + "\" IS ADDED INTO REVIEW", Snackbar.LENGTH_SHORT, null, null);
            }
        }
    }

    private void onHintClick(View v) {
        // Builds the spoken text from the hint and the prompt, and passes it to the activity with
        // the "zh-cn" language tag.
        String text = DictionaryRepository.getVariantText(dataHolder.hint, dataHolder.prompt);
        activity.lookupByLanguage(text, "zh-cn");
    }

    /**
     * Loads the next question and redraws every view that depends on it.
     */
    private void updateQuestionView() {
        iconView2.setVisibility(View.INVISIBLE);
        // Re-enables grading, since onClick set this flag for the previous question.
        awaitingNext = false;
        // Replaces dataHolder. Every later read in onClick, toggleReview and onHintClick refers to
        // this question.
        dataHolder = QuizProgress.nextQuestion(activity);

        questionText.setText(dataHolder.prompt);
        hintText.setText(dataHolder.hint);
        choiceOneText.setText(dataHolder.choice0);
        choiceTwoText.setText(dataHolder.choice1);
        choiceThreeText.setText(dataHolder.choice2);
        choiceFourText.setText(dataHolder.choice3);

        // Undoes the green, red and bold highlighting that onClick applied to the previous answer.
        choiceOneText.setTextColor(textColor);
        choiceTwoText.setTextColor(textColor);
        choiceThreeText.setTextColor(textColor);
        choiceFourText.setTextColor(textColor);

        choiceOneText.setTypeface(Typeface.DEFAULT);
        choiceTwoText.setTypeface(Typeface.DEFAULT);
        choiceThreeText.setTypeface(Typeface.DEFAULT);
        choiceFourText.setTypeface(Typeface.DEFAULT);

        // With auto-speak on, the new question is read out the same way onHintClick does it.
        if (Settings.isAutoSpeakEnabled()) {
            String text = DictionaryRepository.getVariantText(dataHolder.hint, dataHolder.prompt);
            activity.lookupByLanguage(text, "zh-cn");
        }
        // Keeps the heart in step with the review log for the new prompt.
        if (DictionaryRepository.hasLog(dataHolder.prompt)) {
            heartView.setImageDrawable(heartFilled);
        } else {
            heartView.setImageDrawable(heartEmpty);
        }
    }

    /**
     * Stores the category in the arguments under the key "p".
     */
    public static QuizFragment newInstance(int category) {
        QuizFragment fragment = new QuizFragment();
        Bundle args = new Bundle();
        args.putInt("p", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int category = getArguments().getInt("p");
        }
        // The activity is needed here because the colors and drawables below are resolved through
        // it.
        activity = (BaseActivity) getActivity();
        textColor = activity.getColor(R.color.black);
        soundColor = activity.getColor(R.color.sound);
        correctColor = activity.getColor(R.color.positive);
        wrongColor = activity.getColor(R.color.red);
        // Base size for the hint and choices; the question uses 1.2 times this, which is 21.6.
        textSize = 18;

        // All icons are loaded once here, so onClick only swaps drawables.
        levelOneIcon = ContextCompat.getDrawable(activity, 2131230980);
        levelTwoIcon = ContextCompat.getDrawable(activity, 2131230981);
        levelThreeIcon = ContextCompat.getDrawable(activity, 2131230982);
        levelFourIcon = ContextCompat.getDrawable(activity, 2131230983);
        levelFiveIcon = ContextCompat.getDrawable(activity, 2131230984);
        correctIconOne = ContextCompat.getDrawable(activity, 2131230859);
        correctIconTwo = ContextCompat.getDrawable(activity, 2131230860);
        correctIconThree = ContextCompat.getDrawable(activity, 2131230861);
        correctFeedbackIcon = ContextCompat.getDrawable(activity, 2131230850);
        wrongFeedbackIcon = ContextCompat.getDrawable(activity, 2131230988);
        heartFilled = ContextCompat.getDrawable(activity, 2131230882);
        heartEmpty = ContextCompat.getDrawable(activity, 2131230883);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);

        iconView = rootView.findViewById(R.id.icon);
        iconView2 = rootView.findViewById(R.id.icon2);
        gridView = rootView.findViewById(R.id.gridView);
        gridView.setHasFixedSize(true);
        adapter = new LevelGridAdapter(activity, 0, adDimension, activity.textSizeMode);
        gridView.setAdapter(adapter);
        adapter.listener = new LevelGridAdapter.LevelGridListener() {
            // Runs on every dismissal of the confirm dialog, so it checks confirmed before
            // changing the level, storing it and loading a fresh question.
            private void applyLevel(int level, DialogInterface dialogInterface) {
                // Only switch levels when the user confirmed the dialog.
                if (((ConfirmDialog) dialogInterface).confirmed) {
                    lastPosition = level;
                    QuizProgress.setLevel(level);
                    updateQuestionView();
                    String string = "LEVEL " + String.valueOf(lastPosition);
                    levelText.setText(string);
                }
            }

            private void ignoreDismiss(DialogInterface dialogInterface) {
                // Nothing to do when the notice closes.
            }

            @Override
            public void onIconClick(int position) {
                onItemClick(position);
            }

            @Override
            public void onItemClick(int position) {
                // Grid positions start at 0 and levels at 1, so position 2 means level 3. Tapping
                // the current level does nothing. With a max level of 2, tapping level 3 shows the
                // locked dialog asking to complete level 2.
                int distance = position + 1;
                if (distance != Settings.getLevel()) {
                    if (distance <= Settings.getMaxLevel()) {
                        String msg = String.format(Locale.ENGLISH, "Do you want to go Level %d?", distance);
                        ConfirmDialog dialog = new ConfirmDialog(activity, null, msg, "Go");
                        // The dismiss listener fires on both confirm and cancel; applyLevel tells
                        // them apart.
                        dialog.setOnDismissListener(x -> applyLevel(distance, x));
                        dialog.show();
                    } else {
                        String msg = String.format(Locale.ENGLISH, "You need to complete Level %d for unlocking this Level", distance - 1);
                        MessageDialog dialog2 = new MessageDialog(activity, "LEVEL IS LOCKED", msg, "Ok");
                        dialog2.setOnDismissListener(dialog -> ignoreDismiss(dialog));
                        dialog2.show();
                    }
                }
            }
        };

        heartView = rootView.findViewById(R.id.heart);
        heartView.setOnClickListener(v -> toggleReview(v));
        questionText = rootView.findViewById(R.id.question);
        hintText = rootView.findViewById(R.id.hint);
        levelText = rootView.findViewById(R.id.level);
        choiceOneText = rootView.findViewById(R.id.c1);
        choiceTwoText = rootView.findViewById(R.id.c2);
        choiceThreeText = rootView.findViewById(R.id.c3);
        choiceFourText = rootView.findViewById(R.id.c4);

        questionText.setTextColor(textColor);
        hintText.setTextColor(soundColor);
        hintText.setClickable(true);
        hintText.setOnClickListener(v -> onHintClick(v));
        levelText.setTextColor(textColor);
        choiceOneText.setTextColor(textColor);
        choiceTwoText.setTextColor(textColor);
        choiceThreeText.setTextColor(textColor);
        choiceFourText.setTextColor(textColor);

        choiceOneText.setOnClickListener(this);
        choiceTwoText.setOnClickListener(this);
        choiceThreeText.setOnClickListener(this);
        choiceFourText.setOnClickListener(this);

        questionText.setTextSize(textSize * 1.2f);
        hintText.setTextSize(textSize);
        choiceOneText.setTextSize(textSize);
        choiceTwoText.setTextSize(textSize);
        choiceThreeText.setTextSize(textSize);
        choiceFourText.setTextSize(textSize);
        // The level label is set from QuizProgress before the first question is loaded.
        lastPosition = QuizProgress.currentLevel();
        String string = "LEVEL " + String.valueOf(lastPosition);
        levelText.setText(string);
        updateQuestionView();

        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.hideKeyboard();
        }

        SharedPreferences sharedPreferences = activity.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
        // Either stored purchase flag turns ads off for this view, which also stops the
        // interstitial requests in showAdIfDue.
        if (sharedPreferences.getBoolean("no_ads", false) || sharedPreferences.getBoolean("unlock_all", false)) {
            adsEnabled = false;
        }
        if (adsEnabled) {
            AdView mrect1Primary = rootView.findViewById(R.id.mrect1Primary);
            initAdView(mrect1Primary);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only choice taps reach this method, and the awaitingNext flag drops any tap made before
        // the next question appears.
        if (v instanceof TextView && !awaitingNext) {
            awaitingNext = true;
            iconView.setVisibility(View.VISIBLE);
            int delay = 480;
            TextView textView = (TextView) v;
            // Matches by view identity against answerIndex. An answerIndex outside 0 to 3 matches
            // no choice and also leaves correctedText null below.
            boolean matched = (v == choiceOneText && dataHolder.answerIndex == 0) ||
                    (v == choiceTwoText && dataHolder.answerIndex == 1) ||
                    (v == choiceThreeText && dataHolder.answerIndex == 2) ||
                    (v == choiceFourText && dataHolder.answerIndex == 3);

            // Returns whether this answer moved the level up or down.
            boolean levelChanged = QuizProgress.recordAnswer(matched);
            iconView2.setVisibility(View.VISIBLE);
            textView.setTypeface(Typeface.DEFAULT_BOLD);

            if (matched) {
                textView.setTextColor(correctColor);
                iconView2.setImageDrawable(correctFeedbackIcon);
            } else {
                iconView2.setImageDrawable(wrongFeedbackIcon);
                // A wrong answer waits 640 ms instead of 480 before the next question, giving time
                // to see the highlighted correct choice.
                delay = 640;
                textView.setTextColor(wrongColor);
                TextView correctedText = null;
                // Highlights the right choice so a wrong answer shows both the wrong pick in red
                // and the right one in green.
                switch (dataHolder.answerIndex) {
                    case 0:
                        correctedText = choiceOneText;
                        break;
                    case 1:
                        correctedText = choiceTwoText;
                        break;
                    case 2:
                        correctedText = choiceThreeText;
                        break;
                    case 3:
                        correctedText = choiceFourText;
                        break;
                }
                if (correctedText != null) {
                    correctedText.setTextColor(correctColor);
                    correctedText.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            // The grid is redrawn and the label updated because the current or unlocked level may
            // have changed.
            if (levelChanged) {
                adapter.notifyDataSetChanged();
                int previousLevel = lastPosition;
                lastPosition = QuizProgress.currentLevel();
                String string = "LEVEL " + String.valueOf(lastPosition);
                levelText.setText(string);
                // The no-argument Handler binds to the current thread's looper, which is the main
                // thread in a click handler.
                new Handler().postDelayed(() -> hideIcon(), 900);

                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;

                if (matched) {
                    // A level-up is shown only when the correct streak reads 0 after recordAnswer.
                    if (QuizProgress.correctStreak == 0) {
                        iconView.setImageDrawable(levelFiveIcon);
                        if (mainActivity != null) {
                            App.showSnackbar(mainActivity, mainActivity.rootLayout, "LEVEL UP \ud83d\ude0e", Snackbar.LENGTH_SHORT, null, null);
                        }
                    }
                } else {

                    if (QuizProgress.wrongStreak == 0) {
                        iconView.setImageDrawable(correctIconThree);

                        // A level-down notice is skipped when the previous level was 1.
                        if (previousLevel > 1) {
                            if (mainActivity != null) {
                                App.showSnackbar(mainActivity, mainActivity.rootLayout, "LEVEL DOWN \ud83d\udca2", Snackbar.LENGTH_SHORT, null, null);
                            }
                        }
                    }
                }
            } else if (matched) {
                // Correct streaks 1 to 5 map to the five level icons; any other value keeps the
                // last drawable.
                switch (QuizProgress.correctStreak) {
                    case 1:
                        iconView.setImageDrawable(levelOneIcon);
                        break;
                    case 2:
                        iconView.setImageDrawable(levelTwoIcon);
                        break;
                    case 3:
                        iconView.setImageDrawable(levelThreeIcon);
                        break;
                    case 4:
                        iconView.setImageDrawable(levelFourIcon);
                        break;
                    case 5:
                        iconView.setImageDrawable(levelFiveIcon);
                        break;
                }
            } else {

                switch (QuizProgress.wrongStreak) {
                    case 1:
                        iconView.setImageDrawable(correctIconOne);
                        break;
                    case 2:
                        iconView.setImageDrawable(correctIconTwo);
                        break;
                    case 3:
                        iconView.setImageDrawable(correctIconThree);
                        break;
                }
                // At level 1 no wrong-streak icon is shown.
                if (lastPosition == 1) {
                    iconView.setVisibility(View.GONE);
                }
            }
            // Both delays count from the tap. The next question arrives at 480 or 640 ms and hides
            // the second icon, and hideFeedback clears the first one at 900 ms.
            new Handler().postDelayed(() -> showAdIfDue(), delay);
            new Handler().postDelayed(() -> hideFeedback(), 900);
        }
    }
}
