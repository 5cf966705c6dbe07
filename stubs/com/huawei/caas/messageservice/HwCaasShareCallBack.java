package com.huawei.caas.messageservice;

/**
 * A stand-in for the Huawei CaaS share listener.
 */
public interface HwCaasShareCallBack {

    void initSuccess(HwCaasShareHandler handler);

    void initFail(int retCode);

    void releaseSuccess();

    void sendResult(HwShareUtils.SendResultEnum result);
}
