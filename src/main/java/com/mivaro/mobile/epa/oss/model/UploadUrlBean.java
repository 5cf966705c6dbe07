/*
 * Reads the upload fields currentTime, fileName, token, url and outTime from a reply. The parsing
 * happens inside the BasicBean constructor, through the overridden setProperties.
 */
package com.mivaro.mobile.epa.oss.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUrlBean extends BasicBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These fields are assigned while the super constructor runs. They must keep having no
     * initializers, or the initializers would reset them afterwards.
     */
    public String currentTime;
    public String outTime;
    public String fileName;
    public String token;
    public String url;

    public UploadUrlBean(JSONObject json) {
        super(json);
    }

    @Override
    public void setProperties(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 15091, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.has("currentTime")) {
            currentTime = jsonObject.getString("currentTime");
        }
        if (jsonObject.has("fileName")) {
            fileName = jsonObject.getString("fileName");
        }
        if (jsonObject.has("token")) {
            token = jsonObject.getString("token");
        }
        if (jsonObject.has("url")) {
            url = jsonObject.getString("url");
        }
        if (jsonObject.has("outTime")) {
            outTime = jsonObject.getString("outTime");
        }

        // cycle is read after outTime and wins: {"outTime":"A","cycle":"B"} leaves outTime as "B".
        if (jsonObject.has("cycle")) {
            outTime = jsonObject.getString("cycle");
        }

    }
}
