/*
 * Builds the directory paths the app stores files under. Paths on the shared storage root come
 * from FileUtil.getSDPath plus a fixed app folder. getCachePath, getUpdatePath and getHoxFixPath
 * use the app's internal cache directory instead. The image, head, version-update and hotfix
 * getters pass their path through FileUtil.createNewFile, which creates any missing directories,
 * so callers can write into them at once; getCacheFilePath, getCachePath and getUpdatePath create
 * nothing.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;

import java.io.File;

/**
 * 将判断并生成需要的目录单独存在本类中
 */
public class FileSystemManager {
	/**
	 * Consulted by PatchProxy at the top of each getter; a supported redirect supplies the
	 * returned path instead.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String HEAD = "head";
	private static final String IMAGE_URL = "image";
	private static final String VERSION_UPDATE = "versionupdate";
	private static final String HOTFIX ="hotfix";

	/**
	 * 获取缓存文件
	 */
	public static String getCacheFilePath(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28892, new Class[]{Context.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Example: with external storage mounted at /storage/emulated/0, this gives that root,
		// then the app folder, then a separator. With no mounted storage, the root is /data/data/
		// plus the package name.
		String path = FileUtil.getSDPath(context) + File.separator + "suning.supperguide" + File.separator;
		return path;
	}

	/**
	 * 获取缓存文件
	 */
	public static String getCachePath(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28893, new Class[]{Context.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// getCacheDir returns a File, and concatenation uses its path, so the result is the
		// internal cache directory with a trailing separator.
		String path = context.getCacheDir() + File.separator;
		return path;
	}


	/**
	 * 获取图片缓存路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getCacheImgFilePath(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28894, new Class[]{Context.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String path = getCacheFilePath(context) + IMAGE_URL + File.separator;
		path = FileUtil.createNewFile(path);
		return path;
	}

	/**
	 * 根据custNo 生成头像地址路径
	 */
	public static String getUserHeadPath(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28895, new Class[]{Context.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// One subfolder per customer number keeps each user's head images apart; the number is
		// inserted exactly as getCustNo returns it.
		String path = getCacheFilePath(context) + HEAD + File.separator + AuthorityManager.getCustNo() + File.separator;
		path = FileUtil.createNewFile(path);
		return path;
	}

	public static String getVersionUpdatePath(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28896, new Class[]{Context.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String path = getCacheFilePath(context) + VERSION_UPDATE + File.separator;
		path = FileUtil.createNewFile(path);
		return path;
	}


	public static String getUpdatePath(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28897, new Class[]{Context.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
	    // Unlike getCachePath, this has no trailing separator, so callers must add one before
	    // appending a file name.
	    String path = context.getCacheDir().getPath();
	    return path;
	}


	public static String getHoxFixPath(Context context) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 28898, new Class[]{Context.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Hotfix files live under internal cache, not the shared root; FileUtil.getPatchLocalPath
		// and getLocalPatchVersion read the single file kept here.
		String path = getCachePath(context) + HOTFIX + File.separator;
		path = FileUtil.createNewFile(path);
		return path;
	}

}
