/*
 * Shows text-to-speech settings: the current engine name, install help when Chinese or English
 * voice data is missing, and two spinners of available English and Chinese voices whose choice is
 * saved through Settings and previewed by speaking a sample sentence. Voice maps, the engine name
 * and the engine instance are read from static fields of TtsManager. onInit rebuilds both option
 * lists from them, and onResume calls it directly unless the user has just left for the system TTS
 * settings, in which case TtsManager is recreated instead. The auto-speak checkbox writes straight
 * to Settings.
 */
package app.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import adapter.SpinnerAdapter;

import app.billing.OptionItem;
import app.billing.Settings;
import app.billing.TtsManager;
import app.base.BaseActivity;
import app.data.DictionaryRepository;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class VoiceSettingsFragment extends Fragment implements TextToSpeech.OnInitListener {
    Context context;
    BaseActivity activity;
    TextView engineText;
    TextView helpText;
    Button googleButton;
    Button settingsButton;
    Spinner englishSpinner;
    Spinner chineseSpinner;
    /**
     * Each adapter wraps one of the lists below; onInit clears and refills those same list
     * objects, then notifies, so the adapters never need replacing.
     */
    SpinnerAdapter englishAdapter;
    SpinnerAdapter chineseAdapter;
    List<OptionItem> englishVoices;
    List<OptionItem> chineseVoices;
    /**
     * Index last reported by each spinner listener, compared so that callbacks that don't change
     * the choice are ignored.
     */
    int englishIndex = 0;
    int chineseIndex = 0;
    /**
     * Sample sentences spoken after the user picks a different voice.
     */
    String englishSample  ="Hello, This is my voice";
    String chineseSample = "你好，這是我的聲音";
    CheckBox autoCheckBox;
    FrameLayout frameLayout;
    CardView englishBox;
    CardView chineseBox;
    SharedPreferences prefs;

    public static VoiceSettingsFragment newInstance() {
        VoiceSettingsFragment fragment = new VoiceSettingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and activity both refer to the same host activity.
        context = activity = (BaseActivity) getActivity();
        englishVoices = new ArrayList<>();
        chineseVoices = new ArrayList<>();
        englishAdapter = new SpinnerAdapter(activity, englishVoices);
        chineseAdapter = new SpinnerAdapter(activity, chineseVoices);
        prefs = context.getSharedPreferences(DictionaryRepository.prefsName,0);
    }

    View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_voice_setting, container, false);
        frameLayout = rootView.findViewById(R.id.frame_layout);
        engineText = rootView.findViewById(R.id.engine);
        helpText = rootView.findViewById(R.id.help);
        // Theme 1 gives a black background; any other value, including the default 3 when nothing
        // is stored, gives white.
        int viewMode = prefs.getInt(DictionaryRepository.themeKey, 3);
        ColorDrawable bg = (viewMode==1) ? new ColorDrawable(Color.BLACK) : new ColorDrawable(Color.WHITE);
        frameLayout.setBackground(bg);

        googleButton = rootView.findViewById(R.id.google);
        googleButton.setOnClickListener(this::openGoogleTts);
        settingsButton = rootView.findViewById(R.id.settings);
        settingsButton.setOnClickListener(this::openTtsSettings);

        englishSpinner = rootView.findViewById(R.id.en_spinner);
        chineseSpinner = rootView.findViewById(R.id.cn_spinner);
        englishSpinner.setAdapter(englishAdapter);
        chineseSpinner.setAdapter(chineseAdapter);

        englishBox = rootView.findViewById(R.id.englishBox);
        chineseBox = rootView.findViewById(R.id.chineseBox);
        autoCheckBox = rootView.findViewById(R.id.auto);
        // The checkbox starts from the stored setting, and each toggle writes the new state back.
        boolean isAutoSpeak = Settings.isAutoSpeakEnabled();
        autoCheckBox.setChecked(isAutoSpeak);
        autoCheckBox.setOnCheckedChangeListener((compoundButton, isChecked)->setAutoSpeak(compoundButton, isChecked));

        return rootView;
    }

    @Override
    public void onDestroy() {
        // userInitListener is static, so clearing it stops TtsManager from holding this fragment
        // after it is destroyed.
        TtsManager.userInitListener = null;
        super.onDestroy();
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
        // ready is false only after openTtsSettings, so returning from the system settings
        // recreates the engine instead of rebuilding the lists from the old engine's data; onInit
        // sets ready back to true.
        if(ready)onInit(0);
        else TtsManager.recreate();
    }

    private static void setAutoSpeak(CompoundButton compoundButton, boolean isChecked) {
        Settings.setAutoSpeakEnabled(isChecked);
    }
    /**
     * Starts true so the first resume builds the lists at once.
     */
    boolean ready = true;
    @Override
    public void onInit(int status) {
        ready = true;
        HashMap<String, Voice> enVoices = TtsManager.englishVoices;
        HashMap<String, Voice> cnVoices = TtsManager.chineseVoices;

        String helper = "";
        String infoString = "Current Engine : " + TtsManager.engineDisplayName(TtsManager.engineName);
        // A negative result from checkLanguageAvailable means the language is missing data or
        // unsupported; the Chinese and English help blocks can both be appended.
        if (TtsManager.instance!=null && TtsManager.instance.checkLanguageAvailable(Locale.CHINA)<0) {
            helper += "";
            helper += "\nPlease install Chinese voice data!\n\n";
            helper += "HELP:\n1.Tap at 'VOICE SETTINGS' button.";
            helper += "\n2.Select desired TTS engine:";
            helper += "\n\t-Google Text-to-speech engine.";
            helper += "\n\t-Samsung text-to-speech engine.";
            helper += "\n\t-Or other text-to-speech engine such as Acapela TTS or Vocalizer TTS. (You can install them from the Play Store.)";
            helper += "\n3.Next to the desired search engine, tap the Settings icon.";
            helper += "\n4.Tap Install voice data.";
        }
        // English help appears only when neither US nor UK English is available.
        if (TtsManager.instance!=null
                && TtsManager.instance.checkLanguageAvailable(Locale.US)<0
                && TtsManager.instance.checkLanguageAvailable(Locale.UK)<0) {
            helper += "\nPlease install English voice data!\n\n";
            helper += "HELP:\n1.Tap at 'VOICE SETTINGS' button.";
            helper += "\n2.Select desired TTS engine:";
            helper += "\n\t-Google Text-to-speech engine.";
            helper += "\n\t-Samsung text-to-speech engine.";
            helper += "\n\t-Or other text-to-speech engine such as Acapela TTS or Vocalizer TTS. (You can install them from the Play Store.)";
            helper += "\n3.Next to the desired search engine, tap the Settings icon.";
            helper += "\n4.Tap Install voice data.";
        }
        helpText.setText(helper);
        engineText.setText(infoString);

        englishVoices.clear();
        chineseVoices.clear();
        // English options are built only for these two engine packages; for any other engine the
        // list stays empty after the clear above.
        if(TtsManager.engineName.equals("com.google.android.tts")||TtsManager.engineName.equals("com.samsung.SMT")){
            if (enVoices != null) {
                // The default voice key is taken out so it can be listed first, ahead of the
                // sorted rest.
                Voice defVoice = enVoices.get("en-GB-language");
                if (defVoice != null) {
                    englishVoices.add(new OptionItem(TtsManager.getVoiceLabel("en-GB-language"), "en-GB-language"));
                    enVoices.remove("en-GB-language");
                }

                List<String> engVoices = sortEnglishVoices(enVoices.keySet());
                for (int i = 0; i < engVoices.size(); i++) {
                    String item = engVoices.get(i);
                    String label = TtsManager.getVoiceLabel(item);
                    englishVoices.add(new OptionItem(label, item));
                }

                for (int i = 0; i < englishVoices.size(); i++) {
                    // Preselects the saved voice; if no option matches, the spinner selection and
                    // englishIndex are left unchanged.
                    String english_value = Settings.getEnvLanguage();
                    if (englishVoices.get(i).value.equals(english_value)) {
                        englishSpinner.setSelection(i);
                        englishIndex = i;
                        break;
                    }
                }
                englishAdapter.notifyDataSetChanged();

                englishSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // englishIndex already equals the preselected position, so the callback
                        // fired for that initial selection neither saves nor speaks; only a real
                        // change does.
                        if (i != englishIndex) {
                            Settings.setEnvLanguage(englishVoices.get(i).value);
                            activity.lookupEnglishAsync(englishSample);
                        }
                        englishIndex = i;

                    }

                    @Override public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                // The removed default goes back into TtsManager's shared map, which the size check
                // at the end also reads.
                if (defVoice != null) enVoices.put("en-GB-language", defVoice);
            }
        }

        if (cnVoices != null) {
            // Same ordering as English: the default Chinese key first, then the sorted remainder.
            Voice defVoice = cnVoices.get("zh-CN-language");
            if (defVoice != null) {
                chineseVoices.add(new OptionItem(TtsManager.getVoiceLabel("zh-CN-language"), "zh-CN-language"));
                cnVoices.remove("zh-CN-language");
            }

            List<String> cvoices = sortChineseVoices(cnVoices.keySet());
            for (int i = 0; i < cvoices.size(); i++) {
                String item = cvoices.get(i);
                String label = TtsManager.getVoiceLabel(item);
                chineseVoices.add(new OptionItem(label, item));
            }

            for (int i = 0; i < chineseVoices.size(); i++) {
                String chinese_value = Settings.getCnvLanguage();
                if (chineseVoices.get(i).value.equals(chinese_value)) {
                    chineseSpinner.setSelection(i);
                    chineseIndex = i;
                    break;
                }
            }
            chineseAdapter.notifyDataSetChanged();

            chineseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // As with English, only a change from the stored index saves the voice and
                    // speaks the sample.
                    if (i != chineseIndex) {
                        Settings.setCnvLanguage(chineseVoices.get(i).value);
                        activity.lookupChineseAsync(chineseSample);
                    }
                    chineseIndex = i;

                }

                @Override public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            if (defVoice != null) cnVoices.put("zh-CN-language", defVoice);
        }

        // The store button appears only when that engine package is not installed.
        if (App.isPackageInstalled("com.google.android.tts")) {
            googleButton.setVisibility(View.GONE);
        } else {
            googleButton.setVisibility(View.VISIBLE);
        }
        settingsButton.setVisibility(View.VISIBLE);

        // Both boxes are made visible first, so a later rebuild that finds voices shows a box
        // hidden earlier.
        chineseBox.setVisibility(View.VISIBLE);
        englishBox.setVisibility(View.VISIBLE);

        // A box is hidden when its voice map is null or empty.
        if (cnVoices==null ||cnVoices.size() == 0) chineseBox.setVisibility(View.GONE);
        if (enVoices==null ||enVoices.size() == 0) englishBox.setVisibility(View.GONE);
    }


    /**
     * Ranks keys by lowercase substring, judged from the first key: the default key first, "cn"
     * before others, "hk" after "cn" but before "tw", and "tw" last; keys in the same group
     * compare alphabetically. Example: "zh-hk-a" against "zh-tw-b" takes the "hk" branch, finds
     * "tw" in the second key and returns -1, so the "hk" voice comes first.
     */
    private static int compareChineseVoices(String o1, String o2) {
        String m1 = o1.toLowerCase();
        String m2 = o2.toLowerCase();

        if(m1.equals("zh-CN-language".toLowerCase())) return -1;

        if(m1.contains("tw")){
            if(m2.contains("tw")) return m1.compareTo(m2);
            else return 1;
        }else if(m1.contains("cn")){
            if(m2.contains("cn")) return m1.compareTo(m2);
            else return -1;
        }else if(m1.contains("hk")){
            if(m2.contains("hk")) return m1.compareTo(m2);
            else if(m2.contains("tw")) return -1;
            else if(m2.contains("cn")) return 1;
            else return -1;
        } else return 0;
    }

    private List<String> sortChineseVoices(Set<String> voices) {
        List<String> sortedList = new ArrayList<>(voices);
        // Sorts a copy, so the key set of the TtsManager map is not reordered.
        Collections.sort(sortedList, (o1, o2) -> compareChineseVoices(o1,o2));
        return sortedList;
    }

    /**
     * Same scheme for English with group order "us", "gb", "au", then "in". Example: "en-au-a"
     * against "en-gb-b" takes the "au" branch, finds "gb" in the second key and returns 1, so the
     * "gb" voice comes first.
     */
    private static int compareEnglishVoices(String o1, String o2) {
        String m1 = o1.toLowerCase();
        String m2 = o2.toLowerCase();

        if(m1.equals("en-GB-language".toLowerCase())) return -1;

        if(m1.contains("in")){
            if(m2.contains("in")) return m1.compareTo(m2);
            else return 1;
        }else if(m1.contains("us")){
            if(m2.contains("us")) return m1.compareTo(m2);
            else return -1;
        }else if(m1.contains("gb")){
            if(m2.contains("gb")) return m1.compareTo(m2);
            else if(m2.contains("au")) return -1;
            else if(m2.contains("in")) return -1;
            else if(m2.contains("us")) return 1;
            else return -1;
        }else if(m1.contains("au")){
            if(m2.contains("au")) return m1.compareTo(m2);
            else if(m2.contains("in")) return -1;
            else if(m2.contains("us")) return 1;
            else if(m2.contains("gb")) return 1;
            else return -1;
        }
        else return 0;
    }

    private List<String> sortEnglishVoices(Set<String> voices) {
        List<String> sortedList = new ArrayList<>(voices);
        Collections.sort(sortedList, (o1, o2) -> compareEnglishVoices(o1,o2));
        return sortedList;
    }

    private void openTtsSettings(View view) {
        // Marks the lists stale and registers this fragment as TtsManager's init listener before
        // opening the system TTS settings screen through its action string.
        ready = false;
        TtsManager.userInitListener = this;
        Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        startActivity(intent);
    }

    private void openGoogleTts(View view) {
        try {
            // Tries the store app link first; if no activity can handle it, the store's web page
            // is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.tts")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.tts")));
        }
    }
}
