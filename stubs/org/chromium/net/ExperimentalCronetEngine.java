/*
 * Stand-in for Cronet (Chromium network engine, native library not available here): API used by
 * the project only. The engine is a plain stand-in: every request fails with a NetworkException
 * ("engine not available") so callers take their non-Cronet path.
 */
package org.chromium.net;

import android.content.Context;

/**
 * CronetEngine with the extra settings the project uses.
 */
public abstract class ExperimentalCronetEngine extends CronetEngine {

    /**
     * Collects the engine settings. The stand-in keeps them only to report them in the
     * engine's version string.
     */
    public static class Builder {

        private final Context context;
        private final StringBuilder options = new StringBuilder();

        public Builder(Context context) {
            this.context = context;
        }

        private Builder option(String name, Object value) {
            options.append(name).append('=').append(value).append(';');
            return this;
        }

        public Builder enableHttp2(boolean value) {
            return option("http2", value);
        }

        public Builder enableQuic(boolean value) {
            return option("quic", value);
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            return option("quicHint", host + ":" + port + ":" + alternatePort);
        }

        public Builder setExperimentalOptions(String json) {
            return option("experimental", json);
        }

        /**
         * Connection limits in all and per host group.
         */
        public Builder setNormalMaxConnection(int allMax, int groupMax) {
            return option("maxConnection", allMax + "/" + groupMax);
        }

        public Builder setHttpDns(boolean value) {
            return option("httpDns", value);
        }

        public Builder setV4PreferOn(boolean value) {
            return option("v4Prefer", value);
        }

        public Builder setMultiRequest(boolean value) {
            return option("multiRequest", value);
        }

        public Builder setMultiRequestHttp2(boolean value) {
            return option("multiRequestHttp2", value);
        }

        public Builder setTimeout(int connectTimeout, int readTimeout, int writeTimeout) {
            return option("timeout", connectTimeout + "/" + readTimeout + "/" + writeTimeout);
        }

        public Builder initLogFile(String dir, long maxSize) {
            return option("logFile", dir + ":" + maxSize);
        }

        public Builder enableHttpCache(int cacheMode, long maxSize) {
            return option("httpCache", cacheMode + ":" + maxSize);
        }

        public ExperimentalCronetEngine build() {
            return new UnavailableCronetEngine(options.toString());
        }
    }
}
