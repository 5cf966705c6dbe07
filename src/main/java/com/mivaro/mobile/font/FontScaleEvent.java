/*
 * Holds a caring-edition flag, false by default, and a scale-mode string, null until set, as
 * public fields that also have getters and setters.
 */
package com.mivaro.mobile.font;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 关怀版事件
 *
 */
public class FontScaleEvent {

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean isCaringEdition = false;
    public String scaleMode;

    public String getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(String scaleMode) {
        this.scaleMode = scaleMode;
    }

    public boolean isCaringEdition() {
        return isCaringEdition;
    }

    public void setCaringEdition(boolean caringEdition) {
        isCaringEdition = caringEdition;
    }
}
