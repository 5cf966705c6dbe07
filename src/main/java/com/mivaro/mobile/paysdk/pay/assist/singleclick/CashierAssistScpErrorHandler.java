/*
 * Turns an authorization failure code into the matching dialog or screen change for the
 * single-click payment flow, working on a fragment and its activity held through soft references.
 * handleAuthError picks a branch by code. Two pairs of codes get retry/forgot-password or
 * cancel/locked dialogs, 1629 offers a switch to password entry, 1630 switches to password entry
 * directly, and any other code shows a generic confirm dialog. The forgot-password buttons call
 * forgetPwd, which starts the find-password flow and, on success, flags PayAssistScpEnterActivity
 * to refresh its UI when it resumes. The retry button is the only action handed to the optional
 * AuthErrorHandlerInterface.
 */
package com.mivaro.mobile.paysdk.pay.assist.singleclick;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.assist.singleclick.fragment.PayAssistScpFingerFragment;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

import java.lang.ref.SoftReference;

public class CashierAssistScpErrorHandler {
    /**
     * Soft references let the activity and fragment be collected while this handler is still held.
     * Both are read again at each use and may come back null.
     */
    private SoftReference<BaseActivity> activity;
    private SoftReference<BaseFragment> fragment;
    private AuthErrorHandlerInterface handlerInterface;

    /**
     * Callback for the left (retry) button of the 0214/0216 dialog; if it is unset, that button
     * only closes the dialog.
     */
    public interface AuthErrorHandlerInterface{
        void onLeftListener();
    }

    public CashierAssistScpErrorHandler(BaseFragment fragment, BaseActivity act){
        this.activity = new SoftReference<BaseActivity>(act);
        this.fragment = new SoftReference<BaseFragment>(fragment);
    }

    public void setHandlerInterface(AuthErrorHandlerInterface handlerInterface){
        this.handlerInterface=handlerInterface;
    }

    /**
     * 集中处理授权失败原因
     */
    public void handleAuthError(String authErrorCode, String authErrorMsg,String iffaPayCacheMsg){
        // If either reference has been cleared, nothing is shown. Otherwise a null or empty code
        // falls through to the generic branch, because each equals call is made on the literal.
        if(activity.get() == null || fragment.get() == null){
            return;
        }
        // These two codes get a dialog that leaves isCancelable unset. Retry hands control back
        // through handlerInterface, and the other button starts forgetPwd.
        if("0214".equals(authErrorCode)||
                "0216".equals(authErrorCode)){
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_retry);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_forget_pwd);
            CustomDialog.setContent(bundle, authErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    if(handlerInterface!=null){
                        handlerInterface.onLeftListener();
                    }
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    forgetPwd();
                }
            });
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);
        }else if("0215".equals(authErrorCode)||
                "0217".equals(authErrorCode)){
            // The right-hand action is the same as above, but the left button only closes the
            // dialog, and isCancelable is set to false, unlike the 0214/0216 dialog.
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_locked_pwd);
            CustomDialog.setContent(bundle, authErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    forgetPwd();
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);
        }else if("1629".equals(authErrorCode)||
                "1630".equals(authErrorCode)){
            // Code 1630 skips the dialog: it stores iffaPayCacheMsg in PayKernelApplication and
            // moves straight to password entry, which happens only when the fragment is a
            // PayAssistScpFingerFragment.
            if("1630".equals(authErrorCode)){
                PayKernelApplication.setIffaPayCacheMsg(iffaPayCacheMsg);
                if(fragment.get() instanceof PayAssistScpFingerFragment){
                    ((PayAssistScpFingerFragment) fragment.get()).showPwdFragment();
                }
            }else{
                // Code 1629 asks first: cancel calls backToMain on the finger fragment, and the
                // other button opens password entry.
                Bundle bundle = new Bundle();
                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
                CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_fingerprint_topwd_text);
                CustomDialog.setContent(bundle, authErrorMsg);
                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.dismissDialog();
                        // instanceof is false for a cleared reference, so a click made after the
                        // fragment is gone only closes the dialog.
                        if(fragment.get() instanceof PayAssistScpFingerFragment){
                            ((PayAssistScpFingerFragment) fragment.get()).backToMain();
                        }
                    }
                });
                CustomDialog.setRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.dismissDialog();
                        if(fragment.get() instanceof PayAssistScpFingerFragment){
                            ((PayAssistScpFingerFragment) fragment.get()).showPwdFragment();
                        }
                    }
                });
                bundle.putBoolean("isCancelable", false);
                CustomDialog.show(fragment.get().getFragmentManager(), bundle);
            }
        }else{
            // Fallback text: an empty message with code 9999 becomes the auth-failed tip followed
            // by "(9999)"; with no code either, it is just the tip.
            if(TextUtils.isEmpty(authErrorMsg)){
                if(!TextUtils.isEmpty(authErrorCode)){
                    authErrorMsg = ResUtil.getString(R.string.paysdk2_auth_failed_tip)+"("+authErrorCode+")";
                }else{
                    authErrorMsg = ResUtil.getString(R.string.paysdk2_auth_failed_tip);
                }
            }
            if(TextUtils.isEmpty(authErrorCode)&&TextUtils.isEmpty(authErrorMsg)){
                authErrorMsg = ResUtil.getString(R.string.paysdk2_auth_failed_tip);
            }
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle,authErrorMsg);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.dismissDialog();
                    // Confirming routes a finger-fragment host to password entry, whatever the
                    // code was.
                    if(fragment.get() instanceof PayAssistScpFingerFragment){
                        ((PayAssistScpFingerFragment) fragment.get()).showPwdFragment();
                    }
                }
            });
            bundle.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), bundle);
        }
    }

    /**
     * Reads the activity reference at call time. Only SUCCESS is acted on, and only when the
     * activity is a PayAssistScpEnterActivity, where it just sets a flag that onResume consumes.
     * Every other result leaves the screen as it is.
     */
    private void forgetPwd(){
        FindPwdActionManager actionManager = new FindPwdActionManager();
        actionManager.findPayPwd(activity.get(), new PayPwdSdkHelper.SNPayPwdListener() {

            @Override
            public void callBack(KernelConfig.SDKResult result) {
                switch (result) {
                    case SUCCESS:
                        if(activity.get() instanceof PayAssistScpEnterActivity){
                            ((PayAssistScpEnterActivity) activity.get()).findPwdSuccess();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
