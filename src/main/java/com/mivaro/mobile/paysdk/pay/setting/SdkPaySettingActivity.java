/*
 * Settings screen that shows a title bar and a service on/off switch, and saves the switch state.
 * onCreate sets the layout and then calls initView. There a title-bar click with index 0 closes
 * the screen, and each switch change is stored as the boolean preference "sdkSwitch".
 */
package com.mivaro.mobile.paysdk.pay.setting;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SdkSwitchView;
import com.mivaro.mobile.paysdk.pay.common.view.SdkTitleBar;

public class SdkPaySettingActivity extends BaseActivity {


    private SdkTitleBar sdkTitleBar ;
    private SdkSwitchView sdkSwitchView ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that its view lookups run against this content.
        setContentView(R.layout.paysdk2_pay_setting);
        initView() ;
    }

    private void initView(){
        //服务开关
        sdkSwitchView = (SdkSwitchView) getView(R.id.sdk2_setting_switch) ;

        //titleBar
        sdkTitleBar = (SdkTitleBar) getView(R.id.sdk_setting_titlebar) ;
        sdkTitleBar.initTitleBar(R.string.paysdk_pay_setting);
        sdkTitleBar.setTitleBarInterface(new SdkTitleBar.TitleBarInterface() {
            @Override
            public void onTitleBarClickListener(int which) {
                // Only index 0 finishes the activity; any other index is ignored.
                if(which == 0){
                    finish() ;
                }
            }
        });

        // The initial state is applied before the listener below is registered, so this setup call
        // cannot reach that listener.
        sdkSwitchView.initSdkSwitchStatus();

        //服务开关的监听器
        sdkSwitchView.setSwitchOffInterface(new SdkSwitchView.SwitchOffInterface() {
            @Override
            public void onSwitchOffChanged(boolean isSwitchOn) {
                // The write uses the application instance, not this activity, as its context.
                SdkPreferenceUtil.putBoolean(CashierApplication.getInstance() , "sdkSwitch" , isSwitchOn);
            }
        });
    }
}
