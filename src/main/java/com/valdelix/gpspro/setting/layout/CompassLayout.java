/*
 * Compass calibration page. Checking the box posts GUIDE_CALIBRATION on RxBus and closes the
 * popup, and the close icon also dismisses it. The box starts unchecked each time the page is
 * built, and onDestroy resets it a moment later.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.thread.RxBus;

@SuppressWarnings("ALL")
public class CompassLayout extends BaseLayout implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.zhinan_check)
    CheckBox zhinanCB;

    public CompassLayout(Context context) {
        super(context);
    }

    public CompassLayout(Context context, CenterPopupView view) {
        super(context, view);
    }

    @Override
    public int getResId() {
        return R.layout.setting_zhinan;
    }

    public static final int GUIDE_CALIBRATION = 1001;

    @Override
    public void initData() {
        super.initData();
        zhinanCB.setChecked(false);
        // The listener is attached after unchecking, so this reset posts nothing.
        zhinanCB.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            RxBus.getInstance().post(GUIDE_CALIBRATION);
            // popupView is set only by the two-argument constructor; the one-argument constructor
            // leaves it null.
            popupView.dismiss();
        }
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        popupView.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reset runs 200 ms later on the view's queue; unchecking calls onCheckedChanged with
        // false, which does nothing.
        zhinanCB.postDelayed(new Runnable() {
            @Override
            public void run() {
                zhinanCB.setChecked(false);
            }
        }, 200);

    }

}
