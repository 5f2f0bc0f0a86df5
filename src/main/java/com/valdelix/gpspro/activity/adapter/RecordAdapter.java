/*
 * Lists one row per RecordBean: the record's time as a formatted date and its mileage, speed and
 * altitude as plain text. The divider line is hidden on the last row.
 */
package com.valdelix.gpspro.activity.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.bean.RecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    public RecordAdapter(@Nullable List<RecordBean> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        // getTime is read as epoch milliseconds and printed with the pattern yyyy/MM/dd HH:mm
        // under a fixed locale, so the output does not depend on the device language.
        helper.setText(R.id.item_record_time, "" + new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale
                .CHINA).format(new Date(item.getTime())));
        helper.setText(R.id.item_record_mileage, "" + item.getMileage());
        helper.setText(R.id.item_record_speed, "" + item.getSpeed());
        helper.setText(R.id.item_record_altitude, "" + item.getAltitude());
        // Only the last row hides its divider. With 4 items, position 3 hides it and positions 0
        // to 2 show it. The else branch restores it on recycled views.
        if(helper.getAdapterPosition()==getItemCount()-1){
            helper.setVisible(R.id.item_record_line,false);
        }else{
            helper.setVisible(R.id.item_record_line,true);
        }
    }
}
