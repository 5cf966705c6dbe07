/*
 * Banner built from its own layout: tapping the close icon hides it, and each setText call shows
 * it again with new text, optionally routing text and speaker taps to a caller's listener.
 */
package com.mivaro.mobile.epa.mpc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.mivaro.mobile.epa.mpc.R

class MpcNotificationView: RelativeLayout {
    constructor (context: Context, attrs: AttributeSet): super(context, attrs) {
        View.inflate(context, R.layout.mpc_view_notification, this)

        findViewById<ImageView>(R.id.close).setOnClickListener {
            setVisibility(View.GONE)
        }
    }

    fun setText(text: String, listener: View.OnClickListener? = null) {
        setVisibility(View.VISIBLE)

        val textView = findViewById<MpcAutoMarqueeTextView>(R.id.textView)
        textView.setText(text)

        if (null != listener) {
            findViewById<MpcAutoMarqueeTextView>(R.id.textView).setOnClickListener(listener)
            findViewById<ImageView>(R.id.loudSpeaker).setOnClickListener(listener)
        }
    }

    /**
     * A non-null listener replaces the built-in hide handler, so the banner then stays visible
     * unless that listener hides it; null keeps the current handler.
     */
    fun setCloseListener(listener: View.OnClickListener? = null) {
        if (null != listener) {
            findViewById<ImageView>(R.id.close).setOnClickListener(listener)
        }
    }
}
