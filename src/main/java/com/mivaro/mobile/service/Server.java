package com.mivaro.mobile.service;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.service.ebuy.SNBaseApplication;

/**
 * 要实现功能的服务约束接口。所有的{@link com.mivaro.service.ebuy.service.base.SuningService}需要通过实现该接口抱到相关回调
 */
public interface Server {
    /**
     * Application 创建
     */
    void onApplicationCreate(SNBaseApplication application);

    /**
     * Application 退出
     */
    void onApplicationExit(SNBaseApplication application);

    /**
     * Application 销毁
     */
    void onApplicationDestroy(SNBaseApplication application);

    /**
     * 功能调用
     *
     * @param context    上下文
     * @param serveName  功能调用关键字
     */
    boolean serve(Context context, String serveName, Bundle parameters);

    /**
     * 有回调的功能调用
     *
     * @param context    上下文
     * @param serveName  功能调用关键字
     */
    boolean serve(Context context, String serveName, Bundle parameters, ServeCallback callback);
}
