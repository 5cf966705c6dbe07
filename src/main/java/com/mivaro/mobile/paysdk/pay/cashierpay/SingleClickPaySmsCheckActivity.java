/*
 * Hosts SingleClickPaySmsFragment with arguments from the launching intent or from the saved
 * state. It also reads two flags, payToVerify and isEbuy, that decide what confirming the quit
 * dialog does. Back presses and the header's left button open that dialog. When payToVerify is
 * true, confirming reports the abort and closes only this activity; otherwise it exits the SDK.
 * onSaveInstanceState keeps the SMS info parcel and both flags, so a recreated activity takes the
 * same branch.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.fastpay.SNFastPayManager;

/**
 * 一键支付短信验证
 *
 */
public class SingleClickPaySmsCheckActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Bundle paramBundle;
    /**
     * 为true时退出只结束当前流程，不直接退出SDK
     */
    protected boolean payToVerify;

    /**
     * Consulted only when payToVerify is true, to choose between reporting through
     * SDKUtils.singleClickError and through SNFastPayManager.
     */
    protected boolean isEbuy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19888, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            paramBundle = getIntent().getExtras();
        } else {
            paramBundle = savedInstanceState;
        }
        SingleClickPaySmsFragment singleClickPaySmsFragment = new SingleClickPaySmsFragment();
        singleClickPaySmsFragment.setArguments(paramBundle);
        // paramBundle is dereferenced here, so onCreate needs either intent extras or a saved
        // state; both flags default to false when absent.
        payToVerify = paramBundle.getBoolean("payToVerify", false);
        isEbuy = paramBundle.getBoolean("isEbuy", false);
        initFragment(singleClickPaySmsFragment);
        // The header's left button and the back key share the same quit dialog.
        setHeadLeftBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19892, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showQuitSDKDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showQuitSDKDialog();
    }

    /**
     * 退出支付sdk dialog
     */
    private void showQuitSDKDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("content", ResUtil.getString(R.string.paysdk_pay_not_complete));
        args.putString("leftTxt", ResUtil.getString(R.string.paysdk_no));
        args.putString("rightTxt", ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnTxt(args, ResUtil.getString(R.string.paysdk_no));
        CustomDialog.setRightBtnTxt(args, ResUtil.getString(R.string.paysdk_yes));
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19893, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19894, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
                // With payToVerify false, confirming ends the whole SDK; with payToVerify true,
                // the result is reported and only this activity closes.
                if (payToVerify) {
                    if (isEbuy) {
                        SDKUtils.singleClickError(ResUtil.getString(R.string.paysdk_gitup_pay), true);
                    } else {
                        // The current paramBundle goes to the manager along with the ABORT result.
                        SNFastPayManager.getInstance().finish(KernelConfig.SDKResult.ABORT, paramBundle);
                    }
                    // finish runs after either reporting branch, so the activity closes even
                    // though the SDK itself is not exited.
                    finish();
                } else {
                    SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
                }
            }
        });
        CustomDialog.show(getSupportFragmentManager(), args);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 19891, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // With no paramBundle, only the superclass state is saved.
        if (null != paramBundle) {
            // The parcel is put even when it is null, and both flags are written with their false
            // defaults, so a recreated activity always finds these keys.
            outState.putParcelable("singleClickPaySmsInfo", paramBundle.getParcelable("singleClickPaySmsInfo"));
            outState.putBoolean("payToVerify", paramBundle.getBoolean("payToVerify", false));
            outState.putBoolean("isEbuy", paramBundle.getBoolean("isEbuy", false));
        }
    }
}
