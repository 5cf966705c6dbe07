/*
 * Shows the recharge success page. It reads the "amount" extra in fen, converts it to yuan with
 * MoneyUtil.fenToYuan and formats it into the yfb_recharge_success text. The button finishes the
 * page, which returns control to the caller's onActivityResult.
 */
package com.mivaro.epa_plugin.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.MoneyUtil;

/**
 * 充值成功页面
 */
public class BalanceChargeResultActivity extends EPAPluginBaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recharge_result);
        setPageName(getString(R.string.statisticsdata0044));
        recordStatisticsData(getString(R.string.statisticsdata0044));

        showTitle("成功充值");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras the result text keeps its layout default.
        if (bundle != null) {
            String amountFen = bundle.getString("amount");
            String amount = MoneyUtil.fenToYuan(amountFen);
            ((TextView) findViewById(R.id.result_info)).setText(String.format(getString(R.string.yfb_recharge_success), amount));
        }

        findViewById(R.id.recharge_success_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so the caller receives RESULT_CANCELED;
                // AccountBalanceChargeActivity does not check resultCode.
                activity.finish();
            }
        });


    }

}
