/*
 * Manages plugin files for the device's CPU family: it reads a cached config-center reply from the
 * app's private files, looks up per-architecture, per-plugin entries with a link and checksum, and
 * checks those files under dataDir/arch. Links ending in .apk are kept on disk as .zip, so
 * lookups, checks, renames and deletes all map that extension the same way. Every lookup re-reads
 * and re-parses the config file instead of caching it. Downloads are handed to ThreadPool as
 * PluginDownloadRunnable tasks that report through IDynamicDownloadListener.
 */
package com.zalnera.download.extend;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.download.util.ThreadPool;
import com.zalnera.videoplayer.DirectoryManager;
import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.MD5;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicLoadManager {
	public static final String CPU_ARM = "arm";
	public static final String CPU_X86 = "x86";
	public static final int UPDATE_MODE_GENERAL = 0;
	public static final int UPDATE_MODE_FORCE = 1;
	public static final String TEMP = ".temp";
	/**
	 * 配置中心url
	 */
	public static final String CONFIG_CENTER_URL = "http://config-center.example/generalConfig";

	/**
	 * 下载监听器
	 */
	public interface IDynamicDownloadListener {
		/**
		 * 进度
		 *
		 * @param progress
		 */
		void onProgress(float progress);

		/**
		 * 成功
		 *
		 * @param filepath
		 */
		void onSuccess(String filepath);

		/**
		 * 失败
		 *
		 * @param msg
		 * @param errCode
		 */
		void onFailure(String msg, int errCode);

	}

	/**
	 * 配置中心文件名
	 */
	private static final String CONFIG_FILE_NAME = "configcenter.txt";
	/**
	 * Public and created lazily by getInstance.
	 */
	public static DynamicLoadManager instance = null;
	private Context context;
	private String cpuArch;
	public String filePath = null;

	private DynamicLoadManager(Context context) {
		this.context = context;
		this.cpuArch = getCpuArch();
		// For example, dataDir "/data/data/app" on an ARM device gives "/data/data/app/arm".
		filePath = this.context.getApplicationInfo().dataDir + "/" + cpuArch;
	}

	/**
	 * Synchronized on the class; only the first caller's context is stored, as given.
	 */
	public static synchronized DynamicLoadManager getInstance(Context context) {
		if (null == instance) {
			instance = new DynamicLoadManager(context);
		}
		return instance;
	}

	/**
	 * 解析配置中心,注意要做判断先判断解析解析是否为空/注意线程安全
	 *
	 * @param context
	 * @return
	 */
	private static JSONObject readConfigCenter(Context context) {
		// Returns the "dependencies" object only when the file is non-empty, resultcode is 1, and
		// configvalue is a non-empty string that itself parses as JSON holding that key, e.g.
		// {"resultcode":1,"configvalue":"{\"dependencies\":{\"arm\":{\"cloud\":[...]}}}"}. A
		// missing file or bad JSON is caught and logged, giving null.
		BufferedInputStream bis = null;
		JSONObject dependenciesJson = null;
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(CONFIG_FILE_NAME);
			bis = new BufferedInputStream(fis);
			ByteArrayOutputStream sb = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int len = 0;
			while ((len = bis.read(buf)) != -1) {
				sb.write(buf, 0, len);
			}
			String readWholeFile = sb.toString();
			if (!TextUtils.isEmpty(readWholeFile)) {/* 配置文件可能为null */
				JSONObject wholejson = new JSONObject(readWholeFile);
				long resultCode = 0;
				String configvalue;
				// optInt yields 0 for a missing key, so such a reply is never parsed further.
				if ((resultCode = wholejson.optInt("resultcode")) == 1/*
				 * 当且仅当resultcode为1,才解析dependencies
				 */
						&& !TextUtils.isEmpty(configvalue = wholejson.optString("configvalue"))) {
					JSONObject value = new JSONObject(configvalue);
					if (value.has("dependencies")) {// 必须有dependencies
						dependenciesJson = value.getJSONObject("dependencies");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					LogUtils.error(String.valueOf(e));
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (Exception e) {
					LogUtils.error(String.valueOf(e));
				}
			}
		}
		return dependenciesJson;
	}

	/**
	 * Drops the last extension and renames within filePath; if what remains ends in .apk it
	 * becomes .zip, e.g. "cloud.apk.temp" becomes "cloud.zip". A name with no dot makes substring
	 * throw, which is caught and logged.
	 */
	private void renameDownloadedFile(String fileName) {
		try {
			if (!TextUtils.isEmpty(fileName)) {
				int tmp = fileName.lastIndexOf(".");
				String substring = fileName.substring(0, tmp);
				String realName = filePath + "/" + substring;
				if (!TextUtils.isEmpty(realName)) {
					File sdapkFile = new File(filePath + "/" + fileName);
					if (sdapkFile.exists()) {
						if (realName.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
							int tmp1 = realName.lastIndexOf(".");
							String substring1 = realName.substring(0, tmp1);
							File mRenameFileName = new File(substring1 + ".zip");
							sdapkFile.renameTo(mRenameFileName);
						} else {
							File mRenameFileName = new File(realName);
							sdapkFile.renameTo(mRenameFileName);
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
		}
	}

	/**
	 * 在线程池中下载插件
	 *
	 * @param mode 下载模式
	 * @param mPluginName 插件名
	 */

	private void downloadPlugin(final String mCheckSum, final String mUrl, final int mode, final String mPluginName,
	                            final IDynamicDownloadListener listener) {
		// Runs off the calling thread; results arrive only through the listener.
		ThreadPool.add(new PluginDownloadRunnable(this, mCheckSum, mUrl, listener, mode, mPluginName));
	}

	/**
	 * Takes the last segment of the link, maps .apk to .zip, and compares the checksum with the
	 * MD5 of that file under filePath, e.g. ".../a/cloud.apk" checks filePath/cloud.zip. A missing
	 * file or any exception gives false.
	 */
	private boolean isFileMd5Valid(String mCheckSum, String path) {
		boolean result = false;
		try {
			if (!TextUtils.isEmpty(path)) {
				String filename = path.substring(path.lastIndexOf("/") + 1);
				String fileType;

				if (filename.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
					int tmp = filename.lastIndexOf(".");
					String substring = filename.substring(0, tmp);
					fileType = ".zip";
					filename = substring + fileType;
				}
				LogUtils.info("plugin filename:" + filename);
				File mFileName = new File(filePath, filename);
				if (!mFileName.exists()) {
					LogUtils.info("plugin SD卡上不存在:" + filename);
				} else {
					LogUtils.info("plugin SD卡上存在该文件,开始比较大小");
					String localMD5 = MD5.MD5_32(mFileName);
					LogUtils.info("plugin localMD5:" + localMD5);

					// Only the checksum is lowercased before an exact comparison, so a match
					// requires localMD5 to come back in lowercase.
					if (!mCheckSum.toLowerCase(Locale.getDefault()).equals(localMD5)) {
						LogUtils.info("plugin check:fail");
					} else {
						result = true;
						LogUtils.info("plugin check:success");
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
		}
		return result;
	}

	/* 删除本地文件、临时文件及对应的zip文件 */
	private void deleteLocalFiles(String path) {
		File apkName = new File(filePath, path);
		if (apkName.exists()) {
			apkName.delete();
			LogUtils.info("plugin delete " + path);
		}
		String substring = path + "." + "temp" + ".pdd";
		apkName = new File(filePath + "/" + substring);
		if (apkName.exists()) {
			apkName.delete();
		}

		if (path.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
			int tmp = path.lastIndexOf(".");
			String substring1 = path.substring(0, tmp);
			File sdapkFileName = new File(filePath + "/" + substring1 + ".zip");
			if (sdapkFileName.exists()) {
				sdapkFileName.delete();
			}
		}
	}

	/**
	 * 计算根目录下文件的MD5
	 *
	 * @param fileName
	 * @return MD5,文件不存在时为空字符串
	 */
	public static String generateMD5(String fileName) {
		// Resolves against DirectoryManager.ROOT_DIR, not filePath; an empty string signals a
		// missing file.
		String defaultSdPath = DirectoryManager.ROOT_DIR + "/";
		File mFileName = new File(defaultSdPath + fileName);
		if (!mFileName.exists()) {
			LogUtils.error("plugin SD卡上不存在so" + fileName);
			return "";
		} else {
			LogUtils.error("plugin SD卡上存在" + fileName);
			String localMD5 = MD5.MD5_32(mFileName);
			LogUtils.error("plugin md5:" + localMD5);
			return localMD5;
		}
	}

	/**
	 * Any ABI containing "arm" (such as "armeabi-v7a" or "arm64-v8a") and an empty ABI give arm;
	 * every other ABI gives x86.
	 */
	public static String getCpuArch() {
		return TextUtils.isEmpty(Build.CPU_ABI) ? CPU_ARM
				: Build.CPU_ABI.toLowerCase(Locale.getDefault()).contains("arm") ? CPU_ARM : CPU_X86;
	}

	public enum PluginType {
		CLOUD("cloud"), P2PSDK("p2psdk"), GAMECENTER("gamecenter"),PPKUAICHUAN("ppkuaichuan");
		/**
		 * value is the key under which the plugin's entry array sits in each architecture object.
		 */
		String value;

		PluginType(String value) {
			this.value = value;
		}

		private String getValue() {
			return value;
		}
	}

	/**
	 * Logs the MD5 of fixed file names under ROOT_DIR; a missing file logs an empty string.
	 */
	public static void printSoFilesMD5() {
		String armPPBox = "libppbox-armandroid-r4-gcc44-mt-1.1.0.so";
		String armJNI = "libppbox_jni-armandroid-r4-gcc44-mt-1.1.0.so";
		String x86PPBox = "libppbox-android-x86-gcc44-mt-1.1.0.so";
		String x86JNI = "libppbox_jni-android-x86-gcc44-mt-1.1.0.so";
		String pptvCloud = "pptv_cloud.apk";

		LogUtils.error(generateMD5(armPPBox));
		LogUtils.error(generateMD5(armJNI));
		LogUtils.error(generateMD5(x86PPBox));
		LogUtils.error(generateMD5(x86JNI));
		LogUtils.error(generateMD5(pptvCloud));

	}

	protected boolean check(String filenName, String mCheckSum) {
		boolean result = false;
		if (!TextUtils.isEmpty(filenName)) {
			// Uses the name exactly as given, with no .apk to .zip mapping.
			File mRealFileName = new File(filePath + "/" + filenName);
			if (mRealFileName.exists()) {
				String localMD5 = MD5.MD5_32(mRealFileName);

				if (mCheckSum.toLowerCase(Locale.getDefault()).equals(localMD5)) {
					LogUtils.error("plugin_download_file_check:success");
					result = true;
				} else {
					LogUtils.error("plugin_download_file_check:fail");
				}
			}
		}
		return result;
	}

	/**
	 * @param type
	 * @return
	 */
	public String getPluginFullName(PluginType type) {
		// Prefers the .zip form of an .apk path when that file exists, e.g. filePath/cloud.apk
		// becomes filePath/cloud.zip; otherwise the path, or null, is returned unchanged.
		String result = null;
		try {
			result = getPluginOriginName(type);
			String realFileName = null;
			if (!TextUtils.isEmpty(result) && result.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
				// 先检查一下zip文件是否存在
				File fileName = new File((realFileName = (result.substring(0, result.lastIndexOf(".")) + ".zip")));
				if (fileName.exists()) {
					result = realFileName;
				}
			}
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
		}
		return result;
	}

	/**
	 * 获取该插件type在本地的文件路径
	 * 
	 * @param type
	 * @return 该插件type在本地的文件路径
	 */
	public String getPluginOriginName(PluginType type) {
		// Returns filePath plus the last link segment of the first entry whose link ends in .apk;
		// no such entry, an absent architecture, or an absent plugin key ends with null.
		String result = null;
		try {
			JSONObject configJson = readConfigCenter(context);
			if (configJson != null && configJson.has(cpuArch)) {
				JSONArray jsonArray = configJson.getJSONObject(cpuArch).optJSONArray(type.value);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.optJSONObject(i);
					if (null != obj) {
						String path = obj.optString("link");
						if (!TextUtils.isEmpty(path) && path.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
							String fileName = path.substring(path.lastIndexOf("/") + 1);
							result = filePath + "/" + fileName;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
		}
		return result;
	}

	/**
	 * 判断该插件是否存在
	 * 
	 * @param type
	 * @return
	 */
	public boolean isExist(PluginType type) {
		// True only when every entry's file passes the MD5 check; an empty array gives 0 == 0 and
		// so true, and any exception gives false.
		boolean isHaveExists = false;
		try {
			JSONObject configJson = readConfigCenter(context);
			int exsitFiles = 0;
			if (configJson != null && configJson.has(cpuArch)) {
				JSONArray jsonArray = configJson.getJSONObject(cpuArch).optJSONArray(type.value);
				if (jsonArray != null) {
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						if (null != jsonObject) {
							String checkSum = jsonObject.optString("checksum");
							String path = jsonObject.optString("link");
							if (isFileMd5Valid(checkSum, path)) {
								exsitFiles++;
							}
						}
					}
					if (exsitFiles == length) {
						isHaveExists = true;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
		}
		return isHaveExists;
	}

	/**
	 * 判断插件的所有文件是否都在本地,有缺失则返回false
	 * 
	 * @return
	 */
	public boolean isLocalExist(PluginType type) {
		// Checks existence only, without MD5, returning false at the first missing file or empty
		// link; an empty array counts as complete.
		boolean result = false;
		try {
			JSONObject configJsonObj = readConfigCenter(context);
			int hasFiles = 0;
			if (configJsonObj != null && configJsonObj.has(cpuArch)) {
				JSONArray jsonArray = configJsonObj.getJSONObject(cpuArch).optJSONArray(type.value);
				if (jsonArray != null) {
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject obj = jsonArray.getJSONObject(i);
						if (null != obj) {
							String path = obj.optString("link");
							if (!TextUtils.isEmpty(path)) {
								String fileName = path.substring(path.lastIndexOf("/") + 1);
								if (fileName.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
									fileName = fileName.substring(0, fileName.lastIndexOf(".")) + ".zip";
								}
								File plugin = new File(filePath, fileName);
								if (!plugin.exists()) {
									return false;
								} else {
									hasFiles++;
								}
							} else {
								return false;
							}
						}
					}
					if (hasFiles == length) {
						result = true;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(String.valueOf(e));
		}
		return result;
	}

}
