/*
 * Shows a cancelled-trip bill detail: the departure station, a status icon, an optional subtitle
 * and tip text, and a serve-point view. A MpcBillDetailModel arrives through the sticky EventBus
 * subscriber or through setData. Both store it and call initData, which looks up station info for
 * the departure. onViewCreated wires the tip click and calls refreshView once, copying the stored
 * model into the views. Each method first calls PatchProxy.proxy and returns early when the result
 * reports support.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcStationModel
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcStationUtil
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import com.mivaro.mobile.epa.mpc.view.MpcServePointView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MpcBillDetailTravelCancelFragment : MpcBaseFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField val TAG = MpcBillDetailTravelCancelFragment::class.java.simpleName

        fun getTAG(): String {
            val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13577, arrayOf<Class<*>>(), String::class.java)
            if (patch.isSupported) {
                return patch.result as String
            }
            return TAG
        }
    }

    /**
     * Stays null until the first model reaches initData.
     */
    private var stationInfo: MpcStationModel.StationListItem? = null
    private var billDetail = MpcBillDetailModel()
    private lateinit var rootView: View

    /**
     * On the main thread, register in onCreateView delivers a sticky model straight away, before
     * onViewCreated calls refreshView, so the first render shows it. Later events update the
     * fields but not the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getBillDetail(billDetail: MpcBillDetailModel) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(billDetail), this, changeQuickRedirect, false, 13567, arrayOf<Class<*>>(MpcBillDetailModel::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        this.billDetail = billDetail
        initData()
    }

    /**
     * Has the same effect as the event path, for callers that hold a model directly. It does not
     * redraw, so calling it after onViewCreated leaves the views showing the earlier model.
     */
    fun setData(billDetail: MpcBillDetailModel) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(billDetail), this, changeQuickRedirect, false, 13568, arrayOf<Class<*>>(MpcBillDetailModel::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        this.billDetail = billDetail
        initData()
    }

    private fun initView() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13569, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        val tvTravelCancelTip = requireView().findViewById<TextView>(R.id.tvTravelCancelTip)
        tvTravelCancelTip.setOnClickListener(onClickListener)
    }


    private fun initData() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13570, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // Runs again on every new model, replacing stationInfo with the lookup for that model's
        // departure.
        stationInfo = MpcStationUtil.obtainStationInfo(EpaKitsApplication.getInstance(), billDetail.departure)
    }

    private fun refreshView() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13571, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // TextUtils.isEmpty is true for both null and "", so a missing departure hides the row.
        // For example, departure "A" shows "进站：A".
        if (!TextUtils.isEmpty(billDetail.departure)) {
            val tvTravelCancelDeparture = requireView().findViewById<TextView>(R.id.tvTravelCancelDeparture)
            tvTravelCancelDeparture.text = "进站：" + billDetail.departure
        } else {
            val tvTravelCancelDeparture = requireView().findViewById<TextView>(R.id.tvTravelCancelDeparture)
            tvTravelCancelDeparture.visibility = View.GONE
        }
        // Has no emptiness check, so ImageLoader.load always receives iconUrl, the
        // mpc_bill_detail_cancel drawable and the status ImageView, even when iconUrl is null or
        // empty.
        ImageLoader.load(billDetail.iconUrl, R.drawable.mpc_bill_detail_cancel, requireView().findViewById(R.id.detailStatusIv))
        // Visibility is set in both branches, so the view follows the model rather than the layout
        // default. A subTitle of "x" shows x; null or "" hides it.
        if (!TextUtils.isEmpty(billDetail.subTitle)) {
            val tvTravelCancelSubTitle = requireView().findViewById<TextView>(R.id.tvTravelCancelSubTitle)
            tvTravelCancelSubTitle.visibility = View.VISIBLE
            val tvTravelCancelSubTitle1 = requireView().findViewById<TextView>(R.id.tvTravelCancelSubTitle)
            tvTravelCancelSubTitle1.text = billDetail.subTitle
        } else {
            val tvTravelCancelSubTitle = requireView().findViewById<TextView>(R.id.tvTravelCancelSubTitle)
            tvTravelCancelSubTitle.visibility = View.GONE
        }
        // Applies the same rule to signTxt, which fills the clickable tip view; an empty signTxt
        // hides the tip and its click target.
        if (!TextUtils.isEmpty(billDetail.signTxt)) {
            val tvTravelCancelTip = requireView().findViewById<TextView>(R.id.tvTravelCancelTip)
            tvTravelCancelTip.visibility = View.VISIBLE
            val tvTravelCancelTip1 = requireView().findViewById<TextView>(R.id.tvTravelCancelTip)
            tvTravelCancelTip1.text = billDetail.signTxt
        } else {
            val tvTravelCancelTip = requireView().findViewById<TextView>(R.id.tvTravelCancelTip)
            tvTravelCancelTip.visibility = View.GONE
        }
        // Always called with three false flags, whatever the model holds.
        val servePointViewTravelCancel = requireView().findViewById<MpcServePointView>(R.id.servePointViewTravelCancel)
        servePointViewTravelCancel.setStatus(false, false, false)
    }

    private val onClickListener = View.OnClickListener { view ->
        val patch = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 13578, arrayOf<Class<*>>(View::class.java), Void.TYPE)
        if (patch.isSupported) {
            return@OnClickListener
        }
        val id = view.id
        if (id == R.id.tvTravelCancelTip) {
            // No action on tip click
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 13572, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (patch.isSupported) {
            return patch.result as View?
        }
        // The guard lets onCreateView run again after the view is rebuilt. Registration lasts
        // until onDestroy, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Falls back to the previously inflated view if inflation yields nothing
        rootView = inflater.inflate(R.layout.mpc_fragment_bill_detail_travel_cancel, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 13573, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        initView()
        refreshView()
    }

    override fun onDestroy() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13574, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        super.onDestroy()
        // Pairs with the register in onCreateView, so models still arrive while the view is
        // destroyed and recreated.
        EventBus.getDefault().unregister(this)
    }
}
