/*
 * Runs a four-choice quiz organised in levels. Each tap on a choice is graded against the current
 * question from LevelPlan, highlighted and scored, and after a short delay a new question replaces
 * it, sometimes followed by a fullscreen ad. onCreateView wires the level grid, where an unlocked
 * level asks for confirmation and then resets, along with the choice views and the first question.
 * onClick grades an answer and updates the streak icons; refreshQuestion fills the views from
 * LevelPlan.pickQuestion. dataHolder, lastPosition, adapter and adsEnabled are shared across these
 * methods, and answerPending makes sure only one tap counts per question.
 */
package app.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.GridRecyclerView;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.MainActivity;

import java.util.Locale;

import app.billing.LevelPlan;
import app.billing.Settings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.base.BaseActivity;

import adapter.LevelGridAdapter;

import app.data.DictionaryRepository;

import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import androidx.core.content.ContextCompat;

public class QuizFragment2 extends BaseAdFragment implements View.OnClickListener {

    private static final String ARG_POSITION = "p";

    /**
     * Icons for a running correct streak, indexed by LevelPlan.correctStreak values 1 to 5.
     */
    Drawable streak1Drawable;
    Drawable streak2Drawable;
    Drawable streak3Drawable;
    Drawable streak4Drawable;
    Drawable streak5Drawable;

    /**
     * Icons for a running wrong streak, indexed by LevelPlan.wrongStreak values 1 to 3.
     */
    Drawable down1Drawable;
    Drawable down2Drawable;
    Drawable down3Drawable;

    Drawable correctDrawable;
    Drawable wrongDrawable;

    ImageView mainIcon;
    ImageView resultIcon;
    ImageView heartIcon;

    TextView questionText;
    TextView hintText;
    TextView levelText;

    TextView choice1Text;
    TextView choice2Text;
    TextView choice3Text;
    TextView choice4Text;

    int textColor;
    int accentColor;
    int correctColor;
    int wrongColor;

    float textSize;

    int adCounter = 23; // chance in percent of loading a fullscreen ad

    /**
     * Set by onClick and cleared only by refreshQuestion, so taps made during the feedback delay
     * are dropped.
     */
    private boolean answerPending = false; // true while the current question's answer is being shown

    public static QuizFragment2 newInstance(int position) {
        QuizFragment2 fragment = new QuizFragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt(ARG_POSITION);
        }

        activity = (BaseActivity) getActivity();

        textColor = activity.getColor(R.color.black);
        accentColor = activity.getColor(R.color.sound);
        correctColor = activity.getColor(R.color.positive);
        wrongColor = activity.getColor(R.color.red);
        // The base size in sp; the question text is drawn at 1.2 times this, which is 21.6.
        textSize = 18.0f;

        streak1Drawable = ContextCompat.getDrawable(activity, R.drawable.iconh_streak_1);
        streak2Drawable = ContextCompat.getDrawable(activity, R.drawable.iconh_streak_2);
        streak3Drawable = ContextCompat.getDrawable(activity, R.drawable.iconh_streak_3);
        streak4Drawable = ContextCompat.getDrawable(activity, R.drawable.iconh_streak_4);
        streak5Drawable = ContextCompat.getDrawable(activity, R.drawable.iconh_streak_5);

        down1Drawable = ContextCompat.getDrawable(activity, R.drawable.icon_down_1);
        down2Drawable = ContextCompat.getDrawable(activity, R.drawable.icon_down_2);
        down3Drawable = ContextCompat.getDrawable(activity, R.drawable.icon_down_3);

        correctDrawable = ContextCompat.getDrawable(activity, R.drawable.icon_correct);
        wrongDrawable = ContextCompat.getDrawable(activity, R.drawable.icon_wrong);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);

        mainIcon = rootView.findViewById(R.id.icon);
        resultIcon = rootView.findViewById(R.id.icon2);

        gridView = rootView.findViewById(R.id.gridView);
        gridView.setHasFixedSize(true);

        adapter = new LevelGridAdapter(activity, 0, adDimension, activity.textSizeMode);
        gridView.setAdapter(adapter);
        adapter.listener = new LevelGridAdapter.LevelGridListener() {
            @Override
            public void onItemClick(int pos) {
                // Grid positions start at 0 and levels start at 1, so position 0 is Level 1.
                int goLevel = pos + 1;

                // Tapping the level that Settings.getLevelTwo() reports does nothing.
                if (goLevel == Settings.getLevelTwo()) {
                    // nothing to do for this level
                } else if (goLevel <= Settings.getMaxLevel()) { // if unlock
                    String message = String.format(Locale.ENGLISH, "Do you want to go Level %d?", goLevel);
                    ConfirmDialog dialog = new ConfirmDialog(activity, null, message, "Go");
                    // The choice is read when the dialog is dismissed, so closing it by any route
                    // runs onLevelConfirmed, which then checks the confirmed flag.
                    dialog.setOnDismissListener(di -> onLevelConfirmed(goLevel, di));
                    dialog.show();
                } else { // locked
                    String message = String.format(Locale.ENGLISH, "You need to complete Level %d for unlocking this Level", goLevel - 1);
                    MessageDialog dialog = new MessageDialog(activity, "LEVEL IS LOCKED", message, "Ok");
                    dialog.show();
                }
            }

            @Override
            public void onIconClick(int pos) {
                // Tapping a level's icon behaves the same as tapping its row.
                onItemClick(pos);
            }

            private void onLevelConfirmed(int goLevel, DialogInterface di) {
                ConfirmDialog dialog2 = (ConfirmDialog) di;
                if (!dialog2.confirmed) return;

                // The level is reset before refreshQuestion so that the next question is picked
                // after the reset.
                lastPosition = goLevel;
                LevelPlan.resetLevel(goLevel);
                refreshQuestion();

                String levelText2 = "LEVEL " + String.valueOf(lastPosition);
                levelText.setText(levelText2);
            }
        };

        heartIcon = rootView.findViewById(R.id.heart);
        // The heart and hint views are hidden here, and nothing in this class makes them visible
        // again.
        heartIcon.setVisibility(View.GONE);

        questionText = rootView.findViewById(R.id.question);
        hintText = rootView.findViewById(R.id.hint);
        hintText.setVisibility(View.GONE);
        levelText = rootView.findViewById(R.id.level);

        choice1Text = rootView.findViewById(R.id.c1);
        choice2Text = rootView.findViewById(R.id.c2);
        choice3Text = rootView.findViewById(R.id.c3);
        choice4Text = rootView.findViewById(R.id.c4);

        questionText.setTextColor(textColor);
        levelText.setTextColor(textColor);

        choice1Text.setTextColor(textColor);
        choice2Text.setTextColor(textColor);
        choice3Text.setTextColor(textColor);
        choice4Text.setTextColor(textColor);

        // All four choices share one listener; onClick tells them apart by comparing view
        // identity.
        choice1Text.setOnClickListener(this);
        choice2Text.setOnClickListener(this);
        choice3Text.setOnClickListener(this);
        choice4Text.setOnClickListener(this);

        questionText.setTextSize(textSize * 1.2f);
        hintText.setTextSize(textSize);

        choice1Text.setTextSize(textSize);
        choice2Text.setTextSize(textSize);
        choice3Text.setTextSize(textSize);
        choice4Text.setTextSize(textSize);

        // The level label comes from LevelPlan before the first question is drawn.
        lastPosition = LevelPlan.currentLevel();
        String levelText2 = "LEVEL " + String.valueOf(lastPosition);
        levelText.setText(levelText2);

        refreshQuestion();

        // hideKeyboard exists only on MainActivity, so other hosts skip this step.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).hideKeyboard();
        }

        SharedPreferences prefs = activity.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
        // Either the "no_ads" or the "unlock_all" flag turns ads off for this fragment, covering
        // both the banner below and the interstitials in loadAd.
        if (prefs.getBoolean("no_ads", false) || prefs.getBoolean("unlock_all", false)) {
            adsEnabled = false;
        }

        if (adsEnabled) {
            initAdView((AdView) rootView.findViewById(R.id.mrect1Primary));
        }

        return rootView;
    }

    private void hideMainIcon() {
        mainIcon.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Extra taps during the feedback window are ignored until refreshQuestion runs again after
        // 480 or 640 ms.
        if (!(v instanceof TextView)) return;
        if (answerPending) return;
        answerPending = true;

        mainIcon.setVisibility(View.VISIBLE);
        boolean isCorrect = false;

        TextView choiceView = (TextView) v;
        String bottomStr = "";
        String topStr = "";

        // Only the branch that matches answerIndex fills topStr and bottomStr, so a wrong tap
        // leaves both empty; speech below runs only for correct answers.
        if (v == choice1Text) {
            if (dataHolder.answerIndex == 0) {
                isCorrect = true;
                bottomStr = dataHolder.choiceHint0;
                topStr = dataHolder.choice0;
            }
        } else if (v == choice2Text) {
            if (dataHolder.answerIndex == 1) {
                isCorrect = true;
                bottomStr = dataHolder.choiceHint1;
                topStr = dataHolder.choice1;
            }
        } else if (v == choice3Text) {
            if (dataHolder.answerIndex == 2) {
                isCorrect = true;
                bottomStr = dataHolder.choiceHint2;
                topStr = dataHolder.choice2;
            }
        } else if (v == choice4Text) {
            if (dataHolder.answerIndex == 3) {
                isCorrect = true;
                bottomStr = dataHolder.choiceHint3;
                topStr = dataHolder.choice3;
            }
        }

        // read text
        if (Settings.isAutoSpeakEnabled()) {
            if (isCorrect) {
                // The spoken text is built from the correct choice's hint and the choice itself,
                // then sent to the zh-cn voice.
                String ttsText = DictionaryRepository.getVariantText(bottomStr, topStr);
                activity.lookupByLanguage(ttsText, "zh-cn");
            }
        }

        // This must run before the streak reads below, because correctStreak and wrongStreak are
        // read from LevelPlan after it records the answer; it returns whether the level changed.
        boolean levelChanged = LevelPlan.recordAnswer(isCorrect);

        // set choice
        int feedbackDelay = 480;

        resultIcon.setVisibility(View.VISIBLE);

        choiceView.setTypeface(Typeface.DEFAULT_BOLD);

        if (isCorrect) {
            choiceView.setTextColor(correctColor);
            resultIcon.setImageDrawable(correctDrawable);

        } else {
            resultIcon.setImageDrawable(wrongDrawable);
            feedbackDelay = 640;

            choiceView.setTextColor(wrongColor);

            // After a wrong tap the right choice is found by answerIndex and highlighted too; an
            // index outside 0 to 3 leaves view2 null and highlights nothing.
            TextView view2 = null;
            if (dataHolder.answerIndex == 0)
                view2 = choice1Text;
            else if (dataHolder.answerIndex == 1)
                view2 = choice2Text;
            else if (dataHolder.answerIndex == 2)
                view2 = choice3Text;
            else if (dataHolder.answerIndex == 3)
                view2 = choice4Text;

            if (view2 != null) {
                view2.setTextColor(correctColor);
                view2.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

        // level changed, show message and change level text
        if (levelChanged) {
            // The grid is redrawn so that its cells reflect the new level.
            adapter.notifyDataSetChanged();

            // The old level is kept so that a drop from Level 1 shows no level-down message.
            int oldLevel = lastPosition;
            lastPosition = LevelPlan.currentLevel();
            String levelText2 = "LEVEL " + String.valueOf(lastPosition);
            levelText.setText(levelText2);

            // hide icons
            new Handler().postDelayed(this::hideMainIcon, 900L);

            MainActivity ma = activity instanceof MainActivity ? (MainActivity) activity : null;

            // up
            if (isCorrect) {
                // new level alert
                if (LevelPlan.correctStreak == 0) {
                    mainIcon.setImageDrawable(streak5Drawable);

                    // The snackbar needs MainActivity's rootLayout, so other hosts get only the
                    // icon.
                    if (ma != null)
                        App.showSnackbar(ma, ma.rootLayout, "LEVEL UP \ud83d\ude0e", -1, null, null);
                }
            } else {
                if (LevelPlan.wrongStreak == 0) {
                    mainIcon.setImageDrawable(down3Drawable);

                    if (oldLevel > 1 && ma != null)
                        App.showSnackbar(ma, ma.rootLayout, "LEVEL DOWN \ud83d\udca2", -1, null, null);
                }
            }

        } else {
            // Running streak message
            if (isCorrect) {
                // Streak values above 5, or wrong streaks above 3, match no branch and leave
                // whatever image was set before.
                if (LevelPlan.correctStreak == 1) {
                    mainIcon.setImageDrawable(streak1Drawable);
                } else if (LevelPlan.correctStreak == 2) {
                    mainIcon.setImageDrawable(streak2Drawable);
                } else if (LevelPlan.correctStreak == 3) {
                    mainIcon.setImageDrawable(streak3Drawable);
                } else if (LevelPlan.correctStreak == 4) {
                    mainIcon.setImageDrawable(streak4Drawable);
                } else if (LevelPlan.correctStreak == 5) {
                    mainIcon.setImageDrawable(streak5Drawable);
                }
            } else {
                if (LevelPlan.wrongStreak == 1) {
                    mainIcon.setImageDrawable(down1Drawable);
                } else if (LevelPlan.wrongStreak == 2) {
                    mainIcon.setImageDrawable(down2Drawable);
                } else if (LevelPlan.wrongStreak == 3) {
                    mainIcon.setImageDrawable(down3Drawable);
                }

                // hide icon
                if (lastPosition == 1) {
                    mainIcon.setVisibility(View.GONE);
                }
            }
        }

        // refresh question
        new Handler().postDelayed(this::loadAd, feedbackDelay);

        // hide feedback
        new Handler().postDelayed(this::hideFeedback, 900);
    }

    private void hideFeedback() {
        mainIcon.setVisibility(View.GONE);
        resultIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * The question is refreshed first, so it changes whether or not an ad is shown.
     */
    private void loadAd() {
        refreshQuestion();

        // show Fullscreen ad
        if (App.randomInRange(0, 100) < adCounter && adsEnabled) {
            AdRequest adRequest = (new AdRequest.Builder()).build();
            InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load clears adLoader; a successful load shows the ad straight away.
                    adLoader = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    adLoader = interstitialAd;
                    adLoader.show(activity);
                }
            });


            // lower the chance for the next ad
            if (adCounter > 7) {
                if (adCounter > 12)
                    adCounter -= 5;

                adCounter--;
            }
        }
    }

    private void refreshQuestion() {
        // Clearing answerPending here is what accepts taps again.
        resultIcon.setVisibility(View.INVISIBLE);
        answerPending = false;

        // get question
        dataHolder = LevelPlan.pickQuestion();

        questionText.setText(dataHolder.prompt);
        hintText.setText(dataHolder.hint);

        SpannableString xchoice1 = new SpannableString(dataHolder.choice0 + "\n" + dataHolder.choiceHint0);
        SpannableString xchoice2 = new SpannableString(dataHolder.choice1 + "\n" + dataHolder.choiceHint1);
        SpannableString xchoice3 = new SpannableString(dataHolder.choice2 + "\n" + dataHolder.choiceHint2);
        SpannableString xchoice4 = new SpannableString(dataHolder.choice3 + "\n" + dataHolder.choiceHint3);

        // The span runs from just after the newline to the end, so only the hint line is drawn in
        // the accent color; for a one-character choice it starts at 2.
        xchoice1.setSpan(new ForegroundColorSpan(accentColor), dataHolder.choice0.length() + 1, xchoice1.length(), 0);
        xchoice2.setSpan(new ForegroundColorSpan(accentColor), dataHolder.choice1.length() + 1, xchoice2.length(), 0);
        xchoice3.setSpan(new ForegroundColorSpan(accentColor), dataHolder.choice2.length() + 1, xchoice3.length(), 0);
        xchoice4.setSpan(new ForegroundColorSpan(accentColor), dataHolder.choice3.length() + 1, xchoice4.length(), 0);

        choice1Text.setText(xchoice1);
        choice2Text.setText(xchoice2);
        choice3Text.setText(xchoice3);
        choice4Text.setText(xchoice4);

        // Color and typeface are reset because onClick left the tapped choice, and the right one,
        // bold and colored.
        choice1Text.setTextColor(textColor);
        choice2Text.setTextColor(textColor);
        choice3Text.setTextColor(textColor);
        choice4Text.setTextColor(textColor);

        choice1Text.setTypeface(Typeface.DEFAULT);
        choice2Text.setTypeface(Typeface.DEFAULT);
        choice3Text.setTypeface(Typeface.DEFAULT);
        choice4Text.setTypeface(Typeface.DEFAULT);

    }
}
