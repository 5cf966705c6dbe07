/*
 * Sums the capacity of mounted storage volumes on SDK level 25, reaching StorageManager.getVolumes
 * and each volume's members through reflection. Type 0 volumes add getTotalSpace of their path. A
 * type 1 volume adds StorageManager's primary storage size when its id is "private"; otherwise, or
 * when that size is 0, it adds getTotalSpace of its path. Only volumes whose isMountedReadable
 * returns true are added, the byte total is divided by 1000, and a caught reflection failure is
 * logged and returns 0.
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
 * 25 版本
 * 内部存储通过 StorageManager#getPrimaryStorageSize 获取容量，为 0 时改用 getPath 的 getTotalSpace
 *
 */
public class PrimaryStorageSizeProvider implements StorageSizeProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Works like the other volume providers, except that the internal type 1 volume takes StorageManager's
     * primary storage size. When that size is 0, getTotalSpace of the mount path is used instead.
     */
    @Override
    public long getTotalSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16894, new Class[]{Context.class}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // The same StorageManager instance serves both getVolumes and getPrimaryStorageSize.
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumes = StorageManager.class.getDeclaredMethod("getVolumes");
            List<Object> volumes = (List<Object>) getVolumes.invoke(sm);
            long free = 0;

            for (Object volume : volumes) {
                // type is read as a public int field; volumes with any type other than 0 or 1 add
                // nothing.
                Field privateFlag = volume.getClass().getField("type");
                int type = privateFlag.getInt(volume);
                if (type == 1) {

                    // The method is looked up for every type 1 volume, not only the internal one,
                    // so if it is absent the whole call ends in the NoSuchMethodException branch
                    // and returns 0.
                    Method getStoragePrimarySize = StorageManager.class.getMethod("getPrimaryStorageSize");
                    // This figure covers primary storage as a whole, so only the internal
                    // private volume takes it; adopted volumes use their own path.
                    boolean isInternal = "private".equals(volume.getClass().getField("id").get(volume));
                    // A type 1 volume that is not internal starts at 0, so the branch below always
                    // replaces its size with the path total.
                    long sizeTotal = isInternal ? (Long) getStoragePrimarySize.invoke(sm) : 0;

                    Method isMountedReadable = volume.getClass().getDeclaredMethod("isMountedReadable");
                    boolean isMounted = (Boolean) isMountedReadable.invoke(volume);
                    if (isMounted) {
                        Method getPath = volume.getClass().getDeclaredMethod("getPath");
                        File path = (File) getPath.invoke(volume);
                        // For example, if the internal volume reports a primary size of 0 and its
                        // path reports 64,000,000,000 bytes, then 64,000,000,000 is added.
                        if (sizeTotal == 0) {
                            sizeTotal = path.getTotalSpace();
                        }
                        free += sizeTotal;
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
            // Integer division truncates, so 31,999,999,999 bytes give 31,999,999.
            return free / 1000; // size  / 1000
        } catch (NoSuchMethodException e) {
            // Only the four reflection exceptions are caught; other runtime exceptions, such as
            // ClassCastException or a NullPointerException from a null context, propagate to the
            // caller.
            LogUtils.e(e);
        } catch (IllegalAccessException e) {
            LogUtils.e(e);
        } catch (InvocationTargetException e) {
            LogUtils.e(e);
        } catch (NoSuchFieldException e) {
            LogUtils.e(e);
        }
        // Reached only after a caught exception, so a result of 0 means either that the size could
        // not be read or that no volume was counted.
        return 0;
    }

}
