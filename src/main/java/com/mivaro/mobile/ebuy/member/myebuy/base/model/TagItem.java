/*
 * Serializable data holder for one displayed item. The JSON constructor fills nine string fields
 * by key, setters fill the rest, and getters return them. Two getters derive their values instead
 * of returning raw fields: getColor strips whitespace through TextFormatUtil, and getFullPicUrl
 * turns a relative picUrl into an absolute address. The isDataNull family checks different sets of
 * required fields, so callers can drop incomplete items. Each method that calls PatchProxy first
 * returns the redirect's result whenever changeQuickRedirect reports the call as supported, and
 * then skips its own body.
 */
package com.mivaro.mobile.ebuy.member.myebuy.base.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

import java.io.Serializable;

import org.json.JSONObject;

public class TagItem implements Serializable {
    /**
     * Read by every PatchProxy.proxy call below; while it leaves a call unsupported, each method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 序列化键值
     */
    private static final long serialVersionUID = 65684131465L;

    private String number;

    /**
     * Starts as the empty string rather than null; neither constructor assigns it, so only
     * setHandwork changes it.
     */
    private String handwork = "";

    /**
     * This empty default, and the one on trickPoint, survives only the no-argument constructor;
     * the JSON constructor replaces both with whatever optStringOrEmpty returns.
     */
    private String modelFullCode = "";
    /**
     * Local image resource id; it stays 0 until setPicRes is called, since neither constructor
     * sets it.
     */
    private int picRes;
    private String information;

    private String trickPoint = "";

    /**
     * 表示是否曝光过
     */
    private boolean isNoExposured = true;

    private String elementDesc;

    private String elementName;

    /**
     * 表示宝贝的跳转地址
     */
    private String linkUrl;

    /**
     * 表示宝贝图片
     */
    private String picUrl;

    /**
     * Set only through setRecPicUrl; getFullPicUrl never looks at it.
     */
    private String recPicUrl;

    private String productSpecialFlag;
    /**
     * 备用Url
     */
    private String bakUrl;

    private String color;

    /**
     * Leaves every field at its declared default: handwork, modelFullCode and trickPoint empty,
     * isNoExposured true, the other strings null and picRes 0.
     */
    public TagItem() {
    }

    /**
     * Reads nine keys, each through TextFormatUtil.optStringOrEmpty. Number, handwork,
     * information, picRes, recPicUrl and isNoExposured are not read from JSON and keep their
     * defaults.
     */
    public TagItem(JSONObject jsonObject) {
        modelFullCode = TextFormatUtil.optStringOrEmpty(jsonObject, "modelFullCode");
        elementDesc = TextFormatUtil.optStringOrEmpty(jsonObject, "elementDesc");
        elementName = TextFormatUtil.optStringOrEmpty(jsonObject, "elementName");
        linkUrl = TextFormatUtil.optStringOrEmpty(jsonObject, "linkUrl");
        picUrl = TextFormatUtil.optStringOrEmpty(jsonObject, "picUrl");
        productSpecialFlag = TextFormatUtil.optStringOrEmpty(jsonObject, "productSpecialFlag");
        trickPoint = TextFormatUtil.optStringOrEmpty(jsonObject, "trickPoint");
        color = TextFormatUtil.optStringOrEmpty(jsonObject, "color");
        bakUrl = TextFormatUtil.optStringOrEmpty(jsonObject, "bakUrl");
    }

    public String getBakUrl() {
        return bakUrl;
    }

    /**
     * Returns the stored color after TextFormatUtil.removeWhitespace, so the result can differ
     * from what setColor stored; the field itself is never altered.
     */
    public String getColor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3202, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextFormatUtil.removeWhitespace(color);
    }

    public String getElementDesc() {
        return elementDesc;
    }

    public String getElementName() {
        return elementName;
    }

    /**
     * Builds an absolute image address from picUrl. Null or empty gives "". A value starting with
     * "http", which also matches "https", is returned as is. Anything else is appended to
     * ImageUrlBuilder.getCMSImgPrefixURI(), so "a/b.jpg" becomes that prefix directly followed by
     * "a/b.jpg", with no separator added.
     */
    public String getFullPicUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3201, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(picUrl)) {
            return "";
        } else if (picUrl.startsWith("http")) {
            return picUrl;
        } else {
            return ImageUrlBuilder.getCMSImgPrefixURI() + picUrl;
        }
    }

    public String getHandwork() {
        return handwork;
    }

    public String getInformation() {
        return information;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getModelFullCode() {
        return modelFullCode;
    }

    public String getNumber() {
        return number;
    }

    public int getPicRes() {
        return picRes;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductSpecialFlag() {
        return productSpecialFlag;
    }

    public String getRecPicUrl() {
        return recPicUrl;
    }

    public String getTrickPoint() {
        return trickPoint;
    }

    /**
     * True when any of elementDesc, elementName or linkUrl is null or empty; TextUtils.isEmpty
     * treats null and "" alike.
     */
    public boolean isDataNull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3203, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.isEmpty(elementDesc) || TextUtils.isEmpty(elementName) || TextUtils.isEmpty(linkUrl);
    }

    /**
     * Same check as isDataNull, with picUrl also required; picUrl is tested raw, not through
     * getFullPicUrl.
     */
    public boolean isDataNull2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3204, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.isEmpty(elementDesc) || TextUtils.isEmpty(elementName) || TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(picUrl);
    }

    /**
     * Requires modelFullCode in place of elementDesc, plus elementName, linkUrl and picUrl.
     */
    public boolean isDataNull3() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3205, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.isEmpty(modelFullCode) || TextUtils.isEmpty(elementName) || TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(picUrl);
    }

    /**
     * Only the link and the picture are required; an item without a name or description still
     * passes.
     */
    public boolean isDataNull4() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3206, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(picUrl);
    }

    /**
     * Only the two text fields are required; linkUrl and picUrl may be empty.
     */
    public boolean isDataNull5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3207, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.isEmpty(elementName) || TextUtils.isEmpty(elementDesc);
    }

    /**
     * isIsNoExposured and isNoExposured read the same flag, which starts true and keeps that value
     * until one of the two setters changes it.
     */
    public boolean isIsNoExposured() {
        return isNoExposured;
    }

    public boolean isNoExposured() {
        return isNoExposured;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setElementDesc(String elementDesc) {
        this.elementDesc = elementDesc;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public void setHandwork(String handwork) {
        this.handwork = handwork;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    /**
     * setIsNoExposured and setNoExposured write the same field, so either one changes what both
     * getters return.
     */
    public void setIsNoExposured(boolean isNoExposured) {
        this.isNoExposured = isNoExposured;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setModelFullCode(String modelFullCode) {
        this.modelFullCode = modelFullCode;
    }

    public void setNoExposured(boolean isNoExposured) {
        this.isNoExposured = isNoExposured;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPicRes(int picRes) {
        this.picRes = picRes;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRecPicUrl(String recPicUrl) {
        this.recPicUrl = recPicUrl;
    }

    public void setTrickPoint(String trickPoint) {
        this.trickPoint = trickPoint;
    }
}
