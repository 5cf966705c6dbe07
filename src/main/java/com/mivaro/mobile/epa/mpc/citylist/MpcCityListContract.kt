/*
 * Declares both sides of the city list screen. The presenter queries the list from the network or
 * from offline data. The view receives either a success with a current-city flag, a default item
 * and the list, or a failure, a network error or a message.
 */
package com.mivaro.mobile.epa.mpc.citylist

import com.mivaro.mobile.epa.mpc.base.MpcContract

/**
 *
 * 城市列表相关
 *
 */
interface MpcCityListContract {
    interface IPresenter {

        fun sendQueryCityListReq(cityName: String, channelId: String, versionNo: String)

        /**
         *  获取离线城市列表数据
         *
         * @param cityName 城市名
         */
        fun requestOffLineData(cityName: String): Boolean
    }

    interface IView : MpcContract.IView<IPresenter> {
        /**
         * defaultCityItem may be null; cityInfo holds the full list to show.
         */
        fun queryCityListSucceeded(iscurrentSupport: Boolean, defaultCityItem: MpcCityListModel.CityListItem?,
                                   cityInfo: ArrayList<MpcCityListModel.CityListItem>)

        fun queryCityListFailed()
        fun onNetworkError()
        fun showMsg(msg: String)
    }

}
