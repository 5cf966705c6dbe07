/*
 * Holds one county name read from the "s" key of a JSON object; CityBean creates one per element
 * of its county array.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker.widget.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 解析countyBean
 */
public class CountyBean {
    private String countyName;

    public String getCountyName() {
        return countyName;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public void parseJson(JSONObject jsonObject) throws Exception {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15057, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // getString throws when "s" is absent, so countyName keeps its prior value, null on a new
        // instance.
        countyName = jsonObject.getString("s");
    }
}
