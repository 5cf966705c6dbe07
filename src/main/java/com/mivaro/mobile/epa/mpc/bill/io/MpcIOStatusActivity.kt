/*
 * Shows one trip order's status screen by picking a fragment from the order's status. start() puts
 * the TripOrderModel in the intent under KEY_ORDER. onCreate sets the layout, then initData reads
 * the order back, copies its station names into an MpcBillDetailModel and shows the fragment
 * chosen by orderStatus. initView then sets up the title bar. The two public helpers route to
 * other pages through MpcInfo.
 */
package com.mivaro.mobile.epa.mpc.bill.io

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.mivaro.mobile.epa.kits.utils.LogUtils
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailModel
import com.mivaro.mobile.epa.mpc.model.TripOrderModel
import com.mivaro.mobile.epa.mpc.view.MpcTitleView
import kotlinx.android.synthetic.main.mpc_activity_station_status_container.*

class MpcIOStatusActivity : MpcBaseActivity() {
    companion object {
        const val KEY_ORDER = "ORDER"

        /**
         * If context is null, the intent is built but nothing is started; the order must be
         * Serializable because initData reads it back with getSerializable.
         */
        fun start(context: Context?, tripOrderModel: TripOrderModel) {
            val intent = Intent(context, MpcIOStatusActivity::class.java)
            intent.putExtra(KEY_ORDER, tripOrderModel)
            context?.startActivity(intent)
        }
    }

    // Each launch sets at most one of these three fragments, the one matching the order status;
    // the others stay null.
    var travellingFragment: MpcStationStatusTravellingFragment? = null
    var outboundFragment: MpcBillDetailOutboundFragment? = null
    var travelCancelFragment: MpcBillDetailTravelCancelFragment? = null
    var tripOrderModel: TripOrderModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpc_activity_station_status_container)
        initData()
        initView()
    }

    private fun initData() {
        val bundle = intent.extras
        // If the extras or the key are missing, this gives null and no fragment is added, so the
        // container stays empty.
        tripOrderModel = bundle?.getSerializable(KEY_ORDER) as TripOrderModel?
        if (tripOrderModel != null) {
            val billDetail = MpcBillDetailModel()
            convertToBillDetail(tripOrderModel!!, billDetail)
            // A status that matches none of the branches adds no fragment.
            when (tripOrderModel?.orderStatus) {

                "14","10"->{
                    travellingFragment = MpcStationStatusTravellingFragment()
                    travellingFragment!!.setData(billDetail)
                    replaceFragment(travellingFragment!!, MpcStationStatusTravellingFragment.TAG)
                }

                //已出站
                "16"->{
                    outboundFragment = MpcBillDetailOutboundFragment()
                    outboundFragment!!.setData(billDetail)
                    replaceFragment(outboundFragment!!, MpcBillDetailOutboundFragment.TAG)
                }

                //已取消
                "15"->{
                    travelCancelFragment = MpcBillDetailTravelCancelFragment()
                    travelCancelFragment!!.setData(billDetail)
                    replaceFragment(travelCancelFragment!!, MpcBillDetailTravelCancelFragment.TAG)
                }
            }
        }
    }

    private fun convertToBillDetail(
            tripOrderModel: TripOrderModel,
            billDetail: MpcBillDetailModel
    ) {
        // Null station names become empty strings, so the fragments always receive non-null text.
        billDetail.departure = tripOrderModel.entryStationName ?: ""
        billDetail.destination = tripOrderModel.exitStationName ?: ""
    }

    private fun initView() {
        // This must run after setContentView, because the synthetic titleViewBillDetail is looked
        // up in the inflated layout.
        titleViewBillDetail.setTitleText(R.string.mpc_home_title)
        titleViewBillDetail.hideLeftImage()
        titleViewBillDetail.setRightBtn("完成", View.OnClickListener { onBackPressed() })
    }

    fun toActivityPage(url: String?, type: String?) {
        LogUtils.d("mpc", "page:$url")
        // A null or empty url returns here, which is why the url!! below cannot throw.
        if(TextUtils.isEmpty(url)) {
            return
        }
        // If the router or callback chosen for the channel is null, the call is skipped and
        // nothing opens.
        if (MpcInfo.isEpa()) {
            MpcInfo.pageRouter?.go(this, url!!)
        } else {
            MpcInfo.h5CallBack?.gotoH5WebVIew(this, url!!)
        }
    }

    fun toConsumer() {
        // Only the EPA channel opens customer service; on any other channel this does nothing.
        if (MpcInfo.channel === MpcUtil.MpcChannelType.MpcChannelEpa) {
            MpcInfo.pageRouter?.go(this, "com.mivaro.jr://?key=customerService")
        }
    }
}
