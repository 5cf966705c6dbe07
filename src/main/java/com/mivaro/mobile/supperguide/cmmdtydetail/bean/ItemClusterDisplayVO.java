/*
 * Holds the display data of one item in a cluster of related goods: colour and style names in
 * plain and display forms, image URLs, distributor and goods codes, name, praise rate and selling
 * price. Every field is a String except the image list. It can be passed by Java serialization or
 * as an Android Parcelable. The parcel path writes and reads all ten fields in one shared order,
 * so the parcel methods, not the scattered declarations, show the complete field list.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ItemClusterDisplayVO implements Serializable, Parcelable {

    public String getDisplayColorName() {
        return displayColorName;
    }

    public void setDisplayColorName(String displayColorName) {
        this.displayColorName = displayColorName;
    }

    public String getDisplayStyleName() {
        return displayStyleName;
    }

    public void setDisplayStyleName(String displayStyleName) {
        this.displayStyleName = displayStyleName;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    /**
     * The display forms of colour and style are kept apart from colorName and styleName. Each
     * field has its own getter and setter, and nothing in this class derives one form from the
     * other.
     */
    private String displayColorName;
    private String displayStyleName;
    private String colorName;


    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }


    private String styleName;
    /**
     * May be null. writeStringList writes a null list as a marker that createStringArrayList turns
     * back into null, and a non-null list comes back as an ArrayList.
     */
    private List<String> imgUrl;
    private String distributorCode;
    private String cmmdtyCode;
    private String cmmdtyName;
    private String praiseRate;
    /**
     * Kept as a String, so this class does no numeric parsing or rounding of the price.
     */
    private String sellingPrice;

    @Override
    public String toString() {
        return "ItemClusterDisplayVO{" +
                "colorName='" + colorName + '\'' +
                ", styleName='" + styleName + '\'' +
                ", imgUrl=" + imgUrl +
                ", distributorCode='" + distributorCode + '\'' +
                ", cmmdtyCode='" + cmmdtyCode + '\'' +
                ", cmmdtyName='" + cmmdtyName + '\'' +
                ", praiseRate='" + praiseRate + '\'' +
                ", sellingPrice='" + sellingPrice + '\'' +
                ", displayColorName='" + displayColorName + '\'' +
                ", displayStyleName='" + displayStyleName + '\'' +
                '}';
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDistributorCode() {
        return distributorCode;
    }

    public void setDistributorCode(String distributorCode) {
        this.distributorCode = distributorCode;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    public ItemClusterDisplayVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order colorName, styleName, imgUrl, distributorCode, cmmdtyCode, cmmdtyName, praiseRate,
     * sellingPrice, displayColorName, displayStyleName must match the Parcel constructor exactly,
     * because a Parcel stores values by position and not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.colorName);
        dest.writeString(this.styleName);
        dest.writeStringList(this.imgUrl);
        dest.writeString(this.distributorCode);
        dest.writeString(this.cmmdtyCode);
        dest.writeString(this.cmmdtyName);
        dest.writeString(this.praiseRate);
        dest.writeString(this.sellingPrice);
        dest.writeString(this.displayColorName);
        dest.writeString(this.displayStyleName);
    }


    /**
     * Reads the fields back in the order writeToParcel wrote them. A mismatch at any point would
     * shift every later field into the wrong slot.
     */
    public ItemClusterDisplayVO(Parcel in) {
        this.colorName = in.readString();
        this.styleName = in.readString();
        this.imgUrl = in.createStringArrayList();
        this.distributorCode = in.readString();
        this.cmmdtyCode = in.readString();
        this.cmmdtyName = in.readString();
        this.praiseRate = in.readString();
        this.sellingPrice = in.readString();
        this.displayColorName = in.readString();
        this.displayStyleName = in.readString();
    }

    public static final Parcelable.Creator<ItemClusterDisplayVO> CREATOR = new Parcelable.Creator<ItemClusterDisplayVO>() {
        @Override
        public ItemClusterDisplayVO createFromParcel(Parcel source) {
            return new ItemClusterDisplayVO(source);
        }

        @Override
        public ItemClusterDisplayVO[] newArray(int size) {
            return new ItemClusterDisplayVO[size];
        }
    };
}
