/*
 * Process-wide singleton holding the SDK enable flag and the PR reporting flag. The enablePr
 * argument only takes effect on the call that creates the instance, and peekInstance returns null
 * until then.
 */
package com.mivaro.sastatistics.tools;

import android.content.Context;
import android.util.Log;

public class StatisticsSwitch {
    private static final String TAG = "StatisticsSwitch";
    /** 单例模式实例 **/
    private static volatile StatisticsSwitch instance;
    /** 上下文 **/
    private Context context;
    /** sdk开关 **/
    private boolean sdkEnabled = true;
    private boolean prEnabled = true;// 是否开启pr上报功能

    /**
     * Logs once, when the single instance is created.
     */
    private StatisticsSwitch(boolean enablePr) {
        Log.i(TAG, "StatisticsSwitch inited!");
        prEnabled = enablePr;
    }

    /**
     * 单例方法提供
     */
    public static StatisticsSwitch getInstance(boolean enablePr) {
        // Double-checked locking on the volatile field; the argument of later calls is ignored.
        if (instance == null) {
            synchronized (StatisticsSwitch.class) {
                if (instance == null) {
                    instance = new StatisticsSwitch(enablePr);
                }
            }
        }
        return instance;
    }

    public final void setSdkEnabled(boolean sdkEnabled) {
        this.sdkEnabled = sdkEnabled;
    }

    public static StatisticsSwitch peekInstance(){
        return instance;
    }
    /**
     * 是否开启PR
     */
    public final boolean isPrEnabled() {
        return prEnabled;
    }

    /**
     * 设置pr的开启
     */
    public final void enablePr() {
        // In the methods here, PR can only be turned on after creation, never off.
        Log.i(TAG, "setIsPrEn()!");
        prEnabled = true;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

}
