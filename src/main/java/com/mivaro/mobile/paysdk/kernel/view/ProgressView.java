/*
 * Shows a blocking progress overlay inside an activity. A progress layout is inflated, wrapped in
 * a full-size transparent LinearLayout, and added to a container found by id in the activity
 * window. One shared instance holds the current overlay's views and the isBack flag. Each show
 * call therefore first removes any earlier overlay before building a new one, and dismissProgress
 * detaches the wrapper and clears that state. The isBack flag decides whether a tap on the
 * overlay, or the back key routed in through onKeyDown, dismisses it.
 */
package com.mivaro.mobile.paysdk.kernel.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;

public class ProgressView {

    /**
     * Lazily created in getInstance, so every caller shares the same overlay state.
     */
    private static ProgressView mInstance;

    private View mDialogView;

    private TextView mProgressText;

    /**
     * Container the overlay is added to. It is null when no overlay is shown or when the id lookup
     * found no view, and in that case nothing is attached.
     */
    private ViewGroup mFragmentView;

    private LinearLayout mFLayout;

    /**
     * When true, the overlay ignores taps and onKeyDown returns false for back at once. When
     * false, a tap or back press dismisses it. reset sets it back to false.
     */
    private boolean isBack = false;

    private ProgressView() {
    }

    /**
     * 获取实例
     *
     * @return
     */
    public synchronized static ProgressView getInstance() {
        if (mInstance == null) {
            mInstance = new ProgressView();
        }
        return mInstance;
    }

    public void showProgressView(Activity ctx, int resId, boolean isBack) {
        showProgressView(ctx, ResUtil.getString(resId), isBack);
    }

    public void showProgressView(Activity ctx, int resId) {
        // Defaults isBack to true, so taps do not close the overlay.
        showProgressView(ctx, ResUtil.getString(resId), true);
    }

    public void showProgressView(Activity ctx, String progressText) {
        showProgressView(ctx, progressText, true);
    }

    public void showProgressView(Activity ctx, String progressText, boolean isBack) {
        // Removes any overlay still shown and clears the fields. It must run before the
        // assignments below, since reset would otherwise wipe the new isBack and views.
        dismissProgress();
        mDialogView = ctx.getLayoutInflater().inflate(R.layout.pay_kernel_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        // If the activity has no view with this id, mFragmentView is null and the overlay is built
        // but never attached.
        mFragmentView = (ViewGroup) ctx.getWindow().findViewById(R.id.layout_base);
        this.isBack = isBack;
        mFLayout = new LinearLayout(ctx);
        // A null or empty text keeps whatever text the inflated layout already has.
        if (!TextUtils.isEmpty(progressText)) {
            mProgressText.setText(progressText);
        }
        init();
    }

    public void showSDKProgressView(Activity ctx, String progressText, boolean isBack) {
        dismissProgress();
        mDialogView = ctx.getLayoutInflater().inflate(R.layout.pay_kernel_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        // The container ids are resolved by name through ResUtil.getAppResId, trying layout_base
        // first and sheet_layout_base only when no view has the first id.
        mFragmentView = (ViewGroup) ctx.getWindow().findViewById(ResUtil.getAppResId("layout_base", "id"));
        if (mFragmentView == null) {
            mFragmentView = (ViewGroup) ctx.getWindow().findViewById(ResUtil.getAppResId("sheet_layout_base", "id"));
        }
        this.isBack = isBack;
        mFLayout = new LinearLayout(ctx);
        if (!TextUtils.isEmpty(progressText)) {
            mProgressText.setText(progressText);
        }
        init();
    }

    private void init() {
        // Builds the wrapper that fills its container, with a transparent background, and places
        // the dialog inside it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mFLayout.setLayoutParams(params);
        mFLayout.setBackgroundColor(ResUtil.getColor(R.color.paysdk_transparent));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Margins are in pixels: 20 on each side, so the dialog spans the wrapper's width less 40
        // pixels.
        layoutParams.setMargins(20, 0, 20, 0);
        mFLayout.addView(mDialogView, layoutParams);
        addDialogContentView();
    }

    private void addDialogContentView() {
        if (mFragmentView != null) {
            mFragmentView.addView(mFLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        // The listener is set even when no container was found. A tap with isBack false then only
        // resets the fields.
        mFLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isBack) {
                    dismissProgress();
                }
            }
        });

    }

    /**
     * 隐藏进度条对话框
     */
    public void dismissProgress() {
        // Both are null before any show and after reset, so a second call only resets again.
        if (mFragmentView != null && mFLayout != null) {
            mFragmentView.removeView(mFLayout);
        }
        reset();
    }

    /**
     * 设置后退按钮的效果
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, a back press while an overlay is shown with isBack false removes the
        // overlay and returns false. With no overlay views held it returns true instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack) {
                return false;
            }
            if (mFragmentView == null || mDialogView == null || mFLayout == null) {
                return true;
            } else {
                dismissProgress();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Drops the view references so the shared instance no longer holds the activity's views after
     * a dismiss.
     */
    private void reset() {
        isBack = false;
        mDialogView = null;
        mFragmentView = null;
        mFLayout = null;
    }

}
