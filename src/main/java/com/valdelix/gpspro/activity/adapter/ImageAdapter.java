/*
 * Supplies the pages of a ViewPager, one centered image per resource id. All ImageViews are built
 * once in the constructor and reused. instantiateItem attaches the view for a position and sets
 * its image, and destroyItem detaches it. A tap on a page reports that page's index to an optional
 * listener.
 */
package com.valdelix.gpspro.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends PagerAdapter{

    /**
     * Kept in step with imageIds: the view at index i shows imageIds[i].
     */
    private List<ImageView> views=new ArrayList<>();
    private int[] imageIds;
    private OnItemClickListener mItemClickListener;
    public ImageAdapter(Context context,int[] images){
        imageIds=images;
        for (int i = 0; i <images.length ; i++) {
            ImageView imageView=new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);//设置显示图片居中
            // The index is copied into a final local so the click listener can capture it.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set after construction; taps
                    // before that are ignored.
                    if(mItemClickListener==null)return;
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
        container.removeView(views.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView=views.get(position);
        // The resource is set again each time the page is attached, so a page destroyed earlier
        // comes back with its image.
        imageView.setImageResource(imageIds[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so identity is enough to match a page to
        // its view.
        return view==object;
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
