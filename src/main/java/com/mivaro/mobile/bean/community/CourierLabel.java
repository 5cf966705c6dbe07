/*
 * Holds one courier label's name and use count as strings. Instances are made by
 * CourierBasicInfo's JSON parsing through the package-private constructor, or by the public
 * no-argument constructor followed by the setters.
 */
package com.mivaro.mobile.bean.community;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class CourierLabel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String labelName;
    private String useCount;

    public CourierLabel() {

    }

    CourierLabel(String labelName, String useCount, int labelId, String labelScoreType) {
        this.labelName = labelName;
        this.useCount = useCount;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

}
