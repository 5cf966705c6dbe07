/*
 * Stand-in for the epa payment kits' servers, part of the GuideServer stand-in: the transit-card
 * gateway ("trade/trip/...", "trade/order/..."), the payment-code one ("trade/paymentPassWord/...",
 * "payQrcode/..." for the switch, "PaymentCode/..." for the authorisation, from "paymentCode"),
 * the red-packet service ("redPacketYg/redPacketYiGou.do") and the trust sign-in ("ids/trustLogin",
 * "snloginc/ticketLogin.do", "loginc/..."). Its open cities with their transit cards, the user's
 * transit bills, pay types and adverts, the user's red-packet records, sign-in and passwords come
 * from epa-data.json (or the "epa" section of the given data file).
 * The clients encrypt their "data" parameter (AES, hex) with a random session key; the trust
 * sign-in sends that key ("randomPwd") RSA-encrypted with the gateway's public key, of which this
 * stand-in holds the private half ("rsaPrivateKey"; a run gives the client "rsaPublicKey" as its
 * gateway key). Once signed in, the stand-in reads "data" and checks what it carries (the city to
 * close, the amount to withdraw, the MD5 of the 6-digit pay password against "simplePwd"); a request
 * whose "data" it cannot read is refused as a lapsed session. Requests that only query answer from the
 * path and the plain parameters ("service"), for the one user the data describes (a bill query gets
 * all the user's bills; the detail page shows the first; the red-packet balance is the one after the
 * newest record). Replies: {"responseCode": "0000" on success, "responseMsg", ...the fields the
 * parsers read}.
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class EpaPart implements GuideServer.Part {

    public static final String SUCCESS = "0000";

    private static final int PASSWORD_TRIES = 3;

    private final JsonObject data;
    /** The session key of the signed-in client (from its sign-in), null before. */
    private volatile String sessionKey;
    /** Tickets handed out: the trust ticket, then the SMS sign-in ticket with its session key. */
    private String trustTicket;
    private String smsTicket;
    private String pendingKey;
    /** The red-packet withdrawal ordered and not yet confirmed by password. */
    private JsonObject withdrawal;
    private int serial;
    private int wrongPasswords;

    public EpaPart(JsonObject data) {
        this.data = data;
    }

    @Override
    public JsonObject answer(String path, Map<String, String> params) {
        if (path.endsWith("/trip/getOpenCityListByUserNo")) {
            return openCities();
        }
        if (path.endsWith("/order/queryOrderList")) {
            JsonObject reply = reply(SUCCESS, "");
            reply.add("orderList", array(data, "bills").deepCopy());
            return reply;
        }
        if (path.endsWith("/trip/getMetroPayTypeByPgsClient")) {
            JsonObject reply = reply(SUCCESS, "");
            reply.addProperty("payType", text(data, "payTypes"));
            return reply;
        }
        if (path.endsWith("/marketing/mrssLayeringRecommend.do")) {
            JsonObject reply = reply(SUCCESS, "");
            reply.add("holeContentList", array(data, "adverts").deepCopy());
            return reply;
        }
        if (path.endsWith("/advert/getAdvertNew.do")) {
            return notices();
        }
        if (path.endsWith("/paymentPassWord/sendSmsCode.do")) {
            // 验证码发往用户绑定的手机（本机无短信通道，只应答已发送）
            return reply(SUCCESS, "");
        }
        if (path.endsWith("/payQrcode/queryPaymentSetting.do")) {
            return paymentSetting();
        }
        if (path.endsWith("/PaymentCode/authorizationCodeAging.do")) {
            return paymentAuthorization();
        }
        if (path.endsWith("/ids/trustLogin")) {
            return trustLogin();
        }
        if (path.endsWith("/snloginc/ticketLogin.do")) {
            return ticketLogin(rsa(params));
        }
        if (path.endsWith("/loginc/sendLoginSmsCode.do")) {
            JsonObject in = rsa(params);
            return in != null && smsTicket != null && smsTicket.equals(text(in, "smsLoginTicket"))
                    ? reply(SUCCESS, "") : reply("B0021", "登录票据已失效，请重新登录");
        }
        if (path.endsWith("/loginc/loginBySmsCode.do")) {
            return loginBySmsCode(rsa(params));
        }
        if (path.endsWith("/trip/cancelUserTripCode")) {
            return closeTrip(session(params));
        }
        if (path.endsWith("/trip/verifyPayPwdRegTripCode") || path.endsWith("/trip/verifyCustNoPayPwdRegTripCode")) {
            return openTripByPassword(session(params));
        }
        if (path.endsWith("/trip/verifyPayPwdGenerateQrCode")) {
            return riskPassword(session(params));
        }
        if (path.endsWith("/paymentOrder/suNingCard.do")) {
            return snCard(params.get("service"), session(params));
        }
        if (path.endsWith("/suningCard/scanPollingToPay.do")) {
            return snCard("pollingCalculate", session(params));
        }
        if (path.endsWith("/redPacketYg/redPacketYiGou.do")) {
            if ("queryHbDetails".equals(params.get("service"))) {
                return redPacketDetails();
            }
            if ("queryHbBalance".equals(params.get("service"))) {
                return redPacketBalance();
            }
            if ("createConsumeOrderYg".equals(params.get("service"))) {
                return withdrawOrder(session(params));
            }
            if ("validatePassWordYg".equals(params.get("service"))) {
                return withdrawPassword(session(params));
            }
            return reply("9999", "不支持的服务");
        }
        return null;
    }

    /** 联合登录票据：data 的 trustLogin.signedIn 为真时给出票据（res_code "0"），否则 "4"（未登录） */
    private synchronized JsonObject trustLogin() {
        JsonObject reply = new JsonObject();
        if (!trustLogin(data).has("signedIn") || !trustLogin(data).get("signedIn").getAsBoolean()) {
            reply.addProperty("res_code", "4");
            return reply;
        }
        trustTicket = "TT" + (++serial);
        reply.addProperty("res_code", "0");
        reply.addProperty("ticket", trustTicket);
        return reply;
    }

    /** 票据登录：randomPwd 为此后的会话密钥；需短信核验（smsCheck）时先下发 B0020 与短信登录票据 */
    private synchronized JsonObject ticketLogin(JsonObject in) {
        if (in == null || trustTicket == null || !trustTicket.equals(text(in, "trustTicket"))) {
            return reply("B0001", "联合登录票据无效");
        }
        trustTicket = null;
        JsonObject login = trustLogin(data);
        if (login.has("smsCheck") && login.get("smsCheck").getAsBoolean()) {
            pendingKey = text(in, "randomPwd");
            smsTicket = "ST" + (++serial);
            JsonObject reply = reply("B0020", "需短信验证");
            reply.addProperty("maskBindPhone", text(login, "maskBindPhone"));
            reply.addProperty("smsLoginTicket", smsTicket);
            return reply;
        }
        sessionKey = text(in, "randomPwd");
        return userInfo();
    }

    /** 短信登录：票据与验证码（smsCode）都对才登录，会话密钥为本次的 randomPwd */
    private synchronized JsonObject loginBySmsCode(JsonObject in) {
        if (in == null || smsTicket == null || !smsTicket.equals(text(in, "smsLoginTicket"))) {
            return reply("B0021", "登录票据已失效，请重新登录");
        }
        if (!text(trustLogin(data), "smsCode").equals(text(in, "scmCode"))) {
            return reply("B0022", "短信验证码错误");
        }
        smsTicket = null;
        sessionKey = text(in, "randomPwd").isEmpty() ? pendingKey : text(in, "randomPwd");
        return userInfo();
    }

    private JsonObject userInfo() {
        JsonObject reply = reply(SUCCESS, "");
        for (Map.Entry<String, JsonElement> e : trustLogin(data).getAsJsonObject("user").entrySet()) {
            reply.add(e.getKey(), e.getValue().deepCopy());
        }
        return reply;
    }

    private static JsonObject trustLogin(JsonObject data) {
        return data.has("trustLogin") ? data.getAsJsonObject("trustLogin") : new JsonObject();
    }

    /** 关闭乘车码：该城市已开通的该类乘车码改为未开通；未开通的答 2011 */
    private synchronized JsonObject closeTrip(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        JsonObject trip = trip(text(in, "cityNo"), text(in, "tripType"));
        if (trip == null || !"1".equals(text(trip, "tripOpenCode"))) {
            return reply("2011", "乘车码未开通，无需关闭");
        }
        trip.addProperty("tripOpenCode", "0");
        return reply(SUCCESS, "");
    }

    /**
     * 设（payPwdOptType "1"）或验（"2"）支付密码后开通乘车码：设时记下新密码的 MD5，验时与 simplePwd 的 MD5
     * 比对，错 PASSWORD_TRIES 次锁定（2014）；已开通答 2009。
     */
    private synchronized JsonObject openTripByPassword(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        JsonObject trip = trip(text(in, "cityNo"), text(in, "tripType"));
        if (trip == null) {
            return reply("2004", "该城市暂不支持此乘车码");
        }
        if ("1".equals(text(in, "payPwdOptType"))) {
            data.addProperty("simplePwdMd5", text(in, "paymentSimplepwd"));
        } else {
            JsonObject refused = checkPassword(text(in, "paymentSimplepwd"), "2001", "2014");
            if (refused != null) {
                return refused;
            }
        }
        if ("1".equals(text(trip, "tripOpenCode"))) {
            return reply("2009", "乘车码已开通");
        }
        trip.addProperty("tripOpenCode", "1");
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("hasSetPayPwd", "1");
        return reply;
    }

    /** 风控验密：密码对则下发乘车码数据，错 PASSWORD_TRIES 次答 7422（关闭乘车码页） */
    private synchronized JsonObject riskPassword(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        JsonObject refused = checkPassword(text(in, "paymentSimplepwd"), "2001", "7422");
        if (refused != null) {
            return refused;
        }
        JsonObject trip = trip(text(in, "cityNo"), text(in, "tripType"));
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("access", "1");
        reply.addProperty("tripName", trip == null ? "" : text(trip, "tripName"));
        reply.addProperty("qrCode", "QR" + text(in, "cityNo") + (++serial));
        return reply;
    }

    /** null when the MD5 matches the user's simple password; else the refusal, the last one locking. */
    private JsonObject checkPassword(String md5, String wrongCode, String lockedCode) {
        if (wrongPasswords >= PASSWORD_TRIES) {
            return reply(lockedCode, "支付密码已锁定，请找回密码");
        }
        String stored = data.has("simplePwdMd5") ? text(data, "simplePwdMd5") : md5(text(data, "simplePwd"));
        if (stored.equalsIgnoreCase(md5)) {
            wrongPasswords = 0;
            return null;
        }
        wrongPasswords++;
        int left = PASSWORD_TRIES - wrongPasswords;
        return left == 0 ? reply(lockedCode, "支付密码已锁定，请找回密码")
                : reply(wrongCode, "支付密码错误，还可输入" + left + "次");
    }

    private JsonObject trip(String cityNo, String tripType) {
        for (JsonElement city : array(data, "cities")) {
            if (cityNo.equals(text(city.getAsJsonObject(), "cityNo"))) {
                for (JsonElement trip : array(city.getAsJsonObject(), "openTrip")) {
                    if (tripType.equals(text(trip.getAsJsonObject(), "tripType"))) {
                        return trip.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** 红包提现下单：金额（分）须大于 0 且不超过余额，下单后待验密 */
    private synchronized JsonObject withdrawOrder(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        long fen;
        try {
            fen = Long.parseLong(text(in, "orderAmount"));
        } catch (NumberFormatException e) {
            fen = 0;
        }
        if (fen <= 0 || fen > balanceFen()) {
            return reply("A001", "提现金额超出红包余额");
        }
        withdrawal = new JsonObject();
        withdrawal.addProperty("consumeNo", "RW" + (++serial));
        withdrawal.addProperty("orderAmount", String.valueOf(fen));
        withdrawal.addProperty("pwdType", "1");
        withdrawal.addProperty("consumeYgValidateId", "V" + serial);
        JsonObject reply = reply(SUCCESS, "");
        for (Map.Entry<String, JsonElement> e : withdrawal.entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        return reply;
    }

    /** 提现验密：订单须是刚下的那笔；密码对则从余额中提出，记一条支出；错答 4001，锁定答 4002 */
    private synchronized JsonObject withdrawPassword(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        if (withdrawal == null || !text(withdrawal, "consumeNo").equals(text(in, "consumeNo"))
                || !text(withdrawal, "consumeYgValidateId").equals(text(in, "consumeYgValidateId"))) {
            return reply("A002", "提现订单不存在");
        }
        JsonObject refused = checkPassword(text(in, "passWord"), "4001", "4002");
        if (refused != null) {
            return refused;
        }
        BigDecimal amount = new BigDecimal(text(withdrawal, "orderAmount")).movePointLeft(2);
        BigDecimal left = BigDecimal.valueOf(balanceFen()).movePointLeft(2).subtract(amount);
        JsonObject record = new JsonObject();
        record.addProperty("amount", amount.toPlainString());
        record.addProperty("ioFlag", "1");
        record.addProperty("chargeStatusCN", "已提现");
        record.addProperty("redPacketTypeName", "提现");
        record.addProperty("chargeTime", beijing("yyyy-MM-dd HH:mm:ss", 0));
        record.addProperty("orderNo", text(withdrawal, "consumeNo"));
        record.addProperty("briefCode", "02");
        record.addProperty("balAmount", left.toPlainString());
        JsonArray list = new JsonArray();
        list.add(record);
        list.addAll(array(redPackets(), "chargeList"));
        redPackets().add("chargeList", list);
        withdrawal = null;
        return reply(SUCCESS, "");
    }

    private JsonObject redPackets() {
        if (!data.has("redPackets")) {
            data.add("redPackets", new JsonObject());
        }
        return data.getAsJsonObject("redPackets");
    }

    private long balanceFen() {
        JsonArray list = array(redPackets(), "chargeList");
        return list.size() == 0 ? 0 : new BigDecimal(text(list.get(0).getAsJsonObject(), "balAmount")).movePointRight(2).longValue();
    }

    /**
     * SN 卡付款码：queryAccountTotal 给出可用卡数与可用余额（分），createScanOrderNo 下发扫码单号与卡余额（元），
     * 切算轮询（pollingCalculate、scanPollingToPay）在收银台扫码之前答 0001（尚未切算，客户端一秒后再问）。
     */
    private synchronized JsonObject snCard(String service, JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        BigDecimal total = BigDecimal.ZERO;
        int usable = 0;
        for (JsonElement card : array(data, "snCards")) {
            BigDecimal balance = new BigDecimal(text(card.getAsJsonObject(), "balance"));
            if (balance.signum() > 0) {
                usable++;
                total = total.add(balance);
            }
        }
        JsonObject reply = reply(SUCCESS, "");
        if ("queryAccountTotal".equals(service)) {
            reply.addProperty("useableCount", String.valueOf(usable));
            reply.addProperty("useableBalance", total.movePointRight(2).setScale(0, RoundingMode.DOWN).toPlainString());
        } else if ("createScanOrderNo".equals(service)) {
            // 19 位数字，与条码一致
            reply.addProperty("scanOrderNo", String.format(Locale.ROOT, "86%017d", ++serial));
            reply.addProperty("cardBalance", total.setScale(2, RoundingMode.DOWN).toPlainString());
        } else if ("pollingCalculate".equals(service)) {
            return reply("0001", "等待收银台扫码");
        } else {
            return reply("9999", "不支持的服务");
        }
        return reply;
    }

    /** The kits' "need to sign in" code (MpcNetworkConstants.NEED_LOGON): the request's data cannot be read. */
    private static JsonObject lapsed() {
        return reply("5015", "登录已失效，请重新登录");
    }

    /** The request's "data" read with the session key (AES, hex), or null before sign-in or when it does not decrypt. */
    private JsonObject session(Map<String, String> params) {
        String key = sessionKey;
        String hex = params.get("data");
        if (key == null || hex == null || hex.isEmpty()) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return JsonParser.parseString(new String(cipher.doFinal(bytes), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** A sign-in request's "data": RSA (PKCS#1) with the gateway's public key, Base64, URL-encoded once more in the query. */
    private JsonObject rsa(Map<String, String> params) {
        String text = params.get("data");
        if (text == null || text.isEmpty() || !data.has("rsaPrivateKey")) {
            return null;
        }
        try {
            if (text.contains("%")) {
                text = URLDecoder.decode(text, StandardCharsets.UTF_8);
            }
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(text(data, "rsaPrivateKey"))));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(text));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 已开通城市及各城市的乘车码：openTrip 以 JSON 数组文本下发 */
    private JsonObject openCities() {
        JsonArray list = new JsonArray();
        for (JsonElement element : array(data, "cities")) {
            JsonObject city = element.getAsJsonObject().deepCopy();
            city.addProperty("openTrip", array(city, "openTrip").toString());
            list.add(city);
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("defaultCityNo", text(data, "defaultCityNo"));
        reply.add("tripOpenList", list);
        return reply;
    }

    /** 红包收支明细：一页给出全部记录 */
    private JsonObject redPacketDetails() {
        JsonObject packets = data.has("redPackets") ? data.getAsJsonObject("redPackets") : new JsonObject();
        JsonArray list = array(packets, "chargeList");
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("count", String.valueOf(list.size()));
        reply.addProperty("page", "1");
        reply.addProperty("totalPage", "1");
        reply.addProperty("queryTime", text(packets, "queryTime"));
        reply.add("chargeList", list.deepCopy());
        return reply;
    }

    /** 付款码开关：state "1" 为已开通，nowTime 供客户端对时（北京时间） */
    private JsonObject paymentSetting() {
        JsonObject code = paymentCode();
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("state", text(code, "switchOn"));
        reply.addProperty("csiCode", "");
        reply.addProperty("nowTime", beijing("yyyyMMddHHmmss", 0));
        return reply;
    }

    /** 付款码授权：已开通的用户得到授权号、因子和自此刻起 validHours 小时的有效期 */
    private JsonObject paymentAuthorization() {
        JsonObject code = paymentCode();
        if (!"1".equals(text(code, "switchOn"))) {
            return reply("9999", "付款码未开通");
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("payAuthId", text(code, "payAuthId"));
        reply.addProperty("payAuthFactorSec", text(code, "payAuthFactorSec"));
        reply.addProperty("payAuthExpirationTime", beijing("yyyy-MM-dd HH:mm:ss", code.get("validHours").getAsLong()));
        reply.addProperty("pollingTime", code.get("pollingTime").getAsLong());
        return reply;
    }

    private JsonObject paymentCode() {
        return data.has("paymentCode") ? data.getAsJsonObject("paymentCode") : new JsonObject();
    }

    private static String beijing(String pattern, long hoursLater) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINESE);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(System.currentTimeMillis() + hoursLater * 3600_000L));
    }

    /** 红包余额（分）：最近一条收支记录后的余额 balAmount（元） */
    private JsonObject redPacketBalance() {
        JsonObject packets = data.has("redPackets") ? data.getAsJsonObject("redPackets") : new JsonObject();
        JsonArray list = array(packets, "chargeList");
        String yuan = list.size() == 0 ? "0" : text(list.get(0).getAsJsonObject(), "balAmount");
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("hbAmount", new BigDecimal(yuan).movePointRight(2).setScale(0, RoundingMode.DOWN).toPlainString());
        return reply;
    }

    /**
     * 付款码公告（types "fkm-gg"）：adverts 的第一项按类型列出公告，每条 aname 标题、adesc 正文、
     * url 详情页（空时在本机公告页显示）；数据无公告时该类型为空数组。
     */
    private JsonObject notices() {
        JsonObject byType = new JsonObject();
        byType.add("fkm-gg", data.has("notices") ? data.getAsJsonArray("notices").deepCopy() : new JsonArray());
        JsonArray adverts = new JsonArray();
        adverts.add(byType);
        JsonObject reply = reply(SUCCESS, "");
        reply.add("adverts", adverts);
        return reply;
    }

    private static JsonObject reply(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responseCode", code);
        reply.addProperty("responseMsg", msg);
        return reply;
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
