/*
 * Pairs a category id with a display name, built either from JSON or from given values, and
 * carries a list position that is set separately.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;

import org.json.JSONObject;

public class GYFCategoryInfo {
    private String catalogueId;
    private String catalogueName;
    /**
     * Stays 0 until setPostion is called; neither constructor sets it.
     */
    private int postion;

    public GYFCategoryInfo(JSONObject object) {
        catalogueId = object.optString("catalogueId");
        // LoginUtil shortens the name by display width to a limit of 10, but only on this JSON
        // path; the two-argument constructor stores the name unchanged.
        catalogueName = LoginUtil.truncateByDisplayWidth(object.optString("catalogueName"), 10);
    }

    public GYFCategoryInfo(String id, String name) {
        catalogueId = id;
        catalogueName = name;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int position) {
        this.postion = position;
    }

    public String getCatalogueId() {
        return catalogueId;
    }

    public String getCatalogueName() {
        return catalogueName;
    }
}
