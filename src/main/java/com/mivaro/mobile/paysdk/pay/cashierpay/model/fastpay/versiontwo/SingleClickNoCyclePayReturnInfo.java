/*
 * Moves a flag and a tip string through Android parcels, and serves as the nested object inside
 * SingleClickPayFailInfo. writeToParcel and the Parcel constructor must stay in step: the flag
 * goes out first as one byte, then the string, and the constructor reads them back in that same
 * order.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleClickNoCyclePayReturnInfo implements Parcelable
{
    private boolean isEgoReturnScene;
    private String noCyclePayReturnTips;
    /**
     * Android's readParcelable, as called in SingleClickPayFailInfo, looks this field up by name
     * when rebuilding the object, so it must stay public, static and named CREATOR.
     */
    public static final Creator<SingleClickNoCyclePayReturnInfo> CREATOR = new Creator<SingleClickNoCyclePayReturnInfo>()
    {
        @Override
        public SingleClickNoCyclePayReturnInfo createFromParcel(Parcel source)
        {
            return new SingleClickNoCyclePayReturnInfo(source);
        }

        @Override
        public SingleClickNoCyclePayReturnInfo[] newArray(int size)
        {
            return new SingleClickNoCyclePayReturnInfo[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The boolean travels as one byte: true writes 1 and false writes 0.
        dest.writeByte(this.isEgoReturnScene ? (byte) 1 : (byte) 0);
        dest.writeString(this.noCyclePayReturnTips);
    }

    public SingleClickNoCyclePayReturnInfo()
    {
    }

    public boolean isIsEgoReturnScene()
    {
        return isEgoReturnScene;
    }

    public void setIsEgoReturnScene(boolean isEgoReturnScene)
    {
        this.isEgoReturnScene = isEgoReturnScene;
    }

    public String getNoCyclePayReturnTips()
    {
        return noCyclePayReturnTips;
    }

    public void setNoCyclePayReturnTips(String noCyclePayReturnTips)
    {
        this.noCyclePayReturnTips = noCyclePayReturnTips;
    }

    public SingleClickNoCyclePayReturnInfo(Parcel in)
    {
        // Any nonzero byte reads back as true, so a written 1 becomes true and a 0 becomes false.
        // This read has to stay ahead of readString to match the write order.
        this.isEgoReturnScene = in.readByte() != 0;
        this.noCyclePayReturnTips = in.readString();
    }
}
