/*
 * Shows the start screen: five buttons open other screens, a spinner offers a single version
 * entry, and a text view shows the app and firmware versions. The two routes that need device
 * access ("phone video" and "start to fly") first ask for storage, location and audio permissions
 * through RxPermissions. They go on only when every permission is granted; otherwise they show a
 * toast. A main-looper handler re-reads the static firmware version every 500 ms and rewrites the
 * text. onDestroy stops that loop.
 */
package com.valdelix.gpspro.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fh.lib.PlayInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.control.VisonActivity;
import com.valdelix.gpspro.app.MyApplication;
import com.valdelix.gpspro.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton supportBtn;
    private ImageButton qsBtn;
    private ImageButton ltfBtn;
    private ImageButton ptfBtn;
    private ImageButton pvBtn;
    private Spinner spinner;
    private List<String> mTypes;
    /**
     * Message code for the version-refresh loop; handleMessage ignores every other code.
     */
    private static final int GET_PLAY_INFO = 0x407;


    /**
     * Bound by ButterKnife.bind in onCreate; the refresh loop reads it on every tick.
     */
    @BindView(R.id.tv_dev_info)
    TextView tvDevInfo;


    /**
     * Error callback passed to setPermissions; any failure of the permission request ends in the
     * same toast as a denial.
     */
    Consumer<Throwable> throwable = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) {
            ToastUtils.showLongSafe(R.string.permissions_error);
        }
    };


    Consumer<Boolean> savePathConsumer = new Consumer<Boolean>() {
        @Override
        public void accept(Boolean aBoolean) {
            if (aBoolean) {
                MyApplication.getInstance().initMainSaveFilePath();
            } else {
                ToastUtils.showLongSafe(R.string.permissions_error);
            }
        }
    };

    /**
     * On a full grant it prepares the save path first, so the flight screen opens with the save
     * location already set up.
     */
    Consumer<Boolean> startFlyConsumer = new Consumer<Boolean>() {
        @Override
        public void accept(Boolean aBoolean) {
            if (aBoolean) {
                MyApplication.getInstance().initMainSaveFilePath();
                startActivity(new Intent(WelcomeActivity.this, VisonActivity.class));
            } else {
                ToastUtils.showLongSafe(R.string.permissions_error);
            }
        }
    };

    /**
     * Created during field init on the main thread, so messages run on the main looper and may
     * touch views. The poll keeps posting itself until onDestroy removes it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message message) {

            // Each tick starts over with setText and then appends, so the firmware line never
            // piles up across ticks. The line shows only once PlayInfo.firmwareVer holds a
            // non-empty value.
            switch (message.what) {
                case GET_PLAY_INFO:
                    if (tvDevInfo != null) {
                        tvDevInfo.setText("app ver: " + "1.4.0");

                        if (PlayInfo.firmwareVer != null && !PlayInfo.firmwareVer.isEmpty()) {
                            tvDevInfo.append("\n" + "firmware ver: " + PlayInfo.firmwareVer);
                        }

                        // The re-post sits inside the null check, so the loop stops for good if
                        // the view is ever null.
                        mHandler.sendEmptyMessageDelayed(GET_PLAY_INFO, 500);
                    }
                    break;
                default:
                    break;
            }
            // Returning true tells the Handler the message was consumed for every code, known or
            // not.
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();//去掉信息栏
        setContentView(R.layout.activity_welcome);
        // Runs after setContentView, because binding and the findViewById calls in init need the
        // inflated layout.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Looks up the buttons and spinner, routes their clicks to onClick, fills the spinner and
     * starts the refresh loop.
     */
    private void init() {
        supportBtn = findViewById(R.id.support);
        qsBtn = findViewById(R.id.quick_start);
        ltfBtn = findViewById(R.id.learn_to_fly);
        ptfBtn = findViewById(R.id.start_to_fly);
        pvBtn = findViewById(R.id.phone_video);
        spinner = findViewById(R.id.version_spinner);
        supportBtn.setOnClickListener(this);
        qsBtn.setOnClickListener(this);
        ltfBtn.setOnClickListener(this);
        pvBtn.setOnClickListener(this);
        ptfBtn.setOnClickListener(this);

        //选择器初始化
        mTypes = new ArrayList<>();
        mTypes.add("GC036");

        //设置下拉列表偏移
        int h = spinner.getLayoutParams().height;
        spinner.setDropDownVerticalOffset(h);

        //创建Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_version_spinner_sample, mTypes);
        adapter.setDropDownViewResource(R.layout.item_version_spinner);

        //设置spinner的Adapter
        spinner.setAdapter(adapter);

        // Queues the first tick. Later ticks are scheduled by the handler itself every 500 ms.
        mHandler.sendEmptyMessage(GET_PLAY_INFO);

    }

    @Override
    public void onClick(View view) {

        // Views whose id matches no case do nothing.
        switch (view.getId()) {
            case R.id.learn_to_fly:
                startActivity(LearnFlyActivity.class);
                break;
            case R.id.quick_start:
                startActivity(QuickStartActivity.class);
                break;
            case R.id.phone_video:
                // Requests the same five permissions as setPermissions. RxPermissions emits a
                // single true only when all are granted. On true it prepares the save path and
                // opens MediaActivity. A denial or an error shows the long toast. Results arrive
                // on the main thread, which is needed to show toasts and start activities.
                new RxPermissions(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.RECORD_AUDIO)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                LogUtils.i(aBoolean);
                                if (aBoolean) {
                                    MyApplication.getInstance().initMainSaveFilePath();
                                    MediaActivity.startActivity(WelcomeActivity.this);
                                } else {
                                    Toast.makeText(getContext(), getString(R.string.permissions_error), Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                LogUtils.e(e);
                                Toast.makeText(getContext(), getString(R.string.permissions_error), Toast.LENGTH_LONG).show();
                            }
                        });
                break;

            case R.id.start_to_fly:
                // Goes through the shared helper with the field callbacks, so the grant and error
                // handling matches the field definitions.
                setPermissions(throwable, startFlyConsumer);
                break;
            case R.id.support:
                startActivity(SupportActivity.class);
                break;
        }


    }

    /**
     * Asks for the five runtime permissions and hands the single granted-or-not result to consumer
     * on the main thread, and any error to throwable. The returned subscription is not kept.
     */
    @SuppressLint("CheckResult")
    private void setPermissions(Consumer<Throwable> throwable, Consumer<Boolean> consumer) {
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO).observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwable);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Ends the poll, so the handler no longer holds this screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
