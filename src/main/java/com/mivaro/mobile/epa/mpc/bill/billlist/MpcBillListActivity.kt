/*
 * Hosts one MpcBillListFragment inside the titled base activity and hands it the launching
 * Intent's extras, the source and the travel status, as its arguments. Two companion starters
 * build that Intent: one only starts the screen, the other starts it for a result under a
 * caller-given request code. onResume and onPause report the same page label and code to
 * MpcStatisticUtil, so each visible period is bracketed by a matching pair of calls.
 */
package com.mivaro.mobile.epa.mpc.bill.billlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivityWithTitle
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil

/**
 * 功     能：出行行程列表
 */


class MpcBillListActivity : MpcBaseActivityWithTitle() {

    companion object {

        const val KEY_SOURCE = "source"   // 源
        const val KEY_TRAVEL_STATUS = "travelStatus"  // 当前要显示的状态

        /**
         * With a null context the Intent is still built, but the safe call skips startActivity, so
         * nothing opens.
         */
        fun actionStart(context: Context?, source: String, travelStatus: String) {
            val intent: Intent = Intent(context, MpcBillListActivity::class.java)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_TRAVEL_STATUS, travelStatus)
            context?.startActivity(intent)
        }

        /**
         * A null activity likewise starts nothing, and no result will return for reqCode.
         */
        fun actionStartForResult(activity: Activity?, source: String, travelStatus: String, reqCode: Int) {
            val intent: Intent = Intent(activity, MpcBillListActivity::class.java)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_TRAVEL_STATUS, travelStatus)
            activity?.startActivityForResult(intent, reqCode)
        }
    }

    override fun initView() {
        super.initView()
        val frag = MpcBillListFragment()
        val intent = getIntent()
        // The extras go through unchanged, so the fragment reads KEY_SOURCE and KEY_TRAVEL_STATUS
        // itself; they are null if the Intent had no extras.
        frag.arguments = intent.extras
        initFragment(frag)


    }

    override fun onResume() {
        super.onResume()
        MpcStatisticUtil.onResume(this, "乘车记录", "JR01050500210009004C")
    }

    override fun onPause() {
        super.onPause()
        MpcStatisticUtil.onPause(this, "乘车记录", "JR01050500210009004C")
    }

}
