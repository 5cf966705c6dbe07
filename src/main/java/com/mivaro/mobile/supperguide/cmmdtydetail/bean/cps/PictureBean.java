/*
 * Gson model of one product picture record: domain, illegal flag, part number, location, URL,
 * supplier code and version number. Each field is bound to its JSON key through @SerializedName,
 * so the Java names can change without affecting parsing. Every field is a plain String with a
 * getter and a setter.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class PictureBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The keys have the same spelling as the fields. Because the annotation names them explicitly,
     * they survive field renames. A key missing from the JSON leaves its field null.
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
