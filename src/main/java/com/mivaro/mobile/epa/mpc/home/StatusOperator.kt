/*
 * Declares the operations the home page uses to switch its status display, such as QR loading,
 * failure, maintenance, closing, risk and unpaid states; each subclass supplies the view changes.
 */
package com.mivaro.mobile.epa.mpc.home

import android.widget.ImageView

/**
 * 描述：主页状态操作者
 */
abstract class StatusOperator {

    /**
     * Returns true in every case, and subclasses cannot override it because it is not open.
     */
    fun shouldRefresh() : Boolean {
        return true
    }

    abstract fun showHasUnpayFlag(show : Boolean)

    abstract fun showNoNetwork()

    abstract fun requestQRCode()

    abstract fun showCloseIng(hasUnpay: Boolean)

    abstract fun showCityNotMatch()

    abstract fun showRisk()

    abstract fun showUnpaid(account: String)

    abstract fun showClosed()

    abstract fun showClosedByAdmin()

    abstract fun showQRStatusLayer(flag: Boolean)

    abstract fun showStatusLayer(flag: Boolean)

    abstract fun updateHead()

    abstract fun getCurrentQRCodeView() : ImageView

    abstract fun showQRLoading()

    abstract fun showQRMaintain()

    abstract fun showQRLoadSuccess()

    abstract fun showQRFailed()

}
