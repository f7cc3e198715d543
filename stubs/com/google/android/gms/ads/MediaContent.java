// Stand-in for com.google.android.gms.ads.MediaContent of the Google Mobile Ads SDK (play-services-ads,
// not served by any registry): the type nativead.NativeAdView takes for an ad's media. No member is used.
package com.google.android.gms.ads;

public interface MediaContent {
}
