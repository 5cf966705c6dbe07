package com.mivaro.mobile.epa.mpc.home

import android.text.TextUtils
import android.view.View
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertModel
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.view.MpcNotificationView

class AdvertResponseHandler(val activity: MpcHomeV2Activity) : (MpcAdvertModel?) -> Unit {
    /**
     * Only the first notice is shown, and only if its description is non-empty; a null model,
     * empty list or blank description hides the notification view.
     */
    override fun invoke(model: MpcAdvertModel?) {
        model?.let {
            activity.handleFloatIcon(it)

            if (it.noticeList.size > 0) {
                val notice = it.noticeList[0]
                if (!TextUtils.isEmpty(notice.desc)){
                    MpcStatisticUtil.exposureEvent(MpcExposureData.code_kF7, MpcExposureData.code_qZIo, MpcExposureData.code_945007, notice.desc!!)
                    activity.findViewById<MpcNotificationView>(R.id.notificationView).setText(notice.desc!!, AdvertNoticeClickListener(this, notice))
                    // Return early so the notification view is not hidden below.
                    return
                }
            }
        }
        activity.findViewById<MpcNotificationView>(R.id.notificationView).visibility = View.GONE
    }


}
