/*
 * Member profile fields read once from a JSON object, all as strings through optString, so absent
 * keys give empty strings. newLevelJumpUrl is the only field with a setter and so the only one
 * that can change after parsing.
 */
package com.mivaro.mobile.ebuy.member.myebuy.membercode.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 用户相关信息
 */
public class MemberInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = -5826519173770957760L;
    /**
     * 系统头像标识
     */
    private String sysHeadPicFlag;
    /**
     * 系统头像id
     */
    private String sysHeadPicNum;
    /**
     * 昵称
     */
    private String aliasName;
    /**
     * 账号类型
     */
    private String custType;
    /**
     * 生态价值 字符串
     */
    private String ecologicalValue;
    /**
     * eppCode是否显示
     */
    private String eppCodeIsShow;

    /**
     * 升级等级跳转地址
     */
    private String newLevelJumpUrl;

    /**
     * Every key is optional; a missing key becomes an empty string, never null.
     */
    public MemberInfo(JSONObject object) {
        sysHeadPicFlag = object.optString("sysHeadPicFlag");
        sysHeadPicNum = object.optString("sysHeadPicNum");
        aliasName = object.optString("aliasName");
        custType = object.optString("custType");
        ecologicalValue = object.optString("ecologicalValue");
        // Kept as text, so callers compare strings rather than a boolean.
        eppCodeIsShow = object.optString("eppCodeIsShow");
        newLevelJumpUrl = object.optString("newLevelJumpUrl");
    }

    public String getCustType() {
        return custType;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getEcologicalValue() {
        return ecologicalValue;
    }

    public String getEppCodeIsShow() {
        return eppCodeIsShow;
    }

    public String getNewLevelJumpUrl() {
        return newLevelJumpUrl;
    }

    public String getSysHeadPicFlag() {
        return sysHeadPicFlag;
    }

    public String getSysHeadPicNum() {
        return sysHeadPicNum;
    }

    public void setNewLevelJumpUrl(String newLevelJumpUrl) {
        this.newLevelJumpUrl = newLevelJumpUrl;
    }
}
