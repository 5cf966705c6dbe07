/*
 * Transit card kinds, each with a numeric code that typeStr returns as a string.
 */
package com.mivaro.mobile.epa.mpc

/**
 * 交通卡类型
 */
enum class MpcCardType(val type : Int, val cardname: String) {
    METRO(1, "地铁"),
    TRANSIT(2, "公交");

    fun typeStr() : String {
        return type.toString()
    }
}
