/*
 * Stand-in for the epa kits' account gateway behind the advanced (real-person) auth flow, part of
 * the GuideServer stand-in: the random-number exchange ("exchangeRandomNum.do", sent by
 * ExchangeRequester as a form with "randomKey" and "platformCode", plus "merchantId" and
 * "cipherKey" for other merchants) and the auth status query
 * ("advancedAuth/queryUserIdentityVerifyStatus.do", form field "data": plain JSON with
 * "authSourceNo"; a query without one, as the wallet's scan and withdraw entries send it, is answered as
 * from no specified source). The exchange answers the account the epa trust sign-in signed in (EpaPart: the
 * epa data's user); before that sign-in, nobody is signed in. The platforms and merchants the
 * gateway knows and the account's auth state come from auth-data.json (or the "auth" section of
 * the given data file). Replies: {"responseCode": "0000" on success, "responseMsg", ...}; the
 * exchange carries the account in "responseData", the status query its fields at the top level,
 * as the clients' parsers read them.
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static com.mivaro.standin.guideserver.GuideServer.reply;

public final class AuthPart implements GuideServer.Part {

    public static final String SUCCESS = "0000";
    /** The kits' "need to sign in" code (ExchangeRmdNumResult.NEED_LOGON). */
    public static final String NEED_LOGON = "5015";

    private final JsonObject data;
    /** The random key of the last exchange: the session the status query belongs to, null before. */
    private volatile String randomKey;

    public AuthPart(JsonObject data) {
        this.data = data;
    }

    @Override
    public JsonObject answer(String path, Map<String, String> params) {
        if (path.endsWith("/exchangeRandomNum.do")) {
            return exchange(params);
        }
        if (path.endsWith("/advancedAuth/queryUserIdentityVerifyStatus.do")) {
            return authStatus(params);
        }
        return null;
    }

    /** Trades the client's random key for the account signed in at the epa gateway, for a platform (or merchant) the gateway knows. */
    private JsonObject exchange(Map<String, String> params) {
        String key = params.get("randomKey");
        String platform = params.get("platformCode");
        if (key == null || key.isEmpty() || platform == null || !contains(data.get("platforms"), platform)) {
            return reply("E0001", "参数错误");
        }
        String merchant = params.get("merchantId");
        if (merchant != null) {
            JsonObject merchants = data.has("merchants") ? data.getAsJsonObject("merchants") : new JsonObject();
            if (!merchants.has(merchant) || !merchants.get(merchant).getAsString().equals(params.get("cipherKey"))) {
                return reply("open_auth_unbind", "商户未授权");
            }
        }
        JsonObject account = EpaPart.signedInUser();
        if (account == null) {
            return reply(NEED_LOGON, "请先登录");
        }
        randomKey = key;
        JsonObject reply = reply(SUCCESS, "");
        reply.add("responseData", account.deepCopy());
        return reply;
    }

    /** The account's auth levels and steps done, once the client has exchanged its random key. */
    private JsonObject authStatus(Map<String, String> params) {
        if (randomKey == null || EpaPart.signedInUser() == null) {
            return reply(NEED_LOGON, "请先登录");
        }
        String authSourceNo;
        try {
            JsonObject request = JsonParser.parseString(params.getOrDefault("data", "")).getAsJsonObject();
            authSourceNo = request.has("authSourceNo") ? request.get("authSourceNo").getAsString() : "";
        } catch (RuntimeException e) {
            authSourceNo = "";
        }
        JsonObject reply = reply(SUCCESS, "");
        JsonObject status = data.has("advancedAuth") ? data.getAsJsonObject("advancedAuth") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : status.entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        if (authSourceNo.isEmpty()) {
            // 未带核验流程号（钱包扫码、提现的入口）：不是特定来源
            reply.addProperty("specifiedSourceFlag", "0");
        }
        return reply;
    }

    private static boolean contains(JsonElement list, String value) {
        if (list == null || !list.isJsonArray()) {
            return false;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
