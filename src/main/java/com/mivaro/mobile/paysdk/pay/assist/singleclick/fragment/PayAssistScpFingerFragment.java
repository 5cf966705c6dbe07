/*
 * Runs fingerprint verification to open single-click payment, falling back to a password fragment
 * when fingerprint is not used. On create it reads the parcelable "assistBean" argument, takes its
 * security info and at once shows the fingerprint dialog with the server response it carries. A
 * non-empty result message is kept as ifaaMessage and sent as the open request under a loading
 * overlay. An empty message, or the dialog's password option, swaps in a simple or dense password
 * fragment chosen by the simple-pass flag. Cancelling exits the assist SDK with ABORT.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.kernel.fingerprint.PaySdkFingerprintPayUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPayAssist;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.CashierAssistScpErrorHandler;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.AssistSecurityInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.assist.PayAssistResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkSingleClickAssistNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;

/**
 * 支付二级收银台指纹开通界面
 */

public class PayAssistScpFingerFragment extends PayAssistScpHandlerFragment {

    // 开通指纹密码/指纹
    private AssistSecurityInfoBean assistSecurityInfoBean;
    private PayAssistResponseInfoBean payAssistResponseInfoBean;
    private boolean isBackAble = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both inherited fields must be set before initData, because the dialog's success path
        // calls sendOpenRequest, which uses the helper and reports to the observer.
        singleClickAssistNetHelper = new SdkSingleClickAssistNetHelper<>();
        openObserver = new SingleClickOpenObserver();
        // The arguments must hold "assistBean"; the same bundle is later handed unchanged to the
        // password fragment.
        payAssistResponseInfoBean = getArguments().getParcelable("assistBean");
        assistSecurityInfoBean = payAssistResponseInfoBean.getSingleClickPayLeadInfo().getSecurity();
        initData();
    }

    private void initData() {
        PaySdkFingerprintPayUtil.getInstance().showFpPayVerifyDialog(getActivity(), assistSecurityInfoBean.getIfaaServerResponse(), new PaySdkFingerprintPayUtil.FpPayVerifyListener() {
            @Override
            public void success(String message) {
                if (TextUtils.isEmpty(message)) {
                    showPwdFragment();
                } else {
                    // A non-empty ifaaMessage makes sendOpenRequest send it in place of the
                    // password fields.
                    ifaaMessage = message;
                    // The overlay is dismissed in onErrorResponse; on success the observer exits
                    // the SDK instead.
                    ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading), false, null);
                    sendOpenRequest();
                }
            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void gotoPwd() {
                showPwdFragment();
            }

            @Override
            public void cancel(int code) {
                SDKUtils.exitAssistSDK(SNPayAssist.SDKResult.ABORT);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.paysdk2_fragment_transparent, null);
        interceptViewClickListener(view);
        return view;
    }

    /**
     * 是否拦截返回事件
     * @return true 拦截, false 不拦截
     */
    @Override
    public boolean interceptBackPressed() {
        // 如果指纹框还在拦截物理按键
        return  !isBackAble ? true : false;
    }

    /**
     * 指纹开通，密码输入框切换
     */
    public void showPwdFragment() {
        // Pops the top back-stack entry before the password fragment is added on top.
        getFragmentManager().popBackStack();
        assistSecurityInfoBean.setFingerprint(false);
        BaseFragment fragment = null;
        // "1" selects the simple password fragment and "2" the dense one.
        String pwdType = assistSecurityInfoBean.getSimplePass();
        if (pwdType.equals("1")) {
            // 简单密码
            fragment = new PayAssistScpSimpleFragment();
        } else if (pwdType.equals("2")) {
            // 支付密码
            fragment = new PayAssistScpDenseFragment();
        }
        // Forwarding the same arguments gives the password fragment the same "assistBean" entry.
        fragment.setArguments(getArguments());
        FragmentTransaction transaction =getFragmentManager().beginTransaction();
        transaction.add(R.id.layout_fullscreen_fragment, fragment, null);
        transaction.addToBackStack(null);
        // Allowing state loss lets the switch run even if the dialog callback arrives after the
        // activity saved its state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pops the top back-stack entry and marks fingerprint off on the security bean, without adding
     * a password fragment.
     */
    public void backToMain() {
        getFragmentManager().popBackStack();
        assistSecurityInfoBean.setFingerprint(false);
    }

    @Override
    public void onErrorResponse(String code, String message) {
        // The base method is a no-op.
        super.onErrorResponse(code, message);
        ProgressView.getInstance().dismissProgress();
        // 各种错误码
        if (!code.equals("")) {
            // A non-empty code comes from a server reply whose code was not "0000"; an empty code
            // comes from a null reply.
            handlerError(code, message);
            return;
        }
        // An error without a code falls back to password entry.
        showPwdFragment();
    }

    private void handlerError(String code, String message) {
        // The handler is given this fragment, the host activity and ifaaMessage, so it can act on
        // the fingerprint result.
        CashierAssistScpErrorHandler errorHandler = new CashierAssistScpErrorHandler(this, baseSheetActivity);
        errorHandler.setHandlerInterface(new CashierAssistScpErrorHandler.AuthErrorHandlerInterface() {
            @Override
            public void onLeftListener() {

            }
        });
        errorHandler.handleAuthError(code, message, ifaaMessage);
    }
}
