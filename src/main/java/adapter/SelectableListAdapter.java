/*
 * Shows a list of SynsetWord entries in a RecyclerView, one row per word, and keeps one selected
 * row drawn in red. onCreateViewHolder inflates a row, and its ItemHolder fixes the text size and
 * hooks tap and long-press. onBindViewHolder fills in the word and, when showDescription is set, a
 * pinyin line beneath it. A tap or long-press moves selectedPosition, marks the old and new rows
 * as changed so they are rebound with swapped colours, then reports the position to the listener
 * given to setClickListener, which has to be set before the first tap.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.R;

import java.util.List;

import model.SynsetWord;

public class SelectableListAdapter extends RecyclerView.Adapter<SelectableListAdapter.ItemHolder> {

    private final List<SynsetWord> items;
    /**
     * Index of the red row. It starts at -1, so no row is selected, and it is read by
     * onBindViewHolder and rewritten by each tap or long-press.
     */
    public int selectedPosition = -1;
    public int anchorIndex;
    public int anchorCount;
    ItemClickListener clickListener;
    /**
     * Read on every bind, so rows already on screen change only after the adapter is told to
     * rebind them.
     */
    public boolean showDescription;

    /**
     * Read only in the ItemHolder constructor. Mode 0 gives 14sp, 2 gives 15sp, and 1 or any other
     * value gives 16sp; a new mode does not resize rows that are already built.
     */
    int textSizeMode = 1;

    FrameLayout.LayoutParams defaultParams;
    FrameLayout.LayoutParams descriptionParams;

    public SelectableListAdapter(Context context, List<SynsetWord> items) {
        this.items = items;
        defaultParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        descriptionParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Lifts the title 14 pixels when the pinyin line is shown under it. Both parameter sets
        // centre the title.
        descriptionParams.setMargins(0, -14, 0, 0);
        defaultParams.gravity = Gravity.CENTER;
        descriptionParams.gravity = Gravity.CENTER;
    }

    /**
     * Stores mode for holders that are built later; see textSizeMode.
     */
    public void setTextSizeMode(int mode, int offset) {
        textSizeMode = mode;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        SynsetWord item = items.get(position);
        holder.title.setText(item.word);
        // Layout parameters and description visibility are set in both branches because a recycled
        // holder keeps whatever its previous row left, such as the raised margin or a visible
        // pinyin line.
        if (showDescription) {
            info.thana.thaidictchinese.PinyinFormatter formatter = new info.thana.thaidictchinese.PinyinFormatter(item.pinyin);
            String pinyin = formatter.toString();
            holder.description.setText(pinyin);
            holder.description.setVisibility(View.VISIBLE);
            holder.title.setLayoutParams(descriptionParams);
        } else {
            holder.description.setVisibility(View.GONE);
            holder.title.setLayoutParams(defaultParams);
        }

        // Colour is reapplied on every bind because holders are reused, so a row that leaves the
        // selection must be turned back to black.
        holder.title.setTextColor(position == selectedPosition ? Color.RED : Color.BLACK);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.component_listitem, parent, false);
        return new ItemHolder(view);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView description;

        public ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textview);
            description = itemView.findViewById(R.id.desc);
            title.setTextColor(Color.BLACK);
            itemView.setOnClickListener((v) -> handleClick(v));
            itemView.setOnLongClickListener((v) -> handleLongClick(v));
            float textSize;
            // The default label shares case 1, so an unknown mode falls through to 16sp.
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
            // Both the old and the new row are marked changed so that onBindViewHolder recolours
            // them. Example: selection at 2, tap on 5, so rows 2 and 5 rebind, 2 turns black and 5
            // turns red.
            SelectableListAdapter.this.notifyItemChanged(selectedPosition);
            selectedPosition = pos;
            SelectableListAdapter.this.notifyItemChanged(pos);
            clickListener.onItemClick(v, pos);
        }

        private boolean handleLongClick(View v) {
            // Runs the same selection update as a tap. Returning true tells Android the press was
            // consumed, so no click follows it.
            int pos = getAdapterPosition();
            SelectableListAdapter.this.notifyItemChanged(selectedPosition);
            selectedPosition = pos;
            SelectableListAdapter.this.notifyItemChanged(pos);
            clickListener.onItemLongClick(v, pos);
            return true;
        }
    }
}
