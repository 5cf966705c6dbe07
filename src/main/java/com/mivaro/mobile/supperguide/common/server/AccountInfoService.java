/*
 * Clears stored account data when a logout event arrives and tracks a page-jump flag.
 * onApplicationCreate keeps the context, registers a local broadcast receiver for the login action
 * and subscribes this object to application events. onApplicationExit undoes both registrations.
 * The receiver sets isNeedJumpPage to false on each broadcast, and removeLoginInfo sets it back to
 * true while deleting a fixed set of keys from SuningSP.
 */
package com.mivaro.mobile.supperguide.common.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.supperguide.SuningApplication;
import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

public class AccountInfoService implements SuningHomeService, EventBusSubscriber, SuningNetTask.OnResultListener {


    private Context mcontext;
    /**
     * Starts true, becomes false after a login broadcast and returns to true in removeLoginInfo.
     */
    private boolean isNeedJumpPage = true;
    private static final int TASK_ID_QUERY_STORE_INFO = 1000;
    private static final int TASK_ID_IS_NEED_JUMP = 1001;
    private static final int TASK_ID_GET_MAIN_ACCOUNT_MOBILE = 1002;
    private static final int TASK_ID_GET_ACCOUNT_INFO_STATE = 1003;
    private static final int TASK_ID_GET_CHANANL_INFO = 1004;
    private static final int TASK_ID_GET_ENTERING_INFO = 1005;

    @Override
    public void onApplicationCreate(Context context) {
        mcontext = context;
        // Only in-process broadcasts sent through LocalBroadcastManager with exactly this action
        // reach the receiver; system broadcasts do not.
        IntentFilter intentFilter = new IntentFilter("com.mivaro.mobile.login.LOCAL_BROADCAST");
        LocalBroadcastManager.getInstance(context).registerReceiver(mBroadcastReceiver, intentFilter);
        SuningApplication.getInstance().registerEvent(this);
    }

    @Override
    public void onApplicationExit(Context context) {
        // Mirrors onApplicationCreate so the broadcast manager and the application no longer hold
        // this object.
        SuningApplication.getInstance().unregisterEvent(this);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onApplicationDestory(Context context) {
    }

    @Override
    public void onSuningEvent(UserEvent event) {
        if (event.getEventType() != UserEvent.TYPE_LOGIN && event.getEventType() != UserEvent.TYPE_LOGIN_CANCEL
                && event.getEventType() == UserEvent.TYPE_LOGOUT) {
            removeLoginInfo();
        }
    }

    public void removeLoginInfo() {
        // The flag is reset together with the stored keys, so the next session starts in the same
        // state as a new instance.
        isNeedJumpPage = true;
        SuningSP.getInstance().removeSP("cust_no");
        SuningSP.getInstance().removeSP("logonCustnum");
        SuningSP.getInstance().removeSP("mainFlag");
        SuningSP.getInstance().removeSP("roleCode");
        SuningSP.getInstance().removeSP("delivery_address");
        SuningSP.getInstance().removeSP("merchant_custNo");
        SuningSP.getInstance().removeSP("store_info");
        SuningSP.getInstance().removeSP("audit_status");
        SuningSP.getInstance().removeSP("mainChannal");
        SuningSP.getInstance().removeSP("mobile");
        SuningSP.getInstance().removeSP("storeCode");
        SuningSP.getInstance().removeSP("posStore");
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent with the registered action clears the flag; the intent's extras and the
            // context are ignored.
            isNeedJumpPage = false;
        }
    };

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

    }


}
