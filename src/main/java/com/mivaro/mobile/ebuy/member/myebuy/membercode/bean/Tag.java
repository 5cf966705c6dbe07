/*
 * One CMS tag holding name, description, link, picture and tracking-point strings read once from a
 * JSON object. MemberCodeCmsInfo builds one for each object in its "tag" array.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * cms tag标签数据
 */
public class Tag implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 6361306465493552176L;
    /**
     * 标签名字
     */
    private String elementName;
    /**
     * 标签描述
     */
    private String elementDesc;
    /**
     * 链接地址
     */
    private String linkUrl;
    /**
     * 图片地址
     */
    private String picUrl;
    /**
     * 标签埋点
     */
    private String trickPoint;

    /**
     * Absent keys give empty strings; with no setters, a Tag does not change after it is built.
     */
    public Tag(JSONObject object){
        elementName = object.optString("elementName");
        elementDesc = object.optString("elementDesc");
        linkUrl = object.optString("linkUrl");
        picUrl = object.optString("picUrl");
        trickPoint = object.optString("trickPoint");
    }

    public String getElementDesc() {
        return elementDesc;
    }

    public String getElementName() {
        return elementName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTrickPoint() {
        return trickPoint;
    }
}
