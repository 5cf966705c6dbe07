/*
 * Collects the parameters used to set up the statistics SDK wrapper. The caller fills in a
 * context, a debug flag, the prdorsit and HTTP code integers, an app name, an H5 page-view flag
 * and optional activity lifecycle callbacks, then passes the object to SaStatisticWrapper.init.
 * Each getter returns exactly what was set, or null, 0 or false if its setter was never called.
 */
package com.mivaro.oneplayer.utils.sastatistic.sdk;

import android.app.Application;
import android.content.Context;

/**
 * SA sdk init param wrapper
 * <p>OnePlayer
 */

public class InitParam {

    private Context context;
    private boolean isDebug;
    private int prdorsit;
    private int httpCode;
    private String appName;
    /**
     * Set to false explicitly, while every other field relies on the Java default.
     */
    private boolean hasH5PV = false;
    /**
     * Stored as given, and stays null when no callbacks are supplied.
     */
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public int getPrdorsit() {
        return prdorsit;
    }

    public void setPrdorsit(int prdorsit) {
        this.prdorsit = prdorsit;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isHasH5PV() {
        return hasH5PV;
    }

    public void setHasH5PV(boolean hasH5PV) {
        this.hasH5PV = hasH5PV;
    }

    public Application.ActivityLifecycleCallbacks getmLifecycleCallbacks() {
        return mLifecycleCallbacks;
    }

    public void setmLifecycleCallbacks(Application.ActivityLifecycleCallbacks mLifecycleCallbacks) {
        this.mLifecycleCallbacks = mLifecycleCallbacks;
    }
}
