/*
 * Records looked-up words with a millisecond timestamp in a SQLite file copied from the bundled
 * assets on first use. addHistory removes an earlier row for the same word and inserts a fresh
 * one, so each word appears once with its latest time, and queryHistory reads rows newest first,
 * either the last 100 or those inside a time window. clearHistory, removeHistory and
 * getHistoryCount act on the same History table.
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
import java.util.Calendar;

import model.HistoryItem;

public class HistoryDatabase extends SQLiteOpenHelper {
    private static String DATABASE_NAME = "H.db";
    /**
     * Opened in the constructor and used by every method here.
     */
    private SQLiteDatabase database;

    public HistoryDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
        // The name is appended directly, so getSavedPath's value must end with a separator.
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
                // The partly written file is removed and the failure rethrown unchecked, so no
                // half-copied database is opened.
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

    @Override // SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
    }

    @Override // SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addHistory(HistoryItem historyItem) {
        String escapedWord = App.escapeQuotes(historyItem.word);
        String query = "SELECT COUNT(*) FROM History WHERE word = '" + escapedWord + "'";
        Cursor cursor = this.database.rawQuery(query, null);
        // With no result row the method returns without recording anything.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        int count = cursor.getInt(0);
        // An existing entry is removed so the word is stored again with a new timestamp.
        if (count > 0) {
            removeHistory(historyItem.word);
            count = 0;
        }
        cursor.close();
        if (count == 0) {
            // Current time in epoch milliseconds, written as a quoted text literal into created.
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            this.database.execSQL(("INSERT INTO History (word,[desc],created) VALUES ('" + escapedWord + "','" + App.escapeQuotes(historyItem.definition) + "','" + String.valueOf(timeInMillis) + "')"));
        }
    }

    public void clearHistory() {
        // Deletes all rows; getHistoryCount returns 0 afterwards.
        this.database.execSQL("DELETE FROM History");
    }

    /**
     * Removes every row for the word; addHistory also relies on it to clear the old entry.
     */
    public void removeHistory(String word) {
        this.database.execSQL(("DELETE FROM History WHERE [word] = '" + App.escapeQuotes(word) + "'"));
    }

    public int getHistoryCount() {
        Cursor cursor = this.database.rawQuery("SELECT COUNT(*) FROM History", null);
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Passing 0 for both bounds selects the newest 100 rows; otherwise both bounds are exclusive,
     * e.g. start 1000 and end 2000 gives WHERE created > 1000 AND created < 2000, newest first,
     * capped at 5000 rows. The caller must close the cursor.
     */
    public Cursor queryHistory(long start, long end) {
        SQLiteDatabase db = this.database;
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT word,[desc] FROM [History]");
        if (start == 0 && end == 0) {
            sb.append(" ORDER BY created COLLATE NOCASE DESC LIMIT 100");
        } else {
            sb.append(" WHERE created > ");
            sb.append(String.valueOf(start));
            sb.append(" AND created < ");
            sb.append(String.valueOf(end));
            sb.append(" ORDER BY created COLLATE NOCASE DESC LIMIT 5000");
        }
        return db.rawQuery(sb.toString(), null);
    }
}
