/*
 * A ScrollView that forwards every scroll position change to at most one listener before its own
 * handling.
 */
package info.thana.thaidictchinese;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class Scroll extends ScrollView {
    /**
     * Null until set. Setting another listener replaces it, and null stops notifications.
     */
    private OnScrollViewListener listener;

    public Scroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            // l and t are the new horizontal and vertical offsets, and oldl and oldt the previous
            // ones.
            listener.onScrolled(this, l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);

    }

    public void setOnScrollViewListener(OnScrollViewListener listener)
    {
        this.listener = listener;
    }

    /**
     * Receives the scroll position changes of a {@link Scroll}.
     */
    public interface OnScrollViewListener {
        void onScrolled(Scroll v, int l, int t, int o, int p);
    }
}
