/*
 * A TextView that always reports itself as focused, so single-line marquee text keeps scrolling
 * even while another view holds focus. Each constructor also marks it as focusable.
 */
package com.mivaro.mobile.epa.mpc.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.TextView

/**
 * Description: 可设置自动滚动的textView 自定义textView，使用时必须在原有基础上加上android:singleLine="true"
 */
class MpcAutoMarqueeTextView : TextView {
    constructor(context: Context) : super(context){
        isFocusable = true
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        isFocusable = true
    }
    constructor(context: Context, attributeSet: AttributeSet, defStyle : Int) : super(context, attributeSet, defStyle){
        isFocusable = true
    }

    override fun isFocused(): Boolean {
        return true
    }

    /**
     * Focus changes are ignored, so the view keeps behaving as if it were focused.
     */
    public override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {

    }
}
