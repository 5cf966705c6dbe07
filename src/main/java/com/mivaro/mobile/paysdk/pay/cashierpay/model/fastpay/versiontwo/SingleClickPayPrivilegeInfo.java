/*
 * Parcels three strings, a logo URL, a name and a description, and serves as the element type of
 * the privilege list in SingleClickPayNewLeadInfo. The Parcel constructor hands off to
 * readFromParcel, which reads the strings back in the same order writeToParcel writes them.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleClickPayPrivilegeInfo implements Parcelable
{
    private String scpPrivilegeLogoUrl;
    private String scpPrivilegeName;
    private String scpPrivilegeDesc;

    public SingleClickPayPrivilegeInfo()
    {
    }

    public SingleClickPayPrivilegeInfo(Parcel in)
    {
        readFromParcel(in);
    }

    public String getScpPrivilegeLogoUrl()
    {
        return scpPrivilegeLogoUrl;
    }

    public void setScpPrivilegeLogoUrl(String scpPrivilegeLogoUrl)
    {
        this.scpPrivilegeLogoUrl = scpPrivilegeLogoUrl;
    }

    public String getScpPrivilegeName()
    {
        return scpPrivilegeName;
    }

    public void setScpPrivilegeName(String scpPrivilegeName)
    {
        this.scpPrivilegeName = scpPrivilegeName;
    }

    public String getScpPrivilegeDesc()
    {
        return scpPrivilegeDesc;
    }

    public void setScpPrivilegeDesc(String scpPrivilegeDesc)
    {
        this.scpPrivilegeDesc = scpPrivilegeDesc;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only special content this bitmask
     * reports.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        //注意序列化的顺序，反序列化时的顺序要一致
        dest.writeString(scpPrivilegeLogoUrl);
        dest.writeString(scpPrivilegeName);
        dest.writeString(scpPrivilegeDesc);
    }

    /**
     * Must read logo URL, name and description in that order. Because all three are strings, any
     * mismatch with writeToParcel swaps values silently instead of throwing.
     */
    private void readFromParcel(Parcel in)
    {
        scpPrivilegeLogoUrl = in.readString();
        scpPrivilegeName = in.readString();
        scpPrivilegeDesc = in.readString();
    }

    /**
     * readArrayList in SingleClickPayNewLeadInfo resolves this field by name for each list
     * element, so it has to stay public, static and named CREATOR.
     */
    public static final Creator<SingleClickPayPrivilegeInfo> CREATOR = new Creator<SingleClickPayPrivilegeInfo>()
    {
        @Override
        public SingleClickPayPrivilegeInfo createFromParcel(Parcel in)
        {
            return new SingleClickPayPrivilegeInfo(in);
        }

        @Override
        public SingleClickPayPrivilegeInfo[] newArray(int size)
        {
            return new SingleClickPayPrivilegeInfo[size];
        }
    };
}
