package app.billing;

import java.util.ArrayList;
import java.util.List;

// An online translator of the translators page: its site name, whether it is the chosen one,
// and the URL it built last.
public class DictSource {
	public String siteName;
	public boolean enabled;
	public String lastUrl;

	public DictSource(String siteName) {
		this.siteName = siteName;
		this.enabled = false;
	}

	// The sites that translate between the two languages; Google (the default Settings.getVoice holds) first
	public static List<DictSource> findSources(String from, String to) {
		List<DictSource> sources = new ArrayList<DictSource>();
		sources.add(new DictSource("Google"));
		sources.add(new DictSource("Yandex"));
		sources.add(new DictSource("Glosbe"));
		if ((from.equals("th") && to.equals("en")) || (from.equals("en") && to.equals("th"))) {
			sources.add(new DictSource("Longdo"));
		}
		return sources;
	}

	public String buildUrl(String from, String to, String word) {
		switch (siteName) {
			case "Yandex":
				lastUrl = "https://translate.yandex.com/?source_lang=" + from.substring(0, 2) + "&target_lang=" + to.substring(0, 2) + "&text=" + word;
				break;
			case "Glosbe":
				lastUrl = "https://glosbe.com/" + from.substring(0, 2) + "/" + to.substring(0, 2) + "/" + word;
				break;
			case "Longdo":
				lastUrl = "https://dict.longdo.com/mobile.php?search=" + word;
				break;
			default:
				lastUrl = "https://translate.google.com/?sl=" + from + "&tl=" + to + "&text=" + word + "&op=translate";
		}
		return lastUrl;
	}
}
