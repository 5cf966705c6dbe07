/*
 * Mutable box for a single int that starts at 0, so code can share and update one value by
 * reference.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.ui;

import com.meituan.robust.ChangeQuickRedirect;

public class IntValueHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int value = 0;

    public void setValue(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
