/*
 * Shows the detail page of one order: the intent supplies an order id, and on each resume the
 * activity asks three presenters for a promotion advert, the promotion types and the bill info.
 * Each presenter reports back through its own anonymous view object. The bill info result is
 * stored in billInfo, and refreshView turns its first order into a MpcBillDetailModel, posts it as
 * a sticky EventBus event and swaps in one fragment chosen by the order status. The companion's
 * static helpers start the page and turn such a model into display rows, visibility changes and
 * arrow animations. Error callbacks dismiss the shared progress dialog and show a failure or
 * network error fragment, and a floating window leads back home.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog
import com.mivaro.mobile.epa.mpc.MpcInfo
import com.mivaro.mobile.epa.mpc.MpcUtil
import com.mivaro.mobile.epa.mpc.R
import com.mivaro.mobile.epa.mpc.advert.promotion.MpcPromotionAdvertAdapter
import com.mivaro.mobile.epa.mpc.advert.promotion.MpcPromotionAdvertContract
import com.mivaro.mobile.epa.mpc.advert.promotion.MpcPromotionAdvertModel
import com.mivaro.mobile.epa.mpc.advert.promotion.MpcPromotionAdvertPresenter
import com.mivaro.mobile.epa.mpc.base.MpcBaseActivity
import com.mivaro.mobile.epa.mpc.bill.MpcBillInfoContract
import com.mivaro.mobile.epa.mpc.bill.MpcBillInfoPresenter
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoModel
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoReqModel
import com.mivaro.mobile.epa.mpc.bill.promotiontype.MpcPromotionTypeContract
import com.mivaro.mobile.epa.mpc.bill.promotiontype.MpcPromotionTypeModel
import com.mivaro.mobile.epa.mpc.bill.promotiontype.MpcPromotionTypePresenter
import com.mivaro.mobile.epa.mpc.utils.MpcCommonUtil
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil
import com.mivaro.mobile.epa.mpc.view.MpcFloatingWindow
import kotlinx.android.synthetic.main.mpc_activity_bill_detail.*
import org.greenrobot.eventbus.EventBus

/**
 *订单详情类
 */
class MpcBillDetailActivity : MpcBaseActivity() {

    /**
     * Static helpers that start the page and turn a MpcBillDetailModel into display rows; the
     * builders take the model as an argument and hold no state of their own.
     */
    companion object {

        // Hook for the Robust hot-fix framework
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Intent extra keys shared by the two start methods and initData; renaming one side alone
         * makes initData find nothing and fall back to an empty string.
         */
        private val KEY_SOURCE = "source"
        private val KEY_ORDER_ID = "orderId"

        /**
         * 订单详情页任务拉起方法
         */
        fun actionStart(context: Context?, source: String = "00", orderId: String) {

            // When PatchProxy reports the call as supported, a patch has handled it and the normal
            // body is skipped; most methods below open with the same guard.
            if (PatchProxy.proxy(arrayOf(context, source, orderId), this, changeQuickRedirect, false, 13434, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, MpcBillDetailActivity::class.java)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_ORDER_ID, orderId)
            context?.startActivity(intent)
        }

        /**
         * Same as actionStart, but reqCode identifies this launch in the calling activity's
         * onActivityResult.
         */
        fun actionStartForResult(context: Activity?, source: String = "00", orderId: String, reqCode: Int) {
            if (PatchProxy.proxy(arrayOf(context, source, orderId, reqCode), this, changeQuickRedirect, false, 13435, arrayOf<Class<*>>(Activity::class.java, String::class.java, String::class.java, Int::class.java), Void.TYPE).isSupported) {
                return
            }
            val intent = Intent(context, MpcBillDetailActivity::class.java)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_ORDER_ID, orderId)
            context?.startActivityForResult(intent, reqCode)
        }

        /**
         * Builds the fee and trip rows in a fixed order: ticket rate always comes first, then
         * order source and promotion only when their text is non-empty, then the amount row (the
         * only highlighted one), then entry and exit times when present. For status "03" with only
         * stationTime set among the optional fields, the result is three rows: 票价, a highlighted
         * 实付金额 and 进站时间.
         */
        fun buildTravelInfoList(billDetail: MpcBillDetailModel): ArrayList<MpcBillDetailLinearRecyclerModel> {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(billDetail), this, changeQuickRedirect, false, 13436, arrayOf<Class<*>>(MpcBillDetailModel::class.java), ArrayList::class.java)
            if (result.isSupported) {
                return result.result as ArrayList<MpcBillDetailLinearRecyclerModel>
            }
            val list = ArrayList<MpcBillDetailLinearRecyclerModel>()
            try {
                val ticketRate = billDetail.ticketRate
                list.add(MpcBillDetailLinearRecyclerModel("票价", ticketRate, false))

                if (!TextUtils.isEmpty(billDetail.orderSource)) {
                    val orderSourceKey = billDetail.orderSourceKey
                    val orderSource = billDetail.orderSource
                    list.add(MpcBillDetailLinearRecyclerModel(orderSourceKey, orderSource, false))
                }

                // If promotionKey is set but promotionValue is null, the !! throws and the catch
                // returns the rows added so far, so the amount and time rows are left out as well.
                if (!TextUtils.isEmpty(billDetail.promotionKey)) {
                    val promotionKey = billDetail.promotionKey!!
                    val promotionValue = billDetail.promotionValue!!
                    list.add(MpcBillDetailLinearRecyclerModel(promotionKey, promotionValue, false))
                }
                val status = billDetail.status
                // Status "01" or "05" labels the amount 应付金额; every other status, including an
                // empty one, labels it 实付金额. Both branches show the same costMoney.
                if (status == "01" || status == "05") {
                    val costMoney = billDetail.costMoney
                    list.add(MpcBillDetailLinearRecyclerModel("应付金额", costMoney, true))
                } else {
                    val costMoney = billDetail.costMoney
                    list.add(MpcBillDetailLinearRecyclerModel("实付金额", costMoney, true))
                }
                if (!TextUtils.isEmpty(billDetail.stationTime)) {
                    val stationTime = billDetail.stationTime
                    list.add(MpcBillDetailLinearRecyclerModel("进站时间", stationTime, false))
                }
                if (!TextUtils.isEmpty(billDetail.outboundTime)) {
                    val outboundTime = billDetail.outboundTime
                    list.add(MpcBillDetailLinearRecyclerModel("出站时间", outboundTime, false))
                }
                return list
            } catch (e: Exception) {
                return list
            }
        }

        /**
         * Copies each pay entry into an unhighlighted row in list order; an exception partway
         * returns the rows built before it.
         */
        fun buildPayInfoList(billDetail: MpcBillDetailModel): ArrayList<MpcBillDetailLinearRecyclerModel> {

            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(billDetail), this, changeQuickRedirect, false, 13437, arrayOf<Class<*>>(MpcBillDetailModel::class.java), ArrayList::class.java)
            if (result.isSupported) {
                return result.result as ArrayList<MpcBillDetailLinearRecyclerModel>
            }
            val list = ArrayList<MpcBillDetailLinearRecyclerModel>()
            try {
                for (payInfo in billDetail.payInfoList) {
                    list.add(MpcBillDetailLinearRecyclerModel(payInfo.key, payInfo.value, false))
                }
                return list
            } catch (e: Exception) {
                return list
            }

        }

        /**
         * Works like buildPayInfoList, except that each row keeps the refund entry's own
         * hightLight flag.
         */
        fun buildRefundInfoList(billDetail: MpcBillDetailModel, refundStatus: String): ArrayList<MpcBillDetailLinearRecyclerModel> {

            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(billDetail, refundStatus), this, changeQuickRedirect, false, 13438, arrayOf<Class<*>>(MpcBillDetailModel::class.java, String::class.java), ArrayList::class.java)
            if (result.isSupported) {
                return result.result as ArrayList<MpcBillDetailLinearRecyclerModel>
            }
            val list = ArrayList<MpcBillDetailLinearRecyclerModel>()
            try {
                for (refundInfo in billDetail.refundInfoList) {
                    list.add(MpcBillDetailLinearRecyclerModel(refundInfo.key, refundInfo.value, refundInfo.hightLight))
                }
                return list
            } catch (e: Exception) {
                return list
            }

        }

        /**
         * Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
         */
        fun changeViewVisibility(view: View, visible: Boolean) {
            if (PatchProxy.proxy(arrayOf(view, visible), this, changeQuickRedirect, false, 13439, arrayOf<Class<*>>(View::class.java, Boolean::class.java), Void.TYPE).isSupported) {
                return
            }
            if (visible) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }

        /**
         * Returns an unstarted animator, so the caller must start it. It turns the view from 0 to
         * 180 degrees when visible is true and from 180 back to 0 otherwise, over 200 ms with no
         * delay.
         */
        fun obtainArrowAnimator(view: View, visible: Boolean): ObjectAnimator {

            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(view, visible), this, changeQuickRedirect, false, 13440, arrayOf<Class<*>>(View::class.java, Boolean::class.java), ObjectAnimator::class.java)
            if (result.isSupported) {
                return result.result as ObjectAnimator
            }
            val arrowAnimator: ObjectAnimator = if (visible) {
                ObjectAnimator.ofFloat(view, "rotation", 0.0f, 180f)
            } else {
                ObjectAnimator.ofFloat(view, "rotation", 180f, 0.0f)
            }
            arrowAnimator.startDelay = 0
            arrowAnimator.duration = 200

            return arrowAnimator
        }

    }

    /**
     * Read from the intent extras in initData; empty when the extra is missing.
     */
    private var source = ""
    /**
     * The three presenter fields are assigned only inside the matching view's setPresenter;
     * reading one before a presenter has called it throws UninitializedPropertyAccessException.
     */
    private lateinit var promotionAdvertContractIPresenter: MpcPromotionAdvertContract.IPresenter
    private lateinit var promotionTypeContractIPresenter: MpcPromotionTypeContract.IPresenter
    private lateinit var billInfoContractIPresenter: MpcBillInfoContract.IPresenter
    /**
     * While this stays empty, requestBillDetail leaves acqId unset in the request.
     */
    private var orderId: String = ""
    /**
     * Replaced by the list from each successful promotion type response.
     */
    private var promotionTypeList: ArrayList<String> = ArrayList()
    /**
     * Starts as an empty model, so the click handlers can read status before any bill info
     * arrives; refreshView replaces it.
     */
    private var billDetail = MpcBillDetailModel()
    /**
     * Null until the first successful bill info response; refreshView does nothing while it is
     * null.
     */
    private var billInfo: MpcBillInfoModel? = null
    /**
     * Created on first use by showFloatingWindow and reused after that.
     */
    private var floatingWindow: MpcFloatingWindow? = null


    /**
     * Receives the advert presenter's callbacks; a successful response hands its hole content list
     * to showAdvert, which rebuilds the carousel.
     */
    private val promotionAdvertContractIView = object : MpcPromotionAdvertContract.IView {

        override fun setPresenter(iPresenter: MpcPromotionAdvertContract.IPresenter) {
            if (PatchProxy.proxy(arrayOf(iPresenter), this, changeQuickRedirect, false, 13448, arrayOf<Class<*>>(MpcPromotionAdvertContract.IPresenter::class.java), Void.TYPE).isSupported) {
                return
            }
            promotionAdvertContractIPresenter = iPresenter
        }

        override fun showMsg(msg: String) {
            if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 13449, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            ToastUtil.showMessage(msg)
        }

        override fun queryPromotionAdvertSucceeded(promotionAdvert: MpcPromotionAdvertModel) {
            if (PatchProxy.proxy(arrayOf(promotionAdvert), this, changeQuickRedirect, false, 13450, arrayOf<Class<*>>(MpcPromotionAdvertModel::class.java), Void.TYPE).isSupported) {
                return
            }
            val promotionAdvertList = promotionAdvert.holeContentList
            showAdvert(promotionAdvertList)
        }

        override fun queryPromotionAdvertFailed() {
        }

    }

    /**
     * Promotion type callbacks. Success calls refreshView, which does nothing until billInfo is
     * set, so this response and the bill info response may arrive in either order.
     */
    private val promotionTypeContractIView = object : MpcPromotionTypeContract.IView {

        override fun setPresenter(iPresenter: MpcPromotionTypeContract.IPresenter) {
            if (PatchProxy.proxy(arrayOf(iPresenter), this, changeQuickRedirect, false, 13451, arrayOf<Class<*>>(MpcPromotionTypeContract.IPresenter::class.java), Void.TYPE).isSupported) {
                return
            }
            promotionTypeContractIPresenter = iPresenter
        }

        override fun showMsg(msg: String) {
            if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 13452, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            // This error path shows the failure fragment without the floating window, unlike the
            // bill info error paths.
            ProgressViewDialog.getInstance().dismissProgressDialog()
            replaceFragment(MpcBillDetailRequestFailedFragment(), MpcBillDetailRequestFailedFragment.TAG)
            ToastUtil.showMessage(msg)
        }

        override fun queryPromotionTypeSucceeded(promotionType: MpcPromotionTypeModel) {
            if (PatchProxy.proxy(arrayOf(promotionType), this, changeQuickRedirect, false, 13453, arrayOf<Class<*>>(MpcPromotionTypeModel::class.java), Void.TYPE).isSupported) {
                return
            }
            promotionTypeList = promotionType.promotionTypeList
            // Once billInfo exists, each call here rebuilds the model, posts it again and replaces
            // the fragment again.
            refreshView()
        }

        override fun queryPromotionTypeFailed() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13454, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            ProgressViewDialog.getInstance().dismissProgressDialog()
        }

        override fun onNetworkError() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13455, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            ProgressViewDialog.getInstance().dismissProgressDialog()
        }
    }

    /**
     * Bill info callbacks: queryBillInfoSucceeded feeds the page, and each error callback
     * dismisses the dialog and swaps in an error fragment.
     */
    private val billInfoContractIView = object : MpcBillInfoContract.IView {

        override fun setPresenter(iPresenter: MpcBillInfoContract.IPresenter) {
            if (PatchProxy.proxy(arrayOf(iPresenter), this, changeQuickRedirect, false, 13441, arrayOf<Class<*>>(MpcBillInfoContract.IPresenter::class.java), Void.TYPE).isSupported) {
                return
            }
            billInfoContractIPresenter = iPresenter
        }

        override fun showMsg(msg: String) {
            if (PatchProxy.proxy(arrayOf(msg), this, changeQuickRedirect, false, 13442, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            ProgressViewDialog.getInstance().dismissProgressDialog()
            showFloatingWindow()
            replaceFragment(MpcBillDetailRequestFailedFragment(), MpcBillDetailRequestFailedFragment.TAG)
            ToastUtil.showMessage(msg)
        }

        override fun queryBillInfoSucceeded(billInfoModel: MpcBillInfoModel) {

            if (PatchProxy.proxy(arrayOf(billInfoModel), this, changeQuickRedirect, false, 13443, arrayOf<Class<*>>(MpcBillInfoModel::class.java), Void.TYPE).isSupported) {
                return
            }
            // The dialog shown in requestPromotionType is dismissed here, so it can close before
            // the promotion type response arrives.
            ProgressViewDialog.getInstance().dismissProgressDialog()
            billInfo = billInfoModel
            refreshView()
        }

        override fun queryBillInfoFailed() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13444, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            ProgressViewDialog.getInstance().dismissProgressDialog()
            showFloatingWindow()
            replaceFragment(MpcBillDetailRequestFailedFragment(), MpcBillDetailRequestFailedFragment.TAG)
        }

        override fun onNetworkError() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13445, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            ProgressViewDialog.getInstance().dismissProgressDialog()
            // For network errors the floating window is hidden, while the other bill info error
            // paths show it.
            hideFloatingWindow()
            replaceFragment(MpcBillDetailNetErrorFragment(), MpcBillDetailNetErrorFragment.TAG)
        }
    }

    /**
     * Reads source and orderId from the current intent; a missing bundle or missing extra gives
     * empty strings.
     */
    private fun initData() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13417, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val intent = intent
        val bundle = intent.extras
        source = bundle?.getString(KEY_SOURCE) ?: ""
        orderId = bundle?.getString(KEY_ORDER_ID) ?: ""
    }

    private fun initView() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13418, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        titleViewBillDetail.setTitleText(R.string.mpc_bill_detail_title)
        titleViewBillDetail.setLeftImage(0, object : View.OnClickListener {

            override fun onClick(v: View) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 13446, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                    return
                }
                onBackPressed()
            }

        })

        // The right title button is added only for the MpcChannelEpa channel.
        if (MpcInfo.channel == MpcUtil.MpcChannelType.MpcChannelEpa) {
            titleViewBillDetail.setRightBtn(0, object : View.OnClickListener {

                override fun onClick(v: View) {
                    if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 13447, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // Logs a click event chosen by the current status before routing. "04" and
                    // "06" share one event, as do "10", "14" and "17", and "13" and "16"; "15" and
                    // unknown statuses log nothing. The route below runs in every case.
                    when (billDetail.status) {
                        "01" -> MpcStatisticUtil.commonClick("JR01050500210009004D", "mYp6u", "945033")
                        "03" -> MpcStatisticUtil.commonClick("JR01050500210009004E", "yJc5", "945035")
                        "04" -> MpcStatisticUtil.commonClick("JR01050500210009004F", "DSXmc", "945037")
                        "06" -> MpcStatisticUtil.commonClick("JR01050500210009004F", "DSXmc", "945037")
                        "10" -> MpcStatisticUtil.commonClick("JR010505002100090048", "NQ9sc", "945021")
                        "13" -> MpcStatisticUtil.commonClick("JR010505002100090049", "JzOw", "945024")
                        "14" -> MpcStatisticUtil.commonClick("JR010505002100090048", "NQ9sc", "945021")
                        "15" -> {
                        }
                        "16" -> MpcStatisticUtil.commonClick("JR010505002100090049", "JzOw", "945024")
                        "17" -> MpcStatisticUtil.commonClick("JR010505002100090048", "NQ9sc", "945021")
                        else -> {
                        }
                    }

                    // The page is opened through MpcInfo.pageRouter; when that is null, the safe
                    // call opens nothing.
                    MpcInfo.pageRouter?.go(this@MpcBillDetailActivity, "com.mivaro.jr://?key=customerService")
                }

            }, R.string.mpc_bill_detail_yunxin)
        }

    }

    /**
     * Creates the three presenters around the view objects without keeping them, so the fields
     * filled through setPresenter are this activity's only references to them. This must happen
     * before the requests in onResume, and onCreate runs it first.
     */
    private fun bindPresenter() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13419, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        MpcPromotionAdvertPresenter(promotionAdvertContractIView)
        MpcPromotionTypePresenter(promotionTypeContractIView)
        MpcBillInfoPresenter(billInfoContractIView)

    }

    private fun requestPromotionAdvert() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13420, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        promotionAdvertContractIPresenter.sendQueryPromotionAdvertReq()

    }

    private fun requestPromotionType() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13421, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The request is sent before the dialog is shown. The dialog is closed by the bill info
        // callbacks or by the promotion type error paths, not by promotion type success.
        promotionTypeContractIPresenter.sendQueryPromotionTypeReq()
        ProgressViewDialog.getInstance().showProgressDialog(this)
    }

    /**
     * 请求账单详情
     */
    private fun requestBillDetail() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13422, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The account number comes from the current user object; a non-empty orderId narrows the
        // request through acqId.
        val user: ExchangeRmdNumInterface = ExchangeRmdNumUtil.getUser()
        val accountNo = user.accountNo

        val billInfoReqModel = MpcBillInfoReqModel(accountNo)
        if (!TextUtils.isEmpty(orderId)) {
            billInfoReqModel.acqId = orderId
        }
        billInfoContractIPresenter.sendQueryBillInfoReq(billInfoReqModel)
    }

    /**
     * Maps only the first order of the response into a new detail model. An empty order list, a
     * null repayMerchantOrderNo or orderStatus, or a null pay or refund entry throws. The catch
     * then shows the failure fragment and the floating window and returns the model filled up to
     * the failing line.
     */
    private fun obtainBillDetailData(billInfo: MpcBillInfoModel): MpcBillDetailModel {

        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(billInfo), this, changeQuickRedirect, false, 13423, arrayOf<Class<*>>(MpcBillInfoModel::class.java), MpcBillDetailModel::class.java)
        if (result.isSupported) {
            return result.result as MpcBillDetailModel
        }
        val billDetail = MpcBillDetailModel()

        try {
            val orderListItem = billInfo.orderList[0]

            billDetail.orderId = orderListItem.acqId
            billDetail.iconUrl = orderListItem.iconUrl
            billDetail.paySdkId = orderListItem.repayMerchantOrderNo!!
            // A missing orderDetail leaves stations and times empty instead of throwing.
            billDetail.departure = orderListItem.orderDetail?.entryStationName ?: ""
            billDetail.destination = orderListItem.orderDetail?.exitStationName ?: ""
            // When a later line throws, the status set here survives, so refreshView still picks a
            // fragment by it and that fragment replaces the failure fragment shown by the catch.
            billDetail.status = orderListItem.orderStatus!!
            billDetail.ticketRate = orderListItem.amount
            billDetail.orderSource = orderListItem.orderSource
            billDetail.orderSourceKey = orderListItem.orderSourceKey
            billDetail.subTitle = orderListItem.subTitle
            billDetail.signTxt = orderListItem.signTxt
            billDetail.signTxtUrl = orderListItem.signTxtUrl
            billDetail.promotionKey = orderListItem.promotionKey
            billDetail.promotionValue = orderListItem.promotionValue
            for (payDetail in orderListItem.payDetailList) {
                billDetail.payInfoList.add(MpcBillDetailModel.PayInfo(payDetail!!.key, payDetail.value))
            }
            billDetail.costMoney = orderListItem.payAmount
            billDetail.stationTime = orderListItem.orderDetail?.entryTimeStr ?: ""
            billDetail.outboundTime = orderListItem.orderDetail?.exitTimeStr ?: ""

            for (refundDetail in orderListItem.refundDetailList) {
                billDetail.refundInfoList.add(MpcBillDetailModel.RefundInfo(refundDetail!!.key, refundDetail.value, refundDetail.hightLight))
            }
        } catch (e: Exception) {
            showFloatingWindow()
            replaceFragment(MpcBillDetailRequestFailedFragment(), MpcBillDetailRequestFailedFragment.TAG)
        }


        return billDetail

    }

    /**
     * Builds a new adapter for each response and initialises the carousel again before starting
     * it.
     */
    private fun showAdvert(promotionAdvertList: ArrayList<MpcPromotionAdvertModel.HoleContentListItem>) {
        if (PatchProxy.proxy(arrayOf(promotionAdvertList), this, changeQuickRedirect, false, 13424, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) {
            return
        }
        val advertAdapter = MpcPromotionAdvertAdapter(this)
        advertAdapter.setModel(promotionAdvertList)

        advertViewBillDetail.initView()
        advertViewBillDetail.setUpAdapter(advertAdapter)
        advertViewBillDetail.startCarouse()
    }

    /**
     * Hides any current window, creates one on first use, sets the icon and click listener again
     * and then shows it, so repeated calls reuse the single instance.
     */
    private fun showFloatingWindow() {

        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13425, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        floatingWindow?.hide()
        if (floatingWindow == null) {
            floatingWindow = MpcFloatingWindow(this)
        }
        floatingWindow?.setIcon(R.drawable.mpc_icon_metro_2)
        floatingWindow?.setOnclickListener(object : MpcFloatingWindow.OnClickListener {

            override fun onClick() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13456, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                // Follows the same status grouping as the title button, but with its own event
                // values and only for "01", "03", "04" and "06". It goes home whatever the status.
                when (billDetail.status) {
                    "01" -> MpcStatisticUtil.commonClick("JR01050500210009004D", "mYp6u", "945034")
                    "03" -> MpcStatisticUtil.commonClick("JR01050500210009004E", "yJc5", "945036")
                    "04" -> MpcStatisticUtil.commonClick("JR01050500210009004F", "DSXmc", "945038")
                    "06" -> MpcStatisticUtil.commonClick("JR01050500210009004F", "DSXmc", "945038")

                    else -> {
                    }
                }
                MpcCommonUtil.goHome(this@MpcBillDetailActivity)
            }

        })
        floatingWindow?.show(this)
    }

    private fun hideFloatingWindow() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13426, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        floatingWindow?.hide()
    }

    /**
     * Order matters: the layout must be set before initView touches the synthetic views, and
     * bindPresenter must run before onResume reads the presenter fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 13427, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mpc_activity_bill_detail)
        initData()
        initView()
        bindPresenter()

    }

    /**
     * All three requests are sent on every resume, so coming back to the page reloads the order.
     */
    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13428, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        requestPromotionAdvert()
        requestPromotionType()
        requestBillDetail()
    }

    /**
     * The window stays hidden after a pause until a later callback calls showFloatingWindow again.
     */
    override fun onPause() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13429, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
        hideFloatingWindow()
    }

    override fun onNewIntent(intent: Intent?) {

        if (PatchProxy.proxy(arrayOf(intent), this, changeQuickRedirect, false, 13430, arrayOf<Class<*>>(Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onNewIntent(intent)
        // The new intent's source and orderId replace those read in onCreate before the requests.
        setIntent(intent)
        initData()
        requestPromotionAdvert()
        requestPromotionType()
        requestBillDetail()
    }

    /**
     * Rebuilds the detail from billInfo, publishes it and then chooses the fragment by status. For
     * example, "04" or "06" shows the refund fragment with the floating window, and "01" shows the
     * wait-pay fragment without it. "10", "14" and "17" show the travelling fragment, also without
     * the window. Any other status leaves the current fragment in place.
     */
    private fun refreshView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13431, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (billInfo != null) {
            billDetail = obtainBillDetailData(billInfo!!)

            // postSticky keeps the latest model, so subscribers that register after this call
            // still receive it; the model is posted before replaceFragment creates the new
            // fragment.
            EventBus.getDefault().postSticky(billDetail)
            when (billDetail.status) {
                "01" -> replaceFragment(MpcBillDetailWaitPayFragment(), MpcBillDetailWaitPayFragment.TAG)
                "03" -> {
                    showFloatingWindow()
                    replaceFragment(MpcBillDetailAccomplishedFragment(), MpcBillDetailAccomplishedFragment.TAG)
                }
                "05" -> {
                    showFloatingWindow()
                    replaceFragment(MpcBillDetailOrderCloseFragment(), MpcBillDetailOrderCloseFragment.TAG)
                }
                "04" -> {
                    showFloatingWindow()
                    replaceFragment(MpcBillDetailRefundFragment(), MpcBillDetailRefundFragment.TAG)
                }
                "06" -> {
                    showFloatingWindow()
                    replaceFragment(MpcBillDetailRefundFragment(), MpcBillDetailRefundFragment.TAG)
                }
                "10" -> replaceFragment(MpcBillDetailTravellingFragment(), MpcBillDetailTravellingFragment.TAG)
                "14" -> replaceFragment(MpcBillDetailTravellingFragment(), MpcBillDetailTravellingFragment.TAG)
                "17" -> replaceFragment(MpcBillDetailTravellingFragment(), MpcBillDetailTravellingFragment.TAG)
                "13" -> {
                    showFloatingWindow()
                    replaceFragment(MpcBillDetailOutboundFragment(), MpcBillDetailOutboundFragment.TAG)
                }
                "16" -> {
                    showFloatingWindow()
                    replaceFragment(MpcBillDetailOutboundFragment(), MpcBillDetailOutboundFragment.TAG)
                }
                "15" -> {
                    showFloatingWindow()
                    replaceFragment(MpcBillDetailTravelCancelFragment(), MpcBillDetailTravelCancelFragment.TAG)
                }
                else -> {
                }
            }
        }
    }

}
