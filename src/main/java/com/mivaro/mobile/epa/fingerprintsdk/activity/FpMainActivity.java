/*
 * Hosts two fingerprint flows inside one activity, picked from intent extras in onCreate: enabling
 * fingerprint payment (interfaceType 1) and verifying a fingerprint payment (interfaceType 2). The
 * enable flow runs requestOpenRisk and may collect a simple ("00") or complex ("01") payment
 * password. It then sends requestOpenInit, runs the local fingerprint dialog with the returned
 * token, and confirms through requestOpenVerify. The verify flow sends sendVerifyInit and shows
 * the payment fingerprint dialog with the token it gets back. Both flows finish the activity and
 * report to listeners held by the FpProxyUtils singleton, while presenters and callbacks live in
 * fields so later steps reuse them.
 */
package com.mivaro.mobile.epa.fingerprintsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ifaa.sdk.auth.message.AuthenticatorResponse;
import com.mivaro.mobile.epa.fingerprintsdk.R;
import com.mivaro.mobile.epa.fingerprintsdk.util.ActivityUtils;
import com.mivaro.mobile.epa.fingerprintsdk.util.DeviceInfo2;
import com.mivaro.mobile.epa.fingerprintsdk.util.FingerprintDialogUtil;
import com.mivaro.mobile.epa.fingerprintsdk.util.FpProxyUtils;
import com.mivaro.mobile.epa.fingerprintsdk.util.PasswordEncoder;
import com.mivaro.mobile.epa.fingerprintsdk.util.ResourceUtil;
import com.mivaro.mobile.epa.fingerprintsdk.verify.FpVerifyInitHelper;
import com.mivaro.mobile.epa.fingerprintsdk.verify.OpenFpPayPresenter;
import com.mivaro.mobile.epa.fingerprintsdk.view.ComplexPasswordDialog;
import com.mivaro.mobile.epa.fingerprintsdk.view.FingerprintProgressDialog;
import com.mivaro.mobile.epa.fingerprintsdk.view.PayPwdInputDialog;
import com.mivaro.mobile.epa.fingerprintsdk.view.SimplePasswordDialog;
import com.mivaro.mobile.epa.fingerprintsdk.view.SimplePwdInputDialog;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.StatusBarUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

import java.lang.reflect.Field;
import java.net.URLEncoder;

/**
 * Each launch runs one flow chosen by interfaceType; results leave through FpProxyUtils listeners,
 * not through setResult.
 */
public class FpMainActivity extends Activity {
    private static String TAG = "FpMainActivity";
    /**
     * Created by initOpenPresenter; startOpenFp creates it, and sendOpenRequest and
     * openFpWithToken create it again if it is still null.
     */
    private OpenFpPayPresenter openPresenter;
    /**
     * Result handler shared by the risk request, the unverified init request and the final verify
     * request; it maps service result codes to OpenFpPayResult values.
     */
    private OpenFpPayPresenter.OpenFpPayCallback openCallback;

    /**
     * Created in initVerifyPresenter for the payment-verify flow; the failure callback is passed
     * next to each success callback.
     */
    private FpVerifyInitHelper verifyPresenter;
    private FpVerifyInitHelper.FailureCallback verifyCallback;

    /**
     * 1 starts the enable flow and 2 the verify flow; any other value, including the default 0 for
     * a missing extra, finishes at once.
     */
    private int interfaceType;//打开指纹 / 免密支付
    /**
     * Compared with the lower-cased Build.MANUFACTURER in onCreate.
     */
    private static String XIAOMI_MANUFACTURER = "xiaomi";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //适配android8.0 api
        fixOrientationIfNeeded();
        // The orientation is adjusted before this call, so the base onCreate already sees the
        // cleared value.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fp_sdk_activity);
        LogUtils.d(TAG, "onCreate");

        // From API 24 the status bar is made transparent; the navigation bar is cleared too, but
        // only when the manufacturer equals XIAOMI_MANUFACTURER.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StatusBarUtil.setTransparentStatusBar(this);

            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                // Lower-cased so that a capitalised manufacturer string still equals the constant.
                manufacturer = manufacturer.toLowerCase();
                if (XIAOMI_MANUFACTURER.equals(manufacturer)) {
                    getWindow().setNavigationBarColor(Color.TRANSPARENT);
                }
            }
            LogUtils.d(TAG, "setTransparentStatusBar");
        }

        // Set before the extra is read, so a missing intent leaves 0 and the activity finishes.
        interfaceType = 0;
        Intent intent = getIntent();
        if (intent != null) {
            interfaceType = intent.getIntExtra("interfaceTypeKey", 0);
            switch (interfaceType) {
                case 1:
                    // A missing hasEnrolledKey extra defaults to false, which shows the
                    // not-enrolled dialog instead of starting the flow.
                    startOpenFp(intent.getBooleanExtra("hasEnrolledKey", false));
                    break;
                case 2:
                    // The TokenKey extra is passed on as outBizNo; a null or empty value finishes
                    // the activity without notifying any listener.
                    startVerifyFlow(intent.getStringExtra("TokenKey"));
                    break;
                default:
                    finish();
            }
        } else {
            finish();
        }
    }

    /**
     * These lifecycle overrides only delegate to the base class; all work starts in onCreate.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Entry point of the enable flow. The progress dialog is shown before requestOpenRisk, and the
     * risk reply decides whether a password is needed and which dialog collects it.
     */
    private void startOpenFp(boolean isEnrolled) {
        if (!isEnrolled) {
            FingerprintDialogUtil.showNoEnrolledDialog(this);
            return;
        }
        initOpenPresenter();
        FingerprintProgressDialog.getInstance().show(this);

        openPresenter.requestOpenRisk(FpProxyUtils.getInstance().getIfaaVersion(), FpProxyUtils.getInstance().getFpAuthType(),
                new OpenFpPayPresenter.OpenRiskCallback() {
                    @Override
                    public void onRiskResult(boolean needVerifyBeforeOpen, String pwdType) {
                        // Ignores the reply once ActivityUtils reports this activity unusable, so
                        // a late network answer does not open dialogs on a closing screen.
                        if (ActivityUtils.isActivityUnusable(FpMainActivity.this)) {
                            return;
                        }

                        // pwdType picks the dialog: "00" the simple one, "01" the complex one, and
                        // any other value ends with FAIL. With no verification needed, the init
                        // request goes out with an empty password and type "-1".
                        if (needVerifyBeforeOpen) {
                            if ("00".equals(pwdType)) {
                                showSimplePwdDialog();
                            } else if ("01".equals(pwdType)) {
                                showNormalPwdDialog();
                            } else {
                                finishWithOpenResult(FpProxyUtils.OpenFpPayResult.FAIL, "needSpwd but no spwdType");
                            }
                        } else {
                            sendOpenRequest(needVerifyBeforeOpen, "", "-1");
                        }
                    }
                },
                openCallback);
    }

    /**
     * Builds a new presenter and the shared openCallback; calling it again replaces both, while
     * requests already sent keep the old callback objects.
     */
    private void initOpenPresenter() {
        openPresenter = new OpenFpPayPresenter();

        openCallback = new OpenFpPayPresenter.OpenFpPayCallback() {
            @Override
            public void networkError(String failMsg) {
                finishWithOpenResult(FpProxyUtils.OpenFpPayResult.FAIL, failMsg);
            }

            @Override
            public void serviceError(String resultCode, String resultMsg) {
                // A blank message or the literal text "null" is replaced with the default server
                // error string before it is reported.
                if (TextUtils.isEmpty(resultMsg) || "null".equals(resultMsg)) {
                    resultMsg = ResourceUtil.getString(R.string.fp_server_error_default);
                }
                // Result code 5015 maps to NEED_LOGON and FP02 to SUCCESS; every other code is
                // FAIL.
                if ("5015".equals(resultCode)) {
                    finishWithOpenResult(FpProxyUtils.OpenFpPayResult.NEED_LOGON, resultMsg);
                } else if ("FP02".equals(resultCode)) {
                    // FP02 视为成功
                    finishWithOpenResult(FpProxyUtils.OpenFpPayResult.SUCCESS, resultMsg);
                } else {
                    finishWithOpenResult(FpProxyUtils.OpenFpPayResult.FAIL, resultMsg);
                }
            }

            // Does nothing here; password re-entry is handled by the callback that sendOpenRequest
            // builds for verified requests.
            @Override
            public void passwordRequired(String resultMsg) {
            }
        };
    }

    /**
     * 显示6位简单支付密码输入框
     */
    private void showSimplePwdDialog() {
        // The dialog class chosen by isSafeKeyboardEnabled must match the one sendOpenRequest
        // reads again, because that method dismisses or resets the dialog tied to the same mode
        // and pwdType.
        if (FpProxyUtils.getInstance().isSafeKeyboardEnabled()) {
            // Close reports CANCEL, submit sends the entered value with type "00", and reset goes
            // to gotoFindPayPwd.
            SimplePasswordDialog.getInstance().show(getFragmentManager(),
                    new SimplePasswordDialog.CancelListener() {
                        @Override
                        public void onClose() {
                            finishWithOpenResult(FpProxyUtils.OpenFpPayResult.CANCEL, "close simple pwd verify");
                        }
                    },
                    new SimplePasswordDialog.SubmitListener() {
                        @Override
                        public void onSubmit(final String pwd) {
                            sendOpenRequest(true, pwd, "00");
                        }
                    },
                    new SimplePasswordDialog.ClearListener() {
                        @Override
                        public void onReset() {
                            // 跳转到重置密码页面
                            gotoFindPayPwd();

                        }
                    });
        } else {
            SimplePwdInputDialog.getInstance().showSimplePwd(getFragmentManager(),
                    new SimplePwdInputDialog.OnSimpleBackListener() {
                        @Override
                        public void onBack() {
                            finishWithOpenResult(FpProxyUtils.OpenFpPayResult.CANCEL, "close simple pwd verify");
                        }
                    },
                    new SimplePwdInputDialog.OnSimplePwdCompleteListener() {
                        @Override
                        public void onComplete(final String pwd) {
                            sendOpenRequest(true, pwd, "00");
                        }
                    },
                    new SimplePwdInputDialog.OnSimpleForgotListener() {
                        @Override
                        public void onForgot() {
                            // 跳转到重置密码页面
                            gotoFindPayPwd();
                        }
                    });
        }
    }

    /**
     * 显示复杂支付密码输入框
     */
    private void showNormalPwdDialog() {
        // Mirrors showSimplePwdDialog with type "01"; in both keyboard modes close reports CANCEL,
        // and reset or forgot calls gotoFindPayPwd.
        if (FpProxyUtils.getInstance().isSafeKeyboardEnabled()) {
            ComplexPasswordDialog.getInstance().show(getFragmentManager(),
                    new ComplexPasswordDialog.CancelListener() {
                        @Override
                        public void onClose() {
                            finishWithOpenResult(FpProxyUtils.OpenFpPayResult.CANCEL, "close simple pwd verify");
                        }
                    },
                    new ComplexPasswordDialog.SubmitListener() {
                        @Override
                        public void onSubmit(String pwd) {
                            sendOpenRequest(true, pwd, "01");
                        }
                    },
                    new ComplexPasswordDialog.ClearListener() {
                        @Override
                        public void onReset() {
                            // 跳转到重置密码页面
                            gotoFindPayPwd();

                        }
                    });

        } else {
            PayPwdInputDialog.getInstance().showPayPwd(getFragmentManager(),
                    new PayPwdInputDialog.OnBackListener() {
                        @Override
                        public void onBack() {
                            finishWithOpenResult(FpProxyUtils.OpenFpPayResult.CANCEL, "close normal pwd verify");
                        }
                    },
                    new PayPwdInputDialog.OnPwdCompleteListener() {
                        @Override
                        public void onComplete(String pwd) {
                            sendOpenRequest(true, pwd, "01");
                        }
                    },
                    new PayPwdInputDialog.OnForgotListener() {
                        @Override
                        public void onForgot() {
                            gotoFindPayPwd();
                        }
                    });
        }
    }

    /**
     * When DeviceInfo2 reports the SDK_ANDROID source type, the find-password dialog is shown
     * inside this activity. Otherwise the host gets FIND_PAY_PWD through the open listener and the
     * activity finishes, leaving the reset to the host.
     */
    private void gotoFindPayPwd() {
        if (FpProxyUtils.SourceType.SDK_ANDROID.getResult().equals(DeviceInfo2.getSourceType())) {
            FingerprintDialogUtil.showFindPasswordDialog(FpMainActivity.this);
        } else {
            FpProxyUtils.OpenFpPayListener openResultListener = FpProxyUtils.getInstance().getOpenFpPayLintener();
            if (openResultListener != null) {
                openResultListener.callBack(FpProxyUtils.OpenFpPayResult.FIND_PAY_PWD, "");
            }
            // Finishes after the callback here, whereas finishWithOpenResult finishes before it
            // calls the listener.
            finish();
        }
    }

    /**
     * Sends the enable init request. Without verification it shows progress and sends the password
     * unchanged (empty from startOpenFp) with openCallback. With verification it may encrypt first
     * and then sends with openNetCallback, which can ask for the password again.
     */
    private void sendOpenRequest(boolean needVerifyBeforeOpen, String inputPwd, String pwdType) {
        // Covers a call that arrives before initOpenPresenter has run.
        if (openPresenter == null) {
            initOpenPresenter();
        }

        FpProxyUtils utils = FpProxyUtils.getInstance();

        // Starts as the raw input and is replaced below only when verification is needed and
        // isSafeKeyboardEnabled is false.
        String pwdEncrypt = inputPwd;
        // Used by both branches. On success it dismisses the password dialog matching pwdType and
        // keyboard mode, then passes the init result to startNativeVerify as the token.
        OpenFpPayPresenter.OpenInitCallback initCallback = new OpenFpPayPresenter.OpenInitCallback() {
            @Override
            public void onInitSuccess(String initResultInfo) {
                LogUtils.d(TAG, "sendOpenInitReq callback: " + initResultInfo);
                if (ActivityUtils.isActivityUnusable(FpMainActivity.this)) {
                    return;
                }
                // Without verification no password dialog was shown, so nothing is dismissed.
                if (needVerifyBeforeOpen) {
                    if (FpProxyUtils.getInstance().isSafeKeyboardEnabled()) {
                        if ("00".equals(pwdType)) {
                            SimplePasswordDialog.getInstance().dismiss();
                        } else if ("01".equals(pwdType)) {
                            ComplexPasswordDialog.getInstance().dismiss();
                        }
                    } else {
                        if ("00".equals(pwdType)) {
                            SimplePwdInputDialog.getInstance().dismissDialog();
                        } else if ("01".equals(pwdType)) {
                            PayPwdInputDialog.getInstance().dismissDialog();
                        }
                    }

                }
                startNativeVerify(initResultInfo);
            }
        };

        //没有身份验证，直接调用初始化接口，传递明文
        if (!needVerifyBeforeOpen) {
            FingerprintProgressDialog.getInstance().show(FpMainActivity.this);

            openPresenter.requestOpenInit(FpProxyUtils.getInstance().isSafeKeyboardEnabled(), utils.getFpAuthDate(null), utils.getFpAuthType(),
                    utils.getIfaaVersion(), pwdEncrypt, pwdType, initCallback, openCallback);

            return;
        }
        //有身份验证，进行加密
        try {
            // When isSafeKeyboardEnabled is true the dialog value is sent as entered; otherwise it
            // is encoded and encrypted here.
            if (!FpProxyUtils.getInstance().isSafeKeyboardEnabled()){
                // For "00" the input goes through PasswordEncoder.encode, lower-casing, UTF-8
                // URL-encoding and then RSAEncrypt.encryptByFTISPublicKey with the isPrd flag. For
                // "01" the raw input is only URL-encoded before the same RSA call. Any other
                // pwdType leaves the value unchanged.
                if ("00".equals(pwdType)) {
                    //小写处理 + rsa处理
                    pwdEncrypt = RSAEncrypt.encryptByFTISPublicKey(URLEncoder.encode(PasswordEncoder.encode(inputPwd).toLowerCase(), "UTF-8"), Environment_Config.getInstance().isPrd);
                } else if ("01".equals(pwdType)) {
                    pwdEncrypt = RSAEncrypt.encryptByFTISPublicKey(URLEncoder.encode(inputPwd, "UTF-8"), Environment_Config.getInstance().isPrd);
                }

            }
        } catch (Exception e) {
            // Any encoding or encryption failure ends the flow as FAIL, and no request is sent.
            finishWithOpenResult(FpProxyUtils.OpenFpPayResult.FAIL, "RSA encrypt Exception");
            return;
        }

        //发送开通请求
        OpenFpPayPresenter.OpenFpPayCallback openNetCallback = new OpenFpPayPresenter.OpenFpPayCallback() {
            @Override
            public void networkError(String failMsg) {
                LogUtils.d(TAG, "OpenPresenter networkError: " + failMsg);
                finishWithOpenResult(FpProxyUtils.OpenFpPayResult.FAIL, failMsg);
            }

            // The server asks for the password again. The open dialog for the same pwdType and
            // keyboard mode is cleared for retyping and the activity stays open. The server
            // message is shown as a toast, or a default prompt if it is empty.
            @Override
            public void passwordRequired(String resultMsg) {
                LogUtils.d(TAG, "resumeInputPwd: " + resultMsg);
                if (ActivityUtils.isActivityUnusable(FpMainActivity.this)) {
                    return;
                }

                if (FpProxyUtils.getInstance().isSafeKeyboardEnabled()) {
                    if ("00".equals(pwdType)) {
                        SimplePasswordDialog.getInstance().resetState();
                    } else if ("01".equals(pwdType)) {
                        ComplexPasswordDialog.getInstance().resetState();
                    }
                } else {
                    if ("00".equals(pwdType)) {
                        SimplePwdInputDialog.getInstance().resetInput();
                    } else if ("01".equals(pwdType)) {
                        PayPwdInputDialog.getInstance().resetInput();
                    }
                }

                if (TextUtils.isEmpty(resultMsg)) {
                    ToastUtil.showMessage(FpMainActivity.this, R.string.fp_verify_resume_input_pwd);
                } else {
                    ToastUtil.showMessage(FpMainActivity.this, resultMsg);
                }
            }

            @Override
            public void serviceError(String resultCode, String resultMsg) {
                LogUtils.d(TAG, "OpenPresenter serviceError: " + resultCode);
                // Applies the same code mapping as the shared openCallback, and also logs the
                // result code.
                if (TextUtils.isEmpty(resultMsg) || "null".equals(resultMsg)) {
                    resultMsg = ResourceUtil.getString(R.string.fp_server_error_default);
                }
                if ("5015".equals(resultCode)) {
                    finishWithOpenResult(FpProxyUtils.OpenFpPayResult.NEED_LOGON, resultMsg);
                } else if ("FP02".equals(resultCode)) {
                    // FP02 视为成功
                    finishWithOpenResult(FpProxyUtils.OpenFpPayResult.SUCCESS, resultMsg);
                } else {
                    finishWithOpenResult(FpProxyUtils.OpenFpPayResult.FAIL, resultMsg);
                }
            }
        };

        // Verified requests use openNetCallback instead of openCallback, so that passwordRequired
        // keeps the user in the dialog.
        openPresenter.requestOpenInit(FpProxyUtils.getInstance().isSafeKeyboardEnabled(), utils.getFpAuthDate(null), utils.getFpAuthType(),
                utils.getIfaaVersion(), pwdEncrypt, pwdType, initCallback, openNetCallback);
    }


    /**
     * 调用本地openFP接口
     *
     * @param token 由后台返回
     */
    private void startNativeVerify(String token) {
        // An empty init result cannot start the local dialog, so the flow ends as FAIL with the
        // default server error text.
        if (TextUtils.isEmpty(token)) {
            finishWithOpenResult(FpProxyUtils.OpenFpPayResult.FAIL, ResourceUtil.getString(R.string.fp_server_error_default));
            return;
        }

        // showOpenVerifyDialog runs the local fingerprint enable with the server token; the token
        // it returns on success goes to openFpWithToken for server confirmation.
        FingerprintDialogUtil.showOpenVerifyDialog(FpMainActivity.this, token, new FingerprintDialogUtil.OpenVerifyCallback() {
            @Override
            public void onSuccess(String token) {
                if (ActivityUtils.isActivityUnusable(FpMainActivity.this)) {
                    return;
                }

                // An empty local token finishes the activity without any listener callback.
                if (TextUtils.isEmpty(token)) {
                    finish();
                    return;
                }

                openFpWithToken(token);
            }

            @Override
            public void onFallback() {
                // A fallback from the fingerprint dialog is reported as CANCEL with an empty
                // message.
                finishWithOpenResult(FpProxyUtils.OpenFpPayResult.CANCEL, "");
            }

            @Override
            public void onError(final String errorMsg) {
                LogUtils.d(TAG, "openVerifyNative:" + errorMsg);
                // runOnUiThread keeps finishing and reporting on the UI thread whatever thread
                // delivers the error. An errorMsg equal to AuthenticatorResponse.toString(129)
                // maps to RESULT_SYSTEMBLOCK and anything else to FAIL, both with the default
                // verify error text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AuthenticatorResponse.toString(129).equals(errorMsg)) {
                            finishWithOpenResult(FpProxyUtils.OpenFpPayResult.RESULT_SYSTEMBLOCK,
                                    ResourceUtil.getString(R.string.fp_verify_error_default));
                        } else {
                            finishWithOpenResult(FpProxyUtils.OpenFpPayResult.FAIL,
                                    ResourceUtil.getString(R.string.fp_verify_error_default));
                        }
                    }
                });
            }
        });
    }

    /**
     * openFP接口成功后，调用后台openFP接口
     *
     * @param token 由本地返回
     */
    private void openFpWithToken(String token) {
        // Same null check as in sendOpenRequest.
        if (openPresenter == null) {
            initOpenPresenter();
        }

        // Progress is shown through runOnUiThread because this method is entered from the
        // fingerprint dialog's success callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FingerprintProgressDialog.getInstance().show(FpMainActivity.this);
            }
        });

        FpProxyUtils utils = FpProxyUtils.getInstance();
        // Confirms the enable with the local token and getOutBizNo; success reports SUCCESS with
        // an empty message, and failures go through the shared openCallback.
        openPresenter.requestOpenVerify(token, utils.getFpAuthDate(null), utils.getFpAuthType(),
                utils.getIfaaVersion(), utils.getOutBizNo(),
                new OpenFpPayPresenter.OpenVerifyCallback() {
                    @Override
                    public void onVerifySuccess() {
                        finishWithOpenResult(FpProxyUtils.OpenFpPayResult.SUCCESS, "");
                    }
                }, openCallback);
    }

    /**
     * fp sdk最终结果
     */
    private void finishWithOpenResult(FpProxyUtils.OpenFpPayResult openResult, String resultMsg) {
        // The listener is read before finish and called after it; with a null listener the
        // activity just closes without reporting.
        FpProxyUtils.OpenFpPayListener openResultListener = FpProxyUtils.getInstance().getOpenFpPayLintener();
        finish();
        if (openResultListener != null) {
            openResultListener.callBack(openResult, resultMsg);
        }
    }


    /**
     * Entry point of the payment-verify flow; an empty token finishes the activity without a
     * result.
     */
    private void startVerifyFlow(String outBizNo) {
        if (TextUtils.isEmpty(outBizNo)) {
            finish();
            return;
        }

        initVerifyPresenter();

        sendVerifyRequest(outBizNo);
    }

    /**
     * 初始化 --- 免密支付
     */
    private void initVerifyPresenter() {
        verifyPresenter = new FpVerifyInitHelper();

        // The one-argument failure is always FAIL. With a code, 5015 becomes NEED_LOGON and any
        // other code FAIL, and both pass an empty pay token.
        verifyCallback = new FpVerifyInitHelper.FailureCallback() {
            @Override
            public void onFailure(String msg) {
                finishWithVerifyResult(FpProxyUtils.VerifyFpPayResult.FAIL, "", msg);
            }

            @Override
            public void onFailure(String resultCode, String msg) {
                if ("5015".equals(resultCode)) {
                    finishWithVerifyResult(FpProxyUtils.VerifyFpPayResult.NEED_LOGON, "", msg);
                } else {
                    finishWithVerifyResult(FpProxyUtils.VerifyFpPayResult.FAIL, "", msg);
                }
            }
        };
    }

    /**
     * Shows progress, then calls sendVerifyInit with auth data built from outBizNo; the token it
     * returns drives the payment fingerprint dialog.
     */
    private void sendVerifyRequest(String outBizNo) {
        FingerprintProgressDialog.getInstance().show(FpMainActivity.this);
        FpProxyUtils utils = FpProxyUtils.getInstance();
        verifyPresenter.sendVerifyInit(utils.getFpAuthDate(outBizNo), utils.getFpAuthType(), utils.getIfaaVersion(),
                new FpVerifyInitHelper.SuccessCallback() {
                    @Override
                    public void onSuccess(String token) {
                        if (ActivityUtils.isActivityUnusable(FpMainActivity.this)) {
                            return;
                        }

                        if (TextUtils.isEmpty(token)) {
                            finish();
                            return;
                        }

                        // On success the dialog's ifaaMessageResult goes back as the pay token.
                        // Retry asks the host for password payment through GOTO_PWD_PAY, and
                        // cancel reports CANCEL.
                        FingerprintDialogUtil.showFpPayVerifyDialog(FpMainActivity.this, token, new FingerprintDialogUtil.PayVerifyCallback() {
                            @Override
                            public void onSuccess(String ifaaMessageResult) {
                                finishWithVerifyResult(FpProxyUtils.VerifyFpPayResult.SUCCESS, ifaaMessageResult, "");
                            }

                            @Override
                            public void onRetry() {
                                finishWithVerifyResult(FpProxyUtils.VerifyFpPayResult.GOTO_PWD_PAY, "", "");
                            }

                            @Override
                            public void onCancel() {
                                finishWithVerifyResult(FpProxyUtils.VerifyFpPayResult.CANCEL, "", "");
                            }


                            @Override
                            public void onError(String errorMsg) {
                                // An errorMsg equal to AuthenticatorResponse.toString(103) becomes
                                // RESULT_NO_MATCH with no message; other errors are FAIL and carry
                                // errorMsg.
                                if (AuthenticatorResponse.toString(103).equals(errorMsg)) {
                                    finishWithVerifyResult(FpProxyUtils.VerifyFpPayResult.RESULT_NO_MATCH, "", "");
                                } else {
                                    finishWithVerifyResult(FpProxyUtils.VerifyFpPayResult.FAIL, "", errorMsg);
                                }
                            }
                        });
                    }

                }, verifyCallback);
    }

    /**
     * 指纹支付返回结果
     */
    private void finishWithVerifyResult(final FpProxyUtils.VerifyFpPayResult verifyResult, final String verifyPayToken, final String resultMsg) {
        // Runs on the UI thread so callers on any thread can use it; unlike finishWithOpenResult,
        // the listener is fetched after finish, inside the runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                FpProxyUtils.VerifyFpPayListener verifyFpPayListener = FpProxyUtils.getInstance().getVerifyFpPayListener();
                if (verifyFpPayListener != null) {
                    verifyFpPayListener.callBack(verifyResult, verifyPayToken, resultMsg);
                }
            }
        });
    }

    /**
     * Acts only when the app targets an API above 26 and the device runs API 26 or newer; in any
     * other case the declared orientation is kept.
     */
    private void fixOrientationIfNeeded() {
        if (getApplicationInfo().targetSdkVersion > 26
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unlockScreenOrientation();
        }
    }

    private void unlockScreenOrientation() {
        try {
            // Reads Activity's private mActivityInfo field by reflection and sets its orientation
            // to unspecified; any reflection failure is logged and onCreate goes on.
            Field service = Activity.class.getDeclaredField("mActivityInfo");
            service.setAccessible(true);
            ActivityInfo info = (ActivityInfo) service.get(this);
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            // Clears the accessible flag again after the write.
            service.setAccessible(false);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
