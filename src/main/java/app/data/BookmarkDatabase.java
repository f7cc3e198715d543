/*
 * Keeps bookmarked words in a SQLite file that is copied from the bundled assets on first use and
 * then opened directly rather than through SQLiteOpenHelper's own open calls. addBookmark inserts
 * a word only when no row holds it yet, tagged with the numeric language code that getBookmarks
 * filters on, while isBookmarked and removeBookmark match on the word alone. Each string value
 * passes through App.escapeQuotes before being placed inside quoted SQL text.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import info.thana.thaidictchinese.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import model.BookmarkItem;
import model.Language;

public class BookmarkDatabase extends SQLiteOpenHelper {
    /**
     * Serves as the asset name, the file name in the data directory and the helper's name.
     */
    private static String DATABASE_NAME = "BK.dbi";
    private SQLiteDatabase database;

    public BookmarkDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
        // The name is appended directly, so the directory string from getSavedPath must end with a
        // separator for the file to sit inside it.
        String fullPath = DictionaryRepository.getSavedPath() + DATABASE_NAME;
        if (new File(fullPath).exists()) {
            database = SQLiteDatabase.openDatabase(fullPath, null, SQLiteDatabase.OPEN_READWRITE);
        } else {
            // First run: copy the bundled database out of the assets.
            String filesDir = DictionaryRepository.refreshFilesDir();
            String outputPath = filesDir + DATABASE_NAME;
            try {
                InputStream input = context.getAssets().open(DATABASE_NAME);
                OutputStream output = new FileOutputStream(outputPath);
                byte[] buffer = new byte[4096];
                while (true) {
                    int length = input.read(buffer);
                    // read returns -1 at end of stream; a 0 would also end the loop.
                    if (length <= 0) {
                        break;
                    }
                    output.write(buffer, 0, length);
                }
                output.flush();
                output.close();
                input.close();
                database = SQLiteDatabase.openDatabase(outputPath, null, SQLiteDatabase.OPEN_READWRITE);
            } catch (IOException e) {
                // The partial copy is deleted and the failure rethrown unchecked, so construction
                // fails instead of leaving database null.
                new File(outputPath).delete();
                throw new IllegalStateException("Could not copy " + DATABASE_NAME, e);
            }
        }
    }

    @Override
    public synchronized void close() {
        SQLiteDatabase db = this.database;
        if (db != null) {
            db.close();
        }
        super.close();
    }

    /**
     * Empty because the schema comes with the copied asset file rather than being created here.
     */
    @Override // SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
    }

    @Override // SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addBookmark(BookmarkItem bookmarkItem) {
        String escapedWord = App.escapeQuotes(bookmarkItem.word);
        String query = "SELECT COUNT(*) FROM Bookmarks WHERE word = '" + escapedWord + "'";
        Cursor cursor = this.database.rawQuery(query, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        int count = cursor.getInt(0);
        cursor.close();
        // Only the word is compared, so a word already stored under another language is not added
        // again.
        if (count == 0) {
            Language language = bookmarkItem.language;
            // Maps the language to the code getBookmarks filters on: kThai 1, kEnglish 2, kChinese
            // 3, any other value 0; for kEnglish the outer test sets 2 and the inner test keeps
            // it.
            int lang = 1;
            if (language != Language.kThai) {
                lang = 2;
                if (language != Language.kEnglish) {
                    if (language == Language.kChinese) {
                        lang = 3;
                    } else {
                        lang = 0;
                    }
                }
            }
            // The type column is always written as 0.
            this.database.execSQL(("INSERT INTO Bookmarks (word,[desc],type,lang) VALUES ('" + escapedWord + "','" + App.escapeQuotes(bookmarkItem.definition) + "',0," + String.valueOf(lang) + ")"));
        }
    }

    public void removeBookmark(String word) {
        // Deletes every row with this word, whatever its language.
        this.database.execSQL(("DELETE FROM Bookmarks WHERE [word] = '" + App.escapeQuotes(word) + "'"));
    }

    /**
     * The caller owns the returned cursor and must close it; columns are word then desc, sorted
     * case-insensitively.
     */
    public Cursor getBookmarks(Language language) {
        String query;
        switch (language) {
            case kThai:
                query = "SELECT word,[desc] FROM Bookmarks WHERE (lang = 1) ORDER BY word COLLATE NOCASE";
                break;
            case kEnglish:
                query = "SELECT word,[desc] FROM Bookmarks WHERE (lang = 2) ORDER BY word COLLATE NOCASE";
                break;
            case kChinese:
                query = "SELECT word,[desc] FROM Bookmarks WHERE (lang = 3) ORDER BY word COLLATE NOCASE";
                break;
            default:
                // Any other language lists all bookmarks, including rows stored with code 0.
                query = "SELECT word,[desc] FROM Bookmarks ORDER BY word COLLATE NOCASE";
                break;
        }
        return this.database.rawQuery(query, null);
    }

    public boolean isBookmarked(String word) {
        String query = "SELECT COUNT(*) FROM Bookmarks WHERE word = '" + App.escapeQuotes(word) + "'";
        Cursor cursor = this.database.rawQuery(query, null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return false;
        }
        int count = cursor.getInt(0);
        cursor.close();
        if (count != 0) {
            return true;
        }
        return false;
    }
}
