/*
 * Shows the account balance page and decides whether the withdraw button can be used. onCreate
 * builds the views and asks for the withdraw-fee switch. Once login is confirmed, loadBalance
 * sends four queries on one AccountQuery: balance, frozen amount, user level and withdraw
 * permission. Their callbacks can arrive in any order and share balanceZero, level and
 * withdrawSwitch, so each one re-applies the same enable rule using whatever the others have set
 * so far. Withdraw, charge and transfer results come back through onActivityResult, which either
 * re-runs queries or shows a summary dialog.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.account.AccountQuery;
import com.mivaro.epa_plugin.assets.account.UserInfoQuery;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.login2.LoginController;
import com.mivaro.epa_plugin.net.ResultCallback2;
import com.mivaro.epa_plugin.net.response.ResponseBean;
import com.mivaro.epa_plugin.paypassword.PayPasswordGuard;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.CashierHelper;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.ConfirmDialog2;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额Activity
 */

public class AccountBalanceActivity extends EPAPluginBaseActivity {

    /**
     * Request code whose result carries the transfer summary extras read in onActivityResult.
     */
    private static final int transferRequestCode = 100;
    /**
     * WithdrawActivity is launched with this code, and a result code of 1 on it triggers a
     * refresh.
     */
    private static final int withdrawRequestCode = 123;
    private AccountQuery balanceRequest;
    private ImageView backIcon;

    //余额
    private TextView balanceView;

    //点击提现
    private TextView withdrawButton;

    private TextView chargeButton;

    //冻结金额布局
    private LinearLayout freezeLayout;

    //点击查看冻结金额
    private TextView freezeAmountView;
    /**
     * Holds the last level from queryUserAuthAndLevel. Level "0" disables withdraw only while
     * withdrawSwitch is "1". The initial "3" means the level does not block the button before the
     * level reply arrives.
     */
    private String level = "3";
    /**
     * BalanceCallback sets this when the balance parses to zero. While it is true, every callback
     * keeps withdraw disabled.
     */
    private boolean balanceZero = false;
    /**
     * "1" means withdraw goes through PayPasswordGuard on this page. "0" means the button only
     * shows a prompt pointing to the wallet app, and level is then ignored.
     */
    private String withdrawSwitch = "1";
    //手续费开关
    private boolean feeEnabled = false;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.epaplugin_activity_account_balance);
        // Must run before loadBalance because it creates balanceRequest; it also starts the
        // fee-switch query.
        checkLoginState();
        setPageName(getString(R.string.snpage00010));
        recordStatisticsData(getString(R.string.statisticsdata0004));
        syncUserInfoAfterLogin();
        // initViews must run before bindClickListeners, which attaches listeners to the views
        // found here.
        initViews();
        bindClickListeners();
        // If trust login has not succeeded yet, the queries wait for the login listener and run
        // only on a successful login. A failed login leaves the page without a loaded balance.
        if (!LoginController.trustLoginSuccess) {
            addLoginListener(new LoginController.LoginListener2() {
                @Override
                public void onLogin(boolean isLoggedIn) {
                    // A login reply that arrives after the page is destroyed is ignored.
                    if (ActivityStateUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    if (isLoggedIn) {
                        loadBalance();
                    }
                }
            });
            reloadLoginState();
        } else {
            // Trust login has already succeeded, so the queries start at once.
            loadBalance();
        }
    }

    /**
     * Creates the AccountQuery that every later query uses and asks for the withdraw-fee switch.
     * If responseData.isFee is "1", feeEnabled becomes true and the tips icon is shown; any other
     * value hides the icon. A destroyed page, a null reply or a non-"0000" code leave feeEnabled
     * false.
     */
    private void checkLoginState() {
        balanceRequest = new AccountQuery();
        balanceRequest.queryWithdrawPoundageSwitch(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((ResponseBean) response);
            }

            private void handleResponse(ResponseBean responseBean) {
                LoadingDialog3.getInstance().dismiss();
                if (ActivityStateUtils.isActivityDestroyed(activity)) {
                    feeEnabled = false;
                    return;
                }
                if (responseBean == null) {
                    feeEnabled = false;
                    return;
                }
                try {
                    JSONObject jsonObject = responseBean.getResult2();
                    String responseCode = jsonObject.getString("responseCode");
                    if ("0000".equals(responseCode)) {
                        if (jsonObject.has("responseData")) {
                            JSONObject dataObj = jsonObject.getJSONObject("responseData");
                            if (!TextUtils.isEmpty(dataObj.toString())) {
                                String isFeeSt = dataObj.optString("isFee");
                                feeEnabled = isFeeSt.equals("1");//1标识有手续费，0标识免手续费
                                Logger.error("手续费开关==" + feeEnabled);
                            }
                            if (feeEnabled) {
                                // withdrawTipsIcon is assigned in bindClickListeners, so this line
                                // depends on the reply arriving after onCreate has finished.
                                withdrawTipsIcon.setVisibility(View.VISIBLE);
                            } else {
                                withdrawTipsIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        feeEnabled = false;
                    }
                } catch (Exception e) {
                    Logger.errorWithStack(e);
                }
            }
        });
    }

    /**
     * Each callback is set before its query is sent so the reply has a handler. The level query
     * takes its listener as an argument instead.
     */
    private void loadBalance() {
        balanceRequest.setBalanceCallback(new BalanceCallback());
        balanceRequest.queryAccountBalance();
        balanceRequest.setCtrlAmtCallback(new FreezeAmountCallback());
        balanceRequest.queryCtrlAmt();
        balanceRequest.queryUserAuthAndLevel(balanceListener);
        balanceRequest.setWithdrawCallback(balanceCallback);
        balanceRequest.queryWithdrawBalance();
    }

    /**
     * 绑定事件监听
     */
    private void bindClickListeners() {
        backIcon.setOnClickListener(clickListener);
        withdrawButton.setOnClickListener(clickListener);
        chargeButton.setOnClickListener(clickListener);
        freezeAmountView.setOnClickListener(clickListener);
        // limit_tip is not stored in a field; clickListener handles its click by id.
        findViewById(R.id.limit_tip).setOnClickListener(clickListener);
        withdrawTipsIcon = findViewById(R.id.iv_withdraw_tips_icon);
        withdrawTipsIcon.setOnClickListener(clickListener);
    }

    /**
     * Assigned in bindClickListeners rather than initViews. It is visible only when the fee switch
     * says fees apply.
     */
    private View withdrawTipsIcon;

    /**
     * 布局初始化
     */
    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.back_icon);
        balanceView = (TextView) findViewById(R.id.balance_amount);
        withdrawButton = (TextView) findViewById(R.id.withdraw);
        chargeButton = (TextView) findViewById(R.id.charge);
        // The charge button is hidden unless CashierHelper.cookiesOk is already true when the page
        // is built.
        if (!CashierHelper.cookiesOk) {
            chargeButton.setVisibility(View.GONE);
        }
        freezeLayout = (LinearLayout) findViewById(R.id.freeze_layout);
        freezeAmountView = (TextView) findViewById(R.id.freeze_amount);
        showTitle("余额");
        // The header button only shows a message pointing to the wallet app and opens no page.
        setHeadRightButton("收支明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfoHelper.logClickEvent(AccountBalanceActivity.this, R.string.sn630003);
                showLoadingMessage("更多收支明细请下载示例钱包查询");
            }
        }, Color.parseColor("#666666"));
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Branches on view id, so every view registered in bindClickListeners needs a matching
            // branch here.
            int id = v.getId();
            if (id == R.id.back_icon) {
                //返回按钮点击，退出
                DeviceInfoHelper.logClickEvent(AccountBalanceActivity.this, R.string.sn040003);
                finish();

            } else if (id == R.id.withdraw) {
                //提现按钮点击处理
                DeviceInfoHelper.logClickEvent(AccountBalanceActivity.this, R.string.sn040001);
                // With withdrawSwitch "0", the user is sent toward the wallet app through a link
                // that carries the logon id, and no pay-password check runs.
                if (withdrawSwitch.equals("0")) {
                    showLoadingDialog("请下载示例钱包客户端", true, "com.example.wallet://app.wallet.example?key=accountbalance&account=" + UserInfoUtil2.getLogonId2());
                } else {
                    // Withdraw opens after a successful pay-password check or when the guard says
                    // to continue without one. A failed check does nothing.
                    PayPasswordGuard.getInstance().checkPayPassword(activity, new PayPasswordGuard.GuardCallback() {
                        @Override
                        public void onResponse(boolean success) {
                            if (success) {
                                openWithdraw();
                            }
                        }

                        @Override
                        public void onContinue() {
                            openWithdraw();
                        }
                    });
                }

            } else if (id == R.id.charge) {
                //充值按钮点击处理
                DeviceInfoHelper.logClickEvent(AccountBalanceActivity.this, R.string.sn040004);
                Intent intent = new Intent(activity, AccountBalanceChargeActivity.class);
                // With request code 107, onActivityResult re-queries only the balance after a
                // RESULT_OK charge.
                launchActivityForResult(intent, 107);

            } else if (id == R.id.freeze_amount) {
                DeviceInfoHelper.logClickEvent(AccountBalanceActivity.this, R.string.sn040005);
                // The frozen-amount click only shows an explanatory message.
                showLoadingMessage("办理特殊业务时会造成部分资金暂不可用，查询明细请下载示例钱包查询");
            } else if (id == R.id.limit_tip) {
                DeviceInfoHelper.logClickEvent(AccountBalanceActivity.this, R.string.sn630001);
                // The limit tip and the fee tips icon each open a fixed page from EppUrlConfig
                // through openWebPage.
                openWebPage(EppUrlConfig.getInstance().getAccountCategoryUrl());
            } else if (id == R.id.iv_withdraw_tips_icon) {
                openWebPage(EppUrlConfig.getInstance().getUserRaiseTipsUrl());
            }
        }
    };


    //查询是否可提现
    private ResultCallback2<ResponseBean> balanceCallback = new ResultCallback2<ResponseBean>() {
        @Override
        public void onResult(ResponseBean responseBean) {
            if (responseBean == null) {
                return;
            }
            // Code "5015" restarts the login check instead of updating the button.
            if ("5015".equals(responseBean.getResponseCode())) {
                reloadLoginState();
                return;
            }
            // Extra "1" sets withdrawSwitch to "1" and disables the button for a zero balance or
            // level "0". Any other extra sets "0" and disables only for a zero balance. Example:
            // with a non-zero balance and level "0", extra "1" gives a disabled button and extra
            // "0" an enabled one.
            Object extra = responseBean.getExtra();//1可以提现
            if (extra.equals("1")) {
                withdrawSwitch = "1";
                if (balanceZero || level.equals("0")) {
                    withdrawButton.setEnabled(false);
                } else
                    withdrawButton.setEnabled(true);
            } else {
                withdrawSwitch = "0";
                if (balanceZero) {
                    withdrawButton.setEnabled(false);
                } else
                    withdrawButton.setEnabled(true);
            }
        }
    };

    //查询用户等级
    private Response.Listener<ResponseBean> balanceListener = new Response.Listener<ResponseBean>() {

        @Override
        public void onResponse(ResponseBean response) {
            handleResponse(response);
        }

        // A null reply shows a network message, and a non-"0000" code shows the server's message.
        // A result with "level" stores it and re-applies the rule: zero balance disables, switch
        // "0" enables, level "0" disables, otherwise the button is enabled. A result without
        // "level", or with JSON that cannot be read, changes nothing.
        private void handleResponse(ResponseBean responseBean) {
            LoadingDialog3.getInstance().dismiss();
            if (ActivityStateUtils.isActivityDestroyed(activity)) {
                return;
            }
            if (responseBean == null) {
                MessageUtil.showMessage(getResources().getString(R.string.network_not_normal));
                return;
            }
            String responseCodeSt = responseBean.getResponseCode();
            if (!"0000".equals(responseCodeSt)) {
                MessageUtil.showMessage(responseBean.getResponseMsg());
                return;
            } else {
                try {
                    JSONObject jsonObject = responseBean.getResult2();
                    if (jsonObject.has("level")) {
                        level = jsonObject.getString("level");
                        if (balanceZero) {
                            withdrawButton.setEnabled(false);
                        } else if (withdrawSwitch.equals("0")) {
                            withdrawButton.setEnabled(true);
                        } else if (level.equals("0")) {
                            withdrawButton.setEnabled(false);
                        } else
                            withdrawButton.setEnabled(true);
                    }
                } catch (JSONException e) {

                }

            }
        }
    };

    /**
     * Queries user info behind a loading dialog. A result of "1" or "0" opens WithdrawActivity
     * with feeEnabled as "isOpenWithdraw"; any other result, null included, only closes the
     * dialog.
     */
    private void openWithdraw() {
        UserInfoQuery userInfoQuery = new UserInfoQuery();
        LoadingDialog3.getInstance().show(activity);
        userInfoQuery.queryUserInfo(new ResultCallback2<String>() {
            @Override
            public void onResult(String result) {
                LoadingDialog3.getInstance().dismiss();
                if (ActivityStateUtils.isActivityDestroyed(activity)) {
                    return;
                }
                if ("1".equals(result)) {
                    Intent intent = new Intent(activity, WithdrawActivity.class);
                    intent.putExtra("isOpenWithdraw", feeEnabled);
                    launchActivityForResult(intent, withdrawRequestCode);

                } else if ("0".equals(result)) {
                    Intent intent = new Intent(activity, WithdrawActivity.class);
                    intent.putExtra("isOpenWithdraw", feeEnabled);
                    launchActivityForResult(intent, withdrawRequestCode);
                }
            }
        }, activity);
    }


    /**
     * 申请结果刷新页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a withdraw returns 1, a new AccountQuery re-runs the balance, frozen-amount and
        // level queries. The withdraw-permission query is not repeated, so withdrawSwitch keeps
        // its last value.
        if (requestCode == withdrawRequestCode && resultCode == 1) {
            balanceRequest = new AccountQuery();
            balanceRequest.setBalanceCallback(new BalanceCallback());
            balanceRequest.queryAccountBalance();
            balanceRequest.setCtrlAmtCallback(new FreezeAmountCallback());
            balanceRequest.queryCtrlAmt();
            balanceRequest.queryUserAuthAndLevel(balanceListener);
            return;
        }

        if (transferRequestCode == requestCode && RESULT_OK == resultCode) {
            String isSuccess = data.getStringExtra("isSuccess");
            String amount = data.getStringExtra("amount");
            String bankName = data.getStringExtra("bankName");
            String cardType = data.getStringExtra("cardType");
            String suffixNum = data.getStringExtra("suffixNum");
            String arrival = data.getStringExtra("arrival");
            // The summary shows only the last four characters of suffixNum as the card tail.
            String bankInfo = suffixNum.substring(suffixNum.length() - 4, suffixNum.length());
            Logger.debugWithTag("url", data.getExtras().toString());
            // The dialog appears only when isSuccess is "T"; any other value ends this branch
            // without showing anything.
            if ("T".equals(isSuccess)) {
                StringBuffer b = new StringBuffer();
                b.append("您已申请转出");
                b.append(amount);
                b.append("元到");
                b.append(bankName);
                b.append("（尾号");
                b.append(bankInfo + "）");
                b.append(cardType);
                b.append("。");
                b.append("\n");
                b.append("到账时间为：");
                b.append(arrival);
                ConfirmDialog2.setContent(b.toString());
                ConfirmDialog2.showConfirm(activity.getFragmentManager());
            }
            return;
        }

        //充值后刷新金额
        if (requestCode == 107 && resultCode == RESULT_OK) {
            // Only the balance is re-read after a charge; the frozen amount and level stay as they
            // were.
            balanceRequest.queryAccountBalance();
        }
    }


    //查询余额
    private class BalanceCallback implements ResultCallback2<ResponseBean> {
        @Override
        public void onResult(ResponseBean responseBean) {
            // Replies that arrive after the page is destroyed are dropped.
            if (ActivityStateUtils.isActivityDestroyed(activity)) {
                return;
            }
            // Checks run in this order: "define_error" is ignored, "5015" restarts login, and any
            // non-empty message is treated as an error and shown. Only a reply that hits none of
            // these is read as a balance.
            if ("define_error".equals(responseBean.getResponseCode())) {
                return;
            }
            if ("5015".equals(responseBean.getResponseCode())) {
                reloadLoginState();
                return;
            }
            if (!TextUtils.isEmpty(responseBean.getResponseMsg())) {
                MessageUtil.showMessage(responseBean.getResponseMsg());
                return;
            }

            // The balance arrives as a string in the extra. An empty string leaves the display and
            // the flags unchanged.
            String balance = (String) responseBean.getExtra();
            if (!TextUtils.isEmpty(balance)) {
                balanceView.setText(balance);
                UserInfoUtil2.setAccountBalance2(balance);

                //若余额为0，提现按钮不可用
                try {
                    // Example: "0.00" parses to 0.0, so balanceZero becomes true and withdraw is
                    // disabled. "12.50" clears the flag and falls through to the switch and level
                    // rule. Text that cannot be parsed throws and is swallowed, so the previous
                    // flag and button state stay even though the new text is already shown.
                    if (Double.parseDouble(balance) == 0) {
                        balanceZero = true;
                        withdrawButton.setEnabled(false);
                    } else {
                        balanceZero = false;
                        if (withdrawSwitch.equals("0")) {
                            withdrawButton.setEnabled(true);
                        } else if (level.equals("0")) {
                            withdrawButton.setEnabled(false);
                        } else
                            withdrawButton.setEnabled(true);
                    }
                } catch (Exception e) {

                }

            }
        }
    }

    //查询冻结金额
    private class FreezeAmountCallback implements ResultCallback2<ResponseBean> {
        @Override
        public void onResult(ResponseBean responseBean) {
            // The shared loading dialog is dismissed before the destroyed check, so it closes even
            // if the page is gone.
            LoadingDialog3.getInstance().dismiss();
            if (ActivityStateUtils.isActivityDestroyed(AccountBalanceActivity.this)) {
                return;
            }

            // The frozen amount is shown only when it is non-empty and MoneyUtil.compareAmounts
            // finds it greater than "0". It is converted with fenToYuan, grouped with commas and
            // placed in the freeze_amount string. A zero or empty amount makes the row INVISIBLE,
            // which keeps its space in the layout.
            String amount = (String) responseBean.getExtra();
            if (TextUtils.isEmpty(amount)) {
                freezeLayout.setVisibility(View.INVISIBLE);
            } else {
                if (MoneyUtil.compareAmounts(amount, "0") > 0) {
                    String yuanUpdate = MoneyUtil.fenToYuan(amount);
                    freezeLayout.setVisibility(View.VISIBLE);
                    freezeAmountView.setText(String.format(getString(R.string.freeze_amount),
                            MoneyUtil.formatWithCommas(yuanUpdate)));
                } else {
                    freezeLayout.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

}
