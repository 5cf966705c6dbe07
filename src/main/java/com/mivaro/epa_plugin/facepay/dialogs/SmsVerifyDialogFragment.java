/*
 * Shows a full-screen SMS code dialog as one shared fragment that sends a code for a caller-given
 * scene when it opens and validates the typed code through BindMobileSmsApi. open stores the scene
 * id and the validation callback, removes any earlier tagged copy, and adds the shared instance
 * unless it is already added. Building the view shows the keyboard popup and clicks the send
 * button once, which sends the first code and starts a 60-second countdown driven by a Handler.
 * Confirm checks the field and passes the code and callback to validateBindSmsCode; onDestroy
 * stops the countdown and drops the views and the callback.
 */
package com.mivaro.epa_plugin.facepay.dialogs;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.sms.BindMobileSmsApi;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;

public class SmsVerifyDialogFragment extends DialogFragment implements View.OnClickListener {
    private EditText codeEdit;
    private TextView smsButton;
    private TextView confirmBtn;
    /**
     * Supplied by open and passed straight to validateBindSmsCode; verifyCode does nothing while
     * it is null.
     */
    private BindMobileSmsApi.ValidateCallback callback;
    private NewSafeKeyboardPopWindow keyboard;

    public SmsVerifyDialogFragment() {
    }

    private Handler handler = new Handler();
    CountdownTask countdownTask = new CountdownTask();
    /**
     * Each tick decrements the counter, keeps the button disabled and reposts itself after 1000
     * ms; a tick that finds the counter at 0 resets it to 60 and re-enables the button. Starting
     * from 60, the first tick shows 59, the tick at 59 seconds shows 0, and the tick at 60 seconds
     * restores the button.
     */
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            // Stops ticking without resetting once the activity is gone or the fragment is
            // detached, so the views are not touched; onDestroy later restores 60.
            if (ActivityStateUtils.isActivityInvalid(getActivity()) || isDetached()){
                return;
            }
            if (countdown == 0){
                countdown = 60;
                smsButton.setText(getString(R.string.get_sms_code));
                smsButton.setEnabled(true);
            }else {
                countdown--;
                smsButton.setText(getString(R.string.get_sms_code_again, Integer.toString(countdown)));
                smsButton.setEnabled(false);
                handler.postDelayed(this, 1000);
            }
        }
    }
    private int countdown = 60;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending ticks, resets the counter and drops view references, since the shared
        // instance keeps its fields for the next open.
        handler.removeCallbacks(countdownTask);
        countdown = 60;
        codeEdit = null;
        smsButton = null;
        confirmBtn = null;
        keyboard = null;
        callback = null;
    }

    private static SmsVerifyDialogFragment instance;
    /**
     * Creates the shared fragment once with the full-screen, cancelable style; open adds this
     * shared object.
     */
    public static SmsVerifyDialogFragment getInstance() {
        if (null == instance) {
            instance = new SmsVerifyDialogFragment();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Fullscreen);
            instance.setCancelable(true);
            if (instance.getDialog() != null) {
                instance.getDialog().setCanceledOnTouchOutside(true);
            }
        }
        return instance;
    }

    public void open(FragmentManager fragmentManager, String sceneId, BindMobileSmsApi.ValidateCallback callback) {
        dismissExisting(fragmentManager);
        this.sceneId = sceneId;
        this.callback = callback;

        final String SMS_DIALOG_TAG = "SmsVerifyDialogFragment";
        // dismissExisting executes the removal synchronously, so when the earlier copy was this
        // shared instance it is no longer added here and the add goes ahead.
        if (!isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(instance, SMS_DIALOG_TAG);
            ft.commitAllowingStateLoss();
        }
    }

    private String sceneId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View wrapper = inflater.inflate(R.layout.fragment_new_sms_verify_dialog, container, false);
        initViews(wrapper);

        return wrapper;
    }

    private void initViews(View wrapper) {
        wrapper.findViewById(R.id.close).setOnClickListener(this);
        confirmBtn = (TextView) wrapper.findViewById(R.id.confirm);
        wrapper.findViewById(R.id.confirm).setOnClickListener(this);
        smsButton = (TextView) wrapper.findViewById(R.id.get_sms);
        smsButton.setOnClickListener(this);

        TextView textView = (TextView) wrapper.findViewById(R.id.mobileverify_number);
        // Shows the bound mobile as "**" followed by its last four characters.
        textView.setText(getString(R.string.face_pay_sms_hint, getMaskedMobile()));

        CommEditNew commEdit = (CommEditNew) wrapper.findViewById(R.id.sms_code_edit);
        codeEdit = commEdit.getEditText();
        codeEdit.setText("");
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled from four characters; three leaves it disabled.
                if (null != s && s.length() >= 4) {
                    confirmBtn.setEnabled(true);
                } else {
                    confirmBtn.setEnabled(false);
                }
            }
        });
        keyboard = new NewSafeKeyboardPopWindow(getActivity(), codeEdit, 3);
        // Shown right away, while the view is being built.
        keyboard.showPop();

        // Goes through the same path as a tap, so the first code is sent and the countdown starts
        // as soon as the view is built.
        smsButton.performClick();//开启第一次验证码验证

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Empties the field after state restore so that an old code is not reused.
        codeEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            this.closeDialog();
        } else if (id == R.id.get_sms) {
            requestSmsCode();
        } else if (id == R.id.confirm) {
            // Whitespace-only input is rejected here with a message, even though four spaces
            // enable the button.
            if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                MessageUtil.showMessage(getString(R.string.sms_code_empty));
                return;
            }
            verifyCode(codeEdit.getText().toString().trim());
        }
    }

    private void requestSmsCode() {
        if (null != countdownTask){
            // Posts the countdown on every request, even when sceneId is empty and no SMS is sent.
            handler.post(countdownTask);
        }
        if (!TextUtils.isEmpty(sceneId)) {
            BindMobileSmsApi smsApi = new BindMobileSmsApi();
            // The send result goes to requestListener, which shows the server message on success.
            smsApi.sendBindSmsCode(sceneId, requestListener);
            smsButton.setEnabled(false);
        }
        //每次点击都开始倒计时
    }
    private BindMobileSmsApi.SendCallback requestListener = new BindMobileSmsApi.SendCallback() {
        @Override
        public void onSuccess(ResponseBean response) {
            MessageUtil.showMessage(response.getResponseMsg());
        }

        @Override
        public void onFailure(String errorCode) {

        }
    };

    private com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    private void verifyCode(String code) {
        if(null != callback) {
            Bundle bundle = new Bundle();
            bundle.putString("sceneId", sceneId);
            bundle.putString("code", "");
            bundle.putString("smsCode", code);
            // Shows a shared loading dialog before the request; the validation result goes to the
            // caller's callback.
            LoadingDialog3.getInstance().show(getActivity());
            BindMobileSmsApi smsApi = new BindMobileSmsApi();
            smsApi.validateBindSmsCode(sceneId, code, callback);



        }
    }

    /**
     * Dismisses the shared instance and the keyboard; the countdown is stopped later in onDestroy.
     */
    private void closeDialog() {
        if (null != instance) {
            instance.dismissAllowingStateLoss();
        }
        if (null != keyboard) {
            keyboard.dismiss();
        }
    }

    /**
     * Looks up the tagged fragment, flushes pending transactions, removes it and flushes again so
     * that the removal has finished before open continues. An IllegalStateException is logged, and
     * other exceptions print their stack trace.
     */
    private void dismissExisting(FragmentManager fragmentManager) {
        if(null == fragmentManager) {
            return;
        }

        final String FACEPAY_DIALOG_TAG = "SmsVerifyDialogFragment";
        Fragment fragment = fragmentManager.findFragmentByTag(FACEPAY_DIALOG_TAG);
        if(fragment == null){
            return;
        }
        try {
            SmsVerifyDialogFragment dialogFragment = (SmsVerifyDialogFragment) fragment;
            fragmentManager.executePendingTransactions();

            FragmentTransaction ft = fragmentManager.beginTransaction();

            if(null != ft) {
                ft.remove(dialogFragment).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }

        } catch (IllegalStateException ex) {
            Logger.warn("Double remove of error dialog fragment: " + FACEPAY_DIALOG_TAG);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds "**" plus the last four characters of the bound mobile, so "0123456789" gives
     * "**6789"; an empty value or one shorter than four leaves only "**".
     */
    private String getMaskedMobile() {
        StringBuilder bindMobile = new StringBuilder();
        bindMobile.append("**");
        if (!TextUtils.isEmpty(UserInfoUtil2.getBindMobile2())) {
            String mobile = UserInfoUtil2.getBindMobile2();
            if (mobile.length() >= 4) {
                bindMobile.append(mobile.substring(mobile.length() - 4, mobile.length()));
            }
        }
        return bindMobile.toString();
    }
}
