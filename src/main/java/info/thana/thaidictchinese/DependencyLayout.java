/*
 * FrameLayout carrying a public flag and tag; FloatingBehavior also repositions its child against
 * views of this type.
 */
package info.thana.thaidictchinese;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DependencyLayout extends FrameLayout {
    public Boolean dependencyEnabled = false;
    public String dependencyTag = null;

    public DependencyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
