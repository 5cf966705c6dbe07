/*
 * Describes one installment period in credit pay: identifiers and descriptions as strings, the
 * installment count as an int, a list of promotion strings, a nested label object and three
 * per-period long amounts. It moves all of these through a Parcel. readFromParcel, called from the
 * Parcel constructor, consumes values in exactly the order writeToParcel produces them, and each
 * of these paths and createFromParcel first check the Robust PatchProxy hook.
 * PayModesCreditPayDetail reads lists of these objects with this class's loader.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi.gfapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 账期
 */
public class PayModesInstallmentDetail implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<PayModesInstallmentDetail> CREATOR = new Creator<PayModesInstallmentDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModesInstallmentDetail createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20173, new Class[]{Parcel.class}, PayModesInstallmentDetail.class);
            // A supported proxy result is returned; otherwise readFromParcel fills a fresh
            // instance.
            return proxy.isSupported ? (PayModesInstallmentDetail) proxy.result : new PayModesInstallmentDetail(source);
        }

        @Override
        public PayModesInstallmentDetail[] newArray(int size) {
            // Parcel uses this for typed array reads; all slots start as null.
            return new PayModesInstallmentDetail[size];
        }
    };

    /**
     * 支付方式id
     */
    private String payTypeId;

    /**
     * 分期数
     */
    private int installment;

    /**
     * 还款描述
     */
    private String repaymentDesc;

    /**
     * 每期利息描述
     */
    private String interestDesc;

    /**
     * 是否免息
     */
    private String interestFreeFlag;

    /**
     * 活动
     */
    private ArrayList<String> promotionList;

    /**
     * 是否默认选中
     */
    private String defaultChecked;

    /**
     * 白条折扣
     */
    private String discount;

    /**
     * 主支付方式角标信息
     */
    private PayModesMainPayLabelInfo mainPayLabelInfo;

    /**
     * 每期还款金额
     */
    private long perRepayAmt;

    /**
     * 每期免息金额
     */
    private long perInterestAbated;


    /**
     * 每期本金
     */
    private long perPrincipal;

    /**
     * Declared last among the fields, and also the last value in the parcel layout, written and
     * read with the long methods.
     */
    public long getPerPrincipal() {
        return perPrincipal;
    }

    public void setPerPrincipal(long perPrincipal) {
        this.perPrincipal = perPrincipal;
    }

    public String getPayTypeId() {
        return payTypeId;
    }


    public void setPayTypeId(String payTypeId) {
        this.payTypeId = payTypeId;
    }

    public int getInstallment() {
        return installment;
    }

    public void setInstallment(int installment) {
        this.installment = installment;
    }

    public String getRepaymentDesc() {
        return repaymentDesc;
    }

    public void setRepaymentDesc(String repaymentDesc) {
        this.repaymentDesc = repaymentDesc;
    }

    public String getInterestDesc() {
        return interestDesc;
    }

    public void setInterestDesc(String interestDesc) {
        this.interestDesc = interestDesc;
    }

    public String getInterestFreeFlag() {
        return interestFreeFlag;
    }

    public void setInterestFreeFlag(String interestFreeFlag) {
        this.interestFreeFlag = interestFreeFlag;
    }

    /**
     * Returns the live list, so edits by a caller change what this object later writes to a
     * parcel.
     */
    public ArrayList<String> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(ArrayList<String> promotionList) {
        this.promotionList = promotionList;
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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public long getPerRepayAmt() {
        return perRepayAmt;
    }

    public void setPerRepayAmt(long perRepayAmt) {
        this.perRepayAmt = perRepayAmt;
    }

    public long getPerInterestAbated() {
        return perInterestAbated;
    }

    public void setPerInterestAbated(long perInterestAbated) {
        this.perInterestAbated = perInterestAbated;
    }

    /**
     * Strings, the list and the label start null, and the int and long fields start at 0.
     */
    public PayModesInstallmentDetail() {
    }

    /**
     * If the proxy takes over readFromParcel, every field keeps its default value.
     */
    public PayModesInstallmentDetail(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported proxy result returns before any value is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20171, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Layout: a string, an int, three strings, the list, two strings, the nested label, then
        // three longs. readFromParcel must follow exactly this sequence.
        dest.writeString(payTypeId);
        // Written as an int, so reading it with any other type would shift every later slot.
        dest.writeInt(installment);
        dest.writeString(repaymentDesc);
        dest.writeString(interestDesc);
        dest.writeString(interestFreeFlag);
        // Each string is written with a type tag through writeList; a null list is written as a
        // marker and read back as null.
        dest.writeList(promotionList);
        dest.writeString(defaultChecked);
        dest.writeString(discount);
        // Writes the label's class name and contents and passes the flags on; a null label reads
        // back as null.
        dest.writeParcelable(mainPayLabelInfo, flags);
        // The three amounts are written as longs, in the order repay amount, interest abated,
        // principal, and the reads must use readLong in the same order.
        dest.writeLong(perRepayAmt);
        dest.writeLong(perInterestAbated);
        dest.writeLong(perPrincipal);
    }

    /**
     * 从Parcel包中读取数据
     */
    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20172, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        payTypeId = in.readString();
        installment = in.readInt();
        repaymentDesc = in.readString();
        interestDesc = in.readString();
        interestFreeFlag = in.readString();
        // Reads the promotion strings back into an untyped ArrayList, using the class loader of
        // String.
        promotionList = in.readArrayList(String.class.getClassLoader());
        defaultChecked = in.readString();
        discount = in.readString();
        // Uses the label class's loader to resolve the class name that writeParcelable stored.
        mainPayLabelInfo = in.readParcelable(PayModesMainPayLabelInfo.class.getClassLoader());
        perRepayAmt = in.readLong();
        perInterestAbated = in.readLong();
        // The final read. Any new field has to be appended after perPrincipal on both the write
        // side and the read side.
        perPrincipal = in.readLong();
    }
}
