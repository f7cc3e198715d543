/*
 * Builds a tab strip of online dictionary sites over a WebView and shows the chosen site's page
 * for the looked-up text. The text in dictLanguage goes to Language.detectFromText: no result or
 * an "en" code selects the English list, anything else the second list, and each list's last tab
 * comes from its own Settings value. Every site address ends with that text, and choosing a tab
 * stores its position and loads the matching address. Shortly after each resume the stored tab is
 * selected again, and pause, resume and view destruction are passed on to the WebView.
 */
package app.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.android.material.tabs.TabLayout;

import info.thana.thaidictchinese.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.Language;
import app.billing.ProgressWebViewClient;
import app.billing.Settings;

import app.data.DictionaryRepository;

import app.dialog.MessageDialog;

import model.SynsetWord;

public class LookupWebFragment extends PageFragment implements View.OnClickListener {
	/**
	 * Index into sites of the page shown; written back to Settings on tab changes and selected
	 * again on resume.
	 */
	int selectedTab = 0;
	/**
	 * Tells the tab listener which Settings value stores the chosen position.
	 */
	boolean englishSource;
	TabLayout tabLayout;
	WebView webView;
	ProgressBar progressBar;
	/**
	 * Tab label in word and address in url, in tab order; a tab's position is its index here.
	 */
	List<SynsetWord> sites;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_web, container, false);
		tabLayout = rootView.findViewById(R.id.tabs);
		webView = rootView.findViewById(R.id.webview);
		progressBar = rootView.findViewById(R.id.progressBar);
		sites = new ArrayList<>();
		// Only a null result or the code "en" counts as English; every other detected language
		// gets the second list.
		Language language = Language.detectFromText(dictLanguage, null);
		selectedTab = 0;
		if (language == null || language.code.equals("en")) {
			// The stored value is a position, so reordering, inserting or removing entries below
			// changes which site a saved value opens.
			selectedTab = Settings.getOnlineEnd();
			englishSource = true;
			SynsetWord sw;

			// Entries are added in tab order; this list has 26.
			sw = new SynsetWord();
			sw.word = "OXFORD";
			sw.url = "https://www.oxfordlearnersdictionaries.com/definition/english/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "CAMBRIDGE";
			sw.url = "https://dictionary.cambridge.org/dictionary/english-chinese-simplified/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "VOCABULARY";
			sw.url = " https://www.vocabulary.com/dictionary/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "WIKTIONALY";
			sw.url = "https://en.m.wiktionary.org/wiki/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "YOUDAO";
			sw.url = "https://m.youdao.com/dict?q=" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "ETYMOLOGY";
			sw.url = "https://www.etymonline.com/word/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "CHINESE";
			sw.url = "https://en.glosbe.com/en/zh/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "JAPANESE";
			sw.url = "https://jisho.org/search/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "GERMAN";
			sw.url = "https://en.glosbe.com/en/de/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "FRENCH";
			sw.url = "https://en.glosbe.com/en/fr/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "SPANISH";
			sw.url = "https://en.glosbe.com/en/es/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "PORTUGUESE";
			sw.url = "https://en.glosbe.com/en/pt/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "RUSSIAN";
			sw.url = "https://en.glosbe.com/en/ru/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "ARABIC";
			sw.url = "https://en.glosbe.com/en/ar/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "MALAY";
			sw.url = "https://en.glosbe.com/en/ms/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "INDONESIAN";
			sw.url = "https://en.glosbe.com/en/id/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "THAI";
			sw.url = "https://en.glosbe.com/en/th/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "LAOS";
			sw.url = "https://en.glosbe.com/en/lo/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "KHMER";
			sw.url = "https://en.glosbe.com/en/km/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "BURMESE";
			sw.url = "https://en.glosbe.com/en/my/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "TAGALOG";
			sw.url = "https://en.glosbe.com/en/tl/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "VIETNAMESE";
			sw.url = "https://en.glosbe.com/en/vi/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "HINDI";
			sw.url = "https://en.glosbe.com/en/hi/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "BENGALI";
			sw.url = "https://en.glosbe.com/en/bn/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "KOREAN";
			sw.url = "https://en.glosbe.com/en/ko/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "SWEDISH";
			sw.url = "https://en.glosbe.com/en/sv/" + dictLanguage;
			sites.add(sw);

		} else {
			// The second list follows the same pattern with 23 entries and its own stored
			// position.
			selectedTab = Settings.getOnlineCount();
			englishSource = false;
			SynsetWord sw;
			sw = new SynsetWord();
			sw.word = "BAIDU";
			sw.url = "https://dict.baidu.com/s?wd=" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "BAIKE";
			sw.url = "https://wapbaike.baidu.com/item/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "YOUDAO";
			sw.url = "https://m.youdao.com/dict?q=" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "PINPIN";
			sw.url = "http://dictionary.pinpinchinese.com/search/t/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "JAPANESE";
			sw.url = "https://jisho.org/search/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "GERMAN";
			sw.url = "https://en.glosbe.com/zh/de/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "FRENCH";
			sw.url = "https://en.glosbe.com/zh/fr/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "SPANISH";
			sw.url = "https://en.glosbe.com/zh/es/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "PORTUGUESE";
			sw.url = "https://en.glosbe.com/zh/pt/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "RUSSIAN";
			sw.url = "https://en.glosbe.com/zh/ru/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "ARABIC";
			sw.url = "https://en.glosbe.com/zh/ar/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "MALAY";
			sw.url = "https://en.glosbe.com/zh/ms/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "INDONESIAN";
			sw.url = "https://en.glosbe.com/zh/id/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "THAI";
			sw.url = "https://en.glosbe.com/zh/th/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "LAOS";
			sw.url = "https://en.glosbe.com/zh/lo/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "KHMER";
			sw.url = "https://en.glosbe.com/zh/km/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "BURMESE";
			sw.url = "https://en.glosbe.com/zh/my/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "TAGALOG";
			sw.url = "https://en.glosbe.com/zh/tl/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "VIETNAMESE";
			sw.url = "https://en.glosbe.com/zh/vi/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "HINDI";
			sw.url = "https://en.glosbe.com/zh/hi/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "BENGALI";
			sw.url = "https://en.glosbe.com/zh/bn/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "KOREAN";
			sw.url = "https://en.glosbe.com/zh/ko/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.word = "SWEDISH";
			sw.url = "https://en.glosbe.com/zh/sv/" + dictLanguage;
			sites.add(sw);
		}

		// A stored position past the end of the list falls back to the first site: a saved 30 with
		// 26 tabs opens tab 0.
		if (selectedTab >= sites.size()) selectedTab = 0;
		int count = 0;
		for (SynsetWord sw : sites) {
			// Tabs are added before the selection listener is attached, so TabLayout's automatic
			// selection of the first added tab does not overwrite the stored setting.
			tabLayout.addTab(tabLayout.newTab().setText(sw.word).setTag(count));
			count++;
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		// DOM storage is enabled for loaded pages, and the client is given the progress bar.
		webView.setWebViewClient(new ProgressWebViewClient(progressBar));
		// The stored site loads at once while the strip still has its first tab selected; onResume
		// brings the strip into line.
		String onlineUrl = sites.get(selectedTab).url;
		webView.loadUrl(onlineUrl);
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The tab position equals the index into sites because tabs were added in list
				// order.
				selectedTab = tab.getPosition();
				// the last chosen site is remembered separately for each source language
				if (englishSource) Settings.setOnlineEnd(selectedTab);
				else Settings.setOnlineCount(selectedTab);
				SynsetWord sw = sites.get(selectedTab);
				webView.loadUrl(sw.url);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}
		});

		// The instruction dialog appears only when consumeFirstRun31Flag returns true; its
		// dismissal handler does nothing.
		if (Settings.consumeFirstRun31Flag()) {
			final Dialog dialog = new MessageDialog(activity, "\uD83D\uDE0E INSTRUCTION \uD83D\uDE0E",
					"Select texts and then tap 'LOOK UP' button to get translation.",
					getString(R.string.understand));
			dialog.setOnDismissListener((DialogInterface frenchDialogInterface) -> {
				onInstructionDismissed(frenchDialogInterface);
			});
			dialog.show();
		}
		return rootView;
	}

	private void selectTab(int selectedTab) {
		// Positions outside the current tabs are ignored, including calls made before any tab
		// exists.
		if (tabLayout != null && tabLayout.getTabCount() > selectedTab) {
			TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
			if (tab != null) tab.select();
		}
	}

	private static void onInstructionDismissed(DialogInterface dialog) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The WebView goes away with the view hierarchy; the next onCreateView inflates a new one.
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			// Passes the pause on so the WebView suspends page work while the fragment is not in
			// front; onResume restarts it.
			webView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the inherited index from the theme preference, 3 when unset.
		index = prefs.getInt(DictionaryRepository.themeKey, 3);
		if (webView != null) {
			webView.onResume();
		}
		// Selecting the stored tab 160 ms later fires onTabSelected, which saves the position
		// again and reloads its address. For position 0 the tab is already selected, so TabLayout
		// reports a reselect and nothing reloads.
		int finalLockedIndex = selectedTab;
		new Handler().postDelayed(() -> selectTab(finalLockedIndex), 160);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

}
