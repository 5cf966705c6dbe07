/*
 * Plain holder for one popup menu entry: id, title, a local icon, an icon-font string, a network
 * icon address, an extra giftIcon drawable and mark text. It has no behavior beyond getters and
 * setters, and every field except visible stays unset until its setter is called.
 */
package com.mivaro.mobile.components.view.header;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;

public class MenuItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String iconFont;
    /**
     * Stays 0 until setItemId is called, so items built without an id all share id 0.
     */
    private int itemId;
    private String title;
    private Drawable icon;
    private Drawable giftIcon;
    private String iconUrl;

    private String markText;
    /**
     * Entries start visible. setVisible(false) only changes this flag; code that reads isVisible
     * decides whether to hide the entry.
     */
    private boolean visible = true;

    public String getIconFont() {
        return iconFont;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public MenuItem() {
    }

    /**
     * 设置item id
     * 
     * @param id
     */
    public void setItemId(int id) {
        this.itemId = id;
    }

    /**
     * 获取item id
     * 
     * @return 返回int
     */
    public int getItemId() {
        return itemId;
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;

    }

    /**
     * 获取标题
     * 
     * @return 返回String
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置图标
     * 
     * @param icon
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;

    }

    public Drawable getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(Drawable giftIcon) {
        this.giftIcon = giftIcon;
    }

    /**
     * 获取图标
     * 
     * @return 返回Drawable
     */
    public Drawable getIcon() {
        return icon;
    }

    //set/get方法 用于设置/获取网络图片资源地址
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setMarkText(String mark) {
        this.markText = mark;
    }

    public String getMarkText() {
        return markText;
    }

    /**
     * 设置菜单项是否可见
     * @param visible 是否可见
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 获取菜单项是否可见
     * @return 是否可见
     */
    public boolean isVisible() {
        return visible;
    }

}
