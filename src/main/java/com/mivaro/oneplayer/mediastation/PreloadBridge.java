/*
 * Connects the player-facing PreloadBridgeWrapper API to a MediastationExecute download queue and
 * a VideoManager store of finished videos. Videos come either from plain URLs, identified by their
 * MD5, or from cids, which a PlayReuqetsHelper turns into CidInfo through a play request. On both
 * paths the queue is rebuilt inside a task given to videoManager.post. The running download is
 * kept only if the new list starts with it, and videos already stored just have their record
 * refreshed. Finished videos come back through downloadComplete into VideoManager, and
 * launchDownload starts whichever path has work.
 */
package com.mivaro.oneplayer.mediastation;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.mediastation.PreloadBridgeWrapper;
import com.mivaro.oneplayer.commonutils.mediastation.PreloadPlayerCallback;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadItem;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadOptions;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;
import com.mivaro.oneplayer.mediastation.model.VideoManager;
import com.mivaro.oneplayer.mediastation.utils.PlayReuqetsHelper;
import com.mivaro.oneplayer.mediastation.utils.VideoCacheUtil;
import com.mivaro.oneplayer.utils.encryptutils.MD5;
import com.mivaro.oneplayer.utils.executor.ThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * describe :媒资桥接类
 */
public class PreloadBridge extends PreloadBridgeWrapper
        implements MediastationExecute.IOutListener, VideoManager.IOutListener, PreloadPlayerCallback.IOutCallback {

    /**
     * These are created in init, which must run before the other methods, because addUrls and
     * addVideo use them without null checks. release sets them back to null.
     */
    private MediastationExecute mediastationExecute;
    private VideoManager videoManager;
    private PreloadPlayerCallback preloadPlayerCallback;
    private volatile PlayReuqetsHelper playReuqetsHelper;
    /**
     * While the pool task builds the play request helper, launchDownload only marks the launch
     * pending, and the task launches once the helper is ready. Guarded by this.
     */
    private boolean helperPending;
    /**
     * Set when launchDownload is called while helperPending is true. The pool task in addCids
     * reads and clears both flags under the same lock, then calls launchDownload itself.
     */
    private boolean launchPending;

    @Override
    public void init(PreloadOptions opt) {
        // This bridge is passed as the listener, so each video MediastationExecute finishes
        // reaches downloadComplete.
        mediastationExecute = new MediastationExecute(opt, this);
        videoManager = new VideoManager(opt, this);
        preloadPlayerCallback = new PreloadPlayerCallback(this, opt.context, opt.closeAutoPreload);
    }

    @Override
    public void addUrls(final List<String> urls) {
        LogUtils.error("mediastation url预加载#   urls:" + urls);
        if (urls == null || urls.size() <= 0) {
            return;
        }
        // Only stops and re-queues; downloading starts when launchDownload is called.
        videoManager.post(new Runnable() {
            @Override
            public void run() {
                // Example: if the MD5 of urls.get(0) equals the current download's id, stop(false)
                // keeps that download running and only clears the queue before the new URLs are
                // appended.
                mediastationExecute.stop(stopImmediately(urls.get(0)));
                for (String url : urls) {
                    addUrl(url);
                }
            }
        });
    }

    @Override
    public void addCids(final String cids, final Context context, final String ppi, final int ft) {
        LogUtils.error("mediastation cid预加载#   cids:" + cids+",ppi:" + ppi +",ft:" + ft);
        if (playReuqetsHelper == null) {
            synchronized (this) {
                helperPending = true;
            }
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    //取出所有的SQl中的Id但是不反回数据
                    List<String> cidsCache = null;
                    // The helper is seeded with the cids stored in SQL, keeping only those that
                    // still have CidInfo for this ft.
                    if (videoManager != null) {
                        cidsCache = videoManager.getSQLCids();
                    }
                    //去掉已经没有缓存信息的cid
                    if (cidsCache != null) {
                        Iterator<String> iterator = cidsCache.iterator();
                        while (iterator.hasNext()) {
                            if (getCidInfo(iterator.next(), ft) == null) {
                                iterator.remove();
                            }
                        }
                    }

                    PlayReuqetsHelper helper;
                    boolean launch;
                    // The null check is repeated under the lock in case the helper was created
                    // first elsewhere. Both flags are read and reset here so that a launchDownload
                    // that arrived earlier is replayed once.
                    synchronized (PreloadBridge.this) {
                        if (playReuqetsHelper == null) {
                            playReuqetsHelper = new PlayReuqetsHelper(cidsCache);
                        }
                        helper = playReuqetsHelper;
                        launch = launchPending;
                        helperPending = false;
                        launchPending = false;
                    }
                    helper.addCids(cids, context, ppi, ft);
                    // Replayed after addCids so that the deferred launch sees the cids just added.
                    if (launch) {
                        launchDownload();
                    }
                }
            });
        } else {
            playReuqetsHelper.addCids(cids, context, ppi, ft);
        }


    }

    @Override
    public void addPreloadItemList(List<PreloadItem> list, Context context, String ppi, int ft) {
    }

    private void addUrl(String url) {
        Video video = new Video();
        video.url = url;
        // The MD5 of the URL is the identify used by the queue, by VideoManager lookups, by
        // hasCache and by stopImmediately.
        video.identify = MD5.md5(url);
        addVideo(video);
    }

    private void addVideo(Video video) {
        String log = "mediastation 添加下载任务：" + video.identify;
        // Videos already stored are not downloaded again; traceVideo refreshes their record
        // instead.
        if (!videoManager.isExist(video.identify)) {
            mediastationExecute.addVideo(video);
        } else {
            log += "(已存在，更新操作时间)";
            videoManager.traceVideo(video.identify);
        }
        LogUtils.error(log);
    }

    private boolean stopImmediately(String firstUrl) {
        // True when the first new item is not the video currently downloading, which tells stop to
        // abort that download.
        return !TextUtils.equals(MD5.md5(firstUrl), mediastationExecute.getCurrentVideoId());
    }

    @Override
    public IPlayerCallBack getPlayerCallBack() {
        return preloadPlayerCallback;
    }

    @Override
    public void pause() {
        LogUtils.error("mediastation pause");
        // Logs only when MediastationExecute actually moved from DOWNLOADING to PAUSE.
        if (mediastationExecute != null && mediastationExecute.pause()) {
            LogUtils.debug("mediastation 暂停下载：" + mediastationExecute.getCurrentVideoId());
        }
    }

    @Override
    public void resume() {
        LogUtils.error("mediastation resume");
        if (mediastationExecute != null && mediastationExecute.resume()) {
            LogUtils.debug("mediastation 继续下载：" + mediastationExecute.getCurrentVideoId());
        }
    }

    @Override
    public void stop() {
        LogUtils.error("mediastation stop");
        if (mediastationExecute != null) {
            mediastationExecute.stop(true);
        }
    }

    @Override
    public void release() {
        // After this the bridge holds no collaborators and needs init again before further use;
        // the shared CidInfo state is cleared as well.
        LogUtils.error("mediastation release");
        if (mediastationExecute != null) {
            mediastationExecute.release();
        }
        if (videoManager != null) {
            videoManager.clear();
        }
        if (playReuqetsHelper != null) {
            playReuqetsHelper.cancel();
        }
        mediastationExecute = null;
        videoManager = null;
        preloadPlayerCallback = null;
        playReuqetsHelper = null;
        CidInfo.clear();
    }

    @Override
    public void clearCache(PreloadItem pi, int activeTabType) {

    }

    @Override
    public void cancelCacheTask(PreloadItem pi, int activeTabType) {

    }

    @Override
    public void clearCacheDir() {
        if (videoManager != null) {
            // The files are deleted first, then VideoManager's database and its in-memory cache.
            deleteFile(new File(videoManager.getCachePath()));
            videoManager.releaseSQL();
            videoManager.evictCache();
            LogUtils.debug("CommonPreloadBridge " + "clear cache");
        }
    }

    @Override
    public int getCacheFileLength() {
        return (int) VideoCacheUtil.getVideoCacheFileLength(new File(videoManager.getCachePath()));
    }

    @Override
    public int getCacheFileSize() {
        return VideoCacheUtil.getVideoCacheFileSize(new File(videoManager.getCachePath()));
    }

    @Override
    public boolean hasCache(String url) {
        // Looks up by the same MD5 identify that addUrl assigns.
        return videoManager != null && videoManager.isExist(MD5.md5(url));
    }


    @Override
    public CidInfo getCidInfo(String cid, int ft) {
        return videoManager == null ? null : videoManager.getCidInfo(cid, ft);
    }

    private void deleteFile(File file) {
        // Recursive: children are deleted before their directory, because File.delete cannot
        // remove a directory that is not empty.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteFile(f);
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void launchDownload() {
        // While the helper is still being built, the call is only recorded. Otherwise pending cid
        // requests take priority and go through a play request, and URL preloads start directly
        // only when there are none.
        synchronized (this) {
            if (helperPending) {
                launchPending = true;
                return;
            }
        }
        if (playReuqetsHelper != null && playReuqetsHelper.cidsRequest()) {
            LogUtils.error("mediastation cid预加载请求play接口");
            playReuqetsHelper.request(new PlayReuqetsHelper.Callback() {
                @Override
                public void onResponse(List<CidInfo> cidInfos) {
                    handleCidInfos(cidInfos);
                }
            });
        } else if (mediastationExecute != null) {
            LogUtils.error("mediastation url预加载下载开始");
            mediastationExecute.startDownload();
        }
    }

    /**
     * Runs through videoManager.post like addUrls and rechecks mediastationExecute, which release
     * may have cleared in the meantime. A null or empty result leaves the queue and the current
     * download untouched. It ends with startDownload because this path is reached from
     * launchDownload itself.
     */
    private void handleCidInfos(final List<CidInfo> cidInfos) {
        if (videoManager == null) {
            return;
        }
        videoManager.post(new Runnable() {
            @Override
            public void run() {
                if (mediastationExecute == null) {
                    return;
                }
                if (cidInfos == null || cidInfos.isEmpty()) {
                    return;
                }
                mediastationExecute.stop(stopImmediately(cidInfos.get(0).video.url));
                for (CidInfo cidInfo : cidInfos) {
                    addVideo(cidInfo.video);
                }
                mediastationExecute.startDownload();
            }
        });
    }

    @Override
    public void pauseDownload() {
        // Same effect as pause; only the log text differs.
        if (mediastationExecute != null && mediastationExecute.pause()) {
            LogUtils.debug("mediastation 暂停播放" + mediastationExecute.getCurrentVideoId());
        }
    }

    @Override
    public void resumeDownload() {
        if (mediastationExecute != null && mediastationExecute.resume()) {
            LogUtils.debug("mediastation 继续播放" + mediastationExecute.getCurrentVideoId());
        }
    }

    @Override
    public void downloadComplete(Video video) {
        if (videoManager != null) {
            videoManager.addVideo(video);
        }
        if (playReuqetsHelper != null && video != null && video.bindCidInfo != null) {
            playReuqetsHelper.recordCidPreloadComplete(video.bindCidInfo.cid);
        }
    }

    @Override
    public void mediastationRemove(final String identify) {
        // Runs on the thread pool. An identify of 32 lowercase letters or digits is treated as a
        // MediaStation identify, and its cache is cleared. Any other identify is treated as a file
        // name, and the file formed from the cache path, the identify and .mp4 is deleted.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                String id_p = "[0-9a-z]{32}"; //正则表达式，验证MD5出现0-9a-z 32位
                boolean identifyFlag = Pattern.matches(id_p, identify);
                if (identifyFlag) {
                    if (mediastationExecute != null) {
                        mediastationExecute.remove(identify);
                    }
                } else {
                    if (videoManager != null && !TextUtils.isEmpty(videoManager.getCachePath())) {
                        File file = new File(videoManager.getCachePath() + identify + ".mp4");
                        file.delete();
                    }
                }
            }
        });
    }
}
