/*
 * Holds a province's code, name and pinYin as private strings with getters and setters. It is
 * built from a JSON object with keys "code", "name" and "pinYin", or rebuilt from a Parcel.
 * writeToParcel and the private Parcel constructor handle the three fields in the same order and
 * must stay aligned. Unlike PoiCityModel, it has no method that writes JSON back out.
 */
package com.mivaro.mobile.ebuy.poiaddress.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class PoiProvinceModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String code;
    private String name;
    private String pinYin;

    public PoiProvinceModel(){

    }

    /**
     * data must not be null; a missing key becomes optString's fallback instead of an exception.
     */
    public PoiProvinceModel(JSONObject data){
        code = data.optString("code");
        name = data.optString("name");
        pinYin = data.optString("pinYin");
    }

    public String getCode() {
        return code;
    }

    /**
     * Setters store the value as given, including null; writeToParcel writes a null as null.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {//定义将对象数据写到Parcel对象中的方式
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8094, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(pinYin);
    }

    public static final Creator<PoiProvinceModel> CREATOR = new Creator<PoiProvinceModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override//用来创建具有指定类型和数组大小的数组
        public PoiProvinceModel[] newArray(int size) {
            return new PoiProvinceModel[size];
        }

        @Override//定义制定创建一个对象的过程
        public PoiProvinceModel createFromParcel(Parcel source) {
            // If PatchProxy reports isSupported, its result is returned; otherwise the private
            // Parcel constructor builds the object.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 8095, new Class[]{Parcel.class}, PoiProvinceModel.class);
            if (result.isSupported) {
                return (PoiProvinceModel) result.result;
            }
            return new PoiProvinceModel(source);
        }
    };

    private PoiProvinceModel(Parcel in) {//定义Parcelable实例化的过程
        code = in.readString();
        name = in.readString();
        pinYin = in.readString();
    }

}
