/*
 * Carries one lead-type string inside a payment response and lets it cross Parcel boundaries. The
 * Parcel constructor hands off to readFromParcel, which mirrors writeToParcel. Robust's PatchProxy
 * may take over writeToParcel, readFromParcel or CREATOR.createFromParcel before their normal
 * bodies run.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayLeadInfo implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 支付响应导购信息：leadInfo
     * 导购类型：leadType
     */

    private String leadType;

    public String getLeadType() {
        return leadType;
    }

    public void setLeadType(String leadType) {
        this.leadType = leadType;
    }


    public PayLeadInfo() {
    }

    public PayLeadInfo(Parcel in) {
        // Reading goes through readFromParcel, which a patch can replace. If the patch skips the
        // normal body, leadType stays null unless the patch sets it.
        readFromParcel(in);
    }

    /**
     * The platform reaches this when PaymentResponse calls readParcelable for its leadInfo field.
     */
    public static final Creator CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayLeadInfo createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20204, new Class[]{Parcel.class}, PayLeadInfo.class);
            if (result.isSupported) {
                return (PayLeadInfo) result.result;
            }
            return new PayLeadInfo(in);
        }

        @Override
        public PayLeadInfo[] newArray(int size) {
            return new PayLeadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20202, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Exactly one string is written, so readFromParcel must read exactly one back. Because
        // this object is written inline inside PaymentResponse's parcel, any mismatch would
        // misalign every later field of the parent.
        dest.writeString(leadType);
    }

    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20203, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        leadType = in.readString();
    }
}
