/*
 * Runs real-name authentication for a company id and maps the user's stored auth flag to an
 * AuthStatus. A server switch selects either the advanced auth SDK or a web page opened through
 * EfwProxy. The web path then shows the loading dialog and exchanges the random number before
 * checking. Both paths read the flag from UserInfoUtil2 after the flow, not from the flow's own
 * result, and apply the same mapping to it.
 */
package com.mivaro.epa_plugin.authflow;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.home.bean.SwitchManager2;
import com.mivaro.epa_plugin.utils.ExchangeRmdNumHelper;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.advancedauth.ui.AdvancedAuthHelper;
import com.mivaro.mobile.epa.advancedauth.ui.IAdvancedAuth;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.SourceConfig;

public class RealNameAuthHelper {

    public enum AuthStatus {
        SUCCESS, //实名认证成功
        FAILURE, // 实名认证失败需要重新认证
        PENGDING_REVIEW // 实名认证信息审核中
    }

    public interface AuthCallback {
        void callback(AuthStatus status);
    }

    /**
     * @param companyId    业务来源方
     * @param authCallback 实名认证结果回调
     */
    public static void start(final Activity activity, String companyId, final AuthCallback authCallback) {

        if (TextUtils.isEmpty(companyId)) {
            companyId = EPAFusionState.getSourceName();
        }

        if (TextUtils.isEmpty(companyId)) {
            // The fallback here is "7", tried after the fusion state's source name.
            companyId = "7";
        }

        if (SwitchManager2.getInstance().getSwitchStatus("AdRealNameSwitch", true)) {
            AdvancedAuthHelper.instance.doAdvancedRealName(
                    activity,
                    "2",
                    SourceConfig.SourceType.SN_ANDROID,
                    "3.11.1",
                    companyId,
                    "",
                    null,
                    new AdvancedAuthHelper.INewAdvancedAuth() {
                        @Override
                        public void update(IAdvancedAuth.AuthResult data) {
                            // The result data is ignored. Flag "01" or "02" gives PENGDING_REVIEW
                            // when advanced info exists and FAILURE otherwise, and "03" gives
                            // SUCCESS. Any other flag, null included, calls nothing, so the caller
                            // may never hear back. authCallback has no null check and must be
                            // non-null.
                            String authFlag = UserInfoUtil2.getAuthFlagSimple2();
                            if ("01".equals(authFlag) || "02".equals(authFlag)) {
                                boolean advanced = UserInfoUtil2.isExistsAdvanced2();
                                if (advanced) {
                                    authCallback.callback(AuthStatus.PENGDING_REVIEW);
                                } else {
                                    authCallback.callback(AuthStatus.FAILURE);
                                }
                            } else if ("03".equals(authFlag)) {
                                authCallback.callback(AuthStatus.SUCCESS);
                            }
                        }
                    }
            );
        } else {
            // Unlike AuthLauncher, the backUrl is appended here without URL encoding.
            StringBuilder url = new StringBuilder(EppUrlConfig.getInstance().getRealAuthUrl())
                    .append(companyId)
                    .append("&backUrl=")
                    .append(EppUrlConfig.getInstance().getDoneThenCloseUrl());
            EfwProxy.Companion.start(activity, url.toString(), new EfwProxy.EfwCallBack() {
                @Override
                public void onResult(boolean success, String failReason) {

                    // success and failReason are not checked; the flag is re-read after the
                    // exchange whatever the page reported.
                    LoadingDialog3.getInstance().bindActivity(activity);//显示loading dialog
                    LoadingDialog3.getInstance().show();

                    ExchangeRmdNumHelper.exchangeRandomNum(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                        @Override
                        public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult type, ExchangeRmdNumInterface connector, String failReason) {
                            LoadingDialog3.getInstance().dismiss();
                            // Same mapping as the SDK path above; the dialog is dismissed before
                            // it, so it closes even when no status is reported.
                            String authFlag = UserInfoUtil2.getAuthFlagSimple2();
                            if ("01".equals(authFlag) || "02".equals(authFlag)) {
                                boolean advanced = UserInfoUtil2.isExistsAdvanced2();
                                if (advanced) {
                                    authCallback.callback(AuthStatus.PENGDING_REVIEW);
                                } else {
                                    authCallback.callback(AuthStatus.FAILURE);
                                }
                            } else if ("03".equals(authFlag)) {
                                authCallback.callback(AuthStatus.SUCCESS);
                            }
                        }
                    });

                }
            });

        }

    }
}
