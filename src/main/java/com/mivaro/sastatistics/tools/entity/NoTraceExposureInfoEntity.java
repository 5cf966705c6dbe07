/*
 * Holds six public strings for Gson; sadata and sdkNm use the JSON keys sa_data and sdk_nm.
 */
package com.mivaro.sastatistics.tools.entity;

import com.google.gson.annotations.SerializedName;

public class NoTraceExposureInfoEntity {

    public String id;

    public String name;

    public String safp;

    public String targeturl;

    @SerializedName("sa_data")
    public String sadata;

    @SerializedName("sdk_nm")
    public String sdkNm;
}
