package com.mivaro.epa.sminip.snf.module.interfaces;

import android.app.Activity;

import com.facebook.react.bridge.Callback;

/**
 * SNF常用工具类接口
 * 注意：SDK内响应方法不回调error
 */

public interface SNFCommonUtilsInterface {
    /**
     * Failure messages for a missing implementation, empty parameters and an empty icon key. As
     * the note above says, results go to the listener and no error is reported.
     */
    String  FAIL_INFO_NONE_IMP="请实现SNF常用工具类接口!";
    String  FAIL_INFO_EMPTY_PARAMS="参数不能为空!";
    String  FAIL_INFO_EMPTY_ICON_KEY="常用应用key不能为空!";

    /**
     * 添加常用应用到首页
     * @param activity
     * @param iconKey 约定好后台配置待添加ICON的标记Key
     * @param moduleListener 结果回调
     */
    void addIconToHomePage(Activity activity, String iconKey, final Callback moduleListener);

    /**
     * 查询指定的常用功能在首页中是否存在
     * @param key 约定好后台配置待添加ICON的标记Key
     * @param moduleListener 结果回调
     */
    void iconExistedOnHome(String key, final Callback moduleListener);
}
