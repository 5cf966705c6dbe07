/*
 * Root activity that logs its lifecycle and finishes itself when either of two exit broadcast
 * actions arrives; the receiver is registered in onCreate and unregistered in onDestroy, so one
 * broadcast closes every live instance. The static accountKickOutFlag is shared by all instances,
 * and whichever activity resumes next consumes it and broadcasts a kick-out intent once. onCreate
 * also resets the resource configuration to defaults, and key presses are offered first to the
 * ProgressViewDialog singleton.
 */
package com.mivaro.mobile.epa.ebuyredpacket.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mivaro.mobile.epa.NetworkKits.net.other.LogUtils;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

public abstract class EbuyRedPacketRootActivity extends FragmentActivity {

    /**
     * Static, so it is shared across every subclass and instance; it is cleared on the first
     * onResume that sees it, which yields one broadcast per set.
     */
    public static boolean accountKickOutFlag = false;

    private static final String TAG = "RootActivity";

    private String mClassName = getClass().getSimpleName();
    private boolean isToHomeForLogon = false;

    /**
     * When the dialog returns false this returns false without calling super, so default handling
     * such as Back finishing the activity does not run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!ProgressViewDialog.getInstance().onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finalize() throws Throwable {
        LogUtils.i(TAG, String.format("finalize %s", mClassName));
        super.finalize();
    }

    /**
     * Default null; subclasses return their root view so onDestroy can strip it.
     */
    public View getTopView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", mClassName));
        // Both checks are needed because getExtras returns null when the intent carries no extras.
        if (null != this.getIntent() && null != this.getIntent().getExtras()) {
            isToHomeForLogon = this.getIntent().getExtras().getBoolean("toHome", false);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.mivaro.mobile.epa.intent.action.EXIT");
        filter.addAction("com.mivaro.mobile.epa.intent.action.EXIT_EPAPP");
        this.registerReceiver(mExitReceiver, filter);
        // requestWindowFeature must run before any content is set, so subclasses have to call
        // super.onCreate before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //是否允许屏幕字体大小跟随系统字体大小而改变，防止受其影响，界面错乱
        Resources res = getResources();
        Configuration config = new Configuration();
        // setToDefaults sets fontScale to 1.0, and every other field is reset to its default too
        // before being applied.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != getTopView()){
            unbindDrawables(getTopView());
        }
        LogUtils.i(TAG, String.format("onDestroy %s", mClassName));
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(mExitReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(TAG, String.format("onNewIntent %s", mClassName));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", mClassName));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.i(TAG, String.format("onRestart %s", mClassName));
    }

    @Override
    public void onResume() {
        // The flag is cleared before sending, so a later onResume does not resend; the broadcast
        // goes out before super.onResume with code "kickPush".
        if (accountKickOutFlag) {
            accountKickOutFlag = false;
            Intent _kickedIntent = new Intent("INTENT_ACTION_KICKOUT_TOKEN_INFECTIVE");
            _kickedIntent.putExtra("code", "kickPush");
            this.getApplicationContext().sendBroadcast(_kickedIntent);
        }
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", mClassName));
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", mClassName));
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", mClassName));
    }

    /**
     * Clears the background and detaches all children of the root so they can be collected; a
     * plain View only loses its background.
     */
    private void unbindDrawables(View view) {
        if (view != null)
            view.setBackgroundDrawable(null);
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
        System.gc();
    }


    private BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EbuyRedPacketRootActivity.this.finish();
        }
    };

}
