package model;

// Language of a bookmark.
public enum Language {
    kAll, kThai, kEnglish, kChinese
}
