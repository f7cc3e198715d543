/*
 * A FastScrollRecyclerView that can be inflated from layout XML through its two-argument
 * constructor, which also runs configure on the given attributes.
 */
package info.thana.thaidictchinese;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class ScrollRecyclerView extends FastScrollRecyclerView {

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context, attrs);
    }

    private void configure(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = new int[] {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // A TypedArray must be recycled after use so the framework can reuse it.
            array.recycle();
        }
    }

}
