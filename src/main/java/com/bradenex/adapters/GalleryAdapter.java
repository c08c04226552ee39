/*
 * Supplies the product page's image strip. Each URL becomes a square image view loaded through
 * Glide, and views are reused when the strip scrolls.
 */
package com.bradenex.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The product page's gallery: one image per URL.
 */
public class GalleryAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> imageUrls;

    public GalleryAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // A new view is built only when none is offered for reuse; a reused view keeps its size
        // and just gets a new image.
        if (imageView == null) {
            imageView = new ImageView(context);
            // 64 density-independent pixels turned into pixels: at density 2.0 that is 128 pixels
            // per side.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide replaces any image left in a reused view with the one at this position.
        Glide.with(context).load(imageUrls.get(position)).into(imageView);
        return imageView;
    }
}
