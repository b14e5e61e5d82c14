package com.prirara.eff.editing.filters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * One thumbnail of the filter row; the plain item keeps the processor that changes nothing.
 */
public class FilterItem {
    public Bitmap thumbnail;
    public Filter processor = new Filter();
}
