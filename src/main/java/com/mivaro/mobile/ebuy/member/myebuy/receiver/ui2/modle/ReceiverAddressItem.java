/*
 * List row of item type 2 that pairs a receiver's name and phone with a StoreInfo2 and builds
 * display strings from it. getRegionText joins the non-empty province, city, district and town
 * names, each followed by a tab. getTabbedSiteText and getSiteText join takeName and takeAddress,
 * with and without a tab between them. All three return an empty string when mStroeInfo is null.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.modle;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ReceiverAddressItem extends AddressItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 61222223L;
    public String userName;

    public String userPhoneNumb;
    public StoreInfo2 mStroeInfo;
    /**
     * Read and written only through getPosition and setPosition.
     */
    public int postion;
    public boolean isLast;

    public ReceiverAddressItem() {
        super(2);
        // Starts with an empty StoreInfo2, so the text getters find an object unless a caller
        // later sets this field to null.
        this.mStroeInfo = new StoreInfo2();
    }

    public String getRegionText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5971, new Class[0], String.class);
        if (proxy.isSupported) return (String) proxy.result;
        if (this.mStroeInfo == null) {
            return "";
        }
        String text = "";
        // For example, province "A", an empty city, district "C" and an empty town give "A\tC\t",
        // trailing tab included.
        if (!TextUtils.isEmpty(this.mStroeInfo.provinceName)) {
            text = this.mStroeInfo.provinceName + "\t";
        }

        if (!TextUtils.isEmpty(this.mStroeInfo.cityName)) {
            text = text + this.mStroeInfo.cityName + "\t";
        }

        if (!TextUtils.isEmpty(this.mStroeInfo.districtName)) {
            text = text + this.mStroeInfo.districtName + "\t";
        }

        if (!TextUtils.isEmpty(this.mStroeInfo.townName)) {
            text = text + this.mStroeInfo.townName + "\t";
        }

        return text;
    }

    public String getTabbedSiteText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5970, new Class[0], String.class);
        if (proxy.isSupported) return (String) proxy.result;
        if (this.mStroeInfo == null) {
            return "";
        }
        String text = "";
        // Only takeName is followed by a tab, so name N and address X give "N\tX", and a name
        // alone gives "N\t".
        if (!TextUtils.isEmpty(this.mStroeInfo.takeName)) {
            text = this.mStroeInfo.takeName + "\t";
        }

        if (!TextUtils.isEmpty(this.mStroeInfo.takeAddress)) {
            text = text + this.mStroeInfo.takeAddress;
        }

        return text;
    }

    public int getPosition() {
        return this.postion;
    }

    public String getSiteText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5969, new Class[0], String.class);
        if (proxy.isSupported) return (String) proxy.result;
        if (this.mStroeInfo == null) {
            return "";
        }
        String text = "";
        // Name and address are joined directly, so "N" and "X" give "NX".
        if (!TextUtils.isEmpty(this.mStroeInfo.takeName)) {
            text = text + this.mStroeInfo.takeName;
        }

        if (!TextUtils.isEmpty(this.mStroeInfo.takeAddress)) {
            text = text + this.mStroeInfo.takeAddress;
        }

        return text;
    }

    public void setPosition(int position) {
        this.postion = position;
    }
}
