package com.prirara.eff.editing.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.prirara.eff.editing.SecondActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A transparent layer over the picture: a finger dragged on it paints the brush tips of
 * SecondActivity along its path, one after another, shifted by offsetX and offsetY. The strokes
 * stay until the layer is removed.
 */
public class OverlayView extends View {
    public static float offsetX, offsetY;
    private final List<PointF> points = new ArrayList<>();
    private final float spacing;
    private PointF last;

    public OverlayView(Context context) {
        super(context);
        spacing = 24 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last = new PointF(x, y);
                points.add(last);
                break;
            case MotionEvent.ACTION_MOVE:
                // A tip every `spacing` pixels along the way, however far the finger went.
                float distance = (float) Math.hypot(x - last.x, y - last.y);
                for (int step = 1; step * spacing <= distance; step++) {
                    points.add(new PointF(last.x + (x - last.x) * step * spacing / distance,
                            last.y + (y - last.y) * step * spacing / distance));
                }
                last = points.get(points.size() - 1);
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap[] tips = {SecondActivity.brushTip1, SecondActivity.brushTip2, SecondActivity.brushTip3,
                SecondActivity.brushTip4};
        for (int i = 0; i < points.size(); i++) {
            Bitmap tip = tips[i % tips.length];
            PointF point = points.get(i);
            canvas.drawBitmap(tip, point.x + offsetX - tip.getWidth() / 2f, point.y + offsetY - tip.getHeight() / 2f, null);
        }
    }
}
