/*
 * Draggable FrameLayout base for stickers and text: a TouchHandler moves it with the finger, and
 * setInEdit toggles a selection-coloured stroke background together with the visibility of every
 * view in controls.
 */
package com.prirara.eff.editing.stickers;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.prirara.eff.editing.R;
import com.prirara.eff.editing.Views.TouchHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer that the finger drags. In edit mode it shows a frame and its controls.
 */
public class EditorLayer extends FrameLayout {
    protected final List<View> controls = new ArrayList<>();
    private final GradientDrawable frame = new GradientDrawable();
    protected boolean inEdit;

    public EditorLayer(Context context) {
        super(context);
        frame.setStroke(Math.round(2 * getResources().getDisplayMetrics().density),
                getResources().getColor(R.color.selection));
        setOnTouchListener(new TouchHandler());
        // Runs before subclass constructors add controls, so the loop touches none here and only
        // the frame is set.
        setInEdit(true);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        setBackground(inEdit ? frame : null);
        for (View control : controls) {
            // INVISIBLE rather than GONE keeps the controls in layout, so the layer's size does
            // not change when edit mode toggles.
            control.setVisibility(inEdit ? VISIBLE : INVISIBLE);
        }
    }

    public interface EditorStateListener {
        void onStateChanged();
    }
}
