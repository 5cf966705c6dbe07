/*
 * Holds the SDK's storage paths as mutable static strings, which start under the external storage
 * root. init re-points them to the app's external files directory when that directory exists.
 * Every ad, logo and statistics path is built from ROOT_DIR, so init recomputes each of them after
 * changing it. The ad-directory getters create their folder on demand and return its absolute
 * path. The class also does a recursive delete, reads a whole file into a string, and reads the
 * first line of a proxy config file kept on external storage.
 */
package com.mivaro.oneplayer.commonutils.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.oneplayer.commonutils.localconfig.GlobalConfig;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

public class DirectoryManager {
    /**
     * Default used until init finds the app's external files directory.
     */
    public static String ROOT_DIR = Environment.getExternalStorageDirectory() + "/oneplayer/";
    public static String sPlayerLogDir;
    public static final String AD_PATH = ".vast_ad/";

    private static final String SDK_INNER_PATH = "/oneplayer/";
    /**
     * These derived paths are computed once, when the class loads, so a later change to ROOT_DIR
     * does not update them; init reassigns each one for that reason.
     */
    public static String AD_DIR = ROOT_DIR + AD_PATH;
    public static String VAST_AD_MONITOR = AD_DIR + "monitor/";
    public static String VAST_AD_PRELOAD = AD_DIR + "preload/";
    public static String VAST_AD_OFFLINE = AD_DIR + "offline/";
    public static String VAST_AD_OFFLINE_LOG = VAST_AD_OFFLINE + ".log";
    public static final String LOGO_PATH = ".logo/";
    public static String LOGO_DIR = ROOT_DIR + LOGO_PATH;
    public static String STATS_DAC_FAIL_FILE = ROOT_DIR + "statistics/one_player_dac_fail_info_file.txt";
    private static Context sContext;

    /**
     * 初始化
     */
    public static void init(final Context context) {
        sContext = context;

        File root = null;
        // If the context is null or the external files directory is missing, every path keeps its
        // external-storage default.
        if (null != sContext) {
            root = sContext.getExternalFilesDir(null);
        }

        if (null != root && root.exists()) {
            ROOT_DIR = root.getAbsolutePath() + SDK_INNER_PATH;
            AD_DIR = ROOT_DIR + AD_PATH;
            LOGO_DIR = ROOT_DIR + LOGO_PATH;
            VAST_AD_MONITOR = AD_DIR + "monitor/";
            VAST_AD_PRELOAD = AD_DIR + "preload/";
            VAST_AD_OFFLINE = AD_DIR + "offline/";
            VAST_AD_OFFLINE_LOG = VAST_AD_OFFLINE + ".log";
            STATS_DAC_FAIL_FILE = ROOT_DIR + "statistics/one_player_dac_fail_info_file.txt";
        }
        // Set on every init call and used by getPlayerLogDir as the fallback log directory.
        sPlayerLogDir = sContext.getCacheDir().getAbsolutePath();

        LogUtils.error("external root dir: " + ROOT_DIR + " ad: " + AD_DIR);
        LogUtils.error("inner playerLogDir: " + sPlayerLogDir);
    }

    public static String getStreamSdkLogDir(Context context) {
        return getPlayerLogDir(context);
    }

    public static String getPlayerLogDir(Context context) {
        // A non-empty directory from GlobalConfig.setLogDir wins; otherwise the cache directory
        // recorded by init is used, which is null before init runs.
        return TextUtils.isEmpty(GlobalConfig.getLogDir(context)) ? sPlayerLogDir : GlobalConfig.getLogDir(context);
    }

    public static void deleteExternalFiles() {
        // Removes the whole ROOT_DIR tree, the root folder included.
        delAllFile(ROOT_DIR);
    }

    /**
     * 删除指定目录及其下面的文件
     */
    public static void delAllFile(String path) {
        // Any exception ends the walk and is only logged, so the tree may be left partly deleted.
        try {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            if (file.isFile()) {
                file.delete();
                return;
            }

            String[] tempList = file.list();
            File temp;
            // Children are cleared before their parent because File.delete does not remove a
            // directory that still has entries.
            for (String aTempList : tempList) {
                temp = new File(file, aTempList);
                if (temp.isFile()) {
                    temp.delete();
                } else if (temp.isDirectory()) {
                    delAllFile(temp.getAbsolutePath());// 先删除文件夹里面的文件
                    temp.delete();// 再删除空文件夹
                }
            }
            file.delete();// 最后删除自己

        } catch (Exception e) {
            LogUtils.error(path, e);
        }
    }


    /**
     * Reads the whole file into a byte array sized from the channel and decodes it with the
     * platform default charset; returns null if the file does not exist or an IOException occurs.
     */
    public static String getContentFrom(String filePath) {
        FileChannel fc = null;

        try {
            File file = new File(filePath);
            if (file.exists()) {
                RandomAccessFile cloudHistoryFile = new RandomAccessFile(filePath, "rw");
                fc = cloudHistoryFile.getChannel();
                // The size is cast to int, so the buffer must fit in one Java array.
                byte[] buff = new byte[(int) fc.size()];
                ByteBuffer bb = ByteBuffer.wrap(buff).order(ByteOrder.nativeOrder());
                fc.read(bb);
                return new String(buff);
            }
        } catch (IOException e) {
            LogUtils.debug("liuyx cloud play history " + e);
        } finally {
            if (null != fc) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 获取广告SDK存储的缓存目录
     */
    public static final String getVastAdPath() {
        File file = new File(AD_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取播放sdk进行监测的广告存放目录
     */
    public static final String getAdMonitorPath() {
        File file = new File(VAST_AD_MONITOR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取广告预拉取的存放目录
     */
    public static final String getPreloadAdPath() {
        File file = new File(VAST_AD_PRELOAD);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 离线广告存放目录
     */
    public static final String getOfflineAdPath() {
        File file = new File(VAST_AD_OFFLINE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 离线广告日志存放目录
     */
    public static final String getOfflineAdLogPath() {
        // Only the offline directory is created; the returned path points to the log file itself,
        // which is not created here.
        File file = new File(VAST_AD_OFFLINE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return VAST_AD_OFFLINE_LOG;
    }

    public static final String getHttpproxy() {
        // Reads from the external storage root itself, not from ROOT_DIR.
        String filepath = Environment.getExternalStorageDirectory()
                + File.separator + "httpProxy.config";
        File file = new File(filepath);
        if (file.exists()) {
            FileReader fr = null;
            BufferedReader br = null;
            try {
                fr = new FileReader(file);
                br = new BufferedReader(fr);
                // Only the first line counts; an empty file gives null, and a missing file or a
                // read error gives an empty string.
                String line = br.readLine();
                return line;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fr != null) {
                        fr.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return "";
    }
}
