package com.mivaro.mobile.epa.paypwdmanager.model;

/**
 * Options for the payment-password SDK stand-in; fpPayGuideFlag turns the fingerprint-pay guide
 * step on (default) or off.
 */
public class PpmCustomParamBean {

    private boolean fpPayGuideFlag = true;

    public boolean getFpPayGuideFlag() {
        return fpPayGuideFlag;
    }

    public void setFpPayGuideFlag(boolean fpPayGuideFlag) {
        this.fpPayGuideFlag = fpPayGuideFlag;
    }
}
