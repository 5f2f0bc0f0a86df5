/*
 * Lists every stored RecordBean and shows summary figures above the list. onCreate loads all
 * records through LiteDao into mDatas and gives that list to a RecordAdapter with a
 * LinearLayoutManager. One pass over the records then sums duration and mileage and averages speed
 * and altitude, and the four values are written into formatted text views.
 */
package com.valdelix.gpspro.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.adapter.RecordAdapter;
import com.valdelix.gpspro.bean.RecordBean;
import com.valdelix.gpspro.model.LiteDao;
import com.valdelix.gpspro.utils.FullUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_total_mileage)
    TextView tvTotalMileage;
    @BindView(R.id.tv_mean_speed)
    TextView tvMeanSpeed;
    @BindView(R.id.tv_mean_altitude)
    TextView tvMeanAltitude;
    List<RecordBean> mDatas;

    /**
     * Passes the new focus state to FullUtils.setFull each time the window gains or loses focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FullUtils.setFull(hasFocus, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);

        mDatas = new ArrayList<>();
        mDatas.addAll(LiteDao.getAll(RecordBean.class));
        RecordAdapter adapter = new RecordAdapter(mDatas);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.setAdapter(adapter);
        // Duration and mileage stay as totals, while speed and altitude are divided by the record
        // count below, giving a plain per-record mean. For example, speeds 10 and 20 with mileages
        // 3 and 4 show a mean speed of 15 and a total mileage of 7.
        float speed = 0;
        float mileage = 0;
        float altitude = 0;
        float duration = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            speed += mDatas.get(i).getSpeed();
            altitude += mDatas.get(i).getAltitude();
            mileage += mDatas.get(i).getMileage();
            duration += mDatas.get(i).getDuration();
        }
        // Skipping the division when there are no records avoids a 0/0 NaN, so an empty list shows
        // zero for all four values.
        if (mDatas.size() > 0) {
            speed = speed / mDatas.size();
            altitude = altitude / mDatas.size();
        }
        // Locale.ENGLISH fixes the decimal separator to a point, whatever the device locale.
        tvTotalTime.setText(String.format(Locale.ENGLISH, getString(R.string.total_time), duration));
        tvTotalMileage.setText(String.format(Locale.ENGLISH, getString(R.string.total_mileage), mileage));
        tvMeanSpeed.setText(String.format(Locale.ENGLISH, getString(R.string.mean_speed), speed));
        tvMeanAltitude.setText(String.format(Locale.ENGLISH, getString(R.string.mean_altitude), altitude));

    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        this.finish();
    }

}
