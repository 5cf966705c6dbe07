/*
 * A floating message view that inflates its toast layout and puts the given text, which may be
 * null, into the content label.
 */
package com.mivaro.mobile.epa.kits.view.suspendview

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.mivaro.mobile.epa.kits.R

class ToastSuspendView : LinearLayout {

    constructor(context: Context, msg:String?) : super(context){
        inflate(context, R.layout.kits_view_count_down_toast, this)
        findViewById<TextView>(R.id.tv_toast_content).setText(msg)
    }

}
