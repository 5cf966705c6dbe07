/*
 * Shows an untitled two-button dialog over the given activity. The first button's listener closes
 * the activity. The second button is given no listener.
 */
package com.mivaro.mobile.epa.heshenloan.Utils;

import android.app.Activity;
import android.view.View;

import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;

public class HSLoanBackGuideUtil {
    public static void showGuideDialog(final Activity activity) {
        CustomAlertDialog.showNoTitleTwoBtn(activity.getFragmentManager(), "嗨，快被你的颜值征服啦！极速审核，激活成功赢30天免息！", "残忍拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lifecycle check keeps finish() from running on an activity that is already
                // destroyed by the time the click arrives.
                if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
                    activity.finish();
                }
            }
        }, "继续申请", null, false);
    }
}
