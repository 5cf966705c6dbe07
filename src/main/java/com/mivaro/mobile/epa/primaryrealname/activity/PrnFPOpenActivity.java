/*
 * Offers to turn on fingerprint payment. Confirm calls the fingerprint proxy, and its result
 * decides whether the screen closes: success sets RESULT_OK and finishes, while failure and cancel
 * show a message and keep the screen open for another try. A login-required result starts login
 * handling. A missing pay password launches pay-password setup, whose success callback runs the
 * enable step again. "Later" finishes without setting a result.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.kits.common.SprefsCommon;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.base.BaseActivity2;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;
import com.mivaro.mobile.epa.primaryrealname.view.TitleView;
import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;

/**
 * 开启指纹支付
 */
@SuppressWarnings("deprecation")
public class PrnFPOpenActivity extends BaseActivity2 {
    private static final java.lang.String TAG = "PayPwdFPOpenActivity";
    private View confirm;
    private View later;


    @Override
    public int getContentLayout() {
        return R.layout.prn_sdk_activity_fp_open;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle("开启指纹支付");
        titleView.applyDefaultStyle();
        titleView.setBackBtnVisible(true);
        titleView.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        confirm = findViewById(R.id.confirm_btn);
        later = findViewById(R.id.later);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableFingerprintPay();
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Forwards click-tracking events from the pay-password flow to the statistics proxy.
     */
    private PayPwdManager.TrackListener mTrackListener = new PayPwdManager.TrackListener() {
        @Override
        public void clickTrack(String eventId, String eventLabel) {
            CustomStatisticsProxy.setCustomEventOnClick(eventId, eventLabel);
        }
    };

    /**
     * Receives the pay-password setup result: SUCCESS loops back into enabling fingerprint pay,
     * NEED_LOGON starts a login check, and any other result leaves the screen as it is.
     */
    private PayPwdManager.SetPayPwdListener listener = new PayPwdManager.SetPayPwdListener() {
        @Override
        public void callBack(PayPwdManager.SetPayPwdResult setPayPwdResult, String s) {
            switch (setPayPwdResult) {
                case SUCCESS:
                    enableFingerprintPay();
                    break;
                case NEED_LOGON:
                    RealNameConfig.checkLogon(PrnFPOpenActivity.this, null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 开启指纹支付
     */
    private void enableFingerprintPay() {
        FpProxyUtils.getInstance().openFpPay(FpProxyUtils.SourceType.EPP_ANDROID, DeviceInfoUtil.getVerName(this), this, null, DeviceInfoUtil.getDeviceId(this), new FpProxyUtils.OpenFpPayListener() {
            @Override
            public void callBack(FpProxyUtils.OpenFpPayResult openFpPayResult, String resultMsg) {
                LogUtils.d(TAG, "IFAA sdk return result code: " + openFpPayResult);
                // Finishing is the default; each case that should keep the user on this screen
                // clears the flag.
                boolean shouldFinish = true;
                switch (openFpPayResult) {
                    case SUCCESS:
                        ToastUtil.showMessage(R.string.prn_sdk_fp_pay_open_success);
                        setResult(Activity.RESULT_OK);
                        break;
                    case FAIL:
                        shouldFinish = false;
                        LogUtils.d(TAG, "IFAA sdk return result -- open failed: " + resultMsg);
                        ToastUtil.showMessage(resultMsg);
                        break;
                    case CANCEL:
                        shouldFinish = false;
                        ToastUtil.showMessage(getString(R.string.prn_sdk_pay_open_fail));
                        break;
                    case NEED_LOGON:
                        // When the app's package name equals this fixed string, login is checked
                        // in place; otherwise a registered result listener is told NEED_LOGON. If
                        // neither applies, the flag stays true and the screen finishes.
                        if ("com.mivaro.mobile.epa".equals(getPackageName())) {
                            RealNameConfig.checkLogon(PrnFPOpenActivity.this, null);
                            shouldFinish = false;
                        } else if (RealNameConfig.getListener() != null) {
                            RealNameConfig.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.NEED_LOGON, RealNameConfig.isNeedLogonFlag(), null);
                            shouldFinish = false;
                        }
                        break;
                    case FIND_PAY_PWD:
                        // The screen stays open so that the setup listener can resume enabling
                        // after a pay password is set.
                        shouldFinish = false;
                        //如果没设置过支付密码，则调起设置支付密码页面，设置成功后开启指纹支付
                        gotoPayPwdSDK();
                    default:
                        break;
                }
                if (shouldFinish) {
                    finish();
                }
            }
        });
    }

    /**
     * 无支付密码，重设置
     */
    private void gotoPayPwdSDK() {
        // Business type pair defaults to "5"/"7" and switches to "6"/"8" when the configured
        // source result equals SN_ANDROID's, e.g. an SN_ANDROID source sends "6" and "8".
        String bizTypeFirst = "5";
        String bizTypeSecond = "7";
        if (PrimaryRealNameProxy.SourceType.SN_ANDROID.getResult().equals(RealNameConfig.getSourceResult())) {
            bizTypeFirst = "6";
            bizTypeSecond = "8";
        }
        SprefsCommon sprefsCommon = new SprefsCommon(this);
        PayPwdManager payPwdManager = PayPwdManager.getInstance();
        // Setup info carries the risk token, the stored city and province, two null fields and the
        // device id.
        PpmInfo ppmInfo = new PpmInfo(RiskTokenUtil.getInstance().getToken(),//安全组件信息
                sprefsCommon.getCurrentCity(), //用户城市
                sprefsCommon.getCurrentProvince(), //用户省份
                null,
                null,
                DeviceInfoUtil.getDeviceId(this));
        // The shared Volley cookie store and both listeners are passed along, so the setup outcome
        // comes back through listener.
        payPwdManager.setPayPwd(PayPwdManager.SourceType.EPP_ANDROID, bizTypeFirst, bizTypeSecond, DeviceInfoUtil.getVerName(this),
                this, ppmInfo, VolleyRequestController.getInstance().getCookieStore(), listener, mTrackListener, false);
    }
}
