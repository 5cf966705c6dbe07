/*
 * Measures video cache files, counting only regular files with an "mp4" extension, one directory
 * level deep.
 */
package com.mivaro.oneplayer.mediastation.utils;

import android.text.TextUtils;

import java.io.File;

public class VideoCacheUtil {

    /**
     * Returns kilobytes, rounding each file down on its own. Two files of 1000 bytes each give 0 +
     * 0 = 0, although 2000 bytes together would give 1. A plain file argument is measured
     * directly, without the extension test.
     */
    public static long getVideoCacheFileLength(File playerFilesDir) {
        long totalLength = 0;
        if (playerFilesDir == null) return totalLength;
        if (playerFilesDir.isDirectory()) {
            File[] files = playerFilesDir.listFiles();
            if (files == null) return totalLength;
            for (File file : files) {
                if (isVideoCacheFile(file)) {
                    totalLength += file.length() / 1024;
                }
            }
        } else if (playerFilesDir.isFile() && playerFilesDir.exists() ) {
            totalLength = playerFilesDir.length() / 1024;
        }
        return totalLength;
    }

    public static int getVideoCacheFileSize(File playerFilesDir) {
        int fileNum = 0;
        if (playerFilesDir == null || !playerFilesDir.isDirectory())
            return fileNum;
        File[] files = playerFilesDir.listFiles();
        if (files == null)
            return fileNum;
        for (File file : files) {
            if (isVideoCacheFile(file)) {
                fileNum++;
            }
        }
        return fileNum;
    }

    public static boolean isVideoCacheFile(File file) {
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        String fileName = file.getName();
        // Without a dot, lastIndexOf gives -1, so the whole name is compared. A file named "mp4"
        // therefore matches, while "video.MP4" does not, because the test is case-sensitive.
        String substring = fileName.substring(fileName.lastIndexOf(".") + 1);
        return TextUtils.equals(substring, "mp4");
    }
}
