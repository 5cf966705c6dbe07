/*
 * Shows a single loading overlay, built from an inflated progress layout with optional text, over
 * a container found in the given activity's window, and removes it again. One shared instance
 * holds the current overlay views and the isBack flag, so each show call first dismisses the
 * previous overlay and then records new state. The show variants differ only in the container id
 * they look up and in their default for isBack, and each attaches the overlay through init and
 * addDialogContentView. dismissProgress detaches the overlay and clears state, while onKeyDown and
 * a tap on the overlay use isBack to decide whether it closes.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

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
import com.mivaro.mobile.paysdk.kernel.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

public class ProgressView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily created shared instance, so every caller sees the same overlay state.
     */
    private static ProgressView mInstance;
    private View mDialogView;
    private ViewGroup mFragmentView;
    private TextView mProgressText;
    private LinearLayout mFLayout;
    /**
     * When true, neither a tap on the overlay nor the back key dismisses it; reset sets it back to
     * false.
     */
    private boolean isBack = false;

    private ProgressView() {

    }

    /**
     * Being synchronized means concurrent first calls create only one instance.
     */
    public static synchronized ProgressView getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21410, new Class[0], ProgressView.class);
        if (patchProxyResult.isSupported) {
            return (ProgressView) patchProxyResult.result;
        }
        if (mInstance == null) {
            mInstance = new ProgressView();
        }
        return mInstance;
    }

    public void showProgressView(Activity activity, int resId, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(resId), new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21411, new Class[]{Activity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the string resource, then shows the overlay in the activity's layout_base
        // container, because no container is passed.
        showProgressView(activity, ResUtil.getString(resId), isBack, null);
    }

    public void showProgressView(Activity activity, int resId) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(resId)}, this, changeQuickRedirect, false, 21412, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults isBack to true, so this overlay cannot be closed by tapping it or by the back
        // key.
        showProgressView(activity, ResUtil.getString(resId), true, null);
    }

    public void showProgressView(Activity activity, String content) {
        if (PatchProxy.proxy(new Object[]{activity, content}, this, changeQuickRedirect, false, 21413, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        showProgressView(activity, content, true, null);
    }

    public void showProgressView(Activity activity, String content, ViewGroup fragmentView) {
        if (PatchProxy.proxy(new Object[]{activity, content, fragmentView}, this, changeQuickRedirect, false, 21414, new Class[]{Activity.class, String.class, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        showProgressView(activity, content, true, fragmentView);
    }

    public void showDilaogProgressView(Activity activity, String content) {
        if (PatchProxy.proxy(new Object[]{activity, content}, this, changeQuickRedirect, false, 21415, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the variant that falls back to sheet_layout_base when layout_base is absent.
        dialogProgressView(activity, content, true);
    }

    public void showProgressView(Activity activity, String content, boolean isBack, ViewGroup fragmentView) {
        if (PatchProxy.proxy(new Object[]{activity, content, new Byte(isBack ? (byte) 1 : (byte) 0), fragmentView}, this, changeQuickRedirect, false, 21416, new Class[]{Activity.class, String.class, Boolean.TYPE, ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is shown for a destroyed activity, and any previous overlay is left as it was.
        if (ActivityUtil.isActivityDestory(activity)) {
            return;
        }
        // Only one overlay exists at a time: the old one is detached and its state cleared before
        // new views are inflated.
        dismissProgress();
        // Inflated with a null parent; it receives layout params when init adds it to mFLayout.
        mDialogView = activity.getLayoutInflater().inflate(R.layout.paysdk_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        // A container passed by the caller takes priority; otherwise the activity's layout_base
        // view is used. If that lookup returns null, the overlay is built but never attached.
        if (fragmentView != null) {
            mFragmentView = fragmentView;
        } else {
            mFragmentView = (ViewGroup) activity.getWindow().findViewById(R.id.layout_base);
        }
        this.isBack = isBack;
        mFLayout = new LinearLayout(activity);
        // Empty or null text keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(content)) {
            mProgressText.setText(content);
        }
        init();
    }

    public void showSheetProgressView(Activity activity, String content, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{activity, content, new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21417, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ActivityUtil.isActivityDestory(activity)) {
            return;
        }
        dismissProgress();
        mDialogView = activity.getLayoutInflater().inflate(R.layout.paysdk_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        // Same steps as showProgressView, but the overlay attaches to sheet_layout_base, with no
        // fallback.
        mFragmentView = (ViewGroup) activity.getWindow().findViewById(R.id.sheet_layout_base);
        this.isBack = isBack;
        mFLayout = new LinearLayout(activity);
        if (!TextUtils.isEmpty(content)) {
            mProgressText.setText(content);
        }
        init();
    }

    public void showNewProbressVew(Activity activity, String content, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{activity, content, new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21418, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ActivityUtil.isActivityDestory(activity)) {
            return;
        }
        dismissProgress();
        mDialogView = activity.getLayoutInflater().inflate(R.layout.paysdk_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        // Attaches to the sheet_pay_base_container view instead.
        mFragmentView = (ViewGroup) activity.getWindow().findViewById(R.id.sheet_pay_base_container);
        this.isBack = isBack;
        mFLayout = new LinearLayout(activity);
        if (!TextUtils.isEmpty(content)) {
            mProgressText.setText(content);
        }
        init();
    }

    public void dialogProgressView(Activity activity, String content, boolean isBack) {
        if (PatchProxy.proxy(new Object[]{activity, content, new Byte(isBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21419, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ActivityUtil.isActivityDestory(activity)) {
            return;
        }
        dismissProgress();
        mDialogView = activity.getLayoutInflater().inflate(R.layout.paysdk_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        // Tries layout_base first and falls back to sheet_layout_base, so either layout can host
        // the overlay.
        mFragmentView = (ViewGroup) activity.getWindow().findViewById(R.id.layout_base);
        if (mFragmentView == null) {
            mFragmentView = (ViewGroup) activity.getWindow().findViewById(R.id.sheet_layout_base);
        }
        this.isBack = isBack;
        mFLayout = new LinearLayout(activity);
        if (!TextUtils.isEmpty(content)) {
            mProgressText.setText(content);
        }
        init();
    }

    /**
     * 配置进度条属性
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The wrapper fills its parent and has a transparent background, so it covers the whole
        // container while only the inflated dialog view is visible.
        RelativeLayout.LayoutParams flayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mFLayout.setLayoutParams(flayoutParams);
        mFLayout.setBackgroundColor(ResUtil.getColor(R.color.paysdk_transparent));
        LinearLayout.LayoutParams dialogContLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogContLayoutParams.gravity = Gravity.CENTER;
        // Margins are in pixels: 20 on the left and right, none above or below.
        dialogContLayoutParams.setMargins(20, 0, 20, 0);
        mFLayout.addView(mDialogView, dialogContLayoutParams);
        addDialogContentView();
    }

    /**
     * Add dialog content view
     */
    private void addDialogContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The overlay is attached only when a container was found; with no container, the click
        // listener is still set but nothing is on screen.
        if (mFragmentView != null) {
            mFragmentView.addView(mFLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Setting a click listener makes the wrapper clickable, so it takes taps that would
        // otherwise reach the views beneath it.
        mFLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21424, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads isBack at tap time; a tap closes the overlay only when isBack is false.
                if (!isBack) {
                    dismissProgress();
                }
            }
        });
    }

    /**
     * 关闭进度条
     */
    public void dismissProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When no overlay is attached, the view tree is left alone, so repeated calls only reset
        // state.
        if (mFragmentView != null && mFLayout != null) {
            mFragmentView.removeView(mFLayout);
        }
        reset();
    }


    /**
     * 返回键处理：是否关闭进度条
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 21423, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // With isBack true, the back key returns false and the overlay stays. With isBack false
        // and an overlay present, the overlay is dismissed and false is returned. Other keys, and
        // back with no overlay, return true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBack) {
                return false;
            } else if (mFragmentView != null && mDialogView != null && mFLayout != null) {
                dismissProgress();
                return false;
            }
        }
        return true;
    }

    /**
     * 重置
     */
    private void reset() {
        // Clearing these references stops a later dismiss from removing the old wrapper again, and
        // makes onKeyDown see no overlay.
        isBack = false;
        mDialogView = null;
        mFragmentView = null;
        mFLayout = null;
    }
}
