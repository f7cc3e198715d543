package app.billing;

// Converts a word typed with the wrong keyboard layout: the keys of the Thai Kedmanee layout
// and the English letters on the same keys, in both directions.
public class Transliterator {

	// the same position in both strings is the same key
	private static final String LATIN_KEYS = "14567890-=qwertyuiop[]\\asdfghjkl;'zxcvbnm,./^QERTYUIOP{|ASDFGHJKL:CVBN<>?";
	private static final String THAI_KEYS = "ๅภถุึคตจขชๆไำพะัีรนยบลฃฟหกดเ้่าสวงผปแอิืทมใฝู๐ฎฑธํ๊ณฯญฐฅฤฆฏโฌ็๋ษศซฉฮฺ์ฒฬฦ";

	// English letters typed on the Thai layout: the Thai text of the same keys
	public static String transliterateThai(String text){
		return convert(text, LATIN_KEYS, THAI_KEYS);
	}

	// Thai letters typed on the English layout: the English text of the same keys
	public static String transliterateLatin(String text){
		return convert(text, THAI_KEYS, LATIN_KEYS);
	}

	// converts to the other layout, judged by the first character
	public static String transliterate(String text){
		if (text.length() > 0 && Language.isThai(text.charAt(0))){
			return transliterateLatin(text);
		}
		return transliterateThai(text);
	}

	private static String convert(String text, String from, String to){
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
			int index = from.indexOf(c);
			builder.append(index < 0 ? c : to.charAt(index));
		}
		return builder.toString();
	}

	// the stem of an English word: without -s, -es, -ies, -ed, -ing
	public static String getStem(String word){
		int n = word.length();
		if (n > 4 && word.endsWith("ies")){
			return word.substring(0, n - 3) + "y";
		}
		if (n > 5 && word.endsWith("ing")){
			return restore(word.substring(0, n - 3));
		}
		if (n > 4 && word.endsWith("ed")){
			return restore(word.substring(0, n - 2));
		}
		if (n > 4 && (word.endsWith("sses") || word.endsWith("ches") || word.endsWith("shes") || word.endsWith("xes") || word.endsWith("zes"))){
			return word.substring(0, n - 2);
		}
		if (n > 3 && word.endsWith("s") && !word.endsWith("ss")){
			return word.substring(0, n - 1);
		}
		return word;
	}

	// mends a stem cut before -ed or -ing: creat -> create, stopp -> stop, hop -> hope, analyz -> analyze
	private static String restore(String stem){
		int n = stem.length();
		char last = stem.charAt(n - 1);
		if (stem.endsWith("at") || stem.endsWith("bl") || stem.endsWith("iz") || stem.endsWith("yz")){
			return stem + "e";
		}
		if (last == stem.charAt(n - 2) && !isVowel(last) && "lsz".indexOf(last) < 0){
			return stem.substring(0, n - 1);
		}
		int groups = 0;
		for (int i = 1; i < n; i++){
			if (isVowel(stem.charAt(i - 1)) && !isVowel(stem.charAt(i))) groups++;
		}
		if (groups == 1 && n > 2 && !isVowel(last) && "wxy".indexOf(last) < 0
				&& isVowel(stem.charAt(n - 2)) && !isVowel(stem.charAt(n - 3))){
			return stem + "e";
		}
		return stem;
	}

	private static boolean isVowel(char c){
		return "aeiou".indexOf(c) >= 0;
	}
}
