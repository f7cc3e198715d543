package app.billing;

import info.thana.thaidictchinese.App;

import java.util.List;

import app.data.DictionaryRepository;

import model.LevelLimits;
import model.Question;
import model.WordEntry;

public class BonusLevelPlan {

    public static int correctStreak;
    public static int wrongStreak;

    public static Question pickBonusQuestion() {
        final List<WordEntry> entries = DictionaryRepository.queryWithRetry(bonusLimitsFor(currentBonusLevel()));
        final Question result = new Question();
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
        String target = entries.get(index).word;

        // blank out the answer term in the prompt text
        result.prompt = result.prompt.replace(target, "\uFF3F");

        return result;
    }

    public static LevelLimits bonusLimitsFor(int level) {
        final LevelLimits limits = new LevelLimits();
        switch (level) {
            case 0:
                limits.maxRank = 2500000;
                limits.minRank = 200000;
                break;
            case 1:
                limits.maxRank = 2000000;
                limits.minRank = 150000;
                break;
            case 2:
                limits.maxRank = 1000000;
                limits.minRank = 100000;
                break;
            case 3:
                limits.maxRank = 500000;
                limits.minRank = 100000;
                break;
            case 4:
                limits.maxRank = 400000;
                limits.minRank = 100000;
                break;
            case 5:
                limits.maxRank = 300000;
                limits.minRank = 100000;
                break;
            case 6:
                limits.maxRank = 200000;
                limits.minRank = 75000;
                break;
            case 7:
                limits.maxRank = 150000;
                limits.minRank = 50000;
                break;
            case 8:
                limits.maxRank = 100000;
                limits.minRank = 50000;
                break;
            case 9:
                limits.maxRank = 80000;
                limits.minRank = 40000;
                break;
            case 10:
                limits.maxRank = 70000;
                limits.minRank = 35000;
                break;
            case 11:
                limits.maxRank = 50000;
                limits.minRank = 30000;
                break;
            case 12:
                limits.maxRank = 40000;
                limits.minRank = 20000;
                break;
            case 13:
                limits.maxRank = 35000;
                limits.minRank = 15000;
                break;
            case 14:
                limits.maxRank = 32000;
                limits.minRank = 12000;
                break;
            case 15:
                limits.maxRank = 30000;
                limits.minRank = 11000;
                break;
            case 16:
                limits.maxRank = 28000;
                limits.minRank = 10000;
                break;
            case 17:
                limits.maxRank = 27000;
                limits.minRank = 9000;
                break;
            case 18:
                limits.maxRank = 25000;
                limits.minRank = 8500;
                break;
            case 19:
                limits.maxRank = 24000;
                limits.minRank = 8000;
                break;
            case 20:
                limits.maxRank = 23000;
                limits.minRank = 7500;
                break;
            case 21:
                limits.maxRank = 22000;
                limits.minRank = 7250;
                break;
            case 22:
                limits.maxRank = 21000;
                limits.minRank = 7000;
                break;
            case 23:
                limits.maxRank = 20000;
                limits.minRank = 6500;
                break;
            case 24:
                limits.maxRank = 19000;
                limits.minRank = 6250;
                break;
            case 25:
                limits.maxRank = 18000;
                limits.minRank = 6000;
                break;
            case 26:
                limits.maxRank = 17000;
                limits.minRank = 5500;
                break;
            case 27:
                limits.maxRank = 16000;
                limits.minRank = 5250;
                break;
            case 28:
                limits.maxRank = 15000;
                limits.minRank = 5000;
                break;
            case 29:
                limits.maxRank = 14000;
                limits.minRank = 4500;
                break;
            case 30:
                limits.maxRank = 13000;
                limits.minRank = 4000;
                break;
            case 31:
                limits.maxRank = 12000;
                limits.minRank = 3500;
                break;
            case 32:
                limits.maxRank = 11000;
                limits.minRank = 3250;
                break;
            case 33:
                limits.maxRank = 10000;
                limits.minRank = 3000;
                break;
            case 34:
                limits.maxRank = 9000;
                limits.minRank = 3000;
                break;
            case 35:
                limits.maxRank = 8000;
                limits.minRank = 3000;
                break;
            case 36:
                limits.maxRank = 7000;
                limits.minRank = 3000;
                break;
            case 38:
                limits.maxRank = 6000;
                limits.minRank = 3000;
                break;
            case 39:
                limits.maxRank = 5000;
                limits.minRank = 3000;
                break;
            case 40:
                limits.maxRank = 5000;
                limits.minRank = 2500;
                break;
            case 41:
                limits.maxRank = 4800;
                limits.minRank = 2400;
                limits.maxRank = 4700;
                limits.minRank = 2300;
                break;
            case 42:
                limits.maxRank = 4700;
                limits.minRank = 2300;
                break;
            case 43:
                limits.maxRank = 4600;
                limits.minRank = 2200;
                break;
            case 44:
                limits.maxRank = 4500;
                limits.minRank = 2000;
                break;
            case 45:
                limits.maxRank = 4400;
                limits.minRank = 2000;
                break;
            case 46:
                limits.maxRank = 4300;
                limits.minRank = 2000;
                break;
            case 47:
                limits.maxRank = 4200;
                limits.minRank = 1900;
                break;
            case 48:
                limits.maxRank = 4000;
                limits.minRank = 1800;
                break;
            case 49:
                limits.maxRank = 4000;
                limits.minRank = 1700;
                break;
            case 50:
                limits.maxRank = 4000;
                limits.minRank = 1600;
                break;
            case 51:
                limits.maxRank = 3900;
                limits.minRank = 1600;
                break;
            case 52:
                limits.maxRank = 3800;
                limits.minRank = 1600;
                break;
            case 53:
                limits.maxRank = 3700;
                limits.minRank = 1500;
                break;
            case 54:
                limits.maxRank = 3600;
                limits.minRank = 1500;
                break;
            case 55:
                limits.maxRank = 3500;
                limits.minRank = 1500;
                break;
            case 56:
                limits.maxRank = 3400;
                limits.minRank = 1400;
                break;
            case 57:
                limits.maxRank = 3300;
                limits.minRank = 1300;
                break;
            case 58:
                limits.maxRank = 3000;
                limits.minRank = 1300;
                break;
            case 59:
                limits.maxRank = 2400;
                limits.minRank = 1200;
                break;
            case 60:
                limits.maxRank = 2200;
                limits.minRank = 1100;
                break;
            case 61:
                limits.maxRank = 2000;
                limits.minRank = 1000;
                break;
            case 62:
                limits.maxRank = 1800;
                limits.minRank = 1000;
                break;
            case 63:
                limits.maxRank = 1700;
                limits.minRank = 1000;
                break;
            case 64:
                limits.maxRank = 1600;
                limits.minRank = 1000;
                break;
            case 65:
                limits.maxRank = 1500;
                limits.minRank = 1000;
                break;
            case 66:
                limits.maxRank = 1500;
                limits.minRank = 900;
                break;
            case 67:
                limits.maxRank = 1250;
                limits.minRank = 8500;
                break;
            case 68:
                limits.maxRank = 1200;
                limits.minRank = 800;
                break;
            case 69:
                limits.maxRank = 1100;
                limits.minRank = 700;
                break;
            case 70:
                limits.maxRank = 1000;
                limits.minRank = 500;
                break;
            case 71:
                limits.maxRank = 900;
                limits.minRank = 500;
                break;
            case 72:
                limits.maxRank = 800;
                limits.minRank = 400;
                break;
            case 73:
                limits.maxRank = 750;
                limits.minRank = 350;
                break;
            case 74:
                limits.maxRank = 700;
                limits.minRank = 300;
                break;
            case 75:
                limits.maxRank = 600;
                limits.minRank = 300;
                break;
            case 76:
                limits.maxRank = 500;
                limits.minRank = 250;
                break;
            case 77:
                limits.maxRank = 500;
                limits.minRank = 200;
                break;
            case 78:
                limits.maxRank = 450;
                limits.minRank = 200;
                break;
            case 79:
                limits.maxRank = 400;
                limits.minRank = 200;
                break;
            case 80:
                limits.maxRank = 380;
                limits.minRank = 175;
                break;
            case 81:
                limits.maxRank = 360;
                limits.minRank = 150;
                break;
            case 82:
                limits.maxRank = 350;
                limits.minRank = 125;
                break;
            case 83:
                limits.maxRank = 350;
                limits.minRank = 100;
                break;
            case 84:
                limits.maxRank = 350;
                limits.minRank = 75;
                break;
            case 85:
                limits.maxRank = 320;
                limits.minRank = 50;
                break;
            case 86:
                limits.maxRank = 300;
                limits.minRank = 50;
                break;
            case 87:
                limits.maxRank = 290;
                limits.minRank = 45;
                break;
            case 88:
                limits.maxRank = 280;
                limits.minRank = 40;
                break;
            case 89:
                limits.maxRank = 270;
                limits.minRank = 35;
                break;
            case 90:
                limits.maxRank = 260;
                limits.minRank = 25;
                break;
            case 91:
                limits.maxRank = 250;
                limits.minRank = 20;
                break;
            case 92:
                limits.maxRank = 200;
                limits.minRank = 10;
                break;
            case 93:
                limits.maxRank = 160;
                limits.minRank = 10;
                break;
            case 94:
                limits.maxRank = 150;
                limits.minRank = 5;
                break;
            case 95:
                limits.maxRank = 128;
                limits.minRank = 4;
                break;
            case 96:
                limits.maxRank = 100;
                limits.minRank = 3;
                break;
            case 97:
                limits.maxRank = 80;
                limits.minRank = 2;
                break;
            case 98:
                limits.maxRank = 64;
                limits.minRank = 1;
                break;
            case 99:
                limits.maxRank = 48;
                limits.minRank = 0;
                break;
            default:
                limits.maxRank = 32;
                limits.minRank = 0;
                break;
        }
        return limits;
    }


    public static void resetBonusLevel(int defaultLevel) {
        correctStreak = 0;
        wrongStreak = 0;
        Settings.setLevelThree(defaultLevel);
    }

    public static int currentBonusLevel() {
        return Settings.getLevelThree();
    }


    // five correct answers in a row raise the level, three wrong ones lower it
    public static boolean recordBonusAnswer(boolean correct) {
        if (correct) {
            correctStreak++;
            wrongStreak = 0;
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
            if (wrongStreak == 3) {
                wrongStreak = 0;
                bonusLevelDown();
                return true;
            } else {
                return false;
            }
        }
    }

    public static void bonusLevelDown() {


        int newLevel = Settings.getLevelThree() - 1;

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
        Settings.setLevelThree(newLevel);
    }

    public static void bonusLevelUp() {

        int newLevel = Settings.getLevelThree() + 1;

        Settings.setLevelThree(newLevel);

        if (newLevel > Settings.getMaxLevel()) {
            Settings.setMaxLevel(newLevel);
        }
    }
}
