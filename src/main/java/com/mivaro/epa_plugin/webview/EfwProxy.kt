/*
 * Launches EfwActivity to show web pages and stores the plugin configuration in EfwInfo.
 * setFunctions records the channel, version and function set used by the rest of the plugin.
 * Callback launches leave the callback in EfwInfo.callBack, because it cannot travel in an Intent,
 * and the fragment picks it up and clears it. Request-code launches clear that slot and use
 * startActivityForResult instead, and every launch puts a "url" extra on the Intent.
 */
package com.mivaro.epa_plugin.webview

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent

import com.mivaro.epa_plugin.webview.common.EfwConfig
import com.mivaro.mobile.epa.kits.utils.LogUtils

class EfwProxy {

    /**
     * msg defaults to "", which is what the failure paths send.
     */
    interface EfwCallBack {
        fun onResult(isSuccess: Boolean, msg: String = "")
    }

    /**
     * Supplied through setFunctions and kept in EfwInfo.functions.
     */
    interface EfwFunctions {
        fun getFingerStatus(callBack: (ftr: String, isOpen: String, token: String) -> Unit)
        fun doLogin(context: Context, isNeedOutLogin: Boolean, callBack: (isSuccess: Boolean) -> Unit)
        fun callScan(activity: Activity, code: Int)
        fun callMetro(activity: Activity, id: String)
        fun callShare(activity: Activity, jsonString: String, isShare3: Boolean, requestCode: Int, callBack: (isShareSuccess: Boolean) -> Unit)
        fun toPrimaryAuth(activity: Activity, source: String, callBack: (isSuccess: Boolean) -> Unit)
        fun toAdvanceAuth(activity: Activity, source: String, callBack: (resultCode: String) -> Unit)
        fun callSnjrPageRouter(activity: Activity, url: String)
        fun callSnCard(activity: Activity)
        fun openEBuyRedPacket(context: Context, typeCode: String, accountType: String)
        fun toOutSign(activity: Activity)
        fun callExternalPageRoute(url: String)
        fun toPaymentSettings(fragment: Fragment, requestCode: Int)
        val isNeedLogin: Boolean
        val isAuthLogin: Boolean
        val faceIdSwitch: Boolean
    }

    companion object {
        /**
         * Each call overwrites the shared values and also turns LogUtils.DEBUG on.
         */
        fun setFunctions(channel: String, version: String, functions: EfwFunctions) {
            EfwInfo.chanel = channel
            EfwInfo.version = version
            EfwInfo.functions = functions
            LogUtils.DEBUG = true
        }

        /**
         * @param url 启动时需要加载的url
         * @param callBack 关闭窗口的回调
         */
        fun start(context: Context, url: String?, callBack: EfwCallBack?) {
            // Stored before the launch; a second start before the fragment reads it replaces this
            // callback.
            EfwInfo.callBack = callBack
            val intent = Intent(context, EfwActivity::class.java)
            // Needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A null url becomes "", which the fragment does not load.
            intent.putExtra("url", url ?: "")
            context.startActivity(intent)
        }

        /**
         * @param url 启动时需要加载的url
         */
        fun start(context: Context, url: String?) {
            start(context, url, null)
        }

        /**
         * @param url 启动时需要加载的url
         * 跳转结果 activity 类型
         */
        fun startForResult(activity: Activity, url: String, requestCode: Int) {
            // Cleared so a callback left by an earlier start is not picked up; the outcome returns
            // through onActivityResult.
            EfwInfo.callBack = null

            val intent = Intent(activity, EfwActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * 打开话费充值页面
         */
        fun startPhoneCharge(context: Context) {
            start(context, EfwConfig.phoneRechargeUrl)
        }

        /**
         * 打开生活缴费页面
         */
        fun startLifeCharge(context: Context) {
            start(context, EfwConfig.lifeRechargeUrl)
        }

        /**
         * 以 isToRelate 方式打开页面
         * @param url 地址
         * @param callBack 结果回调
         */
        fun startRelate(context: Context, url: String?, callBack: EfwCallBack?) {
            // Same as start, plus the isToRelate extra, which the fragment reads into isToRelate.
            EfwInfo.callBack = callBack
            val intent = Intent(context, EfwActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("url", url ?: "")
            intent.putExtra("isToRelate", true)
            context.startActivity(intent)
        }

        /**
         * 以 isToRelate 方式打开页面
         * @param url 地址
         * @param requestCode 不为0时结果回调
         */
        fun startRelate(context: Context, url: String?, requestCode: Int) {
            // No callback in this variant; a non-zero requestCode gets its result through
            // onActivityResult.
            EfwInfo.callBack = null
            val intent = Intent(context, EfwActivity::class.java)
            intent.putExtra("url", url ?: "")
            intent.putExtra("isToRelate", true)
            // 0 means a plain launch; any other value needs context to be an Activity, or the cast
            // fails.
            if (requestCode == 0) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                (context as Activity).startActivityForResult(intent, requestCode)
            }
        }

        /**
         * 帐单管理
         * @param requestCode 不为0时结果回调
         */
        fun startMyBills(activity: Activity, requestCode: Int = 0) {
            // With the default 0 this is a callback-free start; otherwise it returns a result for
            // requestCode.
            if (requestCode == 0) {
                start(activity, EfwConfig.myBillsUrl)
            } else {
                startForResult(activity, EfwConfig.myBillsUrl, requestCode)
            }
        }

        /**
         * 卡管理
         * @param requestCode 不为0时结果回调
         */
        fun startBankCard(activity: Activity, requestCode: Int = 0) {
            // Same request-code rule as startMyBills, for the bank card URL.
            if (requestCode == 0) {
                start(activity, EfwConfig.bankCardUrl)
            } else {
                startForResult(activity, EfwConfig.bankCardUrl, requestCode)
            }
        }
    }

}
