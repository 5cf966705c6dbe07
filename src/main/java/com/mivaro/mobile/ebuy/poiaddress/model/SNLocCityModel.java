/*
 * Holds seven public string fields, read from a JSON object or a Parcel and written back only to a
 * Parcel. The JSON constructor accepts null input. writeToParcel and the public Parcel constructor
 * share one field order, which must stay the same in both.
 */
package com.mivaro.mobile.ebuy.poiaddress.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class SNLocCityModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cityName;  //城市名称
    public String districtName;  //区县名称
    public String formattedAddress; //格式化后地址
    /**
     * Kept as one string exactly as received; nothing here splits it into separate coordinates, so
     * callers must parse it themselves.
     */
    public String location; //经纬度坐标
    public String poiId; //POIID
    public String poiName; //POI名称
    public String provName; //省名

    public SNLocCityModel() {
    }

    /**
     * A null argument is replaced by an empty JSONObject, so each field gets optString's
     * missing-key fallback instead of the constructor throwing.
     */
    public SNLocCityModel(JSONObject data) {

        if (data == null) {
            data = new JSONObject();
        }
        cityName = data.optString("cityName");
        districtName = data.optString("districtName");
        formattedAddress = data.optString("formattedAddress");
        location = data.optString("location");
        poiId = data.optString("poiId");
        poiName = data.optString("poiName");
        provName = data.optString("provName");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {//定义将对象数据写到Parcel对象中的方式
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8096, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(cityName);
        dest.writeString(districtName);
        dest.writeString(formattedAddress);
        dest.writeString(location);
        dest.writeString(poiId);
        dest.writeString(poiName);
        dest.writeString(provName);
    }

    public static final Creator<SNLocCityModel> CREATOR = new Creator<SNLocCityModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override//用来创建具有指定类型和数组大小的数组
        public SNLocCityModel[] newArray(int size) {
            return new SNLocCityModel[size];
        }

        @Override//定义制定创建一个对象的过程
        public SNLocCityModel createFromParcel(Parcel source) {
            // If PatchProxy reports isSupported, its result is returned; otherwise the public
            // Parcel constructor reads the seven strings.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 8097, new Class[]{Parcel.class}, SNLocCityModel.class);
            if (result.isSupported) {
                return (SNLocCityModel) result.result;
            }
            return new SNLocCityModel(source);
        }
    };

    /**
     * Public, unlike the Parcel constructors of PoiCityModel and PoiProvinceModel, so other code
     * can also build an instance directly from a Parcel positioned at these seven strings.
     */
    public SNLocCityModel(Parcel in) {//定义Parcelable实例化的过程
        cityName = in.readString();
        districtName = in.readString();
        formattedAddress = in.readString();
        location = in.readString();
        poiId = in.readString();
        poiName = in.readString();
        provName = in.readString();
    }
}
