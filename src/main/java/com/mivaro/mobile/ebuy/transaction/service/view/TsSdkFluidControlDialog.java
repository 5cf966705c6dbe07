/*
 * Shows a dialog with an error message and an error code, both taken from one errorMsg string, and
 * a single acknowledge view that closes it. onCreate inflates the layout and calls init, which
 * passes the stored string to two TSCommonUtil helpers to fill the two text views. Nothing is
 * reported to the caller when the dialog closes.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

public class TsSdkFluidControlDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when the one-argument constructor is used; it is passed to TSCommonUtil
     * unchanged.
     */
    private String errorMsg;

    public TsSdkFluidControlDialog(Context context) {
        // setCancelable is never called, so the dialog keeps the default Dialog cancel behaviour.
        super(context, R.style.customdialog);
    }

    public TsSdkFluidControlDialog(Context context, String errorMsg) {
        this(context);
        this.errorMsg = errorMsg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10354, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must exist before init looks up its views by id.
        setContentView(R.layout.ts_sdk_fluid_cotrol_dialog);
        init(errorMsg);
    }

    private void init(String errorMsg) {
        if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 10355, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final TextView tv_error_msg = (TextView) findViewById(R.id.tv_error_msg);
        final TextView tv_error_code = (TextView) findViewById(R.id.tv_error_code);
        // The acknowledge view only closes the dialog; no callback is invoked.
        findViewById(R.id.tv_i_know).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10357, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialogDismiss();
            }
        });
        // The message and the code are both derived from the same errorMsg string.
        tv_error_msg.setText(TSCommonUtil.getShowErrorMsg(errorMsg));
        tv_error_code.setText(TSCommonUtil.getShowErrorCode(errorMsg));
    }

    private void dialogDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses only while the dialog is showing, so repeated taps are harmless.
        if (isShowing()) {
            this.dismiss();
        }
    }
}
