/*
 * Binds WordEntry rows inflated from hsk_listitem. In mode 0 it looks up the full entry for
 * pinyin, traditional form and detail, plus DictionaryRepository.getTopWordsText. In mode 1 it
 * shows DictionaryRepository.getPhonetic and blanks the rest. Taps, long presses and pinyin taps
 * go to the OnWordClickListener.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.R;

import java.util.List;

import app.data.DictionaryRepository;
import model.WordEntry;

// All words by frequency (WordListFragment): mode 0 Chinese words with pinyin and meanings, mode 1 English words with their Chinese.
public class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordViewHolder> {

    private final List<WordEntry> items;
    private final int mode;
    /**
     * Read only when a holder is created, so setDisplayMode changes text sizes only for holders
     * made afterwards; the theme, by contrast, is applied on every bind.
     */
    int textSizeMode = 1;//0=normal, 1=big, 2=huge
    int theme = 0;//1=dark
    /**
     * Must be set through setOnWordClickListener before the first tap, since the holders call it
     * directly.
     */
    OnWordClickListener listener;

    public WordAdapter(Context context, List<WordEntry> items, int mode) {
        this.items = items;
        this.mode = mode;
    }

    public void setDisplayMode(int textSizeMode, int theme) {
        this.textSizeMode = textSizeMode;
        this.theme = theme;
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int k) {
        WordEntry e = items.get(k);
        holder.titleView.setText(e.word);
        holder.title2View.setVisibility(View.GONE);
        // The position is stored as a tag for the pinyin tap, which reads it back instead of
        // asking the holder.
        holder.pinyinView.setTag(k);
        if (mode == 0) {
            WordEntry full = DictionaryRepository.findEntry(e.word);
            if (full != null) {
                // The traditional form appears in brackets only when it exists and differs from
                // the word, e.g. 〔國家〕 beside 国家.
                if (full.traditional != null && !full.traditional.equals(full.word)) {
                    holder.title2View.setText("〔" + full.traditional + "〕");
                    holder.title2View.setVisibility(View.VISIBLE);
                }
                holder.pinyinView.setText(full.pinyin);
                holder.mean1View.setText(full.detail);
            }
            holder.mean2View.setText(DictionaryRepository.getTopWordsText(e.word));
        } else {
            // English rows have no pinyin and no second meaning, so both are cleared, and the
            // phonetic goes in the first meaning line.
            holder.pinyinView.setText("");
            holder.mean1View.setText(DictionaryRepository.getPhonetic(e.word));
            holder.mean2View.setText("");
        }
        // The second meaning line collapses when it is empty, which in mode 1 is always the case.
        holder.mean2View.setVisibility(holder.mean2View.length() < 1 ? View.GONE : View.VISIBLE);
        holder.titleView.setTextColor(theme == 1 ? Color.WHITE : Color.BLACK);
        holder.title2View.setTextColor(theme == 1 ? Color.WHITE : Color.BLACK);
        holder.mean1View.setTextColor(theme == 1 ? Color.rgb(207, 207, 207) : Color.rgb(95, 95, 95));
        holder.mean2View.setTextColor(theme == 1 ? Color.rgb(231, 231, 231) : Color.rgb(63, 63, 63));
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hsk_listitem, viewGroup, false);
        return new WordViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnWordClickListener extends RecyclerAdapters.ItemClickListener {
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, title2View, pinyinView, mean1View, mean2View;

        public WordViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            title2View = itemView.findViewById(R.id.title2);
            pinyinView = itemView.findViewById(R.id.pinyin);
            mean1View = itemView.findViewById(R.id.mean1);
            mean2View = itemView.findViewById(R.id.mean2);
            itemView.findViewById(R.id.cl).setVisibility(View.GONE);

            // The base size is 13, 15 or 17sp for modes 0, 1 and 2 (any other value gives 17).
            // Titles take 4sp more, so mode 1 gives 19sp titles and 15sp pinyin and meanings.
            float n = textSizeMode == 0 ? 13 : (textSizeMode == 1 ? 15 : 17);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, n + 4);
            title2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, n + 4);
            pinyinView.setTextSize(TypedValue.COMPLEX_UNIT_SP, n);
            mean1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, n);
            mean2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, n);

            itemView.setOnClickListener(v -> listener.onItemClick(v, getAdapterPosition()));
            itemView.setOnLongClickListener(v -> {
                listener.onItemLongClick(v, getAdapterPosition());
                return true;
            });
            // Casting the tag works because every bind stores the position as an Integer.
            pinyinView.setOnClickListener(v -> listener.onPinyinClick(v, (int) v.getTag()));
        }
    }
}
