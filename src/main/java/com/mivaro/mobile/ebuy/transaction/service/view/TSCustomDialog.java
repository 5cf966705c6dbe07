/*
 * Builds a general-purpose dialog with an optional title, scrollable content, optional content
 * text size and line spacing, and one or two buttons. The four constructors all chain to the first
 * one, which stores the context, texts and cancel setting; the others then add text sizing, a
 * listener or a right button. onCreate inflates the layout, widens the window to 88% of the screen
 * when the context passes TsActivityCompatUtil.isLegalActivity, and calls init to bind the fields
 * to the views. A button click closes the dialog through dialogDismiss and then reports left or
 * right to the listener.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.TsActivityCompatUtil;

/**
 * 自定义弹框
 */
public class TSCustomDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so onCreate can check the context and read the screen width through
     * TsActivityCompatUtil.
     */
    private Context mContext;
    private String mTitle;
    private String mContent;
    // 文本行间距
    private float mContentTextLineSpacing = 5.0F;
    // 文字大小
    private float mContentTextSize;
    private String mLeftBtnText;
    /**
     * Set only by the last constructor; when it is left null the right button is hidden and the
     * left one is recoloured.
     */
    private String mRightBtnText;
    /**
     * Null for the first two constructors; clicks then only close the dialog.
     */
    private OnDialogClickListener mOnDialogClickListener;

    @FunctionalInterface
    public interface OnDialogClickListener {
        void onBtnClick(boolean isLeftBtnClicked);
    }

    public TSCustomDialog(Context context, String title, String content, String leftBtnText, boolean cancelable) {
        super(context, R.style.customdialog);
        this.mContext = context;
        this.mTitle = title;
        this.mContent = content;
        this.mLeftBtnText = leftBtnText;
        // cancelable is passed on unchanged; when false, the back key does not close the dialog.
        setCancelable(cancelable);
    }

    /**
     * @param context            context
     * @param title              标题
     * @param content            内容
     * @param contentTextSize    文字大小
     * @param contentLineSpace   行间距
     * @param leftBtnText        左边按钮内容
     * @param cancelable         是否监听手机返回键取消对话框
     */
    public TSCustomDialog(Context context, String title, String content, float contentTextSize, float contentLineSpace,
                          String leftBtnText, boolean cancelable) {
        // The chained constructor runs first, so the size and spacing set here replace its
        // defaults.
        this(context, title, content, leftBtnText, cancelable);
        this.mContentTextSize = contentTextSize;
        this.mContentTextLineSpacing = contentLineSpace;
    }

    public TSCustomDialog(Context context, String title, String content, String leftBtnText, OnDialogClickListener listener, boolean cancelable) {
        this(context, title, content, leftBtnText, cancelable);
        this.mOnDialogClickListener = listener;
    }

    public TSCustomDialog(Context context, String title, String content, String leftBtnText, String rightBtnText,
                          OnDialogClickListener listener, boolean cancelable) {
        this(context, title, content, leftBtnText, cancelable);
        this.mRightBtnText = rightBtnText;
        this.mOnDialogClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10350, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_sdk_dialog_custom);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width changes only when the context passes isLegalActivity; otherwise it stays
            // as the theme gives it. Example: a 720 px screen gives (int)(720 * 0.88) = (int)633.6
            // = 633 px.
            if (TsActivityCompatUtil.isLegalActivity(mContext)) {
                lp.width = (int) (TsActivityCompatUtil.getScreenWidth(mContext) * 0.88);
            }
            window.setAttributes(lp);
        }
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_content = (TextView) findViewById(R.id.tv_vat_prompt1);
        // Lets long content scroll inside its TextView instead of making the dialog grow.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView btn_left = (TextView) findViewById(R.id.btn_dialog_left);
        btn_left.setOnClickListener(clickListener);
        TextView btn_right = (TextView) findViewById(R.id.btn_dialog_right);
        btn_right.setOnClickListener(clickListener);
        // Null or empty titles hide both the title and the line under it.
        if (TextUtils.isEmpty(mTitle)) {
            findViewById(R.id.v_title_line).setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(mTitle);
        }

        // Empty content keeps whatever text the layout gives the content view.
        if (!TextUtils.isEmpty(mContent)) {
            TSCommonUtil.setText(tv_content, mContent);
        }

        if (mContentTextSize != 0) {
            // COMPLEX_UNIT_PX treats the value as raw pixels, not sp, so 42f shows as 42 px
            // whatever the user's font scale.
            tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContentTextSize);
        }

        // getLineSpacingMultiplier exists from API 16, so newer systems keep the current
        // multiplier and older ones fall back to 1.0.
        if (Build.VERSION.SDK_INT >= 16) {
            tv_content.setLineSpacing(mContentTextLineSpacing, tv_content.getLineSpacingMultiplier());
        } else {
            tv_content.setLineSpacing(mContentTextLineSpacing, 1.0f);
        }

        if (!TextUtils.isEmpty(mLeftBtnText)) {
            btn_left.setText(mLeftBtnText);
        }

        // Without right-button text, the dialog has one button: the right one is hidden and the
        // left one gets the highlight colour.
        if (!TextUtils.isEmpty(mRightBtnText)) {
            btn_right.setText(mRightBtnText);
        } else {
            btn_left.setTextColor(ContextCompat.getColor(getContext(), R.color.cart1_text_ff6600));
            btn_right.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10353, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int viewId = v.getId();
            if (viewId == R.id.btn_dialog_left) {
                // The dialog is closed before the listener runs, so the listener can safely open
                // another dialog.
                dialogDismiss();
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onBtnClick(true);
                }
            } else if (viewId == R.id.btn_dialog_right) {
                dialogDismiss();
                if (mOnDialogClickListener != null) {
                    mOnDialogClickListener.onBtnClick(false);
                }
            }
        }
    };

    private void dialogDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The isShowing guard means a click that arrives after the dialog has already gone does
        // not call dismiss again.
        if (isShowing()) {
            this.dismiss();
        }
    }
}
