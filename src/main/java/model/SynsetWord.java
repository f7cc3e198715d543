package model;

// One word of a synonym set, component list or vocabulary topic.
public class SynsetWord {
    public int value;
    public int tag;
    public String word;
    public String pinyin;
    public String chinese;
    public String definition;
    public String url;
    public String linkType;

    public SynsetWord() {
        this("");
    }

    public SynsetWord(String linkType) {
        this.linkType = linkType;
    }
}
