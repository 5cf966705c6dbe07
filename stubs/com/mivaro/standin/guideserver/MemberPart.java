/*
 * Stand-in for the member servers of the bundled ebuy modules (passport login, member base info,
 * receiving addresses, the my-ebuy card subscriptions), which this machine cannot reach. Plugged
 * into GuideServer as a Part; its accounts, their passwords, member info, addresses and card
 * choices come from member-data.json (the "member" section of the server's data). Passwords come
 * RSA-encrypted ("password2") with the public half of the key pair in "loginKey" (the app reads
 * its public key from a native library; the server holds the private one), or plain ("password").
 * A wrong password is refused with badPassword.msg2 and the tries left; at none the account is
 * locked (isGraped). One device talks to this server: the account last logged in is the session.
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

public final class MemberPart implements GuideServer.Part {

    private static final String[] ADDRESS_FIELDS = {"cntctPointName", "mobileNumMain", "state", "stateName",
            "city", "cityName", "town", "townName", "street", "streetName", "address", "postCde", "preferFlag",
            "cntctPointType", "addrTag", "poiId", "poiName", "latitude", "longitude"};
    private static final String DEFAULT_FLAG = "100000000010";

    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, Integer> triesLeft = new HashMap<>();
    private final JsonArray cards;
    private final String privateKey;
    private final int passwordTries;
    private volatile JsonObject session;
    private int nextAddress = 1;

    public MemberPart(JsonObject data) {
        for (JsonElement a : data.has("accounts") ? data.getAsJsonArray("accounts") : new JsonArray()) {
            JsonObject account = a.getAsJsonObject().deepCopy();
            accounts.put(account.get("logonId").getAsString(), account);
            nextAddress += account.has("addresses") ? account.getAsJsonArray("addresses").size() : 0;
        }
        cards = data.has("cards") ? data.getAsJsonArray("cards") : new JsonArray();
        JsonObject key = data.has("loginKey") ? data.getAsJsonObject("loginKey") : new JsonObject();
        privateKey = key.has("privateKey") ? key.get("privateKey").getAsString() : null;
        passwordTries = data.has("passwordTries") ? data.get("passwordTries").getAsInt() : 5;
    }

    @Override
    public synchronized JsonObject answer(String path, Map<String, String> params) {
        if (path.endsWith("/ids/login")) {
            return login(params);
        }
        if (path.endsWith("/ids/logout") || path.endsWith("/authStatus/logout.do")) {
            session = null;
            return status("success");
        }
        if (path.endsWith("/api/member/queryMemberBaseInfo.do")) {
            return memberBaseInfo();
        }
        if (path.endsWith("/api/member/queryContactInfos.do")) {
            return addresses();
        }
        if (path.endsWith("/api/member/addAndModifyAddress.do")) {
            return saveAddress(params);
        }
        if (path.endsWith("/api/getMySubscribe.do")) {
            return subscribedCards();
        }
        if (path.endsWith("/api/saveMySubscribe.do")) {
            return saveSubscribedCards(params);
        }
        return null;
    }

    private JsonObject login(Map<String, String> params) {
        String name = params.get("username");
        JsonObject account = name == null ? null : accounts.get(name);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        if (account == null) {
            reply.addProperty("errorCode", "E4700440");
            return reply;
        }
        int left = triesLeft.getOrDefault(name, passwordTries);
        if (left <= 0) {
            reply.addProperty("errorCode", "badPassword.msg2");
            reply.addProperty("isGraped", true);
            return reply;
        }
        String password = params.containsKey("password2") ? decrypt(params.get("password2")) : params.get("password");
        if (!account.get("password").getAsString().equals(password)) {
            triesLeft.put(name, left - 1);
            reply.addProperty("errorCode", "badPassword.msg2");
            reply.addProperty("isGraped", left - 1 <= 0);
            reply.addProperty("remainTimes", left - 1);
            return reply;
        }
        triesLeft.remove(name);
        session = account;
        reply.addProperty("success", true);
        reply.addProperty("dfpTokenExpired", false);
        return reply;
    }

    /** The RSA/PKCS#1 password the app encrypted with the public key, or null when it does not decrypt. */
    private String decrypt(String base64) {
        if (privateKey == null || base64 == null) {
            return null;
        }
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private JsonObject memberBaseInfo() {
        if (session == null) {
            return notLoggedIn();
        }
        JsonObject result = new JsonObject();
        result.addProperty("memeberType", "person");
        result.add("memberBaseInfo", session.getAsJsonObject("memberBaseInfo").deepCopy());
        JsonObject reply = status("success");
        reply.add("result", result);
        return reply;
    }

    private JsonObject addresses() {
        if (session == null) {
            return notLoggedIn();
        }
        JsonObject result = new JsonObject();
        result.add("contactPointList", session.getAsJsonArray("addresses").deepCopy());
        JsonObject reply = status("success");
        reply.addProperty("code", "success");
        reply.add("result", result);
        return reply;
    }

    /** Adds (no addrNum) or changes an address of the session's account; a blank detail or a duplicate is refused. */
    private JsonObject saveAddress(Map<String, String> params) {
        if (session == null) {
            return notLoggedIn();
        }
        JsonArray list = session.getAsJsonArray("addresses");
        String number = params.get("addrNum");
        JsonObject target = null;
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("addrNum").getAsString().equals(number)) {
                target = e.getAsJsonObject();
            }
        }
        boolean adding = number == null || number.isEmpty();
        if (!adding && target == null) {
            return failure("ADDRESS_NOT_EXIST", "no such address");
        }
        String detail = value(params, "address");
        String name = value(params, "cntctPointName");
        String phone = value(params, "mobileNumMain");
        if (detail.length() < 2 || name.isEmpty() || phone.isEmpty()) {
            return failure("CHECK_TEXT_ADDRESS_ERROR", "the name, phone and street address must be filled in");
        }
        for (JsonElement e : list) {
            JsonObject other = e.getAsJsonObject();
            if (other != target && detail.equals(value(other, "address")) && name.equals(value(other, "cntctPointName"))
                    && phone.equals(value(other, "mobileNumMain"))) {
                return failure("CHECK_TEXT_ADDRESS_DUPLICATE_ERROR", "this address is already saved");
            }
        }
        if (adding) {
            target = new JsonObject();
            target.addProperty("addrNum", String.format("A%04d", nextAddress++));
            list.add(target);
        }
        for (String field : ADDRESS_FIELDS) {
            if (params.containsKey(field)) {
                target.addProperty(field, params.get(field));
            }
        }
        if (DEFAULT_FLAG.equals(value(target, "preferFlag"))) {
            for (JsonElement e : list) {
                if (e != target) {
                    e.getAsJsonObject().addProperty("preferFlag", "100000000020");
                }
            }
        }
        JsonObject reply = status("success");
        reply.addProperty("code", "success");
        reply.addProperty("addrNum", target.get("addrNum").getAsString());
        return reply;
    }

    private JsonObject subscribedCards() {
        if (session == null) {
            return notLoggedIn();
        }
        JsonArray chosen = session.has("selectedCards") ? session.getAsJsonArray("selectedCards") : new JsonArray();
        JsonArray selected = new JsonArray();
        JsonArray unselected = new JsonArray();
        for (JsonElement id : chosen) {
            JsonObject card = card(id.getAsString());
            if (card != null) {
                selected.add(card);
            }
        }
        for (JsonElement c : cards) {
            if (!chosen.contains(c.getAsJsonObject().get("cardId"))) {
                unselected.add(c);
            }
        }
        JsonObject data = new JsonObject();
        data.add("selectList", selected);
        data.add("unSelectList", unselected);
        JsonObject reply = status("success");
        reply.add("data", data);
        return reply;
    }

    /** selectIds in the order shown, joined by "-" ("0" for none). */
    private JsonObject saveSubscribedCards(Map<String, String> params) {
        if (session == null) {
            return notLoggedIn();
        }
        JsonArray chosen = new JsonArray();
        for (String id : value(params, "selectIds").split("-")) {
            if (card(id) != null) {
                chosen.add(id);
            }
        }
        session.add("selectedCards", chosen);
        return status("success");
    }

    private JsonObject card(String id) {
        for (JsonElement c : cards) {
            if (c.getAsJsonObject().get("cardId").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static String value(Map<String, String> params, String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    private static String value(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }

    private static JsonObject status(String status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        return reply;
    }

    private static JsonObject failure(String code, String msg) {
        JsonObject reply = status("fail");
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject notLoggedIn() {
        return failure("NOT_LOGIN", "not logged in");
    }
}
