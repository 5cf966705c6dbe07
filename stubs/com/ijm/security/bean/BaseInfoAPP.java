package com.ijm.security.bean;

/**
 * A stand-in for the Ijiami scanner's app record (the scanner is a native engine that is not in
 * the tree): the package and name of a scanned app and whether it is dangerous.
 */
public class BaseInfoAPP {

    private String packageName;
    private String appName;
    private boolean danger;

    public BaseInfoAPP(String packageName, String appName, boolean danger) {
        this.packageName = packageName;
        this.appName = appName;
        this.danger = danger;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDanger() {
        return danger;
    }
}
