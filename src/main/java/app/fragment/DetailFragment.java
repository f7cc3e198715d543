/*
 * Shows the entries from DictionaryRepository.getFuzzyEntriesList as a vertical list and turns
 * taps into word lookups. onCreate fetches that list, and onCreateView themes the list from the
 * activity's colorTheme and configures DetailAdapter with the activity's text size and theme. It
 * also installs an ItemListener whose callbacks index into that same list. DetailAdapter binds
 * each row by looking the entry up again by name. Its view holders turn taps into listener calls
 * that carry the row position.
 */
package app.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.billing.DividerDecoration;
import app.data.DictionaryRepository;
import model.WordEntry;
import androidx.core.content.ContextCompat;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.List;

import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DetailFragment extends Fragment {
    RecyclerView recyclerView;
    View rootView;
    BaseActivity activity;
    DetailAdapter adapter;
    List<WordEntry> items;
    WordEntry selectedItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, because onCreateView reads its colorTheme and
        // textSizeMode and uses its keyboard and lookup helpers.
        activity = (BaseActivity) getActivity();
        // The adapter is built on this same list object, so a position reported by the adapter
        // indexes straight into items in the click callbacks.
        items = DictionaryRepository.getFuzzyEntriesList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_det, container, false);
        recyclerView = rootView.findViewById(R.id.list);
        int resId = 0;
        int color = 0;
        // Theme 1 gets the divider2 drawable on a black background; any other theme value gets the
        // plain divider on white.
        if (activity.colorTheme == 1) {
            resId = R.drawable.divider2;
            color = Color.BLACK;
        } else {
            resId = R.drawable.divider;
            color = Color.WHITE;
        }
        recyclerView.setBackgroundColor(color);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DetailAdapter(activity, items);
        // This must run before the adapter is attached, because font size is applied only in each
        // view holder's constructor; holders built earlier would keep the default size 1. The
        // arguments go text size first, then colour theme as displayMode.
        adapter.configure(activity.textSizeMode, activity.colorTheme);
        recyclerView.setAdapter(adapter);
        Drawable drawable = ContextCompat.getDrawable(activity, resId);
        DividerDecoration dividerItemDecoration = new DividerDecoration(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll of more than 10 pixels toward later rows in one callback hides the
                // keyboard, so small jitters and upward scrolls leave it open.
                if (dy > 10) {
                    activity.hideKeyboard();
                }
            }
        });
        adapter.setItemListener(new ItemListener() {
            @Override
            public void onPinyinClick(View v, int position) {
                // The position comes from the tag written during binding, and the word is looked
                // up with the zh-cn language code.
                WordEntry item = items.get(position);
                activity.lookupByLanguage(item.word, "zh-cn");
            }

            @Override
            public void onItemClick(View v, int position) {
                selectedItem = items.get(position);
                // The word activity opens only for a non-null entry, and selectedItem keeps the
                // last tapped one.
                if (selectedItem != null) {
                    App.startWordActivity(activity, selectedItem.word);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface ItemListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);

        void onPinyinClick(View v, int position);
    }

    /**
     * Binds WordEntry rows from the list it was given, without copying it. fontSize picks one of
     * three text scales for new holders, and displayMode 1 selects light-on-dark colours.
     * selectedPosition tracks the last clicked row and starts at -1 for none.
     */
    public static class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> {
        private final List<WordEntry> items;
        ItemListener listener;
        int fontSize = 1;
        public int displayMode = 0;
        FrameLayout.LayoutParams defaultParams;
        FrameLayout.LayoutParams marginParams;
        int selectedPosition = -1;

        public DetailAdapter(Context context, List<WordEntry> items) {
            this.items = items;
            defaultParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            marginParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            marginParams.setMargins(0, -14, 0, 0);
            defaultParams.gravity = Gravity.CENTER;
            marginParams.gravity = Gravity.CENTER;
            int greenColor = ContextCompat.getColor(context, R.color.positive);
        }

        /**
         * displayMode affects every row bound afterwards, but fontSize affects only holders
         * constructed afterwards.
         */
        public void configure(int fontSize, int displayMode) {
            this.displayMode = displayMode;
            this.fontSize = fontSize;
        }

        @Override
        public void onBindViewHolder(DetailViewHolder holder, int position) {
            WordEntry word = items.get(position);
            // Row text comes from a fresh repository lookup by the list entry's word, not from the
            // list entry itself, so the list entry serves mainly as a key.
            WordEntry item = DictionaryRepository.getEntryByName(word.word);
            // When the lookup finds nothing, the row falls back to the list entry's traditional
            // form and detail and returns before pinyin text and colours are set. The tag is still
            // set so pinyin taps report the right position.
            if (item == null) {
                holder.titleView.setText(word.traditional);
                holder.meaning1View.setText(word.detail);
                holder.pinyinView.setTag(position);
                return;
            }
            String pinin;
            if (item.pinyin != null) {
                pinin = item.pinyin.toLowerCase();
            } else {
                pinin = "";
            }
            holder.titleView.setText(item.word);
            // Pinyin is lowercased first, so a stored "Xue2" shows as "xue2". A traditional form
            // that differs is shown in tortoise-shell brackets, so word 学 with traditional 學 gives
            // 〔學〕. Otherwise the pinyin is padded in front with an ideographic space (U+3000).
            if (item.traditional != null && !item.traditional.equals(item.word)) {
                String titleTraditional = "\u3014" + item.traditional + "\u3015";
                holder.secondTitleView.setText(titleTraditional);
            } else {
                pinin = "\u3000" + pinin;
            }
            holder.pinyinView.setText(pinin);
            holder.pinyinView.setTag(position);
            holder.meaning1View.setText(item.detail);
            // displayMode 1 uses white titles and light grey meanings for a dark background; every
            // other value uses black titles and darker greys for a light one.
            if (displayMode == 1) {
                holder.titleView.setTextColor(Color.WHITE);
                holder.secondTitleView.setTextColor(Color.WHITE);
                holder.meaning2View.setTextColor(Color.rgb(231, 231, 231));
                holder.meaning1View.setTextColor(Color.rgb(207, 207, 207));
            } else {
                holder.titleView.setTextColor(Color.BLACK);
                holder.secondTitleView.setTextColor(Color.BLACK);
                holder.meaning1View.setTextColor(Color.rgb(95, 95, 95));
                holder.meaning2View.setTextColor(Color.rgb(63, 63, 63));
            }
            // isDifferent is true when word equals traditional, and then the second title is
            // hidden. A null traditional makes equals return false, so the second title stays
            // visible.
            boolean isDifferent = item.word.equals(item.traditional);
            holder.secondTitleView.setVisibility(isDifferent ? View.GONE : View.VISIBLE);


        }

        @Override
        public DetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simple_listitem, viewGroup, false);
            return new DetailViewHolder(view);
        }

        public void setItemListener(ItemListener itemListener) {
            this.listener = itemListener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class DetailViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            TextView secondTitleView;
            TextView pinyinView;
            TextView meaning1View;
            TextView meaning2View;

            public DetailViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title);
                secondTitleView = itemView.findViewById(R.id.title2);
                pinyinView = itemView.findViewById(R.id.pinyin);
                meaning1View = itemView.findViewById(R.id.mean1);
                meaning2View = itemView.findViewById(R.id.mean2);
                itemView.setOnClickListener(v -> onItemClick(v));
                itemView.setOnLongClickListener(v -> onItemLongClick(v));
                // Text sizes in sp by fontSize: 0 gives 18 for titles and 13 for pinyin and
                // meanings, 1 gives 22 and 15, and any other value gives 24 and 17. This runs once
                // per holder, so a recycled holder keeps the size it was built with.
                float size;
                switch (fontSize) {
                    case 0:
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        size = 13;
                        pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                        meaning1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                        meaning2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                        break;
                    case 1:
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        size = 15;
                        pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                        meaning1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                        meaning2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                        break;
                    default:
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        secondTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                        size = 17;
                        pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                        meaning1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                        meaning2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                }
                this.pinyinView.setOnClickListener(v -> onPinyinClick(v));
            }


            private void onItemClick(View v) {
                // The previously selected row and the new one are both refreshed before the
                // listener runs, so selectedPosition names the last clicked row. setItemListener
                // must have been called before any click arrives.
                int position = getAdapterPosition();
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(position);
                listener.onItemClick(v, position);
            }

            /**
             * Uses the same selection update as a click. Returning true consumes the long press,
             * so no ordinary click follows.
             */
            private boolean onItemLongClick(View v) {
                int position = getAdapterPosition();
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(position);
                listener.onItemLongClick(v, position);
                return true;
            }

            private void onPinyinClick(View v) {
                // The position is the one stored in the tag by onBindViewHolder, taken at bind
                // time rather than from getAdapterPosition.
                listener.onPinyinClick(v, (Integer) v.getTag());
            }
        }
    }
}
