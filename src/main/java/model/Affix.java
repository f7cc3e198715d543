/*
 * A data holder for one affix row, with two display accessors and two parsers that trim a column
 * value and turn null into "".
 */
package model;

// An English affix (table R0).
public class Affix {
    public int id;
    public String affix;
    public String wordClass;
    public String meaning;
    public String origin;
    public String function;
    public String synonyms;
    public String antonyms;

    public String getTitle() {
        return affix;
    }

    /**
     * The explanation text comes from the function field, not from meaning.
     */
    public String getExplanationText() {
        return function;
    }

    public static String parseClass(String s) {
        return s == null ? "" : s.trim();
    }

    public static String parseOrigin(String s) {
        return s == null ? "" : s.trim();
    }
}
