/*
 * Title-bar activity whose only extra setup is hosting a new MpcBillDetailBusFragment after the
 * base view setup.
 */
package com.mivaro.mobile.epa.mpc.bill.billdetail

import com.mivaro.mobile.epa.mpc.base.MpcBaseActivityWithTitle

class MpcBillDetailBusActivity : MpcBaseActivityWithTitle() {

    override fun initView() {
        super.initView()
        initFragment(MpcBillDetailBusFragment())
    }
}
