/*
 * Stand-in for the GPU renderer, which can't run under the host: it keeps the latest camera frame
 * in software and applies the filter, VR split, zoom, translation and the texture coordinates
 * (flip), kept in ParamsManager, to what it hands on and saves; the recorder renders its frames
 * the same way. Drawing on the GLSurfaceView only clears it.
 */
package com.valdelix.baselibrary.egl.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.valdelix.baselibrary.egl.filter.type.FilterType;
import com.valdelix.baselibrary.egl.manager.ParamsManager;
import com.valdelix.baselibrary.egl.util.Zoom;
import com.valdelix.baselibrary.utils.FileUtils;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class BaseSurfaceRenderer implements GLSurfaceView.Renderer {

    public interface onBitmapListener {
        void onBitmap(Bitmap bitmap);
    }

    private static final float MAX_SCALE = 4f;
    private int[] mPixels;
    private int mWidth;
    private int mHeight;
    private boolean isGainBitmap;
    private onBitmapListener mOnBitmapListener;

    public BaseSurfaceRenderer() {
        ParamsManager.reset();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    public synchronized void setFrameData(ByteBuffer[] planes, int width, int height) {
        setPixels(toArgb(planes[0].array(), planes[1].array(), planes[2].array(), width, height), width, height);
    }

    /**
     * YUV420P planes to ARGB pixels (BT.601).
     */
    public static int[] toArgb(byte[] y, byte[] u, byte[] v, int width, int height) {
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int c = (row / 2) * (width / 2) + col / 2;
                int yy = (y[row * width + col] & 0xFF) - 16;
                int uu = (u[c] & 0xFF) - 128;
                int vv = (v[c] & 0xFF) - 128;
                int r = clamp((298 * yy + 409 * vv + 128) >> 8);
                int g = clamp((298 * yy - 100 * uu - 208 * vv + 128) >> 8);
                int b = clamp((298 * yy + 516 * uu + 128) >> 8);
                pixels[row * width + col] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return pixels;
    }

    public synchronized void setFrameData(Bitmap bitmap, int width, int height) {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        setPixels(pixels, width, height);
    }

    private void setPixels(int[] pixels, int width, int height) {
        mPixels = pixels;
        mWidth = width;
        mHeight = height;
        if (isGainBitmap && mOnBitmapListener != null) {
            mOnBitmapListener.onBitmap(getBitmap());
        }
    }

    /**
     * The latest frame as shown, null before the first frame.
     */
    public synchronized Bitmap getBitmap() {
        if (mPixels == null) return null;
        return Bitmap.createBitmap(render(mPixels, mWidth, mHeight), mWidth, mHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * A picture as the tools show it: texture coordinates, zoom and translation, filter, then the
     * VR split into two half-width copies.
     */
    public static int[] render(int[] pixels, int w, int h) {
        float[] tex = ParamsManager.texCoord;
        float scale = ParamsManager.scale;
        FilterType filterType = ParamsManager.filterType;
        int[] out = new int[w * h];
        int viewWidth = ParamsManager.isVR ? w / 2 : w;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                float s = (col % viewWidth + 0.5f) / viewWidth;
                float t = 1 - (row + 0.5f) / h;
                // Zoom about the centre, then move by the translation (in picture widths).
                s = (s - 0.5f) / scale + 0.5f - ParamsManager.translationX;
                t = (t - 0.5f) / scale + 0.5f + ParamsManager.translationY;
                float tx = lerp(lerp(tex[0], tex[2], s), lerp(tex[4], tex[6], s), t);
                float ty = lerp(lerp(tex[1], tex[3], s), lerp(tex[5], tex[7], s), t);
                int sx = Math.min(w - 1, Math.max(0, (int) (tx * w)));
                int sy = Math.min(h - 1, Math.max(0, (int) (ty * h)));
                out[row * w + col] = filter(filterType, pixels[sy * w + sx]);
            }
        }
        return out;
    }

    private static float lerp(float a, float b, float f) {
        return a + (b - a) * f;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : value > 255 ? 255 : value;
    }

    /**
     * Each filter is a tint: a gain and an offset a channel; SKETCH is an inverted grey.
     */
    private static int filter(FilterType filterType, int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        switch (filterType) {
            case SKETCH:
                int grey = 255 - (r * 30 + g * 59 + b * 11) / 100;
                r = g = b = grey;
                break;
            case FAIRYTALE:
                r = r * 9 / 10 + 20; b = b + 40;
                break;
            case SUNSET:
                r = r + 50; g = g * 9 / 10 + 10; b = b * 7 / 10;
                break;
            case ROMANCE:
                r = r + 40; b = b + 20; g = g * 9 / 10;
                break;
            case ANTIQUE:
            case NOSTALGIA:
                int sepia = (r * 30 + g * 59 + b * 11) / 100;
                r = sepia + 40; g = sepia + 20; b = sepia;
                break;
            case CALM:
            case LATTE:
                r = r * 9 / 10 + 25; g = g * 9 / 10 + 15; b = b * 8 / 10;
                break;
            case COOL:
            case EVERGREEN:
                r = r * 8 / 10; g = g + 10; b = b + 50;
                break;
            default:
                break;
        }
        return 0xFF000000 | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
    }

    /**
     * Writes the picture as shown to a JPEG file, off the caller's thread.
     */
    public void callTakePicture(final File file) {
        final Bitmap bitmap = getBitmap();
        if (bitmap == null) return;
        new Thread() {
            @Override
            public void run() {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    LogUtils.e(e);
                    return;
                }
                FileUtils.refreshDatabase(file.getPath());
            }
        }.start();
    }

    /**
     * The recorder renders its frames itself, with the same state (ParamsManager).
     */
    public void callRecording(boolean recording) {
    }

    public void switchVR(boolean isOpenVR) {
        ParamsManager.isVR = isOpenVR;
    }

    /**
     * Frames are kept as they come; there is no drawing pace to set.
     */
    public void setFrameRate(int rate) {
    }

    public void setTexCoordArray(FloatBuffer buffer) {
        float[] texCoord = new float[8];
        buffer.position(0);
        buffer.get(texCoord);
        buffer.position(0);
        ParamsManager.texCoord = texCoord;
    }

    public void setFilterType(FilterType filterType) {
        ParamsManager.filterType = filterType;
    }

    /**
     * A zoom step multiplies the scale (IN) or divides it (OUT), within 1 to 4; isZoom false sets
     * the scale as given.
     */
    public void setZoomScale(Zoom zoom, float scale, boolean isZoom) {
        float value = !isZoom ? scale : zoom == Zoom.IN ? ParamsManager.scale * scale : ParamsManager.scale / scale;
        ParamsManager.scale = Math.max(1f, Math.min(MAX_SCALE, value));
    }

    public void setTranslation(float x, float y) {
        ParamsManager.translationX = x;
        ParamsManager.translationY = y;
    }

    public void setOnBitmapListener(onBitmapListener listener) {
        mOnBitmapListener = listener;
    }

    public void setGainBitmap(boolean isGainBitmap) {
        this.isGainBitmap = isGainBitmap;
    }

    public synchronized void release() {
        mPixels = null;
    }
}
