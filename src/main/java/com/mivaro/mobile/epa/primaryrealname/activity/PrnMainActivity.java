/*
 * Entry host for first-time real-name authentication: it closes at once when no user info is
 * stored. Otherwise it starts BankCardInputFragment with an "activated" flag that says whether the
 * stored user info is already full.
 */
package com.mivaro.mobile.epa.primaryrealname.activity;

import android.os.Bundle;

import com.mivaro.mobile.epa.primaryrealname.authsuccess.BankCardInputFragment;
import com.mivaro.mobile.epa.primaryrealname.base.FragmentContainerActivity;
import com.mivaro.mobile.epa.primaryrealname.util.ModuleSwitchUtil;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;

/**
 * 首次认证 从入口进入认证页面
 */
public class PrnMainActivity extends FragmentContainerActivity {
    @Override
    public void initData() {
        if (RealNameConfig.getUserInfo()== null){
            finish();
        } else if (RealNameConfig.getUserInfo().isUserInfoFull()) {
            Bundle bundle=new Bundle();
            bundle.putBoolean("activated",true);
            addFragment(new BankCardInputFragment(), bundle);
        } else {
            Bundle bundle=new Bundle();
            bundle.putBoolean("activated",false);
            addFragment(new BankCardInputFragment(), bundle);

        }
    }


    @Override
    public void onBackPressed() {
        // Back is swallowed only while the forced password switch is on, a fragment with either
        // set-password tag is present, and the auth-success fragment is not; for example, on the
        // new set-password page before success, back does nothing.
        if(ModuleSwitchUtil.isForcePwdSetOpen() && (getFragmentManager().findFragmentByTag("PrnSetPayPasswordFragment")!=null||
                getFragmentManager().findFragmentByTag("PrnSetPayPasswordNewFragment")!=null)&&getFragmentManager().findFragmentByTag("PrnAuthSuccessFragment")==null) {
            return ;
        }else {
            super.onBackPressed();
        }
    }
}
