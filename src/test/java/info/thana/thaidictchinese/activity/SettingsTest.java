/*
 * Robolectric tests that drive SettingActivity by clicks, pager moves and spinner selections. They
 * check the outcome through a freshly opened instance, the static Settings getters, the latest
 * dialog or the shadow of the text-to-speech engine. The voice tests must call startEngine before
 * open, so the engine and its voices exist when the screen is built. awaitSpoken then waits for
 * speech that the app produces off the main thread.
 */
package info.thana.thaidictchinese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Collections;
import java.util.Locale;

import app.billing.Settings;
import app.billing.TtsManager;
import app.dialog.ConfirmDialog;
import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

/** Settings as the drawer opens it: UI choices are kept, paid colours stay locked, voices are chosen and heard. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingActivity open() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        // Runs the work that setup posted to the main looper, so the views are checked in their
        // settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Google TTS as the phone's engine, with the given voices; started as MainActivity warms it up
    private static ShadowTextToSpeech startEngine(Voice... voices) {
        // Registers a service answering the TTS service action in the shadow package manager and
        // names it in the secure default-engine setting, so the next TextToSpeech created finds
        // this engine.
        String engine = "com.google.android.tts";
        ComponentName service = new ComponentName(engine, engine + ".service.GoogleTTSService");
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(App.getAppContext().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(App.getAppContext().getPackageManager()).addIntentFilterForService(service, filter);
        Secure.putString(App.getAppContext().getContentResolver(), Secure.TTS_DEFAULT_SYNTH, engine);
        for (Voice v : voices) ShadowTextToSpeech.addVoice(v);
        // TtsManager.recreate builds a new TextToSpeech; the last shadowed instance is taken and
        // its init listener is called by hand with SUCCESS, which makes the engine ready for the
        // app.
        TtsManager.recreate();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    private static Voice voice(String name, Locale locale) {
        return new Voice(name, locale, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, Collections.emptySet());
    }

    // the app speaks on a background thread
    private static void awaitSpoken(ShadowTextToSpeech tts, String text) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, then asserts, so a timeout fails
        // showing the expected and the last spoken text.
        for (int i = 0; i < 500 && !text.equals(tts.getLastSpokenText()); i++) Thread.sleep(10);
        assertEquals(text, tts.getLastSpokenText());
    }

    @Test
    public void themeAndTextSizeAreReadBackByNextScreen() {
        SettingActivity settings = open();
        settings.findViewById(R.id.radioButton1).performClick();     // dark
        settings.findViewById(R.id.radioTextSize3).performClick();   // large

        // A second, separate activity: the choices can only reach it through what the first one
        // stored, and it must both hold them in its fields and check the matching buttons.
        SettingActivity next = open();
        assertEquals(1, next.colorTheme);
        assertEquals(2, next.textSizeMode);
        assertTrue(((RadioButton) next.findViewById(R.id.radioButton1)).isChecked());
        assertTrue(((RadioButton) next.findViewById(R.id.radioTextSize3)).isChecked());
    }

    @Test
    public void lockedAccentColourStaysLockedWithoutPurchase() {
        SettingActivity settings = open();
        // C6 is a paid colour; after the click the test expects C1 still checked, the other stored
        // settings untouched and a ConfirmDialog showing.
        settings.findViewById(R.id.radioButtonC6).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, Settings.getZoomLevel());
        assertFalse(Settings.isRecordEnabled());
        assertTrue(((RadioButton) settings.findViewById(R.id.radioButtonC1)).isChecked());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void chosenChineseVoiceIsSavedAndSpeaksSample() throws Exception {
        ShadowTextToSpeech tts = startEngine(voice("cmn-cn-x-ccc-local", Locale.CHINA),
                voice("cmn-cn-x-ccd-local", Locale.CHINA), voice("en-us-x-sfg#female_1-local", Locale.US));
        SettingActivity settings = open();
        ViewPager2 pager = settings.findViewById(R.id.view_pager);
        // Page 1 holds the voice spinners; idling lets that page be built before they are looked
        // up.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        Spinner chinese = settings.findViewById(R.id.cn_spinner);
        // Of the three voices only the two with Locale.CHINA reach the Chinese spinner; index 1
        // picks cmn-cn-x-ccd-local, which must be saved, set as the engine's voice and used for
        // the sample sentence.
        assertEquals(2, chinese.getAdapter().getCount());
        chinese.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("cmn-cn-x-ccd-local", Settings.getCnvLanguage());
        awaitSpoken(tts, "你好，這是我的聲音");
        assertEquals("cmn-cn-x-ccd-local", tts.getCurrentVoice().getName());
    }

    @Test
    public void chineseAndThaiWordsAreSpokenInTheirLanguage() throws Exception {
        ShadowTextToSpeech tts = startEngine();
        SettingActivity settings = open();

        // No voices are added here: the language codes alone must make the engine switch, with
        // zh-cn giving a locale whose language is zh.
        settings.lookupByLanguage("你好", "zh-cn");
        awaitSpoken(tts, "你好");
        assertEquals("zh", tts.getCurrentLanguage().getLanguage());

        settings.lookupByLanguage("สวัสดี", "th");
        awaitSpoken(tts, "สวัสดี");
        assertEquals("th", tts.getCurrentLanguage().getLanguage());
    }
}
