package model;

// A TOEFL word (table TOEFL).
public class ToeflEntry {
    public String vocab;
    public String example;
    public String partOfSpeech;
}
