/*
 * Controller settings page with two controls. An image button flips between two hand layouts,
 * swapping three images and posting CONTROLLER_US or CONTROLLER_JA on RxBus. A check box stores
 * its state in SPUtils under "usa_japan" and posts CONTROLLER_SHOW, and the close icon dismisses
 * the popup.
 */
package com.valdelix.gpspro.setting.layout;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.setting.BaseLayout;
import com.valdelix.gpspro.thread.RxBus;

@SuppressWarnings("ALL")
public class ControllerLayout extends BaseLayout {

    @BindView(R.id.control_play_ckb)
    CheckBox showHand;

    @BindView(R.id.hand_usa_or_japan)
    ImageButton ujHand;

    @BindView(R.id.left_hand_img)
    ImageView leftImg;

    @BindView(R.id.right_hand_img)
    ImageView rightImg;


    /**
     * Kept only in memory and starts true, so each fresh initData shows the first layout and posts
     * CONTROLLER_US, whatever was picked before.
     */
    private boolean isUJ = true;

    /**
     * Event codes posted on RxBus: 1 and 2 name the layout now shown, and 3 says the check box
     * changed.
     */
    public static final int CONTROLLER_US = 1;
    public static final int CONTROLLER_JA = 2;
    public static final int CONTROLLER_SHOW = 3;

    public ControllerLayout(Context context) {
        super(context);
    }

    public ControllerLayout(Context context, CenterPopupView view) {
        super(context, view);
    }

    @Override
    public int getResId() {
        return R.layout.setting_kongzhiqi;
    }

    @Override
    public void initData() {
        super.initData();
        // The box is restored before its listener is attached, so restoring it posts no
        // CONTROLLER_SHOW.
        showHand.setChecked(SPUtils.getInstance(getContext()).getBoolean("usa_japan", false));
        usaOrJapan();
        ujHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUJ = !isUJ;
                usaOrJapan();
            }
        });
        showHand.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This preference key stores the check box state, not the isUJ flag.
                SPUtils.getInstance(getContext()).put("usa_japan", isChecked);
                RxBus.getInstance().post(CONTROLLER_SHOW);
            }
        });
    }

    private void usaOrJapan() {
        if (isUJ) {
            ujHand.setImageResource(R.drawable.img_usa_hand);
            leftImg.setImageResource(R.drawable.bg_usa_left);
            rightImg.setImageResource(R.drawable.bg_usa_right);
            RxBus.getInstance().post(CONTROLLER_US);
        } else {
            ujHand.setImageResource(R.drawable.img_japan_hand);
            leftImg.setImageResource(R.drawable.bg_japan_left);
            rightImg.setImageResource(R.drawable.bg_japan_right);
            RxBus.getInstance().post(CONTROLLER_JA);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        // popupView is set only by the two-argument constructor; the one-argument constructor
        // leaves it null.
        popupView.dismiss();
    }

}
