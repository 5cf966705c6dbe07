package android.mediastation;

import android.net.Uri;

/**
 * A stand-in for the native media station library (a device-level download and cache engine).
 * No native library ships with the app, so nothing is downloaded: the station keeps its state and
 * reports the steps of a download that fails to start (prepared, started, then failed), so the
 * caller's queue moves on as it does when a download fails.
 */
public class MediaStationToNative implements MediaStationInterface {

    public static final int INFO_PREPARING = 1;
    public static final int INFO_PREPARED = 2;
    public static final int INFO_STARTED = 3;
    public static final int INFO_PAUSED = 4;
    public static final int INFO_STOPPED = 5;
    public static final int INFO_FAILED = 7;
    public static final int ERROR_NO_ENGINE = -1;

    private static boolean sLibraryLoaded = false;

    private final String url;
    private MediaStationListener listener;
    private boolean prepared = false;
    private boolean released = false;

    /** Loads the native library from the given path; the stand-in has none to load. */
    public static void loadMediaLibrary(String mediaLibPath) {
        sLibraryLoaded = false;
    }

    public static boolean isLibraryLoaded() {
        return sLibraryLoaded;
    }

    public MediaStationToNative(MediaStation owner, String url, String identify, String identifyMediaFileDir,
                                String logBackUpDir, String httpProxy, boolean enableAsyncDNSResolver,
                                String[] dnsServers, int cacheDurationMs, int cacheDataSize, int maxCacheDirSize) {
        this.url = url;
    }

    @Override
    public void initialize(MediaStation.MediaStationOptions options) {
    }

    @Override
    public void setListener(MediaStationListener listener) {
        this.listener = listener;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        checkAlive();
        report(INFO_PREPARING);
        prepared = true;
        report(INFO_PREPARED);
    }

    @Override
    public void resume() throws IllegalStateException {
        checkAlive();
        if (!prepared) {
            throw new IllegalStateException("resume before prepareAsync");
        }
        report(INFO_STARTED);
        report(INFO_FAILED);
        if (listener != null) {
            listener.onError(ERROR_NO_ENGINE, INFO_FAILED);
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        checkAlive();
        report(INFO_PAUSED);
    }

    @Override
    public void stop() throws IllegalStateException {
        checkAlive();
        prepared = false;
        report(INFO_STOPPED);
    }

    @Override
    public void release() {
        released = true;
        listener = null;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public long getDownLoadSize() {
        return 0L;
    }

    @Override
    public String getSourceRemoteAddr() {
        return url == null ? null : Uri.parse(url).getHost();
    }

    @Override
    public long getTcpSpeed(int channel) throws IllegalStateException {
        checkAlive();
        return 0L;
    }

    @Override
    public void clearIDCache(String identify, String url) {
    }

    @Override
    public void clearCacheData(String url) {
    }

    private void checkAlive() {
        if (released) {
            throw new IllegalStateException("media station released");
        }
    }

    private void report(int info) {
        if (listener != null) {
            listener.onInfo(0, info);
        }
    }
}
