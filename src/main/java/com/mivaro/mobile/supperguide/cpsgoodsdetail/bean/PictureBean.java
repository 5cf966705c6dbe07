/*
 * Holds one product picture record as parsed by Gson: domain, illegal flag, part number, picture
 * location, picture URL, supplier code and version number. Each is a string mapped through
 * SerializedName to the JSON key of the same name.
 */
package com.mivaro.mobile.supperguide.cpsgoodsdetail.bean;

import com.google.gson.annotations.SerializedName;

public class PictureBean {
    /**
     * Every value is kept as a string, including the flag and the version number, so any check on
     * them is a text comparison.
     */
    @SerializedName("domain")
    private String domain;
    @SerializedName("illegalFlag")
    private String illegalFlag;
    @SerializedName("partNumber")
    private String partNumber;
    @SerializedName("pictureLocation")
    private String pictureLocation;
    @SerializedName("pictureUrl")
    private String pictureUrl;
    @SerializedName("supplierCode")
    private String supplierCode;
    @SerializedName("versionNo")
    private String versionNo;

    public String getDomain() {
        return domain;
    }

    /**
     * These setters return void, unlike ColorBean's setters, so calls on a PictureBean cannot be
     * chained.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getIllegalFlag() {
        return illegalFlag;
    }

    public void setIllegalFlag(String illegalFlag) {
        this.illegalFlag = illegalFlag;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public String getPictureLocation() {
        return pictureLocation;
    }

    public void setPictureLocation(String pictureLocation) {
        this.pictureLocation = pictureLocation;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
