/*
 * Serializable response model: besides the base response fields, it holds api, v, version and a
 * list of Data entries. Each Data groups seven modules by field name, four typed as CommonData
 * subclasses declared here and three typed as Cjdghdysp. Each CommonData carries layout numbers
 * and a list of Tag elements with text, picture, link and coupon fields. All members are plain
 * accessors with no checks, so null lists and zero ints pass straight through to callers.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.List;

public class CjdgHomeBean extends BaseRespBean implements Serializable {
    private String api;
    /**
     * Null when no data was set; callers must check before iterating.
     */
    private List<Data> data;
    private String v;
    /**
     * Plain int, 0 until set; v is kept separately as a String.
     */
    private int version;
    /**
     * Class-level patch redirect; it holds no response data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setApi(String api) {
        this.api = api;
    }

    public String getApi() {
        return api;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Data> getData() {
        return data;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getV() {
        return v;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Non-static inner class, so new Data() needs an enclosing CjdgHomeBean, and Java
     * serialization of a Data also writes that enclosing bean.
     */
    public class Data implements Serializable {
        private Cjdgsyhd cjdgsyhd;
        /**
         * Typed Cjdgsyzp, though the field and its accessors are named cjdgsyzpjp.
         */
        private Cjdgsyzp cjdgsyzpjp;
        private Cjdgsykw cjdgsykw;
        private Cjdgsygdwa cjdgsygdwa;
        /**
         * Typed Cjdghdysp, not the nested class YHJSYBZ declared at the end of this file.
         */
        private Cjdghdysp YHJSYBZ;
        private Cjdghdysp yhj_yjfk;
        private Cjdghdysp cjdghdysp;
        public static ChangeQuickRedirect changeQuickRedirect;

        public void setCjdgsyhd(Cjdgsyhd cjdgsyhd) {
            this.cjdgsyhd = cjdgsyhd;
        }

        /**
         * Each Data getter returns its field as set, or null if it never was.
         */
        public Cjdgsyhd getCjdgsyhd() {
            return cjdgsyhd;
        }

        public Cjdgsyzp getCjdgsyzpjp() {
            return cjdgsyzpjp;
        }

        /**
         * Stores the Cjdgsyzp module under the cjdgsyzpjp name.
         */
        public void setCjdgsyzpjp(Cjdgsyzp cjdgsyzpjp) {
            this.cjdgsyzpjp = cjdgsyzpjp;
        }

        public Cjdgsykw getCjdgsykw() {
            return cjdgsykw;
        }

        public void setCjdgsykw(Cjdgsykw cjdgsykw) {
            this.cjdgsykw = cjdgsykw;
        }

        public Cjdgsygdwa getCjdgsygdwa() {
            return cjdgsygdwa;
        }

        public void setCjdgsygdwa(Cjdgsygdwa cjdgsygdwa) {
            this.cjdgsygdwa = cjdgsygdwa;
        }

        public Cjdghdysp getCjdghdysp() {
            return cjdghdysp;
        }

        public void setCjdghdysp(Cjdghdysp cjdghdysp) {
            this.cjdghdysp = cjdghdysp;
        }

        public Cjdghdysp getYHJSYBZ() {
            return YHJSYBZ;
        }

        public void setYHJSYBZ(Cjdghdysp YHJSYBZ) {
            this.YHJSYBZ = YHJSYBZ;
        }

        /**
         * The accessor names keep the field's underscore, as in getYhj_yjfk, rather than camel
         * case.
         */
        public Cjdghdysp getYhj_yjfk() {
            return yhj_yjfk;
        }

        public void setYhj_yjfk(Cjdghdysp yhj_yjfk) {
            this.yhj_yjfk = yhj_yjfk;
        }
    }

    /**
     * These four subclasses add no members; they differ from CommonData only by type, which gives
     * each Data field its own module class.
     */
    public class Cjdgsyhd extends CommonData {
    }

    public class Cjdgsyzp extends CommonData {
    }

    public class Cjdgsykw extends CommonData {
    }

    public class Cjdgsygdwa extends CommonData {
    }

    /**
     * Serializable, so the four subclasses are too; as a non-static inner class it still keeps a
     * reference to the enclosing bean.
     */
    public class CommonData implements Serializable {
        private String modelFullCode;
        private int sequence;
        private int pmodelFullId;
        private int elementType;
        /**
         * Int fields read 0 when never set.
         */
        private int elementShowNumber;
        private int modelFullId;
        private int modelId;
        /**
         * Tag elements of this module; null unless set.
         */
        private List<Tag> tag;
        public static ChangeQuickRedirect changeQuickRedirect;

        public void setElementShowNumber(int elementShowNumber) {
            this.elementShowNumber = elementShowNumber;
        }

        public int getElementShowNumber() {
            return elementShowNumber;
        }

        public void setElementType(int elementType) {
            this.elementType = elementType;
        }

        public int getElementType() {
            return elementType;
        }

        public void setModelFullCode(String modelFullCode) {
            this.modelFullCode = modelFullCode;
        }

        /**
         * Returns null when no code was set.
         */
        public String getModelFullCode() {
            return modelFullCode;
        }

        public void setModelFullId(int modelFullId) {
            this.modelFullId = modelFullId;
        }

        public int getModelFullId() {
            return modelFullId;
        }

        public void setModelId(int modelId) {
            this.modelId = modelId;
        }

        public int getModelId() {
            return modelId;
        }

        public void setPmodelFullId(int pmodelFullId) {
            this.pmodelFullId = pmodelFullId;
        }

        public int getPmodelFullId() {
            return pmodelFullId;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public int getSequence() {
            return sequence;
        }

        /**
         * Keeps the caller's list itself, so later changes to that list show through getTag.
         */
        public void setTag(List<Tag> tag) {
            this.tag = tag;
        }

        public List<Tag> getTag() {
            return tag;
        }

    }

    /**
     * Static nested class, so Tags can be built and serialized without an enclosing CjdgHomeBean.
     */
    public static class Tag implements Serializable {
        private String bakUrl;
        private String color;
        private String domain;
        private String elementDesc;
        private String elementName;
        private int elementType;
        /**
         * Int fields such as linkType, sequence and templateFullId stay 0 when never set; String
         * fields stay null.
         */
        private int linkType;
        private String linkUrl;
        private int modelFullId;
        private String picUrl;
        private String productSpecialFlag;
        private int sequence;
        private int templateFullId;
        private String trickPoint;
        /**
         * Coupon number; this Tag has it, while the Tag in CjdgMdtgBean does not.
         */
        private String couponNo;
        public static ChangeQuickRedirect changeQuickRedirect;

        public void setBakUrl(String bakUrl) {
            this.bakUrl = bakUrl;
        }

        public String getBakUrl() {
            return bakUrl;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getDomain() {
            return domain;
        }

        public void setElementDesc(String elementDesc) {
            this.elementDesc = elementDesc;
        }

        public String getElementDesc() {
            return elementDesc;
        }

        public void setElementName(String elementName) {
            this.elementName = elementName;
        }

        public String getElementName() {
            return elementName;
        }

        public void setElementType(int elementType) {
            this.elementType = elementType;
        }

        public int getElementType() {
            return elementType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public int getLinkType() {
            return linkType;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        /**
         * Returned as stored, with no URL checks.
         */
        public String getLinkUrl() {
            return linkUrl;
        }

        public void setModelFullId(int modelFullId) {
            this.modelFullId = modelFullId;
        }

        public int getModelFullId() {
            return modelFullId;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setProductSpecialFlag(String productSpecialFlag) {
            this.productSpecialFlag = productSpecialFlag;
        }

        public String getProductSpecialFlag() {
            return productSpecialFlag;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public int getSequence() {
            return sequence;
        }

        public void setTemplateFullId(int templateFullId) {
            this.templateFullId = templateFullId;
        }

        public int getTemplateFullId() {
            return templateFullId;
        }

        public void setTrickPoint(String trickPoint) {
            this.trickPoint = trickPoint;
        }

        public String getTrickPoint() {
            return trickPoint;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }
    }

    /**
     * Adds no members and is not the type of the YHJSYBZ field in Data.
     */
    public class YHJSYBZ extends CommonData {

    }
}
