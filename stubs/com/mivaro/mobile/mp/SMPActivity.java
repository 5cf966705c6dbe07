/* Stand-in for the mini-program SDK (a native mini-program engine on React Native): lets the project's code compile and run; it runs no mini-program. */
package com.mivaro.mobile.mp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.facebook.react.ReactDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * Mini-program container. The stand-in shows which program was asked for (extras "appId", "url",
 * "path") instead of running its package; the React delegate is created but loads no bundle.
 */
public class SMPActivity extends Activity implements DefaultHardwareBackBtnHandler {

    /** true when the loader started this screen for a program id */
    protected boolean isLoadedFromLoader;
    /** true once the program's page is showing */
    protected boolean showSnimip;
    protected ReactDelegate mPreLoadReactDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getIntent().getStringExtra("appId");
        String url = getIntent().getStringExtra("url");
        isLoadedFromLoader = !TextUtils.isEmpty(appId);

        ReactNativeHost host = SMPManager.getInstance().getReactNativeHost();
        if (host == null) {
            SMPManager.getInstance().initialize(getApplication(), new SMPConfig.Builder().build());
            host = SMPManager.getInstance().getReactNativeHost();
        }
        mPreLoadReactDelegate = new ReactDelegate(this, host, appId, getIntent().getBundleExtra("extraData"));

        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(isLoadedFromLoader ? appId : String.valueOf(url));
        setContentView(textView);
        setShowSnimip(isLoadedFromLoader);
    }

    public void setShowSnimip(boolean showSnimip) {
        this.showSnimip = showSnimip;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!mPreLoadReactDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
