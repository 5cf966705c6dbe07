/*
 * Turns a login failure, given as a request code and an optional message, into feedback on the
 * activity the handler was created with. The activity is held weakly, so showError does nothing
 * once it has been collected. Three request codes produce a two-button dialog when the customer
 * service phone switch is on; everything else becomes a toast. The dialog's second button opens a
 * customer service URL, or dials the hotline when no URL is set, and both buttons record a click
 * event.
 */
package com.mivaro.mobile.ebuy.member.newlogin.custom;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.helper.EventTracker;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginStateUtils;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginSwitches;
import com.mivaro.mobile.ebuy.member.newlogin.utils.LoginUtil;
import com.mivaro.mobile.ebuy.member.newlogin.utils.ResourceUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snbase.SNBaseActivity;

import java.lang.ref.WeakReference;

/**
 * Shows a login error as a toast, or as a customer service dialog for locked accounts.
 */
public class LoginErrorHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so the handler does not keep the activity in memory; it is read once per showError
     * call.
     */
    WeakReference<SNBaseActivity> activityRef;

    public LoginErrorHandler(SNBaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void showError(String requestCode, String errMsg) {
        if (PatchProxy.proxy(new Object[]{requestCode, errMsg}, this, changeQuickRedirect, false, 6490,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SNBaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // A null or empty message is filled in from the request code; only the toast branch uses
        // it.
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = LoginStateUtils.getErrorMsg(requestCode);
        }
        // Codes are compared ignoring case; with the switch off, even these codes fall through to
        // a toast.
        if (LoginSwitches.isKefuPhoneEnabled() && ("E4700464".equalsIgnoreCase(requestCode)
                || "E4700443".equalsIgnoreCase(requestCode) ||
                "lockedByManual".equalsIgnoreCase(requestCode))) {
            // The dialog text is looked up per code with getDialogMsg, and errMsg is not shown.
            showErrorDialog(activity, LoginStateUtils.getDialogMsg(requestCode));
        } else {
            activity.displayToast(errMsg);
        }
    }

    private void showErrorDialog(SNBaseActivity activity, String content) {
        if (PatchProxy.proxy(new Object[]{activity, content}, this, changeQuickRedirect, false, 6489,
                new Class[]{SNBaseActivity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cancel button only records click event 16; the customer service button navigates
        // first and then records event 17.
        activity.displayDialog(content, "", ResourceUtils.getString(R.string.login_app_dialog_cancel), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6491,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventTracker.trackClickTriple("kkrp1", "ndxdlfr", "16");
            }
        }, ResourceUtils.getString(R.string.login_customer_txt2), new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6492,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or empty URL from the application falls back to dialing the hotline, so
                // the button leads somewhere in both cases.
                String url = LoginApplication.getInstance().getJumpKefuUrl();
                if (!TextUtils.isEmpty(url)) {
                    BaseModule.homeBtnForward(activity, url);
                } else {
                    LoginUtil.dialHotline(activity);
                }
                // Recorded after either branch, whichever way the user was sent.
                EventTracker.trackClickTriple("kkrp1", "ndxdlfr", "17");
            }
        });
    }
}
