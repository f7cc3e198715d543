/*
 * Supplies the rows of an Android adapter view from a list of OptionItem, one text row per option
 * showing its label. getView inflates a row with a new SpinnerHolder, or reuses a recycled row and
 * finds its holder through the view tag. When selectionListener is set, a tap on the title reports
 * this adapter and the option through SelectionListener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.thana.thaidictchinese.R;

import java.util.List;

import app.billing.OptionItem;

public class SpinnerAdapter extends BaseAdapter {

    public SelectionListener selectionListener;
    private final LayoutInflater inflater;
    private final List<OptionItem> options;

    // Meant to be used to keep a reference to the views
    public static class SpinnerHolder {
        TextView title;
    }

    // Constructor
    public SpinnerAdapter(Context context, List<OptionItem> items) {
        inflater = LayoutInflater.from(context);
        options = items;
    }

    private void notifySelected(OptionItem item, View view) {
        selectionListener.onSelected(this, item);
    }

    // BaseAdapter abstracts
    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names the same option only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerHolder holder;
        View view;

        // A new row gets a fresh holder. A recycled row already carries its holder in the tag that
        // was set at the end of an earlier getView call.
        if (convertView == null) {
            view = inflater.inflate(R.layout.spinner_item, parent, false);
            holder = new SpinnerHolder();
            holder.title = view.findViewById(R.id.title);
        } else {
            view = convertView;
            holder = (SpinnerHolder) view.getTag();
        }

        OptionItem option = options.get(position);
        // Title
        holder.title.setText(option.label);
        // Set selectionListener before the rows are shown, because rows bound while it is null get
        // no tap handler here.
        if (selectionListener != null)
            holder.title.setOnClickListener((v) -> notifySelected(option, v));

        view.setTag(holder);
        
        return view;
    }

    public interface SelectionListener {
        public void onSelected(SpinnerAdapter adapter, OptionItem option);
    }
}
