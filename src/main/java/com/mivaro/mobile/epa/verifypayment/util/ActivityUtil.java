/*
 * Decides whether an Activity or a support or framework Fragment is gone, and starts the account
 * module's logon flow from any Context, showing a progress dialog first when that Context is an
 * Activity.
 */
package com.mivaro.mobile.epa.verifypayment.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.epa.accountmodule.accountdagger.AccountAutoLoginListener;
import com.mivaro.mobile.epa.accountmodule.accountdagger.EPAModule;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;

/**
 * 此处为Activity是否为关闭状态的判断
 */
public class ActivityUtil {
    /**
     * A null Activity counts as destroyed, as does one that is already finishing.
     */
    public static boolean isActivityDestory(Activity activity){

        if (activity == null || activity.isFinishing())
            return true;
        return false;
    }

    /**
     * True when the host Activity is null or finishing, or when the support Fragment is detached;
     * the Activity is checked first.
     */
    public static boolean isFragmentDestory(Activity activity, Fragment fragment) {

        if(isActivityDestory(activity) || fragment.isDetached())
            return true;
        return false;
    }


    public static boolean isFragmentDestory(Activity activity, android.app.Fragment fragment) {

        if(isActivityDestory(activity) || fragment.isDetached())
            return true;
        return false;
    }

    public static void needLogon(Context context) {
        if(context instanceof Activity) {
            ProgressViewDialog.getInstance().showProgressDialog((Activity) context);
        }
        EPAModule.getIntance(context).getAccount_interface().gotoNeedLogon(context);
    }

    /**
     * Runs the same flow as the one-argument overload, but toastText is shown only when the
     * callback reports that logon did not succeed.
     */
    public static void needLogon(final Context context, final String toastText) {
        if(context instanceof Activity) {
            ProgressViewDialog.getInstance().showProgressDialog((Activity) context);
        }
        EPAModule.getIntance(context).getAccount_interface().gotoNeedLogon(context, new AccountAutoLoginListener() {
            @Override
            public void autoLoginCallBack(boolean isLogon) {

                if (!isLogon){
                    ToastUtil.showMessage(toastText);
                }

            }
        });

    }

}
