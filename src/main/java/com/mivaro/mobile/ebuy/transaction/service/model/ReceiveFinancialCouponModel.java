/*
 * Holds the result code and message read from a JSON response, exposed through two getters; a null
 * object leaves both fields null.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class ReceiveFinancialCouponModel extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String resultCode;
    private String resultMsg;

    public ReceiveFinancialCouponModel(JSONObject jb){
          if(jb==null){
              return;
          }
          // optString gives an empty string for a missing key, so only a null input leaves these
          // fields null.
          resultCode=jb.optString("resultCode");
          resultMsg=jb.optString("resultMsg");
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

}
