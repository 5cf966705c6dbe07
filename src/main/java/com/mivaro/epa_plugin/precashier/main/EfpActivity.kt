/*
 * Runs an installment checkout screen built from a RxdInfo passed in the launching intent, with
 * the order total, a grid of repayment plans, promotions, coupons, the first repayment date and a
 * protocol link. The plan selected in mAdapter drives everything: each pick refreshes the total,
 * interest, promotion, payable amount and coupon texts, then re-requests the repayment plan.
 * Confirming may first go through face verification, then calls sendOrderRequest and toLoanPay;
 * the other pay button goes to the SDK payment. Either successful payment ends in showPaySuccess,
 * which opens a result page or the bill through EfpInfo.listener.
 */
package com.mivaro.epa_plugin.precashier.main

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.mivaro.epa_plugin.precashier.EfpInfo
import com.mivaro.epa_plugin.precashier.R
import com.mivaro.epa_plugin.precashier.adapter.EfpChoiceAdapter
import com.mivaro.epa_plugin.precashier.adapter.EfpCouponAdapter
import com.mivaro.epa_plugin.precashier.adapter.EfpPromotionAdapter
import com.mivaro.epa_plugin.precashier.adapter.EfpRepayPlanAdapter
import com.mivaro.epa_plugin.precashier.model.RepayPlan
import com.mivaro.epa_plugin.precashier.model.RxdInfo
import com.mivaro.epa_plugin.precashier.net.sendOrderRequest
import com.mivaro.epa_plugin.precashier.net.sendPaySuccessPageRequest
import com.mivaro.epa_plugin.precashier.net.sendRepayPlanRequest
import com.mivaro.epa_plugin.precashier.utils.startFaceVerify
import com.mivaro.epa_plugin.precashier.utils.toLoanPay
import com.mivaro.epa_plugin.precashier.utils.toSdkPay
import com.mivaro.mobile.epa.kits.utils.AmountUtils
import com.mivaro.mobile.epa.kits.utils.ToastUtil
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.efp_activity_layout.*

import org.json.JSONException
import org.json.JSONObject

class EfpActivity : Activity() {

    //订单信息
    private var merchantOrderId: String = ""
    /**
     * Read from the intent and only passed through unchanged to sendOrderRequest.
     */
    private var orderFlag: String = ""
    /**
     * Integer amount string: computePayAmount parses it with toInt, and a null value counts as 0
     * there.
     */
    private var orderAmount: String? = null
    private var rxdInfo: RxdInfo? = null
    /**
     * Set only by updateRepayPlan after a successful getRepayPlan, so showRepayPlanDialog may see
     * null or the previous plan's schedule while a request is pending.
     */
    private var repayPlan: RepayPlan? = null
    //是否是付款码支付
    private var isPaymentCode = false

    //还款计划适配器
    private var mAdapter = EfpChoiceAdapter(this)
    //分期明细选项是否开启
    private var isChoicesDetailShow = false
    //分期明细选项区分行数
    private var currentRow = 2
    /**
     * Row count before the latest toggle; choicesMore divides the grid height by it, so it must be
     * set by computeRowNum before that division.
     */
    private var lastRow = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.efp_activity_layout)

        merchantOrderId = intent?.extras?.getString("merchantOrderId") ?: ""
        orderFlag = intent?.extras?.getString("orderFlag") ?: ""
        orderAmount = intent?.extras?.getString("orderamt")
        // The cast needs a RxdInfo under "rxdInfo", while later code still reads rxdInfo with null
        // checks.
        rxdInfo = intent?.extras?.getSerializable("rxdInfo") as RxdInfo
        // getBoolean defaults to false when the extra is absent.
        isPaymentCode = intent?.extras?.getBoolean("isPaymentCode") ?: false

        // Must run after the extras are read, because initView reads rxdInfo and orderAmount right
        // away.
        initView()
    }

    private fun initView() {
        titleBar.setTitle("苏宁支付收银台")
        titleBar.setImgBack {
            finish()
        }

        //订单总额
        orderAccount.text = getString(R.string.efp_yuan, AmountUtils.convertF2Y(orderAmount))

        //还款计划列表
        choicesGridView.adapter = mAdapter
        if (null != rxdInfo?.repayPlanList) {
            mAdapter.repayPlanList = rxdInfo?.repayPlanList!!
            mAdapter.notifyDataSetChanged()
        }
        // 还款计划点击事件
        choicesGridView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            // 刷新还款计划
            mAdapter.selected = position
            // Redraws the grid highlight; the texts below are then recomputed for the new
            // selection, and getRepayPlan comes last because it sends computePayAmount for that
            // selection.
            mAdapter.notifyDataSetChanged()
            //还款总额
            setShouldAmountText()
            //促销活动
            setPromotionAmount()
            //应支付金额
            confirmAmount.text = getString(R.string.efp_yuan, computePayAmount())
            //优惠选项
            refreshCouponText()
            //获取还款计划
            getRepayPlan()
        }
        //获取还款计划
        getRepayPlan()

        //还款总额
        setShouldAmountText()
        //促销活动
        promotionText.setOnClickListener {
            // Clicks only reach the dialog when setPromotionAmount has made the text clickable,
            // i.e. the plan has promotions.
            showPromotionDialog()
        }
        // Runs after setShouldAmountText, and its promotion amount feeds computePayAmount on the
        // next line.
        setPromotionAmount()
        //应支付金额
        confirmAmount.text = getString(R.string.efp_yuan, computePayAmount())

        //显示更多分期选项,只有当条数大于4时才显示
        if ((rxdInfo?.repayPlanList?.size ?: 0) <= 2) {
            // With at most two plans the layout's two-row height is halved to one row.
            val lp = choicesGridView.layoutParams
            lp.height /= 2
            choicesGridView.layoutParams = lp
        }
        choicesMore.setOnClickListener {
            // isChoicesDetailShow is true while expanded, so it is passed as isClose to collapse
            // back to two rows.
            computeRowNum(isChoicesDetailShow)
            val lp = choicesGridView.layoutParams
            // Scales the height by currentRow/lastRow. Example with 7 plans: expanding gives 4
            // rows, so h becomes h/2*4 = 2h; collapsing gives 2h/4*2 = h. Integer division can
            // drop pixels when the height is not a multiple of lastRow.
            lp.height = lp.height / lastRow * currentRow
            choicesGridView.layoutParams = lp

            if (isChoicesDetailShow) {
                isChoicesDetailShow = false
                choicesMore.text = "显示全部"
            } else {
                isChoicesDetailShow = true
                choicesMore.text = "收起"
            }
        }
        // The toggle appears only for more than four plans; the first two rows show four.
        choicesMore.visibility = if ((rxdInfo?.repayPlanList?.size ?: 0) <= 4) View.GONE else View.VISIBLE

        //苏宁支付
        suningPay.setOnClickListener {
            toSdkPay()
        }

        //提交按钮
        payConfirm.setOnClickListener {
            // Face verification replaces the direct order when RxdInfo asks for it; faceVerify
            // places the order after a successful check.
            if (null != rxdInfo && rxdInfo!!.isNeedFaceJudge) {
                showFaceAlertDialog()
            } else {
                sendOrderRequest()
            }
        }

        //分期协议
        agreementChecker.setOnCheckedChangeListener { _, isChecked ->
            payConfirm.isEnabled = isChecked
        }

        //首期还款日
        repayPlanLayout.visibility = if ("R9925" == rxdInfo?.loanType) View.GONE else View.VISIBLE
        // For loan type "R9925" this row is hidden, and getRepayPlan returns early for the same
        // type, so no plan is ever fetched.
        repayPlanText.setOnClickListener {
            showRepayPlanDialog()
        }

        //优惠选项
        couponText.setOnClickListener {
            // Only coupon-type plans open the picker; the other types show a fixed label from
            // refreshCouponText.
            if (mAdapter.getSelectedItem()?.abateType == RxdInfo.ABATE_TYPE_COUPON) {
                showCouponDialog()
            }
        }
        // Sets the coupon label for the initially selected plan; the grid click refreshes it on
        // later picks.
        refreshCouponText()

        //分期协议
        if (TextUtils.isEmpty(rxdInfo?.protocolTitle) || TextUtils.isEmpty(rxdInfo?.protocolLink)) {
            // Without both a title and a link there is nothing to show or open, so the agreement
            // row is hidden.
            agreementLayout.visibility = View.GONE
        } else if ("R9925" == rxdInfo?.loanType) {
            // For "R9925" with the protocol shown, the box starts unchecked and confirm stays
            // disabled until the checked listener enables it; other loan types keep the row
            // without touching the box.
            if (rxdInfo!!.isShowProtocol) {
                agreementChecker.isChecked = false
                payConfirm.isEnabled = false
            } else {
                agreementLayout.visibility = View.GONE
            }
        }
        agreementText.text = rxdInfo?.protocolTitle
        agreementText.setOnClickListener {
            // Finds the selected coupon the same way as sendOrderRequest; if several were flagged,
            // the last one wins.
            var couponId = ""
            val repayItem = mAdapter.getSelectedItem()
            if (null != repayItem && repayItem.couponItemList.size > 0) {
                for (coupon in repayItem.couponItemList) {
                    if (coupon.selectStatus) {
                        couponId = coupon.couponId
                    }
                }
            }

            // Joined with "&", so protocolLink is expected to carry a query already; the term is
            // added, and the coupon number too when one is selected.
            val url = "${rxdInfo?.protocolLink ?: ""}&installmentNum=${repayItem?.repayterm}"
            val paramsUrl = if (TextUtils.isEmpty(couponId)) url
            else "$url&couponNo=$couponId"
            // Nothing opens when no listener is registered in EfpInfo.
            EfpInfo.listener?.toH5(this, paramsUrl)
        }
    }

    /**
     * Collapsing resets to two rows; expanding adds half the plans beyond four, rounded up.
     * Example: 7 plans gives surplus 3 and 2 + 1 + 1 = 4 rows.
     */
    private fun computeRowNum(isClose: Boolean) {
        // Saved first so the click handler can scale the height from the old row count.
        lastRow = currentRow
        if (isClose) {
            currentRow = 2
        } else {
            val surplus = (rxdInfo?.repayPlanList?.size ?: 0) - 4
            currentRow += surplus / 2 + if (surplus % 2 != 0) 1 else 0
        }
    }

    private fun setShouldAmountText() {
        shouldAmount.text = getString(R.string.efp_yuan, AmountUtils.amountFormat(mAdapter.getSelectedItem()?.totalmoney))
        // Only a rate that parses to exactly 0.0 shows the interest-free label; a null rate
        // compares unequal and shows totalInt as interest.
        if (mAdapter.getSelectedItem()?.rate?.toDouble() == 0.0) {
            shouldAmountPrimary.text = "(免利息)"
        } else {
            shouldAmountPrimary.text = getString(R.string.efp_interest, AmountUtils.amountFormat(mAdapter.getSelectedItem()?.totalInt))
        }
    }

    private fun setPromotionAmount() {
        val promotionList = mAdapter.getSelectedItem()?.promotionInfos
        val promotionAmount = mAdapter.getSelectedItem()?.promotinAmount

        // With no promotions the text still shows a no-discount label, but it is not clickable and
        // has no arrow.
        if (null == promotionList || promotionList.size == 0) {
            promotionText.visibility = View.VISIBLE
            promotionText.text = getString(R.string.efp_no_discount)
            promotionText.isClickable = false
            promotionText.setCompoundDrawables(null, null, null, null)
        } else {
            promotionText.isClickable = true
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first.
            var rightDrawable = resources.getDrawable(R.drawable.efp_about_right)
            rightDrawable.setBounds(Rect(0, 0, rightDrawable.minimumWidth, rightDrawable.minimumHeight))
            promotionText.setCompoundDrawables(null, null, rightDrawable, null)
            var isShowRandom = false
            // One type "1003" entry anywhere in the list switches the label to the random discount
            // text and skips the amount.
            for (info in promotionList) {
                if ("1003" == info.type) {
                    isShowRandom = true
                }
            }

            if (isShowRandom) {
                promotionText.text = "随机立减"
            } else {
                // A non-empty converted amount is shown as a minus figure only when the raw value
                // is nonzero; zero or an empty conversion hides the text.
                if (!TextUtils.isEmpty(AmountUtils.convertF2Y(promotionAmount))) {
                    val amt = Integer.valueOf(promotionAmount)
                    if (null != amt && amt != 0) {
                        promotionText.visibility = View.VISIBLE
                        promotionText.text = "-" + AmountUtils.convertF2Y(promotionAmount) + "元"
                    } else {
                        promotionText.visibility = View.GONE
                    }
                } else {
                    promotionText.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Subtracts the selected plan's promotinAmount from orderAmount as integers before converting.
     * Example: "10000" and "500" give 9500, which goes to convertF2Y. An empty or literal "null"
     * promotion skips the subtraction.
     */
    private fun computePayAmount(): String {
        val payAmt = orderAmount
        val promotionAmt = mAdapter.getSelectedItem()?.promotinAmount
        if (!(TextUtils.isEmpty(promotionAmt) || promotionAmt.equals("null", true))) {
            val result = (payAmt?.toInt() ?: 0) - promotionAmt!!.toInt()
            return AmountUtils.convertF2Y(result.toString())
        } else {
            return AmountUtils.convertF2Y(payAmt)
        }
    }

    /**
     * Sets the label per abate type; types other than the three checked leave the previous text.
     */
    private fun refreshCouponText() {
        val repayItem = mAdapter.getSelectedItem()
        if (repayItem?.abateType == RxdInfo.ABATE_TYPE_NONE) {
            couponText.text = "暂无优惠"
            couponText.setTextColor(resources.getColor(R.color.color_666666))
            couponText.setCompoundDrawables(null, null, null, null)
        } else if (repayItem?.abateType == RxdInfo.ABATE_TYPE_DISCOUNT) {
            couponText.text = "营销活动优惠"
            couponText.setTextColor(resources.getColor(R.color.color_ff8000))
            couponText.setCompoundDrawables(null, null, null, null)
        } else if (repayItem?.abateType == RxdInfo.ABATE_TYPE_COUPON) {
            // Shows the name of the selected coupon; if none is flagged, the text from the last
            // call stays.
            repayItem.couponItemList.forEach {
                if (it.selectStatus) {
                    couponText.text = it.couponName
                }
            }
            couponText.setTextColor(resources.getColor(R.color.color_ff8000))
            var rightDrawable = resources.getDrawable(R.drawable.efp_about_right)
            rightDrawable.setBounds(Rect(0, 0, rightDrawable.minimumWidth, rightDrawable.minimumHeight))
            couponText.setCompoundDrawables(null, null, rightDrawable, null)
        }
    }

    /**
     * 更新还款计划首期还款日和应还金额
     * @param plan 还款计划
     */
    private fun updateRepayPlan(plan: RepayPlan) {
        this.repayPlan = plan
        // A missing or empty schedule clears the text, so a stale date is not shown.
        if (null == repayPlan || repayPlan!!.repayPlanList.isEmpty()) {
            repayPlanText.text = ""
            return
        }
        // Only the first term is used: its end date and amount form the label.
        var dataStr = repayPlan!!.repayPlanList[0].termEndDate
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
        val date = try {
            // Parses yyyy-MM-dd; when that fails the raw string is kept and shown as received.
            fmt.parse(dataStr)
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
        if (null != date) {
            // Reformats the parsed date in the device locale's long date style.
            val timeFormat = DateFormat.getDateInstance(DateFormat.LONG)
            dataStr = timeFormat.format(date)
        }
        repayPlanText.text = "首次" + dataStr + '还' + repayPlan!!.repayPlanList[0].termAmountSum + '元'
    }

    private fun showRepayPlanDialog() {
        val dialog = Dialog(this, R.style.EfpDialogFull)
        val rootView: View = layoutInflater.inflate(R.layout.efp_dialog_repay_plan, null)
        dialog.setContentView(rootView)

        //关闭图标
        val closeIcon = rootView.findViewById<ImageView>(R.id.closeIcon)
        closeIcon.setOnClickListener {
            dialog.dismiss()
        }

        //分期还款计划展示
        val planItem = mAdapter.getSelectedItem()
        // Returns before show, so no dialog appears when no plan is selected.
        if (null == planItem) return

        //分期数
        val planTerm = rootView.findViewById<TextView>(R.id.planTerm)
        planTerm.text = planItem.repayterm
        //分期总金额
        val planAmount = rootView.findViewById<TextView>(R.id.planAmount)
        planAmount.text = planItem.totalmoney
        //本金,利息
        val planPrimary = rootView.findViewById<TextView>(R.id.planPrimary)
        // The principal shown is computePayAmount, i.e. the order amount after promotion, not
        // totalmoney.
        planPrimary.text = "本金${computePayAmount()}元,利息${planItem.totalInt}元"
        //列表
        val planList = rootView.findViewById<ListView>(R.id.planList)
        // Uses the schedule from the last successful getRepayPlan, which may be null.
        planList.adapter = EfpRepayPlanAdapter(this, repayPlan?.repayPlanList)

        //展示
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun showPromotionDialog() {
        val dialog = Dialog(this, R.style.EfpDialogFull)
        val rootView: View = layoutInflater.inflate(R.layout.efp_dialog_promotion, null)
        dialog.setContentView(rootView)

        //关闭图标
        val promotionClose = rootView.findViewById<ImageView>(R.id.promotionClose)
        promotionClose.setOnClickListener {
            dialog.dismiss()
        }

        val promotionList = rootView.findViewById<ListView>(R.id.promotionList)
        // Lists the promotions of the plan selected when the dialog opens.
        promotionList.adapter = EfpPromotionAdapter(this, mAdapter.getSelectedItem()?.promotionInfos)

        //展示
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun showCouponDialog() {
        val dialog = Dialog(this, R.style.EfpDialogFull)
        val rootView: View = layoutInflater.inflate(R.layout.efp_dialog_coupon, null)
        dialog.setContentView(rootView)

        //关闭图标
        val couponClose = rootView.findViewById<ImageView>(R.id.couponClose)
        couponClose.setOnClickListener {
            dialog.dismiss()
        }

        val couponList = rootView.findViewById<ListView>(R.id.couponList)
        couponList.adapter = EfpCouponAdapter(this, mAdapter.getSelectedItem()?.couponItemList)
        couponList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val repayItem = mAdapter.getSelectedItem()!!
            val couponItem = repayItem.couponItemList[position]
            repayItem.couponItemList.forEach {
                it.selectStatus = false
            }
            couponItem.selectStatus = true

            // Copies the coupon's figures onto the plan, so the totals text, the grid and later
            // orders use the coupon terms.
            repayItem.repayAmount = couponItem.repayamt
            repayItem.rate = couponItem.rate
            repayItem.totalInt = couponItem.totalInt
            repayItem.totalmoney = couponItem.totalmoney

            refreshCouponText()
            setShouldAmountText()
            mAdapter.notifyDataSetChanged()

            dialog.dismiss()
        }

        //展示
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun showFaceAlertDialog() {
        val dialog = Dialog(this, R.style.EfpDialogFull)
        val rootView: View = layoutInflater.inflate(R.layout.efp_dialog_face_alert, null)
        dialog.setContentView(rootView)

        //人脸识别
        val faceConfirm = rootView.findViewById<TextView>(R.id.faceConfirm)
        faceConfirm.setOnClickListener {
            // Verification runs from its own callback, so the dialog can be dismissed at once.
            faceVerify()
            dialog.dismiss()
        }
        //选择其他方式支付
        val faceOther = rootView.findViewById<TextView>(R.id.faceOther)
        faceOther.setOnClickListener {
            // Gives up installment payment and goes to the SDK payment for the same order.
            toSdkPay()
            dialog.dismiss()
        }
        //取消按钮
        val faceCancel = rootView.findViewById<TextView>(R.id.faceCancel)
        faceCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCancelable(true)
        dialog.show()
    }

    private fun showFaceFailtDialog() {
        val dialog = Dialog(this, R.style.EfpDialogFull)
        val rootView: View = layoutInflater.inflate(R.layout.efp_dialog_face_fail, null)
        dialog.setContentView(rootView)

        //放弃
        val faceAbort = rootView.findViewById<TextView>(R.id.faceAbort)
        faceAbort.setOnClickListener { dialog.dismiss() }
        //再试一次
        val faceAgain = rootView.findViewById<TextView>(R.id.faceAgain)
        faceAgain.setOnClickListener {
            // Retries the same flow; another failure opens this dialog again.
            faceVerify()
            dialog.dismiss()
        }

        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * 唤起分期请求(当前分期所选择的还款计划)
     */
    private fun sendOrderRequest() {
        // Stays empty when no coupon is selected, and that empty id is what the order request
        // gets.
        var couponId = ""
        val repayItem = mAdapter.getSelectedItem()
        if (null != repayItem && repayItem.couponItemList.size > 0) {
            for (coupon in repayItem.couponItemList) {
                if (coupon.selectStatus) {
                    couponId = coupon.couponId
                }
            }
        }
        // Resolves to the imported network function, since the member with the same name takes no
        // arguments.
        sendOrderRequest(merchantOrderId,
                repayItem?.repayterm ?: "",
                rxdInfo?.verifyID ?: "",
                orderFlag,
                rxdInfo?.isNeedFaceJudge ?: false,
                couponId) { isSuccess, msg ->
            if (isSuccess) {
                // On success msg carries the order info that the loan payment needs.
                toLoanPay(msg)
            } else {
                ToastUtil.showMessage(msg)
            }
        }
    }

    /**
     * 获取还款计划
     */
    private fun getRepayPlan() {
        // This loan type has no repayment plan; its plan row is hidden too.
        if ("R9925" == rxdInfo?.loanType) return
        // Closed in the callback on both success and failure.
        ProgressViewDialog.getInstance().showProgressDialog(this)
        val repayItem = mAdapter.getSelectedItem()
        // The payable amount goes back through convertY2F for the request; rate, term and project
        // code come from the selected plan.
        sendRepayPlanRequest(AmountUtils.convertY2F(computePayAmount()),
                repayItem?.rate ?: "",
                repayItem?.repayterm ?: "",
                rxdInfo?.loanType ?: "",
                "2",
                repayItem?.projectCode ?: "") { isSuccess, plan, msg ->
            ProgressViewDialog.getInstance().dismissProgressDialog()
            if (isSuccess) {
                // A successful response is taken to carry a plan, which is dereferenced directly.
                updateRepayPlan(plan!!)
            } else {
                ToastUtil.showMessage(msg)
            }
        }
    }

    /**
     * 调起支付SDK支付
     */
    private fun toSdkPay() {
        // Calls the imported helper with this activity; a payment-code order passes the
        // payment-code label, any other an empty string.
        toSdkPay(this, if (isPaymentCode) {
            "付款码"
        } else {
            ""
        }, merchantOrderId) { isSuccess, msg ->
            if (isSuccess) {
                showPaySuccess()
            } else {
                ToastUtil.showMessage(msg)
            }
        }
    }

    private fun toLoanPay(orderInfo: String) {
        // The member delegates to the imported helper with this activity, and a success also ends
        // in showPaySuccess.
        toLoanPay(this, orderInfo) { isSuccess, msg ->
            if (isSuccess) {
                showPaySuccess()
            } else {
                ToastUtil.showMessage(msg)
            }
        }
    }

    private fun showPaySuccess() {
        ProgressViewDialog.getInstance().showProgressDialog(this)
        // Made non-dismissable on the shared progress dialog while the success-page request runs;
        // the callback closes it.
        ProgressViewDialog.getInstance().setCannotDissmis()
        sendPaySuccessPageRequest(merchantOrderId) { isSuccess, resultDesc ->
            ProgressViewDialog.getInstance().dismissProgressDialog()
            if (isSuccess) {
                try {
                    val json = JSONObject(resultDesc)
                    // State "1" opens the returned page and closes this screen; any other state,
                    // bad JSON or a failed request opens the bill for the order instead.
                    if (json.getString("state") == "1") {
                        // Query parameters start with "?", so the returned url is expected to have
                        // no query of its own.
                        val paysuccurl = json.getString("url") + "?channelCode=01&acqId=" + merchantOrderId + "&acqType=01"
                        EfpInfo.listener?.toH5(this, paysuccurl)
                        finish()
                    } else {
                        EfpInfo.listener?.toBill(this, merchantOrderId)
                    }
                } catch (e: JSONException) {
                    EfpInfo.listener?.toBill(this, merchantOrderId)
                }
            } else {
                EfpInfo.listener?.toBill(this, merchantOrderId)
            }
        }
    }

    /**
     * Uses the same verifyID that the order request sends; success places the order and failure
     * offers a retry.
     */
    private fun faceVerify() {
        startFaceVerify(this, rxdInfo?.verifyID ?: "") {
            if (it) {
                sendOrderRequest()
            } else {
                showFaceFailtDialog()
            }
        }
    }
}
