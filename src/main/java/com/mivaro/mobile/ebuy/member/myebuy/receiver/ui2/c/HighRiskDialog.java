/*
 * Builds a warning dialog about a high-risk address, with a save button and a change button. The
 * constructor inflates the layout and wires both buttons at once, so contentView already exists
 * when onCreate sets it as the dialog's content. Each button runs the caller's listener, if one
 * was given, and then closes the dialog. A touch outside also closes it without running either
 * listener.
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
 * 判断地址为高风险时弹框展示
 */
public class HighRiskDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private TextView saveView;
    private TextView changeView;
    private final SNBaseActivity activity;

    /**
     * Either listener may be null; the matching button then only dismisses the dialog.
     */
    public HighRiskDialog(SNBaseActivity activity, View.OnClickListener saveClientListener, View.OnClickListener changeClientListener) {
        super(activity, R.style.member_custom_dialog_style);
        this.activity = activity;
        // Must run here, before onCreate, because onCreate passes contentView to setContentView.
        initView(saveClientListener, changeClientListener);
    }

    private void initView(final View.OnClickListener saveListener, final View.OnClickListener changeListener) {
        if (PatchProxy.proxy(new Object[]{saveListener, changeListener}, this, changeQuickRedirect, false, 5563, new Class[]{View.OnClickListener.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent because the dialog window becomes its container in onCreate.
        contentView = LayoutInflater.from(activity).inflate(R.layout.myebuy_address_high_risk_layout, null);
        TextView addressView = contentView.findViewById(R.id.tv_high_risk_dialog_address);
        TextView contextView = contentView.findViewById(R.id.tv_high_risk_context);
        saveView = contentView.findViewById(R.id.tv_high_risk_to_save);
        changeView = contentView.findViewById(R.id.tv_high_risk_to_change);

        // The click handlers capture the final listener parameters rather than fields, so they
        // keep the listeners passed to the constructor.
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5565, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The caller's listener runs before dismiss, so the dialog is still showing while
                // it runs.
                if (saveListener != null) {
                    saveListener.onClick(v);
                }
                HighRiskDialog.this.dismiss();
            }
        });
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5566, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (changeListener != null) {
                    changeListener.onClick(v);
                }
                // Dismisses whether or not a listener was supplied.
                HighRiskDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5564, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);
    }
}
