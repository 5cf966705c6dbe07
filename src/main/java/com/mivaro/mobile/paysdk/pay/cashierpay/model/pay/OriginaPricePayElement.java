/*
 * Holds two optional texts for a payment response, an original price and a tip about it, and
 * carries them across Android Parcels. writeToParcel and the Parcel constructor handle the two
 * strings in one fixed order, and CREATOR is how the platform rebuilds an instance. Before their
 * normal bodies run, writeToParcel and createFromParcel ask Robust's PatchProxy whether a patch
 * takes over the call.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OriginaPricePayElement implements Parcelable {


    /**
     * 原价元素：originaPricePayElement
     * originaPrice-原价文案：originaPrice
     * originaPriceTips-原价提示文案：originaPriceTips
     */

    private String originaPrice;

    private String originaPriceTips;

    public String getOriginaPrice() {
        return originaPrice;
    }

    public void setOriginaPrice(String originaPrice) {
        this.originaPrice = originaPrice;
    }

    public String getOriginaPriceTips() {
        return originaPriceTips;
    }

    public void setOriginaPriceTips(String originaPriceTips) {
        this.originaPriceTips = originaPriceTips;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Robust hook for this class's instance methods. When PatchProxy reports a call as supported,
     * that call's normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20200, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The order is the wire format: the Parcel constructor reads originaPrice and then
        // originaPriceTips. A new field must be appended at the same position on both sides. A
        // null string survives the round trip, because writeString and readString keep null.
        dest.writeString(originaPrice);
        dest.writeString(originaPriceTips);
    }

    public OriginaPricePayElement() {
    }

    public OriginaPricePayElement(Parcel in) {
        originaPrice = in.readString();
        originaPriceTips = in.readString();
    }

    /**
     * The platform uses this to rebuild instances, for example when PaymentResponse reads its
     * originaPricePayElement. A patched createFromParcel may return its own object without calling
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<OriginaPricePayElement> CREATOR = new Parcelable.Creator<OriginaPricePayElement>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OriginaPricePayElement createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 20201, new Class[]{Parcel.class}, OriginaPricePayElement.class);
            if (result.isSupported) {
                return (OriginaPricePayElement) result.result;
            }
            return new OriginaPricePayElement(source);
        }

        public OriginaPricePayElement[] newArray(int size) {
            return new OriginaPricePayElement[size];
        }
    };

}
