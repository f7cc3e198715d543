/*
 * Shows dictionary heads in one list, related entries in a second and matching characters in a
 * grid, all loaded on a worker pool and posted back to the main thread. Startup loads the
 * categories as heads. Clicking a head clears the grid and starts two tasks: one loads that head's
 * characters, the other loads its related entries, which are split by count into a multi-entry
 * list plus a wildcard row. Clicking a related entry loads the characters between it and the head,
 * or, for the wildcard, filters the head's characters by component. A busy flag rejects clicks
 * until a list finishes layout.
 */
package app.fragment;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.GridRecyclerView;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.MainActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import adapter.HanziAdapter;
import adapter.SelectableListAdapter;
import adapter.SimpleListAdapter;

import app.base.BaseActivity;
import app.billing.DividerDecoration;
import app.billing.ExecutorFactory;
import app.billing.Settings;
import app.data.DictionaryRepository;
import app.data.HanziDatabase;
import app.dialog.MessageDialog;

import model.CharacterItem;
import model.SynsetWord;

public class WordListFragment2 extends Fragment {

	public List<CharacterItem> entries; //results of the actual chars...
	public List<SynsetWord> heads; //entries waiting to be looked at (chars ALWAYS ASSOCIATED WITH ONE OF THOSE)
	public HanziAdapter entryAdapter;
	public SelectableListAdapter headAdapter;
	public SimpleListAdapter multiEntryAdapter;
	/**
	 * Static, so it is shared by every instance and recreated in onCreateView. It holds the
	 * characters of the last head-only search and is the pool the wildcard row filters.
	 */
	public static List<CharacterItem> allWords; //total set
	/**
	 * Filled by publishHeads from a head search: a value above 1 goes to multiEntries and the rest
	 * to singleEntries.
	 */
	public static List<SynsetWord> multiEntries, singleEntries; //entries with a count above 1, and the rest
	View.OnClickListener clickListener;
	int highlightColor;
	int gap;
	float density;
	/**
	 * selectedHead is set on each head click and read on a multi-entry click. Multi entries only
	 * exist after a head search, so it is set by then.
	 */
	SynsetWord selectedHead =null, selectedMultiEntry =null;
	ExecutorService executor;
	/**
	 * Set on a head or multi-entry click and cleared by the layout managers, so a click during
	 * loading only shows the wait dialog.
	 */
	boolean busy =false;
	View rootView;
	MainActivity activity;
	GridRecyclerView gridView;
	CheckBox sortCheckBox;
	RecyclerView multiEntryList, headList;
	ViewGroup container;
	TableRow componentRow;

	public static WordListFragment2 newInstance() {
		WordListFragment2 fragment = new WordListFragment2();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
		if (activity!=null) {
			// Lets the host reach this fragment; onDetach clears the reference again.
			activity.composeFragment =this;
		}
		final Resources r = activity.getResources();
		density = r.getDisplayMetrics().density;
		// 4 dp in pixels, e.g. 8 at density 2.0; it is the margin unit used in showComponents.
		gap = (int) (4*density);
		SharedPreferences sharedPreferences =activity.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
		sharedPreferences.getBoolean("hsk",false);
		highlightColor = ContextCompat.getColor(activity,R.color.sound);
		// Shared by every view showComponents creates; onItemClick tells those views apart by
		// their tag.
		clickListener =  v -> onItemClick(v);
		ContextCompat.getDrawable(activity,R.drawable.rect_frame);
		Drawable borderDrawable = ContextCompat.getDrawable(activity,R.drawable.rect_frame2);
	}


    public void search(String word1, String word2) {
		loadEntriesAsync(word1, word2);
    }


	/**
	 * Rebuilds the component row from w1 and, when given, w2. Characters the repository can't find
	 * are skipped, and the container is hidden when none remain.
	 */
	public void showComponents(String w1, String w2) {
		componentRow.removeAllViews();
		List<CharacterItem> components = new ArrayList<>();
		final CharacterItem character = DictionaryRepository.getCharEntry(w1);
		if (character !=null) {
			components.add(character);
		}
		if (w2 !=null) {
			final CharacterItem component = DictionaryRepository.getCharEntry(w2);
			if (component !=null) {
				components.add(component);
			}
		}
		final int length = components.size();
		final int margin = gap;
		TableRow.LayoutParams params = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		// Inner edges get half a margin from each neighbour, so two columns are separated by one
		// full margin, like the outer edges: with a gap of 8, 4 + 4 = 8.
		params.setMargins(margin/2,margin,margin/2,margin);
		int position=0;
		for(CharacterItem item: components) {
			LinearLayout vlayout =new LinearLayout(activity);
			vlayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout layout =new LinearLayout(activity);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			vlayout.addView(layout);
			TextView view =new TextView(activity);
			view.setTag(item);
			view.setTextColor(Color.BLACK);
			view.setText(item.character);
			// The item is the default tag, and tag_key_2 marks the kind of view: "-" for character
			// and definition, "+" for pinyin.
			view.setTag(R.string.tag_key_2,"-");
			view.setOnClickListener(clickListener);
			view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			view.setPadding(0, margin,0,margin);
			layout.addView(view);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params2.setMargins((int) (12 * density), 0,0, 0);
			view =new TextView(activity);
			view.setLayoutParams(params2);
			view.setTextColor(highlightColor);
			view.setText(item.pinyin);
			view.setTag(R.string.tag_key_2,"+");
			view.setTag(item);
			view.setOnClickListener(clickListener);
			view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			view.setTypeface(Typeface.DEFAULT_BOLD);
			view.setPadding(0, margin,0,margin);
			layout.addView(view);
			view =new TextView(activity);
			view.setTextColor(Color.BLACK);
			view.setText(item.definition);
			view.setTag(item);
			view.setTag(R.string.tag_key_2,"-");
			view.setOnClickListener(clickListener);
			view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			view.setGravity(Gravity.CENTER_HORIZONTAL);
			view.setPadding(0, 0, 0,margin);
			view.setTextSize(12);
			vlayout.addView(view);
			TableRow.LayoutParams params3;
			// A lone column takes full margins. The first of several keeps half on its right, the
			// last half on its left, and any column between them uses the shared params.
			if (length ==1) {
				params3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
				params3.setMargins(margin,margin,margin,margin);
				vlayout.setLayoutParams(params3);
			} else if (position ==0) {
				params3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
				params3.setMargins(margin,margin,margin/2,margin);
				vlayout.setLayoutParams(params3);
			}	else {
				if (position !=length-1)
					vlayout.setLayoutParams(params);
				else {
					params3 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
					params3.setMargins(margin/2, margin, margin, margin);
					vlayout.setLayoutParams(params3);
				}
			}
			componentRow.addView(vlayout);
			position++;
		}
		if (length>0) {container.setVisibility(View.VISIBLE);}
			else {container.setVisibility(View.GONE);}
	}


    @Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_component, container, false);
		entries = new ArrayList<>();
		allWords =new ArrayList<>();
		heads = new ArrayList<>();
		multiEntries =new ArrayList<>(); singleEntries =new ArrayList<>();
		this.container = rootView.findViewById(R.id.container);
		componentRow = rootView.findViewById(R.id.row);

		headList = rootView.findViewById(R.id.list1);
		multiEntryList = rootView.findViewById(R.id.list2);
		sortCheckBox = rootView.findViewById(R.id.checkbox);
		// The box state is stored through Settings.setSpeechEnabled and read back here and in
		// loadHeads. It sets both sort orders, and applyEntries checks the box itself.
		sortCheckBox.setChecked(Settings.isSpeechEnabled());
		sortCheckBox.setOnCheckedChangeListener((compoundButton, state) -> onSortToggled(compoundButton,state));
		final BaseActivity ba =activity;
		final int did = ba.colorTheme ==1? R.drawable.divider2 : R.drawable.divider;
		Drawable divider = ContextCompat.getDrawable(ba, did);
		final DividerDecoration itemDecoration = new DividerDecoration(divider);
		// Both managers clear the same busy flag, so a layout pass of either list ends the click
		// guard.
		LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
			@Override
			public void onLayoutCompleted(RecyclerView.State state) {
				super.onLayoutCompleted(state);
				busy =false; //layout pass finished, clicks are accepted again
			}
		};
		headList.setLayoutManager(layoutManager1);
		LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
			@Override
			public void onLayoutCompleted(RecyclerView.State state) {
				super.onLayoutCompleted(state);
				busy =false;
			}
		};
		multiEntryList.setLayoutManager(layoutManager2);
		headList.addItemDecoration(itemDecoration);
		multiEntryList.addItemDecoration(itemDecoration);
		headList.setItemAnimator(new DefaultItemAnimator());
		multiEntryList.setItemAnimator(new DefaultItemAnimator());
		headAdapter =new SelectableListAdapter(activity,heads);
		headAdapter.setTextSizeMode(ba.textSizeMode, ba.colorTheme);
		headAdapter.showDescription =sortCheckBox.isChecked();
		multiEntryAdapter =new SimpleListAdapter(activity,multiEntries);
		multiEntryAdapter.setTextSizeMode(ba.textSizeMode, ba.colorTheme);
		headList.setAdapter(headAdapter);
		multiEntryList.setAdapter(multiEntryAdapter);
		headList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rcv, int dx, int dy) {
				super.onScrolled(rcv, dx, dy);
				// Hides the keyboard only when a downward scroll step is larger than 15 pixels.
				if (dy>15) {
					activity.hideKeyboard();
				}
			}
		});
		multiEntryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rcv, int dx, int dy) {
				super.onScrolled(rcv, dx, dy);
				if (dy>15) {
					activity.hideKeyboard();
				}
			}
		});
		headAdapter.setClickListener(new SelectableListAdapter.ItemClickListener() {
			@Override
			public void onItemLongClick(View view, int position) {
			}

			@Override
			public void onItemClick(View view, int position) {
				// Results are cleared before the busy check, so a rejected click still empties the
				// grid.
				clearResults();
				activity.hideKeyboard();
				if (busy) {
					new MessageDialog(activity,"Busy","Please wait...","Wait").show();
				} else if (heads.size()>position){
					busy =true;
					selectedHead =heads.get(position);
					search(selectedHead.word, null);
					// These are two separate executor tasks: one fills the grid with the head's
					// characters, the other replaces the related entries. The multi-entry
					// selection is reset because that list is about to change.
					loadHeadsInBackground(selectedHead.word);
					multiEntryAdapter.selectedIndex =-1;
				}
			}
		});
		multiEntryAdapter.setClickListener(new SimpleListAdapter.SimpleClickListener() {
			@Override
			public void onItemLongClick(View view, int position) { }

			@Override
			public void onItemClick(View view, int position) {
				activity.hideKeyboard();
				if (busy) {
					new MessageDialog(activity,"Busy!","Please wait...","Wait").show();
				} else if (multiEntries.size()>position){
					busy =true;
					selectedMultiEntry =multiEntries.get(position);
					// selectedHead is non-null here because multiEntries is only filled after a
					// head click.
					search(selectedHead.word, selectedMultiEntry.word);

				}
			}
		});

	    gridView = rootView.findViewById(R.id.gridView);
		entryAdapter =new HanziAdapter(entries, activity.textSizeMode);
		gridView.setAdapter(entryAdapter);
		final RecyclerView.OnScrollListener listener =new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView rcv, int dx, int dy) {
				// Hides the keyboard whenever a scroll step differs from the previous one, so a
				// run of equal steps triggers it only once.
				if (dy !=0 && lastScrollDy !=dy) {
					activity.hideKeyboard();
				}
				lastScrollDy =dy;
			}
		};
		gridView.addOnScrollListener(listener);
	    entryAdapter.listener =new HanziAdapter.OnHanziClickListener() {
		    @Override
		    public void onWebClick(int position){
			    activity.hideKeyboard();
			    final CharacterItem item =entries.get(position);
			    App.startChineseActivityWithZi(activity,item.character);
				// Marks the item in memory only; unlike onMarkClick, nothing is written to
				// HanziDatabase.
				item.marked =1;
			    entryAdapter.notifyItemChanged(position);
		    }
			@Override
		    public void onRankClick(int position){
			    activity.hideKeyboard();
			    final CharacterItem item =entries.get(position);
			    App.startZiListById(activity,item.rank);
		    }
		    @Override
		    public void onMarkClick(int position){
			    final CharacterItem item =entries.get(position);
				// Toggles between 0 and 1 and keeps HanziDatabase in step, so the mark survives
				// the next load, which re-marks items found there.
				if (item.marked ==1) {
					item.marked =0;
					HanziDatabase.removeHanzi(item.character);
				} else {
					item.marked =1;
					HanziDatabase.addHanzi(item.character);
				}
			    entryAdapter.notifyItemChanged(position);
		    }
		    @Override
		    public void onPinyinClick(int position){
			    final CharacterItem item =entries.get(position);
			    activity.hideKeyboard();
			    activity.lookupByLanguage(item.character,"zh-cn");
		    }
			@Override
			public void onTypingClick(int position){
				activity.hideKeyboard();
				final CharacterItem item =entries .get(position);
				activity.appendSearchText(item.character);
			}
		    @Override public void onContainerClick(int position) {
			    activity.hideKeyboard();
			    final CharacterItem item =entries.get(position);
			    activity.lookupByLanguage(item.character,"zh-cn");
		    }
	    };

		// The pool must exist before the first load below; onDestroy cancels and shuts it down.
		executor= ExecutorFactory.newWorkerPool();
		// A null pattern loads the category list as heads, not a search result.
		loadHeadsInBackground(null); //am simply loading all combos...
		return rootView;
	}


	/**
	 * The last vertical step seen by the grid's scroll listener.
	 */
	int lastScrollDy =0;


	@Override
	public void onDestroy() {
		ExecutorFactory.cancelAndShutdown(executor);
		super.onDestroy();
	}


	/**
	 * vm is stored as anchorCount and ts as anchorIndex; onResume passes textSizeMode and
	 * colorTheme. Theme 1 gives a black background and any other value gray.
	 */
	public void applyTheme(int vm, int ts) {
		headAdapter.anchorCount =vm;
		headAdapter.anchorIndex =ts;
		headAdapter.notifyDataSetChanged();
		rootView.setBackgroundColor(ts==1? Color.BLACK : Color.GRAY);
	}

	@Override
	public void onDetach() {
		// Drops the host's reference set in onCreate.
		activity = (MainActivity) getActivity();
		if (activity!=null) {
			activity.composeFragment =null;
		}
		super.onDetach();
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		// When App.isNightMode is set, the current selection is reloaded once and the flag
		// cleared. The theme is applied on every resume.
		if (App.isNightMode) {
			if (selectedHead !=null) {
				loadEntriesAsync(selectedHead.word, selectedMultiEntry !=null ? selectedMultiEntry.word : null);
			}
			App.isNightMode =false;
		}
		applyTheme(activity.textSizeMode, activity.colorTheme);
	}


private void loadHeadsInBackground(final String pattern) {
	// Created on the calling main thread so that loadHeads can post its result back there.
	final Handler handler =new Handler(Looper.getMainLooper());
	executor.execute(() -> loadHeads(pattern, handler));
}


private void loadEntriesAsync(final String word1, final String word2) {
	final Handler handler =new Handler(Looper.getMainLooper());
	// The words are passed to loadEntries in swapped order, since it takes word2 first.
	executor.execute(() -> loadEntries(word2, word1, handler));
}


/**
 * Runs on the executor. If word2 is null, it loads every character of word1 and also replaces
 * allWords. The wildcard filters allWords, skipping the wildcard row itself. Any other word2 loads
 * the entries between word1 and word2.
 */
private void loadEntries(final String word2, final String word1, Handler handler) {
	final List<CharacterItem> list;
	if (word2 !=null) {
		if ("✱".equals(word2)) {
			list =new ArrayList<>();
			for (CharacterItem all: allWords) {
				// An item is added once for each single entry found in its components, so an item
				// with two matching components appears twice.
				for(SynsetWord se:singleEntries) {
					if (!se.word.equals("✱")) {
						if (all.components!=null && all.components.contains(se.word)){
							list.add(all);
						}
					}
				}
			}
		} else  {
			list = DictionaryRepository.getEntriesBetween(word1, word2);
			// Items whose character is in the user's saved set are marked 1; the others keep their
			// loaded value.
			Set<String> vault = HanziDatabase.getAllHanzi();
			for (CharacterItem item:list) {
				if (vault.contains(item.character)) {
					item.marked =1;
				}
			}
		}
	} else {
		list = DictionaryRepository.getEntryList(word1);
		Set<String> vault = HanziDatabase.getAllHanzi(); //SET OF USER CHOICES
		for (CharacterItem item:list) {
			if (vault.contains(item.character)) {
				item.marked =1;
			}
		}
		//just loaded up all the possible words for this item
		allWords.clear();
		// Only a head-only load refreshes allWords, so the wildcard filters the characters of the
		// last such load.
		allWords.addAll(list);
	}
	handler.post(() -> applyEntries(list, word1, word2));
}


/**
 * Runs on the main thread. The grid is sorted by pinyin when the box is checked and otherwise
 * keeps the loaded order. Then the component row is rebuilt for the same words.
 */
private void applyEntries(List<CharacterItem> list, String word1, String word2) {
	entries.clear();
	entries.addAll(list);
	if (sortCheckBox.isChecked())
		Collections.sort(entries, (left,right) -> compareByPinyin(left,right));
	entryAdapter.notifyDataSetChanged();
	showComponents(word1, word2);
}


private static int compareByPinyin(CharacterItem left, CharacterItem right) {
	// A Collator for the default locale, created on each comparison, compares the numbered pinyin
	// strings.
	final Collator usCollator = Collator.getInstance();
	int cc = usCollator.compare(left.numberedPinyin, right.numberedPinyin);
	return cc;
}


private static int compareByI(CharacterItem left, CharacterItem right) {
	return Integer.compare(left.rank, right.rank);
}


/**
 * A null pattern loads the categories, passing the checkbox setting to the repository. Any other
 * pattern loads the synsets for that word and marks the result as a search.
 */
private void loadHeads(final String pattern, Handler handler) {
	final List<SynsetWord> items;
	final boolean isSearch =pattern !=null;
	if (pattern == null) {
		items = DictionaryRepository.getCategories(Settings.isSpeechEnabled());
	} else {
		items = DictionaryRepository.getSynsetsByWord(pattern);
	}
	handler.post(() -> publishHeads(isSearch, items));
}


/**
 * A search result replaces only the multi and single entry lists and leaves heads alone; a
 * category load replaces heads.
 */
private void publishHeads(final boolean isSearch, final List<SynsetWord> items) {
	if (isSearch) {
		multiEntries.clear(); singleEntries.clear();
		for (SynsetWord item: items) {
				(item.value >1? multiEntries : singleEntries).add(item);
		}
		//wildcard row standing for all single entries together
		if (singleEntries.size()>1) {
			// With at least two single entries a wildcard row is appended. E.g. values 3, 1, 1
			// give one multi entry plus the wildcard, while values 3, 1 give only the multi entry.
			final SynsetWord se = new SynsetWord();
			se.word = "✱";
			multiEntries.add(se);
		}
		multiEntryAdapter.notifyDataSetChanged();
		multiEntryList.setVisibility(multiEntries.size()>0?  View.VISIBLE : View.GONE);
	} else {
		heads.clear(); heads.addAll(items);
		headAdapter.notifyDataSetChanged();
	}
}


private static int compareIntinctos(SynsetWord left, SynsetWord right) {
	final Collator usCollator = Collator.getInstance();
	int cc = usCollator.compare(left.pinyin, right.pinyin);
	return cc;
}


/**
 * Pinyin views (tag "+") look the character up as zh-cn; character and definition views ("-") open
 * the character screen.
 */
private void onItemClick(View view) {
	final String tag =(String) view.getTag(R.string.tag_key_2);
	final CharacterItem item =(CharacterItem) view.getTag();
	if (tag.equals("+")) {
		activity.lookupByLanguage(item.character, "zh-cn");
	} else {
		App.startChineseActivityWithZi(activity, item.character);
	}
}


private static int compareCounts(SynsetWord left, SynsetWord right) {
	// Negating the -1, 0 or 1 from Integer.compare sorts by count from highest to lowest.
	return Integer.compare(left.value, right.value) * -1; //reverse...
}


/**
 * Persists the new state and re-sorts heads and entries in place. Sorting moves the selected head,
 * so it is found again by identity.
 */
private void onSortToggled(CompoundButton compoundButton, boolean state) {
	activity.hideKeyboard();
	Settings.setSpeechEnabled(state);
	headAdapter.showDescription =state;
	int index =headAdapter.selectedPosition;
	SynsetWord selectedItem =null;
	if (index !=-1) {
		selectedItem = heads.get(index);
	}
	if (state) {
		Collections.sort(heads, (left, right) -> compareIntinctos(left,right));
		Collections.sort(entries, (left,right) -> compareByPinyin(left,right));
	} else {
		Collections.sort(heads, (left, right) -> compareCounts(left,right));
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Both branches sort by rank ascending; Comparator.comparingInt needs API 24.
			Collections.sort(entries, Comparator.comparingInt(item -> item.rank));
		} else {
			Collections.sort(entries, (left,right) -> compareByI(left,right));
		}
	}
	entryAdapter.notifyDataSetChanged();
	if (selectedItem !=null) {
		for (int position =0; position<heads.size(); position++) { //keep the current selection!
			if (selectedItem == heads.get(position)) {
				headAdapter.selectedPosition =position;
			}
		}
	} else {
		headAdapter.selectedPosition =-1;
	}
	headAdapter.notifyDataSetChanged();

}

/**
 * Empties the grid and hides the component container until the next applyEntries shows it.
 */
public void clearResults() {
	entries.clear();
	entryAdapter.notifyDataSetChanged();
	container.setVisibility(View.GONE);
}


}
