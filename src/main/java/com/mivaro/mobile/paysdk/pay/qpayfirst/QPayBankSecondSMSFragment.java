/*
 * Runs the second SMS-verification step of a quick payment inside the SDK's fragment UI. Building
 * the view wires up the inputs and immediately sends an SMS request through QPayNetHelper, using
 * the fragment's argument bundle. A successful reply starts the resend countdown, keeps the send
 * result, and writes payOrderId and maskPhone back into that same bundle, which later resend
 * requests reuse. Submit hands the kept send result and the entered code to a SecondSmsListener,
 * while cancel exits the SDK with ABORT.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.TimeCount;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CashierSendSms;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayNetHelper;

public class QPayBankSecondSMSFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = QPayBankSecondSMSFragment.class.getSimpleName();
    private QPayNetHelper mNetDataHelper;
    private Bundle mBundle;
    private EditText mEditTextSmsCode;// 验证码
    private Button mBtnCancel;
    private Button mBtnSubmit;
    private Button mBtnGetSmsCode;
    private TimeCount mTimeCount;
    /**
     * Receives the code on submit; it is only called if it was set before the user taps submit.
     */
    private SecondSmsListener secondSmsListener;
    /**
     * Stays null until a reply with response code "0000" arrives, so an early submit passes null
     * to the listener.
     */
    private CashierSendSms mCashierSendSms;
    private TextView phoneTip;
    private NewPaySafeKeyboardPopWindow smsCodeNewPaySafeKeyboardPopWindow;
    /**
     * Makes onResume pop up the custom keyboard only on the first resume, not on later returns to
     * this screen.
     */
    protected boolean isInitShowKeyBoard = true;
    String retainPhoneNo;
    private String preTipStr = "已发送验证码至";
    /**
     * Keeps submit disabled unless the trimmed input is exactly 6 characters; for example, "12345"
     * or "1234567" disables it, and " 123456 " enables it.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String codeTemp = mEditTextSmsCode.getText().toString().trim();
            if (codeTemp.length() == 6) {
                mBtnSubmit.setEnabled(true);
            } else {
                mBtnSubmit.setEnabled(false);
            }
        }
    };

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument bundle is both the request payload and where reply fields are written back,
        // so the values it starts with shape every SMS request.
        mBundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.paysdk_fragment_epp_sec_smscheck_layout, container, false);
        interceptViewClickListener(root);
        // The view must be built before the request starts, because the reply handler uses
        // mTimeCount and the progress dialog.
        initView(root);
        initNetDataHelper();
        return root;
    }

    public void setSecondSmsListener(SecondSmsListener listener) {
        this.secondSmsListener = listener;
    }

    /**
     * 初始化请求库
     */
    private void initNetDataHelper() {
        mNetDataHelper = new QPayNetHelper();
        // The listener must be attached before sendQuickPaySmsRequest runs, or the first reply
        // would have nowhere to go.
        mNetDataHelper.setSecondQuickPayPaymentSms(new SecondQuickPayPaymentSms());
        sendQuickPaySmsRequest();
    }

    private void initView(View root) {
        phoneTip = (TextView) root.findViewById(R.id.dialog_content);
        showPhoneTip();
        mEditTextSmsCode = (EditText) root.findViewById(R.id.epp_sms_code);
        smsCodeNewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(),
                mEditTextSmsCode, 3);
        smsCodeNewPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
        mEditTextSmsCode.addTextChangedListener(textWatcher);
        View mImageViewDel = root.findViewById(R.id.smscode_delete);
        EditTextUtils.editSmsCode(mEditTextSmsCode, mImageViewDel,
                6);
        mBtnGetSmsCode = (Button) root.findViewById(R.id.epp_getsms_code);
        mBtnGetSmsCode.setOnClickListener(this);
        mBtnSubmit = (Button) root.findViewById(R.id.dd_right);
        mBtnSubmit.setOnClickListener(this);
        mBtnSubmit.setEnabled(false);
        mBtnCancel = (Button) root.findViewById(R.id.dd_left);
        mBtnCancel.setOnClickListener(this);
        // 60 秒倒计时，每秒刷新一次
        mTimeCount = new TimeCount(60000L,
                1000L, mBtnGetSmsCode);
    }

    /**
     * Handles every SMS send reply, for both the first automatic request and each resend.
     */
    private class SecondQuickPayPaymentSms implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean result) {
            // The progress dialog is dismissed before the lifecycle check, so it does not stay on
            // screen if the fragment is already gone.
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), QPayBankSecondSMSFragment.this)) {
                return;
            }
            // Only "0000" counts as success; any other code shows the server message if there is
            // one and leaves the countdown and stored data untouched.
            if ("0000".equals(result.getResponseCode())) {
                mTimeCount.start();
                mCashierSendSms = (CashierSendSms) result.getResponseData();
                String maskPhone = mCashierSendSms.getSmsInfo().getHidePhone();
                if (TextUtils.isEmpty(maskPhone)) {
                    ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                } else {
                    ToastUtil.showMessage(getString(R.string.paysdk_phone_send_success,
                            maskPhone));
                }
                // A payOrderId that is empty or the literal text "null" is not stored, so an
                // earlier valid id in the bundle is kept.
                if (!TextUtils.isEmpty(mCashierSendSms.getPayOrderId())
                        && !"null".equals(mCashierSendSms.getPayOrderId())) {
                    mBundle.putString("payOrderId", mCashierSendSms.getPayOrderId());
                }
                if (!TextUtils.isEmpty(maskPhone)) {
                    mBundle.putString("maskPhone", maskPhone);
                }
            } else if (result.getResponseMsg() != null) {
                ToastUtil.showMessage(result.getResponseMsg());
            }
        }
    }

    /**
     * 发送短信验证码请求
     */
    private void sendQuickPaySmsRequest() {
        // Every send, including a resend tapped on the button, shows a blocking progress view that
        // only the reply handler dismisses.
        ProgressView.getInstance().showProgressView(getActivity(),
                ResUtil.getString(R.string.paysdk_loading));
        mNetDataHelper.getSecondQuickPaySmsRequest(mBundle);
    }

    void showPhoneTip() {
        // Read once while the view is built, so the tip shows the maskPhone from the incoming
        // arguments, or a no-phone text when it is absent or empty.
        retainPhoneNo = StringUtil.getBundleString(mBundle, "maskPhone", "");
        if(TextUtils.isEmpty(retainPhoneNo)){
            phoneTip.setText(ResUtil.getString(R.string.paysdk_sms_no_phone_text));
        }else{
            String tip = preTipStr
                    + retainPhoneNo;
            phoneTip.setText(tip);
        }
    }

    @Override
    public void onClick(View view) {
        // The custom keyboard is dismissed on any button tap before the action runs, so it does
        // not cover a dialog or the next screen.
        hideNewPaySafeKeyboardPopWindow();

        int viewId = view.getId();
        if (viewId == R.id.epp_getsms_code) {
            sendQuickPaySmsRequest();
        } else if (viewId == R.id.dd_right) {
            if (secondSmsListener != null) {
                // The code is trimmed the same way as in the text watcher, so the listener gets
                // the 6 characters that enabled submit.
                secondSmsListener.onSmsCallBack(mCashierSendSms, mEditTextSmsCode.getText().toString().trim());
            }
        } else if (viewId == R.id.dd_left) {
            // Cancel ends the whole SDK flow with an ABORT result rather than just closing this
            // fragment.
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        }
    }

    private void hideNewPaySafeKeyboardPopWindow() {
        if (smsCodeNewPaySafeKeyboardPopWindow != null) {
            smsCodeNewPaySafeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Dismissing here keeps the popup window from outliving the visible fragment.
        hideNewPaySafeKeyboardPopWindow();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (smsCodeNewPaySafeKeyboardPopWindow != null && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            smsCodeNewPaySafeKeyboardPopWindow.showPop();
        }
    }

    @Override
    public void onDestroy() {
        // The countdown is cancelled so it stops running after the fragment is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Lets the host receive the stored SMS send result together with the entered code.
     */
    public interface SecondSmsListener {
        void onSmsCallBack(CashierSendSms cashierSendSms, String smsCode);
    }
}
