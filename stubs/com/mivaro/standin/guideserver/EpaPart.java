/*
 * Stand-in for the epa payment kits' servers, part of the GuideServer stand-in: the transit-card
 * gateway ("trade/trip/...", "trade/order/..."), the payment-code one ("trade/paymentPassWord/...",
 * "payQrcode/..." for the switch, "PaymentCode/..." for the authorisation, from "paymentCode";
 * "payment/querySimplepwdStatus" and "paymentPwd/verifyPaymentPwd.do" for its opening),
 * the red-packet service ("redPacketYg/redPacketYiGou.do"), the user's bank cards
 * ("quickPayService/bankCardListQuery.do", from "bankCards"), the pay-password check
 * ("paymentPwd/verifyPaymentPwd"), the instalment trial ("loan/queryPlsTrialRepayPlan.do", products
 * from "instalment") and the trust sign-in ("ids/trustLogin",
 * "snloginc/ticketLogin.do", "loginc/..."). Its open cities with their transit cards, the user's
 * transit bills, pay types and adverts, the user's red-packet records, sign-in and passwords come
 * from epa-data.json (or the "epa" section of the given data file).
 * The clients encrypt their "data" parameter (AES, hex) with a random session key; the trust
 * sign-in sends that key ("randomPwd") RSA-encrypted with the gateway's public key, of which this
 * stand-in holds the private half ("rsaPrivateKey"; a run gives the client "rsaPublicKey" as its
 * gateway key). Once signed in, the stand-in reads "data" and checks what it carries (the city to
 * close, the amount to withdraw, the MD5 of the 6-digit pay password against "simplePwd"); a request
 * whose "data" it cannot read is refused as a lapsed session. It reads the paging of the bill and
 * red-packet queries, the SMS scene of the payment-code opening (the code goes to the user's bound
 * phone, "smsCode" standing in for the text message) and the pay-password check an opening by bound
 * card ("bankCards") carries. The trust sign-in checks the system and the form of its request; with
 * "smsCheck" a ticket sign-in asks for a texted code until the device (the account, the request's
 * deviceId and clientMAC) has typed it right once in the run.
 * Requests that only query answer from the path and the plain parameters ("service"), for the one
 * user the data describes (the red-packet balance is the one after the newest record). The wallet
 * plug-in's stand-in (WalletPart) reads its requests with the session key and gateway key held here;
 * the random-number exchange (AuthPart) answers the user signed in here.
 * Replies: {"responseCode": "0000" on success, "responseMsg", ...the fields the parsers read}.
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
    private static final int RECEIPT_PAGE = 10;
    private static final int RED_PACKET_PAGE = 20;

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
    /** Pay-password checks passed (payPwdValidateId → "scene|action"), each good for one opening. */
    private final Map<String, String> validated = new java.util.HashMap<>();
    /** SMS codes sent, per bound phone. */
    private final Map<String, String> smsSent = new java.util.HashMap<>();
    /** Devices that passed the sign-in's SMS check (account, deviceId, clientMAC): later ticket sign-ins skip it. */
    private final java.util.Set<String> trustedDevices = new java.util.HashSet<>();
    /** The gateway of this machine: the latest started part; the wallet's servers share its sign-in and key. */
    private static volatile EpaPart gateway;

    public EpaPart(JsonObject data) {
        this.data = data;
        gateway = this;
    }

    /** A wallet request's "data" read with the signed-in session's key (as the kits send it), or null. */
    static JsonObject sessionData(String hex) {
        EpaPart part = gateway;
        return part == null ? null : part.session(java.util.Collections.singletonMap("data", hex));
    }

    /** A value the wallet encrypts on its own (a password) read with the signed-in session's key, or null. */
    static String sessionText(String hex) {
        EpaPart part = gateway;
        return part == null ? null : part.sessionText(java.util.Collections.singletonMap("data", hex));
    }

    /** The user the trust sign-in signed in (the data's trustLogin.user), or null before sign-in. */
    static JsonObject signedInUser() {
        EpaPart part = gateway;
        return part == null || part.sessionKey == null || !trustLogin(part.data).has("user") ? null
                : trustLogin(part.data).getAsJsonObject("user");
    }

    /** A wallet request's "data" read with the gateway's private key (RSA, Base64), or null. */
    static JsonObject gatewayData(String base64) {
        EpaPart part = gateway;
        return part == null ? null : part.rsa(java.util.Collections.singletonMap("data", base64));
    }

    /** A wallet request's "data" text (key=value pairs) read with the gateway's private key, or null. */
    static String gatewayText(String base64) {
        EpaPart part = gateway;
        return part == null ? null : part.rsaText(base64);
    }

    @Override
    public JsonObject answer(String path, Map<String, String> params) {
        if (path.endsWith("/trip/getOpenCityListByUserNo")) {
            return openCities(session(params));
        }
        if (path.endsWith("/trip/validateChannelAndQueryOpenStsByUserNo")) {
            return openStatus(session(params));
        }
        if (path.endsWith("/trip/generateQrCode")) {
            return generateQrCode(session(params));
        }
        if (path.endsWith("/metroService/generateQRCode.do")) {
            return metroQrCode(session(params));
        }
        if (path.endsWith("/payment/querySimplepwdStatus")) {
            return simplePwdStatus(sessionText(params));
        }
        if (path.endsWith("/paymentPwd/verifyPaymentPwd.do")) {
            return openPaymentCode(session(params));
        }
        if (path.endsWith("/order/queryOrderList")) {
            return bills(session(params));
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
            return notices(params.get("data"));
        }
        if (path.endsWith("/paymentPassWord/sendSmsCode.do")) {
            return sendSmsCode(session(params));
        }
        if (path.endsWith("/paymentPassWord/validateSmsCode.do")) {
            return validateSmsCode(session(params));
        }
        if (path.endsWith("/trip/verifyBindCardRegTripCode") || path.endsWith("/trip/verifyCustNoBindCardRegTripCode")) {
            return openTripByBindCard(session(params));
        }
        if (path.endsWith("/payQrcode/queryPaymentSetting.do")) {
            return paymentSetting();
        }
        if (path.endsWith("/PaymentCode/authorizationCodeAging.do")) {
            return paymentAuthorization();
        }
        if (path.endsWith("/ids/trustLogin")) {
            return trustLogin(params);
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
        if (path.endsWith("/quickPayService/bankCardListQuery.do")) {
            return bankCardList();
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
        if (path.endsWith("/paymentPwd/verifyPaymentPwd")) {
            return verifyPaymentPwd(session(params));
        }
        if (path.endsWith("/loan/queryPlsTrialRepayPlan.do")) {
            return trialRepayPlan(session(params));
        }
        if (path.endsWith("/suningCard/scanPollingToPay.do")) {
            return snCard("pollingCalculate", session(params));
        }
        if (path.endsWith("/redPacketYg/redPacketYiGou.do")) {
            if ("queryHbDetails".equals(params.get("service"))) {
                return redPacketDetails(session(params));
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
        if (path.contains("/receiptCode/")) {
            return receipts(path.substring(path.lastIndexOf('/') + 1), session(params));
        }
        return null;
    }

    /**
     * 验证支付密码（验密组件）：passWord 为 6 位密码的 MD5，与用户的支付密码比对；对则下发验密令牌 payPwdValidateId，
     * 带回 scene、action。未设密码答 1001（客户端去设置），错答 4001（可重试），错满 PASSWORD_TRIES 次锁定答 4002。
     */
    private synchronized JsonObject verifyPaymentPwd(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        if (!data.has("simplePwdMd5") && text(data, "simplePwd").isEmpty()) {
            return reply("1001", "您尚未设置支付密码");
        }
        JsonObject refused = checkPassword(text(in, "passWord"), "4001", "4002");
        if (refused != null) {
            return refused;
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("payPwdValidateId", "PV" + (++serial));
        validated.put("PV" + serial, text(in, "scene") + "|" + text(in, "action"));
        reply.addProperty("scene", text(in, "scene"));
        reply.addProperty("action", text(in, "action"));
        return reply;
    }

    /**
     * 分期试算：loanApplyAmount（分）按 loanTerm 期摊还本金（除不尽的分计入末期），每期利息为借款额乘每期费率
     * loanRate（百分数），各期自今日（北京时间）起逐月起止。只受理 instalment.loanTypes 所列的产品（repayWay）。
     */
    private synchronized JsonObject trialRepayPlan(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        JsonObject instalment = data.has("instalment") ? data.getAsJsonObject("instalment") : new JsonObject();
        if (!array(instalment, "loanTypes").contains(new com.google.gson.JsonPrimitive(text(in, "repayWay")))) {
            return reply("9999", "该分期产品暂不支持试算");
        }
        long fen;
        int terms;
        BigDecimal rate;
        try {
            fen = Long.parseLong(text(in, "loanApplyAmount"));
            terms = Integer.parseInt(text(in, "loanTerm"));
            rate = text(in, "loanRate").isEmpty() ? BigDecimal.ZERO : new BigDecimal(text(in, "loanRate"));
        } catch (NumberFormatException e) {
            return reply("9998", "试算金额或期数有误");
        }
        if (fen <= 0 || terms <= 0) {
            return reply("9998", "试算金额或期数有误");
        }
        long interest = BigDecimal.valueOf(fen).multiply(rate).movePointLeft(2).setScale(0, RoundingMode.HALF_UP).longValue();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        java.util.Calendar day = java.util.Calendar.getInstance(format.getTimeZone());
        JsonArray plans = new JsonArray();
        for (int i = 1; i <= terms; i++) {
            long principal = fen / terms + (i == terms ? fen % terms : 0);
            JsonObject plan = new JsonObject();
            plan.addProperty("repayTerm", String.valueOf(i));
            plan.addProperty("termBeginDate", format.format(day.getTime()));
            day.add(java.util.Calendar.MONTH, 1);
            plan.addProperty("termEndDate", format.format(day.getTime()));
            plan.addProperty("termUnpaidPrincipal", BigDecimal.valueOf(principal).movePointLeft(2).toPlainString());
            plan.addProperty("termUnpaidInterest", BigDecimal.valueOf(interest).movePointLeft(2).toPlainString());
            plan.addProperty("termAmountSum", BigDecimal.valueOf(principal + interest).movePointLeft(2).toPlainString());
            plans.add(plan);
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.add("responseData", plans);
        return reply;
    }

    /**
     * 联合登录票据：只受理 trustLogin.sysCodes 中的系统（sysCode）、app 端（agentType "app"）以 json 取票
     * （viewType "json"）且带回跳地址（targetUrl）的请求，否则 res_code "2"（参数错误）；
     * data 的 trustLogin.signedIn 为真时给出票据（res_code "0"），否则 "4"（未登录）。
     */
    private synchronized JsonObject trustLogin(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        JsonArray systems = array(trustLogin(data), "sysCodes");
        String sysCode = params.getOrDefault("sysCode", "");
        if (!(systems.size() == 0 ? "epp".equals(sysCode) : systems.contains(new com.google.gson.JsonPrimitive(sysCode)))
                || !"app".equals(params.get("agentType")) || !"json".equals(params.get("viewType"))
                || params.getOrDefault("targetUrl", "").isEmpty()) {
            reply.addProperty("res_code", "2");
            return reply;
        }
        if (!trustLogin(data).has("signedIn") || !trustLogin(data).get("signedIn").getAsBoolean()) {
            reply.addProperty("res_code", "4");
            return reply;
        }
        trustTicket = "TT" + (++serial);
        reply.addProperty("res_code", "0");
        reply.addProperty("ticket", trustTicket);
        return reply;
    }

    /**
     * 票据登录：randomPwd 为此后的会话密钥；需短信核验（smsCheck）时先下发 B0020 与短信登录票据，
     * 本次运行中已通过短信核验的设备（账户、deviceId、clientMAC）免核验
     */
    private synchronized JsonObject ticketLogin(JsonObject in) {
        if (in == null || trustTicket == null || !trustTicket.equals(text(in, "trustTicket"))) {
            return reply("B0001", "联合登录票据无效");
        }
        trustTicket = null;
        JsonObject login = trustLogin(data);
        if (login.has("smsCheck") && login.get("smsCheck").getAsBoolean() && !trustedDevices.contains(device(in))) {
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

    /** 短信登录：票据与验证码（smsCode）都对才登录并信任该设备，会话密钥为本次的 randomPwd */
    private synchronized JsonObject loginBySmsCode(JsonObject in) {
        if (in == null || smsTicket == null || !smsTicket.equals(text(in, "smsLoginTicket"))) {
            return reply("B0021", "登录票据已失效，请重新登录");
        }
        if (!text(trustLogin(data), "smsCode").equals(text(in, "scmCode"))) {
            return reply("B0022", "短信验证码错误");
        }
        smsTicket = null;
        trustedDevices.add(device(in));
        sessionKey = text(in, "randomPwd").isEmpty() ? pendingKey : text(in, "randomPwd");
        return userInfo();
    }

    /** The signing-in account (the data's user) on the device the request names. */
    private String device(JsonObject in) {
        return text(trustLogin(data).getAsJsonObject("user"), "accountNo") + "|" + text(in, "deviceId") + "|" + text(in, "clientMAC");
    }

    private JsonObject userInfo() {
        JsonObject reply = reply(SUCCESS, "");
        for (Map.Entry<String, JsonElement> e : trustLogin(data).getAsJsonObject("user").entrySet()) {
            reply.add(e.getKey(), e.getValue().deepCopy());
        }
        // 登录态 cookie：网关的票据 cookie 与记住我 cookie（乘车码等页面据此判断已登录）
        JsonArray cookies = new JsonArray();
        cookies.add("EPPTGC=TGC" + (++serial) + "; Path=/");
        cookies.add("ids_epp_r_me=ME" + serial + "; Path=/");
        reply.add(GuideServer.SET_COOKIE, cookies);
        return reply;
    }

    private static JsonObject trustLogin(JsonObject data) {
        return data.has("trustLogin") ? data.getAsJsonObject("trustLogin") : new JsonObject();
    }

    /** 银行卡列表：已登录用户绑定的银行卡 bankCards（bankCardInfoList，可为空）；未登录答 5015 */
    private JsonObject bankCardList() {
        if (sessionKey == null) {
            return lapsed();
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.add("bankCardInfoList", array(data, "bankCards").deepCopy());
        return reply;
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

    /**
     * 简易密码状态（data 为 "accountNo=..."）：只答已登录的本人；status 为 user.simplepwdStatus，
     * 连续输错 PASSWORD_TRIES 次后 isLock 为真。
     */
    private synchronized JsonObject simplePwdStatus(String in) {
        if (in == null) {
            return lapsed();
        }
        JsonObject user = trustLogin(data).has("user") ? trustLogin(data).getAsJsonObject("user") : new JsonObject();
        if (!("accountNo=" + text(user, "accountNo")).equals(in)) {
            return reply("5015", "登录已失效，请重新登录");
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", text(user, "simplepwdStatus"));
        status.addProperty("isLock", wrongPasswords >= PASSWORD_TRIES);
        JsonObject reply = reply(SUCCESS, "");
        reply.add("respMsg", status);
        return reply;
    }

    /** 开通付款码前验密（pwdType "1"：6 位简易密码的 MD5）：对则开通（paymentCode.switchOn 置 "1"），错答 2001，锁定答 2014 */
    private synchronized JsonObject openPaymentCode(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        if (!"1".equals(text(in, "pwdType"))) {
            return reply("2002", "请使用支付密码验证");
        }
        JsonObject refused = checkPassword(text(in, "passWord"), "2001", "2014");
        if (refused != null) {
            return refused;
        }
        if ("1".equals(text(in, "state")) && data.has("paymentCode")) {
            data.getAsJsonObject("paymentCode").addProperty("switchOn", "1");
        }
        return reply(SUCCESS, "");
    }

    /** The request's "data" as text, read with the session key; null before sign-in or when it does not decrypt. */
    private String sessionText(Map<String, String> params) {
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
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The request's "data" read with the session key (AES, hex), or null before sign-in or when it does not decrypt. */
    private JsonObject session(Map<String, String> params) {
        String text = sessionText(params);
        try {
            // the pay-password check (verifypayment RequestParams) URL-encodes its JSON before encrypting
            if (text != null && text.startsWith("%")) {
                text = URLDecoder.decode(text, StandardCharsets.UTF_8);
            }
            return text == null ? null : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A sign-in request's "data": RSA (PKCS#1) with the gateway's public key, Base64, URL-encoded once more in the query. */
    private JsonObject rsa(Map<String, String> params) {
        try {
            return JsonParser.parseString(rsaText(params.get("data"))).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private String rsaText(String text) {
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
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String text) {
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

    /**
     * 城市开通状态：按 cityNo（空时按定位城市名，如“南京市”）找城市；用户在该城市开通了任一乘车码时
     * userSts 为 "1"，否则（含不支持的城市）为 "0"；tripCodeList 列出各乘车码及其开通状态。
     */
    private synchronized JsonObject openStatus(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        JsonObject found = null;
        for (JsonElement element : array(data, "cities")) {
            JsonObject city = element.getAsJsonObject();
            String name = text(city, "cityName");
            if (text(in, "cityNo").isEmpty() ? !name.isEmpty() && text(in, "cityName").startsWith(name)
                    : text(in, "cityNo").equals(text(city, "cityNo"))) {
                found = city;
            }
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("hasArrears", "0");
        reply.addProperty("arrearsCnt", 0);
        reply.addProperty("cityNo", found == null ? "" : text(found, "cityNo"));
        String userSts = "0";
        JsonArray codes = new JsonArray();
        for (JsonElement element : found == null ? new JsonArray() : array(found, "openTrip")) {
            JsonObject trip = element.getAsJsonObject();
            JsonObject code = new JsonObject();
            code.addProperty("tripType", text(trip, "tripType"));
            code.addProperty("tripName", text(trip, "tripName"));
            code.addProperty("logoUrl", text(trip, "logoUrl"));
            code.addProperty("isValid", "1");
            code.addProperty("hasArrears", "0");
            code.addProperty("userSts", "1".equals(text(trip, "tripOpenCode")) ? "1" : "0");
            userSts = "1".equals(text(trip, "tripOpenCode")) ? "1" : userSts;
            codes.add(code);
        }
        reply.addProperty("userSts", userSts);
        reply.add("tripCodeList", codes);
        return reply;
    }

    /**
     * 生成乘车码：已开通的乘车码下发一个新码（每次不同）及其电子卡号 tripCardNo、绑定手机；
     * 城市不支持答 2004，未开通（或已关闭）答 3003。
     */
    private synchronized JsonObject generateQrCode(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        JsonObject trip = trip(text(in, "cityNo"), text(in, "tripType"));
        if (trip == null) {
            return reply("2004", "该城市暂不支持此乘车码");
        }
        if (!"1".equals(text(trip, "tripOpenCode"))) {
            return reply("3003", "乘车码已关闭，请重新开通");
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("userSts", "1");
        reply.addProperty("access", "1");
        reply.addProperty("hasInBlack", "0");
        reply.addProperty("hasArrearsOrder", "0");
        reply.addProperty("offlineFlag", "0");
        reply.addProperty("qrCodeRefreshPeriod", "60");
        // 码内容：城市、类型、电子卡号与序号，以十六进制下发（客户端按字节生成二维码）
        StringBuilder code = new StringBuilder();
        for (byte b : (text(in, "cityNo") + "|" + text(in, "tripType") + "|" + text(trip, "tripCardNo") + "|" + (++serial))
                .getBytes(StandardCharsets.UTF_8)) {
            code.append(String.format("%02X", b));
        }
        reply.addProperty("qrCode", code.toString());
        reply.addProperty("tripCardNo", text(trip, "tripCardNo"));
        reply.addProperty("bindMobile", text(trustLogin(data).has("user") ? trustLogin(data).getAsJsonObject("user") : new JsonObject(), "bindMobile"));
        reply.addProperty("tripName", text(trip, "tripName"));
        reply.addProperty("logoUrl", text(trip, "logoUrl"));
        return reply;
    }

    /**
     * 地铁码（旧版首页 metroService）：该城市地铁码已开通时 userState "1"、准出 "Y" 并下发联机码 QRCode；
     * 未开通（或已关闭、城市不支持）时 userState "0"。
     */
    private synchronized JsonObject metroQrCode(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        JsonObject trip = trip(text(in, "cityNo"), "1");
        JsonObject reply = reply(SUCCESS, "");
        boolean open = trip != null && "1".equals(text(trip, "tripOpenCode"));
        reply.addProperty("userState", open ? "1" : "0");
        reply.addProperty("access", open ? "Y" : "N");
        reply.addProperty("blackUser", "N");
        reply.addProperty("arrearsState", "00");
        reply.addProperty("offlineFlag", "N");
        if (open) {
            StringBuilder code = new StringBuilder();
            for (byte b : (text(in, "cityNo") + "|1|" + text(trip, "tripCardNo") + "|" + (++serial)).getBytes(StandardCharsets.UTF_8)) {
                code.append(String.format("%02X", b));
            }
            reply.addProperty("QRCode", code.toString());
        }
        return reply;
    }

    /** 已开通城市及各城市的乘车码：openTrip 以 JSON 数组文本下发 */
    private JsonObject openCities(JsonObject in) {
        JsonArray list = new JsonArray();
        for (JsonElement element : array(data, "cities")) {
            JsonObject city = element.getAsJsonObject().deepCopy();
            // asked in the signed-in user's session: each code also says whether this user opened it
            for (JsonElement trip : in == null ? new JsonArray() : array(city, "openTrip")) {
                trip.getAsJsonObject().addProperty("userIsOpened", text(trip.getAsJsonObject(), "tripOpenCode"));
            }
            city.addProperty("openTrip", array(city, "openTrip").toString());
            list.add(city);
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("defaultCityNo", text(data, "defaultCityNo"));
        reply.add("tripOpenList", list);
        return reply;
    }

    /**
     * 红包收支明细：第 page 页（从 1 起，每页 redPackets.pageSize 条，缺省 RED_PACKET_PAGE），带总条数与总页数；
     * 页码超出时答 1004。queryTime 为空时取数据的查询时刻（翻页时客户端带回，仍按同一时刻查询）。
     */
    private synchronized JsonObject redPacketDetails(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        JsonObject packets = redPackets();
        JsonArray list = array(packets, "chargeList");
        int size = packets.has("pageSize") ? packets.get("pageSize").getAsInt() : RED_PACKET_PAGE;
        int page = number(text(in, "page"), 1);
        int pages = Math.max(1, (list.size() + size - 1) / size);
        if (page < 1 || page > pages) {
            return reply("1004", "没有更多记录了");
        }
        JsonArray pageList = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            pageList.add(list.get(i).deepCopy());
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("count", String.valueOf(list.size()));
        reply.addProperty("page", String.valueOf(page));
        reply.addProperty("totalPage", String.valueOf(pages));
        reply.addProperty("queryTime", text(in, "queryTime").isEmpty() ? text(packets, "queryTime") : text(in, "queryTime"));
        reply.add("chargeList", pageList);
        return reply;
    }

    /**
     * 乘车记录：按 orderStatus（"-1" 或空为全部，否则 orderStatusInfo.value）与 acqId（订单号，空为全部）筛选后给第 pageNo 页（每页 pageSize 条，
     * 从 1 起），带 totalCount；页码超出时为空列表。
     */
    private JsonObject bills(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        String status = text(in, "orderStatus");
        String orderId = text(in, "acqId");
        JsonArray found = new JsonArray();
        for (JsonElement e : array(data, "bills")) {
            JsonObject bill = e.getAsJsonObject();
            JsonObject info = bill.has("orderStatusInfo") ? bill.getAsJsonObject("orderStatusInfo") : new JsonObject();
            JsonObject id = bill.has("orderIdInfo") ? bill.getAsJsonObject("orderIdInfo") : new JsonObject();
            if ((status.isEmpty() || "-1".equals(status) || status.equals(text(info, "value")))
                    && (orderId.isEmpty() || orderId.equals(text(id, "svalue")))) {
                found.add(bill);
            }
        }
        int size = Math.max(1, number(text(in, "pageSize"), 10));
        int page = Math.max(1, number(text(in, "pageNo"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(found.get(i).deepCopy());
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("totalCount", String.valueOf(found.size()));
        reply.addProperty("pageNo", String.valueOf(page));
        reply.add("orderList", list);
        return reply;
    }

    /**
     * 发送验证码（开通付款码等场景，sceneId 须在 smsScenes 中）：发往已登录用户绑定的手机 bindMobile，
     * 每个手机一个码（smsCode，本机无短信通道，码取自数据）；未绑手机答 1002，未知场景答 1003。
     */
    private synchronized JsonObject sendSmsCode(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        JsonArray scenes = array(data, "smsScenes");
        if (!scenes.contains(new com.google.gson.JsonPrimitive(text(in, "sceneId")))) {
            return reply("1003", "不支持的短信验证场景");
        }
        JsonObject user = trustLogin(data).has("user") ? trustLogin(data).getAsJsonObject("user") : new JsonObject();
        String phone = text(user, "bindMobile");
        if (phone.isEmpty()) {
            return reply("1002", "您尚未绑定手机，无法接收验证码");
        }
        smsSent.put(phone, text(data, "smsCode"));
        return reply(SUCCESS, "");
    }

    /** 校验验证码：须是发往用户绑定手机的那个码（同一场景），对则开通付款码；未发过或不符答 1005。 */
    private synchronized JsonObject validateSmsCode(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        JsonObject user = trustLogin(data).has("user") ? trustLogin(data).getAsJsonObject("user") : new JsonObject();
        String sent = smsSent.get(text(user, "bindMobile"));
        if (sent == null || sent.isEmpty() || !sent.equals(text(in, "smsCode"))) {
            return reply("1005", "短信验证码错误");
        }
        smsSent.remove(text(user, "bindMobile"));
        if (data.has("paymentCode")) {
            data.getAsJsonObject("paymentCode").addProperty("switchOn", "1");
        }
        return reply(SUCCESS, "");
    }

    /**
     * 绑卡开通乘车码：须带刚验过支付密码的 payPwdValidateId（与其 scene、action 一致，用一次即失效，否则 2016），
     * 用户须有绑定的银行卡 bankCards（否则 2017）；城市不支持答 2004，已开通答 2009。
     */
    private synchronized JsonObject openTripByBindCard(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        String check = validated.remove(text(in, "payPwdValidateId"));
        if (check == null || !check.equals(text(in, "scene") + "|" + text(in, "action"))) {
            return reply("2016", "支付密码验证已失效，请重新验证");
        }
        if (array(data, "bankCards").size() == 0) {
            return reply("2017", "请先绑定银行卡");
        }
        JsonObject trip = trip(text(in, "cityNo"), text(in, "tripType"));
        if (trip == null) {
            return reply("2004", "该城市暂不支持此乘车码");
        }
        if ("1".equals(text(trip, "tripOpenCode"))) {
            return reply("2009", "乘车码已开通");
        }
        trip.addProperty("tripOpenCode", "1");
        return reply(SUCCESS, "");
    }

    private static int number(String s, int fallback) {
        try {
            return s.isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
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
     * 广告位（data 的 types，逗号分隔）：adverts 的第一项按类型列出各位的条目，每条 aname 标题、adesc 正文、
     * url 详情页（空时在本机公告页显示）。付款码公告（"fkm-gg"）取 notices，其他位（如乘车码的
     * "metro-notice"）取 advertSlots 中同名的数组；数据没有的位为空数组。
     */
    private JsonObject notices(String request) {
        String types = "fkm-gg";
        try {
            types = text(JsonParser.parseString(request).getAsJsonObject(), "types");
        } catch (RuntimeException e) {
            // 无法读出的请求按付款码公告答
        }
        JsonObject slots = data.has("advertSlots") ? data.getAsJsonObject("advertSlots") : new JsonObject();
        JsonObject byType = new JsonObject();
        for (String type : types.split(",")) {
            if (!type.isEmpty()) {
                byType.add(type, ("fkm-gg".equals(type) ? array(data, "notices") : array(slots, type)).deepCopy());
            }
        }
        JsonArray adverts = new JsonArray();
        adverts.add(byType);
        JsonObject reply = reply(SUCCESS, "");
        reply.add("adverts", adverts);
        return reply;
    }

    /**
     * 收款码收款记录（receiptCode/...）：collectReceipts 中每笔 payTime（yyyyMMddHHmmss）、amount（分）。
     * dayReciver 按 dateTime（yyyyMMdd，空为北京时间今天）给当天笔数、合计与第 pageIndex 页（每页 RECEIPT_PAGE 笔）；
     * monthReciver 按 dateTime（yyyyMM，空为本月）给当月合计与逐日 daysStatis；historyReciver 给本月以前各月
     * monthStatis（新在前，分页同上；transNum 为月数）。
     */
    private JsonObject receipts(String service, JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        boolean day = "dayReciver".equals(service);
        boolean month = "monthReciver".equals(service);
        if (!day && !month && !"historyReciver".equals(service)) {
            return reply("9999", "不支持的服务");
        }
        String date = day || month ? text(in, "dateTime") : "";
        String thisMonth = beijing("yyyyMM", 0);
        if (date.isEmpty()) {
            date = day ? beijing("yyyyMMdd", 0) : thisMonth;
        }
        int page = Math.max(1, in.has("pageIndex") ? Integer.parseInt(text(in, "pageIndex")) : 1);
        java.util.TreeMap<String, long[]> groups = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        JsonArray list = new JsonArray();
        long total = 0;
        for (JsonElement e : array(data, "collectReceipts")) {
            JsonObject r = e.getAsJsonObject();
            String time = text(r, "payTime");
            long amount = Long.parseLong(text(r, "amount"));
            String key = day ? (time.startsWith(date) ? date : null)
                    : month ? (time.startsWith(date) ? time.substring(0, 8) : null)
                    : (time.substring(0, 6).compareTo(thisMonth) < 0 ? time.substring(0, 6) : null);
            if (key == null) {
                continue;
            }
            long[] sum = groups.computeIfAbsent(key, k -> new long[2]);
            sum[0]++;
            sum[1] += amount;
            total += amount;
            list.add(r.deepCopy());
        }
        JsonObject reply = reply(SUCCESS, "");
        reply.addProperty("dateTime", date);
        reply.addProperty("iconUrl", "");
        if (day) {
            JsonArray pageList = new JsonArray();
            for (int i = (page - 1) * RECEIPT_PAGE; i < Math.min(list.size(), page * RECEIPT_PAGE); i++) {
                pageList.add(list.get(i));
            }
            reply.addProperty("transNum", list.size());
            reply.addProperty("totalAmount", total);
            reply.add("transfers", pageList);
            return reply;
        }
        JsonArray stats = new JsonArray();
        int index = 0;
        for (Map.Entry<String, long[]> g : groups.entrySet()) {
            if (!month && (index < (page - 1) * RECEIPT_PAGE || index >= page * RECEIPT_PAGE)) {
                index++;
                continue;
            }
            index++;
            JsonObject stat = new JsonObject();
            stat.addProperty(month ? "dayTime" : "monthTime", g.getKey());
            stat.addProperty(month ? "dayNum" : "monthNum", g.getValue()[0]);
            stat.addProperty(month ? "dayAmount" : "monthAmount", g.getValue()[1]);
            stats.add(stat);
        }
        reply.addProperty("transNum", month ? list.size() : groups.size());
        reply.addProperty("totalAmount", total);
        reply.add(month ? "daysStatis" : "monthStatis", stats);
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
