/*
 * Lists dictionary entries in a RecyclerView: mode 0 shows DictionaryRepository's summary of all
 * entries, and any other mode shows its records list. Tapping a row opens the word screen, tapping
 * the pinyin speaks the word in Chinese, and scrolling downward hides the keyboard. The list's
 * position is saved in onPause and restored in onCreateView, using a separate Settings slot for
 * each mode. The mode travels under the static argKey, which newInstance writes and onCreate
 * reads.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.List;

import app.billing.DividerDecoration;
import app.billing.Settings;

import app.base.BaseActivity;

import adapter.WordAdapter;

import app.data.DictionaryRepository;

import model.WordEntry;

import androidx.core.content.ContextCompat;

public class WordListFragment extends Fragment {
    /**
     * This single static key is used both to write the mode in newInstance and to read it in
     * onCreate, so those two calls must agree on it.
     */
    static String argKey;

    LinearLayoutManager layoutManager;
    WordAdapter adapter;
    RecyclerView recyclerView;
    BaseActivity activity;
    View rootView;

    int mode;
    List<WordEntry> items;
    WordEntry selectedItem;

    public static WordListFragment newInstance(int position) {
        WordListFragment fragment;

        fragment = new WordListFragment();
        Bundle args = new Bundle();
        args.putInt(argKey, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            mode = args.getInt(argKey);
        }

        activity = (BaseActivity) getActivity();
        // The list is fetched once here; the adapter and the click handlers use this same object,
        // so the positions the adapter reports index it directly.
        items = mode == 0 ? DictionaryRepository.getAllEntriesSummary() : DictionaryRepository.getAllRecordsList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_words, container, false);

        recyclerView = rootView.findViewById(R.id.list);

        int divider;
        int color;
        // colorTheme 1 selects a black background and the dark divider; any other value gives
        // white.
        if (activity.colorTheme == 1) {
            divider = R.drawable.divider2; // dark mode version
            color = Color.BLACK;
        } else {
            divider = R.drawable.divider;
            color = Color.WHITE;
        }

        recyclerView.setBackgroundColor(color);

        // layout
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // set adapter
        adapter = new WordAdapter(activity, items, mode);
        adapter.setDisplayMode(activity.textSizeMode, activity.colorTheme);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(activity, divider)));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll of more than 10 px in one callback hides the keyboard, so
                // small jitters and upward scrolls leave it open.
                if (dy > 10) {
                    activity.hideKeyboard();
                }
            }
        });

        // click listener
        adapter.setOnWordClickListener(new WordAdapter.OnWordClickListener() {
            @Override
            public void onItemClick(View v, int p) {
                selectedItem = items.get(p);

                // A null entry at the tapped position does nothing.
                if (selectedItem != null) {
                    App.startWordActivity(activity, selectedItem.word);
                }
            }

            @Override
            public void onItemLongClick(View v, int p) {

            }

            @Override
            public void onPinyinClick(View v, int p) {
                WordEntry item = items.get(p);
                activity.lookupByLanguage(item.word, "zh-cn");
            }
        });

        // move to saved position
        int position;
        // Mode 0 keeps its position in the slot named getWordSize and other modes in
        // getWordQuizScore; onPause writes to the same pair.
        if (mode == 0) {
            position = Settings.getWordSize();
        } else {
            position = Settings.getWordQuizScore();
        }

        // A saved index at or past the end of the list is skipped, so the list opens at the top.
        if (position < items.size()) {
            layoutManager.scrollToPosition(position);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // When no row is visible this is RecyclerView.NO_POSITION (-1), and that value is stored
        // unchanged.
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (mode == 0) {
            Settings.setWordSize(firstVisible);
        } else {
            Settings.setWordQuizScore(firstVisible);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}
