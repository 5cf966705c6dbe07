/*
 * Shows a full-screen dialog that sends an SMS verification code for a consume number and collects
 * the code through a secure on-screen keyboard. A caller gets the single shared instance from
 * getInstance, may set a completion listener, and then calls showDialog, which builds the
 * masked-phone message and adds the fragment. When the view is created, it wires the views and
 * requests an SMS. The request callback starts a Handler countdown that keeps the resend link
 * disabled until it reaches zero. The keyboard popup is shown on resume and hidden on pause, and
 * dissmissDialog tears down the keyboard, the countdown and the dialog.
 */
package com.mivaro.mobile.epa.ebuyredpacket.widget;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.ebuyredpacket.net.PPTVWithDrawNetHelper;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ResUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

/**
 * 短信验证码校验弹窗
 */
public class MobileVerifyFragmentDialog extends DialogFragment {

    private static final String TAG = "MobileVerifyFragmentDialog";
    /**
     * Message code for the countdown ticks; dissmissDialog removes pending messages of this code.
     */
    private static final int UPDATE_TIME = 2;
    private Bundle mBundle;
    private View mView;
    private TextView mobileverify_number;
    private ImageView mobileverify_close;
    private TextView mobileverify_resendSMS;

    private NewSafeKeyboardPopWindow safeKeyboardPopWindow;
    private EditText mEditText;
    private MobileVerifyEditText mobileVerifyEditText;
    private MobileVerifyEditText.MobileVerifyEditCompleListener securityEditCompleListener;
    private PPTVWithDrawNetHelper pptvWithDrawNetHelper;
    private String consumeNo;
    SpannableStringBuilder styledMessage;

    /**
     * One shared instance for the whole process, created lazily by getInstance and reused by
     * showDialog and dissmissDialog.
     */
    private static MobileVerifyFragmentDialog dialog;

    /**
     * Seconds left before resending is allowed; each tick decrements this before testing it.
     */
    private int time = 0;
    private String timeStr;
    // 重发短信倒计时，每秒刷新一次
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips the tick without touching the views once the fragment is detached or being
            // removed, which also stops further rescheduling.
            if (isDetached() || isRemoving()) {
                return;
            }
            if (msg.what == UPDATE_TIME) {
                time--;
                // Example: on success time is 60, so the first tick makes it 59 and shows "59s".
                // After 59 more ticks, one second apart, it reaches 0 and the link is re-enabled
                // with the retry text.
                if (time <= 0) {
                    timeStr = ResUtil.getString(getActivity(), R.string.new_redpkg_sms_retry_sent);
                    mobileverify_resendSMS.setEnabled(true);
                    mobileverify_resendSMS.setTextColor(ResUtil.getColor(getActivity(), R.color.color_1F86ED));
                } else {
                    mobileverify_resendSMS.setTextColor(ResUtil.getColor(getActivity(), R.color.color_999999));
                    mobileverify_resendSMS.setEnabled(false);
                    timeStr = time + "s";
                    handle.sendEmptyMessageDelayed(UPDATE_TIME, 1000);
                }
                mobileverify_resendSMS.setText(timeStr);
            }
        }
    };

    /**
     * Both branches dismiss the shared progress dialog that sendSMS opened, but only if the
     * activity is still alive.
     */
    private PPTVWithDrawNetHelper.GetSmsCallBack getSmsCallBack = new PPTVWithDrawNetHelper.GetSmsCallBack() {

        @Override
        public void getSuccess() {
            if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                return;
            }
            ProgressViewDialog.getInstance().dismissProgressDialog();
            time = 60;
            handle.sendEmptyMessage(UPDATE_TIME);

        }

        @Override
        public void getFailed(String errorCode, String errorMsg) {

            if (ActivityLifeCycleUtil.isActivityDestory(getActivity())) {
                return;
            }

            ProgressViewDialog.getInstance().dismissProgressDialog();
            // Zero drops to -1 on the next tick, so the resend link is re-enabled at once rather
            // than counting down.
            time = 0;
            handle.sendEmptyMessage(UPDATE_TIME);
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtil.showMessage(getActivity(), errorMsg);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helper must exist before sendSMS runs below, because each new view sends a fresh
        // code immediately.
        mView = inflater.inflate(R.layout.erp_fragment_rw_verify_sms, container, false);
        pptvWithDrawNetHelper = new PPTVWithDrawNetHelper();
        initView();
        sendSMS();
        return mView;
    }

    private void initView() {
        mobileverify_close = (ImageView) mView.findViewById(R.id.mobileverify_close);
        mobileverify_number = (TextView) mView.findViewById(R.id.mobileverify_number);
        mobileverify_resendSMS = (TextView) mView.findViewById(R.id.mobileverify_resendSMS);
        mobileVerifyEditText = (MobileVerifyEditText) mView.findViewById(R.id.mobileverify_edit);
        mEditText = mobileVerifyEditText.getSecurityEdit();
        safeKeyboardPopWindow = new NewSafeKeyboardPopWindow(getActivity(), mEditText, 3);

        // styledMessage is built in showDialog, so showDialog has to run before the view is
        // created.
        mobileverify_number.setText(styledMessage);
        formatView();
        showSimple();
    }

    /**
     * Style and cancelability are applied only when the instance is first created; later calls
     * return the same object unchanged.
     */
    public static MobileVerifyFragmentDialog getInstance() {
        if (dialog == null) {
            dialog = new MobileVerifyFragmentDialog();
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
            dialog.setCancelable(true);
            if (dialog.getDialog() != null) {
                dialog.getDialog().setCanceledOnTouchOutside(true);
            }
        }
        return dialog;
    }

    public void showDialog(FragmentManager manager, Bundle bundle) {
        mBundle = bundle;

        // Reads the phone number and the consume number from the caller's bundle; consumeNo is
        // later passed with every SMS request.
        String number = mBundle.getString("bindMobile");
        consumeNo = mBundle.getString("consumeNo");
        // A missing phone number falls back to four stars, so the message then shows "****" as the
        // tail.
        if (TextUtils.isEmpty(number)) {
            number = "****";
        }
        // Removes any fragment already added under the same tag so that the add below does not
        // stack a second copy.
        checkOld(manager);
        if (dialog != null) {
            dialog.setCancelable(true);
        }

        // Only the last four characters of the number are shown; for example, "13812345678" gives
        // the tail "5678".
        styledMessage = new SpannableStringBuilder("短信验证码已发至尾号为" + number.substring(number.length() - 4, number.length()) + "的手机");
        // The fixed prefix is eleven characters long, so indices 11 to 15 cover exactly the four
        // tail characters, which are colored black.
        styledMessage.setSpan(new ForegroundColorSpan(Color.BLACK), 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        FragmentTransaction ft = manager.beginTransaction();

        ft.add(dialog, "MobileVerifyFragmentDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Flushes pending transactions first so that a fragment still waiting to be added is found and
     * removed. An IllegalStateException from the manager is ignored.
     */
    private void checkOld(FragmentManager manager) {
        Fragment prev = manager.findFragmentByTag("MobileVerifyFragmentDialog");
        MobileVerifyFragmentDialog newDialog = null;
        if (prev != null) {
            newDialog = (MobileVerifyFragmentDialog) prev;
        }
        try {
            manager.executePendingTransactions();
            if (newDialog != null) {
                FragmentTransaction transaction = manager.beginTransaction();
                if (transaction != null) {
                    transaction.remove(newDialog).commitAllowingStateLoss();
                }
            }
        } catch (IllegalStateException ie) {
        }
    }

    /**
     * Resets the countdown, drops the listener and the keyboard popup, and cancels queued ticks
     * before dismissing the shared instance. Exceptions from the dismissal are swallowed.
     */
    public void dissmissDialog() {
        time = 0;
        if (securityEditCompleListener != null) {
            securityEditCompleListener = null;
        }
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
            safeKeyboardPopWindow = null;
        }
        if (handle != null) {
            // Without this, a queued tick could still fire and update the views after the dialog
            // has closed.
            handle.removeMessages(UPDATE_TIME);
        }
        if (dialog != null) {
            try {
                dialog.dismissAllowingStateLoss();
            } catch (Exception e) {
            }
        }
    }

    public void clearEdittext() {
        mobileVerifyEditText.clearSecurityEdit();
    }

    public void setMobileVerifyEditCompleListener(MobileVerifyEditText.MobileVerifyEditCompleListener securityEditCompleListener) {
        this.securityEditCompleListener = securityEditCompleListener;
    }

    private void formatView() {

        safeKeyboardPopWindow.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {

            @Override
            public void OnDeleteClicked() {
                // The secure keyboard reports deletions here, and they are applied to the code
                // input.
                mobileVerifyEditText.delTextValue();
            }
        });
    }

    private void showSimple() {
        mobileverify_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });

        mobileverify_resendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The resend link is disabled while the countdown runs, so a tap only gets
                    // here after the countdown reaches zero or after a failed request. Errors from
                    // the request are swallowed.
                    sendSMS();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Shows the shared progress dialog before the request; getSmsCallBack dismisses it on either
     * outcome.
     */
    private void sendSMS() {
        ProgressViewDialog.getInstance().showProgressDialog(getActivity());
        pptvWithDrawNetHelper.sendGetSmsReq(consumeNo, getSmsCallBack);
    }

    public void dismissSafeKey() {
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard popup is reopened on each resume, pairing with the dismissal in onPause.
        // The null check covers the case where dissmissDialog has already released it.
        if(safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.showPop();
        }
        // A listener set after the view exists is attached here, so it takes effect on the next
        // resume.
        if(securityEditCompleListener != null) {
            mobileVerifyEditText.setSecurityEditCompleListener(securityEditCompleListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard popup whenever the fragment leaves the foreground but keeps it for
        // reuse, unlike dissmissDialog, which also nulls it.
        dismissSafeKey();
    }
}
