/*
 * Runs a character grid screen. The list is read on a worker thread with
 * DictionaryRepository.getNotes(5015), and any item whose character is in HanziDatabase's set is
 * flagged as marked. The result is posted to the main thread, copied into the adapter's list, and
 * scrolled to a position saved through Settings.setZoomSteps. Taps either hand the character to
 * MainActivity or toggle its stored mark. The executor lives from onCreate to onDestroy. The list
 * loads once per view creation and again on resume only while App.isPremium is true, which
 * onCreateView clears first.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.GridRecyclerView;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import app.billing.ExecutorFactory;
import app.billing.Settings;

import adapter.HanziAdapter;

import model.CharacterItem;

import app.data.DictionaryRepository;
import app.data.HanziDatabase;

public class HanziListFragment extends Fragment {
    MainActivity mainActivity;
    /**
     * The adapter gets this same list instance in onCreateView, so showItems refills it in place
     * rather than replacing it; the click handlers index into it by adapter position.
     */
    public List<CharacterItem> items;
    public HanziAdapter adapter;
    View rootView;
    ExecutorService executor;
    GridRecyclerView gridView;
    /**
     * Holds the vertical delta from the previous onScrolled call, so the keyboard is hidden only
     * when a scroll starts or its delta changes.
     */
    int scrollState = 0;

    /**
     * Runs on the main thread. The saved position picks the scroll: 1 to 15 animates (10
     * smooth-scrolls to row 10), any other value below the list size jumps at once (200 with 300
     * items), and a value at or past the size leaves the list where it is.
     */
    private void showItems(List<CharacterItem> swords) {
        items.clear();
        items.addAll(swords);
        adapter.notifyDataSetChanged();

        // Restore the last saved position in the list.
        int zoomSteps = Settings.getZoomSteps();
        if (zoomSteps > 0 && zoomSteps < 16) {
            gridView.smoothScrollToPosition(zoomSteps);
        } else if (zoomSteps < items.size()){
            gridView.layoutManager.scrollToPosition(zoomSteps);
        }
    }

    /**
     * Runs on the executor thread. It posts to the main looper because showItems touches the
     * adapter and views.
     */
    private void loadItems() {
        List<CharacterItem> swords = DictionaryRepository.getNotes(5015);
        final Set<String> marks = HanziDatabase.getAllHanzi();
        for (CharacterItem item : swords) {
            if (marks.contains(item.character)) {
                item.marked = 1;
            }
        }

        new Handler(Looper.getMainLooper()).post(() -> {
            showItems(swords);
        });
    }

    private void refreshItems() {
        executor.execute(this::loadItems);
    }

    public static HanziListFragment newInstance() {
        HanziListFragment fragment = new HanziListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the host so MainActivity can reach this fragment; onDetach clears the
        // reference again.
        mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.hanziFragment = this;
        }
        executor = ExecutorFactory.newWorkerPool();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hanzi, container, false);

        // The list must exist before the adapter is built, since the adapter keeps this instance.
        items = new ArrayList<>();
        gridView = rootView.findViewById(R.id.gridView);
        gridView.setHasFixedSize(true);
        adapter = new HanziAdapter(items, mainActivity.textSizeMode);
        gridView.setAdapter(adapter);
        adapter.listener = new HanziAdapter.OnHanziClickListener() {
            @Override
            public void onContainerClick(int position) {
                mainActivity.hideKeyboard();
                CharacterItem sword = items.get(position);
                mainActivity.lookupByLanguage(sword.character, "zh-cn");
                // Every handler that leads somewhere stores the tapped position, so the next
                // showItems scrolls back to it.
                Settings.setZoomSteps(position);
            }

            @Override
            public void onPinyinClick(int position) {
                CharacterItem sword = items.get(position);
                mainActivity.lookupByLanguage(sword.character, "zh-cn");
                mainActivity.hideKeyboard();
                Settings.setZoomSteps(position);
            }

            @Override
            public void onTypingClick(int position) {
                mainActivity.hideKeyboard();
                CharacterItem sword = items.get(position);
                mainActivity.appendSearchText(sword.character);
                Settings.setZoomSteps(position);
            }

            @Override
            public void onWebClick(int position) {
                mainActivity.hideKeyboard();
                CharacterItem item = items.get(position);
                App.startChineseActivityWithZi(mainActivity, item.character);
                // Only the in-memory item is flagged and its row redrawn, without writing to
                // HanziDatabase.
                item.marked = 1;
                adapter.notifyItemChanged(position);
                Settings.setZoomSteps(position);
            }

            @Override
            public void onRankClick(int position) {
                mainActivity.hideKeyboard();
                CharacterItem item = items.get(position);
                App.startZiListById(mainActivity, item.rank);
                Settings.setZoomSteps(position);
            }

            @Override
            public void onMarkClick(int position) {
                // Flips both the in-memory flag and the stored set, so a later loadItems rebuilds
                // the same mark state.
                CharacterItem item = items.get(position);
                if (item.marked == 1) {
                    item.marked = 0;
                    HanziDatabase.removeHanzi(item.character);
                } else {
                    item.marked = 1;
                    HanziDatabase.addHanzi(item.character);
                }
                adapter.notifyItemChanged(position);
            }
        };
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For dy values 12, 12, 8 the keyboard is hidden on the first 12 and on the 8. A
                // dy of 0 never hides it, but it still resets the stored value.
                if (dy != 0 && scrollState != dy) {
                    mainActivity.hideKeyboard();
                }
                scrollState = dy;
            }
        };
        gridView.addOnScrollListener(scrollListener);
        // Clearing the flag before this load stops the onResume that follows view creation from
        // queueing a second reload. If the flag is set to true later, the next onResume reloads
        // once.
        App.isPremium = false;
        refreshItems();
        // A colorTheme of 1 gives black; any other value gives gray.
        rootView.setBackgroundColor( mainActivity.colorTheme == 1 ? Color.BLACK : Color.GRAY);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExecutorFactory.cancelAndShutdown(executor);
    }

    @Override
    public void onDetach() {
        mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            if (gridView != null) {
                // Saves the first visible row so the next load returns near where the user left
                // off.
                Settings.setZoomSteps(gridView.layoutManager.findFirstVisibleItemPosition());
            }
            mainActivity.hanziFragment = null;
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.isPremium) {
            refreshItems();
            App.isPremium = false;
        }
    }
}
