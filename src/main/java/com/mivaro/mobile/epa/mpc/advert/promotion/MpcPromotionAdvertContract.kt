/*
 * Declares the view and presenter roles for the promotion banner query. The presenter sends the
 * request, and the view receives the parsed model, a failure signal or a message text.
 */
package com.mivaro.mobile.epa.mpc.advert.promotion

import com.mivaro.mobile.epa.mpc.base.MpcContract

interface MpcPromotionAdvertContract {
    interface IView : MpcContract.IView<IPresenter> {
        /**
         * 广告条信息查询成功
         * @param promotionAdvert 广告条信息
         */
        fun queryPromotionAdvertSucceeded(promotionAdvert : MpcPromotionAdvertModel)

        /**
         * 广告条信息查询失败
         */
        fun queryPromotionAdvertFailed()

        /**
         * 显示信息
         * @param msg 信息内容
         */
        fun showMsg(msg: String)
    }

    interface IPresenter {
        /**
         * 广告条信息查询请求
         */
        fun sendQueryPromotionAdvertReq()
    }

}
