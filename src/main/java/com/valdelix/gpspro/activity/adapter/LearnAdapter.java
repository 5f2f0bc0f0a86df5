/*
 * Supplies ViewPager pages that each stretch one image to fill the page. It works like
 * ImageAdapter: each ImageView is made once in the constructor, attached on instantiateItem and
 * detached on destroyItem. A tap reports the page index to an optional listener.
 */
package com.valdelix.gpspro.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class LearnAdapter extends PagerAdapter {

    private List<ImageView> views = new ArrayList<>();
    private int[] imageIds;
    private LearnAdapter.OnItemClickListener mItemClickListener;

    public LearnAdapter(Context context, int[] images) {
        imageIds = images;
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(context);
            // Full-size layout params together with FIT_XY make each image cover the whole page,
            // even if that distorts its aspect ratio.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);//设置图片拉伸填满
            // Final copy of the loop index for the click listener; each view reports its own
            // position.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No listener means taps are ignored. Because the listener is looked up at tap
                    // time, setting it later works for existing views.
                    if (mItemClickListener == null) return;
                    mItemClickListener.onItemClick(finalI);
                }
            });
            views.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the cached view but keeps it in the list, so instantiateItem can attach the same
        // instance again.
        container.removeView(views.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = views.get(position);
        // The page's image is set on every attach from the array passed to the constructor.
        imageView.setImageResource(imageIds[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the ImageViews themselves, so reference equality identifies them.
        return view == object;
    }

    public void setItemClickListener(LearnAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
