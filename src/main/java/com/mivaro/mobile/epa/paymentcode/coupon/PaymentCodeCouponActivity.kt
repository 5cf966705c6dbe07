/*
 * Shows the coupon granted for an order, using the amount, coupon name and order id from the
 * launching intent. onCreate calls initData before initView because initView fills the labels from
 * those fields. The finish button, a tap anywhere on the page and any key press all go to
 * leavePage, which returns result code 1 with the order id and closes the screen.
 */
package com.mivaro.mobile.epa.paymentcode.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.mivaro.mobile.epa.kits.utils.AmountUtils
import com.mivaro.mobile.epa.paymentcode.R

class PaymentCodeCouponActivity : Activity() {


    /**
     * Holds the raw amount from the intent; it is converted with AmountUtils.convertF2Y only when
     * it is shown.
     */
    private var amuont:String=""
    private var couponName:String=""
    private var orderId:String=""

    private lateinit var textViewCouponAmount: TextView
    private lateinit var textViewCouponName: TextView
    private lateinit var buttonFinish: Button
    private lateinit var linearLayoutHolePage:LinearLayout
    private lateinit var textViewTip:TextView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_code_coupon)
        initData()
        initView()
    }

    private fun initData() {
        amuont=intent.getStringExtra("amount")
        couponName=intent.getStringExtra("couponName")
        orderId=intent.getStringExtra("orderId")
    }

    private fun initView() {
        textViewCouponAmount=findViewById(R.id.tv_virtual_ticket_restitution_coupon_amount) as TextView
        textViewCouponName=findViewById(R.id.tv_virtual_ticket_restitution_coupon_name) as TextView
        buttonFinish=findViewById(R.id.bt_virtual_ticket_restitution_finish) as Button
        linearLayoutHolePage=findViewById(R.id.wholepage) as LinearLayout
        textViewTip=findViewById(R.id.tip) as TextView
        textViewCouponAmount.text= AmountUtils.convertF2Y(amuont)
        textViewCouponName.text=couponName
        // Html.fromHtml turns the font tags into styled text, so the middle phrase shows in yellow
        // between grey runs.
        textViewTip.text = Html.fromHtml("<font color=\"#999999\">您可以到</font><font color=\"#ffe400\">苏宁金融-电子券</font><font color=\"#999999\">中查看</font>")
        buttonFinish.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                leavePage()
            }
        })

        linearLayoutHolePage.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                leavePage()
            }
        })
    }

    /**
     * Every key leaves the page, not only back, and returning true marks the event as handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        leavePage()
        return true
    }

    private fun leavePage() {
        // Sends the same order id back to the caller, with result code 1, whichever way the page
        // was closed.
        setResult(1, Intent().putExtra("orderId",orderId))
        finish()
    }

}
