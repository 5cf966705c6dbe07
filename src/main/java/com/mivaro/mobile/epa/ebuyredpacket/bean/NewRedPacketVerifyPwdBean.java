/*
 * Reads one validation ID, under the key redPacketSmgYgValidateId, from the response JSON passed
 * to the EPABean constructor; a null object leaves it unset and a missing key gives an empty
 * string.
 */
package com.mivaro.mobile.epa.ebuyredpacket.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRedPacketVerifyPwdBean extends EPABean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String redPacketSmgYgValidateId;

    public NewRedPacketVerifyPwdBean(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void setProperties(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 11422, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setProperties(jsonObject);
        if (jsonObject != null) {
            redPacketSmgYgValidateId = jsonObject.optString("redPacketSmgYgValidateId");
        }
    }
}
