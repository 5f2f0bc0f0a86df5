/*
 * Owns one EGL surface built from its EglCore's display and config, either on a native window or
 * as an off-screen pbuffer of a given size, and destroys it on release.
 */
package com.valdelix.baselibrary.egl.gles;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * An EGL surface of an EglCore: on a window or off screen.
 */
public class EglSurfaceBase {
    protected EglCore mEglCore;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;

    protected EglSurfaceBase(EglCore eglCore) {
        mEglCore = eglCore;
    }

    public void createWindowSurface(Object surface) {
        int[] attributes = {EGL14.EGL_NONE};
        // The surface object must be a window type that EGL14 accepts, such as a Surface or
        // SurfaceTexture.
        mEGLSurface = EGL14.eglCreateWindowSurface(mEglCore.mEGLDisplay, mEglCore.mEGLConfig, surface, attributes, 0);
    }

    public void createOffscreenSurface(int width, int height) {
        int[] attributes = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        mEGLSurface = EGL14.eglCreatePbufferSurface(mEglCore.mEGLDisplay, mEglCore.mEGLConfig, attributes, 0);
    }

    public void releaseEglSurface() {
        EGL14.eglDestroySurface(mEglCore.mEGLDisplay, mEGLSurface);
        // Reset so that the field never holds a destroyed handle.
        mEGLSurface = EGL14.EGL_NO_SURFACE;
    }
}
