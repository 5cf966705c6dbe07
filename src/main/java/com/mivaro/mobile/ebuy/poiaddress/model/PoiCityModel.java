/*
 * Holds nine string fields describing one city and converts them to and from JSON and Android
 * Parcels. The JSON constructor and both toJSON methods use the same nine keys, so new
 * PoiCityModel(toJSONObject()) gets those nine fields back. writeToParcel and the private Parcel
 * constructor must handle the fields in one shared order. Each non-trivial method first calls
 * PatchProxy.proxy; when the result reports isSupported, the method returns that result instead of
 * running its own body.
 */
package com.mivaro.mobile.ebuy.poiaddress.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.List;

import org.json.JSONObject;

public class PoiCityModel implements Parcelable {
    /**
     * Static, so all instances share it; it is passed to every PatchProxy.proxy call in this
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String arsCode;
    public String arsLat;
    public String arsLevel;
    public String arsLng;
    public String arsName;
    public String arsNameFirst;
    public String arsParentCode;
    public String hasStoresCnt;
    public String pinYin;
    /**
     * Neither constructor fills this or childCityList, and neither Parcel nor JSON output carries
     * them, so both are null after any round trip.
     */
    public PoiProvinceModel provinceModel;
    public List<PoiCityModel> childCityList;

    public PoiCityModel() {
    }

    /**
     * data must not be null. optString gives a fallback for a missing key instead of throwing, so
     * a partial object still builds, and numeric values are stored in their text form.
     */
    public PoiCityModel(JSONObject data) {
        arsCode = data.optString("arsCode");
        arsLat = data.optString("arsLat");
        arsLevel = data.optString("arsLevel");
        arsLng = data.optString("arsLng");
        arsName = data.optString("arsName");
        arsNameFirst = data.optString("arsNameFirst");
        arsParentCode = data.optString("arsParentCode");
        hasStoresCnt = data.optString("hasStoresCnt");
        pinYin = data.optString("pinYin");

    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {//定义将对象数据写到Parcel对象中的方式
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 8087, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(arsCode);
        dest.writeString(arsLat);
        dest.writeString(arsLevel);
        dest.writeString(arsLng);
        dest.writeString(arsName);
        dest.writeString(arsNameFirst);
        dest.writeString(arsParentCode);
        dest.writeString(hasStoresCnt);
        dest.writeString(pinYin);
    }

    /**
     * Android uses this to rebuild instances from a Parcel; createFromParcel delegates to the
     * private Parcel constructor.
     */
    public static final Creator<PoiCityModel> CREATOR = new Creator<PoiCityModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override//用来创建具有指定类型和数组大小的数组
        public PoiCityModel[] newArray(int size) {
            // Every element starts as null.
            return new PoiCityModel[size];
        }

        @Override//定义制定创建一个对象的过程
        public PoiCityModel createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 8090, new Class[]{Parcel.class}, PoiCityModel.class);
            if (result.isSupported) {
                return (PoiCityModel) result.result;
            }
            return new PoiCityModel(source);
        }
    };

    /**
     * Reads the nine strings in exactly the order writeToParcel wrote them.
     */
    private PoiCityModel(Parcel in) {//定义Parcelable实例化的过程
        arsCode = in.readString();
        arsLat = in.readString();
        arsLevel = in.readString();
        arsLng = in.readString();
        arsName = in.readString();
        arsNameFirst = in.readString();
        arsParentCode = in.readString();
        hasStoresCnt = in.readString();
        pinYin = in.readString();
    }

    /**
     * Builds the same object as toJSONObject and returns its text. putOpt skips null values, so a
     * model from the no-arg constructor gives "{}", while one built from JSON has all nine keys
     * because optString never yields null.
     */
    public String toJSONString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.putOpt("arsCode", arsCode);
            dataObj.putOpt("arsLat", arsLat);
            dataObj.putOpt("arsLevel", arsLevel);
            dataObj.putOpt("arsLng", arsLng);
            dataObj.putOpt("arsName", arsName);
            dataObj.putOpt("arsNameFirst", arsNameFirst);
            dataObj.putOpt("arsParentCode", arsParentCode);
            dataObj.putOpt("hasStoresCnt", hasStoresCnt);
            dataObj.putOpt("pinYin", pinYin);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }

        return dataObj.toString();
    }

    /**
     * Same keys and null-skipping rule as toJSONString. Each call builds a fresh JSONObject that
     * the caller may change without affecting this model.
     */
    public JSONObject toJSONObject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8089, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.putOpt("arsCode", arsCode);
            dataObj.putOpt("arsLat", arsLat);
            dataObj.putOpt("arsLevel", arsLevel);
            dataObj.putOpt("arsLng", arsLng);
            dataObj.putOpt("arsName", arsName);
            dataObj.putOpt("arsNameFirst", arsNameFirst);
            dataObj.putOpt("arsParentCode", arsParentCode);
            dataObj.putOpt("hasStoresCnt", hasStoresCnt);
            dataObj.putOpt("pinYin", pinYin);
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }

        return dataObj;
    }

}
