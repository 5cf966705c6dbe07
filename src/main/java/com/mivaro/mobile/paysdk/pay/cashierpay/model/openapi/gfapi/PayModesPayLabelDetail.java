/*
 * Describes one selectable payment label and carries it across Android Parcels. Plain getters and
 * setters hold the state: code, name, logo URL, promotion name, default-checked flag, the main
 * label, installment options, and usability with reason and user attribute. writeToParcel and
 * readFromParcel move the ten fields in one fixed positional order, and CREATOR rebuilds instances
 * through the Parcel constructor. Each parcel method first asks PatchProxy whether a hook handles
 * the call, and returns early if it does.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PayModesPayLabelDetail implements Parcelable {
    /**
     * Parceled as an int after all the other fields, not in declaration order.
     */
    private boolean usable;
    private String unusableReason;
	private String userAttribute;

	public boolean isUsable() {
        return usable;
    }

    public void setUsable(boolean usable) {
        this.usable = usable;
    }

    public String getUnusableReason() {
        return unusableReason;
    }

    public void setUnusableReason(String unusableReason) {
        this.unusableReason = unusableReason;
    }

    public String getUserAttribute() {
        return userAttribute;
    }

    public void setUserAttribute(String userAttribute) {
        this.userAttribute = userAttribute;
    }

    /**
     * 支付的子标 （ 金融该字段是支付工具code，用于标识下单需要的支付方式）
     */
    private String payLabelCode;

    /**
     * 支付的子标名称
     */
    private String payLabelName;

    /**
     * 支付方式LOGO的URL
     */
    private String payLabelLogoUrl;

    /**
     * 优惠活动名称
     */
    private String promotionName;

    /**
     * 是否默认选中：Y是，N否
     */
    private String defaultChecked;

    /**
     * 原付款方式
     */
    private PayModesMainPayLabelInfo mainPayLabelInfo;

    /**
     * 分期信息
     */
    private ArrayList<PayModesInstallmentDetail> installmentDetails;

    /**
     * Leaves every reference field null and usable false, for callers that fill the object through
     * setters.
     */
    public PayModesPayLabelDetail() {
    }

    public String getPayLabelCode() {
        return payLabelCode;
    }

    public void setPayLabelCode(String payLabelCode) {
        this.payLabelCode = payLabelCode;
    }

    public String getPayLabelName() {
        return payLabelName;
    }

    public void setPayLabelName(String payLabelName) {
        this.payLabelName = payLabelName;
    }

    public String getPayLabelLogoUrl() {
        return payLabelLogoUrl;
    }

    public void setPayLabelLogoUrl(String payLabelLogoUrl) {
        this.payLabelLogoUrl = payLabelLogoUrl;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public String getDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(String defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public PayModesMainPayLabelInfo getMainPayLabelInfo() {
        return mainPayLabelInfo;
    }

    public void setMainPayLabelInfo(PayModesMainPayLabelInfo mainPayLabelInfo) {
        this.mainPayLabelInfo = mainPayLabelInfo;
    }

    /**
     * Returns the stored list itself, so a caller's changes show here and in any later parcel
     * write.
     */
    public ArrayList<PayModesInstallmentDetail> getInstallmentDetails() {
        return installmentDetails;
    }

    public void setInstallmentDetails(ArrayList<PayModesInstallmentDetail> installmentDetails) {
        this.installmentDetails = installmentDetails;
    }

    /**
     * Fields are set only by readFromParcel; if the hook handles that call, they keep their
     * defaults unless the hook sets them.
     */
    public PayModesPayLabelDetail(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Static hook handed to every PatchProxy call in this class, including the one made from
     * CREATOR.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the hook reports the call as supported, it replaces the whole write and none of the
        // fields below are written.
        if (PatchProxy.proxy(new Object[]{dest, flags}, this, changeQuickRedirect, false, 20188, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        // This order must match readFromParcel exactly, because Parcel values are read by
        // position. Swapping payLabelName and payLabelLogoUrl on one side only would put the logo
        // URL into the name field.
        dest.writeString(this.payLabelCode);
        dest.writeString(this.payLabelName);
        dest.writeString(this.payLabelLogoUrl);
        dest.writeString(this.promotionName);
        dest.writeString(this.defaultChecked);
        // Written with its class name so readParcelable can rebuild it; null is written as a
        // marker and reads back as null.
        dest.writeParcelable(this.mainPayLabelInfo, flags);
        // A null list reads back as null and an empty list as an empty ArrayList.
        dest.writeList(this.installmentDetails);
        // True becomes 1 and false becomes 0; readFromParcel treats only 1 as true.
        dest.writeInt(this.usable?1:0);
        dest.writeString(this.unusableReason);
        dest.writeString(this.userAttribute);
    }

    public static final Parcelable.Creator<PayModesPayLabelDetail> CREATOR = new Parcelable.Creator<PayModesPayLabelDetail>() {

        @Override
        public PayModesPayLabelDetail createFromParcel(Parcel source) {
            // Here this is the anonymous Creator, while changeQuickRedirect is the outer class's
            // static field.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20190, new Class[]{Parcel.class}, PayModesPayLabelDetail.class);
            if (proxyResult.isSupported) {
                return (PayModesPayLabelDetail) proxyResult.result;
            }
            return new PayModesPayLabelDetail(source);
        }

        @Override
        public PayModesPayLabelDetail[] newArray(int size) {
            return new PayModesPayLabelDetail[size];
        }
    };

    private void readFromParcel(Parcel source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20189, new Class[]{Parcel.class}, void.class).isSupported) {
            return;
        }
        this.payLabelCode = source.readString();
        this.payLabelName = source.readString();
        this.payLabelLogoUrl = source.readString();
        this.promotionName = source.readString();
        this.defaultChecked = source.readString();
        // The nested type's class loader lets its CREATOR be found, since the framework loader
        // does not see app classes.
        this.mainPayLabelInfo = source.readParcelable(PayModesMainPayLabelInfo.class.getClassLoader());
        // readArrayList returns a raw list that is assigned unchecked, so element types are only
        // checked when callers use them.
        this.installmentDetails = source.readArrayList(PayModesInstallmentDetail.class.getClassLoader());
        // Any value other than 1, including an int shifted in from a mismatched layout, gives
        // false.
        this.usable = source.readInt() == 1;
        this.unusableReason = source.readString();
        this.userAttribute = source.readString();
    }
}
