// Stand-in for the Google ads SDK: only what the app and its bundled ads files call; no network is ever reached.
package com.google.android.gms.internal;

/** Marks the SDK's own classes. */
public @interface bso {
}
