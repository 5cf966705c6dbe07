/*
 * Closes MpcHomeV2Activity when the view it is attached to is clicked.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View

/**
 * 描述：MpcHomeV2Activity - 返回
 */
class MetroOperatorRiskClickListener(private val operator: MpcHomeV2Activity.MetroOperator) : View.OnClickListener{

    override fun onClick(view: View?) {
        operator.activity.finish()
    }

}
