/*
 * Shows the screen a user sees after exiting a station, for one bill. setData takes the bill,
 * looks up the destination's station info and its surrounding entries, and builds two lists: the
 * full one, and a shortened one that ends in a footer row when there are more than two entries.
 * Once the view exists, initView wires up the surrounding RecyclerView, its footer toggle
 * callbacks, the consumer entry and the exposure events, and requests an ad. refreshView then sets
 * the exit title and starts the list collapsed. setData must run before onViewCreated, because the
 * adapter and title come from the data it loads.
 */
package com.mivaro.mobile.epa.mpc.bill.io

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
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
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcSurroundingLinearRecyclerAdapter
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcSurroundingModel
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.model.FipcdAdModel
import com.mivaro.mobile.epa.mpc.request.ResponseListener
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import kotlinx.android.synthetic.main.mpc_fragment_station_status_outbound.*

class MpcBillDetailOutboundFragment : MpcIOBaseFragment() {

    private lateinit var rootView: View

    private var stationInfo: MpcStationModel.StationListItem? = null
    private var surroundingAdapter: MpcSurroundingLinearRecyclerAdapter? = null
    // Holds an empty model until setData replaces it, so refreshView reads an empty destination if
    // setData was never called.
    private var billDetail = MpcBillDetailModel()
    private var surroundingAdapterList: ArrayList<MpcSurroundingModel> = arrayListOf()

    // Goes to setOpenList when onShowClick fires.
    private var surroundingShowAdapterList: ArrayList<MpcSurroundingModel> = arrayListOf()
    // Goes to setHideList when the view first appears and whenever onHideClick fires.
    private var surroundingHideAdapterList: ArrayList<MpcSurroundingModel> = arrayListOf()

    // The number of entries kept in the collapsed list; lists at or below this size get no footer.
    private val SURROUNDING_HIDE_COUNT = 2

    companion object {
        @JvmField val TAG: String = MpcBillDetailOutboundFragment::class.java.simpleName

        fun getTAG(): String {
            return TAG
        }
    }

    // Only stores the bill and rebuilds the lists; it touches no views, so it has to run before
    // the view is created for the data to show.
    fun setData(billDetail: MpcBillDetailModel) {
        this.billDetail = billDetail
        initData()
    }

    private fun initData() {
        stationInfo = MpcStationUtil.obtainStationInfo(EpaKitsApplication.getInstance(), billDetail.destination)
        surroundingAdapterList = MpcStationUtil.obtainSurroundingInfoList(EpaKitsApplication.getInstance(), billDetail.destination)
        // With five surrounding entries, the show list gets all five plus the "收起" footer (six
        // rows) and the hide list gets entries 0 and 1 plus the "展开更多" footer (three rows). With
        // two or fewer entries, both lists hold the same entries and no footer.
        if (surroundingAdapterList.size <= SURROUNDING_HIDE_COUNT) {
            surroundingShowAdapterList.addAll(surroundingAdapterList)
            surroundingHideAdapterList.addAll(surroundingAdapterList)
        } else {
            surroundingShowAdapterList.addAll(surroundingAdapterList)
            surroundingShowAdapterList.add(MpcSurroundingModel(
                    "收起", null, true, MpcSurroundingLinearRecyclerAdapter.VIEW_TYPE_FOOTER))
            for (i in 0 until SURROUNDING_HIDE_COUNT) {
                surroundingHideAdapterList.add(surroundingAdapterList[i])
            }
            surroundingHideAdapterList.add(MpcSurroundingModel("展开更多", null, false, MpcSurroundingLinearRecyclerAdapter.VIEW_TYPE_FOOTER))
        }
    }

    private fun initView() {
        tvOutboundTip.setOnClickListener(onClickListener)
        if (surroundingAdapterList.size == 0) {
            llOutboundSurroundingContainer.visibility = View.GONE
        } else {
            llOutboundSurroundingContainer.visibility = View.GONE
        }
        // The adapter starts with the raw list, but refreshView swaps in the collapsed list right
        // after initView returns.
        surroundingAdapter = MpcSurroundingLinearRecyclerAdapter(surroundingAdapterList)
        surroundingAdapter?.setOnHideShowClickListener(object : MpcSurroundingLinearRecyclerAdapter.HideShowClickListener {
            override fun onHideClick() {
                surroundingAdapter?.setHideList(surroundingHideAdapterList)
            }

            override fun onShowClick() {
                surroundingAdapter?.setOpenList(surroundingShowAdapterList)
            }
        })
        rvOutboundSurrounding.layoutManager = LinearLayoutManager(activity)
        rvOutboundSurrounding.adapter = surroundingAdapter
        // The consumer entry appears only in EPA mode. A click logs a statistic and hands
        // navigation to the host activity.
        if (MpcInfo.isEpa()) {
            consumerTv.visibility = View.VISIBLE
            consumerTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    //点击消费卡点位
                    MpcStatisticUtil.commonClick("JR010505002100090049", "JzOw", "945024")
                    // A local copy of the activity property is needed so Kotlin can smart-cast it;
                    // a property with a getter can't be smart-cast.
                    val activity = activity
                    if (activity is MpcIOStatusActivity) {
                        activity.toConsumer()
                    }
                }
            })
        } else {
            consumerTv.visibility = View.GONE
        }
        //图标曝光埋点
        exposureEvent()
        requestAdvert()
    }

    // requestADs belongs to the base class. Only a FipcdAdModel with non-null contentInfo loads
    // the image and sets the click target. Any other response, and any failure, is ignored, so
    // advertIv keeps its layout state.
    private fun requestAdvert() {
        requestADs(object : ResponseListener {
            override fun success(code: String, response: Any) {
                if (response is FipcdAdModel && response.contentInfo != null) {
                    ImageLoader.load(
                            response.contentInfo!!.repoUrl, advertIv
                    )
                    advertIv.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val activity = activity
                            if (activity is MpcIOStatusActivity) {
                                activity.toActivityPage(
                                        response.contentInfo!!.activityUrl, response.contentInfo!!.jumpType
                                )
                            }
                        }
                    })
                }
            }

            override fun failed(code: String, msg: String) {
            }
        })


    }

    private fun refreshView() {
        // TextUtils.isEmpty also treats a null destination as empty, so the title becomes "已出站"
        // alone; otherwise the destination is appended after a dash.
        if (!TextUtils.isEmpty(billDetail.destination)){
            tvTravellingDeparture.text = "已出站-${billDetail.destination}"
        }else{
            tvTravellingDeparture.text = "已出站"
        }
        surroundingAdapter?.setHideList(surroundingHideAdapterList)
        servePointViewOutbound.setStatus(false, false, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView =
                inflater.inflate(R.layout.mpc_fragment_station_status_outbound, container, false) ?: rootView
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        // Reports the page as shown. onPause reports it as hidden under the same page name and
        // code, so the two calls must stay paired.
        MpcStatisticUtil.onResume(context!!, "出站页", "JR010505002100090049")
    }

    override fun onPause() {
        super.onPause()
        MpcStatisticUtil.onPause(context!!, "出站页", "JR010505002100090049")
    }

    // The icon exposure with code 945023 is always sent. The one with 945024 is sent only in EPA
    // mode, matching when consumerTv is visible and the click handler logs 945024.
    private fun exposureEvent() {
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_c70, MpcExposureData.code_JzOw, MpcExposureData.code_945023)
        if (MpcInfo.isEpa()) {
            MpcStatisticUtil.exposureEvent(MpcExposureData.code_c70, MpcExposureData.code_JzOw, MpcExposureData.code_945024)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    private val onClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.tvOutboundTip -> {
                    //出站 点击一条tip

                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
