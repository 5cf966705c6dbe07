/*
 * Holds one sub goods entry of a package with plain getters and setters. Every field is a String
 * and the class is Java Serializable, so all six fields go through default serialization.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import java.io.Serializable;

public class SubCmmdtyInfoVO implements Serializable {

    private String subCmmdtyCode;
    private String subCmmdtyName;
    private String subCmmdtyImg;
    private String subCmmdtyDistributeCode;
    /**
     * The count is kept as text, so a caller that needs a number has to parse it and deal with
     * null or non-numeric values itself.
     */
    private String subCmmdtyNum;
    /**
     * The main flag is kept as a String rather than a boolean, so its possible values are whatever
     * the data source sends; nothing in this class checks them.
     */
    private String isMain;

    public String getSubCmmdtyCode() {
        return subCmmdtyCode;
    }

    public void setSubCmmdtyCode(String subCmmdtyCode) {
        this.subCmmdtyCode = subCmmdtyCode;
    }

    public String getSubCmmdtyName() {
        return subCmmdtyName;
    }

    public void setSubCmmdtyName(String subCmmdtyName) {
        this.subCmmdtyName = subCmmdtyName;
    }

    public String getSubCmmdtyImg() {
        return subCmmdtyImg;
    }

    public void setSubCmmdtyImg(String subCmmdtyImg) {
        this.subCmmdtyImg = subCmmdtyImg;
    }

    public String getSubCmmdtyDistributeCode() {
        return subCmmdtyDistributeCode;
    }

    public void setSubCmmdtyDistributeCode(String subCmmdtyDistributeCode) {
        this.subCmmdtyDistributeCode = subCmmdtyDistributeCode;
    }

    public String getSubCmmdtyNum() {
        return subCmmdtyNum;
    }

    public void setSubCmmdtyNum(String subCmmdtyNum) {
        this.subCmmdtyNum = subCmmdtyNum;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    /**
     * Prints every field, and a null field shows as the text null.
     */
    @Override
    public String toString() {
        return "SubCmmdtyInfoVO{" +
                "subCmmdtyCode='" + subCmmdtyCode + '\'' +
                ", subCmmdtyName='" + subCmmdtyName + '\'' +
                ", subCmmdtyImg='" + subCmmdtyImg + '\'' +
                ", subCmmdtyDistributeCode='" + subCmmdtyDistributeCode + '\'' +
                ", subCmmdtyNum='" + subCmmdtyNum + '\'' +
                ", isMain='" + isMain + '\'' +
                '}';
    }
}
