package com.obrerix.toothcleaner.utils;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.obrerix.toothcleaner.R;

/**
 * Plays the app's short sounds (shutter and record button) from one SoundPool. The sounds are
 * loaded once, when the manager is created.
 */
public class SoundManager {
    private static final int MAX_STREAMS = 3;
    private final SoundPool soundPool;
    /**
     * Maps each raw resource id to the sound id SoundPool gave it.
     */
    private final SparseIntArray soundIds = new SparseIntArray();

    public SoundManager(Context context) {
        // Up to three of these sounds can play at once.
        soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).build();
        load(context, R.raw.photo_m);
        load(context, R.raw.button46);
    }

    private void load(Context context, int rawId) {
        // Loading runs in the background, so a play right after creation may stay silent.
        soundIds.put(rawId, soundPool.load(context, rawId, 1));
    }

    /**
     * Plays the sound loaded from rawId once, at full volume.
     */
    public void play(int rawId) {
        // A rawId not loaded in the constructor maps to sound id 0, which plays nothing.
        soundPool.play(soundIds.get(rawId), 1f, 1f, 1, 0, 1f);
    }
}
