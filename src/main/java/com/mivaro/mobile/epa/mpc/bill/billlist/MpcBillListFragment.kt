/*
 * Shows a paged, filterable list of ride records for the signed-in account, and keeps the list,
 * the empty view, the two error views and a floating home button in step with each request.
 * initPageData builds the request model and presenter and registers the listener that feeds the
 * adapter. initPageView wires up the list and the filter bars, and the first onResume then loads
 * page 1. Pull-to-refresh, filter picks, the retry button and the return from the settings screen
 * all go through refreshListView, which resets pageNo to 1, while load-more calls getBillList
 * directly. Each request takes a sequence number, so only the latest answer updates paging and
 * views in onBillListRequestFinished.
 */
package com.mivaro.mobile.epa.mpc.bill.billlist

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pal.oa.nzl.util.ui.taskmodel.UpLoadPinnedHeaderListView
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.mpc.MpcCardType
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoModel
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoReqModel
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillListItemModel
import com.mivaro.mobile.epa.mpc.bill.presenter.MpcBillContract
import com.mivaro.mobile.epa.mpc.bill.presenter.MpcBillPresenter
import com.mivaro.mobile.epa.mpc.constant.MpcExposureData
import com.mivaro.mobile.epa.mpc.constant.MpcStatusConstants
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.utils.MpcTimeUtil
import com.mivaro.mobile.epa.mpc.view.MpcFloatingWindow
import com.mivaro.mobile.epa.mpc.view.dropdownmenu.MpcDropDownMenu
import com.mivaro.mobile.epa.mpc.view.dropdownmenu.MpcDropDownMenuModel
import com.mivaro.mobile.epa.mpc.view.ui.picker.CommonDatePicker
import java.util.Calendar
import java.util.Date

/**
 * Acts as its own click listener for the filter bars and error views, and as the list's pull
 * listener for refresh and load-more.
 */
class MpcBillListFragment : MpcBaseFragment(), View.OnClickListener, UpLoadPinnedHeaderListView.IXListViewListener {

    private var mCardType = MpcCardType.METRO.type

    /**
     * Holds the chosen status id; "-1" is the option sent as an empty orderStatus. When arguments
     * exist, initPageData replaces it with the travelStatus argument, or with an empty string when
     * that argument is missing.
     */
    private var selectStatus = "-1"
    private lateinit var mListAdapter: MpcBillListBaseAdapter
    private var mStatusPicker: MpcDropDownMenu? = null
    private lateinit var mBillListReqModel: MpcBillInfoReqModel
    private lateinit var iBillPresenter: MpcBillContract.BillPresenter
    private var mPromotionTypeList: ArrayList<String>? = null
    private var mDatePicker: CommonDatePicker? = null
    private var floatingWindow: MpcFloatingWindow? = null

    /**
     * Starts true from initPageData, so the first onResume loads data. Only a successful answer to
     * the current request clears it, so after a failure every resume reloads page 1.
     */
    private var isNeedRefreshData = false
    private var isNeedShowFloating = false
    /**
     * Each getBillList call increments this, and its callbacks capture the value and compare it
     * later. If load-more takes 3 and a refresh then takes 4, the late answer for 3 is ignored.
     */
    private var mBillListRequestSeq = 0

    override fun onResume() {
        super.onResume()
        if (isNeedRefreshData) {
            refreshListView()
        }
    }


    override fun layoutResId(): Int {
        return R.layout.mpc_fragment_bill_list
    }

    override fun initPageData() {
        super.initPageData()
        arguments?.let {
            mCardType = it.getInt("cardType", mCardType)
            // A missing travelStatus leaves selectStatus empty. That skips both the orderStatus
            // assignment below and the status label set in initPageView.
            selectStatus = it.getString("travelStatus") ?: ""
        }

        // Falls back to an empty account number when there is no user or the user has none.
        val userNo: String = if (ExchangeRmdNumUtil.getUser()?.accountNo != null) {
            ExchangeRmdNumUtil.getUser().accountNo
        } else {
            ""
        }

        mBillListReqModel = MpcBillInfoReqModel(userNo)
        if (!TextUtils.isEmpty(selectStatus)) {
            // -1 is sent as an empty status; every other id is sent as it is.
            mBillListReqModel.orderStatus = if (selectStatus == "-1") "" else selectStatus
        }

        iBillPresenter = MpcBillPresenter()


        // The adapter is fed only through this listener. The per-request callback in getBillList
        // handles paging and views but never touches the adapter's data. A null list is shown as
        // empty.
        iBillPresenter.setOnConstructListListener(object : MpcBillContract.OnRequestView<List<MpcBillListItemModel>> {
            override fun onRequestSuccess(dataList: List<MpcBillListItemModel>?) {
                mListAdapter.setData(dataList ?: emptyList())
            }

            override fun onRequestFail(code: String, msg: String) {

            }

        })

        isNeedRefreshData = true
    }

    override fun initPageView() {
        super.initPageView()

        setTitleText("乘车记录")

        // Shows the label for a status passed in arguments; the text stays as laid out when
        // selectStatus is empty.
        if (!TextUtils.isEmpty(selectStatus)) {
            requireView().findViewById<TextView>(R.id.mBillFilterStatusText).text = MpcStatusConstants.TravelRecord.TRAVEL_STATUS_MAP.get(selectStatus)
        }


        mListAdapter = MpcBillListMetroAdapter(activity as Activity)


        requireView().findViewById<UpLoadPinnedHeaderListView>(R.id.mBillPinnedListView).setAdapter(mListAdapter)
        requireView().findViewById<UpLoadPinnedHeaderListView>(R.id.mBillPinnedListView).setOverFootViewText("已经没有更多了")
        requireView().findViewById<UpLoadPinnedHeaderListView>(R.id.mBillPinnedListView).setXListViewListener(this)

        requireView().findViewById<UpLoadPinnedHeaderListView>(R.id.mBillPinnedListView).isVerticalScrollBarEnabled = false

        // All four taps below go to onClick, which dispatches by view id.
        requireView().findViewById<LinearLayout>(R.id.mBillFilterDateView).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mBillFilterStatusView).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mBillListFailRefreshText).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btnRequestFailedRefresh).setOnClickListener(this)

        exposureEvent()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBillFilterDateView -> {
                showDateFilter()
            }
            R.id.mBillFilterStatusView -> {
                showStatusFilter(requireView().findViewById<TextView>(R.id.mBillFilterStatusText).text.toString())
            }
            R.id.mBillListFailRefreshText -> {
                // Setting the flag before leaving makes onResume reload on return, and
                // onActivityResult with the same request code also refreshes. The sequence number
                // keeps only the answer to the last of these requests.
                isNeedRefreshData = true
                startActivityForResult(Intent(Settings.ACTION_SETTINGS), 9999)
            }
            R.id.btnRequestFailedRefresh -> refreshListView()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9999) {
            refreshListView()
        }
    }

    /**
     * Load-more reuses the current pageNo, which the last successful answer has already advanced.
     */
    override fun onLoadMore() {
        getBillList()
    }

    override fun onRefresh() {
        refreshListView()
    }

    /**
     * Resetting pageNo to 1 also tells onBillListRequestFinished to end the pull-refresh header
     * instead of the load-more footer.
     */
    private fun refreshListView() {
        mBillListReqModel.pageNo = 1
        // A running load-more is superseded and its late answer dropped, so its footer ends here.
        view?.findViewById<UpLoadPinnedHeaderListView?>(R.id.mBillPinnedListView)?.stopLoadMore()
        getBillList()
    }

    private fun getBillList() {
        val requestSeq = ++mBillListRequestSeq
        onBillListRequesting()
        iBillPresenter.getBillList(mBillListReqModel, object : MpcBillContract.OnRequestView<MpcBillInfoModel> {
            override fun onRequestSuccess(t: MpcBillInfoModel?) {
                if (requestSeq != mBillListRequestSeq) {
                    return
                }
                isNeedRefreshData = false
                // hasMore is true only when a full page came back. With a pageSize of 20, 20 rows
                // keep load-more on and 7 rows turn it off; a null orderList counts as no more.
                onBillListRequestFinished(true, t?.orderList?.size == mBillListReqModel.pageSize, "0000")
                // The increment must follow onBillListRequestFinished, which reads pageNo to
                // choose between stopRefresh and stopLoadMore. A failure leaves pageNo as it is,
                // so the next load-more asks for the same page again.
                mBillListReqModel.pageNo++
            }

            override fun onRequestFail(code: String, msg: String) {
                if (requestSeq != mBillListRequestSeq) {
                    return
                }
                onBillListRequestFinished(false, false, code)
            }
        })
    }

    private fun onBillListRequesting() {
    }

    /**
     * Ends the running pull gesture, then shows either the list, the empty view or one of two
     * error views, and shows or hides the floating window to match.
     */
    private fun onBillListRequestFinished(isSuccess: Boolean, hasMore: Boolean, code: String) {
        // Nothing to update once the list view is gone
        if (view?.findViewById<UpLoadPinnedHeaderListView?>(R.id.mBillPinnedListView) == null) {
            return
        }

        if (mBillListReqModel.pageNo == 1) {
            requireView().findViewById<UpLoadPinnedHeaderListView>(R.id.mBillPinnedListView).stopRefresh()
        } else {
            requireView().findViewById<UpLoadPinnedHeaderListView>(R.id.mBillPinnedListView).stopLoadMore()
        }
        requireView().findViewById<UpLoadPinnedHeaderListView>(R.id.mBillPinnedListView).setPullRefreshEnable(true)
        // Load-more stays enabled only while the last answer filled a page; a failure always
        // disables it.
        requireView().findViewById<UpLoadPinnedHeaderListView>(R.id.mBillPinnedListView).setPullLoadEnable(hasMore)


        if (isSuccess) {
            isNeedShowFloating = true
            showFloatingWindow()
            requireView().findViewById<LinearLayout>(R.id.mBillListFailView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.mBillListFailNetErrorView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.mBillFilterView).visibility = View.VISIBLE

            // Emptiness is read from the adapter, whose data comes from the listener set in
            // initPageData, not from this answer.
            if (mListAdapter.isEmpty) {
                requireView().findViewById<UpLoadPinnedHeaderListView>(R.id.mBillPinnedListView).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.mBillListEmptyView).visibility = View.VISIBLE

                // The empty message depends on the filters. A status filter alone gives the
                // per-status text, a month filter alone gives the per-month text, and both or
                // neither give the generic no-records text. The checks compare against the
                // all-statuses and all-time labels.
                if ("全部状态" != requireView().findViewById<TextView>(R.id.mBillFilterStatusText).text.trim() &&
                        "全部时间" == requireView().findViewById<TextView>(R.id.mBillFilterDateText).text.trim()) {
                    requireView().findViewById<TextView>(R.id.mBillListEmptyText).setText("当前状态下无乘车记录哦")
                } else if ("全部状态" == requireView().findViewById<TextView>(R.id.mBillFilterStatusText).text.trim() &&
                        "全部时间" != requireView().findViewById<TextView>(R.id.mBillFilterDateText).text.trim()) {
                    requireView().findViewById<TextView>(R.id.mBillListEmptyText).setText("当前月份下无乘车记录哦")
                } else {
                    requireView().findViewById<TextView>(R.id.mBillListEmptyText).setText("暂无乘车记录")
                }

            } else {
                requireView().findViewById<UpLoadPinnedHeaderListView>(R.id.mBillPinnedListView).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.mBillListEmptyView).visibility = View.GONE
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.mBillFilterView).visibility = View.GONE
            requireView().findViewById<UpLoadPinnedHeaderListView>(R.id.mBillPinnedListView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.mBillListEmptyView).visibility = View.GONE
            // Code -2 shows the network-error view and removes the floating window. Any other code
            // shows the generic failure view and keeps the floating window shown.
            if ("-2" == code) {
                isNeedShowFloating = false
                hideFloatingWindow()
                requireView().findViewById<LinearLayout>(R.id.mBillListFailNetErrorView).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.mBillListFailView).visibility = View.GONE
            } else {
                showFloatingWindow()
                requireView().findViewById<LinearLayout>(R.id.mBillListFailNetErrorView).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.mBillListFailView).visibility = View.VISIBLE
            }
        }
    }



    private fun showDateFilter() {
        if (mDatePicker == null) {
            // The picker is built once and kept. Its starting value is the server-synced time, in
            // yyyyMM form, taken at first open.
            mDatePicker = CommonDatePicker(context, MpcTimeUtil.formatDate2yyyyMM(SyncServerTimeUtil.getSyncServerTime()), object : CommonDatePicker.OnUpdateValueListener {
                override fun updateValue(s: String) {
                    try {
                        // A non-empty value is a yyyyMM month. orderStartTime becomes the parsed
                        // date and orderEndTime the last day of that month, both as yyyyMMdd. An
                        // empty value clears both bounds and shows the all-time label.
                        if (!TextUtils.isEmpty(s)) {
                            val filterDate = MpcTimeUtil.parseyyyyMM2Date(s)
                            requireView().findViewById<TextView>(R.id.mBillFilterDateText).text = MpcTimeUtil.formatDate2yyyyNianMYue(filterDate)
                            mBillListReqModel.orderStartTime = MpcTimeUtil.formatDate2yyyyMMdd(filterDate)
                            mBillListReqModel.orderEndTime = MpcTimeUtil.formatDate2yyyyMMdd(calculateLastDayOfMonth(filterDate))
                        } else {
                            MpcStatisticUtil.commonClick("JR01050500210009004C", "W1jQ", "945030")
                            requireView().findViewById<TextView>(R.id.mBillFilterDateText).text = "全部时间"
                            mBillListReqModel.orderStartTime = ""
                            mBillListReqModel.orderEndTime = ""
                        }
                        mBillListReqModel.orderStartTime
                    } catch (ex: Exception) {

                    }

                    // The refresh runs after the try block, so every pick reloads page 1 with
                    // whatever bounds are set by then.
                    refreshListView()
                }
            })
            // Dismissal undoes what the code after showAtLocation does: the arrow turns back down,
            // the text goes grey and the cover is hidden.
            mDatePicker?.setOnDismissListener {
                refreshArrowStatus(requireView().findViewById(R.id.mBillFilterDateImg), false)
                requireView().findViewById<TextView>(R.id.mBillFilterDateText).setTextColor(Color.parseColor("#333333"))
                requireView().findViewById<View>(R.id.mBillListCoverView).visibility = View.GONE
            }
        }
        // Only the y value of calculatePopWindowPos is used. The filter bar is passed as both
        // anchor and content, so the height tested is the bar's own.
        mDatePicker?.showAtLocation(requireView().findViewById<LinearLayout>(R.id.mBillFilterDateView), Gravity.TOP, 0, calculatePopWindowPos(
                requireView().findViewById<LinearLayout>(R.id.mBillFilterDateView),
                requireView().findViewById<LinearLayout>(R.id.mBillFilterDateView))[1])
        requireView().findViewById<TextView>(R.id.mBillFilterDateText).setTextColor(Color.parseColor("#247CF0"))
        refreshArrowStatus(requireView().findViewById(R.id.mBillFilterDateImg), true)
        requireView().findViewById<View>(R.id.mBillListCoverView).visibility = View.VISIBLE
    }

    private fun showStatusFilter(currentStatus: String) {
        if (mStatusPicker == null) {
            // Nine fixed options in display order; an id missing from TRAVEL_STATUS_MAP gets a
            // blank label.
            val mStatusList = ArrayList<MpcDropDownMenuModel>()
            mStatusList.add(MpcDropDownMenuModel("-1", MpcStatusConstants.TravelRecord.TRAVEL_STATUS_MAP["-1"] ?: "", false))
            mStatusList.add(MpcDropDownMenuModel("01", MpcStatusConstants.TravelRecord.TRAVEL_STATUS_MAP["01"] ?: "", false))
            mStatusList.add(MpcDropDownMenuModel("03", MpcStatusConstants.TravelRecord.TRAVEL_STATUS_MAP["03"] ?: "", false))
            mStatusList.add(MpcDropDownMenuModel("10", MpcStatusConstants.TravelRecord.TRAVEL_STATUS_MAP["10"] ?: "", false))
            mStatusList.add(MpcDropDownMenuModel("16", MpcStatusConstants.TravelRecord.TRAVEL_STATUS_MAP["16"] ?: "", false))
            mStatusList.add(MpcDropDownMenuModel("06", MpcStatusConstants.TravelRecord.TRAVEL_STATUS_MAP["06"] ?: "", false))
            mStatusList.add(MpcDropDownMenuModel("04", MpcStatusConstants.TravelRecord.TRAVEL_STATUS_MAP["04"] ?: "", false))
            mStatusList.add(MpcDropDownMenuModel("15", MpcStatusConstants.TravelRecord.TRAVEL_STATUS_MAP["15"] ?: "", false))
            mStatusList.add(MpcDropDownMenuModel("05", MpcStatusConstants.TravelRecord.TRAVEL_STATUS_MAP["05"] ?: "", false))
            // currentStatus reaches the menu only when it is built on first open; later opens
            // reuse the same instance.
            mStatusPicker = MpcDropDownMenu(currentStatus, context!!, mStatusList, onDataUpdateListener = object : MpcDropDownMenu.OnDataUpdateListener {
                override fun updateValue(item: MpcDropDownMenuModel) {
                    run {
                        requireView().findViewById<TextView>(R.id.mBillFilterStatusText).text = item.itemContent
                        selectStatus = item.itemId
                        // The label, selectStatus and request are all set before the refresh, so
                        // page 1 loads with the new status. Choosing -1 also reports a click.
                        mBillListReqModel.orderStatus = if (item.itemId == "-1") "" else item.itemId
                        if (item.itemId == "-1") {
                            MpcStatisticUtil.commonClick("JR01050500210009004C", "W1jQ", "945031")
                        }
                        refreshListView()
                    }
                }
            })

            mStatusPicker?.setOnDismissListener {
                refreshArrowStatus(requireView().findViewById(R.id.mBillFilterStatusImg), false)
                requireView().findViewById<TextView>(R.id.mBillFilterStatusText).setTextColor(Color.parseColor("#333333"))
                requireView().findViewById<View>(R.id.mBillListCoverView).visibility = View.GONE
            }
        }
        mStatusPicker?.showAtLocation(requireView().findViewById<LinearLayout>(R.id.mBillFilterStatusView), Gravity.TOP, 0, calculatePopWindowPos(
                requireView().findViewById<LinearLayout>(R.id.mBillFilterStatusView),
                requireView().findViewById<LinearLayout>(R.id.mBillFilterStatusView))[1])
        requireView().findViewById<TextView>(R.id.mBillFilterStatusText).setTextColor(Color.parseColor("#247CF0"))
        refreshArrowStatus(requireView().findViewById(R.id.mBillFilterStatusImg), true)
        requireView().findViewById<View>(R.id.mBillListCoverView).visibility = View.VISIBLE
    }

    /**
     * Opening swaps in the blue up drawable and rotates it from 0 to 180 degrees over 200 ms.
     * Closing swaps in the grey drawable and rotates it back from 180 to 0.
     */
    private fun refreshArrowStatus(imageView: ImageView, isToUp: Boolean) {
        if (isToUp) {
            imageView.setImageResource(R.drawable.mpc_triangle_blue_up)
            ObjectAnimator.ofFloat(imageView, "rotation", 0F, 180F).setDuration(200).start()
        } else {
            imageView.setImageResource(R.drawable.mpc_triangle_gray)
            ObjectAnimator.ofFloat(imageView, "rotation", 180F, 0F).setDuration(200).start()
        }
    }

    /**
     * Calculate the position in the screen
     * @param anchorView 显示弹出窗口的锚视图
     * @param contentView 弹出窗口内容视图
     * @return 计算的弹出窗口的坐标
     */
    private fun calculatePopWindowPos(anchorView: View, contentView: View): IntArray {
        val windowPos = IntArray(2)
        val anchorLoc = IntArray(2)

        anchorView.getLocationOnScreen(anchorLoc)
        val anchorHeight = anchorView.height
        val screenHeight = anchorView.context.resources.displayMetrics.heightPixels
        val screenWidth = anchorView.context.resources.displayMetrics.widthPixels
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val windowHeight = contentView.measuredHeight
        val windowWidth = contentView.measuredWidth

        // The window fits below when the screen height minus the anchor's bottom edge is at least
        // the window height. Example: a 1920 px screen with the anchor top at 1700 and height 100
        // leaves 120 px. A 300 px window then goes above at y = 1400, while a 100 px one goes
        // below at y = 1800.
        val isNeedShowUp = screenHeight - anchorLoc[1] - anchorHeight < windowHeight
        if (isNeedShowUp) {
            // x is the same in both branches: the window's right edge meets the screen's right
            // edge.
            windowPos[0] = screenWidth - windowWidth
            windowPos[1] = anchorLoc[1] - windowHeight
        } else {
            windowPos[0] = screenWidth - windowWidth
            windowPos[1] = anchorLoc[1] + anchorHeight
        }
        return windowPos
    }

    /**
     * Sets the day to the month's actual maximum and keeps the year, month and time of day. A
     * 30-day month gives day 30, and a leap-year February gives day 29. A null date yields null.
     */
    private fun calculateLastDayOfMonth(date: Date?): Date? {
        val calendar = Calendar.getInstance()
        if (date != null) {
            calendar.time = date
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
            return calendar.time
        }
        return null
    }

    /**
     * Returns when the fragment has no activity. An existing window is hidden before being shown
     * again, so repeated calls reuse one instance. The icon and click listener are set again each
     * time, and a tap calls MpcCommonUtil.goHome.
     */
    private fun showFloatingWindow() {
        if (activity == null) {
            return
        }

        if (floatingWindow != null) {
            floatingWindow?.let { it.hide() }
        }

        if (floatingWindow == null) {
            floatingWindow = MpcFloatingWindow(requireActivity())
        }
        floatingWindow?.let { it.setIcon(R.drawable.mpc_icon_metro_2) }
        floatingWindow?.let {
            it.setOnclickListener(object : MpcFloatingWindow.OnClickListener {
                override fun onClick() {
                    MpcCommonUtil.goHome(activity as Activity)
                }

            })
        }

        floatingWindow?.let { it.show(requireActivity()) }
    }

    /**
     * Hides the window if one was created but keeps the instance, so showFloatingWindow can show
     * it again.
     */
    private fun hideFloatingWindow() {
        if (floatingWindow != null) {
            floatingWindow?.let { it.hide() }
        }
    }

    /**
     * Reports two exposures once the views are set up. They use the same trailing codes as the
     * click reports sent for the all-time date reset and the -1 status choice.
     */
    private fun exposureEvent() {
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_BgwP, MpcExposureData.code_W1jQ, MpcExposureData.code_945030)
        MpcStatisticUtil.exposureEvent(MpcExposureData.code_BgwP, MpcExposureData.code_W1jQ, MpcExposureData.code_945031)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
