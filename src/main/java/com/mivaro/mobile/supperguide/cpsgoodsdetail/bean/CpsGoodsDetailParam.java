/*
 * Carries the three identifiers of a goods-detail request (goods code, goods type and supplier
 * code) as a Parcelable, so the object can be written to a Parcel and rebuilt from it. The setters
 * chain by returning this. The Parcel constructor reads the three strings back in the same order
 * that writeToParcel writes them.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CpsGoodsDetailParam implements Parcelable {

    private String goodsCode;
    private String goodsType;
    private String supplierCode;

    public String getGoodsCode() {
        return goodsCode;
    }

    public CpsGoodsDetailParam setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
        return this;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public CpsGoodsDetailParam setGoodsType(String goodsType) {
        this.goodsType = goodsType;
        return this;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public CpsGoodsDetailParam setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
        return this;
    }

    @Override
    public String toString() {
        return "CpsGoodsDetailParam{" +
                "goodsCode='" + goodsCode + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order goodsCode, goodsType, supplierCode must match the read order in the
        // Parcel constructor. Swapping either side silently exchanges values, for example the
        // goods type would arrive as the goods code.
        dest.writeString(this.goodsCode);
        dest.writeString(this.goodsType);
        dest.writeString(this.supplierCode);
    }

    public CpsGoodsDetailParam() {
    }

    protected CpsGoodsDetailParam(Parcel in) {
        this.goodsCode = in.readString();
        this.goodsType = in.readString();
        this.supplierCode = in.readString();
    }

    /**
     * Parcel readers find this static field by its name, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<CpsGoodsDetailParam> CREATOR = new Creator<CpsGoodsDetailParam>() {
        @Override
        public CpsGoodsDetailParam createFromParcel(Parcel source) {
            return new CpsGoodsDetailParam(source);
        }

        @Override
        public CpsGoodsDetailParam[] newArray(int size) {
            return new CpsGoodsDetailParam[size];
        }
    };
}
