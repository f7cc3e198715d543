/*
 * Deprecated holder of a shared map whose View keys are weakly held.
 */
package nativead;

import android.view.View;

import java.util.WeakHashMap;

@Deprecated
public final class NativeAdViewRegistry {
    public static final WeakHashMap<View, NativeAdViewRegistry> registry = new WeakHashMap<>();
}
