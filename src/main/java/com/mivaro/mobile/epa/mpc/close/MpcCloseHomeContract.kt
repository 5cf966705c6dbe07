/*
 * Declares the view and presenter roles for closing the service: the presenter gets a city number
 * and answers through the view's success, failure or message callbacks.
 */
package com.mivaro.mobile.epa.mpc.close

import com.mivaro.mobile.epa.mpc.base.MpcContract

interface MpcCloseHomeContract {
    interface IView : MpcContract.IView<IPresenter> {
        /** 吐司显示消息
         * @param msg 消息内容
         */
        fun showMsg(msg: String)

        /** 关闭服务成功
         *
         */
        fun closeServiceSucceeded()

        /** 关闭服务失败
         *
         */
        fun closeServiceFailed()
    }

    interface IPresenter {

        /**
         * 关闭服务
         */
        fun sendCloseServiceReq(cityNo: String)
    }
}
