/*
 * Lists SynsetWord entries as plain word rows, with no pinyin line, and colours the row red when
 * its index equals selectedIndex. Each SimpleItemHolder fixes its text size from textSizeMode when
 * it is created. Taps and long-presses pass through handleClick and handleLongClick, which move
 * selectedIndex, mark the old and new rows for rebinding and then call the SimpleClickListener.
 * That listener has to be set through setClickListener before any row is touched.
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

public class SimpleListAdapter extends RecyclerView.Adapter<SimpleListAdapter.SimpleItemHolder> {
    private final List<SynsetWord> items;
    /**
     * -1 means no row is selected; the first tap or long-press replaces it.
     */
    public int selectedIndex = -1;
    SimpleClickListener clickListener;

    /**
     * Consulted only in the holder constructor. 0 gives 14sp, 2 gives 15sp, and 1 or any other
     * value gives 16sp, so changing it does not resize rows that are already built.
     */
    int textSizeMode = 1;

    public SimpleListAdapter(Context context, List<SynsetWord> items) {
        this.items = items;
    }

    public void setTextSizeMode(int mode, int offset) {
        textSizeMode = mode;
    }

    @Override public void onBindViewHolder(SimpleItemHolder holder, int position) {
        SynsetWord item = items.get(position);
        holder.title.setText(item.word);

        // Colour is reapplied on every bind because holders move between positions, and a row that
        // leaves the selection must lose its red.
        holder.title.setTextColor(position == selectedIndex ? Color.RED : Color.BLACK);
    }

    @Override public SimpleItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.component_listitem, parent, false);
        return new SimpleItemHolder(view);
    }

    public void setClickListener(SimpleClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public interface SimpleClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public class SimpleItemHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public SimpleItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textview);
            TextView description = itemView.findViewById(R.id.desc);
            title.setTextColor(Color.BLACK);
            itemView.setOnClickListener((v) -> handleClick(v));
            itemView.setOnLongClickListener((v) -> handleLongClick(v));
            float textSize;
            // The default label sits with case 1, so unknown modes get 16sp.
            switch (textSizeMode) {
                case 0:
                    textSize = 14;
                    break;
                default:
                case 1:
                    textSize = 16;
                    break;
                case 2:
                    textSize = 15;
                    break;
            }
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        }

        private void handleClick(View v) {
            int pos = getAdapterPosition();
            // The old and new rows are both marked changed so that onBindViewHolder recolours
            // them. The listener then receives the adapter position.
            SimpleListAdapter.this.notifyItemChanged(selectedIndex);
            selectedIndex = pos;
            SimpleListAdapter.this.notifyItemChanged(pos);
            clickListener.onItemClick(v, getAdapterPosition());
        }

        private boolean handleLongClick(View v) {
            int pos = getAdapterPosition();
            SimpleListAdapter.this.notifyItemChanged(selectedIndex);
            selectedIndex = pos;
            SimpleListAdapter.this.notifyItemChanged(pos);
            // Returning true consumes the long-press, so Android does not also deliver a click.
            clickListener.onItemLongClick(v, getAdapterPosition());
            return true;
        }
    }


}
