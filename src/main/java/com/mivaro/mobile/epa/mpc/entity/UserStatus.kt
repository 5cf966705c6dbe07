/*
 * Carries a user's account status for a city, plus an arrears flag and an arrears count, all kept
 * as nullable strings.
 */
package com.mivaro.mobile.epa.mpc.entity

import java.io.Serializable

/**
 * 用户状态Bean类
 */
class UserStatus : Serializable {

    var cityNo: String? = null

    /**
     * 账户状态
     */
    var userSts: String? = null

    /**
     * 是否有欠费
     */
    var hasArrears: String? = null

    /**
     * 欠费次数
     */
    var arrearsCnt: String? = null

    constructor() {}

    /**
     * Leaves hasArrears and arrearsCnt null; the four-argument constructor below fills them as
     * well.
     */
    constructor(cityNo: String, userSts: String) {
        this.cityNo = cityNo
        this.userSts = userSts
    }

    constructor(cityNo: String, userSts: String, hasArrears: String, arrearsCnt: String) {
        this.cityNo = cityNo
        this.userSts = userSts
        this.hasArrears = hasArrears
        this.arrearsCnt = arrearsCnt
    }
}
