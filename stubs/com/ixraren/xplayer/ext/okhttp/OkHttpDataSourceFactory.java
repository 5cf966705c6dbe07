/* A stand-in for the xplayer media engine (an ExoPlayer-2-like device-level decoder and renderer). */
package com.ixraren.xplayer.ext.okhttp;

import com.ixraren.xplayer.upstream.DataSource;

import okhttp3.OkHttpClient;

/** Media bytes over the given OkHttp client. */
public class OkHttpDataSourceFactory implements DataSource.Factory {
    private final OkHttpClient client;
    private final String userAgent;

    public OkHttpDataSourceFactory(OkHttpClient client, String userAgent) {
        this.client = client;
        this.userAgent = userAgent;
    }

    public OkHttpClient getClient() {
        return client;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }
}
