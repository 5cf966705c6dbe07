/*
 * Represents one payer's entry in the multi-payer status reply: who paid, the paying serial
 * number, the amount and a status. CollectMoneyPayStatus creates one for each readable element of
 * its payings and transferSuccs arrays. The constructor fills all six fields through
 * setProperties, and the setters let callers overwrite them afterwards.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import org.json.JSONObject;

/**
 * 扫一扫子项目
 *
 * 付款人付款状态的bean
 */

public class CollectMoneyPayStatusItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String payerUserNo;
    private String payerHeadPortrait;
    private String payerUserName;
    /**
     * setFailedPayment in the presenter takes a payer number and a paying number under these same
     * names.
     */
    private String payingNo;
    /**
     * The amount is kept as the raw string from the reply, not a number, so any formatting or
     * arithmetic is left to the caller.
     */
    private String amount;
    /**
     * Status is stored as text, and the values it can take come from the server reply.
     */
    private String status;

    public CollectMoneyPayStatusItem(JSONObject jsonObject) {
        setProperties(jsonObject);
    }

    public void setProperties(JSONObject jsonObject) {
        // A registered hot patch runs instead of the field parsing below.
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15301, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        payerUserNo = GetJsonAttributeUtil.getString(jsonObject, "payerUserNo");
        payerHeadPortrait = GetJsonAttributeUtil.getString(jsonObject, "payerHeadPortrait");
        payerUserName = GetJsonAttributeUtil.getString(jsonObject, "payerUserName");
        payingNo = GetJsonAttributeUtil.getString(jsonObject, "payingNo");
        amount = GetJsonAttributeUtil.getString(jsonObject, "amount");
        status = GetJsonAttributeUtil.getString(jsonObject, "status");
    }

    public String getPayerUserNo() {
        return payerUserNo;
    }

    public void setPayerUserNo(String payerUserNo) {
        this.payerUserNo = payerUserNo;
    }

    public String getPayerHeadPortrait() {
        return payerHeadPortrait;
    }

    public void setPayerHeadPortrait(String payerHeadPortrait) {
        this.payerHeadPortrait = payerHeadPortrait;
    }

    public String getPayerUserName() {
        return payerUserName;
    }

    public void setPayerUserName(String payerUserName) {
        this.payerUserName = payerUserName;
    }

    public String getPayingNo() {
        return payingNo;
    }

    public void setPayingNo(String payingNo) {
        this.payingNo = payingNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
