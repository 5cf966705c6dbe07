/*
 * Base for password-pay sheet fragments built on the simple layout, where a secure password widget
 * holds the EditText the user types into. onCreateView inflates the layout and runs the inherited
 * click interception and common password-view setup. It then binds the views, calls the formatView
 * and showSimple hooks, and finally calls enableView, so the form starts unlocked with an empty
 * field. This class has no pay button and no locking method; onResume opens the keyboard once,
 * guarded by isInitShowKeyBoard. Subclasses supply handlerError for non-empty error codes.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

public abstract class PaySimpleBaseFragment extends NewPayHandlerFragment {

    /**
     * Each method's PatchProxy.proxy guard checks this redirect; when it is supported, the method
     * returns early and its body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 根视图
     */
    protected View rootView;
    /**
     * 标题栏
     */
    protected SheetPayTitleBar titleBar;
    /**
     * 密文输入框
     */
    protected SecurityPasswordEditText securityPasswordEditText;
    /**
     * loading框
     */
    protected SheetPayLoadingView loadingView;
    /**
     * 密码输入框
     */
    protected EditText passwordEditText;
    /**
     * 收银台预处理信息
     */
    protected CashierResponseInfoBean cashierPrepaResponseInfoBean;
    /**
     * 密码键盘PopWindow
     */
    protected NewPaySafeKeyboardPopWindow safeKeyboardPopWindow;
    /**
     * 是否允许返回
     */
    protected boolean isBackAble = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 20679, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The layout is inflated without a parent. initView has to come before enableView because
        // enableView uses loadingView and titleBar without a null check.
        rootView = inflater.inflate(R.layout.sheet_pay_simple_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        enableView();
        return rootView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20680,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_simple_titlebar);
        securityPasswordEditText = (SecurityPasswordEditText) getView(rootView, R.id.sheet_pay_simple_edit);
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_simple_loading);
        // passwordEditText is taken from inside the secure widget rather than looked up in the
        // layout, so it exists only after securityPasswordEditText is bound.
        passwordEditText = securityPasswordEditText.getSecurityEdit();

        // The hooks run after every view field is set; both are empty in this class.
        formatView();
        showSimple();
    }

    /**
     * 处理错误码
     *
     */
    public abstract void handlerError(String msgCode, String msg);

    /**
     * 格式化视图
     */
    public void formatView() {

    }

    /**
     * 显示密码支付
     */
    public void showSimple() {

    }

    /**
     * 可用
     */
    public void enableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20681,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing in this class sets isBackAble to false, so this only confirms the open state,
        // hides loading, re-enables the title bar and keyboard, and clears the secure field.
        isBackAble = true;
        loadingView.setVisibility(View.GONE);
        titleBar.setTitleBarClickStatus(true);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
        if (securityPasswordEditText != null) {
            securityPasswordEditText.clearSecurityEdit();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Once dismissed here, the keyboard is not reshown by onResume unless isInitShowKeyBoard
        // is still set.
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The flag is cleared before showPop, so the keyboard pops up automatically on at most one
        // resume until something sets the flag again.
        if (safeKeyboardPopWindow != null && isInitShowKeyBoard) {
            isInitShowKeyBoard = false;
            safeKeyboardPopWindow.showPop();
        }
    }

    @Override
    public boolean interceptBackPressed() {
        if (isBackAble) {
            return false;
        }
        // Back is reported as handled only while isBackAble is false.
        return true;
    }

    @Override
    public void onErrorResponse(String code, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{code, errorMsg}, this, changeQuickRedirect, false, 20684,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass runs first and the form is unlocked and cleared; only a non-empty code is
        // passed on to the subclass's handlerError.
        super.onErrorResponse(code, errorMsg);
        enableView();
        if (!code.equals("")) {
            handlerError(code, errorMsg);
        }
    }
}
