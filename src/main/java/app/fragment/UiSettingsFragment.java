/*
 * Settings screen that loads stored display preferences into its controls, writes each change back
 * as soon as it is made, links to store pages and gates some accent choices behind an upgrade.
 * onCreateView reads the theme, back-twice, text size and hide-options values from the
 * DictionaryRepository preferences file and checks the matching buttons and boxes. It also sets
 * the seek bar from Settings.getMatchThreshold and paints the background and text colors, and only
 * then calls setupListeners, so none of this initial state is written back. Accent choices store a
 * value with Settings.setZoomLevel and recreate the hosting SettingActivity; choices 5 to 8 first
 * require activity.isAnyFeatureUnlocked. An ad banner loads unless the no_ads flag is set.
 */
package app.fragment;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.SettingActivity;
import info.thana.thaidictchinese.activity.UpgradeActivity;

import app.billing.Settings;

import app.data.DictionaryRepository;

import app.dialog.ConfirmDialog;

public class UiSettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Container whose background is switched between black and white whenever the theme changes.
     */
    private FrameLayout scrollView;
    /**
     * Assigned in onCreateView; every save handler writes through it, so none of them may run
     * before the view exists.
     */
    SharedPreferences prefs;
    /**
     * Captured in onCreate and used both to open the preferences file and to resolve color
     * resources in applyTextColors.
     */
    Context context;
    Button rateButton;
    Button upgradeButton;
    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;
    private RadioGroup themeGroup;
    private RadioButton darkThemeRadio;
    private RadioButton lightThemeRadio;
    private RadioGroup accentGroup,textSizeGroup;
    private RadioButton accentRadio1,accentRadio2,accentRadio3,accentRadio4,accentRadio5,accentRadio6,accentRadio7,accentRadio8;
    private RadioButton textSizeSmallRadio;
    private RadioButton textSizeMediumRadio;
    private RadioButton textSizeLargeRadio;
    private SeekBar seekBar;
    View rootView;

    /**
     * Arguments are an empty bundle; all state comes from preferences and Settings instead.
     */
    public static UiSettingsFragment newInstance() {
        UiSettingsFragment fragment = new UiSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView relies on this being non-null when it opens the preferences file.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_uisetting, container, false);


        prefs = context.getSharedPreferences(
                DictionaryRepository.prefsName, Context.MODE_PRIVATE);


        // Defaults when nothing is stored yet: theme 0 (light), back-twice 1 (on), text size 1
        // (medium), options not hidden.
        final int colorTheme = prefs.getInt(DictionaryRepository.themeKey, 0);
        final int backTwice = prefs.getInt(DictionaryRepository.backTwiceKey, 1);
        final int textSizeMode = prefs.getInt(DictionaryRepository.textSizeKey, 1);
        final boolean optionsHidden = prefs.getBoolean(DictionaryRepository.hideOptionsKey, false);

        scrollView = rootView.findViewById(R.id.scrollView);
        themeGroup = rootView.findViewById(R.id.radioGroup);
        darkThemeRadio = rootView.findViewById(R.id.radioButton1);
        lightThemeRadio = rootView.findViewById(R.id.radioButton2);

        accentGroup = rootView.findViewById(R.id.radioGroup2);
        accentRadio1 = rootView.findViewById(R.id.radioButtonC1);
        accentRadio2 = rootView.findViewById(R.id.radioButtonC2);
        accentRadio3 = rootView.findViewById(R.id.radioButtonC3);
        accentRadio4 = rootView.findViewById(R.id.radioButtonC4);
        accentRadio5 = rootView.findViewById(R.id.radioButtonC5);
        accentRadio6 = rootView.findViewById(R.id.radioButtonC6);
        accentRadio7 = rootView.findViewById(R.id.radioButtonC7);
        accentRadio8 = rootView.findViewById(R.id.radioButtonC8);

        textSizeGroup = rootView.findViewById(R.id.textSizeGroup);
        textSizeSmallRadio = rootView.findViewById(R.id.radioTextSize1);
        textSizeMediumRadio = rootView.findViewById(R.id.radioTextSize2);
        textSizeLargeRadio = rootView.findViewById(R.id.radioTextSize3);

        firstCheckBox = rootView.findViewById(R.id.checkBox1);
        secondCheckBox = rootView.findViewById(R.id.checkBox5);

        rateButton = rootView.findViewById(R.id.rateButton);
        upgradeButton = rootView.findViewById(R.id.upgradeButton);
        seekBar = rootView.findViewById(R.id.seekbar);
        // Progress is set before setupListeners attaches the seek bar listener, so this
        // programmatic change does not call Settings.setMatchThreshold.
        int progress = alphaToProgress(Settings.getMatchThreshold());
        seekBar.setProgress(progress);

        upgradeButton.setOnClickListener(this);

        // Needs the accentRadio fields found above; it checks the button that matches the stored
        // zoom level.
        selectCurrentAccent();

        rateButton.setOnClickListener(this);

        // Back-twice is stored as an int, where 1 means checked and any other value unchecked.
        firstCheckBox.setChecked(backTwice == 1);
        secondCheckBox.setChecked(optionsHidden);

        textSizeGroup = rootView.findViewById(R.id.textSizeGroup);

        // Stored 0, 1 and 2 map to the small, medium and large buttons; any other value leaves no
        // text size button checked.
        if(textSizeMode == 1){
            textSizeGroup.check(R.id.radioTextSize2);
        }else if(textSizeMode == 2){
            textSizeGroup.check(R.id.radioTextSize3);
        }else if(textSizeMode == 0){
            textSizeGroup.check(R.id.radioTextSize1);
        }

        // Only 1 selects the dark look; any other stored value, including the default 0, is
        // treated as light.
        if (colorTheme == 1) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            scrollView.setBackground(colorDrawable);
            themeGroup.check(R.id.radioButton1);
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
            scrollView.setBackground(colorDrawable);
            themeGroup.check(R.id.radioButton2);
        }

        // Must come after rootView is inflated, because applyTextColors looks every label up
        // through it.
        applyTextColors(colorTheme);

        setupListeners();

        AdView adView = rootView.findViewById(R.id.adView);
        // The null check lets the screen work with a layout that has no ad view.
        if(adView != null){
            // The no_ads flag is read by its literal key and defaults to false, so ads are shown
            // unless it has been set.
            if(!prefs.getBoolean("no_ads",false)) {

                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
                adView.setVisibility(View.VISIBLE);

            }else{
                adView.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Handles only the two buttons registered with this listener, comparing by reference; clicks
     * from any other view do nothing.
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        if (v == rateButton) {
            // Opens the market: URI first; if no installed app handles it,
            // ActivityNotFoundException is caught and the same listing is opened as an http store
            // page.
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.thaidictchinese"));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.thaidictchinese"));
                startActivity(intent);
            }
        } else if (v == upgradeButton) {
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.dictionarychinese"));
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException anfe) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.dictionarychinese"));
                startActivity(intent);
            }
        }
    }


    /**
     * Attaches all control handlers. It must run after onCreateView has found the views, because
     * it dereferences every control field.
     */
    public void setupListeners() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so any progress change is saved. For example, progress 20
                // stores (100 - 20) / 100 + 0.3 = 1.1.
                Settings.setMatchThreshold(progressToAlpha(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Check boxes and radio buttons use click listeners, not checked-change listeners, so the
        // programmatic check() calls in onCreateView trigger no saves.
        firstCheckBox.setOnClickListener(v -> saveFirstCheckBox(v));

        secondCheckBox.setOnClickListener(v -> saveSecondCheckBox(v));

        textSizeSmallRadio.setOnClickListener(v -> setTextSizeSmall(v));
        textSizeMediumRadio.setOnClickListener(v -> setTextSizeMedium(v));
        textSizeLargeRadio.setOnClickListener(v -> setTextSizeLarge(v));

        darkThemeRadio.setOnClickListener(v -> setDarkTheme(v));
        lightThemeRadio.setOnClickListener(v -> setLightTheme(v));

        // Assumes the host is a SettingActivity; another host would make this cast throw. The
        // captured activity is used by every accent lambda below.
        SettingActivity activity = (SettingActivity) getActivity();
        accentRadio1.setOnClickListener(v -> onAccent1Selected(activity, v));
        accentRadio2.setOnClickListener(v -> onAccent2Selected(activity, v));
        accentRadio3.setOnClickListener(v -> onAccent3Selected(activity, v));
        accentRadio4.setOnClickListener(v -> onAccent4Selected(activity, v));
        accentRadio5.setOnClickListener(v -> onAccent5Selected(activity, v));
        accentRadio6.setOnClickListener(v -> onAccent6Selected(activity, v));
        accentRadio7.setOnClickListener(v -> onAccent7Selected(activity, v));
        accentRadio8.setOnClickListener(v -> onAccent8Selected(activity, v));

    }

    /**
     * Saves the box state as 1 or 0 under backTwiceKey, the same encoding onCreateView reads back.
     */
    private void saveFirstCheckBox(View v) {
        if (firstCheckBox.isChecked()) {
            prefs.edit().putInt(DictionaryRepository.backTwiceKey, 1).apply();
        } else {
            prefs.edit().putInt(DictionaryRepository.backTwiceKey, 0).apply();
        }
    }

    private void saveSecondCheckBox(View v) {
        if (secondCheckBox.isChecked()) {
            prefs.edit().putBoolean(DictionaryRepository.hideOptionsKey, true).apply();
        } else {
            prefs.edit().putBoolean(DictionaryRepository.hideOptionsKey, false).apply();
        }
    }

    /**
     * Saves only when the group reports this button as checked, then clears App's drawable cache.
     * The medium and large handlers below store 1 and 2 the same way.
     */
    private void setTextSizeSmall(View v) {
        if(textSizeGroup.getCheckedRadioButtonId() == R.id.radioTextSize1){
            prefs.edit().putInt(DictionaryRepository.textSizeKey, 0).apply();
            App.clearDrawableCache();
        }
    }

    private void setTextSizeMedium(View v) {
        if(textSizeGroup.getCheckedRadioButtonId() == R.id.radioTextSize2){
            prefs.edit().putInt(DictionaryRepository.textSizeKey, 1).apply();
            App.clearDrawableCache();
        }
    }

    private void setTextSizeLarge(View v) {
        if(textSizeGroup.getCheckedRadioButtonId() == R.id.radioTextSize3){
            prefs.edit().putInt(DictionaryRepository.textSizeKey, 2).apply();
            App.clearDrawableCache();
        }
    }

    /**
     * When the dark button is checked, paints the container black and stores theme 1.
     * applyTextColors(1) then recolors the labels.
     */
    private void setDarkTheme(View v) {
        if(themeGroup.getCheckedRadioButtonId() == R.id.radioButton1){
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            scrollView.setBackground(colorDrawable);
            prefs.edit().putInt(DictionaryRepository.themeKey, 1).apply();
        }
        applyTextColors(1);
    }

    /**
     * When the light button is checked, paints the container white, stores theme 0 and recolors
     * the labels.
     */
    private void setLightTheme(View v) {
        if(themeGroup.getCheckedRadioButtonId() == R.id.radioButton2){
            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
            scrollView.setBackground(colorDrawable);
            prefs.edit().putInt(DictionaryRepository.themeKey,0).apply();
            applyTextColors(0);
        }
    }

    /**
     * Accent buttons 1 to 4 store zoom levels 0 to 3, which is the button number minus one.
     * Recreating the activity rebuilds this fragment, and selectCurrentAccent then reads the new
     * level back.
     */
    private void onAccent1Selected(SettingActivity activity, View v) {
        if(accentGroup.getCheckedRadioButtonId() == R.id.radioButtonC1){
            Settings.setZoomLevel(0);
        }
        Settings.setRecordEnabled(true);
        activity.recreate();
    }

    private void onAccent2Selected(SettingActivity activity, View v) {
        if(accentGroup.getCheckedRadioButtonId() == R.id.radioButtonC2){
            Settings.setZoomLevel(1);
        }
        Settings.setRecordEnabled(true);
        activity.recreate();
    }

    private void onAccent3Selected(SettingActivity activity, View v) {
        if(accentGroup.getCheckedRadioButtonId() == R.id.radioButtonC3){
            Settings.setZoomLevel(2);
        }
        Settings.setRecordEnabled(true);
        activity.recreate();
    }
    private void onAccent4Selected(SettingActivity activity, View v) {
        if(accentGroup.getCheckedRadioButtonId() == R.id.radioButtonC4){
            Settings.setZoomLevel(3);
        }
        Settings.setRecordEnabled(true);
        activity.recreate();
    }


    /**
     * The cast assumes the dismissed dialog is the ConfirmDialog created in onAccent8Selected.
     * UpgradeActivity opens only when its confirmed flag is set; other dismissals do nothing.
     */
    private static void onAccent8DialogDismissed(SettingActivity activity, DialogInterface dialog) {
        ConfirmDialog dialog1 = (ConfirmDialog) dialog;
        if (dialog1.confirmed) {
            activity.startActivity(new Intent(activity, UpgradeActivity.class));
        }
    }

    // Accents 5 to 8 require an upgrade; otherwise the current selection is restored
    private void onAccent5Selected(SettingActivity activity, View v) {
        // Locked accents apply only when some feature is unlocked. Otherwise the stored accent is
        // left untouched.
        if(activity.isAnyFeatureUnlocked()) {
            if(accentGroup.getCheckedRadioButtonId() == R.id.radioButtonC5){
                Settings.setZoomLevel(4);
            }
            Settings.setRecordEnabled(true);
            activity.recreate();
        }
        else {
            // Re-checks the button for the stored accent so the locked button the user just tapped
            // does not stay selected.
            selectCurrentAccent();
            ConfirmDialog dialog = new ConfirmDialog(activity, "Upgrade required!", "Please purchase at least 1 'Upgrade' to enable all accent colors.", "Upgrade");
            // The dismiss listener decides whether to open the upgrade screen once the dialog
            // closes.
            dialog.setOnDismissListener(dialog1 -> onAccent5DialogDismissed(activity,dialog1));
            dialog.show();
        }
    }

    /**
     * Same gate as accent 5, storing zoom level 5 when unlocked.
     */
    private void onAccent6Selected(SettingActivity activity, View v) {
        if(activity.isAnyFeatureUnlocked()) {
            if(accentGroup.getCheckedRadioButtonId() == R.id.radioButtonC6){
                Settings.setZoomLevel(5);
            }
            Settings.setRecordEnabled(true);
            activity.recreate();
        }
        else {
            selectCurrentAccent();
            ConfirmDialog dialog = new ConfirmDialog(activity, "Upgrade required!", "Please purchase at least 1 'Upgrade' to enable all accent colors.", "Upgrade");
            dialog.setOnDismissListener(dialog1 -> onAccent6DialogDismissed(activity,dialog1));
            dialog.show();
        }
    }

    /**
     * Same gate as accent 5, storing zoom level 6 when unlocked.
     */
    private void onAccent7Selected(SettingActivity activity, View v) {
        if(activity.isAnyFeatureUnlocked()) {
            if(accentGroup.getCheckedRadioButtonId() == R.id.radioButtonC7){
                Settings.setZoomLevel(6);
            }
            Settings.setRecordEnabled(true);
            activity.recreate();
        }
        else {
            selectCurrentAccent();
            ConfirmDialog dialog = new ConfirmDialog(activity, "Upgrade required!", "Please purchase at least 1 'Upgrade' to enable all accent colors.", "Upgrade");
            dialog.setOnDismissListener(dialog1 -> onAccent7DialogDismissed(activity,dialog1));
            dialog.show();
        }
    }
    /**
     * Same gate as accent 5, storing zoom level 7 when unlocked.
     */
    private void onAccent8Selected(SettingActivity activity, View v) {
        if(activity.isAnyFeatureUnlocked()) {
            if(accentGroup.getCheckedRadioButtonId() == R.id.radioButtonC8){
                Settings.setZoomLevel(7);
            }
            Settings.setRecordEnabled(true);
            activity.recreate();
        }
        else {
            selectCurrentAccent();
            ConfirmDialog dialog = new ConfirmDialog(activity, "Upgrade required!", "Please purchase at least 1 'Upgrade' to enable all accent colors.", "Upgrade");
            dialog.setOnDismissListener(dialog1 -> onAccent8DialogDismissed(activity,dialog1));
            dialog.show();
        }
    }

    /**
     * Same dismiss handling as onAccent8DialogDismissed; the dialog must be a ConfirmDialog for
     * the cast to succeed.
     */
    private static void onAccent5DialogDismissed(SettingActivity activity, DialogInterface dialog) {
        ConfirmDialog dialog1 = (ConfirmDialog) dialog;
        if (dialog1.confirmed) {
            activity.startActivity(new Intent(activity, UpgradeActivity.class));
        }
    }

    private static void onAccent6DialogDismissed(SettingActivity activity, DialogInterface dialog) {
        ConfirmDialog dialog1 = (ConfirmDialog) dialog;
        if (dialog1.confirmed) {
            activity.startActivity(new Intent(activity, UpgradeActivity.class));
        }
    }

    private static void onAccent7DialogDismissed(SettingActivity activity, DialogInterface dialog) {
        ConfirmDialog dialog1 = (ConfirmDialog) dialog;
        if (dialog1.confirmed) {
            activity.startActivity(new Intent(activity, UpgradeActivity.class));
        }
    }

    /**
     * Theme 1 uses word_a2 and any other theme uses word_a. The first block sets the check boxes,
     * headings and theme buttons; the chosen resource id is then kept in color and reused for the
     * text size and accent buttons. color holds a resource id, not a color value, which is why
     * each use resolves it through ContextCompat.getColor. Needs rootView and context to be set.
     */
    public void applyTextColors(int theme) {

        int color;
        if(theme == 1){
            color = R.color.word_a2;
            ((CheckBox) rootView.findViewById(R.id.checkBox1)).setTextColor(ContextCompat.getColor(context, R.color.word_a2));
            ((CheckBox) rootView.findViewById(R.id.checkBox5)).setTextColor(ContextCompat.getColor(context, R.color.word_a2));
            ((TextView) rootView.findViewById(R.id.textView0)).setTextColor(ContextCompat.getColor(context, R.color.word_a2));
            ((TextView) rootView.findViewById(R.id.textView1)).setTextColor(ContextCompat.getColor(context, R.color.word_a2));
            ((RadioButton) rootView.findViewById(R.id.radioButton1)).setTextColor(ContextCompat.getColor(context, R.color.word_a2));
            ((RadioButton) rootView.findViewById(R.id.radioButton2)).setTextColor(ContextCompat.getColor(context, R.color.word_a2));
            ((TextView) rootView.findViewById(R.id.textView4)).setTextColor(ContextCompat.getColor(context, R.color.word_a2));
        }else{
            color = R.color.word_a;
            ((CheckBox) rootView.findViewById(R.id.checkBox1)).setTextColor(ContextCompat.getColor(context, R.color.word_a));
            ((CheckBox) rootView.findViewById(R.id.checkBox5)).setTextColor(ContextCompat.getColor(context, R.color.word_a));
            ((TextView) rootView.findViewById(R.id.textView0)).setTextColor(ContextCompat.getColor(context, R.color.word_a));
            ((TextView) rootView.findViewById(R.id.textView1)).setTextColor(ContextCompat.getColor(context, R.color.word_a));
            ((TextView) rootView.findViewById(R.id.textView4)).setTextColor(ContextCompat.getColor(context, R.color.word_a));
            ((RadioButton) rootView.findViewById(R.id.radioButton1)).setTextColor(ContextCompat.getColor(context, R.color.word_a));
            ((RadioButton) rootView.findViewById(R.id.radioButton2)).setTextColor(ContextCompat.getColor(context, R.color.word_a));
        }

        ((TextView) rootView.findViewById(R.id.textView2)).setTextColor(ContextCompat.getColor(context, color));
        ((RadioButton) rootView.findViewById(R.id.radioTextSize1)).setTextColor(ContextCompat.getColor(context, color));
        ((RadioButton) rootView.findViewById(R.id.radioTextSize2)).setTextColor(ContextCompat.getColor(context, color));
        ((RadioButton) rootView.findViewById(R.id.radioTextSize3)).setTextColor(ContextCompat.getColor(context, color));
        ((RadioButton) rootView.findViewById(R.id.radioButtonC1)).setTextColor(ContextCompat.getColor(context, color));
        ((RadioButton) rootView.findViewById(R.id.radioButtonC2)).setTextColor(ContextCompat.getColor(context, color));
        ((RadioButton) rootView.findViewById(R.id.radioButtonC3)).setTextColor(ContextCompat.getColor(context, color));
        ((RadioButton) rootView.findViewById(R.id.radioButtonC4)).setTextColor(ContextCompat.getColor(context, color));
        ((RadioButton) rootView.findViewById(R.id.radioButtonC5)).setTextColor(ContextCompat.getColor(context, color));
        ((RadioButton) rootView.findViewById(R.id.radioButtonC6)).setTextColor(ContextCompat.getColor(context, color));
        ((RadioButton) rootView.findViewById(R.id.radioButtonC7)).setTextColor(ContextCompat.getColor(context, color));
        ((RadioButton) rootView.findViewById(R.id.radioButtonC8)).setTextColor(ContextCompat.getColor(context, color));
    }
    /**
     * Maps the stored zoom level 0 to 7 onto accentRadio1 to accentRadio8; for example, level 4
     * checks accentRadio5. Any other level returns without changing the current selection.
     */
    private void selectCurrentAccent() {
        RadioButton radioButton;
        switch (Settings.getZoomLevel()) {
            case 0:
                radioButton = accentRadio1;
                break;
            case 1:
                radioButton = accentRadio2;
                break;
            case 2:
                radioButton = accentRadio3;
                break;
            case 3:
                radioButton = accentRadio4;
                break;
            case 4:
                radioButton = accentRadio5;
                break;
            case 5:
                radioButton = accentRadio6;
                break;
            case 6:
                radioButton = accentRadio7;
                break;
            case 7:
                radioButton = accentRadio8;
                break;
            default:
                return;
        }
        radioButton.setChecked(true);
    }

    // Seek bar progress 0..100 maps inversely onto the value range 1.3..0.3
    private int alphaToProgress(float alpha) {
        // For example, alpha 0.8 gives (0.8 - 0.3) * 100 = 50 and progress 100 - 50 = 50. The int
        // cast truncates toward zero. Values outside 0.3 to 1.3 give progress outside 0 to 100.
        return 100 - (int) ((alpha - 0.3) * 100);
    }

    /**
     * Inverse of alphaToProgress: progress 0 gives 1.3, 50 gives 0.8 and 100 gives 0.3.
     */
    private float progressToAlpha(int progress) {
        return (100 - progress) / 100.0f + 0.3f;
    }
}
