/*
 * Lists saved lookup entries for one language in a RecyclerView, reading rows lazily from a cursor
 * returned by DictionaryRepository.getLogCursor. onCreate reads the language mode and preferences,
 * and onCreateView builds the adapter over the fragment's items list. onResume calls reloadItems,
 * which swaps in a fresh cursor and loads the first page. EndlessScrollListener.onLoadMore then
 * appends further batches from that same cursor through loadRange. The adapter and fragment share
 * one ArrayList, so every load must be followed by an adapter notification, and row taps come back
 * through the ItemListener methods.
 */
package app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import info.thana.thaidictchinese.SuggestionItem;
import info.thana.thaidictchinese.activity.BookmarksActivity;
import info.thana.thaidictchinese.activity.TranslatorsActivity;

import java.util.ArrayList;
import java.util.List;

import app.billing.DividerDecoration;
import app.billing.EndlessScrollListener;
import app.billing.Settings;
import app.base.BaseActivity;
import app.data.DictionaryRepository;
import model.BookmarkItem;
import model.Language;

public class BookmarksFragment extends Fragment implements BookmarksActivity.ItemListener {

    /**
     * Backing list shared by reference with the adapter: reloadItems clears and refills it in
     * place and onLoadMore appends to it, so the adapter always reads this same instance.
     */
    ArrayList<BookmarkItem> items;

    BaseActivity activity;
    Context context;
    RecyclerView recyclerView;
    BookmarksAdapter adapter;
    View view;
    /**
     * Current query result; reloadItems closes the previous one before replacing it, and
     * onLoadMore keeps reading further rows from whichever cursor is current.
     */
    Cursor cursor;
    EndlessScrollListener scrollListener;
    FrameLayout frameLayout;
    SharedPreferences preferences;

    /**
     * Number of rows loaded by reloadItems before any scrolling; later batches use
     * Settings.textSize as their size instead.
     */
    int pageSize = 30;
    /**
     * Language filter taken from the "ix" argument: 0 English, 1 Chinese, 2 Thai, any other value
     * all languages (see reloadItems).
     */
    int mode = 0;

    /**
     * Passes the language mode through the argument bundle so it is restored along with the
     * fragment; onCreate reads it back.
     */
    public static BookmarksFragment newInstance(int dx){
        BookmarksFragment f = new BookmarksFragment();
        Bundle b = new Bundle();
        b.putInt("ix", dx);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a BaseActivity, otherwise this cast throws ClassCastException; the same
        // activity then serves as context for preferences, colors and intents.
        this.activity = (BaseActivity) getActivity();
        this.context = this.activity;

        // Without arguments the mode stays 0, which reloadItems maps to English.
        if (getArguments() != null) {
            this.mode = getArguments().getInt("ix");
        }
        preferences = context.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE);
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        frameLayout = view.findViewById(R.id.frame_layout);

        // Theme 1 selects the dark palette (black background, white titles); every other value,
        // including the default 5, gives the light one.
        int theme = preferences.getInt(DictionaryRepository.themeKey, 5);
        // Font size mode defaults to 1, which the adapter maps to 17 sp titles and 14 sp
        // definitions.
        int fontSizeMode = preferences.getInt(DictionaryRepository.textSizeKey, 1);

        ColorDrawable backColor = theme == 1 ? new ColorDrawable(Color.BLACK) : new ColorDrawable(Color.WHITE);
        frameLayout.setBackground(backColor);


        // lookup the recyclerview in activity layout

        recyclerView = view.findViewById(R.id.list);

        // initialize the data source
        items = new ArrayList<>();

        // construct the adapter from this data source
        adapter = new BookmarksAdapter(items);
        adapter.setListener(this);  // A fragment can implement the click-listener

        // recyclerview requires a layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // set item anim
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // set the adapter
        recyclerView.setAdapter(adapter);

        // set divider
        Drawable divider = ContextCompat.getDrawable(this.activity, R.drawable.divider);
        DividerDecoration deco = new DividerDecoration(divider);
        recyclerView.addItemDecoration(deco);

        // Add the scroll listener, want to reduce results per load
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Only a downward scroll of more than 10 pixels dismisses the soft keyboard, so
                // small jitters and upward scrolls leave it open.
                if (dy > 10) {
                    // Get rid of keyboard
                    View focusView =  activity.getCurrentFocus();
                    if (focusView != null) {
                        InputMethodManager imm = (InputMethodManager)
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                int withRow = Settings.textSize;
                int stop = cursor.getCount();
                if (totalItemsCount >= stop) {
                    return; // no more
                }
                // The end of the batch is clamped to the cursor's row count: with 31 items shown,
                // 100 rows and a batch size of 30, rows 31 to 61 are requested; with 90 shown the
                // end becomes 100.
                int goodTo = totalItemsCount + withRow;
                int last = goodTo < stop ? goodTo : stop;

                // Load more bookmarks
                int lastLoaded = loadRange(items, cursor, totalItemsCount, last);

                // if something was loaded, notify the adapter
                if (lastLoaded > 0) {
                    // The insert notification is posted to the handler instead of sent directly,
                    // because RecyclerView rejects adapter changes made while it is still
                    // dispatching a scroll callback.
                    new Handler().post(() -> scrollToIndex(lastLoaded));
                }
            }

            private void scrollToIndex (int trigger) {
                // Treats the newly loaded rows as appended at the end: with 61 items after loading
                // 30, positions 31 through 60 are reported as inserted.
                adapter.notifyItemRangeInserted(items.size() - trigger, trigger);
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView.addOnScrollListener(scrollListener);

        int titleColor;
        int fragColor;
        // The dark theme pairs white titles with gray0 definitions; the light theme uses black
        // with gray5.
        if (theme == 1) {
            titleColor = ContextCompat.getColor(this.context, R.color.white);
            fragColor = ContextCompat.getColor(this.context, R.color.gray0);
        } else {
            titleColor = ContextCompat.getColor(this.context, R.color.black);
            fragColor = ContextCompat.getColor(this.context, R.color.gray5);

        }
        // Must run before the RecyclerView creates its first holders, since BookmarkViewHolder
        // reads the colors only in its constructor; here it happens before the view is returned
        // and laid out.
        adapter.setStyle(fontSizeMode, theme, titleColor, fragColor);

        // Return the completed view to render on screen
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made elsewhere appear when the user returns; each call
        // rebuilds the list from the first page.
        reloadItems(); // refresh data
    }

    /**
     * Replaces the cursor for the current mode and refills items with at most the first page,
     * dropping anything loaded earlier by scrolling.
     */
    public void reloadItems () {
        // Get items according to our mode
        Language lang = Language.kAll;
        switch (this.mode) {
            case 0:
                lang = Language.kEnglish;
                break;
            case 1:
                lang = Language.kChinese;
                break;
            case 2:
                lang = Language.kThai;
                break;

            default: // don't care
                break;
        }
        // close old
        if (this.cursor != null) {
            // Releases the old query before the field is overwritten below, so onLoadMore only
            // ever reads from the new cursor.
            this.cursor.close();
        }

        // all items
        this.cursor = DictionaryRepository.getLogCursor(lang);

        // load all rows
        int totalRows = this.cursor.getCount();
        // Example: with 12 rows the first page is clamped to 12; with 200 rows it stays at
        // pageSize, 30.
        int firstPage = pageSize;
        if (firstPage >= totalRows) {
            firstPage = totalRows;
        }

        // reset
        items.clear();

        // Load range
        if  (totalRows > 0) {
            // Skipped for an empty cursor, where no row exists to read; the adapter is still
            // notified so that previously shown entries disappear.
            loadRange(items, cursor, 0, firstPage);
        }
        adapter.notifyDataSetChanged();
    }

    // load from cursor to list
    public int loadRange (List<BookmarkItem> list, Cursor cursor, int start, int stop) {
        // Copies rows into list starting at row start, taking column 0 as the word and column 1 as
        // the definition, and returns how many it added. The loop ends after index stop minus
        // start or when moveToNext reports no further row, whichever comes first.
        int c = 0;

        // seek to proper position
        cursor.moveToPosition(start);

        // load range
        int to = stop - start;
        for (int i = 0; i <= to; i++) { // 0,len; 1,len;
            // Create new item
            BookmarkItem item = new BookmarkItem();
            item.word = cursor.getString(0);
            item.definition = cursor.getString(1);

            // Add to list
            list.add(item);
            c++;

            // Go next
            if (cursor.moveToNext() == false) {
                break;
            }
        }
        // return total loaded items
        return c;
    }
    // --------------------------------------------------------------------------------
    // ItemListener
    // --------------------------------------------------------------------------------
    @Override
    public void onItemClick (View view, int position) {
        // Get selected item
        BookmarkItem selectedItem = items.get(position);

        // Invoke activity to see translation
        SuggestionItem item = new SuggestionItem();
        // Only the word is handed on, wrapped in a SuggestionItem that goes into extra "w" for
        // TranslatorsActivity.
        item.text = selectedItem.word;

        // Create temp intent
        Intent tempIntent = new Intent(activity, TranslatorsActivity.class);
        // The language code comes from detectFromText on the word alone, so the fragment's mode
        // does not influence it.
        item.language = app.billing.Language.detectFromText(item.text, null).code;

        // Put bundle
        tempIntent.putExtra("w", item);
        // Start activity
        startActivity(tempIntent);
    }

    /**
     * Opens the word screen through App.startWordActivity with the word only; the stored
     * definition is not passed.
     */
    @Override
    public void onItemLongClick (View view, int position) {
        // Get selected item
        BookmarkItem selectedItem = items.get(position);

        // Start word activity
        App.startWordActivity(context, selectedItem.word);
    }

    // --------------------------------------------------------------------------------
    // RecyclerView Adapter
    // --------------------------------------------------------------------------------
    public static class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.BookmarkViewHolder> {

        /**
         * Mode 0, 1 or 2 selects title/definition sizes of 15/13, 17/14 or 19/15 sp in
         * onBindViewHolder; any other value falls back to 17/14.
         */
        int fontSizeMode = 1;
        /**
         * Applied once per holder in BookmarkViewHolder's constructor, so changing these later
         * does not restyle rows that already exist.
         */
        int titleColor;
        int lookupColor;

        // Listener that adapter can pass back to the Fragment when events occur
        BookmarksActivity.ItemListener mListener;

        // Store a member variable for the items
        private final List<BookmarkItem> items;

        // Pass in the items list into the constructor
        public BookmarksAdapter(List<BookmarkItem> items) {
            // Keeps the caller's list by reference, so the fragment's additions appear here once
            // it sends a notification.
            this.items = items;
        }

        /**
         * Stores the font size and colors that onBindViewHolder and each new BookmarkViewHolder
         * read later.
         */
        public void setStyle (int fontSizeMode, int theme, int titleColor, int fragColor) {
            this.fontSizeMode = fontSizeMode;
            this.titleColor = titleColor;
            this.lookupColor = fragColor;
        }
        /**
         * Receives tap events from every view holder and must be set before the first tap, since
         * the holders call it directly.
         */
        public void setListener(BookmarksActivity.ItemListener listener) {
            mListener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        // Usually involves inflating a layout from XML and returning the holder
        @Override
        @NonNull
        public BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // Inflate the item using the custom layout
            View localItem = inflater.inflate(R.layout.bookmark_listitem, parent, false);

            // Return a new holder instance
            BookmarkViewHolder vh = new BookmarkViewHolder(localItem);
            return vh;
        }

        // Involves populating data into the item through holder
        @Override
        public void onBindViewHolder(@NonNull BookmarkViewHolder holder, int position) {
            // Get the data mode for this position
            BookmarkItem item = items.get(position);

            // Set item views based on your views and data mode
            holder.titleView.setText(item.word);

            // Rows without a definition hide the second line (GONE) so the title stands alone; the
            // VISIBLE branch matters because a recycled holder may still be hidden from an earlier
            // row.
            if ((item.definition != null) && (item.definition.length() > 0)) {
                holder.lookupView.setText(item.definition);
                holder.lookupView.setVisibility(View.VISIBLE);
            } else {
                holder.lookupView.setVisibility(View.GONE);
            }

            // Set item style based on font size 
            switch (fontSizeMode) {
                // Sizes are set in scaled pixels, so they also follow the system font scale.
                case 0:
                    holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    holder.lookupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    break;

                case 1:
                    holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    holder.lookupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    break;

                case 2:
                    holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                    holder.lookupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    break;

                default:
                    holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    holder.lookupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    break;
            }
        }

        /**
         * Inner, non-static class, so each holder reads the adapter's colors and listener
         * directly.
         */
        public class BookmarkViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView lookupView;

            public BookmarkViewHolder (@NonNull View itemView) {
                super(itemView);

                // Find text-views
                titleView = itemView.findViewById(R.id.textview);
                lookupView = itemView.findViewById(R.id.lookupTextView);

                // Color
                titleView.setTextColor(titleColor);
                lookupView.setTextColor(lookupColor);

                // Click handlers
                this.itemView.setOnClickListener(view -> {
                    handleClick(view);
                });
                this.itemView.setOnLongClickListener(view -> {
                    // Returning true marks the long press as consumed, so no ordinary click
                    // follows it.
                    handleLongClick(view);
                    return true;
                });

            }

            /**
             * Uses getAdapterPosition at tap time, so the index matches the items list even after
             * rows were inserted since binding.
             */
            private void handleClick (View view) {
                mListener.onItemLongClick(view, getAdapterPosition());
            }
            private boolean handleLongClick (View view) {
                mListener.onItemClick(view, getAdapterPosition());
                return true;
            }
        }
    }

}
