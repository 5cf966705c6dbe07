// A stand-in for the Huawei DMSDP SDK's ThirdInterface: device events that the SDK forwards to
// the DMSDP service.
package com.huawei.dmsdpsdk.localapp;

public interface ThirdInterface {
    void onDeviceStatusChange(String deviceId, int deviceStatus);

    void onDevicesParamChange(String deviceId, String paramKey, int paramValue);
}
