/*
 * Fetches the app's switch list when the application is created and stores it through
 * SettingServiceManager. requestSwitchList bumps a counter and starts a SwitchControllerListTask
 * with id 1 and this object as listener. onResult handles id 1: it saves a non-empty list and
 * resets the counter, or it sends another request while the limit allows. getOUMData separately
 * returns the object saved under the "OUM_DATA" preference key.
 */
package com.mivaro.mobile.supperguide.base.service;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.service.ServeCallback;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.oum.MSTOUMDetail;
import com.mivaro.service.ebuy.SNBaseApplication;

import java.util.List;

public class PSCSettingService implements BridgeLifeCycleListener,SuningNetTask.OnResultListener{

    /**
     * Compared against requestSwitchCount, which also counts the first request, so at most four
     * requests go out in a row.
     */
    private static final int REQUEST_SWITCH_RETRY_COUNT = 3;//请求失败重试次数
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Incremented before each request and reset to 0 on success; after four failures it stays
     * above the limit, so a later onApplicationCreate sends one request with no retries.
     */
    private int requestSwitchCount = 0;

    /**
     * 获取本地存储的数据
     */
    public static List<MSTOUMDetail> getOUMData(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25080, new Class[0], List.class);
        if (result.isSupported) {
            return (List<MSTOUMDetail>)result.result;
        }
        // Element types are not checked; whatever is stored under "OUM_DATA" must be a list of
        // MSTOUMDetail.
        return (List<MSTOUMDetail>) SuningSP.getInstance().getPreferencesObj("OUM_DATA");
    }

    @Override
    public void onApplicationCreate(SNBaseApplication application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 25081, new Class[]{SNBaseApplication.class}, Void.TYPE).isSupported) {
            return;
        }
        requestSwitchList();
    }

    @Override
    public void onApplicationExit(SNBaseApplication snApplication) {

    }

    @Override
    public void onApplicationDestroy(SNBaseApplication snApplication) {

    }


    @Override
    public boolean serve(Context mContext, String provide, Bundle provideData) {
        return false;
    }

    @Override
    public boolean serve(Context mContext, String provide, Bundle provideData, ServeCallback callback) {
        return false;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> suningNetTask, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{suningNetTask, result}, this, changeQuickRedirect, false, 25083, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callbacks missing a task or a result are ignored and do not trigger a retry.
        if (suningNetTask == null || result == null) {
            return;
        }
        switch (suningNetTask.getId()) {
            case 1:
                boolean isSuccess = false;
                // Success requires a successful result carrying a SwitchVoList with a non-empty
                // inner list; an empty list counts as a failure and is retried.
                if (result.isSuccess() && result.getData() instanceof SwitchVoList) {
                    SwitchVoList switchVoList = (SwitchVoList) result.getData();
                    if (GeneralUtils.isNotNullOrZeroSize(switchVoList.getData())) {
                        SettingServiceManager.putSwitchList(switchVoList.getData());
                        isSuccess = true;
                        requestSwitchCount = 0;
                    }
                }
                // Trace: the first request sets the count to 1; a failure at count 1, 2 or 3 sends
                // another request, and a failure at 4 stops.
                if(!isSuccess && requestSwitchCount <= REQUEST_SWITCH_RETRY_COUNT){
                    //请求失败重试
                    requestSwitchList();
                }
                break;
        }
    }

    /**
     * 请求开关列表
     */
    private void  requestSwitchList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestSwitchCount++;
        SwitchControllerListTask task = new SwitchControllerListTask();
        task.setId(1);
        task.setOnResultListener(this);
        task.execute();
    }
}
