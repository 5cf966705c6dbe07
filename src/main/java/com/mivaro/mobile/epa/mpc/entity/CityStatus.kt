/*
 * Describes a city's transit support: bus and metro flags, the transport type in use and a
 * current-city mark, with a shared default built from MpcInfo.
 */
package com.mivaro.mobile.epa.mpc.entity

import com.mivaro.mobile.epa.mpc.MpcCardType
import com.mivaro.mobile.epa.mpc.MpcInfo
import java.io.Serializable

/**
 * 地铁开通城市Bean类
 */
class CityStatus : Serializable {

    /**
     * Defaults to the metro type's value as a string.
     */
    var currType = MpcCardType.METRO.type.toString(); // 当前正在使用交通类型

    var cityCode: String? = null
    var cityName: String? = null
    var bus: Boolean = false//是否支持公交
    var metro: Boolean = false //是否支持地铁
    var isCurrentCity: Boolean = false

    constructor() {}

    constructor(cityNo: String, cityName: String, metro: Boolean, bus: Boolean) {
        this.cityCode = cityNo
        this.cityName = cityName
        this.metro = metro
        this.bus = bus
    }

    override fun toString(): String {
        return "CityStatus(cityName=$cityName, cityCode=$cityCode, bus=$bus, metro=$metro, isCurrentCity=$isCurrentCity)"
    }

    companion object {

        const val EXTRA_KEY = "CityStatus"

        // 由 MpcInfo 中的城市信息创建的静态实例
        private val njCityStatus = CityStatus(MpcInfo.cityNo, MpcInfo.cityName, true, false)

        /**
         * Every caller gets this same object, so changing a field on the result changes it for all
         * later build() calls.
         */
        fun build(): CityStatus {      //每次返回同一个静态实例
            return njCityStatus
        }
    }
}
