/*
 * Shows LabeledValue entries as navigation rows made of a label and an icon, and reports row taps
 * to a NavigationListener with the row's adapter position.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.thana.thaidictchinese.R;

import java.util.List;

import app.billing.LabeledValue;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {
    private final List<LabeledValue> items;
    NavigationListener listener;

    public NavigationAdapter(List<LabeledValue> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(NavigationViewHolder holder, int k) {
        LabeledValue item = items.get(k);
        holder.titleView.setText(item.label);

        // The count field is used as a drawable resource id, so it must hold one for every item.
        holder.iconView.setImageResource(item.count);
    }

    @Override
    public NavigationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.navigation_listitem, viewGroup, false);
        return new NavigationViewHolder(view);
    }

    public void setListener(NavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface NavigationListener {
        void onItemClick2(View view, int k);
    }

    public class NavigationViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView iconView;

        public NavigationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
            // The handler is attached once per holder and reads the position at tap time, so
            // recycled holders report their current row.
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // There is no null check, so setListener must be called before the first tap.
            listener.onItemClick2(view, getAdapterPosition());
        }

    }
}
