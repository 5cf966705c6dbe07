/*
 * Shows a full-width bottom dialog that displays a phone number with copy, dial and cancel
 * actions. onCreate inflates the layout, pins the window to the bottom and registers this dialog
 * as the click listener of the three action views. Every branch of onClick dismisses first, then
 * either copies the displayed number to the clipboard or opens the dialer. Copying casts the
 * stored context to SNBaseActivity, so the dialog must be built with such an activity for that
 * action.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class PhoneCallDialog extends Dialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView phoneNumText;
    /**
     * Used to start the dialer and, cast to SNBaseActivity, to reach the clipboard and show a
     * toast.
     */
    private Context context;
    private String phoneNumber;

    public PhoneCallDialog(Context context, String phoneNumber) {
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Does nothing for null or empty text; if the clipboard service is null, both the copy and the
     * success toast are skipped.
     */
    private static void copyToClipboard(SNBaseActivity context, String mTranNo) {
        if (PatchProxy.proxy(new Object[]{context, mTranNo}, null, changeQuickRedirect, true, 6047, new Class[]{SNBaseActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(mTranNo)) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                cm.setPrimaryClip(ClipData.newPlainText(null, mTranNo));
                context.displayToast(context.getResources().getString(R.string.myebuy_pkg_detail_copy_success));
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6049, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = view.getId();
        if (id == R.id.copy_text) {
            dismiss();
            // Copies the text shown on screen, which onCreate set from phoneNumber.
            copyToClipboard((SNBaseActivity) context, phoneNumText.getText().toString());
        } else if (id == R.id.call_phone_text) {
            dismiss();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            intent.setData(Uri.parse("tel:" + phoneNumber));
            // If no app can handle the dial intent, nothing further happens after the dialog is
            // dismissed.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } else if (id == R.id.cancel_text) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6048, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_address_call_phone_dialog);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchors the window to the bottom edge at full width, with height wrapping the
            // content.
            lp.gravity = Gravity.BOTTOM;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        phoneNumText = findViewById(R.id.phone_num_text);
        TextView copyText = findViewById(R.id.copy_text);
        copyText.setOnClickListener(this);
        TextView callText = findViewById(R.id.call_phone_text);
        callText.setOnClickListener(this);
        TextView cancelText = findViewById(R.id.cancel_text);
        cancelText.setOnClickListener(this);
        phoneNumText.setText(phoneNumber);
        // 设置区域外是否可操作
        setCanceledOnTouchOutside(true);
        // Back press and outside taps both close the dialog.
        setCancelable(true);
    }
}
