/*
 * Stand-in for the pay SDK's cashier service (the "sdkservice/" interfaces the cashier's network
 * helpers call), part of the GuideServer stand-in. Its account, balance, quick-pay cards and
 * merchant orders come from cashier-data.json (or the "cashier" section of the given data file).
 * It speaks the cashier's wire form: the opening request's "data" is RSA-encrypted with the data's
 * "rsaPublicKey" (a run sets it as the SDK's key setting, paysdk.rsa.prd.public); it carries
 * the client's random AES key ("clientKey"), with which later requests' "data" and every reply's
 * "responseData" are encrypted (AES, hex). Replies: {"responseCode": "0000" on success, "responseMsg",
 * "responseData"}.
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CashierPart implements GuideServer.Part {

    public static final String SUCCESS = "0000";
    private static final int PASSWORD_TRIES = 3;

    private final JsonObject account;
    private final JsonArray cards;
    private final JsonArray orders;
    private final JsonArray banks;
    private final JsonObject singleClickPay;
    private long balance;
    /** From this amount (fen) on, a payment must be signed with the user's certificate. */
    private final long certLimit;
    private int wrongPasswords;
    private final PrivateKey privateKey;
    /** The client's random key from its last opening request. */
    private volatile String clientKey;

    public CashierPart(JsonObject data) throws Exception {
        account = data.has("account") ? data.getAsJsonObject("account") : new JsonObject();
        cards = data.has("cards") ? data.getAsJsonArray("cards") : new JsonArray();
        orders = data.has("orders") ? data.getAsJsonArray("orders") : new JsonArray();
        banks = data.has("banks") ? data.getAsJsonArray("banks") : new JsonArray();
        singleClickPay = data.has("singleClickPay") ? data.getAsJsonObject("singleClickPay") : new JsonObject();
        balance = Long.parseLong(text(data, "balance", "0"));
        certLimit = Long.parseLong(text(data, "certLimit", String.valueOf(Long.MAX_VALUE)));
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(text(data, "rsaPrivateKey", ""))));
    }

    /** The account's balance in fen, as payments leave it. */
    public synchronized long balance() {
        return balance;
    }

    @Override
    public JsonObject answer(String path, Map<String, String> params) {
        if (!path.contains("/sdkservice/")) {
            return null;
        }
        try {
            // 收银台（支付）、充值收银台、转账收银台的渲染；充值不能用余额付
            if (path.contains("/showNewCashier/") || path.endsWith("/recharge/showCashier.do")
                    || path.endsWith("/showCashier/sdkTransShowCashier.do")) {
                return showCashier(JsonParser.parseString(rsaDecrypt(params.get("data"))).getAsJsonObject(),
                        !path.contains("/recharge/"));
            }
            if (path.endsWith("/personalLoan/showCashierByMerIds.do")) {
                return showLoanCashier(JsonParser.parseString(rsaDecrypt(params.get("data"))).getAsJsonObject());
            }
            if (path.endsWith("/singleClickPay/singleClickPayGuideOpen.do")) {
                return singleClickPayGuide(JsonParser.parseString(rsaDecrypt(params.get("data"))).getAsJsonObject());
            }
            if (path.endsWith("/pays/validatePay.do")) {
                return payCheck();
            }
            if (path.endsWith("/sdkSendSms/sendSms.do")) {
                return sendSms(JsonParser.parseString(aes(Cipher.DECRYPT_MODE, params.get("data"))).getAsJsonObject());
            }
            if (path.endsWith("/standardCashier/addCard.do")) {
                return addCard(JsonParser.parseString(aes(Cipher.DECRYPT_MODE, params.get("data"))).getAsJsonObject());
            }
            if (path.endsWith("/pays/submitPays.do")) {
                return submitPay(JsonParser.parseString(aes(Cipher.DECRYPT_MODE, params.get("data"))).getAsJsonObject());
            }
        } catch (Exception e) {
            return reply("9999", "请求无法解析", null);
        }
        return null;
    }

    /** 渲染收银台：按订单串的商户订单号、商户订单号列表或支付订单号找到订单，给出金额与付款方式（余额够付且允许时可用） */
    private synchronized JsonObject showCashier(JsonObject request, boolean balanceAllowed) throws Exception {
        clientKey = text(request, "clientKey", null);
        JsonObject order = findOrder(request.has("authInfo") ? request.getAsJsonObject("authInfo") : new JsonObject());
        if (order == null) {
            return reply("5001", "订单不存在", null);
        }
        if ("paid".equals(text(order, "status", ""))) {
            return reply("5002", "订单已支付，请勿重复支付", null);
        }
        String fee = text(order, "totalFee", "0");
        JsonObject info = new JsonObject();
        for (String name : new String[]{"payOrderId", "orderType", "totalFee", "mainTitle", "merchantNo", "outOrderNo"}) {
            info.addProperty(name, text(order, name, ""));
        }
        info.addProperty("finalPayAmount", fee);
        JsonArray merchantOrderIds = new JsonArray();
        merchantOrderIds.add(text(order, "merchantOrderId", ""));
        info.add("merchantOrderIds", merchantOrderIds);

        JsonObject user = new JsonObject();
        for (String name : new String[]{"userAccount", "userName", "nickName", "accountNo", "memberId", "authFlag"}) {
            user.addProperty(name, text(account, name, ""));
        }
        user.addProperty("isActivate", true);
        user.addProperty("isBindPhone", true);
        JsonArray users = new JsonArray();
        users.add(user);

        // 余额够付才可用并默认选中；否则默认选第一张快捷卡
        boolean balanceUsable = balance >= Long.parseLong(fee);
        JsonArray modes = new JsonArray();
        if (!balanceAllowed) {
            balanceUsable = false;
        }
        JsonObject balanceMode = new JsonObject();
        balanceMode.addProperty("name", "Balance");
        balanceMode.addProperty("payTypeCode", "EPP_BALANCE");
        balanceMode.addProperty("balance", String.valueOf(balance));
        balanceMode.addProperty("finalPayAmount", fee);
        balanceMode.addProperty("isUsable", balanceUsable);
        balanceMode.addProperty("isChecked", balanceUsable);
        if (!balanceUsable) {
            balanceMode.addProperty("tips", "Balance not enough");
        }
        if (balanceAllowed) {
            modes.add(balanceMode);
        }
        for (int i = 0; i < cards.size(); i++) {
            JsonObject card = cards.get(i).getAsJsonObject();
            JsonObject stamp = new JsonObject();
            stamp.addProperty("bankName", text(card, "bankName", ""));
            stamp.addProperty("typecn", text(card, "typecn", ""));
            stamp.addProperty("endNum", text(card, "endNum", ""));
            stamp.addProperty("quikAuthId", text(card, "quickAuthId", ""));
            stamp.addProperty("signTypeFlag", "1");
            JsonObject mode = new JsonObject();
            mode.addProperty("name", text(card, "bankName", "") + " " + text(card, "typecn", ""));
            for (String name : new String[]{"payTypeCode", "payChannelCode", "providerCode", "rcsCode"}) {
                mode.addProperty(name, text(card, name, ""));
            }
            mode.addProperty("finalPayAmount", fee);
            mode.addProperty("isUsable", true);
            mode.addProperty("isChecked", !balanceUsable && i == 0);
            mode.add("qpayStamp", stamp);
            modes.add(mode);
        }
        JsonObject security = new JsonObject();
        security.addProperty("isReqPaymentPwd", true);
        JsonObject body = new JsonObject();
        body.add("orderInfo", info);
        body.add("eppAccountUserInfoList", users);
        body.add("payModeStamp", modes);
        body.add("security", security);
        body.addProperty("needChooseChannel", false);
        return reply(SUCCESS, "", body);
    }

    /** 个人借款收银台：订单金额与账户；账户设了支付密码时要求输入（"2"：密码页） */
    private synchronized JsonObject showLoanCashier(JsonObject request) {
        clientKey = text(request, "clientKey", null);
        JsonObject order = findOrder(request.has("authInfo") ? request.getAsJsonObject("authInfo") : new JsonObject());
        if (order == null) {
            return reply("5001", "订单不存在", null);
        }
        if ("paid".equals(text(order, "status", ""))) {
            return reply("5002", "订单已支付，请勿重复支付", null);
        }
        JsonObject info = new JsonObject();
        for (String name : new String[]{"payOrderId", "orderType", "totalFee"}) {
            info.addProperty(name, text(order, name, ""));
        }
        info.addProperty("finalPayAmount", text(order, "totalFee", "0"));
        JsonArray merchantOrderIds = new JsonArray();
        merchantOrderIds.add(text(order, "merchantOrderId", ""));
        info.add("merchantOrderIds", merchantOrderIds);
        JsonObject user = new JsonObject();
        for (String name : new String[]{"userAccount", "userName", "nickName", "accountNo", "memberId", "authFlag"}) {
            user.addProperty(name, text(account, name, ""));
        }
        user.addProperty("isActivate", true);
        JsonArray users = new JsonArray();
        users.add(user);
        JsonObject security = new JsonObject();
        security.addProperty("isReqPaymentPwd", true);
        JsonObject body = new JsonObject();
        body.add("orderInfo", info);
        body.addProperty("payModeKey", "LOAN" + text(order, "payOrderId", ""));
        body.addProperty("simplePass", text(account, "payPassword", "").isEmpty() ? "3" : "2");
        body.add("eppAccountUserInfoList", users);
        body.add("security", security);
        return reply(SUCCESS, "", body);
    }

    /** 免密支付开通引导：商户须带上系统信息；给出协议、权益与本次开通的流水号，按账户是否设了支付密码定验证方式 */
    private synchronized JsonObject singleClickPayGuide(JsonObject request) {
        clientKey = text(request, "clientKey", null);
        if (text(request, "sysInfo", "").isEmpty()) {
            return reply("5004", "缺少商户系统信息", null);
        }
        JsonArray privileges = new JsonArray();
        JsonArray given = singleClickPay.has("privileges") ? singleClickPay.getAsJsonArray("privileges") : new JsonArray();
        for (JsonElement e : given) {
            JsonObject privilege = new JsonObject();
            privilege.addProperty("scpPrivilegeName", text(e.getAsJsonObject(), "name", ""));
            privilege.addProperty("scpPrivilegeDesc", text(e.getAsJsonObject(), "desc", ""));
            privileges.add(privilege);
        }
        JsonObject security = new JsonObject();
        security.addProperty("simplePass", text(account, "payPassword", "").isEmpty() ? "3" : "2");
        security.addProperty("fingerprint", false);
        JsonObject lead = new JsonObject();
        lead.addProperty("scpProtocolName", text(singleClickPay, "protocolName", ""));
        lead.addProperty("scpProtocolUrl", text(singleClickPay, "protocolUrl", ""));
        lead.add("scpPrivilegeList", privileges);
        lead.addProperty("leadType", "1");
        lead.addProperty("singleClickPaySerialNo", "SCP" + text(account, "memberId", "") + System.currentTimeMillis());
        lead.add("security", security);
        JsonObject body = new JsonObject();
        body.add("singleClickPayLeadInfo", lead);
        return reply(SUCCESS, "", body);
    }

    /** 支付前校验账户冻结状态：冻结时给出解冻提示与解冻页 */
    private JsonObject payCheck() {
        JsonObject body = new JsonObject();
        if (Boolean.parseBoolean(text(account, "frozen", "false"))) {
            JsonObject unfreeze = new JsonObject();
            unfreeze.addProperty("unfreezeMsg", "账户已冻结，请先解冻");
            unfreeze.addProperty("unfreezeUrl", "{server}epwm/fundUnFreeze/fundUnFreezeInit.htm");
            body.add("unfreezeInfo", unfreeze);
        }
        return reply(SUCCESS, "", body);
    }

    /** The order the request names by payOrderId, or null. */
    private JsonObject order(JsonObject request) {
        for (JsonElement e : orders) {
            if (text(e.getAsJsonObject(), "payOrderId", "").equals(text(request, "payOrderId", null))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The refusal for an order that does not exist or is already paid; null when it can be paid. */
    private JsonObject notPayable(JsonObject order) {
        if (order == null) {
            return reply("5001", "订单不存在", null);
        }
        if ("paid".equals(text(order, "status", ""))) {
            return reply("5002", "订单已支付，请勿重复支付", null);
        }
        return null;
    }

    /** 确认支付：密码须与账户支付密码一致；余额支付时余额须够付，付后扣减，订单记为已付 */
    private synchronized JsonObject submitPay(JsonObject request) throws Exception {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        // 连续输错三次锁定支付密码，锁定后正确密码也不再受理
        if (wrongPasswords >= PASSWORD_TRIES) {
            return reply("0215", "支付密码已锁定，请找回支付密码", null);
        }
        if (!text(account, "payPassword", "").equals(text(request, "payPwd", ""))) {
            wrongPasswords++;
            return wrongPasswords >= PASSWORD_TRIES ? reply("0215", "支付密码已锁定，请找回支付密码", null)
                    : reply("0214", "支付密码错误，还可输入" + (PASSWORD_TRIES - wrongPasswords) + "次", null);
        }
        wrongPasswords = 0;
        long fee = Long.parseLong(text(order, "totalFee", "0"));
        // 大额支付须带数字证书签名；未带时让客户端先安装证书，订单仍待支付
        if (fee >= certLimit && !(request.has("certSign") && "true".equals(text(request, "needCert", "")))) {
            JsonObject body = new JsonObject();
            body.addProperty("payOrderId", text(order, "payOrderId", ""));
            body.addProperty("needCert", true);
            body.addProperty("certInstallMsg", "大额支付需安装数字证书");
            body.addProperty("uuidStr", java.util.UUID.randomUUID().toString());
            body.addProperty("signTime", String.valueOf(System.currentTimeMillis()));
            body.addProperty("signature", Integer.toHexString((text(order, "payOrderId", "") + fee).hashCode()));
            return reply(SUCCESS, "", body);
        }
        // 付款方式列表（payMode）里有余额时从余额扣
        if (request.has("payMode") && request.get("payMode").toString().contains("EPP_BALANCE")) {
            if (balance < fee) {
                return reply("1401", "余额不足", null);
            }
            balance -= fee;
        }
        order.addProperty("status", "paid");
        JsonObject body = new JsonObject();
        body.addProperty("payOrderId", text(order, "payOrderId", ""));
        body.addProperty("payMoney", String.valueOf(fee));
        return reply(SUCCESS, "", body);
    }

    /** 发送支付短信：订单须未付，付款方式须是账户的快捷卡；短信发到该卡的预留手机，回给掩码号码 */
    private synchronized JsonObject sendSms(JsonObject request) throws Exception {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        String modes = request.has("payMode") ? request.get("payMode").toString() : "";
        JsonObject card = null;
        for (JsonElement e : cards) {
            if (modes.contains("\"" + text(e.getAsJsonObject(), "quickAuthId", "") + "\"")) {
                card = e.getAsJsonObject();
            }
        }
        if (card == null) {
            return reply("5003", "该付款方式无需短信验证", null);
        }
        String mobile = text(card, "mobile", "");
        JsonObject sms = new JsonObject();
        sms.addProperty("hidePhone", mobile.length() < 7 ? mobile
                : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
        sms.addProperty("smsSessionId", "S" + text(order, "payOrderId", "") + System.currentTimeMillis());
        sms.addProperty("paySerialNum", text(order, "payOrderId", ""));
        JsonObject body = new JsonObject();
        body.addProperty("payOrderId", text(order, "payOrderId", ""));
        body.addProperty("smsType", text(request, "smsType", ""));
        body.addProperty("quickAuthId", text(card, "quickAuthId", ""));
        body.addProperty("isSendSMS", true);
        body.add("smsInfo", sms);
        return reply(SUCCESS, "", body);
    }

    /**
     * 收银台添加新卡：未付订单给出可绑卡的银行及其签约渠道（各卡种可签）；账户已实名时无需再认证。
     * 订单指定了绑卡银行（addCardBank，如银行绑卡活动）时该行排第一，并让客户端直接去签约该行的卡
     */
    private JsonObject addCard(JsonObject request) {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        String addCardBank = text(order, "addCardBank", "");
        JsonArray bankInfo = new JsonArray();
        for (JsonElement e : banks) {
            JsonObject bank = e.getAsJsonObject();
            JsonObject rcs = new JsonObject();
            for (String name : new String[]{"payTypeCode", "payChannelCode", "providerCode", "rcsCode", "cardType"}) {
                rcs.addProperty(name, text(bank, name, ""));
            }
            rcs.addProperty("supportCardName", text(bank, "cardName", ""));
            rcs.addProperty("status", true);
            JsonArray rcsList = new JsonArray();
            rcsList.add(rcs);
            JsonObject info = new JsonObject();
            info.addProperty("bankName", text(bank, "bankName", ""));
            info.addProperty("supportBankType", text(bank, "cardType", ""));
            info.add("rcsList", rcsList);
            if (addCardBank.equals(text(bank, "bankName", ""))) {
                JsonArray first = new JsonArray();
                first.add(info);
                first.addAll(bankInfo);
                bankInfo = first;
            } else {
                bankInfo.add(info);
            }
        }
        JsonObject idInfo = new JsonObject();
        idInfo.addProperty("neededAuth", !"1".equals(text(account, "authFlag", "")));
        JsonObject body = new JsonObject();
        boolean jump = bankInfo.size() > 0 && addCardBank.equals(text(bankInfo.get(0).getAsJsonObject(), "bankName", null));
        body.addProperty("jumpNoCardAddCard", jump ? "1" : "0");
        body.add("noCardBankInfo", bankInfo);
        body.add("noCardIdInfo", idInfo);
        return reply(SUCCESS, "", body);
    }

    private JsonObject findOrder(JsonObject authInfo) {
        String orderInfo = text(authInfo, "orderInfo", "");
        String outOrderNo = valueOf(orderInfo, "outOrderNo");
        String payOrderId = text(authInfo, "payOrderId", null);
        JsonArray ids = authInfo.has("merchantOrderIds") && authInfo.get("merchantOrderIds").isJsonArray()
                ? authInfo.getAsJsonArray("merchantOrderIds") : new JsonArray();
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            if ((outOrderNo != null && outOrderNo.equals(text(order, "outOrderNo", "")))
                    || (payOrderId != null && payOrderId.equals(text(order, "payOrderId", "")))
                    || ids.contains(order.get("merchantOrderId"))) {
                return order;
            }
        }
        return null;
    }

    /** The value of a key in a merchant order string "k1=v1&k2=v2". */
    private static String valueOf(String orderInfo, String key) {
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(key)) {
                return pair.substring(eq + 1).replace("\"", "").trim();
            }
        }
        return null;
    }

    private JsonObject reply(String code, String msg, JsonObject body) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responseCode", code);
        reply.addProperty("responseMsg", msg);
        try {
            // An error carries an empty responseData: the cashier hands on only replies that have one
            reply.add("responseData", body == null ? JsonNull.INSTANCE : new JsonPrimitive(aes(Cipher.ENCRYPT_MODE, body.toString())));
        } catch (Exception e) {
            reply.addProperty("responseCode", "9999");
        }
        return reply;
    }

    /** RSA blocks (PKCS#1 v1.5, one per modulus length) joined and Base64-encoded. */
    private String rsaDecrypt(String base64) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        int block = (((RSAPrivateKey) privateKey).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** AES with the client's key: plain text in and hex out to encrypt, hex in and text out to decrypt. */
    private String aes(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(clientKey.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static String text(JsonObject o, String name, String fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }
}
