package model;

// One Chinese character (table C).
public class CharacterItem {
    public String character;
    public String pinyin;
    public String numberedPinyin;
    public String radical;
    public String definition;
    public String secondDefinition;
    public String hint;
    public String type;
    public String semantic;
    public String phonetic;
    public String components;
    public String strokes;
    public String medians;
    public int rank;
    public int marked;      // 1: in the user's marked set (R.db)
    public int kind;        // 1: a placeholder without data

    public String getDefinition() {
        return definition;
    }
}
