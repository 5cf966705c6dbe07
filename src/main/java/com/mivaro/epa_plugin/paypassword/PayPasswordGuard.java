/*
 * Gates a caller's next step on the pay password state. checkPayPassword reads
 * UserInfoUtil2.isSecurityInitialized(); when that is true it calls onContinue at once, otherwise
 * showSetPayPwdDialog either shows a prompt or also continues. From the prompt, the right button
 * goes through PayPasswordWebLauncher.open to onResponse and the left button goes to the optional
 * CancelCallback. The singleton has no fields of its own, so all state lives in UserInfoUtil2,
 * SwitchManager2 and the static HintDialog.
 */
package com.mivaro.epa_plugin.paypassword;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.home.bean.SwitchManager2;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.HintDialog;

public class PayPasswordGuard {

    public interface GuardCallback {
        void onContinue();
        /**
         * The flag comes from PayPasswordWebLauncher.open, which re-reads
         * UserInfoUtil2.isSimplePwdSet() after a random number exchange rather than passing on the
         * web page's own success flag.
         */
        void onResponse(boolean hasSetPayPwd);
    }

    public interface CancelCallback {
        void onCancel();
    }

    private static PayPasswordGuard instance;

    private PayPasswordGuard() {}

    public static PayPasswordGuard getInstance() {
        // Lazy creation: the inner re-check stops two threads that both passed the outer null
        // check from each building an instance.
        if (instance == null) {
            synchronized (PayPasswordGuard.class) {
                if (instance == null) {
                    instance = new PayPasswordGuard();
                }
            }
        }
        return instance;
    }

    public void checkPayPassword(Activity activity, GuardCallback callback) {
        // With no CancelCallback, the prompt's left button only dismisses the dialog and the
        // caller hears nothing.
        checkPayPassword(activity, callback, null);
    }

    public void checkPayPassword(Activity activity, GuardCallback callback, CancelCallback cancelCallback) {
        boolean isSecurityInitialized = UserInfoUtil2.isSecurityInitialized();
        if (isSecurityInitialized) {
            callback.onContinue();
        } else {
            showSetPayPwdDialog(activity, callback, cancelCallback);
        }
    }

    private void showSetPayPwdDialog(final Activity activity, final GuardCallback callback, final CancelCallback cancelCallback) {
        // The prompt appears only when both conditions hold; if either fails, the unset pay
        // password is not enforced and the caller continues as if it were set.
        if (UserInfoUtil2.isAuthFlagNotDefault() && SwitchManager2.getInstance().getSwitchStatus("setPayPwdSnSwitch", true)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "设置支付密码");
            bundle.putInt("titleColor", activity.getResources().getColor(R.color.color333));
            bundle.putString("content", "账户资料不全，需补充支付密码");
            bundle.putString("leftBtnTxt", "取消");
            bundle.putString("rightBtnTxt", "去设置");
            bundle.putBoolean("leftGray", true);
            // The handlers go through static HintDialog setters before showHint is called, and
            // each one dismisses the dialog before acting.
            HintDialog.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HintDialog.dismissHint();
                    if (cancelCallback != null) {
                        cancelCallback.onCancel();
                    }
                }
            });
            HintDialog.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HintDialog.dismissHint();
                    // If the activity is no longer valid, open returns without launching anything,
                    // so onResponse is never called for this check.
                    PayPasswordWebLauncher.open(activity, new PayPasswordWebLauncher.ResultListener2() {
                        @Override
                        public void onResult(boolean hasSetPayPwd) {
                            callback.onResponse(hasSetPayPwd);
                        }
                    });
                }
            });
            // The dialog is marked non-cancelable, which leaves the two buttons as the intended
            // way out of it.
            HintDialog.showHint(activity.getFragmentManager(), bundle).setCancelable(false);
        } else {
            callback.onContinue();
        }
    }
}
