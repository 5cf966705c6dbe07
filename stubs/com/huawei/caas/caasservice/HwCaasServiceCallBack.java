package com.huawei.caas.caasservice;

/**
 * A stand-in for the Huawei CaaS start listener.
 */
public interface HwCaasServiceCallBack {

    void initSuccess(HwCaasHandler handler);

    void initFail(int retCode);

    void releaseSuccess();
}
