/*
 * Sums getTotalSpace over the path of every volume returned by StorageManager.getVolumeList on SDK
 * levels below 23, then divides the byte total by 1000. Both calls are made through reflection.
 * Unlike the newer providers, no mount or type check filters the volumes, and a reflection failure
 * is logged and returns 0.
 */
package com.mivaro.mobile.epa.riskinfomodule.util.storage;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 23 以下版本
 * 通过 StorageManager#getVolumeList 和 StorageVolume#getPathFile 获取空间容量大小
 *
 */
public class VolumeListSizeProvider implements StorageSizeProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public long getTotalSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16892, new Class[]{Context.class}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }

        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumeList = StorageManager.class.getDeclaredMethod("getVolumeList");
            StorageVolume[] volumes = (StorageVolume[]) getVolumeList.invoke(sm);
            long free = 0;
            // A null volume array gives 0 instead of failing.
            if (volumes != null) {
                Method getPathFile = null;
                for (StorageVolume volume : volumes) {
                    // getPathFile is looked up once, on the first volume's runtime class, and then
                    // reused for every later volume.
                    if (null == getPathFile) {
                        getPathFile = volume.getClass().getDeclaredMethod("getPathFile");
                    }
                    File path = (File) getPathFile.invoke(volume);
                    free += path.getTotalSpace();
                }
            }
            // For example, two volumes of 16,000,000,000 and 8,000,000,000 bytes give 24,000,000.
            return free / 1000; // size / 1000
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        }
        return 0;

    }

}
