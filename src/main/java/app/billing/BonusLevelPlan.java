/*
 * Builds four-choice bonus questions from dictionary entries and moves a bonus difficulty level up
 * or down based on runs of answers. pickBonusQuestion reads the bonus level from Settings and
 * turns it into an upper and lower bound with bonusLimitsFor. It then asks DictionaryRepository
 * for matching entries and uses the first four as choices, with one of them as the answer.
 * recordBonusAnswer keeps two static streak counters and calls bonusLevelUp or bonusLevelDown when
 * a streak completes. Those two methods write the bonus level, and a max level that LevelPlan also
 * reads and writes, back to Settings.
 */
package app.billing;

import info.thana.thaidictchinese.App;

import java.util.List;

import app.data.DictionaryRepository;

import model.LevelLimits;
import model.Question;
import model.WordEntry;

/**
 * Has only static members, so every caller shares the same pair of streak counters and the same
 * level stored in Settings.
 */
public class BonusLevelPlan {

    /**
     * Consecutive correct answers since the last wrong answer or the last level change;
     * recordBonusAnswer sets it back to 0 when it reaches 5, so it stays between 0 and 4 between
     * calls.
     */
    public static int correctStreak;
    /**
     * Consecutive wrong answers; any correct answer clears it, and recordBonusAnswer sets it back
     * to 0 once it reaches 3.
     */
    public static int wrongStreak;

    /**
     * The prompt is one random entry's meaning and the hint is that entry's detail text. The four
     * choices are the words and pinyin of entries 0 to 3 in list order, so answerIndex is the slot
     * of the entry whose meaning is shown.
     */
    public static Question pickBonusQuestion() {
        // The bounds come from the level stored in Settings at call time. The list must hold at
        // least four entries, because indices 0 to 3 are read below without a size check.
        final List<WordEntry> entries = DictionaryRepository.queryWithRetry(bonusLimitsFor(currentBonusLevel()));
        final Question result = new Question();
        // One index picks both the answer entry and answerIndex, which keeps the shown meaning and
        // the correct choice slot in step.
        int index = App.randomInRange(0, 4);
        WordEntry answer = entries.get(index);
        result.prompt = answer.meaning;
        result.hint = answer.detail;
        result.answerIndex = index;
        result.choice0 = entries.get(0).word;
        result.choice1 = entries.get(1).word;
        result.choice2 = entries.get(2).word;
        result.choice3 = entries.get(3).word;
        result.choiceHint0 = entries.get(0).pinyin;
        result.choiceHint1 = entries.get(1).pinyin;
        result.choiceHint2 = entries.get(2).pinyin;
        result.choiceHint3 = entries.get(3).pinyin;
        // String.replace swaps every occurrence of the answer's word in the prompt for the
        // full-width low line U+FF3F. If the word does not appear in the meaning, the prompt is
        // left unchanged.
        String target = entries.get(index).word;

        // blank out the answer term in the prompt text
        result.prompt = result.prompt.replace(target, "\uFF3F");

        return result;
    }

    /**
     * Maps a bonus level to an upper and lower bound for the dictionary query. A new LevelLimits
     * is built on every call. Neither bound grows as the level rises: for example, level 0 gives
     * 2500000 to 200000, level 50 gives 4000 to 1600, and level 99 gives 48 to 0. Any level
     * without its own case, including negative levels, gets the default bounds.
     */
    public static LevelLimits bonusLimitsFor(int level) {
        final LevelLimits limits = new LevelLimits();
        switch (level) {
            case 0:
                limits.upper = 2500000;
                limits.lower = 200000;
                break;
            case 1:
                limits.upper = 2000000;
                limits.lower = 150000;
                break;
            case 2:
                limits.upper = 1000000;
                limits.lower = 100000;
                break;
            case 3:
                limits.upper = 500000;
                limits.lower = 100000;
                break;
            case 4:
                limits.upper = 400000;
                limits.lower = 100000;
                break;
            case 5:
                limits.upper = 300000;
                limits.lower = 100000;
                break;
            case 6:
                limits.upper = 200000;
                limits.lower = 75000;
                break;
            case 7:
                limits.upper = 150000;
                limits.lower = 50000;
                break;
            case 8:
                limits.upper = 100000;
                limits.lower = 50000;
                break;
            case 9:
                limits.upper = 80000;
                limits.lower = 40000;
                break;
            case 10:
                limits.upper = 70000;
                limits.lower = 35000;
                break;
            case 11:
                limits.upper = 50000;
                limits.lower = 30000;
                break;
            case 12:
                limits.upper = 40000;
                limits.lower = 20000;
                break;
            case 13:
                limits.upper = 35000;
                limits.lower = 15000;
                break;
            case 14:
                limits.upper = 32000;
                limits.lower = 12000;
                break;
            case 15:
                limits.upper = 30000;
                limits.lower = 11000;
                break;
            case 16:
                limits.upper = 28000;
                limits.lower = 10000;
                break;
            case 17:
                limits.upper = 27000;
                limits.lower = 9000;
                break;
            case 18:
                limits.upper = 25000;
                limits.lower = 8500;
                break;
            case 19:
                limits.upper = 24000;
                limits.lower = 8000;
                break;
            case 20:
                limits.upper = 23000;
                limits.lower = 7500;
                break;
            case 21:
                limits.upper = 22000;
                limits.lower = 7250;
                break;
            case 22:
                limits.upper = 21000;
                limits.lower = 7000;
                break;
            case 23:
                limits.upper = 20000;
                limits.lower = 6500;
                break;
            case 24:
                limits.upper = 19000;
                limits.lower = 6250;
                break;
            case 25:
                limits.upper = 18000;
                limits.lower = 6000;
                break;
            case 26:
                limits.upper = 17000;
                limits.lower = 5500;
                break;
            case 27:
                limits.upper = 16000;
                limits.lower = 5250;
                break;
            case 28:
                limits.upper = 15000;
                limits.lower = 5000;
                break;
            case 29:
                limits.upper = 14000;
                limits.lower = 4500;
                break;
            case 30:
                limits.upper = 13000;
                limits.lower = 4000;
                break;
            case 31:
                limits.upper = 12000;
                limits.lower = 3500;
                break;
            case 32:
                limits.upper = 11000;
                limits.lower = 3250;
                break;
            case 33:
                limits.upper = 10000;
                limits.lower = 3000;
                break;
            case 34:
                limits.upper = 9000;
                limits.lower = 3000;
                break;
            case 35:
                limits.upper = 8000;
                limits.lower = 3000;
                break;
            case 36:
                limits.upper = 7000;
                limits.lower = 3000;
                break;
            // Levels 37 and 38 fall through to the same 6000 to 3000 bounds.
            case 37:
            case 38:
                limits.upper = 6000;
                limits.lower = 3000;
                break;
            case 39:
                limits.upper = 5000;
                limits.lower = 3000;
                break;
            case 40:
                limits.upper = 5000;
                limits.lower = 2500;
                break;
            case 41:
                limits.upper = 4800;
                limits.lower = 2400;
                limits.upper = 4700;
                limits.lower = 2300;
                break;
            case 42:
                limits.upper = 4700;
                limits.lower = 2300;
                break;
            case 43:
                limits.upper = 4600;
                limits.lower = 2200;
                break;
            case 44:
                limits.upper = 4500;
                limits.lower = 2000;
                break;
            case 45:
                limits.upper = 4400;
                limits.lower = 2000;
                break;
            case 46:
                limits.upper = 4300;
                limits.lower = 2000;
                break;
            case 47:
                limits.upper = 4200;
                limits.lower = 1900;
                break;
            case 48:
                limits.upper = 4000;
                limits.lower = 1800;
                break;
            case 49:
                limits.upper = 4000;
                limits.lower = 1700;
                break;
            case 50:
                limits.upper = 4000;
                limits.lower = 1600;
                break;
            case 51:
                limits.upper = 3900;
                limits.lower = 1600;
                break;
            case 52:
                limits.upper = 3800;
                limits.lower = 1600;
                break;
            case 53:
                limits.upper = 3700;
                limits.lower = 1500;
                break;
            case 54:
                limits.upper = 3600;
                limits.lower = 1500;
                break;
            case 55:
                limits.upper = 3500;
                limits.lower = 1500;
                break;
            case 56:
                limits.upper = 3400;
                limits.lower = 1400;
                break;
            case 57:
                limits.upper = 3300;
                limits.lower = 1300;
                break;
            case 58:
                limits.upper = 3000;
                limits.lower = 1300;
                break;
            case 59:
                limits.upper = 2400;
                limits.lower = 1200;
                break;
            case 60:
                limits.upper = 2200;
                limits.lower = 1100;
                break;
            case 61:
                limits.upper = 2000;
                limits.lower = 1000;
                break;
            case 62:
                limits.upper = 1800;
                limits.lower = 1000;
                break;
            case 63:
                limits.upper = 1700;
                limits.lower = 1000;
                break;
            case 64:
                limits.upper = 1600;
                limits.lower = 1000;
                break;
            case 65:
                limits.upper = 1500;
                limits.lower = 1000;
                break;
            case 66:
                limits.upper = 1500;
                limits.lower = 900;
                break;
            case 67:
                limits.upper = 1250;
                limits.lower = 850;
                break;
            case 68:
                limits.upper = 1200;
                limits.lower = 800;
                break;
            case 69:
                limits.upper = 1100;
                limits.lower = 700;
                break;
            case 70:
                limits.upper = 1000;
                limits.lower = 500;
                break;
            case 71:
                limits.upper = 900;
                limits.lower = 500;
                break;
            case 72:
                limits.upper = 800;
                limits.lower = 400;
                break;
            case 73:
                limits.upper = 750;
                limits.lower = 350;
                break;
            case 74:
                limits.upper = 700;
                limits.lower = 300;
                break;
            case 75:
                limits.upper = 600;
                limits.lower = 300;
                break;
            case 76:
                limits.upper = 500;
                limits.lower = 250;
                break;
            case 77:
                limits.upper = 500;
                limits.lower = 200;
                break;
            case 78:
                limits.upper = 450;
                limits.lower = 200;
                break;
            case 79:
                limits.upper = 400;
                limits.lower = 200;
                break;
            case 80:
                limits.upper = 380;
                limits.lower = 175;
                break;
            case 81:
                limits.upper = 360;
                limits.lower = 150;
                break;
            case 82:
                limits.upper = 350;
                limits.lower = 125;
                break;
            case 83:
                limits.upper = 350;
                limits.lower = 100;
                break;
            case 84:
                limits.upper = 350;
                limits.lower = 75;
                break;
            case 85:
                limits.upper = 320;
                limits.lower = 50;
                break;
            case 86:
                limits.upper = 300;
                limits.lower = 50;
                break;
            case 87:
                limits.upper = 290;
                limits.lower = 45;
                break;
            case 88:
                limits.upper = 280;
                limits.lower = 40;
                break;
            case 89:
                limits.upper = 270;
                limits.lower = 35;
                break;
            case 90:
                limits.upper = 260;
                limits.lower = 25;
                break;
            case 91:
                limits.upper = 250;
                limits.lower = 20;
                break;
            case 92:
                limits.upper = 200;
                limits.lower = 10;
                break;
            case 93:
                limits.upper = 160;
                limits.lower = 10;
                break;
            case 94:
                limits.upper = 150;
                limits.lower = 5;
                break;
            case 95:
                limits.upper = 128;
                limits.lower = 4;
                break;
            case 96:
                limits.upper = 100;
                limits.lower = 3;
                break;
            case 97:
                limits.upper = 80;
                limits.lower = 2;
                break;
            case 98:
                limits.upper = 64;
                limits.lower = 1;
                break;
            // Level 99 is the last explicit row and the first whose lower bound is 0.
            case 99:
                limits.upper = 48;
                limits.lower = 0;
                break;
            // Reached by negative levels and by any level above 99. bonusLevelUp sets no ceiling,
            // so steady correct answers end up here, and every such level gets the same 32 to 0
            // bounds.
            default:
                limits.upper = 32;
                limits.lower = 0;
                break;
        }
        return limits;
    }


    /**
     * Clears both streaks and stores defaultLevel as the bonus level with no range check. The
     * shared max level is left as it is, so a defaultLevel outside 0 to 99 simply selects the
     * default bounds.
     */
    public static void resetBonusLevel(int defaultLevel) {
        correctStreak = 0;
        wrongStreak = 0;
        Settings.setLevelThree(defaultLevel);
    }

    /**
     * Reads Settings on every call rather than caching, so a change made by the level methods
     * takes effect on the next question.
     */
    public static int currentBonusLevel() {
        return Settings.getLevelThree();
    }


    // five correct answers in a row raise the level, three wrong ones lower it
    public static boolean recordBonusAnswer(boolean correct) {
        // Returns true only for the answer that completes a streak and changes the level. Each
        // answer clears the opposite streak: four correct answers followed by one wrong one leave
        // correctStreak at 0 and wrongStreak at 1, and four more correct answers after that still
        // do not raise the level.
        if (correct) {
            correctStreak++;
            wrongStreak = 0;
            // The counter is cleared before the level changes, so a second raise needs five fresh
            // correct answers.
            if (correctStreak == 5) {
                correctStreak = 0;
                bonusLevelUp();
                return true;
            } else {
                return false;
            }
        } else {
            correctStreak = 0;
            wrongStreak++;
            // The counter restarts at 0 after a drop, so a further drop needs three more wrong
            // answers in a row.
            if (wrongStreak == 3) {
                wrongStreak = 0;
                bonusLevelDown();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Lowers the bonus level by one, never below 1. It also lowers the shared max level by one,
     * but only when the result stays at least 1 and is not below the new level.
     */
    public static void bonusLevelDown() {


        int newLevel = Settings.getLevelThree() - 1;

        // A stored level of 1 stays at 1 here. A level of 0 set through resetBonusLevel gives -1,
        // which is clamped up to 1.
        if (newLevel < 1) {
            newLevel = 1;
        }

        // Examples: level 5 with max 7 gives new level 4 and stores max 6. Level 5 with max 3
        // gives new level 4; max 2 is below it, so the max stays 3. Level 1 with max 1 gives max
        // 0, which fails the first test, so nothing is stored.
        int max = Settings.getMaxLevel();
        max--;
        if (max >= 1) {
            if (max >= newLevel) {
                Settings.setMaxLevel(max);
            }
        }
        // The level is written last, after the max-level check that compared against newLevel.
        Settings.setLevelThree(newLevel);
    }

    /**
     * Raises the bonus level by one with no upper limit, then lifts the shared max level if the
     * new level passes it. Level 10 with max 10 stores level 11 and max 11, while level 4 with max
     * 10 leaves the max at 10.
     */
    public static void bonusLevelUp() {

        int newLevel = Settings.getLevelThree() + 1;

        Settings.setLevelThree(newLevel);

        if (newLevel > Settings.getMaxLevel()) {
            Settings.setMaxLevel(newLevel);
        }
    }
}
