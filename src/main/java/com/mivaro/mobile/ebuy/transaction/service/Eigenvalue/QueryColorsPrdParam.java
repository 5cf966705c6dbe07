/*
 * Describes one product for the product query. The constructor fills the five identity fields that
 * ProductColorsQueryTask writes into each cmmdtyList entry. Setters add optional context, of which
 * the task reads only the city and district codes. getKey joins the commodity and shop codes into
 * the string the helper uses to decide whether a product is already cached.
 */
package com.mivaro.mobile.ebuy.transaction.service.Eigenvalue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.model.CartBaseModel;

import java.util.List;

public class QueryColorsPrdParam extends CartBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These five fields are set only by the constructor and have no setters. Each becomes one key
     * of this product's entry in the request's cmmdtyList.
     */
    private String shopCode;
    private String merchantCode;
    private String cmmdtyCode;
    private String activityType;
    private String productKind;
    /**
     * These fields start as null and change only through their setters. The query task builds its
     * request without storeCode or salesArea.
     */
    private String storeCode;
    private String salesArea;
    /**
     * When non-empty on the first product of a batch, these replace the location service's city
     * and district codes in that batch's request.
     */
    private String cityCode;
    private String districtCode;
    /**
     * Plain carried values; the query task's request includes none of the fields from here down.
     */
    private String itemNo;
    private String cmmdtyQty;
    private String rapidDeliShopCode;
    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * through the getter.
     */
    private List<String> selectExtCmdtyCodeList;
    private List<String> selectServeCmdtyCodeList;
    private String categoryCode;
    private String cmmdtyGroup;
    private String cmmdtyBrand;

    public QueryColorsPrdParam(String shopCode, String merchantCode, String cmmdtyCode,
                               String activityType, String productKind) {
        this.shopCode = shopCode;
        this.merchantCode = merchantCode;
        this.cmmdtyCode = cmmdtyCode;
        this.activityType = activityType;
        this.productKind = productKind;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }


    public String getActivityType() {
        return activityType;
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getProductKind() {
        return productKind;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getSalesArea() {
        return salesArea;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setSalesArea(String salesArea) {
        this.salesArea = salesArea;
    }

    /**
     * Joins the commodity code and the shop code with a hyphen. For example, cmmdtyCode "A1" and
     * shopCode "S9" give "A1-S9", and a null part appears as the text null. Two params that differ
     * only in other fields share a key, so the helper treats them as the same cached product.
     */
    public String getKey() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9595, new Class[0],
                String.class);
        return proxyResult.isSupported ? (String) proxyResult.result : cmmdtyCode
                + "-" + shopCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getCmmdtyQty() {
        return cmmdtyQty;
    }

    public void setCmmdtyQty(String cmmdtyQty) {
        this.cmmdtyQty = cmmdtyQty;
    }

    public String getRapidDeliShopCode() {
        return rapidDeliShopCode;
    }

    public void setRapidDeliShopCode(String rapidDeliShopCode) {
        this.rapidDeliShopCode = rapidDeliShopCode;
    }

    public List<String> getSelectExtCmdtyCodeList() {
        return selectExtCmdtyCodeList;
    }

    public void setSelectExtCmdtyCodeList(List<String> selectExtCmdtyCodeList) {
        this.selectExtCmdtyCodeList = selectExtCmdtyCodeList;
    }

    public List<String> getSelectServeCmdtyCodeList() {
        return selectServeCmdtyCodeList;
    }

    public void setSelectServeCmdtyCodeList(List<String> selectServeCmdtyCodeList) {
        this.selectServeCmdtyCodeList = selectServeCmdtyCodeList;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCmmdtyGroup() {
        return cmmdtyGroup;
    }

    public void setCmmdtyGroup(String cmmdtyGroup) {
        this.cmmdtyGroup = cmmdtyGroup;
    }

    public String getCmmdtyBrand() {
        return cmmdtyBrand;
    }

    public void setCmmdtyBrand(String cmmdtyBrand) {
        this.cmmdtyBrand = cmmdtyBrand;
    }
}
