/*
 * Declares the contract for a preload bridge that queues media ahead of playback and manages its
 * download cache. Work is added as a url list, a cid string or a PreloadItem list; the cid and
 * item forms also take a Context, a cs string and a betvSourceType. launchDownload, pause, resume,
 * stop and release then drive the download, while the remaining methods clear, cancel or inspect
 * cached entries. EmptyPreloadBridge is a subclass in which every method does nothing.
 */
package com.mivaro.oneplayer.commonutils.mediastation;

import android.content.Context;

import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadItem;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadOptions;

import java.util.List;

public abstract class PreloadBridgeWrapper {

    /**
     * 初始化
     */
    public abstract void init(PreloadOptions option);

    /**
     * 发射下载
     */
    public abstract void launchDownload();
    /**
     * 添加下载的url
     */
    public abstract void addUrls(List<String> urlList);
    /**
     * 添加下载的cid
     */
    public abstract void addCids(String cidList, Context context, String cs, int betvSourceType);
    /**
     * 添加下载列表
     */
    public abstract void addPreloadItemList(List<PreloadItem> itemList, Context context, String cs, int betvSourceType);


    /**
     * Returns the IPlayerCallBack this bridge exposes for player events; the EmptyPreloadBridge
     * subclass returns null, so callers must handle a missing callback.
     */
    public abstract IPlayerCallBack getPlayerCallBack();

    /**
     * 暂停预加载
     */
    public abstract void pause();

    /**
     * 恢复预加载
     */
    public abstract void resume();

    /**
     * 停止预加载
     */
    public abstract void stop();

    /**
     * 销毁预加载
     */
    public abstract void release();

    /**
     * 清除下载的目录
     */
    public abstract void clearCacheDir();

    /**
     * 删除cache指定文件
     */
    public abstract void clearCache(PreloadItem item, int betvSourceType);

    /**
     * 取消下载任务
     */
    public abstract void cancelCacheTask(PreloadItem item, int betvSourceType);

    /**
     * 获取正在使用的缓存文件的缓存长度
     */
    public abstract int getCacheFileLength();

    /**
     * 获取正在使用的缓存文件的大小
     */
    public abstract int getCacheFileSize();

    /**
     * 判断某个url是否有缓存
     */
    public abstract boolean hasCache(String url);

    /**
     * 获取cid信息
     */
    public abstract CidInfo getCidInfo(String cid, int betvSourceType);
}
