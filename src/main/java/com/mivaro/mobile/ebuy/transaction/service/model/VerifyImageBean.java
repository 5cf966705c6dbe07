/*
 * Carries one image identifier across Android Parcel boundaries. writeToParcel writes it as a
 * single int, and the CREATOR rebuilds the object through the Parcel constructor, which reads that
 * int back. Write order and read order must stay matched if fields are added. setImageId returns
 * this, so calls can be chained.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 验证码 图片
 */
public class VerifyImageBean implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to 0 when the no-argument constructor is used.
     */
    private int imageId;

    public VerifyImageBean() {

    }

    /**
     * Reads exactly the one int that writeToParcel writes; any new field has to be read here in
     * the position where it is written.
     */
    public VerifyImageBean(Parcel in) {
        super();
        imageId = in.readInt();
    }

    public int getImageId() {
        return imageId;
    }

    public VerifyImageBean setImageId(int imageId) {
        this.imageId = imageId;
        return this;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, the patched code handles the write and
        // the int is not written here.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9751, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeInt(imageId);
    }

    public static final Creator<VerifyImageBean> CREATOR = new Creator<VerifyImageBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public VerifyImageBean createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 9752, new Class[]{Parcel.class}, VerifyImageBean.class);
            if (proxyResult.isSupported) {
                return (VerifyImageBean) proxyResult.result;
            }
            return new VerifyImageBean(source);
        }

        @Override
        public VerifyImageBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the Parcelable machinery to
            // fill.
            return new VerifyImageBean[size];
        }

    };
}
