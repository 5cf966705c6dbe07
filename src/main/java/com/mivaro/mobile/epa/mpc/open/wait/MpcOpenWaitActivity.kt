/*
 * Shows a spinning circle, then 500 ms later sends one open request built from intent extras and
 * reports its outcome through a listener kept in the companion object before finishing. Because
 * that listener is static, callers set it with setListener before starting this screen, and it is
 * cleared only when the activity is actually finishing. Success, failure code "2009", other
 * failures, errors and a confirmed exit on back each notify the listener and call finish.
 * Responses that arrive after the activity is destroyed are dropped without notifying anyone.
 */
package com.mivaro.mobile.epa.mpc.open.wait

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog
import com.mivaro.mobile.epa.mpc.MpcCardType
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.entity.CityStatus
import com.mivaro.mobile.epa.mpc.home.MpcHomeV2Activity
import com.mivaro.mobile.epa.mpc.model.UserOpenStsModel
import com.mivaro.mobile.epa.mpc.request.MpcRequest
import com.mivaro.mobile.epa.mpc.request.ResponseListener
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.view.MpcTitleView

import kotlinx.android.synthetic.main.mpc_activity_open_wait.*

/**
 * 乘车码开通等待页
 */
class MpcOpenWaitActivity : MpcBaseActivity() {
    //城市码标识
    var cityNo: String? = null
    var cityName: String? = null
    private val TAG = MpcOpenWaitActivity.javaClass.simpleName
    var tripType: String? = MpcCardType.METRO.type.toString()

    // Held as one instance so that onBackPressed can remove exactly this pending callback from
    // titleView's queue.
    private val openRunnable = object : Runnable {
        override fun run() {
            requestOpen()
        }
    }

    // Inside this class, OpenListener resolves to this nested type, so setListener takes it and
    // not the package-level interface of the same shape.
    interface OpenListener {
        fun onResponse(isSuccess: Boolean, msg: String = "")
    }

    companion object {
        /**
         * Shared by every instance, so a second setListener call replaces the first listener.
         */
        private var openListener: OpenListener? = null

        //用于返回开通结果
        fun setListener(l: OpenListener) {
            openListener = l
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpc_activity_open_wait)
        initView()
    }

    override fun onResume() {
        super.onResume()
        MpcStatisticUtil.onResume(this, "过渡页", "JR010505002100090044")
    }

    override fun onPause() {
        MpcStatisticUtil.onPause(this, "过渡页", "JR010505002100090044")
        super.onPause()
    }

    override fun onDestroy() {
        // A destroy that is not a finish, such as one caused by a configuration change, keeps the
        // listener for the next instance.
        if (isFinishing) {
            openListener = null
        }
        super.onDestroy()
    }

    private fun initView() {
        titleView.setTitleText(R.string.mpc_open_wait_title)
        titleView.setLeftImage(0, object :View.OnClickListener{
            override fun onClick(v: View?) {
                this@MpcOpenWaitActivity.onBackPressed()
            }
        })
        cityNo = intent.getStringExtra("cityNo")
        cityName = intent.getStringExtra("cityName")
        // Replaces the METRO default with the extra when present; requestOpen needs
        // cityNo and tripType present.
        tripType = intent.getStringExtra("tripType") ?: tripType
        //圆圈一直旋转
        val operatingAnim = AnimationUtils.loadAnimation(this, R.anim.mpc_rotate_anim)
        operatingAnim.interpolator = LinearInterpolator()
        circle.startAnimation(operatingAnim)

        // Runs the request on the main thread half a second after setup; until it runs,
        // onBackPressed can still cancel it.
        titleView.postDelayed(openRunnable, 500)
        exposureEvent()
    }

    // Adds orderId only when it is non-empty, while userStatus and cityStatus are put even when
    // null, under the keys "userStatus" and "CityStatus".
    private fun gotoHome(context: Context, orderId: String?, userStatus: UserOpenStsModel?, cityStatus: CityStatus?) {

        val intent = Intent(context, MpcHomeV2Activity::class.java)
        if (!TextUtils.isEmpty(orderId)) {
            intent.putExtra("orderId", orderId)
        }
        intent.putExtra("userStatus", userStatus)
        intent.putExtra("CityStatus", cityStatus)
        context.startActivity(intent)
    }

    //开通城市码
    private fun requestOpen() {
        var payPwdValidateId = intent.getStringExtra("payPwdValidateId")
        var sceneSrc = "1"
        // sceneSrc becomes "2" only outside the MpcChannelEpa channel and only for an id
        // containing "h5:". For "h5:abc" the split gives ["h5", "abc"] and the id sent is "abc",
        // while "h5:a:b" sends just "a". Every other path leaves "1".
        if (MpcInfo.channel !== MpcUtil.MpcChannelType.MpcChannelEpa) {
            if (!TextUtils.isEmpty(payPwdValidateId)) {
                if (payPwdValidateId.contains("h5:")) {
                    sceneSrc = "2"
                    //去掉h5,保留原来的ID
                    val tmps = payPwdValidateId.split(":")
                    if (tmps.size > 1) {
                        payPwdValidateId = tmps[1]
                    }
                } else {
                    sceneSrc = "1"
                }
            }
        } else {
            sceneSrc = "1"
        }
        // cityNo and tripType are asserted non-null here, so a start intent without a cityNo extra
        // throws; scene and action pass through as read, possibly null.
        MpcRequest.requestOpenQRCodeByBindCard(this, cityNo!!, tripType!!, payPwdValidateId, intent.getStringExtra("scene"), intent.getStringExtra("action"), sceneSrc, object : ResponseListener {
            override fun success(code: String, response: Any) {
                // After destruction no branch runs, so the listener gets no result and finish is
                // not called.
                if (!ActivityLifeCycleUtil.isActivityDestory(this@MpcOpenWaitActivity)) {
                    openListener?.onResponse(true)
                    this@MpcOpenWaitActivity.finish()
                }
            }

            override fun failed(code: String, msg: String) {
                if (!ActivityLifeCycleUtil.isActivityDestory(this@MpcOpenWaitActivity)) {
                    ToastUtil.showMessage(msg)
                    // Code "2009" is reported as success, but its message is still toasted.
                    if ("2009" == code) {
                        openListener?.onResponse(true)
                        this@MpcOpenWaitActivity.finish()
                    } else {
                        openListener?.onResponse(false, msg)
                        this@MpcOpenWaitActivity.finish()
                    }
                }
            }

            override fun error(error: Any, msg: String) {
                if (!ActivityLifeCycleUtil.isActivityDestory(this@MpcOpenWaitActivity)) {
                    ToastUtil.showMessage(msg)
                    openListener?.onResponse(false, msg)
                    this@MpcOpenWaitActivity.finish()
                }
            }

            override fun end() {
                super.end()
            }
        })
    }

    // Reached from both the hardware back key and the title's left icon. "再等等" has no click
    // handler here, while "确定" drops the delayed request if it has not run yet, reports failure
    // with an empty message, and finishes.
    override fun onBackPressed() {
        MpcStatisticUtil.commonClick("JR010505002100090044", "Uqhr", "945005")
        CustomAlertDialog.showNoTitleTwoBtn(fragmentManager, "正在为您开通乘车码，确定要退出吗？", "再等等", null, "确定", View.OnClickListener {
            titleView.removeCallbacks(openRunnable)
            openListener?.onResponse(false)
            this@MpcOpenWaitActivity.finish()
        }, true)
    }

    // 曝光上报
    private fun exposureEvent() {
        // Sends the exposure event once per onCreate, right after the request is scheduled.
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_7LE, MpcExposureData.code_Uqhr, MpcExposureData.code_945005)
    }
}
