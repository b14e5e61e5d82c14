package com.prirara.eff.editing;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

/***
 * Button whose background shows light moving across it.
 *
 */
public class ShiningButton extends Button {
    private int shineWidth;
    private Drawable shineDrawable;
    private Drawable baseDrawable;

    public ShiningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShiningButton, 0, 0);
        try {
            final int baseColor = styledAttrs.getColor(R.styleable.ShiningButton_baseColor, 0xffffff);
            shineDrawable = styledAttrs.getDrawable(R.styleable.ShiningButton_shineDrawable);
            shineWidth = styledAttrs.getDimensionPixelSize(R.styleable.ShiningButton_shineWidth, 100);

            baseDrawable = new ColorDrawable(baseColor);
        } catch (Exception e) {
            Log.e("ShiningButton", "Failed to initialize!");
        } finally {
            // Recycled in finally so the TypedArray is released even when reading fails.
            styledAttrs.recycle();
        }
    }

    private void startShineAnimation() {
        AnimationDrawable shineAnim = new AnimationDrawable();

        // Each cycle shows the plain base for 1000 ms, then 20 frames of 30 ms, a 600 ms sweep.
        // AnimationDrawable loops by default.
        shineAnim.addFrame(baseDrawable, 1000);

        int animationFrames = 20;
        int width = getWidth();
        for (int i = 0; i < animationFrames; i++) {
            LayerDrawable ld = new LayerDrawable(new Drawable[]{baseDrawable, shineDrawable});
            // The shine runs from -shineWidth to width. For width 300 and shineWidth 100, frame 0
            // is at -100 and frame 19 is at 300, so it enters and leaves fully off the button.
            int shineLoc = (int) ((width + shineWidth) * 1.f * (i) / (animationFrames - 1) - shineWidth);
            // The right inset keeps the shine layer exactly shineWidth wide.
            ld.setLayerInset(1, shineLoc, 0, width - shineWidth - shineLoc, 0);
            shineAnim.addFrame(ld, 30);
        }
        setBackground(shineAnim);
        shineAnim.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Frames depend on getWidth(), so they are built on the first non-zero layout only. Later
        // resizes keep the old frames.
        if (w != 0 && oldw == 0) {
            startShineAnimation();
        }
    }
}
