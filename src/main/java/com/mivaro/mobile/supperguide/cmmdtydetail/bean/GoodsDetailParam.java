/*
 * Carries the four values that identify a goods detail request, three strings and an int, so they
 * can be passed between Android components as a Parcelable. Each setter returns the same instance,
 * so a caller can chain setters to build one.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsDetailParam implements Parcelable {
    private String goodsCode;
    private String goodsType;
    private String supplierCode;
    /**
     * Stays 0 until setType is called, and is written to the parcel after the three strings.
     */
    private int type;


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

    public int getType() {
        return type;
    }

    public GoodsDetailParam setType(int type) {
        this.type = type;
        return this;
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
        return "GoodsDetailParam{" +
                "goodsCode='" + goodsCode + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", supplierCode='" + supplierCode + '\'' +
                ", type=" + type +
                '}';
    }

    public GoodsDetailParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one by one.
     * Adding, removing or reordering a field here needs the same change there, or values land in
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsCode);
        dest.writeString(this.goodsType);
        dest.writeString(this.supplierCode);
        dest.writeInt(this.type);
    }


    public GoodsDetailParam(Parcel in) {
        this.goodsCode = in.readString();
        this.goodsType = in.readString();
        this.supplierCode = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a parcel; createFromParcel delegates to the
     * Parcel constructor.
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
