/*
 * Lists the .mp4 files directly inside one directory and sorts them with FileComparator;
 * getArrayListAndSort chains both steps under a class-wide lock.
 */
package com.zalnera.videoplayer.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileUtils {

    public static ArrayList<File> getArrayListByDirectory(String path) {
        ArrayList<File> fileArrayList = new ArrayList<>();
        // A null or empty path yields an empty list without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return fileArrayList;
        }
        File file = new File(path);
        File[] allFiles = file.listFiles();
        // listFiles returns null for a missing, unreadable or non-directory path.
        if (allFiles == null || allFiles.length == 0) {
            return fileArrayList;
        }
        for (int i = 0; i < allFiles.length; i++) {
            File adFile = allFiles[i];
            if (adFile == null) {
                continue;
            }
            // Case-sensitive suffix match, so "clip.MP4" is skipped; subfolders are not searched.
            if (adFile.getName().endsWith(".mp4")) {
                fileArrayList.add(allFiles[i]);
            }
        }
        return fileArrayList;
    }

    /**
     * 对ArrayList<File>进行排序
     */
    public static ArrayList<File> sortArrayList(ArrayList<File> fileArrayList) {
        // Null or empty input gets a fresh list; otherwise the given list is sorted in place and
        // returned.
        if (fileArrayList == null || fileArrayList.size() == 0) {
            return new ArrayList<>();
        }
        Collections.sort(fileArrayList, new FileComparator());
        return fileArrayList;
    }

    /**
     * 读取文件夹中的广告并排序
     */
    public synchronized static ArrayList<File> getArrayListAndSort(String path) {
        return sortArrayList(getArrayListByDirectory(path));
    }


}
