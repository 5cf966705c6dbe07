/*
 * Shows a non-cancelable dialog, sized to the screen, that asks for an SMS verification code when
 * claiming a coupon, requests that code, and hands the typed code to a listener the caller
 * supplies. Setup runs through onCreateView, then onViewCreated, which calls initView before
 * initData; initData reads the phone number, error text and flags from the arguments. A tap on the
 * get-code label starts one of two request tasks, chosen by whether the "isYZDH" argument key is
 * present. Each result updates the error tip and the label, and a successful send starts a
 * 60-second TimeCount that keeps the label disabled until it finishes. Every method first asks
 * PatchProxy whether another body should run instead, and returns early when the proxy reports the
 * call as supported.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.SMSModel;
import com.mivaro.mobile.ebuy.transaction.service.model.YZDHSMSModel;
import com.mivaro.mobile.ebuy.transaction.service.task.CouponSmsCodeTask;
import com.mivaro.mobile.ebuy.transaction.service.task.GenerateSmsCodeTask;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;

/**
 * 领券短信验证
 */
public class CustomCouponCenterSMSDialog extends SuningDialogFragment implements View.OnClickListener {

    /**
     * Static hook handed to every PatchProxy.proxy call in this class, shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public String getName() {
        return "CustomCouponCenterSMSDialog";
    }

    /**
     * Countdown for the get-code label. It is replaced on each successful send and cancelled in
     * onDestroyView, so no tick writes to a view that is gone.
     */
    private TimeCount mTimeCount;
    /**
     * Kept across view recreations, so onCreateView reuses it instead of inflating the layout
     * again.
     */
    private View mContentView;
    private ImageView mIvClose;
    private TextView mTvPhone;
    private EditText mEtSms;
    private TextView mTvGetCode;
    private TextView mTvErrorTips;
    private TextView mConfirm;
    // 获取短信验证码接口
    private CouponSmsCodeTask couponSmsCodeTask;
    /**
     * Used only when the "isYZDH" key is present. Like couponSmsCodeTask, a new instance is
     * created on every tap, and the field holds the latest one, which is the one onDestroyView
     * cancels.
     */
    private GenerateSmsCodeTask generateSmsCodeTask;

    private OnDialogConfirmListener mConfirmListener;
    private String mPhoneNum;
    private String mErrorText;
    /**
     * Forwarded only to the statistics setup of couponSmsCodeTask.
     */
    private String modeClassName;
    /**
     * Set from the presence of the "isYZDH" key alone, so a stored value of false still makes this
     * true.
     */
    private boolean isYZDH;
    /**
     * Passed only to couponSmsCodeTask.
     */
    private String callerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10306, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The no-frame style and the customdialog theme are set here in onCreate, so they are in
        // place before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.customdialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10307, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The view is inflated once. On later calls, if the kept view still sits in an old parent,
        // it is detached first, because a View that has a parent cannot be added to another one.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.ts_sdk_coupon_center_sms_verify_dialog, container);
        } else if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 10308, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The window attributes are adjusted before super.onStart() runs. If getDialog() returns
        // null, this line throws before the window check.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager wm = window.getWindowManager();
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            // The width is 80% of the display width, truncated to an int: a 1080 px display gives
            // 864 px. The height wraps the content, the keyboard starts hidden, and the window
            // resizes when the keyboard opens.
            window.getAttributes().width = (int) (size.x * 0.8f);
            window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the countdown and calls cancel on any started request tasks before the views go
        // away. The result callbacks also check isAdded() before touching views.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }  if (couponSmsCodeTask != null) {
            couponSmsCodeTask.cancel();
        }
        if (generateSmsCodeTask != null) {
            generateSmsCodeTask.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mContentView == null) {
            return;
        }
        // With cancelling turned off, the back key and touches outside do not close the dialog.
        // Only the close icon or a confirmed code dismisses it.
        setCancelable(false);
        mIvClose = mContentView.findViewById(R.id.iv_coupon_center_sms_close);
        mTvPhone = mContentView.findViewById(R.id.tv_coupon_center_sms_phone);
        mEtSms = mContentView.findViewById(R.id.et_coupon_center_sms);
        mTvGetCode = mContentView.findViewById(R.id.tv_coupon_center_sms_code);
        mTvErrorTips = mContentView.findViewById(R.id.tv_coupon_center_sms_error_tips);
        mConfirm = mContentView.findViewById(R.id.tv_coupon_center_sms_confirm);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This method must run after initView, because it uses the view fields found there. If
        // there are no arguments, every field keeps its default value and isYZDH stays false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPhoneNum = bundle.getString("phoneNum");
            mErrorText = bundle.getString("errorMsg");
            modeClassName = bundle.getString("modeClassName");
            isYZDH = bundle.containsKey("isYZDH");
            callerId = bundle.getString("callerId");
        }
        mEtSms.clearFocus();
        mTvErrorTips.setVisibility(View.GONE);
        mTvGetCode.setEnabled(true);
        mTvGetCode.setText(getString(R.string.coupon_center_sms_code));
        // When no number was passed, the phone line keeps the text it has in the layout.
        if (!TextUtils.isEmpty(mPhoneNum)) {
            mTvPhone.setText(String.format(getString(R.string.coupon_center_sms_phone_num), mPhoneNum));
        }

        mIvClose.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        // A non-empty "errorMsg" argument shows the tip at once, overriding the GONE set above.
        if (mErrorText != null && !mErrorText.isEmpty()) {
            mTvErrorTips.setVisibility(View.VISIBLE);
            mTvErrorTips.setText(mErrorText);
        }
    }

    public void show(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 10313, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null manager is logged and ignored. Otherwise the dialog is shown with getName() as
        // its tag, allowing state loss so that showing it after the host has saved its state does
        // not fail.
        if (fragmentManager == null) {
            //dialog要被show但是fragmentManager为空
            SuningLog.e("CustomCouponCenterSMSDialog","show error : fragment manager is null.");
            return;
        }
        showAllowingStateLoss(fragmentManager, getName());
    }

    private void dialogDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only while the dialog is visible. The keyboard is hidden through the input field's
        // window token so that it does not stay open after the dialog closes.
        if (isVisible()) {
            this.dismiss();
            InputMethodManager inputMethodManager = (InputMethodManager) mEtSms.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mEtSms.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10315, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_coupon_center_sms_close) {
            //关闭弹层
            try {
                // dialogDismiss dismisses only a visible dialog, and dismissAllowingStateLoss then
                // runs in either case. An exception from either call is logged, not thrown.
                dialogDismiss();
                dismissAllowingStateLoss();
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        } else if (id == R.id.tv_coupon_center_sms_code) {
            //获取验证码
            if (isYZDH) {
                //验证兑换获取验证码
                generateSMSCode();
            } else {
                requestSMSCode();
            }
        } else if (id == R.id.tv_coupon_center_sms_confirm) {
            //确认提交
            Editable editable = mEtSms.getText();
            // Blank or whitespace-only input shows a toast and keeps the dialog open. The check
            // trims the text, but the listener gets it untrimmed: "  1234 " is passed as "  1234
            // ".
            if (editable == null || editable.toString().trim().isEmpty()) {
                SuningToaster.showMessage(getActivity(), R.string.coupon_center_sms_empty);
                return;
            }
            // The listener is called before the dialog closes. Without a listener, the entered
            // code is dropped.
            if (mConfirmListener != null) {
                mConfirmListener.onConfirmClick(editable.toString());
            }
            //关闭弹层
            try {
                dialogDismiss();
                dismissAllowingStateLoss();
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }
    }

    private void generateSMSCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        generateSmsCodeTask = new GenerateSmsCodeTask();
        generateSmsCodeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10319, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (task == null || result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    // A successful result is handled only while the fragment is attached to an
                    // activity that is not finishing.
                    if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // The statuses are tested in this order. A model that matches none of them
                    // leaves the dialog unchanged.
                    YZDHSMSModel smsModel = (YZDHSMSModel) result.getData();
                    if (smsModel.isSendSuccess()) {
                        //验证码发送成功
                        mTvErrorTips.setVisibility(View.GONE);
                        mTvGetCode.setEnabled(false);
                        // The previous timer is cancelled so that two timers never write to the
                        // label at once. The new one runs for 60,000 ms with a tick every 1,000
                        // ms.
                        if (mTimeCount != null) {
                            mTimeCount.cancel();
                        }
                        mTimeCount = new TimeCount(60000L, 1000L);
                        mTimeCount.start();
                    } else if (smsModel.isSendFail()) {
                        //验证码发送失败
                        mTvErrorTips.setVisibility(View.VISIBLE);
                        mTvErrorTips.setText(getString(R.string.coupon_center_sms_code_error));
                        mTvGetCode.setEnabled(true);
                        mTvGetCode.setText(getString(R.string.coupon_center_sms_code));
                    } else if (smsModel.isTimesLimit()) {
                        //验证码超过使用次数
                        mTvErrorTips.setVisibility(View.GONE);
                        mTvGetCode.setEnabled(false);
                        mTvGetCode.setText(getString(R.string.coupon_center_sms_out_use));
                    } else if (smsModel.isIntervalLimit()) {
                        //验证码发送间隔限制
                        mTvErrorTips.setVisibility(View.GONE);
                        SuningToaster.showMessage(getActivity(), getString(R.string.coupon_center_sms_interval_in));
                    }
                } else {
                    // A failed request shows the result's error message as a toast and does not
                    // change the label.
                    SuningToaster.showMessage(getActivity(), result.getErrorMessage());
                }
            }
        });
        generateSmsCodeTask.execute();
    }

    private void requestSMSCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        couponSmsCodeTask = new CouponSmsCodeTask();
        couponSmsCodeTask.setCallerId(callerId);
        // Statistics module details are attached only when an activity is present. The task is
        // sent either way.
        if (getActivity() != null) {
            couponSmsCodeTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, modeClassName, "cpf-api-20018", "");
        }
        couponSmsCodeTask.setOnResultListener(new SuningNetTask.OnResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 10320, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (task == null || result == null) {
                    return;
                }
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                // Data of any other type, including null, produces a generic toast instead of a
                // state change.
                if (result.getData() instanceof SMSModel) {
                    HandleSMSResponse((SMSModel) result.getData());
                } else {
                    SuningToaster.showMessage(getActivity(), R.string.cannot_get_one_eva_content);
                }
            }
        });
        couponSmsCodeTask.execute();
    }

    private void HandleSMSResponse(SMSModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10318, new Class[]{SMSModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (model == null) {
            return;
        }
        String errorCode = model.getErrcode();
        // A null model or a null or empty error code leaves the dialog unchanged.
        if (errorCode == null || errorCode.isEmpty()) {
            return;
        }
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // Codes are compared as exact strings, so "01001" and "1001" are different cases. Any code
        // not listed here changes nothing.
        if ("1001".equals(errorCode)) {
            //验证码发送成功
            mTvErrorTips.setVisibility(View.GONE);
            mTvGetCode.setEnabled(false);
            if (mTimeCount != null) {
                mTimeCount.cancel();
            }
            // Same restart as in generateSMSCode: cancel the old countdown, then start a new
            // 60-second one.
            mTimeCount = new TimeCount(60000L, 1000L);
            mTimeCount.start();
        } else if ("1104".equals(errorCode) || "1106".equals(errorCode)) {
            //验证码发送失败
            mTvErrorTips.setVisibility(View.VISIBLE);
            mTvErrorTips.setText(getString(R.string.coupon_center_sms_code_error));
            mTvGetCode.setEnabled(true);
            mTvGetCode.setText(getString(R.string.coupon_center_sms_code));
        } else if ("01001".equals(errorCode)) {
            //验证码超过使用次数
            mTvErrorTips.setVisibility(View.GONE);
            mTvGetCode.setEnabled(false);
            mTvGetCode.setText(getString(R.string.coupon_center_sms_out_use));
        } else if ("01002".equals(errorCode)) {
            //验证码发送间隔限制
            mTvErrorTips.setVisibility(View.GONE);
            SuningToaster.showMessage(getActivity(), getString(R.string.coupon_center_sms_interval_in));
        }
    }

    /**
     * Replaces any earlier listener. It must be set before the confirm tap for the code to be
     * delivered.
     */
    public void setDialogConfirmClickListener(OnDialogConfirmListener listener) {
        mConfirmListener = listener;
    }

    /**
     * Non-static inner class, so it can reach the fragment's views and isAdded(). Ticks that
     * arrive after the fragment is detached are skipped.
     */
    class TimeCount extends CountDownTimer {

        public static ChangeQuickRedirect changeQuickRedirect;

        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false, 10321, new Class[]{long.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!isAdded() || getActivity() == null) {
                return;
            }
            // Seconds come from integer division: 59,998 ms left shows "59", and 999 ms shows "0".
            mTvGetCode.setText(String.format(getString(R.string.coupon_center_sms_text), String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10322, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (!isAdded() || getActivity() == null) {
                return;
            }
            // Re-enables the label and restores its text so that a new code can be requested.
            mTvGetCode.setEnabled(true);
            mTvGetCode.setText(getString(R.string.coupon_center_sms_code));
        }
    }

    @FunctionalInterface
    public interface OnDialogConfirmListener {
        /**
         * Receives the entered text exactly as it was typed, untrimmed, and only when it has
         * non-space content.
         */
        void onConfirmClick(String code);
    }

}
