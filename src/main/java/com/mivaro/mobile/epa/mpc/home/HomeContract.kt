/*
 * Declares the contract for a home screen: a presenter with two actions, requesting status and
 * saving offline data, and a view with display callbacks for loading, network loss, switch,
 * payment, risk, notice and QR-code states. None of the methods has a default body, so each one
 * added here must be implemented by every presenter or view.
 */
package com.mivaro.mobile.epa.mpc.home

interface HomeContract {
    interface Presenter {
        /**
         * 请求状态
         */
        fun requestStatus()

        /**
         * 保存离线数据
         */
        fun saveOffLineData()
    }

    /**
     * Every callback takes no arguments except showCloseIng, which receives the hasUnpay flag.
     */
    interface View {

        fun hideLoading()

        fun showLoading()

        /**
         * 没网展示
         */
        fun showNoNetWork()


        /**
         * 更新刷新时间
         */
        fun updateRefresh()

        /**
         * 开关关闭展示(小开关)
         */
        fun showClosed()


        /**
         * 展示未开启内容(银行卡绑定或拉起)
         */
        fun showNoPay()

        /**
         * 展示未开启内容(黑区域)
         */
        fun showNoPayWithBlack()


        /** 大开关关闭  */
        fun showCloseIng(hasUnpay: Boolean)


        /**
         * 支付成功展示
         */
        fun showPaySucc()

        /**
         * 展示账户风险提示
         */
        fun showAccountRiskTip()

        /**
         * 加载失败展示
         */
        fun showPayFailed()

        /**
         * 展示小喇叭提示
         */
        fun showNotify()


        /**
         * 显示加载二维码
         */
        fun showQRLoading()

        /**
         * 显示加载二维失败
         */
        fun showQRFailed()

        fun showQRRefreshSuccess()

        /**
         * 显示过期二维码
         */
        fun showQRRefresh()

        /**
         * 显示最新二维码
         */
        fun showQRDown()
    }
}
