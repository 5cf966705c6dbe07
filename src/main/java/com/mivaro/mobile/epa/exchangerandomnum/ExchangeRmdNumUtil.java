/*
 * Static entry point for exchanging a random key for account data, with access to the stored
 * account and request history. exchangeRmdNum checks the context and session state and validates
 * its inputs. It then saves the request through ExchangeRecordManager and sends it with
 * ExchangeRequester, whose callback outcomes become ExchangeRmdNumResult values for the caller's
 * listener. Account data lives in ExchangeSession, which the get, clear, set and update methods
 * read or change. setApplication and setNetEv pass the application context and network type on to
 * the kits.
 */
package com.mivaro.mobile.epa.exchangerandomnum;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.exchangerandomnum.model.AccountInfo;
import com.mivaro.mobile.epa.exchangerandomnum.model.ExchangeRecordManager;
import com.mivaro.mobile.epa.exchangerandomnum.request.ExchangeRequester;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.exchangerandomnum.connector.HistoryRequestInfo;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.json.JSONObject;

public class ExchangeRmdNumUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Business source of a request; each constant's string is its own name.
     */
    public enum SourceType {
        SDK_ANDROID("SDK_ANDROID"),
        EPP_ANDROID("EPP_ANDROID"),
        SN_ANDROID("SN_ANDROID"),
        OTHER_ANDROID("OTHER_ANDROID");

        public static ChangeQuickRedirect changeQuickRedirect;

        private String result;
        SourceType(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return result;
        }

        /**
         * Filled once from values() in the static block below, keyed by toString().
         * fromString("SN_ANDROID") yields SN_ANDROID, while an unknown or null string yields null.
         */
        private static final Map<String, SourceType> stringToEnum = new HashMap<String, SourceType>();
        static {
            for(SourceType s : values()) {
                stringToEnum.put(s.toString(), s);
            }
        }

        public static SourceType fromString(String symbol) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{symbol}, null, changeQuickRedirect, true, 11797, new Class[]{String.class}, SourceType.class);
            if (proxy.isSupported) {
                return (SourceType) proxy.result;
            }
            return stringToEnum.get(symbol);
        }
    }

    /**
     * Outcome given to the listener. NEED_LOGON's string matches the "5015" error code that
     * serviceError maps to it.
     */
    public enum ExchangeRmdNumResult {
        SUCCESS("success"),
        FAIL("fail"),
        NEED_LOGON("5015"),
        OPEN_AUTH_UNBIND("open_auth_unbind");

        public static ChangeQuickRedirect changeQuickRedirect;

        private String result;
        ExchangeRmdNumResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return result;
        }
    }

    public interface ExchangeRmdNumListener {
        /**
         * 兑换随机数回调
         * @param data 成功时结果统一封装在 ExchangeRmdNumInterface 中
         */
        void callBack(ExchangeRmdNumResult result, ExchangeRmdNumInterface data, String msg);
    }

    /**
     * 兑换随机数，如果sessionToken没有变化，则会取上次录入的数据
     * @param merchantId 商户号
     * @param sourceType 业务来源
     * @param randomKey  随机key
     * @param cipherKey  加密key
     */
    public static void exchangeRmdNum(String merchantId, SourceType sourceType, final String randomKey, final String cipherKey,
                                      Context context, CookieStore cookieStore, final ExchangeRmdNumListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{merchantId, sourceType, randomKey, cipherKey, context, cookieStore, listener}, null, changeQuickRedirect, true, 11782, new Class[]{String.class, SourceType.class, String.class, String.class, Context.class, CookieStore.class, ExchangeRmdNumListener.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Each failure path reports through the listener when one is given rather than throwing; a
        // null listener makes the call silent.
        if (context == null) {
            if (listener != null)
                listener.callBack(ExchangeRmdNumResult.FAIL, null, "Context is null");
            return;
        }
        // When the context's package equals this fixed name, no request is made and the session's
        // current account is reported as success.
        if ("com.mivaro.mobile.epa".equals(context.getPackageName())) {
            ExchangeRmdNumInterface user = ExchangeSession.getAccountInfo();
            if (listener != null)
                listener.callBack(ExchangeRmdNumResult.SUCCESS, user, "");
            return;
        }
        // sessionToken未改变就不再调用接口
        if (!ExchangeSession.isSessionTokenChanged(cookieStore)) {
            if (listener != null)
                listener.callBack(ExchangeRmdNumResult.SUCCESS, ExchangeSession.getAccountInfo(), "");
            return;
        }
        // Fetched before validation because an empty platform code also fails the header check
        // below.
        String platfromCode = ExchangeSession.getAppSourceCode(context);

        // sourceType、randomKey 和平台码都不能为空
        if ((sourceType == null)
                ||TextUtils.isEmpty(randomKey)
                ||TextUtils.isEmpty(platfromCode)) {
            LogUtils.d("ExrnUtil", "header is null");
            if (listener != null)
                listener.callBack(ExchangeRmdNumResult.FAIL, null, "header is null");
            return;
        }
        // Registers or updates the caller's cookie store with EpaHttpUrlConnection before the
        // requester is created.
        if (!"com.mivaro.mobile.epa".equals(context.getPackageName()))
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStore);
        ExchangeRequester exchangeRequester = new ExchangeRequester();
        // Maps the requester's three outcomes onto listener results, checking the listener for
        // null in each.
        ExchangeRequester.ExchangeCallback exchangeCallback = new ExchangeRequester.ExchangeCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void setSuccess(ExchangeRmdNumInterface data) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11790, new Class[]{ExchangeRmdNumInterface.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                if (listener != null)
                    listener.callBack(ExchangeRmdNumResult.SUCCESS, data, "");
            }

            @Override
            public void serviceError(String errCode, String msg) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{errCode, msg}, this, changeQuickRedirect, false, 11791, new Class[]{String.class, String.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                if (listener != null) {
                    // Code "5015" becomes NEED_LOGON with no data. Any other code is returned as
                    // FAIL with an AccountInfo that carries only that code, so callers can read it
                    // through the data argument.
                    if ("5015".equals(errCode)) {
                        listener.callBack(ExchangeRmdNumResult.NEED_LOGON, null, "");
                    } else {
                        AccountInfo account = new AccountInfo();
                        account.setErrorCode(errCode);
                        listener.callBack(ExchangeRmdNumResult.FAIL, account, msg);
                    }
                }
            }

            @Override
            public void openAuthUnBind(ExchangeRmdNumInterface data, String msg) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, msg}, this, changeQuickRedirect, false, 11792, new Class[]{ExchangeRmdNumInterface.class, String.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                if (listener != null)
                    listener.callBack(ExchangeRmdNumResult.OPEN_AUTH_UNBIND, data, msg);
            }
        };
        // SDK_ANDROID and SN_ANDROID need only the random key and platform code. The request is
        // saved to history before it is sent, so the record exists whatever the reply.
        if ((sourceType == SourceType.SDK_ANDROID)||(sourceType == SourceType.SN_ANDROID)) {
            ExchangeRecordManager.getRequestInfo().save(merchantId, sourceType, randomKey, cipherKey);
            exchangeRequester.request(randomKey, platfromCode ,exchangeCallback);
        } else if (sourceType == SourceType.OTHER_ANDROID) {
            // OTHER_ANDROID also needs merchantId and cipherKey, and is rejected before anything
            // is saved if either is empty.
            if (TextUtils.isEmpty(merchantId)
                    || TextUtils.isEmpty(cipherKey)) {
                if (listener != null)
                    listener.callBack(ExchangeRmdNumResult.FAIL, null, "商户信息不全");
                return;
            }
            ExchangeRecordManager.getRequestInfo().save(merchantId, sourceType, randomKey, cipherKey);
            exchangeRequester.requestOther(merchantId, cipherKey, randomKey, platfromCode ,exchangeCallback);
        }
    }

    public static ExchangeRmdNumInterface getUser() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11783, new Class[0], ExchangeRmdNumInterface.class);
        if (proxy.isSupported) {
            return (ExchangeRmdNumInterface) proxy.result;
        }
        // Reads the session's account directly, with no network call.
        return ExchangeSession.getAccountInfo();
    }

    public static void clearUser() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11784, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        ExchangeSession.clearAccountInfo();
    }

    /**
     * 获取请求历史
     */
    public static HistoryRequestInfo getHistoryRequestInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11787, new Class[0], HistoryRequestInfo.class);
        if (proxy.isSupported) {
            return (HistoryRequestInfo) proxy.result;
        }
        // The record that exchangeRmdNum saves each accepted request into.
        return ExchangeRecordManager.getRequestInfo();
    }

    /**
     * 用json串设置ExchangeRmdNumInterface
     */
    public synchronized static void setUserInfo(JSONObject jsonObj){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObj}, null, changeQuickRedirect, true, 11785, new Class[]{JSONObject.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Synchronized on the class together with updateUserInfo, so a replace and an update never
        // run at the same time; null input is ignored.
        if(jsonObj==null) return;
        ExchangeSession.setAccountFromJson(jsonObj);
    }

    /**
     * 在原有基础上更新ExchangeRmdNumInterface
     */
    public synchronized static void updateUserInfo(JSONObject jsonObj){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObj}, null, changeQuickRedirect, true, 11786, new Class[]{JSONObject.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null object leaves the stored account as it is.
        if(jsonObj==null) return;
        ExchangeSession.updateAccountFromJson(jsonObj);
    }

    public static void setApplication(Application application) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 11788, new Class[]{Application.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null application is ignored; otherwise the same application is given to both
        // NetKitApplication and EpaKitsApplication.
        if (application != null) {
            NetKitApplication.getInstance().setmContext(application);
            EpaKitsApplication.setmContext(application);
        }
    }

    public static void setNetEv(Environment_Config.NetType netType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{netType}, null, changeQuickRedirect, true, 11789, new Class[]{Environment_Config.NetType.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null type leaves the environment untouched; any other is passed to
        // Environment_Config.initNetWord.
        if (netType != null) {
            Environment_Config.initNetWord(netType);
        }
    }
}
