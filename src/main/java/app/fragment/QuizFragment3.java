/*
 * A four-choice quiz screen for bonus levels, where BonusLevelPlan supplies each question and
 * decides streaks and level changes from the recorded answers. onCreateView builds the level grid
 * and choice views, reads the current level into lastPosition and shows the first question.
 * onClick locks answering, colours the choices, picks a streak or level icon, then on timers calls
 * showAd, which draws the next question and sometimes requests an interstitial ad, and hideResult.
 * The answerLocked flag is set by onClick and cleared only by updateQuestion, so one answer counts
 * per question. Tapping the grid lets the user jump to an unlocked level after confirming.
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
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.MainActivity;

import java.util.Locale;

import app.base.BaseActivity;
import app.billing.BonusLevelPlan;
import app.billing.Settings;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;

import adapter.LevelGridAdapter;

import app.data.DictionaryRepository;

public class QuizFragment3 extends BaseAdFragment implements View.OnClickListener {
    int blackColor;
    TextView questionText, hintText, levelText;
    TextView choice1Text, choice2Text, choice3Text, choice4Text;
    ImageView iconView;
    ImageView resultIcon;
    ImageView heartIcon;
    int positiveColor, redColor, soundColor, grayColor;
    Drawable iconCorrect, iconWrong, iconLevelUp;
    Drawable iconCorrect1, iconCorrect2, iconCorrect3, iconCorrect4;
    Drawable iconWrong1, iconWrong2, iconWrong3;
    /**
     * Percent chance of requesting an interstitial on each new question. It falls after every
     * request, 18 to 13 to 8 to 7, then stays at 7.
     */
    int adChance = 18;
    float textSize;
    /**
     * True between a tap and the next question, so repeated taps during the delay are ignored.
     */
    boolean answerLocked;

    private void hideIcon() {
        iconView.setVisibility(View.GONE);
    }

    /**
     * The next question is always drawn first; the ad is only a chance on top, taken when r is
     * below adChance and ads are on.
     */
    private void showAd() {
        updateQuestion();
        int r = App.randomInRange(0, 100);
        if (r < adChance && adsEnabled) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    adLoader = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The ad is shown as soon as it loads, over the question just drawn.
                    adLoader = interstitialAd;
                    interstitialAd.show(activity);
                }
            });
            // The chance drops once the request is made, whether or not the ad loads: above 12 it
            // loses 5 and from 8 to 12 it loses 1.
            if (adChance > 7) {
                if (adChance > 12) adChance -= 4;
                adChance--;
            }
        }
    }

    /**
     * INVISIBLE keeps the result icon's space in the layout, while the streak icon is removed with
     * GONE.
     */
    private void hideResult() {
        iconView.setVisibility(View.GONE);
        resultIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * The lookup text comes from the current question's hint and prompt, and is searched with the
     * zh-cn language code.
     */
    private void openHint(View view) {
        String h = DictionaryRepository.getVariantText(dataHolder.hint, dataHolder.prompt);
        activity.lookupByLanguage(h, "zh-cn");
    }

    // update UI with question and choices
    private void updateQuestion() {
        resultIcon.setVisibility(View.INVISIBLE);
        // Replacing the question and clearing the lock together lets the next tap count as an
        // answer.
        dataHolder = BonusLevelPlan.pickBonusQuestion();
        answerLocked = false;

        questionText.setText(dataHolder.prompt);
        hintText.setText(dataHolder.hint);

        // Each choice is shown as its text, then a newline, then its hint.
        SpannableString sc1 = new SpannableString(dataHolder.choice0 + "\n" + dataHolder.choiceHint0);
        SpannableString sc2 = new SpannableString(dataHolder.choice1 + "\n" + dataHolder.choiceHint1);
        SpannableString sc3 = new SpannableString(dataHolder.choice2 + "\n" + dataHolder.choiceHint2);
        SpannableString sc4 = new SpannableString(dataHolder.choice3 + "\n" + dataHolder.choiceHint3);
        // The span starts just after the newline, so only the hint line is coloured; for choice
        // "ab" and hint "cd", the text "ab\ncd" has length 5 and the span covers 3 to 5.
        sc1.setSpan(new ForegroundColorSpan(soundColor), dataHolder.choice0.length() + 1, sc1.length(), 0);
        sc2.setSpan(new ForegroundColorSpan(soundColor), dataHolder.choice1.length() + 1, sc2.length(), 0);
        sc3.setSpan(new ForegroundColorSpan(soundColor), dataHolder.choice2.length() + 1, sc3.length(), 0);
        sc4.setSpan(new ForegroundColorSpan(soundColor), dataHolder.choice3.length() + 1, sc4.length(), 0);

        choice1Text.setText(sc1);
        choice2Text.setText(sc2);
        choice3Text.setText(sc3);
        choice4Text.setText(sc4);

        // Resets the colour and bold type that onClick put on the previous answer.
        choice1Text.setTextColor(blackColor);
        choice2Text.setTextColor(blackColor);
        choice3Text.setTextColor(blackColor);
        choice4Text.setTextColor(blackColor);

        choice1Text.setTypeface(Typeface.DEFAULT);
        choice2Text.setTypeface(Typeface.DEFAULT);
        choice3Text.setTypeface(Typeface.DEFAULT);
        choice4Text.setTypeface(Typeface.DEFAULT);

        // The hint line is shown only up to level 80.
        if (lastPosition > 80) {
            hintText.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.VISIBLE);
        }
    }

    public static QuizFragment3 newInstance(int p) {
        QuizFragment3 f = new QuizFragment3();
        Bundle args = new Bundle();
        args.putInt("p", p);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("p");
        }
        // Colours and drawables load here because onCreateView reads them before any view uses
        // them.
        activity = (BaseActivity) getActivity();

        blackColor = activity.getColor(R.color.black);
        grayColor = activity.getColor(R.color.gray2);
        soundColor = activity.getColor(R.color.sound);
        positiveColor = activity.getColor(R.color.positive);
        redColor = activity.getColor(R.color.red);
        textSize = 18f;

        // onClick uses these four icons for correct streaks of one to four, and iconLevelUp for a
        // streak of five or a level up.
        iconCorrect1 = ContextCompat.getDrawable(activity, 2131230980);
        iconCorrect2 = ContextCompat.getDrawable(activity, 2131230981);
        iconCorrect3 = ContextCompat.getDrawable(activity, 2131230982);
        iconCorrect4 = ContextCompat.getDrawable(activity, 2131230983);
        iconLevelUp = ContextCompat.getDrawable(activity, 2131230984);

        // onClick uses these for wrong streaks of one to three; the third is also shown on a level
        // down.
        iconWrong1 = ContextCompat.getDrawable(activity, 2131230859);
        iconWrong2 = ContextCompat.getDrawable(activity, 2131230860);
        iconWrong3 = ContextCompat.getDrawable(activity, 2131230861);
        iconCorrect = ContextCompat.getDrawable(activity, 2131230850);
        iconWrong = ContextCompat.getDrawable(activity, 2131230988);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);

        iconView = view.findViewById(R.id.icon);
        resultIcon = view.findViewById(R.id.icon2);
        gridView = view.findViewById(R.id.gridView);
        gridView.setHasFixedSize(true);

        adapter = new LevelGridAdapter(activity, 0, adDimension, activity.textSizeMode);
        gridView.setAdapter(adapter);

        adapter.listener = new LevelGridAdapter.LevelGridListener() {
            @Override
            public void onItemClick(int position) {
                // Grid positions start at 0, so position 4 means level 5; if the maximum level is
                // 3, the message asks the user to complete Level 4.
                int level = position + 1;
                // Tapping the level returned by Settings.getLevelThree() does nothing.
                if (level == Settings.getLevelThree()) {
                    return;
                }
                if (level > Settings.getMaxLevel()) {
                    // don't allow to jump over locked levels
                    String message = String.format(Locale.ENGLISH, "You need to complete Level %d for unlocking this Level", level - 1);
                    MessageDialog dialog = new MessageDialog(activity, "LEVEL IS LOCKED", message, "Ok");
                    dialog.show();
                    return;
                }
                String message = String.format(Locale.ENGLISH, "Do you want to go Level %d?", level);
                ConfirmDialog dialog = new ConfirmDialog(activity, null, message, "Go");
                // The choice is read when the dialog is dismissed, from the dialog's confirmed
                // flag, so closing it without confirming changes nothing.
                dialog.setOnDismissListener((d) -> confirmLevel(level, d));
                dialog.show();
            }

            // On confirm, the plan is reset to the chosen level before the new question is drawn,
            // so the question comes from that level.
            private void confirmLevel(int level, DialogInterface d) {
                boolean status = ((ConfirmDialog) d).confirmed;
                if (status == true) {
                    lastPosition = level;
                    BonusLevelPlan.resetBonusLevel(lastPosition);
                    updateQuestion();
                    String levelText2 = "LEVEL " + String.valueOf(lastPosition);
                    levelText.setText(levelText2);
                }
            }

            @Override
            public void onIconClick(int position) {
                // Tapping a cell's icon behaves the same as tapping the cell.
                onItemClick(position);
            }
        };


        /*
        Make HeartIcon visible = false
         */
        heartIcon = view.findViewById(R.id.heart);
        heartIcon.setVisibility(View.GONE);

        questionText = view.findViewById(R.id.question);
        hintText = view.findViewById(R.id.hint);
        levelText = view.findViewById(R.id.level);
        choice1Text = view.findViewById(R.id.c1);
        choice2Text = view.findViewById(R.id.c2);
        choice3Text = view.findViewById(R.id.c3);
        choice4Text = view.findViewById(R.id.c4);

        questionText.setTextColor(blackColor);
        hintText.setTextColor(grayColor);
        hintText.setClickable(true);
        hintText.setOnClickListener(this::openHint);
        levelText.setTextColor(blackColor);
        choice1Text.setTextColor(blackColor);
        choice2Text.setTextColor(blackColor);
        choice3Text.setTextColor(blackColor);
        choice4Text.setTextColor(blackColor);

        choice1Text.setOnClickListener(this);
        choice2Text.setOnClickListener(this);
        choice3Text.setOnClickListener(this);
        choice4Text.setOnClickListener(this);

        questionText.setTextSize(textSize);
        hintText.setTextSize(textSize * 0.9f);
        choice1Text.setTextSize(textSize);
        choice2Text.setTextSize(textSize);
        choice3Text.setTextSize(textSize);
        choice4Text.setTextSize(textSize);

        // lastPosition mirrors the plan's current level and also controls the hint visibility in
        // updateQuestion.
        lastPosition = BonusLevelPlan.currentBonusLevel();
        String levelText2 = "LEVEL " + String.valueOf(lastPosition);
        levelText.setText(levelText2);

        updateQuestion();

        if (activity instanceof MainActivity) {
            ((MainActivity)activity).hideKeyboard();
        }

        SharedPreferences prefs = activity.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
        // Either purchase flag turns ads off, both the banner below and the interstitials in
        // showAd.
        if (prefs.getBoolean("no_ads", false) || prefs.getBoolean("unlock_all", false)) {
            adsEnabled = false;
        }

        if (adsEnabled) {
            AdView adView = view.findViewById(R.id.mrect1Primary);
            initAdView(adView);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the four choice TextViews are registered with this listener.
        if (!(view instanceof TextView)) {
            return;
        }
        if (answerLocked) {
            return;
        }
        // The lock is set before any work, so a second tap in the same frame is ignored.
        answerLocked = true;

        iconView.setVisibility(View.VISIBLE);
        // The next question appears after 480 ms, or after 640 ms on a wrong answer to allow time
        // to see the correct choice.
        int delay = 480;
        TextView choice = (TextView) view;
        Drawable icon;
        boolean ok = false;

        // The answer is correct only when the tapped view sits at the question's answerIndex.
        if (view == choice1Text && dataHolder.answerIndex == 0) {
            ok = true;
        } else if (view == choice2Text && dataHolder.answerIndex == 1) {
            ok = true;
        } else if (view == choice3Text && dataHolder.answerIndex == 2) {
            ok = true;
        } else if (view == choice4Text && dataHolder.answerIndex == 3) {
            ok = true;
        }

        // This updates the plan's streak counters, so the streak values read below already include
        // this answer.
        boolean isLevelChanged = BonusLevelPlan.recordBonusAnswer(ok);

        resultIcon.setVisibility(View.VISIBLE);

        choice.setTypeface(Typeface.DEFAULT_BOLD);
        if (ok == true) {
            choice.setTextColor(positiveColor);
            icon = iconCorrect;
            resultIcon.setImageDrawable(icon);
        } else {
            icon = iconWrong;
            resultIcon.setImageDrawable(icon);

            choice.setTextColor(redColor);

            // Highlights the correct choice; an answerIndex outside 0 to 3 leaves t null and
            // nothing is highlighted.
            TextView t = null;
            switch (dataHolder.answerIndex) {
                case 0:
                    t = choice1Text;
                    break;
                case 1:
                    t = choice2Text;
                    break;
                case 2:
                    t = choice3Text;
                    break;
                case 3:
                    t = choice4Text;
                    break;
            }
            delay += 160;

            if (t != null) {
                t.setTextColor(positiveColor);
                t.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

        if (isLevelChanged) {
            // The grid is redrawn so it shows the new level; the old level is kept to decide
            // whether a level-down message applies.
            adapter.notifyDataSetChanged();
            int level0 = lastPosition;
            lastPosition = BonusLevelPlan.currentBonusLevel();

            String levelText2 = "LEVEL " + String.valueOf(lastPosition);
            levelText.setText(levelText2);

            // hide the streak icon after 900ms
            new Handler().postDelayed(this::hideIcon, 900);
            MainActivity a = activity instanceof MainActivity ? (MainActivity) activity : null;
            if (ok) {
                // After a level change, a correct streak of 0 marks a level up; the snackbar
                // appears only when the host is a MainActivity.
                if (BonusLevelPlan.correctStreak == 0) {
                    iconView.setImageDrawable(iconLevelUp);
                    if (a != null) {
                        App.showSnackbar(a, a.rootLayout, "LEVEL UP 😎", -1, null, null);
                    }
                }
            } else {
                if (BonusLevelPlan.wrongStreak == 0) {
                    iconView.setImageDrawable(iconWrong3);
                    // The level-down message is shown only if the previous level was above 1.
                    if (level0 > 1) {
                        if (a != null) {
                            App.showSnackbar(a, a.rootLayout, "LEVEL DOWN 💢", -1, null, null);
                        }
                    }
                }
            }
        } else if (ok) {
            // Streaks outside 1 to 5 keep whatever icon was shown before.
            switch (BonusLevelPlan.correctStreak) {
                case 1:
                    iconView.setImageDrawable(iconCorrect1);
                    break;
                case 2:
                    iconView.setImageDrawable(iconCorrect2);
                    break;
                case 3:
                    iconView.setImageDrawable(iconCorrect3);
                    break;
                case 4:
                    iconView.setImageDrawable(iconCorrect4);
                    break;
                case 5:
                    iconView.setImageDrawable(iconLevelUp);
                    break;
            }
        } else {
            switch (BonusLevelPlan.wrongStreak) {
                case 1:
                    iconView.setImageDrawable(iconWrong1);
                    break;
                case 2:
                    iconView.setImageDrawable(iconWrong2);
                    break;
                case 3:
                    iconView.setImageDrawable(iconWrong3);
                    break;
            }
            // At level 1 no wrong-streak icon is shown.
            if (lastPosition == 1) {
                // hide wrong icon
                iconView.setVisibility(View.GONE);
            }
        }

        // show the next question, and maybe an ad, after the delay
        new Handler().postDelayed(this::showAd, delay);
        // hide result icon after 0.9s
        new Handler().postDelayed(this::hideResult, 900);
    }
}
