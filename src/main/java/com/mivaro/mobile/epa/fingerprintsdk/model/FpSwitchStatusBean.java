/*
 * Parses a switch-status reply into four string fields, read from the parent's getResult() object
 * through GetJsonAttributeUtil. The two-argument constructor parses straight after the parent has
 * been built; the no-argument constructor leaves every field null. The parsed fields are exposed
 * only through getters. setResponseCode writes the inherited response code directly, and
 * getResponseCode returns the parent's value unless the patch hook answers.
 */
package com.mivaro.mobile.epa.fingerprintsdk.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.basic.SingleDecryptNetworkBean;
import com.mivaro.mobile.epa.kits.utils.GetJsonAttributeUtil;

import org.json.JSONObject;

/**
 * 通用层返回数据解析
 */
public class FpSwitchStatusBean extends SingleDecryptNetworkBean implements IFpStatusBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public FpSwitchStatusBean() {
    }

    public FpSwitchStatusBean(JSONObject jsonObject, String fetchKey) {
        super(jsonObject, fetchKey);
        parseFields(this.getResult());
    }

    private void parseFields(JSONObject result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11974, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the sibling beans, there is no null check here, so how a null result or a missing
        // key is handled depends on GetJsonAttributeUtil.
        ftrSwitchStatus = GetJsonAttributeUtil.getString(result, "ftrSwitchStatus");
        isOpen = GetJsonAttributeUtil.getString(result, "isOpen");
        token = GetJsonAttributeUtil.getString(result, "token");
        lastUpdateTime = GetJsonAttributeUtil.getString(result, "lastUpdateTime");
    }

    /**
     * 开关服务码标识
     */
    private String ftrSwitchStatus;

    /**
     * 开关标识
     */
    private String isOpen;

    /**
     * 指纹token
     */
    private String token;

    /**
     * 最后更新时间
     */
    private String lastUpdateTime;

    public String getFtrSwitchStatus() {
        return ftrSwitchStatus;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getToken() {
        return token;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }


    public void setResponseCode(String mResponseCode) {
        // Overwrites the inherited mResponseCode, which getResponseCode below reads back through
        // the parent unless the call is patched.
        this.mResponseCode = mResponseCode;
    }

    @Override
    public String getResponseCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11975, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return super.getResponseCode();
    }
}
