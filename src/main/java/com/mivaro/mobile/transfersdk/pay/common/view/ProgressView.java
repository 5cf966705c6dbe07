/*
 * Shows one progress dialog as an overlay inside an activity's base layout, shared through a
 * lazily created singleton. Each show call first dismisses any current overlay, inflates a fresh
 * dialog view and finds the host by a fixed id. init then wraps the dialog in a full-size
 * LinearLayout, which addDialogContentView attaches to the host. The isBack flag decides whether a
 * tap on the overlay or the back key dismisses it. dismissProgress detaches the overlay, and reset
 * drops every view reference.
 */
package com.mivaro.mobile.transfersdk.pay.common.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.transfersdk.pay.common.utils.ResUtil;

public class ProgressView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mDialogView;
    private LinearLayout mFLayout;
    private TextView mProgressText;
    private ViewGroup mFragmentView;
    /**
     * Single static instance; its fields are overwritten by each show call, so only one progress
     * overlay exists at a time across screens.
     */
    private static ProgressView mInstance;
    /**
     * When true, taps and the back key leave the overlay in place; reset sets it back to false.
     */
    private boolean isBack = false;

    private ProgressView() {

    }

    /**
     * 获取共享实例
     */
    public static synchronized ProgressView getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 31887, new Class[0], ProgressView.class);
        if (result.isSupported)
            return (ProgressView) result.result;
        // The method is synchronized on the class, so the null check and creation are atomic and
        // concurrent first calls share one instance.
        if (mInstance == null) {
            mInstance = new ProgressView();
        }
        return mInstance;
    }

    /**
     * 显示Progress
     * @param isBack 为true时点击和返回键不直接消除Progress
     */
    public void showProgressView(Activity activity, int id, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(id), new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31888, new Class[]{Activity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string resource, then delegates with the caller's isBack.
        showProgressView(activity, ResUtil.getString(id), isBack);
    }

    /**
     * 显示Progress
     */
    public void showProgressView(Activity activity, int id) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(id)}, this, changeQuickRedirect, false, 31889, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without an isBack argument the overlay defaults to true, so tapping and the back key do
        // not dismiss it.
        showProgressView(activity, ResUtil.getString(id), true);
    }

    /**
     * 显示Progress
     */
    public void showProgressView(Activity activity, String txt) {
        if (PatchProxy.proxy(new Object[]{activity, txt}, this, changeQuickRedirect, false, 31890, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showProgressView(activity, txt, true);
    }

    /**
     * 显示Progress
     * @param isBack 为true时点击和返回键不直接消除Progress
     */
    public void showProgressView(Activity activity, String txt, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{activity, txt, new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31891, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dismissing first makes a second show replace the previous overlay rather than stack a
        // new one over it.
        dismissProgress();
        mDialogView = activity.getLayoutInflater().inflate(R.layout.transfer_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        // The host is the view with id layout_base in this activity's window; if none is found it
        // is null and nothing is attached, though the other fields are still set.
        mFragmentView = (ViewGroup) activity.getWindow().findViewById(R.id.layout_base);
        this.isBack = isBack;
        mFLayout = new LinearLayout(activity);
        // Empty or null text keeps the layout's default progress text.
        if (!TextUtils.isEmpty(txt))
            mProgressText.setText(txt);
        init();
    }

    /**
     * 显示Progress--弹层
     * @param isBack 为true时点击和返回键不直接消除Progress
     */
    public void showSheetProgressView(Activity activity, String txt, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{activity, txt, new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31892, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dismissProgress();
        mDialogView = activity.getLayoutInflater().inflate(R.layout.transfer_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        // Differs from showProgressView only in the host, which is the view with id
        // sheet_layout_base.
        mFragmentView = (ViewGroup) activity.getWindow().findViewById(R.id.sheet_layout_base);
        this.isBack = isBack;
        mFLayout = new LinearLayout(activity);
        if (!TextUtils.isEmpty(txt))
            mProgressText.setText(txt);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // These RelativeLayout params are replaced when addDialogContentView adds the wrapper with
        // its own LinearLayout params.
        mFLayout.setLayoutParams(params);
        mFLayout.setBackgroundColor(ResUtil.getColor(R.color.paysdk_transparent));
        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The dialog is centred at its own content height with 20 pixel side margins, while the
        // wrapper around it fills the host.
        pa.gravity = Gravity.CENTER;
        pa.setMargins(20, 0, 20, 0);

        mFLayout.addView(mDialogView, pa);
        addDialogContentView();
    }

    private void addDialogContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null host skips attaching, but the click listener is still installed on the unattached
        // wrapper.
        if (mFragmentView != null)
            mFragmentView.addView(mFLayout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        // The wrapper covers the host and is clickable, so taps outside the dialog never reach the
        // content below; they dismiss only when isBack is false.
        mFLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31897, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isBack) {
                    dismissProgress();
                }
            }
        });
    }

    /**
     * 将Progress从Fragment中移除
     */
    public void dismissProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31895, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With these null checks, a repeated call after reset does nothing beyond running reset
        // again.
        if (mFragmentView != null && mFLayout != null)
            mFragmentView.removeView(mFLayout);
        reset();
    }

    /**
     * For the back key, returns false when isBack is set or when an overlay was just dismissed,
     * and true when no complete overlay exists. Every other key returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 31896, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack) {
                return false;
            } else {
                if (mFragmentView != null && mDialogView != null && mFLayout != null) {
                    dismissProgress();
                    return false;
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Clearing the view references lets the activity's views be released once the overlay is gone,
     * since the static instance outlives any one screen.
     */
    private void reset() {
        isBack = false;
        mDialogView = null;
        mFragmentView = null;
        mFLayout = null;
    }

}
