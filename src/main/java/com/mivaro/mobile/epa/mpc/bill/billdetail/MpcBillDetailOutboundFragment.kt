/*
 * Shows the bill detail screen for a trip that has already exited the station, filled from an
 * MpcBillDetailModel. The model comes either from a sticky EventBus event or from setData, and
 * initData then builds the station info and two versions of the surroundings list from the
 * destination. After the view is inflated, initView wires the surroundings RecyclerView and its
 * expand/collapse callbacks and fires exposure statistics. refreshView then fills the status icon,
 * titles and tip from the model and starts the list collapsed.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcStationModel
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcStationUtil
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcSurroundingLinearRecyclerAdapter
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcSurroundingModel
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.view.MpcServePointView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 已出站
 */
class MpcBillDetailOutboundFragment : MpcBaseFragment() {

    private lateinit var rootView: View

    private var stationInfo: MpcStationModel.StationListItem? = null
    private var surroundingAdapter: MpcSurroundingLinearRecyclerAdapter? = null

    /**
     * Starts as an empty model, so initData and refreshView still have an object to read if no
     * event or setData call has arrived yet.
     */
    private var billDetail = MpcBillDetailModel()

    /**
     * Full surroundings list for the destination, as returned by MpcStationUtil.
     */
    private var surroundingAdapterList = ArrayList<MpcSurroundingModel>()
    /**
     * Expanded list: every item, plus a collapse footer when there are more than
     * SURROUNDING_HIDE_COUNT items.
     */
    private var surroundingShowAdapterList = ArrayList<MpcSurroundingModel>()
    /**
     * Collapsed list: at most SURROUNDING_HIDE_COUNT items, plus an expand footer when items were
     * cut off.
     */
    private var surroundingHideAdapterList = ArrayList<MpcSurroundingModel>()

    private val SURROUNDING_HIDE_COUNT = 2

    companion object {
        val TAG: String = MpcBillDetailOutboundFragment::class.java.simpleName
    }

    /**
     * Sticky, so EventBus hands over the last posted MpcBillDetailModel as soon as onCreateView
     * registers. That happens on the main thread before initView and refreshView read the lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getBillDetail(billDetail: MpcBillDetailModel) {
        this.billDetail = billDetail
        initData()
    }

    /**
     * Same effect as the event path: replaces the model and rebuilds the lists, but does not
     * refresh the view by itself.
     */
    fun setData(billDetail: MpcBillDetailModel) {
        this.billDetail = billDetail
        initData()
    }

    private fun initData() {
        // Clearing first keeps repeated calls from appending duplicate items to the show and hide
        // lists.
        surroundingShowAdapterList.clear()
        surroundingHideAdapterList.clear()
        stationInfo = MpcStationUtil.obtainStationInfo(EpaKitsApplication.getInstance(), billDetail.destination)
        surroundingAdapterList = MpcStationUtil.obtainSurroundingInfoList(EpaKitsApplication.getInstance(), billDetail.destination)
        //周边生活默认显示2个
        if (surroundingAdapterList.size <= SURROUNDING_HIDE_COUNT) {
            // With 0 to 2 items there is nothing to fold, so both lists are the same items and
            // carry no footer.
            surroundingShowAdapterList.addAll(surroundingAdapterList)
            surroundingHideAdapterList.addAll(surroundingAdapterList)
        } else {
            // Example: 5 items give a show list of 5 plus a collapse footer (6 entries) and a hide
            // list of the first 2 plus an expand footer (3 entries).
            surroundingShowAdapterList.addAll(surroundingAdapterList)
            surroundingShowAdapterList.add(
                    MpcSurroundingModel("收起"
                            , isOpen = true, viewType = MpcSurroundingLinearRecyclerAdapter.VIEW_TYPE_FOOTER)
            )

            // Safe to index because this branch only runs when the list holds more than
            // SURROUNDING_HIDE_COUNT items.
            for (i in 0 until SURROUNDING_HIDE_COUNT) {
                surroundingHideAdapterList.add(surroundingAdapterList[i])
            }
            surroundingHideAdapterList.add(MpcSurroundingModel("展开更多"
                    , isOpen = false, viewType = MpcSurroundingLinearRecyclerAdapter.VIEW_TYPE_FOOTER))
        }
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.tvOutboundTip).setOnClickListener(onClickListener)
        //周边生活暂不展示
        if (surroundingAdapterList.size == 0) {
            requireView().findViewById<LinearLayout>(R.id.llOutboundSurroundingContainer).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llOutboundSurroundingContainer).visibility = View.GONE
        }

        // The adapter's first data is the full list; refreshView swaps in the collapsed list right
        // after initView.
        surroundingAdapter = MpcSurroundingLinearRecyclerAdapter(surroundingAdapterList)
        // Footer taps swap the adapter between the prepared collapsed and expanded lists, so no
        // list is rebuilt on each tap.
        surroundingAdapter?.setOnHideShowClickListener(object : MpcSurroundingLinearRecyclerAdapter.HideShowClickListener {
            override fun onHideClick() {
                surroundingAdapter?.setHideList(surroundingHideAdapterList)
            }

            override fun onShowClick() {
                surroundingAdapter?.setOpenList(surroundingShowAdapterList)
            }
        })
        requireView().findViewById<AutoHeightRecyclerView>(R.id.rvOutboundSurrounding).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<AutoHeightRecyclerView>(R.id.rvOutboundSurrounding).adapter = surroundingAdapter
        exposureEvent()
    }

    private fun refreshView() {
        // Falls back to the local drawable for the status icon, by way of ImageLoader, when the
        // model gives no usable icon URL.
        ImageLoader.load(billDetail.iconUrl, R.drawable.mpc_bill_detail_ok, requireView().findViewById<ImageView>(R.id.detailStatusIv))

        // The title carries the destination only when one is present; otherwise the plain status
        // text is used.
        if (!TextUtils.isEmpty(billDetail.destination)) {
            requireView().findViewById<TextView>(R.id.tvTravellingDeparture).text = "已出站-${billDetail.destination}"
        } else {
            requireView().findViewById<TextView>(R.id.tvTravellingDeparture).text = "已出站"
        }

        if (!TextUtils.isEmpty(billDetail.subTitle)) {
            requireView().findViewById<TextView>(R.id.tvOutboundHint).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvOutboundHint).text = billDetail.subTitle
        } else {
            requireView().findViewById<TextView>(R.id.tvOutboundHint).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(billDetail.signTxt)) {
            requireView().findViewById<TextView>(R.id.tvOutboundTip).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvOutboundTip).text = billDetail.signTxt
        } else {
            requireView().findViewById<TextView>(R.id.tvOutboundTip).visibility = View.GONE
        }

        // The surroundings list always starts in its collapsed form when the view is refreshed.
        surroundingAdapter?.setHideList(surroundingHideAdapterList)

        requireView().findViewById<MpcServePointView>(R.id.servePointViewOutbound).setStatus(false, false, false)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The guard avoids a second registration if the view is recreated while this fragment
        // instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        rootView = inflater.inflate(R.layout.mpc_fragment_bill_detail_outbound, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        MpcStatisticUtil.onResume(activity as Activity, "地铁码-出站页")
    }

    override fun onPause() {
        super.onPause()
        MpcStatisticUtil.onPause(activity as Activity)
    }

    /**
     * 曝光
     */
    private fun exposureEvent() {
        // One exposure event is always sent; the second one is sent only when MpcInfo.isEpa() is
        // true.
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_c70, MpcExposureData.code_JzOw, MpcExposureData.code_945023)
        if (MpcInfo.isEpa()){//仅易付宝
            MpcStatisticUtil.exposureEvent(MpcExposureData.code_c70, MpcExposureData.code_JzOw, MpcExposureData.code_945024)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy, not onDestroyView, to match the registration made on the first
        // onCreateView.
        EventBus.getDefault().unregister(this)
    }

    private val onClickListener = View.OnClickListener { it ->
        when (it.id) {
            R.id.tvOutboundTip -> {
            }
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
