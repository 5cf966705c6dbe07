/*
 * Turns an error response code from the prepare request into a recovery route: a modal dialog, the
 * login screen, an auth, freeze or unfreeze flow in the kernel managers, a payment-password setup,
 * or an immediate SDK exit that records the code and message. handlePrepareError is the one public
 * entry point that chooses the route, and each private helper builds one route and installs its
 * listeners. The listener outcomes end in one of two places: activity.initData() to rerun the
 * prepare step after a successful recovery, or SDKUtils.exitSDK with a result value. The only
 * instance state is the owning PaySdkPrepareActivity, which hosts the dialogs and starts the
 * sub-activities. Each method and listener body runs only when PatchProxy reports that no patch
 * replaces it.
 */
package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.SNAuthManager;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.auth.AccountFreezeActivity;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.PayPwdSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PaySdkPrepareActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.sdklogin.view.SdkLoginTabActivity;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

/**
 * Prepare页 错误响应统一处理器
 */

public class PaySdkPrepareErrorHandler {
    /**
     * Passed to every PatchProxy.proxy check in this class's own methods; each anonymous listener
     * declares its own static field of the same name, which shadows this one inside that listener.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The prepare screen that owns this handler. It is the Context for intents, the
     * FragmentManager host for CustomDialog, the receiver of startActivityForResult results, and
     * the target of initData() retries.
     */
    private PaySdkPrepareActivity activity;

    /**
     * The activity is stored without a null check, so a null argument only fails later, when a
     * route first uses it.
     */
    public PaySdkPrepareErrorHandler(PaySdkPrepareActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理Prepare接口异常返回码
     */
    public void handlePrepareError(CashierBean cashierBean) {
        // isSupported is true when a patch has handled the call, and then the whole original body
        // is skipped.
        if (!PatchProxy.proxy(new Object[]{cashierBean}, this, changeQuickRedirect, false, 21217, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
            // Codes are compared as "0027".equals(code), so a null response code matches no branch
            // and reaches the final else. A null cashierBean throws here.
            if ("0027".equals(cashierBean.getResponseCode())) {
                // The URL is the passport base plus a fixed restrict query, with the target
                // appended unencoded. For base B and target T the result is
                // B?mode=restrict&sysCode=epp&targetUrl=T.
                showOverseasAccountInfoDialog(ConfigNetwork.getInstance().ebuyPassortUrl + "?mode=restrict&sysCode=epp&targetUrl=" + ConfigNetwork.getInstance().epwmComplete, cashierBean.getResponseMsg(), true);
            } else if ("0028".equals(cashierBean.getResponseCode())) {
                // Built the same way as the 0027 branch; across 0027, 0028 and 0029 only the
                // ConfigNetwork field used as targetUrl differs.
                showOverseasAccountInfoDialog(ConfigNetwork.getInstance().ebuyPassortUrl + "?mode=restrict&sysCode=epp&targetUrl=" + ConfigNetwork.getInstance().epwmIdentity, cashierBean.getResponseMsg(), true);
            } else if ("0029".equals(cashierBean.getResponseCode())) {
                showOverseasAccountInfoDialog(ConfigNetwork.getInstance().ebuyPassortUrl + "?mode=restrict&sysCode=epp&targetUrl=" + ConfigNetwork.getInstance().epwmRegist, cashierBean.getResponseMsg(), true);
            } else if ("0026".equals(cashierBean.getResponseCode()) || "0024".equals(cashierBean.getResponseCode())) {
                // With isOverseas false the helper sets only a left label, which is the confirm
                // text, and that button aborts the SDK. No URL is needed, so null is passed.
                showOverseasAccountInfoDialog(null, cashierBean.getResponseMsg(), false);
            } else if ("0405".equals(cashierBean.getResponseCode())) {
                Intent intent = new Intent(this.activity, SdkLoginTabActivity.class);
                // The bean's login-button flag is forwarded unchanged so the login screen can read
                // it as an extra.
                intent.putExtra("loginButtonSwitch", cashierBean.isLoginButtonSwitch());
                this.activity.startActivity(intent);
                // Finishing after startActivity removes the prepare screen from the back stack.
                // Unlike the other branches, this one does not call exitSDK.
                this.activity.finish();
            } else if ("0053".equals(cashierBean.getResponseCode())) {
                // The message is passed first and an empty URL second; showVerifyingWelcomePage
                // swaps them into showAuthWelcomePage's (authUrl, authTitleTip) order.
                showVerifyingWelcomePage(cashierBean.getResponseMsg(), "");
            } else if ("0052".equals(cashierBean.getResponseCode()) || "0058".equals(cashierBean.getResponseCode())) {
                // Codes 0052 and 0058 share one single-button dialog that aborts the SDK when
                // pressed.
                showOldAccountTipDialog(cashierBean.getResponseMsg());
            } else if ("1760".equals(cashierBean.getResponseCode())) {
                // New-style auth with no URL and isVerifying false, unlike 0053, which uses
                // isVerifying true.
                showAuthWelcomePage((String) null, cashierBean.getResponseMsg(), true, false);
            } else if ("1765".equals(cashierBean.getResponseCode())) {
                // isPre is true here, and no URL is supplied to the freeze library.
                showNewAccountFreeze((String) null, cashierBean.getResponseMsg(), true);
            } else if ("1759".equals(cashierBean.getResponseCode())) {
                // The + operator binds tighter than ?:, so the whole concatenation is the else
                // branch. When isEpa() is true the raw activateCompleteUrl is used; otherwise it
                // is wrapped as B?mode=restrict&sysCode=epp&targetUrl=activateCompleteUrl.
                showAuthWelcomePage(SNPay.getInstance().isEpa() ? ConfigNetwork.getInstance().activateCompleteUrl : ConfigNetwork.getInstance().ebuyPassortUrl + "?mode=restrict&sysCode=epp&targetUrl=" + ConfigNetwork.getInstance().activateCompleteUrl, cashierBean.getResponseMsg(), true, false);
            } else if ("1751".equals(cashierBean.getResponseCode()) || "1752".equals(cashierBean.getResponseCode()) || "1753".equals(cashierBean.getResponseCode())) {
                // The code is forwarded so showOldAccountFreeze can choose needChangePhone: 1751
                // and 1753 set it, and 1752 does not.
                showOldAccountFreeze(cashierBean.getResponseCode(), cashierBean.getResponseMsg());
            } else if ("1755".equals(cashierBean.getResponseCode()) || "1756".equals(cashierBean.getResponseCode()) || "1757".equals(cashierBean.getResponseCode()) || "1758".equals(cashierBean.getResponseCode())) {
                // The code is forwarded so showAccountFreeze can derive its two flags; 1757 leaves
                // both flags false.
                showAccountFreeze(cashierBean.getResponseCode(), cashierBean.getResponseMsg());
            } else if ("1631".equals(cashierBean.getResponseCode())) {
                showSetPwdDialog(cashierBean.getResponseMsg());
            } else if ("0031".equals(cashierBean.getResponseCode())) {
                showNewOverseasAccountInfoDialog(cashierBean.getResponseMsg());
            } else if ("1609".equals(cashierBean.getResponseCode())) {
                showVisitorUserDialog(cashierBean.getResponseMsg());
            } else {
                // Any code not listed above ends here. The code and message are stored on the
                // SNPay singleton first, so they are already in place before the SDK exits with
                // ERROR.
                SNPay.getInstance().setPayErrorCode(cashierBean.getResponseCode());
                SNPay.getInstance().setPayErrorMsg(cashierBean.getResponseMsg());
                SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
            }
        }
    }

    /**
     * url is final so the right-button listener can capture it; it is read only when that button
     * is clicked.
     */
    private void showOverseasAccountInfoDialog(final String url, String errorMessage, boolean isOverseas) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array, while the
        // declared parameter type stays Boolean.TYPE.
        if (!PatchProxy.proxy(new Object[]{url, errorMessage, new Byte(isOverseas ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21218, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            // Non-cancelable, so the only way to leave the dialog is through its buttons.
            bundle.putBoolean("isCancelable", false);
            // Overseas mode shows two buttons, cancel and a fixed real-name label; otherwise only
            // a left confirm button is labelled.
            if (isOverseas) {
                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
                CustomDialog.setRightBtnTxt(bundle, "立即实名");
            } else {
                CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            }
            CustomDialog.setContent(bundle, errorMessage);
            // For both variants the left button dismisses the dialog and ends the SDK with ABORT.
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21229, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21234, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Opens the web page with the captured URL and isOverseas set to true.
                        // Request code 0 means the prepare activity receives the result, and the
                        // SDK is not exited here.
                        Intent intent = new Intent(PaySdkPrepareErrorHandler.this.activity, WapViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("isOverseas", true);
                        PaySdkPrepareErrorHandler.this.activity.startActivityForResult(intent, 0);
                        // The dialog is dismissed after the web view has been started, not before.
                        CustomDialog.dismissDialog();
                    }
                }
            });
            // Shown through the activity's support FragmentManager, so the activity must still be
            // able to commit fragments when this runs.
            CustomDialog.show(this.activity.getSupportFragmentManager(), bundle);
        }
    }

    /**
     * Single-button dialog for code 1609 that uses a gray background drawable. Its only button
     * aborts the SDK.
     */
    private void showVisitorUserDialog(String errorMessage) {
        if (!PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 21219, new Class[]{String.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCancelable", false);
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_dialog_tip_text);
            CustomDialog.setDialogBackground(bundle, R.drawable.paysdk_bg_buttongray_normal);
            CustomDialog.setContent(bundle, errorMessage);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21235, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                }
            });
            CustomDialog.show(this.activity.getSupportFragmentManager(), bundle);
        }
    }

    /**
     * Same two-button layout as the overseas dialog, but the right button goes to the H5 real-name
     * flow instead of the web view activity.
     */
    private void showNewOverseasAccountInfoDialog(String errorMessage) {
        if (!PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 21220, new Class[]{String.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCancelable", false);
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(bundle, "立即实名");
            CustomDialog.setContent(bundle, errorMessage);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21236, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21237, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Routes with activateCompleteNewUrl, which is distinct from the
                        // activateCompleteUrl used for code 1759.
                        SNPayH5Manager.getInstance().routeToRealName(PaySdkPrepareErrorHandler.this.activity, ConfigNetwork.getInstance().activateCompleteNewUrl, new SNPayH5Manager.H5BusinessListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void onBusinessCallBack(KernelConfig.SDKResult resultCode) {
                                if (!PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 21238, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                                    // resultCode is ignored, so every outcome of the real-name
                                    // flow, success included, ends the SDK with ABORT rather than
                                    // retrying initData.
                                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                                }
                            }
                        });
                    }
                }
            });
            CustomDialog.show(this.activity.getSupportFragmentManager(), bundle);
        }
    }

    /**
     * Only reorders its arguments and fixes the flags at isNewAuth false and isVerifying true. For
     * example, ("msg", "") becomes showAuthWelcomePage("", "msg", false, true).
     */
    private void showVerifyingWelcomePage(String authTitleTip, String authUrl) {
        if (!PatchProxy.proxy(new Object[]{authTitleTip, authUrl}, this, changeQuickRedirect, false, 21221, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            showAuthWelcomePage(authUrl, authTitleTip, false, true);
        }
    }

    private void showAuthWelcomePage(String authUrl, String authTitleTip, boolean isNewAuth, boolean isVerifying) {
        if (!PatchProxy.proxy(new Object[]{authUrl, authTitleTip, new Byte(isNewAuth ? (byte) 1 : 0), new Byte(isVerifying ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21222, new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            // StringUtil.getAppId() is passed alongside the title, URL and the two mode flags. The
            // listener is the only path back into this handler.
            SNAuthManager.getInstance().startAuthLib(this.activity, authTitleTip, authUrl, StringUtil.getAppId(), isNewAuth, isVerifying, new SNAuthManager.AuthListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onAuthCallBack(KernelConfig.SDKResult resultCode) {
                    if (!PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 21239, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                        // When the manager reports that no callback is needed, this one callback
                        // is swallowed and the flag is reset to true, so the next callback is
                        // handled normally.
                        if (!SNAuthManager.getInstance().isNeedCallBack()) {
                            SNAuthManager.getInstance().setNeedCallBack(true);
                            return;
                        }
                        // SUCCESS reruns the prepare request through initData. ABORT, NEEDLOGON
                        // and FAILURE map to the matching SNPay exit results. Any other value is
                        // ignored, and the SDK stays open.
                        switch (resultCode) {
                            case SUCCESS:
                                PaySdkPrepareErrorHandler.this.activity.initData();
                                return;
                            case ABORT:
                                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                                return;
                            case NEEDLOGON:
                                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
                                return;
                            case FAILURE:
                                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                                return;
                            default:
                                return;
                        }
                    }
                }
            });
        }
    }

    /**
     * Hands the freeze flow to SNNewAccountFreezeManager. Its callback uses the same result
     * mapping as the auth flow, with no skip flag.
     */
    private void showNewAccountFreeze(String authUrl, String tipMsg, boolean isPre) {
        if (!PatchProxy.proxy(new Object[]{authUrl, tipMsg, new Byte(isPre ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 21223, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            SNNewAccountFreezeManager.getInstance().startNewAccountFreezeLib(this.activity, authUrl, tipMsg, isPre, new SNNewAccountFreezeManager.NewAccountFreezeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onNewAccountFreezeCallBack(KernelConfig.SDKResult resultCode) {
                    if (!PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 21240, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                        switch (resultCode) {
                            case SUCCESS:
                                PaySdkPrepareErrorHandler.this.activity.initData();
                                return;
                            case ABORT:
                                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                                return;
                            case NEEDLOGON:
                                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
                                return;
                            case FAILURE:
                                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                                return;
                            default:
                                return;
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts the freeze screen directly with request code 1 and then registers an unfreeze
     * listener on the SNFundUnfreezeManager singleton.
     */
    private void showOldAccountFreeze(String errorCode, String errorMessage) {
        if (!PatchProxy.proxy(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false, 21224, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(this.activity, AccountFreezeActivity.class);
            intent.putExtra("tipMsg", errorMessage);
            // 1751 and 1753 ask for a phone change and 1752 does not; any other code would also
            // map to false.
            if ("1751".equals(errorCode) || "1753".equals(errorCode)) {
                intent.putExtra("needChangePhone", true);
            } else {
                intent.putExtra("needChangePhone", false);
            }
            // isOpen is always false on this route.
            intent.putExtra("isOpen", false);
            this.activity.startActivityForResult(intent, 1);
            // The listener is set on a shared singleton after the activity starts. Any listener
            // set there earlier is replaced if the manager keeps only one.
            SNFundUnfreezeManager.getInstance().setFundUnfreezeListener(new SNFundUnfreezeManager.FundUnfreezeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onFundFreezeCallBack(KernelConfig.SDKResult resultCode) {
                    if (!PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 21241, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                        // Every result, including success, ends the SDK with ABORT; this route
                        // never retries initData.
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                }
            });
        }
    }

    private void showAccountFreeze(String errorCode, final String errorMessage) {
        if (!PatchProxy.proxy(new Object[]{errorCode, errorMessage}, this, changeQuickRedirect, false, 21225, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Flags derived from the code: 1755 and 1756 set needChangePhone, 1758 sets
            // toPcUnfreeze, and 1757 leaves both false. The two flags are never both true.
            boolean needChangePhone = false;
            boolean toPcUnfreeze = false;
            if ("1755".equals(errorCode) || "1756".equals(errorCode)) {
                needChangePhone = true;
            } else if ("1758".equals(errorCode)) {
                toPcUnfreeze = true;
            }
            SNFundUnfreezeManager.getInstance().startFundUnfreezeLib(this.activity, errorMessage, needChangePhone, toPcUnfreeze, new SNFundUnfreezeManager.FundUnfreezeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onFundFreezeCallBack(KernelConfig.SDKResult resultCode) {
                    if (!PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 21242, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                        // Unlike the other result switches, unknown values do not get ignored
                        // here. FAILURE has no case of its own, so it falls to default and exits
                        // with ERROR rather than FAILURE.
                        switch (resultCode) {
                            case SUCCESS:
                                PaySdkPrepareErrorHandler.this.activity.initData();
                                return;
                            case ABORT:
                                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                                return;
                            case NEEDLOGON:
                                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
                                return;
                            default:
                                SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                                return;
                        }
                    }
                }
            });
        }
    }

    /**
     * Public, unlike the other dialog helpers, so it can also be called from outside the code-1631
     * branch. It offers cancel or password setup.
     */
    public void showSetPwdDialog(String errorMessage) {
        if (!PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 21226, new Class[]{String.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCancelable", false);
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_nopwd_tip);
            CustomDialog.setContent(bundle, errorMessage);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21230, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21231, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Password setup starts before the dialog is dismissed. Its outcome
                        // arrives later through setPwd's listener, not here.
                        PaySdkPrepareErrorHandler.this.setPwd();
                        CustomDialog.dismissDialog();
                    }
                }
            });
            CustomDialog.show(this.activity.getSupportFragmentManager(), bundle);
        }
    }

    /**
     * Single confirm-button dialog for 0052 and 0058; pressing it dismisses the dialog and aborts
     * the SDK.
     */
    private void showOldAccountTipDialog(String errorMessage) {
        if (!PatchProxy.proxy(new Object[]{errorMessage}, this, changeQuickRedirect, false, 21227, new Class[]{String.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCancelable", false);
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, errorMessage);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21232, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CustomDialog.dismissDialog();
                        SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                    }
                }
            });
            CustomDialog.show(this.activity.getSupportFragmentManager(), bundle);
        }
    }

    /**
     * Runs the payment-password flow against the prepare activity and maps its result the same way
     * the auth flow does.
     */
    private void setPwd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21228, new Class[0], Void.TYPE).isSupported) {
            PayPwdSdkHelper.setPayPwd(this.activity, new PayPwdSdkHelper.SNPayPwdListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void callBack(KernelConfig.SDKResult resultCode) {
                    if (!PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 21233, new Class[]{KernelConfig.SDKResult.class}, Void.TYPE).isSupported) {
                        // SUCCESS reruns initData so prepare is retried with the new password.
                        // Unlisted values are ignored and leave the SDK open.
                        switch (resultCode) {
                            case SUCCESS:
                                PaySdkPrepareErrorHandler.this.activity.initData();
                                return;
                            case ABORT:
                                SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                                return;
                            case NEEDLOGON:
                                SDKUtils.exitSDK(SNPay.SDKResult.NEEDLOGON);
                                return;
                            case FAILURE:
                                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                                return;
                            default:
                                return;
                        }
                    }
                }
            });
        }
    }
}
