package model;

// The range of word ranks a quiz level draws from.
public class LevelLimits {
    public int minRank;
    public int maxRank;
    public int limit;
    public int span;
}
