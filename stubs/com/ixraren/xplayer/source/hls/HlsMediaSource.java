/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer.source.hls;

import android.net.Uri;

import com.ixraren.xplayer.source.MediaSource;
import com.ixraren.xplayer.upstream.DataSource;

/** An HLS (m3u8) stream. */
public class HlsMediaSource implements MediaSource {
    private final Uri uri;

    HlsMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
