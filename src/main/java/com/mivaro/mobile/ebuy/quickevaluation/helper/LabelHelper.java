/*
 * Holds two static helpers for the quick evaluation screens. One joins the selected
 * EvaluationLabel entries into a comma-separated value; the other reads the "rewardswitch" value
 * from SwitchManager. Both first call PatchProxy.proxy and return its result when that result
 * reports isSupported.
 */
package com.mivaro.mobile.ebuy.quickevaluation.helper;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.quickevaluation.model.EvaluationLabel;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.List;

public class LabelHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Joins the selected labels as "0_id_name" entries separated by commas.
     */
    public static String buildLabelParam(List<EvaluationLabel> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 8411, new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input returns "" before any building starts.
        if (list == null || list.isEmpty()) {
            return "";
        }
        // Each selected label is written with a leading comma, and the first comma is dropped at
        // the end. Entries must not be null, since isSelected is called on each one. Example:
        // selected labels ("12", "Fast") and ("7", "Good") with an unselected one between them
        // give "0_12_Fast,0_7_Good".
        StringBuilder builder = new StringBuilder();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            EvaluationLabel label = list.get(i);
            if (label.isSelected()) {
                builder.append(",");
                builder.append("0").append("_").append(label.getDescription());
                builder.append("_");
                builder.append(label.getText());
            }
        }
        // When nothing was selected the builder stays empty and "" is returned. Any appended entry
        // is at least ",0__" (4 characters), so the check passes and the leading comma is cut off.
        if (builder.length() > 1) {
            return builder.substring(1);
        }
        return "";
    }

    public static boolean isRewardSwitchOn(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 8412, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The switch is on only when the stored value is exactly "1". "1" is passed as the
        // fallback value, and TextUtils.equals returns false for a null value instead of throwing.
        return TextUtils.equals("1", SwitchManager.getInstance(context).getSwitchValue(
                "rewardswitch", "1"));
    }

}
