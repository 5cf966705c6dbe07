/*
 * Hosts the privacy settings screen. It applies the shared base layout, sets the page title, and
 * puts a PrivacySettingListFragment into the fragment_layout container.
 */
package com.mivaro.epa_plugin.account.privacysetting;

import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;

/**
 * 隐私设置
 */

public class PrivacySettingActivity extends EPAPluginBaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_base);

        showTitle("隐私设置");

        PrivacySettingListFragment fragment = new PrivacySettingListFragment();
        replaceFragment(fragment, "PrivacySettingFragment", true, R.id.fragment_layout);
    }
}
