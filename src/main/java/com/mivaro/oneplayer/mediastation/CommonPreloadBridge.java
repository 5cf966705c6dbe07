/*
 * Bridges preload requests to a download executor and a cache manager, turning a mixed list of cid
 * and url items into queued video downloads. filterDataAndGetCids keeps the valid items in order
 * and indexes each cid by its position. A list of only urls is queued at once through the cache
 * manager's post. A list with any cid goes through a play request helper, built on the thread
 * pool; its response fills in each cid's video, and then handleCidInfos queues every item from the
 * first resolved index onward. Items cancelled before being queued are kept in two block sets that
 * addVideo checks.
 */
package com.mivaro.oneplayer.mediastation;

import android.content.Context;
import android.os.Looper;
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
import com.mivaro.oneplayer.utils.executor.MediaStationThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class CommonPreloadBridge extends PreloadBridgeWrapper implements MediastationExecute.IOutListener
        , VideoManager.IOutListener, PreloadPlayerCallback.IOutCallback {
    private MediastationExecute mediastationExecute;
    private PlayReuqetsHelper playReuqetsHelper;
    private PreloadPlayerCallback preloadPlayerCallback;
    private VideoManager videoManager;
    private List<PreloadItemWrapper> mItemWrappers = new ArrayList<>();// 仅包含有效的预加载项目
    /**
     * Maps each cid to its position in mItemWrappers; url items also take positions, so the
     * indexes stay aligned with the list.
     */
    private HashMap<String, Integer> mCidIndexMap = new HashMap<>();
    /**
     * Earliest position that can be queued: a url item sets it during filtering, a resolved cid
     * can lower it later, and -1 means there is none yet.
     */
    private int mFirstValidIndex = -1;
    /**
     * Set when launchDownload runs before the play request helper exists; the pool task that
     * builds the helper then launches the download. Guarded by this.
     */
    private boolean mLaunchPending;
    /**
     * Block sets of items cancelled before they reached the executor: cids are stored as "cid,ft",
     * urls as they are; addVideo skips any match.
     */
    private Set<String> waitRemoveCidSet = new HashSet<>();
    private Set<String> waitRemoveUrlSet = new HashSet<>();

    @Override
    public void init(PreloadOptions preloadOptions) {
        LogUtils.debug("mediastation CommonPreloadBridge init");
        mediastationExecute = new MediastationExecute(preloadOptions, this);
        videoManager = new VideoManager(preloadOptions, this);
        preloadPlayerCallback = new PreloadPlayerCallback(this,preloadOptions.context,preloadOptions.closeAutoPreload);
    }

    @Deprecated
    @Override
    public void addUrls(List<String> urls) {
    }

    @Deprecated
    @Override
    public void addCids(String cids, Context context, final String ppi, final int ft) {
    }

    @Override
    public void addPreloadItemList(List<PreloadItem> preloadItemList, final Context context
            , final String ppi, final int cidFt) {
        if (preloadItemList==null||preloadItemList.isEmpty()){
            LogUtils.error("mediastation addPreLoadItemList:添加列表为空,此次预加载失败");
            return;
        }
        // A new list starts with empty block sets, so cancellations made for the previous list no
        // longer apply.
        waitRemoveCidSet.clear();
        waitRemoveUrlSet.clear();

        final String cids = filterDataAndGetCids(preloadItemList);
        // filterDataAndGetCids has already reset the state, so when every item is invalid the
        // previous list is dropped as well.
        if (mItemWrappers.size() <= 0) {
            LogUtils.error("mediastation 为无效缓存项");
            return;
        }
        // One cid is enough to send the whole list through the cid path; its url items are queued
        // later by handleCidInfos, in list order.
        if (mCidIndexMap.size() > 0) {
            if (playReuqetsHelper == null) {
                MediaStationThreadPool.add(new Runnable() {
                    @Override
                    public void run() {
                        // Cached cids whose info for this ft can no longer be found are removed
                        // before they seed the helper.
                        List<String> sqlCids = null;
                        if (videoManager != null) {
                            sqlCids = videoManager.getSQLCids();
                        }
                        if (sqlCids != null) {
                            Iterator<String> iterator = sqlCids.iterator();
                            while (iterator.hasNext()) {
                                if (getCidInfo(iterator.next(), cidFt) == null) {
                                    iterator.remove();
                                }
                            }
                        }
                        PlayReuqetsHelper helper = new PlayReuqetsHelper(sqlCids);
                        helper.addCids(cids, context, ppi, cidFt);
                        boolean launch;
                        // The helper is published and the pending flag read under the same lock
                        // that launchDownload uses, so a launch that arrives while the helper is
                        // being built is not lost.
                        synchronized (CommonPreloadBridge.this) {
                            playReuqetsHelper = helper;
                            launch = mLaunchPending;
                            mLaunchPending = false;
                        }
                        if (launch) {
                            launchDownload();
                        }
                    }
                });
            } else {
                playReuqetsHelper.addCids(cids, context, ppi, cidFt);
            }
        } else {
            // The posted task works on a copy, so a later list that rebuilds mItemWrappers does
            // not change what this task queues.
            final List<PreloadItemWrapper> itemWrappers = new ArrayList<>(mItemWrappers);
            if (videoManager != null) {
                videoManager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mediastationExecute != null){
                            // The list is known to be non-empty here; the current download is
                            // stopped at once only when its id differs from the first url's hash,
                            // so a matching download keeps running.
                            mediastationExecute.stop(stopImmediately(itemWrappers.get(0).preloadItem.url));
                        }
                        for (PreloadItemWrapper itemWrapper : itemWrappers) {
                            addUrl(itemWrapper.preloadItem.url);
                        }
                    }
                });
            }
        }
    }

    /**
     * Rebuilds mItemWrappers, mCidIndexMap and mFirstValidIndex and returns the cids joined by
     * commas; invalid items are also removed from the caller's list. Example: [cid a, url u,
     * invalid, cid b] gives wrappers a, u, b, map a→0 and b→2, first index 1, and returns "a,b".
     * For a duplicate cid the map keeps the later index.
     */
    private String filterDataAndGetCids(List<PreloadItem> preloadItemList) {
        mItemWrappers.clear();
        mCidIndexMap.clear();
        mFirstValidIndex = -1;
        StringBuilder cidStrBuilder = new StringBuilder();
        Iterator<PreloadItem> iterator = preloadItemList.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            PreloadItem preloadItem = iterator.next();
            if (PreloadItem.isValid(preloadItem)) {
                if (PreloadItem.TYPE_CID == preloadItem.type) {
                    if (cidStrBuilder.length() == 0) {
                        cidStrBuilder.append(preloadItem.cid);
                    } else {
                        cidStrBuilder.append(",");
                        cidStrBuilder.append(preloadItem.cid);
                    }
                    PreloadItemWrapper wrapper = new PreloadItemWrapper();
                    wrapper.preloadItem = preloadItem;
                    mItemWrappers.add(wrapper);
                    mCidIndexMap.put(preloadItem.cid, index++);
                } else if (PreloadItem.TYPE_URL == preloadItem.type) {
                    PreloadItemWrapper wrapper = new PreloadItemWrapper();
                    wrapper.preloadItem = preloadItem;
                    mItemWrappers.add(wrapper);
                    if (mFirstValidIndex < 0) {
                        mFirstValidIndex = index;
                    }
                    index++;
                }
            } else {
                iterator.remove();
            }
        }
        return cidStrBuilder.toString();
    }

    /**
     * video stays null for url items and is filled in by handleCidInfos for cid items.
     */
    private class PreloadItemWrapper {
        public PreloadItem preloadItem;//原始item
        public Video video;//转化后
    }

    private void addUrl(String url) {
        Video video = new Video();
        video.url = url;
        // The MD5 of the url is the key that hasCache, clearCache and stopImmediately also
        // compute.
        video.identify = MD5.md5(url);
        addVideo(video);
    }

    /**
     * Blocked entries are skipped: plain urls are matched by url, cid videos by "cid,ft" as
     * cancelCacheTask stores them. A video already in the cache is only traced, not downloaded
     * again.
     */
    private void addVideo(Video video) {
        if (video == null) {
            return;
        }
        if (video.bindCidInfo == null) {
            if (waitRemoveUrlSet.size() > 0 && waitRemoveUrlSet.contains(video.url)) {
                return;
            }
        } else {
            if (waitRemoveCidSet.size() > 0 && waitRemoveCidSet.contains(video.bindCidInfo.cid
                    + "," + video.bindCidInfo.ft)) {
                return;
            }
        }
        if (videoManager != null) {
            if (!videoManager.isExist(video.identify)) {
                if (mediastationExecute != null) {
                    mediastationExecute.addVideo(video);
                    LogUtils.error("mediastation 添加下载任务: " + video.toString());
                }
            } else {
                videoManager.traceVideo(video.identify);
                LogUtils.error("mediastation 下载任务存在缓存: " + video.toString());
            }
        }
    }

    /**
     * 首个地址与当前下载任务不同时需立即停止
     */
    private boolean stopImmediately(String firstUrl) {
        // Callers check that mediastationExecute is non-null before calling this.
        return !TextUtils.equals(MD5.md5(firstUrl), mediastationExecute.getCurrentVideoId());
    }

    @Override
    public IPlayerCallBack getPlayerCallBack() {
        return preloadPlayerCallback;
    }

    @Override
    public void pause() {
        LogUtils.error("mediastation pause");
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
        mCidIndexMap.clear();
        mItemWrappers.clear();
        waitRemoveUrlSet.clear();
        waitRemoveCidSet.clear();
    }

    @Override
    public void clearCacheDir() {
        if (videoManager != null) {
            deleteFile(new File(videoManager.getCachePath()));
            videoManager.releaseSQL();
            videoManager.evictCache();

            if (playReuqetsHelper!=null){
                playReuqetsHelper.clearAllPreloadRecord();
            }
            LogUtils.debug("CommonPreloadBridge clear cache");
        }
    }

    @Override
    public void clearCache(PreloadItem preloadItem, int cidFt) {
        if (videoManager == null) {
            return;
        }
        if (PreloadItem.isValid(preloadItem)) {
            if (preloadItem.type == PreloadItem.TYPE_URL) {
                String identify = MD5.md5(preloadItem.url);
                videoManager.removeCache(identify);
            } else if (preloadItem.type == PreloadItem.TYPE_CID) {
                CidInfo cidInfo = getCidInfo(preloadItem.cid, cidFt);
                if (cidInfo != null && cidInfo.video != null && !TextUtils.isEmpty(cidInfo.video.url)) {
                    String identify = MD5.md5(cidInfo.video.url);
                    videoManager.removeCache(identify);
                    if (playReuqetsHelper!=null){
                        playReuqetsHelper.clearPreloadRecord(preloadItem.cid);
                    }
                } else {
                    LogUtils.error("mediastation 未找到cid对应的缓存文件 cid:" + preloadItem.cid);
                }
            }
        }
    }

    @Override
    public void cancelCacheTask(PreloadItem preloadItem, int cidFt) {
        if (PreloadItem.isValid(preloadItem) && mItemWrappers.size() > 0) {
            if (preloadItem.type == PreloadItem.TYPE_URL) {
                String identify = MD5.md5(preloadItem.url);
                if (mediastationExecute != null && mediastationExecute.cancel(identify)) {
                    return;
                }
                waitRemoveUrlSet.add(preloadItem.url);//若任务列表未添加则添加到黑名单，列表中即不再下载添加
            } else if (preloadItem.type == PreloadItem.TYPE_CID) {
                Integer cidIndex = mCidIndexMap.get(preloadItem.cid);
                // The bounds check guards against a map entry that no longer fits the current
                // wrapper list.
                if (cidIndex != null && cidIndex < mItemWrappers.size()) {
                    PreloadItemWrapper itemWrapper = mItemWrappers.get(cidIndex);
                    if (itemWrapper != null && itemWrapper.video != null) {
                        String identify = itemWrapper.video.getUniqueKey();
                        if (mediastationExecute != null && mediastationExecute.cancel(identify)) {
                            return;
                        }
                    }
                }
                waitRemoveCidSet.add(preloadItem.cid + "," + cidFt);//若任务列表未添加则添加到黑名单
            }
        }
    }

    @Override
    public int getCacheFileLength() {
        if (videoManager != null) {
            return (int) VideoCacheUtil.getVideoCacheFileLength(new File(videoManager.getCachePath()));
        }
        return 0;
    }

    @Override
    public int getCacheFileSize() {
        if (videoManager != null) {
            return VideoCacheUtil.getVideoCacheFileSize(new File(videoManager.getCachePath()));
        }
        return 0;
    }

    @Override
    public boolean hasCache(String url) {
        return (videoManager != null && videoManager.isExist(MD5.md5(url)));
    }

    @Override
    public CidInfo getCidInfo(String cid, int ft) {
        return videoManager == null ? null : videoManager.getCidInfo(cid, ft);
    }

    /**
     * 删除指定文件夹及其下所有文件
     */
    private void deleteFile(File file) {
        // Children are deleted depth-first so that each directory is empty before its own delete.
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
        // The check and the flag are set under the lock that the helper-building task uses, so the
        // deferred launch is replayed by that task.
        synchronized (this) {
            if (mCidIndexMap.size() > 0 && playReuqetsHelper == null) {
                mLaunchPending = true;
                return;
            }
        }
        // When the helper has no cid request to make, or the list has no cids, the executor is
        // started or restarted instead.
        if (mCidIndexMap.size() > 0 && playReuqetsHelper != null && playReuqetsHelper.cidsRequest()) {
            LogUtils.error("mediastation cid预加载请求play接口");
            playReuqetsHelper.request(new PlayReuqetsHelper.Callback() {
                @Override
                public void onResponse(List<CidInfo> cidInfos) {
                    handleCidInfos(cidInfos);
                }
            });
        } else {
            if (mediastationExecute != null) {
                LogUtils.error("mediastation url预加载下载开始 或 重启下载");
                mediastationExecute.startDownload();
            }
        }
    }

    /**
     * The work is posted through the cache manager and finds the executor null if release ran in
     * the meantime.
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
                if (cidInfos != null && !cidInfos.isEmpty()) {
                    for (CidInfo cidInfo : cidInfos) {
                        // Entries without a video url, or with a cid that is not in the current
                        // list, are skipped; a resolved cid records its video and can lower the
                        // first index. Example: with [cid a, url u, cid b], the first index is 1;
                        // resolving a sets it to 0.
                        if (cidInfo == null || cidInfo.video == null || TextUtils.isEmpty(cidInfo.video.url)) {
                            continue;
                        }
                        Integer index = mCidIndexMap.get(cidInfo.cid);
                        if (index == null) {
                            LogUtils.error("mediastation 获取到的cid与参数传入的不匹配:" + cidInfo.cid);
                            continue;
                        }
                        if (mItemWrappers.size() > index) {
                            mItemWrappers.get(index).video = cidInfo.video;
                            if (mFirstValidIndex < 0 || index < mFirstValidIndex) {
                                mFirstValidIndex = index;
                            }
                        }
                    }
                }
                // Neither a url item nor a resolved cid exists, so there is nothing to queue.
                if (mFirstValidIndex < 0 || mFirstValidIndex >= mItemWrappers.size()) {
                    LogUtils.error("mediastation FirstValidIndex:" + mFirstValidIndex
                            + " mItemWrappers.size" + mItemWrappers.size());
                    return;
                }
                PreloadItemWrapper firstPreloadItemWrapper = mItemWrappers.get(mFirstValidIndex);
                String firstUrl;
                if (firstPreloadItemWrapper.preloadItem.type == PreloadItem.TYPE_URL) {
                    firstUrl = firstPreloadItemWrapper.preloadItem.url;
                } else {
                    // At this index a cid item has a video, because a cid index becomes first only
                    // when its video is assigned.
                    firstUrl = firstPreloadItemWrapper.video.url;
                }
                if (mediastationExecute != null) {
                    mediastationExecute.stop(stopImmediately(firstUrl));
                    //全部开始下载
                    for (int i = mFirstValidIndex; i < mItemWrappers.size(); i++) {
                        PreloadItemWrapper preloadItemWrapper = mItemWrappers.get(i);
                        if (preloadItemWrapper.preloadItem.type == PreloadItem.TYPE_URL) {
                            addUrl(preloadItemWrapper.preloadItem.url);
                        } else {
                            if (preloadItemWrapper.video != null) {
                                addVideo(preloadItemWrapper.video);
                            }
                        }
                    }
                    mediastationExecute.startDownload();
                }
            }
        });
    }

    @Override
    public void pauseDownload() {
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
        // On the main thread the removal moves to the thread pool, because it may delete files; on
        // any other thread it runs inline.
        if (Looper.myLooper() == Looper.getMainLooper()){
            MediaStationThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    removeVideoCacheFile(identify);
                }
            });
        }else{
            removeVideoCacheFile(identify);
        }
    }

    private void removeVideoCacheFile(final String identify){
        // An identify of 32 digits or lowercase letters, the shape of a hex MD5 key as built by
        // addUrl, is removed through the executor. Any other identify is deleted as cachePath +
        // identify + ".mp4", so the cache path must end with a separator.
        String pattern = "[0-9a-z]{32}";
        if (Pattern.matches(pattern, identify)) {
            if (mediastationExecute != null) {
                mediastationExecute.remove(identify);
            }
        } else if (videoManager != null && !TextUtils.isEmpty(videoManager.getCachePath())) {
            File file = new File(videoManager.getCachePath() + identify + ".mp4");
            file.delete();
        }
    }
}
