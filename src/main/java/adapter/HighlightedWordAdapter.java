/*
 * Shows HighlightItem labels in a list. Each row's TextView is kept in a LabelHolder on the view
 * tag, and highlighted items are painted with a gray background.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import info.thana.thaidictchinese.R;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.billing.HighlightItem;

public class HighlightedWordAdapter extends ArrayAdapter<HighlightItem> {

    private final List<HighlightItem> items;
    private final int layoutId;
    private final Context context;
    /**
     * Opaque mid-gray used behind highlighted rows.
     */
    int grayColor;

    public HighlightedWordAdapter(Context context, int layoutId, List<HighlightItem> items) {
        super(context, layoutId, items);
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.grayColor = Color.parseColor("#AAAAAA");

    }

    public static class LabelHolder {
        public TextView labelView;
    }

    @NonNull
    @Override
    public View getView(int k, View cv, ViewGroup parent) {

        LabelHolder holder;
        if (cv == null) {
            cv = LayoutInflater.from(getContext()).inflate(layoutId, null);
            holder = new LabelHolder();
            holder.labelView = cv.findViewById(R.id.title);
            // The holder is stored on the view tag so recycled rows skip the view lookup.
            cv.setTag(holder);

        } else {
            holder = (LabelHolder) cv.getTag();
        }

        HighlightItem item = items.get(k);
        holder.labelView.setText(item.label);

        // Both branches set a background because a reused row may still show the gray from an
        // earlier highlighted item.
        cv.setBackground(item.highlighted ? new ColorDrawable(grayColor) : new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

        return cv;
    }
}
