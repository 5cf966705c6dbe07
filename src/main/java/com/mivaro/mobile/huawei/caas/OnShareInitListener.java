package com.mivaro.mobile.huawei.caas;

/**
 *
 * @description :  HMS Core CaaS SDK 初始化回调
 */
public interface OnShareInitListener {

    /**
     * isSuc is true when the SDK init succeeded. For screen sharing it is true only when screen
     * sharing contacts also exist.
     */
    void onShareInit(boolean isSuc);
}
