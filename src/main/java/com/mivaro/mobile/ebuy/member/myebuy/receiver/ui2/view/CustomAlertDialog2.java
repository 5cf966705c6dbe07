/*
 * Shows a modal alert with an optional title, a scrollable message that may carry font markup, and
 * one or two buttons, with the window sized to 88% of the screen width. The constructors only
 * store text and the cancelable flag; views are looked up and filled in onCreate through
 * initViews. Both buttons share clickListener, which dismisses the dialog and then tells the
 * ButtonClickListener which side was pressed. Without right-button text the dialog becomes
 * single-button, with a bold, recoloured left button. Each method first calls PatchProxy.proxy and
 * returns at once when it reports the call as supported.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.module.BaseModule;

public class CustomAlertDialog2 extends Dialog {
    /**
     * Static redirect passed to every PatchProxy.proxy call in this class; the integer passed
     * beside it differs per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private CharSequence message;
    private String leftText;
    private String rightText;
    private ButtonClickListener listener;
    /**
     * Message size in pixels; the default of zero keeps the size from the layout.
     */
    private float textSize;
    /**
     * Extra spacing in pixels added between message lines by setLineSpacing.
     */
    private float lineSpacing = 5.0f;

    /**
     * Shared by both buttons, which it tells apart by view id; taps on any other view are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6055, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v.getId() == R.id.btn_dialog_left) {
                // The dialog is dismissed before the callback runs; the callback gets true for the
                // left button and false for the right.
                dismissIfShowing();
                if (listener != null) {
                    listener.onButtonClick(true);
                }
            } else if (v.getId() == R.id.btn_dialog_right) {
                dismissIfShowing();
                if (listener != null) {
                    listener.onButtonClick(false);
                }
            }
        }
    };


    /**
     * Full form: a null or empty rightButtonText hides the right button, and a null listener makes
     * both buttons only dismiss.
     */
    public CustomAlertDialog2(Context context, String title, CharSequence message, String leftButtonText, String rightButtonText, ButtonClickListener listener, boolean cancelable) {
        this(context, title, message, leftButtonText, cancelable);
        this.rightText = rightButtonText;
        this.listener = listener;
    }

    /**
     * Single-button form: rightText and listener stay null, so initViews hides the right button
     * and the left button only dismisses.
     */
    public CustomAlertDialog2(Context context, String title, CharSequence message, String leftButtonText, boolean cancelable) {
        super(context, R.style.customdialog);
        this.title = title;
        this.message = message;
        this.leftText = leftButtonText;
        setCancelable(cancelable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6054, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myebuy_dialog_address_custom);
        final Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Width is truncated to int, e.g. a 1080 px screen gives 1080 × 0.88 = 950.4, stored
            // as 950.
            layoutParams.width = (int) (BaseModule.getDeviceInfoService().getScreenWidth(getContext()) * 0.88);
            dialogWindow.setAttributes(layoutParams);
        }
        initViews();
    }

    /**
     * A null or empty string leaves the view untouched. Only text containing a closing font tag
     * goes through Html.fromHtml, so "<font color='red'>5</font>" is styled while "<b>5</b>" is
     * shown literally.
     */
    public static void setTextOrHtml(TextView textView, CharSequence str) {
        if (PatchProxy.proxy(new Object[]{textView, str}, null, changeQuickRedirect, true, 6051, new Class[]{TextView.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }

        //html文本
        if (str.toString().contains("</font>")) {
            textView.setText(Html.fromHtml(str.toString()));
        } else {
            textView.setText(str);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6050, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        TextView tvTitle = this.findViewById(R.id.tv_title);
        TextView tvMessage = this.findViewById(R.id.tv_vat_prompt1);
        // Lets a long message scroll inside its own TextView instead of growing the dialog.
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView leftBtn = this.findViewById(R.id.btn_dialog_left);
        leftBtn.setOnClickListener(clickListener);
        TextView rightBtn = this.findViewById(R.id.btn_dialog_right);
        rightBtn.setOnClickListener(clickListener);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        // Runs on the raw message, so only a real newline character triggers centering; an HTML
        // line break does not.
        centerIfMultiline(message, tvMessage);

        if (!TextUtils.isEmpty(message)) {
            setTextOrHtml(tvMessage, message);
        }

        // Applied in raw pixels, not scaled pixels.
        if (textSize != 0) {
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // From API 16 the layout's current multiplier is kept; older versions fall back to a
        // multiplier of 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tvMessage.setLineSpacing(lineSpacing, tvMessage.getLineSpacingMultiplier());
        }else{
            tvMessage.setLineSpacing(lineSpacing, 1f);

        }

        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }

        // When no right text is set, the left button is the only action, so it is emphasised and
        // the right button removed.
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        } else {
            leftBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF5500));
            leftBtn.setTypeface(Typeface.DEFAULT_BOLD);
            rightBtn.setVisibility(View.GONE);
        }
    }

    private void centerIfMultiline(CharSequence charSequence, TextView textView) {
        if (PatchProxy.proxy(new Object[]{charSequence, textView}, this, changeQuickRedirect, false, 6052, new Class[]{CharSequence.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(charSequence) && charSequence.toString().contains("\n")) {
            textView.setGravity(Gravity.CENTER);
        }
    }

    private void dismissIfShowing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6053, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isShowing()) {
            dismiss();
        }
    }

    @FunctionalInterface
    public interface ButtonClickListener {
        void onButtonClick(boolean isLeftButton);
    }


}
