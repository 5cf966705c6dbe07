/*
 * A RecyclerView that measures itself to the full height of its items and leaves scrolling to an
 * enclosing container, since every constructor turns nested scrolling off.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

class AutoHeightRecyclerView : RecyclerView {

    constructor(context: Context) : super(context) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        isNestedScrollingEnabled = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to fit
        // (536870911). With AT_MOST, this lets the list grow as tall as its content.
        val expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2,
                View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
