/*
 * Shows a centered popup that lists every RecordBean loaded from LiteDao in a RecyclerView, with
 * summary figures above the list. On creation the popup inflates its layout and loads the records
 * once into mDatas. It hands that list to a RecordAdapter, then totals duration and mileage and
 * averages speed and altitude into four text views. The back button only dismisses the popup.
 */
package com.valdelix.gpspro.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.adapter.RecordAdapter;
import com.valdelix.gpspro.bean.RecordBean;
import com.valdelix.gpspro.model.LiteDao;
import com.valdelix.gpspro.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecordDialog extends CenterPopupView {

    private List<RecordBean> mDatas;

    public RecordDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The allowed width is the navigation bar height plus the pixel width, and the height below is
     * the pixel height, both as ScreenUtils reports them, so the popup may span the whole screen.
     */
    @Override
    protected int getMaxWidth() {
        return ScreenUtils.getNavigationBarHeight(getContext()) + ScreenUtils.getPxWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        return ScreenUtils.getPxHeight(getContext());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        RecyclerView rv_record = findViewById(R.id.rv_record);
        TextView tv_total_time = findViewById(R.id.tv_total_time);
        TextView tv_total_mileage = findViewById(R.id.tv_total_mileage);
        TextView tv_mean_speed = findViewById(R.id.tv_mean_speed);
        TextView tv_mean_altitude = findViewById(R.id.tv_mean_altitude);
        CustomButton btn_back = findViewById(R.id.btn_back);

        mDatas = new ArrayList<>();
        // The list is filled once, when the popup is created, and the adapter shows this same list
        // instance.
        mDatas.addAll(LiteDao.getAll(RecordBean.class));
        RecordAdapter adapter = new RecordAdapter(mDatas);
        rv_record.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_record.setAdapter(adapter);

        float meanSpeed = 0;
        float meanAltitude = 0;
        float totalMileage = 0;
        float totalTime = 0;
        // Speed and altitude are summed here to be averaged below, while mileage and duration stay
        // as plain totals. For example, speeds of 10 and 20 sum to 30 and give a mean of 15.
        for (int i = 0 ; i < mDatas.size(); i ++){
            meanSpeed += mDatas.get(i).getSpeed();
            meanAltitude += mDatas.get(i).getAltitude();
            totalMileage += mDatas.get(i).getMileage();
            totalTime += mDatas.get(i).getDuration();
        }
        // With no records this guard skips the division, so every figure shows 0 rather than the
        // NaN that 0f/0 would give.
        if (mDatas.size() > 0) {
            meanSpeed = meanSpeed / mDatas.size();
            meanAltitude = meanAltitude / mDatas.size();
        }

        // Each string resource is the format pattern for one float argument. Locale.ENGLISH keeps
        // a dot as the decimal separator whatever the device language is.
        tv_total_time.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.total_time), totalTime));
        tv_total_mileage.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.total_mileage), totalMileage));
        tv_mean_speed.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.mean_speed), meanSpeed));
        tv_mean_altitude.setText(String.format(Locale.ENGLISH, getContext().getString(R.string.mean_altitude), meanAltitude));

        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
