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

import u4.SynsetWord;

public class LookupWebFragment extends PageFragment implements View.OnClickListener {
	int selectedTab = 0;
	boolean englishSource;
	TabLayout tabLayout;
	WebView webView;
	ProgressBar progressBar;
	List<SynsetWord> sites;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_web, container, false);
		tabLayout = rootView.findViewById(R.id.tabs);
		webView = rootView.findViewById(R.id.webview);
		progressBar = rootView.findViewById(R.id.progressBar);
		sites = new ArrayList<>();
		Language language = Language.detectFromText(dictLanguage, null);
		selectedTab = 0;
		if (language == null || language.code.equals("en")) {
			selectedTab = Settings.getOnlineEnd();
			englishSource = true;
			SynsetWord sw;

			sw = new SynsetWord();
			sw.name = "OXFORD";
			sw.url = "https://www.oxfordlearnersdictionaries.com/definition/english/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "CAMBRIDGE";
			sw.url = "https://dictionary.cambridge.org/dictionary/english-chinese-simplified/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "VOCABULARY";
			sw.url = " https://www.vocabulary.com/dictionary/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "WIKTIONALY";
			sw.url = "https://en.m.wiktionary.org/wiki/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "YOUDAO";
			sw.url = "https://m.youdao.com/dict?q=" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "ETYMOLOGY";
			sw.url = "https://www.etymonline.com/word/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "CHINESE";
			sw.url = "https://en.glosbe.com/en/zh/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "JAPANESE";
			sw.url = "https://jisho.org/search/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "GERMAN";
			sw.url = "https://en.glosbe.com/en/de/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "FRENCH";
			sw.url = "https://en.glosbe.com/en/fr/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "SPANISH";
			sw.url = "https://en.glosbe.com/en/es/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "PORTUGUESE";
			sw.url = "https://en.glosbe.com/en/pt/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "RUSSIAN";
			sw.url = "https://en.glosbe.com/en/ru/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "ARABIC";
			sw.url = "https://en.glosbe.com/en/ar/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "MALAY";
			sw.url = "https://en.glosbe.com/en/ms/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "INDONESIAN";
			sw.url = "https://en.glosbe.com/en/id/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "THAI";
			sw.url = "https://en.glosbe.com/en/th/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "LAOS";
			sw.url = "https://en.glosbe.com/en/lo/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "KHMER";
			sw.url = "https://en.glosbe.com/en/km/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "BURMESE";
			sw.url = "https://en.glosbe.com/en/my/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "TAGALOG";
			sw.url = "https://en.glosbe.com/en/tl/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "VIETNAMESE";
			sw.url = "https://en.glosbe.com/en/vi/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "HINDI";
			sw.url = "https://en.glosbe.com/en/hi/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "BENGALI";
			sw.url = "https://en.glosbe.com/en/bn/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "KOREAN";
			sw.url = "https://en.glosbe.com/en/ko/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "SWEDISH";
			sw.url = "https://en.glosbe.com/en/sv/" + dictLanguage;
			sites.add(sw);

		} else {
			selectedTab = Settings.getOnlineCount();
			englishSource = false;
			SynsetWord sw;
			sw = new SynsetWord();
			sw.name = "BAIDU";
			sw.url = "https://dict.baidu.com/s?wd=" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "BAIKE";
			sw.url = "https://wapbaike.baidu.com/item/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "YOUDAO";
			sw.url = "https://m.youdao.com/dict?q=" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "PINPIN";
			sw.url = "http://dictionary.pinpinchinese.com/search/t/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "JAPANESE";
			sw.url = "https://jisho.org/search/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "GERMAN";
			sw.url = "https://en.glosbe.com/zh/de/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "FRENCH";
			sw.url = "https://en.glosbe.com/zh/fr/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "SPANISH";
			sw.url = "https://en.glosbe.com/zh/es/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "PORTUGUESE";
			sw.url = "https://en.glosbe.com/zh/pt/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "RUSSIAN";
			sw.url = "https://en.glosbe.com/zh/ru/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "ARABIC";
			sw.url = "https://en.glosbe.com/zh/ar/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "MALAY";
			sw.url = "https://en.glosbe.com/zh/ms/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "INDONESIAN";
			sw.url = "https://en.glosbe.com/zh/id/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "THAI";
			sw.url = "https://en.glosbe.com/zh/th/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "LAOS";
			sw.url = "https://en.glosbe.com/zh/lo/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "KHMER";
			sw.url = "https://en.glosbe.com/zh/km/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "BURMESE";
			sw.url = "https://en.glosbe.com/zh/my/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "TAGALOG";
			sw.url = "https://en.glosbe.com/zh/tl/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "VIETNAMESE";
			sw.url = "https://en.glosbe.com/zh/vi/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "HINDI";
			sw.url = "https://en.glosbe.com/zh/hi/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "BENGALI";
			sw.url = "https://en.glosbe.com/zh/bn/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "KOREAN";
			sw.url = "https://en.glosbe.com/zh/ko/" + dictLanguage;
			sites.add(sw);

			sw = new SynsetWord();
			sw.name = "SWEDISH";
			sw.url = "https://en.glosbe.com/zh/sv/" + dictLanguage;
			sites.add(sw);
		}

		if (selectedTab >= sites.size()) selectedTab = 0;
		int count = 0;
		for (SynsetWord sw : sites) {
			tabLayout.e(tabLayout.newTab().s(sw.name).setTag(count));
			count++;
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new ProgressWebViewClient(progressBar));
		String onlineUrl = sites.get(selectedTab).url;
		webView.loadUrl(onlineUrl);
		tabLayout.d(new TabLayout.d_2() {
			@Override
			public void c(TabLayout.Tab tab) {
				selectedTab = tab.g();
				// the last chosen site is remembered separately for each source language
				if (englishSource) Settings.setOnlineEnd(selectedTab);
				else Settings.setOnlineCount(selectedTab);
				SynsetWord sw = sites.get(selectedTab);
				webView.loadUrl(sw.url);
			}

			@Override
			public void a(TabLayout.Tab tab) {
			}

			@Override
			public void b(TabLayout.Tab tab) {
			}
		});

		if (Settings.consumeFirstRun31Flag()) {
			final Dialog dialog = new MessageDialog(activity, "\uD83D\uDE0E INSTRUCTION \uD83D\uDE0E",
					"Select texts and then tap 'LOOK UP' button to get translation.",
					c0(R.string.understand));
			dialog.setOnDismissListener((DialogInterface frenchDialogInterface) -> {
				onInstructionDismissed(frenchDialogInterface);
			});
			dialog.show();
		}
		return rootView;
	}

	private void selectTab(int selectedTab) {
		if (tabLayout != null && tabLayout.getTabCount() > selectedTab) {
			TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
			if (tab != null) tab.l();
		}
	}

	private static void onInstructionDismissed(DialogInterface dialog) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void I0() {
		super.I0();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public void R0() {
		super.R0();
		if (webView != null) {
			webView.onPause();
		}
	}

	@Override
	public void W0() {
		super.W0();
		index = prefs.getInt(DictionaryRepository.KEY_MODE, 3);
		if (webView != null) {
			webView.onResume();
		}
		int finalLockedIndex = selectedTab;
		new Handler().postDelayed(() -> selectTab(finalLockedIndex), 160);
	}

	@Override
	public void Y0() {
		super.Y0();
	}

}
