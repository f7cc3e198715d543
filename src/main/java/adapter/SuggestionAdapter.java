/*
 * Renders search suggestions as one styled TextView per SuggestionItem, building a SpannableString
 * for each row from dictionary lookups. configure sets the query, colours and modes and must run
 * before rows are bound, since the colour fields start at 0. onBindViewHolder chooses a layout
 * from the item's tag, splits the headword around the query, appends a reading and, when
 * Settings.getTextSizeMode() is 1, an extra block of definitions or hints. buildSpans turns these
 * pieces into StyleRange objects, which become colour, size and style spans, and the reading is
 * coloured separately. Taps and long-presses go to the SuggestionClickListener together with the
 * currentView field.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.PinyinFormatter;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.SuggestionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.billing.Settings;
import app.billing.StyleRange;

import app.data.DictionaryRepository;

import model.WordEntry;

public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.SuggestionHolder> {

    private final Context context;
    private final List<SuggestionItem> items;
    /**
     * Passed to the click listener instead of the tapped row; it stays null until other code
     * assigns it.
     */
    public View currentView = null;
    SuggestionClickListener clickListener;
    /**
     * Set by configure. When it is null or empty, no piece of the headword is highlighted in
     * buildSpans.
     */
    private String query;
    private int matchColor;
    private int normalColor;
    private int accentColor;
    private int hintColor;
    /**
     * Both are set by configure: sizeMode chooses the scale factor in buildSpans, and colorMode
     * chooses its base size ratios.
     */
    private int sizeMode;
    private int colorMode;

    // Data is passed into the constructor
    public SuggestionAdapter(List<SuggestionItem> data, Context context) {
        items = data;
        this.context = context;
        query = null;
    }

    /**
     * Returns ranges in text order. There is one range for each non-empty entry of items, laid end
     * to end from index 0, followed by ranges over speech, which is the extra block and not the
     * reading. speech starts speechPos characters past the end of the items, so the caller must
     * pass the length of whatever lies between them, here the reading plus its separator.
     */
    private List<StyleRange> buildSpans(String[] items, String speech, String query, int speechPos, boolean highlight, boolean translate) {

        List<StyleRange> spans = new ArrayList<>();
        int i;
        int position = 0;
        float textSizeRatio;
        // Example: colorMode 0 with translate and sizeMode 2 gives a main ratio of 1.6 × 1.2 =
        // 1.92 and a description ratio of 1.0 × 1.2 = 1.2. colorMode 1 without translate and
        // sizeMode 0 gives 1.2 × 0.9 = 1.08 and 0.9 × 0.9 = 0.81.
        switch (sizeMode) {
            case 0:
                textSizeRatio = 0.9f;
                break;
            case 2:
                textSizeRatio = 1.2f;
                break;
            default:
            case 1:
                textSizeRatio = 1.0f;
                break;
        }

        float mainSizeRatio = 1.2f;
        float descRatio = 0.9f;
        if (colorMode == 0) {
            mainSizeRatio = translate ? 1.6f : 1.3f;
            descRatio = 1.0f;
        } else if (translate) {
            mainSizeRatio = 1.35f;
        }
        mainSizeRatio = mainSizeRatio * textSizeRatio;
        descRatio = descRatio * textSizeRatio;

        if (query != null && query.length() > 0) {
            for (i = 0; i < items.length; ++i) {
                String item = items[i];
                int len = item.length();
                int next = position + len;
                // An empty piece gets no span, but position still advances (by zero), so later
                // offsets stay aligned with the text.
                if (len <= 0) {
                    position = next;
                    continue;
                }
                StyleRange span = new StyleRange(position, next);
                // Only a piece equal to the whole query, ignoring case, takes matchColor, and
                // configure leaves matchColor equal to normalColor unless help is shown. Both
                // branches share size and style: style 0 when translating, otherwise bold.
                if (item.equalsIgnoreCase(query)) {
                    span.sizeRatio = mainSizeRatio;
                    span.color = matchColor;
                    span.style = (translate) ? 0 : Typeface.BOLD;
                } else {
                    span.sizeRatio = mainSizeRatio;
                    span.color = normalColor;
                    span.style = (translate) ? 0 : Typeface.BOLD;
                }
                spans.add(span);
                position = next;
            }
        } else {
            // Without a query, every piece gets normalColor and the main size ratio.
            for (i = 0; i < items.length; ++i) {
                String item = items[i];
                int len = item.length();
                int next = position + len;
                if (len <= 0) {
                    position = next;
                    continue;
                }
                StyleRange span = new StyleRange(position, next);
                span.sizeRatio = mainSizeRatio;
                span.color = normalColor;
                span.style = (translate) ? Typeface.NORMAL : Typeface.BOLD;
                spans.add(span);
                position = next;
            }
        }
        // The extra block begins after the items plus the reading prefix passed in as speechPos.
        if (speech != null) {
            int length = speech.length();
            // the extra text starts after the split items plus the given offset
            int start = speechPos + position;
            if (length > 0) {
                StyleRange sp;
                if (highlight) {
                    // Splitting the lowercased block on the literal query gives the text before
                    // the first occurrence as the first piece. A null query gives no pieces and
                    // falls through to a single accent span.
                    String[] words = (query != null) ? speech.toLowerCase().split(Pattern.quote(query)) : new String[0];
                    // A single piece means the query is absent or only ends the block, because
                    // split drops trailing empty strings. The accent span covers that piece and
                    // the match span covers the rest, which is empty when the query is absent.
                    if (words.length == 1) {
                        int len = words[0].length();
                        int next = start + len;
                        sp = new StyleRange(start, next);
                        sp.sizeRatio = descRatio;
                        sp.color = accentColor;
                        sp.style = Typeface.NORMAL;
                        spans.add(sp);
                        sp = new StyleRange(next, start + length);
                        sp.sizeRatio = descRatio;
                        sp.color = matchColor;
                        sp.style = Typeface.NORMAL;
                        spans.add(sp);
                    } else if (words.length >= 2) {
                        int len = words[0].length();
                        int next = start + len;

                        sp = new StyleRange(start, next);
                        sp.sizeRatio = descRatio;
                        sp.color = accentColor;
                        sp.style = Typeface.NORMAL;
                        spans.add(sp);


                        // The match range uses the query's length, since split returns only the
                        // pieces around it.
                        len = query.length();
                        int next2 = next + len;
                        sp = new StyleRange(next, next2);
                        sp.sizeRatio = descRatio;
                        sp.color = matchColor;
                        sp.style = Typeface.NORMAL;
                        spans.add(sp);


                        sp = new StyleRange(next2, start + length);
                        sp.sizeRatio = descRatio;
                        sp.color = accentColor;
                        sp.style = Typeface.NORMAL;
                        spans.add(sp);
                    } else {
                        sp = new StyleRange(start, start + length);
                        sp.sizeRatio = descRatio;
                        sp.color = accentColor;
                        sp.style = Typeface.NORMAL;
                        spans.add(sp);
                    }
                } else {
                    sp = new StyleRange(start, start + length);
                    sp.sizeRatio = descRatio;
                    sp.color = accentColor;
                    sp.style = Typeface.NORMAL;
                    spans.add(sp);
                }
            }
        }


        return spans;
    }

    /**
     * matchColor differs from normalColor only when Settings.isHelpShown() is true and a query is
     * given; otherwise matches look like any other text.
     */
    public void configure(String query, int colorMode, int sizeMode) {
        normalColor = App.getGray6Color(context);
        accentColor = App.getGray3Color(context);
        hintColor = App.getSoundColor(context);
        this.sizeMode = sizeMode;
        this.colorMode = colorMode;
        this.query = query;
        matchColor = normalColor;
        if (Settings.isHelpShown() && query != null) {
            matchColor = App.getAccentColor2(context);
        }
    }

    // Inflates the cell layout from xml when needed
    @Override public SuggestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.suggestion_listitem, parent, false);
        return new SuggestionHolder(view);
    }

    // Binds the data to the TextView in each cell
    @Override public void onBindViewHolder(SuggestionHolder holder, int position) {
        int i;
        SuggestionItem item = items.get(position);
        String text = item.text;
        String type = item.tag;
        // The tags "zp" and "zh" set isChinese, and "zp" also sets isPinyin. "z2", "z3" and "t2"
        // set isP2E, isZE and isEZ. Any other tag, including "th", takes the path that splits
        // around the query.
        boolean isPinyin = type.equals("zp");
        boolean isChinese = type.equals("zh") || isPinyin;
        boolean isP2E = type.equals("z2");
        boolean isZE = type.equals("z3");
        boolean isEZ = type.equals("t2");
        String pinyinPhrase = "";
        String speech = "";
        boolean symbolPresent = false;
        WordEntry current = null;
        String[] items = null;
        boolean pinyinSearch = false;
        // An index above 0 ties the item to a dictionary entry whose word replaces item.text, so
        // the item itself is changed for later binds. nav is reused further down as the length of
        // the extra block.
        int nav = item.index;
        if (nav > 0) {
            current = DictionaryRepository.getEntryAtIndex(nav);
            item.text = text = current.word;
        }
        String query = this.query;
        // Tags other than zh, zp, z2 and t2 split the headword around the query. Example: 'abcde'
        // with 'cd' gives 'ab', 'cd', 'e', and 'abcd' with 'cd' gives 'ab', 'cd'.
        if (!isChinese && !isP2E && !isEZ) {
            int pos = 0;
            int len = 0;
            if (query != null) {
                len = query.length();
                pos = text.indexOf(query);
            }
            // pos 0 (the text starts with the query) and -1 (the query is absent) both land here,
            // and the text is cut at the query's length. 'hello' with 'he' gives 'he' and 'llo',
            // and so does 'hello' with the absent 'xy', but only a piece equal to the query is
            // highlighted. A text no longer than the query, or no query at all, stays whole.
            if (pos <= 0) {
                if (text.length() > len && len != 0) {
                    String sub1 = text.substring(0, len);
                    String sub2 = text.substring(len);
                    items = new String[]{sub1, sub2};
                } else {
                    items = new String[]{text};
                }
            } else {
                int next = pos + query.length();
                if (next != text.length()) {
                    String sub1 = text.substring(0, pos);
                    String sub2 = text.substring(pos, next);
                    String sub3 = text.substring(next);
                    items = new String[]{sub1, sub2, sub3};
                } else {
                    String sub1 = text.substring(0, pos);
                    String sub2 = text.substring(pos, next);
                    items = new String[]{sub1, sub2};
                }
            }
        } else {
            // With an entry, a traditional form that differs is added in 〔〕 brackets, and speech
            // becomes the formatted pinyin reading.
            if (current != null) {
                pinyinPhrase = current.pinyin;
                if (!current.word.equals(current.traditional)) {
                    StringBuilder ht = new StringBuilder();
                    ht.append(text);
                    ht.append("〔");
                    ht.append(current.traditional);
                    ht.append("〕");
                    text = ht.toString();
                    symbolPresent = true;
                }
                speech = PinyinFormatter.convertPhrase(current.pinyin);
            }

            if (isPinyin) {
                // A pinyin search clears the local query so that buildSpans leaves the headword
                // unhighlighted. The match is marked on the reading further down, using
                // this.query.
                if (query != null) {
                    pinyinSearch = true;
                    query = null;
                }
                // items is taken before the reading is appended, so the spans from buildSpans
                // cover only the headword and any brackets.
                items = new String[]{text};
                if (speech.length() > 0) {
                    // Either way the reading adds exactly one separator: a trailing space after
                    // the brackets, or a leading ideographic space otherwise. prefixLen below
                    // relies on this single extra character.
                    if (symbolPresent) {
                        StringBuilder ht = new StringBuilder();
                        ht.append(text);
                        ht.append(speech);
                        ht.append(" ");
                        text = ht.toString();
                    } else {
                        StringBuilder ht = new StringBuilder();
                        ht.append(text);
                        ht.append("　");
                        ht.append(speech);
                        text = ht.toString();
                    }
                }
            } else {
                if (isChinese) {
                    int pos = 0;
                    int len = 0;
                    if (query != null) {
                        len = query.length();
                        pos = text.indexOf(query);
                    }
                    if (pos <= 0) {
                        if (text.length() > len && len != 0) {
                            String sub1 = text.substring(0, len);
                            String sub2 = text.substring(len);
                            items = new String[]{sub1, sub2};
                        } else {
                            items = new String[]{text};
                        }
                    } else {
                        int next = pos + query.length();
                        if (next != text.length()) {
                            String sub1 = text.substring(0, pos);
                            String sub2 = text.substring(pos, next);
                            String sub3 = text.substring(next);
                            items = new String[]{sub1, sub2, sub3};
                        } else {
                            String sub1 = text.substring(0, pos);
                            String sub2 = text.substring(pos, next);
                            items = new String[]{sub1, sub2};
                        }
                    }
                } else {
                    items = new String[]{text};
                }
                // The same one-separator rule applies here. When the entry gives no reading,
                // DictionaryRepository.getReading supplies one for the text.
                if (speech.length() > 0) {
                    if (!symbolPresent) {
                        StringBuilder ht = new StringBuilder();
                        ht.append(text);
                        ht.append("　");
                        ht.append(speech);
                        text = ht.toString();
                    } else {
                        StringBuilder ht = new StringBuilder();
                        ht.append(text);
                        ht.append(speech);
                        ht.append(" ");
                        text = ht.toString();
                    }
                } else {
                    speech = DictionaryRepository.getReading(text);
                    if (speech.length() > 0) {
                        if (!symbolPresent) {
                            StringBuilder ht = new StringBuilder();
                            ht.append(text);
                            ht.append("　");
                            ht.append(speech);
                            text = ht.toString();
                        } else {
                            StringBuilder ht = new StringBuilder();
                            ht.append(text);
                            ht.append(speech);
                            ht.append(" ");
                            text = ht.toString();
                        }
                    }
                }
            }
        }
        // The extra block appears only when the global text size mode is 1. Otherwise nav stays 0
        // and the row holds only the headword and reading.
        boolean showMore = Settings.getTextSizeMode() == 1;
        String text2 = null;
        if (showMore) {
            String txt;
            if (isChinese) {
                if (isPinyin) {
                    if (current != null) {
                        txt = current.detail;
                        // The detail and the definition are joined with ', ' only when both are
                        // non-empty.
                        String sense = DictionaryRepository.getDefinitionText(item.text, this.query);
                        if (txt.length() != 0 && sense.length() != 0) {
                            txt = txt + ", ";
                        }
                        txt = txt + sense;
                    } else {
                        txt = "";
                    }
                } else {
                    // zh rows use the sense text for the item's index and pass this.query, not the
                    // local copy.
                    txt = DictionaryRepository.getSenseText(item.index, this.query);
                }
            } else if (!isP2E) {
                if (isZE) {
                    txt = DictionaryRepository.getLinkedText(item.text, this.query);
                } else if (isEZ) {
                    txt = DictionaryRepository.getRelatedText(item.text, this.query);
                } else {
                    // The remaining tags build hint lines: a pronunciation line for th or a
                    // phonetic line otherwise, then candidates. Each line starts with a newline.
                    List<String> hints = DictionaryRepository.getCandidates(text, 5);
                    StringBuilder ht = new StringBuilder();
                    if (type.equals("th")) {
                        String phoneticPhrase = DictionaryRepository.getPronunciation(text);
                        if (phoneticPhrase.length() > 0) {
                            ht.append("\n");
                            ht.append(phoneticPhrase);
                        }
                        int k = 0;
                        int len = hints.size();
                        if (len > 0) {
                            ht.append("\n");
                            // Candidates stop after the fifth, or as soon as the text exceeds the
                            // phonetic length plus 32. k records whether any candidate was left
                            // out, which adds ',...'. Example: 3 short candidates are all shown
                            // with k 0, while a break after the 2nd of 3 adds ',...'.
                            for (i = 0; i < len; ++i) {
                                if (i < 5) {
                                    if (i != 0) {
                                        ht.append(", ");
                                    }
                                    ht.append(hints.get(i));
                                    k = (i < len - 1) ? 1 : 0;
                                    if (ht.length() > phoneticPhrase.length() + 32) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (k != 0) {
                                ht.append(",...");
                            }
                        }
                    } else {
                        String phonetic = DictionaryRepository.getPhonetic(text);
                        if (phonetic.length() > 0) {
                            ht.append("\n");
                            ht.append(phonetic);
                        }
                        int k = 0;
                        int len = hints.size();
                        if (len > 0) {
                            ht.append("\n");
                            for (i = 0; i < len; ++i) {
                                if (i < 5) {
                                    if (i != 0) {
                                        ht.append(", ");
                                    }
                                    ht.append(hints.get(i));
                                    k = (i < len - 1) ? 1 : 0;
                                    if (ht.length() > phonetic.length() + 32) {
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (k != 0) {
                                ht.append(",...");
                            }
                        }
                        // getCharDefinition(text, 3) is used only when neither a phonetic line nor
                        // any candidate was found.
                        if (ht.length() == 0) {
                            String charDef = DictionaryRepository.getCharDefinition(text, 3);
                            if (charDef.length() > 0) {
                                ht.append("\n");
                                ht.append(charDef);
                            }
                        }
                    }
                    txt = ht.toString();
                }
            } else {
                txt = DictionaryRepository.getSenseText(item.index, this.query);
            }
            text2 = txt;
            // nav becomes the block's length. Rows with the zh, zp, z2, z3 or t2 tags get a
            // separating newline that is counted in nav, while hint blocks already start with one.
            // An empty block is dropped.
            nav = text2.length();
            if (nav > 0) {
                if (isChinese || isP2E || isZE || isEZ) {
                    text2 = "\n" + text2;
                    nav++;
                }
            } else
                text2 = null;
        } else {
            text2 = null;
            nav = 0;
        }
        if (text2 != null)
            text = text + text2;
        // prefixLen counts the reading plus its one separator, so text ends with prefixLen reading
        // characters followed by nav block characters, and the reading spans are found by counting
        // back from the end. Example: length 20, prefixLen 6 and nav 8 give the reading range 6 to
        // 12.
        int prefixLen = speech.length();
        if (prefixLen > 0) prefixLen += 1;
        boolean highlight = isP2E || isZE || isEZ;
        boolean translate = isChinese || isEZ || isP2E;
        // The local query is passed, which is null for a pinyin search. highlight marks the query
        // inside the extra block for z2, z3 and t2.
        List<StyleRange> spans = buildSpans(items, text2, query, prefixLen, highlight, translate);
        SpannableString ss = new SpannableString(text);
        for (StyleRange span : spans) {
            // Each range becomes a colour span, a relative size span and a style span, all with
            // flags 0.
            ss.setSpan(new ForegroundColorSpan(span.color), span.start, span.end, 0);
            ss.setSpan(new RelativeSizeSpan(span.sizeRatio), span.start, span.end, 0);
            ss.setSpan(new StyleSpan(span.style), span.start, span.end, 0);
        }
        if (!speech.equals("")) {
            StyleSpan styleSpan;
            // Without a pinyin search, the whole reading and its separator are drawn bold in
            // hintColor.
            if (!pinyinSearch) {
                int start = text.length() - prefixLen - nav;
                int end = text.length() - nav;
                ss.setSpan(new ForegroundColorSpan(hintColor), start, end, 0);
                styleSpan = new StyleSpan(Typeface.BOLD);
                ss.setSpan(styleSpan, start, end, 0);
            } else {
                int pinyinLen;
                // Tone digits 1-5 and spaces are removed from both the query and the stored
                // pinyin. The query must be a prefix of the lowercased stored pinyin for part of
                // the reading to be marked.
                String pinyin = this.query.replaceAll("[1-5]| ", "");
                String toneless = pinyinPhrase.replaceAll("[1-5]| ", "");
                toneless = toneless.toLowerCase();
                int rawSize = pinyin.length();
                int tonelessSize = toneless.length();
                boolean match = tonelessSize >= rawSize && toneless.substring(0, rawSize).equals(pinyin);
                if (match) {
                    pinyinLen = 0;
                    // pinyinLen counts the query's letters, then grows by the spaces met while
                    // scanning that many characters of the reading, spaces included. Example: 4
                    // letters over the reading 'ab cd' stop after 'ab c' with one space, giving 5,
                    // which covers 'ab cd'.
                    for (char c : this.query.toCharArray()) {
                        if (c != ' ') {
                            boolean isTone = c == '1' || c == '2' || c == '3' || c == '4' || c == '5';
                            if (!isTone) {
                                ++pinyinLen;
                            }
                        }
                    }
                    int numSpaces = 0;
                    int len = 0;
                    for (char c : speech.toCharArray()) {
                        if (c == ' ') ++numSpaces;
                        ++len;
                        if (len == pinyinLen) break;
                    }
                    pinyinLen = pinyinLen + numSpaces;
                    int start = text.length() - prefixLen - nav;
                    int end = text.length() - nav;
                    // Without brackets the separator comes before the reading, so start moves past
                    // it. end also moves one further, capped at the text length.
                    if (!symbolPresent) {
                        start += 1;
                        end = Math.min(end + 1, text.length());
                    }
                    // The matched part is drawn in matchColor and the rest of the reading in
                    // hintColor, all of it bold.
                    ss.setSpan(new ForegroundColorSpan(matchColor), start, start + pinyinLen, 0);
                    ss.setSpan(new ForegroundColorSpan(hintColor), start + pinyinLen, end, 0);
                    styleSpan = new StyleSpan(Typeface.BOLD);
                    ss.setSpan(styleSpan, start, end, 0);
                } else {
                    // With no prefix match, the reading is coloured as a plain hint, using the
                    // same one-character shift.
                    int start = text.length() - prefixLen - nav;
                    int end = text.length() - nav;
                    if (!symbolPresent) {
                        start += 1;
                        end = Math.min(end + 1, text.length());
                    }

                    ss.setSpan(new ForegroundColorSpan(hintColor), start, end, 0);
                    styleSpan = new StyleSpan(Typeface.BOLD);
                    ss.setSpan(styleSpan, start, end, 0);
                }
            }
        }
        holder.title.setText(ss);
    }

    // Total number of cells
    @Override public int getItemCount() {
        return items.size();
    }

    // Stores and recycles views as they are scrolled off screen
    public class SuggestionHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ViewGroup container;

        public SuggestionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textview);
            container = itemView.findViewById(R.id.linearLayout);
            itemView.setOnClickListener((v) -> handleClick(v));
            itemView.setOnLongClickListener((v) -> handleLongClick(v));
        }

        private void handleClick(View v) {
            // Sends currentView, not the tapped view v, together with the adapter position; the
            // listener must already be set.
            clickListener.onItemClick(currentView, getAdapterPosition());
        }

        private boolean handleLongClick(View v) {
            // Returning true consumes the long-press, so no click follows it.
            clickListener.onItemLongClick(currentView, getAdapterPosition());
            return true;
        }
    }

    public void setClickListener(SuggestionClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    public interface SuggestionClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int posiiton);
    }
}
