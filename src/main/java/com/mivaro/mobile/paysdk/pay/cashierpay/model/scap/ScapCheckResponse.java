/*
 * Holds the result of a certificate SMS check and moves it through an Android Parcel: a session id
 * string, a boolean outcome and a masked phone string. The boolean has no string form, so
 * writeToParcel encodes it as an int between the two strings, and readFromParcel decodes it at
 * that same position. The Parcel constructor and CREATOR build instances from that layout. Each
 * Parcel method lets PatchProxy handle the call first.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.scap;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScapCheckResponse implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * certSmsSessionId : 证书短信验证流水号
     */

    private String certSmsSessionId;
    /**
     * Stays false when built with the no-argument constructor, until setSmsResult changes it.
     */
    private boolean smsResult;
    private String maskPhone;

    public ScapCheckResponse() {

    }

    public ScapCheckResponse(Parcel in) {
        readFromParcel(in);
    }

    public String getCertSmsSessionId() {
        return certSmsSessionId;
    }

    public void setCertSmsSessionId(String certSmsSessionId) {
        this.certSmsSessionId = certSmsSessionId;
    }

    public boolean isSmsResult() {
        return smsResult;
    }

    public void setSmsResult(boolean smsResult) {
        this.smsResult = smsResult;
    }

    public String getMaskPhone() {
        return maskPhone;
    }

    public void setMaskPhone(String maskPhone) {
        this.maskPhone = maskPhone;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 20226, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(certSmsSessionId);
        // Encoded as 1 for true and 0 for false, and it sits between the two strings, so the
        // reader must take an int at exactly this point.
        parcel.writeInt(smsResult?1:0);
        parcel.writeString(maskPhone);
    }

    private void readFromParcel(Parcel parcel) {
        if (PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20227, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        certSmsSessionId = parcel.readString();
        // Only the value 1 gives true, so 0 or any other int such as 2 reads as false, which
        // matches the 1/0 encoding above.
        smsResult = parcel.readInt()==1;
        maskPhone = parcel.readString();
    }

    public static final Creator CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ScapCheckResponse createFromParcel(Parcel parcel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 20228, new Class[]{Parcel.class}, ScapCheckResponse.class);
            // A supported proxy call supplies the instance from proxy.result; otherwise the Parcel
            // constructor reads the three values in order.
            return proxy.isSupported ? (ScapCheckResponse) proxy.result : new ScapCheckResponse(parcel);
        }

        public ScapCheckResponse[] newArray(int size) {
            return new ScapCheckResponse[size];
        }
    };
}
