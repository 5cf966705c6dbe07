/*
 * Represents one core product parameter. It holds a picture URL and a description for the
 * parameter, plus the value text, label, picture text, picture URL and picture location of its
 * value. An instance can be built empty, filled from a JSONObject, or rebuilt from a Parcel.
 * writeToParcel stores the six strings and then the int location, in the order the private Parcel
 * constructor reads them.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParameterCoreInfo implements Parcelable {
    /**
     * URL of the picture for the parameter itself, as opposed to paramValPicURL, which belongs to
     * its value.
     */
    private String paramPicURL;
    /**
     * 	参数描述
     */
    private String parameterDesc;
    /**
     * 	参数值图片标签名称
     */
    private String paramValPicLabel;
    /**
     * 	参数值图片文本
     */
    private String paramValPicText;
    /**
     * 	参数值图片URL
     */
    private String paramValPicURL;
    /**
     * 	参数值
     */
    private String parameterVal;
    /**
     * 	参数值图片位置
     */
    private int paramValPicLoc;

    /**
     * Leaves every string null and the location at 0, ready to be filled through the setters.
     */
    public ParameterCoreInfo(){

    }

    /**
     * org.json's optString returns an empty string rather than null for a missing key, so
     * paramPicURL and parameterDesc are never null after this constructor. When parameterValList
     * is missing or empty, the value fields stay null and the location stays 0.
     */
    public ParameterCoreInfo(JSONObject jsonObj) {
        paramPicURL = jsonObj.optString("paramPicURL");
        parameterDesc = jsonObj.optString("parameterDesc");
        JSONArray arr = jsonObj.optJSONArray("parameterValList");
        if(arr != null && arr.length()>0){
            for(int i=0;i<arr.length();i++){
                paramValPicLabel = arr.optJSONObject(0).optString("paramValPicLabel");
                paramValPicText = arr.optJSONObject(0).optString("paramValPicText");
                paramValPicURL = arr.optJSONObject(0).optString("paramValPicURL");
                parameterVal = arr.optJSONObject(0).optString("parameterVal");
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
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is a contract with the Parcel constructor: six strings, then one
        // int. A new field must be added at the same position in both.
        dest.writeString(this.paramPicURL);
        dest.writeString(this.parameterDesc);
        dest.writeString(this.paramValPicLabel);
        dest.writeString(this.paramValPicText);
        dest.writeString(this.paramValPicURL);
        dest.writeString(this.parameterVal);
        dest.writeInt(this.paramValPicLoc);
    }

    /**
     * Because this constructor is private, outside code gets Parcel-built instances only through
     * CREATOR.createFromParcel.
     */
    private ParameterCoreInfo(Parcel in) {
        this.paramPicURL = in.readString();
        this.parameterDesc = in.readString();
        this.paramValPicLabel = in.readString();
        this.paramValPicText = in.readString();
        this.paramValPicURL = in.readString();
        this.parameterVal = in.readString();
        this.paramValPicLoc = in.readInt();
    }

    public static final Creator<ParameterCoreInfo> CREATOR = new Creator<ParameterCoreInfo>() {
        @Override
        public ParameterCoreInfo[] newArray(int size) {
            return null;
        }

        @Override
        public ParameterCoreInfo createFromParcel(Parcel source) {
            return new ParameterCoreInfo(source);
        }
    };
}
