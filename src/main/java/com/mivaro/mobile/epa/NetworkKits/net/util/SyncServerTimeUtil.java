/*
 * Estimates the current server time from one recorded server Date string and the elapsed-realtime
 * clock read when it was stored. The two setServerTime methods record the string, mark the state
 * as synced and start the timer. getSyncServerTime parses the string and adds the time elapsed
 * since then. It falls back to local time when nothing is synced or the string cannot be parsed.
 * isNeedSync tells callers when the recording is missing or older than five minutes.
 */
package com.mivaro.mobile.epa.NetworkKits.net.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.other.NetkitConfig;
import com.mivaro.mobile.epa.NetworkKits.net.other.TimeUtil;

import java.util.Date;

public class SyncServerTimeUtil {

    /**
     * reset sync time
     */
    private static final int RESET_SYNC_TIME = 5 * 60 * 1000;
    /**
     * serverTime GMT date
     */
    private volatile static String serverTime;
    /**
     * SystemClock.elapsedRealtime at the moment of recording; it is monotonic, so changes to the
     * device's wall clock do not shift the estimate.
     */
    private volatile static long syncTime;
    /**
     * check isSync
     */
    private volatile static boolean isSync = false;

    /**
     * 外部调用url 管理服务器时间
     */
    private static String mUrl = "";

    /**
     * Unlike the two-argument form, this does not record the URL or notify the callback.
     */
    @Deprecated
    public static synchronized void setServerTime(String time) {
        if(!TextUtils.isEmpty(time)) {
            isSync = true;
            serverTime = time;
            syncTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * 记录服务器时间及对应的请求url
     *
     * @param serverTime
     */
    public static synchronized void setServerTime(String serverTime, String url) {
        // An empty time string is ignored and leaves any earlier sync in place.
        if (!TextUtils.isEmpty(serverTime)) {
            SyncServerTimeUtil.mUrl = url;
            SyncServerTimeUtil.serverTime = serverTime;
            syncTime = SystemClock.elapsedRealtime();
            isSync = true;
            NetKitApplication.INetKitCallback callback = NetkitConfig.getConfigNetwork().getNetKitCallback();
            if (callback != null) {
                callback.onMsgUpdate("NET_LOG_MODE", "setServerTime url: " + mUrl + ", serverTime: " + serverTime);
            }
        }
    }

    public static boolean isSync() {
        return isSync;
    }

    /**
     * 判断当前syncTime是否超过设定syncTime
     *
     * @return boolean
     */
    public static boolean isNeedSync() {

        // Five minutes is 300000 ms, so a sync recorded 300001 ms ago already counts as stale.
        return (!isSync || (SystemClock.elapsedRealtime() - syncTime) > RESET_SYNC_TIME);
    }

    /**
     * date for server utc date
     *
     * @return 服务器时间，未同步时为本地时间
     */
    public static Date getSyncServerTime() {
        if (isSync) {
            // The stored string is parsed again on every call instead of being parsed once when
            // recorded.
            Date date = TimeUtil.formatGMTDate(serverTime);
            NetKitApplication.INetKitCallback callback = NetkitConfig.getConfigNetwork().getNetKitCallback();
            if (date == null) {
                // An unparseable string clears the synced flag, so later calls return local time
                // until a new server time is recorded.
                isSync = false;
                if (callback != null) {
                    callback.onMsgUpdate("NET_LOG_MODE", "getServerTime serverTime: " + serverTime);
                }
            } else {
                Date syncServerTime = new Date();
                // For a stored server time of 12:00:00 recorded 30000 ms ago, the result is
                // 12:00:30, whatever the device clock says.
                syncServerTime.setTime(date.getTime() + (SystemClock.elapsedRealtime() - syncTime));
                Log.i("SyncServerTimeUtil", "" + syncServerTime.getTime());
                if (callback != null) {
                    callback.onMsgUpdate("NET_LOG_MODE", "getServerTime url: " + mUrl + ", time: " + syncServerTime.getTime());
                }
                return syncServerTime;
            }
        }
        return new Date();
    }
}
