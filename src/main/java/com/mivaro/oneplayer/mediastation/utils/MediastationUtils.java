/*
 * Builds the path of the media player cache folder under a given files directory.
 */
package com.mivaro.oneplayer.mediastation.utils;

import java.io.File;

public class MediastationUtils {
    public static void printFiles(String folder, String TAG) {
    }

    private static boolean fileCanRead(File file) {
        return file != null && file.exists() && file.canRead();
    }

    /**
     * A slash is added only when it is missing, so "/x/files" and "/x/files/" both give
     * "/x/files/MediaPlayerCache/". playerFilesDir must not be null.
     */
    public static String getVideoHeadDirPath(String playerFilesDir) {
        StringBuilder pathBuilder = new StringBuilder();
        if (!playerFilesDir.endsWith("/")) {
            pathBuilder.append(playerFilesDir);
            pathBuilder.append("/");
            pathBuilder.append("MediaPlayerCache/");
        } else {
            pathBuilder.append(playerFilesDir);
            pathBuilder.append("MediaPlayerCache/");
        }
        return pathBuilder.toString();
    }
}
