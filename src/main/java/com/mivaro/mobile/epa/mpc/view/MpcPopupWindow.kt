/*
 * Builds a full-screen, dimmed bottom sheet of up to five labelled buttons; the second, third and
 * last rows are hidden when their label is empty, while first and cancel are never hidden here.
 * The constructor stores every label and listener, inflates the layout, wires the buttons in
 * initView and sizes the window in initLayoutParams. show places it at the bottom of a parent
 * view. Each wired button dismisses the window before calling its optional listener.
 */
package com.mivaro.mobile.epa.mpc.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.mivaro.mobile.epa.mpc.R

class MpcPopupWindow(context: Context,
                     firstStr: String,
                     firstListener: View.OnClickListener?,
                     cancelStr: String,
                     cancelListener: View.OnClickListener?,
                     secondStr: String = "",
                     secondListener: View.OnClickListener? = null,
                     thirdStr: String = "",
                     thirdLitener: View.OnClickListener? = null,
                     lastStr: String = "",
                     lastListener: View.OnClickListener? = null) : PopupWindow() {
    /**
     * Listeners are only read on a tap, through safe calls, so any may be null and the tap then
     * just dismisses the window.
     */
    private var firstClickListener: View.OnClickListener?
    private var secondClickListener: View.OnClickListener?
    private var thirdClickListener: View.OnClickListener?
    private var lastClickListener: View.OnClickListener?
    private var cancelClickListener: View.OnClickListener?

    private val firstText: String
    private val secondText: String
    private val thirdText: String
    private val lastText: String
    private val cancelText: String

    init {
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
        // initView reads the fields assigned above, so they must all be set before this inflation
        // and wiring; the window's size comes from initLayoutParams, not from the inflated root.
        var layoutInflater:LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        setContentView(layoutInflater.inflate(R.layout.mpc_popup_window, null, false))
        initView(getContentView())
        initLayoutParams()
    }

    fun show(parentView: View) {
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0)
    }

    private fun initLayoutParams() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        setFocusable(true)

        // ARGB colour with alpha 0xB0 (176 of 255, about 69% opaque) over black gives the dim
        // backdrop; toInt() is needed because the literal is a Long above Int.MAX_VALUE.
        val dw = ColorDrawable(0xB0000000.toInt())
        setBackgroundDrawable(dw)
    }

    private fun initView(view: View?) {
        if (view == null) {
            return
        }
        val mFirstView = view.findViewById<TextView>(R.id.first)
        val mSecondLayout = view.findViewById<View>(R.id.payment_pop_middle_layout)
        val mSecondView = view.findViewById<TextView>(R.id.second)
        val mThirdLayout = view.findViewById<View>(R.id.third_layout)
        val mThirdView = view.findViewById<TextView>(R.id.third)
        val mLastLayout = view.findViewById<View>(R.id.last_layout)
        val mLastView = view.findViewById<TextView>(R.id.last)
        val mCancelView = view.findViewById<TextView>(R.id.cancel)

        // An empty first label keeps the layout's own text and sets no click handler, so a tap
        // neither dismisses nor calls the listener; cancel behaves the same way.
        if (!TextUtils.isEmpty(firstText)) {
            mFirstView.setText(firstText)
            mFirstView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The window is dismissed before the caller's listener runs, so it closes even
                    // when that listener is null or throws.
                    dismiss()
                    firstClickListener?.onClick(view)
                }
            })
        }

        // An empty label hides the whole row with GONE so it takes no space; for example, passing
        // only first and cancel shows a two-button sheet.
        if (TextUtils.isEmpty(secondText)) {
            mSecondLayout.setVisibility(View.GONE)
        } else {
            mSecondLayout.setVisibility(View.VISIBLE)
            mSecondView.setText(secondText)
            mSecondView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dismiss()
                    secondClickListener?.onClick(view)

                }
            })
        }

        if (TextUtils.isEmpty(thirdText)) {
            mThirdLayout.setVisibility(View.GONE)
        } else {
            mThirdLayout.setVisibility(View.VISIBLE)
            mThirdView.setText(thirdText)
            mThirdView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dismiss()
                    thirdClickListener?.onClick(view)

                }
            })
        }

        if (TextUtils.isEmpty(lastText)) {
            mLastLayout.setVisibility(View.GONE)
        } else {
            mLastLayout.setVisibility(View.VISIBLE)
            mLastView.setText(lastText)
            mLastView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dismiss()
                    lastClickListener?.onClick(view)

                }
            })
        }

        if (!TextUtils.isEmpty(cancelText)) {
            mCancelView.setText(cancelText)
            mCancelView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    dismiss()
                    cancelClickListener?.onClick(view)

                }
            })
        }
    }
}
