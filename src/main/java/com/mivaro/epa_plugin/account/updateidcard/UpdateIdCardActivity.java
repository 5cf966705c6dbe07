/*
 * Lets a logged-in user replace a stored 15-character ID number with its 18-character form.
 * onCreate sets up a secure keyboard and a text watcher on the ID field, and the watcher enables
 * the confirm button only at one exact length. On confirm, onClick removes spaces and checks that
 * the number is valid on its own and is the upgrade of the stored ID. submitIdCard then sends it
 * through IdCardUpgradeRequest. On code "0000" it stores the new number and finishes with
 * RESULT_OK for the caller.
 */
package com.mivaro.epa_plugin.account.updateidcard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa.ui.CommEditNew;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account.updateidcard.request.IdCardUpgradeRequest;
import com.mivaro.epa_plugin.authflow.idcard.IdCardVerifier;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.EditTextUtil;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard.NewSafeKeyboardPopWindow;

/**
 * 修改身份证
 */
public class UpdateIdCardActivity extends EPAPluginBaseActivity implements View.OnClickListener {
    private EditText idCardInput;
    private IdCardUpgradeRequest upgradeRequest;
    private TextView confirmButton;
    private NewSafeKeyboardPopWindow safeKeyboard;
    /**
     * Reads the field itself rather than the Editable. At exactly 20 characters after trimming it
     * enables confirm and closes the secure keyboard; any other length disables confirm, so
     * deleting one character disables it again.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (idCardInput.getText().toString().trim().length() == 20) {
                confirmButton.setEnabled(true);
                safeKeyboard.dismiss();
            } else {
                confirmButton.setEnabled(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.statisticsdata10076));
        recordStatisticsData(getString(R.string.statisticsdata10076));
        setContentView(R.layout.activity_update_id_card);
        // Builds the request object, keyboard and views; it must run after setContentView because
        // it looks views up by id.
        checkLoginState();
    }


    private void checkLoginState() {
        upgradeRequest = new IdCardUpgradeRequest();
        safeKeyboard = new NewSafeKeyboardPopWindow(activity);
        showTitle("身份验证");
        confirmButton = findViewById(R.id.tvConfirm);
        confirmButton.setOnClickListener(this);
        TextView tvName = findViewById(R.id.tvName);
        // Shows the stored user name, masked by UserInfoUtil2, above the ID field.
        tvName.setText(UserInfoUtil2.maskName(UserInfoUtil2.getUserName2()));
        CommEditNew commShowIdCard = findViewById(R.id.commShowIdCard);
        idCardInput = commShowIdCard.getEditText();
        // The field is formatted as the user types, and onClick removes every space before
        // checking, so the checks see only the bare characters.
        EditTextUtil.bindCardNumberFormatter(idCardInput);
        // The watcher uses confirmButton and safeKeyboard, so it is attached only after both have
        // been assigned above.
        idCardInput.addTextChangedListener(textWatcher);
        safeKeyboard.setBindedEditText(idCardInput);
        safeKeyboard.initNewSafeKeyboardType(1);
    }

    /**
     * Returns true only when the stored ID trims to 15 characters, the entered one is exactly 18,
     * and the entered one equals IdCardVerifier's 18-character upgrade of the stored one. Empty or
     * null values return false, and so does a stored ID that already has 18 characters, so this
     * page cannot replace an 18-character ID.
     */
    private boolean isIdCardPairValid(String original, String target) {
        if (TextUtils.isEmpty(original) || TextUtils.isEmpty(target)) {
            return false;
        }
        if ((original.trim().length() != 15) || target.length() != 18) {
            return false;
        }
        return target.equals(new IdCardVerifier().upgradeToEighteen(original));
    }

    private void submitIdCard(String target) {
        LoadingDialog3.getInstance().show(activity);
        upgradeRequest.requestUpgrade(target, new ResultCallback2<ResponseBean>() {
            @Override
            public void onResult(ResponseBean responseBean) {
                // When the page is already gone, everything is skipped, including dismissing the
                // loading dialog.
                if (ActivityStateUtils.isActivityDestroyed(activity)) {
                    return;
                }
                LoadingDialog3.getInstance().dismiss();
                if ("0000".equals(responseBean.getResponseCode())) {
                    // Saves the entered number, spaces removed, as the user's ID so later pages
                    // read the 18-character form.
                    UserInfoUtil2.setIdNo2(idCardInput.getText().toString().replace(" ", ""));
                    MessageUtil.showMessage("验证通过");
                    // UpdateIdcardGuildActivity waits for RESULT_OK to close itself as well.
                    activity.setResult(RESULT_OK);
                    finish();
                } else {
                    // For any other code the page stays open with the server's message, so the
                    // user can correct the number and retry.
                    MessageUtil.showMessage(responseBean.getResponseMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvConfirm) {
            DeviceInfoHelper.logClickEvent(activity, R.string.epaplugin_settings_id_update_confirm);
            String idNo = UserInfoUtil2.getIdNo2();
            String target = idCardInput.getText().toString().trim().replace(" ", "");
            IdCardVerifier verifier = new IdCardVerifier();
            // Both checks must pass. Failing either one shows the same message and sends nothing.
            if (!verifier.isValidIdNumber(target) || !isIdCardPairValid(idNo, target)) {
                MessageUtil.showMessage("身份证不正确!");
                return;
            }
            submitIdCard(target);
        }
    }

    @Override
    public void onPause() {
        // Closes the secure keyboard popup when the page pauses; the null check covers a pause
        // before the keyboard exists.
        if (safeKeyboard != null) {
            safeKeyboard.dismiss();
        }
        super.onPause();
    }
}
