/*
 * Decides whether the user counts as logged in and reports it through callBack. The Epa channel
 * counts as logged in at once; other channels need MpcInfo.mpcCodeListener to be set, then defer
 * to MpcInfo.autoLogon and pass on its success flag, or report false when no autoLogon is set.
 * When mpcCodeListener is null, callBack is never called. The string argument is empty in every
 * call here.
 */
package com.mivaro.mobile.epa.mpc.utils

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil

object MpcLoginStatusUtil {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun checkLogin(callBack: (Boolean, String) -> Unit) {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(callBack), this, changeQuickRedirect, false, 14622, arrayOf<Class<*>?>(Function2::class.java), java.lang.Void.TYPE)
        if (proxy.isSupported) {
            return
        }

        if (MpcInfo.channel == MpcUtil.MpcChannelType.MpcChannelEpa) {
            callBack(true, "")
        } else {
            if (MpcInfo.mpcCodeListener != null) {
                if (MpcInfo.autoLogon != null) {
                    MpcInfo.autoLogon!!.autoLogon( object : MpcUtil.MpcNeedLogonCallBack {
                        // The anonymous callback carries its own PatchProxy hook, so onSuccess can
                        // be patched apart from checkLogin.
                        @JvmField
                        var changeQuickRedirect: ChangeQuickRedirect? = null

                        override fun onSuccess(isSucc: Boolean) {
                            // the flag is passed to the patch proxy as a byte
                            val proxy = PatchProxy.proxy(arrayOf<Any?>((if (isSucc) 1 else 0).toByte()), this, changeQuickRedirect, false, 14623, arrayOf<Class<*>?>(java.lang.Boolean.TYPE), java.lang.Void.TYPE)
                            if (proxy.isSupported) {
                                return
                            }

                            callBack(isSucc, "")
                        }
                    })
                } else {
                    callBack(false, "")
                }
            }
        }
    }
}
