// Stand-in for com.google.android.gms.ads.VideoController of the Google Mobile Ads SDK (play-services-ads,
// not served by any registry): the type nativead.NativeAd returns for an ad's video. No member is used.
package com.google.android.gms.ads;

public final class VideoController {
}
