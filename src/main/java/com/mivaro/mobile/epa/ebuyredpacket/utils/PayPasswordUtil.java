/*
 * Asks the user to add a missing payment password and reports the outcome through the
 * SetPayPassword and SetPayPasswordLeft callbacks. One overload shows a CustomAlertDialog on a
 * plain Activity, and the other shows a MyHintDialog on a FragmentActivity using texts from
 * ResUtil. In both, the confirm button branches on EbuyRedPacketEntryHelp.isFromEpa(). When it is
 * true, the flow starts the password SDK through PayPwdManagerUtils.setPayPwd and maps its result
 * codes onto the callbacks; otherwise it hands off to the entry helper's onNeedSetPayPassword.
 * isShowSetPayPasswordDialog is the separate check for whether the prompt applies.
 */
package com.mivaro.mobile.epa.ebuyredpacket.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mivaro.mobile.epa.ebuyredpacket.EbuyRedPacketProxy;
import com.mivaro.mobile.epa.ebuyredpacket.R;
import com.mivaro.mobile.epa.ebuyredpacket.widget.MyHintDialog;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.paypwdmanager.PayPwdManager;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;

public class PayPasswordUtil {
    /**
     * Single shared instance, created on the first getInstance call; the class holds no other
     * state, so the instance only serves as an access point.
     */
    private static PayPasswordUtil mPayPasswordUtil;

    private PayPasswordUtil() {
    }

    /**
     * Lazily creates the instance; the second null check inside the class lock stops two threads
     * that both saw null from each creating one.
     */
    public static PayPasswordUtil getInstance() {
        if (mPayPasswordUtil == null) {
            synchronized (PayPasswordUtil.class) {
                if (mPayPasswordUtil == null) {
                    mPayPasswordUtil = new PayPasswordUtil();
                }
            }
        }
        return mPayPasswordUtil;
    }

    /**
     * 设置支付密码
     *
     * @param activity
     * @param callbackRight 设置支付密码结果
     * @param callbackLeft
     */
    public void showSetPayPasswordDialog(final Activity activity, final SetPayPassword callbackRight, final SetPayPasswordLeft callbackLeft) {
        CustomAlertDialog
                .showTitleTwoBtn(activity.getFragmentManager(), "设置支付密码", "账户资料不全，需补充支付密码", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // callbackLeft is optional; when it is null the click does nothing beyond
                        // the dismiss call.
                        MyHintDialog.dismissDialog();
                        if (callbackLeft != null) {
                            callbackLeft.callback();
                        }
                    }
                }, "去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two branches differ in what the caller can receive: the SDK path may
                        // call onResponse or onCancel, while the external path only ever calls
                        // onResponse.
                        if (EbuyRedPacketEntryHelp.getInstance().isFromEpa()) {
                            PayPwdManagerUtils.setPayPwd(activity, "", "", new PayPwdManager.SetPayPwdListener() {
                                @Override
                                public void callBack(PayPwdManager.SetPayPwdResult result, String resultDesc) {
                                    // A null result returns without touching any callback, so the
                                    // caller gets no response at all for it.
                                    if (result == null)
                                        return;
                                    // Codes are compared as strings from getResult(): SUCCESS
                                    // gives onResponse(true), FAIL gives onResponse(false), CANCEL
                                    // gives onCancel(), and any code not listed is dropped
                                    // silently.
                                    if (PayPwdManager.SetPayPwdResult.SUCCESS.getResult().equals(result.getResult())) {
                                        if (callbackRight != null) {
                                            callbackRight.onResponse(true);
                                        }
                                    } else if (PayPwdManager.SetPayPwdResult.FAIL.getResult().equals(result.getResult())) {
                                        if (callbackRight != null) {
                                            callbackRight.onResponse(false);
                                        }
                                    } else if (PayPwdManager.SetPayPwdResult.CANCEL.getResult().equals(result.getResult())) {
                                        if (callbackRight != null) {
                                            callbackRight.onCancel();
                                        }
                                    } else if (PayPwdManager.SetPayPwdResult.NEED_LOGON.getResult().equals(result.getResult())) {
                                        // NEED_LOGON opens the login flow instead of notifying
                                        // callbackRight, so the caller hears nothing for this
                                        // outcome.
                                        if (activity != null) {
                                            ActivityUtil.needLogon(activity);
                                        }
                                    }
                                }
                            });
                        } else {
                            // The host app decides how the password gets set and reports only a
                            // boolean back, which is passed straight to onResponse.
                            EbuyRedPacketEntryHelp.getInstance().onNeedSetPayPassword(activity, new EbuyRedPacketProxy.OnExternalCallBackResult() {
                                @Override
                                public void onCallBackResult(boolean isSetSuccess) {
                                    if (callbackRight != null) {
                                        callbackRight.onResponse(isSetSuccess);
                                    }
                                }
                            });
                        }
                    }
                }, false);
    }

    /**
     * 设置支付密码
     *
     * @param activity
     * @param callbackRight 设置支付密码
     * @param callbackLeft
     */
    public void showSetPayPasswordDialog(final FragmentActivity activity, final SetPayPassword callbackRight, final SetPayPasswordLeft callbackLeft) {
        // The dialog's texts, title colour and grey left button are passed as Bundle keys that
        // MyHintDialog reads when it is shown.
        Bundle bundle = new Bundle();
        bundle.putString("title", ResUtil.getString(R.string.pay_pwd_dialog_title));
        bundle.putInt("titleColor", ResUtil.getColor(R.color.broken_money_title_color));
        bundle.putString("content", ResUtil.getString(R.string.pay_pwd_dialog_content));
        bundle.putString("leftBtnTxt", ResUtil.getString(R.string.pay_pwd_dialog_left_btn));
        bundle.putString("rightBtnTxt", ResUtil.getString(R.string.pay_pwd_dialog_right_btn));
        bundle.putBoolean("leftGray", true);
        // 自定义监听器：设置提示框显示后的自定义事件
        MyHintDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyHintDialog.dismissDialog();
                if (callbackLeft != null) {
                    callbackLeft.callback();
                }
            }
        });

        MyHintDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before either password flow starts, so it is gone whatever
                // the flow later reports.
                MyHintDialog.dismissDialog();
                if (EbuyRedPacketEntryHelp.getInstance().isFromEpa()) {
                    PayPwdManagerUtils.setPayPwd(activity, "", "", new PayPwdManager.SetPayPwdListener() {
                        @Override
                        public void callBack(PayPwdManager.SetPayPwdResult result, String resultDesc) {
                            if (result == null) {
                                return;
                            }
                            if (PayPwdManager.SetPayPwdResult.SUCCESS.getResult().equals(result.getResult())) {
                                if (callbackRight != null) {
                                    callbackRight.onResponse(true);
                                }
                            } else if (PayPwdManager.SetPayPwdResult.FAIL.getResult().equals(result.getResult())) {
                                if (callbackRight != null) {
                                    callbackRight.onResponse(false);
                                }
                            } else if (PayPwdManager.SetPayPwdResult.CANCEL.getResult().equals(result.getResult())) {
                                if (callbackRight != null) {
                                    callbackRight.onCancel();
                                }
                            } else if (PayPwdManager.SetPayPwdResult.NEED_LOGON.getResult().equals(result.getResult())) {
                                if (activity != null) {
                                    ActivityUtil.needLogon(activity);
                                }
                            }
                        }
                    });
                } else {
                    EbuyRedPacketEntryHelp.getInstance().onNeedSetPayPassword(activity, new EbuyRedPacketProxy.OnExternalCallBackResult() {
                        @Override
                        public void onCallBackResult(boolean isSetSuccess) {
                            if (callbackRight != null) {
                                callbackRight.onResponse(isSetSuccess);
                            }
                        }
                    });
                }
            }
        });
        // setCancelable(false) blocks dismissal by back press or outside touch, so the user has to
        // pick one of the two buttons.
        MyHintDialog.show(activity.getSupportFragmentManager(), bundle).setCancelable(false);
    }

    /**
     * 设置支付密码  公共弹框样式
     *
     * @param activity
     * @param callback
     */
    public void showSetPayPasswordDialog(final FragmentActivity activity, final SetPayPassword callback) {
        // Passes null as the left callback, so the cancel button only dismisses the dialog.
        showSetPayPasswordDialog(activity, callback, null);
    }

    /**
     * True only when the interface is non-null, the user is authenticated, no payment password is
     * set yet, and the "setPayPwdSwitch" switch exists with status exactly "open". For example, an
     * authenticated user without a password but with the switch status "close" gets false.
     */
    public boolean isShowSetPayPasswordDialog(ExchangeRmdNumInterface rmdNumInterface) {
        return rmdNumInterface != null
                && rmdNumInterface.isAuthStatus()
                && !rmdNumInterface.getPayPwdStatus()
                && SwitchProxy.getSwitch("setPayPwdSwitch") != null
                && "open".equals(SwitchProxy.getSwitch("setPayPwdSwitch").getModuleStatus());
    }

    /**
     * onResponse carries success or failure of setting the password; onCancel is reached only from
     * the SDK path's CANCEL result.
     */
    public interface SetPayPassword {
        void onResponse(boolean isSetSuccess);

        void onCancel();
    }

    /**
     * Invoked when the user taps the dialog's left (cancel) button.
     */
    public interface SetPayPasswordLeft {
        void callback();
    }
}
