/*
 * Response model for a single module: besides the base response fields, it holds api, v, version
 * and one Data object, not a list as in CjdgHomeBean. Data wraps one Cjdgxml module, which is a
 * CommonData subclass with layout numbers and a list of Tag elements. All members are plain
 * accessors with no checks.
 */
package com.mivaro.mobile.supperguide.homepage.main.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

import java.io.Serializable;
import java.util.List;

public class CjdgMdtgBean extends BaseRespBean implements Serializable {
    private String api;
    /**
     * A single object rather than a list; null when not set.
     */
    private Data data;
    private String v;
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

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns the stored object or null; callers check it before calling getCjdgxml.
     */
    public Data getData() {
        return data;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getV() {
        return v;
    }

    /**
     * version is an int, 0 until set; v is a separate String.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Non-static inner class, so constructing one needs an enclosing CjdgMdtgBean instance.
     */
    public class Data {
        private Cjdgxml cjdgxml;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Despite its name, this setter stores into cjdgxml, the field that getCjdgxml returns; no
         * setter is named after that field.
         */
        public void setCjdgsyhd(Cjdgxml cjdgxml) {
            this.cjdgxml = cjdgxml;
        }

        /**
         * Null until setCjdgsyhd stores a module.
         */
        public Cjdgxml getCjdgxml() {
            return cjdgxml;
        }
    }

    /**
     * Adds no members; its type only tells this module apart from CommonData.
     */
    public class Cjdgxml extends CommonData {
    }

    /**
     * Same fields and accessors as CjdgHomeBean.CommonData, but its tag list refers to the Tag
     * class in this file.
     */
    public class CommonData {
        private String modelFullCode;
        private int sequence;
        private int pmodelFullId;
        private int elementType;
        /**
         * Int fields are 0 until set.
         */
        private int elementShowNumber;
        private int modelFullId;
        private int modelId;
        /**
         * Null unless set; getTag returns the stored list itself.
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
         * Stores the caller's list reference, so later changes to that list appear through getTag.
         */
        public void setTag(List<Tag> tag) {
            this.tag = tag;
        }

        public List<Tag> getTag() {
            return tag;
        }

    }

    /**
     * Static nested class, so Tags need no enclosing bean; compared with CjdgHomeBean.Tag, it has
     * no couponNo field.
     */
    public static class Tag {
        private String bakUrl;
        private String color;
        private String domain;
        private String elementDesc;
        private String elementName;
        private int elementType;
        /**
         * linkType, elementType, sequence, modelFullId and templateFullId read 0 when never set;
         * the String fields read null.
         */
        private int linkType;
        private String linkUrl;
        private int modelFullId;
        private String picUrl;
        private String productSpecialFlag;
        private int sequence;
        private int templateFullId;
        private String trickPoint;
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
         * Returned exactly as stored, with no URL checks.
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
    }
}
