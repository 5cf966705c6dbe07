/*
 * Holds an image URL with its width and height and passes them between Android components as a
 * Parcelable. Width and height can be set either from ints or from text; text is parsed to an int,
 * and any text that fails to parse stores 0.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUrlInfo implements Parcelable {
    public ImageUrlInfo() {
    }


    /**
     * "imageurl":"...",
     * "imageheight":104.0,
     * "imagewidth":583.0
     */

    private String mImageurl;
    private int mImagewidth;
    private int mImageheight;

    public String getmImageurl() {
        return mImageurl;
    }

    public void setmImageurl(String mImageurl) {
        this.mImageurl = mImageurl;
    }

    public void setmImagewidth(int mImagewidth) {
        this.mImagewidth = mImagewidth;
    }

    /**
     * Parses whole-number text only: null, empty or non-numeric text, and decimal text such as
     * "583.0", all throw NumberFormatException and leave the width at 0.
     */
    public void setmImagewidth(String mImagewidth){
        try{
            this.mImagewidth = Integer.parseInt(mImagewidth);
        }catch (NumberFormatException e){
            this.mImagewidth = 0;
        }
    }
    public void setmImageheight(int mImageheight) {
        this.mImageheight = mImageheight;
    }
    /**
     * Follows the same parsing rule as the width: "104" gives 104, and anything Integer.parseInt
     * rejects gives 0.
     */
    public void setmImageheight(String mImageheight) {
        try{
            this.mImageheight = Integer.parseInt(mImageheight);
        }catch (NumberFormatException e){
            this.mImageheight = 0;
        }

    }


    /**
     * Private, so instances come from a Parcel only through CREATOR; it reads the URL, width and
     * height in the same order writeToParcel writes them.
     */
    private ImageUrlInfo(Parcel in) {
        mImageurl = in.readString();
        mImagewidth = in.readInt();
        mImageheight = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImageurl);
        dest.writeInt(mImagewidth);
        dest.writeInt(mImageheight);
    }

    public static final Parcelable.Creator<ImageUrlInfo> CREATOR = new Creator<ImageUrlInfo>() {
        @Override
        public ImageUrlInfo createFromParcel(Parcel source) {
            return new ImageUrlInfo(source);
        }

        @Override
        public ImageUrlInfo[] newArray(int size) {
            return new ImageUrlInfo[size];
        }
    };
}
