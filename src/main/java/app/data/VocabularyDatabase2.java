/*
 * Copies a database bundled in the app assets to a file, opens that file read-only, and answers
 * vocabulary and word queries from it. All setup happens in the constructor under a lock shared by
 * every instance. If any step throws, the copy is retried into the directory that
 * DictionaryRepository.refreshFilesDir returns. The copied file is then deleted whether or not
 * opening succeeded. The query methods and close all use the db field set there, so they need the
 * constructor to have opened it.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;

import com.mobilife.sqlitere.database.sqlite.SQLiteDatabase;
import com.mobilife.sqlitere.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import model.SynsetWord;
import model.VocabWord;

public class VocabularyDatabase2 extends SQLiteOpenHelper {
	private SQLiteDatabase db;
    /**
     * Static, so this flag and the lock below are shared by every instance, whatever database name
     * it was given.
     */
    private static boolean initializing = false;
    private static final Object initLock = new Object();
    private String dbName;

    public VocabularyDatabase2(Context context, String name)
    {
    	super(context, name, null, 1);
    	dbName = name;
    	
    	// The asset name is appended directly to the saved path; no separator is added here.
    	String dbPath = DictionaryRepository.getSavedPath() + dbName;
    	
        synchronized (initLock) {
        try {
        	boolean waited = false;
	    	while(initializing) {
	    		waited = true;
	    	}
	    	
	    	if (waited && db != null)
	    	{
	    		return;
	    	}
	    	
	    	initializing = true; 
	    	// Streams the asset into the target file in 256 KB chunks until read reports no more
	    	// bytes.
	    	InputStream is = context.getAssets().open(dbName);
			OutputStream os = new FileOutputStream(dbPath);

			byte[] buffer = new byte[1024*256];
			int length;
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
			os.close();
			is.close();
			
			db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
	    }
		catch(Exception e) {
			// Any failure in the first attempt, including the open, restarts the whole copy into
			// the refreshed directory; an IOException here is swallowed and leaves db without an
			// open database.
			dbPath = DictionaryRepository.refreshFilesDir() + dbName;
	    	try {
		    	InputStream is = context.getAssets().open(dbName);
				OutputStream os = new FileOutputStream(dbPath);

				byte[] buffer = new byte[1024*256];
				int length;
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}
				os.flush();
				os.close();
				is.close();
				
				db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
	    	}
	    	catch (IOException e2) {
				
			}
		}
		 // Runs after either path, removing the copied file once opening has been attempted from
		 // it.
		 File tmp = new File(dbPath);
		 if (tmp.exists()) {
			 tmp.delete();
		 }
			 
		initializing = false; 
        }
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
    	
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	
    }
    
    public ArrayList<VocabWord> getVocabularyList()
    {
    	ArrayList<VocabWord> vocabs = new ArrayList<VocabWord>();
    	// The getString indexes below follow this column order; des is column 4 and goes to the
    	// constructor, tag is column 3.
    	String query = "SELECT vid,lang,title,tag,des,info,url FROM Vocabulary Order BY o";
    	Cursor c = db.rawQuery(query, null);
     	// With no rows the caller gets an empty list, never null.
     	if (c.getCount() == 0)
    	{
    		c.close();
    		return vocabs;	
    	}
    	
		c.moveToFirst();
		while (c.isAfterLast() == false)
		{
			// Rows are added in the order of column o.
			VocabWord v = new VocabWord(c.getString(0),c.getString(1),c.getString(2),c.getString(4));
			v.tag = c.getString(3);
			v.info = c.getString(5);
			v.url = c.getString(6);
			c.moveToNext();
			vocabs.add(v);
		}
		c.close();
		return vocabs;	
    }
    
    
     public VocabWord getVocabulary(String vid)
 	{	
 		// When vid has no row, the returned object carries only vid.
 		VocabWord vocab =  new VocabWord(vid);
 		String query = "SELECT lang,title,tag,des,info,url FROM Vocabulary WHERE vid = ?";
 		Cursor c = db.rawQuery(query, new String[] { vid });
 		if (c.getCount() == 0)
		{	
			c.close();
			return vocab;
		}
		
		c.moveToFirst();
		vocab.lang = c.getString(0);
		vocab.title = c.getString(1);
		vocab.tag = c.getString(2);
		c.getString(3);
		vocab.info = c.getString(4);
		vocab.url = c.getString(5);
		
		c.moveToNext();
		c.close();
 		return vocab;
 	}
 	
 	public List<SynsetWord> getWords(String vid)
 	{
 		List<SynsetWord> words =  new ArrayList<SynsetWord>();
 		String query = "SELECT token,def FROM Word WHERE vid = ?";
 		Cursor c = db.rawQuery(query, new String[] { vid });
 		if (c.getCount() == 0)
		{	
			c.close();
			return words;	
		}
		
		c.moveToFirst();
		while (c.isAfterLast() == false)
		{
			SynsetWord w = new SynsetWord();
	    	w.word = c.getString(0);
	    	w.definition = c.getString(1);
			c.moveToNext();
			words.add(w);
		}
		
		c.close();
 		return words;
 	}
 	
 	@Override
    public synchronized void close() 
	{	
 		if (db != null)
		 {
		 	db.close();
		 }
    	super.close();
	}
}
