/*
 * Plain bean holding a label's display text, null until set, and a VIP flag, false until set.
 */
package com.mivaro.mobile.share.model;

public class LableModel {

    private String labelText;
    private boolean vipFlag;

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public boolean isVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(boolean vipFlag) {
        this.vipFlag = vipFlag;
    }
}
