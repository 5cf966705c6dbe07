/*
 * Hosts a BankCardFragment in fragment_layout and passes it the launching intent's extras as its
 * arguments. The fragment is added under BankCardFragment.TAG, and that tag is how
 * onActivityResult finds it again. The back key calls the fragment's checkLoginState before
 * finishing, and activity results are forwarded to the fragment.
 */
package com.mivaro.epa_plugin.assets;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.withdraw.BankCardFragment;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;

/**
 * 提现（绑卡）页面
 */
public class BankCardActivity extends EPAPluginBaseActivity {

    private BankCardFragment bankCardFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bankcard);
        setPageName(getString(R.string.balance_withdraw_banklist_new));
        recordStatisticsData(getString(R.string.balance_withdraw_banklist_new));

        bankCardFragment = new BankCardFragment();
        Intent intent = getIntent();
        Bundle arguments = intent.getExtras();
        bankCardFragment.setArguments(arguments);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_layout, bankCardFragment, BankCardFragment.TAG);
        // Commits even when the activity state has already been saved, accepting that the
        // transaction may be missing after a state restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // LoadingDialog3 decides whether key events may pass. When it refuses, the method returns
        // false right away and the back handling below does not run.
        boolean isDown = LoadingDialog3.getInstance().allowKeyEvent(keyCode, event);
        if(!isDown){
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Runs on the fragment kept in the field, before the activity finishes.
            bankCardFragment.checkLoginState();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getFragmentManager();
        // The lookup by tag skips forwarding when the fragment is not attached.
        if (fragmentManager.findFragmentByTag(BankCardFragment.TAG) != null) {
            fragmentManager.findFragmentByTag(BankCardFragment.TAG).onActivityResult(requestCode, resultCode, data);
        }
    }
}
