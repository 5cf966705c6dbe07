/*
 * Static helpers that read device facts for the player: locale language, telephony identifiers,
 * display size and density, system properties, CPU serial, app version, GPU vendor and the device
 * serial. Display resolution comes first from a system property code that is read once when the
 * class loads. Otherwise it comes from the measured height and width, which are stored in shared
 * preferences so later calls skip measuring. System properties are read through the reflective
 * getSystemPropty, and many helpers return an empty string, zero or a fixed default instead of
 * throwing.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class DeviceInfo {
	public static final String TAG = "Fresh_Ad";
	/**
	 * Returns only the language code of the default locale, such as "en" or "zh", without the
	 * country part.
	 */
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		return locale.getLanguage();
    }

	/**
	 * The SecurityException the platform throws when the caller lacks the needed phone permission
	 * is passed on to the caller; the two methods below behave the same way.
	 */
	public static String getPhoneNumber(Context context) throws SecurityException {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getLine1Number();
	}
	
	public static String getSimSerialNumber(Context context) throws SecurityException {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getSimSerialNumber();
	}
	
	public static String getSubscriberId(Context context) throws SecurityException {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getSubscriberId();
	}

	
	/**
	 * Returns the subscriber ID from TelephonyManager. A null context, or any exception such as a
	 * missing permission, gives an empty string instead.
	 */
	public static String getISP(Context context) {
		if(context == null){
			LogUtils.w(TAG, "getISP failed because context is null");
			return "";
		}

		try {
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			return telephonyManager.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
	
	public enum  ISP{
		未知,
		移动,
		联通,
		电信;
	}

	public static String getExternalStorageDirectory() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * Fills the metrics from the activity's default display; getDensity below makes the same call
	 * and keeps only densityDpi.
	 */
	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
	
	public static int getDensity(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.densityDpi;
	}
	
	/**
	 * Evaluated once when the class loads, so the property-based value is fixed for the process;
	 * getDisplayResolution fills it from measurement only while it is empty.
	 */
	private static String deviceResolution = getPPTVDisplayResolution();
	/**
	 * Keys under which getDisplayWidth and getDisplayHeight keep the first positive size they
	 * measure.
	 */
	private static final String PREF_DEVICE_WIDTH = "pref_device_width";
	private static final String PREF_DEVICE_HEIGHT = "pref_device_height";
	
	/**
	 * Maps the numeric code in persist.sys.Resolution to a size string, for example "1" gives
	 * "1920X1080". An empty, non-numeric or unlisted code such as "4" gives an empty string.
	 */
	public static String getPPTVDisplayResolution(){
		String resolution = SystemUtil.getSystemPropty("persist.sys.Resolution");
		
		if(TextUtils.isEmpty(resolution)){
			LogUtils.i("AD--","[DeviceInfo][get Resolution type is "+resolution+"]");
			return "";
		}
		
		int type = 0;
		try{
			type = Integer.parseInt(resolution);
		}catch(NumberFormatException e){
			LogUtils.i("AD--","[DeviceInfo][get Resolution type is "+resolution+"]");
			e.printStackTrace();
			return "";
		}
		
		switch(type){
			case 0:
				return "1366X768";
			case 1:
				return "1920X1080";
			case 2:
				return "3840X2160";
			case 3:
				return "7680X4320";
			default:
				LogUtils.e("AD--","[DeviceInfo][Resolution int type is "+type+"]");
				return "";
		}
	}
	
	/**
	 * Returns the cached value when it is non-empty. Otherwise it joins height, then width, with
	 * "X" (1080 and 1920 give "1080X1920") and caches the result. With a null context both sizes
	 * are 0, so "0X0" is cached and returned from then on.
	 */
	public static String getDisplayResolution(Context context) {
		if (!TextUtils.isEmpty(deviceResolution)) {
			return deviceResolution;
		}
		deviceResolution = getDisplayHeight(context) + "X" + getDisplayWidth(context);
		return deviceResolution;
	}
	
	/**
	 * A stored positive width is returned first. Otherwise the width is measured through the
	 * activity's own window manager when the context is an Activity, or through the window service
	 * otherwise. Only positive results are stored, so a failed measurement of 0 is retried on the
	 * next call, while a stored value is kept even if the display changes later.
	 */
	public static int getDisplayWidth(Context context) {
		if (context == null) {
			return 0;
		}
		int width = PreferencesUtils.getPreferences(context).getInt(PREF_DEVICE_WIDTH, 0);
		if (width > 0) {
			return width;
		}
		if(context instanceof Activity) {
			width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		} else {
			width = getDisplayWidthBySystemService(context);
		}
		
		if(width > 0) {
			SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
			editor.putInt(PREF_DEVICE_WIDTH, width);
			editor.commit();
		}
		return width;
	}

	/**
	 * Follows the same lookup, measure and store order as getDisplayWidth, using the height key.
	 */
	public static int getDisplayHeight(Context context) {
		if (context == null) {
			return 0;
		}
		int height = PreferencesUtils.getPreferences(context).getInt(PREF_DEVICE_HEIGHT, 0);
		if (height > 0) {
			return height;
		}
		if(context instanceof Activity) {
			height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		} else {
			height = getDisplayHeightBySystemService(context);
		}
		
		if(height > 0) {
			SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
			editor.putInt(PREF_DEVICE_HEIGHT, height);
			editor.commit();
		}
		return height;
	}
	
	/**
	 * Returns 0 when the service lookup or measurement throws, which the callers treat as not
	 * measured and do not store.
	 */
	private static int getDisplayHeightBySystemService(Context context) {
		int mScreenHeight = 0;
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			mScreenHeight = wm.getDefaultDisplay().getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mScreenHeight;
	}
	private static int getDisplayWidthBySystemService(Context context) {
		int mScreenWidth = 0;
		try {
			WindowManager wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			mScreenWidth = wm.getDefaultDisplay().getWidth();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mScreenWidth;
	}
	
	/**
	 * 获取CPU序列号
	 * 
	 * @return CPU序列号(16位)
	 *         读取失败为"0000000000000000"
	 */
	public static String getCPUSerial() {
		// 读取CPU信息
		String str = "", strCPU = "", cpuAddress = "0000000000000000";
		// Kept outside the try so the finally block can close the stream and destroy the process
		// whether or not reading fails.
		Process pp = null;
		try {
			// 读取CPU信息
			pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			// 查找CPU序列号
			for (int i = 1; i < 100; i++) {
				str = input.readLine();
				if (str != null) {
					// 查找到序列号所在行
					if (str.indexOf("Serial") > -1) {
						// 提取序列号
						strCPU = str.substring(str.indexOf(":") + 1,
								str.length());
						// 去空格
						cpuAddress = strCPU.trim();

						break;
					}
				} else {
					// 文件结尾
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (pp != null) {
				try {
					pp.getInputStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				pp.destroy();
			}
		}
		return cpuAddress;
	}
	
	/**
	 * 获取应用版本名称
	 */
	public static String getAppVersionName(Context context) {
		// Any failure, including a null context, gives an empty string.
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pi.versionName;
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * 获取应用版本号
	 */
	public static int getAppVersionCode(Context context) {
		// Any failure gives 1 rather than 0.
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pi.versionCode;
		} catch (Exception e) {
			return 1;
		}
	}
	
	/**
	 * 判断是否为TEGRA芯片的设备
	 */
	public static Boolean isTegra() {
		Boolean r = false;
		int[] version = new int[2];
		int[] configAttributes = {
			EGL10.EGL_RED_SIZE, 5,
			EGL10.EGL_GREEN_SIZE, 6,
			EGL10.EGL_BLUE_SIZE, 5,
			EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
			EGL10.EGL_NONE
		};

		EGL10 egl10 = null;
		EGLDisplay dpy = null;
		EGLContext context = null;
		EGLSurface surf = null;
		// Builds a temporary GL context on the default display with an RGB 5-6-5 config and a
		// 64x64 pbuffer, because glGetString needs a current context. The result is true only when
		// the extension list holds the S3TC token and the vendor string contains "NVIDIA".
		try {
			egl10 = (EGL10) EGLContext.getEGL();
			dpy = egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			egl10.eglInitialize(dpy, version);
			EGLConfig[] configs = new EGLConfig[1];
			int[] num_config = new int[1];
			egl10.eglChooseConfig(dpy, configAttributes, configs, 1, num_config);
			EGLConfig config = configs[0];
			context = egl10.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, null);
			surf = egl10.eglCreatePbufferSurface(dpy, config, new int[] {
				EGL10.EGL_WIDTH, 64,
				EGL10.EGL_HEIGHT, 64,
				EGL10.EGL_NONE
			});
			egl10.eglMakeCurrent(dpy, surf, surf, context);
			GL10 gl = (GL10) context.getGL();
			// Padding with spaces lets the indexOf below match whole tokens, so an extension whose
			// name only starts with the S3TC name does not count.
			String ext = " " + gl.glGetString(GL10.GL_EXTENSIONS) + " ";
			Boolean nv_texture_compression = ext.indexOf(" GL_EXT_texture_compression_s3tc ") >= 0;
			Boolean nvidia = gl.glGetString(GL10.GL_VENDOR).contains("NVIDIA");
			r = nv_texture_compression && nvidia;
			// Releases in reverse order of creation: unbind the context, destroy the surface,
			// destroy the context, then end the display connection.
			egl10.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl10.eglDestroySurface(dpy, surf);
			egl10.eglDestroyContext(dpy, context);
			egl10.eglTerminate(dpy);
		} catch (Exception e) {
			// Any exception while probing reports true, after releasing what was created.
			try {
				if (egl10 != null && dpy != null) {
					egl10.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
					if (surf != null && surf != EGL10.EGL_NO_SURFACE) {
						egl10.eglDestroySurface(dpy, surf);
					}
					if (context != null && context != EGL10.EGL_NO_CONTEXT) {
						egl10.eglDestroyContext(dpy, context);
					}
					egl10.eglTerminate(dpy);
				}
			} catch (Exception ignored) {
			}
			return true;
		}
		return r;
    }
	
	/**
	 * 隐藏输入法
	 */
	public static void hideIme(Activity act) {
		if (act == null) {
			return;
		}
		// peekDecorView returns null while the window has no decor view, and then there is no
		// window token to hide the keyboard from.
		View view = act.getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) act.
					getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
	/**
	 * Tries persist.sys.sn first, then ro.serialno. Returns an empty string when neither gives a
	 * usable value or reading throws.
	 */
	public static String getSerialNumber() {
		String serialNumber = "";
		
		try {
	        serialNumber = DeviceInfo.getSystemPropty("persist.sys.sn");
	        if(!TextUtils.isEmpty(serialNumber)){
	        	return serialNumber;
	        }
	        
	        serialNumber = DeviceInfo.getSystemPropty("ro.serialno");
	        // placeholder serials starting with "123456" are treated as missing
	        if (TextUtils.isEmpty(serialNumber) || serialNumber.startsWith("123456")) {
	        	serialNumber = "";
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return serialNumber;
	}
	
	/**
	 * Calls the hidden android.os.SystemProperties.get(String) by reflection, passing the class as
	 * receiver since the method is static. Returns null when the reflective lookup or call fails.
	 */
	public static String getSystemPropty(String propName){
		Class<?> classType = null;
		Method getMethod = null;
		String value = null;
		boolean hasException = false;
		try {
			if (!hasException) {
				classType = Class.forName("android.os.SystemProperties");
				getMethod = classType.getDeclaredMethod("get", new Class<?>[] { String.class });
				hasException = true;
			}
			value = (String) getMethod.invoke(classType, new Object[] { propName });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
