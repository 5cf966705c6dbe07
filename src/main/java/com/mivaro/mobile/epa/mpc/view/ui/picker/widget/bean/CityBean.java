/*
 * Holds one city parsed from a JSON object: its name and its counties, which parseJson builds by
 * handing each element of the nested array to CountyBean.parseJson. Both getters return null until
 * a parse succeeds.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker.widget.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析city
 */
public class CityBean {
    private String cityName;
    private List<CountyBean> countyList;

    public String getCityName() {
        return cityName;
    }

    public List<CountyBean> getCountyList() {
        return countyList;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public void parseJson(JSONObject jsonObject) throws Exception {
        // When a hot-patch redirect handles this call, the proxy reports it as supported and the
        // parsing below is skipped, leaving the fields as they were.
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15056, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cityName = jsonObject.getString("n");
        JSONArray countys = jsonObject.getJSONArray("a");
        // Each call replaces the list with a new one. A missing "n" or "a" key throws before this
        // line, so countyList keeps its previous value.
        countyList = new ArrayList<>();
        for (int i = 0; i < countys.length(); i++) {
            CountyBean countyBean = new CountyBean();
            countyBean.parseJson(countys.getJSONObject(i));
            countyList.add(countyBean);
        }
    }

}
