/*
 * Builds a two-button confirmation dialog with an optional message. The nested Builder collects
 * the message, button texts, click listeners and cancelable flag through chained setters. When a
 * button text is null, it falls back to a string resource. create() reads those fields when it is
 * called, so every setter has to come before it. It then inflates the layout, fills the views and
 * wires each button to its listener. The buttons only forward the click with the dialog and a
 * BUTTON_NEGATIVE or BUTTON_POSITIVE code, and dismissing is left to the listener.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.newFragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

public class UnfreezeDialog extends Dialog {

    public UnfreezeDialog(Context context) {
        super(context);
    }

    public UnfreezeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UnfreezeDialog(Context context, boolean cancelable,
                             DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        /**
         * Set by the setters and read only inside create(). Later setter calls do not change a
         * dialog that was already created.
         */
        private String message, negative_text, positive_text;
        /**
         * These view references are overwritten on each create(), so they point at the widgets of
         * the most recently built dialog.
         */
        private TextView tv_message_custom_dialog;
        private Button btn_negative_custom_dialog, btn_positive_custom_dialog;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private boolean isCancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            if (message == null) {
                this.message = "";
            }
            this.message = message;
            return this;
        }

        /**
         * Applied through setCancelable in create(), and stays false when this setter is never
         * called.
         */
        public Builder setCancel(boolean cancancel) {
            this.isCancelable = cancancel;
            return this;
        }

        public Builder setNegativeButton(String negative_text, DialogInterface.OnClickListener negativeListener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{negative_text, negativeListener}, this, changeQuickRedirect, false, 20655, new Class[]{String.class, DialogInterface.OnClickListener.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // A null text falls back to the exit string resource, while an empty string is kept as
            // given.
            if (negative_text == null) {
                this.negative_text = ResUtil.getString(R.string.paysdk_card_sign_dialog_exit);
            } else {
                this.negative_text = negative_text;
            }
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositionButton(String positive_text, DialogInterface.OnClickListener positiveListener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{positive_text, positiveListener}, this, changeQuickRedirect, false, 20656, new Class[]{String.class, DialogInterface.OnClickListener.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // A null text falls back to the unfreeze string resource. The listener is stored as
            // given, including null.
            if (positive_text == null) {
                this.positive_text = ResUtil.getString(R.string.paysdk_dialog_user_unfreeze);
            } else {
                this.positive_text = positive_text;
            }
            this.positiveListener = positiveListener;
            return this;
        }

        public UnfreezeDialog create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20657, new Class[0], UnfreezeDialog.class);
            if (proxy.isSupported) {
                return (UnfreezeDialog) proxy.result;
            }
            final UnfreezeDialog dialog = new UnfreezeDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.paysdk2_unfreeze_dialog, null);
            // The no-title feature is requested before setContentView, because Android requires
            // window features to be set before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            tv_message_custom_dialog = (TextView) view.findViewById(R.id.dialog_content);
            btn_negative_custom_dialog = (Button) view.findViewById(R.id.dd_left);
            btn_positive_custom_dialog = (Button) view.findViewById(R.id.dd_right);

            // TextUtils.isEmpty covers both null and an empty string, so either one hides the
            // message view instead of showing a blank line.
            if (TextUtils.isEmpty(message)) {
                tv_message_custom_dialog.setVisibility(View.GONE);
            } else {
                tv_message_custom_dialog.setVisibility(View.VISIBLE);
                tv_message_custom_dialog.setText(message);
            }
            btn_negative_custom_dialog.setText(negative_text);
            btn_positive_custom_dialog.setText(positive_text);
            // Color value 0 is fully transparent, so only the inflated layout's own background
            // shows behind the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

            btn_negative_custom_dialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20658, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The which argument is DialogInterface.BUTTON_NEGATIVE, the same code a
                    // standard Dialog listener receives for a negative button.
                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            btn_positive_custom_dialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20659, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.setCancelable(isCancelable);
            return dialog;
        }

    }
}
