/*
 * Shows a network-error screen in the bill detail flow whose single button opens the device's
 * system settings. The layout is inflated and stored in rootView in onCreateView, and initView
 * then wires the button in onViewCreated, so the lateinit field is always set before it is read.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment

class MpcBillDetailNetErrorFragment : MpcBaseFragment() {

    private lateinit var rootView: View
    companion object {
        val TAG: String = MpcBillDetailNetErrorFragment::class.java.simpleName
    }

    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.btnNetworkErrorSetting -> {
                // When the fragment is not attached, activity is null and the click does nothing.
                activity?.startActivity(Intent(Settings.ACTION_SETTINGS))
            }
        }
    }

    private fun initView() {
        rootView.findViewById<Button>(R.id.btnNetworkErrorSetting).setOnClickListener(onClickListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.mpc_fragment_bill_detail_network_error, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
