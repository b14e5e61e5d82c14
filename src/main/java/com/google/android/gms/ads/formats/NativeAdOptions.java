/*
 * Immutable set of native-ad request options built through the nested Builder: setters record
 * values on the builder, and build copies them into a new NativeAdOptions whose getters only read
 * them back. No value is checked or converted on the way, so any int given for orientation or
 * placement is stored as given.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.internal.bso;

@bso
public final class NativeAdOptions {
    private final boolean returnUrlsForImageAssets;
    private final int imageOrientation;
    private final boolean requestMultipleImages;
    private final int adChoicesPlacement;
    private final VideoOptions videoOptions;

    /**
     * Copies each builder field once, so later setter calls on the same builder leave this
     * instance unchanged, though the VideoOptions object is the same reference the builder held.
     */
    private NativeAdOptions(Builder builder) {
        this.returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        this.imageOrientation = builder.imageOrientation;
        this.requestMultipleImages = builder.requestMultipleImages;
        this.adChoicesPlacement = builder.adChoicesPlacement;
        this.videoOptions = builder.videoOptions;
    }

    public final boolean shouldReturnUrlsForImageAssets() {
        return this.returnUrlsForImageAssets;
    }

    public final int getImageOrientation() {
        return this.imageOrientation;
    }

    public final boolean shouldRequestMultipleImages() {
        return this.requestMultipleImages;
    }

    public final int getAdChoicesPlacement() {
        return this.adChoicesPlacement;
    }

    public final VideoOptions getVideoOptions() {
        return this.videoOptions;
    }

    /**
     * Defaults: both flags false, image orientation -1, AdChoices placement 1, video options null.
     * Setters return the builder for chaining. build() can be called more than once.
     */
    public static final class Builder {
        private boolean returnUrlsForImageAssets = false;
        private int imageOrientation = -1;
        private boolean requestMultipleImages = false;
        private int adChoicesPlacement = 1;
        private VideoOptions videoOptions;

        /**
         * Stores the value as given with no range check, replacing the default of -1.
         */
        public final Builder setImageOrientation(int value) {
            this.imageOrientation = value;
            return this;
        }

        public final Builder setVideoOptions(VideoOptions options) {
            this.videoOptions = options;
            return this;
        }

        public final Builder setReturnUrlsForImageAssets(boolean value) {
            this.returnUrlsForImageAssets = value;
            return this;
        }

        /**
         * Each call makes a separate instance from the builder's current values, so one builder
         * can yield several differing options by changing setters between builds.
         */
        public final NativeAdOptions build() {
            return new NativeAdOptions(this);
        }

        public final Builder setAdChoicesPlacement(int value) {
            this.adChoicesPlacement = value;
            return this;
        }

        public final Builder setRequestMultipleImages(boolean value) {
            this.requestMultipleImages = value;
            return this;
        }
    }
}
