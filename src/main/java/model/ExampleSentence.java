package model;

// An example sentence with its English translation.
public class ExampleSentence {
    public String chinese;
    public String english;
}
