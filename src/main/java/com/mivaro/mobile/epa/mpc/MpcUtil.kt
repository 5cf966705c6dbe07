/*
 * MpcUtil collects host-app settings for the metro code module and starts its pages. Every Builder
 * setter writes into the shared MpcInfo object and returns the same Builder, so calls can be
 * chained. The settings live in MpcInfo rather than in the Builder, so they hold across all
 * Builder instances. Each start method first loads switch data through MpcSwitchUtil. In the
 * onFinished callback it checks the "metro-jk" switch and then either calls enterMpc or shows a
 * toast saying the service is paused.
 */
package com.mivaro.mobile.epa.mpc

import android.app.Activity
import android.content.Context

import com.mivaro.mobile.epa.kits.common.SourceConfig
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.utils.MpcSPUtil
import com.mivaro.mobile.epa.mpc.utils.MpcSwitchUtil
import com.mivaro.mobile.epa.mpc.utils.OfflineCodeUtils

import java.util.HashMap

import kotlin.Unit

import org.apache.http.client.CookieStore

class MpcUtil {

    /**
     * These are host callbacks for setup steps the module cannot do itself. Each of the three
     * action methods gets a callback that receives a success flag and a string value named
     * isPasswordEnable.
     */
    interface MpcCodeListener {
        /**
         * need set payment pwd
         */
        fun setPayPwd(activity: Activity, isReset: Boolean, callBack: (isSucc: Boolean, isPasswordEnable: String) -> Unit)

        /**
         * need add bank card
         */
        fun toAddBankCard(activity: Activity, callBack: (isSucc: Boolean, isPasswordEnable: String) -> Unit)

        /**
         * need add real name
         */
        fun toPrimaryRealName(activity: Activity, callBack: (isSucc: Boolean, isPasswordEnable: String) -> Unit)

        /**
         * check login status
         */
        fun checkLoginStatus(): Boolean
    }

    /**
     * explain:Mpc Channel Type
     */
    @Suppress("unused")
    enum class MpcChannelType(val channel: String) {
        MpcChannelEpa("1"),
        MpcChannelRH("2"),
        MpcChannelRHXD("5");

        /**
         * Returning the channel code means string templates and concatenation produce "1", "2" or
         * "5" rather than the enum constant name.
         */
        override fun toString(): String {
            return channel
        }
    }

    /**
     * explain:Mpc H5 Url CallBack
     */
    interface MpcH5CallBack {
        /**
         * explain:Mpc H5 Url CallBack
         */
        fun gotoH5WebVIew(context: Context, url: String)
    }

    /**
     * explain:add icon on page
     */
    interface MpcAddIcon {
        /**
         * explain:add icon on fun page
         */
        fun addIcon(activity: Activity, callback: MpcAddIconCallBack)
    }

    /**
     * explain:Mpc add icon callback
     */
    interface MpcAddIconCallBack {
        fun onSuccess()
    }

    /**
     * explain:page Router Delegate
     */
    interface MpcPageRouterDelegate {
        /**
         * explain:page Router Delegate
         */
        fun go(activity: Activity, path: String)
    }

    /**
     * explain:Mpc need login callback :
     */
    interface MpcNeedLogonCallBack {
        fun onSuccess(isSucc: Boolean)
    }

    /**
     * explain:login status need check
     */
    @Suppress("DEPRECATION")
    interface MpcAutoLogon {
        /**
         * explain:auto login
         */
        fun autoLogon(context: Context, callBack: MpcNeedLogonCallBack)

        /**
         * This overload is still abstract, so every MpcAutoLogon implementation must provide both
         * autoLogon methods.
         */
        @Deprecated(message = "for history reason, please implement this too.")
        fun autoLogon(callBack: MpcNeedLogonCallBack)
    }

    class Builder {
        /**
         * A later call to any setter overwrites the earlier value in MpcInfo, even if it was made
         * on a different Builder.
         */
        fun setAppId(appId: String): Builder {
            MpcInfo.appId = appId
            return this
        }

        fun setVersion(version: String): Builder {
            MpcInfo.version = version
            return this
        }

        fun setSource(sourceType: SourceConfig.SourceType): Builder {
            MpcInfo.source = sourceType
            return this
        }

        fun setChannel(channel: MpcChannelType): Builder {
            MpcInfo.channel = channel
            // "SNJR" is written first and each branch below then overwrites it. For example,
            // MpcChannelRHXD leaves sourceChannelId as "SNStore", and MpcChannelEpa writes "SNJR"
            // again.
            MpcInfo.sourceChannelId = "SNJR"
            if (channel == MpcChannelType.MpcChannelRH) {
                MpcInfo.sourceChannelId = "SNEbuy"
            } else if (channel == MpcChannelType.MpcChannelEpa) {
                MpcInfo.sourceChannelId = "SNJR"
            } else if (channel == MpcChannelType.MpcChannelRHXD) {
                MpcInfo.sourceChannelId = "SNStore"
            }
            return this
        }

        fun setCityCode(code: String): Builder {
            MpcInfo.cityCode = code
            return this
        }

        fun setCookieStore(store: CookieStore): Builder {
            MpcInfo.cookieStore = store
            return this
        }

        fun setH5CallBack(callBack: MpcH5CallBack): Builder {
            MpcInfo.h5CallBack = callBack
            return this
        }

        fun setPageRouterDelegate(delegate: MpcPageRouterDelegate): Builder {
            MpcInfo.pageRouter = delegate
            return this
        }

        fun setNeedLogon(autoLogon: MpcAutoLogon): Builder {
            MpcInfo.autoLogon = autoLogon
            return this
        }

        /**
         * The parameter is nullable, so passing null removes a previously registered MpcAddIcon.
         */
        fun setAddIcon(addIcon: MpcAddIcon?): Builder {
            MpcInfo.addIcon = addIcon
            return this
        }

        fun setMpcCodeListener(listener: MpcCodeListener): Builder {
            MpcInfo.mpcCodeListener = listener
            return this
        }

        /**
         * explain:start metro page
         */
        fun start(context: Context, orderId: String?) {
            // enterMpc runs only inside onFinished, so the page opens only after the switch data
            // request has completed. This method passes true as the second argument for
            // "metro-jk".
            MpcSwitchUtil.getSwitchData(context, object : MpcSwitchUtil.SwitchListener {
                override fun onFinished() {
                    if (MpcSwitchUtil.getSwitchStatus("metro-jk", true)) {
                        enterMpc(context, orderId)
                    } else {
                        ToastUtil.showMessage("乘车码服务已暂停")
                    }
                }
            })
        }

        /**
         * explain:start metro page
         */
        fun start(context: Context, params: HashMap<String, String>) {
            // The gating is the same as in the orderId overload; the params map is handed
            // unchanged to the matching enterMpc overload.
            MpcSwitchUtil.getSwitchData(context, object : MpcSwitchUtil.SwitchListener {
                override fun onFinished() {
                    if (MpcSwitchUtil.getSwitchStatus("metro-jk", true)) {
                        enterMpc(context, params)
                    } else {
                        ToastUtil.showMessage("乘车码服务已暂停")
                    }
                }
            })
        }

        /**
         * explain:start metro page
         */
        fun startOrderList(context: Context) {
            MpcSwitchUtil.getSwitchData(context, object : MpcSwitchUtil.SwitchListener {
                override fun onFinished() {
                    // Unlike both start methods, this one passes false as the second argument to
                    // getSwitchStatus for the same "metro-jk" key.
                    if (MpcSwitchUtil.getSwitchStatus("metro-jk", false)) {
                        // The literal "1" is passed to the enterMpc overload that takes a string.
                        enterMpc(context, "1")
                    } else {
                        ToastUtil.showMessage("乘车码服务已暂停")
                    }
                }
            })
        }
    }


    companion object {
        /**
         * explain:clear user data in sp
         */
        fun clearData() {
            // This clears the offline code data first and then the module's shared-preference
            // data.
            OfflineCodeUtils.clearData()
            MpcSPUtil.clearData()
        }

        /**
         * The flag lives in the companion, so one value is shared by the whole process. It changes
         * only through setMetroShowing.
         */
        private var isMetroShowing: Boolean = false

        fun setMetroShowing(show: Boolean) {
            isMetroShowing = show
        }

        fun isMetroShowing(): Boolean {
            return isMetroShowing
        }

        /**
         * The Builder is created the first time builder is read, and the same instance is returned
         * after that. Kotlin's default lazy mode is synchronized, so concurrent first reads still
         * produce only one Builder.
         */
        private val builderDelegate = lazy { Builder() }

        val builder: Builder by builderDelegate
    }
}
