/*
 * Carries a goods code, goods type and supplier code between Android components by implementing
 * Parcelable. writeToParcel writes the three strings, and the Parcel constructor reads them back
 * in the same order. CREATOR calls that constructor when the system rebuilds the object, and the
 * setters return this for chaining.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *商品页传递参数
 */
public class GoodsDetailParam implements Parcelable {
    private String goodsCode;
    private String goodsType;
    private String supplierCode;

    public String getGoodsCode() {
        return goodsCode;
    }

    public GoodsDetailParam setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
        return this;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public GoodsDetailParam setGoodsType(String goodsType) {
        this.goodsType = goodsType;
        return this;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public GoodsDetailParam setSupplierCode(String supplierCode) {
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
        // 0 declares that the parceled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsCode);
        dest.writeString(this.goodsType);
        dest.writeString(this.supplierCode);
    }

    public GoodsDetailParam() {
    }

    protected GoodsDetailParam(Parcel in) {
        this.goodsCode = in.readString();
        this.goodsType = in.readString();
        this.supplierCode = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild single instances and arrays of
     * this type from a Parcel.
     */
    public static final Parcelable.Creator<GoodsDetailParam> CREATOR = new Parcelable.Creator<GoodsDetailParam>() {
        @Override
        public GoodsDetailParam createFromParcel(Parcel source) {
            return new GoodsDetailParam(source);
        }

        @Override
        public GoodsDetailParam[] newArray(int size) {
            return new GoodsDetailParam[size];
        }
    };
}
