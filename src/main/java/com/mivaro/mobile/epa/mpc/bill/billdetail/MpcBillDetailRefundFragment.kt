/*
 * Shows the detail page of a refunded bill. The bill model arrives as a sticky EventBus event on
 * the main thread and is turned into row lists for the travel, payment and refund sections. Those
 * lists are bound into the header views and three RecyclerViews. Registering in onCreateView
 * delivers any pending sticky model, so getBillDetail fills the lists before onViewCreated builds
 * adapters over those same lists and refreshView binds them. The payment and refund sections start
 * collapsed; tapping a section's header row toggles it and starts an arrow animation, which
 * onPause cancels.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.bill.MpcBillFunctions
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailActivity.Companion.buildPayInfoList
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailActivity.Companion.buildRefundInfoList
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailActivity.Companion.buildTravelInfoList
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailActivity.Companion.changeViewVisibility
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailActivity.Companion.obtainArrowAnimator
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.constant.MpcStatusConstants
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil

import kotlinx.android.synthetic.main.mpc_fragment_bill_detail_refund.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 退款-订单详情
 */
class MpcBillDetailRefundFragment : MpcBaseFragment() {
    private  lateinit var rootView:View
    /**
     * Starts as an empty model, so refreshView can bind even if no event has been delivered yet;
     * each delivered event replaces it.
     */
    private var billDetail = MpcBillDetailModel()
    private var travelInfoAdapter: MpcBillDetailLinearRecyclerAdapter? = null
    private var payInfoAdapter: MpcBillDetailLinearRecyclerAdapter? = null
    private var refundInfoAdapter: MpcBillDetailLinearRecyclerAdapter? = null
    /**
     * These lists are refilled in place rather than reassigned, so the adapters built over them in
     * initView keep referring to the same lists.
     */
    private val travelInfoAdapterList = ArrayList<MpcBillDetailLinearRecyclerModel>()
    private val payInfoAdapterList = ArrayList<MpcBillDetailLinearRecyclerModel>()
    private val refundInfoAdapterList = ArrayList<MpcBillDetailLinearRecyclerModel>()
    /**
     * Both flags start false, so both sections start collapsed; each flag flips on its header
     * click and decides both the list's visibility and the arrow direction.
     */
    private var payInfoListVisible: Boolean = false
    private var refundInfoListVisible: Boolean = false
    /**
     * Holds only the most recently started arrow animation, so stopAnimator cancels just that one.
     */
    private var arrowAnimator: ObjectAnimator? = null

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getBillDetail(billDetail: MpcBillDetailModel) {
        this.billDetail = billDetail
        initData()
    }

    /**
     * Uses the synthetic view references, so it must run after the layout is inflated, which is
     * why onViewCreated calls it before refreshView.
     */
    private fun initView() {
        llRefundPayInfo.setOnClickListener(onClickListener)
        llRefundRefundInfo.setOnClickListener(onClickListener)
        travelInfoAdapter = MpcBillDetailLinearRecyclerAdapter(travelInfoAdapterList)
        payInfoAdapter = MpcBillDetailLinearRecyclerAdapter(payInfoAdapterList)
        refundInfoAdapter = MpcBillDetailLinearRecyclerAdapter(refundInfoAdapterList)

        rvRefundTravelInfo.layoutManager = LinearLayoutManager(activity)
        rvRefundPayInfo.layoutManager = LinearLayoutManager(activity)
        rvRefundRefundInfo.layoutManager = LinearLayoutManager(activity)

        rvRefundTravelInfo.adapter = travelInfoAdapter
        rvRefundPayInfo.adapter = payInfoAdapter
        rvRefundRefundInfo.adapter = refundInfoAdapter
        changeViewVisibility(rvRefundPayInfo, payInfoListVisible)
        changeViewVisibility(rvRefundRefundInfo, refundInfoListVisible)
        exposureEvent()
    }

    private fun initData() {
        // The lists are cleared first, so each delivered model replaces the rows.
        travelInfoAdapterList.clear()
        payInfoAdapterList.clear()
        refundInfoAdapterList.clear()
        travelInfoAdapterList.addAll(buildTravelInfoList(billDetail))
        payInfoAdapterList.addAll(buildPayInfoList(billDetail))
        refundInfoAdapterList.addAll(buildRefundInfoList(billDetail, billDetail.status))
    }

    private fun refreshView() {
        // A status missing from the map gives null, which shows as empty text. Only status "04"
        // and "06" load an icon, passing mpc_bill_detail_ok or mpc_bill_detail_wait respectively;
        // for any other status ivRefundIcon keeps its layout state.
        tvRefundStatus.text = MpcStatusConstants.TravelRecord.TRAVEL_STATUS_MAP[billDetail.status]
        when (billDetail.status) {
            "04" -> ImageLoader.load(billDetail.iconUrl, R.drawable.mpc_bill_detail_ok, ivRefundIcon)
            "06" -> ImageLoader.load(billDetail.iconUrl, R.drawable.mpc_bill_detail_wait, ivRefundIcon)
        }
        //后端返回了就展示
        if (TextUtils.isEmpty(billDetail.departure) && TextUtils.isEmpty(billDetail.destination)) {
            tvRefundDestination.visibility = View.GONE
        } else {
            tvRefundDestination.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(billDetail.subTitle)) {
            tvRefundHint.visibility = View.VISIBLE
            tvRefundHint.text = billDetail.subTitle
        } else {
            tvRefundHint.visibility = View.GONE
        }

        // If only one place is known, it is shown in tvRefundDeparture. For example, with
        // departure "" and destination "X", the earlier check makes tvRefundDestination visible,
        // then the third branch puts "X" in tvRefundDeparture and hides tvRefundDestination again.
        if (!TextUtils.isEmpty(billDetail.departure) && !TextUtils.isEmpty(billDetail.destination)) {
            tvRefundDeparture.text = billDetail.departure
            MpcBillFunctions.highlightTitleTextView(tvRefundDeparture, false)
            tvRefundDestination.text = billDetail.destination
            MpcBillFunctions.highlightTitleTextView(tvRefundDestination, false)
        } else if (!TextUtils.isEmpty(billDetail.departure)) {
            tvRefundDeparture.text = billDetail.departure
            MpcBillFunctions.highlightTitleTextView(tvRefundDeparture, false)
            tvRefundDestination.visibility = View.GONE
        } else if (!TextUtils.isEmpty(billDetail.destination)) {
            tvRefundDeparture.text = billDetail.destination
            MpcBillFunctions.highlightTitleTextView(tvRefundDeparture, false)
            tvRefundDestination.visibility = View.GONE
        } else {
            tvRefundDeparture.visibility = View.GONE
            tvRefundDestination.visibility = View.GONE
        }

        // Passes the lists filled by initData to the adapters; the safe calls skip any adapter
        // that initView has not created.
        travelInfoAdapter?.setData(travelInfoAdapterList)
        payInfoAdapter?.setData(payInfoAdapterList)
        refundInfoAdapter?.setData(refundInfoAdapterList)
    }

    private fun stopAnimator() {
        arrowAnimator?.cancel()
    }

    /**
     * Both branches follow the same steps: flip the flag, apply the visibility, then build and
     * start an arrow animator for the new state. Each toggle replaces the stored animator, even
     * when the previous one is still running.
     */
    private val onClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.llRefundPayInfo -> {
                    payInfoListVisible = !payInfoListVisible
                    changeViewVisibility(rvRefundPayInfo, payInfoListVisible)
                    arrowAnimator = obtainArrowAnimator(ivRefundPayInfo, payInfoListVisible)
                    arrowAnimator?.start()
                }
                R.id.llRefundRefundInfo -> {
                    refundInfoListVisible = !refundInfoListVisible
                    changeViewVisibility(rvRefundRefundInfo, refundInfoListVisible)
                    arrowAnimator = obtainArrowAnimator(ivRefundRefundInfo, refundInfoListVisible)
                    arrowAnimator?.start()
                }
                else -> {
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The guard is needed because onCreateView runs again whenever the view is recreated,
        // while the registration lasts until onDestroy; a second register() would throw.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        rootView = inflater.inflate(R.layout.mpc_fragment_bill_detail_refund, container, false)?:rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        // The same page name and id are reported in onResume and onPause, so the two calls form a
        // matching pair.
        MpcStatisticUtil.onResume(context!!, "已退款", "JR01050500210009004F")
    }

    override fun onPause() {
        super.onPause()
        MpcStatisticUtil.onPause(context!!, "已退款", "JR01050500210009004F")
        // Cancels the last arrow rotation so it does not keep running while the page is paused.
        stopAnimator()
    }

    /**
     * One exposure event is always sent; a second one is sent only when MpcInfo.isEpa() is true.
     */
    private fun exposureEvent() {
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_4qI, MpcExposureData.code_DSXmc, MpcExposureData.code_945038)
        if (MpcInfo.isEpa()) {
            MpcStatisticUtil.exposureEvent(MpcExposureData.code_4qI, MpcExposureData.code_DSXmc, MpcExposureData.code_945037)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here follows the fragment instance's lifetime rather than the view's,
        // which matches the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        val TAG: String = MpcBillDetailRefundFragment::class.java.simpleName
    }
}
