package com.mivaro.mobile.epa.mpc.home

object MpcHomeContants {

    const val STATUS_UNOPEN = "0"//未开通
    const val STATUS_OPENED = "1"//开通中
    const val STATUS_CLOSING = "2"//关闭中
    const val STATUS_CLOSED = "3"//已关闭
    const val STATUS_CLOSED_BY_ADMIN = "4"//后台关闭
    const val STATUS_USER_PHONE_CHANGED = "5"//手机号已更换

    /**
     * MpcHomeModel matches arrearsState against "01" and "02" literals, so changing these values
     * won't update it.
     */
    const val UNPAID_STATUS_NONE = "00"//无未缴罚款
    const val UNPAID_STATUS_USABLE = "01"//有未缴罚款可正常使用
    const val UNPAID_STATUS_UNUSABLE = "02"//有未缴罚款禁用刷码

}
