/*
 * Runs the start screen. Once the view exists, a handler loop refreshes the version text every 500
 * ms. The play button asks for location and storage permissions and, when all are granted,
 * prepares the save path and opens VisonActivity. Nine quick taps on the home image open the log
 * list. View fields bound in onCreateView are cleared in onDestroyView, which also ends the
 * refresh loop.
 */
package com.valdelix.gpspro.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fh.lib.PlayInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valdelix.baselibrary.activity.LogListActivity;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.control.VisonActivity;
import com.valdelix.gpspro.app.MyApplication;
import com.valdelix.gpspro.utils.ScreenUtils;
import com.valdelix.gpspro.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class ControlFragment extends Fragment {
    @BindView(R.id.btn_play)
    CustomButton btnPlay;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_dev_info)
    TextView tvDevInfo;
    Unbinder unbinder;
    private static final int GET_PLAY_INFO = 1031;

    /**
     * Time in ms of the previous home-image tap; together with clickCount it detects a run of fast
     * taps.
     */
    private long clickTime = 0;
    private int clickCount = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls tvDevInfo, so the next refresh message sees null and stops reposting
        // itself.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the refresh loop, which reposts itself while the text view is bound.
        mHandler.sendEmptyMessage(GET_PLAY_INFO);
        // Top padding equal to the status bar height keeps the text below the bar.
        tvDevInfo.setPadding(0, ScreenUtils.getStatusBarHeight(getActivity()), 0, 0);
    }

    /**
     * Runs if the permission request fails with an error, showing the same toast as a refusal.
     */
    Consumer<Throwable> throwable = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            ToastUtils.showLongSafe(R.string.permissions_error);
        }
    };

    @SuppressLint("CheckResult")
    private void onPlay() {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        // RxPermissions emits one Boolean that is true only if all four permissions are granted.
        // It is observed on the main thread because the result may start an activity.
        rxPermission.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, throwable);
    }

    Consumer<Boolean> consumer = new Consumer<Boolean>() {
        @Override
        public void accept(Boolean aBoolean) {
            if (aBoolean) {
                MyApplication.getInstance().initMainSaveFilePath();
                LogUtils.d("当前协议", MyApplication.protocol);
                startActivity(VisonActivity.class);
            } else {
                ToastUtils.showLongSafe(R.string.permissions_error);
            }
        }
    };

    private void startActivity(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == GET_PLAY_INFO) {
                if (null != tvDevInfo) {
                    tvDevInfo.setText("app ver: 1.4.0");
                    // The firmware line appears only once PlayInfo.firmwareVer holds a non-empty
                    // value.
                    if (null != PlayInfo.firmwareVer && !PlayInfo.firmwareVer.isEmpty()) {
                        tvDevInfo.append("\nfirmware ver: " + PlayInfo.firmwareVer);
                    }
                    // Reposted only while tvDevInfo is bound, so the 500 ms loop ends along with
                    // the view.
                    mHandler.sendEmptyMessageDelayed(GET_PLAY_INFO, 500);
                }
            }
            return true;
        }
    });

    @OnClick({R.id.btn_play, R.id.iv_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_play:
                onPlay();
                break;
            case R.id.iv_home:
                // 快速连续点击8次以上打开日志列表
                long currentTime = System.currentTimeMillis();
                // A tap within 700 ms of the previous one adds one, and a slower tap resets the
                // count to zero. For example, the first tap after a pause leaves 0, and taps two
                // to nine raise it to 8, so the ninth quick tap opens the log list.
                if (currentTime - clickTime < 700) {
                    clickCount++;
                } else {
                    clickCount = 0;
                }

                clickTime = currentTime;

                if (clickCount >= 8) {
                    // Reset, so another full run of quick taps is needed to open the list again.
                    clickCount = 0;
                    startActivity(LogListActivity.class);
                }
                break;
        }
    }
}
