/*
 * Base for bill I/O fragments: requests adverts through MpcRequest keyed by the fragment's context
 * and cancels that context's requests on destroy.
 */
package com.mivaro.mobile.epa.mpc.bill.io

import com.mivaro.mobile.epa.mpc.base.MpcBaseFragment
import com.mivaro.mobile.epa.mpc.request.MpcRequest
import com.mivaro.mobile.epa.mpc.request.ResponseListener

open class MpcIOBaseFragment : MpcBaseFragment() {

    fun requestADs(listener: ResponseListener) {
        MpcRequest.requestFipcdsQueryByPlanCodeVerrify(context, listener)
    }

    override fun onDestroy() {
        MpcRequest.cancelRequest(context)
        super.onDestroy()
    }
}
