/*
 * Serializable bean extending BaseRespBean that holds one entry's text fields, its image and QR
 * code URLs, and a list of selling points, each exposed through a plain getter and setter pair. No
 * method validates, converts or copies anything: every field is null until its setter runs, and
 * each setter stores the value it gets.
 */
package com.mivaro.mobile.supperguide.login.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.List;

public class TvMaterialPageGoodsInfoBean extends BaseRespBean implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String snCmmdtyCode;

    private String goodsCode;

    private String materialType;

    private String cmmdtyName;

    private String materialName;

    private String combinationCmmdtyFlag;

    private String distributorCode;

    /**
     * Stored as text and never parsed here, so a caller that needs a number has to parse the
     * string itself and handle null or non-numeric values.
     */
    private String sellingPrice;

    private String imageUrl;

    private String materialImageUrl;
    /**
     * The only field that is not a String. getSellingPoint returns the stored list itself, so
     * changes made through the returned list alter this bean, and setSellingPoint keeps the
     * caller's list by reference.
     */
    private List<String> sellingPoint;
    private String detailAddress;
    private String qrcodeUrl;

    public String getSnCmmdtyCode() {
        return this.snCmmdtyCode;
    }

    public void setSnCmmdtyCode(String str) {
        this.snCmmdtyCode = str;
    }

    public String getGoodsCode() {
        return this.goodsCode;
    }

    public void setGoodsCode(String str) {
        this.goodsCode = str;
    }

    public String getMaterialType() {
        return this.materialType;
    }

    public void setMaterialType(String str) {
        this.materialType = str;
    }

    public String getCmmdtyName() {
        return this.cmmdtyName;
    }

    public void setCmmdtyName(String str) {
        this.cmmdtyName = str;
    }

    public String getMaterialName() {
        return this.materialName;
    }

    public void setMaterialName(String str) {
        this.materialName = str;
    }

    public String getCombinationCmmdtyFlag() {
        return this.combinationCmmdtyFlag;
    }

    public void setCombinationCmmdtyFlag(String str) {
        this.combinationCmmdtyFlag = str;
    }

    public String getDistributorCode() {
        return this.distributorCode;
    }

    public void setDistributorCode(String str) {
        this.distributorCode = str;
    }

    public String getSellingPrice() {
        return this.sellingPrice;
    }

    public void setSellingPrice(String str) {
        this.sellingPrice = str;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public String getMaterialImageUrl() {
        return this.materialImageUrl;
    }

    public void setMaterialImageUrl(String str) {
        this.materialImageUrl = str;
    }

    public List<String> getSellingPoint() {
        return this.sellingPoint;
    }

    public void setSellingPoint(List<String> list) {
        this.sellingPoint = list;
    }

    public String getDetailAddress() {
        return this.detailAddress;
    }

    public void setDetailAddress(String str) {
        this.detailAddress = str;
    }

    public String getQrcodeUrl() {
        return this.qrcodeUrl;
    }

    public void setQrcodeUrl(String str) {
        this.qrcodeUrl = str;
    }
}
