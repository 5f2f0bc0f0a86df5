/*
 * A popup page of three toggle buttons whose on/off state lives in static flags, so the state
 * outlasts any one instance of the page. initData repaints each button from its flag when the page
 * opens. A click flips one flag, swaps that button's drawable between its plain and pressed form,
 * and posts the matching code on RxBus for subscribers elsewhere. The close button dismisses the
 * host popup.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.thread.RxBus;

/**
 * 图传辅助功能
 */
public class HelperLayout extends BaseLayout {

    //十字线
    public static final int HELPER_CROSS = 202;

    /**
     * Like HELPER_CROSS, these are bare codes posted on RxBus. The new on/off state is not sent
     * with the code, so a subscriber that needs it must read the matching static flag.
     */
    public static final int HELPER_WELL = 203;

    public static final int HELPER_DOJI = 204;

    /**
     * Static, so every HelperLayout instance shares these flags and they are readable from outside
     * the class.
     */
    public static boolean isCross = false;
    public static boolean isWell = false;
    public static boolean isDoji = false;

    /**
     * Filled by HelperLayout_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.iv_close)
    ImageButton ivClose;
    @BindView(R.id.btn_cross)
    ImageView btnCross;
    @BindView(R.id.btn_well)
    ImageView btnWell;
    @BindView(R.id.btn_doji)
    ImageView btnDoji;

    public HelperLayout(Context context) {
        super(context);
    }

    public HelperLayout(Context context, CenterPopupView popupView) {
        super(context, popupView);
    }

    @Override
    public void initData() {
        super.initData();

        // Restores each button's look from its flag, so a page reopened after a toggle shows the
        // pressed drawable without any click.
        btnCross.setBackgroundResource(isCross ? R.drawable.ic_cross_press : R.drawable.ic_cross);
        btnWell.setBackgroundResource(isWell ? R.drawable.ic_well_press : R.drawable.ic_well);
        btnDoji.setBackgroundResource(isDoji ? R.drawable.ic_doji_press : R.drawable.ic_doji);

    }

    @Override
    public int getResId() {
        return R.layout.setting_helper_layout;
    }

    /**
     * One handler for all four views, told apart by id. The binding class routes each view's click
     * here.
     */
    @OnClick({R.id.iv_close, R.id.btn_cross, R.id.btn_well, R.id.btn_doji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                popupView.dismiss();
                break;

            case R.id.btn_cross:
                // The flag is flipped before the repaint and the post, so the drawable and any
                // subscriber reading isCross both see the new state. Example: isCross goes false
                // to true, the background becomes ic_cross_press, then HELPER_CROSS is posted.
                isCross = !isCross;
                btnCross.setBackgroundResource(isCross ? R.drawable.ic_cross_press : R.drawable.ic_cross);
                RxBus.getInstance().post(HELPER_CROSS);
                break;

            case R.id.btn_well:
                isWell = !isWell;
                btnWell.setBackgroundResource(isWell ? R.drawable.ic_well_press : R.drawable.ic_well);
                RxBus.getInstance().post(HELPER_WELL);
                break;

            case R.id.btn_doji:
                isDoji = !isDoji;
                btnDoji.setBackgroundResource(isDoji ? R.drawable.ic_doji_press : R.drawable.ic_doji);
                RxBus.getInstance().post(HELPER_DOJI);
                break;
        }
    }
}
