/*
 * Read-only lookup layer over a prebuilt SQLite dictionary shipped as the asset "ck.ib", with
 * tables for Chinese–English entries (CE, CEMean, CE_), Thai–Chinese pairs (TCE), characters (C),
 * synsets, example sentences and graded word lists. The constructor puts a working handle into
 * `database`, either from its own copy of the asset or borrowed from the repository's shared
 * instance, and every query method reads through that one handle with rawQuery. Methods that
 * return a Cursor leave closing it to the caller. The methods that build lists or strings close
 * their cursors before returning. Several methods merge rows of the same word into one WordEntry
 * by joining the meanings with ", ".
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.mobilife.sqlitere.database.sqlite.SQLiteClosable;
import com.mobilife.sqlitere.database.sqlite.SQLiteDatabase;
import com.mobilife.sqlitere.database.sqlite.SQLiteOpenHelper;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.PinyinFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.billing.Transliterator;

import model.Affix;
import model.ExampleSentence;
import model.LevelLimits;
import model.RadicalItem;
import model.ResemblantWord;
import model.SynsetWord;
import model.WordEntry;
import model.CharacterItem;

/**
 * Extends SQLiteOpenHelper, but all queries go through the handle opened directly in the
 * constructor rather than through the helper's own database.
 */
public class DictionaryDatabase extends SQLiteOpenHelper {

    /**
     * Handle shared by all query methods; when borrowed from DictionaryRepository.dictDb, close()
     * on either instance closes the same handle.
     */
    private SQLiteDatabase database;

    /**
     * Class-wide flag that is true while a constructor is copying the asset, so that a second
     * constructor waits and then tries to reuse the first one's handle instead of writing the same
     * file.
     */
    private static boolean copying;

    // Copies the bundled database asset to a file, opens it and then removes the file again.
    public DictionaryDatabase(Context context) {
        // Registers the helper under the asset name with version 1; onCreate and onUpgrade are
        // empty because the schema comes prebuilt in the asset.
        super(context, "ck.ib", null, 1);
        // Target file for the copy, built by plain string concatenation of the repository's saved
        // directory and the asset name.
        String path = DictionaryRepository.getSavedPath() + "ck.ib";
        boolean exists = false;
        try {
            // another instance is still copying; reuse its database once it is done
            while (copying) {
                // Records that a copy was already under way when this constructor started, which
                // is the only case in which reuse is attempted.
                exists = true;
            }
            // After waiting, the handle is taken from the repository's shared instance; if that
            // instance or its handle is still null, the code falls through and makes its own copy.
            if (exists) {
                DictionaryDatabase shared = DictionaryRepository.dictDb;
                if (shared != null && shared.database != null) {
                    database = shared.database;
                }
                if (database != null) {
                    // This early return still runs the finally block, but it skips the deletion at
                    // the end because this instance wrote no file.
                    return;
                }
            }
            // Set before the asset is opened so that constructors started from now on wait in the
            // loop above.
            copying = true;
            InputStream is = context.getAssets().open("ck.ib");
            OutputStream os = new FileOutputStream(path);
            // 4194304 bytes is a 4 MiB copy buffer (4 × 1024 × 1024).
            byte[] buffer = new byte[4194304];
            int length;
            // InputStream.read returns -1 at end of stream, so the loop ends there; a result of 0
            // would also end it.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            // Both streams are closed before openDatabase so that the whole file is on disk when
            // SQLite reads it.
            os.close();
            is.close();
            // Opened read-only; no method of this class writes to the dictionary.
            database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        } catch (IOException e2) {
            // Any IOException in the first attempt, whether opening the asset, writing or opening
            // the database, leads to a second try in the directory returned by
            // DictionaryRepository.refreshFilesDir.
            path = DictionaryRepository.refreshFilesDir() + "ck.ib";
            try {
                InputStream inputStream = context.getAssets().open("ck.ib");
                OutputStream outputStream = new FileOutputStream(path);
                byte[] buffer2 = new byte[4194304];
                while (true) {
                    int length2 = inputStream.read(buffer2);
                    if (length2 <= 0) {
                        break;
                    }
                    outputStream.write(buffer2, 0, length2);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            } catch (IOException e3) {
                // On a second failure the partly written file is removed and construction fails
                // with IllegalStateException carrying the second IOException as cause, so callers
                // never get an instance without a handle from this path.
                new File(path).delete();
                throw new IllegalStateException("Could not copy ck.ib", e3);
            }
        } finally {
            // Runs on success, on the early return and on the exception, so a failed copy cannot
            // leave other constructors waiting for good.
            copying = false;
        }
        // The copy is deleted only after openDatabase has returned; deleting it earlier would
        // leave nothing to open.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        copying = false;
    }

    /**
     * Orders SynsetWord items by value, largest first: Integer.compare(5, 2) is 1, negated to -1,
     * so the item with 5 sorts before the one with 2. Integer.compare only yields -1, 0 or 1, so
     * negating it cannot overflow.
     */
    private static int compareByCount(SynsetWord word1, SynsetWord word2) {
        return Integer.compare(word1.value, word2.value) * (-1);
    }


    /**
     * Returns up to four Chinese words for an exact Thai match, shortest first, joined with ", ",
     * or "" when nothing matches. The Thai text is inlined into the SQL after App.escapeQuotes.
     */
    public String getChineseForThai(String txt) {
        String query = "Select chinese from TCE WHERE thai = '" + App.escapeQuotes(txt) + "' ORDER BY length(chinese) LIMIT 4";
        Cursor cursor = database.rawQuery(query, null);
        int cursorCount = cursor.getCount();
        String str = "";
        if (cursorCount == 0) {
            cursor.close();
            return str;
        }

        cursor.moveToFirst();
        int wordCount = 0;
        while (!cursor.isAfterLast()) {
            // The separator is added before every row after the first, even when that row's value
            // is null, so rows "A", null, "B" give "A, , B".
            if (wordCount != 0) {
                str = str.concat(", ");
            }
            String string2 = cursor.getString(0);
            if (string2 != null)
            {
                str = str.concat(string2);
            }
            wordCount++;
            cursor.moveToNext();
        }
        cursor.close();
        return str;
    }

    /**
     * True when table CL holds at least one row whose c equals the argument; LIMIT 1 keeps the
     * check to a single row.
     */
    public boolean hasClassifier(String str) {
        String t = "SELECT c FROM CL WHERE c = ? LIMIT 1";
        Cursor cursor = this.database.rawQuery(t, new String[]{str});
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    /**
     * Collects all Chinese words for the Thai text whose value contains pat, shortest first. pat
     * serves twice: as a LIKE substring in SQL and as a Java regular expression in the stop test
     * below.
     */
    public String findChineseMatching(String thai, String pat) {
        String q = "Select chinese from TCE WHERE thai = ? and chinese LIKE ? ORDER BY length(chinese)";
        Cursor cursor = this.database.rawQuery(q, new String[]{thai, "%" + pat + "%"});
        int cursorCount = cursor.getCount();
        String str = "";
        if (cursorCount == 0) {
            cursor.close();
            return str;
        }
        cursor.moveToFirst();
        int wordCount = 0;
        while (!cursor.isAfterLast()) {
            if (wordCount != 0) {
                str = str.concat(", ");
            }
            String w = cursor.getString(0);
            if (w != null) {
                str = str.concat(w);
            }
            // From the fifth row on (wordCount 4 and up) the loop stops right after appending the
            // first word that matches pat as a whole; with rows a..f and e matching, the result is
            // "a, b, c, d, e".
            if (wordCount > 3 && w.matches(pat))
            {
                break;
            }
            wordCount++;
            cursor.moveToNext();
        }
        cursor.close();
        return str;
    }

    /**
     * Builds one WordEntry per TCE row with an exact Thai match: meaning is the input Thai, detail
     * is thai_, word is chinese (null becomes ""), note is english_pos and pinyin is kept as
     * stored. Returns an empty list when nothing matches.
     */
    public List<WordEntry> getThaiEntries(String thai) {
        String escaped = App.escapeQuotes(thai);
        List<WordEntry> list = new ArrayList<>();
        String query = "SELECT thai_,chinese,english,english_pos,pinyin FROM TCE WHERE thai = '".concat(escaped).concat("'");
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WordEntry e = new WordEntry();
            e.meaning = thai;
            e.detail = cursor.getString(0);
            e.word = cursor.getString(1);
            if (e.word == null) {
                e.word = "";
            }
            cursor.getString(2);
            e.note = cursor.getString(3);
            e.pinyin = cursor.getString(4);
            cursor.moveToNext();
            list.add(e);
        }
        cursor.close();
        return list;
    }

    /**
     * Cursor over characters whose Radical equals the argument, leaving out the radical's own row,
     * by rank; the caller owns and closes it and relies on this column order.
     */
    public Cursor getCharsByRadical(String radical) {
        String query = "SELECT zi,Radical,pinyin,definition,definition2,hint,strokes,medians,rank FROM C WHERE Radical = ? AND zi <> ? ORDER BY rank";
        return database.rawQuery(query, new String[]{radical, radical});
    }

    /**
     * Distinct classifiers from CE_ for every CE entry whose s equals the word; empty list when
     * there are none.
     */
    public List<String> getClassifiers(String word) {
        String query = "select distinct CE_.classifier from CE INNER Join CE_ on CE.id_ = CE_.id_ WHERE ce.s = ?";
        List<String> list = new ArrayList<>();
        Cursor cursor = this.database.rawQuery(query, new String[]{word});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Cursor of distinct Thai words for Chinese text containing str; rows whose chinese equals str
     * exactly sort first (CASE gives 0), then shorter Thai. For str "X", chinese "X" ranks before
     * "XY". The caller closes the cursor.
     */
    public Cursor searchThaiByChinese(String str) {
        String query = "Select Distinct thai from TCE WHERE chinese LIKE ? ORDER BY CASE WHEN chinese = ? THEN 0 ELSE 1 END,length(thai)";
        return this.database.rawQuery(query, new String[]{"%" + str + "%", str});
    }

    /**
     * All classifiers, most used first (grouped and ordered by Count(*) DESC).
     */
    public List<String> getAllClassifiers() {
        List<String> list = new ArrayList<>();
        Cursor cursor =
                this.database.rawQuery("select Distinct CE_.classifier from CE_ Group BY  CE_.classifier ORDER BY Count(*) DESC", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String string = cursor.getString(0);
                // A three-character value is cut down to its last character with substring(2, 3):
                // "ABC" becomes "C". Values of any other length are kept whole.
                if (string.length() == 3) {
                    string = string.substring(2, 3);
                }
                list.add(string);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Cursor of CE ids whose s or t starts with the word; higher r first, then shorter s. The
     * caller closes it.
     */
    public Cursor searchEntryIds(String word) {
        String query = "SELECT id_ FROM CE WHERE s LIKE ? OR t LIKE ? ORDER BY r DESC,Length(s)";
        return this.database.rawQuery(query, new String[]{word + "%", word + "%"});
    }

    /**
     * Counts how often other components occur in the C.component strings that contain str, and
     * returns them as SynsetWord (word = component, value = count), highest count first.
     */
    public List<SynsetWord> getCharacterFrequencies(String str) {
        SynsetWord syn;
        HashMap hashMap = new HashMap();
        List<String> componentStrs = new ArrayList<>();
        Cursor cursor = this.database.rawQuery("SELECT component FROM C WHERE component LIKE ?", new String[]{"%" + str + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                componentStrs.add(cursor.getString(0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        // count how often each other component occurs together with the given one
        for (String compStr : componentStrs) {
            // Each component string is split into Java chars, so a character outside the Basic
            // Multilingual Plane is counted as two separate halves.
            char[] compChars = compStr.trim().toCharArray();
            for (char cverse : compChars) {
                String compo = String.valueOf(cverse);
                // The comparison is with the whole of str, so when str is longer than one char
                // none of its chars is excluded. Trace for str "A" and rows "AB", "ABC": B→2, C→1,
                // giving [B(2), C(1)].
                if (!compo.equals(str)) {
                    Integer frequency = (Integer) hashMap.get(compo);
                    int fval2 = 0;
                    if (frequency != null) {
                        fval2 = frequency;
                    }
                    hashMap.put(compo, fval2 + 1);
                }
            }
        }
        List<SynsetWord> synArray = new ArrayList<>();
        // Keys come out in HashMap order, so items with equal counts keep no fixed order after the
        // sort.
        ArrayList hashList = new ArrayList(hashMap.keySet());
        for (Object obj : hashList) {
            String c = (String) obj;
            Integer frequency = (Integer) hashMap.get(c);
            if (frequency != null) {
                syn = new SynsetWord();
                syn.word = c;
                syn.value = frequency;
                synArray.add(syn);
            }
        }
        Collections.sort(synArray, (synw, synwo) -> compareByCount(synw, synwo));
        return synArray;
    }

    /**
     * Returns a cursor of CE ids whose CEMean.key matches the word; the caller closes it. Words
     * longer than two chars go straight to a prefix search; shorter ones first try an exact key
     * match ordered by r, and only when that finds nothing fall back to the prefix search.
     */
    public Cursor searchMeanings(String word) {
        String query;
        if (word.length() > 2) {
            query = "SELECT DISTINCT CE.id_ FROM CE INNER JOIN CEMean on CEMean.id_= CE.id_ Where CEMean.key LIKE ?";
        } else {
            query = "SELECT DISTINCT CE.id_ FROM CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CEMean.key = ? ORDER BY r DESC";
            Cursor cursor = this.database.rawQuery(query, new String[]{word});
            if (cursor.getCount() != 0) {
                // The exact-match cursor is handed out open; it is closed here only when it is
                // empty.
                return cursor;
            }
            cursor.close();
            query = "SELECT DISTINCT CE.id_ FROM CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CEMean.key LIKE ?";
        }
        // Both prefix paths share this ordering: exact key first, then higher r. The first bind
        // value "word%" fills LIKE and the second fills the CASE test; for "go" that is "go%" and
        // "go".
        query = query.concat(" ORDER BY CASE WHEN CEMean.key = ? THEN 0 ELSE 1 END,r DESC");
        return this.database.rawQuery(query, new String[]{word + "%", word});
    }

    /**
     * Reads the COMP table into SynsetWord items: word = c, value = f, and the pinyin field holds
     * column p. byPos true orders by p, false by f descending.
     */
    public List<SynsetWord> getComponents(boolean byPos) {
        List<SynsetWord> list = new ArrayList<>();
        String query = byPos
                ? "SELECT c,f,p FROM COMP ORDER BY p"
                : "SELECT c,f,p FROM COMP ORDER BY f DESC";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SynsetWord synSet = new SynsetWord();
                synSet.word = cursor.getString(0);
                synSet.value = cursor.getInt(1);
                synSet.pinyin = cursor.getString(2);
                list.add(synSet);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    // str is a ready-made condition on the pinyin column
    public Cursor searchByPinyin(String str, String str2) {
        // str is appended right after "WHERE p ", so it must begin with an operator. Rows whose p
        // is exactly one char longer than str2 and whose r exceeds 2499 sort first; for str2 "ma"
        // that is length 3. Then higher r, then p. The caller closes the cursor.
        String query = "SELECT id_ FROM CE WHERE p ".concat(str)
                .concat(" ORDER BY CASE WHEN length(p) = ").concat(String.valueOf(str2.length() + 1))
                .concat(" AND r > 2499 THEN 0 ELSE 1 END, r DESC,p");
        return this.database.rawQuery(query, null);
    }

    /**
     * Values c from compound where z equals str, in database order; empty list when none.
     */
    public List<String> getCompounds(String str) {
        String query = "SELECT c FROM compound WHERE z = ?";
        List<String> list = new ArrayList<>();
        Cursor cursor = this.database.rawQuery(query, new String[]{str});
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Reverse of searchThaiByChinese: distinct non-null Chinese words for Thai text containing
     * str, with exact Thai matches first and then shorter Chinese. The caller closes the cursor.
     */
    public Cursor searchChineseByThai(String str) {
        String q = "Select Distinct chinese from TCE WHERE thai LIKE ? AND chinese is NOT NULL ORDER BY CASE WHEN thai = ? THEN 0 ELSE 1 END,length(chinese)";
        return database.rawQuery(q, new String[]{"%" + str + "%", str});
    }

    /**
     * Like getCompounds, but only rows whose r equals i; the int is inlined as a number.
     */
    public List<String> getCompoundsByRank(String str, int i) {
        String query = "SELECT c FROM compound WHERE z = ? AND r = ".concat(String.valueOf(i));
        List<String> list = new ArrayList<>();
        Cursor cursor = this.database.rawQuery(query, new String[]{str});
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Returns s of the first CE row whose s or t equals the word; when no row matches, the input
     * is returned unchanged, so callers get a usable string either way.
     */
    public String getChineseWord(String word) {
        String query = "Select s from CE Where CE.s = ? OR CE.t = ? LIMIT 1";
        Cursor cursor = this.database.rawQuery(query, new String[]{word, word});
        if (cursor.getCount() == 0) {
            cursor.close();
            return word;
        }
        cursor.moveToFirst();
        String str = cursor.getString(0);
        cursor.close();
        return str;
    }

    /**
     * Rows of table conj, higher r first, as WordEntry with word = w and detail = d.
     */
    public List<WordEntry> getConjunctions() {
        List<WordEntry> list = new ArrayList<>();
        String query = "Select w,d from conj Order by r DESC";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WordEntry word = new WordEntry();
                word.word = cursor.getString(0);
                word.detail = cursor.getString(1);
                list.add(word);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Cursor over every character in C ordered by rank, in the same column order as
     * getCharsByRadical; the caller closes it.
     */
    public Cursor getAllCharacters() {
        String sql = "SELECT zi,radical,pinyin,definition,definition2,hint,strokes,medians,rank FROM C ORDER BY rank";
        return this.database.rawQuery(sql, null);
    }

    /**
     * The decompose value of the character, or null when C has no row for it.
     */
    public String getDecomposition(String ch) {
        String query = "SELECT decompose FROM C WHERE zi = ? LIMIT 1";
        String text;
        Cursor cur = this.database.rawQuery(query, new String[]{ch});
        if (cur.getCount() == 1) {
            cur.moveToFirst();
            text = cur.getString(0);

        } else {
            text = null;
        }
        cur.close();
        return text;
    }

    /**
     * Rows of table Det in database order: word = w, detail = m.
     */
    public List<WordEntry> getDeterminers() {
        List<WordEntry> list = new ArrayList<>();
        String query = "Select w,m from Det";
        Cursor cur = this.database.rawQuery(query, null);
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                WordEntry w = new WordEntry();
                w.word = cur.getString(0);
                w.detail = cur.getString(1);
                list.add(w);
                cur.moveToNext();
            }
        }
        cur.close();
        return list;
    }

    /**
     * Distinct English words e from EC_ with r above 0, higher r and then higher r2 first; only
     * word is filled.
     */
    public List<WordEntry> getEnglishWords() {
        List<WordEntry> list = new ArrayList<>();
        String query = "Select distinct e from EC_ Where EC_.r > 0 ORDER by r desc,r2 desc";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WordEntry wordEntry = new WordEntry();
            wordEntry.word = cursor.getString(0);

            list.add(wordEntry);

            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Up to three meanings of the entry whose s equals chi, joined with ", "; "" when there are
     * none.
     */
    public String getMeanings(String chi) {
        String q = "Select mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.s = '" + App.escapeQuotes(chi) + "' LIMIT 3";
        Cursor cursor = this.database.rawQuery(q, null);
        int cursorCount = cursor.getCount();
        String str = "";
        if (cursorCount == 0) {
            cursor.close();
            return str;
        }
        int wordCount = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            if (wordCount != 0) {
                str = str.concat(", ");
            }
            str = str.concat(cursor.getString(0));
            wordCount++;
            cursor.moveToNext();
        }
        cursor.close();
        return str;
    }

    // The character itself first (when found), followed by all dictionary entries of the word.
    public List<WordEntry> getWordDetails(String word) {
        List<WordEntry> list = new ArrayList<>();
        // The lookup word is normalised to its s form first, and the character query matches
        // either that form or the original input.
        String simplified = getChineseWord(word);
        String q = "Select zi,pinyin,definition from C  Where C.zi = ? OR C.zi = ? LIMIT 1";
        Cursor cursor = this.database.rawQuery(q, new String[]{simplified, word});
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            WordEntry character = new WordEntry();
            character.word = cursor.getString(0);
            character.pinyin = cursor.getString(1);
            // For the character row, meaning holds the C definition and pinyin is kept as stored,
            // while entry rows below pass their pinyin through PinyinFormatter.convertPhrase.
            character.meaning = cursor.getString(2);
            list.add(character);
        }
        cursor.close();
        String entryQuery = "Select t,s,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.s = ?";
        Cursor entryCursor = this.database.rawQuery(entryQuery, new String[]{simplified});
        if (entryCursor.getCount() == 0) {
            entryCursor.close();
            return list;
        }
        entryCursor.moveToFirst();
        while (!entryCursor.isAfterLast()) {
            WordEntry entry = new WordEntry();
            entry.traditional = entryCursor.getString(0);
            entry.pinyin = PinyinFormatter.convertPhrase(entryCursor.getString(2));
            entry.meaning = entryCursor.getString(3);
            entry.word = entryCursor.getString(1);
            entryCursor.moveToNext();
            list.add(entry);
        }
        entryCursor.close();
        return list;
    }

    // Like getWordDetails, but only the first entry that is not a surname; null when there is none.
    public List<WordEntry> getWordSummary(String word) {
        List<WordEntry> list = new ArrayList<>();
        String simplified = getChineseWord(word);
        String q = "Select zi,pinyin,definition from C  Where C.zi = ? OR C.zi = ? LIMIT 1";
        Cursor cursor = this.database.rawQuery(q, new String[]{simplified, word});
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            WordEntry character = new WordEntry();
            character.word = cursor.getString(0);
            character.pinyin = cursor.getString(1);
            character.meaning = cursor.getString(2);
            list.add(character);
        }
        cursor.close();
        // LIMIT 1 makes the list at most two items long: the optional character row plus one
        // entry.
        String entryQuery = "Select t,s,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.s = ? AND CEMean.mean NOT Like 'surname %' LIMIT 1";
        Cursor entryCursor = this.database.rawQuery(entryQuery, new String[]{simplified});
        if (entryCursor.getCount() == 0) {
            entryCursor.close();
            // Returning null here drops a character row that was already found.
            return null;
        }
        entryCursor.moveToFirst();
        while (!entryCursor.isAfterLast()) {
            WordEntry entry = new WordEntry();
            entry.traditional = entryCursor.getString(0);
            entry.pinyin = PinyinFormatter.convertPhrase(entryCursor.getString(2));
            entry.meaning = entryCursor.getString(3);
            entry.word = entryCursor.getString(1);
            entryCursor.moveToNext();
            list.add(entry);
        }
        entryCursor.close();
        return list;
    }

    // Short words containing the given word, grouped by word; pinyinMap receives the pinyin of each new word.
    public HashMap<String, List<WordEntry>> getRelatedWords(String word, HashMap<String, String> pinyinMap) {
        List<WordEntry> list = new ArrayList<>();
        String simplified = getChineseWord(word);
        if (simplified != null) {
            String query = "Select t,s,p,mean,r from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.s LIKE ? AND CE.s <> ? AND Length(CE.s) <= "
                    .concat(simplified.length() == 1 ? "3 ORDER BY r DESC" : "4 ORDER BY r DESC  LIMIT 32");
            Cursor cursor = this.database.rawQuery(query, new String[]{"%" + simplified + "%", simplified});
            if (cursor.getCount() == 0) {
                cursor.close();
                // With no matching rows the method returns null rather than an empty map.
                return null;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String mean = cursor.getString(3);
                int length = mean.length();
                // skip long meanings and those starting with a capital letter, as well as capitalised pinyin
                if (length <= 24 && length != 0) {
                    char first = mean.charAt(0);
                    if (first < 'A' || first > 'Z') {
                        String pinyin = PinyinFormatter.convertPhrase(cursor.getString(2));
                        char firstPinyin;
                        // After conversion, pinyin of one char or less is kept, and longer pinyin
                        // only when its first char is not A–Z.
                        if (pinyin.length() <= 1 || (firstPinyin = pinyin.charAt(0)) < 'A' || firstPinyin > 'Z') {
                            WordEntry entry = new WordEntry();
                            entry.traditional = cursor.getString(0);
                            entry.pinyin = pinyin;
                            entry.meaning = mean;
                            entry.word = cursor.getString(1);
                            cursor.moveToNext();
                            list.add(entry);
                            continue;
                        }
                    }
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        HashMap<String, List<WordEntry>> groups = new HashMap<>();
        for (WordEntry entry : list) {
            String key = entry.word;
            // Only the first non-null pinyin for a word is stored, and keys already in the
            // caller's map are never overwritten.
            if (pinyinMap.get(key) == null) {
                String pinyin = entry.pinyin;
                if (pinyin != null) {
                    pinyinMap.put(key, pinyin);
                }
            }
            // Groups are keyed by s; entries inside a group keep the cursor order.
            List<WordEntry> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(entry);
        }
        return groups;
    }

    /**
     * Finds the S0 sense groups in which the English word str appears, then loads every member of
     * each group from S1 into ResemblantWord.words with its Chinese translation in
     * ResemblantWord.translations.
     */
    public List<ResemblantWord> getSenseGroups(String str) {
        List<ResemblantWord> list = new ArrayList<>();
        String query = "Select DISTINCT m,desc from S1 JOIN S0 on m = id Where e = '".concat(App.escapeQuotes(str)).concat("'");
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(new ResemblantWord(cursor.getInt(0), cursor.getString(1)));
                cursor.moveToNext();
            }
        }
        cursor.close();
        for (ResemblantWord wordSet : list) {
            // One query per group; the id is inlined as a number.
            Cursor cu2 = this.database.rawQuery("Select e,c from S1 Where m = ".concat(String.valueOf(wordSet.id)), null);
            if (cu2.getCount() != 0) {
                cu2.moveToFirst();
                while (!cu2.isAfterLast()) {
                    String c2 = cu2.getString(1);
                    if (c2 == null || c2.length() == 0) {
                        // An empty or null translation becomes "-" so that translations and words
                        // grow together and index i in both lists refers to the same row.
                        c2 = "-";
                    }
                    wordSet.translations.add(c2);
                    wordSet.words.add(cu2.getString(0));
                    cu2.moveToNext();
                }
            }
            cu2.close();
        }
        return list;
    }


    /**
     * Returns null for null input and for pinyin not listed in the homophone table. Otherwise
     * returns the entries whose p equals it, one WordEntry per s with its meanings joined with ",
     * "; note holds the raw p.
     */
    public List<WordEntry> getHomophones(String str) {
        if (str == null) {
            return null;
        }
        String query = "select p from homophone WHERE p = ? LIMIT 1";
        Cursor cursor = this.database.rawQuery(query, new String[]{str});
        int cursorCount = cursor.getCount();
        cursor.close();
        if (cursorCount > 0) {
            List<WordEntry> list = new ArrayList<>();
            String q = "Select t,s,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.p = ? ORDER BY r DESC";
            cursor = this.database.rawQuery(q, new String[]{str});
            if (cursor.getCount() > 0) {
                // Maps each s to its WordEntry so that later rows for the same s only append their
                // meaning.
                HashMap dict = new HashMap();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String chi = cursor.getString(1);
                    WordEntry hm = (WordEntry) dict.get(chi);
                    if (hm == null) {
                        hm = new WordEntry();
                        hm.traditional = cursor.getString(0);
                        hm.note = cursor.getString(2);
                        hm.meaning = cursor.getString(3);
                        hm.word = chi;
                        list.add(hm);
                        dict.put(chi, hm);
                    } else {
                        hm.meaning = hm.meaning.concat(", ").concat(cursor.getString(3));
                    }
                    cursor.moveToNext();
                }
            } else {
                cursor.close();
                // retry with the first letter capitalised
                q = "Select t,s,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.p = ? ORDER BY r DESC";
                // Retries with the first letter upper-cased, so "ab1" becomes "Ab1". The list
                // stays empty, not null, when this second query also finds nothing.
                cursor = this.database.rawQuery(q, new String[]{str.toUpperCase().charAt(0) + str.substring(1)});
                if (cursor.getCount() > 0) {
                    HashMap dict = new HashMap();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String chi = cursor.getString(1);
                        WordEntry hm = (WordEntry) dict.get(chi);
                        if (hm == null) {
                            hm = new WordEntry();
                            hm.traditional = cursor.getString(0);
                            hm.note = cursor.getString(2);
                            hm.meaning = cursor.getString(3);
                            hm.word = chi;
                            list.add(hm);
                            dict.put(chi, hm);
                        } else {
                            hm.meaning = hm.meaning.concat(", ").concat(cursor.getString(3));
                        }
                        cursor.moveToNext();
                    }
                }
            }
            cursor.close();
            return list;
        }
        return null;
    }

    /**
     * All pinyin in the homophone table; true sorts them by p, false keeps database order.
     */
    public List<String> getAllHomophones(boolean hasPrefix) {
        String query;
        if (hasPrefix) {
            query = "select p from homophone order by p";
        } else {
            query = "select p from homophone";
        }
        List<String> alist = new ArrayList<>();
        Cursor cursor = this.database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            alist.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return alist;
    }

    /**
     * HSK level of the word, compared case-insensitively against t; 0 when the word is not listed.
     */
    public int getHskLevel(String word) {
        String query = "Select lv from HSK Where t = ? COLLATE NOCASE";
        Cursor cursor = this.database.rawQuery(query, new String[]{word});
        int cursorCount = cursor.getCount();
        int level = 0;
        if (cursorCount > 0) {
            cursor.moveToFirst();
            level = cursor.getInt(0);
        }
        cursor.close();
        return level;
    }

    /**
     * All values c of table phones, higher r first.
     */
    public List<String> getPhones() {
        List<String> w = new ArrayList<>();
        Cursor cursor = this.database.rawQuery("select c from phones order by r DESC", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            w.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return w;
    }

    /**
     * When the word is listed in phones, returns its CE entries grouped by s plus raw pinyin, with
     * meanings joined. Returns null when the word is not listed or has no entries.
     */
    public List<WordEntry> getPhoneWords(String word) {
        String query = "select c from phones WHERE c = ? LIMIT 1";
        Cursor cursor = this.database.rawQuery(query, new String[]{word});
        int cursorCount = cursor.getCount();
        cursor.close();
        if (cursorCount > 0) {
            List<WordEntry> list = new ArrayList<>();
            String q = "Select t,s,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.s = ? ORDER BY r DESC";
            Cursor cursor2 = this.database.rawQuery(q, new String[]{word});
            if (cursor2.getCount() > 0) {
                HashMap dict = new HashMap();
                cursor2.moveToFirst();
                while (!cursor2.isAfterLast()) {
                    String chi = cursor2.getString(1);
                    String pinyin = cursor2.getString(2);
                    // The key joins s and p, so one s with two readings stays as two items: s "X"
                    // with p "a1" and "a2" gives keys "Xa1" and "Xa2".
                    WordEntry hm = (WordEntry) dict.get(chi + pinyin);
                    if (hm == null) {
                        hm = new WordEntry();
                        hm.traditional = cursor2.getString(0);
                        // note keeps the raw p while pinyin holds the converted form.
                        hm.note = pinyin;
                        hm.pinyin = PinyinFormatter.convertPhrase(pinyin);
                        hm.meaning = cursor2.getString(3);
                        hm.word = chi;
                        list.add(hm);
                        dict.put(chi + pinyin, hm);
                    } else {
                        hm.meaning = hm.meaning.concat(", " + cursor2.getString(3));
                    }
                    cursor2.moveToNext();
                }
                cursor2.close();
                return list;
            }
            cursor2.close();
        }
        return null;
    }

    // Looks the pinyin up in TCE, then character by character in C, then in CE.
    public String getPinyin(String word) {
        String pinyin;
        word = App.escapeQuotes(word);
        String sql = "SELECT pinyin FROM TCE WHERE chinese = '" + word;
        sql += "' LIMIT 1";
        Cursor cur = this.database.rawQuery(sql, null);
        if (cur.getCount() == 1) {
            cur.moveToFirst();
            pinyin = cur.getString(0);
        } else
            pinyin = null;
        cur.close();
        if (pinyin == null) {
            boolean valid = true;
            pinyin = "";
            char ch;
            // Each char needs a row in C; the readings are joined with one space, so two found
            // chars with "a" and "b" give "a b". One missing char abandons this stage with null.
            for (int i = 0; i < word.length(); i++) {
                ch = word.charAt(i);
                sql = "SELECT pinyin FROM C WHERE zi = '" + ch;
                sql += "' LIMIT 1";
                cur = this.database.rawQuery(sql, null);
                if (cur.getCount() == 1) {
                    cur.moveToFirst();
                    pinyin += cur.getString(0);
                    pinyin += " ";
                    cur.close();
                } else {
                    cur.close();
                    valid = false;
                    break;
                }
            }
            // trim removes the space left after the last reading.
            if(valid) {
                pinyin = pinyin.trim();
            }
            else
                pinyin = null;
        }
        if (pinyin == null) {
            sql = "SELECT p FROM CE WHERE s = '" + word;
            sql += "' LIMIT 1";
            cur = this.database.rawQuery(sql, null);
            if (cur.getCount() == 1) {
                cur.moveToFirst();
                pinyin = cur.getString(0);
            } else
                pinyin = null;
            cur.close();
            if (pinyin != null) {
                // Only the CE fallback is converted; results from TCE and C are returned as
                // stored.
                pinyin = PinyinFormatter.convertPhrase(pinyin);
            }
        }
        if (pinyin != null)
            return pinyin;
        // "" when all three lookups fail, so callers never receive null.
        return "";
    }

    /**
     * Pinyin rows whose n starts with t1, sorted by n, as SynsetWord with word = n and pinyin = t.
     */
    public List<SynsetWord> getPinyinSuggestions(String t1) {
        List<SynsetWord> list = new ArrayList<>();
        String query = "SELECT n,t FROM Pinyin WHERE n LIKE ? ORDER BY n";
        Cursor cursor = this.database.rawQuery(query, new String[]{t1 + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SynsetWord sy = new SynsetWord();
                sy.word = cursor.getString(0);
                sy.pinyin = cursor.getString(1);
                list.add(sy);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    public HashSet<String> getPinyinSyllables() {
        // Distinct syllables s of 2 to 5 chars, returned as a set with no order.
        String query = "SELECT distinct s FROM Pinyin WHERE length(s)>1 AND length(s)<6";
        Cursor cursor = this.database.rawQuery(query, null);
        HashSet<String> list = new HashSet<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String word = cursor.getString(0);
            cursor.moveToNext();
            list.add(word);
        }
        cursor.close();
        return list;
    }

    public List<SynsetWord> getPinyinMatches(String t1) {
        List<SynsetWord> list = new ArrayList<>();
        // Matches t1 with no suffix and with each suffix "1" to "5": for "ma" the six bind values
        // are "ma", "ma1", "ma2", "ma3", "ma4" and "ma5".
        String query = "SELECT n,t FROM Pinyin WHERE n = ? OR n = ? OR n = ? OR n = ? OR n = ? OR n = ? ORDER BY n";
        Cursor cursor = this.database.rawQuery(query,
                new String[]{t1, t1 + "1", t1 + "2", t1 + "3", t1 + "4", t1 + "5"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SynsetWord sy = new SynsetWord();
                sy.word = cursor.getString(0);
                sy.pinyin = cursor.getString(1);
                list.add(sy);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Rows of table prep, higher r first, as WordEntry with word = w and detail = d.
     */
    public List<WordEntry> getPrepositions() {
        List<WordEntry> list = new ArrayList<>();
        String query = "Select w,d from prep Order by r DESC";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WordEntry word = new WordEntry();
                word.word = cursor.getString(0);
                word.detail = cursor.getString(1);
                list.add(word);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Cursor over all affixes in R0 with columns id_, affix, meaning and class; the caller closes
     * it.
     */
    public Cursor getAffixes() {
        String sql = "SELECT id_,affix,meaning,class FROM R0";
        return this.database.rawQuery(sql, null);
    }

    // Four random words with their meanings; at most one of them may have no usable meaning.
    public List<WordEntry> getRandomWords(LevelLimits limits) {
        List<WordEntry> list = new ArrayList<>();
        // Picks up to four random distinct s whose r lies within limits.lower..limits.upper, both
        // inclusive. Locale.ENGLISH keeps the %d digits ASCII for SQL.
        String query = String.format(Locale.ENGLISH, "select distinct s,p from CE where r >= %d and r <= %d group by s ORDer by random() limit 4", limits.lower, limits.upper);
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            boolean noAnswer = false;
            while (!cursor.isAfterLast()) {
                String chi = cursor.getString(0);
                String pinyin = cursor.getString(1);
                // Up to three meanings for the same s and p, leaving out meanings that contain
                // classifier, "see ", surname, "|", "(" or "."; "%%" in the format string yields a
                // literal "%".
                String q2 = String.format(
                        "select CEMean.mean from CEMean inner join CE on CE.id_ = CEMean.id_ where CE.s = '%s' AND CE.p = '%s' AND CEMean.mean NOT LIKE '%%classifier%%' AND CEMean.mean NOT LIKE '%%see %%' AND CEMean.mean NOT LIKE '%%surname%%' AND CEMean.mean NOT LIKE '%%|%%' AND CEMean.mean NOT LIKE '%%(%%' AND CEMean.mean NOT LIKE '%%.%%'  limit 3",
                        chi, pinyin);

                Cursor cursor2 = this.database.rawQuery(q2, null);
                cursor2.moveToFirst();
                StringBuilder bd = new StringBuilder();
                while (!cursor2.isAfterLast()) {
                    if (bd.length() > 0) {
                        bd.append(", ");
                        // The length check runs right after a separator is added: a first meaning
                        // of 30 chars plus ", " reaches 32, so the loop stops and the text ends
                        // with ", ".
                        if (bd.length() > 30) {
                            break;
                        }
                    }
                    bd.append(cursor2.getString(0));
                    cursor2.moveToNext();
                }
                cursor2.close();
                WordEntry word = new WordEntry();
                word.pinyin = PinyinFormatter.convertPhrase(pinyin);
                word.word = chi;
                String meanings = bd.toString();
                if (meanings.length() == 0) {
                    if (noAnswer) {
                        cursor.close();
                        return null;
                    }
                    // The first word with no usable meaning gets this fixed text as its meaning.
                    meanings = "[none of all answer]";
                    noAnswer = true;
                }
                word.meaning = meanings;
                list.add(word);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Groups by synset id every member of each synset that contains word with tag other than 2, as
     * SynsetWord (value = synset id, word, pinyin and chinese from ac, tag). The LEFT JOIN leaves
     * pinyin and chinese null for members without an ac row. Within a synset, higher tag comes
     * first, then word.
     */
    public SparseArray<List<SynsetWord>> getSynsets(String word) {
        SparseArray<List<SynsetWord>> arr = new SparseArray<>();
        String query = "SELECT synset.synset,synset.word, ac.p, ac.c , ac.id_ ,tag from synset LEFT join ac on ac.e = synset.word where synset in (SELECT synset from synset WHERE tag <> 2 AND word = ?) ORDER by synset,tag DESC,word";
        Cursor cursor = this.database.rawQuery(query, new String[]{word});
        if (cursor.getCount() == 0) {
            cursor.close();
            // retry with inflected forms of the word
            String word2 = Transliterator.getStem(word);
            query = "SELECT synset.synset,synset.word, ac.p, ac.c , ac.id_ ,tag from synset LEFT join ac on ac.e = synset.word where synset in (SELECT synset from synset WHERE tag <> 2 AND (word = ? OR word = ? OR word = ?)) ORDER by synset,tag DESC,word";
            // The retry binds word + "ed", the stem from Transliterator.getStem plus "ed", and the
            // stem alone; if that also finds nothing, an empty array is returned.
            cursor = this.database.rawQuery(query, new String[]{word + "ed", word2 + "ed", word2});
            if (cursor.getCount() == 0) {
                cursor.close();
                return arr;
            }
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int id_ = cursor.getInt(0);
            List<SynsetWord> list = arr.get(id_);
            if (list == null) {
                list = new ArrayList<>();
                arr.put(id_, list);
            }
            SynsetWord sw = new SynsetWord();
            sw.value = id_;
            sw.word = cursor.getString(1);
            sw.pinyin = cursor.getString(2);
            sw.chinese = cursor.getString(3);
            cursor.getInt(4);
            sw.tag = cursor.getInt(5);
            list.add(sw);
            cursor.moveToNext();
        }
        cursor.close();
        return arr;
    }

    // Random words that have an example sentence; null when fewer than four are found.
    public List<WordEntry> getRandomSentences(LevelLimits limits) {
        List<WordEntry> list = new ArrayList<>();
        // Draws limits.limit random distinct s within the r range; a limit below 4 can never fill
        // the list, so the method then returns null.
        String query = "select distinct s,p from CE where r >= ".concat(String.valueOf(limits.lower)).concat(" and r <= ").concat(String.valueOf(limits.upper)).concat(" group by s ORDER BY random() limit ").concat(String.valueOf(limits.limit));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            String chi;
            String pinyin;
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                chi = cursor.getString(0);
                pinyin = cursor.getString(1);
                // Only the first of up to 16 randomly ordered sentences is used; meaning gets the
                // ch text and detail gets the en text.
                String q2 = "select ch,en from sentence inner join sentence_ch on sentence.id_ = sentence_ch.s where sentence_ch.word = '".concat(chi).concat("' ORDER BY random() limit 16");
                Cursor cursor2 = this.database.rawQuery(q2, null);
                if (cursor2.getCount() > 0) {
                    cursor2.moveToFirst();
                    String en = cursor2.getString(1);
                    String chEn = cursor2.getString(0);
                    WordEntry e = new WordEntry();
                    e.word = chi;
                    e.pinyin = PinyinFormatter.convertPhrase(pinyin);
                    e.meaning = chEn;
                    e.detail = en;
                    list.add(e);
                }
                cursor2.close();
                // Stops as soon as four words with a sentence are collected, closing the outer
                // cursor early.
                if (list.size() >= 4) {
                    cursor.close();
                    return list;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        if (list.size() < 4) {
            return null;
        }
        return list;
    }

    @Override
    public synchronized void close() {
        SQLiteClosable closable = this.database;
        if (closable != null) {
            closable.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    /**
     * Same result shape as getSynsets, but the synsets are found through the Chinese side: English
     * words e of ac whose ac_ rows have c equal to word. No retry with other word forms.
     */
    public SparseArray<List<SynsetWord>> getRelatedSynsets(String word) {
        SparseArray<List<SynsetWord>> arr = new SparseArray<>();
        String query = "SELECT synset.synset,synset.word, ac.p, ac.c , ac.id_ ,tag from synset LEFT join ac on ac.e = synset.word where synset in (SELECT synset from synset WHERE tag <> 2 AND word in (SELECT e from ac INNER join ac_ on ac.id_ = ac_.ac where ac_.c = ?)) ORDER by synset,tag DESC,word";
        Cursor cursor = this.database.rawQuery(query, new String[]{word});
        if (cursor.getCount() == 0) {
            cursor.close();
            return arr;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int id_ = cursor.getInt(0);
            List<SynsetWord> list = arr.get(id_);
            if (list == null) {
                list = new ArrayList<>();
                arr.put(id_, list);
            }
            SynsetWord sw = new SynsetWord();
            sw.value = id_;
            sw.word = cursor.getString(1);
            sw.pinyin = cursor.getString(2);
            sw.chinese = cursor.getString(3);
            cursor.getInt(4);
            sw.tag = cursor.getInt(5);
            list.add(sw);
            cursor.moveToNext();
        }
        cursor.close();
        return arr;
    }

    /**
     * Groups R rows joined with their C character by R.stroke, keeping rows with f above 2 or with
     * no f. In SQLite, NULL sorts below any value, so rows with no f come last under f DESC.
     */
    public SparseArray<List<RadicalItem>> getCharactersByStroke() {
        SparseArray<List<RadicalItem>> arr = new SparseArray<>();
        String query = "SELECT R.id_,R.z,R.stroke,R.mean,R.pinyin,R.f,C.strokes,C.medians FROM R INNER JOIN C on R.z == C.zi WHERE R.f > 2 OR R.f IS NULL ORDER BY R.f DESC,R.id_";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int stroke = cursor.getInt(2);
                RadicalItem ra = new RadicalItem();
                cursor.getInt(0);
                ra.meaning = cursor.getString(3);
                ra.character = cursor.getString(1);
                ra.pinyin = cursor.getString(4);
                ra.strokeCount = stroke;
                cursor.getInt(5);
                ra.strokes = cursor.getString(6);
                ra.medians = cursor.getString(7);
                // The SparseArray key is the stroke count, so each list holds the items that share
                // one count, in query order.
                List<RadicalItem> list = arr.get(stroke);
                if (list == null) {
                    list = new ArrayList<>();
                    arr.put(stroke, list);
                }
                list.add(ra);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arr;
    }

    /**
     * Every ac row ordered by e, as SynsetWord with word = e, pinyin = p and chinese = c.
     */
    public List<SynsetWord> getAcEntries() {
        List<SynsetWord> list = new ArrayList<>();
        String query = "SELECT id_,e,p,c from ac order by e";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SynsetWord w = new SynsetWord();
            cursor.getInt(0);
            w.word = cursor.getString(1);
            w.pinyin = cursor.getString(2);
            w.chinese = cursor.getString(3);
            list.add(w);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * All example sentences linked to the Chinese word through sentence_ch, in random order; 12 is
     * only the initial capacity, not a cap.
     */
    public List<ExampleSentence> getChineseSentences(String chinese) {
        List<ExampleSentence> alist = new ArrayList<>(12);
        String query = "SELECT sentence.ch,sentence.en FROM sentence INNER JOIN sentence_ch ON sentence_ch.s = sentence.id_ WHERE sentence_ch.word = ? ORDER BY random()";
        Cursor cursor = this.database.rawQuery(query, new String[]{chinese});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExampleSentence exampleSentence = new ExampleSentence();
                exampleSentence.chinese = cursor.getString(0);
                exampleSentence.english = cursor.getString(1);
                alist.add(exampleSentence);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return alist;
    }

    /**
     * English counterpart of getChineseSentences, linked through sentence_en.
     */
    public List<ExampleSentence> getEnglishSentences(String word) {
        List<ExampleSentence> alist = new ArrayList<>(12);
        String query = "SELECT sentence.ch,sentence.en FROM sentence INNER JOIN sentence_en ON sentence_en.s = sentence.id_ WHERE sentence_en.word = ? ORDER BY random()";
        Cursor cursor = this.database.rawQuery(query, new String[]{word});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ExampleSentence exampleSentence = new ExampleSentence();
                exampleSentence.chinese = cursor.getString(0);
                exampleSentence.english = cursor.getString(1);
                alist.add(exampleSentence);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return alist;
    }

    /**
     * Words of table adv whose column l equals the argument; the argument filters rows and does
     * not cap their number.
     */
    public List<WordEntry> getAdverbs(int limit) {
        List<WordEntry> list = new ArrayList<>();
        String query = "Select w from adv WHERE l = ".concat(String.valueOf(limit));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                WordEntry w = new WordEntry();
                w.word = cursor.getString(0);
                list.add(w);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * All words sharing an SS key with txt, txt included. If txt belongs to several keys, the
     * scalar subquery uses only the first key it yields.
     */
    public List<String> getSynonymWords(String txt) {
        List<String> list = new ArrayList<>();
        String query = "SELECT word FROM SS WHERE key = (SELECT key FROM SS WHERE word = ?)";
        Cursor cursor = this.database.rawQuery(query, new String[]{txt});
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Loads one affix from R0 by id, with class and origin parsed through Affix.parseClass and
     * Affix.parseOrigin; null when the id is absent.
     */
    public Affix getAffix(int id) {
        Affix affix = null;
        String query = "SELECT affix,class,meaning,origin,function,synonyms,antonyms,id_ FROM R0 WHERE id_ = ".concat(String.valueOf(id));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return affix;
        }
        cursor.moveToFirst();
        Affix affix2 = new Affix();
        affix2.affix = cursor.getString(0);
        affix2.wordClass = Affix.parseClass(cursor.getString(1));
        affix2.meaning = cursor.getString(2);
        affix2.origin = Affix.parseOrigin(cursor.getString(3));
        affix2.function = cursor.getString(4);
        affix2.synonyms = cursor.getString(5);
        affix2.antonyms = cursor.getString(6);
        affix2.id = cursor.getInt(7);
        cursor.moveToNext();
        cursor.close();
        return affix2;
    }

    /**
     * One SynsetWord per SS key whose words are characters in C: value = key, and word is the
     * member with the lowest C rank, since SQLite takes bare columns from the row chosen by min().
     * Keys are ordered by that rank.
     */
    public List<SynsetWord> getSynonymKeys() {
        List<SynsetWord> list = new ArrayList<>();
        String query = "SELECT key,word,min(c.rank) from SS INNER join C on SS.word = C.zi group by key order by rank";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SynsetWord si = new SynsetWord();
            si.value = cursor.getInt(0);
            si.word = cursor.getString(1);
            list.add(si);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Words in R1 whose r equals the given relation; getAffixesForWord joins the same r to R0.id_.
     */
    public List<String> getWordsByRelation(int relation) {
        List<String> list = new ArrayList<>();
        String query = "SELECT word FROM R1 WHERE r = ".concat(String.valueOf(relation));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Words of synsets with tag 0; the synset id is read but not stored in the result.
     */
    public List<SynsetWord> getBaseSynsets() {
        List<SynsetWord> list = new ArrayList<>();
        String query = "SELECT synset,word from Synset Where tag = 0";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SynsetWord si = new SynsetWord();
            cursor.getInt(0);
            si.word = cursor.getString(1);
            list.add(si);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * All R0 affixes linked to the word through R1, mapped the same way as getAffix; empty list
     * when none.
     */
    public ArrayList<Affix> getAffixesForWord(String word) {
        ArrayList<Affix> list = new ArrayList<>();
        String query = "SELECT affix,class,meaning,origin,function,synonyms,antonyms,id_ FROM R1 JOIN R0 ON R0.id_ = R1.r WHERE R1.word = '".concat(App.escapeQuotes(word)).concat("'");
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Affix affix = new Affix();
            affix.affix = cursor.getString(0);
            affix.wordClass = Affix.parseClass(cursor.getString(1));
            affix.meaning = cursor.getString(2);
            affix.origin = Affix.parseOrigin(cursor.getString(3));
            affix.function = cursor.getString(4);
            affix.synonyms = cursor.getString(5);
            affix.antonyms = cursor.getString(6);
            affix.id = cursor.getInt(7);
            cursor.moveToNext();
            list.add(affix);
        }
        cursor.close();
        return list;
    }

    /**
     * All Thai words for the exact Chinese chi, shortest first, joined with ", ". From the fifth
     * row on, the loop stops after the first word that matches pat as a regex; a null pat turns
     * that stop off and returns every row.
     */
    public String getThaiMatching(String chi, String pat) {
        String q = "Select thai from TCE WHERE chinese = '" + App.escapeQuotes(chi) + "' ORDER BY length(thai)";
        Cursor cursor = this.database.rawQuery(q, null);
        int cursorCount = cursor.getCount();
        String str = "";
        if (cursorCount == 0) {
            cursor.close();
            return str;
        }
        cursor.moveToFirst();
        int wordCount = 0;
        while (!cursor.isAfterLast()) {
            if (wordCount != 0) {
                str = str.concat(", ");
            }
            String w = cursor.getString(0);
            if (w != null) {
                str = str.concat(w);
            }
            if (wordCount > 3 && pat != null && w.matches(pat))
            {
                break;
            }
            wordCount++;
            cursor.moveToNext();
        }
        cursor.close();
        return str;
    }

    /**
     * Up to ten distinct s whose meaning key equals word exactly, ordered by ascending r.
     */
    public List<String> getKeyMatches(String word) {
        List<String> list = new ArrayList<>();
        String query = "SELECT DISTINCT s from ce INNER join CEMean on ce.id_ = CEMean.id_ where CEMean.key = '".concat(App.escapeQuotes(word)).concat("' ORDER BY CE.r  LIMIT 10");
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Thai words for the exact Chinese chi joined with ", ", stopping from the fifth row on at the
     * first match of pat as a regex; unlike getThaiMatching, pat has to be non-null once more than
     * four rows are read.
     */
    public String getThaiWithPattern(String chi, String pat) {
        String q = "Select thai from TCE WHERE chinese = '" + App.escapeQuotes(chi) + "' ORDER BY length(chinese)";
        Cursor cursor = this.database.rawQuery(q, null);
        int cursorCount = cursor.getCount();
        String str = "";
        if (cursorCount == 0) {
            cursor.close();
            return str;
        }
        cursor.moveToFirst();
        int wordCount = 0;
        while (!cursor.isAfterLast()) {
            if (wordCount != 0) {
                str = str.concat(", ");
            }
            String w = cursor.getString(0);
            str = str.concat(w);
            if (wordCount > 3 && w.matches(pat))
            {
                break;
            }
            wordCount++;
            cursor.moveToNext();
        }
        cursor.close();
        return str;
    }

    /**
     * Distinct Chinese words whose thai column equals chi, shortest first, with null values left
     * out.
     */
    public List<String> getDistinctChinese(String chi) {
        List<String> list = new ArrayList<>();
        String q = "Select Distinct chinese from TCE WHERE thai = '" + App.escapeQuotes(chi) + "' ORDER BY length(chinese)";
        Cursor cursor = this.database.rawQuery(q, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String w = cursor.getString(0);
            if (w != null) {
                list.add(w);
            }
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * One WordEntry per TCE row with the exact Chinese str, ordered by Thai: meaning = thai,
     * detail = thai_, word = chinese (null becomes ""), note = english_pos, pinyin as stored.
     */
    public List<WordEntry> getThaiEntriesByChinese(String str) {
        List<WordEntry> list = new ArrayList<>();
        String q = "SELECT  thai,thai_,chinese,english,english_pos,pinyin FROM TCE WHERE chinese = '" + App.escapeQuotes(str) + "' ORDER BY thai";
        Cursor cursor = this.database.rawQuery(q, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WordEntry e = new WordEntry();
            e.meaning = cursor.getString(0);
            e.detail = cursor.getString(1);
            e.word = cursor.getString(2);
            if (e.word == null) {
                e.word = "";
            }
            cursor.getString(3);
            e.note = cursor.getString(4);
            e.pinyin = cursor.getString(5);
            cursor.moveToNext();
            list.add(e);
        }
        cursor.close();
        return list;
    }

    /**
     * Only the first meaning row of the entry is used: detail holds that meaning and pinyin stays
     * unconverted. null when the id is absent.
     */
    public WordEntry getEntryById(int i) {
        String q = "Select s,t,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.id_ = " + String.valueOf(i);
        Cursor cursor = this.database.rawQuery(q, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        WordEntry w2 = new WordEntry();
        w2.word = cursor.getString(0);
        w2.traditional = cursor.getString(1);
        w2.pinyin = cursor.getString(2);
        w2.detail = cursor.getString(3);
        cursor.close();
        return w2;
    }

    /**
     * Same mapping as getThaiEntriesByChinese, limited to the first two rows by Thai; returns null
     * instead of an empty list when nothing matches.
     */
    public List<WordEntry> getTopEntries(String chi) {
        String q = "SELECT thai,thai_,chinese,english,english_pos,pinyin FROM TCE WHERE chinese = '" + App.escapeQuotes(chi) + "' ORDER BY thai LIMIT 2";
        Cursor cursor = this.database.rawQuery(q, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        List<WordEntry> list = new ArrayList<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WordEntry e = new WordEntry();
            e.meaning = cursor.getString(0);
            e.detail = cursor.getString(1);
            e.word = cursor.getString(2);
            if (e.word == null) {
                e.word = "";
            }
            cursor.getString(3);
            e.note = cursor.getString(4);
            e.pinyin = cursor.getString(5);
            cursor.moveToNext();
            list.add(e);
        }
        cursor.close();
        return list;
    }


    // Returns the first entry whose meaning is not a surname, or the last one read.
    public WordEntry findEntry(String str) {
        String q = "Select s,t,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.t = ? OR CE.s = ?";
        Cursor cursor = this.database.rawQuery(q, new String[]{str, str});
        WordEntry w = null;
        if (cursor.getCount() == 0) {
            cursor.close();
            return w;
        }

        cursor.moveToFirst();
        // A single WordEntry is overwritten row by row, so when every row is a surname sense the
        // last row read is what remains.
        w = new WordEntry();
        while (!cursor.isAfterLast())
        {
            String s;
            w.word = cursor.getString(0);
            w.traditional = cursor.getString(1);
            w.pinyin = PinyinFormatter.convertPhrase(cursor.getString(2));
            w.detail = cursor.getString(3);
            cursor.moveToNext();
            s = w.detail;
            // A meaning counts as a surname only when it is longer than 8 chars and starts with
            // "surname": "surname Li" (10 chars) continues the loop, while "to run" stops it.
            if (s.length() <= 8 || !s.substring(0, 7).equals("surname"))
            {
                break;
            }
        }
        cursor.close();
        return w;
    }

    /**
     * Up to three Thai words for the exact Chinese chi, in Thai order, joined with ", "; "" when
     * none.
     */
    public String getThaiWords(String chi) {
        String q = "SELECT thai FROM TCE WHERE chinese = '" + App.escapeQuotes(chi) + "' ORDER BY thai LIMIT 3";
        Cursor cursor = this.database.rawQuery(q, null);
        int cursorCount = cursor.getCount();
        String str = "";
        if (cursorCount == 0) {
            cursor.close();
            return str;
        }
        cursor.moveToFirst();
        int wordCount = 0;
        while (!cursor.isAfterLast()) {
            if (wordCount == 0) {
                str= str.concat(cursor.getString(0));
                wordCount++;
            } else
                str = str.concat(", ").concat(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return str;
    }

    /**
     * Returns the other member of each anto pair that contains txt; txt is compared unescaped with
     * column a to choose which side to add.
     */
    public List<String> getAntonyms(String txt) {
        List<String> list = new ArrayList<>();
        String escaped = App.escapeQuotes(txt);
        String q = "Select a,b from anto Where a = '" + escaped + "' OR b = '" + escaped + "'";
        Cursor cursor = this.database.rawQuery(q, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String anto1 = cursor.getString(0);
            String anto2 = cursor.getString(1);
            if (txt.equals(anto1))
                list.add(anto2);
            else
                list.add(anto1);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * First CE entry whose t or s equals str, with t, s and unconverted p; null when none.
     */
    public WordEntry findBasicEntry(String str) {
        String sql = "SELECT t,s,p FROM CE WHERE t = ? OR s = ? LIMIT 1";
        Cursor cur = this.database.rawQuery(sql, new String[]{str, str});
        WordEntry w = null;
        if (cur.getCount() == 1) {
            cur.moveToFirst();
            w = new WordEntry();
            w.traditional = cur.getString(0);
            w.word = cur.getString(1);
            w.pinyin = cur.getString(2);
        }
        cur.close();
        return w;
    }

    /**
     * Distinct s of entries whose r exceeds 12, higher r first; only word is filled.
     */
    public List<WordEntry> getSignificantWords() {
        List<WordEntry> list = new ArrayList<>();
        String query = "Select distinct s from CE Where CE.r > 12 ORDER by r desc";
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WordEntry wordEntry = new WordEntry();
            wordEntry.word = cursor.getString(0);
            list.add(wordEntry);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    public String getCharacterForPinyin(String pinyin) {
        // Only the part before the first "/" is looked up: "a1/b2" becomes "a1".
        int strIdx = pinyin.indexOf("/");
        if (strIdx > -1) {
            String[] pins = pinyin.split("/");
            pinyin = pins[0];
        }
        // First tries a character whose pinyin2 equals the pinyin exactly and whose rank is below
        // 9999.
        String query = "SELECT zi FROM C WHERE pinyin2 = ? AND rank < 9999 LIMIT 1";
        String a = null;
        Cursor cursor = this.database.rawQuery(query, new String[]{pinyin});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            a = cursor.getString(0);
        }
        cursor.close();
        if (a == null) {
            String zi = "";
            // fixed characters for syllables without a common character
            switch (pinyin) {
                case "bo5":
                    return "卜";
                case "da4":
                    return "大";
                case "ceng1":
                    return "噌";
                case "da5":
                    return "瘩";
                case "da3":
                    return "打";
                case "kang2":
                    return "扛";
                case "a2":
                    return "Á";
                case "bei5":
                    return "呗";
                case "beng3":
                    return "埲";
                default:
                    break;
            }
            query = "SELECT zi FROM C WHERE pinyin2 LIKE ? LIMIT 1";
            // Last try: any character whose pinyin2 contains the pinyin with every "5" removed, so
            // "ma5" searches "%ma%".
            cursor = this.database.rawQuery(query, new String[]{"%" + pinyin.replace("5", "") + "%"});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                a = cursor.getString(0);
            }
            cursor.close();
            if (a != null) {
                return a;
            }
            // A single space is returned when nothing is found, so the result is never null.
            zi = " ";
            return zi;
        }

        return a;
    }

    /**
     * Chinese words for an English word, shortest first, up to ten, each trimmed; "of" and "is"
     * return fixed lists without querying.
     */
    public List<String> getEnglishTranslations(String str) {
        List<String> list = new ArrayList<>();
        if (str.equals("of")) {
            list.add("的");
            list.add("属于");
        } else if (str.equals("is")) {
            list.add("是");
        } else {
            String query = "Select c from EC_ Where e = '" + App.escapeQuotes(str) + "' ORDER BY length(c) LIMIT 10";
            Cursor cursor = this.database.rawQuery(query, null);
            if (cursor.getCount() == 0) {
                cursor.close();
                return list;
            }
            String chi;

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                chi = cursor.getString(0);
                list.add(chi.trim());
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Picks a Chinese word for a numbered pinyin other than eng: a few readings get fixed answers,
     * then two queries run in turn, and eng itself is the final fallback.
     */
    public String resolveChinese(String pinyin, String eng) {
        if (pinyin.equals("de5") && eng.equals("的"))
        {
            return eng;
        }
        else if (pinyin.equals("a2"))
        {
            return eng;
        }
        else if (pinyin.equals("zhong4"))
        {
            return "仲";
        }
        else if (pinyin.equals("long4"))
        {
            return "哢";
        }
        // Keeps only s values that other than eng have this pinyin and occur in exactly one CE row
        // in the whole table, then takes the one with the highest r.
        String q = "select CE.s from CE where CE.s in (select CE.s from CE where p = ? and s <> ?) group by s having count(*) = 1 ORDER by r desc";
        Cursor cursor = this.database.rawQuery(q, new String[]{pinyin, eng});
        String chi = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            chi = cursor.getString(0);
        }
        cursor.close();
        if (chi == null) {
            // Looser second query: "p = ? = 1" compares the result of p = ? with 1, so it requires
            // the same pinyin but no longer requires s to occur only once.
            q = "select CE.s from CE where CE.s in (select CE.s from CE where p = ? and s <> ?)AND p = ? = 1 ORDER by r desc";
            cursor = this.database.rawQuery(q, new String[]{pinyin, eng, pinyin});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                chi = cursor.getString(0);
            }
            cursor.close();
        }
        if (chi == null)
        {
            return eng;
        }
        else
        {
            return chi;
        }
    }

    /**
     * Entries whose meaning key equals word exactly, shorter s first; when none exist, falls back
     * to English–Chinese pairs in EC_, where meaning is the input word and word is the trimmed
     * Chinese.
     */
    public List<WordEntry> getEntriesByKey(String word) {
        String escaped = App.escapeQuotes(word);
        List<WordEntry> list = new ArrayList<>();
        Cursor cursor;
        String q = "Select t,s,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CEMean.key = '" + escaped + "' ORDER BY length(s)";
        cursor = this.database.rawQuery(q, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            WordEntry w = new WordEntry();
            w.traditional = cursor.getString(0);
            w.pinyin = PinyinFormatter.convertPhrase(cursor.getString(2));
            w.meaning = cursor.getString(3);
            w.word = cursor.getString(1);
            cursor.moveToNext();
            list.add(w);
        }
        cursor.close();
        if (list.size() == 0) {
            q = "SELECT Distinct c FROM EC_ WHERE e = '" + escaped + "' ORDER BY length(c)";
            cursor = this.database.rawQuery(q, null);
            if (cursor.getCount() == 0) {
                cursor.close();
                return list;
            }
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String chinese = cursor.getString(0);
                WordEntry w = new WordEntry();
                w.meaning = word;
                w.word = chinese.trim();
                cursor.moveToNext();
                list.add(w);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Up to ten distinct 2–4 character words whose t or s contains txt and whose r exceeds 127,
     * higher r first.
     */
    public List<String> getSimilarWords(String txt) {
        txt = App.escapeQuotes(txt);
        List<String> list = new ArrayList<>();
        String q = "Select distinct s from CE Where(t LIKE '%" + txt + "%' OR s LIKE '%" + txt + "%')AND length(s) > 1 AND length(s) < 5 AND r > 127 ORDER BY r DESC LIMIT 10";
        Cursor cursor = this.database.rawQuery(q, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * Only the first entry row for s equal to chi is used; word is set to the input rather than
     * read from the row, and null is returned when there is no row.
     */
    public WordEntry findEntryBySense(String chi) {
        String escaped = App.escapeQuotes(chi);
        WordEntry w = null;
        String q = "Select t,s,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.s = '" + escaped + "'";
        Cursor cursor = this.database.rawQuery(q, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return w;
        }

        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            w = new WordEntry();
            w.traditional = cursor.getString(0);
            w.pinyin = PinyinFormatter.convertPhrase(cursor.getString(2));
            w.meaning = cursor.getString(3);
            w.word = chi;
        }
        cursor.close();
        return w;
    }

    /**
     * Wider variant of getSimilarWords: r above 49 and up to 96 results.
     */
    public List<String> getSimilarWordsWide(String txt) {
        txt = App.escapeQuotes(txt);
        List<String> list = new ArrayList<>();
        String q = "Select distinct s from CE Where(t LIKE '%" + txt + "%' OR s LIKE '%" + txt + "%')AND length(s) > 1 AND length(s) < 5 AND r > 49 ORDER BY r DESC LIMIT 96";
        Cursor cursor = this.database.rawQuery(q, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            list.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * For each S key that contains str, builds one ResemblantWord holding every word under that
     * key; str itself is among them.
     */
    public List<ResemblantWord> getWordSets(String str) {
        List<ResemblantWord> list = new ArrayList<>();
        List<Integer> keys = new ArrayList<>();
        String query = "Select key from S Where w = '".concat(App.escapeQuotes(str)).concat("'");
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                keys.add(cursor.getInt(0));
                cursor.moveToNext();
            }
        }
        cursor.close();
        for (Integer key : keys) {
            ResemblantWord w2 = new ResemblantWord(key);
            // One query per key, with the key inlined as a number; a key with no words still adds
            // an empty set.
            Cursor cursor2 = this.database.rawQuery("Select w from S Where key = ".concat(String.valueOf(key)), null);
            if (cursor2.getCount() != 0) {
                cursor2.moveToFirst();
                while (!cursor2.isAfterLast()) {
                    String w = cursor2.getString(0);
                    w2.words.add(w);
                    cursor2.moveToNext();
                }
            }
            list.add(w2);
            cursor2.close();
        }
        return list;
    }

    /**
     * The first limit characters by rank; limit must not be negative, since ArrayList rejects a
     * negative initial capacity.
     */
    public List<CharacterItem> getCharactersLimited(int limit) {
        List<CharacterItem> list = new ArrayList<>(limit);
        String query = "SELECT zi,pinyin,strokes,medians,rank FROM C ORDER BY rank LIMIT ".concat(String.valueOf(limit));
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CharacterItem item = new CharacterItem();
                item.character = cursor.getString(0);
                item.pinyin = cursor.getString(1);
                item.strokes = cursor.getString(2);
                item.medians = cursor.getString(3);
                item.rank = cursor.getInt(4);
                list.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * s, t and converted pinyin come from the first row, and detail joins the meanings of all rows
     * matching t or s with ", "; null when none.
     */
    public WordEntry getEntryWithMeanings(String str) {
        String query = "Select s,t,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.t = ? OR CE.s = ?";
        Cursor cursor = this.database.rawQuery(query, new String[]{str, str});
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        WordEntry w2 = new WordEntry();
        w2.word = cursor.getString(0);
        w2.traditional = cursor.getString(1);
        w2.pinyin = PinyinFormatter.convertPhrase(cursor.getString(2));
        int i = 0;
        StringBuilder bd = new StringBuilder();
        while (!cursor.isAfterLast()) {
            if (i != 0) {
                bd.append(", ");
            }
            String mean = cursor.getString(3);
            bd.append(mean);
            i++;
            cursor.moveToNext();
            if (i == 0)
                break;
        }

        w2.detail = bd.toString();
        cursor.close();
        return w2;
    }

    /**
     * Full C row for one character, or null when absent; components is filled from the decompose
     * column here, whereas getCharactersWithComponent fills it from component.
     */
    public CharacterItem getCharacterDetail(String ch) {
        CharacterItem ci = null;
        String q = "SELECT zi,Radical,pinyin,pinyin2,definition,definition2,hint,type,semantic,phonetic,decompose,strokes,medians,rank FROM C WHERE zi = ? LIMIT 1";
        Cursor cursor = this.database.rawQuery(q, new String[]{ch});
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            ci = new CharacterItem();
            ci.character = cursor.getString(0);
            ci.radical = cursor.getString(1);
            ci.pinyin = cursor.getString(2);
            ci.numberedPinyin = cursor.getString(3);
            ci.definition = cursor.getString(4);
            ci.secondDefinition = cursor.getString(5);
            ci.hint = cursor.getString(6);
            ci.type = cursor.getString(7);
            ci.semantic = cursor.getString(8);
            ci.phonetic = cursor.getString(9);
            ci.components = cursor.getString(10);
            ci.strokes = cursor.getString(11);
            ci.medians = cursor.getString(12);
            ci.rank = cursor.getInt(13);
        }
        cursor.close();
        return ci;
    }

    /**
     * Words of one HSK level, grouped by s with meanings joined, dropping meanings that contain
     * surname, ")" or see, or are a single char; sorted by raw p case-insensitively.
     */
    public List<WordEntry> getHskWords(int level) {
        List<WordEntry> wordEntries = new ArrayList<>();
        String query = "Select CE.t,s,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.s in (select t from HSK WHERE lv = ".concat(String.valueOf(level)).concat(") AND mean NOT LIKE '%surname%' AND mean NOT LIKE '%)%' AND mean NOT LIKE '%see%' AND length(mean) > 1 order by p COLLATE NOCASE");
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            HashMap dict = new HashMap();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String w = cursor.getString(1);
                WordEntry hm = (WordEntry) dict.get(w);
                if (hm == null) {
                    hm = new WordEntry();
                    hm.traditional = cursor.getString(0);
                    hm.pinyin = PinyinFormatter.convertPhrase(cursor.getString(2));
                    hm.meaning = cursor.getString(3);
                    hm.word = w;
                    wordEntries.add(hm);
                    dict.put(w, hm);
                } else {
                    hm.meaning = hm.meaning.concat(", " + cursor.getString(3));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return wordEntries;
    }

    /**
     * Only pinyin and definition of the character are filled; null when C has no row for it.
     */
    public CharacterItem getCharacterPinyinDefinition(String ch) {
        CharacterItem ci = null;
        String q = "SELECT pinyin,definition FROM C WHERE zi = ? LIMIT 1";
        Cursor cursor = this.database.rawQuery(q, new String[]{ch});
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            ci = new CharacterItem();
            ci.pinyin = cursor.getString(0);
            ci.definition = cursor.getString(1);
        }
        cursor.close();
        return ci;
    }

    /**
     * TOCFL counterpart of getHskWords, with column l as the level; Locale.ENGLISH keeps %d digits
     * ASCII and "%%" becomes a literal "%".
     */
    public List<WordEntry> getTocflWords(int level) {
        List<WordEntry> wordEntries = new ArrayList<>();
        String query =
        String.format(Locale.ENGLISH,
        "Select CE.t,s,p,mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.s in (select w from TOCFL WHERE l = %d) AND mean NOT LIKE '%%surname%%' AND mean NOT LIKE '%%)%%' AND mean NOT LIKE '%%see%%' AND length(mean) > 1 order by p COLLATE NOCASE",
        level);
        Cursor cursor = this.database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            HashMap dict = new HashMap();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String w = cursor.getString(1);
                WordEntry hm = (WordEntry) dict.get(w);
                if (hm == null) {
                    hm = new WordEntry();
                    hm.traditional = cursor.getString(0);
                    hm.pinyin = PinyinFormatter.convertPhrase(cursor.getString(2));
                    hm.meaning = cursor.getString(3);
                    hm.word = w;
                    wordEntries.add(hm);
                    dict.put(w, hm);
                } else {
                    hm.meaning = hm.meaning.concat(", " + cursor.getString(3));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return wordEntries;
    }

    /**
     * Characters whose component string contains comp, by rank, including numbered pinyin and the
     * component string itself.
     */
    public List<CharacterItem> getCharactersWithComponent(String comp) {
        List<CharacterItem> list = new ArrayList<>();
        String query = "SELECT zi,pinyin,strokes,medians,rank,pinyin2,component FROM C WHERE component LIKE ? ORDER BY rank";
        Cursor cursor = this.database.rawQuery(query, new String[]{"%" + comp + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CharacterItem item = new CharacterItem();
                item.character = cursor.getString(0);
                item.pinyin = cursor.getString(1);
                item.strokes = cursor.getString(2);
                item.medians = cursor.getString(3);
                item.rank = cursor.getInt(4);
                item.numberedPinyin = cursor.getString(5);
                item.components = cursor.getString(6);
                list.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Words whose classifier contains the argument, ordered by p and grouped by s, with the
     * meanings of repeated rows appended.
     */
    public List<WordEntry> getWordsByClassifier(String classifier) {
        String query = "select t,s,p,mean from CE INNER Join CE_ on CE.id_ = CE_.id_ INNER Join CEMean on CE.id_ = CEMean.id_ WHERE CE_.classifier LIKE ? ORDER BY p";
        Cursor cursor = this.database.rawQuery(query, new String[]{"%" + classifier + "%"});
        int cursorCount = cursor.getCount();
        List<WordEntry> list = new ArrayList<>();
        if (cursorCount > 0) {
            cursor.moveToFirst();
            HashMap dict = new HashMap();
            while (!cursor.isAfterLast()) {
                String w = cursor.getString(1);
                WordEntry hm = (WordEntry) dict.get(w);
                if (hm == null) {
                    hm = new WordEntry();
                    hm.traditional = cursor.getString(0);
                    hm.pinyin = PinyinFormatter.convertPhrase(cursor.getString(2));
                    hm.meaning = cursor.getString(3);
                    hm.word = w;
                    list.add(hm);
                    dict.put(w, hm);
                } else {
                    hm.meaning = hm.meaning.concat(", " + cursor.getString(3));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Characters whose component string contains both comp1 and comp2, in any order and position,
     * by rank.
     */
    public List<CharacterItem> getCharactersWithComponents(String comp1, String comp2) {
        List<CharacterItem> list = new ArrayList<>();
        String query = "SELECT zi,pinyin,strokes,medians,rank,pinyin2 FROM C WHERE component LIKE ? AND component LIKE ? ORDER BY rank";
        Cursor cursor = this.database.rawQuery(query, new String[]{"%" + comp1 + "%", "%" + comp2 + "%"});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CharacterItem item = new CharacterItem();
                item.character = cursor.getString(0);
                item.pinyin = cursor.getString(1);
                item.strokes = cursor.getString(2);
                item.medians = cursor.getString(3);
                item.rank = cursor.getInt(4);
                item.numberedPinyin = cursor.getString(5);
                list.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Chinese words for an English word joined with ", ", up to ten and shortest first; "is" and
     * "of" return fixed text, and "" means no match.
     */
    public String getClassifierText(String word) {
        switch (word) {
            case "is":
                return "是";
            case "of":
                return "的,属于";
            default:
                String query = "Select c from EC_ Where e = '".concat(App.escapeQuotes(word)).concat("' ORDER BY length(c) LIMIT 10");
                Cursor cursor = this.database.rawQuery(query, null);
                int cursorCount = cursor.getCount();
                String str = "";
                if (cursorCount == 0) {
                    cursor.close();
                    return str;
                }
                cursor.moveToFirst();
                int wordCount = 0;
                while (!cursor.isAfterLast()) {
                    if (wordCount != 0) {
                        str = str.concat(", ");
                    }
                    str = str.concat(cursor.getString(0));
                    wordCount++;
                    cursor.moveToNext();
                }
                cursor.close();
                return str;
        }
    }

    /**
     * Characters whose pinyin equals pin exactly, by rank.
     */
    public List<CharacterItem> getCharactersByPinyin(String pin) {
        List<CharacterItem> list = new ArrayList<>();
        String query = "SELECT zi,pinyin,strokes,medians,rank FROM C WHERE pinyin = ? ORDER BY rank";
        Cursor cursor = this.database.rawQuery(query, new String[]{pin});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CharacterItem item = new CharacterItem();
                item.character = cursor.getString(0);
                item.pinyin = cursor.getString(1);
                item.strokes = cursor.getString(2);
                item.medians = cursor.getString(3);
                item.rank = cursor.getInt(4);
                list.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Meanings of one entry id joined with ", ", stopping from the fifth row on at the first
     * meaning that matches pat as a regex; "" when the id has none.
     */
    public String getMeaningMatching(int id, String pat) {
        String q = "Select mean from CE INNER JOIN CEMean on CEMean.id_ = CE.id_ Where CE.id_ = " + String.valueOf(id);
        Cursor cursor = this.database.rawQuery(q, null);
        int cursorCount = cursor.getCount();
        String str = "";
        if (cursorCount == 0) {
            cursor.close();
            return str;
        }
        int wordCount = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            if (wordCount != 0) {
                str = str.concat(", ");
            }
            String w = cursor.getString(0);
            str = str.concat(w);
            if (wordCount > 3 && w.matches(pat))
            {
                break;
            }
            wordCount++;
            cursor.moveToNext();
        }
        cursor.close();
        return str;
    }

    /**
     * Characters filed under the radical zi, excluding zi itself, by rank; the list-returning
     * counterpart of getCharsByRadical.
     */
    public List<CharacterItem> getRadicalSiblings(String zi) {
        List<CharacterItem> list = new ArrayList<>();
        String query = "SELECT zi,pinyin,strokes,medians,rank FROM C WHERE Radical = ? AND zi <> ? ORDER BY rank";
        Cursor cursor = this.database.rawQuery(query, new String[]{zi, zi});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                CharacterItem item = new CharacterItem();
                item.character = cursor.getString(0);
                item.pinyin = cursor.getString(1);
                item.strokes = cursor.getString(2);
                item.medians = cursor.getString(3);
                item.rank = cursor.getInt(4);
                list.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }
}
