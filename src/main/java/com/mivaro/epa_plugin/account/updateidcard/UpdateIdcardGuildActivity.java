/*
 * Entry screen that offers to update the user's ID number. "tvSet" logs a click and opens
 * UpdateIdCardActivity for a result, while "tvSetLater" logs a click and closes this page. When
 * the child returns RESULT_OK, this screen passes RESULT_OK on to its own caller and finishes, so
 * the whole flow closes together.
 */
package com.mivaro.epa_plugin.account.updateidcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.custom_view.DeviceInfoHelper;

/**
 * 身份证引导刷新
 */
public class UpdateIdcardGuildActivity extends EPAPluginBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.statisticsdata10077));
        recordStatisticsData(getString(R.string.statisticsdata10077));
        setContentView(R.layout.activity_update_idcard_guild);
        findViewById(R.id.tvSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceInfoHelper.logClickEvent(activity, R.string.epaplugin_settings_id_update);
                Intent intent = new Intent(activity, UpdateIdCardActivity.class);
                // onActivityResult does not check request code 1000, so any RESULT_OK closes this
                // page.
                launchActivityForResult(intent, 1000);
            }
        });
        showTitle("账户信息");
        findViewById(R.id.tvSetLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfoHelper.logClickEvent(activity, R.string.epaplugin_settings_id_update_cancel);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the child page, leaves this page open
        // so they can try again or choose later.
        if (resultCode == RESULT_OK) {
            activity.setResult(RESULT_OK);
            finish();
        }
    }
}
