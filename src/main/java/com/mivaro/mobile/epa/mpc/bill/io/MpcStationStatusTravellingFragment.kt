/*
 * Shows the screen for a normal trip after station entry. It shows the departure station, wires an
 * exit-scan button and an optional consumer link, loads a clickable ad image, and reports page and
 * exposure statistics. The host passes bill data through setData, which stores it and looks up
 * station info. onCreateView inflates the layout, then onViewCreated runs initView (listeners,
 * exposure events, ad request) and after it refreshView (labels). Navigation goes to the host only
 * when it is an MpcIOStatusActivity, and every method except onDestroyView first offers its call
 * to PatchProxy.
 */
package com.mivaro.mobile.epa.mpc.bill.io

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.bill.billdetail.MpcBillDetailModel
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcStationModel
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcStationUtil
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.model.FipcdAdModel
import com.mivaro.mobile.epa.mpc.request.ResponseListener
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.view.MpcServePointView

/**
 * 正常交易 已入站 详情页
 */
class MpcStationStatusTravellingFragment : MpcIOBaseFragment() {

    /**
     * Set by onCreateView and returned to the framework; the other methods reach views through
     * requireView() rather than this field.
     */
    private lateinit var rootView: View
    /**
     * Filled by initData from the departure name; nothing shown in this class reads it after that.
     */
    private var stationInfo: MpcStationModel.StationListItem? = null
    /**
     * Starts as a freshly built model, so if setData has not run before onViewCreated, refreshView
     * labels the screen from that empty model.
     */
    private var billDetail = MpcBillDetailModel()

    /**
     * Stores the bill and looks up station info but does not redraw, so the departure label only
     * reflects bills passed in before onViewCreated calls refreshView.
     */
    fun setData(billDetail: MpcBillDetailModel) {
        // PatchProxy gets the arguments, this instance, the shared changeQuickRedirect, a
        // per-method id and the parameter and return types; when isSupported is true the body
        // below is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(billDetail), this, changeQuickRedirect, false, 13726, arrayOf<Class<*>>(MpcBillDetailModel::class.java), Void.TYPE).isSupported) {
            return
        }
        this.billDetail = billDetail
        initData()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13727, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Both views share one listener, which tells them apart by view id.
        requireView().findViewById<TextView>(R.id.tvTravellingTip).setOnClickListener(onClickListener)
        requireView().findViewById<Button>(R.id.btnTravellingScanOutbound).setOnClickListener(onClickListener)
        // The consumer link is shown and wired only when MpcInfo.isEpa() is true, and otherwise
        // hidden; exposureEvent uses the same check for its matching event.
        if (MpcInfo.isEpa()) {
            requireView().findViewById<TextView>(R.id.consumerTv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.consumerTv).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 13740, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    MpcStatisticUtil.commonClick("JR010505002100090048", "NQ9sc", "945021")
                    // The cast is guarded, so in any other host activity the tap is only counted
                    // and goes nowhere.
                    if (activity is MpcIOStatusActivity) {
                        (activity as MpcIOStatusActivity).toConsumer()
                    }
                }
            })
        } else {
            requireView().findViewById<TextView>(R.id.consumerTv).visibility = View.GONE
        }
        // Exposure events and the ad request run once per view creation, since initView is called
        // only from onViewCreated.
        exposureEvent()
        requestAdvert()
    }

    /**
     * 查询广告
     */
    private fun requestAdvert() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13728, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Only success changes the screen; failed does nothing after the proxy check, and error
        // and end defer to the listener's defaults.
        requestADs(object : ResponseListener {
            override
            fun success(code: String, response: Any) {
                if (PatchProxy.proxy(arrayOf<Any>(code, response), this, changeQuickRedirect, false, 13742, arrayOf<Class<*>>(String::class.java, Any::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The ad is used only when the response is a FipcdAdModel with non-null
                // contentInfo; otherwise advertIv keeps its layout content and gets no click
                // listener.
                if (response is FipcdAdModel && response.contentInfo != null) {
                    ImageLoader.load(response.contentInfo?.repoUrl, requireView().findViewById(R.id.advertIv))
                    // The click listener is set only after a usable ad arrives, so the image is
                    // not clickable before the response or after a failure.
                    requireView().findViewById<ImageView>(R.id.advertIv).setOnClickListener {
                        if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 13746, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                            return@setOnClickListener
                        }
                        if (activity is MpcIOStatusActivity) {
                            (activity as MpcIOStatusActivity).toActivityPage(response.contentInfo!!.activityUrl, response.contentInfo!!.jumpType)
                        }
                    }
                }
            }

            override
            fun failed(code: String, msg: String) {
                if (PatchProxy.proxy(arrayOf<Any>(code, msg), this, changeQuickRedirect, false, 13743, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE).isSupported) {
                    return
                }
            }

            override
            fun error(error: Any, msg: String) {
                if (PatchProxy.proxy(arrayOf<Any>(error, msg), this, changeQuickRedirect, false, 13744, arrayOf<Class<*>>(Any::class.java, String::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.error(error, msg)
            }

            override
            fun end() {
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13745, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                super.end()
            }
        })
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13729, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Looks up station info by the bill's departure name through the application instance, so
        // it can run before the fragment is attached.
        stationInfo = MpcStationUtil.obtainStationInfo(EpaKitsApplication.getInstance(), billDetail.departure)
    }

    /**
     * 刷新视图
     */
    private fun refreshView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13730, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // A bill with departure "A" gives "已进站-A"; a null or empty departure gives "已进站" alone.
        if (!TextUtils.isEmpty(billDetail.departure)) {
            requireView().findViewById<TextView>(R.id.tvTravellingDeparture).text = "已进站-${billDetail.departure}"
        } else {
            requireView().findViewById<TextView>(R.id.tvTravellingDeparture).text = "已进站"
        }
        // All three status flags are passed as false for this state.
        requireView().findViewById<MpcServePointView>(R.id.servePointViewTravelling).setStatus(false, false, false)
    }

    private val onClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 13741, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                return
            }
            // The tip branch is empty, so a tap on tvTravellingTip is caught but does nothing
            // beyond the proxy check.
            when (view.id) {
                R.id.tvTravellingTip -> {
                }
                R.id.btnTravellingScanOutbound -> {
                    MpcStatisticUtil.commonClick("JR010505002100090048", "NQ9sc", "945020")
                    // Logs the exit-scan click, then hands the activity to MpcCommonUtil.goHome;
                    // activity!! throws if the fragment is detached.
                    MpcCommonUtil.goHome(activity!!)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // For a method with a return value, a handled call returns result.result cast to View
        // instead of inflating.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 13731, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        rootView = inflater.inflate(R.layout.mpc_fragment_station_status_travelling, container, false)
                ?: rootView
        return rootView
    }

    /**
     * super runs first, then initView sets listeners, events and the ad request before refreshView
     * writes the labels.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 13732, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        initView()
        refreshView()
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13733, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // Page-view timing starts here and stops in onPause with the same page name and code, so
        // the two calls must stay paired.
        MpcStatisticUtil.onResume(context!!, "进站页", "JR010505002100090048")
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13734, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        MpcStatisticUtil.onPause(context!!, "进站页", "JR010505002100090048")
    }

    /**
     * 曝光埋点
     */
    private fun exposureEvent() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13735, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The first two exposures always fire; the third matches the consumer link, which exists
        // only under MpcInfo.isEpa().
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_NSM, MpcExposureData.code_NQ9sc, MpcExposureData.code_945019)
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_NSM, MpcExposureData.code_NQ9sc, MpcExposureData.code_945020)
        if (MpcInfo.isEpa()) {
            MpcStatisticUtil.exposureEvent(MpcExposureData.code_NSM, MpcExposureData.code_NQ9sc, MpcExposureData.code_945021)
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13736, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Shared by the companion and all instances; PatchProxy reads it on every call to decide
         * whether a call is redirected.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField val TAG = MpcStationStatusTravellingFragment::class.java.simpleName

        /**
         * Returns TAG unless PatchProxy reports the call as handled, in which case its String
         * result is returned.
         */
        fun getTAG(): String {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 13739, arrayOf<Class<*>>(), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
            return TAG
        }
    }

}
