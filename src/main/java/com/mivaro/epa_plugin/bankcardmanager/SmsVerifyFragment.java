/*
 * Verifies the SMS code step of quick-pay card binding. The auth id, SMS session id, phone number
 * and card BIN info come from the arguments, and a 60-second countdown starts as soon as the view
 * is built. Typing at least four characters enables the next button, which calls submitSign;
 * BindCardCallback then either returns a bindCardValidateId to the calling activity and finishes
 * it, or swaps in BankCardSuccessFragment. Asking for the code again calls sendSignSms, whose
 * callback replaces authPk and smsSessionId and restarts the countdown. The handler's pending
 * ticks are removed when the view or the fragment is destroyed.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.authflow.QuickPayApi;
import com.mivaro.epa_plugin.authflow.model.CardBinInfo;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.AppUtils;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.ViewUtil;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证手机号
 */
public class SmsVerifyFragment extends EPAPluginBaseFragment implements View.OnClickListener {
    private QuickPayApi service = QuickPayApi.getInstance();
    private LinearLayout phoneLayout;
    private TextView mobileInfoText;
    private EditText smsEditText;
    private TextView getSmsText;
    private Button nextButton;

    private String authPk;
    private String smsSessionId;
    private CardBinInfo cardBin;

    /**
     * Keeps the next button tied to the code length: "123" disables it and "1234" enables it.
     */
    private TextWatcher smsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null && s.length() >= 4) {
                ViewUtil.setButtonEnabled(nextButton, true);
            } else {
                ViewUtil.setButtonEnabled(nextButton, false);
            }
        }
    };

    /**
     * Its messages are ignored; it is used only to post countdownRunnable. It uses the looper of
     * the thread that creates the fragment, so the ticks run there and can update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_verify, container, false);
        interceptClicks(view);
        sendPageName("钱包/开通快捷/验证手机号");
        sendStatisticsData(getString(R.string.statisticsdata0014));
        // bindViews fills the fields and reads the ids, checkLoginState attaches the listeners,
        // and initData starts the countdown, in that order.
        bindViews(view);
        checkLoginState();
        initData();
        return view;
    }

    private BindCardCallback bindCardCallback;

    private void bindViews(View view) {
        phoneLayout = view.findViewById(R.id.ll_phone_number_info);
        mobileInfoText = view.findViewById(R.id.send_mobile_info);
        CommEditNew editText = view.findViewById(R.id.sms_edit);
        smsEditText = editText.getEditText();
        getSmsText = view.findViewById(R.id.get_sms);
        nextButton = view.findViewById(R.id.card_sms_next);
        // Stays disabled until the watcher sees at least four characters.
        ViewUtil.setButtonEnabled(nextButton, false);

        // These are the first values; a successful resend replaces them in quickAuthCallback.
        authPk = getArguments().getString("authPK");
        smsSessionId = getArguments().getString("smsSessionId");
        view.findViewById(R.id.not_receive_sms).setOnClickListener(this);
        bindCardCallback = new BindCardCallback();
    }

    private void checkLoginState() {
        getSmsText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        smsEditText.addTextChangedListener(smsWatcher);
    }

    private void initData() {
        String phoneNumber = getArguments().getString("phonenumber");
        cardBin = (CardBinInfo) getArguments().getSerializable("carBin");
        // Only the exact empty string hides the phone row, and INVISIBLE keeps its space. A null
        // number takes the else branch.
        if ("".equals(phoneNumber)) {
            phoneLayout.setVisibility(View.INVISIBLE);
        } else {
            phoneLayout.setVisibility(View.VISIBLE);
            mobileInfoText.setText(AppUtils.maskSensitive(phoneNumber));
        }

        // The countdown starts when the view is built, so the re-request link is disabled for the
        // first 60 seconds.
        handler.post(countdownRunnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_sms: // 获取短信验证码
                DeviceInfoHelper.logClickEvent(getActivity(), R.string.sn090008);
                requestSms();
                break;
            case R.id.card_sms_next:
                DeviceInfoHelper.logClickEvent(getActivity(), R.string.sn090009);
                AppUtils.hideKeyboard(getActivity());
                try {
                    LoadingDialog3.getInstance().show(getActivity());
                    // Sends the typed code with the current authPk and smsSessionId, which a
                    // resend may have replaced; the other arguments are fixed literals.
                    service.submitSign(smsEditText.getText().toString(), authPk, smsSessionId, false, "", "", bindCardCallback, "", false);
                } catch (Exception e) {
                    // If submitSign throws at once, the dialog is closed and the error is only
                    // logged, with no message to the user.
                    LoadingDialog3.getInstance().dismiss();
                    Logger.error(e.toString());
                }
                break;
            case R.id.not_receive_sms:
                DeviceInfoHelper.logClickEvent(getActivity(), R.string.sn090023);
                // The query string is appended as-is to the configured help prefix.
                String url = EppUrlConfig.getInstance().getHelpRoutePrefixUrl() + "chnCd=yzm&sndCatCd=yzm_qbwt";
                EfwProxy.Companion.start(hostActivity, url);
                break;
        }
    }

    /**
     * Each run lowers the count and posts itself again after 1000 ms. The first run shows "59s",
     * the sixtieth shows "0s", and the next run, about 60 s after the first, finds 0 and
     * re-enables the link.
     */
    Runnable countdownRunnable = new Runnable() {
        // The count lives in this shared runnable and is reset only when it reaches 0. Removing
        // callbacks does not reset it, so a later post continues from the remaining value.
        private int secondsLeft = 60;

        @Override
        public void run() {
            if (secondsLeft == 0) {
                secondsLeft = 60;
                getSmsText.setText("重新获取");
                getSmsText.setEnabled(true);
                // When the countdown runs out, the next button is disabled even if a code was
                // typed; the watcher enables it again on the next edit.
                ViewUtil.setButtonEnabled(nextButton, false);
            } else {
                secondsLeft -= 1;
                getSmsText.setEnabled(false);
                getSmsText.setText(Integer.toString(secondsLeft) + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void requestSms() {
        String expirationYear = getArguments().getString("expirationYear"); // 有效期年
        String expirationMonth = getArguments().getString("expirationMonth"); // 有效期月
        String phoneNumber = getArguments().getString("phonenumber"); // 手机号
        LoadingDialog3.getInstance().show(getActivity());
        try {
            // The expiry year, expiry month and phone number come from the arguments, and the
            // result goes to quickAuthCallback.
            service.sendSignSms(cardBin, phoneNumber, quickAuthCallback, expirationYear, expirationMonth);
        } catch (Exception e) {
            LoadingDialog3.getInstance().dismiss();
            Logger.error(e.toString());
        }
    }

    private ResultCallback2<ResponseBean> quickAuthCallback = new ResultCallback2<ResponseBean>() {
        @Override
        public void onResult(ResponseBean responseBean) {
            // Closes the dialog before the validity check, so it also closes when the screen is
            // gone.
            LoadingDialog3.getInstance().dismiss();
            if (ActivityStateUtils.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }

            // Any code other than "0000" shows the server message and leaves the countdown
            // stopped, with the re-request link enabled.
            if (!"0000".equals(responseBean.getResponseCode())) {
                MessageUtil.showMessage(responseBean.getResponseMsg());
            } else {
                handler.post(countdownRunnable);
                JSONObject jsonObject = responseBean.getResult2();
                try {
                    // If quickAuthId is missing, the exception is thrown before smsSessionId is
                    // cleared, so both ids keep their earlier values.
                    authPk = jsonObject.getString("quickAuthId");
                    smsSessionId = "";
                    if (jsonObject.has("smsSessionId")) {
                        smsSessionId = jsonObject.getString("smsSessionId");
                    }
                } catch (JSONException e) {
                }
            }
        }
    };

    public class BindCardCallback implements ResultCallback2<ResponseBean> {
        @Override
        public void onResult(ResponseBean responseBean) {
            LoadingDialog3.getInstance().dismiss();
            if (ActivityStateUtils.isActivityInvalid(getActivity()) || isDetached()) {
                return;
            }
            if (!"0000".equals(responseBean.getResponseCode())) {
                MessageUtil.showMessage(responseBean.getResponseMsg());
                return;
            }

            try {
                JSONObject jsonObject = responseBean.getResult2();
                // 通过卡验证的场景
                if (jsonObject.has("bindCardValidateId")) {
                    String bindCardValidateId = jsonObject.getString("bindCardValidateId");
                    JSONObject object = new JSONObject();
                    object.put("key", "bindCardValidateId");
                    object.put("value", bindCardValidateId);
                    Intent intent = new Intent();
                    intent.putExtra("sessionCheck", object.toString());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                    return;
                }
            } catch (JSONException e) {
            }
            // This is reached when the key is absent or the JSON could not be read.
            BankCardSuccessFragment successFragment = new BankCardSuccessFragment();
            Bundle args = new Bundle();
            // "bcm_shortcut" is not "bcm_withdraw", so the success screen takes its quick-card
            // branch when bankName is non-null.
            args.putString("open_success", "bcm_shortcut");
            args.putString("certNo", getArguments().getString("certNo"));
            args.putString("cardName", getArguments().getString("cardName"));
            args.putString("bankName", cardBin.bankName);
            // Keeps the last four digits, for example "1234" from a number ending in 1234; a
            // cardNo shorter than four characters throws StringIndexOutOfBoundsException.
            args.putString("cardNum", cardBin.cardNo.substring(cardBin.cardNo.length() - 4));
            successFragment.setArguments(args);
            replaceFragment(successFragment, "add_shortcut_card", true, R.id.frame);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks are dropped with the views; initData posts the countdown again when the
        // view is recreated.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every callback and message still queued on the handler, including countdown ticks
        // posted by quickAuthCallback.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
