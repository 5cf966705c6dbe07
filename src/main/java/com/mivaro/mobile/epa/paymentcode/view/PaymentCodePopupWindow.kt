/*
 * Shows a full-screen dimmed popup anchored at the bottom with up to five text rows, and reuses
 * one popup instance and one inflated layout across calls. Callers use either showByMsg overload.
 * It first resets every companion field with clear(), then stores the row texts, click listeners
 * and the last-row color flag there. setupPopupWindow inflates the layout on first use, and
 * initView reads those companion fields to fill and wire each row before the window is shown at
 * the bottom of the parent view's window. Because texts and listeners live in the companion, each
 * call replaces whatever the previous call set.
 */
package com.mivaro.mobile.epa.paymentcode.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.mivaro.mobile.epa.kits.utils.ResUtil

/**
 * PaymentCodePopupWindow
 * desc:  展示popWindows窗口
 * mRootView 只 inflate 一次，之后复用
 */
class PaymentCodePopupWindow private constructor() : PopupWindow() {

    /**
     * Inflated on the first setupPopupWindow call and kept for the life of the singleton; it is
     * the same view that is given to contentView.
     */
    private var mRootView: View? = null

    /**
     * Both sizes are MATCH_PARENT, so the dimmed background covers the whole window. Its
     * alpha 0xB0 is 176 of 255, about 69% opaque.
     */
    private fun initLayoutParams() {
        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        // 半透明黑色背景
        this.setBackgroundDrawable(ColorDrawable(0xB0000000.toInt()))
    }

    /**
     * Reads the companion texts and listeners, so it must run after showByMsg has stored them.
     * When their text is empty, the second and third rows are hidden through their container
     * layouts. The first, last and cancel rows stay in the layout and are simply left untouched.
     */
    private fun initView(context: Context, view: View) {
        val firstBtn = view.findViewById<View>(com.mivaro.mobile.epa.paymentcode.R.id.first) as TextView
        val mSecondLayout = view.findViewById<View>(com.mivaro.mobile.epa.paymentcode.R.id.payment_pop_middle_layout)
        val secondBtn = view.findViewById<View>(com.mivaro.mobile.epa.paymentcode.R.id.second) as TextView
        val thirdLayout = view.findViewById<View>(com.mivaro.mobile.epa.paymentcode.R.id.third_layout)
        val thirdBtn = view.findViewById<View>(com.mivaro.mobile.epa.paymentcode.R.id.third) as TextView
        val lastBtn = view.findViewById<View>(com.mivaro.mobile.epa.paymentcode.R.id.last) as TextView
        val cancelBtn = view.findViewById<View>(com.mivaro.mobile.epa.paymentcode.R.id.cancel) as TextView

        if (!TextUtils.isEmpty(firstText)) {
            firstBtn.text = firstText
            // Each handler dismisses the popup before calling the caller's listener. It reads that
            // listener from the companion at click time, so it calls whatever listener the latest
            // showByMsg stored.
            firstBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    PaymentCodePopupWindow.firstClickListener?.onClick(v)
                }
            })
        }

        if (TextUtils.isEmpty(secondText)) {
            mSecondLayout.visibility = View.GONE
        } else {
            mSecondLayout.visibility = View.VISIBLE
            secondBtn.text = secondText
            secondBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    PaymentCodePopupWindow.secondClickListener?.onClick(v)
                }
            })
        }

        if (TextUtils.isEmpty(thirdText)) {
            thirdLayout.visibility = View.GONE
        } else {
            thirdLayout.visibility = View.VISIBLE
            thirdBtn.text = thirdText
            thirdBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    PaymentCodePopupWindow.thirdClickListener?.onClick(v)
                }
            })
        }
        if (!TextUtils.isEmpty(lastText)) {
            lastBtn.text = lastText
            // mIsLastRed chooses between two color resources for the last row's text, and clear()
            // resets it to false.
            if (PaymentCodePopupWindow.mIsLastRed) {
                lastBtn.setTextColor(ResUtil.getColor(context, com.mivaro.mobile.epa.paymentcode.R.color.color_FF1111))
            } else {
                lastBtn.setTextColor(ResUtil.getColor(context, com.mivaro.mobile.epa.paymentcode.R.color.color_1F86ED))
            }
            lastBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    PaymentCodePopupWindow.lastClickListener?.onClick(v)
                }
            })
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.text = cancelText
            cancelBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                    PaymentCodePopupWindow.cancelClickListener?.onClick(v)
                }
            })
        }
    }

    /**
     * Refreshes the rows on every call but shows the window only when it is not already showing,
     * so a second call while visible updates texts and handlers in place. instance is the same
     * object as this, because the constructor is private and only the lazy instance builds one.
     */
    private fun setupPopupWindow(c: Context, parentView: View) {
        val popupWindow = instance
        val mLayoutInflater: LayoutInflater
        mLayoutInflater = c.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (mRootView == null) {
            mRootView =
                    mLayoutInflater.inflate(com.mivaro.mobile.epa.paymentcode.R.layout.popup_window_payment_code, null, false)
        }
        initView(c, mRootView!!)
        initLayoutParams()
        if (!popupWindow.isShowing) {
            // contentView is assigned only once; later calls keep the same root view, which
            // initView has already updated.
            if (popupWindow.contentView == null) {
                popupWindow.contentView = mRootView
            }
            // Gravity.BOTTOM with zero offsets anchors the popup to the bottom of the window that
            // holds the parent view.
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
        }
    }

    companion object {

        private var cancelClickListener: View.OnClickListener? = null
        private var thirdClickListener: View.OnClickListener? = null
        private var secondClickListener: View.OnClickListener? = null
        private var firstClickListener: View.OnClickListener? = null
        private var lastClickListener: View.OnClickListener? = null
        private var mIsLastRed = false

        private var firstText: String = ""
        private var secondText: String = ""
        private var thirdText: String = ""
        private var lastText: String = ""
        private var cancelText: String = ""

        /**
         * Kotlin's lazy is synchronized by default, so the popup is created once, on first access.
         */
        val instance: PaymentCodePopupWindow by lazy { PaymentCodePopupWindow() }

        /**
         * Four-row variant: the third text and listener are never set here, so thirdText stays
         * empty after clear() and initView hides the third row. Returns the shared instance.
         */
        fun showByMsg(context: Context, parentView: View, tvTopMsg: String,
                      tvMiddle: String, tvBottomMsg: String, tvButtonMsg: String,
                      onTvTopClickListener: View.OnClickListener?,
                      onTvMiddleClickListener: View.OnClickListener?,
                      onTvBottomClickListener: View.OnClickListener?,
                      onTvButtonClickListener: View.OnClickListener?,
                      isBottomRed: Boolean): PaymentCodePopupWindow? {
            // Clearing first keeps values from an earlier call, such as a third row from the
            // five-row overload, from carrying over into this one.
            clear()
            firstClickListener = onTvTopClickListener
            secondClickListener = onTvMiddleClickListener
            lastClickListener = onTvBottomClickListener
            cancelClickListener = onTvButtonClickListener
            firstText = tvTopMsg
            secondText = tvMiddle
            lastText = tvBottomMsg
            cancelText = tvButtonMsg
            mIsLastRed = isBottomRed
            val popupWindow = instance
            popupWindow.setupPopupWindow(context, parentView)
            return popupWindow
        }

        /**
         * 显示警告等类型的弹出框
         */
        fun showByMsg(context: Context, parentView: View, firstStr: String,
                      secondStr: String, thirdStr: String, lastStr: String, cancelStr: String,
                      firstListener: View.OnClickListener?,
                      secondListener: View.OnClickListener?,
                      thirdLitener: View.OnClickListener?,
                      lastListener: View.OnClickListener?,
                      cancelListener: View.OnClickListener?,
                      isLastRed: Boolean): PaymentCodePopupWindow? {
            // Five-row variant; an empty string hides its row or leaves it unchanged, as described
            // for initView.
            clear()
            firstClickListener = firstListener
            secondClickListener = secondListener
            thirdClickListener = thirdLitener
            lastClickListener = lastListener
            cancelClickListener = cancelListener
            firstText = firstStr
            secondText = secondStr
            thirdText = thirdStr
            lastText = lastStr
            cancelText = cancelStr
            mIsLastRed = isLastRed
            val popupWindow = instance
            popupWindow.setupPopupWindow(context, parentView)

            return popupWindow
        }

        /**
         * Restores every companion field to its default: null listeners, empty texts and a last
         * row that is not red.
         */
        private fun clear() {
            firstClickListener = null
            secondClickListener = null
            thirdClickListener = null
            lastClickListener = null
            cancelClickListener = null

            firstText = ""
            secondText = ""
            thirdText = ""
            lastText = ""
            cancelText = ""
            mIsLastRed = false
        }
    }
}
