/*
 * Payment-password check screen. It reads scene and action from the launching intent, binds a
 * secure keyboard popup to the password field, and once entry completes shows a spinner and hands
 * the entered value, with scene and action, to VerifyPaymentPresenter. Answers arrive through the
 * view callbacks: onVerifyRequestSuccess reports SUCCESS and finishes, and onVerifyRequestFailure
 * shows a dialog or opens password reset. Every outcome goes to the static
 * VerifyPaymentProxy.listener, so callers must start the screen through goToVerifyPaymentPwd.
 * onDestroy clears that listener and the outer delegate. goToForgetPwd chooses the reset route by
 * scene, and a successful reset is also reported as SUCCESS.
 */
package com.mivaro.mobile.epa.verifypayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.LogUtils;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.verifypayment.R;
import com.mivaro.mobile.epa.verifypayment.VerifyPaymentProxy;
import com.mivaro.mobile.epa.verifypayment.VerifyPaymentResult;
import com.mivaro.mobile.epa.verifypayment.contract.VerifyPaymentStatusContract;
import com.mivaro.mobile.epa.verifypayment.listener.OuterDelegateListener;
import com.mivaro.mobile.epa.verifypayment.model.VpVerifyBean;
import com.mivaro.mobile.epa.verifypayment.presenter.VerifyPaymentPresenter;
import com.mivaro.mobile.epa.verifypayment.util.ActivityUtil;
import com.mivaro.mobile.epa.verifypayment.util.PayPwdManagerUtils;
import com.mivaro.mobile.epa.verifypayment.util.VpStringUtils;
import com.mivaro.mobile.epa.verifypayment.view.MyHintDialog;
import com.mivaro.mobile.epa.verifypayment.view.SecurityPasswordEditText;
import com.mivaro.mobile.epa.verifypayment.view.SheetPayLoadingView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码校验首页
 */

public class VerifyPaymentPwdActivity extends FragmentActivity implements VerifyPaymentStatusContract.IView {

    private static final String TAG = VerifyPaymentPwdActivity.class.getSimpleName();
    /**
     * Read from the intent in initData. It is forwarded with each verification and compared
     * against metroScene when the reset path is chosen.
     */
    private String scene;
    private String action;
    /**
     * This is the inner input view taken from securityPasswordEditText, and the keyboard popup is
     * bound to it.
     */
    private EditText passwordEditText;
    private SecurityPasswordEditText securityPasswordEditText;
    private NewSafeKeyboardPopWindow safeKeyboardPopWindow;
    private SheetPayLoadingView loadingView;
    private ImageView backBtn;
    private TextView titleTv;

    private TextView forgetPwdTv;

    private VerifyPaymentPresenter verifyPaymentPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When an installed hot patch reports the call as supported, the patch has run and the
        // original body is skipped. Every method in this class opens with the same guard.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17551, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vp_password_activity);
        // initView must run before initListener, because initListener uses the keyboard popup, the
        // password wrapper and the forgot-password text that initView creates.
        initData();
        initView();
        initListener();
        initPresenter();
    }

    @Override
    public void onVerifyRequestSuccess(VpVerifyBean vpVerifyBean) {
        if (PatchProxy.proxy(new Object[]{vpVerifyBean}, this, changeQuickRedirect, false, 17552, new Class[]{VpVerifyBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The spinner is hidden before reporting. finish then returns control to the caller, which
        // receives the validate id, scene and action taken from the response bean.
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
        //成功
        VerifyPaymentProxy.listener.callback(VerifyPaymentResult.SUCCESS, vpVerifyBean.getPayPwdValidateId(), vpVerifyBean.getScene(), vpVerifyBean.getAction());
        finish();
    }

    @Override
    public void onVerifyRequestFailure(String code, String desc) {
        if (PatchProxy.proxy(new Object[]{code, desc}, this, changeQuickRedirect, false, 17553, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }

        // Code 1001 skips any dialog and opens the reset flow directly. Code 4002 offers cancel or
        // forgot password. Any other code, including a null or empty one, offers retry or forgot
        // password. In both dialog cases desc is the dialog text.
        if (!VpStringUtils.isEmpty(code) && code.equals("1001")) {
            goToForgetPwd();
        } else if (!VpStringUtils.isEmpty(code) && code.equals("4002")) {
            MyHintDialog.showMyHintDialog(desc, "取消", "忘记密码", cancleBtnListener, forgetPwdListener, getSupportFragmentManager(), false);
        }else {
            //其他错误，只能重试
            MyHintDialog.showMyHintDialog(desc, "重试", "忘记密码", retryBtnListener, forgetPwdListener, getSupportFragmentManager(), false);
        }
    }

    /**
     * 点击取消按钮
     */
    private View.OnClickListener cancleBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17564, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Clearing the field and reopening the keyboard lets the user type the password again.
            // Cancel and retry behave identically.
            MyHintDialog.dismissDialog();
            securityPasswordEditText.clearSecurityEdit();
            showSafeKey();
        }
    };

    /**
     * 点击重试按钮
     */
    private View.OnClickListener retryBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17566, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            MyHintDialog.dismissDialog();
            // A fresh complete entry fires onNumCompleted again, which starts a new verification
            // request.
            securityPasswordEditText.clearSecurityEdit();
            showSafeKey();
        }
    };

    /**
     * 忘记密码
     */
    private View.OnClickListener forgetPwdListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17567, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The dialog is dismissed first, since the reset flow may open another screen or hand
            // off to the outer delegate.
            MyHintDialog.dismissDialog();
            goToForgetPwd();
        }
    };

    /**
     * 初始化跳转数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Either extra is null when the launcher did not supply it; no default is substituted.
        Intent intent = getIntent();
        scene = intent.getStringExtra("scene");
        action = intent.getStringExtra("action");
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        forgetPwdTv = findViewById(R.id.vp_forgetPwd_text);
        securityPasswordEditText = findViewById(R.id.vp_sdk_simple_edit);
        loadingView = findViewById(R.id.vp_sdk_simple_loading);
        // The spinner starts hidden. MyHandler shows it once entry completes, and the verify
        // callbacks hide it again.
        loadingView.setVisibility(View.INVISIBLE);
        backBtn = findViewById(R.id.vp_title_back_arrow);
        titleTv = findViewById(R.id.vp_title_text);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17568, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The back arrow reports CANCEL with empty strings, the same report onBackPressed
                // makes for the system back key.
                VerifyPaymentProxy.listener.callback(VerifyPaymentResult.CANCEL, "", "", "");
                finish();
            }
        });
        titleTv.setText("安全验证");
        // The keyboard popup needs the inner EditText, so this step depends on
        // securityPasswordEditText having been found above.
        passwordEditText = securityPasswordEditText.getSecurityEdit();
        safeKeyboardPopWindow = new NewSafeKeyboardPopWindow(this, passwordEditText, 3);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        safeKeyboardPopWindow.setShowHint(false);
        safeKeyboardPopWindow.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17569, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Delete keys are routed to the wrapper's delTextValue instead of editing the
                // inner field directly.
                securityPasswordEditText.delTextValue();
            }
        });

        securityPasswordEditText.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleteListener() {
            @Override
            public void onNumCompleted(String exchangeRndNum) {
                if (PatchProxy.proxy(new Object[]{exchangeRndNum}, this, changeQuickRedirect, false, 17570, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The no-argument Handler posts to the current thread's looper, so the spinner
                    // appears on a later loop pass, not inside this callback. The request below is
                    // sent immediately without waiting for it.
                    new MyHandler().sendEmptyMessage(SHOW_LODINGVIEW);
                } catch (Exception e) {
                    LogUtils.logException(e);
                }

                // Results come back through the IView methods this activity implements.
                verifyPaymentPresenter.verifyPayment(exchangeRndNum,scene, action);
            }
        });

        forgetPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17571, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                goToForgetPwd();
            }
        });
    }

    private void initPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17557, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter receives this activity as its view, which is how its results reach the two
        // verify callbacks.
        verifyPaymentPresenter = new VerifyPaymentPresenter(this);
    }

    private void dismissSafeKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    private void showSafeKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.showPop();
        }
    }

    private void goToForgetPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // metroScene sends the reset to the outer delegate when one is set, and otherwise to the
        // reset flow without fingerprint. Every other scene, including null, uses the standard
        // reset. Calling equals on the literal means a null scene reaches the else branch without
        // an exception.
        if ("metroScene".equals(scene)) {
            if (VerifyPaymentProxy.outerDelegateListener != null) {
                //重置密码
                VerifyPaymentProxy.outerDelegateListener.forgetPwd(new OuterDelegateListener.ForgetCallback() {
                    @Override
                    public void callback(boolean isSuccess, String showMsg, String validateId, String scene, String action) {
                        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), showMsg, validateId, scene, action}, this, changeQuickRedirect, false, 17572, new Class[]{boolean.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (isSuccess) {
                            //重置密码成功
                            ExchangeRmdNumUtil.getUser().setSimplepwdStatus("1");
                            VerifyPaymentProxy.listener.callback(VerifyPaymentResult.SUCCESS, validateId, scene, action);
                            finish();
                        } else if (!TextUtils.isEmpty(showMsg)) {
                            ToastUtil.showMessage(showMsg);
                        }
                    }
                });
            } else {
                PayPwdManagerUtils.reSetPayPwdWithoutFinger(this, "", "", new PayPwdManager.SetPayPwdListener() {

                    @Override
                    public void callBack(PayPwdManager.SetPayPwdResult setPayPwdResult, String data) {
                        if (PatchProxy.proxy(new Object[]{setPayPwdResult, data}, this, changeQuickRedirect, false, 17573, new Class[]{PayPwdManager.SetPayPwdResult.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null result is ignored, and the screen stays as it is.
                        if (setPayPwdResult == null) {
                            return;
                        }
                        if (PayPwdManager.SetPayPwdResult.SUCCESS.getResult().equals(setPayPwdResult.getResult())) {
                            //支付密码设置成功
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                // SUCCESS is reported only when data holds all three keys. The
                                // status update and finish run either way, so a reply missing a
                                // key closes the screen without calling the listener. If data is
                                // not valid JSON, the exception skips all three steps and the
                                // screen stays open.
                                if (jsonObject.has("payPwdValidateId") && jsonObject.has("scene") && jsonObject.has("action")) {
                                    VerifyPaymentProxy.listener.callback(VerifyPaymentResult.SUCCESS, jsonObject.getString("payPwdValidateId"), jsonObject.getString("scene"), jsonObject.getString("action"));
                                }
                                ExchangeRmdNumUtil.getUser().setSimplepwdStatus("1");
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (PayPwdManager.SetPayPwdResult.NEED_LOGON.getResult().equals(setPayPwdResult.getResult())) {
                            //登陆
                            if (!ActivityUtil.isActivityDestory(VerifyPaymentPwdActivity.this)) {
                                ActivityUtil.needLogon(VerifyPaymentPwdActivity.this);
                            }
                        } else {
                            // For any other result, data is treated as message text and shown only
                            // when it is non-empty.
                            if (!TextUtils.isEmpty(data)) {
                                ToastUtil.showMessage(data);
                            }
                        }
                    }
                });
            }
        } else {
            // This is the same result handling as the no-fingerprint branch above, reached through
            // reSetPayPwd.
            PayPwdManagerUtils.reSetPayPwd(this, "", "", new PayPwdManager.SetPayPwdListener() {

                @Override
                public void callBack(PayPwdManager.SetPayPwdResult setPayPwdResult, String data) {
                    if (PatchProxy.proxy(new Object[]{setPayPwdResult, data}, this, changeQuickRedirect, false, 17565, new Class[]{PayPwdManager.SetPayPwdResult.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (setPayPwdResult == null) {
                        return;
                    }
                    if (PayPwdManager.SetPayPwdResult.SUCCESS.getResult().equals(setPayPwdResult.getResult())) {
                        //支付密码设置成功
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.has("payPwdValidateId") && jsonObject.has("scene") && jsonObject.has("action")) {
                                VerifyPaymentProxy.listener.callback(VerifyPaymentResult.SUCCESS, jsonObject.getString("payPwdValidateId"), jsonObject.getString("scene"), jsonObject.getString("action"));
                            }
                            ExchangeRmdNumUtil.getUser().setSimplepwdStatus("1");
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (PayPwdManager.SetPayPwdResult.NEED_LOGON.getResult().equals(setPayPwdResult.getResult())) {
                        //登陆
                        if (!ActivityUtil.isActivityDestory(VerifyPaymentPwdActivity.this)) {
                            ActivityUtil.needLogon(VerifyPaymentPwdActivity.this);
                        }
                    } else {
                        if (!TextUtils.isEmpty(data)) {
                            ToastUtil.showMessage(data);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The keyboard reopens each time the screen returns to the foreground, including the first
        // start after onCreate.
        showSafeKey();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both static callbacks are cleared so the proxy keeps no reference to this caller after
        // the screen closes. A later launch must set them again, including the outer delegate for
        // metroScene.
        VerifyPaymentProxy.listener = null;
        VerifyPaymentProxy.setOuterDelegateListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17563, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // CANCEL is reported before the default back handling runs.
        VerifyPaymentProxy.listener.callback(VerifyPaymentResult.CANCEL, "", "", "");
        super.onBackPressed();
    }

    /**
     * This is the only message code MyHandler acts on; any other code is ignored.
     */
    private static final int SHOW_LODINGVIEW = 1;

    /**
     * It is created without a looper, so it binds to the looper of the thread that constructs it.
     * Here that is the thread delivering onNumCompleted.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17574, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case SHOW_LODINGVIEW:
                    // The keyboard is dismissed so no further digits are entered while the request
                    // runs. The spinner is then shown until a verify callback hides it.
                    dismissSafeKey();
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }
    }

    /**
     * This field is shared by the PatchProxy guards of this class and of its anonymous and inner
     * classes, which resolve the name to this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
