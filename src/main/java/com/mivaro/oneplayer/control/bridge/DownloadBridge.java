/*
 * Process-wide entry point for video preloading that forwards each call to a PreloadBridgeWrapper
 * picked in init. When the settings switch enables preload for the options' context, appid and
 * scene, the wrapper comes from PreloadBridgeHelper; otherwise it is an EmptyPreloadBridge. init
 * must run first: before it and after release, every forwarding method does nothing or returns
 * false, 0 or null. release also shuts down the MediaStationThreadPool.
 */
package com.mivaro.oneplayer.control.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.PPIUtils;
import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.mediastation.EmptyPreloadBridge;
import com.mivaro.oneplayer.commonutils.mediastation.PreloadBridgeHelper;
import com.mivaro.oneplayer.commonutils.mediastation.PreloadBridgeWrapper;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadItem;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadOptions;
import com.mivaro.oneplayer.commonutils.setting.SettingConfig;
import com.mivaro.oneplayer.utils.executor.MediaStationThreadPool;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.util.List;

/**
 * 使用预加载桥模式：屏蔽使用方与预加载功能的耦合
 * 使用方只需关注DownloadBridge
 */
public class DownloadBridge {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile DownloadBridge sInstance = null;
    /**
     * 视频预加载
     */
    private PreloadBridgeWrapper preloadBridge;
    /**
     * Options from the last init; read by isCloseAutoPreload and getBackupDir, and null before
     * init or after release.
     */
    private PreloadOptions preloadOptions;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static DownloadBridge getInstance() {
        if (sInstance == null) {
            synchronized (DownloadBridge.class) {
                if (sInstance == null) {
                    sInstance = new DownloadBridge();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化:
     *   1.释放之前的对象
     *   2.根据参数配置来产生预加载对象
     *   3.传入后台参数进行预加载功能初始化
     * @param preloadOptions 预加载操作参数
     */
    public void init(PreloadOptions preloadOptions){
        // Releasing the old bridge first keeps a repeated init from leaving the previous one
        // running.
        if (preloadBridge != null){
            preloadBridge.release();
        }
        // Dereferences the argument, so a null preloadOptions throws NullPointerException after
        // the old bridge has already been released.
        if(SettingConfig.Download.getVideoPreloadEnableTopControl(preloadOptions.context,preloadOptions.appid,preloadOptions.scence)){
            preloadBridge = PreloadBridgeHelper.getPreloadBridge();
        }else{
            preloadBridge = new EmptyPreloadBridge();
        }
        // If the helper yields null, the bridge stays null and inited() reports false, yet the
        // options below are still stored.
        if(preloadBridge != null){
            preloadBridge.init(preloadOptions);
        }
        this.preloadOptions = preloadOptions;

    }

    /**
     * Also true when the empty bridge was chosen, so true does not mean preloading is enabled.
     */
    public boolean inited(){
        return preloadBridge != null;
    }

    public boolean isCloseAutoPreload(){
        // With no options, auto preload counts as closed.
        return preloadOptions != null ? preloadOptions.closeAutoPreload : true;
    }
    public void addUrls(List<String> urlList){
        if(preloadBridge != null) {
            preloadBridge.addUrls(urlList);
        }
    }

    public void addCids(String cid, Context mContext, String ppi, int ft){
        if(preloadBridge != null){
            preloadBridge.addCids(cid,mContext,ppi,ft);
        }
    }

    public void addPreLoadItemList(List<PreloadItem> preloadItems, Context mContext, int ft) {
        try {
            if (preloadBridge != null) {
                // Unlike addCids, the PPI is computed here from the context; any exception is
                // caught and logged, so a failed add never reaches the caller.
                preloadBridge.addPreloadItemList(preloadItems, mContext, PPIUtils.getPPI(mContext), ft);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(e.getMessage());

        }
    }

    public void launchDownload(){
        if(preloadBridge != null){
            preloadBridge.launchDownload();
        }
    }

    public void pause(){
        if(preloadBridge != null) {
            preloadBridge.pause();
        }
    }

    public void resume(){
        if(preloadBridge != null) {
            preloadBridge.resume();
        }
    }
    public void stop()
    {
        if(preloadBridge != null) {
            preloadBridge.stop();
        }
    }

    public void release(){
        if(preloadBridge != null) {
            preloadBridge.release();
        }
        // Clearing both fields turns later calls into no-ops until init runs again.
        preloadBridge = null;
        preloadOptions = null;
        MediaStationThreadPool.shutdown();
    }
    public IPlayerCallBack getPlayerCallback(){
        if(preloadBridge != null) {
            return preloadBridge.getPlayerCallBack();
        }
        return null;
    }

    /**
     * Uses the configured backUpDir; if that is null or empty, falls back to the context's
     * external cache dir. Example: options null gives an empty string.
     */
    public String getBackupDir() {
        String backupDir="";
        if(preloadOptions != null){
            backupDir = preloadOptions.backUpDir;
        }
        if (TextUtils.isEmpty(backupDir)) {
            LogUtils.error("mediastation 缓存路径未设置或获取有问题");
            if (preloadOptions!=null&&preloadOptions.context!=null) {
                File file = preloadOptions.context.getExternalCacheDir();
                // getExternalCacheDir can return null, for example when external storage is
                // unavailable, which yields an empty string.
                backupDir = file == null ? "" : file.getAbsolutePath();
            }
        }
        return backupDir;
    }

    public boolean hasCache(String url)
    {
        if(preloadBridge != null) {
            return preloadBridge.hasCache(url);
        }
        return false;
    }

    public CidInfo getValidCidInfo(String cid, int ft){
        if(preloadBridge != null) {
            return preloadBridge.getCidInfo(cid, ft);
        }
        return null;

    }

    public void clearCacheDir() {
        if(preloadBridge != null) {
            LogUtils.error("DownloadBridge clear cache");
            preloadBridge.clearCacheDir();
        }
    }

    public void clearCache(PreloadItem preloadItem,int cidFt)
    {
        if(preloadBridge != null) {
            LogUtils.error("DownloadBridge clear cache file");
            // Called only when a bridge exists; a null preloadItem then throws
            // NullPointerException at toString.
            LogUtils.debug("cache:" + preloadItem.toString());
            preloadBridge.clearCache(preloadItem,cidFt);
        }
    }
    public void cancelAllCacheTask(){
        if(preloadBridge != null) {
            LogUtils.error("DownloadBridge cancel all cache task");
            // Cancels by calling the same stop() as the stop method, not a separate cancel call.
            preloadBridge.stop();
        }
    }

    public void cancelCacheTask(PreloadItem preloadItem,int cidFt){
        if(preloadBridge != null) {
            LogUtils.error("DownloadBridge cancel cache task");
            preloadBridge.cancelCacheTask(preloadItem,cidFt);
        }
    }
    public int getCacheFileLength() {
        // Stays 0 when no bridge is set, so 0 can mean either not initialised or an empty cache.
        int length = 0;
        if(preloadBridge != null)
        {
            length = preloadBridge.getCacheFileLength();
            LogUtils.error("DownloadBridge cache file length:" + length);
        }
        return length;
    }
    public int getCacheFileSize() {
        int size = 0;
        if(preloadBridge != null)
        {
            size = preloadBridge.getCacheFileSize();
            LogUtils.error("DownloadBridge cache file size:" + size);
        }
        return size;
    }
}
