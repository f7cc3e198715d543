/*
 * Drives the three quizzes of the Quiz tab through the real main screen under Robolectric. show
 * opens the Quiz tab and one quiz page, answer taps a choice chosen from the fragment's
 * answerIndex, and idle advances the main looper one second so the next question and any level
 * change arrive. setUp rebuilds the databases, clears the speech engine, zeroes the static streak
 * counters of QuizProgress, LevelPlan and BonusLevelPlan, and turns auto-speak off. Apart from the
 * screens, the class checks that every level of the three quizzes yields a full question and that
 * the sentence level limits never rise.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

import adapter.LevelGridAdapter;
import app.billing.BonusLevelPlan;
import app.billing.LevelPlan;
import app.billing.QuizProgress;
import app.billing.Settings;
import app.billing.TtsManager;
import app.data.DictionaryRepository;
import model.Question;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.TestScreens;
import info.thana.thaidictchinese.activity.MainActivity;

/** The three quizzes of the Quiz tab: questions from the sample data, scoring, streaks and the level rule. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    // levels whose rank window holds enough sample words (see src/main/sql/ck.ib.sql)
    static final int WORD_LEVEL = 1;
    static final int MEANING_LEVEL = 1;
    static final int SENTENCE_LEVEL = 1;

    @Before
    public void setUp() {
        TestScreens.freshDatabases();
        // Clearing the TtsManager instance keeps a speech engine from an earlier test from
        // carrying over into the next one.
        TtsManager.instance = null;
        // The streak counters are static and outlive a test. Left set, they would shift the moment
        // a level goes up or down.
        QuizProgress.correctStreak = QuizProgress.wrongStreak = 0;
        LevelPlan.correctStreak = LevelPlan.wrongStreak = 0;
        BonusLevelPlan.correctStreak = BonusLevelPlan.wrongStreak = 0;
        // With auto-speak off, a question does not speak on its own, so the only spoken text is
        // the one a test asks for.
        Settings.setAutoSpeakEnabled(false);
    }

    /** Opens the main screen, taps its Quiz tab and the quiz's own tab, and returns the page shown. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T show(int page) {
        // setup() takes the activity through create, start and resume, so its tab strips exist
        // before they are tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs_)).getTabAt(2).select();
        // The Quiz tab is index 2 of tabs_. Idling lets the switch finish before the nested tabs3
        // strip is looked up.
        idle();
        ((TabLayout) main.findViewById(R.id.tabs3)).getTabAt(page).select();
        idle();
        // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default is
        // the position, so "f0" is the word quiz.
        return (T) main.getSupportFragmentManager().findFragmentByTag("f" + page);
    }

    private static void idle() {
        // One second of virtual time lets the work posted after a tap run, such as showing the
        // next question. Every click in these tests is followed by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static TextView text(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    private static TextView choice(BaseAdFragment f, int index) {
        // The four choice views in order, so index i lines up with choiceI and with answerIndex.
        int[] ids = {R.id.c1, R.id.c2, R.id.c3, R.id.c4};
        return text(f, ids[index]);
    }

    /** Taps the right choice or a wrong one, then lets the next question come. */
    private static void answer(BaseAdFragment f, boolean right) {
        int index = f.dataHolder.answerIndex;
        // (index + 1) % 4 always picks another choice; an answer at 3 makes the wrong tap land on
        // choice 0.
        choice(f, right ? index : (index + 1) % 4).performClick();
        idle();
    }

    private static void assertFourChoices(BaseAdFragment f) {
        for (int i = 0; i < 4; i++) {
            assertFalse(choice(f, i).getText().toString().isEmpty());
        }
        assertTrue(f.dataHolder.answerIndex >= 0 && f.dataHolder.answerIndex < 4);
    }

    private static boolean isChinese(String s) {
        // A string counts as Chinese if any code point is in the Han script, so pinyin or
        // punctuation next to the characters does not matter.
        return s.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
    }

    @Test
    public void wordQuizScoresAndMovesLevel() {
        // Level and max level are both set to 1, so the quiz opens at level 1 with no higher level
        // unlocked.
        Settings.setLevel(WORD_LEVEL);
        Settings.setMaxLevel(WORD_LEVEL);
        QuizFragment f = show(0);

        // a word (with its pinyin) and four meanings from the dictionary
        assertEquals("LEVEL " + WORD_LEVEL, text(f, R.id.level).getText().toString());
        assertTrue(isChinese(f.dataHolder.prompt));
        assertEquals(f.dataHolder.prompt, text(f, R.id.question).getText().toString());
        assertEquals(f.dataHolder.hint, text(f, R.id.hint).getText().toString());
        assertEquals(f.dataHolder.choice0, choice(f, 0).getText().toString());
        assertFourChoices(f);

        // right: scored, green, streak icon 1
        TextView right = choice(f, f.dataHolder.answerIndex);
        right.performClick();
        right.performClick();  // a second tap before the next question counts once
        assertEquals(1, QuizProgress.correctStreak);
        assertEquals(f.correctColor, right.getCurrentTextColor());
        // assertSame compares by identity, so the icon must be the very drawable object the
        // fragment holds, not just an equal image.
        assertSame(f.correctFeedbackIcon, ((ImageView) f.getView().findViewById(R.id.icon2)).getDrawable());
        assertSame(f.levelOneIcon, ((ImageView) f.getView().findViewById(R.id.icon)).getDrawable());
        idle();

        // wrong: marked red, the right one shown, streak broken
        int index = f.dataHolder.answerIndex;
        TextView wrong = choice(f, (index + 1) % 4);
        wrong.performClick();
        // A wrong answer zeroes the right streak and starts the wrong one, which is what the
        // level-down rule counts.
        assertEquals(0, QuizProgress.correctStreak);
        assertEquals(1, QuizProgress.wrongStreak);
        assertEquals(f.wrongColor, wrong.getCurrentTextColor());
        assertEquals(f.correctColor, choice(f, index).getCurrentTextColor());
        assertSame(f.wrongFeedbackIcon, ((ImageView) f.getView().findViewById(R.id.icon2)).getDrawable());
        idle();
        // the next question came
        assertEquals(f.dataHolder.prompt, text(f, R.id.question).getText().toString());

        // level rule: 4 right then a wrong one change nothing; 5 right in a row go up and unlock
        for (int i = 0; i < 4; i++) answer(f, true);
        // This wrong answer after four right ones resets the right streak, so the next five must
        // come in a row.
        answer(f, false);
        // The level holds, since four right answers are one short of the five needed.
        assertEquals(WORD_LEVEL, QuizProgress.currentLevel());
        for (int i = 0; i < 5; i++) answer(f, true);
        // Going up raises the max level too, which unlocks the new level in the grid.
        assertEquals(WORD_LEVEL + 1, Settings.getLevel());
        assertEquals(WORD_LEVEL + 1, Settings.getMaxLevel());
        assertEquals("LEVEL " + (WORD_LEVEL + 1), text(f, R.id.level).getText().toString());
        // 3 wrong go down again; at level 1 they stay
        for (int i = 0; i < 3; i++) answer(f, false);
        // Three wrong in a row take the word quiz down one level.
        assertEquals(WORD_LEVEL, Settings.getLevel());
        assertEquals("LEVEL " + WORD_LEVEL, text(f, R.id.level).getText().toString());
        // Set back to 1 through QuizProgress itself, then three more wrong answers must leave it
        // at 1: there is no level below.
        QuizProgress.setLevel(1);
        for (int i = 0; i < 3; i++) answer(f, false);
        assertEquals(1, QuizProgress.currentLevel());
    }

    @Test
    public void meaningQuizScoresAndMovesLevel() {
        LevelPlan.resetLevel(MEANING_LEVEL);
        Settings.setMaxLevel(MEANING_LEVEL);
        QuizFragment2 f = show(1);

        // a meaning, four words with their pinyin
        assertEquals("LEVEL " + MEANING_LEVEL, text(f, R.id.level).getText().toString());
        assertEquals(f.dataHolder.prompt, text(f, R.id.question).getText().toString());
        assertFalse(isChinese(f.dataHolder.prompt));
        // A meaning-quiz choice shows the word, then a newline, then its hint (the pinyin).
        assertEquals(f.dataHolder.choice0 + "\n" + f.dataHolder.choiceHint0, choice(f, 0).getText().toString());
        assertTrue(isChinese(f.dataHolder.choice0));
        assertFourChoices(f);

        TextView right = choice(f, f.dataHolder.answerIndex);
        right.performClick();
        right.performClick();  // a second tap before the next question counts once
        assertEquals(1, LevelPlan.correctStreak);
        assertEquals(f.correctColor, right.getCurrentTextColor());
        // In this quiz the streak icon is R.id.icon, and a wrong answer swaps it for
        // down1Drawable.
        assertSame(f.streak1Drawable, ((ImageView) f.getView().findViewById(R.id.icon)).getDrawable());
        idle();

        int index = f.dataHolder.answerIndex;
        TextView wrong = choice(f, (index + 1) % 4);
        wrong.performClick();
        assertEquals(1, LevelPlan.wrongStreak);
        assertEquals(f.wrongColor, wrong.getCurrentTextColor());
        assertEquals(f.correctColor, choice(f, index).getCurrentTextColor());
        assertSame(f.down1Drawable, ((ImageView) f.getView().findViewById(R.id.icon)).getDrawable());
        idle();

        for (int i = 0; i < 5; i++) answer(f, true);
        assertEquals(MEANING_LEVEL + 1, Settings.getLevelTwo());
        assertEquals(MEANING_LEVEL + 1, Settings.getMaxLevel());
        assertEquals("LEVEL " + (MEANING_LEVEL + 1), text(f, R.id.level).getText().toString());
        // Two wrong answers followed by a right one break the wrong streak, so the level holds.
        // Only three wrong in a row drop it.
        for (int i = 0; i < 2; i++) answer(f, false);
        answer(f, true);
        assertEquals(MEANING_LEVEL + 1, Settings.getLevelTwo());
        for (int i = 0; i < 3; i++) answer(f, false);
        // The three wrong answers in a row now take the meaning quiz down one level.
        assertEquals(MEANING_LEVEL, Settings.getLevelTwo());
    }

    @Test
    public void sentenceQuizScoresAndMovesLevel() {
        // BonusLevelPlan keeps the sentence quiz level, which is read back through
        // Settings.getLevelThree.
        BonusLevelPlan.resetBonusLevel(SENTENCE_LEVEL);
        Settings.setMaxLevel(SENTENCE_LEVEL);
        QuizFragment3 f = show(2);

        // a Chinese sentence with the word blanked, its English as hint, four words
        assertEquals("LEVEL " + SENTENCE_LEVEL, text(f, R.id.level).getText().toString());
        // U+FF3F, the fullwidth low line, marks the blank where the word was taken out of the
        // sentence.
        assertTrue(f.dataHolder.prompt.contains("\uFF3F"));
        assertEquals(f.dataHolder.prompt, text(f, R.id.question).getText().toString());
        assertEquals(f.dataHolder.hint, text(f, R.id.hint).getText().toString());
        assertFalse(isChinese(f.dataHolder.hint));
        assertFourChoices(f);

        TextView right = choice(f, f.dataHolder.answerIndex);
        right.performClick();
        right.performClick();  // a second tap before the next question counts once
        assertEquals(1, BonusLevelPlan.correctStreak);
        // The sentence quiz names its colors positiveColor and redColor, but the checks are the
        // same as in the other two quizzes.
        assertEquals(f.positiveColor, right.getCurrentTextColor());
        assertSame(f.iconCorrect1, ((ImageView) f.getView().findViewById(R.id.icon)).getDrawable());
        idle();

        int index = f.dataHolder.answerIndex;
        TextView wrong = choice(f, (index + 1) % 4);
        wrong.performClick();
        assertEquals(1, BonusLevelPlan.wrongStreak);
        assertEquals(f.redColor, wrong.getCurrentTextColor());
        assertEquals(f.positiveColor, choice(f, index).getCurrentTextColor());
        idle();

        for (int i = 0; i < 5; i++) answer(f, true);
        assertEquals(SENTENCE_LEVEL + 1, Settings.getLevelThree());
        assertEquals(SENTENCE_LEVEL + 1, Settings.getMaxLevel());
        for (int i = 0; i < 3; i++) answer(f, false);
        assertEquals(SENTENCE_LEVEL, Settings.getLevelThree());
        assertEquals("LEVEL " + SENTENCE_LEVEL, text(f, R.id.level).getText().toString());
    }

    private static void assertFourChoices(String quiz, Question q) {
        for (String choice : new String[]{q.choice0, q.choice1, q.choice2, q.choice3}) {
            // A null choice fails as well as an empty one, since these questions come straight
            // from the plans without a screen that would show them.
            assertFalse(quiz, choice == null || choice.isEmpty());
        }
        assertTrue(quiz, q.answerIndex >= 0 && q.answerIndex < 4);
    }

    @Test
    public void everyLevelOfTheThreeQuizzesHasAQuestion() {
        // Levels 0 to 64 of both the word and the meaning quiz must each draw four filled choices
        // from the sample data.
        for (int level = 0; level <= 64; level++) {
            QuizProgress.setLevel(level);
            assertFourChoices("word quiz, level " + level, QuizProgress.nextQuestion(null));
            LevelPlan.resetLevel(level);
            assertFourChoices("meaning quiz, level " + level, LevelPlan.pickQuestion());
        }
        // The sentence quiz spans 100 levels, 0 to 99, and every question must also keep the
        // blank.
        for (int level = 0; level <= 99; level++) {
            BonusLevelPlan.resetBonusLevel(level);
            Question q = BonusLevelPlan.pickBonusQuestion();
            assertFourChoices("sentence quiz, level " + level, q);
            assertTrue("sentence quiz, level " + level, q.prompt.contains("\uFF3F"));
        }
    }

    @Test
    public void sentenceLevelsNeverGetEasierAsTheyRise() {
        for (int level = 1; level <= 99; level++) {
            // Each level's upper and lower rank limits may equal those of the level below but
            // never exceed them. A rise in either fails with the level named.
            assertTrue("level " + level, BonusLevelPlan.bonusLimitsFor(level).upper <= BonusLevelPlan.bonusLimitsFor(level - 1).upper);
            assertTrue("level " + level, BonusLevelPlan.bonusLimitsFor(level).lower <= BonusLevelPlan.bonusLimitsFor(level - 1).lower);
        }
    }

    private static TextView levelCell(BaseAdFragment f, int level) {
        f.gridView.scrollToPosition(level - 1); // the grid shows a row or two under the choices: scroll to the cell
        idle();
        // Grid positions start at 0, so level n sits at position n - 1. A null holder means the
        // cell was never laid out.
        LevelGridAdapter.LevelGridHolder holder =
                (LevelGridAdapter.LevelGridHolder) f.gridView.findViewHolderForAdapterPosition(level - 1);
        assertNotNull(holder);
        return holder.titleView;
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone tall enough that the level grid has room under the choices
    public void levelGridJumpsToUnlockedLevelAfterConfirm() {
        // Level 1 with max 3: levels 1 to 3 are open, so level 5 is locked and level 3 asks before
        // jumping.
        Settings.setLevel(1);
        Settings.setMaxLevel(3);
        QuizFragment f = show(0);

        // a locked level is refused
        levelCell(f, 5).performClick();
        Dialog locked = ShadowDialog.getLatestDialog();
        assertEquals("LEVEL IS LOCKED", ((TextView) locked.findViewById(R.id.title)).getText().toString());
        // The locked dialog is dismissed with OK, and the level stays where it was.
        locked.findViewById(R.id.ok).performClick();
        idle();
        assertEquals(1, Settings.getLevel());

        // an unlocked one asks first; cancel keeps the level, Go jumps
        levelCell(f, 3).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // An unlocked level opens a different dialog, the one with a cancel button.
        assertNotEquals(locked, ask);
        ask.findViewById(R.id.cancel).performClick();
        idle();
        assertEquals(1, Settings.getLevel());
        levelCell(f, 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        assertEquals(3, Settings.getLevel());
        assertEquals("LEVEL 3", text(f, R.id.level).getText().toString());
    }

    @Test
    public void heartBookmarksTheWord() {
        Settings.setLevel(WORD_LEVEL);
        QuizFragment f = show(0);
        // The prompt is the word the heart bookmarks.
        String word = f.dataHolder.prompt;
        ImageView heart = f.getView().findViewById(R.id.heart);
        assertSame(f.heartEmpty, heart.getDrawable());

        // Each tap toggles: the first one logs the word and fills the heart, and the second
        // removes both.
        heart.performClick();
        assertTrue(DictionaryRepository.hasLog(word));
        assertSame(f.heartFilled, heart.getDrawable());
        heart.performClick();
        assertFalse(DictionaryRepository.hasLog(word));
        assertSame(f.heartEmpty, heart.getDrawable());
    }

    @Test
    public void tappingTheHintSpeaksTheWord() throws Exception {
        Settings.setLevel(WORD_LEVEL);
        QuizFragment f = show(0);
        // The expected text is what getVariantText builds from the hint and the prompt, the same
        // text the hint tap should speak.
        String spoken = DictionaryRepository.getVariantText(f.dataHolder.hint, f.dataHolder.prompt);

        text(f, R.id.hint).performClick();
        TextToSpeech tts = null;
        // The speaking may not be done when performClick returns. The loop polls every 50 ms, at
        // most 50 times (2.5 s), until the latest TextToSpeech instance has spoken text.
        for (int i = 0; i < 50 && (tts == null || shadowOf(tts).getLastSpokenText() == null); i++) {
            Thread.sleep(50);
            tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        }
        assertNotNull(tts);
        assertEquals(spoken, shadowOf(tts).getLastSpokenText());
    }
}
