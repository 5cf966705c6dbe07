/*
 * Holds one card for the right-hand privilege grid. Its icon comes from either a remote URL or a
 * drawable resource id, and it also carries a title, an optional description, a target URL, a
 * tracking id and a map of extra tracking fields. PrivilegeDataSource fills it, and
 * PrivilegeRightHolder reads it to draw a cell and to report clicks and exposures.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class PrivilegeCard {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String iconUrl;

    /**
     * Used only when iconUrl is empty. Default cards set it, and parsed cards leave it unset.
     */
    private int iconRes;

    private String title;

    private String description;

    private String url;

    private String id;

    /**
     * This public map is the same one that getExtras returns. PrivilegeRightHolder passes it
     * unchanged to EventTracker for both click and exposure events.
     */
    public HashMap<String, String> extras = new HashMap<>();

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return this.description;
    }

    public String getId() {
        return this.id;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public HashMap<String, String> getExtras() {
        return this.extras;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * If a patch is installed for this method, PatchProxy runs the patch and the map is left
     * unchanged. Otherwise the pair is stored, and it replaces any earlier value under the same
     * key.
     */
    public void putExtra(String s, String v) {
        if (PatchProxy.proxy(new Object[]{s, v},
                this, PrivilegeCard.changeQuickRedirect, false, 4143,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.extras.put(s, v);
    }

}
