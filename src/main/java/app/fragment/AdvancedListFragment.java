/*
 * Shows a vertical list of dictionary entries from one of five groups, chosen with tabs. onCreate
 * loads group 1 into words. onCreateView builds the tabs, applies the dark or light theme and
 * creates a WordAdapter that holds that same list object. Picking a tab refills words in place and
 * tells the adapter to redraw. WordAdapter sizes its text once per view holder from displayMode.
 * For each row it looks up the full entry by its word. Its holders pass row and pinyin taps back
 * to the listener set here, which opens the word screen or a zh-cn lookup.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.activity.WebsActivity;

import java.util.List;

import app.billing.DividerDecoration;

import app.base.BaseActivity;

import app.data.DictionaryRepository;

import model.WordEntry;

import androidx.core.content.ContextCompat;
import adapter.RecyclerAdapters;

public class AdvancedListFragment extends Fragment {

    /**
     * The attached activity cast to BaseActivity; it supplies colorTheme, textSizeMode,
     * hideKeyboard and lookupByLanguage, and is the context for starting activities.
     */
    BaseActivity host;
    WordAdapter adapter;
    /**
     * This is the same list object the adapter holds, so it must be refilled in place and never
     * reassigned, or the adapter would keep showing the old rows.
     */
    List<WordEntry> words;
    RecyclerView listView;
    /**
     * A 1-based group number; tab position 0 maps to level 1.
     */
    int level = 1;
    WordEntry selectedWord;
    TabLayout levelTabs;
    View rootView;

    /**
     * Starts WebsActivity with the fixed extras "qx" = "-" and "tx" = "adv"; WebsActivity decides
     * what they mean.
     */
    private void openWebsActivity(View view) {
        Intent qw = new Intent(host, WebsActivity.class);
        qw.putExtra("qx", "-");
        qw.putExtra("tx", "adv");
        host.startActivity(qw);
    }

    /**
     * The arguments bundle is empty and the fragment reads no arguments back.
     */
    public static AdvancedListFragment newInstance() {
        Bundle args = new Bundle();
        AdvancedListFragment fragment = new AdvancedListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws ClassCastException if the hosting activity is not a BaseActivity.
        host = (BaseActivity) getActivity();
        // The list is loaded before onCreateView, so the adapter created there starts with group 1
        // rows.
        words = DictionaryRepository.getEntriesByGroup(level);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_adv, container, false);
        listView = rootView.findViewById(R.id.list);
        levelTabs = rootView.findViewById(R.id.tabs_);
        // The five tabs are added in order, so their positions 0 to 4 map to levels 1 to 5 in
        // onTabSelected.
        levelTabs.addTab(levelTabs.newTab().setText("Level 1"));
        levelTabs.addTab(levelTabs.newTab().setText("Level 2"));
        levelTabs.addTab(levelTabs.newTab().setText("Level 3"));
        levelTabs.addTab(levelTabs.newTab().setText("Level 4"));
        levelTabs.addTab(levelTabs.newTab().setText("Level 5"));

        // This is the light-theme divider, swapped for divider2 under the dark theme below; it
        // must be settled before getDrawable reads it.
        int dividerResId = R.drawable.divider;
        // Only a new selection reloads; reselecting the current tab does nothing, so tapping it
        // again keeps the list and its scroll position.
        levelTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int k = tab.getPosition();
                // For example, the third tab has position 2, which gives level 3.
                level = k + 1;
                // Clearing and refilling words changes the list the adapter reads, and
                // notifyDataSetChanged then rebinds every visible row with the new group.
                words.clear();
                List<WordEntry> posItems = DictionaryRepository.getEntriesByGroup(level);
                words.addAll(posItems);
                adapter.notifyDataSetChanged();
            }

        });

        ((TextView)rootView.findViewById(R.id.learn))
                .setOnClickListener(this::openWebsActivity);
        // colorTheme 1 is the dark theme, with a black background and divider2; any other value
        // gets white and the default divider.
        if (this.host.colorTheme == 1) {
            dividerResId = R.drawable.divider2;
            listView.setBackgroundColor(Color.BLACK);
        } else {
            listView.setBackgroundColor(Color.WHITE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(host,
                RecyclerView.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        listView.setItemAnimator(itemAnimator);

        // create an Object for Adapter
        adapter = new WordAdapter(host, words);
        // configure must run before setAdapter, because each WordViewHolder reads displayMode in
        // its constructor and sets its text sizes only once.
        adapter.configure(host.textSizeMode, host.colorTheme);
        // set the adapter object to the RecyclerView
        listView.setAdapter(adapter);
        Drawable divider = ContextCompat.getDrawable(host, dividerResId);
        DividerDecoration itemDecoration = new DividerDecoration(divider);
        listView.addItemDecoration(itemDecoration);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is the vertical scroll in pixels; only scrolls of more than 10 pixels hide
                // the keyboard, so small jitters leave it open.
                if (dy > 10)
                    host.hideKeyboard();
            }
        });
        // The listener is set right after setAdapter and before any row can be tapped; every
        // holder click handler calls it.
        adapter.setListener(new RecyclerAdapters.ItemClickListener() {

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemClick(View view, int position) {

                // The adapter and this fragment share one list, so the adapter position indexes
                // words directly.
                selectedWord = words.get(position);
                if (selectedWord != null) App.startWordActivity(host, selectedWord.word);
            }

            @Override
            public void onPinyinClick(View view, int position) {
                // The position comes from the tag that onBindViewHolder put on the pinyin view.
                WordEntry word = words.get(position);
                host.lookupByLanguage(word.word, "zh-cn");
            }
        });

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

    /**
     * A static adapter over a list that its owner passes in and changes in place; getItemCount
     * reads its current size.
     */
    public static class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordViewHolder> {
        private final List<WordEntry> items;
        RecyclerAdapters.ItemClickListener listener;
        FrameLayout.LayoutParams leftParams;
        FrameLayout.LayoutParams rightParams;
        public WordAdapter(Context context, List<WordEntry> items) {

            this.items = items;
            leftParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rightParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = -14;
            rightParams.setMargins(0, margin, 0, 0);
            leftParams.gravity = Gravity.CENTER;
            rightParams.gravity = Gravity.CENTER;
            ContextCompat.getColor(context, R.color.positive);

        }
        /**
         * Text size mode: 0 is small, 1 is medium and any other value is large. It is read only
         * when a holder is created.
         */
        int displayMode = 1;
        /**
         * 1 selects the dark row colours in onBindViewHolder; any other value selects the light
         * ones.
         */
        public int colorTheme = 0;
        public void configure(int displ, int colorTheme) {
            this.colorTheme = colorTheme;
            displayMode = displ;
        }

        @Override
        public WordAdapter.WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.simple_listitem, parent, false);
            return new WordViewHolder(view);
        }

        /**
         * The index of the last clicked or long-clicked row, or -1 before any click.
         */
        int selectedPosition = -1;
        /**
         * An inner, non-static class, so holders read the adapter's displayMode, selectedPosition
         * and listener directly.
         */
        public class WordViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView title2;
            TextView pinyin;
            TextView mean1;
            TextView mean2;

            public WordViewHolder(View v) {
                super(v);
                title = v.findViewById(R.id.title);
                title2 = v.findViewById(R.id.title2);
                pinyin = v.findViewById(R.id.pinyin);
                mean1 = v.findViewById(R.id.mean1);
                mean2 = v.findViewById(R.id.mean2);
                itemView.setOnClickListener(this::onItemClick);
                itemView.setOnLongClickListener(this::onItemLongClick);

                // Sizes in sp: mode 0 gives 18 for the titles and 13 for the rest, mode 1 gives 22
                // and 15, and any other mode gives 24 and 17.
                switch(displayMode){
                    case 0:{
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        pinyin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        mean1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        mean2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        break;
                    }
                    case 1:{
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        pinyin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        mean1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        mean2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        break;
                    }
                    default:{
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        title2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        pinyin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        mean1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        mean2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        break;

                    }
                }
                // Pinyin taps get their own handler, which reads the row from the view's tag
                // instead of the holder position.
                pinyin.setOnClickListener(this::onPinyinClick);

            }

            /**
             * Notifies both the old and the new selected row so each is rebound, then forwards the
             * click. setListener must have been called first.
             */
            private void onItemClick(View v) {
                int pos = getAdapterPosition();
                WordAdapter.this.notifyItemChanged(selectedPosition);
                selectedPosition = pos;
                WordAdapter.this.notifyItemChanged(selectedPosition);
                listener.onItemClick(v, pos);
            }

            private boolean onItemLongClick(View v) {
                int pos = getAdapterPosition();
                WordAdapter.this.notifyItemChanged(selectedPosition);
                selectedPosition = pos;
                WordAdapter.this.notifyItemChanged(selectedPosition);
                listener.onItemLongClick(v, pos);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }

            private void onPinyinClick(View v) {
                // The tag is the Integer position stored in onBindViewHolder, unboxed here for the
                // listener.
                listener.onPinyinClick(v, (Integer) v.getTag());
            }
        }
        @Override
        public void onBindViewHolder(WordAdapter.WordViewHolder holder, int position) {
            WordEntry tempWord = items.get(position);
            // The list item supplies detail, and the full entry for its word supplies the
            // simplified form, traditional form and pinyin.
            WordEntry word = DictionaryRepository.getEntryByName(tempWord.word);
            if (word == null) {
                // When no full entry is found, only the title, the meaning and the pinyin tag are
                // set, using the list item's own fields.
                holder.title.setText(tempWord.traditional);
                holder.mean1.setText(tempWord.detail);
                holder.pinyin.setTag(position);
            } else {
                // Copies the list item's detail onto the entry that was looked up.
                word.detail = tempWord.detail;
                String pin = word.pinyin;
                if (pin != null) pin = pin.toLowerCase();
                holder.title.setText(word.word);
                // If the traditional form differs from the word, it is shown in brackets in
                // title2, for example "〔學〕" next to 学. Otherwise the pinyin gets a leading
                // full-width space instead.
                if (word.traditional != null && !word.traditional.equals(word.word)) {
                    holder.title2.setText("〔" + word.traditional + "〕");
                    holder.pinyin.setText(pin);
                } else {
                    pin = "　" + pin;
                    holder.pinyin.setText(pin);
                }
                holder.pinyin.setTag(position);
                holder.mean1.setText(word.detail);
                // Dark theme: white titles and light grey meanings. Light theme: black titles and
                // dark grey meanings.
                if (colorTheme == 1) {
                    holder.title.setTextColor(Color.WHITE); //WHITE
                    holder.title2.setTextColor(Color.WHITE); //WHITE
                    holder.mean2.setTextColor(Color.rgb(0xe7, 0xe7, 0xe7));
                    holder.mean1.setTextColor(Color.rgb(0xcf, 0xcf, 0xcf));
                } else {
                    holder.title.setTextColor(Color.BLACK); //BLACK
                    holder.title2.setTextColor(Color.BLACK); //BLACK
                    holder.mean1.setTextColor(Color.rgb(95, 95, 95));
                    holder.mean2.setTextColor(Color.rgb(0x3f, 0x3f, 0x3f));
                }

                // title2 is hidden only when word and traditional are equal, and shown in every
                // other case.
                if (word.word.equals(word.traditional)) {
                    holder.title2.setVisibility(View.GONE);
                }
                else holder.title2.setVisibility(View.VISIBLE);
                // For entries that were found, both meaning views are hidden, so those rows show
                // only the word forms and pinyin.
                holder.mean1.setVisibility(View.GONE);
                holder.mean2.setVisibility(View.GONE);
            }
        }
        @Override
        public int getItemCount() {
            // Reads the shared list each time, so refilling it in place changes the count without
            // making a new adapter.
            return items.size();
        }

        public void setListener(final RecyclerAdapters.ItemClickListener listener) {
            this.listener = listener;
        }
    }
}
