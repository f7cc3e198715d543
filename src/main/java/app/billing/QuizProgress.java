/*
 * Builds a four-choice question from a DictionaryRepository query sized by the current level. It
 * also moves the level stored in Settings according to answer streaks. The streak counters are
 * static and shared, and setLevel clears them as it changes the level.
 */
package app.billing;

import info.thana.thaidictchinese.App;

import java.util.List;

import app.base.BaseActivity;
import app.data.DictionaryRepository;

import model.Question;
import model.WordEntry;

// Level engine of the "Word Quizzes" tab (QuizFragment): a Chinese word, its pinyin as hint and four
// meanings to choose from; level "lv" beside LevelPlan ("2lv") and BonusLevelPlan ("3lv").
public class QuizProgress {

    public static int correctStreak;
    public static int wrongStreak;

    public static Question nextQuestion(BaseActivity activity) {
        // The query must return at least four entries: the answer is taken from them, and all four
        // become the choices in query order, so answerIndex is the answer's own position.
        final List<WordEntry> entries = DictionaryRepository.queryUntilResult(LevelPlan.limitsFor(currentLevel()));
        final Question result = new Question();
        int index = App.randomInRange(0, 4);
        WordEntry answer = entries.get(index);
        result.prompt = answer.word;
        result.hint = answer.pinyin;
        result.answerIndex = index;
        result.choice0 = entries.get(0).meaning;
        result.choice1 = entries.get(1).meaning;
        result.choice2 = entries.get(2).meaning;
        result.choice3 = entries.get(3).meaning;
        return result;
    }

    public static void setLevel(int level) {
        correctStreak = 0;
        wrongStreak = 0;
        Settings.setLevel(level);
    }

    public static int currentLevel() {
        return Settings.getLevel();
    }

    // five correct answers in a row raise the level, three wrong ones lower it
    public static boolean recordAnswer(boolean correct) {
        if (correct) {
            correctStreak++;
            wrongStreak = 0;
            // The fifth correct answer in a row resets the count, raises the level and returns
            // true, while a wrong answer clears the count; the return value tells whether the
            // level changed.
            if (correctStreak == 5) {
                correctStreak = 0;
                levelUp();
                return true;
            } else {
                return false;
            }
        } else {
            correctStreak = 0;
            wrongStreak++;
            if (wrongStreak == 3) {
                wrongStreak = 0;
                levelDown();
                return true;
            } else {
                return false;
            }
        }
    }

    public static void levelDown() {
        // Level 3 with max 5 gives level 2 and max 4. At level 1 the level stays 1, and max drops
        // only while it stays at least 1 and not below the new level.
        int newLevel = Settings.getLevel() - 1;

        if (newLevel < 1) {
            newLevel = 1;
        }

        int max = Settings.getMaxLevel();
        max--;
        if (max >= 1) {
            if (max >= newLevel) {
                Settings.setMaxLevel(max);
            }
        }
        Settings.setLevel(newLevel);
    }

    public static void levelUp() {
        int newLevel = Settings.getLevel() + 1;

        Settings.setLevel(newLevel);

        if (newLevel > Settings.getMaxLevel()) {
            Settings.setMaxLevel(newLevel);
        }
    }
}
