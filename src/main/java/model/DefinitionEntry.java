package model;

// One Webster definition.
public class DefinitionEntry {
    public String partOfSpeech;
    public String definition;
    public String other;
}
