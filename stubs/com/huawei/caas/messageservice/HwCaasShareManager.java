package com.huawei.caas.messageservice;

import android.content.Context;

/**
 * A stand-in for the Huawei CaaS share manager (a device service that is not in the tree):
 * starting always fails with {@link #RET_SERVICE_UNAVAILABLE}.
 */
public final class HwCaasShareManager {

    public static final int RET_SERVICE_UNAVAILABLE = -1;

    private static final HwCaasShareManager INSTANCE = new HwCaasShareManager();

    private HwCaasShareManager() {
    }

    public static HwCaasShareManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, HwCaasShareCallBack callBack) {
        if (callBack != null) {
            callBack.initFail(RET_SERVICE_UNAVAILABLE);
        }
    }

    public void release() {
    }
}
