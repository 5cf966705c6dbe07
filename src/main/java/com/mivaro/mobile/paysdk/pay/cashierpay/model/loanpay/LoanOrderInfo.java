/*
 * Carries an order's pay order id, total fee, final pay amount, order type and merchant order ids
 * through a Parcel; CashierLoanResponseInfoBean holds it as a nested field. The wire order is four
 * strings, then a count, then the merchant id array, and the writer and the reader must keep that
 * order. Amounts stay as strings, so nothing here parses or checks numbers. Both Parcel methods
 * consult PatchProxy before running their own body.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.loanpay;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 订单统一登记返回对应数据
 */

public class LoanOrderInfo implements Parcelable {
    /**
     * Static handle passed to the PatchProxy calls in this class's methods; the nested CREATOR
     * keeps its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 支付交易单号
     */
    private String payOrderId;
    private String totalFee;
    private String finalPayAmount;//最终支付金额
    private String orderType;
    /**
     * Can be null on a new instance, but after a Parcel round trip it is always a non-null array,
     * possibly empty.
     */
    private String[] merchantOrderIds;

    /**
     * Reads the fields in write order; CREATOR uses this constructor unless PatchProxy supplies
     * the object.
     */
    public LoanOrderInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<LoanOrderInfo> CREATOR = new Creator<LoanOrderInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public LoanOrderInfo createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20109, new Class[]{Parcel.class}, LoanOrderInfo.class);
            if (result.isSupported) {
                return (LoanOrderInfo) result.result;
            }
            return new LoanOrderInfo(in);
        }

        @Override
        public LoanOrderInfo[] newArray(int size) {
            return new LoanOrderInfo[size];
        }
    };

    public LoanOrderInfo() {

    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public void setFinalPayAmount(String finalPayAmount) {
        this.finalPayAmount = finalPayAmount;
    }

    public String[] getMerchantOrderIds() {
        return merchantOrderIds;
    }

    public void setMerchantOrderIds(String[] merchantOrderIds) {
        this.merchantOrderIds = merchantOrderIds;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A supported PatchProxy call means no field is written.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20107, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(payOrderId);
        dest.writeString(totalFee);
        dest.writeString(finalPayAmount);
        dest.writeString(orderType);
        // array length is written first so the reader can size the array
        if (merchantOrderIds != null) {
            dest.writeInt(merchantOrderIds.length);
        } else {
            dest.writeInt(0);
        }
        // A null array is sent as an empty one so the count and the array agree; for example
        // {"A","B"} writes 2 and then the two-element array, and null writes 0 and then an empty
        // array.
        dest.writeStringArray(merchantOrderIds != null ? merchantOrderIds : new String[0]);

    }

    private void readFromParcel(Parcel in) {
        // A supported PatchProxy call leaves every field at its default.
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20108, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        payOrderId = in.readString();
        totalFee = in.readString();
        finalPayAmount = in.readString();
        orderType = in.readString();
        int len = in.readInt();
        // Before allocating, rejects a negative count or one larger than the bytes left in the
        // Parcel, so a corrupt count cannot force a huge array; for example len = -1, or len =
        // 5000 with 40 bytes remaining, throws BadParcelableException.
        if (len < 0 || len > in.dataAvail()) {
            throw new BadParcelableException("bad array length: " + len);
        }
        merchantOrderIds = new String[len];
        // readStringArray fills the array in place, which is why the array must first be created
        // with the count just read.
        in.readStringArray(merchantOrderIds);
    }
}
