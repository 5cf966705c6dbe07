/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer;

/** Where a seek lands: the stand-in has no key frames, so every seek lands exactly. */
public class SeekParameters {
    public static final SeekParameters EXACT = new SeekParameters();
    public static final SeekParameters CLOSEST_SYNC = new SeekParameters();
}
