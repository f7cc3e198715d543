/*
 * Deprecated final FrameLayout that refuses its own operations: the protected constructor hands a
 * null context to FrameLayout, and adding, removing or fronting children, dispatching touches and
 * visibility callbacks each throw NullPointerException through throw null, so none of them reach
 * FrameLayout's behaviour.
 */
package nativead;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@Deprecated
public final class LockedNativeAdLayout extends FrameLayout {
    protected LockedNativeAdLayout() {
        super(null);
    }

    @Override
    public final void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        throw null;
    }

    @Override
    public final void bringChildToFront(View view) {
        throw null;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        throw null;
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        throw null;
    }

    @Override
    public final void removeAllViews() {
        throw null;
    }

    @Override
    public final void removeView(View view) {
        throw null;
    }
}
