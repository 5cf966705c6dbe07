package com.huawei.caas.caasservice;

/**
 * A stand-in for the Huawei CaaS call state listener.
 */
public interface HwCallStateCallBack {

    void notifyCallState(HwCaasUtils.CallState callState);
}
