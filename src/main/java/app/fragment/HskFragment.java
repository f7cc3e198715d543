/*
 * Shows the dictionary entries for one list index, given in the arguments. It can scroll to a
 * given word, or show an upgrade panel instead of the list. onCreate reads the index and target
 * word and loads the entries. onCreateView checks the "hsk" preference: for indexes above 2
 * without it, only the upgrade button is shown. Otherwise it builds an HskAdapter over the loaded
 * list and wires its row, pinyin and classifier-link callbacks to other screens.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.ClassifierActivity;

import java.util.List;

import app.billing.DividerDecoration;

import app.base.BaseActivity;

import adapter.HskAdapter;

import app.data.DictionaryRepository;

import model.WordEntry;

import androidx.core.content.ContextCompat;

public class HskFragment extends Fragment {

    BaseActivity host;
    HskAdapter adapter;
    List<WordEntry> words;

    RecyclerView recyclerView;
    WordEntry selectedWord;
    /**
     * The word to scroll to after the list is built; "-" means no scrolling.
     */
    String keyword;
    /**
     * The list index from argument "p". It picks which entries load and whether the list is
     * locked.
     */
    private int position;
    View rootView;

    private void onUpgradeClick(View view) {
        // Opens the upgrade screen for the "hsk" item, the same key checked in onCreateView.
        App.startUpgradeActivity(host, "hsk");
    }

    /**
     * Stores the index under "p" and the target word under "w"; onCreate reads these keys back.
     */
    public static HskFragment newInstance(int position, String wordKey) {
        Bundle args = new Bundle();
        HskFragment fragment = new HskFragment();
        args.putInt("p", position); //"position"
        args.putString("w", wordKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, position stays 0 and keyword stays null.
        if (getArguments() != null) {
            position = getArguments().getInt("p");
            keyword = getArguments().getString("w");
        }
        host = (BaseActivity) getActivity();
        // Entries are loaded before the view is built, so the adapter created in onCreateView
        // starts filled.
        words = DictionaryRepository.getEntriesByIndex(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_hsk, container, false);
        recyclerView = rootView.findViewById(R.id.list);

        // divider2 and a black background are used only when colorTheme is 1.
        int dividerResId = R.drawable.divider;
        if (this.host.colorTheme == 1) {
            dividerResId = R.drawable.divider2;
            recyclerView.setBackgroundColor(Color.BLACK);
        } else {
            recyclerView.setBackgroundColor(Color.WHITE);
        }

        SharedPreferences prefs = host.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
        boolean upgrade;
        // The "hsk" flag is false when it has never been saved.
        upgrade = prefs.getBoolean("hsk", false);

        FrameLayout frameLayout = (FrameLayout)rootView.findViewById(R.id.frame_layout);
        // Indexes 0 to 2 always show the list; 3 and above need the flag. For example, position 4
        // without the upgrade shows only the frame and button, and adapter is never created.
        if (!upgrade && position > 2) {
            recyclerView.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            Button upgradeButton = ((Button)rootView.findViewById(R.id.upgrade));
            upgradeButton.setOnClickListener(this::onUpgradeClick);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(host,
                    RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            recyclerView.setItemAnimator(itemAnimator);

            // The row to scroll to; it stays 0, the top, when keyword is not found.
            int i2 = 0;
            // create an Object for Adapter
            adapter = new HskAdapter(host, words);
            // configure runs before setAdapter, so the adapter has the text size and theme before
            // any row is bound.
            adapter.configure(host.textSizeMode, host.colorTheme);
            // set the adapter object to the RecyclerView
            recyclerView.setAdapter(adapter);
            Drawable divider = ContextCompat.getDrawable(host, dividerResId);
            DividerDecoration itemDecoration = new DividerDecoration(divider);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only scrolls of more than 10 pixels hide the keyboard.
                    if (dy > 10)
                        host.hideKeyboard();
                }
            });
            adapter.setListener(new HskAdapter.HskListener() {

                @Override
                public void onItemLongClick(View view, int position) {
                }

                @Override
                public void onItemClick(View view, int position) {

                    // The adapter was built over this same list, so its positions index words
                    // directly.
                    selectedWord = words.get(position);
                    if (selectedWord != null)
                        App.startChineseActivity(host, selectedWord.word);
                }

                @Override
                public void onPinyinClick(View view, int position) {
                    WordEntry word = words.get(position);
                    // Looks up the row's word with the language code "zh-cn".
                    host.lookupByLanguage(word.word, "zh-cn");
                }

                @Override
                public void onLinkClick(View view, String wordClass) {
                    // A null class is ignored, so no activity starts.
                    if (wordClass == null) return;
                    Intent intent = new Intent(host, ClassifierActivity.class);
                    intent.putExtra("cl", wordClass);
                    // With CLEAR_TOP, if a ClassifierActivity is already in the task, the
                    // activities above it are finished and that one comes forward.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // pendingWords is emptied before opening the classifier screen.
                    if (App.pendingWords != null)
                        App.pendingWords.clear();
                    startActivity(intent);
                }

            });
            // A linear search that stops at the first match. If the keyword is the fifth entry, i2
            // becomes 4 and the list scrolls there.
            if (!keyword.equals("-")) {
                for (int i = 0; i < words.size(); i++) {
                    if (words.get(i).word.equals(keyword)) {
                        i2 = i;
                        break;
                    }
                }
                recyclerView.scrollToPosition(i2);
            }
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
