/*
 * Swipe-to-refresh container that can base the pull check on a chosen child and lets code start or
 * stop the refresh indicator directly.
 */
package com.mivaro.mobile.epa.mpc.view

import android.content.Context
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet
import android.view.View

class MpcScrollChildSwipeRefreshLayout: SwipeRefreshLayout {

    private var scrollUpChild: View? = null

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    override fun canChildScrollUp(): Boolean {
        val scrollUpChild = this.scrollUpChild
        if(scrollUpChild != null) {
            // Direction -1 asks whether the child can still scroll toward its top; pulling starts
            // a refresh only when it cannot. With no child set, the default check applies.
            return ViewCompat.canScrollVertically(scrollUpChild, -1)
        }
        return super.canChildScrollUp()
    }

    //设置下拉刷新后可以操作的子View
    fun setScrollUpChild(view: View) {
        scrollUpChild = view
    }

    fun startRefresh() {
        isRefreshing = true
    }

    fun stopRefresh() {
        isRefreshing = false
    }
}
