// Replacement for the photofilters library's SampleFilters: five filters of its own, each a colour
// matrix for Filter.
package com.zomato.photofilters;

import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

public final class SampleFilters {
    /** Sepia tone. */
    public static Filter getStarLitFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        matrix.postConcat(scale(1.07f, 0.74f, 0.43f, 0));
        return filter(matrix);
    }

    /** Strong contrast around mid grey. */
    public static Filter getBlueMessFilter() {
        float c = 1.6f, offset = 128 * (1 - c);
        return filter(new ColorMatrix(new float[]{
                c, 0, 0, 0, offset,
                0, c, 0, 0, offset,
                0, 0, c, 0, offset,
                0, 0, 0, 1, 0}));
    }

    /** Black and white. */
    public static Filter getAweStruckVibeFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        return filter(matrix);
    }

    /** A cool blue tint. */
    public static Filter getLimeStutterFilter() {
        return filter(scale(0.7f, 0.9f, 1.2f, 40));
    }

    /** Vivid warm colours. */
    public static Filter getNightWhisperFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1.8f);
        matrix.postConcat(scale(1.15f, 1.0f, 0.8f, 0));
        return filter(matrix);
    }

    /** Scales red, green and blue, and adds blueOffset to blue. */
    private static ColorMatrix scale(float red, float green, float blue, float blueOffset) {
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, 0,
                0, green, 0, 0, 0,
                0, 0, blue, 0, blueOffset,
                0, 0, 0, 1, 0});
    }

    private static Filter filter(ColorMatrix matrix) {
        return new Filter(matrix) {
        };
    }
}
