package com.huawei.caas.caasservice;

import android.content.Context;

/**
 * A stand-in for the Huawei CaaS service manager (a device service that is not in the tree):
 * starting always fails with {@link #RET_SERVICE_UNAVAILABLE}.
 */
public final class HwCaasServiceManager {

    public static final int RET_SERVICE_UNAVAILABLE = -1;

    private HwCaasServiceManager() {
    }

    public static HwCaasServiceManager init() {
        return new HwCaasServiceManager();
    }

    public void initHandler(Context context, int serviceType, HwCaasServiceCallBack callBack) {
        if (callBack != null) {
            callBack.initFail(RET_SERVICE_UNAVAILABLE);
        }
    }

    public void release() {
    }
}
