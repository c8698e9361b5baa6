/*
 * Lets a ViewPager show a fixed list of ImageViews in a loop. Every page whose number leaves the
 * same remainder modulo the list size reuses the same ImageView. instantiateItem moves that view
 * into the container, and destroyItem leaves it where it is, so no view is ever thrown away. For
 * example, with 3 images, pages 1, 4 and 7 all show image 1.
 */
package com.belvono.hz.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages a fixed set of ImageViews round and round: page p shows image p % size, and there are
 * far more pages than images so that the callers' timers (which count up to 3000) and swipes never
 * reach an end. With a single image there is just one page.
 */
public class NewsAdapter extends PagerAdapter {
    /**
     * Held by reference; the ImageViews are reused for the whole life of the adapter.
     */
    private List<ImageView> images;

    public NewsAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        if (images == null || images.isEmpty()) {
            return 0;
        }
        // A single image gets one page, so the pager cannot scroll onto a copy of itself; two or
        // more get Integer.MAX_VALUE pages.
        return images.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the ImageView itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 4 images, page 10 shows image 10 % 4 = 2.
        ImageView imageView = images.get(position % images.size());
        // The same ImageView serves every page that maps to it, so it is taken from the page it
        // was on before being added here.
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Nothing to remove: the view may already be showing another page (see instantiateItem),
        // and removing it here would blank that page.
    }
}
