/*
 * Holds payment outcome fields, six strings plus an int animatorStatus, and moves them through
 * Android parcels. Callers fill it through setters or copyData. On the receiving side it is
 * rebuilt through CREATOR, which calls the Parcel constructor. writeToParcel and that constructor
 * share one fixed order: the int first, then the six strings. copyData moves only the strings, so
 * a target object keeps its own animatorStatus.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleClickPayCartoonResult implements Parcelable
{
    /**
     * These status codes are strings from "0" to "4", so any check against them needs String
     * equality rather than ==.
     */
    public static final String SINGLE_PAY_STATUS_SUCCESS = "0";
    public static final String SINGLE_PAY_STATUS_FAILED = "1";
    public static final String SINGLE_PAY_STATUS_PAYING = "2";
    public static final String SINGLE_PAY_STATUS_OK = "3";
    public  static final String SINGLE_PAY_STATUS_PAYFAILED = "4";
    /**
     * Starts at 3 for objects made with the no-arg constructor. The Parcel constructor replaces it
     * with whatever int was written.
     */
    private int animatorStatus = 3;
    private String payResult;
    private String payChannel;
    private String payStatus;
    private String payDesc;
    private String payIndex;
    private String paySuccessDiscounts;
    public static final Creator<SingleClickPayCartoonResult> CREATOR = new Creator<SingleClickPayCartoonResult>()
    {
        @Override
        public SingleClickPayCartoonResult createFromParcel(Parcel source)
        {
            return new SingleClickPayCartoonResult(source);
        }

        @Override
        public SingleClickPayCartoonResult[] newArray(int size)
        {
            return new SingleClickPayCartoonResult[size];
        }
    };

    public SingleClickPayCartoonResult()
    {
    }

    /**
     * Reads must match writeToParcel exactly: the int, then payResult, payChannel, payStatus,
     * payDesc, payIndex and paySuccessDiscounts. Swapping two string reads raises no error. It
     * silently puts each value into the other field.
     */
    public SingleClickPayCartoonResult(Parcel source)
    {
        this.animatorStatus = source.readInt();
        this.payResult = source.readString();
        this.payChannel = source.readString();
        this.payStatus = source.readString();
        this.payDesc = source.readString();
        this.payIndex = source.readString();
        this.paySuccessDiscounts = source.readString();
    }

    public int getAnimatorStatus()
    {
        return animatorStatus;
    }

    public void setAnimatorStatus(int animatorStatus)
    {
        this.animatorStatus = animatorStatus;
    }

    public String getPayResult()
    {
        return payResult;
    }

    public void setPayResult(String payResult)
    {
        this.payResult = payResult;
    }

    public String getPayChannel()
    {
        return payChannel;
    }

    public void setPayChannel(String payChannel)
    {
        this.payChannel = payChannel;
    }

    public String getPayStatus()
    {
        return payStatus;
    }

    public void setPayStatus(String payStatus)
    {
        this.payStatus = payStatus;
    }

    public String getPayDesc()
    {
        return payDesc;
    }

    public void setPayDesc(String payDesc)
    {
        this.payDesc = payDesc;
    }

    public String getPayIndex()
    {
        return payIndex;
    }

    public void setPayIndex(String payIndex)
    {
        this.payIndex = payIndex;
    }

    public String getPaySuccessDiscounts()
    {
        return paySuccessDiscounts;
    }

    public void setPaySuccessDiscounts(String paySuccessDiscounts)
    {
        this.paySuccessDiscounts = paySuccessDiscounts;
    }

    /**
     * Overwrites this object's six string fields with the argument's values and leaves
     * animatorStatus untouched. For example, a target holding animatorStatus 3 still returns 3
     * after copying from a source whose animatorStatus is 1. A null argument throws
     * NullPointerException at the first getter call.
     */
    public void copyData(SingleClickPayCartoonResult singleClickPayCartoonResult)
    {
        this.payChannel = singleClickPayCartoonResult.getPayChannel();
        this.paySuccessDiscounts = singleClickPayCartoonResult.getPaySuccessDiscounts();
        this.payDesc = singleClickPayCartoonResult.getPayDesc();
        this.payIndex = singleClickPayCartoonResult.getPayIndex();
        this.payStatus = singleClickPayCartoonResult.getPayStatus();
        this.payResult = singleClickPayCartoonResult.getPayResult();

    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The int is written first so the constructor can read it before any of the strings.
        dest.writeInt(this.animatorStatus);
        dest.writeString(this.payResult);
        dest.writeString(this.payChannel);
        dest.writeString(this.payStatus);
        dest.writeString(this.payDesc);
        dest.writeString(this.payIndex);
        dest.writeString(this.paySuccessDiscounts);
    }
}
