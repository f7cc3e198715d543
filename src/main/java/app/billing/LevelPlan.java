/*
 * Builds four-choice questions for the main level and moves that level up or down from runs of
 * answers. It follows the same scheme as BonusLevelPlan but uses its own level in Settings and its
 * own bounds table. pickQuestion gets bounds from limitsFor(currentLevel()), fetches entries
 * through DictionaryRepository.queryUntilResult and turns the first four into choices.
 * recordAnswer counts streaks in static fields and calls levelUp or levelDown, which update this
 * level and the max level that BonusLevelPlan also changes.
 */
package app.billing;

import info.thana.thaidictchinese.App;

import java.util.List;

import app.data.DictionaryRepository;

import model.LevelLimits;
import model.Question;
import model.WordEntry;

/**
 * Has only static members; its streak counters are separate from BonusLevelPlan's, so answers in
 * one plan never move the other's streaks.
 */
public class LevelPlan {

    /**
     * Consecutive correct answers; recordAnswer sets it back to 0 on a wrong answer and after it
     * reaches 5.
     */
    public static int correctStreak;
    /**
     * Consecutive wrong answers; any correct answer clears it, and it goes back to 0 after
     * reaching 3.
     */
    public static int wrongStreak;

    /**
     * Unlike the bonus question, the prompt is the answer's meaning with nothing blanked out and
     * the hint is its pinyin. Choices come from entries 0 to 3 in order, so the list must hold at
     * least four entries.
     */
    public static Question pickQuestion() {
        final List<WordEntry> entries = DictionaryRepository.queryUntilResult(limitsFor(currentLevel()));
        final Question result = new Question();

        int index = App.randomInRange(0, 4);
        WordEntry answer = entries.get(index);

        // entries whose text contains a bracket are skipped in favour of the next one
        if (answer.meaning.contains("[")) {
            // Only one step is taken. Index 3 wraps to 0, so a bracketed entry at slot 3 is
            // replaced by entry 0, and the replacement's meaning is used without checking it for a
            // bracket.
            index++;
            if (index > 3) {
                index = 0;
            }
            answer = entries.get(index);
        }

        // answerIndex is set from the index after the possible skip, so it points at the entry
        // whose meaning is actually shown.
        result.prompt = answer.meaning;
        result.hint = answer.pinyin;
        result.answerIndex = index;
        result.choice0 = entries.get(0).word;
        result.choice1 = entries.get(1).word;
        result.choice2 = entries.get(2).word;
        result.choice3 = entries.get(3).word;
        result.choiceHint0 = entries.get(0).pinyin;
        result.choiceHint1 = entries.get(1).pinyin;
        result.choiceHint2 = entries.get(2).pinyin;
        result.choiceHint3 = entries.get(3).pinyin;
        return result;
    }

    /**
     * Maps a main level to query bounds that never grow as the level rises: level 0 gives 5000000
     * to 500000, level 30 gives 1500 to 1000, and level 64 gives 16 to 0. This table has explicit
     * rows only up to 64, against 99 in the bonus table.
     */
    public static LevelLimits limitsFor(int level) {
        final LevelLimits limits = new LevelLimits();
        switch (level) {
            case 0:
                limits.upper = 5000000;
                limits.lower = 500000;
                break;
            case 1:
                limits.upper = 1500000;
                limits.lower = 300000;
                break;
            case 2:
                limits.upper = 800000;
                limits.lower = 200000;
                break;
            case 3:
                limits.upper = 400000;
                limits.lower = 100000;
                break;
            case 4:
                limits.upper = 300000;
                limits.lower = 80000;
                break;
            case 5:
                limits.upper = 200000;
                limits.lower = 70000;
                break;
            case 6:
                limits.upper = 150000;
                limits.lower = 60000;
                break;
            case 7:
                limits.upper = 120000;
                limits.lower = 50000;
                break;
            case 8:
                limits.upper = 80000;
                limits.lower = 40000;
                break;
            case 9:
                limits.upper = 60000;
                limits.lower = 30000;
                break;
            case 10:
                limits.upper = 50000;
                limits.lower = 25000;
                break;
            case 11:
                limits.upper = 40000;
                limits.lower = 20000;
                break;
            case 12:
                limits.upper = 36000;
                limits.lower = 18000;
                break;
            case 13:
                limits.upper = 30000;
                limits.lower = 15000;
                break;
            case 14:
                limits.upper = 25000;
                limits.lower = 12000;
                break;
            case 15:
                limits.upper = 20000;
                limits.lower = 10000;
                break;
            case 16:
                limits.upper = 16000;
                limits.lower = 8000;
                break;
            case 17:
                limits.upper = 14000;
                limits.lower = 7000;
                break;
            case 18:
                limits.upper = 12000;
                limits.lower = 6000;
                break;
            case 19:
                limits.upper = 10000;
                limits.lower = 5000;
                break;
            case 20:
                limits.upper = 8000;
                limits.lower = 4000;
                break;
            case 21:
                limits.upper = 7000;
                limits.lower = 3500;
                break;
            case 22:
                limits.upper = 6000;
                limits.lower = 3000;
                break;
            case 23:
                limits.upper = 5000;
                limits.lower = 2500;
                break;
            case 24:
                limits.upper = 4500;
                limits.lower = 2000;
                break;
            case 25:
                limits.upper = 3500;
                limits.lower = 1800;
                break;
            case 26:
                limits.upper = 3000;
                limits.lower = 1500;
                break;
            case 27:
                limits.upper = 2500;
                limits.lower = 1300;
                break;
            case 28:
                limits.upper = 2200;
                limits.lower = 1200;
                break;
            case 29:
                limits.upper = 2000;
                limits.lower = 1100;
                break;
            case 30:
                limits.upper = 1500;
                limits.lower = 1000;
                break;
            case 31:
                limits.upper = 1250;
                limits.lower = 1000;
                break;
            case 32:
                limits.upper = 1200;
                limits.lower = 800;
                break;
            case 33:
                limits.upper = 1100;
                limits.lower = 700;
                break;
            case 34:
                limits.upper = 1000;
                limits.lower = 500;
                break;
            case 35:
                limits.upper = 900;
                limits.lower = 500;
                break;
            case 36:
                limits.upper = 800;
                limits.lower = 400;
                break;
            case 37:
                limits.upper = 750;
                limits.lower = 350;
                break;
            case 38:
                limits.upper = 700;
                limits.lower = 300;
                break;
            case 39:
                limits.upper = 600;
                limits.lower = 300;
                break;
            case 40:
                limits.upper = 500;
                limits.lower = 250;
                break;
            case 41:
                limits.upper = 500;
                limits.lower = 200;
                break;
            case 42:
                limits.upper = 450;
                limits.lower = 200;
                break;
            case 43:
                limits.upper = 400;
                limits.lower = 200;
                break;
            case 44:
                limits.upper = 350;
                limits.lower = 175;
                break;
            case 45:
                limits.upper = 300;
                limits.lower = 150;
                break;
            case 46:
                limits.upper = 250;
                limits.lower = 125;
                break;
            case 47:
                limits.upper = 200;
                limits.lower = 100;
                break;
            case 48:
                limits.upper = 150;
                limits.lower = 75;
                break;
            case 49:
                limits.upper = 125;
                limits.lower = 50;
                break;
            case 50:
                limits.upper = 120;
                limits.lower = 50;
                break;
            case 51:
                limits.upper = 100;
                limits.lower = 45;
                break;
            case 52:
                limits.upper = 100;
                limits.lower = 40;
                break;
            case 53:
                limits.upper = 100;
                limits.lower = 35;
                break;
            case 54:
                limits.upper = 90;
                limits.lower = 25;
                break;
            case 55:
                limits.upper = 85;
                limits.lower = 20;
                break;
            case 56:
                limits.upper = 80;
                limits.lower = 10;
                break;
            case 57:
                limits.upper = 75;
                limits.lower = 10;
                break;
            case 58:
                limits.upper = 70;
                limits.lower = 5;
                break;
            case 59:
                limits.upper = 65;
                limits.lower = 4;
                break;
            case 60:
                limits.upper = 64;
                limits.lower = 3;
                break;
            case 61:
                limits.upper = 48;
                limits.lower = 2;
                break;
            case 62:
                limits.upper = 32;
                limits.lower = 1;
                break;
            case 63:
                limits.upper = 24;
                limits.lower = 0;
                break;
            case 64:
                limits.upper = 16;
                limits.lower = 0;
                break;
            // Covers negative levels and any level above 64, which levelUp can reach because it
            // has no ceiling; all of them get 1 to 0.
            default:
                limits.upper = 1;
                limits.lower = 0;
                break;
        }
        return limits;
    }


    /**
     * Clears both streaks and stores defaultLevel without a range check; the shared max level is
     * not touched.
     */
    public static void resetLevel(int defaultLevel) {
        correctStreak = 0;
        wrongStreak = 0;
        Settings.setLevelTwo(defaultLevel);
    }

    /**
     * Read fresh from Settings on every call, so level changes apply to the next pickQuestion.
     */
    public static int currentLevel() {
        return Settings.getLevelTwo();
    }


    // five correct answers in a row raise the level, three wrong ones lower it
    public static boolean recordAnswer(boolean correct) {
        // Returns true only when this answer completes five correct or three wrong in a row and
        // the level changes; each answer clears the opposite streak.
        if (correct) {
            correctStreak++;
            wrongStreak = 0;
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

    /**
     * Lowers the level by one, clamped to at least 1. For example, level 8 with max 9 stores level
     * 7 and max 8. The max is lowered only when max - 1 is at least 1 and not below the new level.
     */
    public static void levelDown() {


        int newLevel = Settings.getLevelTwo() - 1;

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
        Settings.setLevelTwo(newLevel);
    }

    /**
     * Raises the level by one with no upper limit and lifts the shared max level when the new
     * level passes it; past 64 every level uses the default bounds.
     */
    public static void levelUp() {

        int newLevel = Settings.getLevelTwo() + 1;

        Settings.setLevelTwo(newLevel);

        if (newLevel > Settings.getMaxLevel()) {
            Settings.setMaxLevel(newLevel);
        }
    }
}
