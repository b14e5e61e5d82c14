// Stand-in for the Facebook Audience Network SDK: only what the app calls; no network is ever reached.
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Loads a plain test ad (fixed title, body and call to action; no images) when the device has a
 * connected network, and reports an error otherwise.
 */
public class NativeAd implements Ad {
    /** An ad image; the test ad has none. */
    public static class Image {
    }

    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad; the listener hears of it on the main looper once this call has returned. */
    public void loadAd() {
        load(context, this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return loaded ? "Test ad" : null;
    }

    public String getAdBody() {
        return loaded ? "A test ad from the stand-in." : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    /** Nothing to show: the test ad carries no images, and none is fetched. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /** Nothing to register: the test ad has no click-through. */
    public void registerViewForInteraction(View container, List<View> clickableViews) {
    }

    static void load(final Context context, final Ad ad, final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    onLoaded.run();
                    if (listener != null) listener.onAdLoaded(ad);
                } else if (listener != null) {
                    listener.onError(ad, new AdError("No network connection"));
                }
            }
        });
    }
}
