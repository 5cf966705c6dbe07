/*
 * Builds a snapshot of device, app and request statistics and serialises it to JSON for the stat
 * upload. The constructor fills device and app fields from Build, GlobalContext and AppInfo.
 * buildStatJson adds network info and the counters from MaaStat; that read resets the counters to
 * zero, so each call reports only requests made since the previous call. On any exception it logs
 * and returns an empty string, which StatUploader treats as nothing to send.
 */
package com.mivaro.maa.stat;

import android.content.Context;
import android.os.Build;

import com.mivaro.maa.GlobalContext;
import com.mivaro.maa.log.SumasLog;
import com.mivaro.maa.util.AppInfo;
import com.mivaro.maa.util.ContentChecker;
import com.mivaro.maa.util.MaaDeviceIdHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class MAAStatBean {
    //---------device----------
    public String producerName = Build.MANUFACTURER;
    public String deviceType = Build.MANUFACTURER + " " + Build.MODEL;
    public int clientOSVersion = Build.VERSION.SDK_INT;
    public String accessMode;
    public int rssi;
    /**
     * Always set to "" by the constructor; the device id travels in dt2 instead.
     */
    @Deprecated
    public final String deviceToken;
    public String dt2;
    public String lip;
    //---------app---------
    public String appid;
    public String appName;
    public String appVersion;
    //---------code----------
    public String maaVersion;

    public String sdkVersion;
    public String time;

    public int reqCount;
    public int reqCountSucc;
    public int reqCountFail;
    public int reqCount1s;
    public int reqCount404;
    public int reqCount4xx;
    public int reqCount5xx;
    public int reqCountDnsFail;
    public int reqCountConnectFail;
    public int reqCountOtherFail;

    public MAAStatBean() {
        deviceToken = "";
        dt2 = "";
        rssi = 0;
        lip = "";
        // Fixed pattern, locale and time zone, so the value does not depend on device settings; it
        // is the construction time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        time = sdf.format(System.currentTimeMillis());
        appid = GlobalContext.MAAKey;
        appName = AppInfo.getAppName(GlobalContext.getContext());
        appVersion = AppInfo.getAppVersion(GlobalContext.getContext());
        maaVersion = "2.3.0";
        sdkVersion = GlobalContext.ctsdkVersion;
        // Replaces the "" assigned at the start of the constructor.
        dt2 = MaaDeviceIdHelper.getInstance().getDeviceId(GlobalContext.ctDeviceToken);
    }

    public static String buildStatJson() {
        try {
            MAAStatBean statBean = new MAAStatBean();
            statBean.accessMode = AppInfo.getAccessMode(GlobalContext.getContext());
            Context context = GlobalContext.getContext();
            // RSSI is reported only on WiFi; every other access mode gives 0.
            statBean.rssi = AppInfo.getAccessMode(context) == AppInfo.NetworkType.WIFI ? AppInfo.getRssi(context) : 0;
            // Indices follow the order of MaaStat.getReqCountData. That call has already zeroed
            // the counters, so if serialising fails below, these counts are not reported again.
            int[] reqCounData = MaaStat.getInstance().getReqCountData();
            statBean.reqCount = reqCounData[0];
            statBean.reqCountSucc = reqCounData[1];
            statBean.reqCountFail = reqCounData[2];
            statBean.reqCount1s = reqCounData[3];
            statBean.reqCount404 = reqCounData[4];
            statBean.reqCount4xx = reqCounData[5];
            statBean.reqCount5xx = reqCounData[6];
            statBean.reqCountDnsFail = reqCounData[7];
            statBean.reqCountConnectFail = reqCounData[8];
            statBean.reqCountOtherFail = reqCounData[9];

            return ContentChecker.toJson(statBean).toString();
        } catch (Exception e) {
            SumasLog.errorWithStack("StatBean", "buildJson failure", e);
        }
        return "";
    }
}
