/*
 * Stores a set of hanzi strings in a single-column SQLite table, using the same
 * copy-from-assets-then-open start-up as the other databases here. The static helpers route each
 * call through one lazily created instance built from the application context. replaceHanzi
 * deletes a matching row before inserting, and loadAllHanzi returns the stored values as a set.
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
import java.util.HashSet;
import java.util.Set;

public class HanziDatabase extends SQLiteOpenHelper {
    private static String DATABASE_NAME = "R.db";
    /**
     * Shared instance created by getInstance on the first static call and reused afterwards.
     */
    private static HanziDatabase instance;
    private SQLiteDatabase database;

    public HanziDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
        // getSavedPath's value must end with a separator, as the name is appended directly.
        String fullPath = DictionaryRepository.getSavedPath() + DATABASE_NAME;
        if (new File(fullPath).exists()) {
            this.database = SQLiteDatabase.openDatabase(fullPath, null, SQLiteDatabase.OPEN_READWRITE);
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
                this.database = SQLiteDatabase.openDatabase(outputPath, null, SQLiteDatabase.OPEN_READWRITE);
            } catch (IOException e) {
                // The partly written file is removed and the failure rethrown unchecked, so no
                // half-copied database is opened.
                new File(outputPath).delete();
                throw new IllegalStateException("Could not copy " + DATABASE_NAME, e);
            }
        }
    }

    public static void addHanzi(String hanzi) {
        getInstance().replaceHanzi(hanzi);
    }

    public static void removeHanzi(String hanzi) {
        getInstance().deleteHanzi(hanzi);
    }

    /**
     * Returns a new set on each call, so changes to it do not touch the table.
     */
    public static Set<String> getAllHanzi() {
        return getInstance().loadAllHanzi();
    }

    private static HanziDatabase getInstance() {
        HanziDatabase hanziDatabase = instance;
        if (hanziDatabase == null) {
            // Built with App.getAppContext() so no caller needs to supply a context.
            HanziDatabase created = new HanziDatabase(App.getAppContext());
            instance = created;
            return created;
        }
        return hanziDatabase;
    }

    @Override
    public synchronized void close() {
        SQLiteDatabase db = this.database;
        if (db != null) {
            db.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void replaceHanzi(String hanzi) {
        String escapedHanzi = App.escapeQuotes(hanzi);
        String query = "SELECT COUNT(*) FROM HANZI WHERE s = '" + escapedHanzi + "'";
        Cursor cursor = this.database.rawQuery(query, null);
        if (!cursor.moveToFirst()) {
            close();
            return;
        }
        int count = cursor.getInt(0);
        // An existing row is deleted first so that the insert below re-adds the value rather than
        // being skipped.
        if (count > 0) {
            deleteHanzi(escapedHanzi);
            count = 0;
        }
        cursor.close();
        if (count == 0) {
            this.database.execSQL(String.format("INSERT INTO Hanzi (s) VALUES ('%s')", escapedHanzi));
        }
    }

    public void deleteHanzi(String hanzi) {
        // Removes every row whose s column equals the value.
        this.database.execSQL(("DELETE FROM HANZI WHERE s = '" + App.escapeQuotes(hanzi) + "'"));
    }

    /**
     * Reads column 0 of each row into a HashSet, so repeated values collapse; an empty table
     * yields an empty set.
     */
    public Set<String> loadAllHanzi() {
        Set<String> hanziSet = new HashSet<>();
        Cursor cursor = this.database.rawQuery("SELECT * FROM Hanzi", null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return hanziSet;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            hanziSet.add(cursor.getString(0));
            cursor.moveToNext();
        }
        cursor.close();
        return hanziSet;
    }
}
