/*
 * Shared helpers for the MPC screens: network and blank-string checks, opening H5 pages through
 * MpcInfo.h5CallBack, going back to the home activity, testing whether cached home data is still
 * inside its offline window, and reading the app version name. Every method first passes its
 * arguments to PatchProxy with changeQuickRedirect, and when the proxy reports isSupported it
 * returns the proxy's result instead of running its own body. The three offline checks share one
 * time test against the time from SyncServerTimeUtil.
 */
package com.mivaro.mobile.epa.mpc.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.enterMpc
import com.mivaro.mobile.epa.mpc.home.MpcHomeOfflineModel
import com.mivaro.mobile.epa.mpc.home.MpcHomeV2Activity

import org.apache.http.util.TextUtils

/**
 * @Description: 公共方法类
 */
object MpcCommonUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun isNetConnected(): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14613, arrayOfNulls<Class<*>?>(0), java.lang.Boolean.TYPE)
        if (proxy.isSupported) {
            return proxy.result as Boolean;
        }

        // Only an active network that reports isAvailable counts; with no active network info the
        // result is false.
        val cm: ConnectivityManager? = EpaKitsApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info: NetworkInfo? = cm?.activeNetworkInfo
        return info != null && info.isAvailable
    }

    /**
     * 判断字符串是否为null 或全为空格
     *
     * @param str
     * @return true为null 或全空
     */
    fun isBlank(str: String?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(str), this, changeQuickRedirect, false, 14614, arrayOf<Class<*>?>(String::class.java), java.lang.Boolean.TYPE)
        if (proxy.isSupported) {
            return proxy.result as Boolean;
        }

        // Null or empty returns true at once; otherwise the loop stops at the first non-whitespace
        // char, so "  \t" gives true and " a" gives false at index 1.
        if (str == null || str.length == 0) return true
        val l = str.length
        for (i in 0 until l) {
            if (!Character.isWhitespace(str[i])) {
                return false
            }
        }
        return true
    }

    fun openUrl(context: Context, url: String?) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context, url), this, changeQuickRedirect, false, 14615, arrayOf<Class<*>?>(Context::class.java, String::class.java), java.lang.Void.TYPE)
        if (proxy.isSupported) {
            return
        }

        // Nothing happens when url is null or empty, or when no h5CallBack has been set in
        // MpcInfo.
        if (!TextUtils.isEmpty(url)) {
            var m = MpcInfo.h5CallBack
            if (m != null) {
                m.gotoH5WebVIew(context, url!!)
            }
        }
    }

    fun goHome(activity: Activity?) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 14616, arrayOf<Class<*>?>(Activity::class.java), java.lang.Void.TYPE)
        if (proxy.isSupported) {
            return
        }

        // If the home activity is already running, a new Intent opens it from the given activity,
        // and a null activity means nothing is started; otherwise the activity must not be null,
        // because toHome receives it through !!.
        if (MpcHomeV2Activity.isRunning()) {

            if(activity!=null)
            activity.startActivity(Intent(activity, MpcHomeV2Activity::class.java))

        } else {
            toHome(activity!!)
        }
    }

    /**
     * Used by goHome when MpcHomeV2Activity is not running.
     */
    private fun toHome(activity: Activity) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, 14617, arrayOf<Class<*>?>(Activity::class.java), java.lang.Void.TYPE)
        if (proxy.isSupported) {
            return
        }

        enterMpc(activity, null)
    }

    /**
     * 首页数据不为空，并且未超过离线时间
     */
    fun isOfflineAvailable(offLineData: MpcHomeOfflineModel?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(offLineData), this, changeQuickRedirect, false, 14618, arrayOf<Class<*>?>(MpcHomeOfflineModel::class.java), java.lang.Boolean.TYPE)
        if (proxy.isSupported) {
            return proxy.result as Boolean;
        }

        // Data is usable only if present, with a positive offlineNum, and no older than
        // offlineTime scaled by 60000; with offlineTime 30 the allowed gap between server time and
        // dataTime is 1,800,000, and a gap of exactly that still passes.
        if (offLineData == null) {
            return false
        }
        if (offLineData!!.offlineNum <= 0){
            return false
        }
        val syncServerTime = SyncServerTimeUtil.getSyncServerTime()
        val currentTime = syncServerTime.time
        return currentTime - offLineData!!.dataTime <= offLineData!!.offlineTime * 60000L
    }

    /**
     * 验证二维码页面 首页数据不为空，并且未超过离线时间
     */
    fun isOfflineAvailableInQRCodePage(offLineData: MpcHomeOfflineModel?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(offLineData), this, changeQuickRedirect, false, 14619, arrayOf<Class<*>?>(MpcHomeOfflineModel::class.java), java.lang.Boolean.TYPE)
        if (proxy.isSupported) {
            return proxy.result as Boolean;
        }

        // Same time window as isOfflineAvailable but checked first, and an offlineNum of zero is
        // still accepted; only a negative offlineNum fails.
        if (offLineData == null) {
            return false
        }
        val syncServerTime = SyncServerTimeUtil.getSyncServerTime()
        val currentTime = syncServerTime.time
        if (currentTime - offLineData!!.dataTime > offLineData!!.offlineTime * 60000L) {
            return false
        }
        return offLineData!!.offlineNum >= 0
    }

    /**
     * 本地存储离线数据校验
     */
    fun isOfflineUseful(offData: String?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(offData), this, changeQuickRedirect, false, 14620, arrayOf<Class<*>?>(String::class.java), java.lang.Boolean.TYPE)
        if (proxy.isSupported) {
            return proxy.result as Boolean;
        }

        if (TextUtils.isEmpty(offData)) {
            return false
        }
        // The stored string is parsed into a fresh MpcHomeOfflineModel and then held to the same
        // rules as isOfflineAvailable: a positive offlineNum and a gap no larger than offlineTime
        // * 60000.
        val model = MpcHomeOfflineModel()
        val offLineData = model.parseString(offData!!)
        if (offLineData!!.offlineNum <= 0) {
            return false
        } else {
            val syncServerTime = SyncServerTimeUtil.getSyncServerTime()
            val currentTime = syncServerTime.time
            if (currentTime - offLineData.dataTime > offLineData.offlineTime * 60000L) {
                return false
            }
        }
        return true
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionName(context: Context): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 14621, arrayOf<Class<*>?>(Context::class.java), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String;
        }

        // 获取packagemanager的实例
        val pkName = context.packageName
        val versionName = context.packageManager.getPackageInfo(pkName, 0).versionName
        return versionName
    }
}
