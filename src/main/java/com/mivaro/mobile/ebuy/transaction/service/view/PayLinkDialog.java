/*
 * Shows a dialog that cannot be cancelled, with an optional title, a message, an optional
 * clickable link and one or two buttons. The constructor stores every text and the listener in
 * fields. onCreate inflates the layout, sets the window to 88% of the display width and then calls
 * init, which binds the stored values to the views and hides the parts whose text is empty. One
 * shared click listener closes the dialog and then tells BtnClickListener whether the link, the
 * left button or the right button was pressed.
 */
package com.mivaro.mobile.ebuy.transaction.service.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;

public class PayLinkDialog extends Dialog {
    /**
     * Used by each PatchProxy check below: when a patch registered here reports isSupported, that
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These fields are read only in init, so they must hold their final values before onCreate
     * runs.
     */
    private String mDiglogTitle;
    private String mDiglogLink;
    private String mDiglogMsg;
    private String mBtnLeftText;
    private String mBtnRightText;
    /**
     * May be null; the click handler still closes the dialog and just skips the callback.
     */
    private BtnClickListener mBtnClickListener;

    public PayLinkDialog(Context context, String title, String link, String message,
                         String btnLeftText, String btnRightText, BtnClickListener listener) {
        super(context, R.style.customdialog);
        mDiglogMsg = message;
        mBtnLeftText = btnLeftText;
        mBtnRightText = btnRightText;
        mBtnClickListener = listener;
        mDiglogTitle = title;
        mDiglogLink = link;
        // With cancelling off, the back key and outside touches do nothing, so the user can leave
        // only through the link or a button.
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10347, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be inflated before init, because init finds every view by id.
        setContentView(R.layout.ts_sdk_dialog_pay_link);
        if (getWindow() != null) {
            // 设置宽度
            WindowManager m = getWindow().getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            // Example: a display 1080 px wide gives (int)(1080 * 0.88) = (int)950.4 = 950 px of
            // dialog width.
            p.width = (int) (d.getWidth() * 0.88);
            getWindow().setAttributes(p);
        }
        setCancelable(false);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        // TextUtils.isEmpty is true for both null and "", and either case hides the title together
        // with its divider line.
        if (TextUtils.isEmpty(mDiglogTitle)) {
            tvTitle.setVisibility(View.GONE);
            findViewById(R.id.v_dialog_title_line).setVisibility(View.GONE);
        } else {
            tvTitle.setText(mDiglogTitle);
        }
        TextView tvMsg = (TextView) findViewById(R.id.tv_dialog_msg);
        tvMsg.setText(mDiglogMsg);
        TextView tvLink = (TextView) findViewById(R.id.tv_dailog_link);
        // The click listener is attached only when the link is shown, so a hidden link never fires
        // onClickLink.
        if (TextUtils.isEmpty(mDiglogLink)) {
            tvLink.setVisibility(View.GONE);
        } else {
            tvLink.setText(mDiglogLink);
            tvLink.setOnClickListener(mClickListener);
        }
        Button btn_left = (Button) findViewById(R.id.btn_dialog_left);
        // The left button is always shown; if no text was given, it keeps the text from the
        // layout.
        btn_left.setOnClickListener(mClickListener);
        if (!TextUtils.isEmpty(mBtnLeftText)) {
            btn_left.setText(mBtnLeftText);
        }
        Button btn_right = (Button) findViewById(R.id.btn_dialog_right);
        btn_right.setOnClickListener(mClickListener);
        if (!TextUtils.isEmpty(mBtnRightText)) {
            btn_right.setText(mBtnRightText);
        } else {
            btn_right.setVisibility(View.GONE);
            btn_left.setTextColor(getContext().getResources().getColor(R.color.color_ff6600));
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10349, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            final int id = v.getId();
            // Every branch calls dismiss before the callback, so the callback runs with this
            // dialog already closed.
            if (id == R.id.tv_dailog_link) {        /** 链接 */
                dismiss();
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClickLink();
                }
            } else if (id == R.id.btn_dialog_left) {/** 按钮 */
                dismiss();
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClick(true);
                }
            } else if (id == R.id.btn_dialog_right) {
                dismiss();
                if (mBtnClickListener != null) {
                    mBtnClickListener.onClick(false);
                }
            }
        }
    };

    /**
     * onClick(true) means the left button was pressed and onClick(false) the right one;
     * onClickLink means the link was pressed.
     */
    public interface BtnClickListener {
        /**
         * 按钮回调
         *
         * @param left true:点击左边按钮
         */
        void onClick(boolean left);

        /**
         * 链接回调
         */
        void onClickLink();
    }
}
