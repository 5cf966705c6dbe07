/*
 * Builds a receiving-address tip dialog with one change button. The constructor inflates the
 * layout and wires the button, so contentView is ready when onCreate installs it. The button runs
 * the caller's listener, if any, and then dismisses the dialog. A touch outside closes the dialog
 * without calling the listener.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.c;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.snbase.SNBaseActivity;

/**
 * 收货地址提示弹框
 */
public class TipsDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private TextView changeView;
    private final SNBaseActivity activity;

    public TipsDialog(SNBaseActivity activity, View.OnClickListener clientListener) {
        super(activity, R.style.member_custom_dialog_style);
        this.activity = activity;
        // Called from the constructor because onCreate needs contentView to be non-null.
        initView(clientListener);
    }

    private void initView(final View.OnClickListener clientListener) {
        if (PatchProxy.proxy(new Object[]{clientListener}, this, changeQuickRedirect, false, 5560, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        contentView = LayoutInflater.from(activity).inflate(R.layout.myebuy_address_tips_layout, null);
        TextView contextView = contentView.findViewById(R.id.tv_tips_dialog_context);
        changeView = contentView.findViewById(R.id.tv_tips_to_change);
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5562, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null listener is allowed; the button then only closes the dialog.
                if (clientListener != null) {
                    clientListener.onClick(v);
                }
                // Dismissal comes after the listener, so the dialog is still showing while the
                // listener runs.
                TipsDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5561, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }
}
