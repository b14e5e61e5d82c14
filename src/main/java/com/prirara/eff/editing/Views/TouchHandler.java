package com.prirara.eff.editing.Views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags the view it is set on with the finger; a touch that hardly moves is a click.
 */
public class TouchHandler implements View.OnTouchListener {
    private float downX, downY, lastX, lastY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw coordinates do not move with the view.
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
                break;
            case MotionEvent.ACTION_UP:
                if (Math.hypot(x - downX, y - downY) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    view.performClick();
                }
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public interface TouchStateListener {
    }
}
