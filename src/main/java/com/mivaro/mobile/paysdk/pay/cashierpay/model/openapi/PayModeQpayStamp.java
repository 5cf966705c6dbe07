/*
 * Describes one quick-pay bank card: bank name and icon, the card labels, an authorisation id, an
 * optional bank deal with its name and link, and whether the card is marked best. It is parceled
 * on its own or nested inside PayModeStamp. Before writing or creating from a parcel it checks
 * PatchProxy, as the other models do. The two booleans travel as single bytes between the strings,
 * so the write and read sequences must match in both order and type.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.openapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayModeQpayStamp implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String bankName;
    private String endNum;
    private String quikAuthId;
    private String typecn;
    private String bankIconUrl;//银行图标
    /**
     * Kept separately from dealURL and dealName, which may be null whatever this flag holds.
     */
    private boolean hasBankDeal;//是否有优惠
    private String dealURL;//银行优惠链接
    private String dealName;//银行优惠名称
    private boolean isBestCard;//是否为最优银行卡

    public boolean isHasBankDeal() {
        return hasBankDeal;
    }

    public void setHasBankDeal(boolean hasBankDeal) {
        this.hasBankDeal = hasBankDeal;
    }

    public String getDealURL() {
        return dealURL;
    }

    public void setDealURL(String dealURL) {
        this.dealURL = dealURL;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getEndNum() {
        return endNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public String getQuikAuthId() {
        return quikAuthId;
    }

    public void setQuikAuthId(String quikAuthId) {
        this.quikAuthId = quikAuthId;
    }

    public String getTypecn() {
        return typecn;
    }

    public void setTypecn(String typecn) {
        this.typecn = typecn;
    }

    public boolean isIsBestCard() {
        return isBestCard;
    }

    public void setIsBestCard(boolean bestCard) {
        isBestCard = bestCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is boxed into an Integer only to fit the proxy's Object array. A supported result
        // means this body writes nothing.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20126,
                new Class[]{Parcel.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is five strings, a byte, two strings and a byte, and the constructor must
        // read that exact type sequence. Reading a string where a byte was written shifts every
        // later field.
        dest.writeString(this.bankName);
        dest.writeString(this.endNum);
        dest.writeString(this.quikAuthId);
        dest.writeString(this.typecn);
        dest.writeString(this.bankIconUrl);
        // true is written as 1 and false as 0; the constructor turns any nonzero byte back into
        // true.
        dest.writeByte(this.hasBankDeal ? (byte) 1 : (byte) 0);
        dest.writeString(this.dealURL);
        dest.writeString(this.dealName);
        dest.writeByte(this.isBestCard ? (byte) 1 : (byte) 0);
    }

    public PayModeQpayStamp() {
    }

    /**
     * Mirrors writeToParcel field for field, so a parcel written with fewer or reordered fields
     * would be read wrongly.
     */
    public PayModeQpayStamp(Parcel in) {
        this.bankName = in.readString();
        this.endNum = in.readString();
        this.quikAuthId = in.readString();
        this.typecn = in.readString();
        this.bankIconUrl = in.readString();
        this.hasBankDeal = in.readByte() != 0;
        this.dealURL = in.readString();
        this.dealName = in.readString();
        this.isBestCard = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PayModeQpayStamp> CREATOR = new Parcelable.Creator<PayModeQpayStamp>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayModeQpayStamp createFromParcel(Parcel source) {
            // Returns the proxy's result when it handles the call; otherwise builds the instance
            // through the Parcel constructor.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20127,
                    new Class[]{Parcel.class}, PayModeQpayStamp.class);
            if (result.isSupported) {
                return (PayModeQpayStamp) result.result;
            }
            return new PayModeQpayStamp(source);
        }

        @Override
        public PayModeQpayStamp[] newArray(int size) {
            // The slots start null and Parcel fills them.
            return new PayModeQpayStamp[size];
        }
    };
}
