/*
 * Turns a bank card query reply into a response code, a message and a CardInfo. CardInfo holds the
 * card's bank, channel and agreement data, plus flags for which extra fields the user must fill
 * in. The constructor runs parse and logs a JSONException instead of throwing it. So a reply that
 * lacks a required key gives an object whose CardInfo is filled only up to the missing key.
 */
package com.mivaro.mobile.epa.primaryrealname.bank;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String responseCode;
    public String responseMsg;
    public CardInfo cardInfo;

    public BankCardResponse(JSONObject jObject){
        try {
            parse(jObject);
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    public void parse(JSONObject jObject) throws JSONException{
        // When the PatchProxy redirect reports the call as supported, the patched code has already
        // handled it and the body below is skipped.
        if(PatchProxy.proxy(new Object[]{jObject}, this, changeQuickRedirect, false, 16526, new Class[]{JSONObject.class}, Void.TYPE).isSupported){
            return;
        }
        if (jObject == null){
            return;
        }
        responseCode = jObject.optString("responseCode");
        responseMsg = jObject.optString("responseMsg");

        // CardInfo is assigned before the getString calls, and getString throws on a missing key.
        // For example, if rcsCode is absent, cardType, bankIconPath and bankName are set and every
        // later field keeps its default.
        cardInfo = new CardInfo();
        cardInfo.cardType = jObject.getString("cardType");
        cardInfo.bankIconPath = jObject.getString("bankIconPath");
        cardInfo.bankName = jObject.getString("bankName");
        cardInfo.rcsCode = jObject.getString("rcsCode");
        // Each need flag becomes true when its key is present in viewInfo, whatever the key's
        // value. Without viewInfo, all five flags stay false.
        if(jObject.has("viewInfo")){
            JSONObject view = jObject.getJSONObject("viewInfo");
            cardInfo.needCvv2 = view.has("CVV2");
            cardInfo.needCellPhone = view.has("cellPhone");
            cardInfo.needExpirationYear = view.has("expirationYear");
            cardInfo.needFullName = view.has("fullName");
            cardInfo.needCredentials = view.has("credentials");
        }
        // dealInfo is optional, but once it is present both dealName and dealURL must be there, or
        // parse stops with a JSONException.
        if(jObject.has("dealInfo")){
            JSONObject deal = jObject.getJSONObject("dealInfo");
            cardInfo.dealName = deal.getString("dealName");
            cardInfo.dealUrl = deal.getString("dealURL");
        }
        cardInfo.payChannelCode = jObject.getString("payChannelCode");
        cardInfo.payTypeCode = jObject.getString("payTypeCode");
        cardInfo.providerCode = jObject.getString("providerCode");
        cardInfo.bankCardName = jObject.getString("bankCardName");
        cardInfo.cardType = jObject.getString("cardType");
        // optString gives an empty string for an absent key, so these two lines never stop the
        // parse.
        cardInfo.bankCode = jObject.optString("bankCode");
        cardInfo.hasBindQuickpay = jObject.optString("hasBindQuickpay");
    }

    /**
     * parse never sets cardNumber, cardStatus, bankMobile, bankLogoUrl, expirationYear,
     * expirationMonth or cvv2, so they stay null until other code assigns them.
     */
    public static class CardInfo implements Serializable {
        public String cardNumber;
        public String cardType;
        public String bankIconPath;
        public String bankName;
        public String rcsCode;
        public String cardStatus;
        public boolean needCvv2;
        public boolean needCellPhone;
        public boolean needExpirationYear;
        public String bankMobile;
        public String bankLogoUrl;
        public String payChannelCode;
        public String payTypeCode;
        public String providerCode;
        public String bankCardName;
        public String dealName;//特殊协议名
        public String dealUrl;//协议地址
        public boolean needFullName;
        public boolean needCredentials;
        public String bankCode;
        public String hasBindQuickpay;
        // The expiry and CVV2 the user enters when the card needs them.
        public String expirationYear;
        public String expirationMonth;
        public String cvv2;
    }
}
