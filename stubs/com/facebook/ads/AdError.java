// Stand-in for the Facebook Audience Network SDK: only what the app calls; no network is ever reached.
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
