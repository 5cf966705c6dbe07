/*
 * Holds a download queue size limit and a backup cache directory name.
 */
package com.mivaro.oneplayer.mediastation;

public class MediastationConstants {
    public static final int DEFAULT_DOWNLOAD_QUEUE_LIMIT = 20;
    public static final String MEDIASTATION_BACKUPDIR = "MediaPlayerCache/";
}
