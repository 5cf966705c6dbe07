/*
 * Holds one bank card or pay channel entry, either built from a JSON object or filled through
 * setters. The JSON constructor copies strings with optString, so absent keys become empty
 * strings. It also replaces the channel name with an app string resource for two known channel
 * codes. The default and exposure flags, point and pId are never read from JSON; they start as
 * false or null.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.module.Module;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 银行卡
 */
public class BankCardInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -1682450635133507481L;
    /**
     * 令牌
     */
    private String cardToken;
    /**
     * 卡类型
     */
    private String cardType;
    /**
     * 银行卡号
     */
    private String lastCardNo;
    /**
     * 支付渠道名称
     */
    private String payChannelName;
    /**
     * 支付渠道编码
     */
    private String payChannelCode;
    /**
     * 支付方式编码
     */
    private String payTypeCode;
    /**
     * 状态
     */
    private String disabled;
    /**
     * 默认的卡为true
     */
    private boolean isDefault = false;
    /**
     * 是否曝光统计
     */
    private boolean isExposure;
    private String point;

    private String pId;

    /**
     * Leaves every string null, unlike the JSON constructor, which gives empty strings for absent
     * keys.
     */
    public BankCardInfo() {
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDisabled() {
        return disabled;
    }

    public String getLastCardNo() {
        return lastCardNo;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public String getPoint() {
        return point;
    }

    public String getpId() {
        return pId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isExposure() {
        return isExposure;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setExposure(boolean exposure) {
        isExposure = exposure;
    }

    public void setLastCardNo(String lastCardNo) {
        this.lastCardNo = lastCardNo;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    /**
     * Only the card, channel and type fields come from JSON; flags, point and pId keep their
     * defaults until their setters run.
     */
    public BankCardInfo(JSONObject object) {
        cardToken = object.optString("cardToken");
        cardType = object.optString("cardType");
        lastCardNo = object.optString("lastCardNo");
        payChannelName = object.optString("payChannelName");
        payChannelCode = object.optString("payChannelCode");
        // Runs after payChannelName is read, so the resource text overwrites the server value;
        // e.g. payChannelCode "EPP" ignores the JSON name and uses myebuy_member_code_yfbye. The
        // comparison is case-sensitive, and any other code keeps the JSON name.
        if(("BOF").equals(payChannelCode)){
            payChannelName = Module.getApplication().getString(R.string.myebuy_member_code_lqb);
        }else if("EPP".equals(payChannelCode)){
            payChannelName = Module.getApplication().getString(R.string.myebuy_member_code_yfbye);
        }
        payTypeCode = object.optString("payTypeCode");
        // disabled is kept as the string sent; no boolean conversion happens here.
        disabled = object.optString("disabled");
    }
}
