/*
 * Walks the user through four quick-start images on a vertical pager. The scroll button's tag
 * holds a two-state mode: 0 means a tap advances one page, and 1 means a tap jumps back to the
 * first page. The page-change listener rewrites that tag each time a page is selected, so the
 * button's effect follows the current page.
 */
package com.valdelix.gpspro.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.adapter.ImageAdapter;
import com.valdelix.gpspro.view.VerticalViewPager;

public class QuickStartActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageButton backBtn;
    @BindView(R.id.scroll_btn)
    CustomButton scrollBtn;
    @BindView(R.id.image_vp)
    VerticalViewPager imageVp;
    private int[] imageIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_quick_start);
        ButterKnife.bind(this);

        imageIds = new int[]{R.drawable.img_quick_asm_1, R.drawable.img_quick_asm_2, R.drawable.img_quick_asm_3, R.drawable.img_quick_asm_4};
        initView();
        setListener();

    }

    private void initView() {
        // The tag must be set before any click, since the click handler unboxes it as an int and a
        // null tag would throw.
        scrollBtn.setTag(0);
        ImageAdapter imageAdapter = new ImageAdapter(getContext(), imageIds);
        imageVp.setAdapter(imageAdapter);
    }

    private void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        scrollBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With four images, taps from page 0 step to pages 1, 2 and 3. On page 3 the tag
                // is 1, so the next tap returns to page 0.
                if ((int) scrollBtn.getTag() == 0) {
                    imageVp.setCurrentItem(imageVp.getCurrentItem() + 1);
                } else {
                    imageVp.setCurrentItem(0);
                }
            }
        });

        imageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the last index, imageIds.length - 1, switches the button to restart mode.
                if (position < imageIds.length - 1) {
                    scrollBtn.setTag(0);
                } else {
                    scrollBtn.setTag(1);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
