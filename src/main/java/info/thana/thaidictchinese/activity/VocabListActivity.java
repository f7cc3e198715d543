/*
 * Lists the words of one vocabulary category and lets the user open a word, translate it, hear it,
 * or preview a web search for it in an embedded panel. onCreate reads the topic, the category code
 * and a two-character mode string from the intent. It builds ContentItem rows from
 * DictionaryRepository's records and decides whether the web panel starts visible. Tapping a row
 * opens the word screen, or, while the panel is visible, loads a search for the word into the
 * WebView. When ads are on, an interstitial may be loaded and shown on leaving, and onResume
 * creates a banner controller.
 */
package info.thana.thaidictchinese.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.appinvite.AppInviteInvitation;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.SuggestionItem;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.billing.AdController;
import app.billing.Language;
import app.billing.ProgressWebViewClient;
import app.billing.Settings;
import app.data.DictionaryRepository;
import model.ContentItem;
import model.QueryInfo;
import model.SynsetWord;
import model.VocabWord;

import adapter.DualTextAdapter;

public class VocabListActivity extends BaseActivity implements DualTextAdapter.DualTextListener
{
	ListView listView;
	List<ContentItem> words;
	DualTextAdapter adapter;
	TextView titleView;
	private String topic;
	/**
	 * Holds the "qx" extra. A local in onCreate with the same name holds category.vid instead, and
	 * that local is what the panel check uses.
	 */
	private String categoryCode;
	/**
	 * Set only after a load succeeds, so a non-null value means an ad is ready to show.
	 */
	InterstitialAd interstitialAd;
	
	private LinearLayout extraContainer;
	private WebView webView;
	private TextView token;
	private Button goButton;
	
	ProgressDialog progressDialog;
	ImageView backButton;
	ImageView shareButton;
	ActivityResultLauncher<Intent> activityLauncher;
	
	VocabWord category;
	
	private AdController bannerAd;
	/**
	 * Screen density from Settings, used to scale the pixel value passed to the WebView client.
	 */
	float screenDensity2;
	
	/**
	 * Shows a loaded interstitial, then finishes in the same call.
	 */
	private void onBackClick(View view)
	{
		if (interstitialAd != null)
		{
			interstitialAd.show(this);
		}
		finish();
	}
	
	/**
	 * Numbers the entries from 1. After the 100th word, "more..." is added and the loop stops,
	 * even if that word was the last one.
	 */
	private void onShareClick(View view)
	{
		String title = "มาท่องศัพท์กันเถอะ! \n" + "ศัพท์หมวด " + topic + "\n";
		String subject = "VocabularyActivity - " + topic;
		String body = title + "พบคำศัพท์หมวดต่างๆ อีกมากมายได้ที่ Thai Dict app.";
		
		int count = 1;
		String html = "";
		
		for (ContentItem wrd : words)
		{
			html = html.concat(String.valueOf(count)).concat(". ").concat(wrd.title).concat("<br/>");
			if (count > 99)
			{
				html += "more...<br/>";
				break;
			}
			count++;
		}
		
		// The markers [0] and [] are replaced by the subject and the numbered list.
		html = "<html><body><a href=\"%%APPINVITE_LINK_PLACEHOLDER%%\">Install Thai Dict</a><h3>[0]</h3>[]<br/></body></html>"
				.replace("[0]", subject).replace("[]", html);
		
		// Any exception while building or launching the invite is swallowed, so a failure does
		// nothing visible.
		try
		{
			Intent intent = new AppInviteInvitation.IntentBuilder("Share").setMessage(body).setDeepLink(Uri.parse("https://invite.example/app")).setEmailHtmlContent(html)
					.setEmailSubject("VocabularyActivity - " + topic).build();
			activityLauncher.launch(intent);
		}
		catch (Exception ignored)
		{
			// something went wrong
		}
	}
	
	/**
	 * The tag holds the key of the word last previewed in the panel and stays null until a word is
	 * tapped.
	 */
	private void onGoClick(View view)
	{
		Object tag = goButton.getTag();
		if (tag != null)
		{
			App.startWordActivity(this, (String) tag);
		}
	}
	
	private void onHideClick(View view)
	{
		extraContainer.setVisibility(View.GONE);
	}
	
	/**
	 * The share result is ignored.
	 */
	private static void onActivityResult(ActivityResult se)
	{
		// doNothing
	}
	
	void refreshAdapter()
	{
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Sends the row's title, which includes the counter prefix when numbering is on. The language
	 * is "en" when the query analysis reports latin text, otherwise "th".
	 */
	@Override
	public void onItemLongClick(View view, int position)
	{
		ContentItem wi = words.get(position);
		Intent intent = new Intent(VocabListActivity.this, TranslatorsActivity.class);
		QueryInfo qa = DictionaryRepository.analyzeQuery(wi.title);
		SuggestionItem suggest = new SuggestionItem();
		suggest.text = wi.title;
		suggest.language = (qa.latin ? "en" : "th");
		intent.putExtra("w", suggest);
		startActivity(intent);
	}
	
	@Override
	public void onItemClick(View view, int position)
	{
		// With the panel hidden, the word screen opens directly; keys in category "av" are
		// lowercased first.
		ContentItem word = words.get(position);
		if (extraContainer.getVisibility() != View.VISIBLE)
		{
			String searchTerm = word.key;
			if (categoryCode.equals("av"))
			{
				searchTerm = searchTerm.toLowerCase();
			}
			
			App.startWordActivity(this, searchTerm);
		}
		else
		{
			String tx = word.key;
			boolean plainSearch = false;
			
			// The Go button remembers this key so that onGoClick can open the word screen later.
			goButton.setTag(word.key);
			goButton.setVisibility(View.VISIBLE);
			
			// Passes 190 scaled by density and truncated to int, e.g. 380 at density 2.0.
			webView.setWebViewClient(new ProgressWebViewClient(null, (int) (screenDensity2 * 190)));
			webView.setVisibility(View.VISIBLE);
			
			WebSettings settings = webView.getSettings();
			settings.setLoadWithOverviewMode(false);
			settings.setDomStorageEnabled(true);
			settings.setUseWideViewPort(true);
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			settings.setSaveFormData(true);
			webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
			
			// Adds a category hint to the image search, e.g. key "cat" in "anim" becomes "cat
			// animal". "castle", "fami" and "vehc" add nothing. "al" becomes a plain definition
			// search, and any other code appends the topic in lowercase.
			switch (categoryCode)
			{
				case "anim":
					tx += " animal";
					break;
				case "clot":
					tx += " cloth";
					break;
				case "castle":
					break;
				case "hospi":
					tx += " hospital";
					break;
				case "fami":
					break;
				case "store":
					tx += " building";
					break;
				case "vehc":
					break;
				case "veget":
					tx += " vegetable";
					break;
				case "al":
					tx = "define: '" + tx + "'";
					plainSearch = true;
					break;
				default:
					tx += " " + topic.toLowerCase();
					break;
			}
			
			token.setText(word.title);
			
			tx = "http://www.google.co.th/search?q=" + tx;
			
			// Every category except "al" asks for image results.
			if (!plainSearch)
			{
				tx += "&tbm=isch";
			}
			
			webView.loadUrl(tx);
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_vocab_list);
		FrameLayout dl = findViewById(R.id.dl);
		
		screenDensity2 = Settings.getScreenDensity(getWindowManager());
		
		backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(this::onBackClick);
		
		shareButton = findViewById(R.id.share_button);
		shareButton.setOnClickListener(this::onShareClick);
		
		int textScale = prefs.getInt(DictionaryRepository.textSizeKey, 1);
		
		dl.setBackground(App.createBackgroundDrawable(this.colorTheme));
		
		final Intent intent = getIntent();
		topic = intent.getStringExtra("ttx");
		categoryCode = intent.getStringExtra("qx");
		
		category = DictionaryRepository.getRecord(categoryCode);
		List<SynsetWord> synset = DictionaryRepository.getRecordsFor(categoryCode);
		
		// If the first character is '0', numbering is turned on; if the second is '1', the web
		// panel is requested. For example, "01" turns on both and "1" turns on neither.
		final String mx = intent.getStringExtra("mx");
		boolean autoNumber = mx != null && mx.length() > 0 && mx.charAt(0) == '0';
		boolean extracted = mx != null && mx.length() > 1 && mx.charAt(1) == '1';
		
		final String categoryCode = category.vid;
		// The panel stays off for the categories "big", "hospi" and "dentist", even when it is
		// requested.
		if (extracted)
		{
			extracted = !(categoryCode.equals("big") || categoryCode.equals("hospi") || categoryCode.equals("dentist"));
		}
		
		if (!App.isNetworkAvailable(this))
		{
			// the web lookup panel needs a connection
			extracted = false;
		}
		
		words = new ArrayList<>();
		
		if (synset != null)
		{
			int counter = 0;
			for (SynsetWord si : synset)
			{
				// The counter goes up before the empty check, so skipped entries leave gaps, e.g.
				// "a", "", "b" show as "1. a" and "3. b".
				counter++;
				final String key = si.word;
				if (key == null || key.length() == 0)
				{
					continue;
				}
				
				ContentItem wi = new ContentItem();
				wi.key = key;
				wi.description = si.definition;
				String displayText = key;
				if (autoNumber)
				{
					displayText = counter + ". " + displayText;
				}
				
				wi.title = displayText;
				words.add(wi);
			}
		}
		
		listView = findViewById(R.id.listView);
		extraContainer = findViewById(R.id.extraContainer);
		token = findViewById(R.id.token);
		webView = findViewById(R.id.webView);
		// JavaScript is enabled for the search pages loaded later.
		webView.getSettings().setJavaScriptEnabled(true);
		
		String html = "<h3>\uD83D\uDC46 Tap any word on the list to view images or definitions.</h3>";
		
		webView.loadData(html, "text/html; charset=utf-8", "UTF-8");
		goButton = findViewById(R.id.goButton);
		goButton.setOnClickListener(this::onGoClick);
		
		if (extracted)
		{
			extraContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			extraContainer.setVisibility(View.GONE);
		}
		
		Button hideButton = findViewById(R.id.hideButton);
		hideButton.setOnClickListener(this::onHideClick);
		
		adapter = new DualTextAdapter(R.layout.vocablist_listitem, words, this);
		adapter.textMode = this.colorTheme;
		adapter.textSizeMode = textScale;
		adapter.setListener(this);
		
		listView.setAdapter(adapter);
		
		titleView = findViewById(R.id.textview);
		titleView.setText(topic);
		
		if (showAds)
		{
			// Loads an interstitial only when App.randomInRange(0, 100) returns a value below 35.
			if (App.randomInRange(0, 100) < 35 && interstitialAd == null)
			{
				AdRequest adRequest = new AdRequest.Builder().build();
				
				InterstitialAd.load(this,/* ad unit id */"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
						new InterstitialAdLoadCallback()
				{
					
					@Override
					public void onAdLoaded(InterstitialAd ad)
					{
						VocabListActivity.this.interstitialAd = ad;
					}
					
					@Override
					public void onAdFailedToLoad(LoadAdError adError)
					{
						interstitialAd = null;
					}
				});
			}
		}
		else
		{
			// With ads off, the ad container is hidden and the list's margins are set to zero so
			// the list fills the freed space.
			View adsContainer = findViewById(R.id.adsContainer);
			if (adsContainer != null)
			{
				adsContainer.setVisibility(View.GONE);
				View view1 = findViewById(R.id.listContainer);
				FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) view1.getLayoutParams();
				fl.setMargins(0, 0, 0, 0);
				view1.setLayoutParams(fl);
			}
		}
		// Registered in onCreate because androidx requires launchers to be registered before the
		// activity starts.
		activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				VocabListActivity::onActivityResult);
	}
	
	@Override
	public void onDestroy()
	{
		if (bannerAd != null)
		{
			bannerAd.release();
			bannerAd = null;
		}
		
		// Unregisters the launcher registered in onCreate.
		activityLauncher.unregister();
		
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key shows a ready interstitial once and clears it so it does not show again;
		// normal back handling runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && interstitialAd != null)
		{
			interstitialAd.show(this);
			interstitialAd = null;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// The banner controller is created once per instance, but the rows are refreshed on every
		// resume.
		if (bannerAd == null && showAds)
		{
			bottomAdView = findViewById(R.id.adView);
			bannerAd = new AdController(this);
			bannerAd.showTopAd();
		}
		
		refreshAdapter();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Ads are allowed again on each start, following App.isNetworkConnected.
		adsAllowed = App.isNetworkConnected;
	}
	
	@Override
	public void onSpeakClick(int position)
	{
		ContentItem wi = words.get(position);
		if (wi != null)
		{
			// Detects the language from the key, with "en" passed as the second argument.
			Language la = Language.detectFromText(wi.key, "en");
			lookupByLanguage(wi.key, la.code);
		}
	}
}
