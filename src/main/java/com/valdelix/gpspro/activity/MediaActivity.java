/*
 * Hosts a two-tab screen with a photo page and a video page. onCreate inflates the layout and
 * binds the views; init then builds both fragments and their titles and passes them, with the
 * pager, to the sliding tab layout, which ties tab selection to pager pages. The back icon
 * finishes the activity.
 */
package com.valdelix.gpspro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.fragment.PhotoFragment;
import com.valdelix.gpspro.fragment.VideoFragment;

import java.util.ArrayList;

public class MediaActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.sliding_layout)
    SlidingTabLayout slidingLayout;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;

    /**
     * Paired with mFragments by index: slot 0 is the photo tab and slot 1 the video tab.
     */
    private String[] mTitle = new String[2];
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    /**
     * Launcher that starts this screen from any activity, with no extras.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MediaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_media);
        ButterKnife.bind(this);

        // init uses the bound slidingLayout and viewPager, so it must follow ButterKnife.bind.
        init();
    }

    private void init() {
        mFragments.add(new PhotoFragment());
        mFragments.add(new VideoFragment());
        mTitle[0] = getString(R.string.photo);
        mTitle[1] = getString(R.string.video);

        slidingLayout.setViewPager(viewPager, mTitle, this, mFragments);
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        this.finish();
    }

}
