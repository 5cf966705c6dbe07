/*
 * Renders a closed order's bill detail: status icon, optional hint line, departure and destination
 * titles, and a list of travel-info rows. The model arrives as a sticky EventBus event on the main
 * thread. getBillDetail stores it and rebuilds the shared row list, and refreshView later reads
 * the stored model and hands that list to the adapter. Registration happens in onCreateView and
 * unregistration in onDestroy, so the subscription spans view re-creation.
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
import android.widget.TextView
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.bill.MpcBillFunctions
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MpcBillDetailOrderCloseFragment : MpcBaseFragment() {

    private lateinit var rootView: View
    /**
     * Null until initView runs; refreshView's safe call depends on this.
     */
    private var travelInfoAdapter: MpcBillDetailLinearRecyclerAdapter? = null

    private var billDetail = MpcBillDetailModel()
    /**
     * Owned by the fragment and shared by reference with the adapter built in initView; initData
     * refills it in place.
     */
    private val travelInfoAdapterList = ArrayList<MpcBillDetailLinearRecyclerModel>()

    companion object {
        val TAG: String = MpcBillDetailOrderCloseFragment::class.java.simpleName
    }

    /**
     * A sticky event already posted is delivered as soon as register runs in onCreateView, before
     * the layout is inflated. This is harmless because only data is touched here. An event
     * arriving after onViewCreated updates the model and list but does not redraw the views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun getBillDetail(billDetail: MpcBillDetailModel) {
        this.billDetail = billDetail
        initData()
    }

    private fun initView() {
        travelInfoAdapter = MpcBillDetailLinearRecyclerAdapter(travelInfoAdapterList)
        rootView.findViewById<AutoHeightRecyclerView>(R.id.rvOrderCancelTravelInfo).layoutManager = LinearLayoutManager(activity)
        rootView.findViewById<AutoHeightRecyclerView>(R.id.rvOrderCancelTravelInfo).adapter = travelInfoAdapter
    }

    /**
     * Replaces the travel rows with those built from the current model; refreshView later passes
     * this list to the adapter.
     */
    private fun initData() {
        travelInfoAdapterList.clear()
        travelInfoAdapterList.addAll(MpcBillDetailActivity.buildTravelInfoList(billDetail))
    }

    private fun refreshView() {
        // The destination view is hidden only when both ends are empty; the branches below may
        // still hide it in other cases.
        if (TextUtils.isEmpty(billDetail.departure) && TextUtils.isEmpty(billDetail.destination)) {
            rootView.findViewById<TextView>(R.id.tvOrderCancelDestination).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tvOrderCancelDestination).visibility = View.VISIBLE
        }

        ImageLoader.load(billDetail.iconUrl, R.drawable.mpc_bill_detail_close, rootView.findViewById<ImageView>(R.id.detailStatusIv))

        if (!TextUtils.isEmpty(billDetail.subTitle)) {
            rootView.findViewById<TextView>(R.id.tvOrderCancelHint).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.tvOrderCancelHint).text = billDetail.subTitle
        } else {
            rootView.findViewById<TextView>(R.id.tvOrderCancelHint).visibility = View.GONE
        }

        // Both ends present fill both views. With only one end, that value goes in the departure
        // view and the destination view is hidden. For example, departure empty and destination
        // "B" shows "B" on the top line. With neither end present, both views are hidden.
        if (!TextUtils.isEmpty(billDetail.departure) && !TextUtils.isEmpty(billDetail.destination)) {
            rootView.findViewById<TextView>(R.id.tvOrderCancelDeparture).text = billDetail.departure
            MpcBillFunctions.highlightTitleTextView(rootView.findViewById(R.id.tvOrderCancelDeparture), false)
            rootView.findViewById<TextView>(R.id.tvOrderCancelDestination).text = billDetail.destination
            MpcBillFunctions.highlightTitleTextView(rootView.findViewById(R.id.tvOrderCancelDestination), false)
        } else if (!TextUtils.isEmpty(billDetail.departure)) {
            rootView.findViewById<TextView>(R.id.tvOrderCancelDeparture).text = billDetail.departure
            MpcBillFunctions.highlightTitleTextView(rootView.findViewById(R.id.tvOrderCancelDeparture), false)
            rootView.findViewById<TextView>(R.id.tvOrderCancelDestination).visibility = View.GONE
        } else if (!TextUtils.isEmpty(billDetail.destination)) {
            rootView.findViewById<TextView>(R.id.tvOrderCancelDeparture).text = billDetail.destination
            MpcBillFunctions.highlightTitleTextView(rootView.findViewById(R.id.tvOrderCancelDeparture), false)
            rootView.findViewById<TextView>(R.id.tvOrderCancelDestination).visibility = View.GONE
        } else {
            rootView.findViewById<TextView>(R.id.tvOrderCancelDeparture).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tvOrderCancelDestination).visibility = View.GONE
        }

        // Runs after initView in onViewCreated, so the adapter exists on this path.
        travelInfoAdapter?.setData(travelInfoAdapterList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The check stops a second register call when the view is re-created on the same instance,
        // since EventBus throws on duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        rootView = inflater.inflate(R.layout.mpc_fragment_bill_detail_order_close, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        // Reports a fixed page label on resume, paired with onPause below.
        MpcStatisticUtil.onResume(activity as Activity, "地铁码-待支付页")
    }

    override fun onPause() {
        super.onPause()
        MpcStatisticUtil.onPause(activity as Activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView. It sits in onDestroy rather than
        // onDestroyView, so events still reach the fragment while its view is torn down.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
