/*
 * Binds a list of ContentItem entries to rows that show a title and an optional description. Both
 * texts take their colour from the public textMode field and their size from textSizeMode. Row
 * clicks, long clicks and speak-button taps go to a DualTextListener. Each getView call looks up
 * the row's views again and reattaches click handlers that capture the current position, so
 * recycled rows report the item they now show. The mode fields are read at bind time, so a change
 * takes effect on the next redraw of the list.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import info.thana.thaidictchinese.R;
import androidx.core.content.ContextCompat;

import java.util.List;

import model.ContentItem;

public class DualTextAdapter extends ArrayAdapter<ContentItem> {
    private final Context context;
    private final int layoutId;
    /**
     * A value of 1 switches both texts to their alternate colours; any other value uses the
     * default colours.
     */
    public int textMode = 0;
    public int textSizeMode = 0;//0=normal, 1=big, 2=huge
    /**
     * May stay null; each forwarding method checks it before calling.
     */
    DualTextListener listener;

    public DualTextAdapter(int layoutId, List<ContentItem> items, Context context) {
        super(context, layoutId, items);
        this.context = context;
        this.layoutId = layoutId;

    }

    public void setListener(DualTextAdapter.DualTextListener listener) {
        this.listener = listener;
    }

    private void onItemClick(View view, int k, View view2) {
        if (listener != null) {
            listener.onItemClick(view, k);
        }
    }

    /**
     * Always returns true, so the long press is consumed and no ordinary click fires after it,
     * whether or not a listener is set.
     */
    private boolean onItemLongClick(View view, int k, View view2) {
        if (listener != null) {
            listener.onItemLongClick(view, k);
        }
        return true;
    }

    private void onSpeakClick(int k) {
        if (listener != null) {
            listener.onSpeakClick(k);
        }
    }

    @NonNull
    @Override
    public View getView(int k, View cv, ViewGroup parent) {

        if (cv == null) {
            // Rows are inflated without a parent and no holder is cached, so the child views are
            // found again on every bind.
            cv = LayoutInflater.from(getContext()).inflate(layoutId, null);
        }
        ContentItem item = getItem(k);

        if (item != null) {
            TextView tv1 = cv.findViewById(R.id.textView);
            TextView tv2 = cv.findViewById(R.id.textView2);

            LinearLayout layout = cv.findViewById(R.id.linearLayout);

            View layoutV = cv;
            // The handlers are set on the inner layout, not on the row, and pass the whole row
            // view plus the position captured here.
            layout.setOnClickListener(v -> onItemClick(layoutV, k, v));
            layout.setOnLongClickListener(v -> onItemLongClick(layoutV, k, v));
            View speakButton = cv.findViewById(R.id.speak_button);
            // Layouts without a speak button are allowed; in that case the tap simply has no
            // handler.
            if (speakButton != null) {
                speakButton.setOnClickListener(v -> onSpeakClick(k));
            }

            if (tv1 != null) {
                tv1.setText(item.title);
                int textColor = R.color.text;
                if (textMode == 1) {
                    textColor = R.color.text2;
                }
                tv1.setTextColor(ContextCompat.getColor(context, textColor));

                // Title size: mode 0 gives 15sp, mode 2 gives 19sp, and mode 1 or any unknown
                // value falls to 17sp.
                switch (textSizeMode) {
                    case 0:
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        break;
                    case 1:
                    default:
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        break;
                    case 2:
                        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                        break;
                }
            }

            if (tv2 != null) {
                // A null or empty description hides the second line entirely instead of leaving a
                // blank gap.
                if (item.description != null && item.description.length() >= 1) {
                    tv2.setText(item.description);
                    tv2.setVisibility(View.VISIBLE);
                } else {
                    tv2.setVisibility(View.GONE);
                }
                int textColor = R.color.word_c;
                if (textMode == 1) {
                    textColor = R.color.word_c2;
                }
                tv2.setTextColor(ContextCompat.getColor(context, textColor));

                // Description sizes run 13, 14 and 15sp, which is two to four points below the
                // title in the same mode.
                switch (textSizeMode) {
                    case 0:
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        break;
                    case 1:
                    default:
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        break;
                    case 2:
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        break;
                }
            }

        }

        return cv;
    }

    public interface DualTextListener {
        void onItemClick(View view, int k);

        void onItemLongClick(View view, int k);

        /**
         * A default no-op, so listeners whose layout has no speak button need not implement it.
         */
        default void onSpeakClick(int k) {
        }
    }

}
