/*
 * Shows a trip-cancelled status screen for one bill. setData stores the bill and looks up station
 * info for its departure. onViewCreated then sets the consumer entry (visible only when
 * MpcInfo.isEpa() holds), requests an advert image and writes the title. Click handlers act only
 * when the host activity is an MpcIOStatusActivity. The title reads billDetail when the view is
 * created, so setData must run before that for the bill to appear.
 */
package com.mivaro.mobile.epa.mpc.bill.io

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailModel
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcStationModel
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcStationUtil
import com.mivaro.mobile.epa.mpc.model.FipcdAdModel
import com.mivaro.mobile.epa.mpc.request.ResponseListener
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import kotlinx.android.synthetic.main.mpc_fragment_station_status_travel_cancel.*

class MpcBillDetailTravelCancelFragment : MpcIOBaseFragment() {
    companion object {
        @JvmField val TAG = MpcBillDetailTravelCancelFragment::class.java.simpleName
        fun getTAG(): String {
            return TAG
        }
    }

    private lateinit var rootView: View
    // Filled by initData from the bill's departure, and null until setData has run.
    private var stationInfo: MpcStationModel.StationListItem? = null
    // Starts as an empty model, so refreshView can still build a title if setData is never called.
    private var billDetail: MpcBillDetailModel = MpcBillDetailModel()

    // Replaces the bill and resolves station info again at once, but does not redraw views that
    // are already shown.
    fun setData(billDetail: MpcBillDetailModel) {
        this.billDetail = billDetail
        initData()
    }

    private fun initView() {
        if (MpcInfo.isEpa()) {
            consumerTv.visibility = View.VISIBLE
            consumerTv.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(view: View) {
                    // A detached fragment has a null activity, which fails the type check, so the
                    // click then does nothing.
                    val activity = activity
                    if (activity is MpcIOStatusActivity) {
                        activity.toConsumer()
                    }
                }
            })
        } else {
            consumerTv.visibility = View.GONE
        }
        tvTravelCancelTip.setOnClickListener(onClickListener)
        // The advert is fetched again each time the view is created.
        requestAdvert()
    }

    private fun requestAdvert() {
        requestADs(object : ResponseListener {

            // Only an FipcdAdModel with non-null contentInfo sets the image and its click, and any
            // other response leaves advertIv as the layout defines it.
            override fun success(code: String, response: Any) {
                if (response is FipcdAdModel) {
                    if (null != response.contentInfo) {
                        val imageUrl = response.contentInfo!!.repoUrl
                        ImageLoader.load(imageUrl, advertIv)
                        advertIv.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                val activity = activity
                                if (activity is MpcIOStatusActivity) {
                                    activity.toActivityPage(
                                        response.contentInfo!!.activityUrl,
                                        response.contentInfo!!.jumpType
                                    )
                                }
                            }
                        })
                    }
                }
            }

            // Failures are ignored, so the advert view keeps its layout state.
            override fun failed(code: String, msg: String) {
            }

            override fun error(error: Any, msg: String) {
                super.error(error, msg)
            }

            override fun end() {
                super.end()
            }
        })
    }

    private fun initData() {
        // Uses the application instance, so the lookup works even when setData runs before the
        // fragment is attached.
        stationInfo = MpcStationUtil.obtainStationInfo(EpaKitsApplication.getInstance(), billDetail.departure)
    }

    private fun refreshView() {
        // TextUtils.isEmpty treats null and "" the same. A departure "X" gives "行程取消-X", and a
        // missing one gives the bare title.
        if (!TextUtils.isEmpty(billDetail.departure)) {
            tvTravelCancelDeparture.text = "行程取消-" + billDetail.departure
        } else {
            tvTravelCancelDeparture.text = "行程取消"
        }
        servePointViewTravelCancel.setStatus(false, false, false)
    }

    private val onClickListener = (object : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.tvTravelCancelTip -> {
                }
            }
        }
    })


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Falls back to the previously inflated view if inflation yields nothing
        rootView = inflater.inflate(R.layout.mpc_fragment_station_status_travel_cancel, container, false) ?: rootView
        return rootView
    }

    // initView and refreshView run here because the synthetic view references resolve only after
    // onCreateView has returned the root view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        refreshView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
