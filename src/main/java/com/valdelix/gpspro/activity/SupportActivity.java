/*
 * Shows three support images in a horizontal ViewPager, with left and right arrow buttons and a
 * back button. init finds the views, installs an ImageAdapter, matches the page background to each
 * selected page, and registers a handler that counts rapid item clicks. onCreate then wires the
 * back and arrow buttons, which depend on the views that init has found. A fast enough run of item
 * clicks opens the log list screen.
 */
package com.valdelix.gpspro.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.valdelix.baselibrary.activity.LogListActivity;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.adapter.ImageAdapter;

public class SupportActivity extends BaseActivity {

    private CustomButton backBtn;
    private ViewPager supportVP;
    private ImageAdapter mAdapter;
    private int xd;
    private int[] imageIds = {R.drawable.img_asm_support_0, R.drawable.img_asm_support_2,
            R.drawable.img_asm_support_3};
    private ImageView imgLeft;
    private ImageView imgRight;
    /**
     * Time of the previous item click in milliseconds; starting at 0 makes the first click always
     * begin a fresh burst.
     */
    private long clickTime = 0;
    /**
     * Number of clicks in the current burst after the first; it is reset to 0 when a burst ends or
     * when the log list opens.
     */
    private int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_support);
        // init must run first, because the listeners below use the views it looks up.
        init();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgLeft.setOnClickListener(new View.OnClickListener() {//左箭头响应
            @Override
            public void onClick(View v) {
                // Each branch names the previous page explicitly; from page 0 the request is for
                // page 3.
                int item = supportVP.getCurrentItem();
                if (item == 0) {
                    supportVP.setCurrentItem(3);
                } else if (item == 1) {
                    supportVP.setCurrentItem(0);
                } else if (item == 2) {
                    supportVP.setCurrentItem(1);
                } else if (item == 3) {
                    supportVP.setCurrentItem(2);
                }
            }
        });
        imgRight.setOnClickListener(new View.OnClickListener() {//右箭头响应
            @Override
            public void onClick(View v) {
                // Right arrow steps forward one page, wrapping from the last page to 0.
                int item = supportVP.getCurrentItem();
                if (item == imageIds.length - 1) {
                    supportVP.setCurrentItem(0);
                } else if (item == 2) {
                    supportVP.setCurrentItem(3);
                } else if (item == 1) {
                    supportVP.setCurrentItem(2);
                } else if (item == 0) {
                    supportVP.setCurrentItem(1);
                }
            }
        });
    }

    private void init() {
        backBtn = findViewById(R.id.support_back_btn);
        supportVP = findViewById(R.id.support_viewpager);
        imgLeft = findViewById(R.id.vp_left);
        imgRight = findViewById(R.id.vp_right);
        mAdapter = new ImageAdapter(SupportActivity.this, imageIds);
        supportVP.setAdapter(mAdapter);
        // Page 0's background is set directly here because the page listener is registered only
        // afterwards.
        supportVP.setCurrentItem(0);
        supportVP.setBackgroundResource(R.color.gray141414);
        supportVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is gray, position 1 is black, and every later position falls through
                // to white.
                if (position == 0) {
                    supportVP.setBackgroundResource(R.color.gray141414);
                } else if (position == 1) {
                    supportVP.setBackgroundResource(R.color.black);
                } else {
                    supportVP.setBackgroundResource(R.color.white);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Eight quick taps on an image open the log list
        mAdapter.setItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                long currentTime = System.currentTimeMillis();
                // Clicks less than 700 ms apart raise the count, and a longer gap resets it to 0.
                // Traced from idle: click 1 resets the count to 0 and clicks 2 through 9 raise it
                // to 8, so nine quick clicks reach the threshold.
                if (currentTime - clickTime < 700) {
                    clickCount++;
                } else {
                    clickCount = 0;
                }
                clickTime = currentTime;

                if (clickCount >= 8) {
                    // Resetting before opening the screen means a full new burst is needed to open
                    // it again.
                    clickCount = 0;
                    SupportActivity.this.startActivity(LogListActivity.class);
                }
            }
        });
    }
}
