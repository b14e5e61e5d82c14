package com.prirara.eff.editing.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One page a picture of the list; after the list changes and notifyDataSetChanged, the pages
 * follow it.
 */
public class PreviewPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<String> imagePaths;

    public PreviewPagerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        page.setImageBitmap(AlbumAdapter.decode(imagePaths.get(position), 1024));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is made again, so none shows a picture that left the list.
        return POSITION_NONE;
    }
}
