// Stand-in for com.google.android.gms.ads.VideoOptions of the Google Mobile Ads SDK (play-services-ads,
// not served by any registry): the type nativead.NativeAdOptions holds for video ads. No member is used.
package com.google.android.gms.ads;

public final class VideoOptions {
}
