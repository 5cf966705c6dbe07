/*
 * Shows the scan rules in a dialog whose content is inflated in onCreate from the context given to
 * the constructor. The dialog closes through its close icon or a touch outside the content.
 */
package com.mivaro.mobile.ebuy.member.newlogin.barcode.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.member.R;

/**
 * 扫码规则页面
 * 
 */
public class DiamondRuleDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so onCreate can inflate the layout with the caller's context.
     */
    private Context context;

    public DiamondRuleDialog(Context context) {
        super(context, R.style.dialog_order_diamond);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(context).inflate(R.layout.login_diamond_scan_rule_dialog, null, false);
        ImageView closeIv = (ImageView) contentView.findViewById(R.id.diamond_rule_close);
        closeIv.setOnClickListener(this);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // The window's attribute object is changed in place to center the dialog and size it
            // to match the parent in both directions.
            WindowManager.LayoutParams p = getWindow().getAttributes();
            p.gravity = Gravity.CENTER;
            p.height = WindowManager.LayoutParams.MATCH_PARENT;
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // A touch outside the content also dismisses the dialog, alongside the close icon.
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, and the id check ensures no other
        // view dismisses the dialog.
        if (v.getId() == R.id.diamond_rule_close) {
            dismiss();
        }
    }
}
