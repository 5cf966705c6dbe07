/*
 * Configures the payment code module and opens its main screen. Each Builder setter writes
 * straight into the shared PaymentCodeGlobalInfo object rather than into the Builder, then returns
 * the Builder so calls chain. The host app supplies a PaymentCodeListener so the module can hand
 * navigation and login back to it. start attaches no settings to the Intent, so everything must be
 * set before it is called.
 */
package com.mivaro.mobile.epa.paymentcode

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.mivaro.mobile.epa.kits.common.SourceConfig
import com.mivaro.mobile.epa.paymentcode.main.PaymentCodeMainActivity

import org.apache.http.client.CookieStore

class PaymentCodeBuilder {

    /**
     * Callbacks into the host app; where a method takes a callBack, the host reports the outcome
     * through that lambda.
     */
    interface PaymentCodeListener {
        fun gotoCollectPrimary(activity : Activity,callBack : (isSet: Boolean) -> Unit)
        fun gotoPrimary(activity : Activity,callBack : (isSet: Boolean) -> Unit)
        fun gotoAML(activity: Activity,callBack : (isSet: Boolean,mobile: String) -> Unit)
        fun gotoPayPwdH5(activity : Activity,isReset : Boolean,callBack : (isSetSuccess : Boolean,mode : String) -> Unit)
        fun gotoResetPayPwd(activity : Activity,callBack : (isSuccessReset : Boolean) -> Unit)
        fun gotoCustomerService(activity : Activity,callBack : (onCallPhone: Boolean) -> Unit)
        /**
         * 条码付确认支付
         */
        fun gotoRxdCashier(rxdInfo : String)
        fun gotoUnionCode()//银联二维码
        fun gotoStaffCode()
        fun gotoMetroPayCode(activity: Activity)
        fun gotoSnCardCode()
        fun needLogon(callBack: () -> Unit)
        /**
         * orderId defaults to an empty string, so callers may leave it out.
         */
        fun gotoH5WebVIew(context: Context,url: String, orderId: String = "")
    }


    /**
     * Because the values live in a global object, a later setter call, even from another Builder,
     * overwrites earlier settings for the whole module.
     */
    class Builder {
        // 应用id
        fun setAppId(appId: String): Builder {
            PaymentCodeGlobalInfo.appId = appId
            return this
        }

        // 版本
        fun setVersion(version: String): Builder {
            PaymentCodeGlobalInfo.version = version
            return this
        }

        // 来源
        fun setSource(sourceType: SourceConfig.SourceType): Builder {
            PaymentCodeGlobalInfo.source = sourceType
            return this
        }

        // 业务使用的数据渠道
        fun setChannel(channal: String): Builder {
            PaymentCodeGlobalInfo.channel = channal
            return this
        }

        // 用户登录的CookieStore
        fun setCookieStore(store: CookieStore): Builder {
            PaymentCodeGlobalInfo.cookieStore = store
            return this
        }
        fun setListener(listener: PaymentCodeListener): Builder{
            PaymentCodeGlobalInfo.listener = listener
            return this
        }
        // 启动
        fun start(context: Context) {
            context.startActivity(Intent(context, PaymentCodeMainActivity::class.java))
        }
    }

    companion object {
        /**
         * One Builder shared by all callers, created on first access; Kotlin's default lazy
         * initialises it under a lock.
         */
        val builder: Builder by lazy { Builder() }
    }

}
