/*
 * Deprecated FrameLayout whose image scale type and media content setters have empty bodies, so
 * calling them changes nothing about the view.
 */
package nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.MediaContent;

@Deprecated
public class NativeAdView extends FrameLayout {
    public NativeAdView(@RecentlyNonNull Context context) {
        super(context);
    }

    public void setImageScaleType(@RecentlyNonNull ImageView.ScaleType scaleType) {
    }

    public void setMediaContent(@RecentlyNonNull MediaContent mediaContent) {
    }
}
