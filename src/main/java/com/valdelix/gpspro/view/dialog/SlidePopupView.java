/*
 * Shows a centered popup, at most 300 dp wide, that the user closes with a cancel button or by
 * completing a slide-to-unlock gesture. Callers set the title, message, hint and image through the
 * setters before the popup is created. initView reads those fields once and applies only the ones
 * that were given, so the layout's defaults stay for the rest. A successful slide dismisses the
 * popup and then notifies the optional OnUnLockListener.
 */
package com.valdelix.gpspro.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.baselibrary.widgets.SlideUnLockView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.utils.ScreenUtils;

public class SlidePopupView extends CenterPopupView {
    private Button mBtnCancel;
    private SlideUnLockView mSlideUnLockView;
    private LinearLayout mLayout;
    private OnUnLockListener onUnLockListener;
    private ImageView mSlideImage;
    private TextView mSlideTitle;
    private TextView mSlideMessage;
    private String mTitle;
    private String mMessage;
    private CharSequence mCharMessage;
    private String mHint;
    /**
     * Drawable resource id for the image; 0 means none was set, and the layout's own image is
     * kept.
     */
    private int mRes;
    /**
     * Only the two-argument constructor sets this flag; the one-argument constructor leaves it
     * false, which hides the image.
     */
    private boolean isVisible;

    public SlidePopupView(@NonNull Context context) {
        super(context);
    }

    public SlidePopupView(@NonNull Context context, boolean isVisible) {
        super(context);
        this.isVisible = isVisible;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_unlock_layout;
    }

    @Override
    protected int getMaxWidth() {
        return ScreenUtils.dp2px(getContext(), 300);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        mSlideUnLockView = findViewById(R.id.slide_view);
        mBtnCancel = findViewById(R.id.slide_cancel);
        mLayout = findViewById(R.id.unlock_layout);
        mSlideImage = findViewById(R.id.slide_image);
        mSlideTitle = findViewById(R.id.slide_title);
        mSlideMessage = findViewById(R.id.slide_message);

        mLayout.setBackgroundResource(R.drawable.draw_unlock_bg);
        mBtnCancel.setOnClickListener(clickListener);
        mSlideUnLockView.setOnUnLockListener(lockListener);

        // The fields are read only here, so a setter called after creation has no effect on the
        // shown views.
        mSlideImage.setVisibility(isVisible ? VISIBLE : GONE);
        if (mRes != 0) mSlideImage.setImageResource(mRes);
        if (!TextUtils.isEmpty(mTitle)) mSlideTitle.setText(mTitle);
        if (!TextUtils.isEmpty(mMessage)) mSlideMessage.setText(mMessage);
        // This is applied after the plain message, so when both are set the CharSequence wins.
        if (!TextUtils.isEmpty(mCharMessage)) mSlideMessage.setText(mCharMessage);
        if (!TextUtils.isEmpty(mHint)) mSlideUnLockView.setText(mHint);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMessag(String message) {
        mMessage = message;
    }

    public void setCharMessage(CharSequence charMessage) {
        mCharMessage = charMessage;
    }

    public void setHint(String hint) {mHint = hint; }

    public void setRes(int res) {mRes = res; }

    /**
     * Cancel only closes the popup, and the unlock listener is not called.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private SlideUnLockView.OnUnLockListener lockListener = new SlideUnLockView.OnUnLockListener() {
        @Override
        public void onSuccess() {
            // The popup closes before the listener runs; with no listener set, a successful slide
            // just closes it.
            dismiss();
            if (onUnLockListener == null) return;
            onUnLockListener.onSuccess();
        }
    };

    public void setOnUnLockListener(OnUnLockListener onUnLockListener) {
        this.onUnLockListener = onUnLockListener;
    }

    public interface OnUnLockListener {
        void onSuccess();
    }
}
