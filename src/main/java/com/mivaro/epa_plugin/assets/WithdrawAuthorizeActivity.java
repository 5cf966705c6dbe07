/*
 * Shows a balance-account authorization screen with an agreement checkbox and a confirm button.
 * When the `authFlag` extra is present, it queries identity status and combines it with `authFlag`
 * into `currentStatus` "1" to "4". For users who are not yet verified, it also queries whether an
 * unaudited application exists (`unauditedApplyFlag`) before choosing the tip text. Confirm
 * requires the checkbox: status 1 opens the account, and status 2 goes through the application
 * flag. Statuses 3 and 4 first run AuthLauncher and then do what 1 or 2 would. Opening the account
 * requests the user level and, on "0000" or "7651", moves to AccountBalanceActivity and finishes.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.account2.ReverseMoneyLauncher;
import com.mivaro.epa_plugin.assets.account.WithdrawService;
import com.mivaro.epa_plugin.assets.model.IdentityAuditInfo;
import com.mivaro.epa_plugin.authflow.AuthLauncher;
import com.mivaro.epa_plugin.net.NetErrorMessages;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 提现授权Activity
 */
public class WithdrawAuthorizeActivity extends EPAPluginBaseActivity implements View.OnClickListener {

    private TextView statusTipView;
    private ImageView checkStatusView;
    private TextView agreementView;
    private TextView confirmView;
    private WithdrawService withdrawRequest;
    /**
     * Only the value "4" changes the outcome, selecting statuses 3/4 instead of 1/2.
     */
    private String authFlag;
    /**
     * Starts empty, so confirm does nothing until a status response arrives: "1" verified, "2" not
     * verified, "3"/"4" the same two cases when authFlag is "4".
     */
    private String currentStatus = "";
    /**
     * "1" means an unaudited application exists, which leads straight to opening the account;
     * stays null until a lookup sets it.
     */
    private String unauditedApplyFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_authorize);

        Intent intent = getIntent();
        if (intent != null) {
            authFlag = intent.getStringExtra("authFlag");
        }

        // Views and listeners are bound before the status request so its callback can write the
        // tip texts.
        checkLoginState();
        // Without authFlag no request is sent: withdrawRequest stays null and currentStatus stays
        // empty.
        if (!TextUtils.isEmpty(authFlag)) {
            requestAuthStatus();
        }
    }

    private void checkLoginState() {
        showTitle("余额");

        statusTipView = (TextView) findViewById(R.id.tv_account_status_tip);
        checkStatusView = (ImageView) findViewById(R.id.iv_account_check_status);
        agreementView = (TextView) findViewById(R.id.tv_account_agreement);
        confirmView = (TextView) findViewById(R.id.tv_authorize_confirm);

        checkStatusView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        agreementView.setOnClickListener(this);

        // The checkbox state lives in the view tag as a Boolean, starting unchecked; onClick casts
        // the tag back.
        checkStatusView.setTag(false);
    }

    private void requestAuthStatus() {
        withdrawRequest = new WithdrawService();
        withdrawRequest.requestOcrIdCardStatus(new com.android.volley.Response.Listener<ResponseBean>() {
            @Override
            public void onResponse(ResponseBean response) {

                LoadingDialog3.getInstance().dismissDialog();
                handleAuthStatus(response, authFlag);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network error currentStatus is left unchanged and the texts stay as laid
                // out.
                ToastUtil.showMessage(NetErrorMessages.getErrorMessage(error));
                LoadingDialog3.getInstance().dismissDialog();
            }
        });
    }

    private void handleAuthStatus(ResponseBean response, String authFlag) {
        if (response != null) {
            // Non-"0000" codes only show the server message, if any; a null response is ignored.
            if ("0000".equals(response.getResponseCode())) {
                JSONObject jsonObject = response.getResult2();
                if (!TextUtils.isEmpty(jsonObject.toString())) {
                    try {
                        // Any exception while reading the audit info shows a failure toast and
                        // leaves currentStatus unchanged.
                        IdentityAuditInfo info = new IdentityAuditInfo(jsonObject);
                        boolean isAuthorized = false; // 是否已认证，TRUE表示已认证,状态status为1表示用户已认证
                        // An empty or missing status counts as not verified.
                        if(!TextUtils.isEmpty(info.status)){
                            isAuthorized = info.status.equals("1");
                        }
                        // Example: authFlag "4" with status "1" gives "3"; authFlag "2" with
                        // status "0" gives "2".
                        if (!TextUtils.isEmpty(authFlag) && authFlag.equals("4")) {
                            if (isAuthorized) {
                                currentStatus= "3";
                            } else {
                                currentStatus= "4";
                            }
                        } else {
                            if (isAuthorized) {
                                currentStatus= "1";
                            } else {
                                currentStatus= "2";
                            }
                        }
                        // A verified user gets the text at once; otherwise the text waits for the
                        // apply-flag lookup so the right wording can be chosen.
                        if(!isAuthorized){//未通过身份认证
                            requestUnauditedApply();
                        }else{
                            updateStatusText(currentStatus);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showMessage("获取认证状态失败");
                    }
                }

            } else {
                if (!TextUtils.isEmpty(response.getResponseMsg())) {
                    ToastUtil.showMessage(response.getResponseMsg());
                }
            }

        }
    }

    private void requestUnauditedApply() {

        withdrawRequest.requestOcrIdCardUnauditedApply(new com.android.volley.Response.Listener<ResponseBean>() {
            @Override
            public void onResponse(ResponseBean response) {
                if ("0000".equals(response.getResponseCode())) {
                    JSONObject jsonObject = response.getResult2();
                    if (!TextUtils.isEmpty(jsonObject.toString())) {
                        try {
                            // optString yields an empty string when the key is missing, which
                            // later counts as "no application".
                            unauditedApplyFlag = jsonObject.optString("existUnauditedApply");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(response.getResponseMsg())) {
                        ToastUtil.showMessage(response.getResponseMsg());
                    }
                }
                // The text is updated whatever the outcome; if the lookup failed,
                // unauditedApplyFlag stays null and statuses 2 and 4 show the
                // identity-verification wording.
                updateStatusText(currentStatus);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                updateStatusText(currentStatus);
                ToastUtil.showMessage(NetErrorMessages.getErrorMessage(error));
            }
        });
    }

    /**
     * 更新提醒文案
     * @param flag 当前状态
     */
    private void updateStatusText(String flag) {
        // Statuses 2 and 4 choose the wording by the application flag, while 1 and 3 always use
        // the plain open-account wording; an empty flag matches no case and leaves the texts
        // unchanged.
        switch (flag) {
            case "2":
                if("1".equals(unauditedApplyFlag)){
                    statusTipView.setText("根据监管要求，需要您开通余额功能后才能正常使用充值、提现及其他余额收付款服务，请点击下方按钮开通余额功能。");
                    confirmView.setText("开通余额账户");
                }else {
                    statusTipView.setText("根据监管要求，需要您开通余额功能后才能正常使用充值、提现及其他余额收付款服务，请点击下方按钮进行身份验证并开通余额功能。");
                    confirmView.setText("身份验证并开通余额账户");
                }
                break;
            case "4":
                if("1".equals(unauditedApplyFlag)){
                    statusTipView.setText("根据监管要求，需要您开通余额功能后才能正常使用充值、提现及其他余额收付款服务，请点击下方按钮开通余额功能。");
                    confirmView.setText("开通余额账户");
                }else {
                    statusTipView.setText("根据监管要求，需要您开通余额功能后才能正常使用充值、提现及其他余额收付款服务，请点击下方按钮进行身份验证并开通余额功能。");
                    confirmView.setText("身份验证并开通余额账户");
                }
                break;
            case "3":
            case "1":
                statusTipView.setText("根据监管要求，需要您开通余额功能后才能正常使用充值、提现及其他余额收付款服务，请点击下方按钮开通余额功能。");
                confirmView.setText("开通余额账户");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_account_check_status) {
            // Toggles the Boolean tag and swaps the checked and unchecked images to match.
            boolean isChecked = (boolean) v.getTag();
            if (!isChecked) {
                checkStatusView.setTag(true);
                checkStatusView.setImageResource(R.drawable.withdraw_authorize_check);
            } else {
                checkStatusView.setTag(false);
                checkStatusView.setImageResource(R.drawable.withdraw_authorize_uncheck);
            }
        } else if (v.getId() == R.id.tv_authorize_confirm) {
            // Confirm is blocked with a toast until the agreement box is ticked.
            if (!(boolean) checkStatusView.getTag()) {
                ToastUtil.showMessage("请先阅读并同意协议");
                return;
            }
            String currentTag = "";
            Logger.error("current status == " + currentStatus);
            // Any value other than "1" to "4", including the initial empty string, leaves
            // currentTag empty, so the second switch does nothing.
            switch (currentStatus) {
                case "1":
                    currentTag = "1";
                    break;
                case "2":
                    currentTag = "2";
                    break;
                case "3":
                    currentTag = "3";
                    break;
                case "4":
                    currentTag = "4";
                    break;
            }
            switch (currentTag) {
                case "1":
                    openBalanceAccount();
                    break;
                case "2":
                    resolveApplyStatus();
                    break;
                case "3":
                    // Identity authentication runs first, and the account is opened only when it
                    // reports success.
                    AuthLauncher.launchWithCompletion(this,"",new AuthLauncher.CompletionCallback() {
                        @Override
                        public void onCompleted(boolean success) {
                            if(success) {
                                openBalanceAccount();
                            }
                        }
                    });
                    break;
                case "4":
                    // After successful authentication, the application flag decides between
                    // opening the account and verifying identity.
                    AuthLauncher.launchWithCompletion(this,"",new AuthLauncher.CompletionCallback() {
                        @Override
                        public void onCompleted(boolean success) {
                            if(success) {
                                resolveApplyStatus();
                            }
                        }
                    });
                    break;
            }
        }
    }

    private void resolveApplyStatus() {
        // Uses the flag cached by requestUnauditedApply; otherwise it fetches it now, and this
        // fresh value is passed on without being stored.
        if (!TextUtils.isEmpty(unauditedApplyFlag)) {
            proceedByApplyFlag(unauditedApplyFlag);
        } else {
            withdrawRequest.requestOcrIdCardUnauditedApply(new com.android.volley.Response.Listener<ResponseBean>() {
                @Override
                public void onResponse(ResponseBean response) {
                    if ("0000".equals(response.getResponseCode())) {
                        JSONObject jsonObject = response.getResult2();
                        if (!TextUtils.isEmpty(jsonObject.toString())) {
                            try {
                                String existUnauditedApplyFlag = jsonObject.optString("existUnauditedApply");
                                proceedByApplyFlag(existUnauditedApplyFlag);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        if (!TextUtils.isEmpty(response.getResponseMsg())) {
                            ToastUtil.showMessage(response.getResponseMsg());
                        }
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showMessage(NetErrorMessages.getErrorMessage(error));
                }
            });
        }
    }

    private void proceedByApplyFlag(String applyFlag) {
        // "1" opens the account; "0", an empty string or any other value goes to identity
        // verification.
        if ("1".equals(applyFlag)) {
            openBalanceAccount();
        } else if ("0".equals(applyFlag)) {
            verifyIdentity();
        } else {
            verifyIdentity();
        }
    }

    private void verifyIdentity() {

        // The account is opened only when the audit passes; a failed audit does nothing further
        // here.
        ReverseMoneyLauncher.start(this, "", new ReverseMoneyLauncher.ReverseMoneyCallback() {
            @Override
            public void onResult2(boolean isAuditPass, String remark) {
                if(isAuditPass){
                    openBalanceAccount();
                }
            }
        });
    }

    private void openBalanceAccount() {
        // When authFlag was absent, withdrawRequest is null and this method does nothing.
        if (withdrawRequest != null) {
            withdrawRequest.requestUserLevel(new com.android.volley.Response.Listener<ResponseBean>() {
                @Override
                public void onResponse(ResponseBean response) {

                    if (response != null) {
                        // "0000" with a non-empty result and "7651" both lead to the balance
                        // screen; any other code shows a failure toast and logs the server
                        // message.
                        if ("0000".equals(response.getResponseCode())) {
                            JSONObject jsonObject = response.getResult2();
                            if (!TextUtils.isEmpty(jsonObject.toString())) {
                                jsonObject.optString("level");
                                Intent intent = new Intent(WithdrawAuthorizeActivity.this, AccountBalanceActivity.class);
                                launchActivity(intent);
                                // Finishing after the launch removes this screen from the back
                                // stack.
                                finish();
                            }
                        } else if ("7651".equals(response.getResponseCode())) {
                            Intent intent = new Intent(WithdrawAuthorizeActivity.this, AccountBalanceActivity.class);
                            launchActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showMessage("开通等级失败");
                            if (!TextUtils.isEmpty(response.getResponseMsg())) {
                                Logger.error(response.getResponseMsg());
                            }
                        }

                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastUtil.showMessage("开通等级失败");
                    // Also dismisses the shared loading dialog in case it is still showing.
                    LoadingDialog3.getInstance().dismissDialog();
                }
            });
        }

    }
}
