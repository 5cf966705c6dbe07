/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer.trackselection;

/** The tracks chosen (the stand-in renders none). */
public class TrackSelectionArray {
    public final int length = 0;
}
