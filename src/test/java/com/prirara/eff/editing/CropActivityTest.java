/*
 * Exercises CropActivity on a synthetic capture whose left half is red and right half blue, so the
 * colour at a point shows which part of the source a crop kept. Each check clicks shape or
 * rotation buttons, then calls save, which clicks ivSave, expects SecondActivity to be started and
 * returns the static CropActivity.croppedBitmap. The capture reaches the activity through
 * MainActivity's static fields, which setUp writes before the activity is built.
 */
package com.prirara.eff.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    private CropActivity crop;

    /** Crops a 300x200 capture: red on the left half, blue on the right. */
    @Before
    public void setUp() {
        Bitmap capture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        capture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(capture).drawRect(150, 0, 300, 200, blue);
        // These are static fields, so a URI left by an earlier test is cleared to leave the
        // capture as the only source.
        MainActivity.selectedImageUri = null;
        MainActivity.capturedBitmap = capture;
        crop = Robolectric.buildActivity(CropActivity.class).setup().visible().get();
        EditorTest.idle();
    }

    /**
     * Returns whatever croppedBitmap holds after this click, so a caller checks one result before
     * saving again.
     */
    private Bitmap save() {
        crop.findViewById(R.id.ivSave).performClick();
        assertEquals(SecondActivity.class.getName(), SplashTest.next(crop));
        return CropActivity.croppedBitmap;
    }

    @Test
    public void squareSavesTheCentredSquareAndRotationTurnsTheImage() {
        crop.findViewById(R.id.btnSquare).performClick();
        // The 200x200 square is centred on the 300x200 source at x 50 to 249: square x 10 is
        // source x 60 (red), square x 190 is source x 240 (blue).
        Bitmap square = save();
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertEquals(Color.RED, square.getPixel(10, 100));
        assertEquals(Color.BLUE, square.getPixel(190, 100));
        // btnOriginal drops the square so the whole image turns; a right turn swaps the sides to
        // 200x300 and brings the red left half to the top, so (100, 10) is red.
        crop.findViewById(R.id.btnOriginal).performClick();
        crop.findViewById(R.id.imgRotateright).performClick();
        Bitmap turned = save();
        assertEquals(200, turned.getWidth());
        assertEquals(300, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(100, 10));
        // One right turn and two left turns add up to one left turn, which brings the blue right
        // half to the top.
        crop.findViewById(R.id.imgRotateleft).performClick();
        crop.findViewById(R.id.imgRotateleft).performClick();
        assertEquals(Color.BLUE, save().getPixel(100, 10));
    }

    @Test
    public void circleClearsTheCornersAndFreeResizesToAnyRatio() {
        crop.findViewById(R.id.btnCircle).performClick();
        Bitmap circle = save();
        // A point next to the top left corner is fully transparent, while (100, 100), inside the
        // circle, stays opaque.
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)));
        assertEquals(255, Color.alpha(circle.getPixel(100, 100)));
        // btnCircle_Squ brings the corner back to full opacity.
        crop.findViewById(R.id.btnCircle_Squ).performClick();
        assertEquals(255, Color.alpha(save().getPixel(2, 2)));

        crop.findViewById(R.id.btnOriginal).performClick();
        crop.findViewById(R.id.btnFree).performClick();
        View view = crop.findViewById(R.id.cropImageView);
        // The image fills the view's width: drag its bottom right corner in by a third of it.
        float scale = view.getWidth() / 300f, top = (view.getHeight() - 200 * scale) / 2;
        // scale maps image pixels to view pixels and top is the gap above the centred image; the
        // drag starts one view pixel inside the image's bottom right corner and moves left by 100
        // image pixels, turning 300x200 into about 200x200.
        EditorTest.drag(view, view.getWidth() - 1, top + 200 * scale - 1, -100 * scale, 0);
        Bitmap free = save();
        // The delta of 2 allows for rounding when view coordinates are mapped back to image
        // pixels.
        assertEquals(200, free.getWidth(), 2);
        assertEquals(200, free.getHeight(), 2);
        crop.findViewById(R.id.btnSquare).performClick();
        // Dragging inside the frame moves it: 40 pixels of the image to the left.
        EditorTest.drag(view, view.getWidth() / 2f, top + 100 * scale, -40 * scale, 0);
        // The centred square starts at source x 50; moved 40 left it starts at 10, so square x 135
        // is source x 145, red, where unmoved it would be source x 185, blue.
        assertEquals(Color.RED, save().getPixel(135, 100));
    }

    @Test
    public void backCloses() {
        // The back arrow finishes the crop screen.
        crop.findViewById(R.id.Iv_back_creation).performClick();
        assertTrue(crop.isFinishing());
    }
}
