/*
 * Hosts the payment-password setup flow. It hides the header's left button and starts with
 * MobilePayPwdEnteryFragment, passing the intent's extras as its arguments. Once the
 * password-setting fragment is showing, it gets the first chance to handle key presses.
 */
package com.mivaro.mobile.paysdk.pay.password;

import android.os.Bundle;
import android.view.KeyEvent;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;

/**
 * @ClassName:MobilePayPwdActivity.java
 * @Description:设置密码的activity
 */
public class MobilePayPwdActivity extends BaseActivity {

    BaseFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismissHeadLeftBtn();
        fragment = new MobilePayPwdEnteryFragment();
        Bundle args = getIntent().getExtras();
        fragment.setArguments(args);
        initFragment(fragment, fragment.getClass()
                .getSimpleName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lookup tag must match the one MobilePayPwdEnteryFragment uses when it swaps in
        // MobilePayPwdSetFragment. If that fragment is present and consumes the key, which it does
        // for back on its confirm stage, default handling is skipped.
        if (mFragmentManager.findFragmentByTag(MobilePayPwdSetFragment.class.getSimpleName()) != null) {
            MobilePayPwdSetFragment fragment = (MobilePayPwdSetFragment) mFragmentManager.findFragmentByTag(MobilePayPwdSetFragment.class.getSimpleName());
            if (fragment.onKeyDown(keyCode, event)) {
                return true;
            }else {
                return super.onKeyDown(keyCode,event);
            }
        }else {
            return super.onKeyDown(keyCode,event);
        }
    }

}
