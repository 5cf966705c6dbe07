/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer.source;

/** The tracks a source offers (the stand-in reads none). */
public class TrackGroupArray {
    public final int length = 0;
}
