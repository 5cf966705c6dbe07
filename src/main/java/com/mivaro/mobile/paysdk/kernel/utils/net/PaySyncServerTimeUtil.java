/*
 * Keeps a server clock estimate from one server timestamp plus the elapsed-realtime reading taken
 * when it arrived. setServerTime must run before getSyncServerTime can use that pair. Until then,
 * or when parsing gives null, the device clock is returned instead. When
 * PayKernelApplication.isEpa() is true, the stored pair is ignored and SyncServerTimeUtil answers.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.other.TimeUtil;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;

import java.util.Date;

public class PaySyncServerTimeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Date serverTime;
    private static long syncTime;

    public static void setServerTime(String serverTimeStr) {
        if (PatchProxy.proxy(new Object[]{serverTimeStr}, null, changeQuickRedirect, true, 18929, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(serverTimeStr)) {
            serverTime = TimeUtil.formatGMTDate(serverTimeStr);
            // elapsedRealtime is unaffected by wall-clock changes, so later differences measure
            // real elapsed time.
            syncTime = SystemClock.elapsedRealtime();
            SnStatisticUtils.log("PaySyncServerTimeUtil", serverTime + "::" + syncTime);
        }
    }

    public static boolean isSync() {
        // False until setServerTime stores a non-null date and a non-zero reading. This check is
        // not routed through PatchProxy.
        return (serverTime == null || syncTime == 0) ? false : true;
    }

    public static Date getSyncServerTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18930, new Class[0], Date.class);
        if (proxyResult.isSupported) {
            return (Date) proxyResult.result;
        }
        Date result = null;
        if (PayKernelApplication.isEpa()) {
            result = SyncServerTimeUtil.getSyncServerTime();
        } else if (isSync()) {
            result = new Date();
            // Example: server time 1,000,000 ms recorded at elapsed 5,000 ms and read at elapsed
            // 65,000 ms gives 1,060,000 ms.
            long currentServerTime = serverTime.getTime() + (SystemClock.elapsedRealtime() - syncTime);
            result.setTime(currentServerTime);
            SnStatisticUtils.log("PaySyncServerTimeUtil", "getSyncServerTime::" + currentServerTime);
        } else {
            result = new Date();
            SnStatisticUtils.log("PaySyncServerTimeUtil", "getSyncServerTime系统时间::" + result.getTime());
        }
        return result;
    }
}
