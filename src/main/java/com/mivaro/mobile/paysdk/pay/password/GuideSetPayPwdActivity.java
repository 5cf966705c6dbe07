/*
 * Shows a guide screen that asks the user to set a payment password and offers three ways out: the
 * back arrow, the set button and the skip link. On creation it reports one exposure event. Each
 * exit reports a click event, closes the SDK with a SUCCESS result and finishes the activity. Only
 * the set button goes through PayPwdSdkHelper first, and it exits only once that helper calls
 * back.
 */
package com.mivaro.mobile.paysdk.pay.password;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 引导设置支付密码页面
 *
 */
public class GuideSetPayPwdActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk2_activity_guide_set_pwd);
        // The three statistic payloads share the same page and module ids and differ only in
        // element id, and clickEvent2 and clickEvent3 hold identical values. The listeners below
        // capture them as effectively final locals.
        Map<String, String> clickEvent1 = new HashMap<>();
        clickEvent1.put("pageid", "JR010101003100090012");
        clickEvent1.put("modid", "div20200623141927906");
        clickEvent1.put("eleid", "pit20200623142541293");
        Map<String, String> clickEvent2 = new HashMap<>();
        clickEvent2.put("pageid", "JR010101003100090012");
        clickEvent2.put("modid", "div20200623141927906");
        clickEvent2.put("eleid", "pit20200623142511424");
        Map<String, String> clickEvent3 = new HashMap<>();
        clickEvent3.put("pageid", "JR010101003100090012");
        clickEvent3.put("modid", "div20200623141927906");
        clickEvent3.put("eleid", "pit20200623142511424");

        // The payload that the set-button callback later reports as a click is also sent once here
        // as the exposure record.
        SnStatisticUtils.setExposureEvent(clickEvent2);

        TextView mHeadTitleText = (TextView) findViewById(R.id.title);
        mHeadTitleText.setText("设置支付密码");

        ImageView leftImage1 = (ImageView) findViewById(R.id.btn_back1);
        leftImage1.setVisibility(View.VISIBLE);
        leftImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnStatisticUtils.setClickEvent(clickEvent1);
                // Leaving by the back arrow still reports SUCCESS to the caller, the same as the
                // other two exits.
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                finish();
            }
        });

        Button btnSet = (Button) findViewById(R.id.btn_set);
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPwdSdkHelper.setPayPwd(GuideSetPayPwdActivity.this, new PayPwdSdkHelper.SNPayPwdListener() {
                    @Override
                    public void callBack(KernelConfig.SDKResult sdkResult) {
                        SnStatisticUtils.setClickEvent(clickEvent2);
                        SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        finish();
                    }
                });
            }
        });


        TextView tvSkip = (TextView) findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnStatisticUtils.setClickEvent(clickEvent3);
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                finish();
            }
        });

    }

}
