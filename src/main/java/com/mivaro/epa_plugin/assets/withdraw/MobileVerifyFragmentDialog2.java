/*
 * Shows a full-screen SMS verification-code dialog with a 60-second resend countdown, shared
 * through one static instance. showWithArgs stores the arguments and builds the tip with the
 * phone's last four digits. It then removes any fragment under the "MobileVerifyFragmentDialog"
 * tag, adds the instance and starts the countdown, which ticks once a second through message 2 and
 * enables the resend link at zero. A resend calls QuickpayWithdraw with the same arguments and
 * restarts the count. The secure keyboard shows on resume and hides on pause, and the completion
 * listener is attached on resume, so setCompleteListener must be called before then.
 */
package com.mivaro.epa_plugin.assets.withdraw;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.account.QuickpayWithdraw;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.view.MobileVerifyEditText;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboard;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;

public class MobileVerifyFragmentDialog2 extends DialogFragment {
    /**
     * This single shared instance is created by newInstance and reused until its view is
     * destroyed, when it is cleared.
     */
    private static MobileVerifyFragmentDialog2 instance;

    private ImageView questionIcon;
    private ImageView closeIcon;
    private TextView numberText;
    private TextView resendText;
    private MobileVerifyEditText codeEditText;
    /**
     * Built in showWithArgs and read in initViews, so showWithArgs has to run before the view is
     * created.
     */
    SpannableStringBuilder verifyTipText;
    private MobileVerifyEditText.OnCompleteListener completeListener;

    /**
     * Seconds left before a resend is allowed: set to 60 on each start or resend and to 0 by
     * dismissDialog.
     */
    private int countdown = 0;
    private View rootView;
    /**
     * Created in initViews on the code field's secure edit. dismissDialog dismisses and drops it,
     * after which onResume no longer shows a keyboard.
     */
    private NewSafeKeyboardPopWindow safeKeyboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mobileverify, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        questionIcon = (ImageView) rootView.findViewById(R.id.mobileverify_question);
        closeIcon = (ImageView) rootView.findViewById(R.id.mobileverify_close);
        numberText = (TextView) rootView.findViewById(R.id.mobileverify_number);
        resendText = (TextView) rootView.findViewById(R.id.mobileverify_resendSMS);
        codeEditText = (MobileVerifyEditText) rootView.findViewById(R.id.mobileverify_edit);

        safeKeyboard = new NewSafeKeyboardPopWindow(this.getActivity(), codeEditText.getSecurityEdit(), 3);
        // The keyboard's delete key removes one digit from the code field.
        safeKeyboard.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {
            @Override
            public void OnDeleteClicked() {
                codeEditText.deleteLastDigit();
            }
        });

        numberText.setText(verifyTipText);

        bindListeners();
    }

    /**
     * Creates the shared instance only when none exists and otherwise returns the current one, so
     * repeated calls before onDestroyView give the same dialog.
     */
    public static MobileVerifyFragmentDialog2 newInstance() {
        if (instance == null) {
            instance = new MobileVerifyFragmentDialog2();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
            instance.setCancelable(true);
            Dialog dialog = instance.getDialog();
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(true);
            }
        }
        return instance;
    }

    /**
     * Each message 2 lowers countdown by one. From 60, the first tick shows "59s" with the link
     * grey and disabled; when the count reaches 0 the link turns blue, is enabled and shows the
     * resend text. A message that arrives once the activity is unavailable is dropped, which also
     * ends the chain.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(ActivityStateUtils.isActivityUnavailable(MobileVerifyFragmentDialog2.this.getActivity())) {
                return;
            }
            if (msg.what == 2) {
                countdown--;
                if (countdown <= 0) {
                    resendLabel = getActivity().getResources().getString(R.string.mobileverify_resend);
                    resendText.setEnabled(true);
                    resendText.setTextColor(getActivity().getResources().getColor(R.color.color_1F86ED));
                } else {
                    resendText.setTextColor(getActivity().getResources().getColor(R.color.paysdk_color_light_gray));
                    resendText.setEnabled(false);
                    resendLabel = countdown + "s";
                    countdownHandler.sendEmptyMessageDelayed(2, 1000);
                }
                resendText.setText(resendLabel);
            }
        }
    };
    private String resendLabel;

    public void showWithArgs(FragmentManager supportFragmentManager, Bundle arguments) {
        this.arguments = arguments;
        String bindMobile = this.arguments.getString("bindMobile");
        // An empty or missing number becomes "****" so the last-four substring below has four
        // characters; any non-empty number must have at least four.
        if (TextUtils.isEmpty(bindMobile)) {
            bindMobile="****";
        }
        removeExistingDialog(supportFragmentManager);
        if (null != instance) {
            instance.setCancelable(true);
        }

        verifyTipText = new SpannableStringBuilder("短信验证码已发至尾号为" + bindMobile.substring(bindMobile.length() - 4, bindMobile.length()) + "的手机");
        // The prefix before the digits is 11 characters long, so indices 11 to 15 cover exactly
        // the four tail digits, which are drawn in black.
        verifyTipText.setSpan(new ForegroundColorSpan(Color.BLACK), 11, 15,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.add(instance, "MobileVerifyFragmentDialog");
        ft.commitAllowingStateLoss();
        countdown = 60;
        // Clearing queued ticks first keeps a second call from running two countdown chains at
        // once, which would count down twice as fast.
        countdownHandler.removeMessages(2);
        countdownHandler.sendEmptyMessage(2);
    }

    /**
     * Removes the fragment under the shared tag, if there is one, before a new one is added. An
     * IllegalStateException from the removal is logged and swallowed.
     */
    private void removeExistingDialog(FragmentManager supportFragmentManager) {
        if (supportFragmentManager == null) {
            return;
        }
        MobileVerifyFragmentDialog2 fragment = (MobileVerifyFragmentDialog2) supportFragmentManager
                .findFragmentByTag("MobileVerifyFragmentDialog");

        try
        {
            supportFragmentManager.executePendingTransactions();
            FragmentTransaction ft = (fragment != null) ? supportFragmentManager.beginTransaction() : null;
            if (ft != null) {
                ft.remove(fragment).commitAllowingStateLoss();
            }
        }
        catch (IllegalStateException e)
        {
            // Failing to remove the previous instance should not cause an exception.
            Logger.warn("Double remove of error dialog fragment: " + fragment);
        }
    }

    /**
     * Resets the countdown, drops the completion listener, and dismisses and releases the keyboard
     * even when no instance is shown; dismissal errors are logged, not thrown.
     */
    public void dismissDialog() {
        if (instance != null) {
            try {
                instance.dismissAllowingStateLoss();
            } catch (Exception e) {
                Logger.errorWithTag("MobileVerifyFragmentDialog", Log.getStackTraceString(e));
            }
        }

        // If a tick is still queued, it takes the count from 0 to -1, which the handler treats
        // like zero.
        countdown = 0;
        if(completeListener!=null) {
            completeListener = null;
        }

        if (this.safeKeyboard != null) {
            this.safeKeyboard.dismiss();
            this.safeKeyboard = null;
        }

        if (this.countdownHandler == null) {
            this.countdownHandler = null;
        }
    }

    /**
     * Clears the whole code field, whereas the keyboard's delete key removes only the last digit.
     */
    public void onSecurityKeyboardDelete() {
        if (codeEditText != null) {
            codeEditText.clearInput();
        }
    }

    public void setCompleteListener(MobileVerifyEditText.OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    private void bindListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileVerifyFragmentDialog2.this.dismissDialog();
            }
        });
        questionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the help page for the current server environment, PRE, PRD or SIT, and
                // uses the PRD address for any other value. It then appends the channel and
                // category query and opens the page through EfwProxy.
                hideKeyboard();
                // 帮助中心短信验证码页面，按环境选择地址
                String url = "https://help.example/fipces/help/route.htm?";
                if(EppUrlConfig.ServerEnv.PRE.equals(EppUrlConfig.getInstance().env)){
                    url = "https://help-pre.example/fipces/help/route.htm?";
                } else if(EppUrlConfig.ServerEnv.PRD.equals(EppUrlConfig.getInstance().env)){
                    url = "https://help.example/fipces/help/route.htm?";
                } else if(EppUrlConfig.ServerEnv.SIT.equals(EppUrlConfig.getInstance().env)){
                    url = "https://help-sit.example/fipces/help/route.htm?";
                }

                url = url+"chnCd=all&sndCatCd=yzm_qbwt";
                EfwProxy.Companion.start(MobileVerifyFragmentDialog2.this.getActivity(), url);
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String from = arguments.getString("from");
                "withdraw".equals(from);

                // Any exception from building or sending the resend request is logged, so the
                // click does not crash the dialog.
                try {
                    requestResendCode();
                } catch (Exception e) {
                    Logger.errorWithStackNoTag(e);
                }
            }
        });
    }

    private QuickpayWithdraw bankCardPresenter;
    private Bundle arguments;

    /**
     * Reuses one QuickpayWithdraw for the dialog and sends the arguments stored by showWithArgs.
     * The progress dialog stays up until ResendCodeListener handles the reply.
     */
    private void requestResendCode() {
        if (bankCardPresenter == null) {
            bankCardPresenter = new QuickpayWithdraw();
        }
        LoadingDialog3.getInstance().showProgressDialog(getActivity());
        bankCardPresenter.requestWithdrawRetrySms(new ResendCodeListener(),arguments);


    }

    public class ResendCodeListener implements Response.Listener {

        @Override
        public void onResponse(Object response) {
            ResponseBean result = (ResponseBean) response;
            handleResponse(result);
        }

        /**
         * Restarts the 60-second countdown for every reply and dismisses the progress dialog. The
         * server's message is shown for any code other than "3602", which shows nothing.
         */
        public void handleResponse(ResponseBean result) {
            countdown = 60;
            countdownHandler.sendEmptyMessage(2);
            LoadingDialog3.getInstance().dismissProgressDialog();
            if ("3602".equals(result.getResponseCode())) {
            } else {
                MessageUtil.showMessage(result.getResponseMsg());
            }
        }
    }

    /**
     * Only dismisses the keyboard and keeps the reference, so onResume can show it again.
     */
    public void hideKeyboard() {
        if (safeKeyboard != null) {
            safeKeyboard.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only when this object is the shared instance, so a newer instance stays in
        // place.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(safeKeyboard!=null) {
            safeKeyboard.showPop();
        }
        if (completeListener!=null) {
            codeEditText.setSecurityEditCompleListener(completeListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }
}
