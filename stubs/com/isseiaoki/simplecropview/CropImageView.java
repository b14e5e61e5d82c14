// Replacement for the crop view library: the app's calls only, written from them.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows an image with a crop frame over it. Dragging inside the frame moves it, dragging near a
 * corner resizes it; the frame stays on the image and keeps the mode's ratio.
 */
public class CropImageView extends ImageView {
    public enum CropMode {FIT_IMAGE, SQUARE, FREE, CIRCLE, CIRCLE_SQUARE}

    public enum RotateDegrees {ROTATE_90D, ROTATE_M90D}

    private static final float HANDLE_DP = 24, MIN_DP = 32;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /** The frame in the bitmap's own pixels. */
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private CropMode mode = CropMode.FIT_IMAGE;
    private int corner = -1;
    private boolean dragging;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x88000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        if (mode != CropMode.FREE) resetFrame();
        invalidate();
    }

    /** Turns the image a quarter clockwise or anticlockwise; the frame is reset for the mode. */
    public void rotateImage(RotateDegrees rotation) {
        if (bitmap == null) return;
        Matrix turn = new Matrix();
        turn.postRotate(rotation == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), turn, true));
    }

    /** The framed part of the image at its own resolution; CIRCLE leaves the outside transparent. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Rect r = new Rect();
        frame.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, Math.max(r.width(), 1), Math.max(r.height(), 1));
        if (mode != CropMode.CIRCLE) return cropped;
        Bitmap round = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawOval(new RectF(0, 0, round.getWidth(), round.getHeight()), paint);
        return round;
    }

    /** Width over height that the mode keeps, or 0 for any. */
    private float ratio() {
        switch (mode) {
            case FREE:
                return 0;
            case FIT_IMAGE:
                return (float) bitmap.getWidth() / bitmap.getHeight();
            default:
                return 1;
        }
    }

    private void resetFrame() {
        if (bitmap == null) return;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        if (mode == CropMode.FIT_IMAGE || mode == CropMode.FREE) {
            frame.set(0, 0, w, h);
        } else {
            float side = Math.min(w, h);
            frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        }
    }

    /** Bitmap pixels per view pixel. */
    private float bitmapPerView() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return 1 / values[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF shown = new RectF(frame);
        getImageMatrix().mapRect(shown);
        shown.offset(getPaddingLeft(), getPaddingTop());
        // Shades what lies outside the frame, then outlines the frame (and its circle guide).
        canvas.drawRect(0, 0, getWidth(), shown.top, shadePaint);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, shadePaint);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, shadePaint);
        canvas.drawRect(shown, framePaint);
        if (mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE) canvas.drawOval(shown, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        // Touches are taken in the bitmap's own pixels.
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        toBitmap.mapPoints(point);
        float x = point[0], y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                corner = cornerAt(x, y, HANDLE_DP * getResources().getDisplayMetrics().density * bitmapPerView());
                dragging = corner < 0 && frame.contains(x, y);
                lastX = x;
                lastY = y;
                return corner >= 0 || dragging;
            case MotionEvent.ACTION_MOVE:
                if (corner >= 0) resize(x, y);
                else if (dragging) move(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                corner = -1;
                dragging = false;
                return true;
        }
    }

    /** The corner near (x, y): 0 top left, 1 top right, 2 bottom right, 3 bottom left; else -1. */
    private int cornerAt(float x, float y, float reach) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(corners[i][0] - x, corners[i][1] - y) <= reach) return i;
        }
        return -1;
    }

    private void move(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
        dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    /** Moves the dragged corner to (x, y), the opposite corner fixed, within the image and ratio. */
    private void resize(float x, float y) {
        float fixedX = corner == 0 || corner == 3 ? frame.right : frame.left;
        float fixedY = corner == 0 || corner == 1 ? frame.bottom : frame.top;
        float signX = corner == 0 || corner == 3 ? -1 : 1;
        float signY = corner == 0 || corner == 1 ? -1 : 1;
        float min = MIN_DP * getResources().getDisplayMetrics().density * bitmapPerView();
        float maxW = signX < 0 ? fixedX : bitmap.getWidth() - fixedX;
        float maxH = signY < 0 ? fixedY : bitmap.getHeight() - fixedY;
        float w = Math.min(maxW, Math.max(min, (x - fixedX) * signX));
        float h = Math.min(maxH, Math.max(min, (y - fixedY) * signY));
        float ratio = ratio();
        if (ratio > 0) {
            // The smaller side wins, so the frame stays on the image.
            w = Math.min(w, h * ratio);
            h = w / ratio;
        }
        frame.set(Math.min(fixedX, fixedX + signX * w), Math.min(fixedY, fixedY + signY * h),
                Math.max(fixedX, fixedX + signX * w), Math.max(fixedY, fixedY + signY * h));
    }
}
