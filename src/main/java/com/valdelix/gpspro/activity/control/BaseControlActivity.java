/*
 * The flight-control screen. onCreate binds the views, routes camera frames into DrawManager, sets
 * up the map with the location and compass sources, and wires the click handlers and the RxBus
 * subscription. User actions go through onControlClick, and one-key commands through confirm and
 * setPulse, to the protected hooks. The main-thread Handler brings delayed pulse releases, gesture
 * results and tracker results back into onHandleMessage. The toggle flags, the gesture detector
 * and tracker fed by each drawn frame, and mRecordBean are the state these paths share; onDestroy
 * takes the registrations down.
 */
package com.valdelix.gpspro.activity.control;

import android.location.Location;
import android.location.LocationListener;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fh.lib.CameraReceiver;
import com.fh.lib.PlayInfo;
import com.lxj.xpopup.XPopup;
import com.valdelix.base_map.CompassUtils;
import com.valdelix.base_map.LngLat;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.egl.filter.type.FilterType;
import com.valdelix.baselibrary.egl.manager.DrawManager;
import com.valdelix.baselibrary.egl.render.BaseSurfaceRenderer;
import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.FileUtils;
import com.valdelix.baselibrary.utils.LocationUtils;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.baselibrary.widgets.RockerView;
import com.valdelix.gpspro.R;
import com.valdelix.gpspro.activity.MediaActivity;
import com.valdelix.gpspro.app.MyApplication;
import com.valdelix.gpspro.bean.RecordBean;
import com.valdelix.gpspro.cache.ACache;
import com.valdelix.gpspro.constant.CacheConstants;
import com.valdelix.gpspro.constant.MessageWhat;
import com.valdelix.gpspro.helper.ControlAnimHelper;
import com.valdelix.gpspro.helper.SwitchMapHelper;
import com.valdelix.gpspro.model.LiteDao;
import com.valdelix.gpspro.more.MorePopupView;
import com.valdelix.gpspro.more.MoreType;
import com.valdelix.gpspro.parse.UDPParse;
import com.valdelix.gpspro.parse.VisonParse;
import com.valdelix.gpspro.setting.SettingPopupView;
import com.valdelix.gpspro.setting.layout.CompassLayout;
import com.valdelix.gpspro.setting.layout.ControllerLayout;
import com.valdelix.gpspro.setting.layout.GyroCalibrationLayout;
import com.valdelix.gpspro.setting.layout.HelperLayout;
import com.valdelix.gpspro.setting.layout.PTZLayout;
import com.valdelix.gpspro.setting.layout.PlaneSpeedLayout;
import com.valdelix.gpspro.thread.GesOnSubscribe;
import com.valdelix.gpspro.thread.PTZConsumer;
import com.valdelix.gpspro.thread.RxBus;
import com.valdelix.gpspro.thread.RxThread;
import com.valdelix.gpspro.thread.TrackThread;
import com.valdelix.gpspro.utils.AssetsUtils;
import com.valdelix.gpspro.utils.ByteUtils;
import com.valdelix.gpspro.utils.FollowUtils;
import com.valdelix.gpspro.utils.VUtils;
import com.valdelix.gpspro.view.AngleView;
import com.valdelix.gpspro.view.dialog.FilterDialog;
import com.valdelix.gpspro.view.dialog.PTZPitchDialog;
import com.valdelix.gpspro.view.dialog.PTZRollDialog;
import com.valdelix.gpspro.view.dialog.RecordDialog;
import com.valdelix.gpspro.view.dialog.SlidePopupView;
import com.valdelix.gpspro.view.dialog.ZoomDialog;
import com.valdelix.gpspro.view.map.MapView;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The flight screen: camera picture, sticks, telemetry, map and the controls. The drone-specific
 * commands are the hooks a subclass overrides; this class calls them from the controls and the
 * events that ask for them.
 */
public class BaseControlActivity extends BaseActivity implements AnalysisListener {

    /**
     * arg1 of MessageWhat.MESSAGE_WHAT_FLY: which one-key pulse to clear.
     */
    private static final int PULSE_FLY = 1;
    private static final int PULSE_LAND = 2;
    private static final int PULSE_HOME = 3;
    private static final int PULSE_UNLOCK = 4;
    /**
     * Milliseconds a one-key command stays set before MESSAGE_WHAT_FLY clears it.
     */
    private static final int PULSE_TIME = 1000;
    /**
     * FollowUtils works in a 1280 pixel wide picture.
     */
    private static final int FOLLOW_WIDTH = 1280;
    /**
     * Each pair is the picture point sampled at one screen corner. TEX_TURNED is TEX_NORMAL with
     * both axes reversed, so the rev button turns the picture through 180 degrees.
     */
    private static final float[] TEX_NORMAL = {0, 1, 1, 1, 0, 0, 1, 0};
    private static final float[] TEX_TURNED = {1, 0, 0, 0, 1, 1, 0, 1};

    /**
     * The view fields are filled by ButterKnife.bind in onCreate and can be used only after it;
     * initListeners and the RxBus handlers depend on them.
     */
    CustomButton btnBack;
    CustomButton btnSetting;
    CustomButton btnMore;
    CustomButton btnFly;
    CustomButton btnTurnBack;
    CustomButton btnPicture;
    CustomButton btnVideo;
    TextView tvVertical;
    TextView tvLevel;
    TextView tvSpeedVertical;
    TextView tvSpeedLevel;
    Chronometer mChronometerRecord;
    RockerView rockerLeft;
    RockerView rockerRight;
    LinearLayout rockerLayout;
    LinearLayout bottomLayout;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    LinearLayout topLayout;
    CustomButton btnRecord;
    TextView tvTip;
    ImageView ivLevelMoon;
    TextView tvLevelNumber;
    TextView tvElectricity;
    ImageView ivControlPower;
    TextView tvControlElectricity;
    AngleView mAngleView;
    FrameLayout mMapTouch;
    ImageView ivWindowSwitch;
    FilterDialog filterDialog;
    CustomButton showLeftMenu;
    CustomButton openRightMenu;
    LinearLayout leftDialog;
    LinearLayout rightDialog;
    CustomButton mapBtn;
    CustomButton aroundBtn;
    CustomButton btnFollowImage;
    CustomButton btnFollowGps;
    ImageButton leftCloseBtn;
    ImageButton btnFarClose;
    ImageButton rightCloseBtn;
    CustomButton ges2Btn;
    CustomButton ges5Btn;
    CustomButton vrBtn;
    CustomButton albumBtn;
    CustomButton audioBtn;
    CustomButton musicBtn;
    CustomButton cameraUpBtn;
    CustomButton cameraDownBtn;
    CustomButton focalBtn;
    CustomButton longFlyBtn;
    CustomButton filterBtn;
    CustomButton floodlightBtn;
    CustomButton revBtn;
    CustomButton btnDecline;
    LinearLayout farLayout;
    SeekBar seekFar;
    Button btnFarValue;
    Button btnFarOk;
    ImageView ivElectricity;
    TextView tvPictureAnim;
    ImageView ivCross;
    ImageView ivWell;
    ImageView ivDoji;
    ImageView ivPTZStarts;

    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * gesture and tracker threads are handled on the main thread. Returning true marks each
     * message as handled here.
     */
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            onHandleMessage(msg);
            return true;
        }
    });
    protected MapView mMapview;
    protected int mPlaneAngle;
    protected RecordBean mRecordBean;
    protected ACache mACache;
    protected SettingPopupView mSettingPopupView;
    /**
     * Whether a recording is wanted: set by the RC's record packet before it clicks the video
     * button, and kept in step with the recording otherwise.
     */
    protected boolean isShoot;
    /**
     * Mirrors the drone's circle flag (VisonActivity's status packet).
     */
    protected boolean isAround = false;

    private Unbinder mUnbinder;
    private GLSurfaceView mSurfaceView;
    private ZoomDialog mZoomDialog;
    private LocationUtils mLocationUtils;
    private CompassUtils mCompassUtils;
    private Disposable mBusDisposable;
    private Disposable mGesDisposable;
    private GesOnSubscribe mGesOnSubscribe;
    private TrackThread mTrackThread;
    /**
     * True from startRecording until the recorder's onStopped; onVideoClick compares it with
     * isShoot to choose between start and stop.
     */
    private boolean isRecording;
    private boolean isAudio;
    private boolean isMusic;
    private boolean isVR;
    private boolean isRev;
    private boolean isLight;
    private boolean isFollow;
    private boolean isGes2;
    private boolean isGes5;
    /**
     * While true, a drag on the picture marks a follow target instead of toggling the bars.
     */
    private boolean isImageFollow;
    /**
     * Whether the map currently fills the screen; the window switch flips it.
     */
    private boolean isMapFull;
    private boolean isBarsHidden;
    /**
     * Press point of the current touch on the picture, in view pixels; one corner of the follow
     * box.
     */
    private float mBoxX;
    private float mBoxY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_control);
        // Bind runs before anything below reads the view fields, rockerLayout on the next line and
        // the buttons in initListeners included.
        mUnbinder = ButterKnife.bind(this);
        mSurfaceView = findViewById(R.id.surface_view);
        mMapview = findViewById(R.id.map_view);
        mZoomDialog = findViewById(R.id.zoom_dialog);
        mACache = ACache.get(this);
        // The rocker's visibility comes from the saved "usa_japan" flag, hidden by default; the
        // More popup writes the same key and CONTROLLER_SHOW reads it again.
        rockerLayout.setVisibility(SPUtils.getInstance(this).getBoolean("usa_japan", false) ? View.VISIBLE : View.GONE);

        initPicture();
        initMap();
        initListeners();
        initRxBus();
        // The parser's listener is registered last, so data() arrives only once the views are
        // bound and the listeners wired.
        MyApplication.getInstance().setAnalysisListener(this);
    }

    private void initPicture() {
        // A new renderer each time the screen opens; its constructor resets ParamsManager, so
        // filter, zoom, VR and flip start at their defaults, matching the flags here, which also
        // start false.
        DrawManager.getInstance().init(mSurfaceView, new BaseSurfaceRenderer());
        DrawManager.getInstance().setOnUpdateFrameListener(new DrawManager.onUpdateFrameListener() {
            @Override
            public void onUpdate(byte[] data, int width, int height) {
                // Each drawn frame is passed to the gesture detector and the tracker, but only
                // while they exist.
                if (mGesOnSubscribe != null) mGesOnSubscribe.setBean(data, width, height);
                if (mTrackThread != null) mTrackThread.setYuvInfo(data, width, height);
            }
        });
        MyApplication.getInstance().getCameraReceiver().setOnFrameListener(new CameraReceiver.OnFrameListener() {
            @Override
            public void onFrame(byte[] yuv, int width, int height) {
                // Each camera frame reaches DrawManager three ways: its size, the YUV data for
                // display, and the same data for the recorder.
                DrawManager.getInstance().setFrameSize(width, height);
                DrawManager.getInstance().setFrameBufferYUV(yuv);
                DrawManager.getInstance().sendRecordData(yuv);
            }
        });
        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onPictureTouch always returns true, so the surface keeps the whole touch
                // sequence.
                return onPictureTouch(event);
            }
        });
    }

    private void initMap() {
        mLocationUtils = new LocationUtils(this);
        // Starts the map from the phone's last known fix, which can be null, and picks its backend
        // by the phone's language.
        mMapview.init(mLocationUtils.getLastKnownLocation(), AppUtils.isChinese());
        mMapview.setOnPointFlyListener(new MapView.onPointFlyListener() {
            @Override
            public void PointFly(List<LngLat> lngLats) {
                onPointFly(lngLats);
            }
        });
        mCompassUtils = new CompassUtils(this);
        mCompassUtils.setCompassLister(new CompassUtils.CompassLister() {
            @Override
            public void onOrientationChange(float value) {
                // The map turns with the phone while its compass button is on, as on the find-drone page.
                if (mMapview.isAutoRotate()) mMapview.getBaseMap().onRotate((int) (360 - (90 + value)));
            }
        });
        // Each fix from either provider goes to onCurrentLocation, which a subclass may override.
        mLocationUtils.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onCurrentLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        });
    }

    private void initListeners() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onControlClick(v);
            }
        };
        // One shared listener sends each click to onControlClick, which tells the views apart by
        // id; a view left out of this array never reaches it.
        for (View view : new View[]{btnBack, btnSetting, btnMore, btnFly, btnTurnBack, btnDecline, btnPicture, btnVideo,
                btnRecord, mapBtn, aroundBtn, btnFollowGps, btnFollowImage, ges2Btn, ges5Btn, vrBtn, albumBtn, audioBtn,
                musicBtn, cameraUpBtn, cameraDownBtn, focalBtn, longFlyBtn, filterBtn, floodlightBtn, revBtn,
                showLeftMenu, leftCloseBtn, openRightMenu, rightCloseBtn, btnFarOk, btnFarClose, ivWindowSwitch, mMapTouch}) {
            view.setOnClickListener(listener);
        }
        seekFar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shows the distance as the bar moves; the value is sent only when the OK button
                // is pressed.
                btnFarValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        filterDialog.setOnFilterChangeListener(new FilterDialog.onFilterChangeListener() {
            @Override
            public void onFilterChanged(FilterType filterType) {
                // The chosen filter applies at once; the dialog stays open until its close button.
                DrawManager.getInstance().setFilterType(filterType);
            }

            @Override
            public void onClose() {
                filterDialog.dismiss();
            }
        });
        mZoomDialog.setOnZoomListener(new ZoomDialog.OnZoomListener() {
            @Override
            public void onZoomIn() {
                // Each step multiplies or divides the scale by 1.25 within 1 to 4; e.g. from 1
                // seven steps in give 1.25^7 ≈ 4.77, clamped to 4, and zooming out from 1 stays at
                // 1.
                DrawManager.getInstance().setZoomScale(Zoom.IN, 1.25f, true);
            }

            @Override
            public void onZoomOut() {
                DrawManager.getInstance().setZoomScale(Zoom.OUT, 1.25f, true);
            }
        });
    }

    private void onControlClick(View v) {
        // Dispatches by view id. showMore calls this directly with the bound buttons, so a popup
        // entry behaves just like its on-screen button.
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_setting) {
            // A new settings popup each time; it is also kept in the protected field for
            // subclasses.
            mSettingPopupView = new SettingPopupView(this);
            new XPopup.Builder(this).asCustom(mSettingPopupView).show();
        } else if (id == R.id.btn_more) {
            showMore();
        } else if (id == R.id.btn_fly) {
            // Take-off, landing and return home go through a slide confirmation rather than
            // straight to their hooks.
            confirm(R.string.take_off, R.drawable.lb_fly, PULSE_FLY);
        } else if (id == R.id.btn_decline) {
            confirm(R.string.landing, R.drawable.lb_land, PULSE_LAND);
        } else if (id == R.id.btn_turn_back) {
            confirm(R.string.return_home, R.drawable.lb_home, PULSE_HOME);
        } else if (id == R.id.control_photo) {
            takePicture();
        } else if (id == R.id.control_video) {
            onVideoClick();
        } else if (id == R.id.btn_record) {
            new XPopup.Builder(this).asCustom(new RecordDialog(this)).show();
        } else if (id == R.id.button_map_point) {
            switchMap(true);
        } else if (id == R.id.button_around) {
            onPressAround();
        } else if (id == R.id.button_follow_gps) {
            // The toggles share one pattern: flip the flag, tint the button to match, then pass
            // the new state to the hook where there is one.
            isFollow = !isFollow;
            VUtils.setStatus(isFollow, btnFollowGps);
            onPressFollow(isFollow);
        } else if (id == R.id.button_follow_image) {
            isImageFollow = !isImageFollow;
            VUtils.setStatus(isImageFollow, btnFollowImage);
            // Turning image follow on only arms the drag; tracking starts when a box is drawn in
            // onPictureTouch. Turning it off stops the tracker.
            if (!isImageFollow) stopImageFollow();
        } else if (id == R.id.button_gesture_2) {
            isGes2 = !isGes2;
            VUtils.setStatus(isGes2, ges2Btn);
            // updateGestures starts the shared detector when the first of the two gestures is
            // turned on and stops it once both are off.
            updateGestures();
        } else if (id == R.id.button_gesture_5) {
            isGes5 = !isGes5;
            VUtils.setStatus(isGes5, ges5Btn);
            updateGestures();
        } else if (id == R.id.button_vr) {
            isVR = !isVR;
            VUtils.setStatus(isVR, vrBtn);
            DrawManager.getInstance().switchVR(isVR);
        } else if (id == R.id.button_album) {
            MediaActivity.startActivity(this);
        } else if (id == R.id.button_audio) {
            isAudio = !isAudio;
            // The audio and music flags are read only when a recording starts, so a change during
            // a recording affects only the next one.
            VUtils.setStatus(isAudio, audioBtn);
        } else if (id == R.id.button_music) {
            isMusic = !isMusic;
            VUtils.setStatus(isMusic, musicBtn);
        } else if (id == R.id.button_camera_up) {
            // The hook gets 1 for up and 0 for down.
            onLensAdjust(1);
        } else if (id == R.id.button_camera_down) {
            onLensAdjust(0);
        } else if (id == R.id.button_focal) {
            if (mZoomDialog.getVisibility() == View.VISIBLE) mZoomDialog.dismiss();
            else mZoomDialog.show();
        } else if (id == R.id.button_long_fly) {
            farLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_ok) {
            farLayout.setVisibility(View.GONE);
            // Only OK sends the bar's progress; menu_close hides the panel without sending
            // anything.
            onFarDistance(seekFar.getProgress());
        } else if (id == R.id.menu_close) {
            farLayout.setVisibility(View.GONE);
        } else if (id == R.id.button_filter) {
            filterDialog.show();
        } else if (id == R.id.button_floodlight) {
            isLight = !isLight;
            VUtils.setStatus(isLight, floodlightBtn);
            onOpenLight(isLight);
        } else if (id == R.id.button_rev) {
            isRev = !isRev;
            VUtils.setStatus(isRev, revBtn);
            // The chosen corners go into a direct, native-order float buffer; position(0) lets a
            // reader get all eight floats from the start.
            float[] coords = isRev ? TEX_TURNED : TEX_NORMAL;
            FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(coords).position(0);
            DrawManager.getInstance().setTexCoordArray(buffer);
        } else if (id == R.id.left_menu_visible) {
            leftDialog.setVisibility(View.VISIBLE);
        } else if (id == R.id.left_menu_close) {
            leftDialog.setVisibility(View.GONE);
        } else if (id == R.id.open_right_menu) {
            rightDialog.setVisibility(View.VISIBLE);
        } else if (id == R.id.right_menu_close) {
            rightDialog.setVisibility(View.GONE);
        } else if (id == R.id.iv_window_switch || id == R.id.view_map_touch) {
            // The window switch and the map's touch overlay both swap which view is shown full.
            switchMap(!isMapFull);
        }
    }

    private void showMore() {
        // A new popup each time it opens. Its entries reuse onControlClick, so flags and button
        // tints stay in step with the side menus.
        final MorePopupView more = new MorePopupView(this);
        more.setRevListener(new MorePopupView.onRevListener() {
            @Override
            public void onRev(CustomButton ctb) {
                onControlClick(revBtn);
            }
        });
        more.set3dListener(new MorePopupView.on3DListener() {
            @Override
            public void on3D(CustomButton ctb) {
                onControlClick(vrBtn);
            }
        });
        more.setPointListener(new MorePopupView.onPointListener() {
            @Override
            public void onPoint(CustomButton ctb) {
                onControlClick(mapBtn);
            }
        });
        more.setFollowListener(new MorePopupView.onFollowListener() {
            @Override
            public void onFollow(CustomButton ctb) {
                onControlClick(btnFollowGps);
            }
        });
        more.setAroundListener(new MorePopupView.onAroundListener() {
            @Override
            public void onAround(CustomButton ctb) {
                // The around entry calls the hook directly; isAround is not changed here.
                onPressAround();
            }
        });
        more.setGesListener(new MorePopupView.onGesListener() {
            @Override
            public void onGes(CustomButton ctb) {
                // both gestures on, or both off when either is on
                boolean on = !(isGes2 || isGes5);
                // E.g. both off gives on = true, and both are clicked on; with only ges2 on, on =
                // false, and only ges2 is clicked, so both end off.
                if (isGes2 != on) onControlClick(ges2Btn);
                if (isGes5 != on) onControlClick(ges5Btn);
            }
        });
        more.setUnlockListener(new MorePopupView.onUnlockListener() {
            @Override
            public void onUnlock(CustomButton ctb) {
                // a flight record is kept while the drone reports its motors unlocked
                confirm(mRecordBean != null ? R.string.lock : R.string.unlock, R.drawable.img_unlock, PULSE_UNLOCK);
            }
        });
        more.setRockerListener(new MorePopupView.onRockerListener() {
            @Override
            public void onRocker(CustomButton ctb) {
                // Flips the rocker, saves the choice under the key read in onCreate and on
                // CONTROLLER_SHOW, then tells the hook whether it is now shown.
                boolean show = rockerLayout.getVisibility() != View.VISIBLE;
                rockerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                SPUtils.getInstance(getContext()).put("usa_japan", show);
                onPressRocker(show);
            }
        });
        new XPopup.Builder(this).asCustom(more).show();
        // the entries' buttons exist once the popup's list is laid out
        more.post(new Runnable() {
            @Override
            public void run() {
                // Each entry's state is taken from the activity's flags at the moment the popup is
                // laid out.
                more.setUiStatus(isRev, MoreType.REV);
                more.setUiStatus(isVR, MoreType._3D);
                more.setUiStatus(isFollow, MoreType.FOLLOW);
                more.setUiStatus(isAround, MoreType.AROUND);
                more.setUiStatus(isGes2 || isGes5, MoreType.GES);
                more.setUiStatus(mRecordBean != null, MoreType.UNLOCK);
                more.setUiStatus(rockerLayout.getVisibility() == View.VISIBLE, MoreType.ROCKER);
            }
        });
    }

    /**
     * Asks with a slide; when it is slid home the pulse's bit is set, and cleared again after
     * PULSE_TIME.
     */
    private void confirm(int title, int res, final int pulse) {
        SlidePopupView popup = new SlidePopupView(this, true);
        popup.setTitle(getString(title));
        popup.setRes(res);
        popup.setHint(getString(R.string.slide_to_confirm));
        popup.setOnUnLockListener(new SlidePopupView.OnUnLockListener() {
            @Override
            public void onSuccess() {
                // The command is set at once, and MESSAGE_WHAT_FLY with arg1 = pulse is posted for
                // PULSE_TIME later, when onHandleMessage clears it; e.g. a confirmed take-off
                // calls onPressFly(true), then onPressFly(false) 1000 ms later. Each confirmation
                // schedules its own release.
                setPulse(pulse, true);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(MessageWhat.MESSAGE_WHAT_FLY, pulse, 0), PULSE_TIME);
            }
        });
        new XPopup.Builder(this).asCustom(popup).show();
    }

    private void setPulse(int pulse, boolean on) {
        switch (pulse) {
            case PULSE_FLY:
                onPressFly(on);
                break;
            case PULSE_LAND:
                onPressLanding(on);
                break;
            case PULSE_HOME:
                onPressTurnBack(on);
                break;
            // Covers PULSE_UNLOCK and any other value, so an unexpected arg1 goes to
            // onPressUnlock.
            default:
                onPressUnlock(on);
                break;
        }
    }

    private void initRxBus() {
        // Integer codes posted on RxBus by the settings layouts are sent to the hooks or change
        // the overlays; the subscription is disposed in onDestroy.
        mBusDisposable = RxBus.getInstance().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) {
                switch (code) {
                    case GyroCalibrationLayout.LEVEL_CALIBRATION:
                        onLevelCheck();
                        break;
                    case CompassLayout.GUIDE_CALIBRATION:
                        onCompassCheck();
                        break;
                    case PlaneSpeedLayout.SPEED_30:
                    case PlaneSpeedLayout.SPEED_60:
                    case PlaneSpeedLayout.SPEED_100:
                        // The hook receives the layout's code itself, not a speed figure; the same
                        // goes for onSwitchHandMode below.
                        onSetSpeed(code);
                        break;
                    case ControllerLayout.CONTROLLER_US:
                    case ControllerLayout.CONTROLLER_JA:
                        onSwitchHandMode(code);
                        break;
                    case ControllerLayout.CONTROLLER_SHOW:
                        // The saved flag is read again rather than flipped, so the rocker shows
                        // whatever the settings page stored.
                        rockerLayout.setVisibility(SPUtils.getInstance(getContext()).getBoolean("usa_japan", false) ? View.VISIBLE : View.GONE);
                        break;
                    case HelperLayout.HELPER_CROSS:
                        // The grid overlays follow HelperLayout's static flags as they are when
                        // the event arrives.
                        ivCross.setVisibility(HelperLayout.isCross ? View.VISIBLE : View.GONE);
                        break;
                    case HelperLayout.HELPER_WELL:
                        ivWell.setVisibility(HelperLayout.isWell ? View.VISIBLE : View.GONE);
                        break;
                    case HelperLayout.HELPER_DOJI:
                        ivDoji.setVisibility(HelperLayout.isDoji ? View.VISIBLE : View.GONE);
                        break;
                    case PTZLayout.PTZ_CALIBRATION:
                        PTZConsumer.sendCalibration();
                        break;
                    case PTZLayout.PTZ_ROLL:
                        // The roll and pitch dialogs are shown against topLayout.
                        new PTZRollDialog(getContext(), null).show(topLayout);
                        break;
                    case PTZLayout.PTZ_PITCH:
                        new PTZPitchDialog(getContext(), null).show(topLayout);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void switchMap(boolean full) {
        // The flag records the new state for the next toggle in onControlClick.
        isMapFull = full;
        if (full) {
            SwitchMapHelper.zoomInMap(mMapview, mSurfaceView, this);
        } else {
            SwitchMapHelper.zoomOutMap(mMapview, mSurfaceView, this);
        }
        // The touch overlay is raised after the swap so it stays above both views and keeps
        // getting taps.
        mMapTouch.bringToFront();
    }

    private void takePicture() {
        // The photo gets a new time-stamped name in the app's save folder; then the text flashes
        // from opaque to transparent over 300 ms and is hidden.
        DrawManager.getInstance().onTakePicture(new File(FileUtils.createPhotoFile(MyApplication.SAVE_PATH)));
        tvPictureAnim.setVisibility(View.VISIBLE);
        tvPictureAnim.setAlpha(1f);
        tvPictureAnim.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                tvPictureAnim.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A tap asks for the opposite of the recording's state; the RC's packet has set isShoot to
     * what it wants before it clicks.
     */
    private void onVideoClick() {
        // E.g. not recording and isShoot false: they match, isShoot becomes true and recording
        // starts. While recording, an RC packet setting isShoot false leaves it unchanged and
        // recording stops. If the RC asks for true while recording, neither branch runs, so a
        // repeated start is ignored.
        if (isShoot == isRecording) isShoot = !isRecording;
        if (isShoot && !isRecording) {
            startRecording();
        } else if (!isShoot && isRecording) {
            // This only asks the recorder to stop; isRecording and isShoot are cleared in
            // onStopped.
            DrawManager.getInstance().onStopVideo();
        }
    }

    private void startRecording() {
        // Set before the recorder starts, so a tap before onStarted is taken as a stop request.
        isRecording = true;
        // With music on, the first entry listFiles returns from the music folder is merged; an
        // empty or missing folder gives null and no merge.
        File[] music = isMusic ? AssetsUtils.getMusicDir(this).listFiles() : null;
        DrawManager.getInstance().setMergeMusicPath(music != null && music.length > 0 ? music[0].getPath() : null);
        // isAudio is read here, so the audio choice is fixed for the whole recording.
        DrawManager.getInstance().onStartVideo(FileUtils.createVideoFileByGL(MyApplication.SAVE_PATH), isAudio, 25, false,
                new DrawManager.OnMediaListener() {
                    @Override
                    public void onStarted() {
                        // Callbacks can come after the activity is destroyed; the views are left
                        // alone then.
                        if (isDestroyed()) return;
                        VUtils.setStatus(true, btnVideo);
                        mChronometerRecord.setBase(SystemClock.elapsedRealtime());
                        mChronometerRecord.setVisibility(View.VISIBLE);
                        mChronometerRecord.start();
                    }

                    @Override
                    public void onStopped() {
                        // The flags are cleared before the destroyed check, so the state is right
                        // even when the views are skipped.
                        isRecording = false;
                        isShoot = false;
                        if (isDestroyed()) return;
                        VUtils.setStatus(false, btnVideo);
                        mChronometerRecord.stop();
                        mChronometerRecord.setVisibility(View.INVISIBLE);
                    }
                });
    }

    private void updateGestures() {
        boolean on = isGes2 || isGes5;
        // One detector serves both gestures; it is created when the first of them is turned on.
        if (on && mGesOnSubscribe == null) {
            mGesOnSubscribe = new GesOnSubscribe();
            mGesOnSubscribe.setGestures(true);
            mGesDisposable = RxThread.getInstance().createObservable(mGesOnSubscribe).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer hand) {
                    // A result of 2 takes a picture when ges2 is on, and a result of 5 toggles
                    // video when ges5 is on; both go through the Handler so they run on the main
                    // thread.
                    if (hand == 2 && isGes2) {
                        mHandler.sendEmptyMessage(MessageWhat.MESSAGE_GESTURE_PICTURE);
                    } else if (hand == 5 && isGes5) {
                        mHandler.sendEmptyMessage(MessageWhat.MESSAGE_GESTURE_VIDEO);
                    }
                    // Every result, matched or not, schedules a detector reset 3000 ms later.
                    mHandler.sendEmptyMessageDelayed(MessageWhat.MESSAGE_GESTURE_RESET, 3000);
                }
            });
        } else if (!on && mGesOnSubscribe != null) {
            stopGestures();
        }
    }

    private void stopGestures() {
        // Also called from onDestroy when no detector exists; the null check skips setGestures
        // then. Nulling the field lets a later updateGestures build a fresh detector.
        if (mGesOnSubscribe != null) mGesOnSubscribe.setGestures(false);
        RxThread.getInstance().dispose(mGesDisposable);
        mGesOnSubscribe = null;
    }

    /**
     * In image follow a drag draws the box of the target; otherwise a tap hides or brings back
     * the control bars.
     */
    private boolean onPictureTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The press point becomes one corner of the box if this touch turns out to be a drag.
            mBoxX = event.getX();
            mBoxY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A box needs more than 10 px of movement on both axes; e.g. a drag 50 px right and 5
            // px down counts as a tap and toggles the bars, even in follow mode.
            if (isImageFollow && Math.abs(event.getX() - mBoxX) > 10 && Math.abs(event.getY() - mBoxY) > 10) {
                startImageFollow(event.getX(), event.getY());
            } else {
                isBarsHidden = !isBarsHidden;
                ControlAnimHelper.fullScreen(topLayout, leftLayout, rightLayout, isBarsHidden);
            }
        }
        return true;
    }

    private void startImageFollow(float x, float y) {
        // View pixels are scaled to frame pixels; e.g. a 1280×720 frame in a 1920×1080 view gives
        // 0.667, and a drag from (300, 200) to (600, 500) gives the box {200, 133, 200, 200} as x,
        // y, width, height.
        float sx = (float) PlayInfo.frameWidth / mSurfaceView.getWidth();
        float sy = (float) PlayInfo.frameHeight / mSurfaceView.getHeight();
        int[] box = {(int) (Math.min(x, mBoxX) * sx), (int) (Math.min(y, mBoxY) * sy),
                (int) (Math.abs(x - mBoxX) * sx), (int) (Math.abs(y - mBoxY) * sy)};
        // The tracker thread is made once and reused for later boxes; it gets mHandler, so its
        // results come back as TRACK_RESULT or TRACK_LOSE.
        if (mTrackThread == null) {
            mTrackThread = new TrackThread(mHandler);
            mTrackThread.start();
        }
        // FollowUtils.cancelPid is called before each new box, as it is on every stop.
        FollowUtils.cancelPid();
        mTrackThread.setFollowData(box);
    }

    private void stopImageFollow() {
        if (mTrackThread != null) {
            // The thread is cancelled and dropped, so the next drag builds a new one; the hook is
            // then told that follow has ended.
            mTrackThread.cancel();
            mTrackThread = null;
        }
        FollowUtils.cancelPid();
        onImageFollow(false, 64);
    }

    protected void initFlightRecord() {
        // Only the first call starts a record; repeated calls keep the original start time.
        if (mRecordBean == null) {
            mRecordBean = new RecordBean();
            mRecordBean.setTime(System.currentTimeMillis());
        }
    }

    protected void onSaveFlightRecord() {
        if (mRecordBean != null) {
            // Duration is in seconds as a float, e.g. 90500 ms gives 90.5. Nulling the bean lets
            // the next initFlightRecord start a new record, and it also switches the More popup
            // back to its unlock label.
            mRecordBean.setDuration((System.currentTimeMillis() - mRecordBean.getTime()) / 1000f);
            LiteDao.save(mRecordBean);
            mRecordBean = null;
        }
    }

    /**
     * Keeps the drone's last position for the find-drone page.
     */
    protected void setLastLocation(float latitude, float longitude) {
        // Floats are stored with putFloat, so they must be read back with getFloat.
        SPUtils.getInstance(this).put(CacheConstants.DRONE_LATITUDE, latitude);
        SPUtils.getInstance(this).put(CacheConstants.DRONE_LONGITUDE, longitude);
    }

    @Override
    public void data(int dataType, byte[] value) {
        // Only the heading and the gimbal status are handled here; other types are ignored unless
        // a subclass overrides this.
        switch (dataType) {
            case VisonParse.TYPE_HEAD_ANGLE:
                // The two-byte value is read as a short and shown as the heading.
                mAngleView.setAngle(ByteUtils.byteToShort(value));
                break;
            case UDPParse.NOTIFY_PTZ_STATS:
                // The gimbal icon shows level 1 when the first byte is 1 and level 0 for anything
                // else.
                ivPTZStarts.setImageLevel(value[0] == 1 ? 1 : 0);
                break;
            default:
                break;
        }
    }

    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MessageWhat.MESSAGE_WHAT_FLY:
                // arg1 holds the pulse that confirm set; this releases it.
                setPulse(msg.arg1, false);
                break;
            case MessageWhat.MESSAGE_GESTURE_PICTURE:
                takePicture();
                break;
            case MessageWhat.MESSAGE_GESTURE_VIDEO:
                onVideoClick();
                break;
            case MessageWhat.MESSAGE_GESTURE_RESET:
                // The reset lets the detector report a gesture again.
                if (mGesOnSubscribe != null) mGesOnSubscribe.reset();
                break;
            case TrackThread.TRACK_RESULT:
                int[] rect = (int[]) msg.obj;
                // Centre x of the tracked box in frame pixels, scaled to FOLLOW_WIDTH; e.g. a
                // 640-pixel frame and rect {200, _, 100, _} give (200 + 50) × 1280 / 640 = 500.
                // Multiplying before dividing keeps integer precision, and max(1, …) avoids
                // dividing by zero before the frame width is known.
                int centre = (rect[0] + rect[2] / 2) * FOLLOW_WIDTH / Math.max(1, PlayInfo.frameWidth);
                // Results that arrive after a stop (tracker null) or with an empty box are
                // ignored.
                if (mTrackThread != null && rect[2] > 0) onImageFollow(true, FollowUtils.getPidRotate(centre));
                break;
            case TrackThread.TRACK_LOSE:
                // A lost target stops tracking but leaves isImageFollow and its button on, so a
                // new drag starts again.
                stopImageFollow();
                break;
            default:
                break;
        }
    }

    protected void onSetSpeed(int which) {
    }

    protected void onFarDistance(int which) {
    }

    protected void onLensAdjust(int which) {
    }

    protected void onOpenLight(boolean isChecked) {
    }

    /**
     * Receives ControllerLayout's code (CONTROLLER_US or CONTROLLER_JA).
     */
    protected void onSwitchHandMode(int leftHand) {
    }

    /**
     * special is true when the rocker has just been shown.
     */
    protected void onPressRocker(boolean special) {
    }

    /**
     * Puts each phone fix on the map; an override that skips super loses the marker update.
     */
    public void onCurrentLocation(Location location) {
        mMapview.getBaseMap().setMyLocation(location);
    }

    public void onPressFollow(boolean isChecked) {
    }

    /**
     * While tracking, rotate is FollowUtils.getPidRotate's output for the box centre.
     */
    protected void onImageFollow(boolean isChecked, int rotate) {
    }

    /**
     * isChecked is true when a confirmed pulse starts and false when it is released PULSE_TIME
     * later; the fly, landing and turn-back hooks get the same pair.
     */
    public void onPressUnlock(boolean isChecked) {
    }

    public void onPressFly(boolean isChecked) {
    }

    public void onPressLanding(boolean isChecked) {
    }

    protected void onPressTurnBack(boolean isChecked) {
    }

    public void onPressAround() {
    }

    public void onPointFly(List<LngLat> lngLats) {
    }

    protected void onLevelCheck() {
    }

    protected void onCompassCheck() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView has to be told of pause and resume so its render thread stops and restarts
        // with the activity; the map gets the same calls.
        mSurfaceView.onResume();
        mMapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSurfaceView.onPause();
        mMapview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The frame and parser listeners are removed first, so no more frames or data reach views
        // that are being torn down.
        MyApplication.getInstance().setAnalysisListener(null);
        MyApplication.getInstance().getCameraReceiver().setOnFrameListener(null);
        RxThread.getInstance().dispose(mBusDisposable);
        stopGestures();
        if (mTrackThread != null) mTrackThread.cancel();
        // A recording still running is stopped before DrawManager is released.
        if (isRecording) DrawManager.getInstance().onStopVideo();
        DrawManager.getInstance().setOnUpdateFrameListener(null);
        DrawManager.getInstance().release();
        mLocationUtils.stop();
        mCompassUtils.stop();
        mMapview.onDestroy();
        // Drops pending pulse releases, gesture resets and tracker results so none of them runs
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // Unbinding comes last, after every step that still touches the bound views.
        mUnbinder.unbind();
    }
}
