/*
 * Helpers for the file system: recursive delete, file listing and size totals, writing UTF-8 text,
 * creating an empty file, choosing a cache directory and ordering files by modification time. One
 * size variant stops with -1 once a size or file-count limit is exceeded. getCacheDirectory calls
 * getExternalCacheDirectory and falls back to internal app storage. Failures are mostly reported
 * through return values such as false, null, 0 or -1, plus logging. The class keeps no state, and
 * only writeTextToFile is synchronized.
 */
package com.mivaro.statistics.utils;

import java.util.Comparator;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.statistics.charset.Charsets2;
import com.mivaro.statistics.tools.TraceLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 文件辅助类
 */
public final class FileUtils2 {

    /**
     * 递归删除。文件处理
     *
     * @param dir 需要删除文件
     */
    public static boolean deleteRecursively(File dir) {
        // For a directory, only its contents are deleted, never the directory itself, and the
        // return value is that of the last child visited, so an empty directory gives false. A
        // file returns the result of delete. A null or missing path gives false after a debug log.
        boolean result = false;
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                if (children == null) {
                    return false;
                }
                for (File file : children) {
                    result = deleteRecursively(file);
                }
                return result;
            } else {
                return dir.delete();
            }
        } else {
            TraceLog.debug("文件不存在");
        }

        return false;
    }

    /**
     * 写入文本(文件目录,没有自动新建文件)
     *
     * @return 写入文件路径, 失败返回null
     */
    public static synchronized String writeTextToFile(String data, File dir, boolean append) {
        // dir is the target file itself, not a folder. Its parent folders are created first, then
        // the text is written as UTF-8, appending or truncating according to append. Returns the
        // absolute path on success. Empty data, a null file, a failed mkdirs or an IOException
        // yield null. Being static and synchronized, calls lock on the class, so concurrent writes
        // run one at a time.
        String path = null;
        if (!StringUtils2.isEmpty(data) && null != dir) {
            FileOutputStream fos = null;
            try {
                File parentDir = dir.getParentFile();
                if (!parentDir.exists() && !parentDir.mkdirs()) {
                    return null;
                }
                fos = new FileOutputStream(dir, append);
                fos.write(data.getBytes(Charsets2.UTF_8));
                fos.flush();
                TraceLog.verboseWithTag("writeTxtToFile", "file name:" + dir.getAbsolutePath());
                path = dir.getAbsolutePath();
            } catch (IOException e) {
                TraceLog.error("文件写入失败: " + dir.getAbsolutePath());
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        TraceLog.logThrowableWithTag("writeTxtToFile", e);
                    }
                }
            }
        }
        return path;
    }

    /**
     * 递归遍历目录(文件目录)
     *
     * @param files 文件列表
     * @param dir   父目录路径
     */
    public static List<File> listFilesRecursive(String dir, List<File> files) {
        // Adds regular files depth-first into the caller's list and returns that same list.
        // Directories themselves are never added. A path that is not a listable directory leaves
        // the list unchanged.
        File parent = new File(dir);
        File[] children = parent.listFiles();
        if (parent.isDirectory() && children != null) {
            for (File f : children) {
                if (f.isDirectory()) {
                    listFilesRecursive(f.getAbsolutePath(), files);
                } else {
                    files.add(f);
                }
            }
        }
        return files;
    }

    /**
     * 获取指定文件夹内所有文件大小的和
     *
     * @param file file
     * @return 文件大小，单位：Byte
     */
    public static long getDirectorySize(File file) {
        long size = 0;
        if (file == null) {
            return 0L;
        }

        // A plain file, or a directory that cannot be listed, has listFiles return null and counts
        // as 0. The total therefore covers only what could be listed.
        File[] fileList = file.listFiles();
        if (fileList == null) {
            return 0L;
        }

        for (File f : fileList) {
            if (f.isDirectory()) {
                size += getDirectorySize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * 获取文件夹内所有文件大小的和,带上限
     *
     * @param fileList  文件夹，为null时返回0
     * @param limit     size限制
     * @param fileCount 文件个数限制
     * @return 文件大小，超过限制时返回-1
     */
    public static long getDirectorySizeLimited(File fileList, long limit, int fileCount) {
        if (fileList == null) {
            return 0L;
        }

        File[] files = fileList.listFiles();
        if (null == files) {
            TraceLog.warn(fileList.getName() + " fileList is null");
            return 0L;
        }
        long size = 0L;
        int number = 0;
        // The file count is per directory level: number counts only files directly in this
        // directory. A sub-directory's size is added, but its files are not counted here. The
        // check runs after every entry, so the walk stops early. Example: limit 100 and files of
        // 60 and 50 bytes give size 110 after the second file, so -1 is returned. A -1 from any
        // sub-directory propagates up.
        for (File f : files) {
            if (f.isDirectory()) {
                long folderSize = getDirectorySizeLimited(f, limit, fileCount);
                if (folderSize == -1) {//溢出判断
                    return -1;
                } else {
                    size += folderSize;
                }
            } else {
                size += f.length();
                number++;
            }
            if (size > limit || number > fileCount) {
                TraceLog.verbose("文件数量： " + number + " 文件大小:" + size + "超过阈值:大小" + limit + " 个数：" + fileCount);
                return -1;
            }
        }
        return size;
    }

    /**
     * 在指定目录下创建文件
     *
     * @param dirPath 文件夹路径
     * @param name    文件名称
     */
    public static File createFileInDirectory(String dirPath, String name) {
        if (StringUtils2.isEmpty(dirPath) || StringUtils2.isEmpty(name)) {
            return null;
        }
        // Missing folders are created, and null is returned if mkdirs fails.
        File folder = new File(dirPath);//自动创建对应文件目录
        if (!folder.exists()) {
            boolean isSuccess = folder.mkdirs();
            if (!isSuccess) {
                return null;
            }
        }

        // An existing file is deleted and created again, so the caller gets an empty file. If the
        // delete fails, the old file is returned with its contents.
        File file = new File(folder.getAbsolutePath() + File.separator + name);
        try {
            if (file.exists()) {
                if (file.delete()) {
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            TraceLog.error("创建文件失败: " + file.getAbsolutePath());
        }
        return null;
    }

    /**
     * 判断文件存在与否和可读写与否,返回文件的夹地址，可以存在文件缓存到此地址
     *
     * @param context context
     * @param dirName dirName
     * @return 缓存目录，失败返回null
     */
    public static File getCacheDirectory(Context context, String dirName) {
        File externalDirectory = getExternalCacheDirectory(context, dirName);
        // External storage is preferred. When it yields null, an empty dirName uses the internal
        // cache directory, and a non-empty one uses a subfolder of the internal files directory.
        if (externalDirectory == null) {
            //外部目录不可用时使用内部目录
            if (TextUtils.isEmpty(dirName)) {
                externalDirectory = context.getCacheDir();
            } else {
                externalDirectory = new File(context.getFilesDir(), dirName);
            }

            if (!externalDirectory.exists()) {
                if (!externalDirectory.mkdirs()) {
                    TraceLog.warn("getInternalDirectory fail ,the reason is make directory fail !");
                    externalDirectory = null;
                }
            }
        }
        if (externalDirectory == null) {
            TraceLog.warn("getCacheDirectory fail ,the reason is mobile phone unknown exception !");
            return null;
        } else {
            // This existence check also covers a directory from the external branch, so a returned
            // directory exists at that moment.
            if (!externalDirectory.exists()) {
                if (!externalDirectory.mkdirs()) {
                    TraceLog.warn("getCacheDirectory fail ,the reason is make directory fail !");
                    return null;
                }
            }
        }
        return externalDirectory;
    }

    /**
     * 取得Sdcard目录路径
     */
    public static File getExternalCacheDirectory(Context context, String dirName) {
        File appCacheDir = null;
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(dirName)) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                appCacheDir = context.getExternalFilesDir(dirName);
            }
            // When the platform call returns null, the path is built by hand under the external
            // storage root as Android/data/<package>/cache/<dirName>.
            if (appCacheDir == null) {// 有些手机需要通过自定义目录
                appCacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + dirName);
            }

            if (!appCacheDir.exists()) {
                if (!appCacheDir.mkdirs()) {
                    TraceLog.warn("getExternalDirectory fail ,the reason is make directory fail !");
                    //如果创建文件夹失败，要把appCacheDir置空
                    appCacheDir = null;
                }
            }

        } else {
            TraceLog.warn("getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return appCacheDir;
    }

    /**
     * 按文件最后修改时间升序排序
     */
    public static final class FileCreationDateComparator implements Comparator {
        @Override
        public int compare(Object f1, Object f2) {
            // The long difference is reduced to its sign rather than cast to int, because a cast
            // could overflow and flip the order. For example, times 1000 and 5000 give -4000,
            // which returns -1. Both arguments must be Files, or the cast throws.
            long value = ((File) f1).lastModified() - ((File) f2).lastModified();
            if (value < 0) {
                return -1;
            } else if (value == 0) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
