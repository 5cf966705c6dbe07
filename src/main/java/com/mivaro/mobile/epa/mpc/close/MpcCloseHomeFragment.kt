/*
 * Shows the close confirmation screen with cancel and confirm buttons. Confirm takes a city number
 * and sends the cancel request straight through MpcRequest. The listener routes the outcome to an
 * in-file view object: success marks the activity flag and adds the succeeded fragment, and code
 * "2011" adds the failed fragment. A presenter built in onViewCreated registers itself into that
 * view object. Clicks, exposures and page stays are sent to MpcStatisticUtil.
 */
package com.mivaro.mobile.epa.mpc.close

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.request.MpcRequest
import com.mivaro.mobile.epa.mpc.request.ResponseListener
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil

class MpcCloseHomeFragment : MpcBaseFragment() {
    private lateinit var rootView: View

    /**
     * Assigned only when the MpcCloseHomePresenter built in bindPresenter calls setPresenter from
     * its init block; reading it before then throws.
     */
    private lateinit var closeHomeContractIPresenter: MpcCloseHomeContract.IPresenter

    companion object {
        val TAG: String = MpcCloseHomeFragment::class.java.simpleName
    }

    private val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btnCloseHomeCancel -> {
                    MpcStatisticUtil.commonClick("JR01050500210009004A", "R51zq", "945026")
                    activity?.onBackPressed()
                }
                R.id.btnCloseHomeConfirm -> {
                    MpcStatisticUtil.commonClick("JR01050500210009004A", "R51zq", "945027")
                    closeReq()
                }
            }
        }
    }


    private val closeHomeContractIView = object : MpcCloseHomeContract.IView {
        override fun closeServiceSucceeded() {
            // The flag is set before the next fragment is shown, so a later back press from the
            // activity's title bar returns RESULT_OK.
            MpcCloseActivity.setCloseSucc(true)
            addFragment(MpcCloseSubmitSucceededFragment(), MpcCloseSubmitSucceededFragment.TAG)
        }

        override fun closeServiceFailed() {
            addFragment(MpcCloseSubmitFailedFragment(), MpcCloseSubmitFailedFragment.TAG)
        }

        override fun showMsg(msg: String) {

        }

        override fun setPresenter(iPresenter: MpcCloseHomeContract.IPresenter) {
            closeHomeContractIPresenter = iPresenter
        }
    }


    private fun closeReq(){
        // With "cityNo" in the arguments, that value wins. If the key is missing, getString
        // returns MpcInfo.cityNo. If the stored value is null, the elvis falls back to
        // MpcInfo.cityNo again.
        var cityNo = MpcInfo.cityNo
        if(arguments!=null){
            cityNo = arguments?.getString("cityNo",MpcInfo.cityNo) ?: MpcInfo.cityNo
        }
        // context!! throws if the fragment is detached, and cityNo!! throws when neither the
        // arguments nor MpcInfo hold a city number.
        MpcRequest.requestCancelUserTripCode(
                context!!,cityNo!!, MpcInfo.sourceChannelId, object : ResponseListener {
            override fun failed(code: String, msg: String) {
                // Only "2011" switches to the failed page; every other code, including "2010" and
                // "2007", only toasts the server message.
                when (code) {
                    "2011" -> closeHomeContractIView.closeServiceFailed()
                    "2010", "2007" -> ToastUtil.showMessage(msg)
                    else -> {
                        ToastUtil.showMessage(msg)
                    }
                }
            }

            override fun error(error: Any, msg: String) {
                super.error(error, msg)
                ToastUtil.showMessage(msg)
            }

            override fun success(code: String, response: Any) {
                closeHomeContractIView.closeServiceSucceeded()
            }

            override fun end() {
                super.end()
            }

        })
    }

    private fun initView() {
        // view is non-null here because initView runs from onViewCreated.
        view!!.findViewById<Button>(R.id.btnCloseHomeCancel).setOnClickListener(onClickListener)
        view!!.findViewById<Button>(R.id.btnCloseHomeConfirm).setOnClickListener(onClickListener)
        // Exposure is logged once for each button every time the view is created.
        exposureEvent()
    }

    private fun bindPresenter() {
        MpcCloseHomePresenter(closeHomeContractIView)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.mpc_fragment_close_home, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        // The buttons are wired before the presenter exists; closeReq does not use the presenter.
        bindPresenter()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause under the same page name and code, so each visible stretch of the
        // page is bracketed by the two calls.
        MpcStatisticUtil.onResume(context!!, "关闭页面", "JR01050500210009004A")
    }

    override fun onPause() {
        super.onPause()
        MpcStatisticUtil.onPause(context!!, "关闭页面", "JR01050500210009004A")
    }

    private fun exposureEvent() {
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_s3in, MpcExposureData.code_R51zq, MpcExposureData.code_945026)
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_s3in, MpcExposureData.code_R51zq, MpcExposureData.code_945027)
    }

}
