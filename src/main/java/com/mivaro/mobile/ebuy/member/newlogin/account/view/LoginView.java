package com.mivaro.mobile.ebuy.member.newlogin.account.view;

/**
 * 登录UI
 */
public interface LoginView {
    /**
     * 隐藏键盘
     */
    void hideKeyboard();

    /**
     * 展示toast
     *
     * @param res 资源id
     */
    void displayToast(int res);

    /**
     * 返回
     */
    void goBack();

    /**
     * 显示账号提示
     *
     * @param account 账号
     */
    void showHint(String account);

    /**
     * 设置账号
     *
     * @param account 账号
     */
    void setAccount(String account);

    /**
     * 清除全部输入信息
     */
    void clearInput();

    /**
     * 显示message
     *
     * @param message 信息
     */
    void showMessage(String message);

    /**
     * 隐藏加载view
     */
    void hideLoadingView();

    /**
     * 显示加载view
     */
    void showLoadingView();

    /**
     * 是否选中
     *
     * @return 是否选中
     */
    boolean isChecked();

    /**
     * 显示提示信息
     *
     * @param msg 提示信息
     */
    void showTip(String msg);

    /**
     * 重试
     */
    void onRetry();

    /**
     * 清除密码
     */
    void clearPassword();

    /**
     * 设置密码
     *
     * @param password 密码
     */
    void setPassword(String password);

    /**
     * 清除验证码
     */
    void clearCaptcha();

    /**
     * 设置验证码
     *
     * @param captcha 验证码
     */
    void setCaptcha(String captcha);
}
