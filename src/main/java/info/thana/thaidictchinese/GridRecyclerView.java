/*
 * Lays out items in a fast-scrolling grid whose column count follows the view's width. The
 * constructor reads android:columnWidth, installs a one-column GridLayoutManager and adds a
 * uniform spacing decoration. Each measure pass then recomputes the span count from the measured
 * width.
 */
package info.thana.thaidictchinese;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class GridRecyclerView extends FastScrollRecyclerView
{
    /**
     * onMeasure changes this manager's span count, so it has to remain the manager that configure
     * installs.
     */
    public GridLayoutManager layoutManager;
    /**
     * Column width in pixels; it stays -1 when the attribute is absent, which leaves the grid at
     * one column.
     */
    private int columnWidth=-1;
    public GridRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        configure(context, attrs);
    }

    private void configure(Context context, AttributeSet attrs)
    {
        if (attrs != null) {
            int[] attrsArray = new int[] {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        // 1dp spacing around every item
        int spacingInPixels = (int) (1 * context.getResources().getDisplayMetrics().density);
        layoutManager=new GridLayoutManager(getContext(), 1);
        setLayoutManager(layoutManager);

        addItemDecoration(new ItemSpacing(spacingInPixels));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (columnWidth > 0) {
            // As many columns of columnWidth as fit, at least one
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            layoutManager.setSpanCount(spanCount);
        }
    }

    public static class ItemSpacing extends RecyclerView.ItemDecoration {

        private final int spacing;

        public ItemSpacing(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every side gets the spacing, so neighbouring items end up twice the spacing apart.
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            outRect.top = spacing;
        }
    }
}
