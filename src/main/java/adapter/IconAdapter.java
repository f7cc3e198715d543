/*
 * Lists FlagItem entries as an icon with text. Each icon is loaded by turning the item key into a
 * country code and looking up a drawable of that name. Views are cached in an IconViewHolder on
 * the row's tag, and the container's background shows one of three states: selected, marked or
 * plain.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import info.thana.thaidictchinese.R;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.billing.FlagItem;
import app.billing.Language;

public class IconAdapter extends ArrayAdapter<FlagItem> {

    private final List<FlagItem> items;
    private final int layoutId;
    private final Context context;
    /**
     * Background for the selected item. markedColor and plainColor, a darker and a lighter gray,
     * cover enabled items and all other items.
     */
    private final int accentColor;
    private final int plainColor;
    private final int markedColor;

    public IconAdapter(Context context, int layoutId, List<FlagItem> objects) {
        super(context, layoutId, objects);
        this.context = context;
        this.layoutId = layoutId;
        this.items = objects;
        this.accentColor = ContextCompat.getColor(context, R.color.accent_);
        this.plainColor = Color.parseColor("#cccddd");
        this.markedColor = Color.parseColor("#aaabbb");
    }

    public static class IconViewHolder {
        public ImageView iconView;
        public TextView textView;
        public ViewGroup container;
    }

    @NonNull
    @Override
    public View getView(int k, View cv, ViewGroup pv) {

        IconViewHolder holder;
        if (cv == null) {
            cv = LayoutInflater.from(getContext()).inflate(layoutId, null);
            holder = new IconViewHolder();
            holder.textView = cv.findViewById(R.id.textView);
            holder.iconView = cv.findViewById(R.id.imageView);
            holder.container = cv.findViewById(R.id.container);
            cv.setTag(holder);

        } else {
            holder = (IconViewHolder) cv.getTag();
        }

        FlagItem item = items.get(k);
        holder.textView.setText(item.value);
        // getIdentifier gives 0 when no drawable has that name.
        int id = context.getResources().getIdentifier(Language.countryCode(item.key), "drawable", context.getPackageName());

        holder.iconView.setImageResource(id);
        // Visibility is only switched on here; when id is 0 the view keeps the visibility it
        // already had.
        if (id > 0)
            holder.iconView.setVisibility(View.VISIBLE);
        // selected takes precedence over enabled, so an item that is both selected and enabled
        // still gets the accent colour.
        if (item.selected)//is selected
            holder.container.setBackgroundColor(accentColor);
        else if (item.enabled)//is marked
            holder.container.setBackgroundColor(markedColor);
        else
            holder.container.setBackgroundColor(plainColor);

        return cv;
    }
}
