/*
 * Carries a user's payment security settings between Android components as a Parcelable.
 * writeToParcel and readFromParcel must keep the same order: four flags, channelCode, jotAmount,
 * two more flags, then the certificate serial array preceded by an extra length. CREATOR rebuilds
 * an instance through the Parcel constructor, which calls readFromParcel. A new field has to be
 * written and read at the same position in both methods, or every later value is read from the
 * wrong slot.
 */
package com.mivaro.mobile.paysdk.kernel.password.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecurityInfoBean implements Parcelable {
    /**
     * Hook read by the PatchProxy calls in writeToParcel, readFromParcel and CREATOR.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fields start as false or null until the setters fill them.
     */
    public SecurityInfoBean() {
    }
    
    public SecurityInfoBean(Parcel in) {
        // Reads the values back in the order writeToParcel wrote them.
        readFromParcel(in);
    }
    
    /**
     * Parcelable requires this exact field name for the framework to rebuild instances.
     */
    public static final Creator<SecurityInfoBean> CREATOR = new Creator<SecurityInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SecurityInfoBean createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 18433, new Class[]{Parcel.class}, SecurityInfoBean.class);
            if (result.isSupported) {
                return (SecurityInfoBean) result.result;
            }
            return new SecurityInfoBean(in);
        }
        
        public SecurityInfoBean[] newArray(int size) {
            // Returns an array of null slots for the framework to fill.
            return new SecurityInfoBean[size];
        }
    };
    
    /**
     * 是否设置支付密码
     */
    private boolean isReqPaymentPwd;
    /**
     * 是否设置手机输入密码
     */
    private boolean isOpenPhonePwd;
    /**
     * 是否开通小额
     */
    private boolean isOpenJotPay;
    
    private boolean isFirstSimplePwd;
    /**
     * 小额支付渠道
     */
    private String channelCode;
    /**
     * 小额额度
     */
    private String jotAmount;
    
    private boolean isFaceFreePwd;
    
    private boolean isNeedCert;
    
    /**
     * May be null here, but after a parcel round trip a null comes back as an empty array.
     */
    private String[] cerSeirlNumberList;
    
    public boolean isIsReqPaymentPwd() {
        return isReqPaymentPwd;
    }
    
    public void setIsReqPaymentPwd(boolean isReqPaymentPwd) {
        this.isReqPaymentPwd = isReqPaymentPwd;
    }
    
    public boolean isIsOpenPhonePwd() {
        return isOpenPhonePwd;
    }
    
    public void setIsOpenPhonePwd(boolean isOpenPhonePwd) {
        this.isOpenPhonePwd = isOpenPhonePwd;
    }
    
    /**
     * Returns the array itself, not a copy.
     */
    public String[] getCerSeirlNumberList() {
        return cerSeirlNumberList;
    }
    
    public void setCerSeirlNumberList(String[] cerSeirlNumberList) {
        this.cerSeirlNumberList = cerSeirlNumberList;
    }
    
    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 18431, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Booleans go out as 1 or 0, matching the "== 0" test on reading.
        dest.writeInt(isOpenPhonePwd ? 1 : 0);
        dest.writeInt(isReqPaymentPwd ? 1 : 0);
        dest.writeInt(isOpenJotPay ? 1 : 0);
        dest.writeInt(isFirstSimplePwd ? 1 : 0);
        dest.writeString(channelCode);
        dest.writeString(jotAmount);
        dest.writeInt(isFaceFreePwd ? 1 : 0);
        dest.writeInt(isNeedCert ? 1 : 0);
        if (cerSeirlNumberList != null) {
            // This extra length precedes writeStringArray, which writes its own count as well;
            // readFromParcel uses this first value to size the array, and a null array writes 0
            // here.
            dest.writeInt(cerSeirlNumberList.length);
        } else {
            dest.writeInt(0);
        }
        // For a null array Parcel writes -1 as its count, and that value is consumed by the
        // readInt in the zero branch on reading.
        dest.writeStringArray(cerSeirlNumberList);
    }
    
    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 18432, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must follow the write order exactly: phone password flag first, then payment password
        // flag.
        isOpenPhonePwd = !(in.readInt() == 0);
        isReqPaymentPwd = !(in.readInt() == 0);
        isOpenJotPay = !(in.readInt() == 0);
        isFirstSimplePwd = !(in.readInt() == 0);
        channelCode = in.readString();
        jotAmount = in.readString();
        isFaceFreePwd = !(in.readInt() == 0);
        isNeedCert = !(in.readInt() == 0);
        int len = in.readInt();
        // readStringArray requires an array already sized to the count it reads. E.g. ["a","b"] is
        // written as 2, then 2 with both strings; len is 2, and readStringArray checks its own 2
        // against the array and fills both slots.
        cerSeirlNumberList = new String[len];
        // For length 0 only the array's own length marker is read, and the array stays empty.
        if(len!=0){
            in.readStringArray(cerSeirlNumberList);
        } else {
            in.readInt();
        }
    }
    
    public String getChannelCode() {
        return channelCode;
    }
    
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
    
    public boolean isIsOpenJotPay() {
        return isOpenJotPay;
    }
    
    public void setIsOpenJotPay(boolean isOpenJotPay) {
        this.isOpenJotPay = isOpenJotPay;
    }
    
    public String getJotAmount() {
        return jotAmount;
    }
    
    public void setJotAmount(String jotAmount) {
        this.jotAmount = jotAmount;
    }
    
    public boolean isIsFirstSimplePwd() {
        return isFirstSimplePwd;
    }
    
    public void setIsFirstSimplePwd(boolean isFirstSimplePwd) {
        this.isFirstSimplePwd = isFirstSimplePwd;
    }
    
    public boolean isIsFaceFreePwd() {
        return isFaceFreePwd;
    }
    
    public void setIsFaceFreePwd(boolean faceFreePwd) {
        isFaceFreePwd = faceFreePwd;
    }
    
    /**
     * Unlike the other boolean getters, this one has no "isIs" prefix.
     */
    public boolean isNeedCert() {
        return isNeedCert;
    }
    
    public void setIsNeedCert(boolean needCert) {
        isNeedCert = needCert;
    }
    
}
