/*
 * Deprecated final RelativeLayout that only adds a context constructor.
 */
package nativead;

import android.content.Context;
import android.widget.RelativeLayout;

@Deprecated
public final class NativeAdLayout extends RelativeLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
