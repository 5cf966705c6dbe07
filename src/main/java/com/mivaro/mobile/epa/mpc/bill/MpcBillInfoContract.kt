/*
 * Defines the bill-info pair: the presenter takes an MpcBillInfoReqModel query, and the view has
 * separate callbacks for a returned MpcBillInfoModel, a failure without data, a network error and
 * a message.
 */
package com.mivaro.mobile.epa.mpc.bill

import com.mivaro.mobile.epa.mpc.base.MpcContract
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoModel
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoReqModel

interface MpcBillInfoContract {
    interface IView : MpcContract.IView<IPresenter> {
        fun showMsg(msg: String)

        fun queryBillInfoSucceeded(billInfo: MpcBillInfoModel)

        fun queryBillInfoFailed()

        fun onNetworkError()
    }

    interface IPresenter {
        fun sendQueryBillInfoReq(billInfoReq: MpcBillInfoReqModel)
    }

}
