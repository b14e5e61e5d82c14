/*
 * Process-wide holder that starts a native ad load for a placement and keeps the ad once its
 * listener reports success; screens read it later through getNativeAd.
 */
package com.prirara.eff.editing.CommonDataUtils;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

/**
 * Loads a native ad ahead of the screen that shows it, and holds it once it has loaded.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private Context context;
    private NativeAd nativeAd;

    public static AdManager getInstance() {
        return instance;
    }

    public void initContext(Context context) {
        this.context = context;
    }

    public void loadNativeAd(String placementId) {
        // Built with the context stored by initContext, so that call has to come first.
        final NativeAd ad = new NativeAd(context, placementId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                // Only a successful load replaces the stored ad; a failure leaves whatever was
                // held before, and a later successful load overwrites an earlier one.
                nativeAd = ad;
            }

            @Override
            public void onError(Ad failed, AdError adError) {
            }

            @Override
            public void onAdClicked(Ad clicked) {
            }

            @Override
            public void onLoggingImpression(Ad seen) {
            }
        });
        ad.loadAd();
    }

    /**
     * Null until an ad has loaded.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
