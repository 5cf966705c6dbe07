/*
 * Carries one device's id, name, numeric type and a map from integer keys to strings across
 * process boundaries by using Android's Parcel. writeToParcel writes id, name, type and then the
 * map, and the Parcel constructor reads them back in that same order, so the two must change
 * together or later fields will be read from the wrong bytes.
 */
package com.huawei.dmsdpsdk.localapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo implements Parcelable {
    /**
     * Lets the platform rebuild DeviceInfo objects and typed arrays of them when they are
     * unparcelled.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        public final Object[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
    private String mDeviceId;
    private String mDeviceName;
    private int mDeviceType;
    /**
     * Starts as an empty map, but both non-default constructors replace it outright, so it holds
     * whatever map the caller or the parcel supplied, including null.
     */
    public Map<Integer, String> properties = new HashMap(1);

    public DeviceInfo() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDeviceId);
        dest.writeString(this.mDeviceName);
        dest.writeInt(this.mDeviceType);
        dest.writeMap(this.properties);
    }

    public DeviceInfo(Parcel source) {
        this.mDeviceId = source.readString();
        this.mDeviceName = source.readString();
        this.mDeviceType = source.readInt();
        // The map is read raw, so its key and value types are not checked here; callers rely on
        // the writer having put Integer keys and String values.
        this.properties = source.readHashMap(HashMap.class.getClassLoader());
    }

    public DeviceInfo(String deviceId, String deviceName, int deviceType, HashMap<Integer, String> properties) {
        this.mDeviceId = deviceId;
        this.mDeviceName = deviceName;
        this.mDeviceType = deviceType;
        // Keeps the caller's map object itself, so later changes the caller makes to that map show
        // up in this DeviceInfo.
        this.properties = properties;
    }

    public String getDeviceID() {
        return this.mDeviceId;
    }

    public void setDeviceID(String deviceID) {
        this.mDeviceId = deviceID;
    }

    public String getDeviceName() {
        return this.mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public int getDeviceType() {
        return this.mDeviceType;
    }

    public void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }
}
