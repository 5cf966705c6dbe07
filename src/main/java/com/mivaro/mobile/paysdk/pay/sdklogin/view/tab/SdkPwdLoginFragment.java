/*
 * Implements the password login screen of the pay SDK. The screen collects an account id and a
 * password, and allows submitting only while both fields are non-blank after trimming. It sends
 * the pair through the presenter, and on success opens the cashier entry activity with the
 * response and finishes the host activity. The intent extra read at the start of initView picks
 * either a sliding button or a classic button, and every later enable, reset and submit step
 * branches on that same flag. Each text field has its own secure keyboard popup, and both popups
 * are dismissed before sending and when the fragment pauses.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newActivity.NewPayEntryActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.view.ButtonUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.sliderbutton.PaySdkSlidingButton;
import com.mivaro.mobile.paysdk.pay.sdklogin.presenter.SdkLoginPresenter;
import com.mivaro.mobile.paysdk.pay.sdklogin.view.SdkAccountWapActivity;
import com.mivaro.mobile.paysdk.pay.sdklogin.view.SdkMvpFragment;

public class SdkPwdLoginFragment extends SdkMvpFragment<SdkLoginPresenter> implements View.OnClickListener {
    private static final String TAG = "SdkPwdLoginFragment";
    private EditText mLoginId;
    private EditText mLoginPwd;
    private Button mToCashier;
    private ImageView mPwdSwitch;
    private TextView mPwdFind;
    private NewPaySafeKeyboardPopWindow mLoginIdKeyboard;
    private NewPaySafeKeyboardPopWindow mLoginPwdKeyboard;
    /**
     * Starts true to match the hidden-password input type set in initView; onClick flips it on
     * each tap of the eye icon.
     */
    private boolean isClosed = true;
    /**
     * Holds the trimmed account id captured by sendLoginReq at the moment of submitting.
     */
    private String mLoginIdStr;
    private String mPwdStr;
    private TextView mRegister;
    private PaySdkSlidingButton mLogonBtn;
    /**
     * Read once in initView; true drives mLogonBtn, false drives mToCashier, and the other button
     * keeps its layout visibility.
     */
    private boolean isNewType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk2_pwd_login_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Must be assigned before initLoginType runs, because that method and the later enable and
        // reset logic all branch on this flag.
        isNewType = getActivity().getIntent().getBooleanExtra("loginButtonSwitch", false);
        mLogonBtn = (PaySdkSlidingButton) view.findViewById(R.id.paysdk2_pwd_logon_to_cashier);
        mToCashier = (Button) view.findViewById(R.id.paysdk2_pwd_old_logon_to_cashier);
        // Runs before the text watchers are attached, so the classic button starts disabled and
        // only turns on after the first edit leaves both fields non-blank.
        initLoginType();
        mLoginId = (EditText) view.findViewById(R.id.paysdk2_pwd_logon_id_et);
        mLoginId.addTextChangedListener(loginIdWatcher);
        mLoginPwd = (EditText) view.findViewById(R.id.paysdk2_pwd_logon_pwd_et);
        mLoginPwd.addTextChangedListener(loginPwdWatcher);
        mPwdSwitch = (ImageView) view.findViewById(R.id.paysdk2_pwd_login_pwd_visible);
        mPwdSwitch.setOnClickListener(this);
        mPwdFind = (TextView) view.findViewById(R.id.paysdk2_pwd_logon_pwd_find);
        mPwdFind.setClickable(true);
        mPwdFind.setOnClickListener(this);
        // Each popup is bound to one field, so the id and the password each get their own keyboard
        // instance to dismiss.
        mLoginIdKeyboard = new NewPaySafeKeyboardPopWindow(getActivity(), mLoginId);
        mLoginPwdKeyboard = new NewPaySafeKeyboardPopWindow(getActivity(), mLoginPwd);
        // Password starts masked, matching isClosed being true.
        mLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mRegister = (TextView) view.findViewById(R.id.paysdk2_pwd_logon_pwd_register);
        mRegister.setClickable(true);
        mRegister.setOnClickListener(this);
    }

    private void initLoginType() {
        if (isNewType) {
            mLogonBtn.setVisibility(View.VISIBLE);
            mLogonBtn.refreshToInitStatus();
            // A completed drag submits directly; if login fails, onLoginError puts the slider back
            // to its initial state so it can be dragged again.
            mLogonBtn.setOnFinshDragListener(new PaySdkSlidingButton.OnFinshDragListener() {
                @Override
                public void onFinshDragDone(String result) {
                    LogUtils.e(TAG, result);
                    sendLoginReq();
                }
            });
        } else {
            mToCashier.setVisibility(View.VISIBLE);
            // Disabled until enableCashierButton sees both fields non-blank.
            ButtonUtils.btnEnable(mToCashier, false);
            mToCashier.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendLoginReq();
                }
            });
        }
    }

    private void sendLoginReq() {
        // Both keyboards are closed before the progress view appears.
        mLoginIdKeyboard.dismiss();
        mLoginPwdKeyboard.dismiss();
        // Values are trimmed, so leading or trailing spaces in the id or password are dropped
        // before sending; for example, "  ab1 " is sent as "ab1".
        mLoginIdStr = mLoginId.getText().toString().trim();
        mPwdStr = mLoginPwd.getText().toString().trim();
        // The progress view shown here is dismissed in both the error and the success callbacks.
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
        presenter.sendPwdLoginReq(mLoginIdStr, mPwdStr, callback);
    }

    @Override
    public SdkLoginPresenter createPresenter() {
        return new SdkLoginPresenter();
    }

    /**
     * Passed to the presenter on every submit; it ends the loading state and then either reports
     * the error or moves on to the cashier.
     */
    SdkLoginPresenter.SdkLoginPresenterCallback callback = new SdkLoginPresenter.SdkLoginPresenterCallback() {
        @Override
        public void onLoginError(String code, String errDesc) {
            ProgressView.getInstance().dismissProgress();
            // Only the slider needs resetting; the classic button's enabled state follows the
            // field contents, which are unchanged here.
            if (isNewType) {
                mLogonBtn.refreshToInitStatus();
            }
            // Codes 0059, 0060 and 0061 map to dialog types 0, 1 and 2. Any other code shows a
            // toast, and shows nothing at all if the description is empty.
            if ("0059".equals(code)) {
                showCustomDialog(errDesc, 0);
            } else if ("0060".equals(code)) {
                showCustomDialog(errDesc, 1);
            } else if ("0061".equals(code)) {
                showCustomDialog(errDesc, 2);
            } else if (!TextUtils.isEmpty(errDesc)) {
                ToastUtil.showMessage(errDesc);
            }
        }

        @Override
        public void onLoginSuccess(CashierResponseInfoBean cashierResponseInfoBean) {
            ProgressView.getInstance().dismissProgress();
            // Sets the flag on the SNPay singleton before the cashier activity starts.
            SNPay.getInstance().isUnbindAccount = true;
            Intent intent = new Intent(getActivity(), NewPayEntryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("cashierBean", cashierResponseInfoBean);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing the host activity removes the login screen from the back stack once the
            // cashier is open.
            getActivity().finish();
        }
    };

    /**
     * Both watchers rerun the same check after every edit, so the submit control always reflects
     * the current contents of both fields.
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

    TextWatcher loginPwdWatcher = new TextWatcher() {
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.paysdk2_pwd_login_pwd_visible) {
            // For example, from the initial true, the first tap sets false and shows the password
            // as plain text, and the second tap masks it again.
            isClosed = !isClosed;
            if (isClosed) {
                mPwdSwitch.setImageResource(R.drawable.paysdk2_pwd_off);
                mLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                mPwdSwitch.setImageResource(R.drawable.paysdk2_pwd_on);
                mLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // Changing the input type can move the cursor, so it is placed back at the end of the
            // text.
            mLoginPwd.setSelection(mLoginPwd.length());
        } else if (id == R.id.paysdk2_pwd_logon_pwd_find) {
            jumpToH5(false);
        } else if (id == R.id.paysdk2_pwd_logon_pwd_register) {
            jumpToH5(true);
        }
    }

    /**
     * Null checks guard against a pause arriving before initView has created the popups.
     */
    private void hideNewPaySafeKeyboardPopWindow() {
        if (mLoginIdKeyboard != null) {
            mLoginIdKeyboard.dismiss();
        }
        if (mLoginPwdKeyboard != null) {
            mLoginPwdKeyboard.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Hides the popups before the fragment leaves the foreground so they are not left showing
        // over other screens.
        hideNewPaySafeKeyboardPopWindow();
        super.onPause();
    }

    /**
     * The type argument only selects the two button labels. The left button always clears both
     * fields and closes the dialog, and the right button closes it and opens the registration or
     * recovery page.
     */
    private void showCustomDialog(String content, final int type) {
        Bundle bundle = new Bundle();
        // Not cancelable, so the user must choose one of the two buttons.
        bundle.putBoolean("isCancelable", false);
        CustomDialog.setContent(bundle, content);
        switch (type) {
            case 0:
                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_login_pwd_input);
                CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_login_pwd_register);
                break;
            case 1:
                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_retry);
                CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_forget_pwd);
                break;
            case 2:
                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
                CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_forget_pwd);
                break;
            // Leaves the button texts unset; onLoginError only passes 0, 1 or 2.
            default:
                break;
        }
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the fields fires both watchers, which disable the submit control again.
                mLoginId.getText().clear();
                mLoginPwd.getText().clear();
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // type 0 offers registration, the others offer password recovery
                if (type != 0) {
                    jumpToH5(false);
                } else {
                    jumpToH5(true);
                }
            }
        });
        CustomDialog.show(getFragmentManager(), bundle);
    }

    private void enableCashierButton() {
        // A field counts as empty after trimming; for example, an id of "   " keeps the control
        // disabled even when a password is present.
        if (TextUtils.isEmpty(mLoginId.getText().toString().trim())
                || TextUtils.isEmpty(mLoginPwd.getText().toString().trim())) {
            if (isNewType) {
                // The drag flag is set false whenever either field is blank.
                mLogonBtn.setDragFlag(false);
            } else {
                ButtonUtils.btnEnable(mToCashier, false);
            }
        } else {
            if (isNewType) {
                mLogonBtn.setDragFlag(true);
            } else {
                ButtonUtils.btnEnable(mToCashier, true);
            }
        }
    }

    /**
     * The boolean extra is true when called from the register link or a type-0 dialog, and false
     * for password recovery; the page is started from the host activity.
     */
    private void jumpToH5(boolean jumpToRegist) {
        Intent intent = new Intent(getActivity(), SdkAccountWapActivity.class);
        intent.putExtra("isRegist", jumpToRegist);
        getActivity().startActivity(intent);
    }
}
