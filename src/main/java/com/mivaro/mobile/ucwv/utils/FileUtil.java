/*
 * Helpers for an Android app's local files. They choose storage folders (external storage when it
 * is mounted, otherwise a folder under the app's private data path), delete files and folder
 * trees, search a folder tree by file suffix, and append text to files. They also unzip archives
 * with a path check and turn strings and files into MD5 hex strings. Each folder getter calls
 * isExistSDcard, creates the chosen folder if it is missing, and then returns its path. The
 * recursive suffix search collects its results in the static listFile field, and each top-level
 * call starts that field afresh. Most failures are swallowed and logged through SuningLog only
 * when logging is enabled.
 */
package com.mivaro.mobile.ucwv.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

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

public class FileUtil {
	private static final String TAG = "FileUtil";
	/**
	 * Shared by every level of one recursive search; a top-level call puts a new list here, so a
	 * list returned earlier is not cleared by later searches.
	 */
	public static List<File> listFile = new ArrayList<File>();
	/**
	 * Codes read by getStoragePathByType; any other value falls back to the icon folder.
	 */
	public final static int ICON_FILE = 1;
	public final static int SCREENSHOT_FILE = 2;
	public final static int APK_FILE = 3 ;
	public final static int Top_Gallery_Pic = 4 ;

	/**
	 * 删除文件
	 * @param file
	 * @return
     */
	public static boolean deleteFile(File file){
		// Returns false without touching disk for a null or missing file; otherwise it returns
		// File.delete's result, which is false for a non-empty directory.
		if (file == null || !file.exists()) {
			return false;
		}
		return file.delete();

	}

	/**
	 * 安全删除文件：重命名文件后删除新文件名,则原文件名可以重新创建
	 * @param file
	 * @return
     */
	public static boolean deleteFileSafely(File file){
		if (file == null || !file.exists()) {
			return false;
		}

		// The temporary name is the full path with the current milliseconds appended, e.g.
		// "/x/a.txt" becomes "/x/a.txt123456".
		File tmp = new File(file.getAbsolutePath() + System.currentTimeMillis());

		// The rename result is ignored; if the rename fails, tmp does not exist, delete returns
		// false, and the original file stays.
		file.renameTo(tmp);
		return tmp.delete();

	}

	/**
	 * 列出根据后缀名找出所有的文件
	 * @param dirPath
	 * @param fileExt
	 * @return
	 */
	public static List<File> searchFilesBySuffix(String dirPath, String fileExt){
		// Always enters as the top level, so the shared list is reset before searching.
		return searchFilesBySuffix(dirPath, fileExt, true);
	}

	/**
	 * 根据扩展名查找文件
	 * @param dirPath
	 * @param fileExt
	 * @param isTopLevel
	 * @return
	 */
	private static List<File> searchFilesBySuffix(String dirPath, String fileExt, boolean isTopLevel) {
		try {
			// Only the outermost call resets; recursive calls pass false so that files found in
			// subfolders are appended to the same list.
			if(isTopLevel){
				listFile = new ArrayList<File>();
			}
			File file = new File(dirPath);
			File files[] = file.listFiles();
			// listFiles gives null for a path that is not a readable directory; at the top level
			// the returned list is then empty.
			if (files == null){
				return listFile;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					searchFilesBySuffix(files[i].getAbsolutePath(), fileExt, false);
				} else {
					if (files[i].isFile()) {
						if (files[i].canRead()) {
							// A null or empty extension accepts every readable file.
							if(fileExt == null || fileExt.equals("")){
								listFile.add(files[i]);
							}else{
								// Only the file name is lowercased, so "A.JPG" matches ".jpg", but
								// an upper-case fileExt matches no file.
								String name = files[i].getName().toLowerCase();
								if (name.endsWith(fileExt)) {
									listFile.add(files[i]);
								}
							}
						}
					}
				}
			}

			return listFile;
		} catch (Exception ex) {
			// Any exception makes this level return null; results from recursive calls are
			// ignored, so only the top-level return value reaches the caller.
			if (SuningLog.logEnabled) {
				SuningLog.e(TAG, ex);
			}
		}
		return null;
	}

	/**
     * 转换文件大小，格式化为可读的文件大小
     *
     * @param fileSize 文件大小
     * @return 文件大小字符串
     */
    public static String formatFileSize(int fileSize) {
        String fileSizeString = null;
        // Thresholds are 1024³, 1024² and 1024. "000" is appended so that there are at least two
        // digits after the point, and the text is then cut to two decimals without rounding: 1536
        // gives 1.5, then "1.5000", then "1.50KB".
        if (fileSize >= 1073741824) { // GB
            int sub_string = String.valueOf((float) fileSize / 1073741824).indexOf(".");
            fileSizeString = ((float) fileSize / 1073741824 + "000").substring(0, sub_string + 3) + "GB";
        } else if (fileSize >= 1048576) { // MB
            int sub_string = String.valueOf((float) fileSize / 1048576).indexOf(".");
            fileSizeString = ((float) fileSize / 1048576 + "000").substring(0, sub_string + 3) + "MB";
        } else if (fileSize >= 1024) { // KB
            int sub_string = String.valueOf((float) fileSize / 1024).indexOf(".");
            fileSizeString = ((float) fileSize / 1024 + "000").substring(0, sub_string + 3) + "KB";
        } else if (fileSize < 1024) {
            fileSizeString = Integer.toString(fileSize) + "B";
        }

        return fileSizeString;
    }

	/**
     * 根据URL获取文件名
     * @param path 文件地址
     * @return 文件名
     */
    private static String getApkFileName(String path) {
        // lastIndexOf gives -1 when there is no slash, so the start is 0 and the whole path is
        // returned; "a/b.apk" gives "b.apk".
        int start = path.lastIndexOf('/') + 1;
        return path.substring(start);
    }

    /**
     * 字符串转码成UTF8格式
     */
    public static String toUtf8String(String string) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			// Characters up to U+00FF are copied unchanged, spaces and reserved characters
			// included; only characters above that are percent-encoded.
			if (c >= 0 && c <= 255) {
				sb.append(c);
			} else {
				int end = i + 1;
				// A high surrogate followed by its low surrogate is encoded as one code point,
				// giving four UTF-8 bytes instead of two invalid halves.
				if (Character.isHighSurrogate(c) && end < string.length() && Character.isLowSurrogate(string.charAt(end))) {
					end++;
				}
				byte[] b;
				try {
					b = string.substring(i, end).getBytes("utf-8");
				} catch (Exception ex) {
					b = new byte[0];
				}
				// Moves past the low surrogate already encoded, because the loop's i++ then lands
				// on the next character.
				i = end - 1;
				for (int j = 0; j < b.length; j++) {
					// Java bytes are signed, so adding 256 maps them to 0–255: 中 gives bytes E4 B8
					// AD, shown as "%E4%B8%AD". Non-ASCII UTF-8 bytes are all at least 0x80, so
					// each one gets two hex digits.
					int k = b[j];
					if (k < 0)
						k += 256;
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
    }

    /**
     * 是否具有SD卡
     *
     * @return
     */
    public static boolean isExistSDcard() {
        // Only the fully mounted state counts; for example, a read-only mount falls back to
        // internal paths.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * 遍历并删除该目录下的所有文件，包括子目录
	 * @param dir
	 */
	public static void deleteDirOrFile(File dir) {
		// Depth-first: children are deleted before their folder, because File.delete fails on a
		// non-empty directory. Delete results are ignored.
		if (dir.isDirectory()) {
			File files[] = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					deleteDirOrFile(file);
				}
			}
		}

		dir.delete();
	}

	/**
	 * 获取存储路径
	 * @param context
	 * @param fileType
	 * @return
	 */
	public static String getStoragePathByType(Context context, int fileType) {
		String path;
		// Maps a type code to one of the four folder getters, each of which creates its folder.
		switch (fileType) {
		case ICON_FILE:
			path = getSoftwareLOGOPath(context);
			break;
		case SCREENSHOT_FILE:
			path = getScreenShotPath(context);
			break;
		case APK_FILE:
			path = getSoftwareFilePath(context);
			break;
		case Top_Gallery_Pic:
			path = getTop_Gallery_PicPath(context);
			break;
		default:
			path = getSoftwareLOGOPath(context);
			break;
		}
		return path;
	}

	/** return SD card is mounted ? SD path : Internal */
	public static String getSoftwareFilePath(Context context) {
		// The same pattern is used by each getter below: pick the external or internal path, then
		// make any missing folders before returning.
		String pathString = isExistSDcard() ? getSDcardSoftWarePath()
				: getDataSoftWarePath(context);
		File temp = new File(pathString) ;
		if(!temp.exists())temp.mkdirs() ;
		return pathString;
	}

	/**
	 * 保单图片的存储文件夹
	 * @param context
	 * @return
     */
	public static String getGuaranteePicFilePath(Context context){
		String pathString = isExistSDcard() ? getSDcardGuaranteePicPath() :
				getDataGuaranteePicPath(context);
		File temp = new File(pathString) ;
		if(!temp.exists())temp.mkdirs() ;
		return pathString;
	}

	private static String getSDcardGuaranteePicPath() {
		return Environment.getExternalStorageDirectory() + "/suning.ebuy/guaranteePic/";
	}

	private static String getDataGuaranteePicPath(Context context) {
		// Internal fallbacks are built from the fixed "/data/data/" prefix plus the package name,
		// each ending in a slash.
		return "/data/data/" + context.getPackageName() + "/cache/pic/";
	}

	/** return SD card is mounted ? SD path : Internal */
	public static String getSoftwareLOGOPath(Context context) {
		String pathString = isExistSDcard() ? getSDcardSoftWarIconPath()
				: getDataSoftWareIconPath(context);
		File temp = new File(pathString) ;
		if(!temp.exists())temp.mkdirs() ;
		return pathString;
	}

	/** return SD card is mounted ? SD path : Internal */
	public static String getScreenShotPath(Context context) {
		String pathString = isExistSDcard() ? getSDcardScreenShotPath()
				: getDataScreenShotPath(context);
		File temp = new File(pathString) ;
		if(!temp.exists())temp.mkdirs() ;
		return pathString;
	}

	/** return SD card is mounted ? SD path : Internal */
	public static String getTop_Gallery_PicPath(Context context) {
		String pathString = isExistSDcard() ? getSDcardTop_Gallery_PicPath()
				: getDataTop_Gallery_PicPath(context);
		File temp = new File(pathString) ;
		if(!temp.exists())temp.mkdirs() ;
		return pathString;
	}

	/**
	 * Null when external storage is not mounted. The cache path already ends in "/", so the result
	 * is ".../.cache/localFileCache" with no trailing slash.
	 */
	public static String getLocalFileCachePath(){
		String pathString = getCacheDir() ;
		if(pathString != null)pathString += "localFileCache";
		return pathString;
	}
	/**
	 * return SD card is mounted ? SD path : null
	 *
	 * @return String
	 */
	public static String getCacheDir() {
		String pathString = null;
		if (isExistSDcard()) {
			pathString = getSDcardCacheDir();
			File temp = new File(pathString) ;
			if(!temp.exists())temp.mkdirs() ;
		}
		return pathString;
	}

	/**
	 * get picName
	 * key is null ? return "" : return the key's MD5;
	 *
	 * @return String
	 */
	public static String getPicName(String key) {
		// A null key gives ""; any other key gives 32 lowercase hex characters.
		return key == null ? "" : toMD5(key);
	}

	/**
	 * @return SD card/suning.ebuy/.cache/
	 */
	private static String getSDcardCacheDir() {
		return Environment.getExternalStorageDirectory() + "/suning.ebuy/.cache/";
	}

	/**
	 * @return key's MD5
	 */
	private static String toMD5(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform's default charset, so non-ASCII keys hash by that
			// encoding.
			digest.update(key.getBytes());
			byte[] pwd = digest.digest();
			return toHex(pwd);
		} catch (NoSuchAlgorithmException e) {
			if (SuningLog.logEnabled) {
				SuningLog.e(TAG, e);
			}
		}

		return "";
	}

	/**
	 * @return bytes to string
	 */
	private static String toHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// High nibble, then low nibble; forDigit gives lowercase, so byte 0x0A becomes "0a",
			// always two characters.
			sb.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
			sb.append(Character.forDigit(bytes[i] & 0xf, 16));
		}
		return sb.toString();
	}

	/** 获取SD卡应用软件文件路径 */
	private static String getSDcardSoftWarePath() {
		return Environment.getExternalStorageDirectory() + "/suning.ebuy/apk/";
	}

	public static String getDataSoftWarePath(Context context) {
		return "/data/data/" + context.getPackageName() + "/cache/apk/";
	}

	/** 获取SD卡应用软件ICON文件路径 */
	private static String getSDcardSoftWarIconPath() {
		return Environment.getExternalStorageDirectory() + "/suning.ebuy/icon_wv/";
	}

	private static String getDataSoftWareIconPath(Context context) {
		return "/data/data/" + context.getPackageName() + "/cache/icon_wv/";
	}

	/** 获取SD卡截图文件路径 */
	private static String getSDcardScreenShotPath() {
		return Environment.getExternalStorageDirectory() + "/suning.ebuy/screenshot/";
	}

	private static String getDataScreenShotPath(Context context) {
		return "/data/data/" + context.getPackageName() + "/cache/screenshot/";
	}

	/** 获取SD卡图集文件存放路径 */
	private static String getSDcardTop_Gallery_PicPath() {
		return Environment.getExternalStorageDirectory() + "/suning.ebuy/topGalleryPic/";
	}

	private static String getDataTop_Gallery_PicPath(Context context) {
		return "/data/data/" + context.getPackageName() + "/cache/topGalleryPic/";
	}

	public static String getLocalDataPath(Context context) {
		return "/data/data/" + context.getPackageName();
	}

	/**
	 * 处理string变为文件
	 * @param str
	 * @param name
     */
	public static void writeStringToFile(final String str, final String name) {
		// Only the external exception folder is created; the name can be any path. FileWriter
		// opens in append mode, so each call adds str and a line break, and write errors are
		// dropped.
		createExDir();
		BufferedWriter fw = null;
		File file = new File(name);
		try {
			fw = new BufferedWriter(new FileWriter(file, true));
			fw.write(str);
			fw.newLine();
		} catch (IOException e) {
		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
			}
		}

	}

	/**
	 * 处理string变为文件
	 * @param str
	 * @param name
     */
	public static void writeStringToOneFile(final String str,
			final String name) {
		// The same as writeStringToFile: it also appends, and it does not replace the file's
		// contents.
		createExDir();
		BufferedWriter fw = null;
		File file = new File(name);
		try {
			fw = new BufferedWriter(new FileWriter(file, true));
			fw.write(str);
			fw.newLine();
		} catch (IOException e) {
		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 创建文件
	 * @param filename
	 * @return
	 * @throws IOException
     */
	public static File createFile(String filename) throws IOException {

		File file = new File(filename);
		if (SuningLog.logEnabled) {
			SuningLog.e("---file name---" + filename);
		}
		// A missing file is created; an existing regular file is deleted and recreated, so the
		// result is always empty. Parent folders are not created, so createNewFile throws
		// IOException if the parent is missing.
		if (!checkFileExist(file)) {
			if (!file.createNewFile()) {
				throw new IOException("create file fail.");
			}
		} else {
			// For an existing directory the delete is skipped, and createNewFile then returns
			// false, so this throws "create file fail.".
			if (!file.isDirectory() && !file.delete()) {
				throw new IOException("delete file fail.");
			}
			if (!file.createNewFile()) {
				throw new IOException("create file fail.");
			}
		}
		return file;
	}

	public static boolean checkFileExist(File file) {
		if (file == null) {
			return false;
		} else {
			if (file.exists()) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static void createExDir() {
		if (isExistSDcard()) {
			// Created only on external storage; nothing is done when it is not mounted.
			File temp = new File(Environment.getExternalStorageDirectory()
					+ "/suning.ebuy/exception");
			if (!temp.exists())
				temp.mkdirs();
		}

	}

	/**
	 * 解压文件
	 */
	public static boolean unZipFolder(String zipFile, String outPath) {
		long startTime = System.currentTimeMillis();
		String zipFileString = zipFile;
		String outPathString = outPath;
		// A null or empty path on either side returns false before any file is opened.
		if (TextUtils.isEmpty(zipFileString)
				|| TextUtils.isEmpty(outPathString)) {
			return false;
		}
		boolean isSuc = true;
		ZipInputStream inZip = null;
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			File folderFile = new File(outPathString);
			if (!folderFile.exists()) {
				folderFile.mkdirs();
			}
			// entries must stay inside the target directory
			String outRoot = folderFile.getCanonicalPath() + File.separator;
			inStream = new FileInputStream(zipFileString);
			inZip = new ZipInputStream(inStream);
			ZipEntry zipEntry;
			String szName = "";
			// outRoot ends with a separator, so a sibling folder such as "out2" does not pass a
			// prefix test meant for "out".
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// Directory entry names end in "/"; the slash is cut off before the folder is
					// built.
					szName = szName.substring(0, szName.length() - 1);
					File folder = new File(outPathString + File.separator
							+ szName);
					// The separator is added here too, so an entry that names the root itself
					// passes. An entry such as "../x" resolves outside and throws; the catch below
					// returns false, and entries already written stay on disk.
					if (!(folder.getCanonicalPath() + File.separator).startsWith(outRoot)) {
						throw new IOException("invalid zip entry: " + szName);
					}
					folder.mkdirs();
				} else {
					File file = new File(outPathString + File.separator
							+ szName);
					if (!file.getCanonicalPath().startsWith(outRoot)) {
						throw new IOException("invalid zip entry: " + szName);
					}
					// Parent folders are made because a file entry may come before its directory
					// entry, or with none at all.
					file.getParentFile().mkdirs();
					file.createNewFile();
					outStream = new FileOutputStream(file);
					int len;
					byte[] buffer = new byte[1024];
					// read returns -1 at the end of the current entry, not of the whole archive.
					while ((len = inZip.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
						outStream.flush();
					}
					outStream.close();
					// Cleared so that the finally block does not close the same stream a second
					// time.
					outStream = null;
				}
			}
		} catch (FileNotFoundException e) {
			// Any open, read or path-check failure makes the whole unzip report false.
			isSuc = false;
			if (SuningLog.logEnabled) {
				SuningLog.e("UNZIP FILE FAIL", e);
			}
		} catch (IOException e) {
			isSuc = false;
			if (SuningLog.logEnabled) {
				SuningLog.e("UNZIP FILE FAIL", e);
			}
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
				if (inZip != null) {
					inZip.close();
				}
				if (outStream != null) {
					outStream.close();
				}
			} catch (IOException e) {
				if (SuningLog.logEnabled) {
					SuningLog.e("UNZIP FILE FAIL", e);
				}
			}
		}
		// The timing is computed and logged only when logging is enabled.
		if (SuningLog.logEnabled) {
			long total = System.currentTimeMillis() - startTime;
			SuningLog.i("total unzip time:",
					total / 1000.0f + "s by" + zipFileString);
		}
		return isSuc;
	}

	/**
	 * 计算文件的MD5
	 */
	public static String getFileMD5(File file) {
		long startTime = System.currentTimeMillis();
		// A missing file or a directory gives null; a null argument throws NullPointerException.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			if (SuningLog.logEnabled) {
				SuningLog.e("GET FILE MD5 FAIL", e);
			}
			return null;
		}
		// Hex encoding pads each byte to two digits, so an MD5 always gives 32 characters.
		String md5 = bytesToHexString(digest.digest());
		if (SuningLog.logEnabled) {
			long total = System.currentTimeMillis() - startTime;
			SuningLog.i("total get md5 time:",
					total / 1000.0f + "s by" + file.getAbsolutePath());
		}
		return md5;
	}

	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		// Null for a null or empty array, unlike toHex, which returns "".
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			// The mask gives 0–255, and one-digit values get a leading zero: 0x05 becomes "05".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

}
