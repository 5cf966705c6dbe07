/*
 * Sums the capacity of mounted storage volumes on SDK 23 and 24 by calling
 * StorageManager.getVolumes through reflection. For each readable volume of type 0 or type 1 it
 * adds getTotalSpace of the volume's path. Volumes of any other type are skipped, the byte total
 * is divided by 1000, and a reflection failure is logged and returns 0.
 */
package com.mivaro.mobile.epa.riskinfomodule.util.storage;

import android.content.Context;
import android.os.storage.StorageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 23、24 版本
 * 通过 StorageManager#getVolumes 和卷的 getPath 获取空间容量大小
 *
 */
public class VolumeInfoSizeProvider implements StorageSizeProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public long getTotalSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16893, new Class[]{Context.class}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumes = StorageManager.class.getDeclaredMethod("getVolumes");
            // Each element is handled reflectively, so its field and methods are looked up on its
            // runtime class at every step.
            List<Object> volumes = (List<Object>) getVolumes.invoke(sm);
            long free = 0;
            for (Object volume : volumes) {
                Field privateFlag = volume.getClass().getField("type");
                // Both type branches do the same work here; in the newer providers above, type 1
                // takes its size from a different source.
                int type = privateFlag.getInt(volume);
                if (type == 1) {
                    Method isMountedReadable = volume.getClass().getDeclaredMethod("isMountedReadable");
                    // A volume that is not mounted and readable adds nothing, and its path is
                    // never queried.
                    boolean isMounted = (Boolean) isMountedReadable.invoke(volume);
                    if (isMounted) {
                        Method getPath = volume.getClass().getDeclaredMethod("getPath");
                        File path = (File) getPath.invoke(volume);
                        free += path.getTotalSpace();
                    }

                } else if (type == 0) {
                    Method isMountedReadable = volume.getClass().getDeclaredMethod("isMountedReadable");
                    boolean isMounted = (Boolean) isMountedReadable.invoke(volume);
                    if (isMounted) {
                        Method getPath = volume.getClass().getDeclaredMethod("getPath");
                        File path = (File) getPath.invoke(volume);
                        free += path.getTotalSpace();
                    }
                }
            }
            // For example, 64,000,000,000 plus 32,000,000,000 bytes give 96,000,000.
            return free / 1000; // size  / 1000
        } catch (NoSuchMethodException e) {
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        } catch (NoSuchFieldException e) {
            LogUtils.e(e);
        }
        // 0 follows any logged reflection failure, so callers cannot tell it apart from a device
        // with no counted volumes.
        return 0;

    }
}
