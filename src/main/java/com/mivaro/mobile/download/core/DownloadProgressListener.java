/*
 * Callback that receives the FileDownloader whose download has finished.
 */
package com.mivaro.mobile.download.core;

public interface DownloadProgressListener {

    void onDownloadFinished(FileDownloader fileDownloader);

}
