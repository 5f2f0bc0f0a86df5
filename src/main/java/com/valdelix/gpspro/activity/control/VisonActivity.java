/*
 * Runs the control screen of a remote-controlled aircraft. It turns operator actions into command
 * state on periodic Rx consumers, and turns decoded telemetry into views, logs, flight records,
 * dialogs and voice alarms. initConsumer subscribes consumers for sticks, follow, peripherals,
 * settings polling and settings saving, and the user callbacks then change fields on those
 * consumers. Delayed handler messages reset one-shot commands, such as calibration and peripheral
 * sends, back to idle. data() dispatches each packet by type. Fields such as isAround, isPlay,
 * controlV, mPlaneV and gpsValue carry values from one packet type to the checks made when another
 * arrives.
 */
package com.valdelix.gpspro.activity.control;

import android.location.Location;
import android.os.Bundle;
import android.os.Message;

import com.valdelix.base_map.LngLat;
import com.valdelix.baselibrary.utils.LogRecordUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.baselibrary.utils.SoundPoolUtil;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.bean.SettingBean;
import com.valdelix.gpspro.constant.CacheConstants;
import com.valdelix.gpspro.constant.MessageWhat;
import com.valdelix.gpspro.constant.StatusConstants;
import com.valdelix.gpspro.logs.LoggingData;
import com.valdelix.gpspro.parse.VisonParse;
import com.valdelix.gpspro.setting.layout.ControllerLayout;
import com.valdelix.gpspro.setting.layout.FlyTypeLayout;
import com.valdelix.gpspro.setting.layout.PlaneSpeedLayout;
import com.valdelix.gpspro.thread.RxThread;
import com.valdelix.gpspro.thread.vison.VisonAroundConsumer;
import com.valdelix.gpspro.thread.vison.VisonControlConsumer;
import com.valdelix.gpspro.thread.vison.VisonFollowConsumer;
import com.valdelix.gpspro.thread.vison.VisonGetDataConsumer;
import com.valdelix.gpspro.thread.vison.VisonPeripheralsConsumer;
import com.valdelix.gpspro.thread.vison.VisonPointFlyConsumer;
import com.valdelix.gpspro.thread.vison.VisonSaveDataConsumer;
import com.valdelix.gpspro.utils.ByteUtils;
import com.valdelix.gpspro.utils.VUtils;
import com.valdelix.gpspro.view.SurroundDialog;
import com.valdelix.gpspro.view.dialog.CalibrationCompleteDialog;
import com.valdelix.gpspro.view.dialog.CalibrationDialog;
import com.valdelix.gpspro.view.dialog.GPSTipDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Views, mHandler, mACache, mRecordBean, isAround and isShoot are not declared here, so they come
 * from BaseControlActivity; the callbacks below call super first and then add the command handling
 * for this aircraft.
 */
public class VisonActivity extends BaseControlActivity {

    /**
     * Private handler codes processed in onHandleMessage: the first two reset a calibration
     * command 1 s after it is set, and the third closes the calibration-complete dialog.
     */
    private final static int NOTIFY_LEVEL_CALIBRATION = 4001;
    private final static int NOTIFY_GUIDE_CALIBRATION = 4002;
    private final static int NOTIFY_GUIDE_CALIBRATION_COMPLETE = 4003;

    /**
     * Consumers are kept so callbacks can change what they send; each is paired with the
     * Disposable of its subscription below.
     */
    private VisonControlConsumer mControlConsumer;
    private VisonFollowConsumer mFollowConsumer;
    private VisonPointFlyConsumer mPointFlyConsumer;
    private VisonPeripheralsConsumer mPeripheralsConsumer;
    private VisonAroundConsumer mAroundConsumer;
    private VisonSaveDataConsumer mSaveDataConsumer;
    private Disposable mControlDisposable;
    private Disposable mFollowDisposable;
    private Disposable mPointFlyDisposable;
    private Disposable mPeripheralsDisposable;
    private Disposable mAroundDisposable;
    private Disposable mGetDataDisposable;
    private Disposable mSaveSettingDisposable;
    /**
     * Radius from the last SurroundDialog input, reused when around is pressed while isAround is
     * already true; it stays 0 if no radius was entered in this activity.
     */
    private int mAroundRadius;
    /**
     * Counts status packets that showed the takeoff tip; the tip shows at most 4 times until a
     * landFlag packet resets it to 0.
     */
    private int firstFly = 0;

    /**
     * True while a voice alarm is in its quiet period, blocking any other alarm.
     */
    private boolean isPlay = false;

    /**
     * Mirrors the landFlag bit of the latest status packet; it stops the takeoff tip during
     * landing.
     */
    private boolean isLand;

    /**
     * Latest telemetry values, each the raw short divided by 10; levelDistance also gets the range
     * multiplier in data().
     */
    private float levelDistance;
    private float levelSpeed;
    private float verticalDistance;
    private float verticalSpeed;

    /**
     * Loaded from SharedPreferences in initConsumer, then replaced by a new bean when
     * TYPE_SETTING_DATA arrives.
     */
    private SettingBean mSettingBean;

    /**
     * Tip dialog for exactly 8 satellites; gpsTipDialog2 is the one for exactly 10.
     */
    private GPSTipDialog gpsTipDialog1;

    private GPSTipDialog gpsTipDialog2;

    /**
     * Shown while the compass calibration bit (bit1 of byte 1) is set; mCalibrationDialog2 covers
     * the gyro bit (bit0).
     */
    private CalibrationDialog mCalibrationDialog;

    private CalibrationDialog mCalibrationDialog1;

    private CalibrationDialog mCalibrationDialog2;

    /**
     * Completion dialog for whichever calibration just ended; closed by
     * NOTIFY_GUIDE_CALIBRATION_COMPLETE 3 s after it is shown.
     */
    private CalibrationCompleteDialog mCompleteDialog;

    /**
     * Lens adjust value sent with peripheral type 1, kept within 0x00..0xFF and starting at the
     * midpoint 0x80.
     */
    private int lensJust = 0x80;
    /**
     * Starts at 4.0 so the remote low-voltage alarm (0 < V <= 3.5) cannot fire before a real
     * reading arrives.
     */
    private float controlV = 4.0f;
    /**
     * Lowest aircraft battery voltage seen so far; starts at 9.0, above the 8.2 full mark, so the
     * first reading always replaces it.
     */
    protected float mPlaneV = 9.0f;
    /**
     * Starts at 16 so the weak-GPS alarm (fewer than 3) stays silent until a satellite count is
     * received.
     */
    private int gpsValue = 16;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first because initConsumer passes rockerLeft and rockerRight to the
        // stick consumer, so these must already be set.
        super.onCreate(savedInstanceState);
        initConsumer();
    }

    /**
     * Creates and subscribes the consumers that always run: sticks, follow, peripherals, the
     * settings request, and the settings save seeded from stored preferences. Callbacks
     * dereference mControlConsumer, mFollowConsumer and mPeripheralsConsumer without null checks,
     * so this must run before any of them.
     */
    private void initConsumer() {

        // 初始化遥感信号发送
        mControlConsumer = new VisonControlConsumer(rockerLeft, rockerRight);
        mControlDisposable = RxThread.getInstance().getObservable(0, 30).subscribe(mControlConsumer);

        // 初始化跟随
        mFollowConsumer = new VisonFollowConsumer();
        mFollowDisposable = RxThread.getInstance().getObservable(0, 200).subscribe(mFollowConsumer);

        // 初始化外设操作
        mPeripheralsConsumer = new VisonPeripheralsConsumer();
        mPeripheralsDisposable = RxThread.getInstance().getObservable(0, 80).subscribe(mPeripheralsConsumer);

        // 发送指令，获取设置的数据
        mGetDataDisposable = RxThread.getInstance().getObservable(1, 3, 0, 1000).subscribe(new VisonGetDataConsumer());

        // 设置数据
        mSaveDataConsumer = new VisonSaveDataConsumer();
        // With nothing stored, the bean starts as not beginner with distance, height and return
        // height all 30.
        mSettingBean = new SettingBean();
        // 从sp中获取以前的值
        mSettingBean.setBeginner(SPUtils.getInstance(VisonActivity.this).getBoolean(FlyTypeLayout.UPDATE_BEGINNER, false));
        mSettingBean.setDistance(SPUtils.getInstance(VisonActivity.this).getInt(FlyTypeLayout.UPDATE_DISTANCE, 30));
        mSettingBean.setHeight(SPUtils.getInstance(VisonActivity.this).getInt(FlyTypeLayout.UPDATE_HEIGHT, 30));
        mSettingBean.setBackHeight(SPUtils.getInstance(VisonActivity.this).getInt(FlyTypeLayout.UPDATE_BACKHEIGHT, 30));
        mSaveDataConsumer.setSettingBean(mSettingBean);
        // The save subscription is recreated with a longer interval when the aircraft reports a
        // failed save in TYPE_SETTING_STATUS.
        mSaveSettingDisposable = RxThread.getInstance().getObservable(1, 1, 0, 120).subscribe(mSaveDataConsumer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("onDestroy");
        // Each stored subscription except the settings-save one is disposed here; around and
        // point-fly hold the latest subscription created by their callbacks.
        RxThread.getInstance().dispose(mFollowDisposable);
        RxThread.getInstance().dispose(mAroundDisposable);
        RxThread.getInstance().dispose(mPointFlyDisposable);
        RxThread.getInstance().dispose(mControlDisposable);
        RxThread.getInstance().dispose(mPeripheralsDisposable);
        RxThread.getInstance().dispose(mGetDataDisposable);
    }

    /**
     * 切换飞行模式（慢速，中速，快速）
     *
     * @param which 慢速:6030,中速:6060,其他为快速
     */
    @Override
    protected void onSetSpeed(int which) {
        super.onSetSpeed(which);
        // Any value other than SPEED_30 or SPEED_60 selects fast speed 2.
        if (PlaneSpeedLayout.SPEED_30 == which) {
            // 慢速
            mControlConsumer.setSpeedValue(0);
        } else if (PlaneSpeedLayout.SPEED_60 == which) {
            // 中速
            mControlConsumer.setSpeedValue(1);
        } else {
            // 快速
            mControlConsumer.setSpeedValue(2);
        }
    }

    /**
     * 设置远近距离
     */
    @Override
    protected void onFarDistance(int which) {
        super.onFarDistance(which);
        // The distance command lasts about 2 s: MESSAGE_FRA_DISTANCE clears the distance after
        // 1 s, then MESSAGE_CLOSE_EXTEN stops sending 1 s after that.
        mPeripheralsConsumer.setSend(true);
        // Type 0 carries both the distance and the light-off value, so both fields travel in the
        // same peripheral command.
        mPeripheralsConsumer.setType(0);
        mPeripheralsConsumer.setDistance(which);
        mHandler.sendEmptyMessageDelayed(MessageWhat.MESSAGE_FRA_DISTANCE, 1000);
    }

    /**
     * 镜头微调
     *
     * @param which 1:增大, 其他:减小
     */
    @Override
    protected void onLensAdjust(int which) {
        super.onLensAdjust(which);
        // Example: from 0x80 (128), one increase gives 143; from 250 it clamps to 255, and the
        // next increase wraps to 0. From 10, a decrease clamps to 0, and the next one wraps to
        // 255.
        if (which == 1) {
            // Each press moves the value by 15 within 0x00..0xFF. Increasing wraps to 0x00 only
            // once the value is 0xFF, and decreasing wraps to 0xFF only once it is 0x00.
            if (lensJust < 0xFF) {
                lensJust = Math.min(lensJust + 15, 0xFF);
            } else {
                lensJust = 0x00;
            }
        } else {
            if (lensJust > 0x00) {
                lensJust = Math.max(lensJust - 15, 0x00);
            } else {
                lensJust = 0xFF;
            }
        }
        // Type 1 sends the lens value; sending is switched off again 1 s later by
        // MESSAGE_CLOSE_EXTEN.
        mPeripheralsConsumer.setSend(true);
        mPeripheralsConsumer.setType(1);
        mPeripheralsConsumer.setDirection(lensJust);
        mHandler.sendEmptyMessageDelayed(MessageWhat.MESSAGE_CLOSE_EXTEN, 1000);
    }


    /**
     * 打开或关闭夜航灯
     */
    @Override
    protected void onOpenLight(boolean isChecked) {
        super.onOpenLight(isChecked);
        mPeripheralsConsumer.setSend(true);
        mPeripheralsConsumer.setType(0);
        // The light shares type 0 with the distance command. Sending stops through
        // MESSAGE_CLOSE_EXTEN after 1 s.
        mPeripheralsConsumer.setOff(isChecked ? 1 : 0);
        mHandler.sendEmptyMessageDelayed(MessageWhat.MESSAGE_CLOSE_EXTEN, 1000);
    }

    /**
     * 切换遥控左右手模式发送数据处理
     */
    @Override
    protected void onSwitchHandMode(int leftHand) {
        super.onSwitchHandMode(leftHand);
        // Only CONTROLLER_US selects left hand; any other value clears it.
        if (leftHand == ControllerLayout.CONTROLLER_US) {
            mControlConsumer.setHandUj(true);
        } else {
            mControlConsumer.setHandUj(false);
        }
    }

    @Override
    protected void onPressRocker(boolean special) {
        super.onPressRocker(special);
        LogUtils.d("onPressRocker", special);
    }

    @Override
    public void onCurrentLocation(Location location) {
        super.onCurrentLocation(location);
        // The follow consumer keeps the latest phone location and uses it on its own periodic
        // schedule.
        mFollowConsumer.setLocation(location);
    }

    @Override
    public void onPressFollow(boolean isChecked) {
        super.onPressFollow(isChecked);
        mFollowConsumer.setFollow(isChecked);
    }

    @Override
    protected void onImageFollow(boolean isChecked, int rotate) {
        super.onImageFollow(isChecked, rotate);
        // The rotate value is passed along with the image-follow switch so the stick consumer
        // holds both together.
        mControlConsumer.setImageFollow(isChecked);
        mControlConsumer.setRotate(rotate);
    }

    /**
     * 解锁
     */
    @Override
    public void onPressUnlock(boolean isChecked) {
        super.onPressUnlock(isChecked);
        // Unlock, takeoff, landing and return home all map the button state to 1 when checked and
        // 0 otherwise on the stick consumer.
        mControlConsumer.setUnLockValue(isChecked ? 1 : 0);
    }

    /**
     * 一键起飞
     */
    @Override
    public void onPressFly(boolean isChecked) {
        super.onPressFly(isChecked);
        mControlConsumer.setToFlyValue(isChecked ? 1 : 0);
    }

    /**
     * 一键降落
     */
    @Override
    public void onPressLanding(boolean isChecked) {
        super.onPressLanding(isChecked);
        mControlConsumer.setToLandValue(isChecked ? 1 : 0);
    }

    /**
     * 一键返航
     */
    @Override
    protected void onPressTurnBack(boolean isChecked) {
        super.onPressTurnBack(isChecked);
        mControlConsumer.setGoHome(isChecked ? 1 : 0);
    }

    /**
     * 环绕按钮点击，主界面
     */
    @Override
    public void onPressAround() {
        super.onPressAround();
        // isAround is set from the circle bit of each status packet, so the dialog is skipped only
        // while the aircraft reports an active around task.
        if (!isAround) {
            //弹出距离输入框
            SurroundDialog dialog = new SurroundDialog(getContext(), 4, 100);
            dialog.setOnInputListener(new SurroundDialog.OnInputListener() {
                @Override
                public void onInput(int radius) {
                    // Stored so that a later press during an active around task reuses this radius
                    // without asking again.
                    mAroundRadius = radius;
                    mAroundConsumer = new VisonAroundConsumer();
                    mAroundConsumer.setRadius(radius);
                    // Each press builds a new consumer and subscription, and mAroundDisposable
                    // then refers only to the newest one.
                    mAroundDisposable = RxThread.getInstance().getObservable(1, 8, 0, 100).subscribe(mAroundConsumer);
                }
            });
            dialog.show();
        } else {
            mAroundConsumer = new VisonAroundConsumer();
            mAroundConsumer.setRadius(mAroundRadius);
            mAroundDisposable = RxThread.getInstance().getObservable(1, 8, 0, 100).subscribe(mAroundConsumer);
        }
    }

    @Override
    public void onPointFly(List<LngLat> lngLats) {
        super.onPointFly(lngLats);
        // The waypoint list is handed to a new consumer for each call.
        mPointFlyConsumer = new VisonPointFlyConsumer();
        mPointFlyConsumer.setLngLats(lngLats);
        // observeOn(Schedulers.io()) makes the consumer run on the RxJava IO scheduler, unlike the
        // other subscriptions here, which have no observeOn.
        mPointFlyDisposable = RxThread.getInstance().getObservable(1, 8, 0, 100)
                .observeOn(Schedulers.io())
                .subscribe(mPointFlyConsumer);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);

        switch (msg.what) {
            case MessageWhat.MESSAGE_FRA_DISTANCE:
                // Sending stays on, so a zero distance is sent for one more second before
                // MESSAGE_CLOSE_EXTEN stops it.
                mPeripheralsConsumer.setDistance(0);
                mHandler.sendEmptyMessageDelayed(MessageWhat.MESSAGE_CLOSE_EXTEN, 1000);
                break;
            case MessageWhat.MESSAGE_CLOSE_EXTEN:
                mPeripheralsConsumer.setSend(false);
                break;
            // onLevelCheck sets the command to 1; resetting it here 1 s later makes it a
            // one-second pulse. The compass case below works the same way.
            case NOTIFY_LEVEL_CALIBRATION:
                // 复位水平校准指令
                if (mControlConsumer != null)
                    mControlConsumer.setLevelCalibrateValue(0);
                break;
            case NOTIFY_GUIDE_CALIBRATION:
                // 复位罗盘校准指令
                if (mControlConsumer != null)
                    mControlConsumer.setGCalibrateValue(0);
                break;
            case NOTIFY_GUIDE_CALIBRATION_COMPLETE:
                // 校准完成
                if (mCompleteDialog != null)
                    mCompleteDialog.dismiss();
                break;
            // Ends the alarm quiet period so the next status packet can play a new alarm.
            case MessageWhat.NOTIFY_CLEAN_SOUND:
                isPlay = false;
                break;
        }
    }

    @Override
    public void data(int dataType, byte[] value) {
        super.data(dataType, value);

        // Each case reads a fixed number of leading bytes from value (status needs 4, location 8),
        // so shorter arrays throw ArrayIndexOutOfBoundsException.
        switch (dataType) {
            case VisonParse.TYPE_HEAD_ANGLE:
                // 机头角度
                mPlaneAngle = ByteUtils.byteToShort(value);
                break;
            case VisonParse.TYPE_LEVEL_DISTANCE:
                // 水平方向距离
                levelDistance = (float) ByteUtils.byte2Short(value) / 10;
                LogUtils.d("未插值距离：" + levelDistance);
                LoggingData.writeLog("未插值距离：" + levelDistance);
                // 按距离区间对距离进行倍增
                if (levelDistance >= 600) levelDistance = levelDistance * 10;
                else if (levelDistance >= 500) levelDistance = levelDistance * 8;
                else if (levelDistance >= 400) levelDistance = levelDistance * 5;
                else if (levelDistance >= 250) levelDistance = levelDistance * 3;
                else if (levelDistance >= 150) levelDistance = levelDistance * 2;
                else if (levelDistance >= 80) levelDistance = levelDistance * 1.5f;
                LogUtils.d("已插值距离：" + levelDistance);
                LoggingData.writeLog("已插值距离：" + levelDistance);
                tvLevel.setText(ByteUtils.getFloatToString(levelDistance));
                // The record keeps the largest scaled distance seen; altitude and horizontal speed
                // below keep their maxima the same way.
                if (mRecordBean != null) {
                    if (levelDistance > mRecordBean.getMileage())
                        mRecordBean.setMileage(levelDistance);
                }
                // 写入飞行记录
                LoggingData.writeDistance(levelDistance, verticalDistance, levelSpeed, verticalSpeed);
                break;
            case VisonParse.TYPE_VERTICAL_DISTANCE:
                // 垂直方向距离
                verticalDistance = (float) ByteUtils.byte2Short(value) / 10;
                tvVertical.setText(ByteUtils.getFloatToString(verticalDistance));
                if (mRecordBean != null) {
                    if (verticalDistance > mRecordBean.getAltitude())
                        mRecordBean.setAltitude(verticalDistance);
                }
                break;
            case VisonParse.TYPE_VERTICAL_SPEED:
                // 垂直方向的速度
                verticalSpeed = (float) ByteUtils.byte2Short(value) / 10;
                tvSpeedVertical.setText(ByteUtils.getFloatToString(verticalSpeed));
                break;
            case VisonParse.TYPE_LEVEL_SPEED:
                // 水平方向速度
                levelSpeed = (float) ByteUtils.byte2Short(value) / 10;
                tvSpeedLevel.setText(ByteUtils.getFloatToString(levelSpeed));
                if (mRecordBean != null) {
                    if (levelSpeed > mRecordBean.getSpeed())
                        mRecordBean.setSpeed(levelSpeed);
                }
                break;
            case VisonParse.TYPE_PHOTO_VIDEO:
                // 拍照录像
                byte recording = value[0];
                LogUtils.d("拍照录像", (int) recording);
                if (recording == 2) {
                    // 回传录像状态结束
                    isShoot = false;
                    btnVideo.callOnClick();
                } else if (recording == 3) {
                    isShoot = true;//回传录像状态中
                    btnVideo.callOnClick();
                } else {
                    // 拍照
                    btnPicture.callOnClick();
                }
                break;
            case VisonParse.TYPE_SETTING_DATA:
                // 设置的数据的回调
                int height = value[0] & 0xFF;
                int distance = value[1] & 0xFF;
                int backHeight = value[2] & 0xFF;
                byte isBeginner = value[3];
                LogUtils.d("获取设置的数据", (int) isBeginner);
                mSettingBean = new SettingBean();
                mSettingBean.setHeight(height * 2);
                if (distance == 255) {
                    mSettingBean.setDistance(5200);
                } else {
                    mSettingBean.setDistance(distance * 20);
                }

                mSettingBean.setBackHeight(backHeight);
                mSettingBean.setBeginner(isBeginner == 1);
                // The cached bean holds the scaled values, but the log lines below print the raw
                // bytes.
                mACache.put(CacheConstants.VIDEO_INFO, mSettingBean);
                LogUtils.d("获取设置的数据", String.format("高度：%s" + " 距离：%s" + " 返航高度：%s", height, distance, backHeight));
                LogRecordUtils.addLog(String.format("高度：%s" + " 距离：%s" + " 返航高度：%s", height, distance, backHeight));
                // One reply is enough, so the repeated settings request stops here.
                RxThread.getInstance().dispose(mGetDataDisposable);
                break;
            case VisonParse.TYPE_DRONE_STATUS:
                // 状态信息接收

                //第一个字节:
                byte unLockStatus = (byte) ((value[0] >> 0) & 0x01);
                byte landStatus = (byte) ((value[0] >> 1) & 0x01);
                byte taskFlag = (byte) ((value[0] >> 2) & 0x01);
                byte followFlag = (byte) ((value[0] >> 3) & 0x01);
                byte circleFlag = (byte) ((value[0] >> 4) & 0x01);
                byte waypointFlag = (byte) ((value[0] >> 5) & 0x01);
                byte goHomeFlag = (byte) ((value[0] >> 6) & 0x01);
                byte landFlag = (byte) ((value[0] >> 7) & 0x01);
                // 电压报警标志
                byte vStatus = (byte) ((value[2] >> 1) & 0x01);

                byte beginner = (byte) ((value[2] >> 2) & 0x01);//新手模式

                //第二个字节
                byte calibrationStatus = (byte) (value[1] & 0x01);  //bit0陀螺仪校准
                byte calibrationStatus1 = (byte) ((value[1] >> 1) & 0x01); //bit1罗盘校准
                byte calibrationStatus2 = (byte) ((value[1] >> 2) & 0x01);  //bit2罗盘校准


                // 地磁干扰标志
                byte geomagneticStatus = (byte) ((value[3] >> 3) & 0x01);

                // isAround decides in onPressAround whether to ask for a radius.
                if (circleFlag == 1) {
                    // 已经进入环绕任务
                    VUtils.setStatus(true, aroundBtn);
                    isAround = true;
                } else {
                    VUtils.setStatus(false, aroundBtn);
                    isAround = false;
                }

                if (waypointFlag == 1) {
                    // 进入航点飞行
                    VUtils.setStatus(true, mapBtn);
                } else {
                    VUtils.setStatus(false, mapBtn);
                }
                if (landFlag == 1) {
                    isLand = true;
                } else {
                    isLand = false;
                }
                // Runs on every status packet, so the record start or save is called again for
                // each packet while the unlock bit holds.
                if (unLockStatus == 1) {

                    initFlightRecord();
                } else {
                    onSaveFlightRecord();
                }

                // Only one tip is shown, chosen in this order: takeoff, follow, around, waypoint,
                // return, landing, geomagnetic, low voltage, then GPS or indoor mode.
                if (landStatus == 1 && firstFly < 4 && !isLand) {
                    LoggingData.writeState(LoggingData.TAKE_OFF);
                    tvTip.setText(R.string.fly_mode);
                    firstFly++;
                } else if (followFlag == 1) {
                    // 找我（跟随）
                    LoggingData.writeState(LoggingData.MODE_FOLLOW);
                    tvTip.setText(R.string.follow_mode);
                } else if (circleFlag == 1) {
                    // 环绕
                    tvTip.setText(R.string.around_mode);
                    LoggingData.writeState(LoggingData.MODE_ARROUND);
                } else if (waypointFlag == 1) {
                    // 航点飞行
                    LoggingData.writeState(LoggingData.MODE_POINT);
                    tvTip.setText(getString(R.string.point_mode));
                } else if (goHomeFlag == 1) {
                    // 一键返航
                    LoggingData.writeState(LoggingData.MODE_RETURN);
                    tvTip.setText(getString(R.string.turn_back_mode));
                } else if (landFlag == 1) {
                    LoggingData.writeState(LoggingData.LANDING);
                    tvTip.setText(R.string.land_mode);
                    firstFly = 0;
                } else if (geomagneticStatus == 1) { //地磁干扰
                    tvTip.setText(R.string.Geomagnetic_interference);
                    LoggingData.writeState(LoggingData.GEOMAGNETIC);
                } else if (vStatus == 1) {
                    tvTip.setText(R.string.low_power);
                    LoggingData.writeState(LoggingData.LOW_BAT);
                } else {
                    // taskFlag chooses between GPS and indoor logging; in both, the beginner bit
                    // takes the tip text over.
                    if (taskFlag == 1) {
                        LoggingData.writeState(LoggingData.MODE_GPS);
                        if (beginner == 1) {
                            tvTip.setText(R.string.beginner_mode);

                        } else {
                            tvTip.setText(R.string.normal_mode);
                        }

                    } else {
                        LoggingData.writeState(LoggingData.MODE_INDOOR);
                        if (beginner == 1) {
                            tvTip.setText(R.string.beginner_mode);
                        } else {
                            tvTip.setText(R.string.indoor_mode);
                        }
                    }
                }

                // Only one voice alarm plays at a time. isPlay blocks the rest until
                // NOTIFY_CLEAN_SOUND clears it, after 10 s for power, interference and GPS alarms
                // or after 5 s for calibration alarms. The order of the branches sets their
                // priority.
                if (!isPlay && vStatus == 1) {
                    // 提示飞控电压太低
                    SoundPoolUtil.play(getContext(), R.raw.low_power);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(MessageWhat.NOTIFY_CLEAN_SOUND, 10000);
                } else if (!isPlay && geomagneticStatus == 1) {
                    // 地磁干扰
                    SoundPoolUtil.play(getContext(), R.raw.geomagnetic_disturbance);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(MessageWhat.NOTIFY_CLEAN_SOUND, 10000);
                } else if (!isPlay && calibrationStatus == 1) {
                    SoundPoolUtil.play(getContext(), R.raw.calibration_gyroscope);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(MessageWhat.NOTIFY_CLEAN_SOUND, 5000);
                } else if (!isPlay && (calibrationStatus1 == 1 || calibrationStatus2 == 1)) {
                    SoundPoolUtil.play(getContext(), R.raw.calibration_geomagnetic);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(MessageWhat.NOTIFY_CLEAN_SOUND, 5000);
                } else if (!isPlay && (controlV > 0 && controlV <= 3.5f)) {
                    SoundPoolUtil.play(getContext(), R.raw.control_power);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(MessageWhat.NOTIFY_CLEAN_SOUND, 10000);
                } else if (!isPlay && gpsValue < 3 && taskFlag == 1) {
                    SoundPoolUtil.play(getContext(), R.raw.gps_signal);
                    isPlay = true;
                    mHandler.sendEmptyMessageDelayed(MessageWhat.NOTIFY_CLEAN_SOUND, 10000);
                }


                // 校准
                LoggingData.writeCalibrationInfo(calibrationStatus, calibrationStatus1, calibrationStatus2);

                // A finished calibration is found when the bit is clear but the dialog still
                // exists, so the completion dialog shows only after the calibration dialog was
                // shown. Bit2 plays the compass alarm but opens no dialog.
                if (calibrationStatus == 1) {
                    if (mCalibrationDialog2 == null)
                        mCalibrationDialog2 = new CalibrationDialog(this, 3);
                    mCalibrationDialog2.show();
                } else {
                    if (mCalibrationDialog2 != null) {
                        mCalibrationDialog2.dismiss();
                        mCalibrationDialog2 = null;

                        // Completion type 1 follows the gyro calibration; the compass branch below
                        // uses type 0.
                        mCompleteDialog = new CalibrationCompleteDialog(this, 1);
                        mCompleteDialog.show();
                        mHandler.sendEmptyMessageDelayed(NOTIFY_GUIDE_CALIBRATION_COMPLETE, 3000);
                    }
                }
                if (calibrationStatus1 == 1) {
                    if (mCalibrationDialog == null)
                        mCalibrationDialog = new CalibrationDialog(this, 1);
                    mCalibrationDialog.show();
                } else {
                    if (mCalibrationDialog != null) {
                        mCalibrationDialog.dismiss();
                        mCalibrationDialog = null;
                        // A gyro completion shown in the same packet is closed first, not lost.
                        if (mCompleteDialog != null) mCompleteDialog.dismiss();
                        mCompleteDialog = new CalibrationCompleteDialog(this, 0);
                        mCompleteDialog.show();
                        mHandler.sendEmptyMessageDelayed(NOTIFY_GUIDE_CALIBRATION_COMPLETE, 3000);
                    }
                }

                break;
            case VisonParse.TYPE_SETTING_STATUS:
                // 设置数据返回
                if (value[0] == 0x01) {

                    if (mSettingPopupView != null)
                        mSettingPopupView.setNotifyStatus(StatusConstants.SETTING_SAVE_DATA_SUCCESS, null);
                    LogRecordUtils.addLog("设置高度和距离成功");
                    LogUtils.d("设置高度和距离成功");
                } else {
                    LogRecordUtils.addLog("设置高度和距离失败");
                    LogUtils.d("设置高度和距离失败");
                    // 再向飞控发送一次设置命令
                    RxThread.getInstance().dispose(mSaveSettingDisposable);
                    mSaveSettingDisposable = RxThread.getInstance().getObservable(1, 1, 0, 1500).subscribe(mSaveDataConsumer);
                }
                break;
            case VisonParse.TYPE_PLANE_V:
                // 飞机电池电量
                float planeV = (float) (ByteUtils.byte2Short(value) / 100.0);
                mPlaneV = Math.min(mPlaneV, planeV);
                // Maps 6.8..8.2 V onto 0..100: 7.5 V gives (0.7 * 100 / 1.4) = 50.
                int progress = (int) ((mPlaneV - 6.8) * 100 / (8.2 - 6.8));
                if (mPlaneV > 8.2) {
                    ivElectricity.setImageResource(R.drawable.img_fj_5);
                } else if (mPlaneV <= 8.2 && mPlaneV > 8.0) {
                    ivElectricity.setImageResource(R.drawable.img_fj_4);
                } else if (mPlaneV <= 8.0 && mPlaneV > 7.6) {
                    ivElectricity.setImageResource(R.drawable.img_fj_3);
                } else if (mPlaneV <= 7.6 && mPlaneV > 7.2) {
                    ivElectricity.setImageResource(R.drawable.img_fj_2);
                } else if (mPlaneV <= 7.2 && mPlaneV > 6.8) {
                    ivElectricity.setImageResource(R.drawable.img_fj_1);
                } else if (mPlaneV < 6.8) {
                    ivElectricity.setImageResource(R.drawable.img_fj_0);
                }

                // At 8.2 V or more the full-percent string is shown, below 6.8 the none string,
                // and in between the computed percentage, such as 50%.
                if (mPlaneV >= 8.2) {
                    tvElectricity.setText(R.string.percent);
                } else if (mPlaneV < 6.8) {
                    tvElectricity.setText(R.string.none);
                } else {
                    tvElectricity.setText(String.format("%s%%", progress));
                }
                break;
            case VisonParse.TYPE_CONTROL_V:
                // 遥控器电池-》遥控器电池电量电压
                int controlPart = ByteUtils.byte2Short(value);
                // Raw value over 100: 372 gives 3.72 V, which selects img_kzq_3 and the text
                // 3.72V.
                controlV = (float) (controlPart / 100.0);
                if (controlV >= 4f)
                    ivControlPower.setImageResource(R.drawable.img_kzq_5);
                else if (4f > controlV && controlV >= 3.8f)
                    ivControlPower.setImageResource(R.drawable.img_kzq_4);
                else if (3.8f > controlV && controlV >= 3.6f)
                    ivControlPower.setImageResource(R.drawable.img_kzq_3);
                else if (3.6f > controlV && controlV >= 3.4f)
                    ivControlPower.setImageResource(R.drawable.img_kzq_1);
                else if (controlV < 3.4f)
                    ivControlPower.setImageResource(R.drawable.img_kzq_0);
                if (controlV <= 3.4f)
                    tvControlElectricity.setText(R.string.none);
                else
                    tvControlElectricity.setText(String.format("%sV", controlV));
                // Logs the latest satellite count and lowest aircraft voltage together with the
                // new remote voltage.
                LoggingData.writeGPSinfo(gpsValue,mPlaneV,controlV);
                break;
            case VisonParse.TYPE_LOCATION:
                // gps数据
                int lati = 0;
                int longi = 0;

                // Bytes 0..3 form a big-endian latitude and bytes 4..7 a big-endian longitude,
                // each in units of 1e-7 degree. Example: 0x1DCD6500 = 500000000 gives 50.0. A set
                // top bit makes the int negative, which gives a southern or western coordinate.
                lati |= (value[3] & 0xFF);
                lati |= ((value[2] & 0xFF) << 8);
                lati |= ((value[1] & 0xFF) << 16);
                lati |= ((value[0] & 0xFF) << 24);
                float flat = lati / (float) 10000000;

                longi |= (value[7] & 0xFF);
                longi |= ((value[6] & 0xFF) << 8);
                longi |= ((value[5] & 0xFF) << 16);
                longi |= ((value[4] & 0xFF) << 24);
                float flong = longi / (float) 10000000;
                // A zero coordinate counts as no fix; return leaves data() at once, so this case
                // skips the marker, the saved location and the log.
                if (flat == 0)
                    return;
                if (flong == 0)
                    return;
                if (!mMapview.isReady())
                    return;

                // The marker is updated only while the map is visible, but the last location is
                // saved and logged either way.
                if (ViewUtils.isVisible(mMapview))
                    mMapview.getBaseMap().setDroneLocation(flat, flong, mPlaneAngle);
                setLastLocation(flat, flong);

                LoggingData.writeLocation(flat, flong, mPlaneAngle);
                break;
            case VisonParse.TYPE_GPS_NUMBER:
                gpsValue = value[0];
                // Level mapping: 0 gives 0, 1-2 give 1, 3-5 give 2, 6-8 give 3, 9-10 give 4, and
                // 11 or more give 5.
                if (gpsValue == 0) {
                    ivLevelMoon.setImageLevel(0);
                } else if (gpsValue < 3) {
                    ivLevelMoon.setImageLevel(1);
                } else if (gpsValue < 6) {
                    ivLevelMoon.setImageLevel(2);
                } else if (gpsValue < 9) {
                    ivLevelMoon.setImageLevel(3);
                } else if (gpsValue < 11) {
                    ivLevelMoon.setImageLevel(4);
                } else {
                    ivLevelMoon.setImageLevel(5);
                }

                tvLevelNumber.setText(String.valueOf(gpsValue));

                // GPS_8 is static and set when the tip first shows, so the 8-satellite tip appears
                // once, even across new instances. It is dismissed when the count moves away from
                // 8 and is not shown again; the 10-satellite tip below works the same way.
                if (gpsValue == 8 && !GPS_8) {
                    if (gpsTipDialog1 == null) {
                        gpsTipDialog1 = new GPSTipDialog(this);
                        gpsTipDialog1.show();
                        GPS_8 = true;
                    }
                } else if (gpsValue != 8) {
                    if (gpsTipDialog1 != null) {
                        gpsTipDialog1.dismiss();
                        gpsTipDialog1 = null;
                    }
                }
                if (gpsValue == 10 && !GPS_10) {
                    if (gpsTipDialog2 == null) {
                        gpsTipDialog2 = new GPSTipDialog(this);
                        gpsTipDialog2.show();
                        GPS_10 = true;
                    }
                } else if (gpsValue != 10) {
                    if (gpsTipDialog2 != null) {
                        gpsTipDialog2.dismiss();
                        gpsTipDialog2 = null;
                    }
                }
                break;
            case 1000:
                byte obtainFactoryIdentification = value[0];
                // The byte is widened to int before caching, so values above 0x7F are stored as
                // negative numbers.
                mACache.put(CacheConstants.FACTORY_IDENTIFICATION, (int) obtainFactoryIdentification);
                break;
            default:
        }
    }

    @Override
    protected void onLevelCheck() {
        super.onLevelCheck();
        // The level calibration command is held at 1 for 1 s, then NOTIFY_LEVEL_CALIBRATION resets
        // it to 0.
        mControlConsumer.setLevelCalibrateValue(1);
        mHandler.sendEmptyMessageDelayed(NOTIFY_LEVEL_CALIBRATION, 1000);
    }

    @Override
    protected void onCompassCheck() {
        super.onCompassCheck();
        // The compass calibration command uses the same one-second pulse, reset by
        // NOTIFY_GUIDE_CALIBRATION.
        mControlConsumer.setGCalibrateValue(1);
        mHandler.sendEmptyMessageDelayed(NOTIFY_GUIDE_CALIBRATION, 1000);
    }

    /**
     * Static flags shared by every instance of this activity; nothing in this class clears them
     * once the matching tip has shown.
     */
    public static boolean GPS_8 = false;
    public static boolean GPS_10 = false;
}
