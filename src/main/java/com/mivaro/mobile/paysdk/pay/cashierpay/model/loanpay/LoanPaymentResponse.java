/*
 * Holds a payment response through a Parcel: the pay order id, whether SMS and certificate steps
 * are needed, an SMS type, uuidStr, signature, sign time, a certificate install message and a
 * nested LoanPaymentSms. Writing and reading follow one positional order, with the eight scalar
 * fields first and smsInfo last. Both Parcel methods consult PatchProxy first and skip their own
 * body when it reports the call as supported.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 统一支付统一登记返回对应数据
 */

public class LoanPaymentResponse implements Parcelable {
    /**
     * Static handle passed to the PatchProxy calls in this class's methods; the nested CREATOR has
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String payOrderId;
    /**
     * Sent as a 1 or 0 int, and only 1 reads back as true.
     */
    private boolean needSms;
    private String smsType;
    private String uuidStr;
    private String signature;
    private String signTime;
    /**
     * Nested SMS details, written after every other field.
     */
    private LoanPaymentSms smsInfo;
    private boolean needCert;
    private String certInstallMsg;

    /**
     * Rebuilds the response from a Parcel in write order; CREATOR calls it unless PatchProxy
     * supplies an object.
     */
    public LoanPaymentResponse(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Factory Android uses to recreate the response, with a PatchProxy check before the normal
     * construction.
     */
    public static final Creator<LoanPaymentResponse> CREATOR = new Creator<LoanPaymentResponse>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LoanPaymentResponse createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20112, new Class[]{Parcel.class}, LoanPaymentResponse.class);
            if (result.isSupported) {
                return (LoanPaymentResponse) result.result;
            }
            return new LoanPaymentResponse(in);
        }

        @Override
        public LoanPaymentResponse[] newArray(int size) {
            return new LoanPaymentResponse[size];
        }
    };

    /**
     * Leaves strings null and both flags false for setter-based filling.
     */
    public LoanPaymentResponse() {

    }

    public boolean isNeedSms() {
        return needSms;
    }

    public void setNeedSms(boolean needSms) {
        this.needSms = needSms;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public LoanPaymentSms getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(LoanPaymentSms smsInfo) {
        this.smsInfo = smsInfo;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getUuidStr() {
        return uuidStr;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
    }

    public boolean isNeedCert() {
        return needCert;
    }

    public void setNeedCert(boolean needCert) {
        this.needCert = needCert;
    }

    public String getCertInstallMsg() {
        return certInstallMsg;
    }

    public void setCertInstallMsg(String certInstallMsg) {
        this.certInstallMsg = certInstallMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If PatchProxy handles the call, nothing is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20110, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nine values in a fixed order that readFromParcel mirrors exactly; a field added after
        // smsInfo must also be read after it.
        dest.writeString(payOrderId);
        dest.writeInt(needSms ? 1 : 0);
        dest.writeString(smsType);
        dest.writeString(uuidStr);
        dest.writeString(signature);
        dest.writeString(signTime);
        // needCert sits between signTime and certInstallMsg, and the reader expects it at that
        // same position.
        dest.writeInt(needCert ? 1 : 0);
        dest.writeString(certInstallMsg);
        // Written with its class name; a null smsInfo is read back as null.
        dest.writeParcelable(smsInfo, flags);
    }

    /**
     * Private and called only from the Parcel constructor, so a patched early return leaves every
     * field at its default.
     */
    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20111, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        payOrderId = in.readString();
        // Only 1 gives true and any other value gives false, which is stricter than
        // CashierLoanResponseInfoBean, where any non-zero value is true.
        needSms = in.readInt() == 1 ? true : false;
        smsType = in.readString();
        uuidStr = in.readString();
        signature = in.readString();
        signTime = in.readString();
        needCert = in.readInt() == 1 ? true : false;
        certInstallMsg = in.readString();
        // The LoanPaymentSms class loader lets the nested object be found when it is read back.
        smsInfo = in.readParcelable(LoanPaymentSms.class.getClassLoader());
    }
}
