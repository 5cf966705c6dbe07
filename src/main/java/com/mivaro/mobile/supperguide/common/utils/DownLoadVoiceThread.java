/*
 * Downloads one remote audio file to a local path on its own thread and reports the outcome to a
 * Handler, tagging each Message with the caller's position in arg1. run() calls the private
 * download routine, which streams the HTTP body to the file in 1 KB chunks. Another thread may
 * call setStop while the copy runs: a stop deletes the partial file and suppresses any message.
 * URL or I/O failures send VOICE_DOWNLOAD_ERROR and delete the file.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载服务器声音文件
 */
public class DownLoadVoiceThread extends Thread {
	/**
	 * Checked by PatchProxy at the start of each method; when the redirect reports the call as
	 * supported, the method returns at once and its own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = DownLoadVoiceThread.class.getSimpleName();

	/** 成功 */
	public static final int VOICE_DOWNLOAD_SUCCESS = 1;
	public static final int VOICE_PLAY_DONE = 2;
	public static final int VOICE_DOWNLOAD_ERROR = 3;
	private String serverUrl = "";
	private String voiceFilePath = "";
	/**
	 * Echoed back in Message.arg1 so the receiver can tell which item a result belongs to.
	 */
	private int position;

	/**
	 * Volatile because setStop runs on a different thread than run; without it the copy loop might
	 * never see the change.
	 */
	private volatile boolean isStop;
	private Handler handler;

	public DownLoadVoiceThread(Handler handler, int position, String serverUrl, String voiceFilePath) {
		this.handler = handler;
		this.serverUrl = serverUrl;
		this.position = position;
		this.voiceFilePath = voiceFilePath;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 28871, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.run();
		// Failures that the download routine itself does not catch, such as runtime exceptions,
		// end here: they are logged, the thread finishes, and no message is sent for them.
		try {
			downlaod(serverUrl, voiceFilePath);
		} catch (Exception e) {
			SuningLog.e(TAG, e);
		}

	}

	/**
	 * 下载文件
	 * 
	 * @param urlStr
	 * @param fileSDUrl
	 */
	private void downlaod(String urlStr, String fileSDUrl) {
		if (PatchProxy.proxy(new Object[]{urlStr, fileSDUrl}, this, changeQuickRedirect, false, 28872, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		InputStream inputStream = null;
		OutputStream outputStream = null;
		HttpURLConnection urlConn = null;
		File file = new File(fileSDUrl);
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			// Requests an uncompressed body, so the bytes read are the file content as stored on
			// the server.
			urlConn.setRequestProperty("Accept-Encoding", "identity");
			SuningLog.i(TAG, String.format("downlaoding, urlStr:[%s], fileSDUrl:[%s]", urlStr, fileSDUrl));
			urlConn.connect();
			inputStream = urlConn.getInputStream();
			outputStream = new FileOutputStream(file);
			int len = -1;
			byte[] buff = new byte[1024];
			// read returns -1 only at end of stream; only the first len bytes of buff are valid on
			// each pass, which is why write is given len and not buff.length.
			while ((len = inputStream.read(buff)) != -1) {
				// The stop flag is checked after each chunk is read, so a stop takes effect within
				// one more 1 KB read; the partly written file is deleted while the streams stay
				// open for the finally block to close.
				if (!isStop) {
					outputStream.write(buff, 0, len);
				} else {
					file.delete();
					break;
				}
			}
			outputStream.flush();
			// Checked again so that a stop during the copy sends no message at all, neither
			// success nor error.
			if (!isStop) {
				Message message = Message.obtain();
				message.arg1 = position;
				message.what = VOICE_DOWNLOAD_SUCCESS;
				handler.sendMessage(message);
			}
		} catch (MalformedURLException e) {
			SuningLog.e(TAG, e);
			SuningLog.e(TAG, e);
			Message message = Message.obtain();
			message.arg1 = position;
			message.what = VOICE_DOWNLOAD_ERROR;
			handler.sendMessage(message);
			try {
				file.delete();
			} catch (Exception e2) {
				SuningLog.e(this, e2);
			}
		} catch (IOException e) {
			SuningLog.e(TAG, e);
			SuningLog.e(TAG, e);
			Message message = Message.obtain();
			message.arg1 = position;
			message.what = VOICE_DOWNLOAD_ERROR;
			handler.sendMessage(message);
			try {
				file.delete();
			} catch (Exception e2) {
				SuningLog.e(this, e2);
			}
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					SuningLog.e(TAG, e);
					SuningLog.e(TAG, e);
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					SuningLog.e(TAG, e);
				}
			}
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}

	}

}
