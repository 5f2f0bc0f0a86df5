/*
 * A DialogFragment that shows a bar with share, delete and cancel icons and passes taps to an
 * onCallBack. onCreateView inflates and binds the views, onStart styles the window each time the
 * dialog starts, and onDestroyView releases the binding. The window cannot be cancelled and lets
 * touches outside it through, so the screen behind stays usable, and from within the bar only the
 * cancel icon closes it.
 */
package com.valdelix.gpspro.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valdelix.gpspro.R;

public class PhotoEditDialog extends DialogFragment {

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;

    Unbinder unbinder;
    private Window window;

    private onCallBack callBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before the view is returned, because window features must be set before the
        // dialog's content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.dialog_edit_layout, null);
        // The Unbinder is kept so onDestroyView can clear the bound views and their click
        // listeners.
        unbinder = ButterKnife.bind(this, dialogView);
        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // A transparent background means only the layout's own drawing is seen.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.edit_anim);
        //取消背景变暗；设置为false后，点击dialog区域外不会dismiss
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Touches outside the dialog's area go to the window behind instead of being consumed by
        // the dialog.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // Full screen width, placed at the bottom edge by the gravity above.
        wl.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having set unbinder.
        unbinder.unbind();
    }

    public void show(FragmentManager manager) {
        // Shows only when no dialog exists yet, so repeated calls don't stack a second copy. The
        // fragment is added through the host's fragment manager with tag "DF".
        if (getDialog() == null) {
            show(manager, "DF");
        }
    }

    @OnClick({R.id.iv_share, R.id.iv_delete, R.id.iv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                //分享
                if (callBack != null) {
                    callBack.onShare();
                }
                break;
            case R.id.iv_delete:
                //删除
                if (callBack != null) {
                    callBack.onDelete();
                }
                break;
            case R.id.iv_cancel:
                //取消
                dismiss();

                if (callBack != null) {
                    callBack.onCancel();
                }
                break;
        }
    }

    /**
     * The callback is read on each click, so it can be set before or after showing.
     */
    public void setCallBack(onCallBack callBack) {
        this.callBack = callBack;
    }

    public interface onCallBack {

        void onCancel();

        void onDelete();

        void onShare();
    }
}
