package model;

// One row of table Words in the Thai/English index.
public class EntryItem {
    public String word;
    public String category;
    public String meaning;
    public String related;
    public String antonym;
    public String synonym;
    public String sample;
}
