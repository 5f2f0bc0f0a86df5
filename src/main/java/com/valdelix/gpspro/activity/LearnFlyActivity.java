/*
 * Shows a vertically paged sequence of twelve drawable images and closes when the back button is
 * tapped. onCreate inflates the layout and binds the views through ButterKnife. It then fills the
 * image array and hands it to a LearnAdapter on the vertical pager before wiring the back button.
 */
package com.valdelix.gpspro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.adapter.LearnAdapter;
import com.valdelix.gpspro.view.VerticalViewPager;

public class LearnFlyActivity extends BaseActivity {

    /**
     * Drawable resource ids, one per pager page in array order; onCreate fills this before
     * initView reads it.
     */
    private int[] imageIds;
    @BindView(R.id.image_vp)
    VerticalViewPager imageVp;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_learn_fly);
        ButterKnife.bind(this);
        imageIds = new int[]{
                R.drawable.ic_learn_0,
                R.drawable.ic_learn_01,
                R.drawable.ic_learn_02,
                R.drawable.ic_learn_03,
                R.drawable.ic_learn_04,
                R.drawable.ic_learn_05,
                R.drawable.ic_learn_06,
                R.drawable.ic_learn_07,
                R.drawable.ic_learn_08,
                R.drawable.ic_learn_09,
                R.drawable.ic_learn_10,
                R.drawable.ic_learn_11};
        initView();
        setListener();
    }

    /**
     * Must run after onCreate assigns imageIds, since the adapter is built from that array, which
     * is null until then.
     */
    private void initView() {
        LearnAdapter imageAdapter = new LearnAdapter(this, imageIds);
        imageVp.setAdapter(imageAdapter);
    }

    private void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
