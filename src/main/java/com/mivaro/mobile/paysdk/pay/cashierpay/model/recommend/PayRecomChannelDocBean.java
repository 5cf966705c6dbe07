/*
 * Holds two display-text strings, an alternate recommendation text and an alternate button text,
 * and passes them between components as a Parcelable. writeToParcel writes alterRecommendDoc and
 * then alterButtonDoc, and the Parcel constructor reads them back in that same order. Adding a
 * field therefore means adding it at the same position in both methods. Each Parcel hook consults
 * PatchProxy first and returns early when a patch handles the call.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.recommend;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PayRecomChannelDocBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String alterRecommendDoc;
    private String alterButtonDoc;

    public String getAlterRecommendDoc() {
        return alterRecommendDoc;
    }

    public void setAlterRecommendDoc(String alterRecommendDoc) {
        this.alterRecommendDoc = alterRecommendDoc;
    }

    public String getAlterButtonDoc() {
        return alterButtonDoc;
    }

    public void setAlterButtonDoc(String alterButtonDoc) {
        this.alterButtonDoc = alterButtonDoc;
    }

    public PayRecomChannelDocBean() {
    }

    public PayRecomChannelDocBean(Parcel in) {
        this.alterRecommendDoc = in.readString();
        this.alterButtonDoc = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A patched implementation, when present, replaces this body entirely.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 20212, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.alterRecommendDoc);
        dest.writeString(this.alterButtonDoc);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<PayRecomChannelDocBean> CREATOR = new Creator<PayRecomChannelDocBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PayRecomChannelDocBean createFromParcel(Parcel in) {
            // When the patch result is supported, its object is returned as it is and nothing is
            // read from the Parcel.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 20213, new Class[]{Parcel.class}, PayRecomChannelDocBean.class);
            if (result.isSupported) {
                return (PayRecomChannelDocBean) result.result;
            }
            return new PayRecomChannelDocBean(in);
        }

        public PayRecomChannelDocBean[] newArray(int size) {
            return new PayRecomChannelDocBean[size];
        }
    };
}
