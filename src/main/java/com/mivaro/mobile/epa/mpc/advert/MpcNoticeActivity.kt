/*
 * Shows a notice's title and body, taken from the two intent extras below, under a fixed title bar
 * whose left image closes the screen.
 */
package com.mivaro.mobile.epa.mpc.advert

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView

import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.view.MpcTitleView

class MpcNoticeActivity : MpcBaseActivity() {

    /**
     * Callers put the notice name and description under these keys when starting the activity.
     */
    companion object {
        const val NOTICE_NAME = "noticeName"
        const val NOTICE_DESC = "noticeDesc"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpc_activity_notice)
        findViewById<MpcTitleView>(R.id.titleView).setLeftImage(0) {
            finish()
        }

        findViewById<MpcTitleView>(R.id.titleView).setTitleText(R.string.mpc_notice_title)
        val noticeName: String? = intent.getStringExtra(NOTICE_NAME)
        // A missing or empty extra leaves the layout's own text in place rather than clearing it.
        if (!TextUtils.isEmpty(noticeName)) {
            findViewById<TextView>(R.id.noticeTitle).text = noticeName
        }
        val noticeDesc: String? = intent.getStringExtra(NOTICE_DESC)
        if (!TextUtils.isEmpty(noticeDesc)) {
            findViewById<TextView>(R.id.noticeContent).text = noticeDesc
        }

    }
}
