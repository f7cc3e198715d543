/*
 * Opens a read-only SQLite dictionary that ships as an app asset and answers lookups against its
 * Words and Webster tables. The constructor copies the asset to a file, opens that file and
 * deletes it. If another construction holds the shared `copying` flag, it borrows the open handle
 * of a DictionaryRepository instance instead. Query methods build SQL text from the escaped or
 * quote-stripped input and run it through rawQuery on the `database` field. The results come back
 * as EntryItem lists, DefinitionEntry lists, strings, or Cursors that the caller then owns.
 * Several searches pair a REGEXP or LIKE filter in SQL with per-character checks in Java that drop
 * some rows whose text runs on past the search term.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;

import com.mobilife.sqlitere.database.sqlite.SQLiteDatabase;
import com.mobilife.sqlitere.database.sqlite.SQLiteOpenHelper;

import info.thana.thaidictchinese.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.DefinitionEntry;
import model.EntryItem;

/**
 * The helper's own database is never opened here: onCreate and onUpgrade are empty, and every
 * query goes through the `database` field, so the version number 1 passed to super has no effect
 * on the schema.
 */
public class WordDatabase extends SQLiteOpenHelper {
	/**
	 * Handle used by every query method. The constructor sets it to a freshly opened copy of the
	 * asset or to the handle of DictionaryRepository.thaiDb or latinDb. It stays null if both copy
	 * attempts fail, and among the query methods only searchWords checks for that.
	 */
	private SQLiteDatabase database;
	/**
	 * Serves as the asset name, the file name under the storage directory, and the key that picks
	 * which repository instance to borrow a handle from.
	 */
	private String assetName = null;
	/**
	 * Shared by all instances and set by every constructor, so only one constructor at a time
	 * copies an asset; volatile makes the plain writes of false visible to threads spinning in
	 * tryStartCopy.
	 */
	private static volatile boolean copying = false;

	/**
	 * Atomic test-and-set: it returns true only to the caller that changes the flag from false to
	 * true, and false to everyone else while it stays set.
	 */
	private static synchronized boolean tryStartCopy() {
		if (copying) return false;
		copying = true;
		return true;
	}
	
	/**
	 * Construction does blocking file I/O: it may spin until the shared flag is free, then copy
	 * the whole asset, so it finishes with `database` opened, borrowed, or still null.
	 */
	public WordDatabase(Context context, String db) {
		super(context, db, null, 1);
		
		this.assetName=db;
		
		// The repository path and the asset name are joined with no separator inserted, so any
		// separator has to come from getSavedPath.
		String internalStorageFilePath = DictionaryRepository.getSavedPath() + assetName;		
		
		try {
			// Spins until this thread wins the flag; cnt counts the failed tries, so cnt > 0 means
			// some other constructor held the flag when this one started.
			int cnt = 0;
			while (!tryStartCopy())
				cnt = cnt+1;
			
			// another instance was copying: reuse its opened database
			if (cnt >0){
				// Any asset name other than thaiIndexFile borrows from latinDb. If the chosen
				// repository instance is null or has no handle yet, the code falls through and
				// copies the asset itself.
				if(assetName.equals(DictionaryRepository.thaiIndexFile)) {
					if (DictionaryRepository.thaiDb != null)
						database = DictionaryRepository.thaiDb.database;
				} else {
					if (DictionaryRepository.latinDb != null)
						database = DictionaryRepository.latinDb.database;
				}				
				// A borrowed handle is the same object the other instance holds, so closing either
				// instance closes it for both.
				if (database != null) {
					copying = false;
					return;
				}
			} 
		
			// Already true after tryStartCopy; this only restates it before the copy begins.
			copying = true;
			InputStream input = context.getAssets().open(assetName);
  	  		OutputStream fos = new FileOutputStream(internalStorageFilePath);
			// The 4,194,304-byte (4 MiB) buffer moves the asset in large chunks; the loop ends
			// when read returns -1 at end of stream.
			byte[] buffer = new byte[4194304];
			int length;
			while ((length = input.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}
			
			fos.flush();
			fos.close();
			input.close();
			// Read-only mode means no method here can change the dictionary; a failure in opening
			// the asset, writing the file, or opening the database all land in the catch below.
			database = SQLiteDatabase.openDatabase( internalStorageFilePath, null, SQLiteDatabase.OPEN_READONLY);
		} catch (IOException ex) {

			// The retry uses the directory from refreshFilesDir and repeats the same copy once. If
			// this second attempt also throws, `database` stays null, and the file deleted below
			// is the one at the retry path.
			internalStorageFilePath = DictionaryRepository.refreshFilesDir() + assetName;
			try {
				InputStream input = context.getAssets().open(assetName);
	  	  		OutputStream fos = new FileOutputStream(internalStorageFilePath);
				byte[] buffer = new byte[4194304];
				int length;
				while ((length = input.read(buffer)) > 0) {
					fos.write(buffer, 0, length);
				}
				
				fos.flush();
				fos.close();
				input.close();
				database = SQLiteDatabase.openDatabase( internalStorageFilePath, null, SQLiteDatabase.OPEN_READONLY);
			} catch (IOException e ) {
			}				
		}
		// the opened database keeps working after its copied file is removed
		File dbFile = new File( internalStorageFilePath );
		if( dbFile.exists() )
			dbFile.delete();
		// Releases the flag so a spinning constructor can proceed; the early return above clears
		// it too, so every exit except an unchecked exception resets it.
		copying = false;
	}
	
	/**
	 * Left empty because the schema arrives complete inside the copied asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {// Do Nothing
		
	}	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		
	}
	
	/**
	 * Returns up to eight meanings of an exact word, shortest first, joined by ", ". For example,
	 * rows "run" and "to go" give "run, to go". It returns null, not an empty string, when the
	 * word has no rows.
	 */
	public String getMeaningSummary(String key) {
		key = App.escapeQuotes(key);
		String sql = "SELECT mean FROM Words WHERE word = '" + key + "' ORDER BY length(mean) LIMIT 8"; 
		Cursor cursor = database.rawQuery(sql, null);			
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		cursor.moveToFirst();
		String meanStr = "";
		// The separator is added only once meanStr already holds text, so the first meaning gets
		// no leading comma; the loop advances first and stops when the cursor passes the last row.
		while(true) {
			if (!meanStr.equals("")) {
				meanStr += ", ";
			}
			
			meanStr += cursor.getString(0);
			cursor.moveToNext();
			if (cursor.isAfterLast()) break;				
		}
		cursor.close();
		return meanStr;
	}	
	
	/**
	 * The stop test runs after the add and uses i > max, so max = 2 yields up to three meanings
	 * and max = 0 still yields one. An unmatched key gives an empty list.
	 */
	public List<String> getMeanings(String key, int max) {
		List<String> list = new ArrayList<String>();
		
		key = App.escapeQuotes(key);
		String sql = "SELECT mean FROM Words WHERE word = '" + key + "'"; 
		Cursor cursor = database.rawQuery(sql, null);			
		if (cursor.getCount() == 0) {
			cursor.close();
			return list;
		}
		cursor.moveToFirst();
		int i = 0;
		while(true) {				
			String mean= cursor.getString(0);
			cursor.moveToNext();
			list.add(mean);					
			i++;
			if ((cursor.isAfterLast()) || (i > max)) break;				
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Finds entries whose meaning or related words contain the given word or a derived form. withE
	 * selects matching of an English headword with a suffix list; otherwise the word is matched as
	 * a prefix of meanings, with per-character filtering. word must be non-empty in both branches,
	 * because substring(0, len-1) and charAt(0) run before any length check.
	 */
	public ArrayList<EntryItem> findInflections(String word, boolean withE) {
		ArrayList<EntryItem> list = new ArrayList<EntryItem>();
		
		word = App.escapeQuotes(word);
		Cursor cursor = null; String wordLen;
		char ch;
		boolean result;
		boolean isThai;
		String q;
		
		if (withE) {
			int len = word.length();
			
			// wordp is the word without its last character. It lets the two-form patterns match
			// stems: "relate" gives wordp "relat", which matches "relating", and "happy" gives
			// "happ", which matches "happiness".
			String wordp = word.substring(0, len-1);
			wordLen = word.substring(len-1);

			// q is matched against meanings, q2 against related words
			String q2;
		    if (( len > 4) && (wordLen.equals("e"))) {
				// q starts a match only at the beginning or after a space or hyphen. q2 also
				// accepts a comma or semicolon, because rel holds delimited lists.
				q = "(^|[ -])(%s|%s)([ ,;-]|(ab)|(ate)|(ee)|(ed)|(er)|(ful)|(ial)|(ic)|(ify)|(ing)|(ion)|(ise)|(ism)|(ist)|(ize)|(ive)|(less)|(ly)|(ness)|(ment)|(or)|$)";
				q2 = "(^|[ ,;-])(%s|%s)([ ,;-]|(ab)|(ate)|(ee)|(ed)|(er)|(ful)|(ial)|(ic)|(ify)|(ing)|(ion)|(ise)|(ism)|(ist)|(ize)|(ive)|(less)|(ly)|(ness)|(ment)|(or)|$)";
	    	} else if (( len > 3) && (wordLen.equals("y"))) {
				q = "(^|[ -])(%s|%s)([ ,;-]|(ed)|(ee)|(er)|(ful)|(ial)|(iate)|(ic)|(ied)|(ier)|(ify)|(iness)|(ing)|(ion)|(ise)|(ism)|(ist)|(ize)|(ment)|$)";
				q2 = "(^|[ ,;-])(%s|%s)([ ,;-]|(ed)|(ee)|(er)|(ful)|(ial)|(iate)|(ic)|(ied)|(ier)|(ify)|(iness)|(ing)|(ion)|(ise)|(ism)|(ist)|(ize)|(ment)|$)";
			} else {
				// This pattern has a single %s, so the wordp argument passed to String.format
				// later goes unused; Formatter ignores extra arguments.
				q = "(^|[ -])%s([ ,;-]|(ab)|(al)|(ate)|(ed)|(ee)|(er)|(ful)|(ial)|(ify)|(ing)|(ion)|(ise)|(ism)|(ist)|(ive)|(ize)|(less)|(ly)|(ment)|(ness)|(or)|$)";
				q2 = "(^|[ ,;-])%s([ ,;-]|(ab)|(al)|(ate)|(ed)|(ee)|(er)|(ful)|(ial)|(ify)|(ing)|(ion)|(ise)|(ism)|(ist)|(ive)|(ize)|(less)|(ly)|(ment)|(ness)|(or)|$)";
			}
			
		    if (len > 3) {
				// Only the first 21 characters of mean are tested, so a form that appears later in
				// a long meaning is not found.
				String sql1 = String.format("SELECT cate,mean,rel,ant,syn,word FROM Words WHERE "
						+ "substr(mean,1,21) REGEXP '" + q + "'", word, wordp); 
				cursor = database.rawQuery(sql1, null);
				// Rows from this query and the rel query below are appended to the same list, so
				// an entry matching both appears twice.
				if (cursor.getCount() != 0) {
					cursor.moveToFirst();
					while(true) {
						EntryItem item = new EntryItem();
						
						item.category = cursor.getString(0);
						item.meaning = cursor.getString(1);
						item.related = cursor.getString(2);
						item.antonym = cursor.getString(3);
						item.synonym = cursor.getString(4);
						item.word = cursor.getString(5);
						cursor.moveToNext();
						list.add(item);
						
						if (cursor.isAfterLast()) break;
					}
				}
				cursor.close();
				
				String sql2 = String.format("SELECT cate,mean,rel,ant,syn,word FROM Words WHERE "
						+ "rel IS NOT NULL AND rel REGEXP '" + q2 + "'", word, wordp); 
				cursor = database.rawQuery(sql2, null);
				if (cursor.getCount() != 0) {
					cursor.moveToFirst();
					while(true) {
						EntryItem item = new EntryItem();
						
						item.category = cursor.getString(0);
						item.meaning = cursor.getString(1);
						item.related = cursor.getString(2);
						item.antonym = cursor.getString(3);
						item.synonym = cursor.getString(4);
						item.word = cursor.getString(5);
						cursor.moveToNext();
						list.add(item);
						
						if (cursor.isAfterLast()) break;
					}
				}
				cursor.close();
		    }
		    
		    // Words shorter than 3 characters run no query and return an empty list; words longer
		    // than 3 return the two suffix-aware result sets; only length 3 reaches the
		    // exact-match query below.
		    if (len != 3) return list;

		    // For three-letter words, rel must contain the word as a whole item, with no suffixes.
		    // The format arguments have no matching specifiers here, so they are not used.
		    String sql = String.format("SELECT cate,mean,rel,ant,syn,word FROM Words WHERE "
					+ "rel IS NOT NULL AND rel REGEXP '" + "(^|[ ,;-])"+word+"([ ,;-]|$)" + "'", word, wordp);
			cursor = database.rawQuery(sql, null);
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				while(true) {
					EntryItem item = new EntryItem();
					
					item.category = cursor.getString(0);
					item.meaning = cursor.getString(1);
					item.related = cursor.getString(2);
					item.antonym = cursor.getString(3);
					item.synonym = cursor.getString(4);
					item.word = cursor.getString(5);
					cursor.moveToNext();
					list.add(item);
					
					if (cursor.isAfterLast()) break;
				}
			}			
			cursor.close();
			return list;
		    
		} else { // without e
			int len = word.length();
			String entryWord;
			
			ch = word.charAt(0);
			// isThai is true only when the first character is U+0E40 or U+0E41; it narrows both
			// the regex below and the extra character filter.
			isThai = (ch == 0xE40) || (ch == 0xE41);

			// When isThai is true, the meaning must start with the word. Otherwise the word may
			// start the meaning or follow a space, and the test covers only the first 28
			// characters of mean.
			if (len != 3) {
				char ch1;
				String sql = "SELECT cate,mean,rel,ant,syn,word FROM Words WHERE "
						+ String.format("substr(mean,1,28) REGEXP '" 
								+ (isThai ? "^%s'" : "(^%s)|( %s)'"), word, word);
				cursor = database.rawQuery(sql, null);
				if (cursor.getCount() != 0) {
					cursor.moveToFirst();
					
					String meaning; int l1;
					while (true) {					
						meaning = cursor.getString(1);
						entryWord = cursor.getString(5);
						
						// result == true means the row is dropped. Rows whose headword is over 22
						// characters are always dropped. Otherwise, when the meaning is longer
						// than the search text, the row is dropped if the character at index len-1
						// is one of the four listed strings or the character at index len is one
						// of three listed code points.
						result = false;
						if (entryWord.length() > 22) {
							result = true;
						} else {
							l1 = meaning.length();
							if (l1 > len) {
								q = meaning.substring(len-1, len);
								result = q.equals("า") || q.equals("อ") || q.equals("ี") || q.equals("ิ");
								if (!result) {
									ch = meaning.charAt(len);
									result = (ch == 0xE35) || (ch == 0xE37) || (ch == 0xE32);
									// For search lengths 4, 5 and 6 with isThai set, the character
									// at index len (charAt(4) when len is 4) is also checked
									// against a longer set. The meaning-length test above
									// guarantees that index exists; for length 6 the set is one
									// member shorter.
									if (!result)
										if (len == 4) {
											ch1 = meaning.charAt(4);
											result = (ch1 == 0xE21) || (ch1 == 0xE19) || (ch1 == 0xE07) 
													|| (ch1 == 0xE14) || (ch1 == 0xE27) || (ch1 == 0xE01) || (ch1 == 0xE1A) 
													|| (ch1 == 0xE32);
											result = result && isThai;	
										} else if (len == 5) {
											ch1 = meaning.charAt(5);
											result = (ch1 == 0xE21) || (ch1 == 0xE19) || (ch1 == 0xE07) 
													|| (ch1 == 0xE14) || (ch1 == 0xE27) || (ch1 == 0xE01) || (ch1 == 0xE1A) 
													|| (ch1 == 0xE32);
											result = result && isThai;	
										} else if (len == 6) {
											ch1 = meaning.charAt(6);
											result = (ch1 == 0xE21) || (ch1 == 0xE19) || (ch1 == 0xE07) 
													|| (ch1 == 0xE14) || (ch1 == 0xE27) || (ch1 == 0xE01) || (ch1 == 0xE1A);
											result = result && isThai;
										}
								}
							}
						}
						if (!result) {
							EntryItem item = new EntryItem();
							
							item.category = cursor.getString(0);
							item.meaning = cursor.getString(1);
							item.related = cursor.getString(2);
							item.antonym = cursor.getString(3);
							item.synonym = cursor.getString(4);
							item.word = entryWord;						
							list.add(item);
						}
						
						cursor.moveToNext();
						if (cursor.isAfterLast()) break;
					} // while 
				} // if
				cursor.close();
		
		    } else {
		    	// Three-character branch: only meanings whose first nine characters start with the
		    	// word are fetched. A meaning equal to the word is always kept, and meanings over
		    	// nine characters are always dropped.
		    	String meaning; int l1;
		    	String sql = "SELECT cate,mean,rel,ant,syn,word FROM Words WHERE "
						+ "substr(mean,1,9) REGEXP '^" + word + "'";
	    		
	    		cursor = database.rawQuery(sql, null);
				if (cursor.getCount() != 0) {
					cursor.moveToFirst();
					
					while (true) {
						result = false;
						
						meaning = cursor.getString(1);
						entryWord = cursor.getString(5);
						if (!meaning.equals(word)) {
							if (meaning.length() > 9) {
								result = true;
							} else {
								l1 = meaning.length();
								// For a shorter meaning that extends the word, the same index
								// checks as above run first. After that, the remainder past the
								// word goes to isNotInLatin, for example "xyz" for word "abc" and
								// meaning "abcxyz", and a true result drops the row.
								if (l1 > len) {
									q = meaning.substring(len-1, len);
									result = q.equals("า") || q.equals("อ") || q.equals("ี") || q.equals("ิ");
									if (!result) {
										ch = meaning.charAt(len);
										result = (ch == 0xE35) || (ch == 0xE37) || (ch == 0xE32);
									}
									if (!result)
										result = DictionaryRepository.isNotInLatin(meaning.substring(len, l1));
								}
							}
						}
						
						if (!result) {
							EntryItem item = new EntryItem();
							
							item.category = cursor.getString(0);
							item.meaning = meaning;
							item.related = cursor.getString(2);
							item.antonym = cursor.getString(3);
							item.synonym = cursor.getString(4);
							item.word = entryWord;						
							list.add(item);
						}
						
						cursor.moveToNext();
						if (cursor.isAfterLast()) break;
					} // while 
				} // if		    	
				cursor.close();
	    	} // if w/o e
			
			// Every non-withE search ends with one rel query whose rows are all kept. Under six
			// characters the word must be a whole delimited item; from six characters up, rel only
			// has to start with the word, and no suffix boundary is required.
			String sql;
			if (len < 6) 
				sql = "SELECT cate,mean,rel,ant,syn,word FROM Words WHERE "
						+ "rel IS NOT NULL AND rel REGEXP '(^|[ ,;-])" + word;
			else 
				sql = "SELECT cate,mean,rel,ant,syn,word FROM Words WHERE "
						+ "rel IS NOT NULL AND rel LIKE '" + word;

			if (len < 6)
				q = "([ ,;-]|$)'";
			else 
				q = "%'";
			// q supplies the closing pattern and the closing quote, so both the REGEXP form and
			// the LIKE form end up as valid SQL.
			sql += q;
			
			cursor = database.rawQuery(sql, null);
			if (cursor.getCount() != 0) {
					cursor.moveToFirst();
					while(true) {
						EntryItem item = new EntryItem();						
						
						item.category = cursor.getString(0);
						item.meaning = cursor.getString(1);
						item.related = cursor.getString(2);
						item.antonym = cursor.getString(3);
						item.synonym = cursor.getString(4);
						item.word = cursor.getString(5);
						cursor.moveToNext();
						list.add(item);
						
						if (cursor.isAfterLast()) break;
					}
				}
				cursor.close();
		    
			return list;			
		}
	}
	
	/**
	 * Closes the shared handle before the helper's own close; for an instance that borrowed its
	 * handle this also closes the repository instance's database.
	 */
	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		super.close();
	}	


	/**
	 * Dispatches by argument shape. A null anyPart gives a plain prefix listing; beginWith picks
	 * begin-anchored regex searches; otherwise it runs begin-and-end searches with character
	 * filtering. A "be " fallback runs when nothing was found. beginWith is unboxed, so it must be
	 * non-null whenever anyPart is. Results never include a row whose word equals anyPart, except
	 * in the first mode.
	 */
	public ArrayList<EntryItem> searchWords(String word, String anyPart, Boolean beginWith) {
		ArrayList<EntryItem> list = new ArrayList<EntryItem>();
		
		if (database == null) return list;
		
		word = App.escapeQuotes(word);
		if (anyPart != null) anyPart = App.escapeQuotes(anyPart); // escape word condition
		Cursor cursor;
		int len = word.length();

		String q, sql;		
		
		// consider if there is a substring, anyPart
		if (anyPart == null) {
			// Plain mode: up to 40 words starting with the text, in word order, with no filtering
			// in Java.
			sql = "SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE "
					+ "word LIKE '" + word + "%' ORDER BY word LIMIT " + 40;
			cursor = database.rawQuery(sql, null);
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				while(true) {
					EntryItem item = new EntryItem();						
					
					item.category = cursor.getString(0);
					item.meaning = cursor.getString(1);
					item.related = cursor.getString(2);
					item.antonym = cursor.getString(3);
					item.synonym = cursor.getString(4);
					item.word = cursor.getString(5);
					item.sample = cursor.getString(6);
					cursor.moveToNext();
					list.add(item);
					
					if (cursor.isAfterLast()) break;
				}
			}
			cursor.close();			
			
		} else if (beginWith) {
			sql = null;
			 
			// When anyPart equals the word and the word is longer than four characters, matches
			// are the word followed by a space, a hyphen, end of text, or a listed suffix; some
			// suffixes must end the word, such as "ing$". Shorter words accept only a space, a
			// hyphen, "ing", "ness" or "ful" after them, or the word as the last part after a
			// space or hyphen.
			if (anyPart.equals(word)) {
				if (len > 4) {
					q = "^%s([ -]|(ab)|(al)|(ate)|(ed$)|(ee)|(er$)|(ful)|(ial)|(ify$)|(ing$)|(ion)|(ise$)|(ism$)|(ist)|(ive)|(ize)|(less$)|(ly$)|(ment)|(ness)|(or$)|$)";
					sql = String.format("SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE "
								+ "word != '" + word + "' AND length(word) > 4 AND word REGEXP " + "'" + q + "'"
								+ " ORDER BY word LIMIT " + 40, word);
				} else {
					sql = "SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE word != '"
								+ String.format(Locale.ENGLISH, "%s' AND word REGEXP '(^%s([ -]|(ing)|(ness)|(ful)))|([ -]%s$)' ORDER BY word LIMIT %d", anyPart, word, word, 40);
				}
			} else if (len > 3) {
				if (len > 4) {
					sql = "SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE word != '"
								+ String.format(Locale.ENGLISH, "%s' AND word REGEXP '(^%s)|([ -]%s$)' ORDER BY word LIMIT %d", anyPart, word, word, 40);
				} else {
					q = "^%s([ -]|(ab)|(al)|(ate)|(ed$)|(ee)|(er$)|(ful)|(ial)|(ify$)|(ing$)|(ion)|(ise$)|(ism$)|(ist)|(ive)|(ize)|(less$)|(ly$)|(ment)|(ness)|(or$)|$)";
					sql = "SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE word != '"
								+ String.format(Locale.ENGLISH, "%s' AND length(word) < 7 AND word REGEXP '%s' ORDER BY word LIMIT %d", word, q, 40);
				}
			}
			if (sql != null) {
				cursor = database.rawQuery(sql, null);
				if (cursor.getCount() != 0) {
						cursor.moveToFirst();
						while(true) {
							EntryItem item = new EntryItem();						
							
							item.category = cursor.getString(0);
							item.meaning = cursor.getString(1);
							item.related = cursor.getString(2);
							item.antonym = cursor.getString(3);
							item.synonym = cursor.getString(4);
							item.word = cursor.getString(5);
							item.sample = cursor.getString(6);
							cursor.moveToNext();
							list.add(item);
							
							if (cursor.isAfterLast()) break;
						}
					}
				cursor.close();
			}

		} else { // search for any position
			
			// Any-position mode with anyPart equal to a word over five characters reduces to a
			// prefix LIKE that excludes the word itself.
			if ((anyPart.equals(word)) && (len > 5)) {
				sql = "SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE "
							+ String.format(Locale.ENGLISH, "word != '%s' AND word LIKE '%s%%' ORDER BY word LIMIT %d", anyPart, word, 40);
				
				cursor = database.rawQuery(sql, null);
				if (cursor.getCount() != 0) {
						cursor.moveToFirst();
						while(true) {
							EntryItem item = new EntryItem();						
							
							item.category = cursor.getString(0);
							item.meaning = cursor.getString(1);
							item.related = cursor.getString(2);
							item.antonym = cursor.getString(3);
							item.synonym = cursor.getString(4);
							item.word = cursor.getString(5);
							item.sample = cursor.getString(6);
							cursor.moveToNext();
							list.add(item);
							
							if (cursor.isAfterLast()) break;
						}
					}
				cursor.close();
				
			} else {
				String sql2; 
				int l1;
				String word2, end, entryWord; char ch, ch1;
				boolean result;
				boolean isThai;

				// Three-character text: at most 25 words beginning with it. Words over nine
				// characters are dropped, and shorter ones are dropped when isNotInLatin is true
				// for the part after the text. A word equal to the text is kept.
				if (word.length() == 3) {					
					sql = "SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE word != '"
								+ String.format("%s'" + 
								" AND substr(word,0,9) REGEXP '^%s' LIMIT 25", anyPart, word);
					cursor = database.rawQuery(sql, null);
					if (cursor.getCount() != 0) {
						cursor.moveToFirst();
						while (true) {
							result = false;
							
							word2 = cursor.getString(5);
							if (!word2.equals(word)) {
								if (word2.length() > 9) {
									result = true;
								} else {
									l1 = word2.length();
									if (l1 > len) {
										result = DictionaryRepository.isNotInLatin(word2.substring(len, l1));
									}
								}
							}
							
							if (!result) {
								EntryItem item = new EntryItem();
								
								item.category = cursor.getString(0);
								item.meaning = cursor.getString(1);
								item.related = cursor.getString(2);
								item.antonym = cursor.getString(3);
								item.synonym = cursor.getString(4);
								item.word = word2;						
								list.add(item);
							}
							
							cursor.moveToNext();
							if (cursor.isAfterLast()) break;
						}
					}
					cursor.close();
				} else {
				// words beginning with the search text
 
				sql = "SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE word != '"   
							+ String.format(Locale.ENGLISH, "%s' AND length(word) > 5 AND word REGEXP '^%s' ORDER BY word  LIMIT %d", anyPart, word, 40);  
				 cursor = database.rawQuery(sql, null);
				 if (cursor.getCount() != 0) {
					cursor.moveToFirst();
					while(true) {
						result = false; 
						 
						entryWord = cursor.getString(5);
						
						// result == true drops the entry. Entries exactly one character longer
						// than the text, or over 22 characters, are dropped. Every entry longer
						// than the text also has its character at index len tested against the
						// listed set.
						l1 = entryWord.length();
						if (l1 > len) {
							result = (l1 == (len+1)) || (l1 > 22);   
							
							// compound vowels and marks following the search text
							ch = entryWord.charAt(len);
							result = result || (ch == 0xE35) || (ch == 0xE37) || (ch == 0xE32) 
							|| (ch == 0xE33) || (ch == 0xE4D)
							|| (ch == 0xE31) || (ch == 0xE47) || (ch == 0xE48) || (ch == 0xE49) 			
							|| (ch == 0xE2D) || (ch == 0xE27) || (ch == 0xE0E) || (ch == 0xE0F);
							
							// If those tests pass, the entry's character at index len-1 is
							// compared with the two listed strings. Only when the text's first
							// character is U+0E40 or U+0E41 and the text length is 4, 5 or 6 is
							// the character at index len checked against a further set.
							if (!result) {
								end = entryWord.substring(len-1, len);
								result = end.equals("า") || end.equals("อ");
								
								if (!result) {
									ch = word.charAt(0);
									isThai = (ch == 0xE40) || (ch == 0xE41);
									if (isThai) {
										if (len == 4) {
											ch1 = entryWord.charAt(4);
											result = (ch1 == 0xE21) || (ch1 == 0xE19) || (ch1 == 0xE07) 
													|| (ch1 == 0xE14) || (ch1 == 0xE27) || (ch1 == 0xE01) || (ch1 == 0xE1A);
										} else if (len == 5) {
											ch1 = entryWord.charAt(5);
											result = (ch1 == 0xE21) || (ch1 == 0xE19) || (ch1 == 0xE07) 
													|| (ch1 == 0xE14) || (ch1 == 0xE27) || (ch1 == 0xE01) || (ch1 == 0xE1A);
										} else if (len == 6) {
											ch1 = entryWord.charAt(6);
											result = (ch1 == 0xE21) || (ch1 == 0xE19) || (ch1 == 0xE07) 
													|| (ch1 == 0xE14) || (ch1 == 0xE27) || (ch1 == 0xE01) || (ch1 == 0xE1A);
										}
									}
								}
							}
						}
							
						if (!result) {
							EntryItem item = new EntryItem();
							
							item.category = cursor.getString(0);
							item.meaning = cursor.getString(1);
							item.related = cursor.getString(2);
							item.antonym = cursor.getString(3);
							item.synonym = cursor.getString(4);
							item.word = entryWord;
							item.sample = cursor.getString(6);
							list.add(item);
						}
						
						cursor.moveToNext();
						if (cursor.isAfterLast()) break;
					} // while 
				 }
				 
				 cursor.close();
				 
				// words ending with the search text
				sql2 = "SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE word != '"
						+ String.format(Locale.ENGLISH, "%s' AND length(word) > 5 AND word REGEXP '%s$' ORDER BY word LIMIT %d", anyPart, word, 40);

				 cursor = database.rawQuery(sql2, null);
				 if (cursor.getCount() != 0) {
					cursor.moveToFirst();
					while(true) {
						
						result = false; 
						entryWord = cursor.getString(5);
						
						// n is how many characters precede the matched ending. ch is the last of
						// those and ch1 is the first character of the ending: for an 8-character
						// entry and 5-character text, n = 3, ch = entryWord[2] and ch1 =
						// entryWord[3]. An entry exactly as long as the text skips every test and
						// is kept.
						l1 = entryWord.length();
						if (l1 > len) {
							result = (l1 == (len+1)) || (l1 > 22);
							int n = l1 - len;
							end = entryWord.substring(n, l1);
							word2 = entryWord.substring(0, n);
							
							ch = word2.charAt(n-1);
							ch1 = end.charAt(0);
							// Because && binds tighter than ||, the ch1 set applies only together
							// with the two code points in the inner parentheses; the other ch
							// values listed here drop the entry on their own.
							result = result || (ch == 0xE2A) || (ch == 0xE09) || (ch == 0xE15)
									|| (ch == 0xE0B) || (ch == 0xE28) 
									|| (ch == 0xE40) || (ch == 0xE41) 
									|| (ch == 0xE42) || (ch == 0xE44) || (ch == 0xE43)
									|| ((ch == 0xE2B) || (ch == 0xE2D)) && ((ch1 == 0xE22) || (ch1 == 0xE25) 
											|| (ch1 == 0xE23) || (ch1 == 0xE27) 
											|| (ch1 == 0xE21) || (ch1 == 0xE19) || (ch1 == 0xE07)); 
							 
							// consonant clusters across the boundary
							if ( !result && (ch1 == 0xE23)) {
								result = (ch == 0xE01) || (ch == 0xE02)  
										|| (ch == 0xE04) || (ch == 0xE17)
										|| (ch == 0xE1B) || (ch == 0xE1E);
							} else if (!result && (ch1 == 0xE25)) {
								result = (ch == 0xE01) || (ch == 0xE02)  
												|| (ch == 0xE04) || (ch == 0xE1B)
												|| (ch == 0xE1C) || (ch == 0xE1E)  
												|| (ch == 0xE17);
							} else if (!result && (ch1 == 0xE27)) {
								result = (ch == 0xE01) || (ch == 0xE02)  
												|| (ch == 0xE04);
							}

							// When nothing has dropped the entry yet, the last two characters
							// before the ending are compared with three listed strings, and then,
							// if n >= 3, the last three with two more; a match drops it.
							if (!result) {
								if (n >= 2) {
									end = word2.substring(n-2);
									result = end.equals("กะ");
									result = result || end.equals("สะ");
									result = result || end.equals("ระ");
									
									if (!result) {
										if (n >= 3) {
											word2 = word2.substring(n-3);
											result = word2.equals("กระ");
											result = result || word2.equals("ผรุ");
										}
									}
								}								
							}
						}
						
						if (!result) {			
							EntryItem item = new EntryItem();
							
							item.category = cursor.getString(0);
							item.meaning = cursor.getString(1);
							item.related = cursor.getString(2);
							item.antonym = cursor.getString(3);
							item.synonym = cursor.getString(4);
							item.word = entryWord;
							item.sample = cursor.getString(6);
							list.add(item);
						}
						
						cursor.moveToNext();
						if (cursor.isAfterLast()) break;
					} /// while cursor 						
				 }
					cursor.close();
		     } // if word length greater 3
				
		  }  // if  partial search
		 } // if full search
		
		
		// Runs only when every earlier search found nothing. It applies when the trimmed first
		// three characters are "be", which means the third must be whitespace. "be careful"
		// searches LIKE 'carefu%', because substring(3, length-1) drops the last character as
		// well. No LIMIT applies, and anyPart is excluded when given.
		if ((list.size() == 0) && (word.length() > 3)) {
		   if (word.substring(0, 3).trim().equals("be")) {
			String sql1 = "SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE "
					+ "word LIKE '" + word.substring(3, word.length()-1); 
			if (anyPart == null) 
				sql1 += "%'"; 
			else sql1 += "%' AND word != '" + anyPart + "'";
			
			cursor = database.rawQuery(sql1, null);
			if (cursor.getCount() == 0) {
				cursor.close();
				return list;
			}
			cursor.moveToFirst();
			
			while(true) {
				EntryItem item = new EntryItem();
				item.category = cursor.getString(0);
				item.meaning = cursor.getString(1);
				item.related = cursor.getString(2);
				item.antonym = cursor.getString(3);
				item.synonym = cursor.getString(4);
				item.word = cursor.getString(5);
				item.sample = cursor.getString(6);
				cursor.moveToNext();
				list.add(item);
				
				if (cursor.isAfterLast())
					break;
			}
			cursor.close();
		  }
		}
		
		return list;
	}
		
	/**
	 * Returns the meaning only when the word has exactly one row; a missing word or one with
	 * several rows gives null. Words over 16 characters are rejected before escaping and never
	 * queried.
	 */
	public String getSingleMeaning(String word) {
		if (word.length() > 16) return null;
		word = App.escapeQuotes(word);
		String sql = "SELECT mean FROM Words WHERE word = '" + word + "'"; 
		Cursor cursor = database.rawQuery(sql, null);
		
		if (cursor.getCount() != 1) {
			cursor.close();
			return null;
		}
	
		cursor.moveToFirst();
		String mean = cursor.getString(0);
		cursor.close();
		
		return mean;
	}		

	public List<EntryItem> findSynonyms(String txt, String tap) {
		String sql, sql2 = null;
		List<EntryItem> list = new ArrayList<EntryItem>();
		
		// Quotes become spaces here rather than going through escapeQuotes, so a word containing
		// an apostrophe is searched in altered form.
		txt = txt.replace('\'', ' ');
		
		// The match is case-insensitive, but each item's word is set to the caller's text rather
		// than to the stored spelling.
		sql = "SELECT mean,rel,syn FROM Words WHERE word = '"
				+ txt + "' COLLATE NOCASE LIMIT " + 30;
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
			
		while(!cursor.isAfterLast()) {
			EntryItem item = new EntryItem();
			item.word = txt;
			
			item.meaning= cursor.getString(0);
			item.related = cursor.getString(1);
			item.synonym = cursor.getString(2);
			cursor.moveToNext();
			list.add(item);
		}
		cursor.close();			
		
		// A tap of ";" switches to the suffix-aware pattern on syn, which needs a non-empty txt
		// for the substring calls. Any other tap requires the exact word as a delimited syn item.
		// Up to 30 rows from each query end up in one list.
		if (tap.equals(";")) {
			String q;
			
			int len = txt.length();
			String wordp =  txt.substring(0, len-1);
			String wordLen = txt.substring(len-1);
			
			if ((wordLen.equals("e")) && (len >4))
				q = "(^|[ ,;-])(%s|%s)([ ,;-]|(ab)|(ate)|(ee)|(ed)|(er)|(ful)|(ial)|(ic)|(ify)|(ing)|(ion)|(ise)|(ism)|(ist)|(ize)|(ive)|(less)|(ly)|(ness)|(ment)|(or)|$)";
			else if ((wordLen.equals("y")) && (len >3))
				q = "(^|[ ,;-])(%s|%s)([ ,;-]|(ed)|(ee)|(er)|(ful)|(ial)|(iate)|(ic)|(ied)|(ier)|(ify)|(iness)|(ing)|(ion)|(ise)|(ism)|(ist)|(ize)|(ment)|$)";
			else
				q = "(^|[ ,;-])%s([ ,;-]|(ab)|(al)|(ate)|(ed)|(ee)|(er)|(ful)|(ial)|(ify)|(ing)|(ion)|(ise)|(ism)|(ist)|(ive)|(ize)|(less)|(ly)|(ment)|(ness)|(or)|$)";
			
			sql2 = String.format("SELECT word,rel,syn,mean FROM Words WHERE "
					+ "syn IS NOT NULL AND syn REGEXP '" + q + "' LIMIT " + 30, txt, wordp);
		} else {
			sql2 = "SELECT word,rel,syn,mean FROM Words WHERE "
					+ "syn IS NOT NULL AND syn REGEXP '"
					+ String.format(Locale.ENGLISH, "(^|[ ,;-])%s([ ,;-]|$)' LIMIT %d", txt, 30);
		}
		cursor = database.rawQuery(sql2, null);
		cursor.moveToFirst();
			
		while(!cursor.isAfterLast()) {
			EntryItem item = new EntryItem();						
			item.meaning= cursor.getString(3);
			item.word = cursor.getString(0);							
			item.related = cursor.getString(1);
			item.synonym = cursor.getString(2);
			list.add(item);
			cursor.moveToNext();
		}
		cursor.close();
		
		return list;
	}


	/**
	 * First lists words whose meaning equals txt case-insensitively, highest f first, up to 32.
	 * Then it appends up to 32 words whose rel contains txt, suffix-aware when tap is ";", also
	 * ordered by f descending.
	 */
	public List<EntryItem> findRelatedWords(String txt, String tap) {
		String sql = null; List<EntryItem> list = new ArrayList<EntryItem>();
		
		txt = txt.replace('\'', ' ');
		
		sql = "SELECT word,rel,syn,f FROM Words WHERE "
				+ "mean = '" + txt
				+ "' COLLATE NOCASE ORDER BY f DESC LIMIT "+32; 
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
			
		while(!cursor.isAfterLast()) {
			EntryItem item = new EntryItem();						
			item.meaning= txt;
			item.word = cursor.getString(0);							
			item.related = cursor.getString(1);
			item.synonym = cursor.getString(2);
			cursor.moveToNext();
			list.add(item);								
		}
		cursor.close();
		
		if (tap.equals(";")) {
			String q;
			
			int len = txt.length();
			String wordp =  txt.substring(0, len-1);
			String wordLen = txt.substring(len-1);
			if ((wordLen.equals("e")) && (len >4))
				q = "(^|[ ,;-])(%s|%s)([ ,;-]|(ab)|(ate)|(ee)|(ed)|(er)|(ful)|(ial)|(ic)|(ify)|(ing)|(ion)|(ise)|(ism)|(ist)|(ize)|(ive)|(less)|(ly)|(ness)|(ment)|(or)|$)";
			else if ((wordLen.equals("y")) && (len >3))
				q = "(^|[ ,;-])(%s|%s)([ ,;-]|(ed)|(ee)|(er)|(ful)|(ial)|(iate)|(ic)|(ied)|(ier)|(ify)|(iness)|(ing)|(ion)|(ise)|(ism)|(ist)|(ize)|(ment)|$)";
			else 
				q = "(^|[ ,;-])%s([ ,;-]|(ab)|(al)|(ate)|(ed)|(ee)|(er)|(ful)|(ial)|(ify)|(ing)|(ion)|(ise)|(ism)|(ist)|(ive)|(ize)|(less)|(ly)|(ment)|(ness)|(or)|$)";
			
			sql = String.format("SELECT word,rel,syn,mean,f FROM Words WHERE "  
					+ "rel IS NOT NULL AND rel REGEXP '" + q 
					+ "' ORDER BY f DESC LIMIT "+ 32, txt, wordp);
		 
		} else {
			// q carries the closing quote along with the ORDER BY and LIMIT clauses, so the
			// concatenated sql stays complete.
			String q = "(^|[ ,;-])"+txt+"([ ,;-]|$)' ORDER BY f DESC LIMIT "+32;
			
			sql = "SELECT word,rel,syn,mean,f FROM Words WHERE "
					+ "rel IS NOT NULL AND rel REGEXP '" + q;
		}
		cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		
		while(!cursor.isAfterLast()) {
			EntryItem item = new EntryItem();						
			item.meaning= cursor.getString(3);
			item.word = cursor.getString(0);							
			item.related = cursor.getString(1);
			item.synonym = cursor.getString(2);
			list.add(item);
			cursor.moveToNext();								
		}		
		cursor.close();
		return list;
   }
	
	/**
	 * Joins definitions with ", ", cutting each to 200 characters plus "...". It stops after the
	 * row that pushes the text past 120 characters, so a first definition of 150 characters is
	 * returned alone. Because the SQL LIMIT is max, i > max never ends the loop before the cursor
	 * does. No rows, including max = 0, gives "".
	 */
	public String getWebsterDefinition(String HWORD1, int max) {			
		HWORD1 = App.escapeQuotes(HWORD1);
		
		String sql = "SELECT d FROM Webster WHERE w = '" + HWORD1 + "' LIMIT " + max;
		Cursor cursor = database.rawQuery(sql, null);
		
		String def = "";
		String d = "";
		int i = 0;
			
		int cnt = cursor.getCount();
		if (cnt == 0) {
			cursor.close();
			return "";			
		}
		
		cursor.moveToFirst();
		while(true) {
			d= cursor.getString(0);
			cursor.moveToNext();
			if (d.length()>200) d= d.substring(0,200) + "...";
			if (def.length() > 0) def += ", ";
			def += d;				
			
			if (cursor.isAfterLast()) break;
			i++;
			if ((i > max) || (def.length() > 120)) break;
		}
		cursor.close();		
		
		return def;				
	}		
	
	public ArrayList<DefinitionEntry> getWebsterEntries(String HWORD1) {
		HWORD1 = App.escapeQuotes(HWORD1);
		ArrayList<DefinitionEntry> entries = new ArrayList<DefinitionEntry>();
		
		// The headword match ignores case on both sides. p is read into partOfSpeech as text, so
		// ORDER BY p DESC sorts by that text.
		String sql = "SELECT w,p,d,e,o,t FROM Webster WHERE UPPER(w) = UPPER('" + HWORD1 + "') ORDER BY p DESC";
		
		Cursor cursor = database.rawQuery(sql, null);			
		if (cursor.getCount() == 0) {
			cursor.close();
			return entries;
		}
		cursor.moveToFirst();
		
		while(true) {
			DefinitionEntry entry = new DefinitionEntry();
			// columns w, e and t are read but not kept
			cursor.getString(0);
			entry.partOfSpeech = cursor.getString(1);
			entry.definition = cursor.getString(2);
			cursor.getString(3);
			entry.other = cursor.getString(4);
			cursor.getInt(5);
			
			cursor.moveToNext();

			entries.add(entry);
			if (cursor.isAfterLast()) break;
		}
		cursor.close();		
		
		return entries;				
	}

	/**
	 * Returns the first row for an exact word, or null if none. With no ORDER BY, which row comes
	 * first when there are duplicates is left to SQLite.
	 */
	public EntryItem getWordEntry(String word) {
	
		word = App.escapeQuotes(word);
		String sql = "SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE word = '" + word + "'";	
		
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
	
		cursor.moveToFirst();
		EntryItem item = new EntryItem();						
		
		item.category = cursor.getString(0);
		item.meaning = cursor.getString(1);
		item.related = cursor.getString(2);
		item.antonym = cursor.getString(3);
		item.synonym = cursor.getString(4);
		item.word = cursor.getString(5);
		item.sample = cursor.getString(6);
		cursor.close();
		
		return item;
	}
	
	/**
	 * A null word gives an empty list without querying; otherwise every row for the exact word is
	 * returned, with the sample column included.
	 */
	public ArrayList<EntryItem> getWordEntries(String word) {

		ArrayList<EntryItem> entries = new ArrayList<EntryItem>();

		if (word != null) {
			word = App.escapeQuotes(word);

			String sql = "SELECT cate,mean,rel,ant,syn,word,sample FROM Words WHERE word = '" + word + "'";	
			
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor.getCount() == 0) {
				cursor.close();
				return entries;
			}

			cursor.moveToFirst();
			while(true) {
				EntryItem item = new EntryItem();						
				
				item.category = cursor.getString(0);
				item.meaning = cursor.getString(1);
				item.related = cursor.getString(2);
				item.antonym = cursor.getString(3);
				item.synonym = cursor.getString(4);
				item.word = cursor.getString(5);
				item.sample = cursor.getString(6);				
				
				cursor.moveToNext();
				entries.add(item);
				if (cursor.isAfterLast()) break;
			}
			cursor.close();
		}
		return entries;			
	}
	
	/**
	 * At most eight rows for the exact word, filling only meaning, related and synonym.
	 */
	public ArrayList<EntryItem> getWordDetails(String key) {
		key = App.escapeQuotes(key);
		ArrayList<EntryItem> entries = new ArrayList<EntryItem>();
		
		String sql = "SELECT mean,rel,syn FROM Words WHERE word = '" + key + "' LIMIT " + 8;
		Cursor cursor = database.rawQuery(sql, null);			
		if (cursor.getCount() == 0) {
			cursor.close();
			return entries;
		}
		cursor.moveToFirst();
			
		while(true) {
			EntryItem item = new EntryItem();						

			item.meaning = cursor.getString(0);
			item.related = cursor.getString(1);
			item.synonym = cursor.getString(2);			
			cursor.moveToNext();
			entries.add(item);
			
			if (cursor.isAfterLast()) break;
		}
		cursor.close();		
		
		return entries;					 
	}		
	
	public boolean hasWord(String w) {
		w = App.escapeQuotes(w);
		// The length test runs after escaping, so only a truly empty input returns false early.
		if (w.length()<1) return false;
		
		// EXISTS always yields exactly one row holding 0 or 1, so moveToFirst and getInt(0) are
		// valid even when the word is absent.
		String sql = "SELECT EXISTS(SELECT 1 FROM Words WHERE word = '" + w + "' LIMIT 1)";

		Cursor cursor = database.rawQuery(sql, null);
		
		boolean has = false;
		cursor.moveToFirst();
		if (cursor.getInt(0)==1) has = true;
		cursor.close();
		return has;
	}
	
	/**
	 * Upper-cases the text before escaping. Webster mode unions Words prefix matches with Webster
	 * headwords, left-joined to Words for their f. It puts a word equal to the text first and then
	 * sorts by f descending. The caller must close the returned Cursor.
	 */
	public Cursor suggestWords (String w, boolean isWebsterMode) {
		w = App.escapeQuotes(w.toUpperCase());
		Cursor cursor;
		
		if (isWebsterMode) {
			String sql = "SELECT word From (SELECT DISTINCT word,f FROM Words WHERE word LIKE '" + w
						+ "%' UNION SELECT DISTINCT w,f FROM Webster LEFT JOIN Words on word = w WHERE w LIKE '"
						+ w + "%') ORDER BY CASE WHEN word = '" + w + "' THEN 0 ELSE 1 END"
						+ ",f DESC";
			cursor = database.rawQuery(sql, null);
		}else {
			String sql = "SELECT DISTINCT word FROM Words WHERE word LIKE '" + w + "%' ORDER BY word COLLATE NOCASE ";
			cursor = database.rawQuery(sql, null);
		}
		return cursor;
	}
	    
	/**
	 * Returns up to 16 distinct words that contain the upper-cased text but do not start with it.
	 */
	public Cursor searchContaining(String w) {
		String upper = w.toUpperCase();
		w = upper.replace('\'', ' ');

		String q = w;
		
		String sql = "SELECT DISTINCT word FROM Words WHERE word LIKE '%" + q + "%' AND word NOT LIKE '" 
    				+ q
    				+ "%'  ORDER BY word COLLATE NOCASE LIMIT 16";
		Cursor cursor = database.rawQuery(sql, null);
    	return cursor;

    }
    
	/**
	 * UNION merges Words prefix matches with column t of table T and removes duplicates; the ORDER
	 * BY sorts the whole union through its first column name, word.
	 */
	public Cursor suggestAll(String w) {
		String upper = w.toUpperCase();
		w = upper.replace('\'', ' ');

    	String sql = "SELECT DISTINCT word FROM Words WHERE word LIKE '" + w + "%' Union SELECT t FROM T WHERE t LIKE '" 
				+ w + "%' ORDER BY word COLLATE NOCASE";
		Cursor cursor = database.rawQuery(sql, null);
		
		return cursor;
	}
	
	/**
	 * The text goes into the pattern unchanged apart from quotes, so any regex characters in it
	 * keep their regex meaning.
	 */
	public Cursor searchEndingWith(String w) {
		w = w.replace('\'', ' ');

		String sql =
			"SELECT DISTINCT word FROM Words WHERE word REGEXP '" + w + "$' ORDER BY word";
		Cursor cursor = database.rawQuery(sql, null);
    	return cursor;
	}
	
	/**
	 * Splits off the last character and matches words where the rest is followed by a space or
	 * hyphen and then that character. "abc" becomes '^ab[ -]c', matching "ab c…" and "ab-c…". An
	 * empty w throws at substring.
	 */
	public Cursor searchCompound(String w) {
		w = w.replace('\'', ' ');

		int len = w.length();
		String prefix = w.substring(0, len-1);
		String wordLen = w.substring(len-1, len);

		String sql = "SELECT DISTINCT word FROM Words WHERE word REGEXP '^" + prefix + "[ -]" + wordLen + "' ORDER BY word";
		Cursor cursor = database.rawQuery(sql, null);
    	return cursor;
	}
}
