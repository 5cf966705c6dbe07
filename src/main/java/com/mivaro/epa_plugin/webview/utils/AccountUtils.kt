/*
 * Wraps the random-number exchange library for the webview layer: updateUser starts an exchange
 * and reports back through a callback that takes a Boolean and a message, and isUserInfoFull reads
 * whatever user the library holds at that moment.
 */
package com.mivaro.epa_plugin.webview.utils

import android.content.Context

import com.mivaro.epa_plugin.webview.EfwInfo
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface

object AccountUtils {

    fun updateUser(context: Context, callBack: (result: Boolean, msg: String?) -> Unit) {
        ExchangeRmdNumUtil.exchangeRmdNum("120000", ExchangeRmdNumUtil.SourceType.SN_ANDROID, EfwInfo.version, "", context, null,
                object : ExchangeRmdNumUtil.ExchangeRmdNumListener {
                    override fun callBack(result: ExchangeRmdNumUtil.ExchangeRmdNumResult, user: ExchangeRmdNumInterface?, msg: String?) {
                        // Success is true only for SUCCESS. The message passed on is the result's
                        // own name, not the listener's msg, and the user object is dropped.
                        callBack.invoke(result == ExchangeRmdNumUtil.ExchangeRmdNumResult.SUCCESS,
                                result.toString())
                    }

                })
    }

    /**
     * @return true：信息完整,false:不完整
     */
    fun isUserInfoFull(): Boolean {
        // With no current user this returns false.
        return ExchangeRmdNumUtil.getUser()?.isUserInfoFull() ?: false
    }
}
