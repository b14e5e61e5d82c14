// Replacement for the photofilters library's Filter: the app's calls only, done in Java with a
// colour matrix (no native code).
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** A colour filter; new Filter() changes nothing. */
public class Filter {
    private final ColorMatrix matrix;

    public Filter() {
        this(new ColorMatrix());
    }

    protected Filter(ColorMatrix matrix) {
        this.matrix = matrix;
    }

    /** Returns a new bitmap of the same size with the filter applied; the input stays as it is. */
    public Bitmap processFilter(Bitmap input) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(output).drawBitmap(input, 0, 0, paint);
        return output;
    }
}
