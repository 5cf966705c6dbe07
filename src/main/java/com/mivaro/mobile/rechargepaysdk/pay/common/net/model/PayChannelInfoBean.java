/*
 * Holds one payment method as shown to the user: its codes, display name, availability and
 * selection flags, balance, limits, a nested card bean and quota bean, a list of sales-mode
 * entries, and protocol, notice and tip text. Instances pass between Android components as
 * Parcelables. writeToParcel flattens all seventeen fields in a fixed order, and CREATOR rebuilds
 * an object through the Parcel constructor, whose readFromParcel reads them back in that same
 * order. compareTo puts usable methods ahead of unusable ones and treats any two with the same
 * flag as equal. The parcel and compare methods first ask the Robust PatchProxy whether a
 * replacement handles the call, and return early if it does.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 描述：产品对外展示的支付方式信息
 */
public class PayChannelInfoBean implements Parcelable, Comparable<PayChannelInfoBean> {
    /**
     * Static hook passed to every PatchProxy call in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 支付方式（付款方式）
     * C_PAY[新易付宝], BEST_PAY[翼支付], YEEPAY_QUICK[快捷卡支付], YEEPAY_DEBIT[借记卡支付]
     * YEEPAY_CREDIT[信用卡支付], ALIPAY_WAP[支付宝手机支付]
     */
    private String payTypeCode;
    /**
     * 支付渠道(付款渠道)
     * C_PAY[新易付宝], BEST_PAY[翼支付], YEEPAY_QUICK[快捷卡支付], YEEPAY_DEBIT[借记卡支付]
     * YEEPAY_CREDIT[信用卡支付], ALIPAY_WAP[支付宝手机支付]
     */
    private String payChannelCode;
    /**
     * 支付方式对应的展示名字
     */
    private String name;
    /**
     * 渠道源
     */
    private String rcsCode;
    /**
     * 绑卡厂商
     */
    private String providerCode;
    /**
     * 1可用 0 不可用
     */
    private boolean isUsable;
    /**
     * 该支付方式中可用余额
     */
    private String balance;
    /**
     * 是否选中
     */
    private boolean isChecked;
    /**
     * 可用余额银行
     */
    private CardInfoBean qpayStamp;

    private QuotaInfoBean quota;

    /**
     * The three limits are kept as raw strings and passed through untouched. Nothing here parses
     * or checks them, so their units and format depend on whoever set them.
     */
    private String monthSumLimit;
    private String singleLimit;
    private String dayLimit;
    /**
     * Written with writeList and read back with readArrayList, so each element goes through
     * SalesModeBean's own Parcelable methods. A null list is written as a null marker and comes
     * back null, not empty.
     */
    private ArrayList<SalesModeBean> salesChannel;

    /**
     * 协议
     */
    private String protocolUrl;
    /**
     * 银行公告
     */
    private String bankNotice;

    /**
     * 提示文案
     */
    private String tips;


    /**
     * Leaves every reference null and both flags false until the setters fill them.
     */
    public PayChannelInfoBean() {
    }

    /**
     * CREATOR rebuilds instances through this constructor, and all field values come from
     * readFromParcel.
     */
    public PayChannelInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public ArrayList<SalesModeBean> getSalesChannel() {
        return salesChannel;
    }

    public void setSalesChannel(ArrayList<SalesModeBean> salesChannel) {
        this.salesChannel = salesChannel;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public CardInfoBean getQpayStamp() {
        return qpayStamp;
    }

    public void setQpayStamp(CardInfoBean qpayStamp) {
        this.qpayStamp = qpayStamp;
    }

    public QuotaInfoBean getQuota() {
        return quota;
    }

    public void setQuota(QuotaInfoBean quota) {
        this.quota = quota;
    }

    /**
     * The doubled prefix follows the field name isUsable; compareTo sorts on this value.
     */
    public boolean isIsUsable() {
        return isUsable;
    }

    public void setIsUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }

    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // If a Robust replacement reports that it handles this call, nothing is written here and
        // the replacement's output stands.
        if (PatchProxy.proxy(new Object[]{dest,new Integer(flags)}, this, changeQuickRedirect, false, 22911,new Class[]{Parcel.class,int.class}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(payTypeCode);
        dest.writeString(payChannelCode);
        dest.writeString(name);
        dest.writeString(rcsCode);
        dest.writeString(providerCode);
        // Booleans travel as ints: true becomes 1 and false becomes 0, and readFromParcel turns
        // any non-zero value back into true.
        dest.writeInt(isUsable ? 1 : 0);
        dest.writeString(balance);
        dest.writeInt(isChecked ? 1 : 0);
        // Nested beans are written together with their class name so the reader can rebuild them.
        // A null card or quota is written as null and read back as null.
        dest.writeParcelable(qpayStamp, flags);
        dest.writeParcelable(quota, flags);
        dest.writeString(monthSumLimit);
        dest.writeString(singleLimit);
        dest.writeString(dayLimit);
        dest.writeList(salesChannel);
        dest.writeString(protocolUrl);
        dest.writeString(bankNotice);
        dest.writeString(tips);
    }

    /**
     * Android looks up this factory by the field name CREATOR when unparcelling. createFromParcel
     * hands the parcel to the Parcel constructor unless a Robust replacement supplies the object.
     */
    public static final Creator<PayChannelInfoBean> CREATOR = new Creator<PayChannelInfoBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public PayChannelInfoBean createFromParcel(Parcel in) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22914,new Class[]{Parcel.class}, PayChannelInfoBean.class);
            if (result.isSupported) {
                return (PayChannelInfoBean) result.result;
            }
            return new PayChannelInfoBean(in);
        }

        @Override
        public PayChannelInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, for Parcel's typed-array reads.
            return new PayChannelInfoBean[size];
        }
    };

    /**
     * Reads must mirror writeToParcel one for one. Inserting, dropping or reordering a field on
     * only one side shifts every later read onto the wrong slot; for example, a boolean's int
     * would be consumed as balance.
     */
    private void readFromParcel(Parcel in) {
        if (PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 22912,new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        payTypeCode = in.readString();
        payChannelCode = in.readString();
        name = in.readString();
        rcsCode = in.readString();
        providerCode = in.readString();
        isUsable = in.readInt() != 0;
        balance = in.readString();
        isChecked = in.readInt() != 0;
        // Each nested read is given the class loader of its target class so the Parcelable class
        // named in the stream can be resolved.
        qpayStamp = in.readParcelable(CardInfoBean.class.getClassLoader());
        quota = in.readParcelable(QuotaInfoBean.class.getClassLoader());
        monthSumLimit = in.readString();
        singleLimit = in.readString();
        dayLimit = in.readString();
        // readArrayList returns an unchecked list, so its elements are whatever the writer put in;
        // they are only cast when used.
        salesChannel = in.readArrayList(SalesModeBean.class.getClassLoader());
        protocolUrl = in.readString();
        bankNotice = in.readString();
        tips = in.readString();
    }

    public String getMonthSumLimit() {
        return monthSumLimit;
    }

    public void setMonthSumLimit(String monthSumLimit) {
        this.monthSumLimit = monthSumLimit;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getBankNotice() {
        return bankNotice;
    }

    public void setBankNotice(String bankNotice) {
        this.bankNotice = bankNotice;
    }

    @Override
    public int compareTo(PayChannelInfoBean payChannelInfoBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{payChannelInfoBean},this,changeQuickRedirect,false,22913,new Class[]{PayChannelInfoBean.class}, Integer.TYPE);
        if(result.isSupported){
            return ((Integer) result.result);
        }
        // Usable sorts before unusable. A usable this against an unusable other gives -1, the
        // reverse gives 1, and two with the same flag give 0, so a stable sort such as
        // Collections.sort keeps their incoming order.
        return this.isIsUsable() == payChannelInfoBean.isIsUsable()? 0 : this.isIsUsable()? -1:1;
    }
}
