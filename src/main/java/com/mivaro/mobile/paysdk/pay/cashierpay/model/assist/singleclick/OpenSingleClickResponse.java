/*
 * Response object for opening single-click pay that carries no fields, so its Parcel form is
 * empty. writeToParcel writes nothing and readFromParcel reads nothing, which keeps the two in
 * step. CREATOR still yields a fresh instance for each Parcel, or the PatchProxy result when it
 * reports isSupported.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.singleclick;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OpenSingleClickResponse implements Parcelable{
    public static ChangeQuickRedirect changeQuickRedirect;

    public OpenSingleClickResponse() {
    }

    public OpenSingleClickResponse(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    private void readFromParcel(Parcel in) {
    }

    /**
     * Declared with the raw Creator type, so callers going through the interface get Object values
     * unless they cast; the methods below still return OpenSingleClickResponse.
     */
    public static final Creator CREATOR = new Creator() {
        public ChangeQuickRedirect changeQuickRedirect;

        public OpenSingleClickResponse createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, this.changeQuickRedirect, false, 20049, new Class[]{Parcel.class}, OpenSingleClickResponse.class);
            return proxy.isSupported ? (OpenSingleClickResponse) proxy.result : new OpenSingleClickResponse(parcel);
        }

        public OpenSingleClickResponse[] newArray(int size) {
            return new OpenSingleClickResponse[size];
        }
    };
}
