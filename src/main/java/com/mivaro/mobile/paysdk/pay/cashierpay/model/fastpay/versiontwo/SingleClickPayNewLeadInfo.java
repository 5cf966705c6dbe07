/*
 * Carries eight fields through Android parcels: six strings, a list of SingleClickPayPrivilegeInfo
 * items and an AssistSecurityInfoBean. Rebuilding goes from CREATOR to the Parcel constructor to
 * readFromParcel, which reads fields in the order writeToParcel wrote them. That order starts with
 * leadType, not the first declared field, so the layout follows writeToParcel rather than
 * declaration order. Nested items are rebuilt by their own CREATOR fields, found through each
 * class's class loader.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.AssistSecurityInfoBean;

import java.util.ArrayList;

public class SingleClickPayNewLeadInfo implements Parcelable
{

    /**
     * Declaration order has no effect on the parcel layout. Only the sequence inside writeToParcel
     * and readFromParcel matters.
     */
    private String scpBgPictureUrl;
    private String scpUpdateTips;
    private ArrayList<SingleClickPayPrivilegeInfo> scpPrivilegeList;
    private String scpProtocolUrl;
    private String scpProtocolName;
    private String leadType;
    private String singleClickPaySerialNo;
    private AssistSecurityInfoBean security;

    public SingleClickPayNewLeadInfo()
    {
    }

    public SingleClickPayNewLeadInfo(Parcel in)
    {
        readFromParcel(in);
    }

    public String getScpBgPictureUrl()
    {
        return scpBgPictureUrl;
    }

    public void setScpBgPictureUrl(String scpBgPictureUrl)
    {
        this.scpBgPictureUrl = scpBgPictureUrl;
    }

    public String getScpUpdateTips()
    {
        return scpUpdateTips;
    }

    public void setScpUpdateTips(String scpUpdateTips)
    {
        this.scpUpdateTips = scpUpdateTips;
    }

    public ArrayList<SingleClickPayPrivilegeInfo> getScpPrivilegeList()
    {
        return scpPrivilegeList;
    }

    public void setScpPrivilegeList(ArrayList<SingleClickPayPrivilegeInfo> scpPrivilegeList)
    {
        this.scpPrivilegeList = scpPrivilegeList;
    }

    public String getScpProtocolUrl()
    {
        return scpProtocolUrl;
    }

    public void setScpProtocolUrl(String scpProtocolUrl)
    {
        this.scpProtocolUrl = scpProtocolUrl;
    }

    public String getScpProtocolName()
    {
        return scpProtocolName;
    }

    public void setScpProtocolName(String scpProtocolName)
    {
        this.scpProtocolName = scpProtocolName;
    }

    public String getLeadType()
    {
        return leadType;
    }

    public void setLeadType(String leadType)
    {
        this.leadType = leadType;
    }

    public String getSingleClickPaySerialNo()
    {
        return singleClickPaySerialNo;
    }

    public void setSingleClickPaySerialNo(String singleClickPaySerialNo)
    {
        this.singleClickPaySerialNo = singleClickPaySerialNo;
    }

    public AssistSecurityInfoBean getSecurity()
    {
        return security;
    }

    public void setSecurity(AssistSecurityInfoBean security)
    {
        this.security = security;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes leadType first, then the background URL, tips, privilege list, protocol URL, protocol
     * name and serial number, with the security bean last. readFromParcel mirrors this sequence
     * one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        //注意序列化的顺序，反序列化时的顺序要一致
        dest.writeString(leadType);
        dest.writeString(scpBgPictureUrl);
        dest.writeString(scpUpdateTips);
        // Each SingleClickPayPrivilegeInfo goes through writeValue with its class name, so
        // readArrayList can find that class's CREATOR. A null list comes back as null.
        dest.writeList(scpPrivilegeList);
        dest.writeString(scpProtocolUrl);
        dest.writeString(scpProtocolName);
        dest.writeString(singleClickPaySerialNo);
        // security must implement Parcelable for this call to compile. A null value is written as
        // null and read back as null.
        dest.writeParcelable(security, flags);
    }

    /**
     * Used only by the Parcel constructor. Reading leadType first matches the write side. If the
     * writes were reordered but these reads were not, each string would land in a different field;
     * for example, leadType would receive the background picture URL.
     */
    private void readFromParcel(Parcel in)
    {
        this.leadType = in.readString();
        this.scpBgPictureUrl = in.readString();
        this.scpUpdateTips = in.readString();
        this.scpPrivilegeList = in.readArrayList(SingleClickPayPrivilegeInfo.class.getClassLoader());
        this.scpProtocolUrl = in.readString();
        this.scpProtocolName = in.readString();
        this.singleClickPaySerialNo = in.readString();
        // Passing AssistSecurityInfoBean's class loader lets readParcelable load the class named
        // in the parcel and call its CREATOR.
        this.security = in.readParcelable(AssistSecurityInfoBean.class.getClassLoader());
    }

    public static final Creator<SingleClickPayNewLeadInfo> CREATOR = new Creator<SingleClickPayNewLeadInfo>()
    {
        @Override
        public SingleClickPayNewLeadInfo createFromParcel(Parcel in)
        {
            return new SingleClickPayNewLeadInfo(in);
        }

        @Override
        public SingleClickPayNewLeadInfo[] newArray(int size)
        {
            return new SingleClickPayNewLeadInfo[size];
        }
    };
}
