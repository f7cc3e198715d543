// Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK (play-services-ads, not
// served by any registry): the banner view (see BaseAdView; it never fills).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
