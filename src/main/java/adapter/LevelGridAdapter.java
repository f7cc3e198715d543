/*
 * Fills a grid with numbered level cells from 1 to itemCount, each with a title and an icon whose
 * look depends on how the level compares to Settings.getMaxLevel(). The 0-based position is stored
 * as a tag on both views. The click handlers read it back to call LevelGridListener.onItemClick or
 * onIconClick. Cells show 1-based numbers, while listeners receive 0-based positions.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.Settings;
import info.thana.thaidictchinese.R;
import androidx.core.content.ContextCompat;

public class LevelGridAdapter extends RecyclerView.Adapter<LevelGridAdapter.LevelGridHolder> {
    Drawable futureIcon, pastIcon;
    public int displayMode;
    /**
     * getItemCount returns this value directly, so the grid size is whatever the caller set,
     * independent of any list.
     */
    public int itemCount;

    public LevelGridAdapter(Context context, int displayMode, int itemCount, int textSizeMode) {
        this.displayMode = displayMode;
        this.itemCount = itemCount;

        futureIcon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_chevron_right_24);
        pastIcon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_check_circle_24);
    }

    /**
     * Optional; both click handlers do nothing while it is null.
     */
    public LevelGridListener listener;


    @SuppressWarnings("ConstantConditions")
    private void onItemClick(View view) {
        if (listener != null) {
            // The tag is the 0-based position set in onBindViewHolder.
            int k = (int) view.getTag();
            listener.onItemClick(k);
        }
    }

    private void onIconClick(View view) {
        if (listener != null) {
            int k = (int) view.getTag();
            listener.onIconClick(k);
        }
    }

    @Override
    public void onBindViewHolder(LevelGridHolder holder, int k) {
        // Levels are numbered from 1, so position 0 is level 1.
        int i = k + 1;
        holder.titleView.setTag(k);
        holder.iconView.setTag(k);

        holder.titleView.setOnClickListener(this::onItemClick);
        holder.iconView.setOnClickListener(this::onIconClick);

        String s = String.valueOf(i);
        holder.titleView.setText(s);

        int maxi = Settings.getMaxLevel();
        // Only display mode 0 changes the icon. With a max level of 3, levels 1 and 2 get the
        // check icon, level 3 hides the icon, and levels 4 and up get the chevron.
        if (displayMode == 0)
            if (i < maxi) {
                holder.iconView.setImageDrawable(pastIcon);
                holder.iconView.setVisibility(View.VISIBLE);
            } else if (i == maxi) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setImageDrawable(futureIcon);
                holder.iconView.setVisibility(View.VISIBLE);
            }
    }


    @Override
    public LevelGridHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int res = R.layout.level_griditem;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(res, viewGroup, false);

        return new LevelGridHolder(view);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    public interface LevelGridListener {
        void onItemClick(int k);

        void onIconClick(int k);
    }

    public static class LevelGridHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;

        public LevelGridHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
