/*
 * Displays one card's number, bound phone, title and logo from the fragment's arguments.
 * onCreateView inflates the layout, and onViewCreated fills it afterward because the synthetic
 * view references need the inflated views. The logo URL is looked up through MpcSPUtil by city
 * number and card type rather than taken from the arguments.
 */
package com.mivaro.mobile.epa.mpc.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import com.mivaro.mobile.epa.mpc.utils.MpcSPUtil
import kotlinx.android.synthetic.main.mpc_fragment_card_detial.*

class MpcMetroCardDetailFragment : MpcBaseFragment() {

    private lateinit var rootView: View

    companion object {
        val TAG: String = MpcMetroCardDetailFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.mpc_fragment_card_detial, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Every argument is read with !!, so this throws a NullPointerException if the arguments
        // are missing or any of the five keys is absent or null. Opening the fragment through the
        // activity's start supplies all five.
        val cardNo = this.arguments!!.getString("cardNo")!!
        val phone = this.arguments!!.getString("phone")!!
        val type = this.arguments!!.getString("type")!!
        val title = this.arguments!!.getString("title")!!
        val cityNo = this.arguments!!.getString("cityNo")!!
        cardNoTv.text = cardNo
        bindPhoneTv.text = phone
        val logoUrl = MpcSPUtil.getCardInfoLogo(cityNo, type)
        titleTv.text = title
        ImageLoader.load(logoUrl, R.drawable.mpc_icon_train, logoIv)
    }
}
