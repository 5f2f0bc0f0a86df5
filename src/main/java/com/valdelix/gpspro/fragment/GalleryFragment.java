/*
 * Builds the gallery screen. The header frame is made taller by the status bar height, and a photo
 * page and a video page are attached to a sliding tab strip over a ViewPager. A blurred picture is
 * then loaded into the header image.
 */
package com.valdelix.gpspro.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Objects;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GalleryFragment extends Fragment {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.sliding_layout)
    SlidingTabLayout slidingLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;
    /**
     * Tab titles, filled in the same order as mFragments so that each title names its page.
     */
    private String[] mTitle = new String[2];
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    private void init() {
        // Example: a layout height of 200 px and a 60 px status bar give a 260 px frame. The new
        // LinearLayout params carry only width and height.
        int flHeight = flLayout.getLayoutParams().height;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                flHeight + ScreenUtils.getStatusBarHeight(getActivity()));
        flLayout.setLayoutParams(layoutParams);
        // A recreated view starts the pages afresh.
        mFragments.clear();
        mFragments.add(new PhotoFragment());
        mFragments.add(new VideoFragment());
        mTitle[0] = getString(R.string.photo);
        mTitle[1] = getString(R.string.video);
        // requireNonNull throws if the fragment is no longer attached to an activity.
        slidingLayout.setViewPager(viewPager, mTitle, Objects.requireNonNull(getActivity()), mFragments);
        setHeadBg();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields once the view is gone.
        unbinder.unbind();
    }

    private void setHeadBg() {
        // BlurTransformation(25, 3) blurs with radius 25 after scaling the image down by a factor
        // of 3.
        Glide.with(this).load(R.drawable.ic_gallery_top).
                apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(ivHead);
    }
}
