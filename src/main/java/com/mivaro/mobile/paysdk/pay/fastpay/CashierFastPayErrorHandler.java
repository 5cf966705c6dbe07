/*
 * Turns the return codes of fast-pay calls into what the user sees and how the flow ends: a
 * dialog, a toast, an exit through SDKUtils, or closing the hosting activity. A caller builds it
 * with the current fragment and RootActivity, may register a PayErrorHandlerInterface, and then
 * passes a code and message to handleFastPayAniError or handlePayError. Both handlers build the
 * same two password dialogs for 0214/0216 and 0215/0217, and the right button of each leads into
 * forgetPwd. handlePayError adds more one-button dialogs for other codes. When the softly held
 * activity or fragment has been cleared, neither handler does anything.
 */
package com.mivaro.mobile.paysdk.pay.fastpay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.password.manager.FindPwdActionManager;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.RootActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.fastpay.ui.FastPayActivity;

import java.lang.ref.SoftReference;

/**
 * <p>收银台快速支付相关错误处理类</p>
 */
public class CashierFastPayErrorHandler {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //以软引用持有 activity 与 fragment
    private SoftReference<RootActivity> activity;
    /**
     * Its FragmentManager hosts every dialog shown here, so both handlers need this fragment as
     * well as the activity to be still reachable.
     */
    private SoftReference<Fragment> fragment;
    /**
     * Optional; only the retry buttons of the 0214/0216 dialogs use it, and while it is null those
     * buttons only dismiss.
     */
    private PayErrorHandlerInterface handlerInterface;

    /**
     * Lets the caller decide what a retry does; the handler itself only dismisses the dialog
     * before calling back.
     */
    public interface PayErrorHandlerInterface {
        /** 弹框左侧的按钮点击事件。 */
        void onLeftListener();
    }

    /**
     * 构造方法
     * @param fragment
     * @param activity
     */
    public CashierFastPayErrorHandler(Fragment fragment, RootActivity activity) {
        // Both references are soft, so either one may read back as null later; that is why each
        // handler checks get() before doing anything.
        this.activity = new SoftReference<>(activity);
        this.fragment = new SoftReference<>(fragment);
    }

    /**
     * Can be set or replaced at any time before a retry button is tapped, because the listeners
     * read this field when clicked, not when the dialog is built.
     */
    public void setHandlerInterface(PayErrorHandlerInterface handlerInterface) {
        this.handlerInterface = handlerInterface;
    }

    /**
     * 处理免输聚安相关错误的业务
     *
     * @param retcode
     * @param retmsg
     * @param pre
     * @param isAgreePay
     */
    public void handleFastPayAniError(String retcode, String retmsg, boolean pre, boolean isAgreePay) {
        // If PatchProxy reports the call as handled, nothing below runs; the two booleans are
        // passed to it boxed as Byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{retcode, retmsg, new Byte(pre ? (byte) 1 : (byte) 0), new Byte(isAgreePay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21542, new Class[]{String.class, String.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        String retCode = retcode;
        String retMsg = retmsg;
        // A cleared reference on either side ends the call silently, so no dialog, toast or exit
        // happens for that code.
        if (activity.get() == null || fragment.get() == null) {
            return;
        }
        // retcode must not be null here: switching on a null String throws NullPointerException.
        // The equals-based checks in handlePayError send null to their last branch instead.
        switch (retCode) {
            case "0214": //重试或找回密码
            case "0216":

                // Dialog for 0214 and 0216: the left button retries through handlerInterface, the
                // right one starts password recovery, and the body text is retMsg as received.
                Bundle bundle = new Bundle();

                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_retry);
                CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_forget_pwd);
                CustomDialog.setContent(bundle, retMsg);

                // Listeners are registered through static CustomDialog calls, separately from the
                // bundle that carries the texts, and all are set before show.
                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21545, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Dismiss comes first, so the callback runs with no dialog on screen; with
                        // no handlerInterface the retry is just a close.
                        CustomDialog.dismissDialog();
                        if (handlerInterface != null) {
                            handlerInterface.onLeftListener();
                        }
                    }
                });
                CustomDialog.setRightBtnListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21551, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        CustomDialog.dismissDialog();
                        forgetPwd();
                    }
                });
                // The fragment's FragmentManager is read at this point; the fragment reference was
                // checked non-null at the top.
                CustomDialog.show(fragment.get().getFragmentManager(), bundle);

                break;
            case "0215": //取消或找回密码，不可取消弹框
            case "0217":
                // For 0215 and 0217 the left button no longer retries but leaves the SDK; the
                // right button still leads to forgetPwd.
                Bundle bundle2 = new Bundle();

                CustomDialog.setLeftBtnTxt(bundle2, R.string.paysdk_cancel);
                CustomDialog.setRightBtnTxt(bundle2, R.string.paysdk_locked_pwd);
                CustomDialog.setContent(bundle2, retMsg);

                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21552, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        CustomDialog.dismissDialog();
                        // Ends the whole SDK flow with ABORT instead of handing control back to
                        // handlerInterface.
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                });

                CustomDialog.setRightBtnListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21553, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        CustomDialog.dismissDialog();
                        forgetPwd();
                    }
                });
                // Set to false only for this pair and some handlePayError dialogs; the 0214/0216
                // dialog leaves "isCancelable" unset.
                bundle2.putBoolean("isCancelable", false);
                CustomDialog.show(fragment.get().getFragmentManager(), bundle2);

                break;
            default: //其他情况报错
                // Any other code. For agreement payments the activity is finished in both
                // sub-cases, after a singleClickError report when pre is true or an ABORT to the
                // SNFastPayManager listener when it is false. Otherwise only singleClickError runs
                // and the activity stays open. Example: isAgreePay=true, pre=false gives
                // finish(ABORT, null) and then activity.finish().
                if (isAgreePay) {
                    if (pre) {
                        SDKUtils.singleClickError(retMsg, true);
                    } else {
                        // Reaches whatever OpenListener SNFastPayManager stored last, with null
                        // extras.
                        SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, null);
                    }
                    activity.get().finish();
                } else {

                    // Here pre is passed on as given, whereas the agreement branch above passes
                    // true when it reports.
                    SDKUtils.singleClickError(retMsg, pre);

                }
                break;
        }
    }

    /**
     * 处理免输支付相关错误的业务
     *
     * @param retcode
     * @param retmsg
     */
    public void handlePayError(String retcode, String retmsg) {
        if (PatchProxy.proxy(new Object[]{retcode, retmsg}, this, changeQuickRedirect, false, 21543, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String retCode = retcode;
        String retMsg = retmsg;
        if (activity.get() == null || fragment.get() == null) {
            return;
        }
        // Codes are compared by calling equals on the literal, so a null retcode matches nothing
        // and reaches the final else, which finishes the activity and reports ABORT.
        if ("0214".equals(retCode)
                || "0216".equals(retCode)) {
            // The same retry / forgot-password dialog as the 0214/0216 case of
            // handleFastPayAniError, built with its own listener instances.
            Bundle bundle = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_retry);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_forget_pwd);
            CustomDialog.setContent(bundle, retMsg);

            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21554, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CustomDialog.dismissDialog();
                    if (handlerInterface != null) {
                        handlerInterface.onLeftListener();
                    }
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21555, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CustomDialog.dismissDialog();
                    forgetPwd();

                }
            });

            CustomDialog.show(fragment.get().getFragmentManager(), bundle);

        } else if (("0215".equals(retCode)
                || "0217".equals(retCode))) {

            // Same non-cancelable cancel / locked-password dialog as in handleFastPayAniError:
            // cancel exits with ABORT, the right button opens password recovery.
            Bundle bundle2 = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle2, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(bundle2, R.string.paysdk_locked_pwd);
            CustomDialog.setContent(bundle2, retMsg);

            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21556, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CustomDialog.dismissDialog();
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            });

            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21557, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CustomDialog.dismissDialog();
                    forgetPwd();

                }
            });
            bundle2.putBoolean("isCancelable", false);

            CustomDialog.show(fragment.get().getFragmentManager(), bundle2);
        }else if ("0206".equals(retCode)) {

                // 0206 shows a single confirm button that exits with ABORT, and the dialog is
                // marked not cancelable.
                Bundle bundle1 = new Bundle();
                CustomDialog.setLeftBtnTxt(bundle1, R.string.paysdk_confrim);
                CustomDialog.setContent(bundle1, retMsg);

                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21558, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                });
                bundle1.putBoolean("isCancelable", false);
                CustomDialog.show(fragment.get().getFragmentManager(), bundle1);

        } else if ("0220".equals(retCode)) {

                // 0220 also exits with ABORT from one button, but uses the go-back label and
                // leaves "isCancelable" unset.
                Bundle bundle1 = new Bundle();
                CustomDialog.setLeftBtnTxt(bundle1, R.string.paysdk_front_back);
                CustomDialog.setContent(bundle1, retMsg);

                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21546, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                });

                CustomDialog.show(fragment.get().getFragmentManager(), bundle1);

        } else if ("A9001".equals(retCode)
                || "A9002".equals(retCode)
                || "A9009".equals(retCode)) {

                // A9001, A9002 and A9009 are the only codes that exit with FAILURE; here exitSDK
                // is called before the dialog is dismissed, the reverse of the other buttons.
                Bundle bundle1 = new Bundle();
                CustomDialog.setLeftBtnTxt(bundle1, R.string.paysdk_confrim);
                CustomDialog.setContent(bundle1, retMsg);

                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21547, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                        CustomDialog.dismissDialog();
                    }
                });

                CustomDialog.show(fragment.get().getFragmentManager(), bundle1);

        } else if ("0218".equals(retCode)) {//仅提示
            // A toast and nothing else: no dialog, no exit, and the activity and listener are left
            // as they are.
            ToastUtil.showMessage(retMsg);

        } else if ("0234".equals(retCode)) { //提示，确认后以成功结果退出
            Bundle bundle1 = new Bundle();
            CustomDialog.setLeftBtnTxt(bundle1, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle1, retMsg);

            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21548, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    CustomDialog.dismissDialog();
                    // The only branch that ends the SDK with SUCCESS, and only after the user
                    // confirms.
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }
            });

            bundle1.putBoolean("isCancelable", false);
            CustomDialog.show(fragment.get().getFragmentManager(), bundle1);
        } else if ("0235".equals(retCode)
                    || "0236".equals(retCode))   {
                //提示，确认后以错误结果退出（0235，0236）
                Bundle bundle1 = new Bundle();
                CustomDialog.setLeftBtnTxt(bundle1, R.string.paysdk_confrim);
                CustomDialog.setContent(bundle1, retMsg);

                CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21549, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        CustomDialog.dismissDialog();
                        // ERROR, as opposed to the ABORT and FAILURE used by the other confirm
                        // buttons.
                        SDKUtils.exitSDK(SNPay.SDKResult.ERROR);

                    }
                });
                bundle1.putBoolean("isCancelable", false);
                CustomDialog.show(fragment.get().getFragmentManager(), bundle1);
        } else {
            // Any code not listed, null included: the activity is finished first, then the
            // SNFastPayManager listener receives ABORT with no extras.
            activity.get().finish();
              SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, null);
        }
    }


    /**
     * Starts password recovery from the held activity through a new FindPwdActionManager; of the
     * results, only SUCCESS has an effect here.
     */
    private void forgetPwd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FindPwdActionManager findPwdActionManager = new FindPwdActionManager();
        findPwdActionManager.findPayPwd(activity.get(), new PayPwdSdkHelper.SNPayPwdListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callBack(KernelConfig.SDKResult result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 21550, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                switch (result) {
                    case SUCCESS:
                        // The activity is read again when the callback runs. If it is not a
                        // FastPayActivity, or the reference has been cleared (instanceof on null
                        // is false), the success is ignored.
                        if (activity.get() instanceof FastPayActivity) {
                            ((FastPayActivity) activity.get()).findPwdSuccess();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
