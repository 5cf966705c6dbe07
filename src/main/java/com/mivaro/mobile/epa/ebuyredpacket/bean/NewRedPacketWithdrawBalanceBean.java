/*
 * Reads the hbAmount value from the response JSON passed to the EPABean constructor and keeps it
 * as text without parsing; a null object leaves it unset and a missing key gives an empty string.
 */
package com.mivaro.mobile.epa.ebuyredpacket.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EPABean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRedPacketWithdrawBalanceBean extends EPABean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String hbAmount;

    public NewRedPacketWithdrawBalanceBean(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void setProperties(JSONObject object) throws JSONException {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 11423, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setProperties(object);
        if (object != null) {
            hbAmount = object.optString("hbAmount");
        }
    }

}
