/*
 * Runs a radical picker with three parts: a list of radicals grouped under stroke-count headers, a
 * detail panel with a stroke WebView, and a grid of the characters for the chosen radical.
 * onCreate registers the fragment on MainActivity and creates a worker pool. onCreateView builds
 * the views and queues the radical load on that pool. Both background loads post their results to
 * the main thread, where the adapters' backing lists are refilled and notified. Selecting a
 * radical fills the detail panel and reloads the grid; onResume reapplies the theme, and onDestroy
 * shuts the pool down.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.GridRecyclerView;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import app.base.BaseActivity;
import app.billing.ExecutorFactory;
import app.data.DictionaryRepository;
import app.data.HanziDatabase;
import model.CharacterItem;
import model.RadicalItem;

import adapter.HanziAdapter;
import adapter.RadicalAdapter;

public class RadicalsFragment extends Fragment {
    public List<CharacterItem> gridItems;
    public List<RadicalItem> listItems;
    public HanziAdapter gridAdapter;
    public RadicalAdapter listAdapter;
    View rootView;
    RecyclerView listView;
    GridRecyclerView gridView;
    RadicalItem selectedItem = null;
    public LinearLayout detailContainer;
    public TextView pinyinView;
    public TextView meanView;
    public WebView webView;
    /**
     * Holds the dy of the previous grid scroll callback, not a RecyclerView scroll state.
     */
    private int lastScrollState = 0;
    ExecutorService executor;
    /**
     * Releases the worker pool created in onCreate through ExecutorFactory, so queued loads do not
     * outlive the fragment.
     */
    @Override
    public void onDestroy() {
        ExecutorFactory.cancelAndShutdown(executor);
        super.onDestroy();
    }
    MainActivity mainActivity;

    /**
     * The arguments are an empty Bundle, and the fragment reads nothing from them.
     */
    public static RadicalsFragment newInstance() {
        RadicalsFragment fragment = new RadicalsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both detail-panel handlers do nothing until a radical has been selected.
     */
    private void onPinyinClick(View v) {
        if (selectedItem != null) {
            mainActivity.lookupByLanguage(selectedItem.character, "zh-cn");
        }
    }

    private void onContainerClick(View v) {
        if (selectedItem != null) {
            App.startZiListByMeaning(mainActivity, selectedItem.character);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering on MainActivity exposes this fragment through radicalFragment until onDetach
        // clears it.
        mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.radicalFragment = this;
        }
        SharedPreferences p = mainActivity.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
        boolean toneMode = p.getBoolean("hsk", false);
        // The pool must exist before onCreateView, which queues the radical load on it.
        executor = ExecutorFactory.newWorkerPool();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_radicals, container, false);
        // The lists are created once here and afterwards only cleared and refilled, because the
        // adapters below keep references to these exact objects.
        gridItems = new ArrayList<>();
        listItems = new ArrayList<>();
        pinyinView = rootView.findViewById(R.id.pinyin);
        pinyinView.setOnClickListener(v -> onPinyinClick(v));
        meanView = rootView.findViewById(R.id.mean);
        detailContainer = rootView.findViewById(R.id.container);
        detailContainer.setOnClickListener(v -> onContainerClick(v));
        webView = rootView.findViewById(R.id.webview);
        listView = rootView.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        listAdapter = new RadicalAdapter(mainActivity, this.listItems);
        listAdapter.setTextSizeLevel(mainActivity.textSizeMode, mainActivity.colorTheme);
        listView.setAdapter(listAdapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 10) {
                    mainActivity.hideKeyboard();
                }
            }
        });
        listAdapter.setOnItemClickListener(new RadicalAdapter.OnRadicalClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
            }

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void onItemClick(View v, final int position) {
                mainActivity.hideKeyboard();
                // Only one radical is flagged as selected at a time: every flag is cleared before
                // the tapped one is set.
                for (RadicalItem item : listItems) {
                    item.selected = false;
                }
                selectedItem = listItems.get(position);
                // A row without a character hides the detail panel instead of showing it.
                if (selectedItem != null && selectedItem.character != null) {
                    selectedItem.selected = true;
                    detailContainer.setVisibility(View.VISIBLE);
                    meanView.setText(selectedItem.meaning);
                    pinyinView.setText(selectedItem.pinyin);
                    loadGridAsync(selectedItem.character);
                    String html = App.buildAnimatedStrokeHtml(selectedItem);
                    // 首先设置初始内容
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    // The touch listener is replaced on each selection so it captures this
                    // radical's html. It returns false, so the WebView still handles the events
                    // itself.
                    webView.setOnTouchListener((v2, event) -> handleWebTouch(webView, html, v2, event));
                } else {
                    detailContainer.setVisibility(View.GONE);
                }
            }

            // Touch down replays the stroke animation; releasing appends the character to the search text.
            @SuppressLint("ClickableViewAccessibility")
            private boolean handleWebTouch(WebView webView, String html, View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Reads selectedItem at release time, which matches the loaded html
                        // because the listener is reset whenever the selection changes.
                        mainActivity.appendSearchText(selectedItem.character);
                        break;
                }
                return false;
            }
        });

        gridView = rootView.findViewById(R.id.gridView);
        gridAdapter = new HanziAdapter(gridItems, mainActivity.textSizeMode);
        gridView.setAdapter(gridAdapter);
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The keyboard hides on a nonzero scroll whose dy differs from the previous
                // callback's. For example, dy 5, 5, 5 hides it once, and a stop with dy 0 resets
                // the comparison.
                if (dy != 0) {
                    if (lastScrollState != dy) {
                        mainActivity.hideKeyboard();
                    }
                }
                lastScrollState = dy;
            }
        });

        gridAdapter.listener = new HanziAdapter.OnHanziClickListener() {
            @Override
            public void onTypingClick(int position) {
                mainActivity.hideKeyboard();
                CharacterItem item = gridItems.get(position);
                mainActivity.appendSearchText(item.character);
            }

            @Override
            public void onWebClick(int position) {
                mainActivity.hideKeyboard();
                CharacterItem item = gridItems.get(position);
                App.startChineseActivityWithZi(mainActivity, item.character);
                // Opening a character marks it in memory only; unlike onMarkClick, nothing is
                // written to HanziDatabase.
                item.marked = 1;
                gridAdapter.notifyItemChanged(position);
            }

            @Override
            public void onRankClick(int position) {
                mainActivity.hideKeyboard();
                CharacterItem item = gridItems.get(position);
                App.startZiListById(mainActivity, item.rank);
            }

            @Override
            public void onMarkClick(int position) {
                CharacterItem item = gridItems.get(position);
                // Toggles the mark and keeps HanziDatabase in step, so loadGridInBackground
                // restores the mark the next time the grid loads.
                if (item.marked == 1) {
                    item.marked = 0;
                    HanziDatabase.removeHanzi(item.character);
                } else {
                    item.marked = 1;
                    HanziDatabase.addHanzi(item.character);
                }
                gridAdapter.notifyItemChanged(position);
            }

            @Override
            public void onContainerClick(int position) {
                mainActivity.hideKeyboard();
                CharacterItem item = gridItems.get(position);
                mainActivity.lookupByLanguage(item.character, "zh-cn");
            }

            @Override
            public void onPinyinClick(int position) {
                mainActivity.hideKeyboard();
                CharacterItem item = gridItems.get(position);
                mainActivity.lookupByLanguage(item.character, "zh-cn");
            }
        };
        startRadicalsLoad();
        return rootView;
    }

    private void startRadicalsLoad() {
        // The Handler is created on the main looper so the worker can post the finished list back
        // to the UI thread.
        Handler h = new Handler(Looper.getMainLooper());
        executor.execute(() -> loadRadicals(h));
    }
    private void loadRadicals(Handler handler) {
        SparseArray<List<RadicalItem>> array = DictionaryRepository.getTopicIndex();
        // Builds one header row (kind 1) per stroke count from 1 to 17, each followed by that
        // count's radicals from the topic index. Every key from 1 to 17 must be present, because a
        // null group would make addAll throw. The list is built off the main thread and handed
        // over only once complete.
        List<RadicalItem> topList = new ArrayList<>(320);
        for (int i = 1; i < 18; i++) {
            RadicalItem item = new RadicalItem();
            item.kind = 1;
            item.strokeCount = i;
            topList.add(item);
            topList.addAll(array.get(i));
        }
        handler.post(() -> updateListItems(topList));
    }

    private void updateListItems(List<RadicalItem> items) {
        // Runs on the main thread. Replacing the contents in place keeps the adapter's reference
        // valid.
        listItems.clear();
        listItems.addAll(items);
        listAdapter.notifyDataSetChanged();
    }

    private void loadGridAsync(String s) {
        executor.execute(() -> loadGridInBackground(s));
    }

    private void loadGridInBackground(String s) {
        // The characters for the radical are checked against the saved set, so previously marked
        // ones come back with marked = 1.
        List<CharacterItem> data = DictionaryRepository.getCharList(s);
        Set<String> markSet = HanziDatabase.getAllHanzi();
        for (CharacterItem item : data) {
            if (markSet.contains(item.character)) {
                item.marked = 1;
            }
        }
        // Posted to the main thread because gridItems backs the grid adapter and must only change
        // there.
        new Handler(Looper.getMainLooper()).post(() -> updateGridItems(data));
    }

    private void updateGridItems(List<CharacterItem> data) {
        gridItems.clear();
        gridItems.addAll(data);
        gridAdapter.notifyDataSetChanged();
    }


    /**
     * textSizeMode drives the grid's sizeMode and the list's highlightMode. colorTheme drives the
     * list's colorMode and the background, which is black for theme 1 and grey otherwise. This
     * needs rootView and both adapters, so it works only after onCreateView.
     */
    public void updateTheme() {
        BaseActivity activity = mainActivity;
        int viewMode = activity.textSizeMode;
        int textScale = activity.colorTheme;
        gridAdapter.sizeMode = viewMode;
        gridAdapter.notifyDataSetChanged();
        listAdapter.highlightMode = viewMode;
        listAdapter.colorMode = textScale;
        listAdapter.notifyDataSetChanged();
        int color = textScale == 1 ? Color.BLACK : Color.GRAY;
        rootView.setBackgroundColor(color);
    }

    @Override
    public void onDetach() {
        // The activity is fetched again rather than taken from the field, and the registration
        // made in onCreate is cleared.
        mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.radicalFragment = null;
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // App.isOffline acts as a one-shot reload request. When it is set and a radical is
        // selected, the grid reloads and the flag is cleared so later resumes skip the reload.
        if (App.isOffline && selectedItem != null && selectedItem.character != null) {
            loadGridAsync(selectedItem.character);
            App.isOffline = false;
        }
        updateTheme();
    }


}
