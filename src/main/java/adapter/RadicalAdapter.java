/*
 * Binds RadicalItem rows inflated from radical_listitem. Header rows (kind 1) become gray bars
 * with the stroke count; other rows show character and pinyin, colored by selection and theme.
 * Taps go to the listener set with setOnItemClickListener, after which the whole list rebinds so
 * selection changes appear.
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

import model.RadicalItem;

// Radicals by stroke count (RADICAL page of the main screen); a row of kind 1 heads its stroke count.
public class RadicalAdapter extends RecyclerView.Adapter<RadicalAdapter.RadicalHolder> {

    private final List<RadicalItem> items;
    OnRadicalClickListener clickListener;
    /**
     * 0 gives 20sp characters, 2 gives 28sp, and 1 or any other value 24sp; colorMode 1 means
     * dark.
     */
    public int highlightMode = 1;
    public int colorMode;

    public RadicalAdapter(Context context, List<RadicalItem> items) {
        this.items = items;
    }

    /**
     * Only stores the values; rows pick them up on their next bind, so the list must be rebound to
     * show them.
     */
    public void setTextSizeLevel(int level, int theme) {
        highlightMode = level;
        colorMode = theme;
    }

    @Override
    public void onBindViewHolder(RadicalHolder holder, int position) {
        RadicalItem item = items.get(position);
        // Header rows return before the size switch. Each setting made here is also made in the
        // other branch, because a reused holder may switch between kinds.
        if (item.kind == 1) {
            holder.title.setText(String.valueOf(item.strokeCount));
            holder.title.setTextColor(Color.WHITE);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.desc.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(Color.GRAY);
            return;
        }
        holder.title.setText(item.character);
        holder.desc.setText(item.pinyin);
        holder.desc.setVisibility(View.VISIBLE);
        int textColor = colorMode == 1 ? Color.WHITE : Color.BLACK;
        // A selected item draws both its character and its pinyin red, whatever the theme.
        holder.title.setTextColor(item.selected ? Color.RED : textColor);
        holder.desc.setTextColor(item.selected ? Color.RED : Color.GRAY);
        holder.itemView.setBackgroundColor(colorMode == 1 ? Color.BLACK : Color.WHITE);
        switch (highlightMode) {
            case 0:
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                break;
            case 2:
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                break;
            default:
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                break;
        }
    }

    @Override
    public RadicalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radical_listitem, parent, false);
        return new RadicalHolder(view);
    }

    public void setOnItemClickListener(OnRadicalClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnRadicalClickListener extends SelectableListAdapter.ItemClickListener {
    }

    public class RadicalHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView desc;

        public RadicalHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textview);
            desc = itemView.findViewById(R.id.desc);
            itemView.setOnClickListener(v -> handleClick(v));
            itemView.setOnLongClickListener(v -> {
                // Returning true consumes the long press, so it doesn't also fire a click.
                clickListener.onItemLongClick(v, getAdapterPosition());
                return true;
            });
        }

        /**
         * The listener runs first, so any selection change it makes to the items is shown by the
         * full rebind that follows.
         */
        private void handleClick(View v) {
            clickListener.onItemClick(v, getAdapterPosition());
            RadicalAdapter.this.notifyDataSetChanged();
        }
    }
}
