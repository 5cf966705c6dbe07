/*
 * Runs an SMS verification-code login screen inside a tabbed login parent, driving an
 * SdkLoginSmsPresenter through two callback objects. Tapping the get-code button first sends a
 * risk-control request for the trimmed login id. Only when that returns status "0" does it chain
 * into the code request, which on success starts a 60-second countdown on the button and shows a
 * tip containing the returned phone number. The login button sends the id and code, and a
 * successful login opens NewPayEntryActivity with the cashier data and finishes the host activity.
 * Text watchers on both fields keep the login button enabled only while both hold non-blank text.
 */
package com.mivaro.mobile.paysdk.pay.sdklogin.view.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.TimeCount;
import com.mivaro.mobile.paysdk.pay.common.utils.view.ButtonUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.sdklogin.model.bean.SdkLoginRiskControlBean;
import com.mivaro.mobile.paysdk.pay.sdklogin.model.bean.SdkLoginSmsBean;
import com.mivaro.mobile.paysdk.pay.sdklogin.presenter.SdkLoginSmsPresenter;
import com.mivaro.mobile.paysdk.pay.sdklogin.view.SdkAccountWapActivity;
import com.mivaro.mobile.paysdk.pay.sdklogin.view.SdkLoginTabFragment;
import com.mivaro.mobile.paysdk.pay.sdklogin.view.SdkMvpFragment;

/**
 * 类说明：短信验证码登录界面
 **/
public class SdkSMSLoginFragment extends SdkMvpFragment<SdkLoginSmsPresenter> implements View.OnClickListener {

    /**
     * Written by checkRiskControl and onClick, and read later by riskControlCallBack. The code
     * request therefore uses the id as trimmed at click time, not the field's current text.
     */
    private String mLoginIdStr;
    private String mGetSmsStr;
    private String mSendSmsTipsStr;
    private String mVerifyCodeStr;

    private EditText mLoginId;
    private EditText mVerifyCode;
    private Button mGetSMSButton;
    private TextView mSendSMSTips;
    private Button mToCashier;
    private TextView mRegister;

    /**
     * Bound to the get-code button; started only in onGetSmsSuccess and cancelled in onDestroy.
     */
    private TimeCount mTimeCount;
    private NewPaySafeKeyboardPopWindow mLoginIdKeyboard;
    private NewPaySafeKeyboardPopWindow mVerifyCodeKeyboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk2_sms_login_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        mLoginId = (EditText) view.findViewById(R.id.paysdk2_sms_logon_id_et);
        mLoginId.addTextChangedListener(loginIdWatcher);

        mVerifyCode = (EditText) view.findViewById(R.id.paysdk2_sms_logon_sms_et);
        mVerifyCode.addTextChangedListener(verifyCodeWatcher);

        mGetSMSButton = (Button) view.findViewById(R.id.paysdk2_sms_logon_get_sms);
        mGetSMSButton.setOnClickListener(this);

        // 60 * 1000 ms total with a 1000 ms tick, so the countdown on mGetSMSButton runs for 60
        // one-second steps.
        mTimeCount = new TimeCount(60 * 1000, 1000,
                true, mGetSMSButton);

        mSendSMSTips = (TextView) view.findViewById(R.id.paysdk2_sms_logon_pwd_find);
        // INVISIBLE rather than GONE keeps the tip's layout space reserved until onGetSmsSuccess
        // fills in the text and shows it.
        mSendSMSTips.setVisibility(View.INVISIBLE);

        mToCashier = (Button) view.findViewById(R.id.paysdk2_sms_logon_to_cashier);
        mToCashier.setOnClickListener(this);

        // Both fields start empty, so the login button starts disabled; the two text watchers
        // re-evaluate it on every edit.
        ButtonUtils.btnEnable(mToCashier, false);

        mLoginIdKeyboard = new NewPaySafeKeyboardPopWindow(getActivity(), mLoginId);
        mVerifyCodeKeyboard = new NewPaySafeKeyboardPopWindow(getActivity(), mVerifyCode, 3);
        // Restricts the verification-code field to numeric input, alongside its own pop-up
        // keyboard.
        mVerifyCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        mRegister = (TextView) view.findViewById(R.id.paysdk2_sms_logon__register);
        mRegister.setClickable(true);
        mRegister.setOnClickListener(this);
    }

    /**
     * Closes both pop-up keyboards; each is checked for null independently.
     */
    private void hideNewPaySafeKeyboardPopWindow() {
        if (mLoginIdKeyboard != null) {
            mLoginIdKeyboard.dismiss();
        }
        if (mVerifyCodeKeyboard != null) {
            mVerifyCodeKeyboard.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Closes the keyboards whenever the fragment leaves the foreground, before the superclass
        // pause runs.
        hideNewPaySafeKeyboardPopWindow();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it no longer ticks against mGetSMSButton once the fragment is
        // destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.paysdk2_sms_logon_get_sms) {
            checkRiskControl();
        } else if (id == R.id.paysdk2_sms_logon_to_cashier) {
            // Values are trimmed, matching enableCashierButton, which enables this button only
            // when both trimmed values are non-empty.
            mLoginIdStr = mLoginId.getText().toString().trim();
            mGetSmsStr = mVerifyCode.getText().toString().trim();
            logon(mLoginIdStr, mGetSmsStr);
        } else if (id == R.id.paysdk2_sms_logon__register) {
            jumpToH5(true);
        }
    }

    /**
     * An id that is blank after trimming only shows a toast and sends no request. Otherwise the
     * progress view shown here stays up until a risk-control callback, or the chained SMS
     * callback, dismisses it.
     */
    private void checkRiskControl() {
        mLoginIdStr = mLoginId.getText().toString().trim();
        if (!TextUtils.isEmpty(mLoginIdStr)) {
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            presenter.sendPwdRiskControlReq(mLoginIdStr, riskControlCallBack);
        } else {
            ToastUtil.showMessage(R.string.paysdk_login_sms_account_error_text);
        }


    }

    /**
     * The type picks the button texts and actions. With type 0, the left button clears both fields
     * and the right opens the registration page. With type 1, the left switches the parent's tab
     * and the right clears both fields. Any other type sets no button texts, and both listeners
     * behave as in type 1. The dialog is marked non-cancelable, so the user must pick a button.
     */
    private void showCustomDialog(String message, final int type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCancelable", false);
        CustomDialog.setContent(bundle, message);

        switch (type) {
            case 0:
                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_login_pwd_input);
                CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_login_pwd_register);
                break;
            case 1:
                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_login_pwd_tab_text);
                CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_login_sms_change_text);
                break;
            default:
                break;
        }

        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    mLoginId.getText().clear();
                    mVerifyCode.getText().clear();
                } else {
                    // Casts the parent fragment to SdkLoginTabFragment; any other parent type
                    // would throw ClassCastException here.
                    SdkLoginTabFragment fragment = (SdkLoginTabFragment) getParentFragment();
                    fragment.changeTab();
                }

                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();

                if (type == 0) {
                    jumpToH5(true);
                } else {
                    mLoginId.getText().clear();
                    mVerifyCode.getText().clear();
                }
            }
        });

        CustomDialog.show(getFragmentManager(), bundle);
    }

    /**
     * Opens SdkAccountWapActivity with the isRegist extra; every call in this class passes true.
     */
    private void jumpToH5(boolean isRegist) {
        Intent intent = new Intent(getActivity(), SdkAccountWapActivity.class);
        intent.putExtra("isRegist", isRegist);
        getActivity().startActivity(intent);
    }

    /**
     * Shared by both the code request and the login request, so it carries success and error
     * handlers for each.
     */
    SdkLoginSmsPresenter.SdkLoginSmsPresenterCallback
            callback = new SdkLoginSmsPresenter.SdkLoginSmsPresenterCallback() {

        @Override
        public void onLoginSuccess(CashierResponseInfoBean cashierResponseInfo) {
            ProgressView.getInstance().dismissProgress();
            // The flag is set on SNPay before the cashier screen is started.
            SNPay.getInstance().isUnbindAccount = true;
            Intent intent = new Intent(getActivity(), NewPayEntryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("cashierBean", cashierResponseInfo);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing the host activity means back navigation from the cashier does not return
            // to this login screen.
            getActivity().finish();
        }

        @Override
        public void onLoginError(String errorCode, String errorMsg) {
            ProgressView.getInstance().dismissProgress();
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showMessage(errorMsg);
            }
        }

        @Override
        public void onGetSmsSuccess(SdkLoginSmsBean sdkLoginSmsBean) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(R.string.paysdk_sms_send_succ);
            mTimeCount.start();
            mSendSMSTips.setVisibility(View.VISIBLE);
            // Fills the tip's format string with the phone number from the code response.
            mSendSMSTips.setText(ResUtil.getString(R.string.paysdk_login_sms_codetip_text, sdkLoginSmsBean.getPhoneNo()));
        }

        @Override
        public void onGetSmsError(String errorCode, String errorMsg) {
            ProgressView.getInstance().dismissProgress();
            // Error code "0059" opens the type 0 dialog and "0062" opens the type 1 dialog. Any
            // other code only shows a toast, and only when the message is non-empty.
            if ("0059".equals(errorCode)) {
                showCustomDialog(errorMsg, 0);
            } else if ("0062".equals(errorCode)) {
                showCustomDialog(errorMsg, 1);
            } else if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showMessage(errorMsg);
            }

        }
    };

    /**
     * Shows the progress view; the login callbacks dismiss it when the request finishes.
     */
    private void logon(String loginId, String verfiyCode) {
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        presenter.sendPhoneCodeLoginReq(loginId, verfiyCode, callback);
    }

    SdkLoginSmsPresenter.SdkLoginRiskControlPresenterCallback riskControlCallBack = new SdkLoginSmsPresenter.SdkLoginRiskControlPresenterCallback() {
        @Override
        public void onRiskControlSuccess(SdkLoginRiskControlBean sdkLoginRiskControlBean) {
            // On status "0", the progress view is left showing and the code request is chained
            // with mLoginIdStr from checkRiskControl; onGetSmsSuccess or onGetSmsError dismisses
            // it later. Any other status dismisses the progress view and shows the response
            // message.
            if (sdkLoginRiskControlBean.getStatus().equals("0")) {
                presenter.sendGetPhoneCodeReq(mLoginIdStr, callback);
            } else {
                ProgressView.getInstance().dismissProgress();
                ToastUtil.showMessage(sdkLoginRiskControlBean.getMessage());
            }
        }

        @Override
        public void onRiskControlError(String errorCode, String errorMsg) {
            ProgressView.getInstance().dismissProgress();
            ToastUtil.showMessage(errorMsg);
        }

        @Override
        public void onNetError(VolleyError error) {
            ProgressView.getInstance().dismissProgress();
            // Converts the Volley network error into a displayable message before showing it.
            ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
        }
    };

    /**
     * Both fields are trimmed before checking. For example, an id of "  " with a code of "123"
     * trims the id to empty, so the button is disabled.
     */
    private void enableCashierButton() {
        String loginId = mLoginId.getText().toString().trim();
        String verifyCode = mVerifyCode.getText().toString().trim();
        if (!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(verifyCode)) {
            ButtonUtils.btnEnable(mToCashier, true);
        } else {
            ButtonUtils.btnEnable(mToCashier, false);
        }
    }

    @Override
    public SdkLoginSmsPresenter createPresenter() {
        return new SdkLoginSmsPresenter();
    }

    /**
     * Only afterTextChanged acts, re-evaluating the login button after each edit of the id field.
     */
    TextWatcher loginIdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            enableCashierButton();
        }
    };

    /**
     * Mirrors loginIdWatcher for the code field, so an edit to either field re-evaluates the login
     * button.
     */
    TextWatcher verifyCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            enableCashierButton();
        }
    };
}
