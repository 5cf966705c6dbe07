/*
 * Describes one review filter tab, whose setters return the tab for chaining; tabs compare equal
 * by name alone.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EvaluateTab {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String tabName;
    private int number;
    private boolean systemTab;
    private boolean choice;

    public String getTabName() {
        return tabName;
    }

    public EvaluateTab setTabName(String tabName) {
        this.tabName = tabName;
        return this;
    }

    public int getNumber() {
        return number;
    }

    public EvaluateTab setNumber(int number) {
        this.number = number;
        return this;
    }

    public boolean isSystemTab() {
        return systemTab;
    }

    public EvaluateTab setSystemTab(boolean systemTab) {
        this.systemTab = systemTab;
        return this;
    }

    public boolean isChoice() {
        return choice;
    }

    public EvaluateTab setChoice(boolean choice) {
        this.choice = choice;
        return this;
    }


    /**
     * A non-null tabName decides equality alone, so "Good" with number 3 equals "Good" with number
     * 7 and a different choice state; with a null name the check falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 26073,
                new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (o instanceof EvaluateTab) {
            if (tabName != null) {
                return tabName.equals(((EvaluateTab) o).tabName);
            }
        }
        return super.equals(o);
    }

    /**
     * Agrees with equals: equal names give equal hashes and nameless tabs hash by identity, so
     * tabs work as set or map keys as long as their name does not change.
     */
    @Override
    public int hashCode() {
        return tabName != null ? tabName.hashCode() : super.hashCode();
    }
}
