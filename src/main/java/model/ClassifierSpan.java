package model;

import android.text.style.ClickableSpan;

// A clickable classifier within a line of text.
public abstract class ClassifierSpan extends ClickableSpan {
    public int start;
    public int end;
    public String word;
}
