/*
 * Forwards ad tracking URLs to the AdMonitorHelper monitoring SDK and pulls values out of click
 * URLs with patterns. initAdMaster must run before any sendMonitorReq call, and the static
 * isMMAInited flag stops the SDK from being initialised twice. sendMonitorReq picks the SDK call
 * by checking which marker string appears in the policy's monitor link and in the tracking URL.
 */
package com.mivaro.oneplayer.ad.common.vast;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.oneplayer.utils.admonitor.AdMonitorHelper;
import com.mivaro.oneplayer.utils.log.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * AdMonitor helper which use to send monitor request.
 */
 public class VastAdMonitor{
    public static final String CONFIG_URL = "http://ads.example/mma/sdkconfig.xml";
    public static final String ADMASTER = "admaster";
    public static final String MIAOZHEN = "miaozhen";

    /**
     * Set only after AdMonitorHelper.init returns, so later initAdMaster calls do nothing.
     */
    public static boolean isMMAInited = false;

    public static void initAdMaster(Context context) {
        if(!isMMAInited) {
            LogUtils.info("adslog: init mma sdk");
            AdMonitorHelper.init(context, CONFIG_URL);
            isMMAInited = true;
        }
    }

    public static void exitAdMaster() {
            AdMonitorHelper.terminateSDK();
    }

    /**
     * 发送点击回流请求
     * @param context
     * @param clickTrackingUrl 广告返回的回流链接
     * @param sdkMonitor 策略中的监测链接
     * @param isClick 判断发送点击还是曝光的标志。当provideMonitorUrl有效时才有意义
     * @return 是否发送成功。如果接入了sdk但链接非sdk监测返回表示发送失败
     */
    public static boolean sendMonitorReq(Context context, String clickTrackingUrl, String sdkMonitor, boolean isClick) {

        String provideMonitorUrl = sdkMonitor;
        // An empty policy monitor link means no SDK monitoring is configured, so the result is
        // false.
        if (TextUtils.isEmpty(provideMonitorUrl)) {
            return false;
        }

        // A null tracking URL counts as success, although nothing is sent.
        if (clickTrackingUrl == null) return true;
        LogUtils.info("adlog: clickTrackingUrl sdkMonitor:" + clickTrackingUrl + "---" + provideMonitorUrl);
        // ADMASTER is checked first, so a monitor link that contains both markers always takes
        // this branch.
        if (provideMonitorUrl.contains(ADMASTER)) {
            if (clickTrackingUrl.contains(ADMASTER) || clickTrackingUrl.contains(MIAOZHEN)) {
                if (isClick) {
                    AdMonitorHelper.onClick(clickTrackingUrl);
                } else {
                    AdMonitorHelper.onExpose(clickTrackingUrl);
                }
                return true;
            } else {
                return false;
            }
        } else if (provideMonitorUrl.contains(MIAOZHEN)) {
            if (clickTrackingUrl.contains(MIAOZHEN)) {
                // This branch ignores isClick and always reports through adTrack with the
                // application context.
                AdMonitorHelper.adTrack(context.getApplicationContext(), clickTrackingUrl);
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static String matchMonitorLink(String clickUrl, String monitorLink) {
        if ((monitorLink == null) || TextUtils.isEmpty(monitorLink)) {
            return null;
        }

        // Each '|'-separated piece is compiled as its own pattern, so no single pattern can use
        // '|' alternation. Pieces are tried in order: with "a=(\d+)|b=(\w+)" and clickUrl "x?b=7",
        // the first misses and the second returns "7".
        String[] arr = monitorLink.split("\\|");
        for (String regs : arr) {
            Pattern p = Pattern.compile(regs);
            Matcher m = p.matcher(clickUrl);

            boolean isFind = m.find();
            if (isFind) {
                // Every pattern must define capture group 1, or group(1) throws.
                return m.group(1);
            }
        }

        return null;
    }

}
