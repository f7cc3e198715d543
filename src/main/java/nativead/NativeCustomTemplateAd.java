/*
 * Deprecated ad type exposing only a template id, with nested callbacks for delivering a loaded ad
 * and for reporting a click together with a name string.
 */
package nativead;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public interface NativeCustomTemplateAd {
    @RecentlyNonNull
    String getTemplateId();

    interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(@RecentlyNonNull NativeCustomTemplateAd nativeCustomTemplateAd);
    }

    interface OnCustomClickListener {
        void onCustomClick(@RecentlyNonNull NativeCustomTemplateAd nativeCustomTemplateAd, @RecentlyNonNull String name);
    }
}
