/*
 * Lets the user enter a recharge amount in yuan, sends an order string to
 * CashierHelper.startRecharge, and on success opens BalanceChargeResultActivity with the amount in
 * fen under request code 108. When that page returns, this page finishes with RESULT_OK and the
 * typed amount. onCreate sets the layout and then calls checkLoginState. That method finds the
 * views, wires the button and text listeners and sets needRefresh from the auth flag, which the
 * cashier success callback reads later. buildOrderInfo and generateRechargeNo together build the
 * key=value order string.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.CashierHelper;
import com.mivaro.epa_plugin.utils.EditTextUtil;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.MessageUtil;
import com.mivaro.epa_plugin.utils.MoneyUtil;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 易付宝充值界面
 */
public class AccountBalanceChargeActivity extends EPAPluginBaseActivity {


    /**
     * Enabled only while the trimmed amount text is non-empty; afterTextChanged keeps it in step
     * with every edit.
     */
    private Button rechargeButton;

    private EditText amountEditText;

    /**
     * Overwritten at the end of checkLoginState: true only when the auth flag is "01". onSuccess
     * reloads the login state only when it is true.
     */
    private boolean needRefresh = true;

    private View deleteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setPageName(getString(R.string.snpage00016));
        recordStatisticsData(getString(R.string.statisticsdata0005));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_recharge);
        showTitle(getString(R.string.yfb_charge));
        // Calls findViewById, so it must run after setContentView above.
        checkLoginState();
    }

    protected void checkLoginState() {
        amountEditText = (EditText) findViewById(R.id.recharge_edit);
        deleteView = findViewById(R.id.withdraw_amount_delete);
        EditTextUtil.bindClearButton(amountEditText, deleteView);
        rechargeButton = (Button) findViewById(R.id.recharge_btn);
        // Starts disabled because the field starts empty; the text watcher below enables it.
        rechargeButton.setEnabled(false);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = amountEditText.getText().toString();
                int amount = 0;
                try {
                    // Converts yuan to fen by multiplying by 100 and truncating: "12.345" gives
                    // 1234.5, then 1234, and "0.001" gives 0.1, then 0. Empty or non-numeric text
                    // throws, so amount stays 0. A result too large for int clamps to
                    // Integer.MAX_VALUE, which is still non-zero. This int only feeds the zero
                    // check; the order uses MoneyUtil.yuanToFen on the raw text.
                    amount = (int) (Double.valueOf(content) * 100);
                } catch (NumberFormatException e) {
                    // 非法金额按0处理
                }
                // Rejects empty text, unparsable text and amounts below one fen with a single
                // message.
                if (amount == 0) {
                    MessageUtil.showMessage(getString(R.string.my_cash_wrong_amount));
                    return;
                }
                Bundle arguments = new Bundle();
                // 获得订单数据
                String orderInfo = buildOrderInfo();
                arguments.putString("orderInfo", orderInfo);
                CashierHelper.startRecharge(AccountBalanceChargeActivity.this, arguments, new CashierHelper.CashierCallback() {
                    @Override
                    public void onSuccess() {
                        // needRefresh was fixed by the auth flag when the listeners were set up,
                        // not at click time.
                        if (needRefresh) {
                            reloadLoginState();
                        }
                        Intent intent = new Intent(activity, BalanceChargeResultActivity.class);
                        // Re-reads the field at callback time and sends it in fen; the result page
                        // converts it back with fenToYuan.
                        String string = amountEditText.getText().toString().trim();
                        string = MoneyUtil.yuanToFen(string);

                        intent.putExtra("amount", string);
                        // 108 is the only request code that onActivityResult handles.
                        launchActivityForResult(intent, 108);
                    }

                    @Override
                    public void onFailure(String message) {
                        MessageUtil.showMessage(message);
                    }

                    @Override
                    public void onAbort(String message) {
                        MessageUtil.showMessage(message);
                    }

                    @Override
                    public void onLogin() {
                        reloadLoginState();
                    }
                });
            }
        });
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Limits the integer part to 8 digits. Without a dot, a 9th digit is cut off, so
                // "123456789" becomes "12345678"; the 9-character filter leaves room for a dot.
                // Once a dot is present the limit becomes 11, which fits "12345678.12".
                // setTextKeepState fires this watcher again with the 8-character text, and that
                // pass sets the 9-character filter.
                String string = amountEditText.getText().toString().trim();
                if (string.contains(".")) {
                    InputFilter.LengthFilter filter1 = new InputFilter.LengthFilter(11);
                    InputFilter[] filters = {filter1};
                    amountEditText.setFilters(filters);
                } else {
                    int length = string.length();
                    if (length == 9) {
                        if (string.endsWith(".")) {
                            InputFilter.LengthFilter filter1 = new InputFilter.LengthFilter(11);
                            InputFilter[] filters = {filter1};
                            amountEditText.setFilters(filters);
                        } else {
                            String temp = string.substring(0, 8);
                            amountEditText.setTextKeepState(temp);
                        }

                    } else {
                        InputFilter.LengthFilter filter1 = new InputFilter.LengthFilter(9);
                        InputFilter[] filters = {filter1};
                        amountEditText.setFilters(filters);

                    }
                }
                if (!TextUtils.isEmpty(string)) {
                    rechargeButton.setEnabled(true);
                } else {
                    rechargeButton.setEnabled(false);
                }
            }
        });
        // The auth flag is read once, while the listeners are set up; a later change is not seen
        // until the page is recreated.
        String authFlag = UserInfoUtil2.getAuthFlagSimple2();
        if ("01".equals(authFlag)) {
            needRefresh = true;
        } else {
            needRefresh = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is ignored. For 108 the page returns whatever the result page's
        // resultCode was.
        switch (requestCode) {
            case 108:
                // 充值结果页返回
                Intent intent = new Intent();
                // Returns the amount as typed, in yuan, unlike the fen value given to the result
                // page.
                String amountStr = amountEditText.getText().toString().trim();
                intent.putExtra("amount", amountStr);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
                break;
        }
    }

    /**
     * 构建订单请求参数
     *
     * @return
     */
    private String buildOrderInfo() {
        // Puts three entries into a HashMap and joins them as key=value pairs separated by '&'.
        // Key order follows HashMap iteration, not insertion order. The map is never empty, so
        // removing the trailing '&' with substring is always valid.
        String moneyString = amountEditText.getText().toString().trim();
        Logger.debug("充值金额：" + moneyString);
        Map<String, String> param = new HashMap<String, String>();
        param.put("orderName", "充值订单");
        // 将充值金额转换成分
        String amountInFen = MoneyUtil.yuanToFen(moneyString);
        param.put("rechargeAmount", amountInFen);
        // 构建流水号
        String rechargeNo = generateRechargeNo();
        param.put("rechargeNo", rechargeNo);
        StringBuilder sb = new StringBuilder();
        for (String key : param.keySet()) {
            sb.append(key);
            sb.append('=');
            sb.append(param.get(key));
            sb.append('&');
        }
        String result = sb.toString();
        return result.substring(0, result.length() - 1);
    }


    /**
     * 生成充值流水号
     *
     * @return
     */
    private static String generateRechargeNo() {
        // Builds the serial number as yyMMdd, then four characters from the account number's
        // hashCode string (or "0000" when the account number is empty), then eight random digits.
        // With a hash string of four or more characters, the result is 18 characters long.
        StringBuilder builder = new StringBuilder();
        // 日期
        String[] splits = new SimpleDateFormat("yy-MM-dd").format(new Date()).split("-");
        for (String split : splits) {
            builder.append(split);
        }
        // 用户标识
        String accountNo = ExchangeRmdNumUtil.getUser().getAccountNo();
        if (!TextUtils.isEmpty(accountNo)) {
            String numStr = String.valueOf(accountNo.hashCode());
            builder.append(numStr.substring(numStr.length() - 4));
        } else {
            builder.append("0000");
        }

        // 随机数
        for (int i = 0; i < 8; i++) {
            // Each pass appends one decimal digit from 0 to 9.
            builder.append(new Random().nextInt(10));
        }
        Logger.error("rechargeNo==" + builder.toString());
        return builder.toString();
    }


}
