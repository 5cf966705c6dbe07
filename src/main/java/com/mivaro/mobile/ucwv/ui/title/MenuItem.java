/*
 * Holds the data for one popup-menu row: id, title, an icon as a Drawable, an image address or an
 * icon-font code, two badge settings and an Intent. The menu adapters read it to choose which icon
 * view and which badge to show. setUnicode also turns on the icon-font flag, which makes
 * MenuItemAdapterNew skip the Drawable.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * MenuItem
 */
public class MenuItem {
    /**
     * Robust hot-patch hook; setUnicode is the only method here that checks it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * item的id
     */
    private int itemId;
    /**
     * item显示文字
     */
    private String title;
    /**
     * MenuItemAdapter shows this whenever it is set, but MenuItemAdapterNew shows it only while
     * the icon-font flag is off.
     */
    private Drawable icon;
    /**
     * icon的url
     */
    private String iconStr;
    /**
     * 是否显示unread_reminder
     */
    private boolean isShowCircle = false;

    /**
     * icontext的文字标示
     */
    private String unicode;

    /**
     * showMsgNum toggle
     */
    private boolean isShowNumText;
    /**
     * showMsgNum number
     */
    private String numText = "";
    /**
     * item的跳转逻辑
     */
    private Intent intent;

    /**
     * 是否使用iconfont和其他标记
     */
    private boolean isTextTTf = false;

    /**
     * Setting any value, even null, also sets the icon-font flag; call setTextTTf(false)
     * afterwards to go back to the Drawable.
     */
    public void setUnicode(String unicode) {
        if (PatchProxy.proxy(new Object[]{unicode}, this, changeQuickRedirect, false,
                32405, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.unicode = unicode;
        setTextTTf(true);
    }

    public String getUnicode() {
        return unicode;
    }

    /**
     * Only flips the flag: turning it on without a unicode value leaves MenuItemAdapterNew with no
     * icon unless an image address is set.
     */
    public void setTextTTf(boolean istextIconTtf) {
        isTextTTf = istextIconTtf;
    }

    public boolean isTextTTf() {
        return isTextTTf;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIconStr(String iconStr) {
        this.iconStr = iconStr;
    }

    public String getIconStr() {
        return iconStr;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }


    public boolean isShowCircle() {
        return isShowCircle;
    }

    public void setShowCircle(boolean showCircle) {
        isShowCircle = showCircle;
    }

    public boolean isShowNumText() {
        return isShowNumText;
    }

    /**
     * Starts as "" rather than null, so an item never given setShowMsgNum shows no count.
     */
    public String getNumText() {
        return numText;
    }

    /**
     * The count badge shows only when the flag is true and the text is non-empty, and it then
     * hides the dot from setShowCircle.
     */
    public void setShowMsgNum(boolean isShowNum, String numText) {
        this.isShowNumText = isShowNum;
        this.numText = numText;
    }


}
