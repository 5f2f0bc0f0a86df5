package com.valdelix.baselibrary.egl.encoder;

/**
 * One recording's encoder; its listener hears prepared, started, stopped and released, in that
 * order.
 */
public class MediaEncoder {

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStarted(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);

        void onReleased(MediaEncoder encoder);
    }
}
