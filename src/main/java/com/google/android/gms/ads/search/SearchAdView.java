/*
 * A ViewGroup that centers its first child and forwards ad listener, size and unit ID calls to a
 * bel created in the constructor. When a visible child exists, measuring uses the child's measured
 * size. Otherwise it uses the pixel size of the current AdSize, or zero when no size is available,
 * and layout then centers the child in the space given.
 */
package com.google.android.gms.ads.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.bel;
import com.google.android.gms.internal.bso;
import com.google.android.gms.internal.sv;

@bso
public final class SearchAdView extends ViewGroup {
    private bel a;

    public final AdListener getAdListener() {
        return this.a.b();
    }

    public final AdSize getAdSize() {
        return this.a.c();
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = this.getChildAt(0);
        if (child != null && child.getVisibility() != GONE) {
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Child coordinates are relative to this view, so only the free space is halved: a
            // 300-wide view with a 200-wide child gives left 50 and right 250.
            left = (right - left - width) / 2;
            top = (bottom - top - height) / 2;
            child.layout(left, top, width + left, height + top);
        }

    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = this.getChildAt(0);
        int width;
        int height;
        if (child == null || child.getVisibility() == GONE) {
            int adWidth = 0;
            int adHeight = 0;

            AdSize adSize;
            // A NullPointerException from getAdSize is caught and treated as no size, so the empty
            // view measures as 0 by 0 before the minimum is applied.
            try {
                adSize = this.getAdSize();
            } catch (NullPointerException e) {
                adSize = null;
                sv.b("Unable to retrieve ad size.", e);
            }

            width = adWidth;
            height = adHeight;
            if (adSize != null) {
                Context context = this.getContext();
                adWidth = adSize.getWidthInPixels(context);
                adHeight = adSize.getHeightInPixels(context);
                width = adWidth;
                height = adHeight;
            }
        } else {
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        }

        // Suggested minimums can only raise the size; resolveSize then fits it to the parent's
        // spec, e.g. 320 under AT_MOST 300 becomes 300.
        width = Math.max(width, this.getSuggestedMinimumWidth());
        height = Math.max(height, this.getSuggestedMinimumHeight());
        this.setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public final void setAdListener(AdListener listener) {
        this.a.a(listener);
    }

    public final void setAdSize(AdSize adSize) {
        this.a.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        this.a.a(adUnitId);
    }

    protected SearchAdView(Context context) {
        super(context);
        this.a = new bel();
    }
}
