/*
 * AlertDialog that hosts one MarketingBaseView. The constructor links the view to the dialog, and
 * onCreate makes the window full width, wrap-content height and centred, then installs the view as
 * non-cancelable content. show, close and refreshCouponList check the activity and the showing
 * state before acting and forward these events to the view.
 */
package com.mivaro.mobile.components.marketingdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.mobile.components.marketingdialog.marketingview.MarketingBaseView;

public class NativeMarketingDialog extends AlertDialog implements IMarketDialog {
    private Activity mActivity; // hint 生命周期检测标准
    private MarketingBaseView mContentView;

    public NativeMarketingDialog(Activity context, MarketingBaseView contentView) {
        super(context, R.style.luckydialog);
        mContentView = contentView;
        mActivity = context;
        // The view is linked to this dialog at construction, before onCreate sets it as content.
        mContentView.setupDialog(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        if (null == dialogWindow) {
            return;
        }
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        if (null != attributes) {
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
        }

        setContentView(mContentView);
        // Back press and outside touches do not dismiss it, so dismissal has to come from code
        // such as close().
        setCancelable(false);
    }

    @Override
    public void show() {

        // Returning when already showing keeps onDialogShow from firing twice.
        if (null == mActivity || mActivity.isFinishing() || isShowing()) {
            return;
        }

        super.show();
        if (null != mContentView) {
            mContentView.onDialogShow();
        }
    }

    @Override
    public void close() {
        // The view is notified even when the dialog is not showing or the activity is finishing.
        if (null != mContentView) {
            mContentView.onDialogClose();
        }
        if (null == mActivity || mActivity.isFinishing() || !isShowing()) {
            return;
        }

        try {
            dismiss();
        } catch (Exception e) {
            // dismiss failures are ignored
        }
    }


    @Override
    public void refreshCouponList(boolean success) {
        if (null == mActivity || mActivity.isFinishing() || !isShowing()) {
            return;
        }
        if (null != mContentView) {
            mContentView.refreshCouponListState(success);
        }
    }

}
