/*
 * Checks that a SearchAdView with no child, given a 320x50 AdSize, measures to exactly that size
 * converted to pixels for its own context.
 */
package com.google.android.gms.ads.search;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchAdViewTest {
    @Test
    public void withNoChildTheViewTakesItsAdSize() {
        SearchAdView view = new SearchAdView(RuntimeEnvironment.getApplication());
        AdSize size = new AdSize(320, 50);
        view.setAdSize(size);
        // Both specs are UNSPECIFIED with a size of 0, so no parent limit applies and the measured
        // size can only come from the ad size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(size.getWidthInPixels(view.getContext()), view.getMeasuredWidth());
        assertEquals(size.getHeightInPixels(view.getContext()), view.getMeasuredHeight());
    }
}
