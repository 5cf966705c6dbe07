/*
 * Serializable holder for an image URL and a WAP link read from a JSON object; optString turns
 * missing keys into empty strings.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import java.io.Serializable;

import org.json.JSONObject;

public class BirFlowBean implements Serializable {
    /**
     * Fixed value, so serialized instances stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = 8703763032777153431L;
    private String imgUrl;
    private String wapShowLink;

    public BirFlowBean(JSONObject object) {
        imgUrl = object.optString("imgUrl");
        wapShowLink = object.optString("wapShowLink");
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getWapShowLink() {
        return wapShowLink;
    }
}
