/*
 * Persists the app's preferences through one static SharedPreferences handle, and converts display
 * metrics into dp-based layout sizes. initPreferences must run before nearly every accessor,
 * because prefs starts null and only a few readers check for that. Each setter opens an editor,
 * puts one key and calls apply. Getters fall back to per-key defaults, and getTextSizeMode and
 * getScreenDensity also change state as a side effect. The language getters and setters branch on
 * TtsManager.engineName, so that value must be set before they run.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import info.thana.thaidictchinese.App;

import app.data.DictionaryRepository;
import model.ScreenSize;

/**
 * Every member is static, so the values held here are shared by all callers in the process.
 */
public class Settings {


    /**
     * Converts the default display's pixel width to dp by dividing by density, then compares it
     * with size, which is also in dp. For example, 1080 px at density 3.0 gives 360 dp, so size
     * 320 returns true and size 400 returns false.
     */
    public static boolean isWideScreen(WindowManager wm, int size) {


        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        float density = metrics.density;
        int widthpx = metrics.widthPixels;

        // Without this guard, a nonzero width divided by zero density gives infinity, which casts
        // to Integer.MAX_VALUE and would report every screen as wide.
        if (density == 0) return false;

        // The cast truncates toward zero, so 1079 px at density 3.0 gives 359 dp, not 359.67.
        int maxwidth = (int) ((float) widthpx / density);

        if (maxwidth >= size) return true;


        return false;

    }

    /**
     * Screens at least 320 dp wide get a fixed 300 by 400 size whatever reserveH is. Narrower
     * screens get their dp size, with reserveH taken off the width and a height-scaled amount
     * taken off the height. The metrics are read twice, once here and once inside isWideScreen.
     */
    public static ScreenSize getLayoutSize(WindowManager wm, int reserveH) {


        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        float density = metrics.density;
        int widthpx = metrics.widthPixels;
        int heightpx = metrics.heightPixels;


        // This check runs before the zero-density fallback. isWideScreen answers false on zero
        // density, so that case still reaches the raw pixel result below.
        if (isWideScreen(wm, 320))
            return new ScreenSize(300, 400);

        // With no density, the raw pixel size comes back with no reserve subtracted, so callers
        // get pixels rather than dp on this path.
        if (density == 0) return new ScreenSize(widthpx, heightpx);

        int maxwidth = (int) ((float) widthpx / density);
        int maxheight = (int) ((float) heightpx / density);
        // For example, take 720 by 1280 px at density 2.5 with reserveH 20. That gives 288 by 512
        // dp, and wrh is 1280/720 times 20, or 35.55, truncated to 35. The result is 268 by 477.
        int wrh = (int) (((float) heightpx / (float) widthpx) * reserveH);

        // The result is not clamped, so a reserveH larger than the dp width yields a negative
        // width.
        return new ScreenSize(maxwidth - reserveH, maxheight - wrh);


    }

    /**
     * Uses the same arithmetic as the narrow path of getLayoutSize, but without the 320 dp
     * shortcut, so wide screens also get their real dp size minus the reserve. For example, 1080
     * by 1920 px at density 3.0 with reserveH 30 gives 360 by 640 dp. wrh is 1920/1080 times 30,
     * or 53.33, truncated to 53, so the result is 330 by 587.
     */
    public static ScreenSize getPaddedSize(WindowManager wm, int reserveH) {


        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        float density = metrics.density;
        int widthpx = metrics.widthPixels;
        int heightpx = metrics.heightPixels;


        if (density == 0) return new ScreenSize(widthpx, heightpx);

        int maxwidth = (int) ((float) widthpx / density);
        int maxheight = (int) ((float) heightpx / density);
        // the height reserve is scaled by the screen's aspect ratio
        int wrh = (int) (((float) heightpx / (float) widthpx) * reserveH);

        return new ScreenSize(maxwidth - reserveH, maxheight - wrh);


    }

    /**
     * Starts at 20. Within this class it changes only in getTextSizeMode, so it stays 20 until
     * that getter has run.
     */
    public static int textSize = 20;
    /**
     * Null until initPreferences runs. Most accessors below dereference it directly and throw
     * NullPointerException if called earlier.
     */
    public static SharedPreferences prefs = null;

    /**
     * Binds prefs to a private preferences file named by the fixed string, using App's context.
     * getSharedPreferences hands back the same underlying store for the same name, so calling this
     * again does no harm.
     */
    public static void initPreferences() {

        prefs = App.getAppContext().getSharedPreferences("info.example.thaidictchinese.p", Context.MODE_PRIVATE);

    }

    /**
     * Caches the density under key dd, where a stored 0 means not cached; 0 is also the default
     * when the key is absent. The first call reads the display, stores the density and returns it.
     * Later calls return the stored value without reading the display, so a later density change
     * is not picked up.
     */
    public static float getScreenDensity(WindowManager wm) {


        float density = prefs.getFloat("dd", 0);


        if (density == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            density = metrics.density;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat("dd", density);
            editor.apply();
        }
        return density;

    }

    /**
     * Returns true while key f is absent and false afterwards, because every call writes false,
     * including the first. Calling it just to peek therefore uses up the flag.
     */
    public static boolean consumeFirstRunFlag() {

        boolean value1 = prefs.getBoolean("f", true);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("f", false);
        editor.apply();
        return value1;
    }

    /**
     * Follows the same one-shot pattern as consumeFirstRunFlag but on its own key f31, so the two
     * flags are used up independently.
     */
    public static boolean consumeFirstRun31Flag() {

        boolean value1 = prefs.getBoolean("f31", true);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("f31", false);
        editor.apply();
        return value1;
    }

    /**
     * One-shot flag under key lyri: true until the first call, false from then on.
     */
    public static boolean consumeLyricsFlag() {

        boolean value1 = prefs.getBoolean("lyri", true);


        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("lyri", false);
        editor.apply();
        return value1;

    }

    /**
     * Works in the opposite sense to the consume methods. It returns false the first time a
     * language is asked about and marks it, then true on every later call. The key is the language
     * plus __v, so en uses en__v and a null language becomes null__v through string concatenation.
     */
    public static boolean wasSeenBefore(String language) {


        boolean value = prefs.getBoolean(language + "__v", false);
        // Writes only when the flag was unset, so repeat calls skip the editor entirely.
        if (!value) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(language + "__v", true);
            editor.apply();
        }
        return value;

    }

    /**
     * Chooses the stored key by engine name: ENV2 for the first listed engine and ENV for any
     * other, both defaulting to en-GB-language. Switching on a null String throws
     * NullPointerException, so engineName must be set first.
     */
    public static String getEnvLanguage() {


        String value1;
        switch (TtsManager.engineName) {
            case "com.samsung.SMT":
                value1 = prefs.getString("ENV2", "en-GB-language");
                break;
            default:
                value1 = prefs.getString("ENV", "en-GB-language");
                break;


        }
        return value1;
    }

    /**
     * Writes only when the engine name matches one of the two listed cases, and drops the value
     * for any other engine. getEnvLanguage reads ENV for such an engine, so it keeps returning
     * whatever ENV already holds.
     */
    public static void setEnvLanguage(String language) {

        SharedPreferences.Editor editor = prefs.edit();
        switch (TtsManager.engineName) {

            case "com.samsung.SMT":
                editor.putString("ENV2", language);
                editor.apply();
                break;
            case "com.google.android.tts":
                editor.putString("ENV", language);
                editor.apply();
                break;
            default:

                break;


        }
    }

    /**
     * Mirrors getEnvLanguage, using keys CNV2 and CNV with default zh-cn.
     */
    public static String getCnvLanguage() {


        String value1;
        switch (TtsManager.engineName) {
            case "com.samsung.SMT":
                value1 = prefs.getString("CNV2", "zh-cn");
                break;
            default:
                value1 = prefs.getString("CNV", "zh-cn");
                break;


        }
        return value1;
    }

    /**
     * Applies the same engine filter as setEnvLanguage. There is no default branch, so other
     * engine names leave both keys unchanged.
     */
    public static void setCnvLanguage(String language) {

        SharedPreferences.Editor editor = prefs.edit();

        switch (TtsManager.engineName) {
            case "com.samsung.SMT":
                editor.putString("CNV2", language);
                editor.apply();
                break;
            case "com.google.android.tts":
                editor.putString("CNV", language);
                editor.apply();
                break;

        }


    }

    public static int getLayoutTwo() {


        return prefs.getInt("ly2", 0);
    }

    public static void setLayoutTwo(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        // As with every setter here, apply updates the in-memory values at once and writes to disk
        // in the background, so a following getter already sees the new value.
        editor.putInt("ly2", newLevel);
        editor.apply();
    }

    /**
     * Speech defaults to off, unlike auto speak under ats, which defaults to on.
     */
    public static boolean isSpeechEnabled() {

        return prefs.getBoolean("spn", false);
    }

    public static int getImageMode() {

        return prefs.getInt("img", 0);
    }

    public static void setImageMode(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("img", newLevel);
        editor.apply();
    }

    public static void setSpeechEnabled(boolean newLevel) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("spn", newLevel);
        editor.apply();
    }

    public static int getAdvanced() {

        return prefs.getInt("adv", 0);
    }

    public static void setAdvanced(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("adv", newLevel);
        editor.apply();
    }

    /**
     * Returns the mode stored under DictionaryRepository's key, defaulting to 1, and updates the
     * shared textSize as a side effect. Any value other than 1, such as 0 or 2, sets textSize to
     * 20. Code that reads textSize needs this getter to have run first.
     */
    public static int getTextSizeMode() {

        int value = prefs.getInt(DictionaryRepository.textSizeKey, 1);
        // mode 1 uses the smaller text size
        textSize = value == 1 ? 16 : 20;
        return value;
    }

    public static int getWordSize() {

        return prefs.getInt("wzs", 0);
    }

    public static void setWordSize(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("wzs", newLevel);
        editor.apply();
    }

    public static int getWordCount() {

        return prefs.getInt("wcn", 0);
    }

    public static int getWordQuizScore() {

        return prefs.getInt("wqs", 0);
    }

    public static void setWordQuizScore(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("wqs", newLevel);
        editor.apply();
    }

    /**
     * Reads wcn through getWordCount and writes back one more, so a stored 4 becomes 5 and an
     * absent key becomes 1. The read and the write are separate steps without locking, so calls
     * are expected one at a time.
     */
    public static void incrementWordCount() {

        int n = Settings.getWordCount();

        n++;

        SharedPreferences.Editor editor = Settings.prefs.edit();
        editor.putInt("wcn", n);
        editor.apply();

    }

    public static int getZoomLevel() {

        return prefs.getInt("z", 0);
    }

    public static void setZoomLevel(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("z", newLevel);
        editor.apply();
    }


    public static int getLineSpacing() {

        return prefs.getInt("ln2", 0);
    }

    public static void setLineSpacing(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ln2", newLevel);
        editor.apply();
    }


    public static int getSimilarity() {

        return prefs.getInt("simi", 0);
    }

    public static void setSimilarity(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("simi", newLevel);
        editor.apply();
    }

    /**
     * Float stored under key d, defaulting to 0.6. The setter stores any float without a range
     * check.
     */
    public static float getMatchThreshold() {

        return prefs.getFloat("d", (float) 0.6);
    }

    public static void setMatchThreshold(float newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("d", newLevel);
        editor.apply();
    }


    /**
     * Unlike most getters, this one tolerates a null prefs and answers false, so it can run before
     * initPreferences.
     */
    public static boolean isNfEnabled() {

        if (prefs != null) {
            return prefs.getBoolean("nf", false);
        }
        return false;
    }

    public static void setNfEnabled(boolean newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("nf", newLevel);
        editor.apply();
    }

    public static boolean isOmEnabled() {

        return prefs.getBoolean("om", true);
    }

    public static void setOmEnabled(boolean newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("om", newLevel);
        editor.apply();
    }

    public static boolean isNuEnabled() {

        return prefs.getBoolean("nu", false);
    }

    public static void setNuEnabled(boolean newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("nu", newLevel);
        editor.apply();
    }

    /**
     * The stored default is true, but before initPreferences it answers false. The result can
     * therefore flip from false to true once prefs is bound, even with nothing stored.
     */
    public static boolean isNeEnabled() {

        if (prefs != null) {
            return prefs.getBoolean("ne", true);
        }
        return false;
    }

    public static void setNeEnabled(boolean newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ne", newLevel);
        editor.apply();
    }

    /**
     * Null-guarded like isNfEnabled; both the stored default and the pre-initialization answer are
     * false.
     */
    public static boolean isNtEnabled() {

        if (prefs != null) {
            return prefs.getBoolean("nt", false);
        }
        return false;
    }

    public static void setNtEnabled(boolean newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("nt", newLevel);
        editor.apply();
    }

    public static boolean isNe1Enabled() {

        if (prefs != null) {
            return prefs.getBoolean("ne1", false);
        }
        return false;
    }

    public static void setNe1Enabled(boolean newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ne1", newLevel);
        editor.apply();
    }


    /**
     * Notifications default to on under key n.
     */
    public static boolean isNotifyEnabled() {

        return prefs.getBoolean("n", true);
    }

    public static void setNotifyEnabled(boolean newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("n", newLevel);
        editor.apply();
    }


    public static boolean isAutoSpeakEnabled() {

        return prefs.getBoolean("ats", true);
    }

    public static void setAutoSpeakEnabled(boolean newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ats", newLevel);
        editor.apply();
    }

    /**
     * Uses the same guard shape as isNeEnabled: true by default once prefs exists, false before
     * it. This class never writes bx.
     */
    public static boolean isBxEnabled() {

        if (prefs != null) {
            return prefs.getBoolean("bx", true);
        }
        return false;
    }

    /**
     * Stores under a composite key of number, underscore and key, so setLanguage(2, "src", v)
     * writes 2_src.
     */
    public static void setLanguage(int number, String key, String value) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(number + "_" + key, value);
        editor.apply();
    }

    /**
     * Returns en when the composite key is absent.
     */
    public static String getLanguage(int number, String key) {


        return prefs.getString(number + "_" + key, "en");

    }

    /**
     * Stores lang_id under number_base_word_speech_mode, so 1, hello and slow give 1_hello_slow.
     * Note that number comes last here but first in setLanguage. Both methods share one key space,
     * so parts must not contain underscores that make two calls build the same string, such as
     * language key a_b versus base_word a with speech_mode b.
     */
    public static void setVoice(String lang_id, String base_word, String speech_mode, int number) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(number + "_" + base_word + "_" + speech_mode, lang_id);
        editor.apply();
    }


    /**
     * Builds the same key as setVoice without lang_id, and returns a fixed default string when
     * that key is absent.
     */
    public static String getVoice(String base_word, String speech_mode, int number) {


        return prefs.getString(number + "_" + base_word + "_" + speech_mode, "Google");

    }


    /**
     * Music defaults to on, while recording under r defaults to off.
     */
    public static boolean isMusicEnabled() {

        return prefs.getBoolean("m", true);
    }

    public static void setMusicEnabled(boolean newMusicState) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("m", newMusicState);
        editor.apply();
    }

    public static boolean isRecordEnabled() {

        return prefs.getBoolean("r", false);
    }

    public static void setRecordEnabled(boolean newState) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("r", newState);
        editor.apply();
    }

    /**
     * lv, l, mlv, 2lv and 3lv all default to 1, while most other integer settings here default to
     * 0.
     */
    public static int getLevel() {
        return prefs.getInt("lv", 1);
    }

    public static void setLevel(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lv", newLevel);
        editor.apply();
    }

    public static int getBaseLevel() {

        return prefs.getInt("l", 1);
    }

    public static void setBaseLevel(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("l", newLevel);
        editor.apply();
    }

    public static int getMaxLevel() {
        return prefs.getInt("mlv", 1);
    }

    public static void setMaxLevel(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("mlv", newLevel);
        editor.apply();
    }

    /**
     * Null-guarded like the isNf-style readers and returns 0 before initPreferences. That matches
     * the stored default, so callers cannot tell the two cases apart.
     */
    public static int getPlayPosition() {
        int value = 0;
        if (prefs != null) {
            value = prefs.getInt("pp", 0);
        }
        return value;
    }

    public static void setPlayPosition(int playPosition) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pp", playPosition);
        editor.apply();
    }

    public static int getSync() {
        return prefs.getInt("sy", 0);
    }

    public static void setSync(int sync) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("sy", sync);
        editor.apply();
    }

    public static int getVideo() {
        return prefs.getInt("vdo", 0);
    }

    public static void setVideo(int newVideo) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("vdo", newVideo);
        editor.apply();
    }

    public static int getGrammar() {
        return prefs.getInt("gr", 0);
    }

    public static void setGrammar(int newGrammar) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("gr", newGrammar);
        editor.apply();
    }


    public static int getAcac() {
        return prefs.getInt("acac", 0);
    }

    public static void setAcac(int newAcad) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("acac", newAcad);
        editor.apply();
    }

    public static int getAcad() {
        return prefs.getInt("acad", 0);
    }

    public static void setAcad(int newAcad) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("acad", newAcad);
        editor.apply();
    }

    public static int getConjugation() {
        return prefs.getInt("conj", 0);
    }

    public static void setConjugation(int newConjugation) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("conj", newConjugation);
        editor.apply();
    }

    /**
     * Both t and t2 default to 2 when absent.
     */
    public static int getTimes() {
        return prefs.getInt("t", 2);
    }

    public static void setTimes(int newTimes) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("t", newTimes);
        editor.apply();
    }

    public static int getCopies() {
        return prefs.getInt("cp", 0);
    }

    public static void setCopies(int newCopies) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("cp", newCopies);
        editor.apply();
    }

    public static int getRewind() {
        return prefs.getInt("rw", 0);
    }

    public static void setRewind(int newRewind) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("rw", newRewind);
        editor.apply();
    }

    public static int getShowCount() {
        return prefs.getInt("sh", 0);
    }

    public static void setShowCount(int newCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("sh", newCount);
        editor.apply();
    }

    public static int getPreparation() {
        return prefs.getInt("prep", 0);
    }

    public static void setPreparation(int newPrep) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("prep", newPrep);
        editor.apply();
    }

    public static int getExampleOne() {
        return prefs.getInt("ex", 0);
    }

    public static void setExampleOne(int newEx) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ex", newEx);
        editor.apply();
    }

    public static int getExampleTwo() {
        return prefs.getInt("ex2", 0);
    }

    public static void setExampleTwo(int newEx) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ex2", newEx);
        editor.apply();
    }

    public static int getLevelTwo() {
        return prefs.getInt("2lv", 1);
    }

    public static void setLevelTwo(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("2lv", newLevel);
        editor.apply();
    }

    public static int getLevelThree() {
        return prefs.getInt("3lv", 1);
    }

    public static void setLevelThree(int newLevel) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("3lv", newLevel);
        editor.apply();
    }


    public static int getHintOne() {
        return prefs.getInt("ho1", 0);
    }

    public static void setHintOne(int newHint) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ho1", newHint);
        editor.apply();
    }

    public static int getHintTwo() {
        return prefs.getInt("ho2", 0);
    }

    public static void setHintTwo(int newHint) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ho2", newHint);
        editor.apply();
    }

    public static int getTimesTwo() {
        return prefs.getInt("t2", 2);
    }

    public static void setTimesTwo(int newTimes) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("t2", newTimes);
        editor.apply();
    }

    public static int getHintZone() {
        return prefs.getInt("hz", 0);
    }

    public static void setHintZone(int newHint) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("hz", newHint);
        editor.apply();
    }

    /**
     * Returns 0 when no height has ever been stored.
     */
    public static int getHeight() {
        int value = prefs.getInt("ht", 0);
        return value;
    }

    public static void setHeight(int newHeight) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ht", newHeight);
        editor.apply();
    }

    public static int getHotkey() {
        return prefs.getInt("h", 0);
    }

    public static void setHotkey(int newHotkey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("h", newHotkey);
        editor.apply();
    }

    public static int getHotkeyMode() {
        return prefs.getInt("hmp", 0);
    }

    public static void setHotkeyMode(int newHotkeyMp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("hmp", newHotkeyMp);
        editor.apply();
    }

    /**
     * h1 defaults to 1, while h, hmp, h2 and h3 default to 0.
     */
    public static int getHotkeyOne() {
        return prefs.getInt("h1", 1);
    }

    public static void setHotkeyOne(int newHotkey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("h1", newHotkey);
        editor.apply();
    }


    public static int getHotkeyTwo() {
        return prefs.getInt("h2", 0);
    }

    public static void setHotkeyTwo(int newHotkey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("h2", newHotkey);
        editor.apply();
    }

    public static int getHotkeyThree() {
        return prefs.getInt("h3", 0);
    }

    public static void setHotkeyThree(int newHotkey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("h3", newHotkey);
        editor.apply();
    }

    public static int getZoomSteps() {
        return prefs.getInt("zsl", 0);
    }

    public static void setZoomSteps(int newZoomSteps) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("zsl", newZoomSteps);
        editor.apply();
    }


    /**
     * Defaults to true when hlp is absent; this class has no setter for hlp.
     */
    public static boolean isHelpShown() {

        return prefs.getBoolean("hlp", true);
    }

    /**
     * oc, oe and ot are separate keys written by separate setters. Updating all three takes three
     * independent apply calls with no atomic grouping.
     */
    public static int getOnlineCount() {
        return prefs.getInt("oc", 0);
    }

    public static void setOnlineCount(int newOnlineCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("oc", newOnlineCount);
        editor.apply();
    }

    public static int getOnlineEnd() {
        return prefs.getInt("oe", 0);
    }

    public static void setOnlineEnd(int newOnlineEnd) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("oe", newOnlineEnd);
        editor.apply();
    }

    public static int getOnlineTotal() {
        return prefs.getInt("ot", 0);
    }

    public static void setOnlineTotal(int newOnlineTotal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ot", newOnlineTotal);
        editor.apply();
    }

    /**
     * Returns 0 until setNewWords stores a value under nws.
     */
    public static int getNewWords() {
        return prefs.getInt("nws", 0);

    }

    public static void setNewWords(int newWords) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("nws", newWords);
        editor.apply();
    }


}
