/*
 * Adapts MpcUtil's login-check result to a (Boolean, String) callback and records the logged-in
 * account when the check succeeds.
 */
package com.mivaro.mobile.epa.mpc.request

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.mpc.utils.OfflineCodeUtils

class MpcRequestCheckLoginCallback(private val callBack: (Boolean, String) -> Unit) : MpcUtil.MpcNeedLogonCallBack {

    override fun onSuccess(isSucc: Boolean) {
        if (isSucc) {
            // The account number is saved before the callback runs, so the receiver already finds
            // the stored login id.
            val nowLoginId = ExchangeRmdNumUtil.getUser().accountNo
            OfflineCodeUtils.saveLastEpaLoginId(nowLoginId)
            callBack.invoke(true, "")
        } else {
            callBack.invoke(false, "处理失败")
        }
    }
}
