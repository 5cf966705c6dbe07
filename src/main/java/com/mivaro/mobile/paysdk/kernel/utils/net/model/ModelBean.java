/*
 * Base for response beans: the JSONObject constructor calls the abstract json2Bean, so subclasses
 * fill their fields during construction.
 */
package com.mivaro.mobile.paysdk.kernel.utils.net.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModelBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ModelBean() {
    }

    public ModelBean(JSONObject rootJson) throws JSONException {
        json2Bean(rootJson);
    }

    public abstract void json2Bean(JSONObject rootJson) throws JSONException;
}
