/*
 * Orders files by the first 17 characters of their names, which sorts names that start with a
 * fixed-width yyyyMMddHHmmssSSS stamp from oldest to newest.
 */
package com.mivaro.statistics.log;

import java.io.File;
import java.util.Comparator;

/**
 * <code>{@link FileNameComparator}</code>
 *
 * <p>Description: 文件排序</p>
 */
public final class FileNameComparator implements Comparator {

    FileNameComparator() {
    }

    @Override
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        // A name shorter than 17 characters makes substring throw StringIndexOutOfBoundsException.
        return file1.getName().substring(0, 17)
                .compareTo(file2.getName().substring(0, 17));
    }
}
