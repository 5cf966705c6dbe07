/*
 * Collects device, hardware, app, network and SIM details for statistics and returns each one as a
 * display string. When a value can't be read it returns "", or "unknown" for the carrier and
 * "NONE" for the network. The static getters read only Build, StatFs, /proc and shell output. The
 * instance getters need the application Context held by the singleton that getInstance creates.
 * Getters that read device identifiers take an isCanReadDeviceId flag and return empty results
 * when it is false, so the caller decides whether identifiers may be read. Many getters catch and
 * log failures instead of throwing.
 */
package com.mivaro.sastatistics.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A lazily created singleton that wraps the application context; the static getters can be called
 * without getting an instance first.
 */
public class SysInformation {

    private final String defaultImei = "000000000000000";

    /**
     * Set once by the private constructor to the application context from getInstance; every
     * system service and package lookup in the instance methods goes through it.
     */
    private Context context;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object, never a half-built one.
     */
    private static volatile SysInformation instance;

    //sim卡的信息
    public static final class SimInfo {
        //SIM卡序列号
        public String iccId = "";
        //SIM卡对应的imsi信息
        public String imsi = "";
        //运营商的名称
        public String carrierName = "unknown";

        /**
         * Leaves the field defaults in place: empty iccId and imsi, and carrierName "unknown".
         */
        public SimInfo() {
        }

        /**
         * Used when only the carrier can be worked out, for example from the SIM operator code;
         * iccId and imsi stay empty.
         */
        public SimInfo(String carrierName) {
            this.carrierName = carrierName;
        }

        /**
         * A default instance prints as iccId='', imsi='', carrierName='unknown'.
         */
        @Override
        public final String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("iccId='").append(iccId).append('\'');
            buffer.append(", imsi='").append(imsi).append('\'');
            buffer.append(", carrierName='").append(carrierName).append('\'');
            return buffer.toString();
        }
    }

    /**
     * The first check skips locking once the instance exists, and the second check inside the lock
     * stops two racing threads from both creating one. Only the context of the first call is used,
     * so later context arguments are ignored, and the first caller must pass a non-null context.
     */
    public static SysInformation getInstance(Context context) {
        if (instance == null) {
            synchronized (SysInformation.class) {
                if (instance == null) {
                    //applicationContext 会一直存在， 防止 context使用之后，导致内存泄漏问题
                    instance = new SysInformation(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to build an instance; it receives the
     * application context, not the caller's context.
     */
    private SysInformation(final Context context) {
        this.context = context;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取设备硬件信息
    ///////////////////////////////////////////////////////////////////////////

    public static String getRomSize() {
        // Total bytes of the data partition are block size times block count, and the cast to long
        // comes before the multiply so the product is done in long arithmetic.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long romSize = (long) statFs.getBlockSize() * statFs.getBlockCount();
        // ROM 容量格式化显示
        if (romSize > 0) {
            // Whole megabytes are rounded up to a marketing size, for example 4096-byte blocks ×
            // 15,000,000 = 61,440,000,000 bytes → 58593 MB → 57 GB after dividing by 1024 → the
            // loop below picks 64 → "64GB".
            int sizeMB = (int) Math.ceil(new Float(romSize / (1024 * 1024)).doubleValue());
            if (sizeMB < 1024) {
                // Anything under 1024 MB is reported as only "256MB" (up to and including 256) or
                // "512MB".
                if (sizeMB <= 256) return "256MB";
                else
                    return "512MB";
            } else {
                sizeMB = sizeMB / 1024;
                // Tries powers of two from 1 GB to 1024 GB and returns the first one that is at
                // least the size; anything above 1024 GB falls through and returns "".
                for (int index = 0; index < 11; index++) {
                    double data = Math.pow(2, index);
                    if (sizeMB <= data) {
                        return Math.round(data) + "GB";
                    }
                }
            }
        }
        return "";
    }

    public static String getRamSize() {
        String size = null;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8 * 1024);
            // The first line of /proc/meminfo is the total memory, such as "MemTotal:  3881234
            // kB".
            size = reader.readLine(); // 读取meminfo第一行，系统总内存大小
            // Splitting on runs of whitespace leaves the number in kB at index 1; a missing line
            // or field throws and is caught below, which leaves size null or unparsed.
            String[] parts = size.split("\\s+");
            size = parts[1];
            reader.close();
        } catch (Throwable ex) {
            Logger.logError("SysInformation", "reader ram exception " + ex.toString());
        }

        if (!TextUtils.isEmpty(size)) {
            // kB are turned into MB and rounded up, for example 3881234 kB / 1024 = 3790.3 → 3791
            // MB → the loop returns "4096MB".
            int sizeMB = (int) Math.ceil(new Float(Float.valueOf(size) / 1024).doubleValue());
            if (sizeMB <= 0) return "";
            if (sizeMB < 1024) {
                // Below 1024 MB the value is bucketed with a strict < 256, so exactly 256 MB
                // reports "512MB".
                if (sizeMB < 256) return "256MB";
                else
                    return "512MB";
            } else {
                // Rounds up to the next multiple of 1024 MB, up to 18432 MB; larger values fall
                // through to "".
                for (int index = 1; index < 19; ++index) {
                    int sizeTmp = 1024 * index;
                    if (sizeMB <= sizeTmp) {
                        return sizeTmp + "MB";
                    }
                }
            }
        }
        return "";
    }

    /**
     * Runs cat as a child process to read cpu0's maximum frequency, which cpufreq reports in kHz,
     * and turns it into MHz.
     */
    public static String getCpuFreq() {
        String result = "";
        Process process = null;
        try {
            // /system/bin/cat命令行
            // /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq系统文件地址
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            process = cmd.start();
            // Output is read in 24-byte chunks and each whole buffer is appended; trim() below
            // removes the newline and the zero bytes left over after a short read.
            byte[] buffer = new byte[24];
            InputStream in = process.getInputStream();
            while (in.read(buffer) != -1) {
                result = result + new String(buffer);
            }
            in.close();
        } catch (IOException e) {
            Logger.logError("SysInformation", "get cpu freq exception " + e.toString());
        } finally {
            // The process is destroyed in finally so it is released even when reading fails.
            if (process != null) {
                process.destroy();
            }
        }

        // cpu 频率 最大值
        String cpuFreq = result.trim();
        if (!TextUtils.isEmpty(cpuFreq)) {
            try {
                // For example "2841600" → 2841600 / 1000 → "2841MHz". If the text is not an
                // integer, or is not positive, the trimmed raw text is returned unchanged.
                int cpuHZ = Integer.valueOf(cpuFreq);
                if (cpuHZ > 0) {
                    cpuFreq = String.valueOf(cpuHZ / 1000) + "MHz";
                }
            } catch (Throwable ex) {
                Logger.logError("SysInformation", "do cpu freq result exception " + ex.toString());
            }
        }

        return cpuFreq;
    }

    public static String getCpuInfo() {
        String shellCmdCpuInfo = "cat /proc/cpuinfo";
        // Runs through the shared ShellUtils helper; the full cpuinfo text is returned only on
        // exit code 0, otherwise "".
        ShellUtils.CommandResult result = ShellUtils.execute(new String[]{shellCmdCpuInfo});

        return result.exitCode == 0 ? result.output : "";
    }

    /**
     * 获取当前运营商
     * 中国移动 ：：46000 46002 46007
     * 中国联通：：46001 46006
     * 中国电信：：46003 46005 46011
     *
     * @param imsi
     */
    private static String getCarrierName(String imsi) {
        // Matches only on the first five digits (country plus network code). This also works when
        // the argument is the SIM operator code, not a full IMSI. Any other prefix, or an empty
        // value, gives "unknown".
        String carrierName = "unknown";
        if (TextUtils.isEmpty(imsi)) return carrierName;

        // imsi前面的5位数字就能区分出运营商。
        // 中国移动的运营商代码为46000、46002、46007；
        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
            carrierName = "中国移动";
        }
        // 中国联通的代码为46001，46006;
        else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
            carrierName = "中国联通";
        }
        // 中国电信的代码为46003,46005,46011；
        else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
            carrierName = "中国电信";
        }

        return carrierName;
    }

    /**
     * 根据Build信息各字段长度生成设备指纹
     */
    public static String getDeviceFingerprint() {
        // The fingerprint is "S" followed by 13 digits, each the last digit of one Build field's
        // length; a 12-character BOARD contributes 2, for example.
        int cpuAbiLength = 0;
        String deviceFingerprint = "";
        try {
            // CPU_ABI
            if (Build.VERSION.SDK_INT >= 21) {
                cpuAbiLength = Build.SUPPORTED_ABIS[0].length() % 10;
                // Because the expression starts with the string "S", each "+ x % 10" is appended
                // as a digit rather than summed, so the result is always 14 characters when it
                // succeeds.
                deviceFingerprint = "S"
                        //  主板名字
                        + Build.BOARD.length() % 10
                        // 系统定制商
                        + Build.BRAND.length() % 10
                        + cpuAbiLength
                        + Build.DEVICE.length() % 10
                        // 编译信息
                        + Build.DISPLAY.length() % 10
                        + Build.HOST.length() % 10
                        + Build.ID.length() % 10
                        // 生产厂家
                        + Build.MANUFACTURER.length() % 10
                        // 获取手机硬件型号
                        + Build.MODEL.length() % 10
                        // 获取手机产品
                        + Build.PRODUCT.length() % 10
                        // 检测build系统版本类型，有release-keys(用于正式发布版本)，dev-keys（适用于开发预览版），test-keys（用于测试版本
                        + Build.TAGS.length() % 10
                        // 获取设备的编译类型 ， 例如user,eng,userdebug
                        + Build.TYPE.length() % 10

                        + Build.USER.length() % 10;


            } else {
                // Before API 21 only CPU_ABI exists, so it replaces SUPPORTED_ABIS[0]; the digit
                // order is the same in both branches. Any throwable leaves the fingerprint as "".
                cpuAbiLength = Build.CPU_ABI.length() % 10;
                deviceFingerprint = "S"
                        //  主板名字
                        + Build.BOARD.length() % 10
                        // 系统定制商
                        + Build.BRAND.length() % 10
                        + cpuAbiLength
                        + Build.DEVICE.length() % 10
                        // 编译信息
                        + Build.DISPLAY.length() % 10
                        + Build.HOST.length() % 10
                        + Build.ID.length() % 10
                        // 生产厂家
                        + Build.MANUFACTURER.length() % 10
                        // 获取手机硬件型号
                        + Build.MODEL.length() % 10
                        // 获取手机产品
                        + Build.PRODUCT.length() % 10
                        // 检测build系统版本类型，有release-keys(用于正式发布版本)，dev-keys（适用于开发预览版），test-keys（用于测试版本
                        + Build.TAGS.length() % 10
                        // 获取设备的编译类型 ， 例如user,eng,userdebug
                        + Build.TYPE.length() % 10

                        + Build.USER.length() % 10;

            }

        } catch (Throwable throwable) {
        }

        return deviceFingerprint;
    }

    public static boolean isValidImei(String imei) {
        // Rejects empty values and the all-zero 15- and 16-digit forms; it does not apply the
        // length or repeated-digit checks of isFakeImei.
        return !TextUtils.isEmpty(imei) && !imei.equals("0000000000000000") && !imei.equals("000000000000000");
    }

    /**
     * 获取Android ID
     */
    public String getAndroidId(boolean isCanReadDeviceId) {
        // Android Device ID
        // 第一次开机后生成，factory reset 或者 ROM 刷机这种会重置
        String androidId = isCanReadDeviceId ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : "";

        return androidId;
    }

    /**
     * 获取设备的IMEI
     */
    public String getImei(boolean isCanReadDeviceId) {
        // With the flag false, no telephony call is made at all.
        if (!isCanReadDeviceId) return "";

        String imei = "";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // On API 26+, each slot's IMEI is tried in order and the first one that passes
            // isBlankOrFake wins; a rejected value is reset to "" so it can't leak out as the
            // result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int telPhoneCount = telephonyManager.getPhoneCount();
                for (int i = 0; i < telPhoneCount; i++) {
                    imei = telephonyManager.getImei(i);
                    Logger.logInfo("SysInformation", i + "getImei - " + imei);
                    if (!isBlankOrFake(imei)) {
                        break;
                    }
                    imei = "";
                }
            }

            // If no slot gave a usable IMEI, or the API level is below 26, it falls back to the
            // older device-ID reads. Any throwable, such as a missing phone-state permission,
            // returns "".
            if (TextUtils.isEmpty(imei)) {
                imei = getDeviceId();
            }
        } catch (Throwable ex) {
            imei = "";
        }
        Logger.logInfo("SysInformation", "final return imei id = " + imei);
        return imei;
    }

    private String getDeviceId() {
        String realDeviceId = "";
        final TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        try {
            // On API 23+ with more than one slot, each slot is read in turn until one passes;
            // otherwise the single-argument read is used. The result stays "" unless a value
            // passes isBlankOrFake.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && phoneMgr.getPhoneCount() > 1) {
                // 多卡设备按卡槽逐个读取
                for (int cardIndex = 0; cardIndex < phoneMgr.getPhoneCount(); cardIndex++) {
                    deviceId = phoneMgr.getDeviceId(cardIndex);
                    Logger.logError("SysInformation", cardIndex + " getDeviceId - " + deviceId);
                    if (!isBlankOrFake(deviceId)) {
                        realDeviceId = deviceId;
                        break;
                    }
                }
            } else {
                deviceId = phoneMgr.getDeviceId();
                Logger.logError("SysInformation", " getDeviceId - " + deviceId);
                if (!isBlankOrFake(deviceId)) {
                    realDeviceId = deviceId;
                }
            }
        } catch (Throwable ex) {
        }
        return realDeviceId;
    }


    private static boolean isBlankOrFake(String deviceId) {
        return TextUtils.isEmpty(deviceId) || isFakeImei(deviceId);
    }

    private static boolean isFakeImei(String deviceId) {
        // Any length other than 14 or 15 counts as fake, so a 16-digit value is rejected here.
        if (deviceId.length() != 15 && deviceId.length() != 14) {
            return true;
        }
        // The array is kept in ascending order, which Arrays.binarySearch needs for a correct
        // match. Only 15-digit values made of one repeated digit can match it.
        String[] reserveDeviceIds = {
                "000000000000000",
                "111111111111111",
                "222222222222222",
                "333333333333333",
                "444444444444444",
                "555555555555555",
                "666666666666666",
                "777777777777777",
                "888888888888888",
                "999999999999999"};

        return Arrays.binarySearch(reserveDeviceIds, deviceId) >= 0;
    }

    public static String getDeviceModel() {
        // Joined with "*", giving the manufacturer and model, for example "Maker*Model1".
        return Build.MANUFACTURER + "*" + Build.MODEL;
    }

    public static String getOsVersion() {
        // The OS brand comes from StatisticsUtils. Only the exact value "android" reports the real
        // release string; any other brand gets the fixed "2.0.0".
        if ("android".equals(StatisticsUtils.getOsBrand())) {
            return Build.VERSION.RELEASE;
        } else {
            //鸿蒙系统， 取不到鸿蒙的系统版本，先写死
            return "2.0.0";
        }
    }

    /**
     * 获取App的名称
     *
     * @return
     */
    public final String getAppName() {
        String appLabel = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // Reads this app's own package, so the lookup should succeed; a failure is logged and
            // "" is returned.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appLabel = packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Throwable ex) {
            Logger.logError("SysInformation", "app label throwable " + ex.toString());
        }

        return appLabel;
    }

    /**
     * 获取app的版本号
     *
     * @return
     */
    public final String getAppVersion() {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags 0 is enough because versionName is part of the basic PackageInfo.
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Throwable ex) {
            Logger.logError("SysInformation", "app version name throwable " + ex.toString());
        }

        return versionName;
    }

    public final String getScreenResolution() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        String mResolution = null;
        DisplayMetrics dm = new DisplayMetrics();
        StringBuffer buffer = new StringBuffer();
        // On API 16 and below, getRealSize is not available, so getMetrics gives the app's display
        // area as "widthxheight".
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            display.getMetrics(dm);
            mResolution = buffer.append(dm.widthPixels).append("x").append(dm.heightPixels).toString();
            Logger.logInfo("SysInformation", "version <= 16" + "宽：" + dm.widthPixels + "，高：" + dm.heightPixels);
        } else {
            Point info = new Point();
            // On API 17+, getRealSize gives the full physical size, for example "1080x2340". If it
            // reports a zero side, the code falls back to getMetrics.
            display.getRealSize(info);
            Logger.logInfo("SysInformation", "info size.x:" + info.x + "  size.y:" + info.y);
            if (info.x == 0 || info.y == 0) {
                display.getMetrics(dm);
                mResolution = buffer.append(dm.widthPixels).append("x").append(dm.heightPixels).toString();
            } else {
                mResolution = info.x + "x" + info.y;
            }
        }
        return mResolution;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Mac address 获取wlan0的MAC地址
    ///////////////////////////////////////////////////////////////////////////

    public static String getMacAddress(boolean isCanReadDeviceId) {
        String macAddress = "";
        String interfaceName = "wlan0";
        if (!isCanReadDeviceId) return macAddress;

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0 (ignoring case) is used; if more than one
                // matched, the last one would win.
                if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;

                byte[] macBytes = intf.getHardwareAddress();
                // Interfaces without a hardware address are skipped and leave macAddress
                // unchanged.
                if (macBytes == null) {
                    continue;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints a byte as two unsigned hex digits, so a negative byte such as
                    // 0xAB appears as "AB". Six bytes give "XX:" six times, and the trailing colon
                    // is stripped below, leaving 17 characters.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                macAddress = res1.toString();
            }
        } catch (Throwable ex) {
            Logger.logError("SysInformation", "mac throwable " + ex.toString());
        }
        return macAddress;
    }

    /**
     * 获取网关地址
     *
     * @param isCanReadDeviceId
     * @return
     */
    public final String getGatewayMac(boolean isCanReadDeviceId) {
        // Returns the BSSID of the connected access point, not this device's own address.
        if (!isCanReadDeviceId) return "";

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Only an active Wi-Fi connection that is connected or connecting is read; mobile or
            // no network returns "".
            if (networkInfo != null && networkInfo.isConnectedOrConnecting() && ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                boolean locationPermissionGranted = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                // Android 8.1 及以上读取 BSSID 需要定位权限
                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 || locationPermissionGranted)) {
                    WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wm != null) {
                        // Returns whatever the WifiManager reports as the BSSID, without
                        // filtering.
                        return wm.getConnectionInfo().getBSSID();
                    }
                }
            }
        } catch (Throwable ex) {
            Logger.logError("SysInformation", "getGatewayMacAddress throwable>" + ex.toString());
        }
        return "";
    }

    /**
     * 是否开启了wifi
     *
     * @return
     */
    public final boolean isWifiEnabled2() {
        // false both when Wi-Fi is off and when the service lookup or call throws.
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifiManager.isWifiEnabled();
        } catch (Throwable ex) {
            Logger.logError("SysInformation", "wifi enabled throwable>" + ex.toString());
        }
        return false;
    }


    /**
     * 获取网络连接状态：AndroidManifest.xml中添加：android.permission.ACCESS_NETWORK_STATE权限
     * 2G/3G/4G/5G网络与wifi网络类型
     *
     * @return
     */
    public final String getNetworkType() {
        // Stays "NONE" when there is no active network, the network is neither connected nor
        // connecting, or an exception is thrown.
        String strNetworkType = "NONE";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                int netType = networkInfo.getType();

                switch (netType) {
                    case ConnectivityManager.TYPE_WIFI:
                        strNetworkType = "WIFI";
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        // Mobile networks are classified by radio subtype into 2G, 3G, 4G or 5G.
                        int netSubtype = networkInfo.getSubtype();
                        switch (netSubtype) {
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP: //WCDMA
                                strNetworkType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                strNetworkType = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                strNetworkType = "4G";
                                break;
                            // NETWORK_TYPE_NR
                            case 20:
                                strNetworkType = "5G";
                                break;
                            default:
                                // 中国移动 联通 电信 三种3G制式
                                String subtypeName = networkInfo.getSubtypeName();
                                // Unlisted subtypes count as 3G only if the subtype name is one of
                                // three 3G standards, compared without regard to case; anything
                                // else is "UNKNOWN".
                                if ("TD-SCDMA".equalsIgnoreCase(subtypeName) || "WCDMA".equalsIgnoreCase(subtypeName) || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                                    strNetworkType = "3G";
                                } else {
                                    strNetworkType = "UNKNOWN";
                                }
                                break;
                        }
                        break;

                    // Connected networks that are neither Wi-Fi nor mobile, such as Ethernet,
                    // report "UNKNOWN" rather than "NONE".
                    default:
                        strNetworkType = "UNKNOWN";
                        break;
                }
            }
        } catch (SecurityException ex) {
            Logger.logError("SysInformation", "权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE " + ex.toString());
        } catch (Throwable ex) {
            Logger.logError("SysInformation", "获取网络状态发送异常 " + ex.toString());
        }
        return strNetworkType;
    }

    public final SimInfo getSimInfo(boolean isCanReadDeviceId) {
        // Returns an empty SimInfo without touching telephony when identifiers may not be read.
        if (!isCanReadDeviceId) {
            SimInfo info = new SimInfo();
            info.carrierName = "unknown";
            info.iccId = "";
            info.imsi = "";
            return info;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Before API 23 there is no subscription list, so the default SIM is read directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return readSimInfo(telephonyManager);
            } else {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                List<SubscriptionInfo> subscriptions = subscriptionManager.getActiveSubscriptionInfoList();
                // No active subscription (or a null list) still yields a carrier guess from the
                // operator code, with iccId and imsi empty.
                if (subscriptions == null || subscriptions.isEmpty()) {
                    return new SimInfo(getCarrierName(telephonyManager.getSimOperator()));
                }

                int size = subscriptions.size();
                Logger.logInfo("SysInformation", "active sim size is " + size);
                // With exactly one active SIM, the default-SIM reads already refer to it.
                if (1 == size) {
                    return readSimInfo(telephonyManager);
                } else {
                    // With several SIMs, the one used for mobile data is chosen. API 24+ has a
                    // public call; older versions use the reflective lookup, which returns -1 when
                    // it fails.
                    int defaultSubId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : getDefaultDataSubId();
                    Logger.logInfo("SysInformation", "active sim data subId =" + defaultSubId);
                    int number = 0;
                    // If no subscription has the data ID (for example when the ID is -1), number
                    // stays 0 and the first active SIM is used.
                    for (int i = 0; i < subscriptions.size(); i++) {
                        if (subscriptions.get(i).getSubscriptionId() == defaultSubId) {
                            number = i;
                            break;
                        }
                    }

                    SubscriptionInfo subscriptionInfo = subscriptions.get(number);
                    SimInfo info = new SimInfo();
                    // The IMSI of the chosen subscription is read by reflection, with a fallback
                    // to the default subscriber ID.
                    String imsi = getImsiForSubId(telephonyManager, subscriptionInfo.getSubscriptionId());
                    if (TextUtils.isEmpty(imsi)) {
                        imsi = telephonyManager.getSubscriberId();
                    }

                    if (TextUtils.isEmpty(imsi)) {
                        // Without an IMSI, the carrier is guessed from the operator code and
                        // info.imsi stays "".
                        info.carrierName = getCarrierName(telephonyManager.getSimOperator());
                    } else {
                        info.imsi = imsi;
                        info.carrierName = getCarrierName(imsi);
                    }

                    // The ICCID comes from the subscription record, not from TelephonyManager.
                    info.iccId = subscriptionInfo.getIccId();

                    return info;
                }
            }
        } catch (Throwable ex) {
            Logger.logError("SysInformation", "get sim info error " + ex.toString());
        }
        // Reached only after an exception; it gives the operator-code carrier guess.
        return new SimInfo(getCarrierName(telephonyManager.getSimOperator()));
    }

    private static SimInfo readSimInfo(TelephonyManager tm) {
        SimInfo info = new SimInfo();
        // An empty IMSI or the all-zero IMSI switches to the operator code for the carrier name.
        String imsi = tm.getSubscriberId();
        //如果IMSI号获取失败，可以使用返回的simOperator值
        if (TextUtils.isEmpty(imsi) || "000000000000000".equals(imsi)) {
            info.carrierName = getCarrierName(tm.getSimOperator());
        } else {
            info.imsi = imsi;
            info.carrierName = getCarrierName(imsi);
        }
        //getSimSerialNumber()可能返回null
        String iccId = tm.getSimSerialNumber();
        // A null serial leaves iccId at its default "".
        if (iccId != null) {
            info.iccId = iccId;
        }
        return info;
    }

    /**
     * Returns -1 unless API 22+ and the reflective getDefaultDataSubId call succeeds; -1 never
     * matches a real subscription ID in getSimInfo.
     */
    private int getDefaultDataSubId() {
        int defaultDataSubId = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager sm = SubscriptionManager.from(context);
                Method getDefaultDataSubIdMethod = sm.getClass().getMethod("getDefaultDataSubId");
                if (null != getDefaultDataSubIdMethod) {
                    defaultDataSubId = (int) getDefaultDataSubIdMethod.invoke(sm);
                }
            }
        } catch (Throwable ex) {
            Logger.logError("SysInformation", "invoke default data subId throwable:" + ex.toString());
        }
        return defaultDataSubId;
    }

    /**
     * subId 指定使用哪一张卡
     *
     * @param telephonyManager
     * @param subId
     * @return
     */
    private static String getImsiForSubId(TelephonyManager telephonyManager, int subId) {
        String imsi = "";
        try {
            Class<?> aClass = Class.forName("android.telephony.TelephonyManager");
            // Only on API 22+ is the per-subscription getSubscriberId(int) looked up by
            // reflection. Otherwise, or on any failure, it returns "", and callers test the result
            // with TextUtils.isEmpty, which also covers null.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                java.lang.reflect.Method method = aClass.getMethod("getSubscriberId", new Class[]{int.class});
                String imsiId = (String) method.invoke(telephonyManager, subId);
                imsi = imsiId;
            }
        } catch (Throwable ex) {
            Logger.logError("SysInformation", "get imsi id throwable :" + ex.toString());
        }

        return imsi;
    }

    /**
     * 获取所有IMEI/MEID
     *
     * @param isCanReadDeviceId
     * @return
     */
    public final String getAllImei(boolean isCanReadDeviceId) {
        // Builds a "-"-joined list of every distinct usable IMEI/MEID, for example "A-B" when
        // getImei() returns A and slots 0 and 1 return A and B.
        if (!isCanReadDeviceId) return "";

        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei;
        StringBuffer allImei = new StringBuffer();
        List<String> imeiList = new ArrayList<>();
        try {
            // Before API 23 only the single device ID is checked and returned directly, so this
            // path never adds a dash.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                imei = telephonyManager.getDeviceId();
                if (isUsableImei(imei, imeiList)) {
                    return imei;
                } else {
                    return "";
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // API 23–25: the default device ID first, then slots 0 and 1. Each accepted value
                // is recorded in imeiList so later duplicates are skipped.
                imei = telephonyManager.getDeviceId();
                if (isUsableImei(imei, imeiList)) {
                    allImei.append(imei);
                    allImei.append("-");
                    imeiList.add(imei);
                }
                for (int i = 0; i < 2; i++) {
                    String simImei = telephonyManager.getDeviceId(i);
                    if (isUsableImei(simImei, imeiList)) {
                        allImei.append(simImei);
                        allImei.append("-");
                        imeiList.add(simImei);
                    }
                }
            } else {
                // API 26+: the default IMEI and MEID, then for slots 0 and 1 the MEID before the
                // IMEI. Only two slots are ever queried.
                imei = telephonyManager.getImei();
                if (isUsableImei(imei, imeiList)) {
                    allImei.append(imei);
                    allImei.append("-");
                    imeiList.add(imei);
                }
                String meid = telephonyManager.getMeid();
                if (isUsableImei(meid, imeiList)) {
                    allImei.append(meid);
                    allImei.append("-");
                    imeiList.add(meid);
                }
                for (int i = 0; i < 2; i++) {
                    String simMeid = telephonyManager.getMeid(i);
                    if (isUsableImei(simMeid, imeiList)) {
                        allImei.append(simMeid);
                        allImei.append("-");
                        imeiList.add(simMeid);
                    }
                    String simImei = telephonyManager.getImei(i);
                    if (isUsableImei(simImei, imeiList)) {
                        allImei.append(simImei);
                        allImei.append("-");
                        imeiList.add(simImei);
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.logError("SysInformation", "allImei Exception = " + throwable.getMessage());
        }

        // Removes the trailing "-". If an exception stopped the reads partway, the values gathered
        // so far are still returned.
        if (allImei.length() > 0) {
            allImei.deleteCharAt(allImei.length() - 1);
        }
        Logger.logInfo("SysInformation", "allImei = " + allImei.toString());
        return allImei.toString();
    }

    private static boolean isUsableImei(String imei, List<String> imeiList) {
        // Only the 15-digit all-zero value is rejected as a placeholder, and a value already in
        // imeiList counts as unusable, which keeps the joined list free of duplicates.
        return !TextUtils.isEmpty(imei) && !imei.equals("000000000000000")
                && !imeiList.contains(imei);
    }

}
