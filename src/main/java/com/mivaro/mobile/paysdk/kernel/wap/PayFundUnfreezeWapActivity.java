/*
 * A fund-unfreeze WAP screen built on PaySdkWapActivity that routes leaving the page through
 * canFinish() and the inherited needAlert flag. When needAlert is set, both the back key and the
 * back button open showBackDialog. Otherwise the back key reports ABORT to SNPayH5Manager, while
 * the button finishes the activity and reports ABORT to SNFundUnfreezeManager. Confirming the
 * dialog reports ABORT to SNPayH5Manager.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.SNFundUnfreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;

/**
 * 解冻界面
 *
 */
public class PayFundUnfreezeWapActivity extends PaySdkWapActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super is never called, so back does nothing when canFinish() is false. The ABORT path
        // here does not call finish() itself.
        if (canFinish()) {
            if (needAlert) {
                showBackDialog();
            } else {
                SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.ABORT);
            }
        }
    }

    @Override
    public boolean interceptBackUrl() {
        // Always answers true to the base class's back-URL check.
        return true;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Shows the back button and replaces its click handling with the same gating as
        // onBackPressed; only the no-alert branch differs.
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19261, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (canFinish()) {
                    if (needAlert) {
                        showBackDialog();
                    } else {
                        // The activity is closed here directly and then the unfreeze manager gets
                        // ABORT. The back-key path calls no finish() and only notifies
                        // SNPayH5Manager.
                        finish();
                        SNFundUnfreezeManager.getInstance().finish(KernelConfig.SDKResult.ABORT);
                    }
                }
            }
        });
    }

    private void showBackDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        // The dialog is not cancelable, so the user must pick a button. Its title and content come
        // from string resources.
        bundle.putBoolean("isCancelable", false);
        CustomDialog.setTitle(bundle, R.string.paysdk_fundunfreeze_exit);
        CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
        CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_confrim);
        CustomDialog.setContent(bundle, R.string.paysdk_fundunfreeze_trips);
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19262, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel only closes the dialog and stays on the page.
                CustomDialog.dismissDialog();
            }
        });
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19263, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                CustomDialog.dismissDialog();
                // Confirm reports ABORT through SNPayH5Manager, the same call as the back key's
                // no-alert path, and does not finish the activity here.
                SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.ABORT);
            }
        });
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }
}
