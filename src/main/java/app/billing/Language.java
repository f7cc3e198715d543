/*
 * Describes a language by its code string and maps codes to flag emoji, alternate short codes,
 * English names and localized resource names through switch tables. The static detectFromText
 * picks a language from the Unicode block of a text's first character, falling back on caller or
 * preference defaults for scripts shared by several languages. It tests script groups in a fixed
 * order (Latin, East Asian, then Thai, Arabic, Cyrillic and Greek, then South and Southeast Asian
 * scripts and Ethiopic) using private block predicates. Instances carry a public code and a cjk
 * flag that detection sets for ideographic text.
 */
package app.billing;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.io.Serializable;
import java.lang.Character.UnicodeBlock;

public class Language implements Serializable {
	/**
	 * Public, and written directly by detectFromText when it is null; getCode and setCode read and
	 * write this same field.
	 */
	public String code;
	/**
	 * Starts false; detectFromText sets it true only when the first character is in a CJK
	 * ideograph block.
	 */
	private boolean cjk;
	public Language(String code) {
		setCode(code);
		setRightToLeft(false);
		setCjk(false);
		setSegmented(false);
		setSearchable(false);
		setVertical(false);
		setEnabled(false);
		setFontName(null);
	}

	public void setRightToLeft(boolean rightToLeft) {

	}


	/**
	 * Switching on a String throws NullPointerException for a null code. Each listed code returns
	 * its flag as UTF-16 surrogate pairs; hi and te fall through to share one flag, and unlisted
	 * codes return an empty string.
	 */
	public static String flagEmoji(String code) {
		switch (code) {
			case "am": return "\uD83C\uDDEA\uD83C\uDDF9"; // Ethiopia
			case "ar": return "\uD83C\uDDF8\uD83C\uDDE6"; // Saudi
			case "bn": return "\uD83C\uDDE7\uD83C\uDDE9"; // Bangladesh
			case "de": return "\uD83C\uDDE9\uD83C\uDDEA"; // German
			case "el": return "\uD83C\uDDEC\uD83C\uDDF7"; // Greek
			case "en": return "\uD83C\uDDEC\uD83C\uDDE7"; // English
			case "es": return "\uD83C\uDDEA\uD83C\uDDF8"; // Spanish
			case "fa": return "\uD83C\uDDEE\uD83C\uDDF7"; // Iran
			case "fr": return "\uD83C\uDDEB\uD83C\uDDF7"; // French
			case "hi":
			case "te": return "\uD83C\uDDEE\uD83C\uDDF3"; // Indian
			case "id": return "\uD83C\uDDEE\uD83C\uDDE9"; // Indonesia
			case "it": return "\uD83C\uDDEE\uD83C\uDDF9"; // Italy
			case "ja": return "\uD83C\uDDEF\uD83C\uDDF5"; // Japan
			case "km": return "\uD83C\uDDF0\uD83C\uDDED"; // Cambodia
			case "ko": return "\uD83C\uDDF0\uD83C\uDDF7"; // Korea
			case "lo": return "\uD83C\uDDF1\uD83C\uDDE6"; // Laos
			case "ms": return "\uD83C\uDDF2\uD83C\uDDFE"; // Malaysian
			case "my": return "\uD83C\uDDF2\uD83C\uDDF2"; // Myanmar
			case "nl": return "\uD83C\uDDF3\uD83C\uDDF1"; // Netherlands
			case "pl": return "\uD83C\uDDF5\uD83C\uDDF1"; // Poland
			case "pt": return "\uD83C\uDDF5\uD83C\uDDF9"; // Portugal
			case "ro": return "\uD83C\uDDF7\uD83C\uDDF4"; // Romania
			case "ru": return "\uD83C\uDDF7\uD83C\uDDFA"; // Russia
			case "sv": return "\uD83C\uDDF8\uD83C\uDDEA"; // Sweden
			case "ta": return "\uD83C\uDDF1\uD83C\uDDF0"; // Sri Lanka
			case "th": return "\uD83C\uDDF9\uD83C\uDDED"; // Thai
			case "tl": return "\uD83C\uDDF5\uD83C\uDDED"; // Filipino
			case "tr": return "\uD83C\uDDF9\uD83C\uDDF7"; // Turkey
			case "ur": return "\uD83C\uDDF5\uD83C\uDDF0"; // Pakistan
			case "vi": return "\uD83C\uDDFB\uD83C\uDDF3"; // Vietnamese
			case "zh-cn": return "\uD83C\uDDE8\uD83C\uDDF3"; // Chinese
			case "zh-tw":return "\uD83C\uDDF9\uD83C\uDDFC"; // Taiwan
			default: return "";
		}
	}

	/**
	 * Reduces the two Chinese variants to their region part, e.g. zh-tw gives tw; every other
	 * code, including en, is returned unchanged. A null code throws on equals.
	 */
	public static String countryCode(String code) {
		if(code.equals("zh-cn")) return "cn";
		if(code.equals("zh-tw")) return "tw";
		return code;
	}

	/**
	 * Maps the seven listed codes to alternative short forms, e.g. ar gives ara; any other code,
	 * such as de, is returned as is.
	 */
	public static String threeLetterCode(String code) {
		switch(code) {
			case "ar": return "ara";
			case "fr": return "fra";
			case "es": return "spa";
			case "sv": return "swe";
			case "vi": return "vie";
			case "ja": return "jp";
			case "ko": return "kor";
			default: return code;
		}
	}

	public void setCjk(boolean cjk) {
		this.cjk = cjk;
	}

	public void setSegmented(boolean segmented) {

	}


	public void setVertical(boolean vertical) {

	}

	public void setSearchable(boolean searchable) {

	}

	public void setEnabled(boolean enabled) {

	}

	public void setFontName(String fontName) {

	}




	// Guesses the language from the script of the first character.
	public static Language detectFromText(String text, String defaultCode) {
		// Null or empty text returns null rather than a Language, and does so before preferences
		// are read.
		if(text == null || text.length() < 1) {
			return null;
		}
		// Preferences under the keys roman, cjk and ara supply a script's default code only when
		// the caller passed a null defaultCode.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
		// Starts as English so a first character in no tested block, such as a Hebrew letter,
		// still yields a Language.
		Language result = new Language("en");

		boolean found = false;
		// Only one UTF-16 unit is examined; a character outside the Basic Multilingual Plane
		// arrives as a surrogate, whose block matches none of the tests, so such text stays en.
		char first = text.charAt(0);

		// Latin includes ASCII, so text starting with a digit, space or punctuation also lands
		// here; e.g. "9 lives" with defaultCode de yields de, and with null yields the roman
		// preference or en.
		if(isLatin(first)) {
			if(defaultCode == null) {
				defaultCode = prefs.getString("roman", "en");
			}
			result = new Language(defaultCode);
		}  else {
			// These four checks are plain ifs, but each char belongs to a single Unicode block and
			// the block lists do not overlap, so at most one matches. This branch also accepts CJK
			// punctuation such as the ideographic full stop, and uses defaultCode even when that
			// is not a CJK code.
			if(isCjkIdeograph(first)) {
				if(defaultCode == null) {
					defaultCode = prefs.getString("cjk", "zh-cn");
				}
				result = new Language(defaultCode);
				result.setCjk(true);
				found = true;
			}
			// Kangxi radicals and ideographic description characters map to zh-cn regardless of
			// defaultCode, and cjk stays false.
			if(isChineseRadical(first)) {
				result = new Language("zh-cn");
				found = true;
			}
			// isJapanese includes halfwidth and fullwidth forms, so text opening with a fullwidth
			// Latin letter is detected as ja.
			if(isJapanese(first)) {
				result = new Language("ja");
				found = true;
			}
			if(isHangul(first)) {
				result = new Language("ko");
				found = true;
			}
			// found is set true up front and reset only in the final else, so it stays true
			// whenever one of the four scripts below matched.
			if(!found) {
				found = true;
				if(isThai(first)) {
					result = new Language("th");
				} else if(isArabic(first)) {
					// Arabic script serves several languages, so the caller's code or the ara
					// preference picks one, defaulting to ar.
					if(defaultCode == null) {
						defaultCode = prefs.getString("ara", "ar");
					}
					result = new Language(defaultCode);
					result.setRightToLeft(true);
				} else if(isCyrillic(first)) {
					result = new Language("ru");
				} else if(isGreek(first)) {
					result = new Language("el");
				} else {
					found = false;
				}
			}

			// Reached only when no earlier group matched; if none of these blocks match either,
			// result keeps the initial en.
			if(!found) {
				if (isBengali(first)) {
					result = new Language("bn");
				} else if(isDevanagari(first)) {
					result = new Language("hi");
				} else if(isKhmer(first)) {
					result = new Language("km");
				} else if(isTamil(first)) {
					result = new Language("ta");
				} else if(isEthiopic(first)) {
					result = new Language("am");
				} else if(isLao(first)) {
					result = new Language("lo");
				} else if(isMyanmar(first)) {
					result = new Language("my");
				} else if(isTelugu(first)) {
					result = new Language("te");
				}
			}
		}
		// Any path that produced a null code is rewritten to en before returning.
		if(result.code == null) {
			result.code = "en";
		}
		return result;
	}


	/**
	 * Returns a fixed English name; zh-cn and zh-tw both give Chinese, and any code not listed
	 * falls through to English. A null code throws NullPointerException.
	 */
	public static String englishName(String code) {
		switch (code) {
			case "en": return "English";
			case "am": return "Amharic";
			case "ar": return "Arabic";
			case "bn": return "Bengali";
			case "de": return "German";
			case "el": return "Greek";
			case "es": return "Spanish";
			case "fa": return "Persian";
			case "fr": return "French";
			case "hi": return "Hindi";
			case "id": return "Indonesian";
			case "it": return "Italian";
			case "ja": return "Japanese";
			case "km": return "Khmer";
			case "ko": return "Korean";
			case "lo": return "Lao";
			case "ms": return "Malaysian";
			case "my": return "Burmese";
			case "nl": return "Dutch";
			case "pl": return "Polish";
			case "pt": return "Portuguese";
			case "ro": return "Romanian";
			case "ru": return "Russian";
			case "sv": return "Swedish";
			case "ta": return "Tamil";
			case "te": return "Telugu";
			case "th": return "Thai";
			case "tl": return "Filipino";
			case "tr": return "Turkish";
			case "ur": return "Urdu";
			case "zh-cn": return "Chinese";
			case "zh-tw": return "Chinese";
			default: return "English";
		}
	}

	/**
	 * Names come from the app's string resources, so they follow the resources' current locale;
	 * zh-tw uses the Taiwan resource. Unknown codes return the literal English, not a resource
	 * string.
	 */
	public static String localizedName(Resources res, String code) {
		switch (code) {
			case "en": return res.getString(R.string.English);
			case "am": return res.getString(R.string.Amharic);
			case "ar": return res.getString(R.string.Arabic);
			case "bn": return res.getString(R.string.Bengali);
			case "de": return res.getString(R.string.German);
			case "el": return res.getString(R.string.Greek);
			case "es": return res.getString(R.string.Spanish);
			case "fa": return res.getString(R.string.Persian);
			case "fr": return res.getString(R.string.French);
			case "hi": return res.getString(R.string.Hindi);
			case "id": return res.getString(R.string.Indonesian);
			case "it": return res.getString(R.string.Italian);
			case "ja": return res.getString(R.string.Japanese);
			case "km": return res.getString(R.string.Khmer);
			case "ko": return res.getString(R.string.Korean);
			case "lo": return res.getString(R.string.Lao);
			case "ms": return res.getString(R.string.Malaysian);
			case "my": return res.getString(R.string.Burmese);
			case "nl": return res.getString(R.string.Dutch);
			case "pl": return res.getString(R.string.Polish);
			case "pt": return res.getString(R.string.Portuguese);
			case "ro": return res.getString(R.string.Romanian);
			case "ru": return res.getString(R.string.Russian);
			case "sv": return res.getString(R.string.Swedish);
			case "ta": return res.getString(R.string.Tamil);
			case "te": return res.getString(R.string.Telugu);
			case "th": return res.getString(R.string.Thai);
			case "tl": return res.getString(R.string.Filipino);
			case "tr": return res.getString(R.string.Turkish);
			case "ur": return res.getString(R.string.Urdu);
			case "vi": return res.getString(R.string.Vietnamese);
			case "zh-cn": return res.getString(R.string.Chinese);
			case "zh-tw": return res.getString(R.string.Taiwan);
			default: return "English";
		}
	}

	/**
	 * Each predicate calls Character.UnicodeBlock.of per comparison; it returns null for chars in
	 * no block, which equals no constant, so such chars give false.
	 */
	private static boolean isArabic(char c) {
		return	Character.UnicodeBlock.of(c) == UnicodeBlock.ARABIC ||
				Character.UnicodeBlock.of(c) == UnicodeBlock.ARABIC_SUPPLEMENT ||
				Character.UnicodeBlock.of(c) == UnicodeBlock.ARABIC_PRESENTATION_FORMS_A ||
				Character.UnicodeBlock.of(c) == UnicodeBlock.ARABIC_PRESENTATION_FORMS_B;
	}

	/**
	 * Narrower than isLatin: only the Basic Latin block, U+0000 to U+007F.
	 */
	public static boolean isBasicLatin(char c) {
		return (Character.UnicodeBlock.of(c) == UnicodeBlock.BASIC_LATIN);
	}

	private static boolean isBengali(char c) {
		return (Character.UnicodeBlock.of(c) == UnicodeBlock.BENGALI);
	}

	private static boolean isMyanmar(char c) {
		return	(Character.UnicodeBlock.of(c) == UnicodeBlock.MYANMAR) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.MYANMAR_EXTENDED_A);
	}

	/**
	 * Besides unified ideographs this accepts compatibility forms, the radicals supplement, CJK
	 * symbols and punctuation, and enclosed letters and months, so punctuation alone counts as
	 * CJK.
	 */
	public static boolean isCjkIdeograph(char c) {
		return	(Character.UnicodeBlock.of(c) == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.CJK_COMPATIBILITY_FORMS) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.CJK_RADICALS_SUPPLEMENT) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS);
	}

	/**
	 * detectFromText maps these blocks straight to zh-cn, unlike the ideograph blocks, which
	 * honour defaultCode.
	 */
	public static boolean isChineseRadical(char c) {
		return	(Character.UnicodeBlock.of(c) == UnicodeBlock.KANGXI_RADICALS) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.IDEOGRAPHIC_DESCRIPTION_CHARACTERS);
	}

	private static boolean isEthiopic(char c) {
		return	(Character.UnicodeBlock.of(c) == UnicodeBlock.ETHIOPIC) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.ETHIOPIC_EXTENDED) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.ETHIOPIC_EXTENDED_A) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.ETHIOPIC_SUPPLEMENT);
	}

	private static boolean isGreek(char c) {
		return	(Character.UnicodeBlock.of(c) == UnicodeBlock.GREEK) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.GREEK_EXTENDED);
	}

	private static boolean isDevanagari(char c) {
		return	(Character.UnicodeBlock.of(c) == UnicodeBlock.DEVANAGARI) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.DEVANAGARI_EXTENDED);
	}

	/**
	 * Besides kana, the halfwidth and fullwidth forms block also holds fullwidth ASCII and
	 * halfwidth Hangul, so those are reported as Japanese too.
	 */
	private static boolean isJapanese(char c) {
		return	(Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HIRAGANA) ||
				(Character.UnicodeBlock.of(c) == Character.UnicodeBlock.KATAKANA) ||
				(Character.UnicodeBlock.of(c) == Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS) ||
				(Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
	}

	private static boolean isKhmer(char c) {
		return	(Character.UnicodeBlock.of(c) == UnicodeBlock.KHMER) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.KHMER_SYMBOLS);
	}

	/**
	 * Covers jamo and precomposed syllables; halfwidth Hangul lives in a block tested by
	 * isJapanese instead.
	 */
	private static boolean isHangul(char c) {
		return (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.HANGUL_JAMO) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.HANGUL_COMPATIBILITY_JAMO) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.HANGUL_JAMO_EXTENDED_A) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.HANGUL_JAMO_EXTENDED_B) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.HANGUL_SYLLABLES);
	}

	private static boolean isLao(char c) {
		return (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.LAO);
	}

	/**
	 * Spans Basic Latin, Latin-1 Supplement, Latin Extended A to D and Latin Extended Additional;
	 * chars from blocks such as IPA Extensions fall through to the non-Latin tests.
	 */
	private static boolean isLatin(char c) {
		return	(Character.UnicodeBlock.of(c) == Character.UnicodeBlock.BASIC_LATIN) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.LATIN_1_SUPPLEMENT) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.LATIN_1_SUPPLEMENT) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.LATIN_EXTENDED_A) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.LATIN_EXTENDED_ADDITIONAL) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.LATIN_EXTENDED_B) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.LATIN_EXTENDED_C) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.LATIN_EXTENDED_D);
	}

	private static boolean isCyrillic(char c) {
		return	(Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CYRILLIC) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.CYRILLIC_SUPPLEMENTARY) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.CYRILLIC_EXTENDED_A) ||
				(Character.UnicodeBlock.of(c) == UnicodeBlock.CYRILLIC_EXTENDED_B);
	}


	private static boolean isTamil(char c) {
		return (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.TAMIL);
	}

	private static boolean isTelugu(char c) {
		return	(Character.UnicodeBlock.of(c) == Character.UnicodeBlock.TELUGU) ||
				(Character.UnicodeBlock.of(c) == Character.UnicodeBlock.TELUGU);
	}

	public static boolean isThai(char c) {
		return (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.THAI);
	}


	public String getCode() {
		return code;
	}

	public boolean isCjk() {
		return cjk;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
