/*
 * Gives read-only access to a bundled reference database holding a TOEFL word list and a Verb
 * table. Each construction copies the asset afresh into the saved-path directory, falls back to
 * the directory from refreshFilesDir if that copy fails, opens the copy read-only, then starts a
 * thread that deletes the copied file. findToeflEntry and getAllToeflEntries read the TOEFL table,
 * and lookupVerb maps some inflected forms to a base form before searching all four form columns
 * of the Verb table.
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
import java.util.ArrayList;

import model.IrregularVerb;
import model.ToeflEntry;

public class VocabularyDatabase extends SQLiteOpenHelper {
    /**
     * Instance field used for the asset name and target file name; the super call repeats the same
     * literal.
     */
    private String databaseFileName = "ivt.ib";
    private SQLiteDatabase database;

    public VocabularyDatabase(final Context context) {
        super(context, "ivt.ib", null, 1);
        // No existence check here: the asset is copied over this path on every construction.
        String path = DictionaryRepository.getSavedPath() + this.databaseFileName;
        try {
            final InputStream input = context.getAssets().open(this.databaseFileName);
            final OutputStream output = new FileOutputStream(path);
            // 4,194,304 bytes is a 4 MiB read buffer.
            final byte[] buffer = new byte[4194304];
            while (true) {
                final int length = input.read(buffer);
                if (length <= 0) {
                    break;
                }
                output.write(buffer, 0, length);
            }
            output.flush();
            output.close();
            input.close();
            // Opened read-only since no method here writes.
            this.database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        }
        catch (IOException ex) {
            // Any failure of the first copy retries into the directory returned by
            // refreshFilesDir, and path is reassigned so the deletion below targets that copy. If
            // the retry also fails the exception is dropped and database stays null.
            path = DictionaryRepository.refreshFilesDir() + this.databaseFileName;
            try {
                final InputStream input = context.getAssets().open(this.databaseFileName);
                final OutputStream output = new FileOutputStream(path);
                final byte[] buffer = new byte[4194304];
                while (true) {
                    final int length = input.read(buffer);
                    if (length <= 0) {
                        break;
                    }
                    output.write(buffer, 0, length);
                }
                output.flush();
                output.close();
                input.close();
                this.database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            }
            catch (IOException ex2) {
            }
        }
        // The copied file is deleted in the background once it has been opened.
        final File file = new File(path);
        // Runs on a new thread for each construction; file holds the final value of path.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (file.exists()) {
                    file.delete();
                }
            }
        }).start();
    }

    @Override
    public synchronized void close() {
        // Closes the read-only handle, then the helper's own state.
        final SQLiteDatabase db = this.database;
        if (db != null) {
            db.close();
        }
        super.close();
    }

    /**
     * Returns null when no TOEFL row matches; otherwise example and part of speech come from the
     * first matching row.
     */
    public ToeflEntry findToeflEntry(String vocab) {
        final String escapedVocab = App.escapeQuotes(vocab);
        final String query = "SELECT Example,[Partsofspeech],Lesson FROM TOEFL WHERE Vocab = '" + escapedVocab + "'";
        final Cursor cursor = this.database.rawQuery(query, null);
        // getCount is checked before moving, so an empty result never reaches the getString calls.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        final ToeflEntry toeflEntry = new ToeflEntry();
        toeflEntry.example = cursor.getString(0);
        toeflEntry.partOfSpeech = cursor.getString(1);
        cursor.getString(2);
        toeflEntry.vocab = escapedVocab;
        cursor.close();
        return toeflEntry;
    }

    /**
     * Builds one ToeflEntry per row in case-insensitive Vocab order; the list is empty, never
     * null, when the table has no rows.
     */
    public ArrayList<ToeflEntry> getAllToeflEntries() {
        final ArrayList<ToeflEntry> list = new ArrayList<ToeflEntry>();
        final Cursor cursor = this.database.rawQuery("SELECT Example,[Partsofspeech],Vocab,Lesson FROM TOEFL ORDER BY Vocab COLLATE NOCASE", null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return list;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            final ToeflEntry toeflEntry = new ToeflEntry();
            toeflEntry.example = cursor.getString(0);
            toeflEntry.partOfSpeech = cursor.getString(1);
            toeflEntry.vocab = cursor.getString(2);
            list.add(toeflEntry);
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * word must not be null, as its methods are called directly. Matching below ignores case but
     * substitutes lowercase base forms; a word not listed passes through with its original case.
     */
    public IrregularVerb lookupVerb(String word) {
        // Some inflected forms are mapped to a form stored in the Verb table.
        if (!word.equalsIgnoreCase("is") && !word.equalsIgnoreCase("am") && !word.equalsIgnoreCase("are")) {
            if (!word.equalsIgnoreCase("done") && !word.equalsIgnoreCase("did")) {
                // "has" becomes "have"; "dreamt" and "dreamed" fall to the else branch that sets
                // "dream".
                if (word.equalsIgnoreCase("has")) {
                    word = "have";
                }
                else if (!word.equalsIgnoreCase("dreamt") && !word.equalsIgnoreCase("dreamed")) {
                    if (word.equalsIgnoreCase("gotten")) {
                        word = "get";
                    }
                    else if (!word.equalsIgnoreCase("born") && !word.equalsIgnoreCase("borne")) {
                        if (word.equalsIgnoreCase("bitten")) {
                            word = "bite";
                        }
                        else if (word.equalsIgnoreCase("hidden")) {
                            word = "hid";
                        }
                        else if (!word.equalsIgnoreCase("burnt") && !word.equalsIgnoreCase("burned")) {
                            if (word.equalsIgnoreCase("wedded")) {
                                word = "wed";
                            }
                            else if (word.equalsIgnoreCase("wrapped")) {
                                word = "wrap";
                            }
                            else if (word.equalsIgnoreCase("spat")) {
                                word = "spit";
                            }
                            else if (word.equalsIgnoreCase("shown")) {
                                word = "show";
                            }
                            else if (!word.equalsIgnoreCase("wove") && !word.equalsIgnoreCase("weaved")) {
                                if (!word.equalsIgnoreCase("crew") && !word.equalsIgnoreCase("crowed")) {
                                    if (!word.equalsIgnoreCase("kent") && !word.equalsIgnoreCase("kenned")) {
                                        if (word.equalsIgnoreCase("clad")) {
                                            word = "clothe";
                                        }
                                    }
                                    else {
                                        word = "ken";
                                    }
                                }
                                else {
                                    word = "crow";
                                }
                            }
                            else {
                                word = "weave";
                            }
                        }
                        else {
                            word = "burn";
                        }
                    }
                    else {
                        word = "bear";
                    }
                }
                else {
                    word = "dream";
                }
            }
            else {
                word = "do";
            }
        }
        else {
            word = "be";
        }
        // The one escaped word is tested against each of the columns v0 to v3, so a form found in
        // any of them selects its row; e.g. an unmapped input "took" is searched as "took" in all
        // four.
        final String escapedWord = App.escapeQuotes(word);
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT v0,v1,v2,v3,translation FROM Verb WHERE v0 = '");
        sb.append(escapedWord);
        sb.append("' OR v1 ='");
        sb.append(escapedWord);
        sb.append("' OR v2 = '");
        sb.append(escapedWord);
        sb.append("' OR v3 = '");
        sb.append(escapedWord);
        sb.append("'");
        final String query = sb.toString();
        final Cursor cursor = this.database.rawQuery(query, null);
        // No match returns null; several matches use only the first row.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        final IrregularVerb irregularVerb = new IrregularVerb();
        irregularVerb.v0 = cursor.getString(0);
        irregularVerb.v1 = cursor.getString(1);
        irregularVerb.v2 = cursor.getString(2);
        irregularVerb.v3 = cursor.getString(3);
        cursor.getString(4);
        cursor.close();
        return irregularVerb;
    }

    /**
     * Empty: the tables come from the copied asset.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
