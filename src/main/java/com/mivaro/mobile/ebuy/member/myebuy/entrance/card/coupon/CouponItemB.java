package com.mivaro.mobile.ebuy.member.myebuy.entrance.card.coupon;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Plain value holder for one coupon entry used by several card classes, with six fields: value,
 * code, desc, link, title and an enabled flag. Each setter stores its argument unchanged, and the
 * matching getter returns it.
 */
public class CouponItemB {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String value;
    private String code;
    private String desc;
    private String link;
    /**
     * Stays false until setEnabled(true) runs, so a freshly built item reports not enabled.
     */
    private boolean enabled;
    private String title;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getCode() {
        return code;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isEnabled() {
        return enabled;
    }


    /**
     * Setters accept any string, null included; fields never set read back as null.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public void setLink(String link) {
        this.link = link;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


}
