/*
 * On click, records a click statistic, then opens the unpaid-record page through the activity's
 * openRecordUnpay.
 */
package com.mivaro.mobile.epa.mpc.home

import android.view.View
import com.mivaro.mobile.epa.mpc.utils.MpcStatisticUtil

class MetroOperatorUnpaidClickListener(private val operator: MpcHomeV2Activity.MetroOperator) : View.OnClickListener{

    override fun onClick(view: View?) {
        MpcStatisticUtil.commonClick("JR010505002100090046", "50kqi44", "7")
        operator.activity.openRecordUnpay()
    }

}
