/*
 * Stores an image URL with its width and height, and parcels them as one string followed by two
 * ints. Width and height can be set directly as ints, or as strings that are parsed, with 0 used
 * when parsing fails.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUrlInfo implements Parcelable {
    private String mImageurl;
    private int mImagewidth;
    private int mImageheight;

    public ImageUrlInfo() {
    }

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
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text. So "640"
     * stores 640, while "640px" or null stores 0.
     */
    public void setmImagewidth(String mImagewidth) {
        try {
            this.mImagewidth = Integer.parseInt(mImagewidth);
        } catch (NumberFormatException e) {
            this.mImagewidth = 0;
        }
    }

    public void setmImageheight(int mImageheight) {
        this.mImageheight = mImageheight;
    }

    public void setmImageheight(String mImageheight) {
        try {
            this.mImageheight = Integer.parseInt(mImageheight);
        } catch (NumberFormatException e) {
            this.mImageheight = 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order string, int, int must mirror the private Parcel constructor below.
        dest.writeString(this.mImageurl);
        dest.writeInt(this.mImagewidth);
        dest.writeInt(this.mImageheight);
    }

    /**
     * Because this constructor is private, Parcel-built instances come only through CREATOR.
     */
    private ImageUrlInfo(Parcel in) {
        this.mImageurl = in.readString();
        this.mImagewidth = in.readInt();
        this.mImageheight = in.readInt();
    }

    public static final Parcelable.Creator<ImageUrlInfo> CREATOR = new Parcelable.Creator<ImageUrlInfo>() {
        public ImageUrlInfo createFromParcel(Parcel source) {
            return new ImageUrlInfo(source);
        }

        public ImageUrlInfo[] newArray(int size) {
            return new ImageUrlInfo[size];
        }
    };
}
