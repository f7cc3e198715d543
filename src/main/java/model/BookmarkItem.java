package model;

// A bookmarked word (table Bookmarks).
public class BookmarkItem {
    public String word;
    public String definition;
    public Language language;
}
