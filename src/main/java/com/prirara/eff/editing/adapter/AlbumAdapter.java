package com.prirara.eff.editing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The saved images as square cells of the grid; each path is a "file://" URI.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> imagePaths;
    private OnItemClickListener onItemClickListener;

    public AlbumAdapter(Context context, ArrayList<String> imagePaths, ArrayList<String> selectedPaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Decodes the image at a "file://" path, halved while its longer side stays at least maxSide.
     */
    static Bitmap decode(String path, int maxSide) {
        // Strips the scheme so BitmapFactory gets a plain file system path.
        String file = Uri.parse(path).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving still keeps the longer side at or above
        // maxSide. Example: 4000x3000 with maxSide 256 goes 2, 4, 8 and stops at 8, since 4000/16
        // is 250; the bitmap comes out 500x375.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, options);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // As tall as it is wide.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(decode(imagePaths.get(position), 256));
        // The position is read at click time, so moves since binding are reflected, and the
        // listener can be set or cleared at any time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
