/*
 * Runs a two-step mobile-number check: the user requests an SMS code for a number, then submits
 * the number and code for server validation, and on success the fragment is replaced by
 * EppSetPasswordFragment with both values added to its arguments. The click handler validates
 * input and starts requests through one ActivationNetHelper, whose results come back to the two
 * inner observer classes. The phone number and code captured at click time sit in mMobileNo and
 * mCode so the success callback can forward them. Teardown cancels pending requests and the resend
 * countdown, and pausing hides both secure keyboards.
 */
package com.mivaro.mobile.paysdk.pay.activation;

import android.os.Bundle;
import android.text.Editable;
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
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.EditTextUtils;
import com.mivaro.mobile.paysdk.kernel.utils.EpaInputRuleUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.activation.net.ActivationNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.TimeCount;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

public class EppBindPhoneFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = EppBindPhoneFragment.class.getSimpleName();
    private Button mNext;
    private ActivationNetHelper mNetHelper;
    private EditText mPhoneNum;
    private Button mBtnGetSmsCode;//发送短信验证码
    private EditText mEditTextSmsCode;
    private String mMobileNo;//手机号
    private String mCode;//短信验证码

    private BaseActivity mBaseActivity;

    private SendSMSCodeObserver mSMSListener;
    private SendValidateSMSCodeObserver mValidateSMSListener;

    /**
     * Created in onActivityCreated rather than as a field initializer because it needs
     * mBtnGetSmsCode, which only exists after initView.
     */
    private TimeCount mTimeCount;
    private NewPaySafeKeyboardPopWindow phoneNumNewPaySafeKeyboardPopWindow;
    protected NewPaySafeKeyboardPopWindow smsCodeNewPaySafeKeyboardPopWindow;


    private TextView marqueeView;
    private View noticeLay;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run by this point, so mBtnGetSmsCode is non-null; the countdown
        // lasts 60000 ms with a tick every 1000 ms.
        mTimeCount = new TimeCount(60000, 1000, mBtnGetSmsCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.paysdk_fragment_eppbindphone_layout, container, false);
        setHeadTitle(getString(R.string.paysdk_title_bind_phone));
        // The view hierarchy must exist before initView looks up its children, and
        // initNetDataHelper must run before any click can reach mNetHelper.
        interceptViewClickListener(rootView);
        initView(rootView);
        initNetDataHelper();
        return rootView;
    }

    private void initView(final View view) {
        mBaseActivity = (BaseActivity) getActivity();
        noticeLay = view.findViewById(R.id.notice_layout);
        marqueeView = (TextView) view.findViewById(R.id.paysdk_sales_maqruee);
        mPhoneNum = (EditText) view.findViewById(R.id.epp_phonenumber);
        phoneNumNewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(),
                mPhoneNum, 4);
        phoneNumNewPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
        mEditTextSmsCode = (EditText) view.findViewById(R.id.epp_sms_code);
        View mImageViewDel = view.findViewById(R.id.smscode_delete);
        // Keeps the SMS field at 6 characters, which matches the length the watchers below require
        // before enabling the next button.
        EditTextUtils.editSmsCode(mEditTextSmsCode,mImageViewDel,6);
        smsCodeNewPaySafeKeyboardPopWindow = new NewPaySafeKeyboardPopWindow(getActivity(),
                mEditTextSmsCode, 3);
        smsCodeNewPaySafeKeyboardPopWindow.setNeedSupportLongPress(true);
        mBtnGetSmsCode = (Button) view.findViewById(R.id.epp_getsms_code);
        ImageView delImg = (ImageView) view.findViewById(R.id.epp_phonenumber_delete);
        // The phone field is capped at 13 characters; onClick later removes spaces from it, so the
        // raw text length is not the digit count.
        EditTextUtils.editTextPhone(mPhoneNum, delImg, 13);
        mNext = (Button) view.findViewById(R.id.next);
        mNext.setOnClickListener(this);
        mBtnGetSmsCode.setOnClickListener(this);

        mPhoneNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button is enabled only when both fields are full, with 13 characters of
                // phone text and a 6-character code. The same check is repeated in the other
                // watcher so editing either field updates the button.
                if (mPhoneNum.getText().length() == 13 && mEditTextSmsCode.getText().length() == 6) {
                    mNext.setEnabled(true);
                } else {
                    mNext.setEnabled(false);
                }
            }
        });
        mEditTextSmsCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPhoneNum.getText().length() == 13 && mEditTextSmsCode.getText().length() == 6) {
                    mNext.setEnabled(true);
                } else {
                    mNext.setEnabled(false);
                }
            }
        });

        // initView expects the fragment to have arguments; salesDesc, when present and non-empty,
        // shows the notice banner with that text, and otherwise the banner is removed from layout.
        if (!TextUtils.isEmpty(getArguments().getString("salesDesc"))) {
            noticeLay.setVisibility(View.VISIBLE);
            marqueeView.setText(getArguments().getString("salesDesc"));
        } else {
            noticeLay.setVisibility(View.GONE);
        }
    }

    private void initNetDataHelper() {
        mNetHelper = new ActivationNetHelper();
        mSMSListener = new SendSMSCodeObserver();
        mValidateSMSListener = new SendValidateSMSCodeObserver();
        // Both observers are registered once per view creation; their callbacks run when the
        // helper's requests complete.
        mNetHelper.setSMSCodeListener(mSMSListener);
        mNetHelper.setValidateSMSCodeListener(mValidateSMSListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels in-flight requests so their observers don't act on a fragment whose view is
        // gone; the countdown is stopped for the same reason, since it drives mBtnGetSmsCode.
        if (null != mNetHelper) {
            mNetHelper.cancelPendingRequests();
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Spaces are stripped before validation, so a 13-character field with separators yields
        // the bare number that is stored and sent.
        mMobileNo = mPhoneNum.getText().toString().trim().replaceAll(" ", "");
        // The phone number is checked first for both buttons; if it fails, a toast is shown and
        // neither request is sent, even for the next button.
        if (!EpaInputRuleUtil.isMobileNo(mMobileNo)) {
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_enter_right_phonenumber));
        } else {
            if (id == R.id.epp_getsms_code) {
                ProgressView.getInstance().showProgressView(getActivity(),
                        ResUtil.getString(R.string.paysdk_loading));
                // The progress view stays up until SendSMSCodeObserver dismisses it.
                mNetHelper.sendSMSCodeRequest(mMobileNo);
            } else if (id == R.id.next) {
                // Saved here because the validation callback forwards mCode to the next fragment
                // rather than reading the field again.
                mCode = mEditTextSmsCode.getText().toString();
                if (EpaInputRuleUtil.isVerifyCode(mCode)){
                    ProgressView.getInstance().showProgressView(getActivity(),
                            ResUtil.getString(R.string.paysdk_loading));
                    mNetHelper.sendValidateSmsRequest(mMobileNo, mEditTextSmsCode.getText().toString());
                }else{
                    ToastUtil.showMessage(ResUtil.getString(R.string.paysdk2_sms_error_tip));
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (phoneNumNewPaySafeKeyboardPopWindow != null) {
            phoneNumNewPaySafeKeyboardPopWindow.dismiss();
        }

        if (smsCodeNewPaySafeKeyboardPopWindow != null) {
            smsCodeNewPaySafeKeyboardPopWindow.dismiss();
        }
    }

    private class SendSMSCodeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            // Dismissed before the lifecycle check so the spinner is cleared even when the
            // fragment is already gone.
            ProgressView.getInstance().dismissProgress();
            // 防止快速返回 fragment已经在后台刷新了
            if (ActivityUtil.isFragmentDestory(getActivity(), EppBindPhoneFragment.this)) {
                return;
            }
            if (cashierBean.isSuccess()) {
                ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
                // The countdown starts only after the server confirms sending; a failed send
                // leaves the button usable at once.
                mTimeCount.start();
            } else {
                // A failure with a null message shows nothing, so the user sees only the progress
                // view disappear.
                if (cashierBean.getMessage() != null) {
                    ToastUtil.showMessage(cashierBean.getMessage());
                }
            }
        }
    }


    // 发送验证短信校验码监听
    private class SendValidateSMSCodeObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean cashierBean) {
            ProgressView.getInstance().dismissProgress();
            // 防止快速返回 fragment已经在后台刷新了
            if (ActivityUtil.isFragmentDestory(getActivity(), EppBindPhoneFragment.this)) {
                return;
            }
            if (cashierBean.isSuccess()) {
                // 跳转到设置密码界面
                EppSetPasswordFragment fragment = new EppSetPasswordFragment();
                Bundle bundle = getArguments();
                bundle.putString("code", mCode);
                bundle.putString("activateMobileNo", mMobileNo);
                fragment.setArguments(bundle);
                // The final true is passed through to BaseActivity.replaceFragment; its effect
                // depends on that method.
                mBaseActivity.replaceFragment(fragment, EppSetPasswordFragment.TAG, true);
            } else {
                if (cashierBean.getMessage() != null) {
                    // Long messages go into a dialog and short ones into a toast: a 20-character
                    // message opens the dialog, while one of exactly 15 characters is toasted.
                    if (cashierBean.getMessage().length() > 15) {
                        Bundle args = new Bundle();
                        CustomDialog.setContent(args, cashierBean.getMessage());
                        CustomDialog.setRightBtnTxt(args, R.string.paysdk_dialog_confirm);
                        CustomDialog.setRightBtnListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The only button just closes the dialog, leaving the user on this
                                // screen to correct the code.
                                CustomDialog.dismissDialog();
                            }
                        });
                        // The dialog is shown through the fragment's own FragmentManager, after
                        // the lifecycle check above.
                        CustomDialog.show(getFragmentManager(), args);
                    } else {
                        ToastUtil.showMessage(cashierBean.getMessage());
                    }
                }
            }
        }
    }
}
