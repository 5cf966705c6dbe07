/*
 * Describes one sales or promotion entry tied to a payment channel: a recharge amount, an activity
 * name and code, and the channel, type, provider and source codes it applies to. All seven values
 * are strings passed through as given. The bean travels inside PayChannelInfoBean's salesChannel
 * list, so writeToParcel and readFromParcel must keep the same seven-string order, and CREATOR
 * rebuilds each list element. The parcel methods and createFromParcel defer to a Robust PatchProxy
 * replacement when one reports that it handles the call.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SalesModeBean implements Parcelable{
    /**
     * Static hook that PatchProxy receives on each guarded call below; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 充值面额
     */
    private String salesAmount;
    /**
     * 营销活动名称
     */
    private String activityName;
    /**
     * 支付渠道
     */
    private String payChannelCode;
    /**
     * 支付产品
     */
    private String payTypeCode;
    /**
     * 支付供应商
     */
    private String providerCode;
    /**
     * 渠道源
     */
    private String rcsCode;
    /**
     * 营销活动code
     */
    private String activityCode;

    /**
     * All seven strings start null until the setters or readFromParcel fill them.
     */
    public SalesModeBean(){}

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    /**
     * Delegates to readFromParcel, which holds the field order.
     */
    public SalesModeBean(Parcel in){
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An early return here writes nothing, leaving the parcel layout to the replacement.
        if(PatchProxy.proxy(new Object[]{dest,new Integer(flags)},this,changeQuickRedirect,false,22918,new Class[]{Parcel.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        dest.writeString(salesAmount);
        dest.writeString(activityName);
        dest.writeString(payChannelCode);
        dest.writeString(payTypeCode);
        dest.writeString(providerCode);
        dest.writeString(rcsCode);
        dest.writeString(activityCode);
    }

    /**
     * PayChannelInfoBean's readArrayList uses this factory to rebuild each salesChannel element.
     */
    public static final Creator<SalesModeBean> CREATOR = new Creator<SalesModeBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public SalesModeBean createFromParcel(Parcel parcel) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 22920,new Class[]{Parcel.class}, SalesModeBean.class);
            if (result.isSupported) {
                return (SalesModeBean) result.result;
            }
            return new SalesModeBean(parcel);
        }

        @Override
        public SalesModeBean[] newArray(int size) {
            return new SalesModeBean[size];
        }
    };

    /**
     * Reads the seven strings in the order they were written, and a null string comes back as
     * null. A new field must be added at the same position in both methods, or every later field
     * shifts.
     */
    private void readFromParcel(Parcel in) {
        if(PatchProxy.proxy(new Object[]{in},this,changeQuickRedirect,false,22919, new Class[]{Parcel.class}, Void.TYPE).isSupported){
            return;
        }
        salesAmount = in.readString();
        activityName = in.readString();
        payChannelCode = in.readString();
        payTypeCode = in.readString();
        providerCode = in.readString();
        rcsCode = in.readString();
        activityCode = in.readString();
    }
}
