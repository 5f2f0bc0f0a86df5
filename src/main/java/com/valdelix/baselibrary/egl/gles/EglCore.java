/*
 * Sets up the EGL default display, picks one config with 8-bit red, green and blue that GLES 2 can
 * render to, and makes a GLES 2 context on it; EglSurfaceBase reads the package-visible display
 * and config to make matching surfaces.
 */
package com.valdelix.baselibrary.egl.gles;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/**
 * An EGL display and context for GLES 2, optionally sharing textures with another context.
 */
public class EglCore {
    EGLDisplay mEGLDisplay;
    EGLConfig mEGLConfig;
    final EGLContext mEGLContext;

    public EglCore(EGLContext sharedContext) {
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Writes the major version into version[0] and the minor version into version[1].
        EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1);
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        // Asks for at most one config and keeps the first match.
        EGL14.eglChooseConfig(mEGLDisplay, attributes, 0, configs, 0, 1, new int[1], 0);
        mEGLConfig = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        mEGLContext = EGL14.eglCreateContext(mEGLDisplay, mEGLConfig,
                sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext, contextAttributes, 0);
    }
}
