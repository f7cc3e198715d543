package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import info.thana.thaidictchinese.PinyinFormatter;

import model.CharacterItem;
import model.EntryItem;
import model.Language;

/** The repository's jobs on the databases the build makes from src/main/sql. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryRepositoryTest {

    @After
    public void closeDatabases() {
        // each test has a new files dir: the next one opens the databases again
        if (DictionaryRepository.dictDb != null) DictionaryRepository.dictDb.close();
        if (DictionaryRepository.thaiDb != null) DictionaryRepository.thaiDb.close();
        if (DictionaryRepository.latinDb != null) DictionaryRepository.latinDb.close();
        if (DictionaryRepository.logDb != null) DictionaryRepository.logDb.close();
        if (DictionaryRepository.reviewDb != null) DictionaryRepository.reviewDb.close();
        DictionaryRepository.dictDb = null;
        DictionaryRepository.thaiDb = null;
        DictionaryRepository.latinDb = null;
        DictionaryRepository.logDb = null;
        DictionaryRepository.reviewDb = null;
    }

    private static List<String> meanings(List<EntryItem> items) {
        List<String> list = new ArrayList<>();
        for (EntryItem item : items) list.add(item.meaning);
        return list;
    }

    private static List<String> words(Cursor ids) {
        List<String> list = new ArrayList<>();
        while (ids.moveToNext()) list.add(DictionaryRepository.getEntryAtIndex(ids.getInt(0)).word);
        ids.close();
        return list;
    }

    @Test
    public void thaiWordSearch() {
        assertEquals("[hello, greetings]", meanings(DictionaryRepository.getMatches("สวัสดี")).toString());
    }

    @Test
    public void englishSearch() {
        assertEquals("[น้ำ, รดน้ำ]", meanings(DictionaryRepository.getMatches("water")).toString());
    }

    @Test
    public void chineseSearch() {
        assertEquals("[学生, 学习, 学, 学子, 学友]", words(DictionaryRepository.getDictDb().searchEntryIds("学")).toString());
    }

    @Test
    public void pinyinSearchThroughRegexp() {
        String condition = PinyinFormatter.toSearchRegex("nihao");
        assertEquals("[你好]", words(DictionaryRepository.getDictDb().searchByPinyin(condition, "nihao")).toString());
    }

    @Test
    public void characterDetail() {
        CharacterItem item = DictionaryRepository.getCharEntry("好");
        assertEquals("hǎo", item.pinyin);
        assertEquals("女", item.radical);
        assertEquals(6, item.strokes.split(",").length);
        assertEquals(6, item.medians.split(",").length);
    }

    @Test
    public void bookmarkAddedAndRemoved() {
        DictionaryRepository.logQuery("water");
        assertTrue(DictionaryRepository.hasLog("water"));
        Cursor cursor = DictionaryRepository.getLogCursor(Language.kEnglish);
        assertTrue(cursor.moveToFirst());
        assertEquals("water", cursor.getString(0));
        assertEquals("น้ำ, รดน้ำ", cursor.getString(1));
        cursor.close();

        DictionaryRepository.deleteQueryLog("water");
        assertFalse(DictionaryRepository.hasLog("water"));
    }

    @Test
    public void historyWrittenAndReadBack() {
        DictionaryRepository.HistoryWriter writer = new DictionaryRepository.HistoryWriter();
        writer.word = "学生";
        writer.run();

        assertEquals(1, DictionaryRepository.getReviewCount());
        Cursor cursor = DictionaryRepository.getHistoryCursor(0, 0);
        assertTrue(cursor.moveToFirst());
        assertEquals("学生", cursor.getString(0));
        assertNotNull(cursor.getString(1));
        assertTrue(cursor.getString(1), cursor.getString(1).startsWith("นักเรียน"));
        cursor.close();
    }
}
