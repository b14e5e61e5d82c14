/*
 * RecyclerView adapter that shows the sample "Abc" once for each font file name, loading the
 * typeface from the app's assets when a row is bound, and reports taps by adapter position to an
 * optional listener.
 */
package com.prirara.eff.editing.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The text dialog's font row: a short sample in each asset font.
 */
public class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.ViewHolder> {
    private final Context context;
    private final String[] fontFiles;
    private BrushClickListener clickListener;

    public BrushAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    public void setClickListener(BrushClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView sample = new TextView(context);
        sample.setText("Abc");
        // The size is in scaled pixels; the padding below is in raw pixels.
        sample.setTextSize(20);
        sample.setPadding(16, 8, 16, 8);
        return new ViewHolder(sample);
    }

    /**
     * Loads the typeface from assets again each time a row is bound, recycled rows included.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ((TextView) holder.itemView).setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before setClickListener, or after it is set to null, does nothing.
                if (clickListener != null) {
                    clickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per file name in the array held from the constructor.
        return fontFiles.length;
    }

    public interface BrushClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
