/*
 * Stand-in for the member servers of the bundled ebuy modules (passport login, member base info,
 * receiving addresses, the my-ebuy card subscriptions), which this machine cannot reach. Plugged
 * into GuideServer as a Part; its accounts, their passwords, member info, addresses and card
 * choices come from member-data.json (the "member" section of the server's data); a saved address's
 * region names come from the address service's areas (TransactionPart). Passwords come
 * RSA-encrypted ("password2") with the public half of the key pair in "loginKey" (the app reads
 * its public key from a native library; the server holds the private one), or plain ("password").
 * A wrong password is refused with badPassword.msg2 and the tries left; at none the account is
 * locked (isGraped). One device talks to this server: the account last logged in is the session.
 * SMS login: the rdsy send-code request comes AES-encrypted (its block key is the MD5 of the data's
 * "paramsKey", the request-parameter key the app's native library holds), with the phone inside
 * RSA-encrypted to "loginKey"; a code of "smsCodeLength" digits is texted per phone (kept here, at most
 * "smsPerDay" a day), and the check takes only that phone's latest code, once, handing back an access
 * token (SLR_ERR_0005 for an account, SLR_ERR_0006 for a new phone) that the token login spends,
 * answering a redirect to the member auth address (myAuth.do), which gives the session's login status.
 * My ebuy: the page's CMS floors ("myebuy": its version and floors) and, for the session's account, its
 * floors from the account's "myebuy" data: base info, points, favourites and assets (myYiGouFirst), the
 * latest unpaid order (myYiGouOrder), the tools (myYiGouSecond) and the ad (configAdvertise).
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
    private final String paramsKey;
    private final int smsPerDay;
    private final int smsCodeLength;
    /** Per phone: the code last texted, its ticket, how many were sent; access tokens to their phone. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> smsTickets = new HashMap<>();
    private final Map<String, Integer> smsSent = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The address service's areas, which name the region codes an address is saved with. */
    private final TransactionPart areas;
    /** The my-ebuy page's CMS floors: "cmsVersion" and "floors". */
    private final JsonObject myEbuy;

    public MemberPart(JsonObject data, TransactionPart areas) {
        this.areas = areas;
        for (JsonElement a : data.has("accounts") ? data.getAsJsonArray("accounts") : new JsonArray()) {
            JsonObject account = a.getAsJsonObject().deepCopy();
            accounts.put(account.get("logonId").getAsString(), account);
            nextAddress += account.has("addresses") ? account.getAsJsonArray("addresses").size() : 0;
        }
        cards = data.has("cards") ? data.getAsJsonArray("cards") : new JsonArray();
        JsonObject key = data.has("loginKey") ? data.getAsJsonObject("loginKey") : new JsonObject();
        privateKey = key.has("privateKey") ? key.get("privateKey").getAsString() : null;
        passwordTries = data.has("passwordTries") ? data.get("passwordTries").getAsInt() : 5;
        paramsKey = data.has("paramsKey") ? data.get("paramsKey").getAsString() : null;
        smsPerDay = data.has("smsPerDay") ? data.get("smsPerDay").getAsInt() : 10;
        smsCodeLength = data.has("smsCodeLength") ? data.get("smsCodeLength").getAsInt() : 6;
        myEbuy = data.has("myebuy") ? data.getAsJsonObject("myebuy") : new JsonObject();
    }

    /** The customer number of the account signed in (the session), or null when none is. */
    public String custNum() {
        JsonObject account = session;
        return account == null ? null : value(account.getAsJsonObject("memberBaseInfo"), "custNum");
    }

    /** The SMS code last texted to the phone (what its owner reads), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    @Override
    public synchronized JsonObject answer(String path, Map<String, String> params) {
        if (path.endsWith("/ids/login")) {
            return login(params);
        }
        if (path.endsWith("/rdsy/sendCode.do")) {
            return sendSmsCode(params.get("_x_rdsy_block_"));
        }
        if (path.endsWith("/smsLogin/rdsy/checkLoginAccount.do")) {
            return checkSmsCode(params);
        }
        if (path.endsWith("/smsLogin/checkTokenRegAndLogin.do")) {
            return tokenLogin(params.get("acessToken"));
        }
        if (path.endsWith("/api/member/myAuth.do")) {
            return myAuth();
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
        if (path.contains("/app/version/AppMyyigouAndv")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "1");
            reply.addProperty("version", value(myEbuy, "cmsVersion"));
            return reply;
        }
        if (path.contains("/app/home/AppMyyigouAndv") && path.endsWith("-" + value(myEbuy, "cmsVersion") + ".json")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "1");
            reply.add("data", myEbuy.has("floors") ? myEbuy.getAsJsonArray("floors") : new JsonArray());
            return reply;
        }
        if (path.endsWith("/myYiGouFirst") || path.endsWith("/myYiGouOrder") || path.endsWith("/myYiGouSecond")
                || path.endsWith("/configAdvertise")) {
            return session == null ? notLoggedIn() : myEbuyFloor(path.substring(path.lastIndexOf('/') + 1),
                    session.has("myebuy") ? session.getAsJsonObject("myebuy") : new JsonObject());
        }
        return null;
    }

    /** A my-ebuy floor of the session's account, each part as its task reads it. */
    private JsonObject myEbuyFloor(String floor, JsonObject mine) {
        JsonObject reply = new JsonObject();
        if (floor.equals("myYiGouFirst")) {
            reply.addProperty("queryMemberBaseInfo", memberBaseInfo().toString());
            JsonObject points = status("success");
            points.addProperty("pointNum", value(mine, "points"));
            reply.addProperty("resYiGouGetPoints", points.toString());
            JsonObject favorites = new JsonObject();
            favorites.addProperty("returnCode", "0");
            favorites.addProperty("productFavoriteCount", mine.has("favoriteGoods") ? mine.getAsJsonArray("favoriteGoods").size() : 0);
            favorites.addProperty("shopFavoriteCount", mine.has("favoriteShops") ? mine.getAsJsonArray("favoriteShops").size() : 0);
            reply.addProperty("myFavoritesCount", favorites.toString());
            // a member who has ordered is no new member ("0" is one)
            JsonObject qualification = new JsonObject();
            qualification.addProperty("code", "0");
            qualification.addProperty("onlineNewmember", mine.has("orders") && mine.getAsJsonArray("orders").size() > 0 ? "1" : "0");
            reply.addProperty("resGetQualificationData", qualification.toString());
            JsonObject assets = new JsonObject();
            assets.addProperty("title", value(mine, "assetsTitle"));
            assets.add("assetList", mine.has("assets") ? mine.getAsJsonArray("assets") : new JsonArray());
            reply.addProperty("getProPertyData", assets.toString());
        } else if (floor.equals("myYiGouOrder")) {
            // the unpaid orders, latest first (the card shows the first)
            java.util.List<JsonObject> unpaid = new java.util.ArrayList<>();
            for (JsonElement o : mine.has("orders") ? mine.getAsJsonArray("orders") : new JsonArray()) {
                if ("unpaid".equals(value(o.getAsJsonObject(), "status"))) {
                    unpaid.add(o.getAsJsonObject());
                }
            }
            unpaid.sort((a, b) -> value(b, "createTime").compareTo(value(a, "createTime")));
            JsonArray list = new JsonArray();
            for (JsonObject order : unpaid) {
                JsonObject vendor = new JsonObject();
                vendor.addProperty("vendorCode", value(order, "vendorCode"));
                vendor.addProperty("vendorName", value(order, "vendorName"));
                vendor.addProperty("transStatus", "Waiting for payment");
                JsonObject pay = new JsonObject();
                // pay type 3: the app's pay service chooses the way to pay
                pay.addProperty("btnType", "3");
                pay.addProperty("btnName", "Pay");
                JsonArray buttons = new JsonArray();
                buttons.add(pay);
                vendor.add("vendorBtnList", buttons);
                vendor.add("itemList", order.getAsJsonArray("items"));
                JsonArray vendors = new JsonArray();
                vendors.add(vendor);
                JsonObject shown = new JsonObject();
                shown.addProperty("orderId", value(order, "orderId"));
                shown.addProperty("orderAmt", value(order, "orderAmt"));
                shown.add("vendorList", vendors);
                list.add(shown);
            }
            JsonObject orders = new JsonObject();
            orders.addProperty("currTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date()));
            orders.addProperty("totalPage", "1");
            orders.add("orderList", list);
            reply.add("queryOrderListV2", orders);
        } else if (floor.equals("myYiGouSecond")) {
            reply.addProperty("code", "0");
            JsonObject tools = new JsonObject();
            tools.add("channellist", mine.has("tools") ? mine.getAsJsonArray("tools") : new JsonArray());
            reply.addProperty("newCommonTools", tools.toString());
        } else if (mine.has("ad")) {
            reply = mine.getAsJsonObject("ad").deepCopy();
            reply.addProperty("status", "success");
        } else {
            reply = failure("Image_Is_Not_Available", "no ad for this member");
        }
        return reply;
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

    /**
     * 发送短信登录验证码：请求块解不开或手机号不对时拒绝；每个手机号每天至多 smsPerDay 条；
     * 验证码与票据按手机号保存（新发的替换旧的），回给序号、剩余次数与票据
     */
    private JsonObject sendSmsCode(String block) {
        JsonObject request;
        try {
            request = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, block)).getAsJsonObject();
        } catch (Exception e) {
            return rdsy("FAIL", "R0001", "请求参数错误", null);
        }
        String phone = decrypt(value(request, "phoneNum"));
        JsonObject data = request.has("data") && request.get("data").isJsonObject() ? request.getAsJsonObject("data") : new JsonObject();
        if (phone == null) {
            phone = value(data, "cntctMobileNum");
        }
        if (!phone.matches("1\\d{10}")) {
            return rdsy("FAIL", "R0003", "请输入正确的手机号", null);
        }
        int sent = smsSent.getOrDefault(phone, 0);
        if (sent >= smsPerDay) {
            return rdsy("FAIL", "R0022", "您当日累计获取短信验证码已达上限，请您次日再试", null);
        }
        smsSent.put(phone, sent + 1);
        String ticket = "T" + Long.toHexString(random.nextLong());
        StringBuilder code = new StringBuilder();
        while (code.length() < smsCodeLength) {
            code.append(random.nextInt(10));
        }
        smsCodes.put(phone, code.toString());
        smsTickets.put(phone, ticket);
        JsonObject body = new JsonObject();
        body.addProperty("seqNum", sent + 1);
        body.addProperty("lessTimes", smsPerDay - sent - 1);
        body.addProperty("ticket", ticket);
        body.addProperty("riskType", "isNullVerifyCode");
        return rdsy("COMPLETE", "", "", body);
    }

    /** The rdsy reply: status, code, msg and data, AES-encrypted in "_x_rdsy_resp_". */
    private JsonObject rdsy(String status, String code, String msg, JsonObject data) {
        JsonObject plain = new JsonObject();
        plain.addProperty("status", status);
        plain.addProperty("code", code);
        plain.addProperty("msg", msg);
        if (data != null) {
            plain.add("data", data);
        }
        JsonObject reply = new JsonObject();
        try {
            reply.addProperty("_x_rdsy_resp_", aes(Cipher.ENCRYPT_MODE, plain.toString()));
        } catch (Exception e) {
            reply.addProperty("_x_rdsy_resp_", "");
        }
        return reply;
    }

    /**
     * 校验短信验证码：手机号须是发过验证码的，票据（带了时）须是那次发的；验证码错误 SLR_ERR_0004，没发过或已用过
     * SLR_ERR_0007；对了验证码作废，已注册的手机 SLR_ERR_0005、新手机 SLR_ERR_0006，都带一次性的 acessToken
     */
    private JsonObject checkSmsCode(Map<String, String> params) {
        String phone = decrypt(params.get("phoneNumber"));
        JsonObject reply = new JsonObject();
        String code = phone == null ? null : smsCodes.get(phone);
        String ticket = value(params, "ticket");
        if (code == null || (!ticket.isEmpty() && !ticket.equals(smsTickets.get(phone)))) {
            reply.addProperty("code", "SLR_ERR_0007");
            reply.addProperty("msg", "短信验证码已失效，请重新获取");
            return reply;
        }
        if (!code.equals(value(params, "smsCode"))) {
            reply.addProperty("code", "SLR_ERR_0004");
            reply.addProperty("msg", "短信验证码错误");
            return reply;
        }
        smsCodes.remove(phone);
        smsTickets.remove(phone);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        accessTokens.put(token, phone);
        reply.addProperty("code", accountOf(phone) != null ? "SLR_ERR_0005" : "SLR_ERR_0006");
        reply.addProperty("acessToken", token);
        return reply;
    }

    /** 凭短信校验给的 acessToken 登录（新手机先注册一个账户）；令牌只能用一次，未知令牌拒绝 */
    private JsonObject tokenLogin(String token) {
        String phone = token == null ? null : accessTokens.remove(token);
        JsonObject reply = new JsonObject();
        if (phone == null) {
            reply.addProperty("success", false);
            reply.addProperty("code", "0");
            reply.addProperty("msg", "acessToken invalid");
            return reply;
        }
        JsonObject account = accountOf(phone);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("logonId", phone);
            account.addProperty("password", "");
            JsonObject info = new JsonObject();
            info.addProperty("custNum", String.format("70%08d", accounts.size() + 1));
            info.addProperty("userName", phone);
            info.addProperty("mobile", phone);
            info.addProperty("mobileStat", "173000000020");
            account.add("memberBaseInfo", info);
            account.add("addresses", new JsonArray());
            account.add("selectedCards", new JsonArray());
            accounts.put(phone, account);
        }
        session = account;
        // 登录成功：跳转到会员认证地址，由它回登录结果
        reply.addProperty(GuideServer.REDIRECT, "{server}api/member/myAuth.do");
        return reply;
    }

    /** 会员认证（登录跳转的目标）：有登录会话时回 code 1 与状态 1，否则未登录 */
    private JsonObject myAuth() {
        if (session == null) {
            return notLoggedIn();
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", "1");
        status.addProperty("custNum", value(session.getAsJsonObject("memberBaseInfo"), "custNum"));
        JsonArray data = new JsonArray();
        data.add(status);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("code", "1");
        reply.add("data", data);
        return reply;
    }

    /** The account whose logon id or member mobile is this phone, or null. */
    private JsonObject accountOf(String phone) {
        for (JsonObject account : accounts.values()) {
            if (phone.equals(value(account, "logonId")) || phone.equals(value(account.getAsJsonObject("memberBaseInfo"), "mobile"))) {
                return account;
            }
        }
        return null;
    }

    /** AES/ECB/PKCS5 under the MD5 of the parameter key: plain text in and URL-safe Base64 out, or back. */
    private String aes(int mode, String text) throws Exception {
        if (paramsKey == null || text == null) {
            throw new IllegalStateException("no parameter key");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5")
                .digest(paramsKey.getBytes(StandardCharsets.UTF_8)), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getUrlDecoder().decode(text.trim())), StandardCharsets.UTF_8);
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
        // the address pages send only the region codes: the areas give their names (and the street's whole code)
        for (Map.Entry<String, JsonElement> level : areas.region(value(target, "state"), value(target, "city"),
                value(target, "town"), value(target, "street")).entrySet()) {
            target.add(level.getKey(), level.getValue());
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
