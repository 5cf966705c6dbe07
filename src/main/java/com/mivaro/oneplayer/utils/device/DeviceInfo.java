/*
 * Static helpers that read facts about the device and the running app: telephony identifiers,
 * locale, screen size and density, CPU serial and architecture, a GPU check made through a
 * throwaway EGL context, RAM figures from /proc/meminfo and ActivityManager, and the app version,
 * plus hiding the soft keyboard. The class keeps no state of its own. Screen width, screen height
 * and total RAM are cached in shared preferences on first read, and later calls return the stored
 * value without measuring again. Many methods catch exceptions and hand back a fallback such as an
 * empty string, -1, 0, 1 or null instead of throwing.
 */
package com.mivaro.oneplayer.utils.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.oneplayer.utils.PreferencesUtils;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class DeviceInfo {
    
    /**
     * Keys for the cached screen size. A stored value is returned as is, so it reflects the
     * orientation and display at the first successful read.
     */
    private final static String PREF_DEVICE_WIDTH = "pref_device_width";
    private final static String PREF_DEVICE_HEIGHT = "pref_device_height";

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Gives only the lowercase language part of the default locale, for example "en" for an
     * English default, with no country.
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage();
    }
    
    /**
     * Although it is declared to throw SecurityException, the catch takes every exception, so a
     * missing permission or absent service yields "" just like a null number.
     */
    public static String getPhoneNumber(Context context) throws SecurityException{
        try{
            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
            String phoneNumber = tm.getLine1Number();
            if(phoneNumber == null){
                phoneNumber = "";
            }
            return phoneNumber;
        }catch (Exception e){
            LogUtils.error("read phone state err: "+e.getMessage());
            return "";
        }
    }

    /**
     * Same shape as getPhoneNumber: a null value and every exception both become "".
     */
    public static String getSimSerialNumber(Context context) throws SecurityException {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String sim = tm.getSimSerialNumber();
            if (sim == null) {
                sim = "";
            }
            return sim;
        } catch (Exception e) {
            LogUtils.error("read phone state err: " + e.getMessage());
            return "";
        }
    }
    
    public static String getSubscriberId(Context context) throws SecurityException {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getSubscriberId();
            if (id == null) {
                id = "";
            }
            return id;
        } catch (Exception e) {
            LogUtils.error("read phone state err: " + e.getMessage());
            return "";
        }
    }
    
    /**
     * Returns the raw subscriber ID, the same value getSubscriberId returns, not a carrier name;
     * getISPMark turns that ID into a numeric code.
     */
    public static String getISP(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = tm.getSubscriberId();
            if (IMSI == null) {
                IMSI = "";
            }
            return IMSI;
        } catch (Exception e) {
            LogUtils.error("read phone state err: " + e.getMessage());
            return "";
        }
    }

    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        return mDisplayMetrics;
    }

    /**
     * Returns the density in dots per inch, for example 480, read from the same kind of metrics
     * that getDisplayMetrics fills.
     */
    public static int getDensity(Activity activity) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        return mDisplayMetrics.densityDpi;
    }
    
    /**
     * A null context gives 0. A stored value above 0 is returned at once; otherwise the live
     * widthPixels is read and stored only when positive, so a 0 reading is tried again on the next
     * call. Example: the first call on a 1080-wide screen stores and returns 1080, and every later
     * call returns 1080 from preferences.
     */
    public static int getDisplayWidth(Context context){
        if(context == null){
            return 0;
        }
        
        int width;
        width = PreferencesUtils.getPreferences(context).getInt(PREF_DEVICE_WIDTH,0);
        if(width > 0){
            return width;
        }else{
            width = context.getResources().getDisplayMetrics().widthPixels;
            if(width > 0){
                SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
                editor.putInt(PREF_DEVICE_WIDTH, width);
                // commit writes synchronously, so the value is persisted before the method
                // returns.
                editor.commit();
            }
        }
        return width;
    }
    
    /**
     * Same caching rule as getDisplayWidth, using heightPixels and its own key.
     */
    public static int getDisplayHeight(Context context){
        if(context == null){
            return 0;
        }
        int height;
        height = PreferencesUtils.getPreferences(context).getInt(PREF_DEVICE_HEIGHT,0);
        if(height > 0){
            return height;
        }else{
            height = context.getResources().getDisplayMetrics().heightPixels;
            if(height > 0){
                SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
                editor.putInt(PREF_DEVICE_HEIGHT, height);
                editor.commit();
            }
        }
        return height;
    }
    
    /**
     * Returns 0 if the window service lookup or the display query throws.
     */
    @SuppressWarnings("deprecation")
    private static int getDisplayWidthBySystemService(Context context){
        int width = 0;
        try {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            width = wm.getDefaultDisplay().getWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }
    
    /** 得到CPU的指纹 */
    public static String getCPUSerial() {
        String str = "";
        // The sixteen-zero default is returned when no Serial line is found or the command fails.
        String macSerial = "0000000000000000";
        Process pp = null;
        try {
            pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Reads at most 99 lines and stops at the first one containing "Serial", so a long
            // cpuinfo without such a line falls back to the default.
            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str == null) {
                    break;
                } else {
                    if (str.indexOf("Serial") > -1) {
                        // Keeps the text after the first colon, so "Serial : 00ab" gives " 00ab",
                        // which is trimmed on return. With no colon, indexOf is -1 and the whole
                        // line is kept.
                        macSerial = str.substring(str.indexOf(":") + 1,
                                str.length());
                        break;
                    }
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
                // destroy ends the cat process even when the loop stopped early.
                pp.destroy();
            }
        }
        return macSerial.trim();
    }

    /** 得到应用版本号 */
    public static String getAppVersionName(Context context) {
        try {
            String packName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(packName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            String packName = context.getPackageName();
            return context.getPackageManager().getPackageInfo(packName, 0).versionCode;
        } catch (Exception e) {
            // A failed lookup reports version code 1 instead of throwing.
            return 1;
        }
    }
    
    
    /**
     * 创建临时 GL 上下文查询 GPU 信息
     * @return 支持 S3TC 且厂商为 NVIDIA 时为 true,出错时也为 true
     */
    public static Boolean isTegra(){
        Boolean wireError=false;
        EGL10 mEGL = null;
        EGLContext mEGLContext = null;
        EGLDisplay mEGLDisplay = null;
        EGLConfig[] mEGLConfigs = new EGLConfig[1];
        EGLConfig mEGLConfig;
        EGLSurface  mEGLSurface = null;
        int[] numConfigs = new int[1];
        int[] version = new int[2];
        GL10 mGL;
        String vendor;
        String extensions;
        // Asks for an RGB 5-6-5 config that can back a pbuffer, so a context can be made current
        // off-screen without any window.
        int[] attrib_list = {
                EGL10.EGL_RED_SIZE, 5,
                EGL10.EGL_GREEN_SIZE, 6,
                EGL10.EGL_BLUE_SIZE, 5,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE
        };
        // The 64 by 64 off-screen surface exists only so that the context can be current while
        // glGetString is queried.
        int[] attrib_list_surface = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };
        //create gl context for query info
        try{
            mEGL = (EGL10)EGLContext.getEGL();
            mEGLDisplay = mEGL.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            mEGL.eglInitialize(mEGLDisplay, version);
            mEGL.eglChooseConfig(mEGLDisplay, attrib_list, mEGLConfigs, 1, numConfigs);
            mEGLConfig = mEGLConfigs[0];
            mEGLContext = mEGL.eglCreateContext(mEGLDisplay, mEGLConfig, mEGL.EGL_NO_CONTEXT, null);
            mEGLSurface = mEGL.eglCreatePbufferSurface(mEGLDisplay, mEGLConfig, attrib_list_surface);
            mEGL.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext);
            mGL = (GL10)mEGLContext.getGL();
            vendor = mGL.glGetString(GL10.GL_VENDOR);
            // Padding with spaces lets the search for " GL_EXT_texture_compression_s3tc " match a
            // whole extension name, including the first or last one in the list, and never a
            // prefix of a longer name.
            extensions = " " + mGL.glGetString(GL10.GL_EXTENSIONS) + " ";
            boolean support_s3tc = (extensions.indexOf(" GL_EXT_texture_compression_s3tc ") >= 0);
            // A null vendor string throws here and lands in the catch, which also gives true.
            boolean support_nv = vendor.contains("NVIDIA");
            
            if(support_s3tc & support_nv){
                wireError = true;
            }
            //destroy gl context
            mEGL.eglMakeCurrent(mEGLDisplay, mEGL.EGL_NO_SURFACE, mEGL.EGL_NO_SURFACE, mEGL.EGL_NO_CONTEXT);
            // After the context is released from this thread, the surface and context are
            // destroyed and the display is terminated.
            mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGL.eglDestroyContext(mEGLDisplay, mEGLContext);
            mEGL.eglTerminate(mEGLDisplay);
        } catch (Exception e){
            wireError = true;
            try {
                // The failure may come before any handle exists, so each one is checked against
                // null and the EGL_NO_ placeholders before it is released. Errors during this
                // cleanup are swallowed, so the method still returns true.
                if (mEGL != null && mEGLDisplay != null) {
                    mEGL.eglMakeCurrent(mEGLDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    if (mEGLSurface != null && mEGLSurface != EGL10.EGL_NO_SURFACE) {
                        mEGL.eglDestroySurface(mEGLDisplay, mEGLSurface);
                    }
                    if (mEGLContext != null && mEGLContext != EGL10.EGL_NO_CONTEXT) {
                        mEGL.eglDestroyContext(mEGLDisplay, mEGLContext);
                    }
                    mEGL.eglTerminate(mEGLDisplay);
                }
            } catch (Exception ignored) {
            }
        }
        
        return wireError;
    }
    
    public static void hideIme(Activity act) {
        if (act == null) {
            return;
        }
        // peekDecorView returns null when the window has no decor view yet, and then nothing is
        // done; otherwise the keyboard is hidden for that window's token with no flags.
        View view = act.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) act.getSystemService(act.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    /**
     * Returns {available RAM in KB, total RAM in KB} as strings, or null when anything in the
     * outer block throws.
     */
    public static String[] getSystemMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            String availMem = Formatter.formatFileSize(context, mi.availMem);// 将获取的内存大小规格化
            // availMem is in bytes, so 2147483648 becomes "2097152" KB. The formatted availMem
            // string is only logged.
            String sysLeftMemory = String.valueOf(mi.availMem/1024);
            LogUtils.debug("---getSystemMemory called---availMem="+availMem);
            String systemMemPath = "/proc/meminfo";
            String sysMemory = "-1";
            String sysLeftMemory_1 = "-1";
            BufferedReader bufReader = null;
            long initial_memory = 0;
            long free_memory = 0;
            try {
                // 获得系统总内存
                bufReader = new BufferedReader(new FileReader(systemMemPath), 8192);
                String sysTotalMemLine = bufReader.readLine();
                String systemLeftMemLine = bufReader.readLine();

                // The first meminfo line looks like "MemTotal: 3875432 kB", so after splitting on
                // whitespace, index 1 holds the KB count.
                initial_memory = Long.valueOf(sysTotalMemLine.split("\\s+")[1]);

                free_memory = Integer.valueOf(systemLeftMemLine.split("\\s+")[1]).intValue();
            } catch (IOException e) {
                // Only IOException is caught here, so a missing line or a bad number throws past
                // it to the outer catch, giving null. If the file cannot be opened, the total
                // stays 0.
                LogUtils.error("getSystemMemory : " + e.getMessage());
            } finally {
                if (bufReader != null) {
                    try {
                        bufReader.close();
                    } catch (IOException e) {
                    }
                }
            }
            if (initial_memory < 0) {
                sysMemory = "-1";
            } else {
                sysMemory = String.valueOf(initial_memory);
            }
            sysLeftMemory_1 = String.valueOf(free_memory);
            return new String[] { sysLeftMemory, sysMemory };
        } catch (Exception e) {
            LogUtils.error("getSystemMemory : " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns 1, 2 or 3 according to which listed prefix the subscriber ID starts with, with two
     * prefixes mapping to 1. A null ID, any other prefix or any exception gives -1.
     */
    public static int getISPMark(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = tm.getSubscriberId();
            int mark = -1;
            if (IMSI == null) {
                mark = -1;
            } else if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                // 中国移动
                mark = 1;
            } else if (IMSI.startsWith("46001")) {
                mark = 2;
                // 中国联通
            } else if (IMSI.startsWith("46003")) {
                mark = 3;
                // 中国电信
            }
            LogUtils.debug("---getISPMark called---mark=" + mark + ", IMSI=" + IMSI);
            return mark;
        } catch (Exception e) {
            LogUtils.error("---getISPMark called---SecurityException: " + e.getMessage());
        }
        return -1;
    }
    
    /**
     * Checks the cached value first. On a miss, it parses the KB figure from the first
     * /proc/meminfo line and stores it. A failed read stores "0", which is non-empty, so later
     * calls return "0" from the cache without reading again.
     */
    public static String getTotalMemory(Context context) {
        String ramSize = PreferencesUtils.getPreference(context, "ram_info", "ram_total_size", "");
        if (!TextUtils.isEmpty(ramSize)) {
            return ramSize;
        }
        long initial_memory = 0;
        try {
            String file_memInfo = "/proc/meminfo";
            BufferedReader bufferedReader = null;
            try {
                FileReader fileReader = new FileReader(file_memInfo);
                bufferedReader = new BufferedReader(fileReader, 8192);
                String sysTotalMemLine = bufferedReader.readLine();
                String[] strs = sysTotalMemLine.split("\\s+");

                initial_memory = Integer.valueOf(strs[1]).intValue();
            } catch (Exception e) {
                LogUtils.error("" + e);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }

        String totalRam = String.valueOf(initial_memory);

        PreferencesUtils.setPreferences(context, "ram_info", "ram_total_size", totalRam);

        return totalRam;
    }

    /**
     * Returns an empty string when the ID is null or the call throws, for example without
     * permission.
     */
    public static String getImei(Context mContext) {
        try {
            String deviceId = "";
            TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (deviceId == null) {
                deviceId = "";
            }
            return deviceId;
        } catch (Exception e) {
            LogUtils.error("getImei:" + e);
            return "";
        }
    }
    
    /**
     * An empty ABI gives "arm". Otherwise any ABI containing "arm", such as "arm64-v8a", gives
     * "arm", and every other ABI, such as "x86_64", gives "x86".
     */
    public static String getCpuArch() {
        String arch = "arm";
        if (TextUtils.isEmpty(Build.CPU_ABI)) {
            return arch;
        } else {
            arch = Build.CPU_ABI.toLowerCase(Locale.getDefault()).contains("arm")?"arm":"x86";
        }
        return arch;
    }
    
    /**
     * Ordinals run 0 to 3 in declaration order. getISPMark returns plain ints, whose values 1 to 3
     * match the last three ordinals, while its -1 matches none.
     */
    public enum ISP{
        未知,
        移动,
        联通,
        电信
    }
}
