/*
 * Declares the bill contracts: a callback that receives either a nullable result or a failure code
 * and message, and a presenter that queries bills and accepts a list listener.
 */
package com.mivaro.mobile.epa.mpc.bill.presenter

import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoModel
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillInfoReqModel
import com.mivaro.mobile.epa.mpc.bill.model.MpcBillListItemModel

/**
 *
 * @className :   MpcBillContract
 * @description Mpc 账单 Contract
 */
interface MpcBillContract {
    //网络请求结果回调
    interface OnRequestView<in T> {
        /**
         * The result is nullable, so check it before use.
         */
        fun onRequestSuccess(t: T?)
        fun onRequestFail(code: String,msg: String)
    }

    interface BillPresenter {
        //查询账单列表
        fun getBillList(billInfoReq: MpcBillInfoReqModel, iView: OnRequestView<MpcBillInfoModel>)

        fun setOnConstructListListener(iView: OnRequestView<List<MpcBillListItemModel>>)

    }

}
