/*
 * Shows a centered dialog holding a phone number, with two buttons. The left button just closes
 * the dialog; the right one opens the system dialer with the number filled in and then closes it.
 * The view is built in onCreate from the number given to the constructor, with the title hidden.
 * Touching outside the dialog also cancels it.
 */
package com.mivaro.mobile.ucwv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;

/**
 * 拨打电话弹出的对话框
 */
public class DialNumberDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private String mTelNo;// 电话号码

    /**
     * @param context 上下文
     * @param number  电话号码
     */
    public DialNumberDialog(Context context, String number) {
        super(context, R.style.theme_ucwv_dialog_float_up);
        mContext = context;
        mTelNo = number;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 32637,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so layout params from the XML root are not applied; the
        // window settings at the end size the dialog instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ucwv_dialog_dial_number, null, false);
        view.findViewById(R.id.tv_cdialog_title).setVisibility(View.GONE);
        TextView tv = (TextView) view.findViewById(R.id.tv_cdialog_content);
        tv.setText(mTelNo);

        View leftButton = view.findViewById(R.id.btn_cdialog_left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32638,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        View rightButton = view.findViewById(R.id.btn_cdialog_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32639,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or blank number skips the dialer, but the dialog still closes below.
                if (mTelNo != null && mTelNo.trim().length() != 0) {
                    try {
                        String tel = mTelNo.trim();
                        // A bare number gets the tel: scheme, so " 12345 " becomes "tel:12345";
                        // input that already starts with tel: is kept as is after trimming.
                        if (!tel.startsWith("tel:")) {
                            tel = "tel:" + tel;
                        }
                        Uri telUri = Uri.parse(tel);
                        // ACTION_DIAL only opens the dialer with the number entered; the call is
                        // not placed, and no call permission is needed.
                        Intent telIntent = new Intent("android.intent.action.DIAL",
                                telUri);
                        mContext.startActivity(telIntent);
                    } catch (Exception e) {
                        if (SuningLog.logEnabled) {
                            SuningLog.e(this, e);
                        }
                    }
                }
                dismiss();
            }
        });

        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null && dialogWindow.getAttributes() != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Only the height is set to wrap content; the width is left as the window already has
            // it.
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        setCanceledOnTouchOutside(true);
    }

}
