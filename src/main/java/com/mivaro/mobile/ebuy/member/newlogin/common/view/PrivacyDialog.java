/*
 * Shows a privacy prompt with a cancel button, a confirm button and an underlined link line, and
 * reports the user's choice to a LoginCallback2. The constructor only stores the context, the
 * callback and an optional confirm label, and onCreate looks up the views, styles the link and
 * wires every click. Both buttons call their callback before dismissing. Tapping the rl_content
 * area closes the dialog without calling either callback.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.base.BaseDialog;
import com.mivaro.mobile.ebuy.member.newlogin.LoginCallback2;
import com.mivaro.mobile.module.BaseModule;

public class PrivacyDialog extends BaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView btnLeft, btnRight, tvPrivacy;
    /**
     * Kept for reading the link text resource and for starting the privacy page.
     */
    private Context context;
    private LoginCallback2 dialogListener;
    private String content;

    public PrivacyDialog(Context context, LoginCallback2 dialogListener, String content) {
        super(context);
        this.context = context;
        this.dialogListener = dialogListener;
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch is installed for this method, PatchProxy reports it as supported and the
        // body is skipped. The same guard opens each click handler below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6480, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6481, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
        btnLeft = (TextView) findViewById(R.id.btn_left);
        btnRight = (TextView) findViewById(R.id.btn_right);
        tvPrivacy = (TextView) findViewById(R.id.tv_title_privacy);

        SpannableString spannableString = new SpannableString(context.getResources().getText(R.string.login_register_snys));
        // The underline runs from index 1 to length minus 1, so the first and last characters stay
        // plain. For an eight-character string it covers indices 1 through 6. The string needs at
        // least two characters, because a shorter one puts the end before the start and setSpan
        // throws.
        spannableString.setSpan(new UnderlineSpan(), 1, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrivacy.setText(spannableString);

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6482, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Opens the fixed privacy page through BaseModule.homeBtnForward with the stored
                // context. The dialog stays open and no callback runs.
                BaseModule.homeBtnForward(context, "https://sale.example/all/regProtocol/yssm.html");
            }
        });

        // A null or empty content keeps the confirm label that the layout defines.
        if (!TextUtils.isEmpty(content)) {
            btnRight.setText(content);
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6483, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback runs first and the dismiss follows. A null callback still lets the
                // button close the dialog.
                if (dialogListener != null) {
                    dialogListener.onCancel();
                }
                dismiss();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6484, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same order as the cancel button, but with onConfirm.
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Names the layout whose ids onCreate looks up.
        return R.layout.login_privacy_dialog;
    }
}
