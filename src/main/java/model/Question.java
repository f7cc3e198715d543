package model;

// A quiz question: a prompt and four choices, one of them right.
public class Question {
    public String prompt;
    public String hint;
    public int answerIndex;
    public String choice0;
    public String choice1;
    public String choice2;
    public String choice3;
    public String choiceHint0;
    public String choiceHint1;
    public String choiceHint2;
    public String choiceHint3;
}
