/*
 * Applies an advert reply to whichever home screen built the handler, mainly by filling that
 * screen's notice bar or hiding it. The private primary constructor and the two public ones limit
 * the activity to the two home screen types, and invoke picks a path by runtime type, testing the
 * V2 screen first. The V1 path stores the first suspend entry's link and shows the first notice
 * with an inline click handler. The V2 path passes the model to the activity's float icon
 * handling, logs an exposure and wires AdvertNoticeClickListener. Both paths hide the notice view
 * unless a first notice with non-empty text gets shown.
 */
package com.mivaro.mobile.epa.mpc.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.advert.MpcAdvertModel
import com.mivaro.mobile.epa.mpc.advert.MpcNoticeActivity
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.view.MpcNotificationView

/**
 * Handles the advert reply of the home screens: MpcHomeActivity (suspend link and notice) and
 * MpcHomeV2Activity (float icon and notice).
 */
class AdvertResponseHandler private constructor(val activity: MpcBaseActivity) : (MpcAdvertModel?) -> Unit {

    /**
     * Only these secondary constructors are public, so callers can pass nothing but the two home
     * screen types.
     */
    constructor(activity: MpcHomeActivity) : this(activity as MpcBaseActivity)

    constructor(activity: MpcHomeV2Activity) : this(activity as MpcBaseActivity)

    /**
     * An activity that matches neither branch is left unchanged.
     */
    override fun invoke(response: MpcAdvertModel?) {
        if (activity is MpcHomeV2Activity) {
            invokeV2(activity, response)
        } else if (activity is MpcHomeActivity) {
            invokeV1(activity, response)
        }
    }

    private fun invokeV1(activity: MpcHomeActivity, response: MpcAdvertModel?) {
        if (response != null) {
            // Only the first suspend entry is read, and a null link becomes an empty string, so
            // mCrownUrl is never set to null here.
            if (response.suspendList.isNotEmpty()){
                activity.mCrownUrl = response.suspendList[0].linkUrl ?: ""
            }
            // Only the first notice counts: if its text is empty, the bar is hidden even when
            // later notices have text.
            if (response.noticeList.size > 0) {
                val notice = response.noticeList[0]
                if (!TextUtils.isEmpty(notice.desc)) {
                    activity.findViewById<MpcNotificationView>(R.id.notification).setText(notice.desc!!, View.OnClickListener {
                        MpcStatisticUtil.commonClick("kF7", "qZIo", "945006", notice.desc)
                        // A notice without a link opens MpcNoticeActivity with its title and text
                        // as extras. Otherwise its link opens as a URL.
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
                    // Returning here skips the hide step below.
                    return
                }
            }
        }

        // Reached for a null reply, an empty notice list or an empty first notice text.
        activity.findViewById<MpcNotificationView>(R.id.notification).visibility = View.GONE
    }

    private fun invokeV2(activity: MpcHomeV2Activity, model: MpcAdvertModel?) {
        model?.let {
            // Float icon handling runs for every non-null model, before the notice checks, so it
            // happens even when the bar ends up hidden.
            activity.handleFloatIcon(it)

            if (it.noticeList.size > 0) {
                val notice = it.noticeList[0]
                if (!TextUtils.isEmpty(notice.desc)){
                    // An exposure is logged each time a notice is shown.
                    MpcStatisticUtil.exposureEvent(MpcExposureData.code_kF7, MpcExposureData.code_qZIo, MpcExposureData.code_945007, notice.desc!!)
                    activity.findViewById<MpcNotificationView>(R.id.notificationView).setText(notice.desc!!, AdvertNoticeClickListener(this, notice))
                    return
                }
            }
        }
        // Reached for a null model, no notices or an empty first notice text.
        activity.findViewById<MpcNotificationView>(R.id.notificationView).visibility = View.GONE
    }
}
