package info.thana.thaidictchinese;

// One line of the component map that ComponentParser.render writes: the character at offset (two places
// wide), its pinyin right after it, then a space and its meaning (meaningLength counts that space).
public class ComponentLine {
    public String character;
    public String meaning;
    public int offset;
    /**
     * Pinyin starts right after the character's two places, at offset + 2, and runs pinyinLength
     * chars.
     */
    public int pinyinLength;
    public int meaningLength;
}
