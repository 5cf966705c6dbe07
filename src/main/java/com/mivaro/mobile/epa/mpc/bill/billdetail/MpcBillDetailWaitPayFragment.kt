/*
 * Shows a bill that is still waiting for payment and lets the user pay it. The bill arrives as a
 * sticky EventBus event: registration in onCreateView delivers it to getBillDetail, which stores
 * it and rebuilds the travel-info list. onViewCreated then binds the adapter to that list, and
 * refreshView copies the stored bill into the views. The pay button hands the bill's paySdkId to
 * the payment SDK. On success it opens the order detail screen; on failure it shows the error
 * text.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.bill.MpcBillFunctions
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.utils.MpcToSdkUtil

import kotlinx.android.synthetic.main.mpc_fragment_bill_detail_wait_pay.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 待支付
 */

class MpcBillDetailWaitPayFragment : MpcBaseFragment() {

    private lateinit var rootView: View
    private var travelInfoAdapter: MpcBillDetailLinearRecyclerAdapter? = null
    /**
     * Starts as an empty model, so refreshView can run before any event arrives and simply hide
     * the optional rows.
     */
    private var billDetail: MpcBillDetailModel = MpcBillDetailModel()
    /**
     * Shared by initData, which refills it, and the adapter, which displays it. The instance is
     * cleared and refilled in place, never replaced.
     */
    private var travelInfoAdapterList: ArrayList<MpcBillDetailLinearRecyclerModel> = ArrayList()

    companion object {
        val TAG = MpcBillDetailWaitPayFragment::class.java.simpleName
    }

    /**
     * Sticky, so a bill posted before this fragment registered is still delivered once
     * registration happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getBillDetail(billDetail: MpcBillDetailModel) {
        this.billDetail = billDetail
        initData()
    }

    private fun initView() {
        btnWaitPayPayNow.setOnClickListener(onClickListener)
        travelInfoAdapter = MpcBillDetailLinearRecyclerAdapter(travelInfoAdapterList)
        rvWaitPayTravelInfo.layoutManager = LinearLayoutManager(activity)
        rvWaitPayTravelInfo.adapter = travelInfoAdapter
        exposureEvent()
    }

    private fun initData() {
        travelInfoAdapterList.clear()
        // The list is cleared first, so a repeated event replaces the rows instead of appending
        // duplicates.
        travelInfoAdapterList.addAll(MpcBillDetailActivity.buildTravelInfoList(billDetail))
    }

    private fun refreshView() {
        if (android.text.TextUtils.isEmpty(billDetail.departure) && android.text.TextUtils.isEmpty(billDetail.destination)) {
            tvWaitPayDestination.visibility = View.GONE
        } else {
            tvWaitPayDestination.visibility = View.VISIBLE
        }
        ImageLoader.load(billDetail.iconUrl, R.drawable.mpc_bill_detail_wait, detailStatusIv)
        if (!android.text.TextUtils.isEmpty(billDetail.subTitle)) {
            tvWaitPayHint.visibility = View.VISIBLE
            tvWaitPayHint.text = billDetail.subTitle
        } else {
            tvWaitPayHint.visibility = View.GONE
        }
        // Example: departure "A" with no destination takes the second branch: "A" goes in the
        // departure view and the destination view is hidden. With only a destination, its text is
        // shown in the departure view instead.
        if (!android.text.TextUtils.isEmpty(billDetail.departure) && !android.text.TextUtils.isEmpty(billDetail.destination)) {
            tvWaitPayDeparture.text = billDetail.departure
            MpcBillFunctions.highlightTitleTextView(tvWaitPayDeparture, false)
            tvWaitPayDestination.text = billDetail.destination
            MpcBillFunctions.highlightTitleTextView(tvWaitPayDestination, false)
        } else if (!android.text.TextUtils.isEmpty(billDetail.departure)) {
            tvWaitPayDeparture.text = billDetail.departure
            MpcBillFunctions.highlightTitleTextView(tvWaitPayDeparture, false)
            tvWaitPayDestination.visibility = View.GONE
        } else if (!android.text.TextUtils.isEmpty(billDetail.destination)) {
            tvWaitPayDeparture.text = billDetail.destination
            MpcBillFunctions.highlightTitleTextView(tvWaitPayDeparture, false)
            tvWaitPayDestination.visibility = View.GONE
        } else {
            tvWaitPayDeparture.visibility = View.GONE
            tvWaitPayDeparture.visibility = View.GONE
        }
        // Pushes the list filled by initData into the adapter. Until this runs, the adapter only
        // holds what it was built with in initView.
        travelInfoAdapter?.setData(travelInfoAdapterList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The check stops a second registration when the view is recreated while the fragment
        // stays alive, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        this.rootView = inflater.inflate(R.layout.mpc_fragment_bill_detail_wait_pay, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView has to run before refreshView, because refreshView uses the adapter that
        // initView creates.
        initView()
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause using the same page name and code, so the statistics call marks both
        // entering and leaving this page.
        MpcStatisticUtil.onResume(context!!,"待支付页面","JR01050500210009004D")
    }

    override fun onPause() {
        super.onPause()
        MpcStatisticUtil.onPause(context!!,"待支付页面","JR01050500210009004D")
    }

    /**
     * 立即支付按钮点击
     */
    private val onClickListener = View.OnClickListener {
        if (it.id == R.id.btnWaitPayPayNow) {      //立即支付
            MpcStatisticUtil.commonClick("JR01050500210009004D","mYp6u","945032")
            // The callback gets a success flag and an error message. Success opens the detail
            // screen for this bill's orderId. Failure shows a toast only when the message is
            // non-empty, so a silent failure leaves the screen unchanged.
            MpcToSdkUtil.toSnPay(activity as Activity,billDetail.paySdkId,{isSuccess,errorMsg->
                if (isSuccess) {    //成功
                    // 打开订单详情页
                    MpcBillDetailActivity.actionStart(getActivity(),"01",billDetail.orderId)
                } else {
                    if (!android.text.TextUtils.isEmpty(errorMsg))
                        ToastUtil.showMessage(errorMsg)
                }
            })
        }
    }

    /**
     * 统计曝光事件
     */
    private fun exposureEvent() {
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_EvUR,MpcExposureData.code_mYp6u,MpcExposureData.code_945032)
        // The middle exposure code is reported only when MpcInfo.isEpa() is true; the other two
        // are always reported.
        if (MpcInfo.isEpa()) {
            MpcStatisticUtil.exposureEvent(MpcExposureData.code_EvUR,MpcExposureData.code_mYp6u,MpcExposureData.code_945033)
        }
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_EvUR,MpcExposureData.code_mYp6u,MpcExposureData.code_945034)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreateView, so the bus stops delivering bills once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
