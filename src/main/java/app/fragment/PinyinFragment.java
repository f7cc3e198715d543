/*
 * Lets the user browse Chinese syllables in three steps: pick an initial letter, pick a syllable
 * entry, then see that syllable's tone variants and the characters read that way. A letter click
 * runs fetchEntries. An entry click runs selectItem, which draws the tone row at once and starts
 * fetchCharacters. Both fetches query DictionaryRepository on the executor and post the result
 * back to the main thread. There it replaces the shared lists in place and notifies their
 * adapters. The executor exists only between onCreate and onDestroy, and the fragment registers
 * itself in MainActivity.pinyinFragment until its view is destroyed.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.GridRecyclerView;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import app.billing.DividerDecoration;
import app.billing.ExecutorFactory;
import app.data.DictionaryRepository;
import app.data.HanziDatabase;

import adapter.HanziAdapter;
import adapter.PinyinEntryAdapter;
import adapter.PinyinSimpleAdapter;

import model.CharacterItem;
import model.SynsetWord;

public class PinyinFragment extends Fragment {

    /**
     * Pixel margin set in onCreate as 4dp times the screen density (density 2.0 gives 8px). It
     * spaces and pads the syllable cells built in renderSyllables.
     */
    int margin;
    float density;
    int textColor;
    /**
     * Backing lists for the three adapters. onCreateView creates them and hands them to the
     * adapters, and later updates change them in place so the adapters always see the same
     * instances.
     */
    public List<CharacterItem> characters;
    public List<String> letters;
    public List<SynsetWord> entries;
    /**
     * Entry last passed to selectItem. onResume reloads its characters when App.isFirstRun is set.
     */
    SynsetWord currentItem = null;
    public HanziAdapter charAdapter;
    public PinyinSimpleAdapter letterAdapter;
    public PinyinEntryAdapter entryAdapter;
    Drawable selectedBg;
    Drawable normalBg;
    View.OnClickListener clickListener;
    GridRecyclerView gridView;
    String selectedLetter = null;
    /**
     * Single worker pool used by both fetch methods. Work submitted after onDestroy shuts it down
     * is not run.
     */
    ExecutorService executor;

    View rootView;
    TableRow row;
    TextView pinyinView;
    RecyclerView list1;
    RecyclerView list2;
    ViewGroup container;

    MainActivity activity;

    public static PinyinFragment newInstance() {
        PinyinFragment fragment = new PinyinFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Runs on a worker thread. It looks up the characters for the syllable, sets marked to 1 on
     * those present in the saved hanzi set, and leaves the others as returned. It then hands the
     * list to the main thread, because the characters list and its adapter must only be changed
     * there.
     */
    private void loadCharacters(String pinyin, Handler handler){

        List<CharacterItem> items = DictionaryRepository.getCharactersByPinyin(pinyin);
        Set<String> chars = HanziDatabase.getAllHanzi();
        for (CharacterItem item : items) {
            if (chars.contains(item.character)) {
 				item.marked = 1;
            }
        }
        handler.post(() -> updateCharacters(items));
    }

    /**
     * Worker-thread counterpart for the entry list; the repository result goes unchanged to
     * updateEntries on the main thread.
     */
    private void loadEntries(String pinyin, Handler handler){

        List<SynsetWord> items = DictionaryRepository.getDetails(pinyin);
        handler.post(() -> updateEntries(items));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null check guards only the registration; the lines after it still read resources
        // from the activity.
        activity = (MainActivity) getActivity();
        if(activity != null) activity.pinyinFragment = this;
        density = activity.getResources().getDisplayMetrics().density;
        margin = (int) (4 * density);

        // the stored flag is read but not used here
        activity
                .getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE)
                .getBoolean("hsk", false);

        textColor = ContextCompat.getColor(activity, R.color.sound);
        // One listener shared by the pinyin header and every syllable cell; onSpeakClick reads the
        // SynsetWord from the clicked view's tag.
        clickListener = v -> onSpeakClick(v);
        selectedBg = ContextCompat.getDrawable(activity, R.drawable.rect_frame);
        normalBg = ContextCompat.getDrawable(activity, R.drawable.rect_frame2);
        
        executor = ExecutorFactory.newWorkerPool(); 
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pinyin, container, false);
 

        // Fresh lists on every view creation, so a recreated view starts with empty entries and
        // characters and only the letter list refilled below.
        characters = new ArrayList<>();
        letters = new ArrayList<>();
        entries = new ArrayList<>();
 

        this.container = rootView.findViewById(R.id.container);
        row = rootView.findViewById(R.id.row);
        pinyinView = rootView.findViewById(R.id.pinyin);
        pinyinView.setOnClickListener(clickListener);
        list1 = rootView.findViewById(R.id.list1);
        list2 = rootView.findViewById(R.id.list2);

        // Colour theme 1 uses the alternate divider. The same decoration instance is added to both
        // lists.
        int idRes = activity.colorTheme == 1 ? R.drawable.divider2 : R.drawable.divider;
        Drawable d = ContextCompat.getDrawable(activity, idRes);
        DividerDecoration dd = new DividerDecoration(d);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        list1.setLayoutManager(mLayoutManager);

        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        list2.setLayoutManager(mLayoutManager2);

        list1.addItemDecoration(dd);
        list2.addItemDecoration(dd);

        list1.setItemAnimator(new DefaultItemAnimator());
        list2.setItemAnimator(new DefaultItemAnimator());

        letterAdapter = new PinyinSimpleAdapter(activity, letters);
        letterAdapter.setTextSizeLevel(activity.textSizeMode, activity.colorTheme);

        entryAdapter = new PinyinEntryAdapter(activity, entries);
        entryAdapter.setTextSizeLevel(activity.textSizeMode, activity.colorTheme);

        list1.setAdapter(letterAdapter);
        list2.setAdapter(entryAdapter);

        list1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll of more than 15px in one event hides the keyboard; small
                // or upward moves keep it open.
                if (dy > 15) {
                    activity.hideKeyboard();
                }
            }
        });

        list2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 15) {
                    activity.hideKeyboard();
                }
            }
        });

        letterAdapter.setItemListener(new PinyinSimpleAdapter.StringItemListener() {
            @Override
            public void onItemLongClick(View v, int position) {

            }
            @Override
            public void onItemClick(View v, int position) {
                // The grid and tone row are hidden before the new letter's entries load, so
                // nothing from the previous syllable stays on screen. Resetting selectedPosition
                // to -1 clears the entry highlight.
                hidePinyin();
                selectedLetter = letters.get(position);
                fetchEntries(selectedLetter);
                entryAdapter.selectedPosition = -1;
                activity.hideKeyboard();
            }
        });

        entryAdapter.setItemListener(new PinyinEntryAdapter.EntryItemListener() {
            @Override
            public void onItemLongClick(View v, int position) {
              
            }
            @Override
            public void onItemClick(View v, int position) {
                activity.hideKeyboard();
                SynsetWord item = entries.get(position);
                selectItem(item);
            }
        });

        // Clears the flag so onResume does not refetch characters for a view that was just built.
        App.isFirstRun = false;

        gridView = rootView.findViewById(R.id.gridView);

        charAdapter = new HanziAdapter(characters, activity.textSizeMode);
        gridView.setAdapter(charAdapter);

        RecyclerView.OnScrollListener t = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Hides the keyboard whenever a non-zero vertical delta differs from the previous
                // event's. For example, dy of 5, 5, 5 hides it once, and 5 then 6 hides it twice.
                if (dy != 0 && lastDy != dy) {
                    activity.hideKeyboard();
                }
                lastDy = dy;
            }
        };
        gridView.addOnScrollListener(t);

        charAdapter.listener = new HanziAdapter.OnHanziClickListener() {
           @Override
            public void onContainerClick(int position) {
				// Same lookup as onPinyinClick but without hiding the keyboard first.
				CharacterItem item = characters.get(position);
                activity.lookupByLanguage(item.character, "zh-cn");
            }
            @Override
            public void onPinyinClick(int position) {
                activity.hideKeyboard();
				CharacterItem item = characters.get(position);
                activity.lookupByLanguage(item.character, "zh-cn");
            }
            @Override
            public void onTypingClick(int position) {
                activity.hideKeyboard();
				CharacterItem item = characters.get(position);
                // Adds the character to the activity's search text instead of looking it up.
                activity.appendSearchText(item.character);
            }
            @Override
            public void onWebClick(int position) {
                activity.hideKeyboard();
				CharacterItem item = characters.get(position);
                App.startChineseActivityWithZi(activity, item.character);
                // Marks the item only in memory after opening it; unlike onMarkClick, nothing is
                // written to HanziDatabase here.
                item.marked = 1;
                charAdapter.notifyItemChanged(position);
            }
            @Override
            public void onRankClick(int position) {
                activity.hideKeyboard();
				CharacterItem item = characters.get(position);
                App.startZiListById(activity, item.rank);
            }
            @Override
            public void onMarkClick(int position) {
				CharacterItem item = characters.get(position);
				// Toggles the mark, keeps HanziDatabase in step with the flag, then redraws just
				// that cell.
				if (item.marked == 1) {
					item.marked = 0;
					HanziDatabase.removeHanzi(item.character);
				} else {                
					item.marked = 1;
					HanziDatabase.addHanzi(item.character);
				}
                charAdapter.notifyItemChanged(position);
            }
        };

        // Space-separated initials split into 23 entries; i, u and v are not in the string.
        String pinyinLetters = "a b c d e f g h j k l m n o p q r s t w x y z";
        letters.addAll(Arrays.asList(pinyinLetters.split(" ")));
        letterAdapter.notifyDataSetChanged();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops the worker pool. Any result already posted to the main handler still runs
        // afterwards.
        ExecutorFactory.cancelAndShutdown(executor);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
    	
        // Looks the activity up again and removes the registration made in onCreate, so the
        // activity no longer reaches this fragment's views.
        activity = (MainActivity) getActivity();
        if(activity != null) activity.pinyinFragment = null;
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();

		// Reloads the characters of the current entry only when App.isFirstRun has been set since
		// the view was created, then clears the flag so this happens once.
		if(App.isFirstRun && currentItem != null) {
			fetchCharacters(currentItem.pinyin);  
			App.isFirstRun = false;
		}

        // Passes textSizeMode as the first argument and colorTheme as the second; see applyTheme
        // for how each is used.
        applyTheme(activity.textSizeMode, activity.colorTheme);
        
    }

    /**
     * Main-thread step of loadEntries: it replaces the contents in place, because entryAdapter
     * holds this same list.
     */
    private void updateEntries(List<SynsetWord> items) {
        entries.clear();
        entries.addAll(items);
        entryAdapter.notifyDataSetChanged();
    }

    private void updateCharacters(List<CharacterItem> items) {
        characters.clear();
        characters.addAll(items);
        charAdapter.notifyDataSetChanged();
    }

    /**
     * Empties the character grid and hides the tone-row container; renderSyllables makes the
     * container visible again.
     */
    public void hidePinyin() {
        characters.clear();
        charAdapter.notifyDataSetChanged();
        container.setVisibility(View.GONE);
    }

    /**
     * The view's tag holds the SynsetWord. Selecting it redraws the row with this syllable
     * highlighted and loads its characters, then the normalized word is looked up as zh-cn.
     */
    private void onSpeakClick(View v) {
        SynsetWord item = (SynsetWord) v.getTag();
        selectItem(item);
		String text = DictionaryRepository.getNormalizedWord(item.word);
        activity.lookupByLanguage(text, "zh-cn");
    }

    /**
     * Draws the tone row synchronously, stores the entry for onResume, then loads the characters
     * asynchronously. Callers must be on the main thread because views are changed here.
     */
    public void selectItem(SynsetWord item) {
        renderSyllables(item);
        currentItem = item;
        fetchCharacters(item.pinyin);  
    }

    private void fetchEntries(String pinyin) {
        // A main-looper handler is made on each call and carries the worker's result back to the
        // UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> loadEntries(pinyin, mainHandler));
    }

    /**
     * Previous vertical delta seen by the grid's scroll listener.
     */
    int lastDy = 0;

    private void fetchCharacters(String pinyin) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> loadCharacters(pinyin, mainHandler));
    }


    /**
     * Drops the word's last character to form a key and adds one equal-width cell for each record
     * that shares it. For example, a 3-character word uses its first 2 characters. An empty word
     * makes substring throw. The cell whose word equals the given one gets the selected
     * background.
     */
    public void renderSyllables(SynsetWord item) {
        row.removeAllViews();

		String itemKey = item.word.substring(0, item.word.length()-1);
		List<SynsetWord> items = DictionaryRepository.getRecordsByWord(itemKey);
		int size = items.size();

        // Zero width with weight 1 gives every cell the same width. This one params object is
        // shared by all middle cells, which get half a margin on each side.
        TableRow.LayoutParams p = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
        p.setMargins(margin/2, margin, margin/2, margin);
 
        for (int i=0; i<size; i++) {
           SynsetWord syllable = items.get(i);
           TextView tv = new TextView(activity);
           tv.setBackground(syllable.word.equals(item.word) ? selectedBg : normalBg);
           tv.setTextColor(textColor);
           tv.setText(syllable.pinyin);
           tv.setTag(syllable);
           tv.setOnClickListener(clickListener);

           TableRow.LayoutParams p1;
           // A lone cell gets full margins. The first cell gets a full left margin and half right,
           // and the last cell half left and full right. Adjacent halves therefore add up to one
           // margin: with margin 8, outer edges get 8px and the gap between cells is 4+4.
           if(size == 1){
              p1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
              p1.setMargins(margin, margin, margin, margin);
              tv.setLayoutParams(p1);
           } else {
              if(i == 0) {
                 p1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                 p1.setMargins(margin, margin, margin/2, margin);
                 tv.setLayoutParams(p1);
              } else if(i != size-1){
                 tv.setLayoutParams(p);
              } else {
                 p1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                 p1.setMargins(margin/2, margin, margin, margin);
                 tv.setLayoutParams(p1);
              }
           }
            
           tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
           tv.setTypeface(Typeface.DEFAULT_BOLD);
           tv.setPadding(0, margin, 0, margin);
           row.addView(tv);
        }

        // The header shows the selected entry's pinyin and keeps the entry as its tag, so tapping
        // it runs onSpeakClick for the same entry.
        pinyinView.setText(item.pinyin);
        pinyinView.setTag(item);
        pinyinView.setTextColor(textColor);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * The first argument goes to anchorPosition and the second to pendingPosition before a full
     * rebind. A second argument of 1 gives a black background and any other value gray. onResume
     * passes colorTheme second, so theme 1 gives black.
     */
    public void applyTheme(int viewMode, int textScale) {

                letterAdapter.anchorPosition = viewMode;
		letterAdapter.pendingPosition = textScale;
        letterAdapter.notifyDataSetChanged();

                int bgColor = textScale == 1 ? Color.BLACK : Color.GRAY;
                rootView.setBackgroundColor(bgColor);
    }

}
