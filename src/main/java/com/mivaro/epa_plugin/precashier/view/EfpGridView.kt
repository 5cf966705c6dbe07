/*
 * A GridView that consumes drag moves itself, so dragging inside it does not scroll an enclosing
 * scroll container; every other action gets GridView's normal handling.
 */
package com.mivaro.epa_plugin.precashier.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.GridView

//子view的滚动会导致外层scrollView滚动，在此做拦截
internal class EfpGridView(context: Context, attrs: AttributeSet): GridView(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (ev.action == MotionEvent.ACTION_MOVE) true//拦截
        else super.dispatchTouchEvent(ev)
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // For generic motion, such as a mouse or trackpad, a MOVE returns false without calling
        // super, so it is reported as unhandled.
        return if (event.action == MotionEvent.ACTION_MOVE) false//拦截
        else super.onGenericMotionEvent(event)
    }
}
