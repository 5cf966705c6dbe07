/*
 * A title bar: a RelativeLayout that inflates a layout holding a title text, a left image, and
 * left and right buttons. Callers fill it through setters. Each button becomes visible only when
 * it is configured, and each part has its own click listener.
 */
package com.mivaro.mobile.epa.mpc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.mivaro.mobile.epa.mpc.R
import kotlinx.android.synthetic.main.mpc_view_title.view.*

class MpcTitleView: RelativeLayout{
    // There is no single-argument constructor, so this view can only be built with a non-null
    // AttributeSet, as during XML inflation.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        initView(context)
    }

    private fun initView(context: Context) {
        View.inflate(context, R.layout.mpc_view_title, this)
    }

    // The Int overload treats its argument as a string resource id.
    fun setTitleText(textId: Int) {
        titleText.setText(textId)
    }

    fun setTitleText(textString: String){
        titleText.text = textString
    }

    fun setTitleClickListener(listener: View.OnClickListener) {
        titleText.setOnClickListener(listener)
    }

    // An imageId of 0 leaves the current image and visibility untouched, but the listener is still
    // attached. For example, setLeftImage(0, l) only wires the click.
    fun setLeftImage(imageId: Int, listener: View.OnClickListener) {
        if (imageId != 0) {
            leftImageView.setImageResource(imageId)
            leftImageView.visibility = View.VISIBLE
        }
        leftImageView.setOnClickListener(listener)
    }

    fun hideLeftImage() {
        // INVISIBLE keeps the image's space in the layout, unlike hideRightBtn, which uses GONE.
        leftImageView.visibility = View.INVISIBLE
    }

    fun setLeftBtn(imageId: Int, listener: View.OnClickListener, textId: Int) {
        leftButton.visibility = View.VISIBLE
        leftButton.setText(textId)
        // The imageId is applied as the button's background, not as an image inside it.
        leftButton.setBackgroundResource(imageId)
        leftButton.setOnClickListener(listener)
    }

    fun setRightBtn(imageId: Int, listener: View.OnClickListener, textId: Int) {
        rightButton.visibility = View.VISIBLE
        rightButton.setText(textId)
        rightButton.setBackgroundResource(imageId)
        rightButton.setOnClickListener(listener)
    }

    // This String overload leaves the button's background as it was.
    fun setRightBtn(text: String, listener: View.OnClickListener) {
        rightButton.visibility = View.VISIBLE
        rightButton.setText(text)
        rightButton.setOnClickListener(listener)
    }

    // Enabled and clickable are toggled together; visibility is not changed.
    fun refreshRightBtnStatus(checkedStatus: Boolean) {
        rightButton.isEnabled = checkedStatus
        rightButton.isClickable = checkedStatus
    }

    fun hideRightBtn() {
        rightButton.visibility = View.GONE
    }
}
