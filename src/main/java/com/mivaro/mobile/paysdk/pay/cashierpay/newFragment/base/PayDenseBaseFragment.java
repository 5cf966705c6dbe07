/*
 * Base for password-pay sheet fragments built on the dense layout. onCreateView inflates the
 * layout and passes the root to the inherited click interception and common password-view setup.
 * It then binds the title bar, edit field, loading view and pay button before calling the
 * formatView and showDense hooks that subclasses override. unableView and enableView move the form
 * between a locked state and an open one, and interceptBackPressed reads the isBackAble flag they
 * set. onResume and onErrorResponse both reopen the form, and subclasses must supply handlerError
 * for the error codes they receive.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.NewPaySafeKeyboardPopWindow;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayHandlerFragment;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayLoadingView;
import com.mivaro.mobile.paysdk.pay.common.view.SheetPayTitleBar;

public abstract class PayDenseBaseFragment extends NewPayHandlerFragment {

    /**
     * Each method's PatchProxy.proxy guard reads this; when the redirect reports isSupported, the
     * method returns the redirect's result and skips its own body.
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
    protected EditText editText;
    /**
     * loading框
     */
    protected SheetPayLoadingView loadingView;
    /**
     * 提交按钮
     */
    protected Button payButton;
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
        // If the redirect supplies the view, initView never runs, so none of the view fields below
        // are bound.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
                changeQuickRedirect, false, 20660, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied. The calls after it must keep this order because initView looks up child views
        // in rootView.
        rootView = inflater.inflate(R.layout.sheet_penghua_pay_dense_fragment, null);
        interceptViewClickListener(rootView);
        initPwdCommonView(rootView);
        initView();
        return rootView;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20661,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = (SheetPayTitleBar) getView(rootView, R.id.sheet_pay_dense_titlebar);
        editText = (EditText) getView(rootView, R.id.sheet_pay_dense_edit);
        loadingView = (SheetPayLoadingView) getView(rootView, R.id.sheet_pay_dense_loading);
        payButton = (Button) getView(rootView, R.id.sheet_pay_dense_btn);
        // Both hooks are empty here and run only after all four view fields are bound, so a
        // subclass override can use them directly.
        formatView();
        showDense();
    }

    /**
     * 显示密码支付
     */
    public void showDense() {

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
     * 不可用
     */
    public void unableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20662,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This locks the form while a request is pending: back is intercepted, the button, title
        // bar and field stop reacting, loading shows, and the keyboard is dismissed and kept from
        // reopening. This class never assigns safeKeyboardPopWindow, hence the null check.
        isBackAble = false;
        payButton.setClickable(false);
        titleBar.setTitleBarClickStatus(false);
        editText.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(false);
            safeKeyboardPopWindow.dismiss();
        }
    }

    /**
     * 可用
     */
    public void enableView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20663,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This reverses unableView and also empties the field, so after a resume or an error the
        // password must be typed again from the start.
        isBackAble = true;
        payButton.setClickable(true);
        titleBar.setTitleBarClickStatus(true);
        editText.setEnabled(true);
        editText.setText("");
        loadingView.setVisibility(View.GONE);
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.setEnablePopShow(true);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (safeKeyboardPopWindow != null) {
            safeKeyboardPopWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // The form is reopened on every resume, whatever state it was in before the pause.
        enableView();
    }

    @Override
    public boolean interceptBackPressed() {
        // This returns true, which tells the caller the back press was handled, exactly while
        // isBackAble is false.
        if (isBackAble) {
            return false;
        }
        return true;
    }

    @Override
    public void onErrorResponse(String code, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{code, errorMsg}, this, changeQuickRedirect, false, 20666,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass handles the response first and the form is then reopened. handlerError is
        // reached only for a non-empty code, so an empty code just unlocks the form.
        super.onErrorResponse(code, errorMsg);
        enableView();
        if (!code.equals("")) {
            handlerError(code, errorMsg);
        }
    }
}
