/*
 * Reads a JSON channel configuration and returns its CHANNEL_ID or CHANNEL_NAME string field. The
 * JSON comes from one of two places: the bundled asset config_channel.txt, or a META-INF entry of
 * the installed package. getMetaChannelJson copies that META-INF entry once into a private app
 * directory and reads the copy on later calls. Failures are logged and reported as null rather
 * than thrown.
 */
package com.mivaro.service.ebuy.service.system.chanelUtil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取渠道号的工具类
 *
 */
@Deprecated
public class ChannelUtils {
	public static final String CONFIG_CHANNEL = "config_channel.txt";// 渠道配置文件名称
	public static final String CHANNEL_ID = "CHANNEL_ID";// 渠道ID
	public static final String CHANNEL_NAME = "CHANNEL_NAME";// 渠道名称
	private static final String TAG = "ChannelUtils";

	/**
	 * 获取渠道号
	 */
	public static String getChannelID(String json){
		// Stays null for null or empty input, for malformed JSON, or when the CHANNEL_ID key is
		// absent, since getString throws there; a non-string value is coerced, so
		// {"CHANNEL_ID":123} gives "123".
		String channelID = null;
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				channelID = jsonObject.getString(CHANNEL_ID);
			} catch (JSONException e) {
				SuningLog.e(TAG, e);
			}
		}
		return channelID;
	}
	
	/**
	 * 获取渠道名称
	 */
	public static String getChannelName(String json){
		// Same null rules as getChannelID, applied to the CHANNEL_NAME key.
		String cannelName = null;
		if(!TextUtils.isEmpty(json)){
			try {
				JSONObject jsonObject = new JSONObject(json);
				cannelName = jsonObject.getString(CHANNEL_NAME);
			} catch (JSONException e) {
				SuningLog.e(TAG, e);
			}
		}
		return cannelName;
	}
	/**
	 * 获取渠道号
	 * @param context 上下文
	 * @return json格式的渠道
	 */
	public static String getMetaChannelJson(Context context){
		String json = null;
		String chanelPath = getMetaChanelFilePath(context);
		File chanelFile = new File(chanelPath);
		// The extracted copy acts as a cache: extraction only runs when the copy is absent, so
		// later calls read the existing file without opening the package again.
		if(!chanelFile.exists()){
			//如果解压的的文件不存在，则解压
			boolean upZipSucc = upZipMetaChanelFile(context);
			if(!upZipSucc){
				return null;
			}
		}
	    // Null when the file cannot be read; empty text is also turned into null just below.
	    json = TxtUtils.getTxtFileContent(context,chanelPath);
		SuningLog.d(TAG, "json=="+json);
		if(TextUtils.isEmpty(json)){
			return null;
		}
		try {
			// Encodes with the platform default charset and decodes as UTF-8, so on Android, whose
			// default is UTF-8, the text comes back unchanged.
			json = new String(json.getBytes(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			SuningLog.w(TAG, e);
		}
		return json;
	}
	/**
	 * 解压META-INF 文件夹里邊的文件，并且只解压一个文件
	 */
	private static boolean upZipMetaChanelFile(Context context){
		InputStream inStream = null;
		try {
			ApplicationInfo appinfo = context.getApplicationInfo();
			String sourceDir = appinfo.sourceDir;
			SuningLog.i("Robin","--UpZipOnlyFile---sourceDir----:"+sourceDir);
			// Opens the installed package file named by sourceDir as a zip archive and looks up
			// only the META-INF/config_channel.txt entry.
			ZipFile zipFile = new ZipFile(sourceDir);
			ZipEntry zipEntry = zipFile.getEntry("META-INF/"+CONFIG_CHANNEL);
			if (zipEntry != null) {
				inStream = zipFile.getInputStream(zipEntry);
			} 
			// A missing entry leaves inStream null, so the archive is closed and false makes
			// getMetaChannelJson return null.
			if(inStream==null){
				zipFile.close();
				return false;
			}
			SuningLog.i("Robin","--UpZipOnlyFile---inStream----:"+inStream);

			String chanelFilePath = getMetaChanelFilePath(context);
			File chanelFile = new File(chanelFilePath);
			// Any older copy is removed first, so the output holds only this entry's bytes.
			if(chanelFile.exists()){
				//如果文件路径已经存在，则先删除文件
				chanelFile.delete();
			}
			
			SuningLog.i("Robin","--chanelFilePath-------:"+chanelFilePath);
			FileOutputStream fs = new FileOutputStream(chanelFilePath);
			byte[] buffer = new byte[1024];
			int byteread = 0; // 读取的字节数
			// Copies in 1024-byte chunks until read returns -1 at the end of the entry.
			while ((byteread = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteread);
			}
			fs.flush();
			inStream.close();
			fs.close();
			zipFile.close();
			return true;
		} catch (Exception e) {
			SuningLog.e("Robin","--UpZipOnlyFile---复制单个文件操作出错----:");
			SuningLog.w(TAG, e);
		}
		return false;
	}
	
	/**
	 * 渠道文件路径
	 */
	public static String getMetaChanelFilePath(Context context){
		// getDir creates the private directory when needed; Android adds an app_ prefix, giving a
		// path like <app data dir>/app_chanel/config_channel.txt.
		File chanelUpZIPFile = context.getDir("chanel", Context.MODE_PRIVATE);
		String chanelFilePath = chanelUpZIPFile.getAbsolutePath()+"/"+CONFIG_CHANNEL;
		return chanelFilePath;
	}
	/**
	 * 获取渠道号
	 * @param context 上下文
	 * @return json格式的渠道
	 */
	public static String getChannelJson(Context context){
		String json = null;
	    // Reads the asset on every call with no cached copy; a missing asset gives null from
	    // TxtUtils, which is returned as is.
	    json = TxtUtils.getAssetsFileContent(context,CONFIG_CHANNEL);
		SuningLog.d(TAG, "json=="+json);
		if(!TextUtils.isEmpty(json)){
			try {
				json = new String(json.getBytes(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				SuningLog.e(TAG, e);
			}
		}
		return json;
	}
}
