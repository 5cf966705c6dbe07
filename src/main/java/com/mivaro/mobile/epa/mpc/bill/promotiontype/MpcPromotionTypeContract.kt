package com.mivaro.mobile.epa.mpc.bill.promotiontype

import com.mivaro.mobile.epa.mpc.base.MpcContract

/**
 * Contract between the promotion type view and its presenter.
 */
interface MpcPromotionTypeContract {

    /**
     * The view gets its presenter through setPresenter, which MpcPromotionTypePresenter calls from
     * its own constructor.
     */
    interface IView : MpcContract.IView<IPresenter> {
        /**
         * Just show a toast msg.
         */
        fun showMsg(msg: String)

        /**
         * Query promotion type request sent back unknown fail response.
         */
        fun queryPromotionTypeFailed()

        /**
         * Query promotion type request sent back success response.
         */
        fun queryPromotionTypeSucceeded(promotionType: MpcPromotionTypeModel)

        /**
         * Network is not connected.
         */
        fun onNetworkError()

    }

    interface IPresenter {

        /**
         * Ask to make a promotion type request.
         */
        fun sendQueryPromotionTypeReq()
    }

}
