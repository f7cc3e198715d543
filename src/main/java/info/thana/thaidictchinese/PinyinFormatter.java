/*
 * Converts numbered pinyin to tone-marked pinyin and builds a REGEXP clause for looking up typed
 * pinyin. For marking, an instance strips the tone digit, picks the vowel that takes the mark and
 * swaps it through the Tone's VowelMap. For searching, toSearchRegex calls segment and
 * segmentRecursive to split the key into known dictionary words, optional tone digits and a
 * leftover remainder. It drops splits whose remainder cannot start a valid syllable and turns each
 * remaining split into a regex alternative through formatSegments. Both lookup tables are built on
 * first use and kept in static fields.
 */
package info.thana.thaidictchinese;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.DictionaryRepository;

import search.LookupEntry;

import org.apache.commons.lang3.StringUtils;

public class PinyinFormatter
{
    /**
     * Filled lazily by getSyllables with toneless syllables, some of them written with "u:" or
     * "ü".
     */
    private static Set<String> validSyllables;

    /**
     * The converted text that toString returns; it is empty for empty input.
     */
    private final String toneMarked;

    /**
     * Converts numbered pinyin such as "ni3" to tone-marked pinyin.
     */
    public PinyinFormatter(String numberedPinyin)
    {
        if (numberedPinyin.isEmpty())
        {
            toneMarked = "";
        }
        else
        {
            // Example: "ni3" gives THIRD, normalizes to "ni", marks 'i' and yields "nǐ". "liu2"
            // marks the second vowel 'u' and yields "liú".
            Tone tone = Tone.fromNumber(numberedPinyin);
            String unified = normalize(numberedPinyin);
            String vowel = findToneVowel(unified).toString();
            // Only the first occurrence of the chosen vowel is replaced, so "hao3" becomes "hǎo".
            toneMarked = unified.replaceFirst(vowel, tone.mark(vowel));
        }
    }

    /**
     * Joins the segments into a regex; syllables without a tone get a "[1-5]" wildcard.
     */
    public static String formatSegments(LookupEntry entry)
    {
        // A syllable ending in a tone digit 1-5 is followed by a space. A toneless syllable gets
        // "[1-5] " unless it is the last one and no remainder follows. The remainder is appended
        // as it is. For example, ["ni3","hao"] with an empty remainder gives "ni3 hao", and
        // ["ni3","ha"] with remainder "o" gives "ni3 ha[1-5] o".
        String last = entry.remainder;
        List<String> segments = entry.syllables;
        int num = segments.size() - 1;
        String key = "";
        for (int i = 0; i <= num; i++)
        {
            String word = segments.get(i);
            key += word;
            switch (word.charAt(word.length() - 1))
            {
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                    key += " ";
                    break;
                default:
                    if (i < num || (last != null && last.length() != 0))
                        key += "[1-5] ";
            }
        }
        if (last != null && last.length() != 0) {
            key += last;
        }
        // trim removes the trailing space left after a final toned syllable.
        key = key.trim();  return key;
    }


    /**
     * Returns true when some syllable of at least textLen characters begins with s. Callers pass
     * s.length(), so "ho" is true through "hong".
     */
    private static boolean hasSyllablePrefix(String s, int textLen)
    {
        for (String syllable : getSyllables())
            if (syllable.length() >= textLen && syllable.substring(0, textLen).equals(s))
                return true;
        return false;
    }

    private Character findToneVowel(String s)
    {
        List<Character> vowels = collectVowels(s);

        // With "hao" the vowels are a and o, so 'a' is returned; with "gui" they are u and i, so
        // 'i' is. A vowelless "m" returns 'm'. An empty s would make charAt(0) throw.
        if (vowels.isEmpty())
            return s.charAt(0); // return first letter in the word


        // we have vowels to work with

        // if only 1 vowel return it
        // if multiple return the 1st, unless it is I, U or Ü so we return 2nd

        boolean multiple = vowels.size() > 1;

        if (multiple && isIuFirst(vowels))
            return vowels.get(1);
        else
            return vowels.get(0);
    }

    private List<Character> collectVowels(String s)
    {
        List<Character> vowels = new ArrayList<>();

        for (char c : s.toCharArray())
        {
            switch (c)
            {
                case 'a':
                case 'i':
                case 'u':
                case 'ü':
                case 'e':
                case 'o':
                case 'A':
                case 'I':
                case 'U':
                case 'Ü':
                case 'E':
                case 'O':
                    vowels.add(c);
            }
        }

        return vowels;
    }

    private boolean isIuFirst(List<Character> vowels)
    {
        char first = vowels.get(0);
        return first == 'i' || first == 'u' || first == 'ü' || first == 'I' || first == 'U' || first == 'Ü' || first == 'ü';
    }

    /**
     * Only the first "u:" or "v" and the first digit are replaced, so "lv4" becomes "lü". The tone
     * itself is read separately by Tone.fromNumber.
     */
    private String normalize(String numberedPinyin)
    {
        // ü can be input as u: or v
        return numberedPinyin.replaceFirst("u:|v", "ü").replaceFirst("[1-5]", "");
    }

    /**
     * Built once from the comma-separated list and reused by every later call.
     */
    private static Set<String> getSyllables()
    {
        if (validSyllables == null)
        {
            validSyllables = new HashSet<>(Arrays.asList(("ai,an,ang,ao,ba,bai,ban,bang,bao,bei,ben,beng,bi,bian,biao,bie,bin," +
                    "bing,bo,bu,ca,cai,can,cang,cao,ce,cen,ceng,cha,chai,chan,chang,chao,che,chen,cheng,chi,chong,chou,chu,chua," +
                    "chuai,chuan,chui,chun,chuo,ci,cong,cou,cu,cuan,cui,cun,cuo,da,dai,dan,dang,dao,de,deng,di,dia,dian,diao,die," +
                    "ding,diu,dong,dou,du,duan,dui,dun,duo,ei,en,er,fa,fan,fang,fei,fen,feng,fou,fu,ga,gai,gan,gang,gao,ge,gei,gen," +
                    "geng,gong,gou,gu,gua,guai,guan,guang,gui,gun,guo,ha,hai,han,hang,hao,he,hei,hen,heng,hong,hou,hu,hua,huai," +
                    "huan,huang,hui,hun,huo,ji,jia,jian,jiang,jiao,jie,jin,jing,jiong,jiu,ju,juan,jue,jun,ka,kai,kan,kang,kao,ke," +
                    "ken,keng,kong,kou,ku,kua,kuai,kuan,kuang,kui,kun,kuo,la,lai,lan,lang,lao,le,lei,leng,li,lia,lian,liang,liao,lie,lin,ling," +
                    "liu,long,lou,lu,lu:,luan,lun,luo,lüe,ma,mai,man,mang,mao,me,mei,men,meng,mi,mian,miao,mie,min,ming,miu,mo,mou,mu,na,nai," +
                    "nan,nang,nao,ne,nei,nen,neng,ni,nian,niang,niao,nie,nin,ning,niu,nong,nou,nu,nu:,nuan,nuo,nüe,ou,pa,pai,pan,pang,pao,pei,pen,peng,pi,pian,piao,pie,pin," +
                    "ping,po,pou,pu,qi,qia,qian,qiang,qiao,qie,qin,qing,qiong,qiu,qu,quan,que,qun,ran,rang,rao,re,ren,reng,ri,rong,rou,ru," +
                    "ruan,rui,run,ruo,sa,sai,san,sang,sao,se,sen,seng,sha,shai,shan,shang,shao,she,shen,sheng,shi,shou,shu,shua,shuai,shuan,shui," +
                    "shun,shuo,si,song,sou,su,suan,sui,sun,suo,ta,tai,tan,tang,tao,te,teng,ti,tian,tiao,tie,ting,tong,tou,tu,tuan,tui,tun,tuo," +
                    "wa,wai,wan,wang,wei,wen,weng,wo,wu,xi,xia,xian,xiang,xiao,xie,xin,xing,xiong,xiu,xu,xuan,xue,xun,ya,yan,yang,yao," +
                    "ye,yi,yin,ying,yo,yong,you,yu,yuan,yue,yun,za,zai,zan,zang,zao,ze,zei,zen,zeng,zha,zhai,zhan,zhang,zhao,zhe,zhen," +
                    "zheng,zhi,zhong,zhou,zhu,zhua,zhuai,zhuan,zhui,zhun,zhuo,zi,zong,zou,zu,zuan,zui,zun,zuo").split(",")));
        }
        return validSyllables;
    }

    // Known words grouped by length 2 to 6
    private static List<List<String>> syllablesByLength;
    /**
     * Every known word of 2 to 6 letters that is a prefix of the lowercased key starts one branch.
     * The rest of the key goes to segmentRecursive, and the branch's word is put at the front of
     * each returned entry. For example, if "ni" and "hao" are known words, "ni3hao" yields the
     * entry ["ni3","hao"] with remainder "".
     */
    private static List<LookupEntry>segment(String key)
    {
        final int  MAX_KEY_LENGTH=6;
        int lengthMin = 2, MAX_NESTING=7;
        key = key.toLowerCase();
        // The buckets come from DictionaryRepository.getKnownWords() on the first call only, and
        // words outside 2 to 6 letters are ignored. Bucket k holds words of length k+2, which
        // matches get(i - lengthMin) below.
        if (syllablesByLength == null)
        {
            syllablesByLength = new ArrayList<>();
            List<String> syllablesOfLength2 = new ArrayList<>();
            List<String> syllablesOfLength3 = new ArrayList<>();
            List<String> syllablesOfLength4 = new ArrayList<>();
            List<String> syllablesOfLength5 = new ArrayList<>();
            List<String> syllablesOfLength6 = new ArrayList<>();

            for (String Key : DictionaryRepository.getKnownWords())
            {
                switch (Key.length())
                {
                    case 2:
                        syllablesOfLength2.add(Key);
                        break;
                    case 3:
                        syllablesOfLength3.add(Key);
                        break;
                    case 4:
                        syllablesOfLength4.add(Key);
                        break;
                    case 5:
                        syllablesOfLength5.add(Key);
                        break;
                    case 6:
                        syllablesOfLength6.add(Key);
                }
            }
            syllablesByLength.add(syllablesOfLength2);
            syllablesByLength.add(syllablesOfLength3);
            syllablesByLength.add(syllablesOfLength4);
            syllablesByLength.add(syllablesOfLength5);
            syllablesByLength.add(syllablesOfLength6);
        }
        int keyLength = key.length();

        int i=0;
        boolean matched = false;
        List<LookupEntry> segments = new ArrayList<>();
        // i runs from 2 up to 6 at most, because MAX_NESTING is 7, and never past the key's
        // length.
        for (i = lengthMin; i < MAX_NESTING && i <= keyLength; i++)
        {
            String syllableToVerify = key.substring(0, i);

            // Check if the matched string is a valid syllable
            String validSyllable = null;
            for (String syllable : syllablesByLength.get(i - lengthMin)) {
                if (syllable.equals(syllableToVerify)) {
                    validSyllable = syllable;
                    matched = true;
                    break;
                }
            }


            // If the matched syllable is valid
            if (validSyllable != null)
            {
                // start marks where the rest of the key begins. It stays at i when the next
                // character is neither a tone digit nor a space, so letters run straight into the
                // next word.
                int start = i;
                if (i < keyLength)
                {
                    // here we handle tones segment can be input 12345 & 6
                    char charToVerify = key.charAt(i);
                    switch (charToVerify)
                    {
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                            // The tone digit joins the syllable, so "ni3" stays one segment.
                            validSyllable += charToVerify;
                            start = i + 1;
                            if (key.length() > start && key.charAt(start) == ' ')
                                start++; // Skip the whitespace for substring
                            break;
                        case ' ':
                            start = i + 1; // Skip the whitespace for substring
                            break;
                    }
                }
                // Passing 1 starts the depth count that segmentRecursive uses to stop recursing.
                List<LookupEntry> subsegments = segmentRecursive(key.substring(start, keyLength),1);
                for (LookupEntry subsegment:subsegments)
                {
                    subsegment.syllables.add(0,validSyllable);
                    segments.add(subsegment);
                }
            }

        }
        /*
         * If no syllable matched, keep the whole key as an unsegmented
         * remainder, but only if the key is shorter than 'MAX_KEY_LENGTH'.
         */
        if (!matched && key.length() < MAX_KEY_LENGTH )
        {
            LookupEntry ep=new LookupEntry();
            ep.remainder=key;
            segments.add(ep);
        }
        return segments;
    }
    /**
     * Repeats segment's search on the rest of a key, with maxMatches counting the depth. An empty
     * key matches no prefix and yields one entry with an empty remainder and no syllables; every
     * fully consumed branch ends this way. A key with no matching prefix and fewer than 6
     * characters ends as a remainder entry, for example "o" after "ha".
     */
    private static List<LookupEntry>segmentRecursive(String key, int maxMatches)
    {
        final int MAX_KEY_LENGTH=6;
        int lengthMin = 2, MAX_NESTING=7;
        int nesting, matched;
        int keyLength = key.length();

        int i=0;
        matched = 0;
        // This value is passed on as the next call's maxMatches, so the depth grows by one per
        // level. Starting from segment's 1, the levels run from 1 to 7. At level 7, nesting
        // becomes 8, so a matching prefix there adds no entries and its whole branch is dropped.
        nesting = maxMatches + 1; // Add one for recursion
        List<LookupEntry> segments = new ArrayList<>();
        for (i = lengthMin; i < MAX_NESTING && i <= keyLength; i++)
        {
            String syllableToVerify = key.substring(0, i);

            // Check if the matched string is a valid syllable
            String validSyllable = null;
            for (String syllable : syllablesByLength.get(i - lengthMin)) {
                if (syllable.equals(syllableToVerify)) {
                    validSyllable = syllable;
                    matched = 1;
                    break;
                }
            }

            // If the matched syllable is valid
            if (validSyllable != null)
            {
                int start = i;
                if (i < keyLength)
                {
                    char charToVerify = key.charAt(i);
                    switch (charToVerify)
                    {
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                            validSyllable += charToVerify;
                            start = i + 1;
                            if (key.length() > start && key.charAt(start) == ' ')
                                start++; // Skip the whitespace for substring
                            break;
                        case ' ':
                            start = i + 1; // Skip the whitespace for substring

                            break;
                    }
                }

                if (nesting <= MAX_NESTING)
                {
                    List<LookupEntry> subsegments = segmentRecursive(key.substring(start, keyLength), nesting);
                    for (LookupEntry subsegment:subsegments)
                    {
                        subsegment.syllables.add(0, validSyllable);
                        segments.add(subsegment);
                    }
                }
            }

        }
        /*
         * If no syllable matched, keep the whole key as an unsegmented
         * remainder, but only if the key is shorter than 'MAX_KEY_LENGTH'.
         */
        if (matched ==0 && key.length() < MAX_KEY_LENGTH )
        {
            LookupEntry ep=new LookupEntry();
            ep.remainder=key;
            segments.add(ep);
        }
        return segments;
    }


    /**
     * Builds a "REGEXP" clause matching the pinyin key, or null if it cannot be segmented.
     */
    public static String toSearchRegex(String key)
    {
        // Keys of one character or fewer give no clause.
        if (key.length() <= 1) {
            return null;
        }
        List<LookupEntry> segments = segment(key);
        if (segments.size() == 0) {
            return null;
        }
        // Add matching strings of key tree to regex
        boolean badKeyTree=true;
        int matchCount = 0;
        String Key=null;
        String subtree;
        String query = "REGEXP '^";
        for (LookupEntry  entry: segments) {
            int subtreeLevel = entry.syllables.size();
            // Entries without syllables, such as segment's whole-key remainder entry, are skipped.
            if (subtreeLevel==0) continue;
            subtree = entry.remainder;
            int subtreeLen = subtree.length();
            // A remainder must still be able to grow into a valid syllable; "o" passes through
            // "ou".
            if (subtreeLen > 0 && !hasSyllablePrefix(subtree,subtreeLen)) {
                continue;
            }
            badKeyTree = false;
            Key=formatSegments(entry);
            String firstMatch = Key;
            // Append the key to the query as another alternative
            if (matchCount > 0)
                query += "|^";
            query += Key;

            // Add matches for syllables that match the user input
            if (subtreeLen > 0 && subtreeLen < 4 && Key.length() > 5) {

                String[] firstMatchTokens = firstMatch.split("\\s+");

                // Get syllable without tones and append the subtree
                String lastSyllable = firstMatchTokens[firstMatchTokens.length - 2];
                // \W removes the bracket and dash characters of "[1-5]", and \d removes the
                // digits, leaving bare letters.
                lastSyllable = lastSyllable.replaceAll("[\\W\\d]", ""); // remove tone


                String replacedSyllable = "";
                // Rebuilds the tokens before the last syllable, joined by single spaces.
                for (int j = 0; j < firstMatchTokens.length - 2; j++) {
                    replacedSyllable += (j > 0 ? " " : "") + firstMatchTokens[j];
                }
                // Make a new syllable with no number
                String newSyllable = lastSyllable + subtree;

                // check if there is a matching pinyin word
                if (hasSyllablePrefix(newSyllable,newSyllable.length()))
                {
                    // add query for the replaced match
                    if (subtreeLevel > 1)
                        replacedSyllable += " ";
                    replacedSyllable = replacedSyllable + newSyllable;
                    // With only one syllable, replacedSyllable was empty, so the added alternative
                    // is just the joined syllable.
                    query += "|^" + replacedSyllable;
                    matchCount++;
                }
            }
            // Limit the number of matches
            if (matchCount > 4)
            {
                // At this point matchCount counts the alternatives appended before this entry plus
                // this entry's extra one. The loop stops once that count passes 4, which caps the
                // clause's length.
                break; // stop searching
            }
            matchCount++;
        }
        // badKeyTree stays true only when every entry was skipped, so a bare "REGEXP '^'" is never
        // returned.
        if (badKeyTree)
            return null;
        // For a single split the result looks like "REGEXP '^ni3 hao'".
        query += "'";
        return query;
    }

    /**
     * Converts each space-separated numbered pinyin syllable to tone-marked pinyin.
     */
    public static String convertPhrase(String key)
    {
        String query = "";
        // Splitting on single spaces keeps empty pieces for repeated spaces, and an empty piece
        // converts to "", so the spacing survives. For example, "ni3 hao3" gives "nǐ hǎo".
        String [] splitedKey = key.split(" ");
        for (String piece : splitedKey)
            query += new PinyinFormatter(piece).toString()+" ";
        // Drops the one trailing space added after the last piece.
        return query.substring(0,query.length()-1);
    }

    @Override
    public String toString()
    {
        return toneMarked;
    }
    /**
     * Maps plain vowels to marked ones in both lower and upper case. lookup returns its input
     * unchanged when there is no entry, which is how NEUTRAL, holding no pairs, leaves a syllable
     * unmarked.
     */
    private static class VowelMap
    {
        private final Map<String, String> map = new HashMap<>();

        private VowelMap addPair(String plain, String marked)
        {
            map.put(plain.toLowerCase(), marked.toLowerCase());
            map.put(plain.toUpperCase(), marked.toUpperCase());
            return this;
        }

        private void addVowels(String... markedVowels)
        {
            for (String vowel : markedVowels)
                addPair(StringUtils.stripAccents(vowel.substring(0, 1)), vowel);
        }

        private String lookup(String plainVowel)
        {
            return map.containsKey(plainVowel) ? map.get(plainVowel) : plainVowel;
        }
    }

    private enum Tone
    {
        FIRST("1")
                {
                    {

                        // ü is paired explicitly because stripAccents would reduce ǖ to u rather
                        // than ü.
                        mapping.addPair("ü", "ǖ").addVowels("ā", "ē", "ī", "ō", "ū");
                    }
                },
        SECOND("2")
                {
                    {
                        // "ḿ" lets a vowelless "m" take the second tone. FOURTH pairs m
                        // explicitly, and the first and third tones leave m unmarked.
                        mapping.addPair("ü", "ǘ").addVowels("á", "é", "í", "ó", "ḿ", "ú");
                    }
                },
        THIRD("3")
                {
                    {
                        mapping.addPair("ü", "ǚ").addVowels("ǎ", "ě", "ǐ", "ǒ", "ǔ");
                    }
                },
        FOURTH("4")
                {
                    {
                        mapping.addPair("ü", "ǜ").addPair("m", "\u0300m").addVowels("à", "è", "ì", "ò", "ù");
                    }
                },
        NEUTRAL("5");

        private static final Map<String, Tone> byNumber = new HashMap<>();

        static
        {
            // Keys "1" to "5" map to the constants; the map is filled once all constants exist.
            for (Tone tone : values())
                byNumber.put(tone.number, tone);
        }

        /**
         * Filled by each constant's initializer block.
         */
        protected final VowelMap mapping = new VowelMap();
        private final String number;

        Tone(String number)
        {
            this.number = number;
        }

        private String mark(String unmarkedString)
        {
            return mapping.lookup(unmarkedString);
        }

        private static Tone fromNumber(String withNumber)
        {
            // Only the last character counts, so "ni3" gives THIRD, and anything ending in a
            // non-tone character, such as "ni", gives NEUTRAL.
            String lastCharacter = StringUtils.substring(withNumber, -1);
            return byNumber.containsKey(lastCharacter) ? byNumber.get(lastCharacter) : NEUTRAL;
        }
    }

}
