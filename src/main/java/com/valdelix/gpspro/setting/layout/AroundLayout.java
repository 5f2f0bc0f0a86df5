/*
 * Settings page for a radius value. A seek bar, offset by a minimum, picks the value and the label
 * shows it; the save button writes it to ACache under SETTING_AROUND_RADIUS, and initData reads
 * the saved value back, falling back to the minimum.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.constant.CacheConstants;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.utils.ToastUtils;

@SuppressWarnings("ALL")
public class AroundLayout extends BaseLayout implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.tv_around_label)
    TextView tvAroundLabel;

    @BindView(R.id.tv_around_default)
    TextView tvAroundDefault;

    @BindView(R.id.sb_around)
    SeekBar sbAround;

    @BindView(R.id.tv_around_value)
    TextView tvAroundValue;


    /**
     * Progress runs from 0 to mAroundMax, so the value spans mAroundMin to mAroundMin plus
     * mAroundMax: 10 to 50 with these numbers.
     */
    private int mAroundMin = 10;
    private int mAroundMax = 40;

    private int mAroundValue;


    public AroundLayout(Context context) {
        super(context);
    }

    @Override
    public int getResId() {
        return R.layout.setting_around_layout;
    }

    @Override
    public void initData() {
        super.initData();
        // With the values above, the format arguments are 10, 10 and 50.
        tvAroundDefault.setText(String.format(getString(R.string.setting_around_hint), mAroundMin, mAroundMin, (mAroundMin + mAroundMax)));
        sbAround.setMax(mAroundMax);
        sbAround.setOnSeekBarChangeListener(this);
        // The cast needs the cache to hold an int under this key, or else the fallback 10 applies.
        int radius = (int) mACache.getAsObject(CacheConstants.SETTING_AROUND_RADIUS, mAroundMin);
        // setProgress does not notify the listener when the progress is unchanged
        mAroundValue = radius;
        tvAroundValue.setText(String.valueOf(radius));
        // A stored radius of 25 sets progress 15, and the listener adds the 10 back.
        sbAround.setProgress(radius - mAroundMin);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("AroundLayout");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_around:
                // Progress 0 gives 10 and progress 40 gives 50.
                mAroundValue = mAroundMin + progress;
                tvAroundValue.setText(String.valueOf(mAroundValue));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @OnClick(R.id.btn_save)
    public void onClick() {
        // Saves whatever value is shown, even when the bar was never moved, because initData
        // seeded mAroundValue.
        mACache.put(CacheConstants.SETTING_AROUND_RADIUS, mAroundValue);
        ToastUtils.showShortSafe(R.string.save_success);
    }
}
