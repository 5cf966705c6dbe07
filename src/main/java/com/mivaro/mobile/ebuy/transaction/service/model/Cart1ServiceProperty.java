/*
 * Copies a service's flag, text and type strings from one JSON object into fields when it is
 * built.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import org.json.JSONObject;

public class Cart1ServiceProperty extends Cart1BaseModel {
    public Cart1ServiceProperty(JSONObject json) {
        serviceFlag = getString(json, "serviceFlag");
        serviceText = getString(json, "serviceText");
        serviceType = getString(json, "serviceType");
    }

    public String serviceFlag;
    private String serviceText;
    public String serviceType;
}
