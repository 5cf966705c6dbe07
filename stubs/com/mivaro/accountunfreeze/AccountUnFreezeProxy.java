// Stand-in for the account-unfreeze SDK (an account/sign-in service that this build does not
// have): starting the unfreeze flow reports at once that it is not available.
package com.mivaro.accountunfreeze;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.mivaro.accountunfreeze.model.AufMobileInfo;

import org.apache.http.client.CookieStore;

public class AccountUnFreezeProxy {

    public enum SourceType {
        EPP_ANDROID
    }

    public enum AccountUnFreezeResult {
        SUCCESS,
        FAIL,
        CANCEL
    }

    public interface AccountUnFreezeListener {
        void callBack(AccountUnFreezeResult result, boolean unfrozen, String message);

        void reLogon(FragmentManager fragmentManager);
    }

    public static void gotoUnfreezeAccount(String appId, SourceType sourceType, String version, AufMobileInfo mobileInfo,
                                           Context context, CookieStore cookieStore, AccountUnFreezeListener listener,
                                           String logonId) {
        if (listener != null) {
            listener.callBack(AccountUnFreezeResult.FAIL, false, "账户解冻服务不可用");
        }
    }
}
