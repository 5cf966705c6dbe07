package com.mivaro.mobile.ebuy.transaction.service.model;

import org.json.JSONObject;

/**
 * 微信预下单成功返回结果
 */

public class WXPayResultInfo {
    /*partnerId	商户号
    prepayId	支付交易会话ID
    packageValue	数据包
    nonceStr	随机字符串
    timeStamp	时间戳
    sign	签名*/
    public String partnerId, prepayId, packageValue, nonceStr, timeStamp, sign;

    /**
     * j must not be null. Missing keys become empty strings, so an absent field cannot be told
     * apart from an empty one.
     */
    public WXPayResultInfo(JSONObject j) {
        partnerId = j.optString("partnerId");
        prepayId = j.optString("prepayId");
        packageValue = j.optString("packageValue");
        nonceStr = j.optString("nonceStr");
        timeStamp = j.optString("timeStamp");
        sign = j.optString("sign");
    }
}
