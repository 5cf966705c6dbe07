/*
 * Shows the screen for a bill detail whose request failed, with a refresh button that restarts
 * MpcBillDetailActivity for the same order. onCreateView registers the fragment on the default
 * EventBus. The sticky getBillDetail subscriber then stores the latest MpcBillDetailModel, and the
 * click listener reads its orderId. onDestroy unregisters. Each method first calls
 * PatchProxy.proxy and returns early when the result reports support, handing back the patch
 * result if the method returns a value.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MpcBillDetailRequestFailedFragment : MpcBaseFragment() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField val TAG = MpcBillDetailRequestFailedFragment::class.java.simpleName

        fun getTAG(): String {
            val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13565, arrayOf<Class<*>>(), String::class.java)
            if (patch.isSupported) {
                return patch.result as String
            }
            return TAG
        }
    }

    private lateinit var rootView: View
    /**
     * Starts as an empty model, so the button can read orderId before any event arrives. Each
     * delivered MpcBillDetailModel replaces it.
     */
    private var billDetail = MpcBillDetailModel()

    /**
     * Because the subscription is sticky, registering delivers the latest posted model at once,
     * and later posts overwrite it. Only the field changes; nothing is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getBillDetail(billDetail: MpcBillDetailModel) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(billDetail), this, changeQuickRedirect, false, 13558, arrayOf<Class<*>>(MpcBillDetailModel::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        this.billDetail = billDetail
    }

    private fun initView() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13559, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // requireView throws when no view exists, so this must only run once onCreateView has
        // returned, as it does from onViewCreated.
        val btnRequestFailedRefresh = requireView().findViewById<Button>(R.id.btnRequestFailedRefresh)
        btnRequestFailedRefresh.setOnClickListener(onClickListener)
    }

    private val onClickListener = View.OnClickListener { view ->
        val patch = PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 13566, arrayOf<Class<*>>(View::class.java), Void.TYPE)
        if (patch.isSupported) {
            return@OnClickListener
        }
        val id = view.id
        if (id == R.id.btnRequestFailedRefresh) {
            // Passes "01" and the orderId of the most recently delivered model, or of the default
            // model if none arrived.
            MpcBillDetailActivity.actionStart(activity, "01", billDetail.orderId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val patch = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 13560, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (patch.isSupported) {
            return patch.result as View?
        }
        // The isRegistered check lets onCreateView run again when the view is rebuilt.
        // Registration lasts until onDestroy, and EventBus rejects a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Falls back to the previously inflated view if inflation yields nothing
        rootView = inflater.inflate(R.layout.mpc_fragment_bill_detail_request_failed, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val patch = PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 13561, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 13562, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        super.onDestroy()
        // Pairs with the register in onCreateView, so models keep arriving while the view is torn
        // down and rebuilt.
        EventBus.getDefault().unregister(this)
    }
}
