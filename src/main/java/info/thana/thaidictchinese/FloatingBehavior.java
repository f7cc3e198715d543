/*
 * CoordinatorLayout behaviour that moves its child out of a snackbar's way. It declares a
 * dependency on snackbar layouts and, whenever one changes, sets the child's translationY from how
 * far the two overlap.
 */
package info.thana.thaidictchinese;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public class FloatingBehavior extends CoordinatorLayout.Behavior<View> {

    public FloatingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return (dependency instanceof Snackbar.SnackbarLayout);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout || dependency instanceof DependencyLayout) {
            float translationY = getFabTranslationYForSnackbar(parent, child, dependency);
            child.setTranslationY(translationY);
        }
        // Returns false after moving the child, so the change is not reported to the
        // CoordinatorLayout as a change to the child's layout.
        return false;
    }

    /**
     * Returns 0 when the views do not overlap, otherwise the dependency's translation minus its
     * height, capped at 0 so the child only ever moves up. Example: a 48 px snackbar at
     * translation 0 gives -48; while it slides out at 20 it gives -28.
     */
    private float getFabTranslationYForSnackbar(CoordinatorLayout parent, View fab, View dependency) {
        float minOffset = 0;
        if (parent.doViewsOverlap(fab, dependency)) {
            minOffset = dependency.getTranslationY() - dependency.getHeight();
        }

        return Math.min(0, minOffset);
    }

}
