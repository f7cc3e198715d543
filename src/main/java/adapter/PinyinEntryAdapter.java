/*
 * Shows a list of SynsetWord entries in a RecyclerView, one label per row holding the entry's
 * pinyin, and keeps one selected row drawn in red while every other row is black. Each holder sets
 * up its own click and long-click handlers. A handler moves the selection, asks the adapter to
 * redraw the old and new rows, and then passes the position to the registered EntryItemListener.
 * The text size level is read when a holder is built.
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

import model.SynsetWord;

public class PinyinEntryAdapter extends RecyclerView.Adapter<PinyinEntryAdapter.EntryItemHolder> {

    /**
     * Receives the tapped positions. It must be set through setItemListener before any row is
     * tapped, because both handlers call it directly.
     */
    EntryItemListener itemListener;
    private final List<SynsetWord> synsetConjugations;
    int textSizeLevel = 1;
    /**
     * Adapter position of the highlighted row, or -1 when nothing is selected. onBindViewHolder
     * compares each position against it to choose red or black.
     */
    public int selectedPosition = -1;

    public PinyinEntryAdapter(Context context, List<SynsetWord> _synsetConjugations) {
        synsetConjugations = _synsetConjugations;
    }

    /**
     * Only stores the level. Holders that already exist keep the size their constructor gave them,
     * so a change shows only on rows built afterwards.
     */
    public void setTextSizeLevel(int level, int theme) {
        textSizeLevel = level;
    }


    @Override
    public void onBindViewHolder(EntryItemHolder holder, int position) {
        SynsetWord conj = synsetConjugations.get(position);
        holder.label.setText(conj.pinyin);
        // The color is set on every bind because holders are recycled. A reused holder that was
        // last bound as the selected row would otherwise stay red.
        holder.label.setTextColor(position == selectedPosition ? Color.RED : Color.BLACK);
    }

    @Override
    public EntryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.pinyin2_listitem, parent, false);
        EntryItemHolder holder = new EntryItemHolder(contactView);
        return holder;
    }

    public void setItemListener(EntryItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public class EntryItemHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public EntryItemHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.textview);
            label.setTextColor(Color.BLACK);
            itemView.setOnClickListener(v -> handleClick(v));
            itemView.setOnLongClickListener(v -> handleLongClick(v));
            // Level 0 gives 14sp and level 2 gives 15sp. Any other value, including the default 1,
            // gives 16sp.
            switch (textSizeLevel) {
                case 0:
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    break;
                case 2:
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    break;
                default:
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    break;

            }
        }

        private void handleClick(View v) {
            int position = getAdapterPosition();
            // Rebinds the previously selected row so it turns black again, and does so only when
            // something was selected. Moving from row 3 to row 5 rebinds row 3 and then row 5.
            if (selectedPosition != -1) {
                PinyinEntryAdapter.this.notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            PinyinEntryAdapter.this.notifyItemChanged(selectedPosition);
            itemListener.onItemClick(v, getAdapterPosition());
        }

        /**
         * Moves the selection the same way a click does. It returns true, so the long press is
         * consumed and no ordinary click follows it.
         */
        private boolean handleLongClick(View v) {
            int position = getAdapterPosition();
            if (selectedPosition != -1) {
                PinyinEntryAdapter.this.notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            PinyinEntryAdapter.this.notifyItemChanged(selectedPosition);
            itemListener.onItemLongClick(v, getAdapterPosition());
            return true;
        }
    }

    @Override
    public int getItemCount() {
        return synsetConjugations.size();
    }

    public interface EntryItemListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }
}
