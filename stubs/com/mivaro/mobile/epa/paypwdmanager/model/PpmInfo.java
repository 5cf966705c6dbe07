package com.mivaro.mobile.epa.paypwdmanager.model;

/**
 * Risk data handed to the payment-password SDK stand-in: risk token, user city and province,
 * location and device id.
 */
public class PpmInfo {

    private final String token;
    private final String city;
    private final String province;
    private final String latitude;
    private final String longitude;
    private final String deviceId;

    public PpmInfo(String token, String city, String province, String latitude, String longitude, String deviceId) {
        this.token = token;
        this.city = city;
        this.province = province;
        this.latitude = latitude;
        this.longitude = longitude;
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
