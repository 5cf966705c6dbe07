/*
 * Static helpers for player setup. getSafePath falls back to the app cache directory when the
 * given path is empty, not writable, or has under 10 MB free. getUUID creates a random id lazily
 * and keeps it for the process. The P2P methods return true or log without further work.
 */
package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.File;
import java.util.UUID;

public class UtilMethod {
    /**
     * This is held only in memory, so each process start creates a new id.
     */
    private static String imei;

    private UtilMethod() {
    }

    /**
     * 获取可用的缓存路径
     *
     * @param path    音视频缓存的目录地址
     * @param context 上下文
     */
    public static String getSafePath(String path, Context context) {
        // 如果path是空的，使用应用内部路径
        if (TextUtils.isEmpty(path)) {
            LogUtils.error("UtilMethod#getSafePath():path为空");
            path = context.getCacheDir().getAbsolutePath();
        } else {
            // 判断path路径下，是否有写权限以及空间大小是否足够
            // 1、没有权限2、可用空间小于10m，使用内部存储
            File file = new File(path);
            // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. canWrite is also false for a path
            // that does not exist.
            if (!file.canWrite() || file.getUsableSpace() < 10 * 1024 * 1024) {
                LogUtils.error("UtilMethod#getSafePath():path路径下没有权限，可用存储空间小于10m");
                path = context.getCacheDir().getAbsolutePath();
            }
        }
        return path;
    }

    public static boolean startP2PEngine(Context context, String model, String path) {
        return true;
    }

    public static boolean stopP2PEngine() {
        return true;
    }

    public static void openOrCloseP2pUpload(boolean type) {
        LogUtils.error("snbridge#openOrCloseP2pUpload =" + type);
    }

    public static String getUUID(Context context) {
        // Before the first successful call, a null context makes this return null.
        if(imei == null) {
            if (context != null){
                if(TextUtils.isEmpty(imei)){
                    imei = UUID.randomUUID().toString();
                }
            }
        }
        return imei;
    }
}
