/*
 * Holds the unopened block that SuperVipFloorData builds from the "unopened…" JSON fields or from
 * its defaults: an icon as an image URL or a drawable resource, text, a button label, a target
 * URL, a string parameter map and the row of ActivityItems.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.supervip;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnopenedFloorInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty. setItems stores the given list itself, and getItems returns that same list, so
     * a change made through either is shared.
     */
    private List<ActivityItem> items = new ArrayList<>();
    /**
     * Public and handed out as is by getParams. putParam adds entries or overwrites existing ones.
     */
    public HashMap<String, String> params = new HashMap<>();
    private String icon;
    private int iconRes;
    private String text;
    private String button;
    private String url;

    public String getButton() {
        return button;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public List<ActivityItem> getItems() {
        return items;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void putParam(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 4129, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        params.put(key, value);
    }

    public void setItems(List<ActivityItem> items) {
        this.items = items;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
