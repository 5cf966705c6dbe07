/*
 * Wraps one nested object, the single-click pay lead info, so that cashier assist data can travel
 * in a Parcel. writeToParcel and readFromParcel each move only that nested object. CREATOR builds
 * instances by calling the Parcel constructor, which delegates to readFromParcel.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.assist;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.versiontwo.SingleClickPayNewLeadInfo;

/**
 * 收银台辅助功能信息bean
 */
public class PayAssistResponseInfoBean implements Parcelable {
    /**
     * Checked first by readFromParcel and writeToParcel; a supported PatchProxy result makes them
     * return without reading or writing.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //单键支付引导信息
    private SingleClickPayNewLeadInfo singleClickPayLeadInfo;

    public PayAssistResponseInfoBean() {
    }


    public PayAssistResponseInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public SingleClickPayNewLeadInfo getSingleClickPayLeadInfo() {
        return singleClickPayLeadInfo;
    }

    public void setSingleClickPayLeadInfo(SingleClickPayNewLeadInfo singleClickPayLeadInfo) {
        this.singleClickPayLeadInfo = singleClickPayLeadInfo;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    private void readFromParcel(Parcel parcel) {
        if (PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20046, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the nested class's own class loader so readParcelable can find and instantiate the
        // class whose name writeParcelable stored; a null written on the sending side comes back
        // as null.
        singleClickPayLeadInfo = parcel.readParcelable(SingleClickPayNewLeadInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 20047, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // writeParcelable stores the class name ahead of the object's data, so the field may be
        // null. The flags pass through to the nested object.
        parcel.writeParcelable(singleClickPayLeadInfo, flags);
    }

    public static final Creator<PayAssistResponseInfoBean> CREATOR = new Creator<PayAssistResponseInfoBean>() {
        public ChangeQuickRedirect changeQuickRedirect;

        public PayAssistResponseInfoBean createFromParcel(Parcel parcel) {
            // Returns the patch's object when PatchProxy reports isSupported; otherwise it returns
            // a new bean filled by readFromParcel.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, this.changeQuickRedirect, false, 20048, new Class[]{Parcel.class}, PayAssistResponseInfoBean.class);
            return proxy.isSupported ? (PayAssistResponseInfoBean) proxy.result : new PayAssistResponseInfoBean(parcel);
        }

        public PayAssistResponseInfoBean[] newArray(int size) {
            return new PayAssistResponseInfoBean[size];
        }
    };
}
