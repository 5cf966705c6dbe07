/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer;

/** Why playback failed; errorCode says what kind of failure. */
public class PlaybackException extends Exception {
    public static final int ERROR_CODE_IO_BAD_SOURCE = 2000;
    public static final int ERROR_CODE_UNSUPPORTED_SCHEME = 2001;

    public final int errorCode;

    public PlaybackException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }
}
