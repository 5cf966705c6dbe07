/*
 * Turns a failed request's response bean into one toast. A null bean, an empty code, the code
 * "000000" or a code containing DAS_SYS shows a fallback text, while any other code shows the
 * server's msg.
 */
package com.mivaro.mobile.supperguide.common.utils;

import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

/**
 *fun: 网络返回公用类
 */

public final class MSTNetBackUtils {

    /**
     * Fallback text for the one-argument overload, also shown by both overloads when the bean is
     * null.
     */
    private static final String LOAD_ERROR = "服务器开小差了，请稍后再试。";
    private static final String DAS_SYS = "DAS_SYS";

    /**
     * 显示请求失败的提示信息
     * @param baseRespBean 请求返回信息
     */
    public static void showFailedMessage(BaseRespBean baseRespBean){
        if(baseRespBean == null){
            ToastUtil.showMessage(LOAD_ERROR);
            return;
        }
        String code = baseRespBean.getCode();
        String msg = baseRespBean.getMsg();
        if (GeneralUtils.isNotNullOrZeroLenght(code)) {
            // Example: code "000000" or "X_DAS_SYS" shows LOAD_ERROR, while code "E100" shows msg
            // as returned.
            if (code.equals("000000") || code.contains(DAS_SYS)) {
                ToastUtil.showMessage(LOAD_ERROR);
            }else {
               ToastUtil.showMessage(msg);
            }
        }else {
            ToastUtil.showMessage(LOAD_ERROR);
        }
    }



    /**
     * 显示请求失败的提示信息
     * @param baseRespBean 请求返回信息
     * @param warningInfo 默认提示信息
     */
    public static void showFailedMessage(BaseRespBean baseRespBean, String warningInfo){
        if(baseRespBean == null){
            // Even here a null bean shows LOAD_ERROR, not the caller's warningInfo.
            ToastUtil.showMessage(LOAD_ERROR);
            return;
        }
        String code = baseRespBean.getCode();
        String msg = baseRespBean.getMsg();
        if (GeneralUtils.isNotNullOrZeroLenght(code)) {
            if (code.equals("000000") || code.contains(DAS_SYS)) {
                ToastUtil.showMessage(warningInfo);
            }else {
                ToastUtil.showMessage(msg);
            }
        }else {
            ToastUtil.showMessage(warningInfo);
        }
    }
}
