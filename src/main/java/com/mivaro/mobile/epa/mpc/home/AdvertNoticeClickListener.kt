/*
 * Handles a tap on an advert notice: logs a click carrying the notice description, then opens the
 * notice's link, or shows the notice in MpcNoticeActivity when it has none.
 */
package com.mivaro.mobile.epa.mpc.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertModel
import com.mivaro.mobile.epa.mpc.advert.MpcNoticeActivity
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil

class AdvertNoticeClickListener(private val handler: AdvertResponseHandler, private val notice: MpcAdvertModel.AdvertModel) : View.OnClickListener {

    override fun onClick(view: View?) {
        MpcStatisticUtil.commonClick("JR010505002100090046", "qZIo", "945006", notice.desc)
        // isEmpty is true for both null and "", so the else branch only sees a non-empty URL and
        // the !! cannot throw.
        if (TextUtils.isEmpty(notice.linkUrl)) {
            val intent = Intent(handler.activity, MpcNoticeActivity::class.java)
            intent.putExtra("noticeName", notice.title)
            intent.putExtra("noticeDesc", notice.desc)
            handler.activity.startActivity(intent)
        } else {
            MpcCommonUtil.openUrl(handler.activity, notice.linkUrl!!)
        }
    }

}
