/*
 * Parses one product line of a vendor block from JSON into strings, an integer copy of the
 * quantity, a list of button models and the optional nested models itemFlag, logisticInfo,
 * installInfo and itemElecInvoiceInfo. VendorModel creates one instance per object in its itemList
 * array. This class in turn creates VendorProductFlagModel, VendorProductLogisticInfoModel and the
 * other nested models from sub-objects. Each nested model is null when its key is missing or not
 * an object, while the button list is always present, possibly empty.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model.orderv2;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VendorProductModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String omsItemId;
    private String partNumber;
    private String supplierCode;
    private String productName;
    private String productImgUrl;
    private String returnStatus;  //初始为"",“SQ”为退换货申请中
    private String qty;
    /**
     * Integer copy of qty, filled once in the constructor; it is 0 whenever qty does not parse.
     */
    private int qtyInt;
    private String price;
    private String itemCheckCode;
    private VendorProductFlagModel itemFlag;
    private VendorProductLogisticInfoModel logisticInfo;
    private String pptvCardStatus;
    private String medicalExpireDate;
    private String pgItemContent;
    private String expandAmount; //优惠金额
    private List<CommBtnModel> itemBtnList;
    private InstallInfoModel installInfo;
    private ElecInvoiceInfoModel itemElecInvoiceInfo;
    private String returnInsuranceContent;
    private String couponPictureUrl;
    private String couponNameUrl;
    private String refundChangeLabel;

    public VendorProductModel(JSONObject mJsonObj) {
        this.omsItemId = mJsonObj.optString("omsItemId");
        this.partNumber = mJsonObj.optString("partNumber");
        this.supplierCode = mJsonObj.optString("supplierCode");
        this.productName = mJsonObj.optString("productName");
        this.returnStatus = mJsonObj.optString("returnStatus");
        this.qty = mJsonObj.optString("qty");
        // parseInt accepts only a plain integer: "3" gives 3. A missing key (""), "2.0", " 3" or a
        // value beyond int range throws and falls back to 0. So 0 cannot tell an empty quantity
        // from an unreadable one.
        try {
            qtyInt = Integer.parseInt(qty);
        }catch (NumberFormatException e){
            qtyInt = 0;
        }
        this.price = mJsonObj.optString("price");
        this.itemCheckCode = mJsonObj.optString("itemCheckCode");

        // itemFlag stays null unless the key holds a JSON object, so getItemFlag callers must
        // check for null before reading flags.
        JSONObject mJsonObjItemFlag = mJsonObj.optJSONObject("itemFlag");
        if(mJsonObjItemFlag != null) {
            this.itemFlag = new VendorProductFlagModel(mJsonObjItemFlag);
        }

        JSONObject mJsonObjLogisticInfo = mJsonObj.optJSONObject("logisticInfo");
        if(mJsonObjLogisticInfo != null) {
            this.logisticInfo = new VendorProductLogisticInfoModel(mJsonObjLogisticInfo);
        }

        this.pptvCardStatus = mJsonObj.optString("pptvCardStatus");
        this.medicalExpireDate = mJsonObj.optString("medicalExpireDate");
        this.pgItemContent = mJsonObj.optString("pgItemContent");

        JSONArray mJsonArray = mJsonObj.optJSONArray("itemBtnList");
        // Always allocated, so the list is never null; array elements that are not objects are
        // dropped.
        itemBtnList = new ArrayList<>();
        if(mJsonArray != null && mJsonArray.length() > 0) {
            for (int i = 0; i < mJsonArray.length(); i++) {
                JSONObject mJsonObjItem = mJsonArray.optJSONObject(i);
                if(mJsonObjItem != null) {
                    itemBtnList.add(new CommBtnModel(mJsonObjItem));
                }
            }
        }

        JSONObject mJsonObjInstallInfo = mJsonObj.optJSONObject("installInfo");
        if(mJsonObjInstallInfo != null) {
            this.installInfo = new InstallInfoModel(mJsonObjInstallInfo);
        }

        // productName is passed along, so it must be read before this point. Moving this block
        // above the productName assignment would hand the invoice model null.
        JSONObject mJsonObjItemElecInvoiceInfo = mJsonObj.optJSONObject("itemElecInvoiceInfo");
        if(mJsonObjItemElecInvoiceInfo != null) {
            this.itemElecInvoiceInfo = new ElecInvoiceInfoModel(mJsonObjItemElecInvoiceInfo,productName);
        }

        // The remaining strings are read after the nested objects; their order does not matter,
        // since none of them depends on another.
        this.returnInsuranceContent = mJsonObj.optString("returnInsuranceContent");
        this.expandAmount = mJsonObj.optString("expandAmount");
        this.couponPictureUrl = mJsonObj.optString("couponPictureUrl");
        this.refundChangeLabel = mJsonObj.optString("refundChangeLabel");
        this.productImgUrl = mJsonObj.optString("productImgUrl");
        this.couponNameUrl = mJsonObj.optString("couponNameUrl");
    }

    public String getCouponPictureUrl() {
        return couponPictureUrl;
    }

    public InstallInfoModel getInstallInfo() {
        return installInfo;
    }

    public VendorProductFlagModel getItemFlag() {
        return itemFlag;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getPrice() {
        return price;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getQty() {
        return qty;
    }

    public int getQtyInt() {
        return qtyInt;
    }

    public String getSupplierCode() {
        return supplierCode;
    }
}
