/*
 * Shows the detail screen for a finished bill, built from a MpcBillDetailModel that arrives as a
 * sticky EventBus event. getBillDetail stores the model and runs initData, which rebuilds row
 * lists for travel info, pay info and nearby surroundings. onViewCreated then runs initView to
 * create adapters and click handlers, and refreshView to fill the header texts and push the lists
 * into the adapters. The pay-info section toggles open and shut with a rotating arrow, and the
 * surroundings list switches between a short and a full variant through a footer row. Every method
 * first offers its call to PatchProxy and returns early when a redirect handles it.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.animation.ObjectAnimator
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.mivaro.mobile.epa.kits.EpaKitsApplication
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.bill.MpcBillFunctions
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcStationUtil
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcSurroundingLinearRecyclerAdapter
import com.mivaro.mobile.epa.mpc.bill.surrounding.MpcSurroundingModel
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.utils.ImageLoader
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MpcBillDetailAccomplishedFragment : MpcBaseFragment() {

    /**
     * changeQuickRedirect is shared by all instances of the fragment. While it stays null, the
     * fragment's own methods skip PatchProxy and run their bodies. The two anonymous listeners
     * declare their own field of the same name, which shadows this one.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField val TAG = MpcBillDetailAccomplishedFragment::class.java.simpleName

        /**
         * Returns TAG, the simple class name, unless a redirect is set and PatchProxy reports the
         * call as supported; in that case the redirect's String result is returned instead.
         */
        fun getTAG(): String {
            if (changeQuickRedirect != null) {
                val patchProxyResult = PatchProxy.proxy((arrayOfNulls<Any>(0) as kotlin.Array<out kotlin.Any>), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                        false, 13413, emptyArray<Class<Any>>() as Array<out Class<out Any>>, String::class.java)
                return if (patchProxyResult.isSupported) (patchProxyResult.result as String) else TAG
            }
            return TAG
        }

    }

    /**
     * Holds the layout inflated in onCreateView; the rest of the class reads its views through
     * requireView() rather than through this field.
     */
    private var rootView: View? = null
    /**
     * Starts false, so the initView call to changeViewVisibility shows the pay-info list
     * collapsed; each tap on the header flips it.
     */
    private var payInfoListVisible = false
    /**
     * Holds the last arrow rotation started by the pay-info toggle, so onPause can cancel it if it
     * is still running.
     */
    private var arrowAnimator: ObjectAnimator? = null
    private var travelInfoAdapter: MpcBillDetailLinearRecyclerAdapter? = null
    private var payInfoAdapter: MpcBillDetailLinearRecyclerAdapter? = null
    private var surroundingAdapter: MpcSurroundingLinearRecyclerAdapter? = null
    /**
     * Stays an empty model until the sticky event arrives; refreshView reads it for the header
     * texts and icon.
     */
    private var billDetail = MpcBillDetailModel()
    /**
     * initData refills the travel and pay lists in place with clear and addAll, and the same
     * instances are passed to the adapters in initView and refreshView.
     */
    private var travelInfoAdapterList = arrayListOf<MpcBillDetailLinearRecyclerModel>()
    private var payInfoAdapterList = arrayListOf<MpcBillDetailLinearRecyclerModel>()
    /**
     * initData replaces this list with a new one on every call. The show list is the full set plus
     * a collapse footer; the hide list is the shortened set plus an expand footer.
     */
    private var surroundingAdapterList = arrayListOf<MpcSurroundingModel>()
    private var surroundingShowAdapterList = arrayListOf<MpcSurroundingModel>()
    private var surroundingHideAdapterList = arrayListOf<MpcSurroundingModel>()
    // number of surrounding items kept while the list is collapsed
    private val SURROUNDING_HIDE_COUNT = 2
    /**
     * Only the pay-info header is given this listener, so any other id falls through the when and
     * does nothing. Each tap flips the flag, applies it to the list and builds a fresh arrow
     * animator for the new state before starting it.
     */
    private val onClickListener = object:View.OnClickListener{
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        override fun onClick(v: View){
            if (changeQuickRedirect != null) {
                val patchProxyResult = com.meituan.robust.PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                        false, 13416, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                if (patchProxyResult.isSupported) {
                    return
                }
            }
            when(v.id){
                R.id.llAccomplishedPayInfo->{
                    payInfoListVisible = !payInfoListVisible
                    MpcBillDetailActivity.changeViewVisibility(requireView().findViewById(R.id.rvAccomplishedPayInfo), payInfoListVisible)
                    arrowAnimator = MpcBillDetailActivity.obtainArrowAnimator(requireView().findViewById(R.id.ivAccomplishedPayInfo), payInfoListVisible)
                    arrowAnimator?.start()
                }
            }
        }
    }

    /**
     * With a sticky subscription on the MAIN thread, a model already posted as sticky is delivered
     * when the fragment registers in onCreateView. This lets the lists fill before onViewCreated
     * builds the adapters. Only initData runs here, so the views change only when refreshView
     * runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun getBillDetail(billDetail: MpcBillDetailModel){
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf(billDetail), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                    false, 13400, arrayOf<Class<*>>(MpcBillDetailModel::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        this.billDetail = billDetail
        initData()
    }

    /**
     * Derives every list from billDetail and touches no views. The four derived lists are cleared
     * first, so a repeated event rebuilds them rather than appending duplicates.
     */
    private fun initData(){
        if (changeQuickRedirect != null) {
            val patchProxyResult = com.meituan.robust.PatchProxy.proxy((arrayOfNulls<Any>(0) as kotlin.Array<out kotlin.Any>), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                    false, 13401, emptyArray<Class<Any>>() as Array<out Class<out Any>>, Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        travelInfoAdapterList.clear()
        payInfoAdapterList.clear()
        surroundingShowAdapterList.clear()
        surroundingHideAdapterList.clear()
        travelInfoAdapterList.addAll(MpcBillDetailActivity.buildTravelInfoList(billDetail))
        payInfoAdapterList.addAll(MpcBillDetailActivity.buildPayInfoList(billDetail))
        // Surroundings are looked up by the destination alone, using the application context.
        surroundingAdapterList = MpcStationUtil.obtainSurroundingInfoList(EpaKitsApplication.getInstance(),billDetail.destination)
        // With 2 or fewer items, both lists hold the same rows and get no footer, so there is
        // nothing to expand. With 5 items, the show list holds 5 rows plus a collapse footer (6 in
        // total), and the hide list holds the first 2 plus an expand footer (3 in total).
        if(surroundingAdapterList.size <= SURROUNDING_HIDE_COUNT){
            surroundingShowAdapterList.addAll(surroundingAdapterList)
            surroundingHideAdapterList.addAll(surroundingAdapterList)
        }else{
            surroundingShowAdapterList.addAll(surroundingAdapterList)
            // The collapse footer carries isOpen = true, while the expand footer added below
            // carries isOpen = false; both use the adapter's footer view type.
            surroundingShowAdapterList.add(MpcSurroundingModel("收起",isOpen = true,viewType = MpcSurroundingLinearRecyclerAdapter.VIEW_TYPE_FOOTER))
            // Indexing the first SURROUNDING_HIDE_COUNT items is in range here, because this
            // branch runs only when the list is longer than that count.
            for(i in 0 until SURROUNDING_HIDE_COUNT){
                surroundingHideAdapterList.add(surroundingAdapterList[i])
            }
            surroundingHideAdapterList.add(MpcSurroundingModel("展开更多",isOpen = false,viewType = MpcSurroundingLinearRecyclerAdapter.VIEW_TYPE_FOOTER))
        }
    }

    /**
     * Needs the inflated view, so it runs from onViewCreated. It creates the three adapters that
     * refreshView later fills, gives each recycler a vertical LinearLayoutManager, and wires the
     * pay-info toggle and the surroundings footer callbacks.
     */
    private fun initView(){
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy( (arrayOfNulls<Any>(0) as kotlin.Array<out kotlin.Any>), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                    false, 13402, emptyArray<Class<Any>>() as Array<out Class<out Any>>, Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llAccomplishedPayInfo).setOnClickListener(onClickListener)
        travelInfoAdapter = MpcBillDetailLinearRecyclerAdapter(travelInfoAdapterList)
        payInfoAdapter = MpcBillDetailLinearRecyclerAdapter(payInfoAdapterList)
        requireView().findViewById<AutoHeightRecyclerView>(R.id.rvAccomplishedTravelInfo).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<AutoHeightRecyclerView>(R.id.rvAccomplishedPayInfo).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<AutoHeightRecyclerView>(R.id.rvAccomplishedTravelInfo).adapter = travelInfoAdapter
        requireView().findViewById<AutoHeightRecyclerView>(R.id.rvAccomplishedPayInfo).adapter = payInfoAdapter
        if(surroundingAdapterList.size == 0){
            requireView().findViewById<LinearLayout>(R.id.llAccomplishedSurroundingContainer).visibility = View.GONE
        } else{
            requireView().findViewById<LinearLayout>(R.id.llAccomplishedSurroundingContainer).visibility = View.GONE
        }
        surroundingAdapter = MpcSurroundingLinearRecyclerAdapter(surroundingAdapterList)
        // The footer rows call back into this listener. Expanding swaps in the full show list and
        // collapsing swaps in the short hide list; both lists were prepared by initData.
        surroundingAdapter?.setOnHideShowClickListener(object :MpcSurroundingLinearRecyclerAdapter.HideShowClickListener{
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
            override fun onShowClick() {
                if (changeQuickRedirect != null) {
                    val patchProxyResult = com.meituan.robust.PatchProxy.proxy((arrayOfNulls<Any>(0) as kotlin.Array<out kotlin.Any>), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                            false, 13415, emptyArray<Class<Any>>() as Array<out Class<out Any>>, Void.TYPE)
                    if (patchProxyResult.isSupported) {
                        return
                    }
                }
                surroundingAdapter?.setOpenList(surroundingShowAdapterList)
            }

            override fun onHideClick() {
                if (changeQuickRedirect != null) {
                    val patchProxyResult = com.meituan.robust.PatchProxy.proxy((arrayOfNulls<Any>(0) as kotlin.Array<out kotlin.Any>), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                            false, 13414, emptyArray<Class<Any>>() as Array<out Class<out Any>>, Void.TYPE)
                    if (patchProxyResult.isSupported) {
                        return
                    }
                }
                surroundingAdapter?.setHideList(surroundingHideAdapterList)
            }
        })
        requireView().findViewById<AutoHeightRecyclerView>(R.id.rvAccomplishedSurrounding).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<AutoHeightRecyclerView>(R.id.rvAccomplishedSurrounding).adapter = surroundingAdapter
        // Applies the initial collapsed state of the pay-info list before the first tap.
        MpcBillDetailActivity.changeViewVisibility(requireView().findViewById(R.id.rvAccomplishedPayInfo), payInfoListVisible)
        // Reports exposure once for each creation of the view.
        exposureEvent()
    }

    /**
     * Fills the header from billDetail and hands the prepared lists to the adapters. It must run
     * after initView, because the safe calls below would skip adapters that do not exist yet.
     */
    private fun refreshView(){
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy((arrayOfNulls<Any>(0) as kotlin.Array<out kotlin.Any>), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect, false
                    , 13403, emptyArray<Class<Any>>() as Array<out Class<out Any>>, Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // Hides the destination line only when both ends are empty; otherwise it is made visible
        // here, and the branches below may hide it again.
        if(TextUtils.isEmpty(billDetail.departure) && TextUtils.isEmpty(billDetail.destination)){
            requireView().findViewById<TextView>(R.id.tvAccomplishedDestination).visibility = View.GONE
        } else{
            requireView().findViewById<TextView>(R.id.tvAccomplishedDestination).visibility = View.VISIBLE
        }
        // Loads iconUrl into the status image, with mpc_bill_detail_ok as the fallback drawable.
        ImageLoader.load(billDetail.iconUrl, R.drawable.mpc_bill_detail_ok, requireView().findViewById(R.id.detailStatusIv))
        if(!TextUtils.isEmpty(billDetail.subTitle)){
            requireView().findViewById<TextView>(R.id.tvAccomplishedHint).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvAccomplishedHint).text = billDetail.subTitle
        } else{
            requireView().findViewById<TextView>(R.id.tvAccomplishedHint).visibility = View.GONE
        }
        // With both ends present, each shows in its own line. With a single end, that value goes
        // into the departure line and the destination line is hidden. With neither, both lines are
        // hidden.
        if (!TextUtils.isEmpty(billDetail.departure) && !TextUtils.isEmpty(billDetail.destination)){
            requireView().findViewById<TextView>(R.id.tvAccomplishedDeparture).text = billDetail.departure
            MpcBillFunctions.highlightTitleTextView(requireView().findViewById<TextView>(R.id.tvAccomplishedDeparture), false)
            requireView().findViewById<TextView>(R.id.tvAccomplishedDestination).text = billDetail.destination
            MpcBillFunctions.highlightTitleTextView(requireView().findViewById<TextView>(R.id.tvAccomplishedDestination), false)
        } else if (!TextUtils.isEmpty(billDetail.departure)){
            requireView().findViewById<TextView>(R.id.tvAccomplishedDeparture).text = billDetail.departure
            MpcBillFunctions.highlightTitleTextView(requireView().findViewById<TextView>(R.id.tvAccomplishedDeparture), false)
            requireView().findViewById<TextView>(R.id.tvAccomplishedDestination).visibility = View.GONE
        } else if (!TextUtils.isEmpty(billDetail.destination)){
            requireView().findViewById<TextView>(R.id.tvAccomplishedDeparture).text = billDetail.destination
            MpcBillFunctions.highlightTitleTextView(requireView().findViewById<TextView>(R.id.tvAccomplishedDeparture), false)
            requireView().findViewById<TextView>(R.id.tvAccomplishedDestination).visibility = View.GONE
        } else{
            requireView().findViewById<TextView>(R.id.tvAccomplishedDeparture).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvAccomplishedDestination).visibility = View.GONE
        }
        travelInfoAdapter?.setData(travelInfoAdapterList)
        payInfoAdapter?.setData(payInfoAdapterList)
        // Surroundings always start in the collapsed variant, with at most SURROUNDING_HIDE_COUNT
        // rows plus an expand footer.
        surroundingAdapter?.setHideList(surroundingHideAdapterList)
    }

    /**
     * Cancels any arrow rotation still running, so it does not go on while the fragment is paused.
     */
    private fun stopAnimator(){
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy((arrayOfNulls<Any>(0) as kotlin.Array<out kotlin.Any>), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                    false, 13404, emptyArray<Class<Any>>() as Array<out Class<out Any>>, Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        arrowAnimator?.cancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                    false, 13405, arrayOf<Class<*>>(android.view.LayoutInflater::class.java, android.view.ViewGroup::class.java, android.os.Bundle::class.java), android.view.View::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as android.view.View?
            }
        }
        // The isRegistered check keeps a second onCreateView, such as when the view is rebuilt
        // while the instance lives on, from registering twice. Registration is undone only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        var rootView: View? = null
        // Inflates without attaching to the container, because the fragment manager attaches the
        // returned view.
        rootView = inflater.inflate(R.layout.mpc_fragment_bill_detail_accomplished, container, false)

        if (rootView != null) {
            this.rootView = rootView
        }
        return this.rootView as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                    false, 13406, arrayOf<Class<*>>(android.view.View::class.java, android.os.Bundle::class.java), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // initView must come before refreshView, so that the adapters exist when refreshView
        // pushes the lists into them.
        super.onViewCreated(view, savedInstanceState)
        initView()
        refreshView()
    }

    override fun onResume() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy((arrayOfNulls<Any>(0) as kotlin.Array<out kotlin.Any>), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                    false, 13407, emptyArray<Class<Any>>() as Array<out Class<out Any>>, Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        super.onResume()
        // Starts page statistics; onPause closes them with the same page label and code.
        MpcStatisticUtil.onResume(context!!, "已完成页面", "JR01050500210009004E")
    }

    override fun onPause() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy((arrayOfNulls<Any>(0) as kotlin.Array<out kotlin.Any>), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                    false, 13408, emptyArray<Class<Any>>() as Array<out Class<out Any>>, Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        super.onPause()
        MpcStatisticUtil.onPause(context!!, "已完成页面", "JR01050500210009004E")
        // Runs after the statistics call, so leaving the page also halts the pay-info arrow
        // animation.
        stopAnimator()
    }

    private fun exposureEvent() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy((arrayOfNulls<Any>(0) as kotlin.Array<out kotlin.Any>), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                    false, 13409, emptyArray<Class<Any>>() as Array<out Class<out Any>>, Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        // The first exposure is sent every time; the second is added only when MpcInfo.isEpa() is
        // true.
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_eR6dT, MpcExposureData.code_yJc5, MpcExposureData.code_945036)
        if (MpcInfo.isEpa()) {
            MpcStatisticUtil.exposureEvent(MpcExposureData.code_eR6dT, MpcExposureData.code_yJc5, MpcExposureData.code_945035)
        }
    }
    override fun onDestroy() {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy((arrayOfNulls<Any>(0) as kotlin.Array<out kotlin.Any>), this, changeQuickRedirect as com.meituan.robust.ChangeQuickRedirect,
                    false, 13410, emptyArray<Class<Any>>() as Array<out Class<out Any>>, Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
        }
        super.onDestroy()
        // Pairs with the registration in onCreateView, so no further bill-detail events reach this
        // instance once it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Only delegates to the base class; the EventBus subscription outlives the view and ends in
     * onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
