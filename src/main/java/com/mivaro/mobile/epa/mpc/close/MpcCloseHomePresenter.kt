/*
 * Implements the close presenter on NetDataHelper. Constructing it registers it with the given
 * view through setPresenter, so creating it is enough to link the two. Volley errors become a
 * message on the view and dismiss the dialog from ProgressViewDialog.getInstance().
 * onCloseServiceRsp turns an error into a message and ignores a null response. Response code
 * "0000" counts as success; any other code counts as failure.
 */
package com.mivaro.mobile.epa.mpc.close

import com.android.volley.VolleyError
import com.mivaro.mobile.epa.NetworkKits.net.NetDataHelper
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog

class MpcCloseHomePresenter(private val closeHomeContractIView: MpcCloseHomeContract.IView): NetDataHelper(), MpcCloseHomeContract.IPresenter {
    private val URL_CLOSE_REQUEST = "metroService/cancelMetroCode.do?"

    init {
        closeHomeContractIView.setPresenter(this)
    }

    override fun onErrorResponse(error: VolleyError?) {
        closeHomeContractIView.showMsg(VolleyErrorHelper.getMessage(error))
        ProgressViewDialog.getInstance().dismissProgressDialog()
    }

    override fun sendCloseServiceReq(cityNo: String) {
    }

    private fun onCloseServiceRsp(response: NetworkBean?, error: VolleyError?) {
        if (null != error) {
            closeHomeContractIView.showMsg(VolleyErrorHelper.getMessage(error))
            return
        } else {
            if (null == response) {
                return
            }
            try {
                if ("0000" == response.responseCode) {
                    closeHomeContractIView.closeServiceSucceeded()
                } else {
                    closeHomeContractIView.closeServiceFailed()
                }
            } catch (e: Exception) {
            }

        }
    }
}
