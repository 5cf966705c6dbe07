/*
 * Turns a reply of the SMS verification requests into a response code, a message, two flags and a
 * card list. setProperties runs from BasicModel's constructor. It reads responseCode and
 * responseMsg as plain text, then decrypts responseData with SdkEncrypt.symDecrypt, and from that
 * decrypted JSON reads quickCard, the quickPayAuthInfo cards and sendSMS, in that order. A
 * JSONException stops parsing where it occurs and BasicModel only logs it, so every field after
 * that point keeps its default.
 */
package com.mivaro.mobile.paysdk.kernel.password.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信验证相关对象model
 */
public class FindPayPwdMethodBean extends BasicModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String responseCode;
    private String responseMsg;
    private boolean isSendSMS;
    private boolean isQuickCard;
    private JSONObject jsonObject;
    private JSONObject responseData;
    /**
     * Decrypted responseData; it stays null when responseData is missing or empty, and that ends
     * parsing early.
     */
    private JSONObject dataJson;
    private JSONArray quickPayAuthInfo;

    /**
     * Stays null unless quickCard is true, so callers of getCardBinItemList must handle null.
     */
    private ArrayList<CardBinItemInfo> cardBinItemList;


    public FindPayPwdMethodBean(JSONObject jsonObject) {
        // All parsing happens in this super call.
        super(jsonObject);
    }

    @Override
    public void setProperties(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 18428, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // isNull is true both for a missing key and for JSON null, and either leaves responseCode
        // null.
        if (!jsonObject.isNull("responseCode")) {
            responseCode = JsonUtils.getString(jsonObject, "responseCode");
        }

        if (!jsonObject.isNull("responseMsg")) {
            responseMsg = JsonUtils.getString(jsonObject, "responseMsg");
        }

        if(!jsonObject.isNull("responseData")){
            String responseDataStr = JsonUtils.getString(jsonObject, "responseData");
            if(!TextUtils.isEmpty(responseDataStr)){
                // Uses the same argument 0 that the request side passes to symEncrypt.
                String decryptResponseData = SdkEncrypt.symDecrypt(responseDataStr, 0);
                LogUtils.d("CashierBean responseData", decryptResponseData);

                dataJson = new JSONObject(decryptResponseData);
            }

            // 无业务数据时不再解析
            if (dataJson == null) {
                return;
            }

            if(!dataJson.isNull("quickCard")){
                isQuickCard = JsonUtils.getBoolean(dataJson,"quickCard");
                // When quickCard is true, quickPayAuthInfo must be an array whose entries all have
                // bankName and cardNo. A missing key throws JSONException, which leaves the list
                // partly filled and sendSMS unread.
                if(isQuickCard){
                    cardBinItemList = new ArrayList<>();
                    quickPayAuthInfo = dataJson.getJSONArray("quickPayAuthInfo");

                    for(int i=0;i<quickPayAuthInfo.length();i++){
                        // An element that is not an object throws ClassCastException, which
                        // BasicModel's catch does not handle.
                        JSONObject object = (JSONObject)quickPayAuthInfo.get(i);
                        String name = object.getString("bankName");
                        String num = object.getString("cardNo");

                        // Items keep the array's order; e.g. two entries give two items, first to
                        // second.
                        CardBinItemInfo cardBinItemInfo = new CardBinItemInfo(name,num);
                        cardBinItemList.add(cardBinItemInfo);
                    }
                }
            }

            if(!dataJson.isNull("sendSMS")){
                // Read last, so it keeps its false default whenever the card list parse above has
                // thrown.
                isSendSMS = JsonUtils.getBoolean(dataJson, "sendSMS");
            }

        }
    }

    /**
     * These setters let callers override parsed values after construction.
     */
    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public void setIsQuickCard(boolean isQuickCard) {
        this.isQuickCard = isQuickCard;
    }

    public void setIsSendSMS(boolean isSendSMS) {
        this.isSendSMS = isSendSMS;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public boolean getIsQuickCard() {
        return isQuickCard;
    }

    public boolean getIsSendSMS() {
        return isSendSMS;
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<CardBinItemInfo> getCardBinItemList() {
        return cardBinItemList;
    }
}
