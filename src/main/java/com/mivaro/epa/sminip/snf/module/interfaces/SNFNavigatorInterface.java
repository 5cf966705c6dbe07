/*
 * Declares one navigation operation taking an activity, a url and a React Native callback, plus
 * two failure messages.
 */
package com.mivaro.epa.sminip.snf.module.interfaces;

import android.app.Activity;

import com.facebook.react.bridge.Callback;

/**
 * SNF页面路由模块接口
 * 注意：SDK内响应方法不回调error
 */

public interface SNFNavigatorInterface {
    String FAIL_INFO_NONE_IMP="请实现路由接口!";
    String FAIL_INFO_EMPTY_PARAMS="url不能为空!";



    void navigateTo(Activity activity, String url, final Callback moduleListener);

}
