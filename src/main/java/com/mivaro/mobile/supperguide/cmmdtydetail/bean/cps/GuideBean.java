/*
 * Describes one shopping guide with a name, an icon, a customer number and a selected flag, and
 * every setter returns this so calls can be chained. toString prints all four values, first
 * letting a Robust patch supply the text.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean.cps;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 导购
 */
public class GuideBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String icon;
    /**
     * Starts false, so a new guide is unselected until setSelected(true) is called.
     */
    private boolean selected;
    private String custNo;

    public String getCustNo() {
        return custNo;
    }

    public GuideBean setCustNo(String custNo) {
        this.custNo = custNo;
        return this;
    }

    public String getName() {
        return name;
    }

    public GuideBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public GuideBean setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public GuideBean setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26107, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null strings show as 'null', while selected prints as true or false without quotes.
        return "GuideBean{" + "name='" + name + '\'' + ", icon='" + icon + '\'' + ", selected=" + selected + ", custNo='" + custNo + '\'' + '}';
    }
}
