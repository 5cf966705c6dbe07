/*
 * Collects a phone number for quick-pay signing of the card picked on the previous screen, then
 * requests the signing SMS. It reads the card BIN and list position from its arguments, shows the
 * card with the user's ID number, and binds a secure keyboard to the phone field. Next checks the
 * phone, adds the card number and user name to the BIN, registers a QuickPayListener and sends the
 * SMS request. A successful reply opens SmsVerifyFragment in the same frame, passing the auth id,
 * SMS session, phone, BIN and identity details.
 */
package com.mivaro.epa_plugin.bankcardmanager;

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

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.authflow.QuickPayApi;
import com.mivaro.epa_plugin.authflow.model.CardBinInfo;
import com.mivaro.epa_plugin.authflow.model.QuickPayListener;
import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardBean.BankCardItem;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.VolleyRequestController;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.AppUtils;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.ViewUtil;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置快捷支付账户
 */
public class ShortcutActivationFragment extends EPAPluginBaseFragment {

    private View rootView;
    private ImageView bankIcon;
    private TextView bankNameView;
    private TextView bankTypeView;
    private TextView accountNameView;
    private TextView accountNoView;
    private EditText phoneInput;
    private TextView linkText;
    private Button nextButton;
    private NewSafeKeyboardPopWindow keyboard;

    /**
     * While true, the next edit to the phone field wipes it and resets the flag, and validatePhone
     * skips the format check.
     */
    private boolean clearOnNextChange;
    /**
     * Comes from the "cardbin" argument; the next button adds fields to this same object before
     * sending, and the SMS reply passes it on.
     */
    private CardBinInfo cardBin;
    /**
     * Taken from BankCardManager's list at the "position" argument, the same index the previous
     * screen used.
     */
    private BankCardItem bankCard;

    private QuickPayApi quickPayService = QuickPayApi.getInstance();
    // 短信发送接口回调
    private ResultCallback2<ResponseBean> responseListener = new ResultCallback2<ResponseBean>() {

        @Override
        public void onResult(ResponseBean responseBean) {
            // When the screen is gone, the reply is dropped here, before the loading dialog is
            // dismissed.
            if(ActivityStateUtils.isActivityDestroyed(getActivity())||isDetached()) {
                return;
            }
            LoadingDialog3.getInstance().dismiss();
            if (!"0000".equals(responseBean.getResponseCode())) {
                MessageUtil.showMessage(responseBean.getResponseMsg());
            } else {
                JSONObject object = responseBean.getResult2();
                try {
                    // getString throws when quickAuthId is missing, so such a reply goes to the
                    // catch below and nothing navigates. smsSessionId is optional and defaults to
                    // "".
                    String quickAuthId = object.getString("quickAuthId");
                    String smsSessionId = "";
                    if (object.has("smsSessionId")) {
                        smsSessionId = object.getString("smsSessionId");
                    }

                    SmsVerifyFragment smsVerifyFragment = new SmsVerifyFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("authPK", quickAuthId);
                    bundle.putString("smsSessionId", smsSessionId);
                    // The phone is read from the field when the reply arrives, so edits made while
                    // the request ran are what the next screen gets.
                    bundle.putString("phonenumber", phoneInput.getText().toString());
                    bundle.putString("expirationYear", "");
                    bundle.putString("expirationMonth", "");
                    bundle.putSerializable("carBin", cardBin);
                    // accountNoView holds the user's ID number (set in fillCardInfo). certNo is ""
                    // only when that text is empty; otherwise the ID number is read again from
                    // UserInfoUtil2.
                    if (TextUtils.isEmpty(accountNoView.getText().toString())) {
                        bundle.putString("certNo", "");
                    } else {
                        bundle.putString("certNo", UserInfoUtil2.getIdNo2());
                    }
                    bundle.putString("cardName", UserInfoUtil2.getUserName2());
                    smsVerifyFragment.setArguments(bundle);
                    replaceFragment(smsVerifyFragment, "", true, R.id.frame);
                } catch (JSONException e) {
                }

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shortcut_activation_info, container, false);
        interceptClicks(rootView);
        sendPageName(getString(R.string.statisticsdata0047));
        sendStatisticsData(getString(R.string.statisticsdata0047));
        // Binds the views and listeners; fillCardInfo writes into those views, so this order is
        // required.
        checkLoginState();
        fillCardInfo();
        return rootView;
    }

    private void checkLoginState() {
        bankIcon = (ImageView) rootView.findViewById(R.id.cardinfo_type_img);
        bankNameView = (TextView) rootView.findViewById(R.id.cardinfo_bank_name);
        bankTypeView = (TextView) rootView.findViewById(R.id.cardinfo_bank_type);
        accountNameView = (TextView) rootView.findViewById(R.id.cardinfo_user_name);
        accountNoView = (TextView) rootView.findViewById(R.id.cardinfo_user_id);
        phoneInput = (EditText) rootView.findViewById(R.id.cardinfo_phonenum);
        // The secure keyboard pop-up is tied to the phone field. It is dismissed before the
        // agreement pop-up opens, before sending, and in onPause.
        keyboard = new NewSafeKeyboardPopWindow(getActivity());
        keyboard.setBindedEditText(phoneInput);
        phoneInput.addTextChangedListener(phoneTextWatcher);
        linkText = (TextView) rootView.findViewById(R.id.cardinfo_link_content);
        nextButton = (Button) rootView.findViewById(R.id.cardinfo_next);
        // Sets the starting enabled state from whatever text the field holds now.
        updateNextButton();
        linkText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyboard.dismiss();
                // The agreement pop-up receives the card BIN and anchors on the card_info_relative
                // view of this fragment.
                AgreementPopupHelper agreementHelper = new AgreementPopupHelper(getActivity(), cardBin, getView().findViewById(R.id.card_info_relative));
                agreementHelper.show();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfoHelper.logClickEvent(getActivity(), R.string.sn090018);
                keyboard.dismiss();
                if (!validatePhone()) {
                    return;
                }
                // Any exception while preparing or sending is caught here, for example when the
                // arguments were missing and cardBin or bankCard is still null.
                try {
                    QuickPayListener listener = new QuickPayListener();
                    // The listener carries a fixed product code plus the user's ID number and
                    // name, and it is registered on the shared QuickPayApi before the SMS call.
                    listener.productCode = "131000000010";
                    listener.idNo = UserInfoUtil2.getIdNo2();
                    listener.userName = UserInfoUtil2.getUserName2();
                    quickPayService.setListener(listener);
                    // 对卡bin的部分需要补充
                    cardBin.cardId = bankCard.cardNo;
                    // The BIN object from the previous screen receives the card number from the
                    // list entry and the user's name before it is sent.
                    cardBin.userName = UserInfoUtil2.getUserName2();
                    // 发送短信
                    quickPayService.sendSignSms(cardBin, phoneInput.getText().toString(), responseListener, "", "");
                } catch (Exception e) {
                }

            }
        });
    }

    private void fillCardInfo() {
        if (getArguments() != null) {
            // Without arguments nothing is filled, and cardBin and bankCard stay null.
            this.cardBin = (CardBinInfo) getArguments().getSerializable("cardbin");
            // 通过position从银行卡列表中取卡
            bankCard = BankCardManager.getInstance().getCardList().get(getArguments().getInt("position"));
            // 网络图片的设置
            VolleyRequestController.getInstance().getImageLoader()
                    .get(bankCard.iconUrl, ImageLoader.getImageListener(bankIcon, R.drawable.bank_default, R.drawable.bank_default));
            bankNameView.setText(bankCard.bankName);
            // The type label is always debit here, whatever the card's cardType says.
            bankTypeView.setText(getString(R.string.debit_card));
            accountNameView.setText(bankCard.accountName);
            // This view shows the user's ID number, not the card number; the SMS reply uses its
            // text to decide certNo.
            accountNoView.setText(UserInfoUtil2.getIdNo2());
        }
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (clearOnNextChange) {
                s.delete(0, s.length());
                clearOnNextChange = false;
            }

            // Runs after every change, so the next button follows whether the field is empty.
            updateNextButton();
        }
    };

    private void updateNextButton() {
        // Enabled only when the field has any text; the format is checked at click time by
        // validatePhone.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            ViewUtil.setEnabled(nextButton, false);
        } else {
            ViewUtil.setEnabled(nextButton, true);
        }
    }

    private boolean validatePhone() {
        // Returns false only when there is text, the clear flag is off and AppUtils.isValidPhone
        // rejects the number. For example, "123" fails and shows a message, while an empty field
        // passes.
        if (!TextUtils.isEmpty(phoneInput.getText().toString()) && !clearOnNextChange
                && !AppUtils.isValidPhone(phoneInput.getText().toString())) {
            MessageUtil.showMessage(getString(R.string.mobile_charge_input_right_phonenumber));
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the secure keyboard when this screen pauses, so it does not stay on top of other
        // screens.
        if (keyboard != null) {
            keyboard.dismiss();
        }
    }
}
