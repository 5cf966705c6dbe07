/*
 * Carries a bound card's data for the cashier and round-trips it through Android Parcels:
 * quick-auth id, bank name, card type text, last digits, signing flags, two DealInfo objects and
 * temporary activity text. The Parcel constructor delegates to readFromParcel, which reads back in
 * writeToParcel's order: six strings, two nested DealInfo parcelables, four strings and a list.
 * Both parcel methods and CREATOR first try the Robust PatchProxy hook through the static
 * changeQuickRedirect. They skip their own body when a patch handles the call.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.DealInfo;

import java.util.ArrayList;

public class CardInfoBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String quikAuthId;
    private String bankName;
    private String typecn;
    private String endNum;
    private String type;

    private DealInfo dealInfo;
    private DealInfo entrustProtocolInfo;
    private String guideSignDoc;
    private String increaseLimitDoc;

    private String signTypeFlag;
    private String quickAuthType;

    /**
     * activityNameTemp and activityDetailTemp are ordinary parcel fields, written last and read
     * last.
     */
    private String activityNameTemp;
    private ArrayList<String> activityDetailTemp;

    public String getActivityNameTemp() {
        return activityNameTemp;
    }

    public void setActivityNameTemp(String activityNameTemp) {
        this.activityNameTemp = activityNameTemp;
    }

    public ArrayList<String> getActivityDetailTemp() {
        return activityDetailTemp;
    }

    public void setActivityDetailTemp(ArrayList<String> activityDetailTemp) {
        this.activityDetailTemp = activityDetailTemp;
    }

    public CardInfoBean() {
    }

    /**
     * When a patch claims readFromParcel, the fields hold whatever that patch sets.
     */
    public CardInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public String getTypecn() {
        return typecn;
    }

    public void setTypecn(String typecn) {
        this.typecn = typecn;
    }

    public String getEndNum() {
        return endNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DealInfo getEntrustProtocolInfo() {
        return entrustProtocolInfo;
    }

    public void setEntrustProtocolInfo(DealInfo entrustProtocolInfo) {
        this.entrustProtocolInfo = entrustProtocolInfo;
    }

    public DealInfo getDealInfo() {
        return dealInfo;
    }

    public void setDealInfo(DealInfo dealInfo) {
        this.dealInfo = dealInfo;
    }

    public String getGuideSignDoc() {
        return guideSignDoc;
    }

    public void setGuideSignDoc(String guideSignDoc) {
        this.guideSignDoc = guideSignDoc;
    }

    public String getIncreaseLimitDoc() {
        return increaseLimitDoc;
    }

    public void setIncreaseLimitDoc(String increaseLimitDoc) {
        this.increaseLimitDoc = increaseLimitDoc;
    }

    public String getSignTypeFlag() {
        return signTypeFlag;
    }

    public void setSignTypeFlag(String signTypeFlag) {
        this.signTypeFlag = signTypeFlag;
    }

    public String getQuickAuthType() {
        return quickAuthType;
    }

    public void setQuickAuthType(String quickAuthType) {
        this.quickAuthType = quickAuthType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 19974, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.quikAuthId);
        dest.writeString(this.bankName);
        dest.writeString(this.typecn);
        dest.writeString(this.endNum);
        dest.writeString(this.type);
        // signTypeFlag is written sixth, ahead of dealInfo, regardless of where it is declared.
        // readFromParcel depends on this position.
        dest.writeString(this.signTypeFlag);
        // writeParcelable records the concrete class name before the object's own data. It writes
        // a null marker when the field is null, and that reads back as null.
        dest.writeParcelable(this.dealInfo, flags);
        dest.writeParcelable(this.entrustProtocolInfo, flags);
        dest.writeString(this.guideSignDoc);
        dest.writeString(this.increaseLimitDoc);
        dest.writeString(this.quickAuthType);
        dest.writeString(this.activityNameTemp);
        // writeList tags each element with its type. readFromParcel rebuilds the list with
        // readArrayList, and a null list reads back as null.
        dest.writeList(this.activityDetailTemp);
    }

    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 19975, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.quikAuthId = in.readString();
        this.bankName = in.readString();
        this.typecn = in.readString();
        this.endNum = in.readString();
        this.type = in.readString();
        this.signTypeFlag = in.readString();
        // The class loader resolves the class name that writeParcelable stored. Both DealInfo
        // fields use DealInfo's loader.
        this.dealInfo = in.readParcelable(DealInfo.class.getClassLoader());
        this.entrustProtocolInfo = in.readParcelable(DealInfo.class.getClassLoader());
        this.guideSignDoc = in.readString();
        this.increaseLimitDoc = in.readString();
        this.quickAuthType = in.readString();
        this.activityNameTemp = in.readString();
        // Elements come back as the types tagged on write. Strings need no special loader.
        this.activityDetailTemp = in.readArrayList(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<CardInfoBean> CREATOR = new Parcelable.Creator<CardInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CardInfoBean createFromParcel(Parcel source) {
            // When a patch reports support, its result replaces normal construction entirely.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 19976, new Class[]{Parcel.class}, CardInfoBean.class);
            return proxy.isSupported ? (CardInfoBean) proxy.result : new CardInfoBean(source);
        }

        public CardInfoBean[] newArray(int size) {
            return new CardInfoBean[size];
        }
    };

    public String getQuikAuthId() {
        return quikAuthId;
    }

    public void setQuikAuthId(String quikAuthId) {
        this.quikAuthId = quikAuthId;
    }
}
