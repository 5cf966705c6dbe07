/*
 * Static file-storage helpers: they pick per-type cache directories, delete files and trees,
 * search by suffix, format sizes, percent-encode text, hash URLs into names, append text, create
 * files and extract zip archives. Every method first passes its arguments to PatchProxy.proxy;
 * when the result reports isSupported, that result is returned (or the method returns without
 * acting) and the local body never runs. The directory getters choose a folder on external storage
 * when isExistSDcard reports it mounted, and otherwise a folder under /data/data/<package>/cache/.
 * Each of them calls mkdirs before returning the path. searchFilesBySuffix gathers its matches in
 * the shared static listFile, so searches running at the same time write into one list.
 */
package com.mivaro.mobile.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具类
 */
public class FileUtil {
	/**
	 * Passed as the redirect argument to every PatchProxy.proxy call in this class; nothing in
	 * this class assigns it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/** 图标下载 */
	public static final int ICON_FILE = 1;
	/** 截图下载 */
	public static final int SCREENSHOT_FILE = 2;
	/** 安装包下载 */
	public static final int APK_FILE = 3;
	/** 顶部图片轮播顺序图片 */
	public static final int Top_Gallery_Pic = 4;

	/**
	 * Log tag for most error logging here; delFolder also logs once under the literal "FileUtil".
	 */
	private static final String TAG = "DownloadFileUtil";

	/**
	 * Accumulator for searchFilesBySuffix. Each public search assigns a new list instead of
	 * clearing this one, so a list returned earlier is not emptied by a later search; recursive
	 * calls append to whichever list is current.
	 */
	public static List<File> listFile = new ArrayList<File>();

	/**
	 * Clears the folder first because File.delete only removes an empty directory, then deletes
	 * the folder itself; the delete result is ignored and any exception is logged and swallowed.
	 */
	public static void delFolder(String folderPath) {
		// An isSupported result means the call was handled by PatchProxy, so the empty branch
		// returns without touching the disk.
		if (PatchProxy.proxy(new Object[] { folderPath }, null, changeQuickRedirect, true, 32776, new Class[] { String.class }, void.class).isSupported) {

		}
		else {
			try {
				delAllFile(folderPath);
				String filePath = folderPath;
				filePath = filePath.toString();
				File myFilePath = new File(filePath);
				myFilePath.delete();
			}
			catch (Exception e) {
				SuningLog.e("FileUtil", "-delFolder-删除文件夹操作出错");
				SuningLog.e(TAG, e);
			}
		}
	}

	/**
	 * Removes everything inside path but leaves path itself; a missing path or a plain file
	 * returns at once with nothing deleted.
	 */
	public static void delAllFile(String path) {
		if (PatchProxy.proxy(new Object[] { path }, null, changeQuickRedirect, true, 32777, new Class[] { String.class }, void.class).isSupported) {

		}
		else {
			File file = new File(path);
			if (!file.exists()) {
				return;
			}
			if (!file.isDirectory()) {
				return;
			}
			// list() can return null on an I/O error, in which case the null check below skips all
			// deletion.
			String[] tempList = file.list();
			File temp = null;
			if (tempList != null) {
				for (int i = 0; i < tempList.length; i++) {
					// Joins the child name with or without a separator depending on the trailing
					// one, e.g. "/a/b/" and "/a/b" both give "/a/b/c".
					if (path.endsWith(File.separator)) {
						temp = new File(path + tempList[i]);
					}
					else {
						temp = new File(path + File.separator + tempList[i]);
					}
					if (temp.isFile()) {
						temp.delete();
					}
					// A subdirectory is emptied recursively and then removed by delFolder, which
					// calls delAllFile again on the now empty directory before deleting it.
					if (temp.isDirectory()) {
						delAllFile(path + "/" + tempList[i]);
						delFolder(path + "/" + tempList[i]);
					}
				}
			}
		}
	}

	/**
	 * 删除文件
	 */
	public static boolean deleteFile(File file) {
		// Returns false for a null or missing file, otherwise the File.delete result, which is
		// false for a non-empty directory.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { file }, null, changeQuickRedirect, true, 32778, new Class[] { File.class }, boolean.class);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		else {
			if (file != null && file.exists()) {
				return file.delete();
			}
			return false;
		}
	}

	/**
	 * 先重命名再删除文件
	 * 
	 * @param file
	 * @return
	 */
	public static boolean deleteFileSafely(File file) {
		// Renames the file and then deletes the renamed copy; the value returned is the result of
		// deleting the new name, not the old one.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { file }, null, changeQuickRedirect, true, 32779, new Class[] { File.class }, boolean.class);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		else {
			if (file != null && file.exists()) {
				// The new name is the absolute path with the current millisecond count appended,
				// e.g. "/x/a.apk" with 12345 becomes "/x/a.apk12345".
				File to = new File(file.getAbsolutePath() + System.currentTimeMillis());

				file.renameTo(to);
				return to.delete();
			}
		}
		return false;
	}

	/** 查找目录下的所有文件 */
	public static List<File> searchFilesBySuffix(String path, String suffix) {
		// The public entry always starts a fresh result list by passing isClear as true.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { path, suffix }, null, changeQuickRedirect, true, 32780, new Class[] { String.class, String.class }, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		else {
			return searchFilesBySuffix(path, suffix, true);
		}

	}

	/**
	 * Walks the tree depth-first: subdirectories recurse with isClear false so they append to the
	 * same listFile, and readable files are added when they match suffix.
	 */
	private static List<File> searchFilesBySuffix(String path, String suffix, boolean isClear) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { path, suffix, new Byte(isClear ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 32781, new Class[] { String.class,
				String.class, boolean.class }, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		else {
			try {
				if (isClear) {
					listFile = new ArrayList<File>();
				}
				File dirFile = new File(path);
				// listFiles returns null for a non-directory or on an I/O error; the list is then
				// returned unchanged.
				File[] childFiles = dirFile.listFiles();
				if (childFiles != null) {
					for (File file : childFiles) {
						if (file.isDirectory()) {
							searchFilesBySuffix(file.getAbsolutePath(), suffix, false);
						}
						else if (file.isFile() && file.canRead()) {
							// A null or empty suffix collects every readable file.
							if (suffix != null && !suffix.equals("")) {
								// Only the file name is lowercased, so suffix ".apk" matches
								// "A.APK" but suffix ".APK" matches nothing.
								if (file.getName().toLowerCase().endsWith(suffix)) {
									listFile.add(file);
								}
							}
							else {
								listFile.add(file);
							}
						}
					}
				}
				return listFile;
			}
			catch (Exception e) {
				SuningLog.e(TAG, e);
				// Any exception during the walk yields null instead of a list, so callers must
				// check for null.
				return null;
			}
		}
	}

	/** 格式化文件大小 (传入 "byte" 返回文件大小) "K" "M" "G" */
	public static String formatFileSize(int fileSize) {
		// Divides by 1024 cubed, squared or once, and keeps two digits after the decimal point by
		// cutting the string, not by rounding.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(fileSize) }, null, changeQuickRedirect, true, 32782, new Class[] { int.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			String temp = null;
			int pos = 0;
			// Appending "000" guarantees at least two digits after the point before the cut, e.g.
			// 1536 gives 1.5, then "1.5000", pos 1, substring(0, 4) "1.50", result "1.50K". The
			// quotient always lies between 1 and 1024, so Float's string form is plain decimal
			// with a point.
			if (fileSize >= 1073741824) {
				pos = String.valueOf(fileSize / 1073741824.0F).indexOf(".");
				temp = (fileSize / 1073741824.0F + "000").substring(0, pos + 3) + "G";
			}
			else if (fileSize >= 1048576) {
				pos = String.valueOf(fileSize / 1048576.0F).indexOf(".");
				temp = (fileSize / 1048576.0F + "000").substring(0, pos + 3) + "M";
			}
			else if (fileSize >= 1024) {
				pos = String.valueOf(fileSize / 1024.0F).indexOf(".");
				temp = (fileSize / 1024.0F + "000").substring(0, pos + 3) + "K";
			}
			else if (fileSize < 1024) {
				temp = "0M";
			}
			return temp;

		}
	}

	/**
	 * 检查本地已下载的安装包，版本相同或更高时返回该文件
	 * 
	 * @return
	 */
	public static File existfile(Context mContext, String url, String medolName, int modelCode) {
		// Looks for the APK named by the last URL segment in the package directory and returns it
		// when its version equals or exceeds the requested one; otherwise, or on any exception,
		// null.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { mContext, url, medolName, new Integer(modelCode) }, null, changeQuickRedirect, true, 32783, new Class[] { Context.class,
				String.class, String.class, int.class }, File.class);
		if (proxyResult.isSupported) {
			return (File) proxyResult.result;
		}
		else {
			try {
				String apkFilePath = getSoftwareFilePath(mContext) + getApkFileName(url);
				ApkInfo apkInfo = ApkUtil.getApkFileInfo(mContext, apkFilePath);
				// Defaults used when no APK info is read: name "0" and code -1, so with no info
				// the file is only returned if modelCode is -1 and medolName is "0", or modelCode
				// is below -1.
				String apk_name = "0";
				int apk_modelCode = -1;
				if (apkInfo != null) {
					apk_name = apkInfo.getVersionName();
					apk_modelCode = apkInfo.getVersionCode();
				}
				// An equal version code also needs an equal version name, while a higher local
				// code is accepted whatever the name.
				if (apk_modelCode == modelCode && apk_name.equals(medolName)) {
					return new File(apkFilePath);
				}
				else if (apk_modelCode > modelCode) {
					// 本地版本更高，直接返回本地文件
					return new File(apkFilePath);
				}
			}
			catch (Exception e) {
				SuningLog.e(TAG, e);

			}
			return null;
		}
	}

	/**
	 * 获取软件文件名
	 * 
	 * @return
	 */
	private static String getApkFileName(String str) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { str }, null, changeQuickRedirect, true, 32784, new Class[] { String.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// Text after the last '/', e.g. "a/b/app.apk" gives "app.apk"; with no '/' lastIndexOf
			// is -1 and the whole string is returned. Any query string stays in the name.
			return str.substring(str.lastIndexOf('/') + 1);
		}

	}

	/**
	 * 编码格式转换
	 * 
	 * @param szInput
	 * @return String
	 */
	public static String toUtf8String(String szInput) {
		// Percent-encodes only characters above 255 as UTF-8 bytes; characters 0 to 255, including
		// spaces and Latin-1 letters, are copied unchanged.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { szInput }, null, changeQuickRedirect, true, 32785, new Class[] { String.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < szInput.length(); i++) {
				char c = szInput.charAt(i);
				if (c <= 255) {
					sb.append(c);
				}
				else {
					int end = i + 1;
					// A high surrogate followed by a low one is encoded together as one code
					// point, so a supplementary character yields four bytes rather than two broken
					// halves.
					if (Character.isHighSurrogate(c) && end < szInput.length() && Character.isLowSurrogate(szInput.charAt(end))) {
						end++;
					}
					byte[] b;
					try {
						b = szInput.substring(i, end).getBytes("utf-8");
					}
					catch (Exception ex) {
						// If encoding fails the character is dropped from the output rather than
						// aborting the whole string.
						b = new byte[0];
					}
					// Moves i to the last consumed char so the loop increment lands just after it,
					// skipping the low surrogate of a pair.
					i = end - 1;
					for (int j = 0; j < b.length; j++) {
						// Bytes are signed, so adding 256 gives the unsigned value. For example
						// '€' (U+20AC) encodes as E2 82 AC and produces "%E2%82%AC"; all these
						// bytes are at least 0x80, so each gives two hex digits.
						int k = b[j];
						if (k < 0) {
							k += 256;
						}
						sb.append("%" + Integer.toHexString(k).toUpperCase());
					}
				}
			}
			return sb.toString();
		}
	}

	/**
	 * 递归删除目录下的所有文件及子目录下所有文件
	 * 
	 * @param dir
	 *            将要删除的文件目录
	 */
	public static void deleteDirOrFile(File dir) {
		// Deletes children before their directory, because File.delete fails on a non-empty
		// directory; a plain file is simply deleted. Delete results are ignored, and a null dir
		// throws.
		if (PatchProxy.proxy(new Object[] { dir }, null, changeQuickRedirect, true, 32786, new Class[] { File.class }, void.class).isSupported) {

		}
		else {
			if (dir.isDirectory()) {
				File[] children = dir.listFiles();
				if (children != null) {
					for (File child : children) {
						deleteDirOrFile(child);
					}
				}
			}

			dir.delete();
		}
	}

	/**
	 * 区分本地文件存储位置
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            SCREENSHOT_FILE 截图文件 ICON_FILE icon文件 APK_FILE 应用文件
	 * @return
	 */
	public static String getStoragePathByType(Context context, int type) {
		// Maps a type constant to its directory getter; any unknown type falls back to the icon
		// directory. Every branch creates the directory if it is missing.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context, new Integer(type) }, null, changeQuickRedirect, true, 32787, new Class[] { Context.class, int.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			String resultPath = null;
			switch (type) {
			case ICON_FILE:
				resultPath = getSoftwareLOGOPath(context);
				break;
			case SCREENSHOT_FILE:
				resultPath = getScreenShotPath(context);
				break;
			case APK_FILE:
				resultPath = getSoftwareFilePath(context);
				break;
			case Top_Gallery_Pic:
				resultPath = getTop_Gallery_PicPath(context);
				break;
			default:
				resultPath = getSoftwareLOGOPath(context);
				break;
			}
			return resultPath;
		}
	}

	/**
	 * 获取App缓存安装包文件位置
	 * 
	 * @param context
	 * @return
	 */
	public static String getSoftwareFilePath(Context context) {
		// The returned path always ends in '/', which existfile relies on when it appends a bare
		// file name. The mkdirs result is ignored, so the path is returned even if creation fails.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32788, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			String pathString = null;
			if (isExistSDcard()) {
				pathString = getSDcardSoftWarePath();
			}
			else {
				pathString = getDataSoftWarePath(context);
			}
			File temp = new File(pathString);
			if (!temp.exists()) {
				temp.mkdirs();
			}
			return pathString;
		}
	}

	/**
	 * 获取 担保模块图片文件缓存路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getGuaranteePicFilePath(Context context) {
		// On external storage the folder is "guaranteePic/", while internally it is "cache/pic/".
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32789, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			String pathString = null;
			if (isExistSDcard()) {
				pathString = getSDcardGuaranteePicPath();
			}
			else {
				pathString = getDataGuaranteePicPath(context);
			}
			File temp = new File(pathString);
			if (!temp.exists()) {
				temp.mkdirs();
			}
			return pathString;
		}
	}

	/**
	 * sd卡下 存储 担保模块图片文件位置
	 * 
	 */
	private static String getSDcardGuaranteePicPath() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 32790, new Class[] {}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// The File from getExternalStorageDirectory is joined as its string form.
			return Environment.getExternalStorageDirectory() + "/suning.ebuy" + "/guaranteePic/";
		}
	}

	/**
	 * data用户包名下 存储 担保模块图片文件位置
	 */
	private static String getDataGuaranteePicPath(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32791, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// The internal path is built from a fixed "/data/data/" prefix and the package name
			// rather than from a Context directory method.
			return "/data" + "/data/" + context.getPackageName() + "/cache/pic/";
		}

	}

	/**
	 * 获取存储软件LOGO目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getSoftwareLOGOPath(Context context) {
		// Same choose-then-create pattern as the other getters, using the "icon/" folders.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32792, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			String pathString = null;
			if (isExistSDcard()) {
				pathString = getSDcardSoftWarIconPath();
			}
			else {
				pathString = getDataSoftWareIconPath(context);
			}
			File temp = new File(pathString);
			if (!temp.exists()) {
				temp.mkdirs();
			}
			return pathString;
		}
	}

	/**
	 * 获取App 缓存截图目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getScreenShotPath(Context context) {
		// Same choose-then-create pattern, using the "screenshot/" folders.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32793, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			String pathString = null;
			if (isExistSDcard()) {
				pathString = getSDcardScreenShotPath();
			}
			else {
				pathString = getDataScreenShotPath(context);
			}
			File temp = new File(pathString);
			if (!temp.exists()) {
				temp.mkdirs();
			}
			return pathString;
		}
	}

	/**
	 * 获取App 顶部轮播图片目录
	 * 
	 * @param context
	 * @return
	 */
	public static String getTop_Gallery_PicPath(Context context) {
		// Same choose-then-create pattern, using the "topGalleryPic/" folders.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32794, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			String pathString = null;
			if (isExistSDcard()) {
				pathString = getSDcardTop_Gallery_PicPath();
			}
			else {
				pathString = getDataTop_Gallery_PicPath(context);
			}
			File temp = new File(pathString);
			if (!temp.exists()) {
				temp.mkdirs();
			}
			return pathString;
		}
	}

	/**
	 * 获取本地文件缓存根目录
	 * 
	 * @return
	 */
	public static String getLocalFileCachePath() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 32795, new Class[] {}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// The cache dir already ends in '/', so the name is appended directly, e.g.
			// ".../.cache/" gives ".../.cache/localFileCache". This subfolder itself is not
			// created here.
			String pathString = getCacheDir();
			if (pathString != null) {
				// Null is passed through when there is no external storage.
				pathString = pathString + "localFileCache";
			}
			return pathString;
		}
	}

	/**
	 * 获取App 缓存文件根目录
	 */
	public static String getCacheDir() {
		// Unlike the other getters this has no internal-storage fallback: it returns null unless
		// external storage is mounted, and creates the folder only in that case.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 32796, new Class[] {}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			String pathString = null;
			if (isExistSDcard()) {
				pathString = getSDcardCacheDir();
				File temp = new File(pathString);
				if (!temp.exists()) {
					temp.mkdirs();
				}
			}
			return pathString;
		}
	}

	/**
	 * 获取一个url对应的图片名
	 * 
	 */
	public static String getPicName(String url) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { url }, null, changeQuickRedirect, true, 32797, new Class[] { String.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// Null maps to an empty name; any other URL maps to its 32-character lowercase MD5
			// hex, so the same URL always gives the same file name.
			if (url == null) {
				return "";
			}
			return toMD5(url);
		}
	}

	/**
	 * SD卡 获取 App 缓存文件根目录
	 * 
	 */
	private static String getSDcardCacheDir() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 32798, new Class[] {}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// The folder name starts with a dot.
			return Environment.getExternalStorageDirectory() + "/suning.ebuy" + "/.cache/";
		}
	}

	/**
	 * MD5加密 进行hash计算
	 */
	private static String toMD5(String text) {
		// Hashes the bytes of text in the platform default charset; if MD5 is unavailable the
		// error is logged and "" is returned.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { text }, null, changeQuickRedirect, true, 32799, new Class[] { String.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			try {
				MessageDigest md5Inst = MessageDigest.getInstance("MD5");
				md5Inst.update(text.getBytes());
				byte[] md5 = md5Inst.digest();
				return toHex(md5);
			}
			catch (NoSuchAlgorithmException e) {
				SuningLog.e(TAG, e);
			}
			return "";
		}
	}

	/**
	 * 将加密后的数组转换成16进制字符串
	 */
	private static String toHex(byte[] bytes) {
		// Writes two lowercase hex digits per byte, so the output is twice the input length.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { bytes }, null, changeQuickRedirect, true, 32800, new Class[] { byte[].class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			final StringBuffer hexString = new StringBuffer(bytes.length * 2);
			for (int i = 0; i < bytes.length; i++) {
				// Masking with 0xF0 before shifting avoids the sign extension of negative bytes,
				// e.g. byte 0xAB (-85) masks to 0xA0, shifts to 10 and prints 'a', and its low
				// nibble 11 prints 'b'.
				hexString.append(Character.forDigit((bytes[i] & 0xF0) >> 4, 16));
				hexString.append(Character.forDigit(bytes[i] & 0x0F, 16));
			}
			return hexString.toString();
		}

	}

	/**
	 * sd卡下 存储 App 软件安装包文件位置
	 * 
	 */
	private static String getSDcardSoftWarePath() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 32801, new Class[] {}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// External folder for downloaded APKs, ending in '/'.
			return Environment.getExternalStorageDirectory() + "/suning.ebuy" + "/apk/";
		}
	}

	/**
	 * data用户包名下 存储 App 软件 安装包文件位置
	 */
	public static String getDataSoftWarePath(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32802, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// Public, unlike the other internal-path builders, and does not create the folder.
			return "/data" + "/data/" + context.getPackageName() + "/cache/apk/";
		}

	}

	/**
	 * sd卡下 存储 App 软件 LOGO文件位置
	 * 
	 */
	private static String getSDcardSoftWarIconPath() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 32803, new Class[] {}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// External icon folder; the separator sits in the first literal rather than the
			// second.
			return Environment.getExternalStorageDirectory() + "/suning.ebuy/" + "icon/";
		}
	}

	/**
	 * data用户包名下 存储 App LOGO文件位置
	 */
	private static String getDataSoftWareIconPath(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32804, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// Internal icon folder, built from the package name.
			return "/data" + "/data/" + context.getPackageName() + "/cache/icon/";
		}

	}

	/**
	 * sd卡下 存储 App 应用 截图文件位置
	 * 
	 */
	private static String getSDcardScreenShotPath() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 32805, new Class[] {}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// External screenshot folder.
			return Environment.getExternalStorageDirectory() + "/suning.ebuy/" + "screenshot/";
		}
	}

	/**
	 * data用户包名下 存储 App 应用 截图文件位置
	 */
	private static String getDataScreenShotPath(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32806, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// Internal screenshot folder.
			return "/data" + "/data/" + context.getPackageName() + "/cache/screenshot/";
		}

	}

	/**
	 * sd卡下 存储 App 应用 顶部轮播图片文件位置
	 * 
	 */
	private static String getSDcardTop_Gallery_PicPath() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 32807, new Class[] {}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// External top-gallery folder.
			return Environment.getExternalStorageDirectory() + "/suning.ebuy/" + "topGalleryPic/";
		}
	}

	/**
	 * data用户包名下 存储 App 应用 顶部轮播图片文件位置
	 */
	private static String getDataTop_Gallery_PicPath(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32808, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// Internal top-gallery folder.
			return "/data" + "/data/" + context.getPackageName() + "/cache/topGalleryPic/";
		}

	}

	/**
	 * 获取软件本地路径
	 */
	public static String getLocalDataPath(Context context) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32809, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			// Has no trailing '/' and the directory is not created.
			return "/data" + "/data/" + context.getPackageName();
		}

	}

	/**
	 * 写文件
	 * 
	 * @param str
	 *            写入字符串
	 * @param fileName
	 *            文档路径
	 */
	public static void writeStringToFile(String str, String fileName) {
		// Appends str plus a line separator to fileName, creating the file if needed. Only the
		// exception folder is created first; the file's own parent must already exist, otherwise
		// the IOException is swallowed and nothing is written.
		if (PatchProxy.proxy(new Object[] { str, fileName }, null, changeQuickRedirect, true, 32810, new Class[] { String.class, String.class }, void.class).isSupported) {

		}
		else {
			createExDir();
			File file = new File(fileName);
			BufferedWriter fw = null;
			try {
				// The true flag opens the file in append mode, so earlier lines are kept.
				fw = new BufferedWriter(new FileWriter(file, true));
				fw.write(str);
				fw.newLine();
			}
			catch (IOException e) {
			}
			finally {
				// Closing flushes the buffer; a failure on close is also ignored.
				if (fw != null) {
					try {
						fw.close();
					}
					catch (IOException e) {
					}
				}
			}

		}
	}

	/**
	 * 写文件
	 * 
	 * @param str
	 *            写入字符串
	 * @param fileName
	 *            文档路径
	 */
	public static void writeStringToOneFile(String str, String fileName) {
		// Same steps as writeStringToFile: append mode, one line per call, errors silently
		// ignored.
		if (PatchProxy.proxy(new Object[] { str, fileName }, null, changeQuickRedirect, true, 32811, new Class[] { String.class, String.class }, void.class).isSupported) {

		}
		else {
			// 创建文件夹
			createExDir();
			File file = new File(fileName);
			BufferedWriter fw = null;
			try {
				fw = new BufferedWriter(new FileWriter(file, true));

				fw.write(str);
				fw.newLine();
			}
			catch (IOException e) {
			}
			finally {
				if (fw != null) {
					try {
						fw.close();
					}
					catch (IOException e) {
					}
				}
			}

		}
	}

	/**
	 * 在文件系统中创建文件。
	 * 
	 * @param location
	 *            文件要得到在文件系统中的具体位置。
	 * @return 新创建的文件实例。
	 */
	public static File createFile(String location) throws IOException {
		// Always leaves a new empty file at location: a missing file is created, and an existing
		// non-directory is deleted and then recreated.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { location }, null, changeQuickRedirect, true, 32812, new Class[] { String.class }, File.class);
		if (proxyResult.isSupported) {
			return (File) proxyResult.result;
		}
		else {
			File result = new File(location);
			// createNewFile also throws IOException when the parent directory does not exist.
			if (!checkFileExist(result)) {
				boolean flag = result.createNewFile();
				if (!flag) {
					throw new IOException("create file fail.");
				}
			}
			else {
				// An existing directory is not deleted, so the createNewFile that follows returns
				// false and "create file fail." is thrown.
				if (!result.isDirectory()) {
					boolean flag = result.delete();
					if (!flag) {
						throw new IOException("delete file fail.");
					}
				}
				boolean flag = result.createNewFile();
				if (!flag) {
					throw new IOException("create file fail.");
				}
			}
			return result;
		}
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param file
	 * @return
	 */
	public static boolean checkFileExist(File file) {
		// Null-safe wrapper around File.exists: null gives false.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { file }, null, changeQuickRedirect, true, 32813, new Class[] { File.class }, boolean.class);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		else {
			if (file == null) {
				return false;
			}

			if (file.exists()) {
				return true;
			}
			else {
				return false;
			}
		}
	}

	/**
	 * 创建异常文件目录
	 */
	public static void createExDir() {
		// Creates the exception folder only when external storage is mounted; otherwise it does
		// nothing.
		if (PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 32814, new Class[] {}, void.class).isSupported) {

		}
		else {
			boolean sdCardExist = isExistSDcard();
			if (sdCardExist) {
				File temp = new File(Environment.getExternalStorageDirectory() + "/suning.ebuy" + "/exception");
				if (!temp.exists()) {
					temp.mkdirs();
				}
			}

		}
	}

	/**
	 * 解压zip到指定的路径
	 */
	public static void unZipFolder(String zipfileString, String outPathString) {
		// Extracts each zip entry under outPathString. Failures are logged, not thrown, and files
		// already written stay on disk.
		if (PatchProxy.proxy(new Object[] { zipfileString, outPathString }, null, changeQuickRedirect, true, 32815, new Class[] { String.class, String.class }, void.class)
				.isSupported) {

		}
		else {
			long startTime = System.currentTimeMillis();
			// Empty or null paths return before any directory is created.
			if (TextUtils.isEmpty(zipfileString) || TextUtils.isEmpty(outPathString)) {
				return;
			}
			File outFile = new File(outPathString);
			if (!outFile.exists()) {
				outFile.mkdirs();
			}
			FileInputStream inStream = null;
			ZipInputStream inZip = null;
			FileOutputStream outStream = null;
			try

			{
				inStream = new FileInputStream(zipfileString);
				inZip = new ZipInputStream(inStream);
				ZipEntry zipEntry;
				String szName = "";
				// The trailing separator stops a sibling such as "/outX" from matching the prefix
				// "/out".
				String outCanonicalPath = outFile.getCanonicalPath() + File.separator;
				while ((zipEntry = inZip.getNextEntry()) != null) {
					szName = zipEntry.getName();
					// 跳过解压后会落在目标目录之外的条目
					if (!new File(outPathString + File.separator + szName).getCanonicalPath().startsWith(outCanonicalPath)) {
						continue;
					}
					if (zipEntry.isDirectory()) {
						// 获取部件的文件夹名
						szName = szName.substring(0, szName.length() - 1);
						File folder = new File(outPathString + File.separator + szName);
						folder.mkdirs();
					}
					else {
						File file = new File(outPathString + File.separator + szName);
						// The parent folders are created because a file entry may arrive before
						// its directory entry, or with no directory entry at all.
						file.getParentFile().mkdirs();
						file.createNewFile();
						// 获取文件的输出流
						outStream = new FileOutputStream(file);
						int len;
						byte[] buffer = new byte[1024];
						// 读取（字节）字节到缓冲区
						while ((len = inZip.read(buffer)) != -1) {
							// 从缓冲区（0）位置写入（字节）字节
							outStream.write(buffer, 0, len);
							outStream.flush();
						}
						outStream.close();
						// Cleared so the finally block does not close this stream a second time.
						outStream = null;
					}
				}
			}
			catch (FileNotFoundException e)

			{
				SuningLog.e("UNZIP FILE FAIL", e);
			}
			catch (IOException e)

			{
				SuningLog.e("UNZIP FILE FAIL", e);
			}

			finally

			{

				try

				{
					// Closes the raw input stream and then the zip stream, plus any output stream
					// left open by an exception.
					if (inStream != null) {
						inStream.close();
					}
					if (inZip != null) {
						inZip.close();
					}
					if (outStream != null) {
						outStream.close();
					}
				}
				catch (IOException e) {
					SuningLog.e("UNZIP FILE FAIL", e);
				}
			}

			long endTime = System.currentTimeMillis();
			long totalTime = endTime - startTime;
			// Milliseconds converted to seconds for the log, e.g. 2500 ms gives 2.5.
			float times = (float) totalTime / 1000.0f;
			SuningLog.i("total unzip time:", times + "s by" + zipfileString);

		}
	}

	/**
	 * 是否存在SD卡
	 */
	public static boolean isExistSDcard() {
		// True only for the MEDIA_MOUNTED state, so read-only mounted storage counts as absent and
		// the getters fall back to internal paths.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, null, changeQuickRedirect, true, 32816, new Class[] {}, boolean.class);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		else {
			boolean sdCardExist = false;

			sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			if (sdCardExist) {
				return true;
			}

			return false;
		}

	}

	/**
	 * 获得DM H5离线包路径
	 */
	public static String getDMWapFilePath(Context context) {
		// Same choose-then-create pattern as the other getters, written inline, using the "dm/"
		// folders.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 32817, new Class[] { Context.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			String pathString = null;

			if (isExistSDcard()) {
				pathString = Environment.getExternalStorageDirectory() + "/suning.ebuy/" + "dm/";
			}
			else {
				pathString = "/data" + "/data/" + context.getPackageName() + "/cache/dm/";
			}

			File temp = new File(pathString);
			if (!temp.exists()) {
				temp.mkdirs();
			}
			return pathString;

		}
	}

	/**
	 * 获得DM H5离线包解压后html文件的实际地址
	 */
	public static String dmH5Path(Context context, String url) {
		// Finds the unpacked HTML page for a downloaded zip: "a/b/pack.zip" maps to the directory
		// named "pack" under getDMWapFilePath.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { context, url }, null, changeQuickRedirect, true, 32818, new Class[] { Context.class, String.class }, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		else {
			if (!TextUtils.isEmpty(url)) {
				String zipFileName = url.substring(url.lastIndexOf('/') + 1);
				// The last URL segment must contain a '.', otherwise lastIndexOf returns -1 and
				// substring(0, -1) throws.
				String zipFileNoSuffName = zipFileName.substring(0, zipFileName.lastIndexOf("."));
				// 离线包下载目录
				String DMDownloadFileDir = getDMWapFilePath(context);

				String unZipFileDirPath = DMDownloadFileDir + zipFileNoSuffName;
				File unZipFileDir = new File(unZipFileDirPath);
				File[] files = unZipFileDir.listFiles();
				// listFiles gives null when the unpacked directory is missing, and the method then
				// returns null.
				if (files == null) {
					return null;
				}

				File curFile;

				// Only the top level is scanned, and the first name ending in .html or .htm wins;
				// File.listFiles makes no ordering promise, so with several pages the one returned
				// is not fixed.
				for (int i = 0; i < files.length; i++) {
					curFile = files[i];
					if (curFile != null) {
						String filename = curFile.getName();
						if (!TextUtils.isEmpty(filename) && (filename.endsWith(".html") || filename.endsWith(".htm"))) {
							return curFile.getAbsolutePath();
						}
					}
				}
			}

			// Reached for an empty URL or when no HTML file is found.
			return null;
		}

	}
}
