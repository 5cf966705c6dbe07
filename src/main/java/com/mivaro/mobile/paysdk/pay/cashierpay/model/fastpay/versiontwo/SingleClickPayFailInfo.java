/*
 * Bundles failure details for parceling: tip, title, statement and result strings, a split flag, a
 * list of SingleClickPayFailInfoList entries, and a nested SingleClickNoCyclePayReturnInfo. The
 * Parcel constructor hands off to readFromParcel, which must take fields in exactly the order
 * writeToParcel emits them. Nested objects are rebuilt through their own CREATOR fields, which are
 * found via their classes' class loaders. As a result, the two nested types' own write and read
 * order applies inside this layout.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SingleClickPayFailInfo implements Parcelable
{
    private String cyclePayFailTips;
    private boolean cyclePayFailSplitFlag;
    /**
     * May be null. writeList records a null list, and readArrayList then returns null rather than
     * an empty list.
     */
    private ArrayList<SingleClickPayFailInfoList> cyclePayFailDetailList;
    private String cyclePayFailResult;
    private SingleClickNoCyclePayReturnInfo noCyclePayReturnInfo;
    private String cyclePayFailTiTle;
    private String cyclePayFailStatement;
    public static final Creator<SingleClickPayFailInfo> CREATOR = new Creator<SingleClickPayFailInfo>()
    {
        @Override
        public SingleClickPayFailInfo createFromParcel(Parcel source)
        {
            return new SingleClickPayFailInfo(source);
        }

        @Override
        public SingleClickPayFailInfo[] newArray(int size)
        {
            return new SingleClickPayFailInfo[size];
        }
    };

    public SingleClickPayFailInfo()
    {
    }

    public SingleClickNoCyclePayReturnInfo getNoCyclePayReturnInfo()
    {
        return noCyclePayReturnInfo;
    }

    public void setNoCyclePayReturnInfo(SingleClickNoCyclePayReturnInfo noCyclePayReturnInfo)
    {
        this.noCyclePayReturnInfo = noCyclePayReturnInfo;
    }

    public String getCyclePayFailTiTle()
    {
        return cyclePayFailTiTle;
    }

    public void setCyclePayFailTiTle(String cyclePayFailTiTle)
    {
        this.cyclePayFailTiTle = cyclePayFailTiTle;
    }

    public String getCyclePayFailStatement()
    {
        return cyclePayFailStatement;
    }

    public void setCyclePayFailStatement(String cyclePayFailStatement)
    {
        this.cyclePayFailStatement = cyclePayFailStatement;
    }

    public String getCyclePayFailResult()
    {
        return cyclePayFailResult;
    }

    public void setCyclePayFailResult(String cyclePayFailResult)
    {
        this.cyclePayFailResult = cyclePayFailResult;
    }

    public boolean getCyclePayFailSplitFlag()
    {
        return cyclePayFailSplitFlag;
    }

    public void setCyclePayFailSplitFlag(boolean cyclePayFailSplitFlag)
    {
        this.cyclePayFailSplitFlag = cyclePayFailSplitFlag;
    }

    public ArrayList<SingleClickPayFailInfoList> getCyclePayFailDetailList()
    {
        return cyclePayFailDetailList;
    }

    public void setCyclePayFailDetailList(ArrayList<SingleClickPayFailInfoList> cyclePayFailDetailList)
    {
        this.cyclePayFailDetailList = cyclePayFailDetailList;
    }

    public SingleClickPayFailInfo(Parcel in)
    {
        readFromParcel(in);
    }

    public String getCyclePayFailTips()
    {
        return cyclePayFailTips;
    }

    public void setCyclePayFailTips(String cyclePayFailTips)
    {
        this.cyclePayFailTips = cyclePayFailTips;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        //注意序列化的顺序，反序列化时的顺序要一致
        dest.writeString(cyclePayFailTips);
        // The flag travels as an int: true writes 1 and false writes 0. readFromParcel turns any
        // nonzero value back into true.
        dest.writeInt(cyclePayFailSplitFlag ? 1 : 0);
        // writeList passes each element through writeValue, tagging every
        // SingleClickPayFailInfoList with its class name so the reader can find that class's
        // CREATOR.
        dest.writeList(cyclePayFailDetailList);
        dest.writeString(cyclePayFailResult);
        // A null noCyclePayReturnInfo is allowed here, and readParcelable on the reading side
        // returns null for it.
        dest.writeParcelable(noCyclePayReturnInfo, flags);
        dest.writeString(cyclePayFailTiTle);
        dest.writeString(cyclePayFailStatement);

    }

    /**
     * Called only from the Parcel constructor. Each read takes the next value off the parcel. To
     * add a field, insert the write and the read at the same position in both methods.
     */
    private void readFromParcel(Parcel in)
    {
        cyclePayFailTips = in.readString();
        cyclePayFailSplitFlag = in.readInt() != 0;
        // The class loader of SingleClickPayFailInfoList lets readArrayList load each element's
        // class by name. A loader that cannot see that class makes unparceling fail.
        cyclePayFailDetailList = in.readArrayList(SingleClickPayFailInfoList.class.getClassLoader());
        cyclePayFailResult = in.readString();
        noCyclePayReturnInfo = in.readParcelable(SingleClickNoCyclePayReturnInfo.class.getClassLoader());
        cyclePayFailTiTle = in.readString();
        cyclePayFailStatement = in.readString();
    }
}
