/*
 * Keeps a size-bounded LRU index of preloaded videos in memory, backed by rows kept through
 * SQLHelper, and reports every video that must be dropped to an IOutListener by its tag. The
 * constructor starts a background pass that matches database rows against complete file pairs in
 * the cache directory, then sets revisedCompleted and runs the tasks queued through post(). Any
 * removal from the LruCache, whether by eviction, explicit removal or replacement, deletes the row
 * and notifies the listener on the thread pool. addVideo() stores into memory at once and persists
 * on the pool, while getCidInfo() treats an expired record as a removal.
 */
package com.mivaro.oneplayer.mediastation.model;

import android.text.TextUtils;
import android.util.LruCache;

import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadOptions;
import com.mivaro.oneplayer.commonutils.mediastation.model.Video;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.mediastation.utils.MediastationUtils;
import com.mivaro.oneplayer.utils.executor.MediaStationThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class VideoManager {

    /**
     * Total size is the sum of each entry's fileSize, capped by getMaxFileSize(); stays null when
     * the constructor returns early, and is set to null by clear().
     */
    private LruCache<String, Video> videoCache;
    private SQLHelper sqlHelper;
    /**
     * Tasks posted before reconciliation finishes; offered under the instance lock and drained
     * once by the background task.
     */
    private Queue<Runnable> revisedCompleteQueue = new LinkedList<>();
    private boolean revisedCompleted = false;

    private PreloadOptions preloadOptions;
    private IOutListener outListener;

    /**
     * With null options the constructor returns at once, leaving every field null, so later calls
     * fall through their null checks.
     */
    public VideoManager(PreloadOptions preloadOptions, IOutListener outListener) {
        if (preloadOptions == null) {
            return;
        }
        this.preloadOptions = preloadOptions;
        this.outListener = outListener;

        // sqlHelper must be set before createVideoCache(), which returns without a cache if it is
        // null.
        sqlHelper = new SQLHelper(preloadOptions.context);
        createVideoCache();

        LogUtils.debug("mediastation 获取数据库中的数据");
        MediaStationThreadPool.add(new Runnable() {
            @Override
            public void run() {
                getRevisedData(sqlHelper.getVideos());
                // Setting the flag under the same lock as post() means a caller either enqueues
                // before this point or sees true and runs its task itself.
                synchronized (VideoManager.this) {
                    revisedCompleted = true;
                }
                LogUtils.debug("mediastation 获取数据库中数据完成");
                printVideo();

                if (revisedCompleteQueue != null) {
                    // Queued tasks run on this pool thread in the order they were posted.
                    for (Runnable runnable : revisedCompleteQueue) {
                        if (runnable != null) {
                            LogUtils.debug("mediastation VideoManager revisedCompleteQueue size:" + revisedCompleteQueue.size());
                            LogUtils.debug("mediastation VideoManager revisedCompleteQueue run");
                            runnable.run();
                        }
                    }
                }
            }
        });
    }

    // 创建内存缓存
    private void createVideoCache() {
        if (preloadOptions == null || sqlHelper == null || outListener == null) {
            return;
        }
        // Capacity is in the same units as fileSize, because sizeOf() returns it truncated to int.
        videoCache = new LruCache<String, Video>(getMaxFileSize()) {
            @Override
            protected int sizeOf(String key, Video value) {
                return (int) value.fileSize;
            }

            @Override
            protected void entryRemoved(boolean evicted, final String key, final Video oldValue, final Video newValue) {
                MediaStationThreadPool.add(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.debug("mediastation LruCache entryRemoved 删除：" + key);
                        LogUtils.debug("ANDROID-10273 删除:" + key + ",被删除的老的：" + oldValue + ",添加的新的:" + newValue);
                        sqlHelper.deleteVideo(key);
                        outListener.mediastationRemove(key);
                    }
                });

            }
        };
    }

    /**
     * A positive maxFileSize wins; zero or less falls back to the setting value cast to int; no
     * options gives 0. Example: maxFileSize 0 uses the setting, 300 uses 300.
     */
    private int getMaxFileSize() {
        return preloadOptions != null ? preloadOptions.maxFileSize <= 0
                ? (int) SettingConfig.Download.getVideoHeaderFolderMaxSize(preloadOptions.context)
                : preloadOptions.maxFileSize : 0;
    }

    // 与数据库中的数据进行校验
    private void getRevisedData(List<Video> videoList) {
        // Rows are kept only if their files exist as a complete pair and fit in the cache; other
        // rows are deleted, and pairs that did not fit are reported for removal.
        if (videoCache == null || videoList == null) {
            return;
        }

        Map<String, Video> videoMap = new HashMap<>(videoList.size());
        for (Video video : videoList) {
            if (video == null) {
                continue;
            }
            // If two rows share an identify, the later one wins.
            videoMap.put(video.identify, video);
        }

        List<String> validFiles = getLocalVideos();
        for (String file : validFiles) {
            if (file == null || videoMap.get(file) == null) {
                continue;
            }
            // Each put may evict older entries once the budget is exceeded, and entryRemoved then
            // deletes those rows and notifies the listener.
            videoCache.put(file, videoMap.get(file));
        }

        // The snapshot is taken after all puts, so it holds only the surviving entries.
        videoMap = videoCache.snapshot();
        // 内存中不存在此视频，从数据库中删除
        for (Video video : videoList) {
            if (video == null) {
                continue;
            }
            if (videoMap.get(video.identify) == null) {
                sqlHelper.deleteVideo(video.identify);
            }
        }

        // 此文件不存在于内存中
        for (String file : validFiles) {
            if (file == null) {
                continue;
            }
            // A complete pair on disk with no surviving cache entry is reported so its files can
            // be dropped.
            if (videoMap.get(file) == null) {
                if (outListener != null) {
                    outListener.mediastationRemove(file);
                }
            }
        }
    }

    /**
     * 获取视频文件列表
     * @return 同名文件成对存在的文件名（不含扩展名）
     */
    private List<String> getLocalVideos() {
        List<String> validFiles = new ArrayList<>();

        // Per base name, 1 means a single file was seen and 2 means two or more.
        Map<String, Integer> filesMap = new HashMap<>();

        String dir = getCachePath();

        // An empty path, for example after clear(), yields an empty list.
        if (TextUtils.isEmpty(dir)) {
            LogUtils.error("mediastation getLocalVideos error: dir=" + dir + "，路径为空");
            return validFiles;
        }

        try {
            File filepath = new File(dir);
            if (!filepath.exists()) {
                LogUtils.error("mediastation getLocalVideos error: dir=" + dir + "，路径不存在或无读取权限");
                return validFiles;
            }

            if (!filepath.canRead()) {
                LogUtils.error("mediastation getLocalVideos error: dir=" + dir + "，路径不存在或无读取权限");
                return validFiles;
            }

            File[] files = filepath.listFiles();
            if (files == null) {
                LogUtils.error("mediastation getLocalVideos error: dir=" + dir + "，路径下无文件");
                return validFiles;
            }

            for (File file : files) {
                if (file == null || file.isDirectory() || TextUtils.isEmpty(file.getName())) {
                    continue;
                }
                // A file and its companion share the part before the last dot; "abc.mp4" and
                // "abc.idx" both map to "abc". A name with no dot is skipped.
                int dotIndex = file.getName().lastIndexOf(".");
                if (dotIndex < 0) {
                    continue;
                }
                // "abc.mp4" gives "abc"; ".idx" gives an empty base name.
                String urlMd5 = file.getName().substring(0, dotIndex);
                if (filesMap.get(urlMd5) == null) {
                    filesMap.put(urlMd5, 1);
                } else {
                    // Three files with the same base still count as 2.
                    filesMap.put(urlMd5, 2);
                }
            }

            for (Map.Entry<String, Integer> entry : filesMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                // A lone file has no partner, so the listener is told to remove it.
                if (entry.getValue() == 1) {
                    if (outListener != null) {
                        outListener.mediastationRemove(entry.getKey());
                    }
                } else if (entry.getValue() == 2) {
                    validFiles.add(entry.getKey());
                }
            }
        } catch (Exception e) {
            // The exception is logged, and whatever was collected before it is returned.
            LogUtils.error("mediastation getLocalVideos error: " + e);
        }

        return validFiles;
    }

    public String getCachePath() {
        // A separator is added only when missing: "/data/x" and "/data/x/" both give
        // "/data/x/MediaPlayerCache/"; with no options the result is empty.
        return preloadOptions != null ? (preloadOptions.backUpDir.endsWith(File.separator) ? preloadOptions.backUpDir : preloadOptions.backUpDir + File.separator) + "MediaPlayerCache/" : "";
    }

    /**
     * 添加视频
     */
    public void addVideo(final Video video) {
        // The existence check uses identify, while the entry is stored under getUniqueKey().
        if (isExist(video.identify)) {
            LogUtils.debug("mediastation 视频已存在，无需再添加:" + video.url);
            return;
        }

        // A video with no size is never stored; the listener is told to remove it instead.
        if (video.fileSize <= 0) {
            if (outListener != null) {
                outListener.mediastationRemove(video.identify);
            }
            return;
        }

        LogUtils.debug("mediastation :" + video.identify + ",添加到内存中");

        if (videoCache != null) {
            // This branch only logs; the put below evicts least recently used entries until the
            // total fits.
            if (videoCache.size() + video.fileSize > getMaxFileSize()) {
                LogUtils.debug("ANDROID-101 文件大于最大指定内存：" + getMaxFileSize() + "，当前存储的" + videoCache.snapshot().toString());
                if (preloadOptions != null) {
                    MediastationUtils.printFiles(MediastationUtils.getVideoHeadDirPath(preloadOptions.backUpDir), "ANDROID-101");
                }
            }
            LogUtils.debug("ANDROID-10273 添加前:" + videoCache.snapshot().toString());
            videoCache.put(video.getUniqueKey(), video);
            LogUtils.debug("ANDROID-10273 添加后:" + videoCache.snapshot().toString());
        }

        // Persisting runs on the pool; cid info is stored and then recycle() is called on it.
        MediaStationThreadPool.add(new Runnable() {
            @Override
            public void run() {
                if (sqlHelper != null) {
                    sqlHelper.addVideo(video);
                    if (video.bindCidInfo != null) {
                        LogUtils.debug("mediastation :有cid信息，存储媒资信息#" + video.bindCidInfo);
                        sqlHelper.addCidInfo(video.bindCidInfo);
                        video.bindCidInfo.recycle();
                    }
                }
            }
        });
    }

    public void clear() {
        // The reference is dropped without evictAll(), so entryRemoved does not fire and rows
        // stay; afterwards isExist() is false, getCacheSize() is 0 and getCachePath() is empty.
        videoCache = null;

        revisedCompleteQueue.clear();

        preloadOptions = null;
    }

    public void releaseSQL() {
        if (sqlHelper != null) {
            // Clears only the stored rows; the memory cache is not touched.
            sqlHelper.deleteAll();
        }
    }

    public void traceVideo(String tag) {
        if (videoCache == null) {
            return;
        }
        // get() also moves the entry to most recently used; an unknown tag does nothing.
        final Video video = videoCache.get(tag);
        if (video != null) {
            video.timestamp = System.currentTimeMillis();
            MediaStationThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    if (sqlHelper != null) {
                        sqlHelper.updateVideoTimestamp(video);
                    }
                }
            });
        }
    }

    public boolean isExist(String identify) {
        // Each check counts as an access and promotes the entry in LRU order.
        return videoCache != null && videoCache.get(identify) != null;
    }

    public void post(Runnable runnable) {
        boolean completed;
        synchronized (this) {
            completed = revisedCompleted;
            if (!completed && revisedCompleteQueue != null) {
                revisedCompleteQueue.offer(runnable);
            }
        }
        if (completed) {
            // After reconciliation the task runs on the caller's thread instead of the pool.
            runnable.run();
        }
    }

    public void printVideo() {
        LogUtils.debug("mediastation 内存中的数据\n");

        if (videoCache != null) {
            Map<String, Video> videoMap = videoCache.snapshot();
            for (String key : videoMap.keySet()) {
                if (videoMap.get(key) != null) {
                    LogUtils.debug(videoMap.get(key).toString() + "\n");
                }
            }
        }

        LogUtils.debug("mediastation 数据库中的数据\n");

        if (sqlHelper != null) {
            // Reads the database on the calling thread.
            List<Video> videoList = sqlHelper.getVideos();
            for (Video video : videoList) {
                LogUtils.debug("mediastation" + video.toString() + "\n");
            }
        }
    }

    public CidInfo getCidInfo(String cid, int ft) {
        if (sqlHelper != null) {
            CidInfo cidInfo = sqlHelper.getCidInfo(cid, ft);
            // Only an unexpired record is returned; otherwise the result is null.
            if (isValid(cidInfo)) {
                return cidInfo;
            } else {
                // An expired record's video is deleted from the memory cache, the database and the
                // listener.
                if (outListener != null && cidInfo != null && cidInfo.video != null) {
                    LogUtils.debug("mediastation 删除过期数据: " + cidInfo.toString());
                    String tag = cidInfo.video.identify;
                    if (videoCache != null) {
                        videoCache.remove(tag);
                    }
                    sqlHelper.deleteVideo(tag);
                    outListener.mediastationRemove(tag);
                }
            }
        }
        return null;
    }

    private boolean isValid(CidInfo cidInfo) {
        // 当前时间，秒
        boolean isValid = cidInfo != null && (System.currentTimeMillis() / 1000) < cidInfo.expireTm;
        if (!isValid) {
            if (cidInfo != null) {
                LogUtils.debug("mediastation 数据已过期# 有效时间：" + cidInfo.expireTm + "，当前时间："
                        + (System.currentTimeMillis() / 1000));
            } else {
                LogUtils.debug("mediastation 数据已过期# cidInfo为空");
            }
        }
        return isValid;
    }

    public List<String> getSQLCids() {
        if (sqlHelper != null) {
            // Returns null when there is no helper.
            return sqlHelper.getCids();
        }
        return null;
    }

    public interface IOutListener {
        /**
         * Called from the pool thread and from caller threads alike, so implementations see both.
         */
        void mediastationRemove(String tag);
    }

    public void evictCache() {
        if (videoCache != null) {
            // Every entry goes through entryRemoved, so all rows are deleted and each tag is
            // reported asynchronously.
            videoCache.evictAll();
        }
    }

    public void removeCache(String tag) {
        // When remove() finds the entry, entryRemoved performs the deletion; otherwise it is done
        // directly here, so the row is deleted and the tag reported either way.
        if (videoCache == null || videoCache.remove(tag) == null) {
            LogUtils.error("mediastation removeCache 未发现内存缓存,直接删除缓存文件");
            if (sqlHelper != null) {
                sqlHelper.deleteVideo(tag);
            }
            if (outListener != null) {
                outListener.mediastationRemove(tag);
            }
        } else {
            LogUtils.error("mediastation removeCache 删除缓存成功");
        }
    }

    public int getCacheSize() {
        // Returns the summed fileSize of the entries, not their count.
        return videoCache != null ? videoCache.size() : 0;
    }
}
