/*
 * Base gift entry holding only a type string; the view sizes its layout by the first item's class,
 * not by this string.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson;

import com.meituan.robust.ChangeQuickRedirect;

public class GiftItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
