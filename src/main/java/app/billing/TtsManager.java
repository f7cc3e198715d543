/*
 * Wraps one shared Android TextToSpeech engine that speaks text in a set locale, or in English or
 * Chinese with a named voice. getInstance or recreate builds the engine with this object as both
 * its init listener and its utterance listener. The engine reports readiness later through onInit,
 * which records the engine package name, fills the static voice maps through loadVoices, and
 * replays the last text asked for. The voice maps, lastText and engineName are static, so every
 * caller shares them and they outlive recreate. getVoiceLabel and engineDisplayName turn raw names
 * into display text.
 */
package app.billing;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.util.Log;

import info.thana.thaidictchinese.App;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * Serves as its own engine callback: onInit runs once the engine built in getInstance or recreate
 * has bound, and the three progress callbacks are registered but do nothing.
 */
public class TtsManager extends UtteranceProgressListener implements TextToSpeech.OnInitListener{

    /**
     * recreate sets the old manager's engine to null and then replaces this field, so a reference
     * kept from before recreate holds a null engine.
     */
    public static TtsManager instance;

    /**
     * English voices grouped by upper-case country code, e.g. "US" -> {voice name -> Voice}; only
     * loadVoices fills it.
     */
    public static HashMap<String, HashMap<String, Voice>> englishVoicesByCountry = new HashMap<>();
    /**
     * The same English voices keyed by voice name alone, read by speakEnglish; a name seen twice
     * keeps the later Voice.
     */
    public static HashMap<String, Voice> englishVoices = new HashMap<>();

    /**
     * Chinese and Cantonese voices grouped by upper-case country code, built the same way as the
     * English map.
     */
    public static HashMap<String, HashMap<String, Voice>> chineseVoicesByCountry = new HashMap<>();
    /**
     * Flat name -> Voice map that speakChinese looks up.
     */
    public static HashMap<String, Voice> chineseVoices = new HashMap<>();

    /**
     * Optional callback that gets every onInit status after this class's own handling, so
     * engineName and the voice maps are already updated when it runs.
     */
    public static TextToSpeech.OnInitListener userInitListener;

    private TextToSpeech tts;

    /**
     * Default engine package reported in onInit: empty until init finishes and "-" if init failed;
     * loadVoices chooses its branch from it.
     */
    public static String engineName ="";
    /**
     * Null gives "Unknown", the two known package names give fixed labels, and anything else,
     * including "" and "-", is returned unchanged.
     */
    public static String engineDisplayName(String engineName){
        if (engineName == null) return  "Unknown";
        switch (engineName){
            case "com.samsung.SMT":
                return "SAMSUNG TTS";
            case "com.google.android.tts":
                return "GOOGLE TTS";
            default:
                return engineName;
        }
    }


    /**
     * Returns the engine's TextToSpeech.LANG_* code for the locale, so the engine must already
     * exist through getInstance or recreate.
     */
    public int checkLanguageAvailable(Locale locale){
        return tts.isLanguageAvailable(locale);
    }

    /**
     * Language that speak applies before each utterance; a null here makes speak keep whatever
     * language was set last, for example by speakChinese.
     */
    private Locale locale = Locale.getDefault();
    /**
     * Returns this so a caller can chain it onto getInstance.
     */
    public TtsManager withLocale(Locale locale) {
        this.locale = locale;
        return this;
    }

    /**
     * The engine binds asynchronously, so the returned manager can be used at once, but speech
     * only works after onInit reports success.
     */
    public static TtsManager getInstance(Context context) {
        if(instance == null) {
            instance = new TtsManager();
            instance.tts = new TextToSpeech(context, instance);
            instance.tts.setOnUtteranceProgressListener(instance);
        } else if (instance.tts == null) {
            instance.tts = new TextToSpeech(context, instance);
            instance.tts.setOnUtteranceProgressListener(instance);
        }
        return instance;
    }

    /**
     * Shuts down the current engine and binds a new one through the application context rather
     * than a caller's context.
     */
    public static TtsManager recreate(){
        if(instance != null && instance.tts != null){
            instance.tts.shutdown();
            instance.tts = null;
        }
        // A fresh manager replaces the old one, so a locale set with withLocale resets to
        // Locale.getDefault().
        instance = new TtsManager();
        instance.tts = new TextToSpeech(App.getAppContext(), instance);
        instance.tts.setOnUtteranceProgressListener(instance);
        return instance;
    }

    /**
     * Static, so it survives recreate and the new engine's onInit speaks it again.
     */
    private static String lastText = "";
    /**
     * Stores the text first so that a call made before the engine is ready is still spoken later
     * from onInit.
     */
    public void speak(String text){
        if(locale != null) {
            tts.setLanguage(locale);
        }
        lastText = text;
        // QUEUE_FLUSH drops anything still queued or playing, so each call cuts off the previous
        // utterance.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "");
    }

    /**
     * An unknown or null voiceName leaves the language's current voice in place; the voice map is
     * empty until loadVoices has run.
     */
    public void speakChinese(String text, String voiceName){
        tts.setLanguage(Locale.CHINESE);
        Voice v = chineseVoices.get(voiceName);
        // setVoice comes after setLanguage so the chosen voice is the one left in effect.
        if(v != null) tts.setVoice(v);
        lastText = text;
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "");
    }

    /**
     * Same steps as speakChinese, using Locale.ENGLISH and englishVoices.
     */
    public void speakEnglish(String text, String voiceName){
        tts.setLanguage(Locale.ENGLISH);
        Voice v = englishVoices.get(voiceName);
        if(v != null) tts.setVoice(v);
        lastText = text;
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "");
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // engineName has to be set before loadVoices, because loadVoices picks its per-engine
            // branch from it.
            engineName = instance.tts.getDefaultEngine();
            loadVoices(instance.tts);
            //speak the last requested text now that the engine is ready
            if(lastText != null && lastText.length() > 0){
                // The replay goes through speak, so it uses this manager's locale even if the text
                // came from speakChinese or speakEnglish.
                speak(lastText);
            }
        } else {
            // Voice maps are left as they were, and the init listener still receives the failure
            // status below.
            engineName = "-";
        }
        if(userInitListener != null) userInitListener.onInit(status);
    }

    /**
     * Progress callbacks are required by UtteranceProgressListener; none keep state.
     */
    @Override
    public void onStart(String utteranceId) {

    }

    @Override
    public void onDone(String utteranceId) {

    }

    @Override
    public void onError(String utteranceId) {

    }

    /**
     * Rebuilds the four static maps from the engine's voices, keeping only voices whose names
     * appear in a fixed list for the current engine. Any other engine adds nothing.
     */
    private static void loadVoices(TextToSpeech tts){
        // Clearing first keeps voices from an earlier engine out of the new maps.
        englishVoicesByCountry.clear();
        chineseVoicesByCountry.clear();
        englishVoices.clear();
        chineseVoices.clear();
        try {
            //get available voices from TTS
            Set<Voice> voices = tts.getVoices();
            // A null voice set leaves all four maps empty.
            if(voices == null) return;

            //FOR DEBUG: log Chinese voice names
            for (Voice v: voices) {
                String lang = v.getLocale().getLanguage();
                if(lang.equalsIgnoreCase("HK")
                        || lang.equalsIgnoreCase("ZH")
                        || lang.equalsIgnoreCase("YUE")
                ) {
                    Log.d("voice", v.getName());
                }
            }

            for (Voice v: voices) {
                // Skips low-quality voices: QUALITY_LOW (200) is dropped while QUALITY_NORMAL
                // (300) and above pass.
                if(v.getQuality() < 256) continue;
                Locale locale = v.getLocale();
                if (locale == null) continue;
                String lang = locale.getLanguage();
                // Upper-casing makes "gb" and "GB" share one country entry.
                String cou = locale.getCountry().toUpperCase();
                if(engineName != null && engineName.equals("com.google.android.tts")){
                    if(lang.equalsIgnoreCase("EN")){
                        boolean isSupportedEngVoice = true;
                        // Only the listed names clear the flag; every unlisted English voice hits
                        // the continue below and is not stored.
                        switch (v.getName()){
                            case "en-GB-language":
                            case "en-au-x-afh-local":
                            case "en-au-x-aub-local":
                            case "en-in-x-cxx-local":
                            case "en-in-x-ahp-local":
                            case "en-us-x-sfg#male_1-local":
                            case "en-us-x-sfg#female_1-local":
                            case "en-gb-x-fis#female_3-local":
                            case "en-gb-x-fis#male_3-local":
                            case "en-gb-x-rjs#male_1-local":
                            case "en-gb-x-rjs#female_1-local":
                                isSupportedEngVoice = false;
                                break;
                        }
                        if(isSupportedEngVoice) continue;

                        // Adds the voice to its country's map, creating that map on the first
                        // voice from that country.
                        HashMap<String, Voice> voicesPerCountry = englishVoicesByCountry.get(cou);
                        if(voicesPerCountry == null){
                            voicesPerCountry = new HashMap<>();
                            voicesPerCountry.put(v.getName(), v);
                            englishVoicesByCountry.put(cou, voicesPerCountry);
                        } else {
                            voicesPerCountry.put(v.getName(), v);
                        }
                        englishVoices.put(v.getName(), v);
                    }
                    else if(lang.equalsIgnoreCase("ZH") || lang.equalsIgnoreCase("YUE")){
                        // Takes both zh and yue languages, so a Cantonese voice lands under its
                        // own country, e.g. "HK".
                        boolean isSupportedZhVoice = true;
                        switch (v.getName()){
                            case "zh-CN-language":
                            case "cmn-cn-x-ccd-local":
                            case "cmn-cn-x-cce-local":
                            case "cmn-cn-x-ssa-local":
                            case "cmn-cn-x-ccc-local":
                            case "cmn-tw-x-cte-local":
                            case "cmn-tw-x-ctd-local":
                            case "cmn-tw-x-ctc-local":
                            case "yue-hk-x-jar-local":
                                isSupportedZhVoice = false;
                                break;
                        }
                        if(isSupportedZhVoice) continue;

                        HashMap<String, Voice> voicesPerCountry = chineseVoicesByCountry.get(cou);
                        if(voicesPerCountry == null){
                            voicesPerCountry = new HashMap<>();
                            voicesPerCountry.put(v.getName(), v);
                            chineseVoicesByCountry.put(cou, voicesPerCountry);
                        } else {
                            voicesPerCountry.put(v.getName(), v);
                        }
                        chineseVoices.put(v.getName(), v);
                    }
                }
                else if( engineName != null && engineName.equals("com.samsung.SMT")) {
                    // Codes are cut to two letters, e.g. "yue" becomes "yu" and no longer matches;
                    // an empty country makes substring throw, which ends the loop in the catch.
                    lang = lang.substring(0, 2);
                    cou = cou.substring(0, 2);
                    if(lang.equalsIgnoreCase("EN")){
                        boolean isSupportedEngVoice = true;
                        switch (v.getName()){
                            case "en-GB-SMTf00":
                            case "en-GB-SMTm00":
                            case "en-AU-SMTf00":
                            case "en-AU-SMTm00":
                            case "en-US-SMTf00":
                            case "en-US-SMTm00":
                            case "en-IN-SMTf00":
                                isSupportedEngVoice = false;
                                break;
                        }
                        if(isSupportedEngVoice) continue;

                        HashMap<String, Voice> voicesPerCountry = englishVoicesByCountry.get(cou);
                        if(voicesPerCountry == null){
                            voicesPerCountry = new HashMap<>();
                            voicesPerCountry.put(v.getName(), v);
                            englishVoicesByCountry.put(cou, voicesPerCountry);
                        } else {
                            voicesPerCountry.put(v.getName(), v);
                        }
                        englishVoices.put(v.getName(), v);
                    }
                    else if(lang.equalsIgnoreCase("ZH")){
                        boolean isSupportedZhVoice = true;
                        switch (v.getName()){
                            case "zh-CN-SMTf00":
                            case "zh-CN-SMTm00":
                            case "zh-TW-SMTf00":
                            case "zh-TW-SMTm00":
                            case "zh-HK-SMTf00":
                            case "zh-HK-SMTm00":
                                isSupportedZhVoice = false;
                                break;
                        }
                        if(isSupportedZhVoice) continue;

                        HashMap<String, Voice> voicesPerCountry = chineseVoicesByCountry.get(cou);
                        if(voicesPerCountry == null){
                            voicesPerCountry = new HashMap<>();
                            voicesPerCountry.put(v.getName(), v);
                            chineseVoicesByCountry.put(cou, voicesPerCountry);
                        } else {
                            voicesPerCountry.put(v.getName(), v);
                        }
                        chineseVoices.put(v.getName(), v);
                    }
                }
            }
        }catch (Exception e){
            // Only the by-country maps are cleared here; the flat maps keep any voices added
            // before the exception.
            englishVoicesByCountry.clear();
            chineseVoicesByCountry.clear();
        }
    }

    /**
     * Maps a language key or voice name to a fixed display label; any key not listed comes back
     * unchanged, and a null key makes the string switch throw NullPointerException.
     */
    public static String getVoiceLabel(String key){
        switch (key){
            case "zh-cn":
                return "\uD83C\uDDE8\uD83C\uDDF3 Mandarin";
            case "zh-tw":
                return "\uD83C\uDDF9\uD83C\uDDFC Taiwanese Mandarin";
            case "yue-HK":
                return "\uD83C\uDDED\uD83C\uDDF0 Hong Kong Cantonese";


            case "zh-HK-SMTm00":
                return "\uD83C\uDDED\uD83C\uDDF0 Wong \uD83D\uDC68";
            case "zh-HK-SMTf00":
                return "\uD83C\uDDED\uD83C\uDDF0 Lam \uD83D\uDC69";
            case "yue-hk-x-jar-local":
                return "\uD83C\uDDED\uD83C\uDDF0 Cantonese 1 \uD83D\uDC69";
            case "zh-CN-language":
                return "\uD83C\uDDE8\uD83C\uDDF3 Default";
            case "cmn-cn-x-ccc-local":
                return "\uD83C\uDDE8\uD83C\uDDF3 Meimei \uD83D\uDC69";
            case "cmn-cn-x-ccd-local":
                return "\uD83C\uDDE8\uD83C\uDDF3 Zhangwei \uD83D\uDC68";
            case "cmn-cn-x-cce-local":
                return "\uD83C\uDDE8\uD83C\uDDF3 Ma \uD83D\uDC68";
            case "cmn-cn-x-ssa-local":
                return "\uD83C\uDDE8\uD83C\uDDF3 Jiajia \uD83D\uDC69";
            case "cmn-tw-x-cte-local":
                return "\uD83C\uDDF9\uD83C\uDDFC Hsian \uD83D\uDC68";
            case "cmn-tw-x-ctd-local":
                return "\uD83C\uDDF9\uD83C\uDDFC Chienhung \uD83D\uDC68";
            case "cmn-tw-x-ctc-local":
                return "\uD83C\uDDF9\uD83C\uDDFC yingwen \uD83D\uDC69";
            case "zh-CN-SMTf00":
                return "\uD83C\uDDE8\uD83C\uDDF3 Chunhua \uD83D\uDC69";
            case "zh-CN-SMTm00":
                return "\uD83C\uDDE8\uD83C\uDDF3 Jinping \uD83D\uDC68";
            case "zh-TW-SMTf00":
                return "\uD83C\uDDF9\uD83C\uDDFC Hsuan \uD83D\uDC69";
            case "zh-TW-SMTm00":
                return "\uD83C\uDDF9\uD83C\uDDFC Tsiang \uD83D\uDC68";


            case "en-GB-language":
                return "\uD83C\uDDEC\uD83C\uDDE7 Default";
            case "en-gb-x-fis#male_3-local":
                return "\uD83C\uDDEC\uD83C\uDDE7 Adam \uD83D\uDC68";
            case "en-gb-x-fis#female_3-local":
                return "\uD83C\uDDEC\uD83C\uDDE7 Eve \uD83D\uDC69";
            case "en-gb-x-rjs#male_1-local":
                return "\uD83C\uDDEC\uD83C\uDDE7 Ben \uD83D\uDC68";
            case "en-gb-x-rjs#female_1-local":
                return "\uD83C\uDDEC\uD83C\uDDE7 Xiuying \uD83D\uDC69";
            case "en-us-x-sfg#male_1-local":
                return "\uD83C\uDDFA\uD83C\uDDF8 Michael \uD83D\uDC68";
            case "en-us-x-sfg#female_1-local":
                return "\uD83C\uDDFA\uD83C\uDDF8 Emily \uD83D\uDC69";
            case "en-au-x-aub-local":
                return "\uD83C\uDDE6\uD83C\uDDFA Jack \uD83D\uDC68";
            case "en-au-x-afh-local":
                return "\uD83C\uDDE6\uD83C\uDDFA Ruby \uD83D\uDC69";
            case "en-in-x-cxx-local":
                return "\uD83C\uDDEE\uD83C\uDDF3 Arya \uD83D\uDC69";
            case "en-in-x-ahp-local":
                return "\uD83C\uDDEE\uD83C\uDDF3 Priya \uD83D\uDC69";
            case "en-GB-SMTf00":
                return "\uD83C\uDDEC\uD83C\uDDE7 Sophia \uD83D\uDC69";
            case "en-GB-SMTm00":
                return "\uD83C\uDDEC\uD83C\uDDE7 Harry \uD83D\uDC68";
            case "en-US-SMTf00":
                return "\uD83C\uDDFA\uD83C\uDDF8 Emma \uD83D\uDC69";
            case "en-US-SMTm00":
                return "\uD83C\uDDFA\uD83C\uDDF8 Lucas \uD83D\uDC68";
            case "en-AU-SMTf00":
                return "\uD83C\uDDE6\uD83C\uDDFA Ella \uD83D\uDC69";
            case "en-AU-SMTm00":
                return "\uD83C\uDDE6\uD83C\uDDFA Thomas \uD83D\uDC68";
            case "en-IN-SMTf00":
                return "\uD83C\uDDEE\uD83C\uDDF3 Sri \uD83D\uDC69";
            default:
                return key;
        }
    }

}
