package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.util.SparseArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.billing.Transliterator;
import info.thana.thaidictchinese.PinyinFormatter;
import info.thana.thaidictchinese.TestScreens;
import model.QueryInfo;
import model.SynsetWord;

/** The rules the searches rest on, on the databases the build makes from src/main/sql. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryRepositoryTest {

    @Before
    public void freshDatabases() {
        TestScreens.freshDatabases();
    }

    // the words a pinyin query finds through the REGEXP search, as the main screen runs it
    private static List<String> pinyinSearch(String typed) {
        Cursor ids = DictionaryRepository.getDictDb().searchByPinyin(PinyinFormatter.toSearchRegex(typed), typed);
        List<String> list = new ArrayList<>();
        while (ids.moveToNext()) list.add(DictionaryRepository.getEntryAtIndex(ids.getInt(0)).word);
        ids.close();
        return list;
    }

    // the head word of the synonym set found for an English word, as the word page looks it up
    private static String synsetOf(String word) {
        SparseArray<List<SynsetWord>> sets = DictionaryRepository.getRecordsByKey(word);
        if (sets.size() == 0) return null;
        for (SynsetWord w : sets.valueAt(0)) if (w.tag == 0) return w.word;
        return null;
    }

    @Test
    public void queryIsThaiOrLatinAndALeadingDashOrDotAsksForTheEnding() {
        QueryInfo thai = DictionaryRepository.analyzeQuery("สวัสดี");
        assertFalse(thai.latin);
        assertFalse(thai.prefixed);
        assertEquals("สวัสดี", thai.query);

        assertTrue(DictionaryRepository.analyzeQuery("Hello").latin);
        assertTrue(DictionaryRepository.analyzeQuery("h").latin);

        QueryInfo dash = DictionaryRepository.analyzeQuery("-llo");
        assertTrue(dash.prefixed);
        assertTrue(dash.latin);
        assertEquals("llo", dash.query);
        QueryInfo dot = DictionaryRepository.analyzeQuery(".ครู");
        assertTrue(dot.prefixed);
        assertFalse(dot.latin);
        assertEquals("ครู", dot.query);

        // a dash alone is the query itself
        QueryInfo alone = DictionaryRepository.analyzeQuery("-");
        assertFalse(alone.prefixed);
        assertEquals("-", alone.query);
    }

    @Test
    public void pinyinRegexKeepsTonesSplitsSyllablesAndFindsWords() {
        assertEquals("REGEXP '^ni3 hao3'", PinyinFormatter.toSearchRegex("ni3 hao3"));
        assertEquals("REGEXP '^ni[1-5] hao3'", PinyinFormatter.toSearchRegex("nihao3"));
        assertEquals("[你好]", pinyinSearch("nihao3").toString());
        assertEquals("[]", pinyinSearch("ni2hao3").toString());
        // an unfinished last syllable
        assertEquals("REGEXP '^xue[1-5] s'", PinyinFormatter.toSearchRegex("xues"));
        assertEquals("[学生]", pinyinSearch("xues").toString());
        // every way the letters split into syllables
        assertEquals("REGEXP '^xi[1-5] an|^xian'", PinyinFormatter.toSearchRegex("xian"));
        // unfinished letters that lengthen the last of several syllables
        assertEquals("REGEXP '^ni[1-5] hao[1-5] wen[1-5] g|^ni[1-5] hao[1-5] weng'", PinyinFormatter.toSearchRegex("nihaoweng"));
        // too short, or not pinyin
        assertNull(PinyinFormatter.toSearchRegex("n"));
        assertNull(PinyinFormatter.toSearchRegex("hello"));
    }

    @Test
    public void inflectedEnglishWordFindsItsSynonymSetThroughTheStem() {
        assertEquals("teacher", synsetOf("teachers"));
        assertEquals("friend", synsetOf("buddies"));
        assertEquals("method", synsetOf("approaches"));
        assertEquals("analyze", synsetOf("evaluating"));
        assertEquals("acquire", synsetOf("obtained"));
        assertEquals("analyze", synsetOf("assessed"));
        assertNull(synsetOf("apples"));
        // stems no sample synonym set holds
        assertEquals("stop", Transliterator.getStem("stopped"));
        assertEquals("hope", Transliterator.getStem("hoping"));
        assertEquals("class", Transliterator.getStem("class"));
    }

    @Test
    public void partOfSpeechCodesAreSpelledOut() {
        assertEquals("NOUN", DictionaryRepository.expandPartOfSpeech("N"));
        assertEquals("VERB transitive", DictionaryRepository.expandPartOfSpeech("vt"));
        assertEquals("INTERJECTION", DictionaryRepository.expandPartOfSpeech("INT"));
        assertEquals("-", DictionaryRepository.expandPartOfSpeech("xyz"));
    }

    @Test
    public void aDictionaryThatCannotBeCopiedFailsAtOnceAndTheNextOpenWorks() {
        // a folder where the copy should go makes both copy attempts fail
        File blocker = new File(DictionaryRepository.getSavedPath() + "ck.ib");
        assertTrue(blocker.mkdirs());
        try {
            DictionaryRepository.getDictDb();
            fail("a dictionary without a database was handed out");
        } catch (IllegalStateException expected) {
        }
        assertEquals("老师, 教师", DictionaryRepository.getDictDb().getChineseForThai("ครู"));
    }
}
