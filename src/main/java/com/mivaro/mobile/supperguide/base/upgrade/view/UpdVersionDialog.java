/*
 * Builds a modal prompt that shows a new version number and its update notes with update and
 * cancel buttons. The view fields are bound in onCreate, which Android runs on the first show(),
 * and that is why showTheDialog calls show() before touching them. The caller's listener handles
 * the update button. The cancel button only dismisses the dialog and is hidden when the upgrade is
 * forced.
 */
package com.mivaro.mobile.supperguide.base.upgrade.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

/**
 * 更新版本的dialog
 */
public class UpdVersionDialog extends Dialog implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private Button btnCancle;
    private Button btnUpdate;
    private TextView tvUpdateContent;
    private TextView tvUpdateVersion;


    public UpdVersionDialog(Context context) {
        super(context, R.style.customdialog);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25289,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_version);

        btnCancle = (Button) findViewById(R.id.btn_cancel);
        btnUpdate = (Button) findViewById(R.id.btn_update);
        // Gives the update button initial focus, so key navigation starts on it.
        btnUpdate.requestFocus();
        tvUpdateContent = (TextView) findViewById(R.id.tv_update_content);
        tvUpdateVersion = (TextView) findViewById(R.id.tv_update_version);
        // Lets long update notes scroll inside the text view.
        tvUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // With both flags off, neither the back key nor an outside tap closes the dialog; only the
        // buttons can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showTheDialog(boolean forceUpgrade, String newVersion,
                              String updateContent, View.OnClickListener listener) {
        // The boolean goes to the proxy as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(forceUpgrade ? (byte) 1 : (byte) 0), newVersion, updateContent,
                listener}, this, changeQuickRedirect, false, 25290,
                new Class[]{boolean.class, String.class, String.class, View.OnClickListener.class},
                void.class).isSupported) {
            return;
        }

        // Must come first: on the first call this triggers onCreate, which binds the buttons and
        // text views used below.
        show();

        // 强制升级时不允许取消
        if (forceUpgrade) {
            // With cancel gone and back/outside dismissal disabled, the update button's listener
            // is the only way out.
            btnCancle.setVisibility(View.GONE);
        } else {
            btnCancle.setVisibility(View.VISIBLE);
        }
        tvUpdateVersion.setText(newVersion);
        tvUpdateContent.setText(updateContent);
        // The dialog does not dismiss itself on update; any closing is up to the listener.
        btnUpdate.setOnClickListener(listener);
        btnCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25291,
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Closes the dialog after a cancel click.
        dismiss();
    }
}
