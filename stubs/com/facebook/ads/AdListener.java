// Stand-in for the Facebook Audience Network SDK: only what the app calls; no network is ever reached.
package com.facebook.ads;

public interface AdListener {
    /** The ad has loaded. */
    void a(Ad ad);

    void onError(Ad ad, AdError adError);

    /** The ad was clicked. */
    void b(Ad ad);

    /** The ad was seen. */
    void c(Ad ad);
}
