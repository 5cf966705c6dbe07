/*
 * Shows a guide screen with a cancel choice and a go-to-settings choice. Each choice tells a
 * listener kept in a static field, then closes the screen. The listener must be set through
 * setListener for these taps to reach anyone.
 */
package com.mivaro.mobile.epa.mpc.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import kotlinx.android.synthetic.main.mpc_activity_guide_simplepwd.*

/**
 * 开通免密指南页面
 */
class SimplePwdGuide : MpcBaseActivity() {
    val TAG = "SimplePwdGuide"

    companion object {
        private var guideListener:GuideListener? = null

        fun setListener(listener: GuideListener) {
            guideListener = listener
        }

        fun start(activity:Activity) {
            val intent = Intent(activity, SimplePwdGuide::class.java)
            activity.startActivity(intent)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mpc_activity_guide_simplepwd)

        initView()
        initData()
    }

    override fun onDestroy() {
        // Clears the listener only when the screen is really closing, not when it is destroyed to
        // be recreated, so a recreated screen still reports taps.
        if (isFinishing) {
            guideListener = null
        }
        super.onDestroy()
    }

    fun initView(){
        cancelTv.setOnClickListener{
            guideListener?.onCancel()
            finish()
        }
        toSetBtn.setOnClickListener {
            guideListener?.toSet()
            finish()
        }
    }

    fun initData() {

    }

    interface GuideListener {
        fun onCancel()
        fun toSet()
    }
}
