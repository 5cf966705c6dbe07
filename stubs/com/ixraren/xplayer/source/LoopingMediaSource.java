/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer.source;

import android.net.Uri;

/** Repeats its child source without ending. */
public class LoopingMediaSource implements MediaSource {
    private final MediaSource child;

    public LoopingMediaSource(MediaSource child) {
        this.child = child;
    }

    @Override
    public Uri getUri() {
        return child.getUri();
    }

    @Override
    public boolean isLooping() {
        return true;
    }
}
