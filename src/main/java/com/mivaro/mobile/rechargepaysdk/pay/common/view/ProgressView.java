/*
 * Shows a modal progress overlay, the progress layout with a message, on top of a container found
 * in the current activity's window. The class is a lazily created singleton whose fields track a
 * single overlay at a time. Each show call first dismisses the previous overlay, inflates a new
 * dialog view and picks the container (layout_base or sheet_layout_base); init then wraps the
 * dialog in mFLayout and attaches it. isBack decides whether a tap on the overlay or the back key
 * dismisses it, and dismissProgress detaches the overlay and clears all state through reset. Most
 * methods first ask PatchProxy and return early when it reports the call as supported.
 */
package com.mivaro.mobile.rechargepaysdk.pay.common.view;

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
import com.mivaro.mobile.rechargepaysdk.pay.common.util.ResUtil;

/**
 * 自定义加载对话框
 */
public class ProgressView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by the first getInstance call and kept in this static field from then on.
     */
    private static ProgressView mInstance;
    private TextView mProgressText;
    private View mDialogView;
    private ViewGroup mFragmentView;
    private LinearLayout mFLayout;
    /**
     * When true, tapping the overlay does not dismiss it and onKeyDown returns false for the back
     * key; reset sets it back to false.
     */
    private boolean isBack = false;

    private ProgressView() {
    }

    public synchronized static ProgressView getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22990, new Class[0], ProgressView.class);
        if (result.isSupported) {
            return (ProgressView) result.result;
        }
        if (mInstance == null) {
            mInstance = new ProgressView();
        }
        return mInstance;
    }

    public void showProgressView(Activity act, int resId, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{act, new Integer(resId), new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22991, new Class[]{Activity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showProgressView(act, ResUtil.getString(resId), isBack);
    }

    /**
     * The overloads without isBack default it to true, so the overlay cannot be tapped away.
     */
    public void showProgressView(Activity act, int resId) {
        if (PatchProxy.proxy(new Object[]{act, new Integer(resId)}, this, changeQuickRedirect, false, 22992, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showProgressView(act, ResUtil.getString(resId), true);
    }

    public void showProgressView(Activity act, String content) {
        if (PatchProxy.proxy(new Object[]{act, content}, this, changeQuickRedirect, false, 22993, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showProgressView(act, content, true);
    }

    /**
     * 显示加载对话框
     *
     * @param content 显示内容
     */
    public void showProgressView(Activity act, String content, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{act, content, new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22994, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dismissing first keeps a second call from stacking another overlay on the container,
        // since only the newest mFLayout is tracked and can be removed.
        dismissProgress();
        mDialogView = act.getLayoutInflater().inflate(R.layout.recharge_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        // If the window has no layout_base view, mFragmentView is null and the overlay is built
        // but never attached.
        mFragmentView = (ViewGroup) act.getWindow().findViewById(R.id.layout_base);
        this.isBack = isBack;
        mFLayout = new LinearLayout(act);
        // Null or empty content keeps the text from the inflated layout.
        if (!TextUtils.isEmpty(content)) {
            mProgressText.setText(content);
        }
        init();
    }

    public void showSheetProgressView(final Activity activity, String content, final boolean isBack) {
        if (PatchProxy.proxy(new Object[]{activity, content, new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 22995, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dismissProgress();
        mDialogView = activity.getLayoutInflater().inflate(R.layout.recharge_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        // Same sequence as showProgressView, but attaches to sheet_layout_base instead of
        // layout_base.
        mFragmentView = (ViewGroup) activity.getWindow().findViewById(R.id.sheet_layout_base);
        this.isBack = isBack;
        mFLayout = new LinearLayout(activity);
        if (!TextUtils.isEmpty(content)) {
            mProgressText.setText(content);
        }
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mFLayout.setLayoutParams(params);
        mFLayout.setBackgroundColor(ResUtil.getColor(R.color.paysdk_transparent));

        LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialogParams.gravity = Gravity.CENTER;
        // Margins are raw pixels: 20 on the left and right, none on the top and bottom.
        dialogParams.setMargins(20, 0, 20, 0);
        mFLayout.addView(mDialogView, dialogParams);
        // Must run after mDialogView is inside mFLayout, so the overlay already holds the dialog
        // when it is attached.
        addDialogContentView();
    }

    private void addDialogContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22997, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mFragmentView != null)
            mFragmentView.addView(mFLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener covers the whole full-size overlay and reads isBack at tap time, not at
        // show time.
        mFLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 23000, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!isBack) {
                    dismissProgress();
                }
            }
        });
    }

    public void dismissProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22998, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both null checks let this run when nothing is shown, as on the first show call or a
        // repeated dismiss.
        if (mFragmentView != null && mFLayout != null) {
            mFragmentView.removeView(mFLayout);
        }
        // reset clears all references, so a later onKeyDown finds no overlay.
        reset();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 22999, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Results: any non-back key gives true; back with isBack set gives false; back with isBack
        // clear and an overlay up dismisses it and gives false; back with nothing up, as after
        // dismissProgress (which also clears isBack), gives true.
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
        } else {
            return true;
        }
    }

    /**
     * Not routed through PatchProxy; only dismissProgress calls it.
     */
    private void reset() {
        isBack = false;
        mDialogView = null;
        mFragmentView = null;
        mFLayout = null;
    }
}
