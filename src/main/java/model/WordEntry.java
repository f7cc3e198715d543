package model;

// A Chinese word with its pinyin and meaning (table CE and the lists built from it).
public class WordEntry {
    public String word;
    public String traditional;
    public String pinyin;
    public String meaning;
    public String detail;
    public String note;
    public String url;
    public boolean primary;
}
