/*
 * Holds one product parameter entry: its code, name, value, group code and name, the display order
 * of both, a core-parameter flag, an explanation and an int type. It implements Parcelable so
 * entries can be passed through a Parcel, and ParamsGroupBean uses it for its list elements. The
 * Parcel constructor reads the fields back in the same order that writeToParcel writes them.
 * CREATOR builds instances for Parcel readers. writeToParcel and createFromParcel first call
 * Robust's PatchProxy with changeQuickRedirect, and they fall back to their own bodies only when
 * the proxy result is not supported.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ParamsBean implements Parcelable {

    /**
     * Passed to every PatchProxy.proxy call in this class, so the value set here decides whether
     * those calls take over writeToParcel.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 参数代码
     */
    private String snparameterCode;
    /**
     * 参数展示顺序
     */
    private String snparameterSequence;
    /**
     * 参数名称
     */
    private String snparameterdesc;
    /**
     * 参数值
     */
    private String snparameterVal;
    /**
     * 参数组代码
     */
    private String snparametersCode;
    /**
     * 参数组名称
     */
    private String snparametersDesc;
    /**
     * 参数组展示顺序
     */
    private String snsequence;
    /**
     * 核心参数标识
     */
    private String coreFlag;
    /**
     * 说明
     */
    private String explain;

    /**
     * The only non-string field, so it is written last with writeInt and read last with readInt.
     */
    private int type;

    public ParamsBean() {
    }

    /**
     * The reads must match writeToParcel one for one and in the same order. If a field is added,
     * removed or moved on only one side, every later read gets the wrong data. Null strings come
     * back as null because readString mirrors writeString.
     */
    public ParamsBean(Parcel in) {
        snparameterCode = in.readString();
        snparameterSequence = in.readString();
        snparameterdesc = in.readString();
        snparameterVal = in.readString();
        snparametersCode = in.readString();
        snparametersDesc = in.readString();
        snsequence = in.readString();
        coreFlag = in.readString();
        explain = in.readString();
        type = in.readInt();
    }

    public String getSnparameterCode() {
        return snparameterCode;
    }

    public void setSnparameterCode(String snparameterCode) {
        this.snparameterCode = snparameterCode;
    }

    public String getSnparameterSequence() {
        return snparameterSequence;
    }

    public void setSnparameterSequence(String snparameterSequence) {
        this.snparameterSequence = snparameterSequence;
    }

    public String getSnparameterdesc() {
        return snparameterdesc;
    }

    public void setSnparameterdesc(String snparameterdesc) {
        this.snparameterdesc = snparameterdesc;
    }

    public String getSnparameterVal() {
        return snparameterVal;
    }

    public void setSnparameterVal(String snparameterVal) {
        this.snparameterVal = snparameterVal;
    }

    public String getSnparametersCode() {
        return snparametersCode;
    }

    public void setSnparametersCode(String snparametersCode) {
        this.snparametersCode = snparametersCode;
    }

    public String getSnparametersDesc() {
        return snparametersDesc;
    }

    public void setSnparametersDesc(String snparametersDesc) {
        this.snparametersDesc = snparametersDesc;
    }

    public String getSnsequence() {
        return snsequence;
    }

    public void setSnsequence(String snsequence) {
        this.snsequence = snsequence;
    }

    public String getCoreFlag() {
        return coreFlag;
    }

    public void setCoreFlag(String coreFlag) {
        this.coreFlag = coreFlag;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the proxy reports supported, nothing is written to dest. The int flags is boxed so
        // it fits the Object array.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 26110, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(snparameterCode);
        dest.writeString(snparameterSequence);
        dest.writeString(snparameterdesc);
        dest.writeString(snparameterVal);
        dest.writeString(snparametersCode);
        dest.writeString(snparametersDesc);
        dest.writeString(snsequence);
        dest.writeString(coreFlag);
        dest.writeString(explain);
        dest.writeInt(type);
    }

    /**
     * Parcelable readers need this static CREATOR. ParamsGroupBean passes it to
     * createTypedArrayList to rebuild each list element.
     */
    public static final Creator<ParamsBean> CREATOR = new Creator<ParamsBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ParamsBean createFromParcel(Parcel in) {
            // A supported proxy result is cast to ParamsBean and returned in place of a freshly
            // read instance.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 26111, new Class[]{Parcel.class}, ParamsBean.class);
            if (proxy.isSupported) {
                return (ParamsBean) proxy.result;
            }
            return new ParamsBean(in);
        }

        @Override
        public ParamsBean[] newArray(int size) {
            // Gives an array of the requested length whose slots are all null.
            return new ParamsBean[size];
        }
    };


}
