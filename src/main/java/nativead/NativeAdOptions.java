/*
 * Deprecated immutable set of native ad request settings, created through the nested
 * NativeAdOptionsBuilder. Setters on the builder store values without checks and return the
 * builder for chaining; build passes the builder to the package-private constructor, which copies
 * each field once, so later setter calls never change an options object already built.
 */
package nativead;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.ads.VideoOptions;

@Deprecated
public final class NativeAdOptions {
    private final boolean returnUrlsForImageAssets;
    private final int imageOrientation;
    private final int adChoicesPlacement;
    private final boolean requestMultipleImages;
    private final int mediaAspectRatio;
    private final VideoOptions videoOptions;
    private final boolean startMuted;

    /**
     * Package-private, so code outside this package gets instances only from build().
     */
    NativeAdOptions(NativeAdOptionsBuilder nativeAdOptionsBuilder) {
        this.returnUrlsForImageAssets = nativeAdOptionsBuilder.returnUrlsForImageAssets;
        this.imageOrientation = nativeAdOptionsBuilder.imageOrientation;
        this.adChoicesPlacement = nativeAdOptionsBuilder.adChoicesPlacement;
        this.requestMultipleImages = nativeAdOptionsBuilder.requestMultipleImages;
        this.mediaAspectRatio = nativeAdOptionsBuilder.mediaAspectRatio;
        this.videoOptions = nativeAdOptionsBuilder.videoOptions;
        this.startMuted = nativeAdOptionsBuilder.startMuted;
    }

    public int getMediaAspectRatio() {
        return this.mediaAspectRatio;
    }

    @Deprecated
    public int getImageOrientation() {
        return this.imageOrientation;
    }

    public int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    /**
     * Null when setVideoOptions was never called, since the builder field has no default.
     */
    @RecentlyNullable
    public VideoOptions getVideoOptions() {
        return this.videoOptions;
    }

    public boolean getRequestMultipleImages() {
        return this.requestMultipleImages;
    }

    public boolean getReturnUrlsForImageAssets() {
        return this.returnUrlsForImageAssets;
    }

    public final boolean getStartMuted() {
        return this.startMuted;
    }

    public static final class NativeAdOptionsBuilder {
        private VideoOptions videoOptions;
        /**
         * Defaults used when a setter is not called: false for the booleans, -1 for image
         * orientation, 0 for AdChoices placement and 1 for media aspect ratio.
         */
        private boolean returnUrlsForImageAssets = false;
        private int imageOrientation = -1;
        private int adChoicesPlacement = 0;
        private boolean requestMultipleImages = false;
        private int mediaAspectRatio = 1;
        private boolean startMuted = false;

        /**
         * Each call makes a new options object from the current builder values, so one builder can
         * produce several differently configured instances.
         */
        @RecentlyNonNull
        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }

        @RecentlyNonNull
        public NativeAdOptionsBuilder setMediaAspectRatio(int value) {
            this.mediaAspectRatio = value;
            return this;
        }

        @Deprecated
        @RecentlyNonNull
        public NativeAdOptionsBuilder setImageOrientation(int value) {
            this.imageOrientation = value;
            return this;
        }

        @RecentlyNonNull
        public NativeAdOptionsBuilder setAdChoicesPlacement(int value) {
            this.adChoicesPlacement = value;
            return this;
        }

        @RecentlyNonNull
        public NativeAdOptionsBuilder setStartMuted(boolean value) {
            this.startMuted = value;
            return this;
        }

        @RecentlyNonNull
        public NativeAdOptionsBuilder setRequestMultipleImages(boolean value) {
            this.requestMultipleImages = value;
            return this;
        }

        @RecentlyNonNull
        public NativeAdOptionsBuilder setReturnUrlsForImageAssets(boolean value) {
            this.returnUrlsForImageAssets = value;
            return this;
        }

        /**
         * Stores the reference given; it is not copied.
         */
        @RecentlyNonNull
        public NativeAdOptionsBuilder setVideoOptions(@RecentlyNonNull VideoOptions value) {
            this.videoOptions = value;
            return this;
        }
    }
}
