/*
 * Adapter for the filter strip: each FilterItem becomes a square ImageView showing its thumbnail,
 * and tapping one passes that item's processor to the FilterSelectListener given at construction.
 */
package com.prirara.eff.editing.filters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The row of filter thumbnails; a tap hands that item's processor to the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    private final List<FilterItem> filters;
    private final FilterSelectListener listener;

    public FilterAdapter(List<FilterItem> filters, FilterSelectListener listener) {
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumbnail = new ImageView(parent.getContext());
        // 88 density-independent pixels rounded to whole pixels, for example 176 on a density-2.0
        // screen.
        int size = Math.round(88 * parent.getResources().getDisplayMetrics().density);
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        thumbnail.setPadding(4, 4, 4, 4);
        return new ViewHolder(thumbnail);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured per bind, so a tap reports the item most recently bound to this row, not one
        // fixed when the row was created.
        final FilterItem item = filters.get(position);
        ((ImageView) holder.itemView).setImageBitmap(item.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so one must be supplied to the
                // constructor.
                listener.onFilterApplied(item.processor);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
