/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer.source;

import android.net.Uri;

/** Media to play. */
public interface MediaSource {
    /** The address of the (first) media. */
    Uri getUri();

    /** True when the media repeats without ending. */
    default boolean isLooping() {
        return false;
    }

    class MediaPeriodId {
        public final int windowIndex;

        public MediaPeriodId(int windowIndex) {
            this.windowIndex = windowIndex;
        }
    }
}
