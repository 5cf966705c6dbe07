/*
 * Carries one core product parameter: its description, picture URL and value fields. It is built
 * either from a JSON parameter object, where the value fields come from parameterValList, or from
 * a Parcel through CREATOR. writeToParcel writes the same seven values that the private Parcel
 * constructor reads back, so the two must change together. createFromParcel and writeToParcel
 * first check the Robust patch hook changeQuickRedirect.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @category 商品详情 - 商品参数页面
 */
public class ParameterCoreInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String paramPicURL;
    private String parameterDesc;
    private String paramValPicLabel;
    private String paramValPicText;
    private String paramValPicURL;
    private String parameterVal;
    private int paramValPicLoc;

    /**
     * Leaves every string null and paramValPicLoc at 0, for callers that fill the object through
     * the setters.
     */
    public ParameterCoreInfo() {
        super();

    }

    /**
     * 解析：parameterList (核心参数)
     */
    public ParameterCoreInfo(JSONObject object) {
        // Expects a non-null object; paramPicURL and parameterDesc become "" when their keys are
        // missing.
        JSONArray mJSONArray;
        int arrayLen;
        paramPicURL = object.optString("paramPicURL");
        parameterDesc = object.optString("parameterDesc");
        // 解析：parameterVal
        mJSONArray = object.optJSONArray("parameterValList");
        // With a missing or empty parameterValList the four value strings stay null and
        // paramValPicLoc stays 0, so a parsed object can mix "" and null fields.
        if (mJSONArray != null && mJSONArray.length() > 0) {
            arrayLen = mJSONArray.length();
            for (int j = 0; j < arrayLen; j++) {
                paramValPicLabel = mJSONArray.optJSONObject(0).optString("paramValPicLabel");
                paramValPicText = mJSONArray.optJSONObject(0).optString("paramValPicText");
                paramValPicURL = mJSONArray.optJSONObject(0).optString("paramValPicURL");
                parameterVal = mJSONArray.optJSONObject(0).optString("parameterVal");
                paramValPicLoc = 0;
            }
        }
    }

    public String getParamPicURL() {
        return paramPicURL;
    }

    public void setParamPicURL(String paramPicURL) {
        this.paramPicURL = paramPicURL;
    }

    public String getParameterDesc() {
        return parameterDesc;
    }

    public void setParameterDesc(String parameterDesc) {
        this.parameterDesc = parameterDesc;
    }

    public String getParamValPicLabel() {
        return paramValPicLabel;
    }

    public void setParamValPicLabel(String paramValPicLabel) {
        this.paramValPicLabel = paramValPicLabel;
    }

    public String getParamValPicText() {
        return paramValPicText;
    }

    public void setParamValPicText(String paramValPicText) {
        this.paramValPicText = paramValPicText;
    }

    public String getParamValPicURL() {
        return paramValPicURL;
    }

    public void setParamValPicURL(String paramValPicURL) {
        this.paramValPicURL = paramValPicURL;
    }

    public String getParameterVal() {
        return parameterVal;
    }

    public void setParameterVal(String parameterVal) {
        this.parameterVal = parameterVal;
    }

    public int getParamValPicLoc() {
        return paramValPicLoc;
    }

    public void setParamValPicLoc(int paramValPicLoc) {
        this.paramValPicLoc = paramValPicLoc;
    }

    /**
     * Android rebuilds parceled objects through this field; Parcelable requires it to be public,
     * static, final and named CREATOR.
     */
    public static final Creator<ParameterCoreInfo> CREATOR = new Creator<ParameterCoreInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ParameterCoreInfo createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 26109, new Class[]{Parcel.class}, ParameterCoreInfo.class);
            if (proxy.isSupported) {
                return (ParameterCoreInfo) proxy.result;
            }
            // Delegates to the private Parcel constructor unless a Robust patch returns the
            // object.
            return new ParameterCoreInfo(source);
        }

        @Override
        public ParameterCoreInfo[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new ParameterCoreInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 26108, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The write order here, six strings then one int, must match the read order in the private
        // Parcel constructor exactly; adding or moving a field on only one side shifts every later
        // value.
        dest.writeString(paramPicURL);
        dest.writeString(parameterDesc);
        dest.writeString(paramValPicLabel);
        dest.writeString(paramValPicText);
        dest.writeString(paramValPicURL);
        dest.writeString(parameterVal);
        dest.writeInt(paramValPicLoc);
    }

    private ParameterCoreInfo(Parcel in) {
        // Reads in the order writeToParcel wrote; readString gives back null where null was
        // written, so null fields survive the round trip.
        paramPicURL = in.readString();
        parameterDesc = in.readString();
        paramValPicLabel = in.readString();
        paramValPicText = in.readString();
        paramValPicURL = in.readString();
        parameterVal = in.readString();
        paramValPicLoc = in.readInt();
    }
}
