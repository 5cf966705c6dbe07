/*
 * Serializable base record holding a text content and an item type, ordered by item type through
 * compareTo; a Robust patch set in changeQuickRedirect can take over that comparison.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class MyEbuyBaseModel implements Serializable, Comparable<MyEbuyBaseModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 2655454898223263452L;
    private int  totalCount;
    private String content;
    private int  itemType;

    /**
     * Package-private, so only code in this package or a subclass can construct it.
     */
    MyEbuyBaseModel() {
    }

    public String getContent() {
        return content;
    }

    public int getItemType() {
        return itemType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int compareTo(MyEbuyBaseModel o) {
        // When a patch claims this call, its boxed Integer is returned in place of the default
        // ordering.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 3963, new Class[]{MyEbuyBaseModel.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Ascending by itemType: 3 against 5 gives -2, so the type-3 model sorts first; a null o
        // throws NullPointerException.
        return this.itemType - o.getItemType();
    }
}
