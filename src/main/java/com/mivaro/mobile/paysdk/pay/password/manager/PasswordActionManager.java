/*
 * Runs four flows from a payment SDK fragment: registering a simple payment password, changing the
 * openJotPay setting, opening fast pay, and launching MobilePayPwdActivity. The three network
 * flows each show the shared ProgressView spinner, send a request, and in the callback dismiss the
 * spinner, check through ActivityUtil that the fragment still exists, then show a toast, a dialog
 * or a next fragment. They often end the SDK through SDKUtils.exitSDK. The password and openJotPay
 * flows each create a new PasswordActionNetHelper with a PasswordActionCallBackListener, while
 * fast pay calls FastPayNetHelper directly with its own listener.
 */
package com.mivaro.mobile.paysdk.pay.password.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.password.manager.PasswordActionCallBackListener;
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.PayBaseSheetActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.fastpay.PaySdkLotteryInfo;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.NewPayBaseFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.newFragment.PaySuccessEasyFragment;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.fastpay.net.FastPayNetHelper;
import com.mivaro.mobile.paysdk.pay.password.MobilePayPwdActivity;

/**
 * 闪付密码开通管理
 */
public class PasswordActionManager {
    /**
     * Static hook read by the Robust PatchProxy checks in this class; when it holds a patch that
     * supports a method, the patched version runs and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by toPasswordRequest, so showResultDialog can reach this fragment's manager later;
     * showResultDialog relies on that call having run first.
     */
    private Fragment fragment;
    /**
     * Replaced by a new helper on each toPasswordRequest or jotPaySetting call, so it refers only
     * to the most recent request.
     */
    public PasswordActionNetHelper passwordNetHelper;

    public PasswordActionManager() {

    }

    /**
     * 开通闪付密码
     *
     * @param fragment 快捷支付fragment
     */
    public void toPasswordRequest(Bundle bundle, final Fragment fragment) {
        // When a hot patch handles this method, return at once and skip the spinner and request
        // below.
        if (PatchProxy.proxy(new Object[]{bundle, fragment}, this, changeQuickRedirect, false, 21829, new Class[]{Bundle.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        //开启进度条
        ProgressView.getInstance().showProgressView(fragment.getActivity(), ResUtil.getString(R.string.paysdk_loading));
        // Keep the fragment for showResultDialog, which runs later from the success callback.
        this.fragment = fragment;
        passwordNetHelper = new PasswordActionNetHelper();
        // The listener must be set before sending, because the helper's response listener calls it
        // directly.
        passwordNetHelper.setPasswordCallBack(new PasswordActionCallBackListener() {
            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21834, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ProgressView.getInstance().dismissProgress();
                // The response can arrive after the user has left the screen; stop here so no
                // dialog is shown on a destroyed fragment or activity.
                if (ActivityUtil.isFragmentDestory(fragment.getActivity(), fragment)) {
                    return;
                }
                showResultDialog();

            }

            @Override
            public void onError(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21835, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ProgressView.getInstance().dismissProgress();
                if (ActivityUtil.isFragmentDestory(fragment.getActivity(), fragment)) {
                    return;
                }
                ToastUtil.showMessage(msg);
                // The cast assumes that a NewPayBaseFragment is always hosted by a
                // PayBaseSheetActivity; the simplified success fragment is then pushed onto its
                // stack. Both branches run after the error toast, so this error path still moves
                // on to a success screen or a SUCCESS exit.
                if (fragment instanceof NewPayBaseFragment) {
                    ((PayBaseSheetActivity) fragment.getActivity()).addFragment(new PaySuccessEasyFragment(), PaySuccessEasyFragment.class.getSimpleName(), true);
                } else {
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                }

            }
        });

        // The request goes out asynchronously, and this method returns while the spinner is still
        // shown.
        passwordNetHelper.sendPasswordNetRequest(bundle);
    }

    /**
     * 开通闪付密码成功
     */
    private void showResultDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is configured through static CustomDialog setters that store their values in
        // this bundle before show is called.
        Bundle bundle = new Bundle();
        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.paysdk_confrim));
        // Html.fromHtml builds the content as the title, two line breaks, and then the tip in grey
        // (#bbbbbb).
        CustomDialog.setContent(bundle, Html.fromHtml(ResUtil.getString(R.string.paysdk_mobile_pwd_open_title) + "<br><br><font color=\"#bbbbbb\">" + ResUtil.getString(R.string.paysdk_mobile_pwd_open_tip) + "</font>"));
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21836, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            }
        });
        // Without a cancelable dialog, back and outside taps do nothing, so the confirm button is
        // the only way to close it and exit the SDK.
        CustomDialog.show(fragment.getFragmentManager(), bundle).setCancelable(false);
    }


    /**
     * 从fragment跳转到手机支付密码界面
     */
    public void toPasswordOpenByFragment(Bundle bundle, Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{bundle, fragment}, this, changeQuickRedirect, false, 21831, new Class[]{Bundle.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bundle must already hold payOrderId and uuid; the puts below write back the values
        // read from the same keys, and then the whole bundle becomes the intent extras.
        Intent passWordIntent = new Intent(fragment.getActivity(), MobilePayPwdActivity.class);
        bundle.putString("payOrderId", bundle.getString("payOrderId"));
        bundle.putString("uuid", bundle.getString("uuid"));
        passWordIntent.putExtras(bundle);
        fragment.startActivity(passWordIntent);
    }


    /**
     * 闪付密码开关设置
     */
    public void jotPaySetting(final boolean openJotPay, final Fragment fragment) {
        // Robust passes arguments as Objects, so the boolean is boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(openJotPay ? (byte) 1 : (byte) 0), fragment}, this, changeQuickRedirect, false, 21832, new Class[]{boolean.class, Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        //开启进度条
        ProgressView.getInstance().showProgressView(fragment.getActivity(), ResUtil.getString(R.string.paysdk_loading));
        // Unlike toPasswordRequest, this flow does not store the fragment in the field, because
        // its callbacks use only the final parameter.
        passwordNetHelper = new PasswordActionNetHelper();
        passwordNetHelper.setPasswordCallBack(new PasswordActionCallBackListener() {
            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21837, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ProgressView.getInstance().dismissProgress();
                if (ActivityUtil.isFragmentDestory(fragment.getActivity(), fragment)) {
                    return;
                }
                ToastUtil.showMessage("开启成功");
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            }

            @Override
            public void onError(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21838, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ProgressView.getInstance().dismissProgress();
                if (ActivityUtil.isFragmentDestory(fragment.getActivity(), fragment)) {
                    return;
                }
                // On failure only the server message is shown; the SDK stays open so the user can
                // retry.
                ToastUtil.showMessage(msg);
            }
        });
        Bundle bundle = new Bundle();
        // The flag travels as the string "1" or "0", which sendJotPayNetRequest reads back under
        // the same key.
        bundle.putString("openJotPay", openJotPay ? "1" : "0");
        passwordNetHelper.sendJotPayNetRequest(bundle);

    }

    /**
     * 开通快捷支付
     */
    public void openFastPay(final Fragment fragment) {
        if (PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 21833, new Class[]{Fragment.class}, Void.TYPE).isSupported) {
            return;
        }
        ProgressView.getInstance().showProgressView(fragment.getActivity(), ResUtil.getString(R.string.paysdk_loading));
        FastPayNetHelper<PaySdkLotteryInfo> openHelper = new FastPayNetHelper<PaySdkLotteryInfo>();
        Bundle params = new Bundle();
        // The order id comes from the SNPay singleton, not from a caller bundle.
        params.putString("payOrderId", SNPay.getInstance().getPayOrderId());
        openHelper.sendNetRequest(params, Strs.NETHELP_FAST_PAY_OPEN_CODE, new NetDataListener<CashierBean>() {
            @Override
            public void onUpdate(CashierBean dataResult) {
                if (PatchProxy.proxy(new Object[]{dataResult}, this, changeQuickRedirect, false, 21839, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                ProgressView.getInstance().dismissProgress();
                if (ActivityUtil.isFragmentDestory(fragment.getActivity(), fragment)) {
                    return;
                }
                // When the bean carries an error, the spinner is already gone but nothing else
                // happens, so the user stays on the current screen.
                if (dataResult.getError() != null) {
                    return;

                }
                PaySdkLotteryInfo result = (PaySdkLotteryInfo) dataResult.getResponseData();
                // "0000" is the success code, the same check that PasswordActionNetHelper uses;
                // any other code shows the server message in a dialog.
                if ("0000".equals(dataResult.getResponseCode())) {//开通成功
                    ToastUtil.showMessage("开通成功");
                    SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                } else {
                    Bundle bundle = new Bundle();
                    CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_confrim);
                    CustomDialog.setContent(bundle, dataResult.getResponseMsg());
                    CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21840, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            CustomDialog.dismissDialog();
                            SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
                        }
                    });
                    // Here non-cancelable is set through the bundle key instead of calling
                    // setCancelable on the dialog, so again only the button closes it and exits.
                    bundle.putBoolean("isCancelable", false);
                    CustomDialog.show(fragment.getFragmentManager(), bundle);
                }
            }
        }, PaySdkLotteryInfo.class);
    }
}
