/*
 * Fetches a device identifier from an IAuthenticator on a background thread, calling getDeviceId a
 * second time when the first answer is null or empty.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ifaa.sdk.auth.IAuthenticator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IfaaSdkDeviceIdTask extends AsyncTask<Void, Void, String> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IAuthenticator mIAuthenticator;

    public IfaaSdkDeviceIdTask(IAuthenticator authenticator) {
        mIAuthenticator = authenticator;
    }

    @Override
    public String doInBackground(Void... voids) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{voids}, this, changeQuickRedirect, false, 18712, new Class[]{Void[].class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // Stays null when no authenticator was given, so the task then returns null; a second
            // empty answer is returned as is.
            String deviceId = null;
            if (mIAuthenticator != null) {
                deviceId = mIAuthenticator.getDeviceId();
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = mIAuthenticator.getDeviceId(); // 重试一次
                }
            }
            return deviceId;
        }
    }

    @Override
    public void onPostExecute(String s) {
    }
}
