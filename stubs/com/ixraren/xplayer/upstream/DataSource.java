/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer.upstream;

/** Where media bytes come from. */
public interface DataSource {
    interface Factory {
        /** The user agent the requests carry. */
        String getUserAgent();
    }
}
