/*
 * Holds an order item number, a selection flag and the imageUrlList text for one item, and passes
 * them between Android components as a Parcelable.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LogisticGoodsBean implements Parcelable {
    private String orderItemNo;
    private boolean isSelected;
    private String imageUrlList;

    public String getOrderItemNo() {
        return orderItemNo;
    }

    public void setOrderItemNo(String orderItemNo) {
        this.orderItemNo = orderItemNo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(String imageUrlList) {
        this.imageUrlList = imageUrlList;
    }


    public LogisticGoodsBean() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them (string, byte, string); changing
     * only one side misaligns every later field.
     */
    protected LogisticGoodsBean(Parcel in) {
        this.orderItemNo = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        this.isSelected = in.readByte() != 0;
        this.imageUrlList = in.readString();
    }

    public static final Creator<LogisticGoodsBean> CREATOR = new Creator<LogisticGoodsBean>() {
        @Override
        public LogisticGoodsBean createFromParcel(Parcel source) {
            return new LogisticGoodsBean(source);
        }

        @Override
        public LogisticGoodsBean[] newArray(int size) {
            return new LogisticGoodsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderItemNo);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrlList);
    }
}
