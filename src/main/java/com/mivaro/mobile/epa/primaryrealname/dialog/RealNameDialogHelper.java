/*
 * Turns a parsed RealNameDialogInfo into on-screen feedback and acts on the button the user taps.
 * showDialog picks a toast, a one-button dialog or a two-button dialog from showStyle; each button
 * listener passes the event string from info to handleButtonEvent. That method either does
 * nothing, starts advanced real-name authentication through AdvancedAuthHelper, or opens the
 * mobile-number change screen. Each step first asks ActivityLifeCycleUtil whether the activity is
 * destroyed, so nothing is shown or launched on a finished screen.
 */
package com.mivaro.mobile.epa.primaryrealname.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthHelper;
import com.mivaro.mobile.epa.advancedauth.ui.IAdvancedAuth;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.CustomAlertDialog;
import com.mivaro.mobile.epa.primaryrealname.util.RealNameConfig;

public class RealNameDialogHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts advanced real-name authentication with the source type and business id held by
     * RealNameConfig and the cookie store of the shared Volley controller, so the auth requests
     * carry the current session cookies.
     */
    private static void startAdvancedRealAuth(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 16341,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
            AdvancedAuthHelper.instance.doAdvancedRealName(activity, null, RealNameConfig.getSourceType(), RealNameConfig.getBizId(), null, null,
                    VolleyRequestController.getInstance().getCookieStore(),
                    new AdvancedAuthHelper.INewAdvancedAuth() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // The callback body is empty, so the authentication result is dropped and
                        // this screen is not told whether it succeeded.
                        @Override
                        public void update(IAdvancedAuth.AuthResult authResult) {
                        }
                    }
            );
        }
    }

    /**
     * Shows the feedback described by info on the given activity; the button listeners capture
     * activity and info, so the event fields are read when a button is tapped, not when the dialog
     * is built.
     */
    public static void showDialog(final Activity activity, final RealNameDialogInfo info) {
        if (PatchProxy.proxy(new Object[]{activity, info}, null, changeQuickRedirect, true, 16339,
                new Class[]{Activity.class, RealNameDialogInfo.class}, void.class).isSupported) {
            return;
        }
        if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
            // A null info or an empty errMsg shows nothing at all, whatever showStyle says.
            if (null != info && !TextUtils.isEmpty(info.errMsg)) {
                // Style 0, and any value without a case, falls out of the switch with nothing
                // shown.
                switch (info.showStyle) {
                    case 1:
                        ToastUtil.showMessage(activity, info.errMsg);
                        break;
                    // One-button dialog: only leftBtnText and leftBtnEvent are used, and any
                    // right-button fields are ignored.
                    case 2:
                        CustomAlertDialog.showNoTitleRightBtn(activity.getFragmentManager(), info.errMsg, info.leftBtnText, new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16343,
                                        new Class[]{View.class}, void.class).isSupported) {
                                    return;
                                }
                                handleButtonEvent(activity, info.leftBtnEvent);
                            }

                        }, false);
                        break;
                    // Two-button dialog: each listener forwards its own side's event, so the left
                    // tap sends leftBtnEvent and the right tap sends rightBtnEvent.
                    case 3:
                        CustomAlertDialog.showNoTitleTwoBtn(activity.getFragmentManager(), info.errMsg,
                                info.leftBtnText, new View.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(View v) {
                                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16344,
                                                new Class[]{View.class}, void.class).isSupported) {
                                            return;
                                        }
                                        handleButtonEvent(activity, info.leftBtnEvent);
                                    }
                                }, info.rightBtnText, new View.OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(View v) {
                                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16345,
                                                new Class[]{View.class}, void.class).isSupported) {
                                            return;
                                        }
                                        handleButtonEvent(activity, info.rightBtnEvent);
                                    }
                                },
                                false);
                        break;
                }
            }
        }
    }

    /**
     * Opens the mobile-number change screen by class name, so the link is resolved only at run
     * time; Android throws ActivityNotFoundException from startActivity if no activity by that
     * name is declared in the app.
     */
    private static void openMobileChange(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 16342,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (!ActivityLifeCycleUtil.isActivityDestory(activity)) {
            Intent intent = new Intent();
            intent.setClassName(activity, "com.mivaro.mobile.epa.account.mobilechange.MobileInfoActivity");
            activity.startActivity(intent);
        }
    }

    /**
     * Maps a button event to an action: "cancel" and "realauth" do nothing here, "advanceRealauth"
     * starts advanced authentication, "updateMobile" opens the number change screen. A null or
     * unknown event matches no test and also does nothing.
     */
    private static void handleButtonEvent(Activity activity, String event) {
        if (PatchProxy.proxy(new Object[]{activity, event}, null, changeQuickRedirect, true, 16340,
                new Class[]{Activity.class, String.class}, void.class).isSupported) {
            return;
        }
        if ("cancel".equals(event) || "realauth".equals(event)) {
            return;
        }
        if ("advanceRealauth".equals(event)) {
            startAdvancedRealAuth(activity);
            return;
        }
        if ("updateMobile".equals(event)) {
            openMobileChange(activity);
        }
    }
}
