/*
 * Wraps an EGL surface made from an Android Surface, a SurfaceTexture or an offscreen width and
 * height. Only the Surface constructor keeps its Surface. release() can therefore free that
 * Surface, and recreate() can rebuild on a new EglCore. After release() the Surface is dropped, so
 * recreate() then throws.
 */
package com.valdelix.baselibrary.egl.gles;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class WindowSurface extends EglSurfaceBase {
    private Surface mSurface;
    /**
     * When true, release() also releases the Surface, so the caller gives up ownership of it.
     */
    private boolean mReleaseSurface;


    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore);
        createWindowSurface(surface);
        mSurface = surface;
        mReleaseSurface = releaseSurface;
    }


    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        super(eglCore);
        createWindowSurface(surfaceTexture);
    }


    public WindowSurface(EglCore eglCore, int width, int height) {
        super(eglCore);
        createOffscreenSurface(width, height);
    }


    public void release() {
        releaseEglSurface();
        if (mSurface != null) {
            if (mReleaseSurface) {
                mSurface.release();
            }
            mSurface = null;
        }
    }


    public void recreate(EglCore newEglCore) {
        if (mSurface == null) {
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        }
        mEglCore = newEglCore;
        createWindowSurface(mSurface);
    }
}
