/*
 * Shows the entry state of a trip bill, i.e. the passenger has entered the station, from a
 * bill-detail model that arrives through a sticky EventBus event or through setData. Registering
 * in onCreateView delivers any pending sticky model at once, so billDetail is normally filled
 * before onViewCreated calls refreshView to bind it to the views. Both data paths store the model
 * and resolve station info from its departure name, while only refreshView writes to views.
 * Statistics are reported on resume and pause, and exposure events are sent once per created view.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcStationModel
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcStationUtil
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import kotlinx.android.synthetic.main.mpc_fragment_bill_detail_travelling.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 行程单进站展示页
 */
class MpcBillDetailTravellingFragment : MpcBaseFragment() {
    /**
     * Starts as an empty model so refreshView can run even if no event or setData call came first.
     */
    private var billDetail: MpcBillDetailModel = MpcBillDetailModel()
    private var stationInfo: MpcStationModel.StationListItem? = null
    private lateinit var rootView: View

    // Only the scan-outbound button has an action; the tip is clickable but does nothing
    private val onClickListener = View.OnClickListener {

        if (it.id != R.id.tvTravellingTip && it.id == R.id.btnTravellingScanOutbound) {
            MpcCommonUtil.goHome(activity as Activity)
        }
    }

    /**
     * Sticky delivery means the last posted model reaches this fragment on registration, even if
     * it was posted before the fragment existed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getBillDetail(billDetail: MpcBillDetailModel) {
        this.billDetail = billDetail
        initData()
    }

    fun setData(billDetail: MpcBillDetailModel) {
        this.billDetail = billDetail
        initData()
    }


    private fun initView() {
        tvTravellingTip.setOnClickListener(onClickListener)
        btnTravellingScanOutbound.setOnClickListener(onClickListener)
        exposureEvent()
    }

    /**
     * Uses the application context, so the lookup does not depend on the fragment being attached.
     */
    private fun initData() {
        stationInfo = MpcStationUtil.obtainStationInfo(EpaKitsApplication.getInstance(), this.billDetail.departure)
    }


    private fun refreshView() {
        // TextUtils.isEmpty covers null and "": departure "X" gives "已进站-X", otherwise just "已进站".
        if (!TextUtils.isEmpty(billDetail.departure)) {
            tvTravellingDeparture.text = "已进站-${billDetail.departure}"
        } else {
            tvTravellingDeparture.text = "已进站"
        }
        ImageLoader.load(billDetail.iconUrl, R.drawable.mpc_bill_detail_ok, detailStatusIv)
        // Title and tip are hidden with GONE rather than left blank when their text is empty, so
        // they take no layout space.
        if (!TextUtils.isEmpty(billDetail.subTitle)) {
            tvTravellingTitle.visibility = View.VISIBLE
            tvTravellingTitle.text = billDetail.subTitle
        } else {
            tvTravellingTitle.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(billDetail.signTxt)) {
            tvTravellingTip.visibility = View.VISIBLE
            tvTravellingTip.text = billDetail.signTxt
        } else {
            tvTravellingTip.visibility = View.GONE
        }
        servePointViewTravelling.setStatus(false,false,false)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The guard stops a second register call when the view is recreated while the fragment
        // still lives, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        rootView = inflater.inflate(R.layout.mpc_fragment_bill_detail_travelling, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        // The screen-name string is paired with onPause so the statistics tool can measure time on
        // this page.
        MpcStatisticUtil.onResume(activity as Activity, "地铁码-进站页")
    }


    override fun onPause() {
        super.onPause()
        MpcStatisticUtil.onPause(activity as Activity)
    }


    /**
     * Two exposure codes are always sent, and a third is added only when MpcInfo.isEpa() is true.
     */
    private fun exposureEvent(){
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_NSM,
                MpcExposureData.code_NQ9sc, MpcExposureData.code_945019)
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_NSM,
                MpcExposureData.code_NQ9sc, MpcExposureData.code_945020)
        if (MpcInfo.isEpa()){
            MpcStatisticUtil.exposureEvent(MpcExposureData.code_NSM,
                    MpcExposureData.code_NQ9sc, MpcExposureData.code_945021)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the single registration made in onCreateView.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private val tagName = MpcBillDetailTravellingFragment::class.java.simpleName
        val TAG: String
            get() = tagName
    }
}
