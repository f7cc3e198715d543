package model;

// A radical (table R) with its strokes.
public class RadicalItem extends CharacterItem {
    public String meaning;
    public int strokeCount;
    public boolean selected;
}
