package search;

import java.util.ArrayList;
import java.util.List;

/**
 * One way to split a pinyin key: the syllables found and the unsegmented rest.
 */
public class LookupEntry
{
    public String remainder;
    public List<String> syllables = new ArrayList<>();
}
