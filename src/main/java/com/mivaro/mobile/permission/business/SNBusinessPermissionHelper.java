/*
 * Decides whether a business feature may use a set of permissions, records the user's answer and
 * reports it through an SNBusinessPermissionBaseCallBack. startCheckBusinessPermission is the
 * entry point. It validates its input, then takes one of three paths: it reports success when
 * every permission already has a stored agree flag, it shows a confirm dialog, or it reports
 * failure while the permissions are inside the cancel cool-down. Agree flags and cancel timestamps
 * live in a preference store under AES-encoded keys built from a prefix, the module code, the
 * permission name and an agree or cancel suffix. The dialog buttons update that state before
 * firing the callbacks. The listener and the cool-down length are instance state set by the most
 * recent start call.
 */
package com.mivaro.mobile.permission.business;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.dialog.CustomDialog;
import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.permission.R;

/**
 * 该类用于业务需要申请权限时使用
 */
public class SNBusinessPermissionHelper {
    /**
     * When it is set and PatchProxy reports a call supported, each method here returns the proxy's
     * result or returns early instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key parts are joined with no separator, e.g. prefix + "scan" + "android.permission.CAMERA" +
     * KEY_SP_AGREE, and the whole string is then passed through utils.encodeAESBase64UrlSafe
     * before each read, write or remove.
     */
    public static final String KEY_SP_SHOW_BUSINESSPERMISSION_DIALOG_PREFIX = "show_businesspermission_dialog_prefix";
    /**
     * Suffixes for the boolean agree flag and the long cancel timestamp; their spelling is part of
     * every stored key, so changing either leaves existing records unreachable.
     */
    public static final String KEY_SP_AGREE = "agree";
    public static final String KEY_SP_CANCLE = "cancle";

    //至少48 小时后运行再次申请权限
    private int HOUR = 48;

    /**
     * Supplies the default button texts and the fragment manager the dialog is shown on.
     */
    private Activity mActivity;
    /**
     * Set by each startCheckBusinessPermission call and read by the dialog's click listeners, so a
     * second start before a click sends the first dialog's callbacks to the newer listener.
     */
    private SNBusinessPermissionBaseCallBack mOnPermClickListener;

    public SNBusinessPermissionHelper(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 介绍：检查业务权限，已同意则直接回调成功，否则按需弹出对话框申请
     */
    public void startCheckBusinessPermission(String moduleCode, String[] permissions, String dialogTip,
                                             String dialogCancleBtnName, String dialogOkBtnName, int hour,
                                             SNBusinessPermissionBaseCallBack onPermClickListener) throws Exception {
        // A supported proxy call replaces the whole check, so none of the callbacks below fire.
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{moduleCode, permissions, dialogTip,
                        dialogCancleBtnName, dialogOkBtnName, new Integer(hour), onPermClickListener}, this,
                changeQuickRedirect, false, 22592, new Class[]{String.class, String[].class, String.class,
                        String.class, String.class, int.class, SNBusinessPermissionBaseCallBack.class},
                void.class).isSupported) {
            return;
        }

        //能配置则使用配置的时间，否则使用48小时
        HOUR = hour > 48 ? hour : 48;

        // The hour limit set just above never drops below 48 (24 gives 48, 72 gives 72) and stays
        // on this instance for later hasShowDialog calls; the listener must be non-null from here
        // on, because every path below calls it.
        this.mOnPermClickListener = onPermClickListener;

        // Missing permissions, module code or tip text fail at once, without touching stored state
        // or showing a dialog.
        if (permissions == null || permissions.length <= 0 || TextUtils.isEmpty(moduleCode)
                || TextUtils.isEmpty(dialogTip)) {
            mOnPermClickListener.onBusinessPermissionResult(false);

            return;
        }

        // All non-empty permissions must carry an agree flag; otherwise the cool-down decides
        // between showing the dialog and failing silently.
        if (hasBusinessPermission(moduleCode, permissions)) {
            //已有权限，进行功能
            mOnPermClickListener.onBusinessPermissionResult(true);
        } else {
            //判断是否展示对话框
            boolean isShowDialog = isShowPermissionTipDialog(moduleCode, permissions);
            if (isShowDialog) {
                // Only onDialogShow fires during this call; the result callbacks come later from
                // the dialog buttons.
                showPermissionTipDialog(moduleCode, permissions, dialogTip, dialogCancleBtnName, dialogOkBtnName);
            } else {
                // Every non-empty permission was cancelled within the last HOUR hours, so failure
                // is reported without a dialog.
                mOnPermClickListener.onBusinessPermissionResult(false);
            }
        }
    }


    /**
     * 检查是否该显示权限对话框
     */
    private boolean isShowPermissionTipDialog(String moduleCode, String[] permissions) {
        if (changeQuickRedirect != null) {
            PatchProxyResult hookResult = PatchProxy.proxy(new Object[]{moduleCode, permissions}, this,
                    changeQuickRedirect, false, 22593, new Class[]{String.class, String[].class}, boolean.class);
            if (hookResult.isSupported) {
                return (boolean) hookResult.result;
            }
        }

        //只要有一个权限在HOUR小时内没有点击过取消，就弹出
        long currentTime = System.currentTimeMillis();

        // Empty entries are skipped, and an array with no non-empty entry returns false.
        for (int i = 0, size = permissions.length; i < size; i++) {
            String singlePermission = permissions[i];
            if (TextUtils.isEmpty(singlePermission)) {
                continue;
            }

            // A permission that was never cancelled reads as 0, which with the 48-hour default
            // lies far outside the window, so it triggers the dialog.
            long cancellTime = SuningSP.getInstance().getPreferencesVal(utils.encodeAESBase64UrlSafe(
                    KEY_SP_SHOW_BUSINESSPERMISSION_DIALOG_PREFIX + moduleCode +
                            permissions[i] + KEY_SP_CANCLE), 0L);

            // HOUR * 60L widens to long before multiplying, so large hour values don't overflow
            // int. With HOUR 48 the window is 172,800,000 ms, and a cancel at time T suppresses
            // the dialog until T + 172,800,000.
            if ((HOUR * 60L * 60 * 1000 + cancellTime) >= currentTime) {
                continue;
            } else {
                // One permission outside its window is enough to show the dialog for the whole
                // set.
                return true;
            }
        }

        return false;
    }

    private void showPermissionTipDialog(final String moduleCode, final String[] permissions, String dialog_tip,
                                         String dialogCancleBtnName, String dialogOkBtnName) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{moduleCode, permissions, dialog_tip,
                        dialogCancleBtnName, dialogOkBtnName}, this, changeQuickRedirect, false, 22594,
                new Class[]{String.class, String[].class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }

        // The whole tip is bolded; SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is
        // inserted at either end.
        SpannableString msp = new SpannableString(dialog_tip);
        msp.setSpan(new StyleSpan(Typeface.BOLD), 0, dialog_tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both buttons fall back to string resources when the caller passes an empty label.
        SuningDialogFragment dialog = new CustomDialog.Builder()
                .setTitle("")
                .setMessage(msp)
                .setCancelable(false)
                .setLeftButton(TextUtils.isEmpty(dialogCancleBtnName) ?
                        mActivity.getString(R.string.permission_dialog_cancle) : dialogCancleBtnName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel writes its timestamps before reporting, so a listener that calls
                        // startCheckBusinessPermission again from these callbacks already sees the
                        // cool-down.
                        if (mOnPermClickListener != null) {

                            // Only permissions that are not yet agreed get a cancel timestamp.
                            updateCancleBusinessPermission(moduleCode, permissions, System.currentTimeMillis());
                            // Callback order on cancel is result(false), agree(false), then
                            // dismiss, matching the order of the agree path.
                            mOnPermClickListener.onBusinessPermissionResult(false);
                            mOnPermClickListener.onDialogBtnAgreeResult(false);
                            mOnPermClickListener.onDialogDismiss();
                        }
                    }
                })
                .setRightButton(TextUtils.isEmpty(dialogOkBtnName) ?
                        mActivity.getString(R.string.permission_dialog_ok) : dialogOkBtnName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stores a true flag and clears any cancel timestamp for each non-empty
                        // permission before the callbacks fire.
                        updateAgreeBusinessPermission(moduleCode, permissions);
                        mOnPermClickListener.onBusinessPermissionResult(true);
                        mOnPermClickListener.onDialogBtnAgreeResult(true);
                        mOnPermClickListener.onDialogDismiss();
                    }
                }).setCancelable(false).setContentTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .create();

        // The dialog's own getName() serves as the fragment tag.
        dialog.show(mActivity.getFragmentManager(), dialog.getName());

        //对话框展示成功
        mOnPermClickListener.onDialogShow();
    }


    //检查用户是否已同意该功能的全部权限
    public boolean hasBusinessPermission(String code, String[] permissions) {
        if (changeQuickRedirect != null) {
            PatchProxyResult hookResult = PatchProxy.proxy(new Object[]{code, permissions}, this,
                    changeQuickRedirect, false, 22595, new Class[]{String.class, String[].class}, boolean.class);
            if (hookResult.isSupported) {
                return (boolean) hookResult.result;
            }
        }

        // An empty code fails before the array is looked at.
        if (TextUtils.isEmpty(code)) {
            return false;
        }

        // A null or zero-length array gives false, but an array holding only empty strings gives
        // true, because every entry is skipped.
        if (permissions != null && permissions.length != 0) {
            for (int i = 0, size = permissions.length; i < size; i++) {
                if (TextUtils.isEmpty(permissions[i])) {
                    continue;
                }
                // Stops at the first permission lacking an agree flag; e.g. with CAMERA agreed and
                // a microphone permission not agreed, it returns false at the microphone
                // permission.
                boolean result = hasSingleBusinessPermission(code, permissions[i]);
                if (!result) {
                    return false;
                } else {
                    continue;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    //检查用户是否已同意该功能的单个权限
    public boolean hasSingleBusinessPermission(String code, String permissions) {
        if (changeQuickRedirect != null) {
            PatchProxyResult hookResult = PatchProxy.proxy(new Object[]{code, permissions}, this,
                    changeQuickRedirect, false, 22596, new Class[]{String.class, String.class}, boolean.class);
            if (hookResult.isSupported) {
                return (boolean) hookResult.result;
            }
        }

        // An empty code or permission counts as not agreed.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(permissions)) {
            return false;
        }

        // Reads the boolean agree flag, which is false when no value was ever stored.
        return SuningSP.getInstance().getPreferencesVal(utils.encodeAESBase64UrlSafe(
                KEY_SP_SHOW_BUSINESSPERMISSION_DIALOG_PREFIX + code + permissions + KEY_SP_AGREE), false);
    }

    //判断是否已展示过对话框
    public boolean hasShowDialog(String moduleCode, String[] permissions) {
        // True when every non-empty permission is still inside its cancel window under the current
        // HOUR, which stays 48 until a start call sets it higher.
        if (changeQuickRedirect != null) {
            PatchProxyResult hookResult = PatchProxy.proxy(new Object[]{moduleCode, permissions}, this,
                    changeQuickRedirect, false, 22597, new Class[]{String.class, String[].class}, boolean.class);
            if (hookResult.isSupported) {
                return (boolean) hookResult.result;
            }
        }

        //所有权限都在限定时间内点击过取消则为true
        return !isShowPermissionTipDialog(moduleCode, permissions);
    }

    /**
     * Stamps each non-empty, not-yet-agreed permission with the same cancel time; agreed
     * permissions are left without a cancel record.
     */
    private void updateCancleBusinessPermission(String moduleCode, String[] permissions, long time) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{moduleCode, permissions, new Long(time)},
                this, changeQuickRedirect, false, 22598, new Class[]{String.class, String[].class, long.class},
                void.class).isSupported) {
            return;
        }

        // Expects a non-null array, as passed through from startCheckBusinessPermission after its
        // null check.
        for (int i = 0, size = permissions.length; i < size; i++) {

            String singlePermission = permissions[i];

            if (TextUtils.isEmpty(singlePermission)) {
                continue;
            }

            if (!hasSingleBusinessPermission(moduleCode, singlePermission)) {
                SuningSP.getInstance().putPreferencesVal(utils.encodeAESBase64UrlSafe(
                        KEY_SP_SHOW_BUSINESSPERMISSION_DIALOG_PREFIX + moduleCode +
                                permissions[i] + KEY_SP_CANCLE), time);
            }
        }
    }

    /**
     * Marks each non-empty permission agreed and deletes its cancel timestamp, so no stale
     * cool-down entry outlives the agreement.
     */
    private void updateAgreeBusinessPermission(String moduleCode, String[] permissions) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{moduleCode, permissions}, this,
                changeQuickRedirect, false, 22599, new Class[]{String.class, String[].class},
                void.class).isSupported) {
            return;
        }

        for (int i = 0, size = permissions.length; i < size; i++) {

            String singlePermission = permissions[i];

            if (TextUtils.isEmpty(singlePermission)) {
                continue;
            }

            SuningSP.getInstance().putPreferencesVal(utils.encodeAESBase64UrlSafe(
                    KEY_SP_SHOW_BUSINESSPERMISSION_DIALOG_PREFIX + moduleCode +
                            permissions[i] + KEY_SP_AGREE), true);
            removeSingleCancleBusinessPermission(moduleCode, singlePermission);
        }
    }

    /**
     * Removes the cancel key built the same way as in isShowPermissionTipDialog; an empty
     * permission is ignored.
     */
    private void removeSingleCancleBusinessPermission(String moduleCode, String singlePermission) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{moduleCode, singlePermission}, this,
                changeQuickRedirect, false, 22600, new Class[]{String.class, String.class},
                void.class).isSupported) {
            return;
        }

        if (TextUtils.isEmpty(singlePermission)) {
            return;
        }
        SuningSP.getInstance().removeSP(utils.encodeAESBase64UrlSafe(
                KEY_SP_SHOW_BUSINESSPERMISSION_DIALOG_PREFIX + moduleCode +
                        singlePermission + KEY_SP_CANCLE));
    }

    /**
     * Static check: true for a null Activity, one that is finishing, or, on API 17 and later where
     * isDestroyed exists, one already destroyed.
     */
    public static boolean isDestroy(Activity activity) {
        if (changeQuickRedirect != null) {
            PatchProxyResult hookResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                    22601, new Class[]{Activity.class}, boolean.class);
            if (hookResult.isSupported) {
                return (boolean) hookResult.result;
            }
        }

        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
