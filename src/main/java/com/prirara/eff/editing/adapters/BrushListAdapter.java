/*
 * Sticker-style list of brush drawables that paints the background of the one row at
 * selectedPosition in the selection colour and leaves every other row transparent.
 */
package com.prirara.eff.editing.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.prirara.eff.editing.R;

import java.util.ArrayList;

/**
 * The brushes, the picked one marked by a background.
 */
public class BrushListAdapter extends StickerAdapter {
    private final int selectionColor;
    /**
     * -1 matches no row, so nothing is marked until a position is set.
     */
    private int selectedPosition = -1;

    public BrushListAdapter(Context context, ArrayList<Integer> brushIds) {
        super(context, brushIds);
        selectionColor = context.getResources().getColor(R.color.selection);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; rows repaint when getView next runs for them.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setBackgroundColor(position == selectedPosition ? selectionColor : Color.TRANSPARENT);
        return view;
    }
}
