/*
 * Picks a StorageSizeProvider implementation from the running SDK level, mapping each range to one
 * class. Every call returns a new instance, on which callers then call getTotalSize.
 */
package com.mivaro.mobile.epa.riskinfomodule.util.storage;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p>
 * 按系统版本选择存储空间容量的获取方式
 * <p>
 * Build.VERSION.SDK_INT < 23 的机器通过 StorageManager#getVolumeList 和 StorageVolume#getPathFile 获取空间容量大小
 * <p>
 * 23 <= Build.VERSION.SDK_INT < 25 的机器通过 StorageManager#getVolumes 和卷的 getPath 获取空间容量大小
 * <p>
 * 25 <= Build.VERSION.SDK_INT < 26 的机器通过 StorageManager#getPrimaryStorageSize 获取空间容量大小
 * <p>
 * 26 及以上版本通过 StorageStatsManager#getTotalBytes 获取空间容量大小
 *
 */
public class StorageSizeProviderFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static StorageSizeProvider create() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16895, new Class[0], StorageSizeProvider.class);
        if (proxyResult.isSupported) {
            return (StorageSizeProvider) proxyResult.result;
        }
        int buildSdkVersion = Build.VERSION.SDK_INT;
        // Each bound is an exclusive upper limit. SDK 22 gets VolumeListSizeProvider, 23 and 24
        // get VolumeInfoSizeProvider, 25 gets PrimaryStorageSizeProvider, and 26 or later gets
        // StorageStatsSizeProvider.
        if (buildSdkVersion < 23) {
            return new VolumeListSizeProvider();
        } else if (buildSdkVersion < 25) {
            return new VolumeInfoSizeProvider();
        } else if (buildSdkVersion < 26) {
            return new PrimaryStorageSizeProvider();
        } else {
            return new StorageStatsSizeProvider();
        }
    }
}
