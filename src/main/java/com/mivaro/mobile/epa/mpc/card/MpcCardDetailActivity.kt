/*
 * Shows a card's details. A caller passes card number, phone, type, title and city number to
 * start, which packs them into the launching intent. onCreate sets the layout, and initView hands
 * those extras unchanged to the detail fragment, which renders them. Resume and pause report the
 * same page name and code to the statistics helper.
 */
package com.mivaro.mobile.epa.mpc.card

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import kotlinx.android.synthetic.main.mpc_activity_card_detail.*

/**
 * 卡详情
 */
class MpcCardDetailActivity : MpcBaseActivity() {

    companion object {

        const val KEY_TYPE = "type"
        const val KEY_PHONE = "phone"
        const val KEY_CARD_NO = "cardNo"
        const val KEY_TITLE = "title"
        const val KEY_CITY_NO = "cityNo"

        /**
         * Each value is stored under its KEY_ constant. The fragment reads them back by literal
         * strings, so renaming a key here means renaming it there too.
         */
        fun start(activity: Activity, cardNo: String, phone: String, type: String, title: String, cityNo: String) {
            val args = Bundle().apply {
                putString(KEY_CARD_NO, cardNo)
                putString(KEY_PHONE, phone)
                putString(KEY_TYPE, type)
                putString(KEY_TITLE, title)
                putString(KEY_CITY_NO, cityNo)
            }
            val intent = Intent(activity, MpcCardDetailActivity::class.java)
            intent.putExtras(args)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpc_activity_card_detail)
        initView()
    }

    fun initView() {
        titleView.setTitleText("卡详情")
        // The left title button's click runs onBackPressed, so it leaves this screen the same way
        // the back key does.
        titleView.setLeftImage(0) {
            onBackPressed()
        }
        val fragment = MpcMetroCardDetailFragment()
        // The intent's extras bundle becomes the fragment's arguments as is, so the fragment gets
        // exactly the five values that start put in.
        val args = this.intent.extras
        fragment.arguments = args
        replaceFragment(fragment, MpcMetroCardDetailFragment.TAG)
    }

    override fun onResume() {
        super.onResume()
        // onPause sends the same page name and code, so each visit is reported as a matching
        // resume and pause pair.
        MpcStatisticUtil.onResume(this, "卡详情页面", "JR010505002100090051")
    }

    override fun onPause() {
        super.onPause()
        MpcStatisticUtil.onPause(this, "卡详情页面", "JR010505002100090051")
    }
}
