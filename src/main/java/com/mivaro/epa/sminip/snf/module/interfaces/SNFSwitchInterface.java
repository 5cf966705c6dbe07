package com.mivaro.epa.sminip.snf.module.interfaces;

import android.content.Context;

import com.facebook.react.bridge.Callback;

/**
 * 开关回调接口
 *
 */

public interface SNFSwitchInterface {
     /**
      * Failure messages for a missing implementation, a failed server fetch and empty switch data.
      * getSwitchInfo must finish asynchronously through one of its two callbacks.
      */
     String FAIL_INFO_NONE_IMP="请实现开关接口!";
     String FAIL_INFO_FAILED_FROM_SERVICE="从服务器取开关失败!";
     String FAIL_INFO_EMPTY="获取到的开关数据为空!";

    /**
     * 获取开关数据（实现类内需异步调用）
     * @param context Activity
     * @param mResponseListener 获取开关成功
     * @param mErrorListener 获取开关失败
     */
    void getSwitchInfo(Context context, final Callback mResponseListener, final Callback mErrorListener);


}
