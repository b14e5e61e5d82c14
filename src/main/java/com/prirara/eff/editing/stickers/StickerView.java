package com.prirara.eff.editing.stickers;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An image sticker, centred where it is added. Its controls: a red square at the top left deletes
 * it, a blue one at the bottom right resizes it.
 */
public class StickerView extends EditorLayer {
    private final EditorStateListener listener;
    private final ImageView image;

    public StickerView(Context context, EditorStateListener listener) {
        super(context);
        this.listener = listener;
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        image = new ImageView(context);
        addView(image);
        View delete = addControl(Color.RED, Gravity.TOP | Gravity.START);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        addControl(Color.BLUE, Gravity.BOTTOM | Gravity.END).setOnTouchListener(new OnTouchListener() {
            private float downX, startScale;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Dragging right or left grows or shrinks the sticker by that share of its width.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    startScale = getScaleX();
                } else {
                    float scale = Math.max(0.2f, startScale * (getWidth() + event.getRawX() - downX) / getWidth());
                    setScaleX(scale);
                    setScaleY(scale);
                }
                return true;
            }
        });
    }

    private View addControl(int color, int gravity) {
        View control = new View(getContext());
        control.setBackgroundColor(color);
        int size = Math.round(20 * getResources().getDisplayMetrics().density);
        addView(control, new LayoutParams(size, size, gravity));
        controls.add(control);
        return control;
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setControlItemsHidden(boolean hidden) {
        setInEdit(!hidden);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The listener hides every sticker's controls; this one keeps its own state.
            boolean wasInEdit = inEdit;
            listener.onStateChanged();
            setInEdit(wasInEdit);
        }
        return super.dispatchTouchEvent(event);
    }
}
