package model;

// The range of word ranks a quiz level draws from.
public class LevelLimits {
    public int lower;
    public int upper;
    public int limit;
    public int span;
}
