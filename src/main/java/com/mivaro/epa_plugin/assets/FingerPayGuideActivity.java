/*
 * Guide page for enabling fingerprint payment. The open button calls FpProxyUtils.openFpPay with
 * the request cookie store and the device ID, then acts on the result. On success it shows a
 * message and finishes. On failure it shows the message, and when login is needed it reloads the
 * login state. When the pay password must be recovered, it opens that web flow and then tries
 * again. The cancel button and the back key both go through checkLoginState, which records the
 * dismissal time and finishes.
 */
package com.mivaro.epa_plugin.assets;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.paypassword.PayPasswordWebLauncher;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.prefs.PrefsManager;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;

/**
 * 指纹支付开启引导页
 */
public class FingerPayGuideActivity extends EPAPluginBaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fp_gudie);
        setPageName(getString(R.string.balance_fp_guide_new));
        recordStatisticsData(getString(R.string.balance_fp_guide_new));
        showTitle("开启指纹支付");

        // Both buttons share one listener, which tells them apart by view id.
        findViewById(R.id.fp_open).setOnClickListener(clickListener);
        findViewById(R.id.fp_cancel).setOnClickListener(clickListener);
    }

    /**
     * Assigned during construction, so the listener exists before onCreate attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.fp_open) {
                openFingerPay();
            } else if(id == R.id.fp_cancel) {
                checkLoginState();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back is treated the same as cancel: the dismissal time is saved before the page closes.
        checkLoginState();
        super.onBackPressed();
    }

    private void checkLoginState() {
        // Stores the dismissal time in epoch milliseconds as a per-user preference under
        // "withdraw_fp_guide".
        PrefsManager.getInstance().putUserValue("withdraw_fp_guide", System.currentTimeMillis());
        finish();
    }

    private void openFingerPay() {
        FpProxyUtils.getInstance().openFpPay(FpProxyUtils.SourceType.SN_ANDROID, "3.11.1", activity,
                VolleyRequestController.getInstance().getCookieStore(), DeviceInfoHelper.getDeviceId(),
                new FpProxyUtils.OpenFpPayListener() {

                    @Override
                    public void callBack(FpProxyUtils.OpenFpPayResult result, String obj) {
                        // The result may arrive after the activity is destroyed; it is dropped
                        // then so no UI call reaches a dead activity.
                        if (ActivityStateUtils.isActivityDestroyed(activity)) {
                            return;
                        }
                        switch (result) {
                            // Cancel does nothing visible and leaves the guide open.
                            case CANCEL:
                                if (!TextUtils.isEmpty(obj)) {
                                    // 取消时不提示
                                }
                                break;
                            case SUCCESS:
                                MessageUtil.showMessage("开通成功");
                                finish();
                                break;
                            // The page stays open after a failure, so the user can press open
                            // again.
                            case FAIL:
                                MessageUtil.showMessage(obj);
                                break;
                            case NEED_LOGON:
                                reloadLoginState();
                                break;
                            case FIND_PAY_PWD:
                                // The boolean result is ignored; openFingerPay always runs again
                                // after the password flow returns, and it can reach this branch
                                // once more.
                                PayPasswordWebLauncher.openAndCallBack(activity, new PayPasswordWebLauncher.ResultListener2() {
                                    @Override
                                    public void onResult(boolean result) {
                                        openFingerPay();
                                    }
                                });

                                break;
                        }
                    }
                });
    }
}
