/*
 * Collects device and runtime facts for statistics reporting: memory in KB, app and system CPU
 * usage, a device identifier, SIM operator, screen size and orientation, network and Wi-Fi state,
 * storage, core count, root signs and a low-end flag. Most probes catch their own failures and
 * return a neutral value such as 0, an empty string, -1 or false instead of throwing.
 * Permission-gated probes call checkPermission first and skip the system call when it fails. Below
 * Android O, CPU sampling shares the static cpuStat between readCpuTotalTime and getCpuUsage.
 * isLowEndDevice combines the version, core, memory and storage probes once and caches the answer.
 */
package com.mivaro.statistics.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.tools.TraceLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

/**
 * DeviceUtils
 * 设备信息工具类
 */
public final class DeviceUtils2 {
    /**
     * Shared scratch state for /proc/stat parsing. readCpuTotalTime overwrites its fields on each
     * successful read, and getCpuUsage reads idle right after each call, so the idle value belongs
     * to the total just returned. If a read fails, the previous values stay and the same total is
     * returned again.
     */
    private static CpuStat cpuStat = new CpuStat();
    /**
     * 缓存获取低端设备标识
     * 如果多次调用本方法，请先保存返回结果，避免反复调用
     */
    private static Boolean lowEndDevice;

    /**
     * Returns four values, all in KB: [0] the per-app memory class, [1] this process's total PSS,
     * [2] device total RAM and [3] device available RAM. A slot whose probe fails or is skipped
     * stays 0. For example, [2] stays 0 below Jelly Bean, because totalMem is only read from that
     * release on.
     */
    public static long[] getMemoryStats() {
        long[] stats = {0, 0, 0, 0};
        try {
            ActivityManager activityMgr = (ActivityManager) StatisticsService.getSinglePool().getSystemService(Context.ACTIVITY_SERVICE);
            if (activityMgr != null) {
                //获取当前应用可分配内存
                stats[0] = activityMgr.getMemoryClass() << 10;

                // This has its own catch, so a failure only leaves stats[1] at 0 and the
                // device-wide figures are still read. Total PSS is already reported in KB.
                try {
                    //获取当前进程实际使用内存
                    android.os.Debug.MemoryInfo[] mems = activityMgr.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                    stats[1] = mems[0].getTotalPss();
                } catch (Throwable ignored) {
                }

                //获取设备内存
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityMgr.getMemoryInfo(memoryInfo);

                // totalMem and availMem are bytes, and shifting right by 10 gives KB, e.g.
                // 4294967296 bytes becomes 4194304 KB. isLowEndDevice compares this value against
                // 2*1024*1024.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    //获取设备总内存
                    stats[2] = memoryInfo.totalMem >> 10;
                }

                //获取设备可用内存
                stats[3] = memoryInfo.availMem >> 10;
            }
        } catch (Throwable e) {
            TraceLog.logThrowable(e);
        }
        return stats;
    }

    /**
     * 读取 CPU 相关使用情况
     *
     * @return {App CPU Usage, System CPU Usage}
     */
    public static float[] getCpuUsage() {
        // From Android O on, both /proc readers return 0. The app share therefore comes from
        // parsing top, and the system share is reported as 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new float[]{getProcessCpuUsage(), 0};
        }

        try {
            long systemTime0 = readCpuTotalTime();
            long appTime0 = readProcessCpuTime();
            // A total minus cpuStat.idle is the non-idle tick count, so idle0 and idle1 actually
            // hold busy time. Their difference, divided by the total's difference, is the system
            // usage.
            long idle0 = systemTime0 - cpuStat.idle;
            //休眠 200ms
            try {
                // The two samples are 200 ms apart. Both usages are ratios of deltas over the same
                // window, so the exact length cancels out, and an interrupt only shortens the
                // window.
                Thread.sleep(200);
            } catch (Exception ignored) {
            }
            long systemTime1 = readCpuTotalTime();
            long appTime1 = readProcessCpuTime();
            long idle1 = systemTime1 - cpuStat.idle;

            // Example: totals 10000 then 10100 give a delta of 100. App ticks 500 then 512 give
            // 12%, and busy ticks 3000 then 3040 give 40%.
            float systemTimeQuot = systemTime1 - systemTime0;
            float appCpuUsage = ((appTime1 - appTime0) / systemTimeQuot) * 100;
            float systemCpuUsage = (((idle1 - idle0) / systemTimeQuot)) * 100;

            // Both ratios are clamped into 0..100 before being returned.
            if (appCpuUsage < 0) {
                appCpuUsage = 0;
            } else if (appCpuUsage > 100) {
                appCpuUsage = 100;
            }

            if (systemCpuUsage < 0) {
                systemCpuUsage = 0;
            } else if (systemCpuUsage > 100) {
                systemCpuUsage = 100;
            }
            return new float[]{appCpuUsage, systemCpuUsage};
        } catch (Throwable e) {
            TraceLog.logThrowable(e);
            return new float[]{0, 0};
        }
    }

    /**
     * Parses the aggregate first line of /proc/stat into cpuStat and returns the sum of its seven
     * counters in clock ticks.
     */
    private static long readCpuTotalTime() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return 0L;
        }

        try {
            BufferedReader jReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = jReader.readLine();
            jReader.close();

            // The aggregate line starts with "cpu" followed by two spaces. Splitting on a single
            // space therefore leaves an empty token at index 1 and the user count at index 2, e.g.
            // "cpu  100 5 50 800 10 0 2" sums to 967.
            String[] toks = load.split(" ");
            cpuStat.user = Long.parseLong(toks[2]);
            cpuStat.nice = Long.parseLong(toks[3]);
            cpuStat.system = Long.parseLong(toks[4]);
            cpuStat.idle = Long.parseLong(toks[5]);
            cpuStat.iowait = Long.parseLong(toks[6]);
            cpuStat.irq = Long.parseLong(toks[7]);
            cpuStat.softirq = Long.parseLong(toks[8]);
        } catch (Throwable ignored) {
        }

        return cpuStat.user + cpuStat.nice + cpuStat.system
                + cpuStat.idle + cpuStat.iowait + cpuStat.irq + cpuStat.softirq;
    }

    /**
     * Returns this process's CPU ticks from /proc/<pid>/stat. It returns 0 on O and later, or on
     * any failure.
     */
    private static long readProcessCpuTime() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return 0L;
        }

        try {
            final int myPid = android.os.Process.myPid();
            BufferedReader jReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + myPid + "/stat")), 1000);
            String load = jReader.readLine();
            jReader.close();

            String[] toks = load.split(" ");
            // Indexes 13 to 16 are the 14th to 17th fields: utime, stime, cutime and cstime.
            // Together they are the time of this process plus its waited-for children.
            return Long.parseLong(toks[13]) + Long.parseLong(toks[14]) + Long.parseLong(toks[15]) + Long.parseLong(toks[16]);
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Runs top once, finds the CPU column in the header line, then reads this process's row and
     * divides its percentage by the core count. The result is a share of the whole machine, e.g.
     * 180% on 8 cores gives 22.5. Returns 0 when no row matches or an IOException occurs, and the
     * top process is destroyed in finally.
     */
    private static float getProcessCpuUsage() {
        Process process = null;
        try {
            /*
             * ┌──┬───┬───┬───┬───────┬─────┬─────┬──────┬──────┬─────┬─────────┬───────────────┐
             * │PID│ USER│ PR│ NI│ VIRT│ RES│ SHR│ %CPU│%MEM│ TIME+│ ARGS│
             * ├──┼───┼───┼───┼───────┼─────┼─────┼──────┼──────┼─────┼─────────┼───────────────┤
             * │17567│shell│ 10│-10│1.2G│ 23M│ 17M│1.9│ 0.1│0:03.75│iptables│
             * └──┴───┴───┴───┴───────┴─────┴─────┴──────┴──────┴─────┴─────────┴───────────────┘
             */
            process = Runtime.getRuntime().exec("top -m 20 -n 1");
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            int cpuIndex = -1;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.contains("CPU")) {
                    String[] titles = line.split("\\s+");
                    for (int i = 0; i < titles.length; i++) {
                        if (titles[i].contains("CPU")) {
                            // When the matching header token starts with "S[", the value is read
                            // from the next column index instead.
                            cpuIndex = titles[i].startsWith("S[") ? i + 1 : i;
                            break;
                        }
                    }
                } else if (cpuIndex != -1 && line.split("\\s+")[0].equals(String.valueOf(pid))) {
                    String[] param = line.split("\\s+");
                    // A row too short to reach the CPU column is skipped, and the scan continues.
                    if (param.length <= cpuIndex) {
                        continue;
                    }
                    String cpu = param[cpuIndex];
                    // A trailing percent sign is stripped before parsing, e.g. "12.5%" becomes
                    // 12.5.
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    float rate = Float.parseFloat(cpu) / Runtime.getRuntime().availableProcessors();
                    return rate;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return 0;
    }

    /**
     * Counters of the aggregate cpu line of /proc/stat, in clock ticks, in the file's column
     * order.
     */
    private static final class CpuStat {
        long user;
        long nice;
        long system;
        long idle;
        long iowait;
        long irq;
        long softirq;
    }
    //------------------ CPU Info end ------------------

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceId2(Context context) {
        // Prefers the telephony device ID. readDeviceId yields an empty value for a missing
        // permission, a placeholder or an error, and then the Android ID is used with "-" as the
        // final default, so the result is never empty.
        String deviceId = readDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            //取不到IMEI值使用AndroidID
            deviceId = getAndroidId(context, "-");
        }
        return deviceId;
    }

    /**
     * 获取设备iMei号
     * 需求权限：android.permission.READ_PHONE_STATE
     * 获取不到时返回空字符串或null
     *
     * @return DeviceId
     */
    @SuppressLint("HardwareIds")
    private static String readDeviceId(Context context) {
        // 需要android.permission.READ_PHONE_STATE权限
        if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            // Without READ_PHONE_STATE the telephony lookup is skipped, and "" tells the caller to
            // fall back.
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            if (StringUtils2.isNotEmpty(deviceId)) {
                // Two fixed placeholder values are blanked, compared case-insensitively, so they
                // trigger the Android ID fallback just like a missing ID.
                if (deviceId.equalsIgnoreCase("0123456789abcdef") || deviceId.equalsIgnoreCase("000000000000000")) {//读出来的值虚拟的要清空
                    deviceId = "";
                }
            }
            return deviceId;
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("DeviceUtils", e);
            return "";
        }
    }

    /**
     * 获取Android ID
     *
     * @param value 默认值，当获取不到Android ID时，使用此值
     * @return AndroidID
     */
    private static String getAndroidId(Context context, String value) {
        try {
            String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // An empty result, or one fixed listed value, is replaced by the caller's default.
            if (StringUtils2.isEmpty(androidId) || androidId.equals("9774d56d682e549c")) {
                androidId = value;
            }
            return androidId;
        } catch (Throwable e) {
            TraceLog.logThrowableWithTag("DeviceUtils", e);
            return value;
        }
    }

    /**
     * 获取运营商
     *
     * @return Operator
     */
    public static String getOperatorName(Context context) {
        // Translates the numeric type into one of three fixed carrier labels. -1 and any other
        // value map to the last, "other" label.
        switch (getOperatorType(context)) {
            case 1:
                return "中国移动";
            case 2:
                return "中国联通";
            case 3:
                return "中国电信";
            default:
                return "其他";
        }
    }

    /**
     * 获取运营商
     *
     * @return 1:中国移动;2:中国联通;3:中国电信;-1:未知
     */
    public static int getOperatorType(Context context) {
        // Returns -1, after logging a warning, when READ_PHONE_STATE is not granted.
        if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TraceLog.warn("权限错误，请添加并授权android.permission.READ_PHONE_STATE");
            return -1;
        }
        try {
            // getSimOperator returns the MCC+MNC digits, and each listed code maps to type 1, 2 or
            // 3. An unknown or empty code falls through to -1. A null code makes the String switch
            // throw a NullPointerException, which the catch also turns into -1.
            String IMSI = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            switch (IMSI) {
                case "46000":
                case "46002":
                case "46004":
                    return 1;
                case "46001":
                case "46006":
                case "46009":
                    return 2;
                case "46003":
                case "46005":
                case "46011":
                    return 3;
            }
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("DeviceUtils", e);
        }

        return -1;
    }

    /**
     * 获取手机型号
     *
     * @return DeviceModel
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        // Puts the manufacturer first, separated by a space, e.g. manufacturer "M" and model "X1"
        // give "M X1".
        return Build.MANUFACTURER + " " + model;
    }

    /**
     * 设备厂商
     *
     * @return Manufacturer
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Returns the user-visible Build.DISPLAY string rather than Build.ID.
     */
    public static String getBuildId() {
        return Build.DISPLAY;
    }

    /**
     * 获取系统版本号
     *
     * @return OsVersion
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取 SDK 版本号
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机屏幕分辨率
     *
     * @return 宽x高
     */
    public static String getScreenResolution(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);//窗口管理
            if (null != windowManager) {
                Display defaultDisplay = windowManager.getDefaultDisplay();//取得默认显示（Returns a Display object corresponding 对应 to an attached physical display.）
                Point point = new Point();
                // getRealSize exists only from API 17, so older releases use getSize, which can
                // leave out system decoration areas. From API 17 on, the full physical size is
                // read.
                if (Build.VERSION.SDK_INT < 17) {
                    defaultDisplay.getSize(point);
                } else {
                    defaultDisplay.getRealSize(point);
                }

                // The result has the form "<width>x<height>", e.g. "1080x1920". A zero width or
                // height falls back to DisplayMetrics.
                if (point.x != 0 && point.y != 0) {
                    return point.x + "x" + point.y;
                }
                //宽或高为0时，改用 DisplayMetrics 获取
                DisplayMetrics metrics = new DisplayMetrics();
                defaultDisplay.getMetrics(metrics);
                return metrics.widthPixels + "x" + metrics.heightPixels;
            }
        } catch (Throwable e) {
            TraceLog.logThrowable(e);
        }
        // An empty string means no window manager was available or an error occurred, and
        // getScreenOrientation relies on that.
        return "";
    }

    /**
     * 获取当前屏幕方向（横屏|竖屏）
     */
    public static String getScreenOrientation(Context context) {
        // Splits the "WxH" string back into numbers. Width greater than height gives the landscape
        // label, so "1920x1080" is landscape. Square sizes and an empty resolution give the
        // portrait label.
        String screenResolution = getScreenResolution(context);
        if (!TextUtils.isEmpty(screenResolution)) {
            String[] screen = screenResolution.split("x");
            if (Integer.valueOf(screen[0]) > Integer.valueOf(screen[1])) {
                return "横屏";
            } else {
                return "竖屏";
            }
        }
        return "竖屏";
    }

    /**
     * 获取 Wifi SSID
     *
     * @return Wifi name
     */
    public static String getWifiSsid(Context context) {
        String ssid = "";
        String networkType = getNetworkType(context);
        // Returns "" unless getNetworkType classifies the active network as WIFI and
        // ACCESS_WIFI_STATE is granted. Otherwise the SSID is returned as WifiInfo gives it.
        if (networkType == null || (!"WIFI".equals(networkType))) {
            return ssid;
        }
        if (!checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            TraceLog.warn("权限错误，请添加并授权android.permission.ACCESS_WIFI_STATE");
            return ssid;
        }

        try {
            //获取 Wi-Fi Service
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (null != wifiManager) {
                WifiInfo winfo = wifiManager.getConnectionInfo();
                if (winfo != null) {
                    ssid = winfo.getSSID();
                }
            }
        } catch (Exception ex) {
            TraceLog.logThrowableWithTag("getWifiSSID Error", ex);
        }
        return ssid;
    }

    /**
     * 获取 Wifi RSSI
     *
     * @return Wifi RSSI
     */
    public static String getWifiRssi(Context context) {
        String wifiRssi = "";
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // Appending the int RSSI to "" turns it into text, e.g. -55 becomes "-55". A null
            // manager or connection info throws and is caught, leaving "". There is no permission
            // or network check here, unlike getWifiSsid.
            wifiRssi += wifiInfo.getRssi();
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("DeviceUtils", e);
        }
        return wifiRssi;
    }

    /**
     * Only the empty string gives false. null gives true, because "".equals(null) is false.
     */
    public static boolean isNotEmpty(final String str) {
        return !"".equals(str);
    }

    public static boolean isNetworkConnected(Context context) {
        // getNetworkType returns "" for a missing permission, no active or connecting network, or
        // an error. Any other label, including the "other" default, counts as connected.
        String networkType = getNetworkType(context);
        return !"".equals(networkType);
    }

    public static boolean isWifiType(String networkType) {
        return "WIFI".equals(networkType);
    }

    public static boolean isWifiConnected(Context context) {
        String wifi = getNetworkType(context);
        return "WIFI".equals(wifi);
    }

    /**
     * 获取网络类型
     *
     * @return Network type
     */
    public static String getNetworkType(Context context) {
        // The "other" default remains for an active network that is neither Wi-Fi nor mobile, and
        // for mobile subtypes not listed below.
        String networkType = "其他";
        // A missing ACCESS_NETWORK_STATE returns "" rather than the default, which
        // isNetworkConnected reads as disconnected.
        if (!checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            TraceLog.warn("权限错误，请添加并授权android.permission.ACCESS_NETWORK_STATE");
            return "";
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting is classified the same as a connected one.
            if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
                int type = activeNetInfo.getType();

                // Type 9 is reported with the same "WIFI" label as TYPE_WIFI.
                if (type == ConnectivityManager.TYPE_WIFI || type == 9) {
                    networkType = "WIFI";
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    int subType = activeNetInfo.getSubtype();
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS://1-2g
                        case TelephonyManager.NETWORK_TYPE_EDGE://2g gprs升级版
                        case TelephonyManager.NETWORK_TYPE_CDMA://电信的2g
                        case TelephonyManager.NETWORK_TYPE_1xRTT://电信的2g
                        case TelephonyManager.NETWORK_TYPE_IDEN://iDen 2g
                            networkType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A://电信的3g
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA://3.5g
                        case TelephonyManager.NETWORK_TYPE_HSDPA | TelephonyManager.NETWORK_TYPE_HSUPA://HSUPA3.5g
                        case TelephonyManager.NETWORK_TYPE_HSPA://HSPA 3g
                        case TelephonyManager.NETWORK_TYPE_EVDO_0://电信 3g
                        case TelephonyManager.NETWORK_TYPE_EVDO_B://电信 3g
                        case TelephonyManager.NETWORK_TYPE_EHRPD://电信 3g
                        case TelephonyManager.NETWORK_TYPE_HSPAP://HSPA+ 3g
                            networkType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE://4g
                            networkType = "4G";
                            break;
                    }
                }
            } else {
                // No active network, or one neither connected nor connecting, gives "". Callers
                // treat "" as offline.
                networkType = "";
            }
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("DeviceUtils", e);
            networkType = "";
        }
        return networkType;
    }

    /**
     * 判断权限是否打开
     */
    private static boolean checkPermission(final Context context, final String name) {
        // Any exception counts as not granted, so every caller treats an error like a denial.
        try {
            int hasWriteContactsPermission = PermissionChecker.checkSelfPermission(context, name);
            return hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            TraceLog.logThrowable(e);
        }
        return false;
    }

    //-------------------- SDcard Info -------------------------

    /**
     * 获取手机内部剩余存储空间
     *
     * @return Internal storage available
     */
    public static long getInternalStorageAvailable() {
        long available = 0L;
        try {
            //获取内部存储的存储空间，手机系统
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Both factors are long, so the product is computed in 64 bits, and shifting right by
            // 10 gives KB. For example, 4096-byte blocks times 1000 free blocks is 4096000 bytes,
            // or 4000 KB. Any failure returns 0.
            available = (blockSize * availableBlocks) >> 10;
        } catch (Throwable e) {
            TraceLog.logThrowableWithTag("DeviceUtils", e);
        }
        return available;
    }

    /**
     * 获取内部存储卡最大可用空间(kB)
     */
    private static long getInternalStorageTotal() {
        long maxSize = 0L;
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Each factor is cast to long before multiplying. The result is the total capacity of
            // the data partition in KB, which isLowEndDevice uses.
            maxSize = ((long) stat.getBlockSize() * (long) stat.getBlockCount()) >> 10;
        } catch (Throwable e) {
            TraceLog.logThrowableWithTag("DeviceUtils", e);
        }
        return maxSize;
    }

    /**
     * 获取CPU核心数
     */
    private static int getCpuCoreCount() {
        try {
            class CpuCoreFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Pattern.matches needs the whole name to match, so only "cpu" followed by
                    // exactly one digit counts (cpu0 to cpu9). Entries such as cpufreq or cpuidle
                    // are excluded.
                    return Pattern.matches("cpu[0-9]", pathname.getName());
                }
            }

            File cpuDir = new File("/sys/devices/system/cpu/");
            File[] cpuInfoArr = cpuDir.listFiles(new CpuCoreFilter());
            // If the directory cannot be listed, listFiles returns null. The resulting
            // NullPointerException is caught and 1 is returned.
            return cpuInfoArr.length;
        } catch (Exception e) {
            TraceLog.logThrowableWithTag("DeviceUtils", e);
        }
        return 1;
    }

    /**
     * 判断设备是否 Root
     */
    public static boolean isRooted(Context context) {
        // Returns true on the first hit. The checks run in order: test-keys build tags, any listed
        // package installed, either of two listed binary names present in any listed directory,
        // and finally whether "which su" prints a line.
        String tags = android.os.Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }

        String suPackages[] = {
                "com.noshufou.android.su",
                "com.noshufou.android.su.elite",
                "eu.chainfire.supersu",
                "com.koushikdutta.superuser",
                "com.thirdparty.superuser",
                "com.yellowes.su",
                "com.topjohnwu.magisk"
        };
        for (String suPackage : suPackages) {
            try {
                // getPackageInfo throws when the package is absent, so reaching the return means it is
                // installed. Each listed package is looked up in turn.
                context.getPackageManager().getPackageInfo(suPackage, 0);
                return true;
            } catch (Exception e) {
                // do nothing!
            }
        }

        String suPaths[] = {
                "/data/local/", "/data/local/bin/", "/data/local/xbin/",
                "/sbin/", "/su/bin/", "/system/bin/", "/system/bin/.ext/",
                "/system/bin/failsafe/", "/system/xbin/", "/system/sd/xbin/",
                "/system/usr/we-need-root/", "/cache/", "/data/", "/dev/"
        };
        for (String suPath : suPaths) {
            if ((new File(suPath + "su")).exists()) {
                return true;
            }
            if ((new File(suPath + "magisk")).exists()) {
                return true;
            }
        }


        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = in.readLine();
            // Any output line from which counts as found, and no output gives false. The spawned
            // process is destroyed in finally either way.
            return (null != str);
        } catch (IOException e) {
            TraceLog.logThrowableWithTag("DeviceUtils", e);
        } finally {
            if (null != process) {
                process.destroy();
            }
        }

        return false;
    }

    /**
     * 是否为低端设备（不支持的移动设备）
     */
    public static boolean isLowEndDevice() {
        // The answer is computed on the first call and kept in the static lowEndDevice, so later
        // calls skip every probe. The conditions are OR-ed and short-circuit: below O, the core
        // count, memory and storage are never read. Memory is in KB, so 2*1024*1024 means 2 GB,
        // and 22528*1024 KB is 22 GB. A failed probe returns 0 or 1 core, which makes the device
        // count as low-end. Example: API 28, 8 cores, 3 GB RAM and 64 GB storage give false.
        if (null == lowEndDevice) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O //SDK 版本 < 26
                    || getCpuCoreCount() < 4 //CPU 核数 < 4
                    || getMemoryStats()[2] <= 2 * 1024 * 1024 //内存 <= 2GB
                    || getInternalStorageTotal() <= 22528 * 1024 //22GB
                    ) {
                lowEndDevice = Boolean.TRUE;
            } else {
                lowEndDevice = Boolean.FALSE;
            }
        }
        return lowEndDevice;
    }
}
