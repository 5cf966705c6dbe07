/*
 * Screen that offers to turn on fingerprint payment: confirm calls enableFingerprintPay, and later
 * simply finishes. The fingerprint proxy answers through one callback. It finishes the screen on
 * success, on an unhandled login case or on unknown results, and keeps it open on a login
 * redirect, failure, cancel or password recovery. When the proxy asks for the pay password,
 * gotoPayPwdSDK hands over to PayPwdManager. That manager's listener calls enableFingerprintPay
 * again after a successful password set, looping back into the same flow.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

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
 * @Title: PrnOpenFingerPrintActivity
 * @Package com.mivaro.mobile.epa.primaryrealname.activity
 * @Description: 开启指纹支付
 */

public class PrnOpenFingerPrintActivity extends BaseActivity2 {
    private static final String TAG = "PayPwdFPOpenActivity";
    private View confirm;
    private View later;

    /**
     * Given to PayPwdManager so that its click events reach the statistics proxy.
     */
    private PayPwdManager.TrackListener mTrackListener = new PayPwdManager.TrackListener() {
        @Override
        public void clickTrack(String municipality, String title) {
            CustomStatisticsProxy.setCustomEventOnClick(municipality, title);
        }
    };

    //密码回调
    private PayPwdManager.SetPayPwdListener listener = new PayPwdManager.SetPayPwdListener() {
        @Override
        public void callBack(PayPwdManager.SetPayPwdResult result, String desc) {
            // Only SUCCESS re-enters enableFingerprintPay; results other than NEED_LOGON are
            // ignored and leave the user on this screen.
            switch (result) {
                case SUCCESS:
                    enableFingerprintPay();
                    break;
                case NEED_LOGON:
                    RealNameConfig.checkLogon(PrnOpenFingerPrintActivity.this, null);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up views by id, so the layout from getContentLayout has to be in place
        // before this call.
        initView();
    }


    private void initView() {
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle("开启指纹支付");
        titleView.initTitleBar();
        titleView.setBackBtnVisible(true);
        titleView.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrnOpenFingerPrintActivity.this.onBackPressed();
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

    @Override
    public int getContentLayout() {
        return R.layout.prn_sdk_activity_fp_open;
    }


    /**
     * 开启指纹支付
     */
    private void enableFingerprintPay() {

        // The arguments are the source type, the app version name, this activity, a null slot and
        // the device id; the listener below decides whether the screen closes.
        FpProxyUtils.getInstance().openFpPay(FpProxyUtils.SourceType.EPP_ANDROID,
                DeviceInfoUtil.getVerName(PrnOpenFingerPrintActivity.this),
                PrnOpenFingerPrintActivity.this, null, DeviceInfoUtil.getDeviceId(this), new FpProxyUtils.OpenFpPayListener() {


                    @Override
                    public void callBack(FpProxyUtils.OpenFpPayResult result, String desc) {
                        LogUtils.d(TAG, "IFAA sdk return result code: " + result);
                        // Cases that return keep the screen open, and those that break fall
                        // through to finish() below.
                        switch (result) {
                            case SUCCESS:
                                ToastUtil.showMessage(R.string.prn_sdk_fp_pay_open_success);

                                // RESULT_OK is set before finish() so the caller can tell that
                                // fingerprint pay was turned on; the other outcomes leave the
                                // default result.
                                PrnOpenFingerPrintActivity.this.setResult(RESULT_OK);
                                break;

                            case NEED_LOGON:
                                // Under that fixed package name, the login check runs in place and
                                // the screen stays open. Otherwise a registered listener is told
                                // NEED_LOGON, and with no listener the screen just closes.
                                if ("com.mivaro.mobile.epa".equals(getPackageName())) {
                                    RealNameConfig.checkLogon(PrnOpenFingerPrintActivity.this, null);
                                    return;
                                }
                                if (RealNameConfig.getListener() != null) {
                                    RealNameConfig.notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.NEED_LOGON, RealNameConfig.isNeedLogonFlag(), null);
                                    return;
                                }
                                break;
                            case FIND_PAY_PWD:
                                // Hands over to the pay-password flow, whose listener calls
                                // enableFingerprintPay again on success.
                                gotoPayPwdSDK();
                                return;
                            case FAIL:
                                LogUtils.d(TAG, "IFAA sdk return result -- open failed: " + desc);
                                ToastUtil.showMessage(desc);
                                return;
                            case CANCEL:
                                //用户取消开启指纹支付
                                ToastUtil.showMessage(getString(R.string.prn_sdk_pay_open_fail));
                                return;
                            default:
                                break;
                        }
                        finish();

                    }
                });
    }

    private void gotoPayPwdSDK() {
        String sourceType;
        String modualType;
        // Source and module codes are chosen as a pair: "6" and "8" for SN_ANDROID, and "5" and
        // "7" for anything else. A null source result also lands in the else branch, because
        // equals is called on the constant side.
        if (PrimaryRealNameProxy.SourceType.SN_ANDROID.getResult().equals(RealNameConfig.getSourceResult())) {
            sourceType = "6";
            modualType = "8";
        } else {
            sourceType = "5";
            modualType = "7";
        }
        SprefsCommon sprefsCommon = new SprefsCommon(this);
        PayPwdManager payPwdManager = PayPwdManager.getInstance();
        // The risk token, the current city and province from preferences, and the device id go
        // into the request info, while two slots stay null in this flow.
        PpmInfo mPpmInfo = new PpmInfo(RiskTokenUtil.getInstance().getToken(), sprefsCommon.getCurrentCity(), sprefsCommon.getCurrentProvince()
                , null, null, DeviceInfoUtil.getDeviceId(this));
        // The cookie store of the shared Volley controller is passed along with the password
        // callback and the tracking listener defined above.
        payPwdManager.setPayPwd(PayPwdManager.SourceType.EPP_ANDROID, sourceType
                , modualType, DeviceInfoUtil.getVerName(this)
                , this, mPpmInfo, VolleyRequestController.getInstance().getCookieStore(), listener
                , mTrackListener, false);
    }


}
