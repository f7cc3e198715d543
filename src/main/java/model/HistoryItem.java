package model;

// A looked-up word (table History).
public class HistoryItem {
    public String word;
    public String definition;
}
