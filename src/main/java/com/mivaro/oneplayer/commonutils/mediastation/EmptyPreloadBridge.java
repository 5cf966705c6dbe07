/*
 * Implements every PreloadBridgeWrapper operation as a no-op, so callers can hold a bridge and
 * call it without checking whether preloading is available. Commands ignore their arguments and do
 * nothing, and queries report nothing: null for the player callback and cid info, 0 for both cache
 * measures, and false for hasCache.
 */
package com.mivaro.oneplayer.commonutils.mediastation;

import android.content.Context;

import com.mivaro.oneplayer.commonutils.control.callback.IPlayerCallBack;
import com.mivaro.oneplayer.commonutils.mediastation.model.CidInfo;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadItem;
import com.mivaro.oneplayer.commonutils.mediastation.model.PreloadOptions;

import java.util.List;

public class EmptyPreloadBridge extends PreloadBridgeWrapper {
    @Override
    public void init(PreloadOptions option) { }

    @Override
    public void launchDownload() { }

    @Override
    public void addUrls(List<String> urlList) { }

    @Override
    public void addCids(String cidList, Context context, String cs, int betvSourceType) { }

    @Override
    public void addPreloadItemList(List<PreloadItem> itemList, Context context, String cs, int betvSourceType) { }

    @Override
    public IPlayerCallBack getPlayerCallBack() {
        // Callers get no callback, so code that attaches this bridge's callback to a player has to
        // allow for null.
        return null;
    }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void stop() { }

    @Override
    public void release() { }

    @Override
    public void clearCacheDir() { }

    @Override
    public void clearCache(PreloadItem item, int betvSourceType) { }

    @Override
    public void cancelCacheTask(PreloadItem item, int betvSourceType) { }

    @Override
    public int getCacheFileLength() {
        // Both cache measures report 0, as if no cache file is in use.
        return 0;
    }

    @Override
    public int getCacheFileSize() {
        return 0;
    }

    @Override
    public boolean hasCache(String url) {
        // Reports no cache for every url, null included, because the argument is never read.
        return false;
    }

    @Override
    public CidInfo getCidInfo(String cid, int betvSourceType) {
        // Returns null for every cid and source type, so lookups through this bridge find nothing.
        return null;
    }
}
