/*
 * Sums the capacity of mounted storage volumes on SDK 26 and later. Volumes are listed through
 * reflection on StorageManager.getVolumes. A type 1 volume takes its total from
 * StorageStatsManager through getSizeForUuid, keyed by its filesystem UUID, while a type 0 volume
 * uses getTotalSpace of its path. Only volumes whose isMountedReadable returns true are added, the
 * byte sum is divided by 1000, and a reflection failure yields 0.
 */
package com.mivaro.mobile.epa.riskinfomodule.util.storage;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.storage.StorageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

/**
 * 26 及以上版本
 * 通过 StorageStatsManager#getTotalBytes 获取空间容量大小
 *
 */
public class StorageStatsSizeProvider implements StorageSizeProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public long getTotalSize(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16890, new Class[]{Context.class}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        StorageManager sm = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        try {
            Method getVolumes = StorageManager.class.getDeclaredMethod("getVolumes");
            List<Object> volumes = (List<Object>) getVolumes.invoke(sm);
            long free = 0;

            for (Object volume : volumes) {
                Field privateFlag = volume.getClass().getField("type");
                int type = privateFlag.getInt(volume);
                if (type == 1) {
                    Method getUuid = volume.getClass().getDeclaredMethod("getFsUuid");
                    // A null filesystem UUID is passed through unchanged; getSizeForUuid maps it
                    // to StorageManager.UUID_DEFAULT.
                    String uuid = (String) getUuid.invoke(volume);
                    // The stats query runs before the mount check, so it also runs for volumes
                    // that are then skipped.
                    long sizeTotal = StorageStatsSizeProvider.getSizeForUuid(context, uuid);

                    Method isMountedReadable = volume.getClass().getDeclaredMethod("isMountedReadable");
                    boolean isMounted = (Boolean) isMountedReadable.invoke(volume);
                    if (isMounted) {
                        Method getPath = volume.getClass().getDeclaredMethod("getPath");
                        File path = (File) getPath.invoke(volume);
                        // If the stats service reports zero or fails, the filesystem's own total
                        // for the mount path is used instead.
                        if (sizeTotal <= 0) {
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
            // For example, 128,000,000,000 internal bytes plus 31,500,000,000 bytes on a type 0
            // volume give 159,500,000.
            return free / 1000; // size  / 1000
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NoSuchFieldException e) {
            LogUtils.e(e);
        }
        return 0;

    }

    /**
     * Returns the total bytes StorageStatsManager reports for the given filesystem UUID, or -1 on
     * any of the caught failures. getTotalSize treats -1 like 0 and replaces it with the path
     * size.
     */
    public static long getSizeForUuid(Context context, String uuid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, uuid}, null, changeQuickRedirect, true, 16891, new Class[]{Context.class, String.class}, long.class);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }

        try {
            // UUID.fromString throws IllegalArgumentException for a string that is not in UUID
            // form; the catch below turns that into -1.
            UUID uUid = uuid == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuid);
            // If getSystemService returns null, the next call throws NullPointerException, which
            // is also caught.
            StorageStatsManager sm = context.getSystemService(StorageStatsManager.class);
            return sm.getTotalBytes(uUid);
        } catch (NoSuchFieldError | NoClassDefFoundError | NullPointerException | IllegalArgumentException | IOException e) {
            LogUtils.e("getTotalSize", "IllegalArgumentException - " + uuid);
            LogUtils.e(e);
            return -1;
        }
    }

}
