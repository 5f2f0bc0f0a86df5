/*
 * The first play of a resource loads it, and the load-complete listener plays it once the load is
 * done; later plays of the same resource play the stored sample straight away. The pool and the
 * map from resource id to sample id are static, shared by every caller, and created on the first
 * call.
 */
package com.valdelix.baselibrary.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Plays short sounds from res/raw; each sound is loaded once and played when it is ready.
 */
public class SoundPoolUtil {
    private static SoundPool mSoundPool;
    private static final HashMap<Integer, Integer> mSounds = new HashMap<>();

    public static synchronized void play(Context context, int resId) {
        if (mSoundPool == null) {
            // Up to four sounds play at once, on the music stream.
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 means the load succeeded; a failed load is not played.
                    if (status == 0) soundPool.play(sampleId, 1, 1, 1, 0, 1);
                }
            });
        }
        Integer soundId = mSounds.get(resId);
        if (soundId == null) {
            // The sample id is stored as soon as loading starts; this first time the listener
            // plays the sound, not this call.
            mSounds.put(resId, mSoundPool.load(context.getApplicationContext(), resId, 1));
        } else {
            mSoundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }
}
