/*
 * Fetches a device ID from an IAuthenticator off the main thread and publishes it. doInBackground
 * delegates to loadDeviceId, whose return value reaches onPostExecute and then saveDeviceId. A
 * non-empty ID is kept in this task and copied into the static DeviceInfo2.deviceId, where
 * DeviceInfo2.getDeviceId reads it.
 */
package com.mivaro.mobile.epa.fingerprintsdk.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ifaa.sdk.auth.IAuthenticator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * fp获取设备ID任务
 */
public class DeviceIdTask extends AsyncTask<Void, Void, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    //fp客户端设备ID
    private String deviceId;
    //fp客户端是否支持
    private boolean supported;

    @Override
    protected String doInBackground(Void... params) {
        return this.loadDeviceId(params);
    }

    @Override
    protected void onPostExecute(String result) {
        this.saveDeviceId(result);
    }

    private IAuthenticator authenticator;

    public DeviceIdTask(IAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    public String loadDeviceId(Void... params) {
        // When a patch is registered in changeQuickRedirect for this method, its result is
        // returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params},
                this, changeQuickRedirect, false, 12042, new Class[]{Void[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String eppDeviceId = null;
        // A null authenticator leaves supported at false and makes the method return "".
        if (null != authenticator) {
            this.supported = authenticator.isSupported();
            eppDeviceId = authenticator.getDeviceId();
        }
        // Null and empty IDs both become "", so onPostExecute gets "" rather than null from this
        // path.
        return TextUtils.isEmpty(eppDeviceId) ? "" : eppDeviceId;
    }

    public void saveDeviceId(String eppDeviceId) {
        if (PatchProxy.proxy(new Object[]{eppDeviceId},
                this, changeQuickRedirect, false, 12043, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Empty results are dropped, so a failed lookup never overwrites an ID already stored in
        // DeviceInfo2.
        if (TextUtils.isEmpty(eppDeviceId)) {
            return;
        }
        this.deviceId = eppDeviceId;
        DeviceInfo2.setDeviceId(this.deviceId);
    }
}
