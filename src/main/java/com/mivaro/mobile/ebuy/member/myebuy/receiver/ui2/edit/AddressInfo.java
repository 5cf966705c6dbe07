/*
 * Serializable value object for one selectable address entry, exposing its code, type, name and
 * selection flag through the AddressItem getters; each instance can also hold another AddressInfo,
 * passed in as p, so entries can be linked.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.edit;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class AddressInfo implements AddressItem, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 61222226L;
    public String b2cCode;

    public String name;
    public int type;
    public String code;
    /**
     * Not set by the constructor, so it starts false and is read back through isSelected.
     */
    public boolean isSelected;
    public AddressInfo mAddressInfo;

    public AddressInfo(int type, AddressInfo p, String code, String b2cCode, String name) {
        this.type = type;
        this.code = code;
        this.b2cCode = b2cCode;
        this.name = name;
        this.mAddressInfo = p;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public String getName() {
        return name;
    }
}
