package model;

// A row of a two-line list: the title shown, a description under it and the key it stands for.
public class ContentItem {
    public String title;
    public String description;
    public String key;
}
