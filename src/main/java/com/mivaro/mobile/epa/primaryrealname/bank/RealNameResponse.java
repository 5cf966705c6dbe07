/*
 * Reads a real-name lookup reply: the base code and message, plus name, id number, bank card id,
 * bank card mobile and the lc flag. The getters turn a missing value into an empty string, and
 * clear blanks the four strings.
 */
package com.mivaro.mobile.epa.primaryrealname.bank;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameResponse extends BaseResponse{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields have no initializers, so the values parse sets during the superclass
     * constructor are kept.
     */
    private String name,idNo,bankcardId,bankcardMobile;
    private boolean lc;//获取是否是lc用户

    public RealNameResponse(JSONObject jObject) {
        super(jObject);
    }

    public String getName() {
        return name == null ? "" : name;
    }

    @Override
    public void parse(JSONObject jObject) throws JSONException{
        if(PatchProxy.proxy(new Object[]{jObject}, this, changeQuickRedirect, false, 16528, new Class[]{JSONObject.class}, Void.TYPE).isSupported){
            return;
        }
        // super.parse fills responseCode and responseMsg first. Each later key is read only when
        // present, so absent ones stay null and their getters return an empty string.
        super.parse(jObject);
        if (jObject.has("isLc")) {
            // The match ignores case, so "TRUE" or "true" gives true, while "1" or any other text
            // gives false. Without the key, lc stays false.
            lc = ("true".equalsIgnoreCase(jObject.getString("isLc")));
        }
        if (jObject.has("name")) {
            name = jObject.getString("name");
        }
        if (jObject.has("idNo")) {
            idNo = jObject.getString("idNo");
        }
        if (jObject.has("bankcardId")) {
            bankcardId = jObject.getString("bankcardId");
        }
        if (jObject.has("bankcardMobile")) {
            bankcardMobile = jObject.getString("bankcardMobile");
        }
    }

    public void setLc(boolean lc) {
        this.lc = lc;
    }

    public String getIdNo() {
        return idNo == null ? "" : idNo;
    }

    public String getBankcardId() {
        return bankcardId == null ? "" : bankcardId;
    }

    public String getBankcardMobile() {
        return bankcardMobile == null? "" : bankcardMobile;
    }

    /**
     * Resets only the four strings; lc, responseCode and responseMsg keep their values.
     */
    public void clear() {
        name = "";
        idNo = "";
        bankcardId = "";
        bankcardMobile = "";
    }

}
