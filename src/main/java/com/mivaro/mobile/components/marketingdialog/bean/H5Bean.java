/*
 * Carries a token, a system code and a popup-info payload as plain properties; popupInfo is typed
 * Object, so any value fits, and nothing here converts or checks the fields.
 */
package com.mivaro.mobile.components.marketingdialog.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * h5页面封装实体
 */

public class H5Bean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String token;
    private String systemCode;
    private Object popupInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public Object getPopupInfo() {
        return popupInfo;
    }

    public void setPopupInfo(Object popupInfo) {
        this.popupInfo = popupInfo;
    }

}
