/*
 * Shows one of two homophone word lists held by the host activity in a vertical RecyclerView,
 * choosing the list by the tab index passed to newInstance. onCreate must run first: it reads that
 * index, picks the list and reads the text-size and theme preferences, which onCreateView then
 * hands to the adapter. Each tab's scroll position is kept in Settings: onCreateView restores the
 * saved hint and onPause writes back the first visible row.
 */
package app.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.HomophoneActivity;

import java.util.List;

import app.billing.DividerDecoration;
import app.billing.Settings;

import app.data.DictionaryRepository;

import adapter.HomophoneAdapter;

import androidx.core.content.ContextCompat;

public class HomophoneFragment extends Fragment {

    /**
     * Set in onCreate by casting the host, so the fragment must be hosted by HomophoneActivity or
     * the cast throws ClassCastException.
     */
    HomophoneActivity activity;

    LinearLayoutManager layoutManager;
    HomophoneAdapter adapter;
    RecyclerView recyclerView;

    /**
     * This is the activity's own list object, not a copy: tab 0 gets byPinyin and any other index
     * gets byFrequency.
     */
    List<String> words;
    int tabIndex;

    float density;

    int textSizeIndex;
    int textSize;
    int darkMode;

    /**
     * The index is stored under key "i", the same key onCreate reads back, so building the
     * fragment another way leaves words unset.
     */
    public static HomophoneFragment newInstance(int index) {
        HomophoneFragment f = new HomophoneFragment();
        Bundle b = new Bundle();
        b.putInt("i", index);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = (HomophoneActivity) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            tabIndex = args.getInt("i");
            words = tabIndex == 0 ? activity.byPinyin : activity.byFrequency;
        }

        density = getResources().getDisplayMetrics().density;
        // When a preference was never saved, text size defaults to index 1 and theme to 3; only
        // theme value 1 counts as dark, so the default takes the light branch.
        textSizeIndex = activity.prefs.getInt(DictionaryRepository.textSizeKey, 1);
        darkMode = activity.prefs.getInt(DictionaryRepository.themeKey, 3);

        boolean isDarkMode = darkMode == 1;
        int accentDrawable;
        int fontColor;
        int borderColor;
        ColorDrawable rootDrawable;

        if (isDarkMode) {
            accentDrawable = R.drawable.button_np2;
            fontColor = R.color.white;
            borderColor = R.color.gray0;
            rootDrawable = new ColorDrawable(Color.BLACK);
        } else {
            accentDrawable = R.drawable.button_np;
            fontColor = R.color.black;
            borderColor = R.color.gray5;
            rootDrawable = new ColorDrawable(Color.WHITE);
        }

        Drawable buttonDrawable = ContextCompat.getDrawable(activity, accentDrawable);
        int textColor = ContextCompat.getColor(activity, fontColor);
        int borderColorValue = ContextCompat.getColor(activity, borderColor);
        int accentColorValue = ContextCompat.getColor(activity, R.color.sound);

        // Index 0 maps to 18 and 1 maps to 20; every other value, such as 2 or an out-of-range 5,
        // falls through to 24.
        if (textSizeIndex == 0) {
            textSize = 18;
        } else if (textSizeIndex == 1) {
            textSize = 20;
        } else {
            textSize = 24;
        }

        int padding = textSize / 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homophone, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_view);

        adapter = new HomophoneAdapter(words, activity);
        // Converts 4 dp to pixels and truncates the result: a density of 2.625 gives 10.5, which
        // is passed as 10.
        adapter.configure(textSizeIndex, darkMode, (int) (4.0f * density), density);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // set adapter
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(activity, R.drawable.divider)));

        recyclerView.setBackgroundColor(darkMode == 1 ? Color.BLACK : Color.WHITE);

        int position;
        if (tabIndex == 0) {
            position = Settings.getHintOne();
        } else {
            position = Settings.getHintTwo();
        }

        // The saved hint can point past the end of this list, for example hint 40 with 12 words,
        // and then no scroll happens and the list opens at the top.
        if (position < words.size()) {
            layoutManager.scrollToPosition(position);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // layoutManager is null until onCreateView has run, so nothing is saved if the view was
        // never built.
        if (layoutManager != null) {
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            if (tabIndex == 0) {
                Settings.setHintOne(firstVisible);
            } else {
                Settings.setHintTwo(firstVisible);
            }
        }
    }
}
