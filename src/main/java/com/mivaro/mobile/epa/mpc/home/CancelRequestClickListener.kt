/*
 * Handles the cancel-request button on the V1 home screen. It logs the click and sends the cancel
 * request. On success it shows a fixed message, shows loading and requests the QR code again. On
 * failure it toasts the returned description.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil

class CancelRequestClickListener(private val activity: MpcHomeActivity) : View.OnClickListener{

    override fun onClick(v: View) {
        MpcStatisticUtil.commonClick("kF7", "8TxH", "945017")

        sendCancelRequest { success, desc ->
            if (!ActivityLifeCycleUtil.isActivityDestory(activity)){
                if (success){
                    ToastUtil.showMessage("您已撤销申请，可以继续使用乘车码服务")
                    activity.showLoading()
                    activity.sendQrcodeRequest()
                }else{
                    ToastUtil.showMessage(desc)
                }
            }
        }
    }
}
