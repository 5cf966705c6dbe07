/*
 * Handles the result callbacks of a metro QR-code request for a CardOperator and sends each
 * outcome back to the operator and its activity. Success and failure both close the activity's
 * error dialog and refresh the header. Success also passes the model on, and failure passes its
 * code and message. An error shows the failed state only when no offline code is usable.
 */
package com.mivaro.mobile.epa.mpc.home

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.model.NJMetroQRCodeModel
import com.mivaro.mobile.epa.mpc.request.ResponseListener
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil

/**
 * Description:地铁  ResponseListener
 *
 */
internal class MetroOperatorRequestQRCodeListener
constructor(private val operator: MpcHomeV2Activity.CardOperator) : ResponseListener {

    /**
     * 请求结束
     */
    override fun end() {
        // When a loaded Robust patch reports this call as supported, the patch has already run and
        // the method returns early. With changeQuickRedirect null, the normal body runs.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 14281, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        super.end()
    }

    /**
     * 请求成功
     */
    override fun success(code:String, response: Any) {
        if (PatchProxy.proxy(arrayOf(code,response), this, changeQuickRedirect, false, 14278, arrayOf(String::class.java,Any::class.java),
                Void.TYPE).isSupported) return
        operator.activity.hideErrorDlg()
        // A response that is not an NJMetroQRCodeModel is ignored once the dialog is hidden, so
        // the header and the code area stay as they were.
        if (response is NJMetroQRCodeModel) {
            operator.updateHead()
            // The same model goes to the operator for display and then to the activity for its
            // offline-code data.
            operator.handleQRCodeResponse(response)
            operator.activity.handleOfflineCodeData(response)
        }
    }

    /**
     * 请求失败
     */
    override fun failed(code:String, msg: String) {
        if (PatchProxy.proxy(arrayOf(code,msg), this, changeQuickRedirect, false, 14279, arrayOf(String::class.java,String::class.java),
                Void.TYPE).isSupported) return
        operator.activity.hideErrorDlg()
        operator.updateHead()
        // Unlike error(), a failed response reaches the operator's error-code handling whether or
        // not an offline code is available.
        operator.handleQRCodeErrorCode(code,msg)
    }

    /**
     * 请求出错
     */
    override fun error(error: Any, msg: String) {
        if (PatchProxy.proxy(arrayOf(error,msg), this, changeQuickRedirect, false, 14280, arrayOf(Any::class.java,String::class.java),
                Void.TYPE).isSupported) return
        super.error(error, msg)
        //离线码可用时不展示加载失败
        if (!MpcCommonUtil.isOfflineAvailableInQRCodePage(operator.activity.offLineData)) {
            operator.showQRFailed()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


}
