/*
 * Holds a banner's image, an apply URL and a string named signWithOutCardNoUnimark. These are
 * public fields with getters and no setters, so other code assigns them directly. The Parcel
 * constructor delegates to readFromParcel, which reads the three strings in the order
 * writeToParcel writes them.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BannerInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable; the getters return these same fields.
     */
    public String bannerImage;
    public String applyUrl;
    public String signWithOutCardNoUnimark;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public String getSignWithOutCardNoUnimark() {
        return signWithOutCardNoUnimark;
    }


    /**
     * Zero means no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 22249, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        parcel.writeString(bannerImage);
        parcel.writeString(applyUrl);
        parcel.writeString(signWithOutCardNoUnimark);
    }

    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BannerInfo createFromParcel(Parcel parcel) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 22251, new Class[]{Parcel.class}, BannerInfo.class);
            if (result.isSupported) {
                return (BannerInfo) result.result;
            }
            return new BannerInfo(parcel);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    /**
     * When the PatchProxy hook reports this call as supported, the body is skipped and the three
     * fields stay null on the new instance.
     */
    private void readFromParcel(Parcel parcel) {
        if (PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 22250, new Class[]{Parcel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bannerImage = parcel.readString();
        this.applyUrl = parcel.readString();
        this.signWithOutCardNoUnimark = parcel.readString();
    }

    public BannerInfo() {

    }

    /**
     * Used by CREATOR; the Parcel must hold the three strings written by writeToParcel, in that
     * order.
     */
    public BannerInfo(Parcel p) {
        readFromParcel(p);
    }


}
