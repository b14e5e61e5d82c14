// Stand-in for the Facebook Audience Network SDK: only what the app calls; no network is ever reached.
package com.facebook.ads;

/** An ad that a listener hears of. */
public interface Ad {
}
