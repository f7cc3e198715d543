/*
 * Shows a paged, scrolling list of Chinese characters, either all of them (mode m2) or those under
 * one radical (mode m1), read row by row from a database cursor. onCreate wires up the
 * RecyclerView and adapter and styles them by theme and font size. In m1 it also builds a header
 * card for the radical itself, then calls reload, which opens a fresh cursor and fills the first
 * page. After that, the scroll listener's onLoadMore appends further rows through loadItems. The
 * items list is shared with the adapter, so each change to it is followed by an adapter
 * notification.
 */
package info.thana.thaidictchinese.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.SuggestionItem;

import app.base.BaseActivity;
import app.billing.DividerDecoration;
import app.billing.EndlessScrollListener;
import app.billing.Settings;
import app.data.DictionaryRepository;
import app.data.HanziDatabase;

import adapter.SearchResultAdapter;

import model.CharacterItem;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ZiListActivity extends BaseActivity implements SearchResultAdapter.SearchResultListener {
	RecyclerView recyclerView;
	FrameLayout header;
	SearchResultAdapter adapter;
	ArrayList<CharacterItem> items;
	String mode; // m1: characters of a radical, m2: all characters
	/**
	 * Current result cursor; reload closes the previous one before replacing it, and onLoadMore
	 * reads later pages from whichever cursor is current.
	 */
	Cursor cursor;
	String radical = null;
	EndlessScrollListener scrollListener;
	float density;
	/**
	 * Rows loaded up front. reload lowers it to the cursor's row count and onCreate may raise it
	 * to reach a start position; the changed value stays for later reloads.
	 */
	int pageSize = 30;

	Drawable buttonBackground;
	/**
	 * Characters returned by HanziDatabase.getAllHanzi; loadItems marks any loaded row whose
	 * character is in this set.
	 */
	Set<String> kz_map;

	private void onBackButtonClick(View view){
		onBackPressed();
	}

	/**
	 * Opens the character page, then sets marked and rebinds that row so the adapter can draw it
	 * as visited.
	 */
	@Override
	public void onItemClick(final int position) {
		CharacterItem item = items.get(position);
		App.startChineseActivityWithZi(this,item.character);
		item.marked = 1;
		adapter.notifyItemChanged(position);
	}

	@Override
	public void onPinyinClick(final int position) {
		String query = items.get(position).character;
		lookupByLanguage(query, "zh-cn");
	}

	@Override
	public void onItemLongClick(final int position) {
		CharacterItem item = items.get(position);
		SuggestionItem it = new SuggestionItem(); it.text = item.character;
		Intent intent = new Intent(this, TranslatorsActivity.class);
		// Query text that analyzeQuery judges Latin is sent as English, anything else as Thai.
		String lang = DictionaryRepository.analyzeQuery(it.text).latin ? "en" : "th";
		it.language = lang;
		intent.putExtra("w",it);
		startActivity(intent);
		item.marked = 1;
		adapter.notifyItemChanged(position);
	}

	private void onItemClick(CharacterItem item, View view){
		App.startChineseActivityWithZi(this,item.character);
	}

	/**
	 * Reloads the stroke-animation HTML when the finger lifts, so the animation starts over;
	 * returning false leaves the touch for the WebView to handle as well.
	 */
	private static boolean onWebTouch(WebView webView, String src, View view, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			webView.loadDataWithBaseURL(null, src, "text/html", "utf-8", null);
		}
		return false;
	}

	/**
	 * Reads rows start through end inclusive, so it can add end - start + 1 items, and stops early
	 * when moveToNext finds no more rows. For example, start 30 and end 40 over 35 rows adds rows
	 * 30 to 34 and returns 5. Columns are 0 character, 1 radical, 2 pinyin, 3 and 4 definitions, 5
	 * hint, 6 strokes, 7 medians, 8 rank.
	 */
	public int loadItems(List<CharacterItem> listItems, Cursor cursor, int start, int end){
		int cnt = 0;
		cursor.moveToPosition(start);
		for(int i=0; i<=(end-start); i++){
			CharacterItem item = new CharacterItem();
			String zi = item.character = cursor.getString(0);
			item.pinyin = cursor.getString(2);
			item.radical = cursor.getString(1);
			item.definition = cursor.getString(3);
			item.secondDefinition = cursor.getString(4);
			item.hint = cursor.getString(5);
			item.strokes = cursor.getString(6);
			item.medians = cursor.getString(7);
			item.rank = cursor.getInt(8);

			listItems.add(item);
			cnt++;
			if(kz_map.contains(zi)) item.marked = 1;

			if(!cursor.moveToNext()) break;
		}
		return cnt;
	}

	/**
	 * Mode m2 reads the whole table; any other mode queries by radical. With 12 rows, pageSize
	 * drops to 12. An empty cursor skips loadItems but still clears the list and refreshes the
	 * adapter.
	 */
	public void reload(String mode, String radical){
		if(cursor!=null) cursor.close();
		cursor = mode.equals("m2") ? DictionaryRepository.getAllCursor() : DictionaryRepository.queryCursor(radical);
		int itemCount = cursor.getCount(); if(pageSize>=itemCount) pageSize=itemCount;

		items.clear();
		if(itemCount>0)
			loadItems(items,cursor,0,pageSize);
		adapter.notifyDataSetChanged();
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zi_list);
		density = getResources().getDisplayMetrics().density;

		recyclerView = findViewById(R.id.list);

		ZiListActivity activity = this;

		Intent i = getIntent();
		// The m extra must be present, because it is compared with equals below; a missing extra
		// throws NullPointerException.
		mode = i.getStringExtra("m");

		items = new ArrayList<>();
		adapter = new SearchResultAdapter(items,this);
		adapter.setListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),RecyclerView.VERTICAL, false);

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);
		DividerDecoration divider = new DividerDecoration(ContextCompat.getDrawable(this, R.drawable.divider));
		recyclerView.addItemDecoration(divider);

		findViewById(R.id.back_button).setOnClickListener(v -> activity.onBackButtonClick(v));

		TextView header_textview = findViewById(R.id.textview);

		EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {
			private void notifyLoaded(int cnt){
				adapter.notifyItemRangeInserted(items.size()-cnt,cnt);
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				// Append the next page of rows from the cursor
				int increment = Settings.textSize;
				int start = totalItemsCount;
				// Once the list holds every cursor row, further scroll callbacks return without
				// loading anything.
				int cnt2 = cursor.getCount();

				if(start>=cnt2){
					return;
				}

				// end is capped at the cursor count. With 30 items, a step of 20 and 45 rows,
				// start is 30 and end 45, and loadItems adds rows 30 through 44.
				int end = start + increment < cnt2 ? start + increment : cnt2;
				int cnt = loadItems(items,cursor,start,end);

				if(cnt>0){
					// The insert notification is posted so it runs after the scroll callback
					// returns, which keeps the adapter change out of the scroll dispatch.
					new Handler().post(() -> notifyLoaded(cnt));
				}
			}
		};

		this.scrollListener = scrollListener;
		recyclerView.addOnScrollListener(scrollListener);

		// Font size step 0, 1 or 2, defaulting to 1; it selects text sizes both here and in the
		// adapter.
		int fontSize = prefs.getInt(DictionaryRepository.textSizeKey,1);

		int zi_t,danmu_t;
		if(this.colorTheme==1){
			buttonBackground = ContextCompat.getDrawable(this, R.drawable.button_np2);
			zi_t = ContextCompat.getColor(this, R.color.white);
			danmu_t = ContextCompat.getColor(this,R.color.gray0);
			recyclerView.setBackground(new ColorDrawable(Color.BLACK));
		} else {
			buttonBackground = ContextCompat.getDrawable(this, R.drawable.button_np);
			zi_t =ContextCompat.getColor(this, R.color.black);
			danmu_t =ContextCompat.getColor(this,R.color.gray5);
			recyclerView.setBackground(new ColorDrawable(Color.WHITE));
		}
		int sound_t = ContextCompat.getColor(this, R.color.sound);
		// Worked padding: step 1 gives 21, and 21 / 3 = 7; times density 2.0 that is 14, minus 2
		// gives 12 pixels. Steps 0 and 2 give 6 and 8 before scaling.
		int bait3 = fontSize==0 ? 18 : (fontSize==1 ? 21 : 26);
		// Horizontal padding grows with the font size step (integer division intended)
		int pad4 = (int) (bait3 / 3 * density) - 2;

		adapter.configure(fontSize,this.colorTheme,zi_t,danmu_t,sound_t,pad4);

		// Must be filled before the first reload below, because loadItems checks every row against
		// it.
		kz_map = HanziDatabase.getAllHanzi();

		int startPos = 0;

		if(mode.equals("m2")){
			header_textview.setText("All Characters");
			// The m2 extra is a start position; 0 means start at the top with the default page.
			startPos = i.getIntExtra("m2",0);
			findViewById(R.id.divider).setVisibility(View.GONE);
		} else if(mode.equals("m1")){
			radical = i.getStringExtra("m1");
			CharacterItem char_entry = DictionaryRepository.getCharEntry(radical);
			String pinyin = null;
			// The header card is built only when the radical has a dictionary entry; otherwise
			// only the header text is set.
			if(char_entry != null){
				pinyin = char_entry.pinyin;
				FrameLayout.LayoutParams layoutParams = new
						FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(0, 0, 0, 0);
				int layout_resid = this.colorTheme==1 ? R.layout.zi_listitem2 : R.layout.zi_listitem;
				View zi_view = View.inflate(this, layout_resid, null);
				zi_view.setLayoutParams(layoutParams);
				zi_view.setOnClickListener(v -> onItemClick(char_entry,v));

				TextView textView = zi_view.findViewById(R.id.textview);
				textView.setPadding(pad4,0,pad4,0);
				textView.setBackground(buttonBackground);

				TextView pinyinTextView = zi_view.findViewById(R.id.pinyinTextView);
				TextView danmuTextView = zi_view.findViewById(R.id.lookupTextView);
				WebView webView = zi_view.findViewById(R.id.webview);

				textView.setTextColor(zi_t);
				danmuTextView.setTextColor(danmu_t);
				pinyinTextView.setTextColor(sound_t);

				String meaning = char_entry.getDefinition();

				int freq = char_entry.rank;
				// Ranks below 9999 show as ordinal text; 9999 and above hide the rank view.
				if(freq<9999) textView.setText(App.withOrdinalSuffix(freq)); else textView.setVisibility(View.GONE);

				if(pinyin!=null) pinyinTextView.setText(char_entry.pinyin);
				if(meaning!=null && meaning.length()>0) {
					danmuTextView.setText(meaning);
					danmuTextView.setVisibility(View.VISIBLE);
				} else {
					danmuTextView.setVisibility(View.GONE);
				}

				if(fontSize==0) {
					pinyinTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15); textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15); danmuTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				} else if(fontSize==2) {
					pinyinTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19); textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19); danmuTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				} else {
					pinyinTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17); textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17); danmuTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}

				String src = App.buildAnimatedStrokeHtml(char_entry);
				webView.loadDataWithBaseURL(null, src, "text/html", "utf-8", null);
				// Touching the stroke animation restarts it
				webView.setOnTouchListener((view, ev) -> onWebTouch(webView, src, view, ev));

				header = findViewById(R.id.header);
				header.addView(zi_view);
				// The header takes the same theme background the list was given above.
				header.setBackground(recyclerView.getBackground());
			}
			// Nulls become empty strings so the header text never shows the word null.
			if(pinyin ==null) pinyin = "";
			if(radical ==null) radical = "";
			header_textview.setText("RADICAL " + radical + " " + pinyin);
		}
		if(startPos !=0){
			// Load enough rows to reach the requested position before scrolling there
			pageSize = startPos + 16;
			reload(mode, radical);
			// For start position 40, pageSize becomes 56 and loadItems can add up to 57 rows. The
			// list then scrolls to index 39, the 40th row.
			recyclerView.scrollToPosition(startPos - 1);
		}
		else reload(mode, radical);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
