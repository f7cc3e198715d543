// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK (play-services-ads, not
// served by any registry): the anchored adaptive banner size; only its height (dp) is asked for.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    // The SDK's anchored adaptive banner: about 15% of the width, between 50 and 90 dp high.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(Math.max(50, Math.min(90, Math.round(width * 0.15f))));
    }

    public int getHeight() {
        return height;
    }
}
