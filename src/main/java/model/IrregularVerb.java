package model;

// The forms of an irregular English verb (table Verb).
public class IrregularVerb {
    public String v0;
    public String v1;
    public String v2;
    public String v3;
}
