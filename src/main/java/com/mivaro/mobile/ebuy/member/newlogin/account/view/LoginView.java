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
    default void goBack() {
        onLoginSuccess();
    }

    /**
     * 显示账号提示
     *
     * @param account 账号
     */
    default void showHint(String account) {
        showAgreementDialog(account);
    }

    /**
     * 设置账号
     *
     * @param account 账号
     */
    default void setAccount(String account) {
        openWebView(account);
    }

    /**
     * 清除全部输入信息
     */
    default void clearInput() {
        clearCode();
    }

    /**
     * 显示message
     *
     * @param message 信息
     */
    default void showMessage(String message) {
        showWebConfirmDialog(message);
    }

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
    default boolean isChecked() {
        return isPageFinishing();
    }

    /**
     * 显示提示信息
     *
     * @param msg 提示信息
     */
    default void showTip(String msg) {
        showToast(msg);
    }

    /**
     * 重试
     */
    default void onRetry() {
        showExitDialog();
    }

    /**
     * 清除密码
     */
    default void clearPassword() {
        restartCountDown();
    }

    /**
     * 设置密码
     *
     * @param password 密码
     */
    default void setPassword(String password) {
        showOtherLoginDialog(password);
    }

    /**
     * 清除验证码
     */
    default void clearCaptcha() {
        showErrorSurveyDialog();
    }

    /**
     * 设置验证码
     *
     * @param captcha 验证码
     */
    default void setCaptcha(String captcha) {
        showCustomerServiceDialog(captcha);
    }

    // The methods below are what the SMS-code page (LoginSecondActivity) implements; the default
    // methods above hand on to them.

    void showAgreementDialog(String token);

    boolean isPageFinishing();

    void showExitDialog();

    void showOtherLoginDialog(String style);

    void showCustomerServiceDialog(String msg);

    void showWebConfirmDialog(String url);

    void openWebView(String url);

    void showToast(String msg);

    void clearCode();

    void restartCountDown();

    void finishWithResult();

    void onLoginSuccess();

    void showErrorSurveyDialog();
}
