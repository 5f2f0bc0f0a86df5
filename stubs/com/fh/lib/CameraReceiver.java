/*
 * Stand-in for the camera SDK's stream receiver (com.fh.lib), which can't be had here. It reads
 * the stand-in drone's camera stream: a line "FW <version>", then frames, each a big-endian width
 * and height followed by that many YUV420P bytes.
 */
package com.fh.lib;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class CameraReceiver {

    public interface OnFrameListener {
        void onFrame(byte[] yuv, int width, int height);
    }

    private volatile OnFrameListener mListener;
    private volatile Socket mSocket;

    public void setOnFrameListener(OnFrameListener listener) {
        mListener = listener;
    }

    /**
     * Connects and reads until the stream ends; returns then, or at once when it can't connect.
     */
    public void connect(String host, int port) throws IOException {
        try (Socket socket = new Socket()) {
            mSocket = socket;
            socket.connect(new InetSocketAddress(host, port), 1000);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            StringBuilder line = new StringBuilder();
            for (int c = in.read(); c != '\n'; c = in.read()) {
                if (c < 0) return;
                line.append((char) c);
            }
            if (line.toString().startsWith("FW ")) {
                PlayInfo.firmwareVer = line.substring(3);
            }
            while (true) {
                int width = in.readInt();
                int height = in.readInt();
                byte[] yuv = new byte[width * height * 3 / 2];
                in.readFully(yuv);
                OnFrameListener listener = mListener;
                if (listener != null) listener.onFrame(yuv, width, height);
            }
        } catch (java.io.EOFException e) {
            // the drone closed the stream
        }
    }

    /**
     * Ends the stream that connect is reading.
     */
    public void close() throws IOException {
        Socket socket = mSocket;
        if (socket != null) socket.close();
    }
}
