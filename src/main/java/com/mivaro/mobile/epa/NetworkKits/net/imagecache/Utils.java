package com.mivaro.mobile.epa.NetworkKits.net.imagecache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Class containing some static utility methods.
 */
public final class Utils {
    public static final int IO_BUFFER_SIZE = 8192;
    public static ChangeQuickRedirect changeQuickRedirect;
   
    private Utils() {
    }
    
    /**
     * Disable HTTP connection reuse on versions that have the connection bug.
     */
    public static void disableConnectionReuseIfNecessary() {
        // When PatchProxy reports isSupported, its result stands in for the method and the body
        // below is skipped; every method in this file opens this way.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // HTTP connection reuse which was buggy pre-froyo
        if (hasHttpConnectionBug()) {
            // This is a JVM-wide system property, so keep-alive is disabled for every
            // HttpURLConnection in the process, and only below FROYO.
            System.setProperty("http.keepAlive", "false");
        }
    }
    
    /**
     * Get the size in bytes of a bitmap.
     * 
     * @param bitmap
     * @return size in bytes
     */
    public static int getBitmapSize(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, null, changeQuickRedirect, true, 10622, new Class[]{Bitmap.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer)proxyResult.result;
        } else {
            // Bytes per row times row count, including any row padding. For example, a 100x100
            // ARGB_8888 bitmap is 400 * 100 = 40000 bytes.
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }
    
    /**
     * Check if external storage is built-in or removable.
     * 
     * @return True if external storage is removable (like an SD card), false
     *         otherwise.
     */
    public static boolean isExternalStorageRemovable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10628, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean)proxyResult.result;
        }
        // Below API 9 the platform check does not exist, so storage is treated as removable.
        if (Build.VERSION.SDK_INT >= 9) {
            return Environment.isExternalStorageRemovable();
        }
        return true;
    }
    
    /**
     * Get the external app cache directory.
     * 
     * @param context The context to use
     * @return The external cache dir
     */
    public static File getExternalCacheDir(Context context) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10623, new Class[]{Context.class}, File.class);
    	if (proxyResult.isSupported) {
    		return (File)proxyResult.result;
    	} else {
    		String ROOT_DIR = "/SNEPA/";
    		String DIR_CACHE_PIC = "cache/";
    		// This is built from the shared storage root, not the app-specific directory, giving
    		// "<root>/SNEPA/cache/". The context is not used, and the directory is not created
    		// here.
    		String path = Environment.getExternalStorageDirectory().getPath() + ROOT_DIR + DIR_CACHE_PIC;
    		
            return new File(path);
    	}
    }
    
    /**
     * Check if OS version has a http URLConnection bug.
     * 
     * @return
     */
    public static boolean hasHttpConnectionBug() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
    }
    
    /**
     * Check if ActionBar is available.
     * 
     * @return Always false.
     */
    public static boolean hasActionBar() {
        return false;
    }
    
    /**
     * 获取默认的网络缓存路径
     */
    public static File getHttpCacheDir(Context context){
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10624, new Class[]{Context.class}, File.class);
    	if (proxyResult.isSupported) {
    		return (File)proxyResult.result;
    	} else {
    		// 网络默认的缓存路径存放在sdcard上
        	File filecache = null;
        	// The fallback path follows the layout of the app's external cache directory. It is
        	// only a path; nothing here creates it.
        	boolean has_cache_dir = hasExternalCacheDir(context);
        	if (has_cache_dir) {
        		filecache = context.getExternalCacheDir();
        	} else {
        		filecache = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
        				+ context.getPackageName() + "/cache/");
        	}
        	return filecache;	
    	}    	
    }
    
    /**
     * Check how much usable space is available at a given path.
     * 
     * @param f The path to check
     * @return The space available in bytes
     */
    public static long getUsableSpace(File f) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{f}, null, changeQuickRedirect, true, 10626, new Class[]{File.class}, Long.TYPE);
    	if (proxyResult.isSupported) {
    		return (Long)proxyResult.result;
    	} else {
    		// The result of mkdirs is ignored. The isDirectory/canWrite check below decides the
    		// outcome, and it returns -1 when that check fails.
    		if (!f.exists()) {
        		try {
        			f.mkdirs();
        		} catch (Exception ex) {
        			// ignored, the directory check below handles the failure
        		}
        	}
        	if (f.isDirectory() && f.canWrite()) {
        		StatFs stats = new StatFs(f.getPath());
        		// Casting to long before multiplying avoids int overflow. For example, 4096-byte
        		// blocks * 1,000,000 available blocks = 4,096,000,000, which is above
        		// Integer.MAX_VALUE.
        		return (long)stats.getBlockSize() * (long)stats.getAvailableBlocks();
        	}
        	return -1;
    	}
    }
    
    /**
     * Get the memory class of this device (approx. per-app memory limit)
     * 
     * @param context
     * @return
     */
    public static int getMemoryClass(Context context) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10625, new Class[]{Context.class}, Integer.TYPE);
    	if (proxyResult.isSupported) {
    		return (Integer)proxyResult.result;
    	} else {
    		// The memory class is in megabytes. Below ECLAIR a fixed 16 is assumed.
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                return ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE))
                        .getMemoryClass();
            }
            return 16;
    	}
    }
    
    /**
     * 判断外部缓存目录是否可用
     */
    public static boolean hasExternalCacheDir(Context context) {
    	PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10627, new Class[]{Context.class}, Boolean.TYPE);
    	if (proxyResult.isSupported) {
    		return (Boolean)proxyResult.result;
    	} else {
    		// Short-circuit order matters: getExternalCacheDir is only called from FROYO on. It
    		// can still return null, for example when storage is not mounted.
    		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
                    && context.getExternalCacheDir() != null;
    	}
    }

}
