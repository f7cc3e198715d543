/*
 * Static access point to the app's dictionary data. It lazily opens one shared dictionary
 * database, two word-index databases, a bookmark database, a history database and two vocabulary
 * databases, all built from the application context, and mostly passes lookups straight through to
 * them. Word lookups go to one of the two indexes, chosen by whether the first character is basic
 * Latin. Query results are written into the bookmark and history stores, sometimes on short-lived
 * background threads. It also builds display strings that combine dictionary entries, meanings and
 * transliterations. All state is held in static fields that every caller shares, and only
 * getDictDb and initDictDb are synchronized.
 */
package app.data;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.SparseArray;

import info.thana.thaidictchinese.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.billing.Language;
import app.billing.Settings;
import app.billing.Transliterator;

import model.Affix;
import model.BookmarkItem;
import model.CharacterItem;
import model.DefinitionEntry;
import model.EntryItem;
import model.ExampleSentence;
import model.HistoryItem;
import model.IrregularVerb;
import model.LevelLimits;
import model.QueryInfo;
import model.RadicalItem;
import model.ResemblantWord;
import model.SynsetWord;
import model.ToeflEntry;
import model.VocabWord;
import model.WordEntry;

public class DictionaryRepository {

	/**
	 * Shared dictionary database, created on first use by getDictDb or initDictDb.
	 */
	public static DictionaryDatabase dictDb;

	/**
	 * The two word indexes, opened from thaiIndexFile and latinIndexFile on first use.
	 * getCharDefinition and getDefinitions compare instances against thaiDb by identity.
	 */
	static WordDatabase thaiDb = null;
	static WordDatabase latinDb = null;
	/**
	 * These field names do not match their types: logDb holds bookmarks, historyDb holds the
	 * vocabulary database, and reviewDb holds the history database.
	 */
	public static BookmarkDatabase logDb;
	public static VocabularyDatabase historyDb;
	public static HistoryDatabase reviewDb;
	static VocabularyDatabase2 wordDb = null;
	
	/**
	 * Background thread that saves a history row for word, with up to four meanings from the word
	 * index joined by commas. The word must be set before start(); a null word does nothing.
	 */
	public static class SummaryWriter extends Thread{
		public String word;
		@Override
		public void run(){
			if (word != null){
				List<EntryItem> list = null;
				
				// The word index is chosen from the first character of the word, through
				// getDbForWord.
				list = getMatches(word);
				StringBuilder builder=new StringBuilder();
				
				// The counter is checked after each append, so the loop stops after the fourth
				// meaning. For example, six matches give "m1, m2, m3, m4".
				int i=0;
				for (EntryItem en : list){
					if (builder.length()>0)builder.append(", ");
					builder.append(en.meaning);
					i++;
					if (i>3)break;
				}
				
				HistoryDatabase db = getReviewDb();
				HistoryItem item = new HistoryItem();
				item.word = word;
				// A joined text of one character or less is stored as an empty definition instead.
				if (builder.length()>1){
					item.definition = builder.toString();
				}else{
					item.definition = "";
				}
				db.addHistory(item);
			}			
		}
	}
	
	/**
	 * Background thread like SummaryWriter, but the definition comes from joinEntryNames, which
	 * reads the dictionary database. Null and empty words are skipped.
	 */
	public static class HistoryWriter extends Thread{
		public String word;
		@Override
		public void run(){
			if (word != null && word.length()>0){
				String syn = joinEntryNames(word);
				
				HistoryDatabase db = getReviewDb();
				HistoryItem item = new HistoryItem();
				item.word = word;
				if (syn.length()>1){
					item.definition = syn;
				}else{
					item.definition = "";
				}
				db.addHistory(item);
			}
		}
	}
	
	/**
	 * Starts a new thread for each call. Nothing limits how many run at once, and nothing orders
	 * their writes.
	 */
	public static void startSummary(String q){
		SummaryWriter th = new SummaryWriter();
		th.word = q;
		th.start();
	}
	
	public static void startHistoryWrite(String q){
		HistoryWriter th = new HistoryWriter();
		th.word = q;
		th.start();
	}
	
	/**
	 * Recomputes the app's files directory, stores it under preference key "P", and returns it
	 * with a trailing slash.
	 */
	public static String refreshFilesDir(){
		filesDirPath = App.getAppContext().getFilesDir().getPath() + "/";
		savePath(filesDirPath);
		return filesDirPath;
	}

	/**
	 * Set when the class loads, so the application context must already be available the first
	 * time any member here is used.
	 */
	private static String filesDirPath = App.getAppContext().getFilesDir().getPath() + "/";
	
	/**
	 * Preference key names used by other classes; none of them are read in this class.
	 */
	public static String prefsName = "P_x";
	public static String themeKey = "T_x";
	public static String backTwiceKey = "Q_x";
	public static String hideOptionsKey = "d";
	public static String textSizeKey = "Txx";
	public static String indexFilePx2 = "Px2";
	public static String indexFileMd = "md";

	/**
	 * File names for the two word indexes and the vocabulary database, passed to their
	 * constructors below.
	 */
	public static String thaiIndexFile = "xa4.ib";
	public static String latinIndexFile = "xb4.ib";
	public static String wordDbFile = "vo.db";
	
	
	/**
	 * Returns the path saved under "P". It falls back to the app files directory when nothing is
	 * stored, or when preferences are still missing after the initialisation attempt.
	 */
	public static String getSavedPath(){
		if (Settings.prefs == null){
			Settings.initPreferences();
		}
		SharedPreferences prefs = Settings.prefs;
		if (prefs==null)return (filesDirPath);
		return ( prefs.getString("P", filesDirPath));
	}
	
	/**
	 * Expects Settings.prefs to be set already. Unlike getSavedPath, it does not initialise the
	 * preferences itself. apply() writes them asynchronously.
	 */
	public static void savePath(String path){
		SharedPreferences.Editor ed = Settings.prefs.edit();
		ed.putString("P", path);
		ed.apply();
	}
	
	/**
	 * Deletes all rows in the history database, the same store that the writer threads and
	 * getReviewCount use.
	 */
	public static void flushStudyDb(){
		getReviewDb().clearHistory();
	}
	
	/**
	 * Created from the application context on first call and reused afterwards. Unlike getDictDb,
	 * this and the other lazy getters are not synchronized.
	 */
	private static VocabularyDatabase getVocabularyDb(){
		if (historyDb == null){
			historyDb = new VocabularyDatabase(App.getAppContext());
		}
		return historyDb;
	}
	
	private static HistoryDatabase getReviewDb(){
		if (reviewDb == null){
			reviewDb = new HistoryDatabase(App.getAppContext());
		}
		return reviewDb;
	}
	
	private static BookmarkDatabase getLogDb(){
		if (logDb == null){
			logDb = new BookmarkDatabase(App.getAppContext());
		}
		return logDb;
	}
	
	/**
	 * Index used for words whose first character is basic Latin (see getDbForWord).
	 */
	private static WordDatabase getThaiDb(){
		if (thaiDb != null) return thaiDb;
		thaiDb = new WordDatabase(App.getAppContext(), thaiIndexFile);
		return thaiDb;
	}
	private static WordDatabase getLatinDb(){
		if (latinDb != null) return latinDb;
		latinDb = new WordDatabase(App.getAppContext(), latinIndexFile);
		return latinDb;
	}
	
	// picks the index by the script of the first character; null for an empty word
	private static WordDatabase getDbForWord(String word){
		WordDatabase useDb;
		if (word == null || word.length() == 0) return null;
		if (Language.isBasicLatin(word.charAt(0))){
			useDb = getThaiDb();
		}else{
			useDb = getLatinDb();
		}
		return useDb;
	}
	
	// the opposite choice of getDbForWord
	private static WordDatabase getDbForQuery(String query){
		WordDatabase useDb;
		if (query == null||query.length()==0) return null;
		if (!Language.isBasicLatin(query.charAt(0))){
			useDb = getThaiDb();
		}else{
			useDb = getLatinDb();
		}
		return useDb;
	}

	/**
	 * Direct choice of index by flag, without looking at any word.
	 */
	public static WordDatabase getIndexDb(boolean thai){
		if (thai){
			return getThaiDb();
		}
		return getLatinDb();
	}
	
	/**
	 * Vocabulary database opened from wordDbFile; it backs getAllRecords2, getRecord and
	 * getRecordsFor.
	 */
	private static VocabularyDatabase2 getWordDb(){
		if (wordDb != null) return wordDb;
		wordDb = new VocabularyDatabase2(App.getAppContext(), wordDbFile);
		return wordDb;
	}
	
	/**
	 * Cache of the dictionary's pinyin syllables, filled once by getKnownWords. Later database
	 * changes do not show up in it.
	 */
	public static HashSet<String> knownWords;
	
	public static HashSet<String> getKnownWords(){
		if (knownWords == null)knownWords = getDictDb().getPinyinSyllables();
		return knownWords;
	}
	
	/**
	 * Always checks the Latin index, whatever script the word is in.
	 */
	public static boolean isNotInLatin(String word){
		return !getLatinDb().hasWord(word);
	}
	
	public static String lastWord;
	
	/**
	 * Copies every vocabulary entry into the bookmark database through saveHistory. The entry's
	 * vocab becomes the word and its example becomes the definition, so each call adds the full
	 * list again.
	 */
	public static void replayHistory(){
		for (ToeflEntry ent:getHistoryList()){
			DictionaryRepository.saveHistory(ent.vocab, ent.example);
		}
	}

	// maps each word to its translations, looked up in both directions
	public static HashMap<String, List<String>> buildTranslationMap(String word, Boolean semicolonSeparated){
		// Boolean.TRUE selects ";" and FALSE selects ","; the same separator goes to the database
		// query and is used to split the extra fields.
		String separator;
		if (semicolonSeparated){
			separator = ";";
		}else{
			separator = ",";
		}
		HashMap<String, List<String>> map = new HashMap<>();
		// First pass keys the map by item.word. The list starts with the meaning, followed by the
		// separated parts of related. Only the first item for each key is kept.
		for (EntryItem item : getDbForQuery(word).findRelatedWords(word, separator)){
			if (map.get(item.word) == null){
				List<String> list = new ArrayList<>();
				list.add(item.meaning);
				String more = item.related;
				if (more != null){
					for (String part : more.split(separator)){
						// Length is checked before trimming. For example, with ";" the field "cat;
						// kitty;x" gives "cat" and "kitty", and "x" is dropped.
						if (part.length() >= 2){
							list.add(part.trim());
						}
					}
				}
				map.put(item.word, list);
			}
		}
		// Second pass uses the other index and keys the map by meaning, with the word first and
		// then the synonym parts. Keys already added in the first pass are not replaced.
		for (EntryItem item : getDbForWord(word).findSynonyms(word, separator)){
			if (map.get(item.meaning) == null){
				List<String> list = new ArrayList<>();
				list.add(item.word);
				String more = item.synonym;
				if (more != null){
					for (String part : more.split(separator)){
						if (part.length() >= 2){
							list.add(part.trim());
						}
					}
				}
				map.put(item.meaning, list);
			}
		}
		return map;
	}

	/**
	 * This and the one-line lookups that follow up to getRelatedPairs open the shared dictionary
	 * database and return its result unchanged. Their names differ from the database methods they
	 * call.
	 */
	public static WordEntry getEntryByName(String name){
		DictionaryDatabase db = getDictDb();
		return db.getEntryWithMeanings(name);
	}
	
	public static WordEntry getEntryAtIndex(int index){
		DictionaryDatabase db = getDictDb();
		return db.getEntryById(index);
	}
	
	public static List<WordEntry> findEntries(String name){
		DictionaryDatabase db = getDictDb();
		List<WordEntry> entries =  db.getEntriesByKey(name);
		return entries;
	}

	public static List<WordEntry> findEntriesExact(String name){
		DictionaryDatabase db = getDictDb();
		List<WordEntry> entries =  db.getThaiEntries(name);
		return entries;
	}
	
	public static List<String> findWordNames(String name){
		DictionaryDatabase db = getDictDb();
		List<String> entries =  db.getEnglishTranslations(name);
		return entries;
	}

	public static List<String> getVariantList(String name){
		DictionaryDatabase db = getDictDb();
		List<String> entries =  db.getSimilarWords(name);
		return entries;
	}

	public static List<String> getSearchVariants(String name){
		DictionaryDatabase db = getDictDb();
		List<String> entries =  db.getClassifiers(name);
		return entries;
	}

	public static List<String> getStrings(int type){
		DictionaryDatabase db = getDictDb();
		List<String> entries =  db.getWordsByRelation(type);
		return entries;
	}

	public static List<ResemblantWord> getRelated(String name){
		DictionaryDatabase db = getDictDb();
		List<ResemblantWord> entries =  db.getWordSets(name);
		return entries;
	}

	public static List<ResemblantWord> getRelatedPairs(String name){
		DictionaryDatabase db = getDictDb();
		List<ResemblantWord> entries =  db.getSenseGroups(name);
		return entries;
	}

	public static WordEntry getEntryByWord(String word){
		return getDictDb().findEntryBySense(word);
	}

	public static List<String> getWordForms(String word){
		return getDictDb().getSynonymWords(word);
	}
	
	public static CharacterItem getCharEntry(String word){
		return getDictDb().getCharacterDetail(word);
	}

	public static String getLinkedText(String text, String query){
		return getDictDb().findChineseMatching(text, query);
	}

	public static String getRelatedText(String text, String query){
		return getDictDb().getThaiWithPattern(text, query);
	}

	public static String getDefinitionText(String text, String query){
		return getDictDb().getThaiMatching(text, query);
	}

	public static String getVariantText(String text, String query){
		return getDictDb().resolveChinese(text, query);
	}

	/**
	 * Always reads the Thai index, whatever the script of the text.
	 */
	public static String getThaiRomanization(String text){
		return getThaiDb().getMeaningSummary(text);
	}

	/**
	 * Like the other getDbForWord callers, it uses the index picked by the text's first character.
	 * An empty text yields no index.
	 */
	public static ArrayList<EntryItem> getEntriesFuzzy(String text){
		return getDbForWord(text).getWordDetails(text);
		}
	
	public static List<WordEntry> findEntriesContaining(String text){
		return getDictDb().getThaiEntriesByChinese(text);
		}

	public static List<WordEntry> findEntriesStarting(String text){
		return getDictDb().getTopEntries(text);
	}

	public static List<WordEntry> findEntriesEnding(String text){
		return getDictDb().getPhoneWords(text);
		}

	public static List<WordEntry> findEntriesByTag(String text){
		return getDictDb().getWordsByClassifier(text);
	}

	/**
	 * Joins up to five meanings with ", ". An empty result gives "".
	 */
	public static String getTopWords(String text){
		WordDatabase useDb = getDbForWord(text);
		String s="";
		List<String> restricted = useDb.getMeanings(text, 5);
		for(String item:restricted){
		if (s.length()>0) s+=", ";
		s += item;
		}
		return s;
	}

	public static String getTopWordsText(String text){
		return getDictDb().getThaiWords(text);
	}

	public static List<String> getSynonymList(String text){
		return getDictDb().getSimilarWordsWide(text);
	}

	public static WordEntry findBasicEntry(String word){
		return getDictDb().findBasicEntry(word);
	}

	public static List<String> getWordParts(String word){
		return getDictDb().getAntonyms(word);
	}

	public static String getReading(String word){
		return getDictDb().getPinyin(word);
	}

	public static List<SynsetWord> getSynsetsByWord(String word){
		return getDictDb().getCharacterFrequencies(word);
	}

	
	/**
	 * Meanings from getTopEntries come first, then those from getWordSummary, in one
	 * comma-separated string. A null list from either source is skipped.
	 */
	public static String joinEntryNames(String word){
		List<WordEntry> entries = findEntriesStarting(word);
		StringBuilder builder=new StringBuilder();
		if (entries != null){
				for (WordEntry ent:entries){
				if (builder.length()>0)builder.append(", ");
				builder.append(ent.meaning);
				}
			}
		entries = getMatchItems2(word);
		if (entries != null){
				for (WordEntry ent:entries){
				if (builder.length()>0)builder.append(", ");
				builder.append(ent.meaning);
				}
			}
		return builder.toString();
	}

	public static List<Affix> getBlocks(String key){
		return getDictDb().getAffixesForWord(key);
	}

	public static Affix getBlock(int tag){
		return getDictDb().getAffix(tag);
	}

	public static List<SynsetWord> getRecordsByWord(String input){
		return getDictDb().getPinyinMatches(input);
	}

	public static List<SynsetWord> getDetails(String input){
		return getDictDb().getPinyinSuggestions(input);
	}

	public static SparseArray<List<RadicalItem>> getTopicIndex(){
		return getDictDb().getCharactersByStroke();
	}

	public static List<String> getAllNames(){
		return getDictDb().getPhones();
	}

	public static List<String> getKeyList(String seg){
		return getDictDb().getKeyMatches(seg);
	}

	public static List<String> getLinkedWords(String word){
		return getDictDb().getDistinctChinese(word);
	}

	public static SparseArray<List<SynsetWord>> getRecordsGroup(String input){
		return getDictDb().getRelatedSynsets(input);
	}

	public static SparseArray<List<SynsetWord>> getRecordsByKey(String key){
		return getDictDb().getSynsets(key);
	}

	public static boolean hasLog(String input){
		return getLogDb().isBookmarked(input);
	}

	public static void deleteQueryLog(String input){
		getLogDb().removeBookmark(input);
	}

	/**
	 * The caller owns the returned Cursor and must close it, as with the other Cursor-returning
	 * methods here.
	 */
	public static Cursor getLogCursor(model.Language language){
		return getLogDb().getBookmarks(language);
	}

	/**
	 * Reads the same bookmark cursor into a list and closes it. A null or empty cursor gives an
	 * empty list.
	 */
	public static ArrayList<BookmarkItem> getLogItems(model.Language language){
		ArrayList<BookmarkItem> list = new ArrayList<>();
		Cursor cursor = getLogDb().getBookmarks(language);
		if (cursor != null){
			if (cursor.getCount() == 0){
				cursor.close();
				return list;
			}
			cursor.moveToFirst();
			while (!cursor.isAfterLast()){
				BookmarkItem item = new BookmarkItem();
				// Column 0 holds the word and column 1 holds the definition.
				item.definition = cursor.getString(1);
				item.word = cursor.getString(0);
				cursor.moveToNext();
				list.add(item);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Cursor over history rows between start and end, passed as given to queryHistory.
	 */
	public static Cursor getHistoryCursor(long start, long end){
		return getReviewDb().queryHistory(start, end);
	}

	public static void deleteReview(String input){
		getReviewDb().removeHistory(input);
	}

	public static boolean isKnown(String input){
		return getDictDb().hasClassifier(input);
	}

	/**
	 * Index chosen by the first character of the word, through getDbForWord.
	 */
	public static ArrayList<EntryItem> getMatches(String word) {
		return getDbForWord(word).getWordEntries(word);
	}

	public static List<CharacterItem> getNotes(int length){
		return getDictDb().getCharactersLimited(length);
	}

	public static List<String> getCandidates(String word, int restricted) {
		WordDatabase useDb = getDbForWord(word);
		return useDb.getMeanings(word,restricted);
	}

	/**
	 * Adds a bookmark for the word, tagged by detected language. A null definition is stored as
	 * "".
	 */
	public static void saveHistory(String word, String definition){
		Language language = Language.detectFromText(word, null);

		BookmarkItem item = new BookmarkItem();
		item.word = word;
		// Only the codes "th", "en" and "zh-cn" set a language; any other code leaves
		// item.language at its default.
		switch(language.code){
			case "th":
				item.language = model.Language.kThai; break;
			case "en":
				item.language = model.Language.kEnglish; break;
			case "zh-cn":
				item.language = model.Language.kChinese; break;
		}
		item.definition = definition == null? "":definition;
		getLogDb().addBookmark(item);
	}

	/**
	 * Bookmarks a query with a short definition. Null or empty queries are ignored.
	 */
	public static void logQuery(String q){
		if (q == null || q.length()==0)return;

		Language language = Language.detectFromText(q, null);

		BookmarkItem item = new BookmarkItem();
		item.word = q;
		switch(language.code){
			case "th":
				item.language = model.Language.kThai; break;
			case "en":
				item.language = model.Language.kEnglish; break;
			case "zh-cn":
				item.language = model.Language.kChinese; break;
		}
		// For Thai or English queries, up to four index meanings are joined, with the same cutoff
		// as SummaryWriter.
		if (item.language == model.Language.kThai || item.language == model.Language.kEnglish){
			List<EntryItem> list = getMatches(q);
			StringBuilder builder=new StringBuilder();
			int i=0;
			for (EntryItem en : list){
				if (builder.length()!=0)builder.append(", ");
				builder.append(en.meaning);
				i++;
				if (i>3)break;
			}
			// When no meaning is found, nothing is bookmarked.
			if (i>0){
				item.definition = builder.toString();
			}else{
				return;
			}
		}else{
			// Every other language, including undetected ones, takes its definition from the
			// dictionary database's getMeanings.
			item.definition = getShortDefinition(q);
		}
		if (getLogDb() != null){
			getLogDb().addBookmark(item);
		}
	}

	public static String getShortDefinition(String word) {
		return getDictDb().getMeanings(word);
	}

	public static ArrayList<EntryItem> getRomanizedItems(String q, String tag, boolean valid){
		return getDbForWord(q).searchWords(q, tag, valid);
	}

	public static List<WordEntry> getFuzzyEntries(String q){
		return getDictDb().getWordDetails(q);
	}

	public static List<WordEntry> getMatchItems2(String q){
		return getDictDb().getWordSummary(q);
	}

	public static HashMap<String, List<WordEntry>> findEntriesMapped(String q, HashMap<String, String> map){
		return getDictDb().getRelatedWords(q, map);
	}

	/**
	 * Case-insensitive lookup of a part-of-speech code. For example, "VT" becomes "vt" and then
	 * "VERB transitive"; unknown codes give "-".
	 */
	public static String expandPartOfSpeech(String tag){
		String t = tag.toLowerCase();
		switch(t){
		case "a":
			t = "ADJECTIVE"; break;
		case "av":
			t = "ADVERB"; break;
		case "v":
			t = "VERB"; break;
		case "n":
			t = "NOUN"; break;
		case "vi":
			t = "VERB intransitive"; break;
		case "vt":
			t = "VERB transitive"; break;
		case "r":
			t = "CLASSIFIER"; break;
		case "neg":
			t = "NEGATIVE"; break;
		case "p":
			t = "PREPOSITION"; break;
		case "ph":
			t = "PHRASAL VERB"; break;
		case "c":
			t = "CONJUNCTION"; break;
		case "pn":
			t = "PRONOUN"; break;
		case "pf":
			t = "PREFIX"; break;
		case "q":
			t = "QUESTION WORD"; break;
		case "aux":
			t = "AUXILIARY"; break;
		case "sl":
			t = "SLANG"; break;
		case "ar":
			t = "ARTICLE"; break;
		case "det":
			t = "DETERMINATOR"; break;
		case "ab":
			t = "ABBREVIATE"; break;
		case "sf":
			t = "SUFFIX"; break;
		case "end":
			t = "ENDING WORD"; break;
		case "int":
			t = "INTERJECTION"; break;
		case "idm":
			t = "IDIOM"; break;
		default:
			t = "-";
		}
		return t;
	}

	/**
	 * Uses getDbForQuery, so the index choice is the reverse of getMatches for the same word.
	 */
	public static ArrayList<EntryItem> getSuggestionsSorted(String word, boolean includePartial){
		return getDbForQuery(word).findInflections(word, includePartial);
	}

	public static String getSenseText(int index, String word){
		DictionaryDatabase db = getDictDb();
		return db.getMeaningMatching(index, word);
	}

	public static WordEntry findEntry(String word){
		DictionaryDatabase db = getDictDb();
		WordEntry entry = db.findEntry(word);
		return entry;
	}

	// widens the limits until the query yields a result
	public static List<WordEntry> queryWithRetry(LevelLimits q){
		// span is reset to 4 on the caller's object, and limit and span are changed in place. The
		// caller's LevelLimits keeps the widened values afterwards.
		q.span = 4;
		List<WordEntry> res = null;
		while(res == null){
			DictionaryDatabase db = getDictDb();
			res = db.getRandomSentences(q);
			if (res == null){
				// A zero limit is first set to 16 and then doubled. For example, limit 0 and span
				// 4 become 32 and 8 after one empty result, then 64 and 16.
				if (q.limit == 0)q.limit = 16;
				q.limit *= 2;
				q.span *= 2;
			}
		}
		return res;
	}

	/**
	 * A length of 0 means no ranking: it calls getCompounds instead of getCompoundsByRank.
	 */
	public static List<String> getWordsByLength(String prelude, int length){
		DictionaryDatabase db = getDictDb();
		if (length == 0){
			return db.getCompounds(prelude);
		}else{
			return db.getCompoundsByRank(prelude, length);
		}
	}

	public static List<ExampleSentence> getExamples(String input){
		return getDictDb().getChineseSentences(input);
	}

	public static List<ExampleSentence> getSamples(String input){
		return getDictDb().getEnglishSentences(input);
	}
	
	public static List<WordEntry> getAllEntriesSorted(){
		return getDictDb().getConjunctions();
	}

	public static List<SynsetWord> getAllRecordsBasic(){
		return getDictDb().getAcEntries();
	}

	public static List<SynsetWord> getAllCategories(){
		return getDictDb().getSynonymKeys();
	}

	public static List<SynsetWord> getAllLabels(){
		return getDictDb().getBaseSynsets();
	}

	public static String getNormalizedForm(String word){
		return getDbForWord(word).getSingleMeaning(word);
	}

	public static String getNormalizedWord(String word){
		return getDictDb().getCharacterForPinyin(word);
	}

	/**
	 * Returns a definition only when getDbForWord picks the Thai index. The identity check works
	 * because getThaiDb returns the cached instance. Any other word gives "".
	 */
	public static String getCharDefinition(String char1, int charType){
		WordDatabase useDb = getDbForWord(char1);
		if (useDb == thaiDb){
			return useDb.getWebsterDefinition(char1, charType);
		}else{
			return "";
		}
	}

	/**
	 * Same index check as getCharDefinition; other words give a new empty list.
	 */
	public static ArrayList<DefinitionEntry> getDefinitions(String word){
		WordDatabase useDb = getDbForWord(word);
		if (useDb == thaiDb){
			return useDb.getWebsterEntries(word);
		}else{
			return new ArrayList<>();
		}
	}

	/**
	 * Repeats the same query with unchanged limits until getRandomWords returns a list. It relies
	 * on that call returning non-null at some point.
	 */
	public static List<WordEntry> queryUntilResult(LevelLimits q){
		List<WordEntry> res = null;
		while(res == null){
			DictionaryDatabase db = getDictDb();
			res = db.getRandomWords(q);
		}
		return res;
	}

	/**
	 * The following three methods return open cursors from the dictionary database, which the
	 * caller must close.
	 */
	public static Cursor getCursor(){
		return getDictDb().getAffixes();
	}

	public static Cursor queryCursor(String word){
		return getDictDb().getCharsByRadical(word);
	}

	public static Cursor getAllCursor(){
		return getDictDb().getAllCharacters();
	}

	/**
	 * Synchronized on the class, so concurrent first calls create a single instance.
	 */
	public static synchronized DictionaryDatabase getDictDb(){
		if (dictDb == null){
			dictDb = new DictionaryDatabase(App.getAppContext());
		}
		return dictDb;
	}

	/**
	 * Creates the same shared instance without returning it. Both methods check for null under the
	 * class lock, so it does not matter which one runs first.
	 */
	public static synchronized void initDictDb(){
		if (dictDb == null){
			dictDb = new DictionaryDatabase(App.getAppContext());
		}
	}

	public static List<String> getLanguageList(boolean distinctCode){
		return getDictDb().getAllHomophones(distinctCode);
	}

	public static List<WordEntry> getEntriesByIndex(int zero){
		return getDictDb().getHskWords(zero);
	}

	public static List<WordEntry> getEntriesByLevel(int zero){
		return getDictDb().getTocflWords(zero);
	}

	public static List<WordEntry> getEntriesByGroup(int group){
		return getDictDb().getAdverbs(group);
	}

	public static int countEntries(String word){
		return getDictDb().getHskLevel(word);
	}

	public static List<WordEntry> searchEntries(String word){
		return getDictDb().getHomophones(word);
	}

	public static String getExplanation(String word){
		return getDictDb().getDecomposition(word);
	}

	public static List<CharacterItem> getEntryList(String query){
		return getDictDb().getCharactersWithComponent(query);
	}

	public static List<CharacterItem> getEntriesBetween(String prev, String query){
		return getDictDb().getCharactersWithComponents(prev, query);
	}

	public static List<CharacterItem> getCharactersByPinyin(String query){
		return getDictDb().getCharactersByPinyin(query);
	}

	public static List<CharacterItem> getCharList(String query){
		return getDictDb().getRadicalSiblings(query);
	}

	public static List<String> getAllWords(){
		return getDictDb().getAllClassifiers();
	}

	/**
	 * Number of rows in the history database.
	 */
	public static int getReviewCount(){
		HistoryDatabase db = getReviewDb();
		if (db == null)return 0; else return db.getHistoryCount();
	}

	/**
	 * These three methods read the vocabulary database held in historyDb.
	 */
	public static ToeflEntry getHistoryEntry(String word){
		return getVocabularyDb().findToeflEntry(word);
	}

	public static ArrayList<ToeflEntry> getHistoryList(){
		return getVocabularyDb().getAllToeflEntries();
	}

	public static IrregularVerb getWordHistory(String word){
		return getVocabularyDb().lookupVerb(word);
	}

	public static List<WordEntry> getAllRecordsList(){
		return getDictDb().getEnglishWords();
	}

	public static List<SynsetWord> getCategories(boolean asCode){
		return getDictDb().getComponents(asCode);
	}

	public static List<WordEntry> getAllEntriesSummary(){
		return getDictDb().getSignificantWords();
	}

	public static CharacterItem getEntryInfo(String key){
		return getDictDb().getCharacterPinyinDefinition(key);
	}
	
	public static List<WordEntry>getEntries(){
		return getDictDb().getPrepositions();
	}
	
	public static List<WordEntry>getFuzzyEntriesList(){
		return getDictDb().getDeterminers();
	}

	/**
	 * These three methods read the vocabulary database opened from wordDbFile.
	 */
	public static List<VocabWord> getAllRecords2(){
		return getWordDb().getVocabularyList();
	}

	public static VocabWord getRecord(String word){
		return getWordDb().getVocabulary(word);
	}

	public static List<SynsetWord> getRecordsFor(String word){
		return getWordDb().getWords(word);
	}

	public static EntryItem getWordItem(String word){
		return getDbForWord(word).getWordEntry(word);
	}

	public static String getPronunciation(String word){
		return getDictDb().getChineseForThai(word);
	}

	public static String getPhonetic(String word){
		return getDictDb().getClassifierText(word);
	}

	/**
	 * Builds display text for a word. A null or empty text gives "-". reserved is not read.
	 */
	public static String buildCharacterText(String text, boolean perCharacter, boolean reserved){
		
		if (text == null )return "-";
		if (text.length() == 0 )return "-";
		
		StringBuilder builder = new StringBuilder();
		
		if (perCharacter){
			// Per-character mode needs at least two characters; a single character gives "".
			// Characters with no entry or an empty pinyin are left out.
			if (text.length() > 1){
				for (int i = 0; i < text.length(); i++){
					CharacterItem item = getCharEntry(String.valueOf(text.charAt(i)));
					if (item != null){
						String character = item.character;
						String reading = item.pinyin;
						if (reading != null && reading.length() > 0){
							// Each line reads "character [pinyin]  : definition", followed by a
							// blank line between characters and one extra newline at the end.
							builder.append(character.concat(" [" + item.pinyin + "] ").concat(" : ").concat(item.getDefinition()));
							builder.append("\n");
							if (i < text.length() - 1){
								builder.append("\n");
							}
						}
					}
				}
				if (builder.length() > 0){
					builder.append("\n");
				}
			}
		}else{
			int length = text.length();
			// Removes a leading "to" and its whitespace when a non-space character follows. For
			// example, "to run" becomes "run", while "to " stays as it is.
			String word = text.replaceFirst("^to\\s+(?=\\S)", "");
			List<String> list = getCandidates(word, 8);
			int size = list.size();
			if (size == 0){
				int last = word.length() - 1;
				// retry without a trailing plural "s"
				list = getCandidates(word.charAt(last) == 's' ? word.substring(0, last) : word, 8);
				size = list.size();
			}
			boolean more = false;
			// At most eight candidates are shown. "..." is added only when the last one shown is
			// not the last in the list. For example, ten candidates print eight with a trailing ",
			// ...".
			for (int i = 0; i < size && i < 8; i++){
				builder.append(list.get(i));
				if (i < size - 1){
					builder.append(", ");
					more = true;
				}else{
					more = false;
				}
			}
			if (more){
				builder.append("...");
			}
			// The divider gets a leading newline only when some candidates were printed.
			builder.append(size != 0 ? "\n----\n" : "----\n");
		}
		return builder.toString();
	}
	
	/**
	 * Builds a multi-line definition block for a query. A null or empty query gives "-".
	 */
	public static String buildDefinitionText(String q, boolean withEnglish){
		
		if (q == null )return "-";
		if (q.length() == 0 )return "-";
		
		StringBuilder builder = new StringBuilder();
		
		if (withEnglish){
			List<WordEntry> list = findEntriesContaining(q);
			if (list != null){
				List<WordEntry> others = new ArrayList<WordEntry>();
				// Entries whose word equals the query exactly are printed first; the rest follow
				// in their original order. Each line reads "word [pinyin]  : meaning".
				for(WordEntry entry : list){
					
					if (entry.word.equals(q)){
						String dbName = entry.word;
						if (entry.pinyin != null && entry.pinyin.length()>0){
							dbName = dbName.concat(" ["+entry.pinyin+"] ");
						}
						dbName = dbName.concat(" : ");
						dbName = dbName.concat(entry.meaning);
						dbName = dbName.concat("\n");
						builder.append(dbName);
					}else{
						others.add(entry);
					}
				}
				for(WordEntry entry : others){
					String dbName = entry.word;
					if (entry.pinyin != null && entry.pinyin.length()>0){
						dbName = dbName.concat(" ["+entry.pinyin+"] ");
					}
					dbName = dbName.concat(" : ");
					dbName = dbName.concat(entry.meaning);
					dbName = dbName.concat("\n");
					builder.append(dbName);
				}
			}

			// Fuzzy matches are added next, with the same exact-first order, so a word can appear
			// in both sections.
			List<WordEntry> items = getFuzzyEntries(q);
			if (items != null){
				List<WordEntry> others = new ArrayList<WordEntry>();
				for(WordEntry entry : items){
					if (entry.word.equals(q)){
						String dbName = entry.word;
						if (entry.pinyin != null && entry.pinyin.length()>0){
							dbName = dbName.concat(" ["+entry.pinyin+"] ");
						}
						dbName = dbName.concat(" : ");
						dbName = dbName.concat(entry.meaning);
						dbName = dbName.concat("\n");
						builder.append(dbName);
					}else{
						others.add(entry);
					}
				}
				for(WordEntry entry : others){
					String dbName = entry.word;
					if (entry.pinyin != null && entry.pinyin.length()>0){
						dbName = dbName.concat(" ["+entry.pinyin+"] ");
					}
					dbName = dbName.concat(" : ");
					dbName = dbName.concat(entry.meaning);
					dbName = dbName.concat("\n");
					builder.append(dbName);
				}
			}

			// The English block always ends with this divider, even when nothing was found.
			builder.append("---\n");

		}else{
			QueryInfo queryInfo = analyzeQuery(q);
			
			String pRomanized = null;
			List<WordEntry> words = null;
			// Only the latin flag from analyzeQuery is used. The lookups below still receive q
			// itself, including any leading "-" or "." that analyzeQuery strips.
			if (queryInfo.latin){
				
				pRomanized = Transliterator.transliterateThai(q);
				// A transliteration shorter than four characters is dropped, so no romanized
				// search is run for it.
				if (pRomanized.length() < 4) pRomanized = null;
				words =findEntries(q);
				
			}else{
				
				pRomanized = Transliterator.transliterateLatin(q);
				words =findEntriesExact(q);
				
			}
			
			if (words != null){

				for(WordEntry entry : words) {

					StringBuilder bdr = new StringBuilder(entry.word);
					if (entry.pinyin != null && entry.pinyin.length() > 0) {
						bdr.append(" [");
						bdr.append(entry.pinyin);
						bdr.append("] ");
					}
					bdr.append(" : ");
					String zeta;
					List<WordEntry> tags;
					// Meanings are taken from getWordSummary for Latin queries and from
					// getTopEntries otherwise. A null list falls back to the entry's own meaning,
					// while an empty list leaves the meaning blank.
					if (queryInfo.latin){
						tags = getMatchItems2(entry.word);
					}else{
						tags = findEntriesStarting(entry.word);
					}
					// zeta holds the meaning text printed after " : ".
					if (tags == null){
						zeta = entry.meaning;
					}else{
						StringBuilder zetaBuider = new StringBuilder();
						for(WordEntry tag:tags){
							if(zetaBuider.length()>0)zetaBuider.append(", ");
							zetaBuider.append(tag.meaning);
						}
						zeta = zetaBuider.toString();
					}
					bdr.append(zeta);
					builder.append(bdr.toString());
					builder.append("\n");
				}
			}
			
			if (pRomanized != null){
				// Romanized matches are printed as "word(category.)  : meaning", with the category
				// part left out when it is empty.
				List<EntryItem> items = getRomanizedItems(pRomanized, null, queryInfo.latin);
				for(EntryItem item:items){
					String dbName = item.word;
					if (item.category != null && item.category.length()>0){
						dbName = dbName.concat("("+item.category+".) ");
					}
					dbName = dbName.concat(" : ");
					dbName = dbName.concat(item.meaning);
					dbName = dbName.concat("\n");
					builder.append(dbName);
				}
			}
			
			// The non-English block ends with two newlines instead of a divider.
			builder.append("\n\n");
		}
		return builder.toString();
	}
	
	/**
	 * Sets the prefixed and query fields, and decides latin from the first character only. The
	 * query must be non-empty: an empty string pads to "_", and substring(0, 2) then throws.
	 */
	public static QueryInfo analyzeQuery(String query){
		QueryInfo queryInfo = new QueryInfo();
		// A lone "-" or "." is kept as the query, since stripping only happens when more
		// characters follow. For example, "-apple" becomes prefixed with query "apple".
		if (query.length()>1){
			String mark = query.substring(0, 1);
			if (mark.equals("-") || mark.equals(".")){
				queryInfo.prefixed = true;
				query = query.substring(1);
			}
		}
		queryInfo.query = query; 
		
		// Pads to two characters and uppercases them. For example, "a" becomes "A_" and "ก"
		// becomes "ก_".
		String xCheck = query;
		if (xCheck.length()<2){xCheck = xCheck.concat("_");}
		xCheck = xCheck.substring(0,2);
		xCheck = xCheck.toUpperCase();
		String c1 = xCheck.substring(0, 1);
		String checkString = xCheck.substring(1);
		
		// latin is true only when the first character, after uppercasing, is an ASCII letter A to
		// Z. Digits, punctuation and every non-Latin script give false.
		if (	c1.equals("A")||
				c1.equals("B")||
				c1.equals("C")||
				c1.equals("D")||
				c1.equals("E")||
				c1.equals("F")||
				c1.equals("G")||
				c1.equals("H")||
				c1.equals("I")||
				c1.equals("J")||
				c1.equals("K")||
				c1.equals("L")||
				c1.equals("M")||
				c1.equals("N")||
				c1.equals("O")||
				c1.equals("P")||
				c1.equals("Q")||
				c1.equals("R")||
				c1.equals("S")||
				c1.equals("T")||
				c1.equals("U")||
				c1.equals("V")||
				c1.equals("W")||
				c1.equals("X")||
				c1.equals("Y")||
				c1.equals("Z")
			) {
				queryInfo.latin = true;}
				else{
					queryInfo.latin = false;
					if (	c1.equals("เ")||
							c1.equals("แ")||
							c1.equals("โ")||
							c1.equals("ไ")||
							c1.equals("ใ")
						) {
						}
					};
		return queryInfo;
	}

}
