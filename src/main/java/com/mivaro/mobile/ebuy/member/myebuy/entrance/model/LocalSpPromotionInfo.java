/*
 * Holds two background values and a refresh color string; only the color is checked before it is
 * stored.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

public class LocalSpPromotionInfo {
    private String userInfoBg;
    private String floatHeadBg;
    private String refreshColorString;

    public String getFloatHeadBg() {
        return floatHeadBg;
    }

    public String getRefreshColorString() {
        return refreshColorString;
    }

    public String getUserInfoBg() {
        return userInfoBg;
    }

    public void setFloatHeadBg(String floatHeadBg) {
        this.floatHeadBg = floatHeadBg;
    }

    public void setRefreshColorString(String refreshColorString) {
        // An invalid color is dropped silently, so the field keeps its earlier value, which is
        // null if it was never set.
        if (ensureColorRight(refreshColorString)) {
            this.refreshColorString = refreshColorString;
        }
    }

    /**
     * Accepts only a 7-character string that starts with #, such as #FF8800; #F80 and FF880000
     * both fail. The characters after # are not checked, and a null argument throws
     * NullPointerException.
     */
    private boolean ensureColorRight(String color) {
        if (color.length() == 7 && color.startsWith("#")) {
            return true;
        }
        return false;
    }

    public void setUserInfoBg(String userInfoBg) {
        this.userInfoBg = userInfoBg;
    }

}
