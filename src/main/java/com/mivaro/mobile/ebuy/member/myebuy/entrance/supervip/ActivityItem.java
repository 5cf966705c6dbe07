/*
 * Holds one entry of the activity row shown in the unopened block: an icon given either as an
 * image URL or as a drawable resource id, two text lines, a target URL and a map of string
 * parameters. SuperVipFloorData fills it from server JSON, or from built-in defaults that set
 * iconRes instead of icon.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ActivityItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, and getParams returns this same map, so every caller shares it and can change it;
     * putParam only adds keys or overwrites existing ones.
     */
    public HashMap<String, String> params = new HashMap<>();
    private String icon;
    /**
     * Stays zero for entries parsed from the server, which set only the icon URL.
     */
    private int iconRes;
    private String upperText;
    private String lowerText;
    private String url;

    public String getLowerText() {
        return lowerText;
    }

    public void setLowerText(String lowerText) {
        this.lowerText = lowerText;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUpperText(String upperText) {
        this.upperText = upperText;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public String getUpperText() {
        return upperText;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void putParam(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 4130, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        params.put(key, value);
    }
}
