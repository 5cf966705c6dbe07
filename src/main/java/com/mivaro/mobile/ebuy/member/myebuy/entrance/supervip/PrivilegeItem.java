/*
 * Holds one entry for the left privilege column. Its icon comes from a remote URL or a drawable
 * id, and it also carries upper and lower text, a target URL, a tracking id and a map of extra
 * tracking fields. PrivilegeDataSource creates it through the package-private constructor.
 * PrivilegeLeftHolder shows the upper text as title and the lower text as description, and sends
 * the id and extras with click and exposure events.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class PrivilegeItem {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String iconUrl;

    /**
     * Used only when iconUrl is empty. The default entry sets it, and parsed entries leave it
     * unset.
     */
    private int iconRes;

    private String upperText;

    private String lowerText;

    private String url;

    /**
     * Parsed entries after the eighth keep this null, so their tracking events carry no id.
     */
    private String id;

    /**
     * The same map that getExtras returns. The holder sends it unchanged with every click and
     * exposure.
     */
    public HashMap<String, String> extras = new HashMap<>();

    PrivilegeItem() {

    }

    public void setLowerText(String lowerText) {
        this.lowerText = lowerText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setUpperText(String upperText) {
        this.upperText = upperText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpperText() {
        return this.upperText;
    }

    public String getId() {
        return this.id;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getLowerText() {
        return lowerText;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Runs the installed patch instead when PatchProxy reports one. Otherwise the pair is stored,
     * and it overwrites any earlier value for the key.
     */
    public void putExtra(String s, String v) {
        if (PatchProxy.proxy(new Object[]{s, v},
                this, PrivilegeItem.changeQuickRedirect, false, 4142,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.extras.put(s, v);
    }

}
