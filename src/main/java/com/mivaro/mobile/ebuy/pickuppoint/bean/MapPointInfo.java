/*
 * Carries a map point between Android components as a Parcelable: longitude and latitude as
 * strings, city name and code, and typeFrom. writeToParcel and the Parcel constructor must use the
 * same field order (cityCode, lng, lat, cityName, typeFrom), and CREATOR rebuilds objects through
 * that constructor.
 */
package com.mivaro.mobile.ebuy.pickuppoint.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MapPointInfo implements Parcelable {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 经度
   */
  private String lng;
  /**
   * 纬度
   */
  private String lat;
  /**
   * 城市名称
   */
  private String cityName;
  /**
   * 城市编码
   */
  private String cityCode;
  private String typeFrom;

  public MapPointInfo() {

  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them. Reordering either side shifts
   * values into the wrong fields; for example, lng would receive the cityCode string.
   */
  public MapPointInfo(Parcel in) {
    cityCode = in.readString();
    lng = in.readString();
    lat = in.readString();
    cityName = in.readString();
    typeFrom = in.readString();
  }

  /**
   * Android looks up this public static CREATOR field by name to rebuild instances. newArray
   * supplies typed arrays.
   */
  public static final Creator<MapPointInfo> CREATOR = new Creator<MapPointInfo>() {
    @Override
    public MapPointInfo createFromParcel(Parcel in) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 7517,
          new Class[]{Parcel.class}, MapPointInfo.class);
      if (proxyResult.isSupported) {
        return (MapPointInfo) proxyResult.result;
      }
      return new MapPointInfo(in);
    }

    @Override
    public MapPointInfo[] newArray(int size) {
      return new MapPointInfo[size];
    }
  };

  @Override
  public int describeContents() {
    // Returns 0 because the contents hold no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // flags is boxed because the proxy takes its arguments as an Object array.
    if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 7516,
        new Class[]{Parcel.class,Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // This write order is the parcel format that the constructor depends on. Null fields are
    // written as null strings and read back as null.
    dest.writeString(cityCode);
    dest.writeString(lng);
    dest.writeString(lat);
    dest.writeString(cityName);
    dest.writeString(typeFrom);
  }

  public String getCityCode() {
    return cityCode;
  }

  public void setCityCode(String cityCode) {
    this.cityCode = cityCode;
  }

  public String getLng() {
    return lng;
  }

  public void setLng(String lng) {
    this.lng = lng;
  }

  public String getLat() {
    return lat;
  }

  public void setLat(String lat) {
    this.lat = lat;
  }

  public String getCityName() {
    return cityName;
  }

  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public String getTypeFrom() {
    return typeFrom;
  }

  public void setTypeFrom(String typeFrom) {
    this.typeFrom = typeFrom;
  }
}
