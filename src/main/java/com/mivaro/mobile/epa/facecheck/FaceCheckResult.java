package com.mivaro.mobile.epa.facecheck;

/**
 * 类的用途：回调枚举
 */
public enum FaceCheckResult {
    // 成功
    SUCCESS,
    // 失败
    FAILURE,
    //   需要登录
    NEEDLOGON,
    // 取消
    CANCEL;

}
