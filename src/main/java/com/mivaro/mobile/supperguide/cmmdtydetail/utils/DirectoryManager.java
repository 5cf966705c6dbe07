/*
 * Resolves, creates and cleans up folders under a root folder on external storage, reads the cloud
 * play-history files as text, and saves captured bitmaps there as JPEG files. All locations are
 * static constants built from ROOT_DIR. Each getter creates its folder with mkdirs when it is
 * missing, so callers need no setup step before using a path. Every method except updateContentOf
 * first offers the call to PatchProxy through the shared changeQuickRedirect field, and returns
 * the proxy's result instead of running its body when isSupported is set. saveBitmapToCaptureFile
 * gets its file from genTempFile, which calls getCaptureImageDir and so creates the capture folder
 * as a side effect.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Random;

/**
 * directory management class
 */
public class DirectoryManager
{

	/**
	 * Passed to every PatchProxy.proxy call in this class together with a per-method integer ID,
	 * from 27006 to 27024. Whether the body runs depends only on the isSupported flag of the
	 * returned result.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Evaluated once at class load from the external storage root, so a later change of that root
	 * is not picked up. Every absolute folder below is built from it; for example, AD_DIR is
	 * ROOT_DIR followed by ad/.
	 */
	public final static String ROOT_DIR = Environment.getExternalStorageDirectory() + "/pptv/";
	public final static String AD_DIR = ROOT_DIR + "ad/";
	/**
	 * Unlike its neighbours, this is a relative path with no ROOT_DIR prefix, so a caller must
	 * join it to a base itself.
	 */
	public final static String DOWNLOAD_DIR_91 = "/pptv/download/91/";
	public final static String CLOUD_DIR = ROOT_DIR +  ".cloud/";
	public static final String CLOUD_PLAY_HISTORY = CLOUD_DIR + ".play_history";
	public static final String CLOUD_PLAY_HISTORY_INFO = CLOUD_DIR + ".play_history_info";
    public final static String DOWNLOAD_DIR = ROOT_DIR + "download/";
	public final static String PAD_DOWNLOAD_DIR = ROOT_DIR + "download/pad/";
	@Deprecated
    public final static String APP_DOWNLOAD_DIR = ROOT_DIR + "app/";
    public final static String LOG_DIR = ROOT_DIR + ".log/";
    public final static String PLAYER_TMP_LOG = ROOT_DIR + "tmp/";
    public final static String CHECK_LOG_DIR = ROOT_DIR + "checklog/";
    public final static String PLAYER_CHECK_LOG = CHECK_LOG_DIR + "player.log";
    public final static String SUBTITLE_DIR = ROOT_DIR + "subtitles/";
	private final static String LOG_DIR_PAD = ROOT_DIR + ".log/pad/";
	@Deprecated
    private final static String DEPRECATED_LOG_DIR = ROOT_DIR + "log/";
	public final static String IMAGE_DIR_NAME = ".img/";
	public final static String IMAGE_DIR = ROOT_DIR + IMAGE_DIR_NAME;
	public final static String OLD_VAST_AD_DIR = ROOT_DIR + "vast_ad/";
	public final static String VAST_AD_DIR = ROOT_DIR + ".vast_ad/";
	public final static String CAPTURE_IMAGE_DIR = ROOT_DIR + "capture/";
	public final static String VAST_AD_OFFLINE = VAST_AD_DIR + "offline/";
	public final static String VAST_AD_OFFLINE_LOG = VAST_AD_OFFLINE + ".log";
	public final static String BIP_DIR = ROOT_DIR + "bip/";
	@Deprecated
    public final static String DEPRECATED_IMAGE_DIR_1 = ROOT_DIR + "image/";
	@Deprecated
    public final static String DEPRECATED_IMAGE_DIR_2 = ROOT_DIR + ".image/";
	private final static String PLAY_FLUENCY_LOG_DIR = ROOT_DIR + ".fluency/";
	private final static String PLAY_BLOCK_LOG_DIR = ROOT_DIR + ".block/";
	/**
	 * A bare file name, not a path; nothing in this class joins it to a folder.
	 */
	public final static String LOCAL_FILE_INDEX = ".downloads.index";
	
	/**
	 * 获取播放流畅度日志目录
	 * 
	 * @return
	 */
	public static String getFluencyLogDir()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27006, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File file = new File(PLAY_FLUENCY_LOG_DIR);
        // The result of mkdirs is not checked, so the absolute path is returned whether or not the
        // folder now exists. The other simple getters below follow the same pattern.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
	
	/**
	 * 获取卡顿日志目录
	 * 
	 * @return
	 */
    public static String getBlockLogDir()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27007, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File file = new File(PLAY_BLOCK_LOG_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
	
    /**
     * 获取mp4缓存目录
     * 
     * @return
     */
    private static final String MP4_CACHE_DIR = ".cache/mp4";
    /**
     * Unlike the simpler getters, this one reports failure. It returns the absolute path of
     * ROOT_DIR/.cache/mp4 when a folder is there or could be made. It returns an empty string when
     * a plain file blocks the path and cannot be deleted, or when mkdirs fails.
     */
    public static String getMp4CacheDir()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27008, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File file = new File(ROOT_DIR, MP4_CACHE_DIR);
        // 如果文件不存在，则直接进行创建操作
        if (file.exists())
        {
        	// 如果存在文件，并且是一个目录，则直接返回
        	if (file.isDirectory())
        	{
        		return file.getAbsolutePath();
        	}
        	// 如果存在文件，并且是一个文件，而不是一个目录，则将该file删除
        	else if (file.isFile())
        	{
        		// A regular file with the folder's name would make mkdirs fail, so it is removed
        		// first. If removal fails, the empty string tells the caller that no cache folder
        		// is available.
        		if (!file.delete())
        		{
        			return "";
        		}
        	}
        }
        // Reached when nothing existed or the blocking file was deleted. It is also reached when
        // the path exists but is neither a file nor a folder; mkdirs then returns false and the
        // result is the empty string.
        return file.mkdirs() ? file.getAbsolutePath() : "";
    }
    
    /**
     * 获取request缓存目录
     * */
    private static final String REQUEST_CACHE_DIR = ".cache/request/";
    /**
     * Returns null rather than an empty string when the folder cannot be created, so callers of
     * this getter must check for null. File drops the trailing slash of the constant, so the
     * returned path has none.
     */
    public static String getRequestCache()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27009, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        File file = new File(ROOT_DIR + REQUEST_CACHE_DIR);
        if(!file.exists()){
        	return file.mkdirs()?file.getPath():null;
        }else{
        	return file.getPath();
        }
        
    }

    public static String getImageDir()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27010, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

    	File file = new File(IMAGE_DIR);
    	if (!file.exists())
    	{
    		file.mkdirs();
    	}
		return file.getAbsolutePath();
    }

	public static String getCaptureImageDir()
	{
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27011, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

		File file = new File(CAPTURE_IMAGE_DIR);
		if (!file.exists())
		{
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	public static final String getAppLogPath() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27012, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Each call first deletes the whole deprecated log folder recursively, then ensures
		// LOG_DIR. Once the old folder is gone, delAllFile returns at once, so this costs only an
		// existence check.
		delAllFile(DEPRECATED_LOG_DIR);
		File dir = new File(LOG_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	public static final String getPadAppLogPath() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27013, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Runs the same cleanup as getAppLogPath, so whichever of the two runs first removes the
		// old folder.
		delAllFile(DEPRECATED_LOG_DIR);
		File file = new File(LOG_DIR_PAD);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	public static final String getBipLogPath() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27014, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		File file = new File(BIP_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}

	//user to get the path offline ad save
	public static final String getOfflineAdPath() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27015, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		File dir = new File(VAST_AD_OFFLINE);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	//user to get the path offline Log ad save
	public static final String getOfflineAdLogPath() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27016, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Only the parent folder is created. The returned path names a .log file inside it that is
		// not created here, so the caller must open or create it.
		File dir = new File(VAST_AD_OFFLINE);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return VAST_AD_OFFLINE_LOG;
	}

	/**
	 * Deletes a single file, or empties a folder tree and then deletes the folder itself. A
	 * missing path returns at once, and any exception is swallowed, so the caller gets no signal
	 * of partial failure.
	 */
	public static void delAllFile(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 27017, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
		try {
			File file = new File(path);
			if (!file.exists()) {
				return;
			}
			if (file.isFile()) {
				file.delete();
				return;
			}
			String[] tempList = file.list();
			File temp = null;
			for (String s : tempList) {
				// Child paths are joined by hand, adding a separator only when path lacks a
				// trailing one; for example, both /a/b and /a/b/ give /a/b/x.
				if (path.endsWith(File.separator)) {
					temp = new File(path + s);
				} else {
					temp = new File(path + File.separator + s);
				}
				if (temp.isFile()) {
					temp.delete();
				}
				if (temp.isDirectory()) {
					// Depth-first: the recursive call empties the subfolder before it is deleted,
					// because File.delete fails on a folder that is not empty.
					delAllFile(temp.getAbsolutePath());
					temp.delete();
				}
			}
			file.delete();
		} catch (Exception e) {
		}
	}
	
	public static void updateCloudPlayHistoryFrom(String jsonString) {
	    if (PatchProxy.proxy(new Object[]{jsonString}, null, changeQuickRedirect, true, 27018, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

		// Both history writers route through updateContentOf with a fixed path; getContentFrom is
		// the matching read side.
		updateContentOf(jsonString, CLOUD_PLAY_HISTORY);
	}

	public static void updateCloudPlayHistoryInfoFrom(String jsonString) {
        if (PatchProxy.proxy(new Object[]{jsonString}, null, changeQuickRedirect, true, 27019, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        updateContentOf(jsonString, CLOUD_PLAY_HISTORY_INFO);
    }
	
	public static String getCloudPlayHistoryContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27020, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

	    return getContentFrom(CLOUD_PLAY_HISTORY);
	}

	public static String getCloudPlayHistoryInfoContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27021, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return getContentFrom(CLOUD_PLAY_HISTORY_INFO);
    }

	public static void updateContentOf(String jsonString, String dstFilePath) {
	}

	/**
	 * Reads the whole file at path into a String decoded with the platform default charset. It
	 * returns null when the file does not exist yet or when an IOException occurs.
	 */
	public static String getContentFrom(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 27022, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

	    String jsonString = null;
	    RandomAccessFile cloudHistoryFile = null;
        FileChannel fc = null;
        File file = null;
        try {
        	file = new File(path);
        	//该文件可能还没有生成
        	if(!file.exists()){
        		return null;
        	}
            // Opened in rw mode; the existence check above keeps this step from creating a new
            // empty file.
            cloudHistoryFile = new RandomAccessFile(path, "rw");
            fc = cloudHistoryFile.getChannel();
            // The long channel size is cast to int to size one array that holds the whole file. An
            // empty file gives a zero-length array and so an empty string, not null.
            byte[] buff = new byte[(int) fc.size()];
            ByteBuffer byteBuffer = ByteBuffer.wrap(buff).order(ByteOrder.nativeOrder());
            fc.read(byteBuffer);
            jsonString = new String(buff);
        } catch (IOException e) {
            return null;
        }finally {
            // The channel and the file are closed separately, each with its own swallowed
            // IOException, so a failed close never replaces the returned value.
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }
            if (cloudHistoryFile != null) {
                try {
                    cloudHistoryFile.close();
                } catch (IOException e) {
                }
            }
        }
        return jsonString;
	}

	/**
	 * Encodes the bitmap as a JPEG at quality 100 into a fresh file in the capture folder. It
	 * returns that file, or null when either argument is null or when opening, compressing or
	 * scanning throws.
	 */
	public static File saveBitmapToCaptureFile(Context context, Bitmap bitmap){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bitmap}, null, changeQuickRedirect, true, 27023, new Class[]{Context.class, Bitmap.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }

		// Null inputs are rejected before genTempFile runs, so they never cause the capture folder
		// to be created.
		if (context == null || bitmap == null)
			return null;
		// 创建临时文件
		File tempFile = genTempFile();
		FileOutputStream fOut = null;
		try {
			// If opening or writing the file fails, null is returned instead of the file. The
			// scan registers the JPEG with the media store so gallery apps can list it.
			fOut = new FileOutputStream(tempFile);
			// 写入文件
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			// 更新媒体库
			MediaScannerConnection.scanFile(context, new String[] { tempFile.getAbsolutePath() }, null, null);
		}
		catch (Exception e) {
			return null;
		}
		finally {
			// The stream is closed on every path, including after the early return in the catch. A
			// close error is ignored and does not change the result.
			try {
				if (fOut != null) {
					fOut.close();
				}
			}
			catch (IOException e) {
			}
		}
		return tempFile;
	}

	/**
	 * 生成单张图片保存文件
	 * 
	 * @return 临时文件对象
	 */
	public static File genTempFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27024, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }

		// The name joins a fixed prefix, the current time in milliseconds and a random number from
		// 0 to 9999, for example prefix_<millis>_42.jpg. Two captures in the same millisecond
		// clash only if they also draw the same number. Only the folder is created here; the file
		// itself is not.
		return new File(DirectoryManager.getCaptureImageDir() + "/" + "pptv_" + System.currentTimeMillis() + "_" + new Random().nextInt(10000) + ".jpg");
	}
}
