/*
 * Top of a three-level tree: a province name plus its cities, each city parsed by
 * CityBean.parseJson, which in turn fills its counties. A parse error at any level propagates out
 * of this method, so the caller gets either the whole tree or an exception.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker.widget.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析province
 */
public class ProvinceBean {
    private String proviceName;
    private List<CityBean> cityList;

    public String getProviceName() {
        return proviceName;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public void parseJson(JSONObject jsonObject) throws Exception {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15058, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The name comes from "p" and the cities from the "c" array; a missing key throws here,
        // before cityList is replaced.
        proviceName = jsonObject.getString("p");
        JSONArray cityJsonArry = jsonObject.getJSONArray("c");
        // A new list is built on each call, in the same order as the JSON array.
        cityList = new ArrayList<>();
        int lengh = cityJsonArry.length();
        for (int i = 0; i < lengh; i++) {
            CityBean cityBean = new CityBean();
            cityBean.parseJson(cityJsonArry.getJSONObject(i));
            cityList.add(cityBean);
        }
    }
}
