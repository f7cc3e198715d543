/*
 * Binds Chinese characters to RecyclerView rows showing rank, pinyin, a definition, a dot mark and
 * a stroke animation in a WebView. The list may hold CharacterItem objects or plain strings;
 * strings are resolved through DictionaryRepository.getCharEntry at bind time. Characters found in
 * the set loaded from HanziDatabase.getAllHanzi at construction are flagged as marked. configure
 * supplies colours, padding, text size and layout choice. The layout and colours are read when a
 * holder is created, so configure must run before the RecyclerView creates its first holders.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.DictionaryRepository;
import app.data.HanziDatabase;
import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;
import model.CharacterItem;

import java.util.List;
import java.util.Set;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> {

    private final List<?> words; // characters (CompoundListFragment2) or their rows (ZiListActivity)
    /**
     * Filled once in the constructor; the field is public, so callers can replace the set.
     */
    public Set<String> selectedMarks;
    int textSizeMode = 1;//0=normal, 1=big, 2=huge
    /**
     * A value of 1 picks the alternate row layout in onCreateViewHolder; other values use the
     * default layout.
     */
    int layoutMode = 0;

    SearchResultListener listener;

    int paddingPx, mainTextColor, lookupTextColor, pinyinTextColor;

    public SearchResultAdapter(List<?> words, Context context) {
        this.words = words;
        selectedMarks = HanziDatabase.getAllHanzi();
    }

    public void configure(int textSizeMode, int layoutMode, int mainTextColor, int lookupTextColor, int pinyinTextColor, int paddingPx) {
        this.layoutMode = layoutMode;
        this.textSizeMode = textSizeMode;
        this.mainTextColor = mainTextColor;
        this.lookupTextColor = lookupTextColor;
        this.pinyinTextColor = pinyinTextColor;
        this.paddingPx = paddingPx;
    }

    // reloads the stroke animation when the touch is released
    private static boolean onWebTouch(WebView webView, String docString, View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP. Returning false leaves the event unconsumed, so the WebView still
        // handles the touch itself.
        if (motionEvent.getAction() == 1) {
            webView.loadDataWithBaseURL(null, docString, "text/html", "utf-8", null);
        }
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(SearchResultHolder holder, int k) {

        Object word = words.get(k);
        // Any element that is not a CharacterItem is cast to String, so the list must hold only
        // these two types.
        CharacterItem c = word instanceof CharacterItem ? (CharacterItem) word : DictionaryRepository.getCharEntry((String) word);

        String lookup = c.getDefinition();
        TextView textView = holder.titleView;
        textView.setPadding(paddingPx, 0, paddingPx, 0);

        int fr = c.rank;
        // A linear scan of the mark set; a match sets marked to 1 on the item itself, and nothing
        // here resets it to 0.
        for (String selectedMark : selectedMarks) {
            if (c.character.equals(selectedMark)) {
                c.marked = 1;
                break;
            }
        }
        // A rank of 9999 or more counts as unranked and hides the rank view; lower ranks are shown
        // in the ordinal form built by App.withOrdinalSuffix.
        if (fr < 9999) {
            String frequencyText = App.withOrdinalSuffix(fr);
            textView.setText(frequencyText);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        if (c.pinyin != null) {
            holder.pinyinView.setText(c.pinyin);
            holder.pinyinView.setVisibility(View.VISIBLE);
        } else {
            holder.pinyinView.setVisibility(View.GONE);
        }

        if (c.marked == 1) {
            holder.markView.setVisibility(View.VISIBLE);
            holder.markView.setText("•");
        } else {
            holder.markView.setVisibility(View.GONE);
            holder.markView.setText("");
        }
        if (lookup != null && lookup.length() > 0) {
            holder.lookupView.setText(lookup);
            holder.lookupView.setVisibility(View.VISIBLE);
        } else {
            holder.lookupView.setVisibility(View.GONE);
        }

        // Pinyin and rank share 15, 17 or 19sp for modes 0, 1 and 2, with the definition at 13, 14
        // or 15sp; unknown modes get the mode 1 sizes.
        switch (textSizeMode) {
            case 0:
                holder.pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                holder.lookupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                break;
            case 1:
            default:
                holder.pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                holder.lookupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
            case 2:
                holder.pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                holder.lookupView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                break;

        }

        String docString = App.buildAnimatedStrokeHtml(c);

        WebView w = holder.webView;
        // A null base URL loads the HTML as a standalone page; the same string is kept so the
        // touch handler can replay the animation.
        w.loadDataWithBaseURL(null, docString, "text/html", "utf-8", null);
        w.setOnTouchListener((view, motionEvent) -> {
            return onWebTouch(w, docString, view, motionEvent);
        });

    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int res;
        switch (layoutMode) {
            case 1:
                res = R.layout.zi_listitem2;
                break;
            default:
                res = R.layout.zi_listitem;
                break;
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(res, viewGroup, false);

        return new SearchResultHolder(view);
    }


    public void setListener(SearchResultListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public interface SearchResultListener {
        void onItemClick(int k);

        void onItemLongClick(int k);

        void onPinyinClick(int k);
    }

    public class SearchResultHolder extends RecyclerView.ViewHolder {
        public TextView markView, titleView, pinyinView, lookupView;

        public WebView webView;

        public SearchResultHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.textview);

            pinyinView = itemView.findViewById(R.id.pinyinTextView);
            lookupView = itemView.findViewById(R.id.lookupTextView);
            markView = itemView.findViewById(R.id.markTextView);
            webView = itemView.findViewById(R.id.webview);

            // Colours are copied from the adapter fields when the holder is created, so later
            // configure calls do not recolour existing rows.
            titleView.setTextColor(mainTextColor);
            lookupView.setTextColor(lookupTextColor);
            pinyinView.setTextColor(pinyinTextColor);


            // Listeners read the adapter position at tap time; the listener must be set first,
            // since there is no null check.
            pinyinView.setOnClickListener(v -> listener.onPinyinClick(getAdapterPosition()));
            itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));

            itemView.setOnLongClickListener(v -> {
                listener.onItemLongClick(getAdapterPosition());
                return true;
            });
        }


    }
}
