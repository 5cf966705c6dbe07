/*
 * Turns a travel QR code service response into plain fields, which are read once from the JSON
 * object when the model is built. Nearly every value is kept as text, so callers must compare or
 * parse flags such as userSts or offlineFlag and the refresh period themselves. Only
 * offlineCodeCnt is an Int, and it becomes 0 when the key is missing or not a number. A missing
 * text key yields an empty string rather than null, and all fields stay settable after
 * construction.
 */
package com.mivaro.mobile.epa.mpc.model

import org.json.JSONObject

/**
 * 南京出行码联机接口的返回model
 *
 */
class NJMetroQRCodeModel(jsonObject: JSONObject) : BaseModel() {
    /**
     * 客户端业务流水号
     */
    var access: String? = jsonObject.optString("access")

    /**
     * 枚举值UserStatusEnum
     * 0-未开通
     * 1-已开通
     * 2-冻结
     */
    var userSts: String? = jsonObject.optString("userSts")

    /**
     * 1-是
     * 2-否
     */
    var hasInBlack: String? = jsonObject.optString("hasInBlack")
    /**
     * 0-无欠费订单
     * 1-有欠费订单
     */
    var hasArrearsOrder: String? = jsonObject.optString("hasArrearsOrder")

    /**
     * 欠费订单数量
     */
    var arrearsCnt: String? = jsonObject.optString("arrearsCnt")

    /**
     * 0-联机模式
     * 1-脱机模式
     */
    var offlineFlag: String? = jsonObject.optString("offlineFlag")

    /**
     * 脱机码副本数量
     */
    var offlineCodeCnt: Int = jsonObject.optInt("offlineCodeCnt")

    /**
     * 脱机码的使用次数(搭乘乘车码次数)
     */
    var offlineCodePeriod: String? = jsonObject.optString("offlineCodePeriod")

    /**
     * 二维码刷新间隔(秒)
     */
    var qrCodeRefreshPeriod: String? = jsonObject.optString("qrCodeRefreshPeriod")

    /**
     * 二维码串(默认为“0”代码由错,需校验qrCodeRefreshPeriod之时)
     */
    var qrCode: String? = jsonObject.optString("qrCode")

    /**
     * 上行：
     * SC001：商户与机构填入
     * 下行：
     * SC001：表示
     * 长度8
     */
    var businessData: String? = jsonObject.optString("businessData")

    /**
     * 转20位的数据02001707020514800-dynamicNum
     */
    var userDataHead: String? = jsonObject.optString("userDataHead")

    /**
     * transactionId 交易流水号
     */
    var userDataTail: String? = jsonObject.optString("userDataTail")

    /**
     * Read like the other text fields, with no further processing here; an absent key leaves it
     * empty.
     */
    var userPrivateKey: String? = jsonObject.optString("userPrivateKey")

    /**
     * 欠款请求信息
     */
    var arrearsAccountSet: String? = jsonObject.optString("arrearsAccountSet")

    /**
     * 二维码类别
     * SUNING
     */
    var goodsTypeCd: String? = jsonObject.optString("goodsTypeCd")

    /**
     * Empty when the response has no bindMobile key.
     */
    var bindMobile: String? = jsonObject.optString("bindMobile")

    /**
     * 出行主账号卡号
     */
    var tripCardNo: String? = jsonObject.optString("tripCardNo")

    /**
     * 图标网址
     */
    var logoUrl: String? = jsonObject.optString("logoUrl")

    /**
     * 出行主账号名称
     */
    var tripName: String? = jsonObject.optString("tripName")
}
