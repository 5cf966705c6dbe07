/*
 * Builds one vendor's block of an order from JSON: plain strings for code, name, type, package
 * count and status fields, an optional flag object, and two lists. The lists are built by handing
 * each array element to CommBtnModel or VendorProductModel. The item list is where
 * VendorProductModel takes over and parses each product the same way in turn. Only the item list,
 * the button list and the vendor code have getters.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VendorModel{

    public static ChangeQuickRedirect changeQuickRedirect;

    private String vendorCode;
    private String vendorName;
    private String vendorType;
    private String pkgNum;
    private VendorFlagModel vendorFlag;
    private String transStatus;
    private String transStatusColor;
    private String jnbtStatus;
    private List<CommBtnModel> vendorBtnList;
    private List<VendorProductModel> itemList;
    private boolean isFoldShow;//商品列表信息折叠状态

    public VendorModel(JSONObject jsonObject) {
        this.vendorCode = jsonObject.optString("vendorCode");
        this.vendorName = jsonObject.optString("vendorName");
        this.vendorType = jsonObject.optString("vendorType");
        this.pkgNum = jsonObject.optString("pkgNum");

        // vendorFlag stays null when the key is missing or not an object, so callers must
        // null-check it.
        JSONObject mJsonObjVendorFlag = jsonObject.optJSONObject("vendorFlag");
        if(mJsonObjVendorFlag != null) {
            this.vendorFlag = new VendorFlagModel(mJsonObjVendorFlag);
        }

        this.transStatus = jsonObject.optString("transStatus");
        this.transStatusColor = jsonObject.optString("transStatusColor");
        this.jnbtStatus = jsonObject.optString("jnbtStatus");

        JSONArray mJsonArrayVendorBtn = jsonObject.optJSONArray("vendorBtnList");
        // The list is created before the check, so it is never null: absent, non-array or empty
        // input yields an empty list. Elements that are not objects are skipped, so [{...}, 5,
        // {...}] gives two buttons.
        vendorBtnList = new ArrayList<>();
        if(mJsonArrayVendorBtn != null && mJsonArrayVendorBtn.length() > 0) {
            for (int i = 0; i < mJsonArrayVendorBtn.length(); i++) {
                JSONObject mJsonObj = mJsonArrayVendorBtn.optJSONObject(i);
                if(mJsonObj != null) {
                    vendorBtnList.add(new CommBtnModel(mJsonObj));
                }
            }
        }
        JSONArray mJsonArray = jsonObject.optJSONArray("itemList");
        itemList = new ArrayList<>();
        if(mJsonArray != null && mJsonArray.length() > 0) {
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject mJsonObj = mJsonArray.optJSONObject(i);
                if(mJsonObj != null) {
                    itemList.add(new VendorProductModel(mJsonObj));
                }
            }
        }
        isFoldShow = false;
    }

    public List<VendorProductModel> getItemList() {
        return itemList;
    }

    public List<CommBtnModel> getVendorBtnList() {
        return vendorBtnList;
    }

    public String getVendorCode() {
        return vendorCode;
    }
}
