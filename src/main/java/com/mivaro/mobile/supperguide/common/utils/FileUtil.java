/*
 * Static helpers for files and directories: recursive delete, choosing the storage root, creating
 * directories, and reading a patch version out of file names. delFolder and delAllFile call each
 * other to empty a tree depth-first and then remove each directory. getFileName treats a directory
 * holding exactly one entry as the place of the current patch, and getPatchLocalPath applies it to
 * the hotfix directory from FileSystemManager. The version helpers fall back to the installed
 * app's version code from ApkUtil when no name yields one.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.base.upgrade.utils.ApkUtil;

import java.io.File;

/**
 * 文件管理类
 */
public class FileUtil {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "DownloadFileUtil";

	/**
	 * 删除文件夹以及目录下的文件
	 * @param folderPath 被删除文件路径
	 */
    public static void delFolder(String folderPath) {
		 if (PatchProxy.proxy(new Object[]{folderPath}, null, changeQuickRedirect, true, 28899, new Class[]{String.class}, Void.TYPE).isSupported) {
	            return;
	        }
       try {
          delAllFile(folderPath); 
          String filePath = folderPath;
          filePath = filePath.toString();
          File myFilePath = new File(filePath);
          myFilePath.delete();
       } catch (Exception e) {
         SuningLog.e("FileUtil","-delFolder-删除文件夹操作出错");
         SuningLog.e(TAG,e);
       }
    }
	
    /**
     * 删除指定文件夹下所有文件
     * @param path 文件夹完整绝对路径
     */
	public static void delAllFile(String path){
		 if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 28900, new Class[]{String.class}, Void.TYPE).isSupported) {
	            return;
	        }
		File file = new File(path);
		// A missing path or a plain file is left alone; only directories are emptied.
		if (!file.exists() || !file.isDirectory()){
			return;
		}
		String [] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			// list() returns bare names, so each one is joined to path, adding a separator only
			// when path does not already end with one.
			if (path.endsWith(File.separator)){
				temp = new File(path + tempList[i]);
			}else{
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()){
				temp.delete();
			}
			// Subdirectories are emptied and then removed; delFolder runs delAllFile again on the
			// now-empty folder before deleting it.
			if (temp.isDirectory()){
				delAllFile(path + "/" + tempList[i]);
				delFolder(path + "/" + tempList[i]);
			}
		}
	}

	/**
	 * 获取SD卡的根目录
	 * 
	 * @return
	 */
	public static String getSDPath(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28901, new Class[]{Context.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// When external storage is not mounted, falls back to the app's data directory, built from
		// its package name.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			return sdDir.getPath();
		} else {
			return "/data/data/" + context.getPackageName();
		}
	}

	/**
	 * 创建目录（不存在时）
	 * 
	 * @param path
	 * @return
	 */
	public static String createNewFile(String path) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 28902, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// The result of mkdirs is not checked; the input path is returned either way.
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * Returns the absolute path of the only entry when the directory holds exactly one. With zero
	 * or several entries, or when listFiles returns null because the path is not a directory, it
	 * returns an empty string.
	 */
	public static String getFileName(String path){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 28903, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String fileName = "";
		File file = new File(path);
		File [] files = file.listFiles();
		if (files != null && files.length == 1) {
			fileName = files[0].getAbsolutePath();
		}
		return fileName;
	}
	/**
	 * The last path segment is kept with its leading slash and split on underscores, and the
	 * second piece becomes the version. Example: .../patch_105_x.jar gives /patch_105_x.jar, so
	 * the version is 105. A name ending patch_105.jar gives 105.jar, extension included, and a
	 * name with no underscore keeps the app version code.
	 */
	public static String getPatchVersion(Context context, String downLoadPath){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, downLoadPath}, null, changeQuickRedirect, true, 28904, new Class[]{Context.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String version = ApkUtil.getVersionCode(context) + "";
		// A null or empty path skips parsing and keeps the app version code.
		if (GeneralUtils.isNotNullOrZeroLenght(downLoadPath)){
			downLoadPath = downLoadPath.substring(downLoadPath.lastIndexOf("/"), downLoadPath.length());
			String [] patchs = downLoadPath.split("_");
			if (patchs != null && patchs.length > 1){
				version = patchs[1];
			}
		}
		return version;
	}

	/**
	 * Takes the lone file in the directory, strips its folder, and returns the text between the
	 * first underscore and the first dot. Example: patch_105.jar gives indexes 6 to 9, so the
	 * version is 105. With no underscore the index becomes 0, so patch.jar gives patch.
	 */
	public static String getLocalPatchVersion(Context context, String filePath){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context, filePath}, null, changeQuickRedirect, true, 28905, new Class[]{Context.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String version = ApkUtil.getVersionCode(context) + "";
		filePath = getFileName(filePath);
		if (GeneralUtils.isNotNullOrZeroLenght(filePath)){
			filePath = filePath.substring(filePath.lastIndexOf("/")+1, filePath.length());
			if (GeneralUtils.isNotNullOrZeroLenght(filePath)){
				version = filePath.substring(filePath.indexOf("_")+1, filePath.indexOf("."));
			}
		}
		return version;
	}
	public static String getPatchLocalPath(Context context){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28906, new Class[]{Context.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Example: if the hotfix directory holds only patch_105.jar, the result is that file's
		// absolute path without .jar. Any other number of entries leaves an empty string.
		String filePath = FileSystemManager.getHoxFixPath(context);
		filePath = getFileName(filePath);
		if (GeneralUtils.isNotNullOrZeroLenght(filePath)){
			// 去掉4个字符的文件扩展名
			filePath = filePath.substring(0, filePath.length()-4);
		}
		return filePath;
	}
}
