/*
 * Carries the award id from a winning lottery draw, read back through getAwardId.
 */
package com.mivaro.mobile.ebuy.quickevaluation.model;

import com.meituan.robust.ChangeQuickRedirect;

public class AwardInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String awardId;

    public AwardInfo(String awardId, String awardTypeId) {
        this.awardId = awardId;
    }

    public String getAwardId() {
        return this.awardId;
    }
}
