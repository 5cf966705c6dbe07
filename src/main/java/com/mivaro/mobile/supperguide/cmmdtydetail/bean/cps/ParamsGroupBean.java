/*
 * Pairs an attribute name with a list of ParamsBean entries and carries both through a Parcel.
 * writeToParcel writes attrName and then the list with writeTypedList, which hands each element to
 * ParamsBean.writeToParcel. The Parcel constructor reads them back in that order and rebuilds the
 * elements through ParamsBean.CREATOR. The setters return this, so calls can be chained.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ParamsGroupBean implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ParamsGroupBean() {
    }

    public String getAttrName() {
        return attrName;
    }

    public ParamsGroupBean setAttrName(String attrName) {
        this.attrName = attrName;
        return this;
    }

    public List<ParamsBean> getParamsBeanList() {
        return paramsBeanList;
    }

    /**
     * The list is stored as given, so later changes made through the caller's reference show up in
     * this bean.
     */
    public ParamsGroupBean setParamsBeanList(List<ParamsBean> paramsBeanList) {
        this.paramsBeanList = paramsBeanList;
        return this;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26112, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Builds the text through List.toString, which uses each ParamsBean's own toString.
        return "ParamsGroupBean{" +
                "attrName='" + attrName + '\'' +
                ", paramsBeanList=" + paramsBeanList +
                '}';
    }

    private String attrName;
    private List<ParamsBean> paramsBeanList;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 26113, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.attrName);
        // A null list is written as a null marker, and createTypedArrayList returns null for it,
        // so a null list stays null after a round trip.
        dest.writeTypedList(this.paramsBeanList);
    }

    public ParamsGroupBean(Parcel in) {
        this.attrName = in.readString();
        // Must be read after attrName, in the order writeToParcel wrote them.
        this.paramsBeanList = in.createTypedArrayList(ParamsBean.CREATOR);
    }

    public static final Creator<ParamsGroupBean> CREATOR = new Creator<ParamsGroupBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ParamsGroupBean createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 26114, new Class[]{Parcel.class}, ParamsGroupBean.class);
            if (proxy.isSupported) {
                return (ParamsGroupBean) proxy.result;
            }
            return new ParamsGroupBean(source);
        }

        @Override
        public ParamsGroupBean[] newArray(int size) {
            return new ParamsGroupBean[size];
        }
    };
}
