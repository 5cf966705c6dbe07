package com.mivaro.statistics.utils;

import java.io.File;
import java.util.Comparator;

/**
 * 按文件最后修改时间升序排序
 */
public final class FileUtils2$1 implements Comparator {
    @Override
    public int compare(Object f1, Object f2) {
        // Compares the sign of the long difference instead of casting it to int, which could flip
        // the sign.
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
