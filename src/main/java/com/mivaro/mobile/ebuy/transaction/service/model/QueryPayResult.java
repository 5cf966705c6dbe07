/*
 * Reads which payment methods are available from four flags in a JSON object and answers yes/no
 * questions about them. Every check compares with "1" exactly, and optString yields an empty
 * string for a missing key, so an absent flag counts as not supported. supportCod is true if
 * either cash-on-delivery flag is set.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.mivaro.service.ebuy.service.transaction.modle.PayType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryPayResult {
    private String alipayFlag;// 支付宝支持 0否 1是
    private String codCashFlag;// 货到付款现金支持 0否 1是
    private String codPosFlag;// 货到付款POS支持 0否 1是
    private String wxPayFlag;// 微信支付支持 0否 1是

    public QueryPayResult(JSONObject jsonObject) {
        alipayFlag = jsonObject.optString("alipayFlag");
        codCashFlag = jsonObject.optString("codCashFlag");
        codPosFlag = jsonObject.optString("codPosFlag");
        wxPayFlag = jsonObject.optString("wxPayFlag");
    }

    private boolean supportCash() {
        return "1".equals(codCashFlag);
    }

    private boolean supportPos() {
        return "1".equals(codPosFlag);
    }

    public boolean supportAli() {
        return "1".equals(alipayFlag);
    }

    public boolean supportWx() {
        return "1".equals(wxPayFlag);
    }

    public boolean supportCod() {
        return supportPos() || supportCash();
    }

    /** 获取货到付款里支持的支付方式 */
    public List<PayType> getCodPayInfoList() {
        // Adds POS before cash, so with both flags set the list is [COD_POS, COD_CASH]. With
        // neither flag set the list is empty, never null.
        List<PayType> payInfoList = new ArrayList<PayType>();
        if (supportPos()) {
            payInfoList.add(PayType.COD_POS);
        }

        if (supportCash()) {
            payInfoList.add(PayType.COD_CASH);
        }

        return payInfoList;
    }
}
