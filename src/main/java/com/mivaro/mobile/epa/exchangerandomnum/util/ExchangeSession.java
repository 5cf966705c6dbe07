/*
 * Holds static, process-wide session state for the exchange flow: the current account record, a
 * session token taken from a named cookie, and a listener. saveSessionToken captures the token
 * from a cookie store, and isSessionTokenChanged later compares a fresh cookie store against it.
 * The account can be set outright, parsed from JSON, merged field by field from JSON when the
 * account number matches, or cleared. getAccountInfo never returns null.
 */
package com.mivaro.mobile.epa.exchangerandomnum.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.model.AccountInfo;
import com.mivaro.mobile.epa.exchangerandomnum.model.AccountJsonParser;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

/**
 * Exchange session management class
 */
public class ExchangeSession {

    /**
     * Null until one of the setters runs, and null again after clearAccountInfo.
     */
    private static AccountInfo accountInfo;
    /**
     * Value of the matching cookie at the last saveSessionToken call. It is null if the store was
     * null or held no such cookie.
     */
    private static String sessionToken;
    private static ExchangeRmdNumUtil.ExchangeRmdNumListener listener;

    public static ExchangeRmdNumUtil.ExchangeRmdNumListener getListener() {
        return listener;
    }

    /**
     * Source code of the calling app: "EPP" inside the host app, "SN" elsewhere.
     */
    public static String getAppSourceCode(Context context) {
        if (context == null) {
            return null;
        }
        // For example, the package name "com.mivaro.mobile.epa" yields "EPP_ANDROID" and any other
        // package yields "SN_ANDROID".
        return new StringBuilder().append("com.mivaro.mobile.epa".equals(context.getPackageName()) ? "EPP" : "SN")
                .append("_ANDROID").toString();
    }

    public static void setAccountInfo(AccountInfo account) {
        ExchangeSession.accountInfo = account;
    }


    /**
     * Overwrites any earlier token, even with null, so a store without the cookie makes the next
     * isSessionTokenChanged return true.
     */
    public static void saveSessionToken(CookieStore cookieStore) {
        sessionToken = getSessionTokenFromCookies(cookieStore);
    }

    public static void setAccountFromJson(JSONObject jsonObject) {
        AccountJsonParser accountJsonParser = new AccountJsonParser(jsonObject);
        AccountInfo accountInfo = accountJsonParser.accountInfo;
        // Parse results without an account number are dropped, so the current account is never
        // replaced by an empty record.
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getAccountNo())) {
            return;
        }
        ExchangeSession.accountInfo = accountInfo;
    }

    public static ExchangeRmdNumInterface getAccountInfo() {
        // A fresh empty AccountInfo is returned when none is set, but it is not stored, so changes
        // made to it are lost.
        return accountInfo == null ? new AccountInfo() : accountInfo;
    }

    /**
     * Merges into the existing record instead of replacing it, so the stored object keeps its
     * identity and any fields not copied below.
     */
    public static void updateAccountFromJson(JSONObject jsonObject) {
        AccountJsonParser accountJsonParser = new AccountJsonParser(jsonObject);
        AccountInfo newAccountInfo = accountJsonParser.accountInfo;
        if (newAccountInfo == null || TextUtils.isEmpty(newAccountInfo.getAccountNo())) {
            return;
        }
        // With no current account, the parsed record is adopted as it is.
        if (accountInfo == null) {
            accountInfo = newAccountInfo;
            return;
        }
        // A different account number is ignored and the existing account is kept; use
        // setAccountInfo or setAccountFromJson to switch accounts.
        if (newAccountInfo.getAccountNo().equals(accountInfo.getAccountNo())) {
            accountInfo.setExistLoginPwd(newAccountInfo.isExistLoginPwd());
            accountInfo.setUserName(newAccountInfo.getUserName());
            accountInfo.setUserIconURL(newAccountInfo.getUserIconURL());
            accountInfo.setAccountBalance(newAccountInfo.getAccountBalance());
            accountInfo.setLogonId(newAccountInfo.getLogonId());
            accountInfo.setUserInfoFull(newAccountInfo.isUserInfoFull());
            accountInfo.setAuthStatus(newAccountInfo.isAuthStatus());
            accountInfo.setAuthFlagSimple(newAccountInfo.getAuthFlagSimple());
            accountInfo.setCustNo(newAccountInfo.getCustNo());
            accountInfo.setIdType(newAccountInfo.getIdType());
            accountInfo.setAccountFreezeStatus(newAccountInfo.isAccountFreezeStatus());
            accountInfo.setIdNo(newAccountInfo.getIdNo());
            accountInfo.setBindMobile(newAccountInfo.getBindMobile());
            accountInfo.setPlicFlag(newAccountInfo.getPlicFlag());
            accountInfo.setCompleteInfo(newAccountInfo.isCompleteInfo());
            accountInfo.setExistRemainPIC(newAccountInfo.isExistRemainPIC());
            accountInfo.setAccountFreezeStatus(newAccountInfo.isAccountFreezeStatus());
            accountInfo.setExistsAdvanced(newAccountInfo.isExistsAdvanced());
        }
    }

    public static boolean isSessionTokenChanged(CookieStore cookieStore) {
        // Any missing piece (no saved token, no account, or no random pass in EpaEncrypt) counts
        // as a change.
        if (TextUtils.isEmpty(sessionToken) || accountInfo == null || !EpaEncrypt.hasRandomPass()) {
            return true;
        }
        String currentToken = getSessionTokenFromCookies(cookieStore);
        // A null current token, for example when the cookie is absent, never equals the saved
        // token, so the result is true.
        return !sessionToken.equals(currentToken);
    }

    private static String getSessionTokenFromCookies(CookieStore cookieStore) {
        String token = null;
        if (cookieStore != null) {
            List<Cookie> cookies = cookieStore.getCookies();
            if (cookies != null && !cookies.isEmpty()) {
                // The first non-null cookie with the matching name wins, and later duplicates are
                // ignored.
                for (Cookie ck : cookies) {
                    if (ck != null && "ftpgs".equals(ck.getName())) {
                        return ck.getValue();
                    }
                }
            }
        }
        return token;
    }

    /**
     * Only the account is cleared. The saved session token stays, but isSessionTokenChanged still
     * returns true while the account is null.
     */
    public static void clearAccountInfo() {
        accountInfo = null;
    }
}
