/*
 * Base type for ad-monitoring implementations, with empty defaults so a subclass overrides only
 * the events it handles.
 */
package com.mivaro.oneplayer.utils.admonitor;

import android.content.Context;

/**
 * 监测接口抽象类
 */
public abstract class AdMonitorWrapper {
    public void init(Context context, String configUrl){}
    public void terminateSDK(){}
    public void onClick(String clickUrl){}
    public void onExpose(String clickUrl){}
    public void adTrack(Context context, String clickUrl){}
}
