package com.mivaro.mobile.download.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.download.core.DownloadSql;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers for downloads: they pack file ids with a type prefix, find finished downloads
 * through DownloadSql, pick storage directories that depend on whether external storage is
 * mounted, search and delete files, and format sizes and names.
 */
public class DownloadUtil {

	/**
	 * Type codes taken by getStoragePathByType; any value outside these four gets the icon
	 * directory.
	 */
	public final static int APK_FILE = 3;
	public final static int Top_Gallery_Pic = 4; 
	public final static int ICON_FILE = 1;
	public final static int SCREENSHOT_FILE = 2;

	/**
	 * Decimal prefixes that computePrivateFileId writes in front of a file id; each is also the
	 * fileType value that selects it.
	 */
	public static final int FILE_ID_PREFIX_TYPE_APK = 1000;
	public static final int FILE_ID_PREFIX_TYPE_WEBRES = 2000;
	public static final int FILE_ID_PREFIX_TYPE_APP_PLUGIN = 3000;
	public static final int FILE_ID_PREFIX_HOT_PATCH = 4000;
	public static final int FILE_ID_PREFIX_DM_WAP_ZIP = 8000;
	public static final int FILE_ID_PREFIX_TYPE_OTHERS = 9000;
	private static final String TAG = "DownloadUtil";
	/**
	 * Shared result list for searchFilesBySuffix; the public overload replaces it with a new list
	 * on each call, and recursive calls add into it.
	 */
	public static List<File> listFile = new ArrayList<>();

	/**
	 * 由传进来的id 和 type  计算出计算出privateFileId
	 *
	 * @param fileId
	 * @param fileType
	 * @return
	 */
	public static int computePrivateFileId(int fileId, int fileType) {
		// Stays null for a fileType that matches no prefix, so fileId comes back unchanged.
		String temp = null;
		switch (fileType) {
			case FILE_ID_PREFIX_TYPE_APK:
				temp = String.valueOf(FILE_ID_PREFIX_TYPE_APK) + fileId;
				break;
			case FILE_ID_PREFIX_TYPE_WEBRES:
				temp = String.valueOf(FILE_ID_PREFIX_TYPE_WEBRES) + fileId;
				break;
			case FILE_ID_PREFIX_TYPE_APP_PLUGIN:
				temp = String.valueOf(FILE_ID_PREFIX_TYPE_APP_PLUGIN) + fileId;
				break;
			case FILE_ID_PREFIX_HOT_PATCH:
				temp = String.valueOf(FILE_ID_PREFIX_HOT_PATCH) + fileId;
				break;
			case FILE_ID_PREFIX_DM_WAP_ZIP:
				temp = String.valueOf(FILE_ID_PREFIX_DM_WAP_ZIP) + fileId;
				break;
			case FILE_ID_PREFIX_TYPE_OTHERS:
				temp = String.valueOf(FILE_ID_PREFIX_TYPE_OTHERS) + fileId;
				break;

		}
		// The prefix and id are joined as text and parsed back, e.g. type 1000 and id 57 give
		// "100057", so 100057. The joined digits must fit in an int: id 1234567 gives 10001234567
		// and Integer.valueOf throws NumberFormatException; a negative id gives "1000-5", which
		// also throws.
		if (temp != null) {
			fileId = Integer.valueOf(temp);
		}
		return fileId;
	}

	/**
	 * 由传进来的privateFileId length 得出真实的fileid
	 *
	 * @param privateFileId
	 * @param fileType
	 * @return
	 */
	public static int getFileId(final int privateFileId, int fileType) {
		// Reverses computePrivateFileId by dropping as many leading digits as fileType has,
		// without checking that they match it: 100057 with type 1000 gives "57", so 57.
		// Non-positive ids, or ids with no digits beyond the prefix, return -1.
		if (privateFileId > 0) {
			String supFileIdStr = String.valueOf(privateFileId);
			if (!TextUtils.isEmpty(supFileIdStr)) {
				String typeStr = String.valueOf(fileType);
				int typeStrLength = typeStr.length();
				int supFileIdStrLength = supFileIdStr.length();
				if (supFileIdStrLength > typeStrLength) {
					// Leading zeros in the rest are lost when it is parsed: id 7 was stored as
					// 10007 and comes back as 7, and 10000 gives 0.
					String fileIdStr = supFileIdStr.substring(typeStrLength, supFileIdStrLength);
					return Integer.parseInt(fileIdStr);
				}
			}
		}
		return -1;
	}


	public static File findDownloadFile(Context context, int fileId) {
		// Returns null unless the id is non-zero, the table has a non-empty name for it, its
		// status is STATUS_FINISH and the file exists in the APK directory.
		File file = null;
		DownloadSql dao = new DownloadSql(context);
		if (fileId != 0) {
			String fileName = dao.getFileName(fileId);
			if (!TextUtils.isEmpty(fileName)) {
				int status = dao.getStatus(fileId);
				// 5: 下载完成
				if (status == DownloadInfo.STATUS_FINISH) {
					// getSoftwareFilePath also creates the directory if it is missing, so this
					// lookup can create folders.
					File fileSaveDir = new File(getSoftwareFilePath(context));
					File tempFile = new File(fileSaveDir, fileName);
					dao.getFileSize(fileId);
					if (tempFile.exists() ) {
						file = tempFile;
					}
				}

			}
		}
		return file;
	}

	public static boolean deleteFile(File file) {
		// Returns false for null or a missing path, otherwise the result of File.delete.
		if (file != null && file.exists()) {
			return file.delete();
		}
		return false;
	}
	
	/**
	 *  用于安装后删除apk
	 * @param context
	 */
	public static void deleteApk(Context context) {
		// Removes every regular file directly inside the APK directory; subdirectories and their
		// contents are left alone.
		File dir = new File(getSoftwareFilePath(context));
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isFile()) {
						deleteFileSafely(f);
					}
				}
			}
		}
	}
	

	/**
	 * Renames the file by appending the current time in milliseconds to its path, then deletes the
	 * renamed file. If the rename fails, the renamed path does not exist, the delete returns false
	 * and the original file stays.
	 */
	public static boolean deleteFileSafely(File oldPath) {
		if (oldPath != null && oldPath.exists()) {
			File to = new File(oldPath.getAbsolutePath() + System.currentTimeMillis());
			oldPath.renameTo(to);
			return to.delete();
		}
		return false;
	}

	public static List<File> searchFilesBySuffix(String path, String mSuffix) {
		// Starts a fresh search, so results from the previous call are not mixed in.
		return searchFilesBySuffix(path, mSuffix, true);
	}

	/**
	 * 根据后缀搜索本地文件
	 *
	 * @param path
	 * @param mSuffix
	 * @return
	 */
	private static List<File> searchFilesBySuffix(String path, String mSuffix, boolean isClean) {
		try {
			// Only the top-level call resets listFile; nested directory calls pass false so every
			// level adds to the same list.
			if (isClean) {
				listFile = new ArrayList<File>();
			}
			File mpath = new File(path);
			// listFiles returns null for a path that is not a readable directory, which gives an
			// empty result rather than an error.
			File[] files = mpath.listFiles();
			if (files != null) {
				for (File mFile : files) {
					if (mFile.isDirectory()) {
						searchFilesBySuffix(mFile.getAbsolutePath(), mSuffix, false);
					} else {
						if (mFile.isFile() && mFile.canRead()) {
							// Names are lower-cased before the match, so the suffix must be lower
							// case: ".apk" matches "A.APK", but ".APK" matches nothing. A null or
							// empty suffix accepts every readable file.
							if (mSuffix != null && !mSuffix.equals("")) {
								if (mFile.getName().toLowerCase().endsWith(mSuffix)) {
									listFile.add(mFile);
								}
							} else {
								listFile.add(mFile);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			if (SuningLog.logEnabled) {
				SuningLog.e(TAG, e);
			}
			// Any exception during the walk returns null instead of the partial list.
			return null;
		}
		// The returned list is the static field itself, not a copy.
		return listFile;
	}

	public static String formatFileSize(int fileSize) {
		String fileSizeString = null;
		// Each branch divides as a float, pads with "000" and keeps two digits after the point,
		// cutting off the rest without rounding. For example, 1536 gives 1.5, padded to "1.5000",
		// where the point is at index 1, so substring(0, 4) gives "1.50KB".
		if (fileSize >= 1073741824) {
			int index = String.valueOf(fileSize / 1073741824F).indexOf(".");
			fileSizeString = (fileSize / 1073741824F + "000").substring(0, index + 3) + "GB";
		} else if (fileSize >= 1048576) {
			int index = String.valueOf(fileSize / 1048576F).indexOf(".");
			fileSizeString = (fileSize / 1048576F + "000").substring(0, index + 3) + "MB";
		} else if (fileSize >= 1024) {
			int index = String.valueOf(fileSize / 1024F).indexOf(".");
			fileSizeString = (fileSize / 1024F + "000").substring(0, index + 3) + "KB";
		} else if (fileSize < 1024)
			fileSizeString = Integer.toString(fileSize) + "B";
		return fileSizeString;
	}

	private static String getApkFileName(String path) {
		// Returns the text after the last '/', or the whole string when there is no '/'.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * 将超出0-255范围的字符按utf-8编码转成%XX的形式
	 *
	 * @param str
	 * @return
	 */
	public static String toUtf8String(String str) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Chars 0 to 255 are copied as they are; every other char is UTF-8 encoded and written
			// as uppercase %XX bytes.
			if (c >= 0 && c <= 255) {
				sb.append(c);
			} else {
				int end = i + 1;
				// A high surrogate followed by a low surrogate is encoded as one code point, so it
				// yields its full four-byte sequence.
				if (Character.isHighSurrogate(c) && end < str.length() && Character.isLowSurrogate(str.charAt(end))) {
					end++;
				}
				byte[] b;
				try {
					b = str.substring(i, end).getBytes("utf-8");
				} catch (Exception ex) {
					b = new byte[0];
				}
				// Moves past the consumed pair; the loop's i++ then moves to the next unread char.
				i = end - 1;
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					// Java bytes are signed, so adding 256 maps 0x80 to 0xFF from negative values
					// back to 128 to 255. For example, '中' becomes E4 B8 AD, written as
					// "%E4%B8%AD".
					if (k < 0) {
						k += 256;
					}
					sb.append("%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 判断SDCard是否存在
	 *
	 * @return
	 */
	public static boolean isExistSDcard() {
		// Only MEDIA_MOUNTED counts, so storage that is mounted read-only gives false and the
		// private cache directories are used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * 递归删除目录下的所有文件和目录
	 *
	 * @param file 文件或目录
	 */
	public static void deleteDirOrFile(File file) {
		// Deletes depth first, so a directory is empty by the time its own delete runs; failed
		// deletes are ignored.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File rFile : files) {
					deleteDirOrFile(rFile);
				}
			}
		}
		file.delete();
	}

	/**
	 * 根据类型获取文件下载目录
	 *
	 * @param context
	 * @param type
	 * @return 文件目录
	 */
	public static String getStoragePathByType(Context context, int type) {
		String pathString = "";
		switch (type) {
			case APK_FILE:
				pathString = getSoftwareFilePath(context);
				break;
			case ICON_FILE:
				pathString = getSoftwareLOGOPath(context);
				break;
			case SCREENSHOT_FILE:
				pathString = getScreenShotPath(context);
				break;
			case Top_Gallery_Pic:
				pathString = getTop_Gallery_PicPath(context);
				break;
			default:
				pathString = getSoftwareLOGOPath(context);
				break;
		}
		return pathString;
	}

	/**
	 * 得到APK文件下载目录：如果存在SDCard则下载到SDCard，不存在则下载到私有目录
	 *
	 * @param context
	 * @return
	 */
	public static String getSoftwareFilePath(Context context) {
		String pathString;
		// Uses the app's external Downloads/apk directory when storage is mounted, otherwise
		// cache/apk, and creates the chosen directory. The mkdirs result is not checked, so the
		// path is returned even if it could not be created.
		if (isExistSDcard()) {
			pathString = getSDcardSoftWarePath(context);
		} else {
			pathString = getDataSoftWarePath(context);
		}
		File temp = new File(pathString);
		if (!temp.exists()) {
			temp.mkdirs();
		}
		return pathString;
	}

	/**
	 * 通用文件储存位置
	 * @param context
	 * @return
	 */
	public static String getCommonFilePath(Context context) {
		String pathString;
		// Same mounted-or-cache choice as getSoftwareFilePath, under a comFile folder.
		if (isExistSDcard()) {
			pathString = getSDcardCommonFilePath(context);
		} else {
			pathString = getDataCommonFilePath(context);
		}
		File temp = new File(pathString);
		if (!temp.exists()) {
			temp.mkdirs();
		}
		return pathString;
	}

	/**
	 * 创建指定目录的方法，可以避免异常
	 *
	 * @param specifiedDirName 要创建文件夹的完整路径名，可以创建多级目录
	 * @return mkdirs执行的状态 true or false
	 */
	public static boolean mkSpecifiedDirs(String specifiedDirName) {
		File dir = new File(specifiedDirName);
		// Returns true when anything already exists at the path, even a plain file, and mkdirs is
		// not tried.
		if (!dir.exists()) {
			return dir.mkdirs();
		}
		return true;
	}

	/**
	 * guaranteePic图片目录
	 *
	 * @param context
	 * @return
	 */
	public static String getGuaranteePicFilePath(Context context) {
		String pathString;
		if (isExistSDcard()) {
			// Unlike the other external paths, this one sits under the storage root, not the app's
			// own external files directory.
			pathString = getSDcardGuaranteePicPath();
		} else {
			pathString = getDataGuaranteePicPath(context);
		}
		File temp = new File(pathString);
		if (!temp.exists()) {
			temp.mkdirs();
		}
		return pathString;
	}

	/**
	 * SDcard中保存图片的目录
	 *
	 * @return
	 */
	private static String getSDcardGuaranteePicPath() {
		// Relies on the File's toString, which gives its path, with the folder names added after
		// it.
		return Environment.getExternalStorageDirectory() + "/suning.ebuy/guaranteePic/";
	}

	/**
	 * 私有目录中保存图片的目录
	 *
	 * @return
	 */
	private static String getDataGuaranteePicPath(Context context) {
		return context.getCacheDir() + "/pic/";
	}

	/**
	 * 得到图标文件下载目录：如果存在SDCard则下载到SDCard，不存在则下载到私有目录
	 *
	 * @param context
	 * @return
	 */
	public static String getSoftwareLOGOPath(Context context) {
		String pathString;
		// Icons go to Pictures/icon externally or cache/icon, and the directory is created if
		// missing.
		if (isExistSDcard()) {
			pathString = getSDcardSoftWarIconPath(context);
		} else {
			pathString = getDataSoftWareIconPath(context);
		}
		File temp = new File(pathString);
		if (!temp.exists()) {
			temp.mkdirs();
		}
		return pathString;
	}

	/**
	 * 得到截图文件下载目录：如果存在SDCard则下载到SDCard，不存在则下载到私有目录
	 *
	 * @param context
	 * @return
	 */
	public static String getScreenShotPath(Context context) {
		String pathString;
		// Screenshots use the same mounted-or-cache choice, under a screenshot folder.
		if (isExistSDcard()) {
			pathString = getSDcardScreenShotPath(context);
		} else {
			pathString = getDataScreenShotPath(context);
		}
		File temp = new File(pathString);
		if (!temp.exists()) {
			temp.mkdirs();
		}
		return pathString;
	}

	public static String getTop_Gallery_PicPath(Context context) {
		String pathString;
		// The external path adds suning.ebuy/topGalleryPic under Pictures, while the cache path
		// uses only topGalleryPic.
		if (isExistSDcard()) {
			pathString = getSDcardTop_Gallery_PicPath(context);
		} else {
			pathString = getDataTop_Gallery_PicPath(context);
		}
		File temp = new File(pathString);
		if (!temp.exists()) {
			temp.mkdirs();
		}
		return pathString;
	}

	/**
	 * 本地文件缓存
	 *
	 * @param context
	 * @return
	 */
	public static String getLocalFileCachePath(Context context) {
		String pathString = getCacheDir(context);
		// The name is added straight after the trailing slash of the cache dir, giving
		// .../.cache/localFileCache; that folder itself is not created here. The result is null
		// when storage is not mounted.
		if (pathString != null) pathString += "localFileCache";
		return pathString;
	}

	/**
	 * 本地文件缓存目录
	 */
	public static String getCacheDir(Context context) {
		String pathString = null;
		// Returns null when external storage is not mounted, so callers must handle null.
		if (isExistSDcard()) {
			pathString = getSDcardCacheDir(context);
			File temp = new File(pathString);
			if (!temp.exists()) {
				temp.mkdirs();
			}
		}
		return pathString;
	}

	/**
	 * 本地图片名称
	 *
	 * @param strings
	 * @return
	 */
	public static String getPicName(final String strings) {
		// Null input gives an empty name; otherwise the name is 32 lowercase hex characters from
		// the MD5 digest.
		if (strings == null) return "";
		return toMD5(strings);
	}

	private static String getSDcardCacheDir(Context context) {
		return context.getExternalCacheDir() + "/suning.ebuy/.cache/";
	}

	/**
	 * 计算字符串的MD5
	 *
	 * @param strings
	 * @return
	 */
	private static String toMD5(String strings) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// getBytes uses the platform's default charset, so the same text can hash differently
			// under a different default.
			md.update(strings.getBytes());
			byte[] digit = md.digest();
			return toHex(digit);
		} catch (NoSuchAlgorithmException e) {
			if (SuningLog.logEnabled) {
				SuningLog.e(TAG, e);
			}
			// Returns an empty string if the platform has no MD5 implementation.
			return "";
		}
	}

	/**
	 * 字节数组转十六进制字符串
	 *
	 * @param bytes
	 * @return
	 */
	private static String toHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// The mask stops sign extension, and the high nibble is written first: byte 0xAB gives
			// 'a' then 'b'. forDigit produces lowercase letters.
			sb.append(Character.forDigit((bytes[i] & 0xf0) >> 4, 16));
			sb.append(Character.forDigit(bytes[i] & 0xf, 16));
		}
		return sb.toString();
	}

	/**
	 * SDcard中保存apk的目录
	 *
	 * @param context
	 * @return
	 */
	private static String getSDcardSoftWarePath(Context context) {
		// Each of the path builders below joins a base directory and a folder name as text; none
		// of them creates the folder.
		return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/apk/";
	}

	/**
	 * SDcard中保存通用文件的目录
	 *
	 * @param context
	 * @return
	 */
	private static String getSDcardCommonFilePath(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/comFile/";
	}

	/**
	 * 私有目录中保存apk的目录
	 *
	 * @param context
	 * @return
	 */
	public static String getDataSoftWarePath(Context context) {
		return context.getCacheDir() + "/apk/";
	}

	/**
	 * 私有目录中保存通用文件的目录
	 *
	 * @param context
	 * @return
	 */
	public static String getDataCommonFilePath(Context context) {
		return context.getCacheDir() + "/comFile/";
	}

	/**
	 * SDcard中保存图标的目录
	 *
	 * @param context
	 * @return
	 */
	private static String getSDcardSoftWarIconPath(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/icon/";
	}

	/**
	 * 私有目录中保存图标的目录
	 *
	 * @param context
	 * @return
	 */
	private static String getDataSoftWareIconPath(Context context) {
		return context.getCacheDir() + "/icon/";
	}

	/**
	 * SDcard中保存截图的目录
	 *
	 * @param context
	 * @return
	 */
	private static String getSDcardScreenShotPath(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/screenshot/";
	}

	/**
	 * 私有目录中保存截图的目录
	 *
	 * @param context
	 * @return
	 */
	private static String getDataScreenShotPath(Context context) {
		return context.getCacheDir() + "/screenshot/";
	}

	private static String getSDcardTop_Gallery_PicPath(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/suning.ebuy/topGalleryPic/";
	}

	/**
	 * SDcard中网络缓存目录
	 *
	 * @param context
	 * @return
	 */
	public static String networkCacheDirectory(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/cache/";
	}

	/**
	 * 私有目录中保存顶部画廊图片的目录
	 *
	 * @param context
	 * @return
	 */
	private static String getDataTop_Gallery_PicPath(Context context) {
		return context.getCacheDir() + "/topGalleryPic/";
	}

	/**
	 * 应用私有数据目录
	 *
	 * @param context
	 * @return
	 */
	public static String getLocalDataPath(Context context) {
		// Builds the path from the package name only; nothing is checked or created.
		return "/data/data/" + context.getPackageName();
	}

	public static void writeStringToFile(Context context, String str, String path) {
		// Only prepares the exception folder; the target path is separate, and its parent must
		// already exist or the IOException is logged and the text is lost.
		createExDir(context);
		File file = new File(path);
		BufferedWriter fw = null;
		try {
			// The true flag appends to the file, and a line separator follows each string.
			fw = new BufferedWriter(new FileWriter(file, true));
			fw.write(str);
			fw.newLine();
		} catch (IOException e) {
			if (SuningLog.logEnabled) {
				SuningLog.e(TAG, e);
			}
		} finally {
			if (fw != null)
				try {
					fw.close();
				} catch (IOException e1) {
					if (SuningLog.logEnabled) {
						SuningLog.e(TAG, e1);
					}
				}
		}
	}

	public static void writeStringToOneFile(Context context, String str, String path) {
		// Behaves exactly like writeStringToFile: it appends to the file and adds a newline.
		createExDir(context);
		File file = new File(path);
		BufferedWriter fw = null;
		try {
			fw = new BufferedWriter(new FileWriter(file, true));
			fw.write(str);
			fw.newLine();
		} catch (IOException e) {
			if (SuningLog.logEnabled) {
				SuningLog.e(TAG, e);
			}
		} finally {
			if (fw != null)
				try {
					fw.close();
				} catch (IOException e1) {
					if (SuningLog.logEnabled) {
						SuningLog.e(TAG, e1);
					}
				}
		}
	}


	/**
	 * 路径下，创建新文件，旧文件存在则删除旧文件并创建新文件
	 *
	 * @param filePath
	 * @return
	 * @throws java.io.IOException
	 */
	public static File createFile(String filePath) throws IOException {
		File file = new File(filePath);
		// A missing path is created directly. createNewFile throws IOException when the parent
		// directory does not exist.
		if (!checkFileExist(file)) {
			if (!file.createNewFile()) {
				throw new IOException("create file fail.");
			}
		} else {
			// An existing directory is not deleted, so the following createNewFile returns false
			// and "create file fail." is thrown.
			if (!file.isDirectory()) {
				if (!file.delete()) {
					throw new IOException("delete file fail.");
				}
			}
			if (!file.createNewFile()) {
				throw new IOException("create file fail.");
			}
		}
		return file;
	}

	/**
	 * 文件是否存在
	 *
	 * @param saveFile
	 * @return
	 */
	public static boolean checkFileExist(File saveFile) {
		// Null is treated as not existing.
		if (saveFile == null) return false;
		if (saveFile.exists()) {
			return true;
		} else {
			return false;
		}
	}

	public static void createExDir(Context context) {
		// Does nothing unless external storage is mounted; otherwise it makes Documents/exception
		// under the app's external files directory.
		if (isExistSDcard()) {
			File temp = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/exception");
			if (!temp.exists()) {
				temp.mkdirs();
			}
		}
	}
}
