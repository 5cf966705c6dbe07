package com.mivaro.mobile.epa.mpc.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertModel
import com.mivaro.mobile.epa.mpc.advert.MpcNoticeActivity
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.view.MpcNotificationView

/**
 * Only the first suspend entry and the first notice are used. If there is no notice with a
 * non-empty desc, the notification bar is hidden.
 */
class AdvertResponseHandler(private val activity: MpcHomeActivity) : Function1<MpcAdvertModel?, Unit> {
    override fun invoke(response: MpcAdvertModel?) {
        if (response != null) {
            if (response.suspendList.isNotEmpty()){
                // A null linkUrl becomes "", so mCrownUrl is never set to null here.
                activity.mCrownUrl = response.suspendList[0].linkUrl ?: ""
            }
            if (response.noticeList.size > 0) {
                val notice = response.noticeList[0]
                if (!TextUtils.isEmpty(notice.desc)) {
                    activity.findViewById<MpcNotificationView>(R.id.notification).setText(notice.desc!!, View.OnClickListener {
                        MpcStatisticUtil.commonClick("kF7", "qZIo", "945006", notice.desc)
                        // A notice without a link opens MpcNoticeActivity with its title and desc
                        // as extras. Otherwise its URL is opened.
                        if (TextUtils.isEmpty(notice.linkUrl)) {
                            val intent = Intent(activity, MpcNoticeActivity::class.java)
                            intent.putExtra("noticeName", notice.title)
                            intent.putExtra("noticeDesc", notice.desc)
                            activity.startActivity(intent)
                        } else {
                            MpcCommonUtil.openUrl(activity, notice.linkUrl!!)
                        }
                    }
                    )
                    // Returning skips the hide below. A null response, an empty notice list or an
                    // empty desc falls through to it.
                    return
                }
            }
        }

        activity.findViewById<MpcNotificationView>(R.id.notification).visibility = View.GONE
    }
}
