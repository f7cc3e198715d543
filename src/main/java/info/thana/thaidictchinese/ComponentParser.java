package info.thana.thaidictchinese;

import java.util.ArrayList;
import java.util.List;

import app.data.DictionaryRepository;

import model.CharacterItem;

// The components of a character (table C, decompose: an ideographic description sequence such as
// ⿰亻尔): split into the component characters, parsed into a tree (each component again split by its
// own decomposition) and rendered as the lines of a text tree.
public class ComponentParser {
    public String character;
    public List<ComponentParser> children = new ArrayList<>();

    // the component characters, without the description operators (U+2FF0..U+2FFF)
    public static List<String> split(String components) {
        List<String> list = new ArrayList<>();
        // A null string gives an empty list, so parse builds a tree with no children.
        if (components == null) return list;
        int i = 0;
        while (i < components.length()) {
            // Reading by code point keeps characters outside the BMP whole instead of splitting
            // them into surrogates.
            int c = components.codePointAt(i);
            if (c < 0x2FF0 || c > 0x2FFF) list.add(new String(Character.toChars(c)));
            i += Character.charCount(c);
        }
        return list;
    }

    // expand: look up the decomposition of each component too; level: the depth of this tree
    public static ComponentParser parse(String components, boolean expand, int level) {
        ComponentParser tree = new ComponentParser();
        for (String c : split(components)) {
            ComponentParser child = null;
            // The level < 5 cap bounds the depth, so a chain of decompositions that loops back
            // still stops.
            if (expand && level < 5) {
                String decomposition = DictionaryRepository.getExplanation(c);
                // A character whose decomposition is itself stays a leaf; without the check it
                // would recurse until the depth cap.
                if (decomposition != null && !decomposition.equals(c)) child = parse(decomposition, true, level + 1);
            }
            // Without expansion, or with no decomposition to follow, the component is a leaf.
            if (child == null) child = new ComponentParser();
            child.character = c;
            tree.children.add(child);
        }
        return tree;
    }

    /**
     * The character heads the text, and each child adds a line below it. out gets one
     * ComponentLine per line, in the order the lines appear in the returned text.
     */
    public String render(String character, List<ComponentLine> out) {
        StringBuilder sb = new StringBuilder();
        appendLine(sb, character, out);
        appendChildren(sb, "", out);
        return sb.toString();
    }

    private void appendChildren(StringBuilder sb, String indent, List<ComponentLine> out) {
        for (int i = 0; i < children.size(); i++) {
            boolean last = i == children.size() - 1;
            // A └ marks the last child, ├ every other one.
            sb.append('\n').append(indent).append(last ? "└" : "├");
            ComponentParser child = children.get(i);
            appendLine(sb, child.character, out);
            // Under a last child the deeper lines get a space; under the others they get │, so the
            // vertical line continues.
            child.appendChildren(sb, indent + (last ? " " : "│"), out);
        }
    }

    private static void appendLine(StringBuilder sb, String character, List<ComponentLine> out) {
        ComponentLine line = new ComponentLine();
        line.character = character;
        // The offset is taken before appending, so it points at the character's first char in the
        // whole text.
        line.offset = sb.length();
        sb.append(character);
        // A one-char character gets a space so that it fills two places; a surrogate pair already
        // has two chars.
        if (character.length() == 1) sb.append(' ');
        CharacterItem item = DictionaryRepository.getCharEntry(character);
        String pinyin = item != null && item.pinyin != null ? item.pinyin : "";
        // Only the text before the first ';' is kept. For example, "a;b" gives "a".
        String meaning = item != null && item.definition != null ? item.definition.split(";")[0] : "";
        sb.append(pinyin).append(' ').append(meaning);
        line.pinyinLength = pinyin.length();
        line.meaning = meaning;
        // The +1 covers the space appended before the meaning.
        line.meaningLength = meaning.length() + 1;
        out.add(line);
    }
}
