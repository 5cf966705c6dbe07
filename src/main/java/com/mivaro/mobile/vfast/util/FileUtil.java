/*
 * File and folder helpers for the app: deleting, recursive suffix search, size formatting,
 * percent-encoding, MD5 hashing of strings and files, appending text, and zip extraction. The path
 * getters pick a folder on external storage when it is mounted and a folder under the app's own
 * data directory otherwise. Each getter creates its folder with mkdirs before returning the path,
 * so callers get a directory that has at least been attempted. The recursive search collects its
 * results in the shared static list, which each top-level search replaces.
 */
package com.mivaro.mobile.vfast.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    /**
     * Type codes passed to getStoragePathByType; any other value falls back to the icon folder.
     */
    public static final int ICON_FILE = 1;
    public static final int SCREENSHOT_FILE = 2;
    public static final int APK_FILE = 3;
    public static final int Top_Gallery_Pic = 4;

    private static final String TAG = "FileUtil";

    /**
     * Shared result list for searchFilesBySuffix; nested calls add to it, and each top-level call
     * replaces it, so a list returned earlier is not cleared by a later search.
     */
    public static List<File> listFile = new ArrayList<File>();

    /**
     * Returns false for null or missing files; otherwise returns the result of File.delete.
     */
    public static boolean deleteFile(File file) {

        if (file != null && file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    public static boolean deleteFileSafely(File file) {
        if (file != null && file.exists()) {
            // Renames the file to its own path with the current milliseconds appended (for example
            // "a.txt" becomes "a.txt1700..."), then deletes that renamed path.
            File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
            // The rename result is not checked; if the rename fails, the renamed path does not
            // exist, so delete returns false and the original file stays.
            file.renameTo(to);
            return to.delete();
        }
        return false;
    }

    public static List<File> searchFilesBySuffix(String path, String suffix) {
        return searchFilesBySuffix(path, suffix, true);
    }

    /**
     * Walks the tree depth first, and only the outermost call has isRoot true. Folders that cannot
     * be listed give a null array and are skipped. Any exception is logged and makes the method
     * return null instead of a partial list.
     */
    private static List<File> searchFilesBySuffix(String path, String suffix, boolean isRoot) {
        try {
            if (isRoot) {
                listFile = new ArrayList<File>();// 初始路经从新创建链表
            }
            File dir = new File(path);
            // 返回文件夹中有的数据
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {

                        searchFilesBySuffix(file.getAbsolutePath(), suffix, false);

                    } else {
                        if (file.isFile() && file.canRead()) {
                            // The suffix is compared with the lower-cased file name, so it only
                            // matches if it is itself lower case; for example ".apk" finds
                            // "A.APK", but ".APK" finds nothing. A null or empty suffix keeps
                            // every readable file.
                            if (suffix != null && !suffix.equals("")) {
                                if (file.getName().toLowerCase().endsWith(suffix)) {
                                    listFile.add(file);
                                }
                            } else {
                                listFile.add(file);
                            }
                        }
                    }
                }
            }
            return listFile;
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e);
            }
            return null;
        }

    }

    /**
     * Divides by 1024 powers, then cuts the decimal text to two places without rounding. Example:
     * 1536 gives 1.5, so "1.5000" cut at index 1 + 3 gives "1.50KB". A value of 1.999 would give
     * "1.99". The padding with "000" makes sure two decimals exist to cut.
     */
    public static String formatFileSize(int size) {
        String fileSize = null;
        if (size >= 1048576 * 1024) {

            int i = String.valueOf(size / 1048576f / 1024).indexOf(".");
            fileSize = (size / 1048576f / 1024 + "000").substring(0, i + 3) + "GB";

        } else if (size >= 1048576) {
            int i = String.valueOf(size / 1048576f).indexOf(".");
            fileSize = (size / 1048576f + "000").substring(0, i + 3) + "MB";

        } else if (size >= 1024) {
            int i = String.valueOf(size / 1024f).indexOf(".");
            fileSize = (size / 1024f + "000").substring(0, i + 3) + "KB";

        } else if (size < 1024) {
            fileSize = Integer.toString(size) + "B";
        }

        return fileSize;
    }

    /**
     * 從路徑中獲取APK程序名
     *
     * @param filePath
     * @return
     */
    private static String getApkFileName(String filePath) {
        // If there is no '/', lastIndexOf gives -1 and the whole string is returned.
        int i = filePath.lastIndexOf('/');
        return filePath.substring(i + 1);
    }

    /**
     * Copies chars 0 to 255 unchanged and percent-encodes the UTF-8 bytes of every other char. For
     * example, '中' becomes "%E4%B8%AD". A valid surrogate pair is encoded together as one
     * four-byte sequence.
     */
    public static String toUtf8String(String target) {

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < target.length(); i++) {
            char c = target.charAt(i);
            if (c >= 0 && c <= 255) {
                buffer.append(c);
            } else {
                int end = i + 1;
                if (Character.isHighSurrogate(c) && end < target.length() && Character.isLowSurrogate(target.charAt(end))) {
                    end++;
                }
                byte[] b;
                try {
                    b = target.substring(i, end).getBytes("utf-8");
                } catch (Exception ex) {
                    b = new byte[0];
                }
                // Moves the index past the low surrogate of a pair, so the loop does not encode it
                // a second time.
                i = end - 1;
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so adding 256 turns 0xE4 (read as -28) back into 228.
                    // Each byte of a multi-byte UTF-8 char is at least 0x80, so the hex is always
                    // two digits.
                    if (k < 0)
                        k += 256;
                    buffer.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return buffer.toString();
    }

    public static boolean isExistSDcard() {

        // Only a fully mounted state counts. A read-only mount gives false, and the app's data
        // folder is used instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Deletes children before the folder itself, because File.delete fails on a non-empty folder.
     * The results of the deletes are ignored, and a null argument throws.
     */
    public static void deleteDirOrFile(File file) {

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file1 : files) {
                    deleteDirOrFile(file1);
                }
            }
        }
        file.delete();
    }

    /**
     * @param type 目錄種類
     * @return
     */
    public static String getStoragePathByType(Context context, int type) {
        String mpath;
        switch (type) {
            case ICON_FILE:
                // 獲取LOGO 路徑
                mpath = getSoftwareLOGOPath(context);
                break;
            case SCREENSHOT_FILE:
                // 獲取屏幕截圖路徑
                mpath = getScreenShotPath(context);
                break;
            case APK_FILE:
                // APP 包路徑
                mpath = getSoftwareFilePath(context);
                break;
            case Top_Gallery_Pic:
                // Top_Gallery_Pic 路徑
                mpath = getTop_Gallery_PicPath(context);
                break;
            default:
                // 默認路徑
                mpath = getSoftwareLOGOPath(context);
                break;
        }
        return mpath;

    }

    /**
     * The external path is used only while storage is mounted, so the same call can return
     * different folders over time. The mkdirs result is ignored.
     */
    public static String getSoftwareFilePath(Context context) {

        String pathString = "";
        // 判斷是否讀取SD卡
        if (isExistSDcard()) {
            pathString = getSDcardSoftWarePath();
        } else {
            pathString = getDataSoftWarePath(context);
        }
        File temp = new File(pathString);
        if (null != temp && !temp.exists()) {
            temp.mkdirs();
        }
        return pathString;
    }

    public static String getGuaranteePicFilePath(Context context) {
        String pathString = "";
        if (isExistSDcard()) {
            pathString = getSDcardGuaranteePicPath();
        } else {
            pathString = getDataGuaranteePicPath(context);
        }
        File temp = new File(pathString);
        if (null != temp && !temp.exists()) {
            temp.mkdirs();
        }
        return pathString;
    }

    private static String getSDcardGuaranteePicPath() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy/guaranteePic/";
    }

    private static String getDataGuaranteePicPath(Context context) {
        return "/data/data/" + context.getPackageName() + "/cache/pic/";
    }

    public static String getSoftwareLOGOPath(Context context) {
        String pathString = "";
        if (isExistSDcard()) {
            pathString = getSDcardSoftWarIconPath();
        } else {
            pathString = getDataSoftWareIconPath(context);
        }
        File temp = new File(pathString);
        if (null != temp && !temp.exists()) {
            temp.mkdirs();
        }
        return pathString;
    }

    /**
     * 獲取屏幕快照路徑
     *
     * @return
     */
    public static String getScreenShotPath(Context context) {
        String pathString = "";
        if (isExistSDcard()) {
            pathString = getSDcardScreenShotPath();
        } else {
            pathString = getDataScreenShotPath(context);
        }
        File temp = new File(pathString);
        if (null != temp && !temp.exists()) {
            temp.mkdirs();
        }
        return pathString;
    }

    /**
     * 獲取Top_Gallery_Pic路徑
     *
     * @return
     */
    public static String getTop_Gallery_PicPath(Context context) {
        String pathString = "";
        if (isExistSDcard()) {
            pathString = getSDcardTop_Gallery_PicPath();
        } else {
            pathString = getDataTop_Gallery_PicPath(context);
        }
        File temp = new File(pathString);
        if (null != temp && !temp.exists()) {
            temp.mkdirs();
        }
        return pathString;
    }

    /**
     * 获取本地端文件缓存路径
     *
     * @return
     */
    public static String getLocalFileCachePath() {
        // The cache folder path ends in '/', so this names a "localFileCache" entry inside it.
        // That entry is not created here, and the result is null when external storage is not
        // mounted.
        String pathString = getCacheDir();
        if (pathString != null) {
            pathString += "localFileCache";
        }
        return pathString;
    }

    /**
     * @Title: getCacheDir
     * @Description: 获取缓存路径
     * @return String 
     */
    public static String getCacheDir() {
        // Only the external cache is supported; there is no internal fallback, so the caller must
        // handle null.
        String pathString = null;
        if (isExistSDcard()) {
            pathString = getSDcardCacheDir();
            File temp = new File(pathString);
            if (null != temp && !temp.exists()) {
                temp.mkdirs();
            }
        }
        return pathString;
    }

    /**
     * @Title: getPicName
     * @Description: 通过图片URL获取地片名称
     * @param imgURL
     * @return String 
     */
    public static String getPicName(String imgURL) {
        if (imgURL == null) {
            return "";
        }
        // The URL is turned into a 32-character lowercase hex MD5, so the same URL always maps to
        // the same file name.
        return toMD5(imgURL);
    }

    /**
     * 获取本地端文件SD卡缓存路径
     * 
     * @return
     */
    private static String getSDcardCacheDir() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy/.cache/";
    }

    private static String toMD5(String plainText) {
        MessageDigest mdInst;
        try {
            mdInst = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII URLs hash by that encoding.
            mdInst.update(plainText.getBytes());
            byte[] md = mdInst.digest();

            return toHex(md);
        } catch (NoSuchAlgorithmException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e);
            }
            return "";
        }

    }

    private static String toHex(byte[] buffer) {
        final StringBuffer sb = new StringBuffer(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            // The high nibble is taken first, then the low nibble, giving two lowercase hex digits
            // per byte; for example, 0xAB gives "ab".
            sb.append(Character.forDigit((buffer[i] & 240) >> 4, 16));
            sb.append(Character.forDigit(buffer[i] & 15, 16));
        }

        return sb.toString();
    }

    private static String getSDcardSoftWarePath() {

        return Environment.getExternalStorageDirectory() + "/suning.ebuy/apk/";
    }

    public static String getDataSoftWarePath(Context context) {

        return "/data/data/" + context.getPackageName() + "/cache/apk/";
    }

    private static String getSDcardSoftWarIconPath() {

        return Environment.getExternalStorageDirectory() + "/suning.ebuy/icon_wv/";
    }

    private static String getDataSoftWareIconPath(Context context) {

        return "/data/data/" + context.getPackageName() + "/cache/icon_wv/";
    }

    /**
     * 获取屏幕截图路径
     *
     *
     * @return
     */
    private static String getSDcardScreenShotPath() {

        return Environment.getExternalStorageDirectory() + "/suning.ebuy/screenshot/";
    }

    private static String getDataScreenShotPath(Context context) {

        return "/data/data/" + context.getPackageName() + "/cache/screenshot/";
    }

    /**
     * 获取Top_Gallery_Pic路径
     *
     * @return
     */
    private static String getSDcardTop_Gallery_PicPath() {
        return Environment.getExternalStorageDirectory() + "/suning.ebuy/topGalleryPic/";
    }

    /**
     * 获取Top_Gallery_Pic路径
     *
     * @return
     */
    private static String getDataTop_Gallery_PicPath(Context context) {

        return "/data/data/" + context.getPackageName() + "/cache/topGalleryPic/";
    }

    public static String getLocalDataPath(Context context) {
        return "/data/data/" + context.getPackageName();
    }

    /**
     * Appends the content plus a line break, creating the file if needed. I/O errors are silently
     * dropped. It first makes sure the exception folder exists on external storage.
     */
    public static void writeStringToFile(String content, String path) {
        createExDir();
        File file = new File(path);
        BufferedWriter fw = null;
        try {
            fw = new BufferedWriter(new FileWriter(file, true));
            fw.write(content);
            fw.newLine();// 换行
        } catch (IOException e) {
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Behaves the same as writeStringToFile: appends with a line break and ignores I/O errors.
     */
    public static void writeStringToOneFile(String content, String path) {
        createExDir();
        File file = new File(path);
        BufferedWriter fw = null;
        try {
            fw = new BufferedWriter(new FileWriter(file, true));
            fw.write(content);
            fw.newLine();// 换行
        } catch (IOException e) {
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Always leaves an empty file at the path: a missing file is created, and an existing file is
     * deleted and created again. If the path is an existing directory, it is not deleted,
     * createNewFile returns false, and "create file fail." is thrown.
     */
    public static File createFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (SuningLog.logEnabled) {
            SuningLog.e("---file name---" + filePath);
        }
        if (!checkFileExist(file)) {
            if (!file.createNewFile()) {
                throw new IOException("create file fail.");
            }
        } else {
            if (!file.isDirectory()) {
                if (!file.delete()) {
                    throw new IOException("delete file fail.");
                }
            }

            if (!file.createNewFile()) {
                throw new IOException("create file fail.");
            }
        }
        return file;
    }

    public static boolean checkFileExist(File file) {
        if (file == null) {
            return false;
        } else {
            // A null file counts as not existing, so createFile goes on to create it.
            boolean exist = file.exists();
            if (exist) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Does nothing when external storage is not mounted.
     */
    public static void createExDir() {
        if (isExistSDcard()) {
            File temp = new File(Environment.getExternalStorageDirectory() + "/suning.ebuy/exception");
            if (!temp.exists()) {
                temp.mkdirs();
            }
        }
    }

    // zip解压相关

    public static boolean unZipFolder(String zipFilePath, String outPath) {

        String zipFileString = zipFilePath;
        String outPathString = outPath;

        // 获取开始解压的时间
        long startTime = System.currentTimeMillis();

        // Empty or null paths return false before any folder is created.
        if (TextUtils.isEmpty(zipFileString) || TextUtils.isEmpty(outPathString)) {
            return false;
        }

        boolean result = false;
        // 输入流
        FileInputStream is = null;
        ZipInputStream inZip = null;
        // 输出流
        FileOutputStream os = null;
        try {
            ZipEntry zipEntry;
            String szName = "";

            /* 如果目录不存在 创建目录 */
            File folder = null;
            File file = new File(outPathString);
            if (!file.exists()) {
                file.mkdirs();
            }
            // entries must stay inside the output folder
            String outCanonicalPath = file.getCanonicalPath() + File.separator;

            is = new FileInputStream(zipFileString);
            inZip = new ZipInputStream(is);
            while ((zipEntry = inZip.getNextEntry()) != null) {

                szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {

                    // Directory entry names end in '/', which is removed here, so "img/" becomes
                    // "img".
                    szName = szName.substring(0, szName.length() - 1);
                    folder = new File(outPathString + File.separator + szName);
                    if (!folder.getCanonicalPath().startsWith(outCanonicalPath)) {
                        // Entries whose resolved path falls outside the output folder, such as a
                        // name with "../", are skipped. getNextEntry then passes over their data.
                        continue;
                    }
                    folder.mkdirs();

                } else {

                    // Missing parent folders of a file entry are created before it is written.
                    file = new File(outPathString + File.separator + szName);
                    if (!file.getCanonicalPath().startsWith(outCanonicalPath)) {
                        continue;
                    }
                    // Zips can hold file entries with no matching directory entry, so the parent
                    // folders are made here.
                    file.getParentFile().mkdirs();
                    file.createNewFile();

                    // get the output stream of the file
                    os = new FileOutputStream(file);
                    int len = 0;
                    // read (len) bytes into buffer
                    byte[] buffer = new byte[1024];
                    // read bytes from zip file one by one
                    while ((len = inZip.read(buffer)) != -1) {
                        // write (len) byte to the output stream
                        os.write(buffer, 0, len);
                        os.flush();
                    }
                    os.close();
                    // Setting the stream to null after closing it stops the finally block from
                    // closing it again. A stream left open by an exception is closed there.
                    os = null;
                }
            }

            // Reached only if every entry was handled without an IOException. On failure, false is
            // returned, but files already written stay on disk.
            result = true;

        } catch (FileNotFoundException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("UNZIP FILE FAIL", e);
            }
        } catch (IOException e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("UNZIP FILE FAIL", e);
            }
        } finally {
            // Close the streams
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
                if (inZip != null) {
                    inZip.close();
                    inZip = null;
                }
                if (os != null) {
                    os.close();
                    os = null;
                }
            } catch (IOException e) {
                if (SuningLog.logEnabled) {
                    SuningLog.e("UNZIP FILE FAIL", e);
                }
            }
        }

        long totalTime = System.currentTimeMillis() - startTime;
        if (SuningLog.logEnabled) {
            SuningLog.i("total unzip time:", ((float) totalTime) / 1000 + "s" + " by" + zipFileString);
        }

        return result;
    }

    // 文件MD5校验相关

    /**
     * 获取文件的md5值
     *
     * @param file
     * @return
     */

    public static String getFileMD5(File file) {
        long startTime = System.currentTimeMillis();
        // Returns null for folders and missing paths as well as for read errors.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1 KB chunks, so large files are hashed without loading them whole.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e("GET FILE MD5 FAIL", e);
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
        // Gives 32 lowercase hex characters. An MD5 digest is never empty, so the null branch of
        // bytesToHexString is not reached from here.
        String md5 = bytesToHexString(digest.digest());
        long totalTime = System.currentTimeMillis() - startTime;
        if (SuningLog.logEnabled) {
            SuningLog.i("total get md5 time:", ((float) totalTime) / 1000 + "s" + " by" + file.getAbsolutePath());
        }
        return md5;

    }

    public static String bytesToHexString(byte[] src) {

        StringBuilder stringBuilder = new StringBuilder("");

        // A null or empty array gives null, not an empty string.
        if (src == null || src.length <= 0) {

            return null;

        }

        for (int i = 0; i < src.length; i++) {

            int v = src[i] & 0xFF;

            String hv = Integer.toHexString(v);

            // Pads single-digit values, so 0x0A becomes "0a" rather than "a", and every byte takes
            // two characters.
            if (hv.length() < 2) {

                stringBuilder.append(0);

            }

            stringBuilder.append(hv);

        }

        return stringBuilder.toString();

    }

}
