/*
 * Preloads video headers one at a time through a MediaStation, taking Video items from a
 * DownloadQueue sized by preloadOptions.downloadLimit. startDownload moves status from IDLE to
 * DOWNLOADING and pulls the first item, and each pulled item gets a fresh MediaStation with this
 * object as its listener. MediaStation info callbacks are forwarded as messages to
 * MediastationHandler. On completion the handler reports the Video through IOutListener, and on
 * error it clears that video's cache. In both cases it pulls the next item, until the queue is
 * empty and status returns to IDLE. pause, resume, stop and release change status with statusLock
 * held.
 */
package com.mivaro.oneplayer.mediastation;

import android.mediastation.MediaStation;
import android.mediastation.MediaStationListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadOptions;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.mediastation.model.DownloadQueue;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * describe :mediastation执行使用类
 */
public class MediastationExecute implements MediaStationListener {

    /**
     * Set together with downloadQueue in the constructor and cleared together with it by release,
     * so wherever downloadQueue is non-null this is too.
     */
    private PreloadOptions preloadOptions;
    private MediaStation mediaStation;
    /**
     * Holds a MediastationStatus value; each write in this class happens with statusLock held.
     */
    private volatile int status;

    private DownloadQueue downloadQueue;

    /**
     * Kept for the object's whole life; release does not clear it, so late messages still arrive
     * and are filtered in handleMessage.
     */
    private Handler mediastationHandler;
    //正在下载的url的封装类
    private Video currentVideo;
    /**
     * Set to null by release; after that, completions are no longer reported, although the handler
     * still calls downloadNextResource.
     */
    private IOutListener outListener;
    /**
     * Identify of the most recently completed video. stop(true) compares against it so that a
     * finished video still held as currentVideo does not get its cache cleared.
     */
    private String lastDownloadedVideoId = "";

    /**
     * Must be reentrant because startDownload holds it while calling downloadNextResource, which
     * locks it again.
     */
    private final Lock statusLock = new ReentrantLock();

    MediastationExecute(PreloadOptions preloadOptions, IOutListener outListener) {
        // A Handler built without a Looper argument binds to the Looper of the constructing
        // thread, so this constructor needs a thread that has one, and all onInfo messages are
        // handled there.
        mediastationHandler = new MediastationHandler(this);
        this.preloadOptions = preloadOptions;
        this.outListener = outListener;
        if (preloadOptions != null) {
            downloadQueue = new DownloadQueue(preloadOptions.downloadLimit);
        }
        status = MediastationStatus.IDLE;
    }

    /**
     * Resumes a paused download, or from IDLE marks DOWNLOADING and pulls the first queued video.
     * If the queue is empty, downloadNextResource sets IDLE again straight away.
     */
    void startDownload() {
        statusLock.lock();
        try {
            LogUtils.error("mediastation 启动下载：");
            if (mediaStation != null && status == MediastationStatus.PAUSE) {
                LogUtils.debug("mediastation 正在下载中 resume：");
                mediaStation.resume();
                status = MediastationStatus.DOWNLOADING;
            } else if (status == MediastationStatus.IDLE && downloadQueue != null) {
                status = MediastationStatus.DOWNLOADING;
                downloadNextResource();
            }
            // If already DOWNLOADING, no new download is started.
        } finally {
            statusLock.unlock();
        }

    }

    /**
     * Polls the next Video, releases the previous MediaStation and starts an async prepare on a
     * new one built from preloadOptions and that video. Called from startDownload and from the
     * handler after each completion or error. When poll returns null the chain ends, currentVideo
     * becomes null and status goes back to IDLE, so a later startDownload can restart it.
     */
    private void downloadNextResource() {
        statusLock.lock();
        try {
            if (downloadQueue == null) {
                return;
            }
            currentVideo = downloadQueue.poll();
            if (currentVideo != null) {
                if (mediaStation != null) {
                    // Released before the field is overwritten, since the old instance can no
                    // longer be reached afterwards.
                    mediaStation.release();
                }

                LogUtils.debug("mediastation 下载资源：" + currentVideo.identify);

                if (preloadOptions != null) {

                    MyMediaStationOptions msOptions = new MyMediaStationOptions(preloadOptions, currentVideo);
                    mediaStation = new MediaStation();
                    mediaStation.initialize(msOptions);
                    mediaStation.setListener(this);
                    mediaStation.prepareAsync();
                }
            } else {
                LogUtils.debug("mediastation 当前url都下载完了");
                status = MediastationStatus.IDLE;
            }
        } finally {
            statusLock.unlock();
        }

    }

    /**
     * With stopImmediately true, halts the current MediaStation, clears the current video's
     * partial cache unless that video already completed, and returns to IDLE. With false, the
     * current download keeps running and status is unchanged. In both cases queued videos are
     * dropped, so when the current one finishes the handler finds only what was added since.
     */
    void stop(boolean stopImmediately) {
        statusLock.lock();
        try {
            if (mediaStation != null && stopImmediately) {
                mediaStation.stop();
                if (!TextUtils.isEmpty(getCurrentVideoId()) && !TextUtils.equals(lastDownloadedVideoId, getCurrentVideoId())) {
                    remove(getCurrentVideoId());
                }
            }
            if (downloadQueue != null) {
                downloadQueue.clear();
            }
            if (stopImmediately) {
                status = MediastationStatus.IDLE;
            }
        } finally {
            statusLock.unlock();
        }

    }

    /**
     * Drops every reference taken from the caller. Afterwards startDownload, addVideo and cancel
     * do nothing, because downloadQueue is null.
     */
    void release() {
        statusLock.lock();
        try {
            if (mediaStation != null) {
                mediaStation.release();
            }
            if (downloadQueue != null) {
                downloadQueue.clear();
            }

            mediaStation = null;
            downloadQueue = null;
            outListener = null;
            preloadOptions = null;
            currentVideo = null;
            status = MediastationStatus.IDLE;
        } finally {
            statusLock.unlock();
        }

    }

    /**
     * Returns an empty string instead of null before the first poll, after the queue empties (poll
     * then sets currentVideo to null), and after release.
     */
    String getCurrentVideoId() {
        if (currentVideo != null) {
            return currentVideo.identify;
        }
        return "";
    }

    /**
     * Only extra is forwarded, as the message's what value, so MediastationHandler switches on
     * extra and handles it on its Looper thread.
     */
    @Override
    public void onInfo(int what, int extra) {
        if (mediastationHandler != null) {
            mediastationHandler.sendEmptyMessage(extra);
        }
    }

    @Override
    public void onError(int what, int extra) {

    }

    /**
     * Has no effect once release has cleared downloadQueue.
     */
    void addVideo(Video video) {
        if (downloadQueue != null) {
            downloadQueue.offer(video);
        }
    }

    /**
     * Clears the cached data for identify under backUpDir through the current MediaStation;
     * nothing is cleared before a MediaStation has been created.
     */
    void remove(String identify) {
        if (mediaStation != null && preloadOptions != null) {
            mediaStation.clearIDCache(preloadOptions.backUpDir, identify);
            LogUtils.error("mediastation 删除视频头：" + identify);
        }
    }

    /**
     * Succeeds only from PAUSE with a live MediaStation, and returns whether it did, which
     * PreloadBridge uses to decide whether to log.
     */
    boolean resume() {
        statusLock.lock();
        try {
            if (mediaStation == null || status != MediastationStatus.PAUSE) {
                return false;
            }
            mediaStation.resume();
            status = MediastationStatus.DOWNLOADING;
            return true;
        } finally {
            statusLock.unlock();
        }

    }

    /**
     * Succeeds only from DOWNLOADING; returns false otherwise, including while IDLE between
     * videos.
     */
    boolean pause() {
        statusLock.lock();
        try {
            if (mediaStation == null || status != MediastationStatus.DOWNLOADING) {
                return false;
            }
            mediaStation.pause();
            status = MediastationStatus.PAUSE;
            return true;
        } finally {
            statusLock.unlock();
        }

    }

    /**
     * Removes a video that is still queued; the video currently downloading has already been
     * polled, so it is unaffected.
     */
    boolean cancel(final String identify) {
        if (TextUtils.isEmpty(identify)) {
            LogUtils.error("mediastation 移除缓存 identify 为空");
            return false;
        }
        if (mediaStation != null && downloadQueue != null) {
            boolean result = downloadQueue.remove(identify);
            LogUtils.error("mediastation 移除缓存：" + identify + " result:" + result);
            return result;
        }
        LogUtils.error("mediastation 移除缓存 false");
        return false;
    }

    public interface IOutListener {
        void downloadComplete(Video video);
    }

    /**
     * Source-retention int constants used as the values of status.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediastationStatus {
        int IDLE = 0;
        int DOWNLOADING = 1;
        int PAUSE = 2;
    }

    /**
     * Holds the executor only through a WeakReference, so pending messages do not keep it
     * reachable, and reads its fields directly.
     */
    private static class MediastationHandler extends Handler {

        private final WeakReference<MediastationExecute> executeRef;

        MediastationHandler(MediastationExecute execute) {
            this.executeRef = new WeakReference<>(execute);
        }

        @Override
        public void handleMessage(Message msg) {
            MediastationExecute execute = executeRef.get();
            // Messages that arrive when no video is current, for example after the queue empties
            // or after release, are ignored.
            if (execute == null || msg == null || execute.currentVideo == null) {
                return;
            }
            Video currentVideo = execute.currentVideo;
            IOutListener outListener = execute.outListener;
            MediaStation mediaStation = execute.mediaStation;
            LogUtils.debug("mediastation  onInfo identify:" + currentVideo.identify + ", status:" + msg.what);
            // The raw code is stored on the Video as its status before the switch.
            currentVideo.status = msg.what;
            switch (msg.what) {
                //准备下载（获取文件大小）
                case 1:
                    LogUtils.debug("mediastation identify:" + currentVideo.identify + ", 下载状态：开始准备下载");
                    break;
                //准备下载完成
                case 2:
                    LogUtils.debug("mediastation identify:" + currentVideo.identify + ", 下载状态：准备下载完成");
                    break;
                //开始下载
                case 3:
                    LogUtils.debug("mediastation identify:" + currentVideo.identify + ", 下载状态：开始下载");
                    break;
                //暂停下载
                case 4:
                    LogUtils.debug("mediastation identify:" + currentVideo.identify + ", 下载状态：暂停下载");
                    break;
                //停止下载
                case 5:
                    LogUtils.debug("mediastation identify:" + currentVideo.identify + ", 下载状态：停止下载");
                    break;
                //下载完成
                case 6:
                    LogUtils.error("mediastation identify:" + currentVideo.identify + ", 下载状态：视频文件下载完成后存储完成和相关信息保存完成");
                    if (outListener != null) {
                        currentVideo.timestamp = System.currentTimeMillis();
                        if (mediaStation != null) {
                            // The int cast applies before the division by 1024, so a download size
                            // of 2097152 becomes 2048.
                            currentVideo.fileSize = (int) mediaStation.getDownLoadSize() / 1024;
                            LogUtils.debug("mediastation identify:" + currentVideo.identify + ", mediaStation.getDownLoadSize()：" + mediaStation.getDownLoadSize());
                        }
                        // Recorded so that a later stop(true) leaves this finished video's cache
                        // in place while it is still currentVideo.
                        execute.lastDownloadedVideoId = currentVideo.identify;
                        outListener.downloadComplete(currentVideo);
                    }
                    // Advances to the next video whether or not a listener was present.
                    execute.downloadNextResource();
                    break;
                //下载错误
                case 7:
                    LogUtils.error("mediastation identify:" + currentVideo.identify + ", 下载状态：下载错误");
                    // The failed video's partial cache is cleared before moving on, so an error
                    // does not halt the queue.
                    execute.remove(currentVideo.identify);
                    execute.downloadNextResource();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies url and identify from the Video, and the storage directory, proxy, DNS settings and
     * cache limits from PreloadOptions, into the MediaStation options. The storage directory is
     * created if it is missing.
     */
    private static class MyMediaStationOptions extends MediaStation.MediaStationOptions {

        MyMediaStationOptions(PreloadOptions preloadOptions, Video video) {
            if (preloadOptions == null) {
                return;
            }

            this.url = video.url;
            this.identify = video.identify;
            this.identifyMediaFileDir = preloadOptions.backUpDir;
            if (!TextUtils.isEmpty(preloadOptions.logBackUpDir)) {
                this.logBackUpDir = preloadOptions.logBackUpDir;
            }
            mkdir(this.identifyMediaFileDir);
            this.httpProxy = preloadOptions.httpProxy;
            LogUtils.error("mediastation 下载传入的路径：" + this.identifyMediaFileDir);
            LogUtils.error("mediastation 下载传入的url：" + this.url);
            //配置dns解析
            this.enableAsyncDNSResolver = preloadOptions.enableAsyncDNSResolver;
            this.dnsServers = preloadOptions.dnsServers;
            // A non-positive option falls back to SettingConfig. The size setting is multiplied by
            // 1024, so a setting of 512 gives 524288.
            this.cacheDurationMs = preloadOptions.cacheDurationMs <= 0 ?
                    (int) SettingConfig.Download.getVideoHeaderMaxDuration(preloadOptions.context)
                    : preloadOptions.cacheDurationMs;
            this.cacheDataSize = preloadOptions.cacheDataSize <= 0 ?
                    (int) SettingConfig.Download.getVideoHeaderSize(preloadOptions.context) * 1024
                    : preloadOptions.cacheDataSize;
        }

        private void mkdir(String dir) {
            File dirFile = new File(dir);
            boolean exist = dirFile.exists();
            if (!exist) {
                dirFile.mkdirs();
            }
        }
    }
}
