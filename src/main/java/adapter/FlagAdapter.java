/*
 * Shows FlagItem2 rows, each with a label and up to two flag images, and caches the row's views in
 * a FlagViewHolder stored as the view tag. At bind time each flag is found by turning the item's
 * title or subtitle into a country code and looking up a drawable of that name in the app package.
 * Flagged items get a gray background and all others a transparent one.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import app.billing.FlagItem2;
import app.billing.Language;

public class FlagAdapter extends ArrayAdapter<FlagItem2> {

    private final List<FlagItem2> items;
    private final int layoutId;
    private final Context context;
    private final Resources resources;
    /**
     * Opaque mid-gray painted behind flagged rows.
     */
    int grayColor;

    public FlagAdapter(Context context, int layoutId, List<FlagItem2> items) {
        super(context, layoutId, items);
        this.context = context;
        this.resources = context.getResources();
        this.layoutId = layoutId;
        this.items = items;
        this.grayColor = Color.parseColor("#AAAAAA");

    }

    @NonNull
    @Override
    public View getView(int k, View cv, ViewGroup parent) {

        FlagViewHolder holder;
        if (cv == null) {
            cv = LayoutInflater.from(getContext()).inflate(layoutId, null);
            holder = new FlagViewHolder();
            holder.labelView = cv.findViewById(R.id.title);
            holder.flag1View = cv.findViewById(R.id.flag1);
            holder.flag2View = cv.findViewById(R.id.flag2);
            // The tag holds the holder, so a recycled convertView skips the findViewById calls
            // above.
            cv.setTag(holder);

        } else {
            holder = (FlagViewHolder) cv.getTag();
        }

        // Reads the list passed to the constructor directly, so that list must still hold index k.
        FlagItem2 item = items.get(k);
        holder.labelView.setText(item.description);

        // The background is set on every bind, in both cases, because a recycled row may still
        // carry the gray of a previously flagged item.
        cv.setBackground(item.flagged ? new ColorDrawable(grayColor) : new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));

        // The value "all" hides this flag instead of loading an image.
        if (item.title.equals("all"))
            holder.flag1View.setVisibility(View.GONE);
        else {
            holder.flag1View.setVisibility(View.VISIBLE);
            // getIdentifier yields 0 when no drawable with that name exists.
            int id = resources.getIdentifier(Language.countryCode(item.title), "drawable", context.getPackageName());
            holder.flag1View.setImageResource(id);
        }
        if (item.subtitle.equals("all"))
            holder.flag2View.setVisibility(View.GONE);
        else {
            holder.flag2View.setVisibility(View.VISIBLE);
            int id = resources.getIdentifier(Language.countryCode(item.subtitle), "drawable", context.getPackageName());
            holder.flag2View.setImageResource(id);
        }

        holder.labelView.setText(item.description);

        return cv;
    }

    public static class FlagViewHolder {
        public TextView labelView;
        public ImageView flag1View;
        public ImageView flag2View;
    }
}
