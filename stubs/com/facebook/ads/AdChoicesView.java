// Stand-in for the Facebook Audience Network SDK: only what the app calls; no network is ever reached.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** A plain label where the AdChoices mark would be. */
public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
