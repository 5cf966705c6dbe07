/*
 * Handles the reply to the request that cancels an account-closing application, updating the user
 * status cached on MpcHomeV2Activity and, on success, showing a confirmation dialog.
 */
package com.mivaro.mobile.epa.mpc.home

import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog
import com.mivaro.mobile.epa.mpc.request.ResponseListener

/**
 * 描述：取消销户请求结果处理
 */
class CancelCloseResponseListener(val activity: MpcHomeV2Activity) : ResponseListener {

    override fun failed(code: String, msg: String) {
        // On code 3003 the page also switches to its closed view; the message is shown in every
        // failure case.
        if ("3003" == code){
            activity.userOpenStsModel?.userSts = "3"
            activity.currentOperator.showClosed()
        }
        ToastUtil.showMessage(msg)
    }

    override fun success(code: String, response: Any) {
        activity.userOpenStsModel?.userSts = "1"
        // QR loading stays off until the dialog's confirm button turns it back on and refreshes.
        activity.shouldLoadQRRequest = false
        CustomAlertDialog.showTitleLeftBtn(activity.fragmentManager, "您已撤销申请，点击确定可继续使用乘车码服务", null, "确定", CancelCloseSuccessClickListener(this), false)
    }

    override fun end() {
        super.end()

    }

    override fun error(error: Any, msg: String) {
        ToastUtil.showMessage(msg)
    }

}
