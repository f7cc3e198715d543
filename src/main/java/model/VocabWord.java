package model;

// A vocabulary topic (table Vocabulary).
public class VocabWord {
    public String vid;
    public String lang;
    public String title;
    public String des;      // list mode flags, e.g. "01" (numbered, extracted)
    public String tag;      // category code
    public String info;     // "l": locked
    public String url;

    public VocabWord(String vid) {
        this.vid = vid;
    }

    public VocabWord(String vid, String lang, String title, String des) {
        this.vid = vid;
        this.lang = lang;
        this.title = title;
        this.des = des;
    }
}
