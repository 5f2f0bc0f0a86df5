package com.valdelix.gpspro.app;

import android.os.Handler;
import android.os.Looper;

import com.fh.lib.CameraReceiver;
import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.listeners.AnalysisListener;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.SPUtils;
import com.valdelix.gpspro.helper.HeaderHelper;
import com.valdelix.gpspro.model.ProtocolEnum;
import com.valdelix.gpspro.parse.LiHuangParse;
import com.valdelix.gpspro.parse.UDPParse;
import com.valdelix.gpspro.parse.VisonParse;
import com.valdelix.gpspro.utils.AssetsUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Owns the WiFi link to the drone: commands go out over UDP and TCP, and every frame that comes
 * back is checked and handed, on the main thread, to the screen that listens.
 */
public class MyApplication extends BaseApplication {

    /**
     * SP keys of the drone's address; the defaults are the drone's own WiFi address and ports.
     */
    public static final String KEY_DRONE_HOST = "drone_host";
    public static final String KEY_UDP_PORT = "drone_udp_port";
    public static final String KEY_TCP_PORT = "drone_tcp_port";
    public static final String KEY_CAMERA_PORT = "drone_camera_port";

    /**
     * Protocol of the last frame received, told by its header.
     */
    public static ProtocolEnum protocol;

    private static MyApplication mInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AnalysisListener mListener;
    private DatagramSocket mUdpSocket;
    private Socket mTcpSocket;
    private CameraReceiver mCameraReceiver;
    private volatile boolean isRunning = true;
    /**
     * One sender a link, so a TCP connect that waits does not hold up the control frames.
     */
    private final ExecutorService mUdpSender = Executors.newSingleThreadExecutor();
    private final ExecutorService mTcpSender = Executors.newSingleThreadExecutor();

    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AssetsUtils.initVoiceFile(this);
        AssetsUtils.initMusicFile(this);
        mCameraReceiver = new CameraReceiver();
        startReceiver(new Runnable() {
            @Override
            public void run() {
                // The camera is joined again whenever its stream ends or can't be reached.
                while (isRunning) {
                    try {
                        mCameraReceiver.connect(getDroneHost(), getPort(KEY_CAMERA_PORT, 8000));
                    } catch (IOException e) {
                        LogUtils.d("camera", e.getMessage());
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Closes the link when the process ends (on the host, when the app is torn down).
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        isRunning = false;
        mUdpSender.shutdownNow();
        mTcpSender.shutdownNow();
        try {
            mCameraReceiver.close();
            if (mUdpSocket != null) mUdpSocket.close();
        } catch (IOException e) {
            LogUtils.e(e);
        }
        closeTcp();
    }

    public CameraReceiver getCameraReceiver() {
        return mCameraReceiver;
    }

    /**
     * The setting stored in SP; without one, the JVM property of the same name where the host sets
     * it, else the drone's own value.
     */
    private String setting(String key, String droneValue) {
        return SPUtils.getInstance(this).getString(key, System.getProperty(key, droneValue));
    }

    private String getDroneHost() {
        return setting(KEY_DRONE_HOST, "192.168.0.1");
    }

    private int getPort(String key, int droneValue) {
        return Integer.parseInt(setting(key, String.valueOf(droneValue)));
    }

    /**
     * The screen that receives the parsed data; null stops the hand-over.
     */
    public void setAnalysisListener(AnalysisListener listener) {
        mListener = listener;
    }

    /**
     * Sends on the link's own thread, since the consumers call this from the main thread.
     */
    public void writeUDPCmd(final byte[] cmd) {
        if (cmd == null || cmd.length == 0) return;
        mUdpSender.execute(new Runnable() {
            @Override
            public void run() {
                sendUDP(cmd);
            }
        });
    }

    public void writeTCPCmd(final byte[] cmd) {
        mTcpSender.execute(new Runnable() {
            @Override
            public void run() {
                sendTCP(cmd);
            }
        });
    }

    private void sendUDP(byte[] cmd) {
        try {
            if (mUdpSocket == null) {
                mUdpSocket = new DatagramSocket();
                startReceiver(new Runnable() {
                    @Override
                    public void run() {
                        receiveUDP(mUdpSocket);
                    }
                });
            }
            InetAddress address = InetAddress.getByName(getDroneHost());
            mUdpSocket.send(new DatagramPacket(cmd, cmd.length, address, getPort(KEY_UDP_PORT, 8090)));
        } catch (IOException e) {
            LogUtils.e(e);
        }
    }

    private void sendTCP(byte[] cmd) {
        try {
            if (mTcpSocket == null || mTcpSocket.isClosed()) {
                final Socket socket = new Socket();
                socket.connect(new InetSocketAddress(getDroneHost(), getPort(KEY_TCP_PORT, 8888)), 1000);
                mTcpSocket = socket;
                startReceiver(new Runnable() {
                    @Override
                    public void run() {
                        receiveTCP(socket);
                    }
                });
            }
            OutputStream out = mTcpSocket.getOutputStream();
            out.write(cmd);
            out.flush();
        } catch (IOException e) {
            LogUtils.e(e);
            closeTcp();
        }
    }

    private void closeTcp() {
        try {
            if (mTcpSocket != null) mTcpSocket.close();
        } catch (IOException ignored) {
        }
        mTcpSocket = null;
    }

    private void startReceiver(Runnable runnable) {
        Thread thread = new Thread(runnable, "drone-link");
        thread.setDaemon(true);
        thread.start();
    }

    private void receiveUDP(DatagramSocket socket) {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                onReceive(Arrays.copyOf(packet.getData(), packet.getLength()));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * The TCP stream carries whole frames one after another: FF FE, the length of the rest, then
     * the rest.
     */
    private void receiveTCP(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            int last = 0;
            while (true) {
                int b = in.readUnsignedByte();
                if (last == 0xFF && b == 0xFE) {
                    int len = in.readUnsignedByte();
                    byte[] frame = new byte[len + 3];
                    frame[0] = HeaderHelper.VISON_0;
                    frame[1] = HeaderHelper.VISON_1;
                    frame[2] = (byte) len;
                    in.readFully(frame, 3, len);
                    onReceive(frame);
                    b = 0;
                }
                last = b;
            }
        } catch (IOException e) {
            LogUtils.d("tcp link closed", e.getMessage());
        }
    }

    /**
     * Tells the frame's protocol by its header, drops a frame whose XOR does not match and hands
     * the rest to its parser on the main thread. Gimbal frames carry no XOR.
     */
    public void onReceive(final byte[] frame) {
        if (frame.length < 2) return;
        String header = String.format("%02x%02x", frame[0] & 0xFF, frame[1] & 0xFF);
        ProtocolEnum type = null;
        if (header.equals(HeaderHelper.VISON)) {
            type = ProtocolEnum.VISON;
        } else if (header.equals(HeaderHelper.LI_HUANG)) {
            type = ProtocolEnum.LI_HUANG;
        } else if (header.startsWith(HeaderHelper.LAN_GUANG)) {
            type = ProtocolEnum.LAN_GUANG;
        }
        if (type != null) {
            if (!LiHuangParse.check(frame)) {
                LogUtils.d("xor mismatch, frame dropped");
                return;
            }
            protocol = type;
        }
        final ProtocolEnum frameType = type;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (frameType == ProtocolEnum.VISON) {
                    VisonParse.parse(mListener, frame);
                } else if (frameType == ProtocolEnum.LI_HUANG) {
                    LiHuangParse.parse(mListener, frame);
                } else if (frameType == null) {
                    UDPParse.ptz(mListener, frame);
                }
            }
        });
    }
}
