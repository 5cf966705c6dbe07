/*
 * Holds one incoming transfer from a day's receipt list, filled from a JSON object by
 * setProperties when it is constructed. Every field is read as a string, including the amount.
 * getAmount converts the amount to a long on each call, and setAmount turns a long back into its
 * decimal text.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class CollectMoneyHistoryDayItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String transferNo;
    private String payerUserNo;
    private String payerUserName;
    private String payerHeadPortrait;
    /**
     * Kept as the raw text read from JSON; see getAmount for how it becomes a number.
     */
    private String amount;
    private String payTime;
    private String remark;

    public CollectMoneyHistoryDayItem(JSONObject jo) {
        setProperties(jo);
    }

    public void setProperties(JSONObject jo) {
        // If a patch handles this call, every field stays null, and getAmount then returns 0.
        if (PatchProxy.proxy(new Object[]{jo}, this, changeQuickRedirect, false, 15293, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        transferNo = GetJsonAttributeUtil.getString(jo, "transferNo");
        payerUserNo = GetJsonAttributeUtil.getString(jo, "payerUserNo");
        payerUserName = GetJsonAttributeUtil.getString(jo, "payerUserName");
        payerHeadPortrait = GetJsonAttributeUtil.getString(jo, "payerHeadPortrait");
        amount = GetJsonAttributeUtil.getString(jo, "amount");
        payTime = GetJsonAttributeUtil.getString(jo, "payTime");
        remark = GetJsonAttributeUtil.getString(jo, "remark");
    }

    public String getTransferNo() {
        return transferNo;
    }

    public void setTransferNo(String transferNo) {
        this.transferNo = transferNo;
    }

    public String getPayerUserNo() {
        return payerUserNo;
    }

    public void setPayerUserNo(String payerUserNo) {
        this.payerUserNo = payerUserNo;
    }

    public String getPayerUserName() {
        return payerUserName;
    }

    public void setPayerUserName(String payerUserName) {
        this.payerUserName = payerUserName;
    }

    public String getPayerHeadPortrait() {
        return payerHeadPortrait;
    }

    public void setPayerHeadPortrait(String payerHeadPortrait) {
        this.payerHeadPortrait = payerHeadPortrait;
    }

    public long getAmount() {
        // A patch may supply the value instead, handed back as a boxed Long.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15294, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // Null or the literal text "null" give 0, and "1250" gives 1250. Text that is not a whole
        // decimal number, such as "12.50" or an empty string, makes Long.parseLong throw
        // NumberFormatException to the caller.
        return (amount == null || amount.equals("null")) ? 0 : Long.parseLong(amount);
    }

    public void setAmount(long amount) {
        if (PatchProxy.proxy(new Object[]{new Long(amount)}, this, changeQuickRedirect, false, 15295, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as decimal text, so setAmount(300) stores "300" and getAmount then returns 300.
        this.amount = "" + amount;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
