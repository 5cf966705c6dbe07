/*
 * Sends a bank delegate request built from a Bundle's url, secFieldName and secFieldValue, and
 * reports the outcome through a BusinessDelegateListener. getInstance hands out one shared
 * manager, and executeBusinessDelagate passes the request to a new BusinessDelegateNetDataHelper.
 * The helper's NetDataListener turns a non-null response into SUCCESS, after logging it, and a
 * null response into FAILURE. Each method first asks the Robust PatchProxy whether an installed
 * patch handles the call, and returns early if it does.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.businessdelegate.net.BusinessDelegateNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.SnStatisticUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;

/**
 * 处理银行签约委托请求
 */
public class SNBusinessSignManager {

    /**
     * Robust patch hook for this class; when a patch covers a method, PatchProxy.proxy reports
     * isSupported and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily in getInstance; the static synchronized method keeps concurrent first calls
     * from building two instances.
     */
    private static SNBusinessSignManager instance = null;

    public static synchronized SNBusinessSignManager getInstance() {
        // When a patch handles getInstance, the patch's result is returned in place of the shared
        // instance.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18133, new Class[0], SNBusinessSignManager.class);
        if (result.isSupported) {
            return (SNBusinessSignManager) result.result;
        }
        if (instance == null) {
            instance = new SNBusinessSignManager();
        }
        return instance;
    }

    /**
     * 业务委托
     */
    public void executeBusinessDelagate(final Bundle paramBundle, final BusinessDelegateListener businessDelegateListener) {
        if (PatchProxy.proxy(new Object[]{paramBundle, businessDelegateListener}, this, changeQuickRedirect, false, 18134, new Class[]{Bundle.class, BusinessDelegateListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Missing bundle keys fall back to an empty string, so the helper never receives null for
        // url, secFieldName or secFieldValue.
        BusinessDelegateNetDataHelper<String> businessDelegateNetDataHelper = new BusinessDelegateNetDataHelper<String>();
        businessDelegateNetDataHelper.sendBankDelegateRequest(paramBundle.getString("url", ""), paramBundle.getString("secFieldName", ""), paramBundle.getString("secFieldValue", ""), new NetDataListener<String>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * 业务委托回调
             */
            @Override
            public void onUpdate(String response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18135, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Without a listener the response is dropped and nothing is logged.
                if (businessDelegateListener != null) {
                    // Any non-null string counts as success, even an empty one; the log records
                    // url and secFieldValue but not secFieldName.
                    if (response != null) {
                        SnStatisticUtils.log("商业委托回调", paramBundle.getString("url", ""), paramBundle.getString("secFieldValue", ""), response);
                        businessDelegateListener.onDelegateCallBack(KernelConfig.SDKResult.SUCCESS, response);
                        return;
                    }
                    // The response is always null at this point, so the listener gets FAILURE
                    // together with a null signResult.
                    businessDelegateListener.onDelegateCallBack(KernelConfig.SDKResult.FAILURE, response);
                    return;
                }
            }

        });
    }

    /**
     * signResult carries the raw response on SUCCESS and is null on FAILURE.
     */
    public static interface BusinessDelegateListener {

        /**
         * 签约完成回调
         */
        public void onDelegateCallBack(KernelConfig.SDKResult sdkresult, String signResult);
    }
}
