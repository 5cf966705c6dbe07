/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer;

import android.content.Context;

import com.ixraren.xplayer.trackselection.DefaultTrackSelector;

public class XPlayerFactory {
    public static SimpleXPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleXPlayer(context, trackSelector);
    }
}
