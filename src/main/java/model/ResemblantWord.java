package model;

import java.util.ArrayList;
import java.util.List;

// A set of words of one sense or of similar meaning (tables S, S0, S1).
public class ResemblantWord {
    public int id;
    public String desc;
    public List<String> words = new ArrayList<>();
    public List<String> translations = new ArrayList<>();

    public ResemblantWord(int id) {
        this.id = id;
    }

    public ResemblantWord(int id, String desc) {
        this.id = id;
        this.desc = desc;
    }
}
