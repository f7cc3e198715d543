/*
 * Deprecated abstract shape of a native ad: text assets, an icon and image list, store, rating,
 * price, a video controller and an untyped extras object, each getter annotated as non-null, plus
 * a listener through which a loaded ad is handed over.
 */
package nativead;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.VideoController;

import java.util.List;

@Deprecated
public abstract class NativeAd {
    @Deprecated
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(@RecentlyNonNull NativeAd nativeAd);
    }

    @RecentlyNonNull
    public abstract String getHeadline();

    @RecentlyNonNull
    public abstract String getBody();

    @RecentlyNonNull
    public abstract String getCallToAction();

    @RecentlyNonNull
    public abstract String getAdvertiser();

    @RecentlyNonNull
    public abstract NativeAdImage getIcon();

    @RecentlyNonNull
    public abstract List<NativeAdImage> getImages();

    @RecentlyNonNull
    public abstract String getStore();

    /**
     * The star rating is returned boxed as Double.
     */
    @RecentlyNonNull
    public abstract Double getStarRating();

    @RecentlyNonNull
    public abstract String getPrice();

    @Deprecated
    @RecentlyNonNull
    public abstract VideoController getVideoController();

    @RecentlyNonNull
    public abstract Object getExtras();
}
