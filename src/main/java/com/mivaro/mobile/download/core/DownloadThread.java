/*
 * Downloads one inclusive byte range of a remote file into a local file on its own thread,
 * resuming after the bytes it has already written. Progress and control go through the owning
 * FileDownloader. Each read checks its status, so a pause, network loss or timeout stops the loop,
 * and each chunk is added to the downloader's running size. When enabled, progress notices are
 * sent at most every two seconds. A completed range triggers downloadFinish, while failures set
 * isError and mark the download as failed or without network.
 */
package com.mivaro.mobile.download.core;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class DownloadThread extends Thread {
	private FileDownloader downloader;
	private URL downUrl;
	private File saveFile;
	/**
	 * Bytes of this range already written, including any passed in from an earlier session.
	 */
	private int downLength;
	private int startPos;
	/**
	 * Last byte of this thread's range, inclusive.
	 */
	private long endPos;
	/**
	 * Size of the range: startPos 0 and endPos 999 give 1000 bytes.
	 */
	private long block;
	private boolean isError = false;
    private static final int    UI_RECEIVER_BROADCAST_PERIOD_TIME   = 2000;
    private boolean             mIsNoticeDownloading;

    public DownloadThread(FileDownloader downloader, URL downUrl,
			File saveFile, int startPos, long endPos, int downLength) {
		this.downloader = downloader;
		this.downUrl = downUrl;
		this.saveFile = saveFile;
		this.startPos = startPos;
		this.endPos = endPos;
		this.downLength = downLength;
		block = endPos - startPos + 1;
	}

    public void setIsNoticeDownloading(boolean isNoticeDownloading){
        mIsNoticeDownloading = isNoticeDownloading;
    }

	/**
	 * Uses the network check to choose between a plain failure and STATUS_NO_NETWORK.
	 */
	private void handleDownloadFail() {
		if (SuningDownloadService.hasNetwork()) {
			downloader.updateStatus(DownloadInfo.STATUS_FAIL);
		} else {
			downloader.updateStatus(DownloadInfo.STATUS_NO_NETWORK);
		}
	}

	public void run() {
        // When the downloader has data, its value replaces anything set through
        // setIsNoticeDownloading.
        if(downloader.getmNewDownloadData()!=null){
            mIsNoticeDownloading = downloader.getmNewDownloadData().isNoticeDownloading();
        }
        // Nothing runs when the range is already complete or the download is cancelled, so neither
        // downloadFinish nor saveLogFile is called from this thread.
        if (downLength < block && !downloader.isCancleFlag()) {// 未下载完成
			InputStream inStream = null;
			RandomAccessFile threadfile = null;
			try {
				HttpURLConnection con = HttpConnectionUtils.openConnection(downUrl.toString());
				// Resume point: with startPos 0, endPos 999 and 400 bytes done, the request asks
				// for bytes=400-999 and writing starts at file offset 400.
				startPos = startPos + downLength;
				con.addRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
                if (SuningLog.logEnabled) SuningLog.d("========================",downUrl.toString());
				if (null != con.getInputStream()) {
                    long lastTime = System.currentTimeMillis();
                    inStream = con.getInputStream();
					byte[] buffer = new byte[4096];
					// In "rwd" mode, each write of file content goes through to storage before
					// returning.
					threadfile = new RandomAccessFile(saveFile, "rwd");// 使用随机文件访问指定文件（设置文件的读写方式）
					threadfile.seek(startPos);
					int offset = 0;
					while ((offset = inStream.read(buffer)) != -1) {
						int downloadStatus = downloader.getStatus();
						// Returning here still runs the finally block, which closes the streams
						// and saves the log. downloadFinish is skipped there because the range is
						// incomplete.
						if (downloadStatus == DownloadInfo.STATUS_PAUSE || downloadStatus == DownloadInfo.STATUS_NO_NETWORK || downloadStatus == DownloadInfo.STATUS_CONNECT_TIMEOUT) {
							return;
						} else{
						    // When a chunk arrives while the status is some other value, the
						    // download is switched back to downloading and setRetred(false) is
						    // called.
						    if(downloader.getStatus() != DownloadInfo.STATUS_DOWNLOADING) {
						            downloader.updateStatus(DownloadInfo.STATUS_DOWNLOADING);
						            downloader.setRetred(false);
						    }
						}
						threadfile.write(buffer, 0, offset);
						downLength += offset;
                        // downLength counts this range only, while appendDownloadSize feeds the
                        // downloader's own total.
                        downloader.appendDownloadSize(offset);
                        if(mIsNoticeDownloading) {
                            long currentTime = System.currentTimeMillis();
                            long gapTime = currentTime - lastTime;
                            // Throttles progress notices to one per
                            // UI_RECEIVER_BROADCAST_PERIOD_TIME (2000 ms).
                            if(gapTime > UI_RECEIVER_BROADCAST_PERIOD_TIME) {
                                downloader.noticeDownloadResult();
                                lastTime = currentTime;
                                if (SuningLog.logEnabled) SuningLog.i(this, "---gapTime-broadcase-:" + gapTime);
                            }
                        }
						if (downLength >= block) {
							break;
						}
					}
				}
			} catch (ProtocolException e) {
                // ProtocolException and FileNotFoundException are subclasses of IOException, so
                // they are caught first and handled the same way.
                handleDownloadFail();
                if (SuningLog.logEnabled) SuningLog.w("ProtocolException", e);
				isError = true;
			} catch (FileNotFoundException e) {
                handleDownloadFail();
                if (SuningLog.logEnabled) SuningLog.w("FileNotFoundException", e);
                isError = true;
			} catch (IOException e) {
                handleDownloadFail();
                if (SuningLog.logEnabled) SuningLog.w("IOException", e);
                isError = true;
			} finally {
				try {
					if (threadfile != null) {
						threadfile.close();
					}
					if (inStream != null) {
						inStream.close();
					}
				} catch (IOException e) {
                    // A failure while closing also counts as an error, even if every byte arrived.
                    if (SuningLog.logEnabled) SuningLog.w("IOException", e);
                    isError = true;
				}
				// Completion is judged by byte count alone, so a full range still reports
				// downloadFinish if isError was set while closing.
				if (downLength >= block) {
					downloader.downloadFinish();
				}
				// The log is saved however the loop ended, including after an exception or a
				// pause.
				downloader.saveLogFile();
			}
		}
	}

	public long getDownLength() {
		return downLength;
	}

	public boolean isError() {
		return isError;
	}
}
