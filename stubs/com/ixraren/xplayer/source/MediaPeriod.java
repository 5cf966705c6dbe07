/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer.source;

/** One window of a source being read. */
public class MediaPeriod {
    public final MediaSource source;

    public MediaPeriod(MediaSource source) {
        this.source = source;
    }
}
