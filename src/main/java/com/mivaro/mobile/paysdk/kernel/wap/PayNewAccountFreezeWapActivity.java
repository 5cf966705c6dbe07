/*
 * Web page for the account-freeze flow, where the back button and the system back key either open
 * a confirm-exit dialog (when needAlert is set) or abort the flow. The paths differ in where ABORT
 * goes. The button's no-alert path finishes this activity and reports to
 * SNNewAccountFreezeManager. The back key's no-alert path and the dialog's confirm button report
 * to SNPayH5Manager. Nothing happens on either input while canFinish() is false.
 */
package com.mivaro.mobile.paysdk.kernel.wap;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.SNNewAccountFreezeManager;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.view.CustomDialog;

public class PayNewAccountFreezeWapActivity extends PaySdkWapActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        this.btnBack.setVisibility(View.VISIBLE);
        this.btnBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19270, new Class[]{View.class}, Void.TYPE).isSupported && PayNewAccountFreezeWapActivity.this.canFinish()) {
                    // With needAlert set, the click only opens the dialog, and the page stays
                    // until the user confirms.
                    if (PayNewAccountFreezeWapActivity.this.needAlert) {
                        PayNewAccountFreezeWapActivity.this.showBackDialog();
                        return;
                    }
                    // The activity is closed before the result is reported to
                    // SNNewAccountFreezeManager; onBackPressed instead reports to SNPayH5Manager
                    // and does not call finish() itself.
                    PayNewAccountFreezeWapActivity.this.finish();
                    SNNewAccountFreezeManager.getInstance().finish(KernelConfig.SDKResult.ABORT);
                }
            }
        });
    }

    /**
     * Builds a confirm-exit dialog whose settings travel in a Bundle: not cancelable, exit title,
     * content text, and cancel and confirm labels. Both button listeners are registered on
     * CustomDialog before show(), so the dialog is fully wired when it appears.
     */
    private void showBackDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19268, new Class[0], Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isCancelable", false);
            CustomDialog.setTitle(bundle, R.string.paysdk_fundunfreeze_exit);
            CustomDialog.setLeftBtnTxt(bundle, R.string.paysdk_cancel);
            CustomDialog.setRightBtnTxt(bundle, R.string.paysdk_confrim);
            CustomDialog.setContent(bundle, R.string.paysdk_fundunfreeze_trips);
            CustomDialog.setLeftBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    // Cancel only dismisses the dialog and leaves the user on the page.
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19271, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CustomDialog.dismissDialog();
                    }
                }
            });
            CustomDialog.setRightBtnListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    // Confirm dismisses the dialog first and then ends the H5 flow with ABORT.
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19272, new Class[]{View.class}, Void.TYPE).isSupported) {
                        CustomDialog.dismissDialog();
                        SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.ABORT);
                    }
                }
            });
            CustomDialog.show(getSupportFragmentManager(), bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the system back key only reaches the flow through this
        // dialog-or-abort choice.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19269, new Class[0], Void.TYPE).isSupported && canFinish()) {
            if (this.needAlert) {
                showBackDialog();
            } else {
                SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.ABORT);
            }
        }
    }

    @Override
    public boolean interceptBackUrl() {
        return true;
    }
}
