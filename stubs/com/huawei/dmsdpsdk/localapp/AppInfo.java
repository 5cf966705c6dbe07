// A stand-in for the Huawei DMSDP SDK's AppInfo: the calling app's package name and HMS app id.
package com.huawei.dmsdpsdk.localapp;

public class AppInfo {
    public final String packageName;
    public final String appId;

    public AppInfo(String packageName, String appId) {
        this.packageName = packageName;
        this.appId = appId;
    }
}
