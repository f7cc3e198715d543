/*
 * Shows a plain list of strings in a RecyclerView with the pinyin1_listitem layout and highlights
 * one selected row in red. Taps and long presses on a row update the selection, rebind the
 * affected rows, and report the position to a StringItemListener. Row text size is chosen from a
 * level when each holder is constructed.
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

public class PinyinSimpleAdapter extends RecyclerView.Adapter<PinyinSimpleAdapter.StringItemHolder> {

    /**
     * Callback for taps. It must be assigned before rows are tapped, because both handlers invoke
     * it directly.
     */
    StringItemListener itemListener;
    public int pendingPosition;
    public int anchorPosition;
    private final List<String> items;
    int textSizeLevel = 1;
    /**
     * Highlighted row position, with -1 meaning none. It is set by the holder handlers and read on
     * each bind.
     */
    public int selectedPosition = -1;

    public PinyinSimpleAdapter(Context context, List<String> _items) {
        items = _items;
    }

    /**
     * Stores the level for holders created later. Rows already on screen keep their existing size.
     */
    public void setTextSizeLevel(int level, int theme) {
        textSizeLevel = level;
    }

    @Override
    public void onBindViewHolder(StringItemHolder holder, int position) {
        String item = items.get(position);
        holder.label.setText(item);
        // Recycled holders get their color reset here. A row that was red stays red only while its
        // position still matches selectedPosition.
        holder.label.setTextColor(position == selectedPosition ? Color.RED : Color.BLACK);
    }

    @Override
    public StringItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.pinyin1_listitem, parent, false);
        StringItemHolder holder = new StringItemHolder(contactView);
        return holder;
    }

    public void setItemListener(StringItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public class StringItemHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public StringItemHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.textview);
            label.setTextColor(Color.BLACK);
            itemView.setOnClickListener(v -> handleClick(v));
            itemView.setOnLongClickListener(v -> handleLongClick(v));
            // Maps level 0 to 14sp and level 2 to 15sp. Every other level, including the default
            // 1, maps to 16sp.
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
            // Both the old and the new row are notified, so the old one is rebound in black and
            // the new one in red. The first notify is skipped while nothing is selected.
            if (selectedPosition != -1) {
                PinyinSimpleAdapter.this.notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            PinyinSimpleAdapter.this.notifyItemChanged(selectedPosition);
            itemListener.onItemClick(v, getAdapterPosition());
        }

        /**
         * Same selection update as a click. Returning true consumes the long press so no click
         * event follows.
         */
        private boolean handleLongClick(View v) {
            int position = getAdapterPosition();
            if (selectedPosition != -1) {
                PinyinSimpleAdapter.this.notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            PinyinSimpleAdapter.this.notifyItemChanged(selectedPosition);
            itemListener.onItemLongClick(v, getAdapterPosition());
            return true;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface StringItemListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }
}
