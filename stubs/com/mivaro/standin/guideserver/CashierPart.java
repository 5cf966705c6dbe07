/*
 * Stand-in for the pay SDK's cashier service (the "sdkservice/" interfaces the cashier's network
 * helpers call), part of the GuideServer stand-in. Its account, balance, quick-pay cards and
 * merchant orders come from cashier-data.json (or the "cashier" section of the given data file).
 * It speaks the cashier's wire form: the opening request's "data" is RSA-encrypted with the data's
 * "rsaPublicKey" (a run sets it as the SDK's key setting, paysdk.rsa.prd.public); it carries
 * the client's random AES key ("clientKey"), with which later requests' "data" and every reply's
 * "responseData" are encrypted (AES, hex). Replies: {"responseCode": "0000" on success, "responseMsg",
 * "responseData"}. It also serves the SDK's find-password page ("epwm/retrievePayPwd/init.htm") and the trust
 * sign-in ("ids/trustLogin", "ids/login") that opens it for the account.
 * From "certLimit" (fen) on, a payment must be signed with a certificate the account installed on the device: the
 * cashier asks for one, checks the ID number ("account"'s "idNo") and texts a code to the account's phone, signs the
 * device's PKCS#10 request into an X.509 certificate with a certificate authority key of its own (made at start,
 * named by "certAuthority"), and takes the install-and-pay once the code comes back; a later large payment carries
 * a signature made with that certificate, which it checks.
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
    /** The SMS codes sent to the cards' phones: session id to code, and each order's last code. */
    private final Map<String, String> smsCodes = new java.util.HashMap<>();
    private final Map<String, String> lastSmsCode = new java.util.HashMap<>();
    private final java.util.Random random = new java.security.SecureRandom();
    /** The order of the cashier last opened (its session); the reset-password SMS code; whether a reset was verified. */
    private String sessionOrder;
    private String resetSmsCode;
    private String resetCard;
    private boolean resetAllowed;
    /** The certificate authority that signs the devices' certificates. */
    private final CertAuthority authority;
    /** Large orders asked for a certificate (after a right password): payOrderId to the uuidStr of that answer. */
    private final Map<String, String> certAsked = new java.util.HashMap<>();
    /** Certificate applications whose ID number was checked: session id (certSmsSessionId) to payOrderId. */
    private final Map<String, String> certSessions = new java.util.LinkedHashMap<>();
    /** Certificate requests by request id, and the certificates issued by serial (hex). */
    private final Map<String, CertRequest> certRequests = new java.util.HashMap<>();
    private final Map<String, CertRequest> issued = new java.util.HashMap<>();
    /** The serials of the certificates the account installed (the texted code confirmed the install). */
    private final java.util.List<String> installed = new java.util.ArrayList<>();
    /** Installs waiting for the texted code: payOrderId to the request. */
    private final Map<String, CertRequest> installing = new java.util.HashMap<>();

    /** The code last texted to the account's phone to reset the pay password (what its owner reads), or null. */
    public synchronized String resetSmsCode() {
        return resetSmsCode;
    }

    /** The cashier of this machine: the latest started part; other parts' orders (the wallet's merchant codes) are paid here. */
    private static volatile CashierPart latest;

    /** Takes an order another part created (the wallet's merchant-code order: the same object, marked paid here) to be paid. */
    static void takeOrder(JsonObject order) {
        CashierPart part = latest;
        if (part != null) {
            synchronized (part) {
                part.orders.add(order);
            }
        }
    }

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
        authority = new CertAuthority(object(data, "certAuthority"));
        latest = this;
    }

    /** The account's balance in fen, as payments leave it. */
    public synchronized long balance() {
        return balance;
    }

    /** Whether the order of that pay id has been paid. */
    public synchronized boolean paid(String payOrderId) {
        JsonObject order = orderById(payOrderId);
        return order != null && "paid".equals(text(order, "status", ""));
    }

    @Override
    public JsonObject answer(String path, Map<String, String> params) {
        if (path.endsWith("/ids/trustLogin") || path.endsWith("/ids/login") || path.endsWith(FIND_PWD_PAGE)) {
            return findPwd(path, params);
        }
        if (!path.contains("/sdkservice/")) {
            return null;
        }
        try {
            // 收银台（支付）、充值收银台、转账收银台的渲染；充值不能用余额付
            if (path.contains("/showNewCashier/") || path.endsWith("/recharge/showCashier.do")
                    || path.endsWith("/showCashier/sdkTransShowCashier.do")) {
                return showCashier(opening(params), !path.contains("/recharge/"));
            }
            if (path.endsWith("/frontCashier/showCashier.do")) {
                return showFrontCashier(opening(params));
            }
            if (path.endsWith("/personalLoan/showCashierByMerIds.do")) {
                return showLoanCashier(opening(params));
            }
            if (path.endsWith("/singleClickPay/singleClickPayGuideOpen.do")) {
                return singleClickPayGuide(opening(params));
            }
            if (path.endsWith("/pays/validatePay.do")) {
                return payCheck(params.containsKey("data") ? request(params) : new JsonObject());
            }
            if (path.endsWith("/card/quickPayCheckNewCardBin.do")) {
                return cardBinCheck(request(params));
            }
            if (path.endsWith("/sdkResetPwd/validateQuickCard.do")) {
                return resetByCard(request(params));
            }
            if (path.endsWith("/sdkResetPwd/sendValidateSMS.do")) {
                return resetSms();
            }
            if (path.endsWith("/sdkResetPwd/validateCertNoAndSMS.do")) {
                return resetBySms(request(params));
            }
            if (path.endsWith("/sdkResetPwd/resetPwd.do") || path.endsWith("/sdkResetPwd/comPwdUserResetSimPwd.do")) {
                return resetPassword(request(params));
            }
            if (path.endsWith("/sdkSendSms/sendSms.do")) {
                return sendSms(request(params));
            }
            if (path.endsWith("/standardCashier/addCard.do")) {
                return addCard(request(params));
            }
            if (path.endsWith("/card/queryBankList.do")) {
                return bankList(request(params));
            }
            if (path.endsWith("/sdkResetPwd/getValidateRule.do")) {
                return validateRule(request(params));
            }
            if (path.endsWith("/card/noCardAddCardValidate.do")) {
                return cardValidate(request(params));
            }
            if (path.endsWith("/entrustcontract/getSignRedirectUrl.do")) {
                return delegateSign(request(params));
            }
            if (path.contains("/sdkservice/bankSign/")) {
                return bankSignPage(params);
            }
            // 短信支付；二次签约的卡付款（签约短信）同样凭发出的验证码
            if (path.endsWith("/pays/validateSmsAndPays.do") || path.endsWith("/pays/signQuickPays.do")) {
                return smsPay(request(params));
            }
            if (path.endsWith("/singleClickPay/validatePwdAndPay.do")) {
                return singleClickPwdPay(request(params));
            }
            if (path.endsWith("/singleClickPay/validateSmsAndPay.do")) {
                return singleClickSmsPay(request(params));
            }
            if (path.endsWith("/personalLoan/submit.do")) {
                return loanSubmit(request(params));
            }
            if (path.endsWith("/personalLoan/validateSmsSubmit.do")) {
                return loanSmsSubmit(request(params));
            }
            if (path.endsWith("/pays/submitPays.do")) {
                return submitPay(request(params));
            }
            if (path.endsWith("/record/recordOperation.do")) {
                return recordOperation(request(params));
            }
            if (path.endsWith("/secondQuickSignSendSms/sendSms.do")) {
                return secondQuickSign(request(params));
            }
            if (path.endsWith("/singleClickPay/openAndPay.do")) {
                return openAndPay(request(params));
            }
            // 大额支付的数字证书：核对证件号并发短信、申请、签发、安装并支付（个人借款同）
            if (path.endsWith("/user/certCheck.do")) {
                return certCheck(request(params));
            }
            if (path.endsWith("/user/sendPhoneCode.do")) {
                return certSmsAgain();
            }
            if (path.endsWith("/user/applyCert.do")) {
                return applyCert(request(params));
            }
            if (path.endsWith("/user/activeCert.do")) {
                return activeCert(request(params));
            }
            if (path.endsWith("/pays/installCertPays.do") || path.endsWith("/personalLoan/installCertPays.do")) {
                return installCertPay(request(params), path.contains("/personalLoan/"));
            }
        } catch (Exception e) {
            return reply("9999", "请求无法解析", null);
        }
        return null;
    }

    /** 渲染收银台：按订单串的商户订单号、商户订单号列表或支付订单号找到订单，给出金额与付款方式（余额够付且允许时可用） */
    private synchronized JsonObject showCashier(JsonObject request, boolean balanceAllowed) throws Exception {
        clientKey = text(request, "clientKey", null);
        JsonObject authInfo = object(request, "authInfo");
        JsonObject order = findOrder(authInfo);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        String fee = text(order, "totalFee", "0");
        sessionOrder = text(order, "payOrderId", "");
        JsonObject info = orderInfo(order);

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
        // 账户未设支付密码（payPassword 为空）时 ifNeedPayPwd：快捷卡可凭发到预留手机的短信付（"1"），余额须先设密码（"0"）
        boolean noPayPassword = text(account, "payPassword", "").isEmpty();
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
        if (noPayPassword) {
            balanceMode.addProperty("ifNeedPayPwd", "0");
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
            if (noPayPassword) {
                mode.addProperty("ifNeedPayPwd", "1");
            }
            modes.add(mode);
        }
        JsonObject security = new JsonObject();
        security.addProperty("isReqPaymentPwd", true);
        if (noPayPassword) {
            security.addProperty("ifNeedPayPwd", cards.size() > 0 ? "1" : "0");
        }
        certSecurity(order, security);
        JsonObject body = new JsonObject();
        body.add("orderInfo", info);
        body.add("eppAccountUserInfoList", users);
        body.add("payModeStamp", modes);
        body.add("security", security);
        body.addProperty("needChooseChannel", false);
        // 一键支付（订单串带 singlePayFlag=1）才走一键支付的验证
        if ("1".equals(valueOf(text(authInfo, "orderInfo", ""), "singlePayFlag"))) {
            singleClickVerify(order, body);
        }
        orderCashierExtras(order, body);
        return reply(SUCCESS, "", body);
    }

    /** 收银台的订单信息：订单号、类型、金额、标题、商户及商户订单号 */
    private static JsonObject orderInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        for (String name : new String[]{"payOrderId", "orderType", "totalFee", "mainTitle", "merchantNo", "outOrderNo"}) {
            info.addProperty(name, text(order, name, ""));
        }
        info.addProperty("finalPayAmount", text(order, "totalFee", "0"));
        JsonArray merchantOrderIds = new JsonArray();
        merchantOrderIds.add(text(order, "merchantOrderId", ""));
        info.add("merchantOrderIds", merchantOrderIds);
        return info;
    }

    /**
     * 前置收银台（SNPay.directPay）：订单串所指订单的金额与本次付款方式（余额够付且账户设了支付密码时用余额，否则第一张快捷卡）及其键；
     * 账户设了支付密码时输复杂密码（simplePass "2"），未设时同收银台给 ifNeedPayPwd（有快捷卡可凭短信付）
     */
    private synchronized JsonObject showFrontCashier(JsonObject request) {
        clientKey = text(request, "clientKey", null);
        JsonObject order = findOrder(object(request, "authInfo"));
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        String fee = text(order, "totalFee", "0");
        sessionOrder = text(order, "payOrderId", "");
        JsonObject info = orderInfo(order);
        boolean noPayPassword = text(account, "payPassword", "").isEmpty();
        JsonObject card = cards.size() > 0 ? cards.get(0).getAsJsonObject() : null;
        boolean fromBalance = card == null || !noPayPassword && balance >= Long.parseLong(fee);
        JsonObject mode = new JsonObject();
        mode.addProperty("payMoney", Long.parseLong(fee));
        mode.addProperty("payTypeCode", "EPP_BALANCE");
        for (String name : fromBalance ? new String[0] : new String[]{"payTypeCode", "payChannelCode", "providerCode", "rcsCode", "quickAuthId", "bankName"}) {
            mode.addProperty(name, text(card, name, ""));
        }
        JsonObject security = new JsonObject();
        security.addProperty("isReqPaymentPwd", true);
        if (noPayPassword) {
            security.addProperty("ifNeedPayPwd", card != null ? "1" : "0");
        }
        certSecurity(order, security);
        JsonObject body = new JsonObject();
        body.add("orderInfo", info);
        body.add("eppAccountUserInfoList", accountUsers());
        body.add("currentPayMode", mode);
        body.addProperty("payModeKey", fromBalance ? "EPP_BALANCE" : text(card, "quickAuthId", ""));
        body.addProperty("simplePass", noPayPassword ? "3" : "2");
        body.add("security", security);
        return reply(SUCCESS, "", body);
    }

    /** 个人借款收银台：订单金额与账户；账户设了支付密码时要求输入（"2"：密码页） */
    private synchronized JsonObject showLoanCashier(JsonObject request) {
        clientKey = text(request, "clientKey", null);
        JsonObject order = findOrder(request.has("authInfo") ? request.getAsJsonObject("authInfo") : new JsonObject());
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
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
        certSecurity(order, security);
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

    /**
     * 支付前校验账户冻结状态：校验的是当前收银台会话的订单（请求带 payOrderId 时按它找；客户端发的是空表单，
     * 则取本会话最近渲染的订单）；无会话、订单不存在或已付时拒绝；账户或订单冻结时给出解冻提示与解冻页
     */
    private synchronized JsonObject payCheck(JsonObject request) {
        if (clientKey == null || sessionOrder == null) {
            return reply("5012", "收银台会话已失效，请重新进入", null);
        }
        JsonObject order = orderById(text(request, "payOrderId", sessionOrder));
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        JsonObject body = new JsonObject();
        body.addProperty("payOrderId", text(order, "payOrderId", ""));
        if (Boolean.parseBoolean(text(account, "frozen", "false")) || Boolean.parseBoolean(text(order, "frozen", "false"))) {
            JsonObject unfreeze = new JsonObject();
            unfreeze.addProperty("unfreezeMsg", "账户已冻结，请先解冻");
            unfreeze.addProperty("unfreezeUrl", "{server}epwm/fundUnFreeze/fundUnFreezeInit.htm");
            body.add("unfreezeInfo", unfreeze);
        }
        return reply(SUCCESS, "", body);
    }

    /**
     * 添加新卡的卡 BIN 校验：订单须未付、金额须与订单一致；卡号按可绑卡银行的卡 BIN（cardBins）认出银行与卡种，
     * 认不出或已是账户的卡时拒绝；通过后给出该行的签约渠道与须填的要素（未实名的账户另填姓名与证件号，信用卡另填有效期与 CVV2）
     */
    private JsonObject cardBinCheck(JsonObject request) {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        String fee = text(order, "totalFee", "0");
        if (!text(request, "realPayAmount", fee).equals(fee)) {
            return reply("5011", "订单金额有误", null);
        }
        String cardNo = text(request, "cardNo", "").replace(" ", "");
        for (JsonElement e : cards) {
            if (cardNo.equals(text(e.getAsJsonObject(), "cardNo", null))) {
                return reply("5010", "该卡已绑定，请直接选择该卡付款", null);
            }
        }
        JsonObject bank = null;
        for (JsonElement e : banks) {
            for (JsonElement bin : e.getAsJsonObject().has("cardBins") ? e.getAsJsonObject().getAsJsonArray("cardBins") : new JsonArray()) {
                if (!bin.getAsString().isEmpty() && cardNo.startsWith(bin.getAsString())) {
                    bank = e.getAsJsonObject();
                }
            }
        }
        if (bank == null) {
            return reply("5009", "暂不支持该银行卡，请更换其他银行卡", null);
        }
        JsonObject body = new JsonObject();
        for (String name : new String[]{"payChannelCode", "payTypeCode", "providerCode", "rcsCode", "bankName", "cardType"}) {
            body.addProperty(name, text(bank, name, ""));
        }
        body.addProperty("cardTypeCn", text(bank, "cardName", ""));
        body.addProperty("finalPayAmount", fee);
        body.addProperty("bankCardTips", "单笔限额" + text(bank, "singleLimit", "0") + "分，单日限额" + text(bank, "dayLimit", "0") + "分");
        JsonArray elements = new JsonArray();
        java.util.List<String> keys = new java.util.ArrayList<>();
        if (!"1".equals(text(account, "authFlag", ""))) {
            keys.add("fullName");
            keys.add("credentialsNo");
        }
        if ("2".equals(text(bank, "cardType", ""))) {
            keys.add("expirationYear");
            keys.add("expirationMonth");
            keys.add("CVV2");
        }
        keys.add("cellPhone");
        keys.add("phoneValidateCode");
        for (String key : keys) {
            JsonObject element = new JsonObject();
            element.addProperty("elementKind", "1");
            element.addProperty("elementKey", key);
            element.addProperty("validateRule", "phoneValidateCode".equals(key) ? "\\d{6}" : "");
            element.addProperty("defultVale", "");
            elements.add(element);
        }
        body.add("bankPropertyInfoList", elements);
        return reply(SUCCESS, "", body);
    }

    /** 找回支付密码凭快捷卡：订单须存在，卡号须是账户某张快捷卡的完整卡号；通过后再验发到账户手机的短信 */
    private synchronized JsonObject resetByCard(JsonObject request) {
        if (orderById(text(request, "payOrderId", null)) == null) {
            return reply("5001", "订单不存在", null);
        }
        String cardNo = text(request, "cardNo", "").replace(" ", "");
        for (JsonElement e : cards) {
            if (!cardNo.isEmpty() && cardNo.equals(text(e.getAsJsonObject(), "cardNo", null))) {
                resetCard = cardNo;
                JsonObject body = new JsonObject();
                body.addProperty("sendSMS", !text(account, "mobile", "").isEmpty());
                return reply(SUCCESS, "", body);
            }
        }
        return reply("5013", "银行卡号与账户绑定的卡不符", null);
    }

    /** 找回支付密码的短信：验证码发到账户手机，回给掩码号码 */
    private synchronized JsonObject resetSms() {
        String mobile = text(account, "mobile", "");
        if (mobile.isEmpty()) {
            return reply("5014", "账户未绑定手机", null);
        }
        resetSmsCode = newSmsCode();
        JsonObject body = new JsonObject();
        body.addProperty("hidePhone", masked(mobile));
        body.addProperty("sendSmsStatus", true);
        return reply(SUCCESS, "", body);
    }

    /**
     * 找回支付密码凭短信：验证码须是本次发到账户手机的；带了卡号时须是刚验过的卡；账户登记了证件号时须一致；
     * 通过后本次可重设密码
     */
    private synchronized JsonObject resetBySms(JsonObject request) {
        if (resetSmsCode == null) {
            return reply("1798", "短信验证码失效，请重新获取", null);
        }
        if (!resetSmsCode.equals(text(request, "smsCode", ""))) {
            return reply("0218", "短信验证码错误，请重新输入", null);
        }
        String cardNo = text(request, "cardNo", "");
        if (!cardNo.isEmpty() && !cardNo.equals(resetCard)) {
            return reply("5013", "银行卡号与账户绑定的卡不符", null);
        }
        String idNo = text(account, "idNo", "");
        if (!idNo.isEmpty() && !idNo.equalsIgnoreCase(text(request, "certNo", ""))) {
            return reply("5015", "证件号码不正确", null);
        }
        resetSmsCode = null;
        resetAllowed = true;
        return reply(SUCCESS, "", new JsonObject());
    }

    /**
     * 重设支付密码：须先凭卡或短信验证过；新密码是客户端算好的 MD5（32 位十六进制），存为账户支付密码（只存摘要），
     * 密码输错的次数清零
     */
    private synchronized JsonObject resetPassword(JsonObject request) {
        if (!resetAllowed) {
            return reply("5016", "请先验证身份", null);
        }
        String password = text(request, "passWord", "").toLowerCase(java.util.Locale.ROOT);
        if (!password.matches("[0-9a-f]{32}")) {
            return reply("5017", "支付密码格式不正确", null);
        }
        account.addProperty("payPassword", password);
        resetAllowed = false;
        wrongPasswords = 0;
        return reply(SUCCESS, "", new JsonObject());
    }

    /** 支付时输入的密码是否账户的支付密码：与所存一致，或其 MD5 与所存摘要（重设后只存摘要）一致 */
    private boolean payPasswordIs(String given) {
        String stored = text(account, "payPassword", "");
        if (stored.equals(given)) {
            return true;
        }
        return !stored.isEmpty() && stored.equals(EpaPart.md5(given));
    }

    /** 绑卡银行列表：按卡种（贷记/借记）与银行名首字母 A..Z 分组，带各行单笔与单日限额（分） */
    private JsonObject bankList(JsonObject request) {
        JsonObject refused = notPayable(order(request));
        if (refused != null) {
            return refused;
        }
        JsonObject credit = new JsonObject();
        JsonObject deposit = new JsonObject();
        for (JsonElement e : banks) {
            JsonObject bank = e.getAsJsonObject();
            String name = text(bank, "bankName", "");
            String letter = name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(java.util.Locale.ROOT);
            if (letter.isEmpty() || letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("bankRescCode", text(bank, "providerCode", ""));
            info.addProperty("bankRescName", name);
            info.addProperty("cardTypeCode", text(bank, "cardType", ""));
            info.addProperty("cardTypeName", text(bank, "cardName", ""));
            info.addProperty("bankFirstLetter", letter);
            info.addProperty("bankIconUrl", text(bank, "iconUrl", ""));
            info.addProperty("dayLimit", text(bank, "dayLimit", "0"));
            info.addProperty("singleLimit", text(bank, "singleLimit", "0"));
            JsonObject group = "2".equals(text(bank, "cardType", "")) ? credit : deposit;
            if (!group.has(letter)) {
                group.add(letter, new JsonArray());
            }
            group.getAsJsonArray(letter).add(info);
        }
        JsonObject body = new JsonObject();
        if (credit.size() > 0) {
            body.add("creditBank", credit);
        }
        if (deposit.size() > 0) {
            body.add("depositBank", deposit);
        }
        return reply(SUCCESS, "", body);
    }

    /** 找回支付密码的验证方式：账户有快捷卡时凭卡找回（列出各卡），账户有手机号时发短信验证 */
    private synchronized JsonObject validateRule(JsonObject request) {
        if (order(request) == null) {
            return reply("5001", "订单不存在", null);
        }
        JsonArray authInfo = new JsonArray();
        for (JsonElement e : cards) {
            JsonObject card = new JsonObject();
            card.addProperty("bankName", text(e.getAsJsonObject(), "bankName", ""));
            card.addProperty("cardNo", text(e.getAsJsonObject(), "endNum", ""));
            authInfo.add(card);
        }
        JsonObject body = new JsonObject();
        body.addProperty("quickCard", authInfo.size() > 0);
        body.add("quickPayAuthInfo", authInfo);
        body.addProperty("sendSMS", !text(account, "userAccount", "").isEmpty());
        return reply(SUCCESS, "", body);
    }

    /**
     * 无卡绑卡校验：所选签约渠道须是可绑卡银行的渠道；账户未实名时须带姓名与 18 位证件号。
     * 通过后让客户端带签约令牌（signData）到该行的签约页
     */
    private JsonObject cardValidate(JsonObject request) {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        JsonObject bank = null;
        for (JsonElement e : banks) {
            if (text(e.getAsJsonObject(), "payChannelCode", "").equals(text(request, "payChannelCode", null))) {
                bank = e.getAsJsonObject();
            }
        }
        if (bank == null) {
            return reply("5005", "暂不支持该银行卡", null);
        }
        if (!"1".equals(text(account, "authFlag", "")) && (text(request, "name", "").isEmpty()
                || text(request, "idNo", "").length() != 18)) {
            return reply("5006", "请输入持卡人姓名与身份证号", null);
        }
        JsonObject body = bankSignRedirect(bank, order);
        body.addProperty("redirectSDKUrl", System.getProperty("mivaro.server.base", "{server}") + "sdkservice/bankSign/back.htm");
        body.addProperty("delayQueryTime", "3");
        return reply(SUCCESS, "", body);
    }

    /** 委托代扣签约：付款方式里的快捷卡须是账户的卡，转到该卡银行的签约页 */
    private JsonObject delegateSign(JsonObject request) {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        String modes = request.has("payMode") ? request.get("payMode").toString() : "";
        for (JsonElement e : cards) {
            if (modes.contains("\"" + text(e.getAsJsonObject(), "quickAuthId", "") + "\"")) {
                return reply(SUCCESS, "", bankSignRedirect(e.getAsJsonObject(), order));
            }
        }
        return reply("5003", "该付款方式无需签约", null);
    }

    /**
     * The bank's signing page for the order: its address and the signing token the client posts there.
     * The address sits in the encrypted reply, where the server's {server} is not filled in: it is
     * taken from the run's server setting.
     */
    private static JsonObject bankSignRedirect(JsonObject bank, JsonObject order) {
        JsonObject body = new JsonObject();
        body.addProperty("redirectUrl", System.getProperty("mivaro.server.base", "{server}") + "sdkservice/bankSign/" + text(bank, "providerCode", "") + ".htm");
        body.addProperty("secFieldName", "signData");
        body.addProperty("secFieldValue", Base64.getUrlEncoder().withoutPadding().encodeToString((text(order, "payOrderId", "") + "|"
                + text(bank, "bankName", "")).getBytes(StandardCharsets.UTF_8)));
        body.addProperty("payOrderId", text(order, "payOrderId", ""));
        return body;
    }

    /** 银行签约页：凭签约令牌给出该行为该订单签约的页面内容 */
    private static JsonObject bankSignPage(Map<String, String> params) {
        String[] token = new String(Base64.getUrlDecoder().decode(params.getOrDefault("signData", "")),
                StandardCharsets.UTF_8).split("\\|", 2);
        JsonObject page = new JsonObject();
        if (token.length < 2) {
            page.addProperty("error", "签约信息无效");
            return page;
        }
        page.addProperty("bankName", token[1]);
        page.addProperty("payOrderId", token[0]);
        page.addProperty("form", "sign");
        return page;
    }

    /** The order the request names by payOrderId, or null. */
    private JsonObject order(JsonObject request) {
        return orderById(text(request, "payOrderId", null));
    }

    /** The order of that payOrderId, or null. */
    private JsonObject orderById(String payOrderId) {
        for (JsonElement e : orders) {
            if (text(e.getAsJsonObject(), "payOrderId", "").equals(payOrderId)) {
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
        if (!payPasswordIs(text(request, "payPwd", ""))) {
            wrongPasswords++;
            return wrongPasswords >= PASSWORD_TRIES ? reply("0215", "支付密码已锁定，请找回支付密码", null)
                    : reply("0214", "支付密码错误，还可输入" + (PASSWORD_TRIES - wrongPasswords) + "次", null);
        }
        wrongPasswords = 0;
        // 用该订单的快捷卡（signCard）付而其签约已失效（signAgainMsg）时不扣款，回 needSecondSignPay：客户端须先重新签约
        JsonObject signCard = order.has("signCard") ? order.getAsJsonObject("signCard") : null;
        if (signCard != null && signCard.has("signAgainMsg") && request.has("payMode")
                && request.get("payMode").toString().contains("\"" + text(signCard, "quickAuthId", "") + "\"")) {
            JsonObject body = new JsonObject();
            body.addProperty("payOrderId", text(order, "payOrderId", ""));
            body.addProperty("needSecondSignPay", "1");
            body.addProperty("needSecondSignPayMsg", text(signCard, "signAgainMsg", ""));
            return reply(SUCCESS, "", body);
        }
        long fee = Long.parseLong(text(order, "totalFee", "0"));
        // 大额支付须带已安装证书的签名（签名不对则拒绝）；未带时让客户端先安装证书，订单仍待支付
        if (fee >= certLimit) {
            if (!request.has("certSign")) {
                return reply(SUCCESS, "", askForCert(order));
            }
            JsonObject refusedSign = certSignRefused(order, object(request, "certSign"), true);
            if (refusedSign != null) {
                return refusedSign;
            }
        }
        // 付款方式列表（payMode，前置收银台为付款方式键 payModeKey）里有余额时从余额扣
        if ((request.has("payMode") ? request.get("payMode").toString() : text(request, "payModeKey", "")).contains("EPP_BALANCE")) {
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
        sms.addProperty("hidePhone", masked(mobile));
        String session = "S" + text(order, "payOrderId", "") + System.currentTimeMillis();
        String code = newSmsCode();
        smsCodes.put(session, code);
        lastSmsCode.put(text(order, "payOrderId", ""), code);
        sms.addProperty("smsSessionId", session);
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

    /**
     * 个人借款支付：密码须与账户支付密码一致；借款须再经短信确认，验证码发到账户手机，回给掩码号码（订单仍待支付）
     */
    private synchronized JsonObject loanSubmit(JsonObject request) {
        JsonObject order = order(request);
        if (order == null && text(request, "payModeKey", "").startsWith("LOAN")) {
            order = orderById(text(request, "payModeKey", "").substring(4));
        }
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        if (!payPasswordIs(text(request, "payPwd", ""))) {
            return reply("0214", "支付密码错误", null);
        }
        // 大额借款同样须带已安装证书的签名，未带时先安装证书
        if (Long.parseLong(text(order, "totalFee", "0")) >= certLimit) {
            if (!request.has("certSign")) {
                return reply(SUCCESS, "", askForCert(order));
            }
            JsonObject refusedSign = certSignRefused(order, object(request, "certSign"), true);
            if (refusedSign != null) {
                return refusedSign;
            }
        }
        String payOrderId = text(order, "payOrderId", "");
        lastSmsCode.put(payOrderId, newSmsCode());
        String mobile = text(account, "mobile", "");
        JsonObject sms = new JsonObject();
        sms.addProperty("hidePhone", masked(mobile));
        sms.addProperty("sendSmsStatus", true);
        JsonObject body = new JsonObject();
        body.addProperty("payOrderId", payOrderId);
        body.addProperty("needSms", true);
        body.addProperty("smsType", "LOAN");
        body.add("smsInfo", sms);
        return reply(SUCCESS, "", body);
    }

    /** 个人借款短信确认：验证码须与发到账户手机的一致，通过后订单记为已付 */
    private synchronized JsonObject loanSmsSubmit(JsonObject request) {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        String code = lastSmsCode.get(text(order, "payOrderId", ""));
        JsonObject sms = object(request, "smsInfo");
        if (code == null) {
            return reply("1798", "短信验证码失效，请重新获取", null);
        }
        if (!code.equals(text(sms, "smsCode", ""))) {
            return reply("0218", "短信验证码错误，请重新输入", null);
        }
        JsonObject refusedInstall = certInstalled(order, request);
        if (refusedInstall != null) {
            return refusedInstall;
        }
        lastSmsCode.remove(text(order, "payOrderId", ""));
        order.addProperty("status", "paid");
        JsonObject body = new JsonObject();
        body.addProperty("payOrderId", text(order, "payOrderId", ""));
        return reply(SUCCESS, "", body);
    }

    /**
     * 一键支付订单（订单的 singleClickVerify）：风控要求先验证再付，"1" 验支付密码，"2" 验短信（发到第一张快捷卡的预留手机）；
     * 收银台渲染回 payResultScene "4"（待验证）与验证方式
     */
    private void singleClickVerify(JsonObject order, JsonObject body) {
        String type = text(order, "singleClickVerify", "");
        if (type.isEmpty()) {
            return;
        }
        JsonObject security = new JsonObject();
        security.addProperty("securityType", type);
        JsonObject pwd = new JsonObject();
        pwd.addProperty("simplePass", "2");
        pwd.addProperty("fingerprint", false);
        security.add("ocpayPwd", pwd);
        if ("2".equals(type) && cards.size() > 0) {
            String payOrderId = text(order, "payOrderId", "");
            lastSmsCode.put(payOrderId, newSmsCode());
            String mobile = text(cards.get(0).getAsJsonObject(), "mobile", "");
            JsonObject sms = new JsonObject();
            sms.addProperty("sendSmsStatus", true);
            sms.addProperty("hidePhone", masked(mobile));
            sms.addProperty("cyclePayModeKey", "SCP" + payOrderId);
            security.add("ocpaySms", sms);
        }
        JsonObject result = new JsonObject();
        result.add("security", security);
        result.addProperty("callCashierType", "0");
        body.addProperty("payResultScene", "4");
        body.add("singleClickPayResult", result);
    }

    /** 一键支付成功的回复：付款金额与付款卡（账户第一张快捷卡） */
    private JsonObject singleClickPaid(JsonObject order) {
        JsonObject success = new JsonObject();
        success.addProperty("finalPayAmount", text(order, "totalFee", "0"));
        success.addProperty("finalPayChannel", cards.size() > 0 ? text(cards.get(0).getAsJsonObject(), "bankName", "") : "");
        JsonObject result = new JsonObject();
        result.add("paySuccessInfo", success);
        JsonObject body = new JsonObject();
        body.addProperty("payOrderId", text(order, "payOrderId", ""));
        body.addProperty("payResultScene", "1");
        body.add("singleClickPayResult", result);
        return body;
    }

    /** 一键支付密码验证：密码须与账户支付密码一致，通过后订单记为已付，回 payResultScene "1" */
    private synchronized JsonObject singleClickPwdPay(JsonObject request) {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        if (!payPasswordIs(text(request, "payPwd", ""))) {
            return reply("0214", "支付密码错误", null);
        }
        order.addProperty("status", "paid");
        return reply(SUCCESS, "", singleClickPaid(order));
    }

    /** 一键支付短信验证：验证码须与发到快捷卡预留手机的一致（错误时拒绝），通过后订单记为已付，回 payResultScene "1" */
    private synchronized JsonObject singleClickSmsPay(JsonObject request) {
        JsonObject order = order(request);
        if (order == null && text(request, "cyclePayModeKey", "").startsWith("SCP")) {
            order = orderById(text(request, "cyclePayModeKey", "").substring(3));
        }
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        String code = lastSmsCode.get(text(order, "payOrderId", ""));
        JsonObject sms = object(request, "smsInfo");
        if (code == null || !code.equals(text(sms, "smsCode", ""))) {
            return reply("0218", "短信验证码错误，请重新输入", null);
        }
        lastSmsCode.remove(text(order, "payOrderId", ""));
        order.addProperty("status", "paid");
        return reply(SUCCESS, "", singleClickPaid(order));
    }

    /** The find-password page of the pay SDK's settings (ConfigNetwork.findPwdUrl), which "forgot password" opens. */
    private static final String FIND_PWD_PAGE = "/epwm/retrievePayPwd/init.htm";
    /** The trust sign-in tickets given for that page and not yet spent. */
    private final java.util.Set<String> findPwdTickets = new java.util.HashSet<>();

    /**
     * 找回支付密码页：置信登录（sysCode "epp"，app 端以 json 取票）以此页为目标时给出账户的票据；凭票登录（ids/login，
     * 票据与账户须相符，一次有效）转到目标页；页面给出要找回密码的账户。别的目标与票据交给其他部分（回 null）
     */
    private synchronized JsonObject findPwd(String path, Map<String, String> params) {
        if (path.endsWith(FIND_PWD_PAGE)) {
            JsonObject raw = new JsonObject();
            raw.addProperty("status", "200");
            raw.addProperty("contentType", "text/html; charset=UTF-8");
            raw.addProperty("body", "<html><head><title>Retrieve pay password</title></head><body><h1>Retrieve pay password</h1>"
                    + "<p>Account " + text(account, "userAccount", "") + "</p></body></html>");
            JsonObject page = new JsonObject();
            page.add(GuideServer.RAW, raw);
            return page;
        }
        String target = params.getOrDefault("targetUrl", "");
        int query = target.indexOf('?');
        if (!(query < 0 ? target : target.substring(0, query)).endsWith(FIND_PWD_PAGE) || !"epp".equals(params.get("sysCode"))) {
            return null;
        }
        JsonObject reply = new JsonObject();
        if (path.endsWith("/ids/trustLogin")) {
            if (!"app".equals(params.get("agentType")) || !"json".equals(params.get("viewType"))) {
                return null;
            }
            String ticket = "FT" + java.util.UUID.randomUUID();
            findPwdTickets.add(ticket);
            reply.addProperty("res_code", "0");
            reply.addProperty("ticket", ticket);
            reply.addProperty("snuid", text(account, "memberId", ""));
            reply.addProperty("sysCode", "epp");
            return reply;
        }
        if (!text(account, "memberId", "").equals(params.get("snuid")) || !findPwdTickets.remove(params.getOrDefault("ticket", ""))) {
            return null;
        }
        reply.addProperty(GuideServer.REDIRECT, target);
        return reply;
    }

    /** The operations the user chose on the cashier's prompts: operation token to type ("0": abandoned). */
    private final Map<String, String> operations = new java.util.HashMap<>();

    /** The operation the user recorded for a prompt's token (e.g. "0": the password change was abandoned), or null. */
    public synchronized String operation(String operationTokenNo) {
        return operations.get(operationTokenNo);
    }

    /**
     * 订单带的收银台附加项：风控要求改密（ifChangePwd "0"，每单只提示一次，带操作令牌）；只为该订单待签约的快捷卡
     * （signCard，signTypeFlag 非 "1"，排第一并选中）；老版一键支付开通（fastPayOpen：验证方式，开通流水号按订单发）
     */
    private void orderCashierExtras(JsonObject order, JsonObject body) {
        String payOrderId = text(order, "payOrderId", "");
        if ("0".equals(text(order, "ifChangePwd", "")) && !operations.containsKey("asked" + payOrderId)) {
            operations.put("asked" + payOrderId, "");
            JsonObject change = new JsonObject();
            change.addProperty("ifChangePwd", "0");
            change.addProperty("changePwdTips", text(order, "changePwdTips", ""));
            body.add("changePwdInfo", change);
            body.addProperty("operationTokenNo", "OP" + payOrderId);
        }
        if (order.has("signCard")) {
            JsonObject card = order.getAsJsonObject("signCard");
            JsonObject stamp = new JsonObject();
            stamp.addProperty("bankName", text(card, "bankName", ""));
            stamp.addProperty("typecn", text(card, "typecn", ""));
            stamp.addProperty("endNum", text(card, "endNum", ""));
            stamp.addProperty("quikAuthId", text(card, "quickAuthId", ""));
            stamp.addProperty("signTypeFlag", text(card, "signTypeFlag", "1"));
            JsonObject mode = new JsonObject();
            mode.addProperty("name", text(card, "bankName", "") + " " + text(card, "typecn", ""));
            for (String name : new String[]{"payTypeCode", "payChannelCode", "providerCode", "rcsCode"}) {
                mode.addProperty(name, text(card, name, ""));
            }
            mode.addProperty("finalPayAmount", text(order, "totalFee", "0"));
            mode.addProperty("isUsable", true);
            mode.addProperty("isChecked", true);
            mode.add("qpayStamp", stamp);
            JsonArray modes = new JsonArray();
            modes.add(mode);
            for (JsonElement e : body.getAsJsonArray("payModeStamp")) {
                e.getAsJsonObject().addProperty("isChecked", false);
                modes.add(e);
            }
            body.add("payModeStamp", modes);
        }
        if (order.has("fastPayOpen")) {
            JsonObject info = new JsonObject();
            info.addProperty("singleClickPayScene", "2");
            info.addProperty("singleClickPaySerialNo", "SCPO" + payOrderId);
            info.addProperty("singleClickPayValidateType", text(order, "fastPayOpen", ""));
            info.addProperty("singleClickPayUserAgreement", text(singleClickPay, "protocolUrl", ""));
            body.add("singleClickPayInfo", info);
        }
    }

    /** 记录用户对收银台提示的操作（如放弃改密 operationType "0"）：令牌须是本服务发出的 */
    private synchronized JsonObject recordOperation(JsonObject request) {
        String token = text(request, "operationTokenNo", "");
        if (!token.startsWith("OP") || !operations.containsKey("asked" + token.substring(2))) {
            return reply("5007", "操作令牌无效", null);
        }
        operations.put(token, text(request, "operationType", ""));
        return reply(SUCCESS, "", new JsonObject());
    }

    /**
     * 二次签约短信：订单须未付，支付密码须正确，付款方式须是该订单待签约的卡；验证码发到该卡预留手机，
     * 回 propCheckResult "1"（短信已发）与签约信息
     */
    private synchronized JsonObject secondQuickSign(JsonObject request) {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        if (!payPasswordIs(text(request, "payPwd", ""))) {
            return reply("0214", "支付密码错误", null);
        }
        JsonObject card = order.has("signCard") ? order.getAsJsonObject("signCard") : null;
        String modes = request.has("payMode") ? request.get("payMode").toString() : "";
        if (card == null || !modes.contains("\"" + text(card, "quickAuthId", "") + "\"")) {
            return reply("5003", "该付款方式无需签约", null);
        }
        String payOrderId = text(order, "payOrderId", "");
        String session = "S" + payOrderId + System.currentTimeMillis();
        String code = newSmsCode();
        smsCodes.put(session, code);
        lastSmsCode.put(payOrderId, code);
        JsonObject sms = new JsonObject();
        sms.addProperty("hidePhone", masked(text(card, "mobile", "")));
        sms.addProperty("smsSessionId", session);
        JsonObject sent = new JsonObject();
        sent.addProperty("payOrderId", payOrderId);
        sent.addProperty("finalPayAmount", text(order, "totalFee", "0"));
        sent.addProperty("quickAuthId", text(card, "quickAuthId", ""));
        sent.addProperty("smsType", "SIGN");
        sent.add("smsInfo", sms);
        JsonObject body = new JsonObject();
        body.addProperty("propCheckResult", "1");
        body.add("signSmsResultDto", sent);
        body.addProperty("bankCardNum", text(card, "endNum", ""));
        body.addProperty("signScene", text(request, "signScene", ""));
        body.addProperty("signTypeFlag", text(card, "signTypeFlag", ""));
        body.addProperty("uuidStr", java.util.UUID.randomUUID().toString());
        body.addProperty("signTime", String.valueOf(System.currentTimeMillis()));
        return reply(SUCCESS, "", body);
    }

    /**
     * 老版一键支付开通并支付：流水号须是开通时为该订单发的；带支付密码时须正确，通过后验证码发到快捷卡（第一张）预留手机，
     * 回 needSms；带验证码时须与发出的一致（错误时拒绝），通过后订单记为已付
     */
    private synchronized JsonObject openAndPay(JsonObject request) {
        JsonObject auth = object(request, "authInfo");
        String serial = text(auth, "singleClickPaySerialNo", "");
        JsonObject order = null;
        if (serial.startsWith("SCPO")) {
            order = orderById(serial.substring(4));
        }
        JsonObject refused = notPayable(order == null || !order.has("fastPayOpen") ? null : order);
        if (refused != null) {
            return refused;
        }
        String payOrderId = text(order, "payOrderId", "");
        JsonObject body = new JsonObject();
        body.addProperty("payOrderId", payOrderId);
        if (!text(auth, "smsCode", "").isEmpty()) {
            String code = lastSmsCode.get(payOrderId);
            if (code == null || !code.equals(text(auth, "smsCode", ""))) {
                return reply("0218", "短信验证码错误，请重新输入", null);
            }
            lastSmsCode.remove(payOrderId);
            order.addProperty("status", "paid");
            body.addProperty("needSms", false);
            return reply(SUCCESS, "", body);
        }
        if (!payPasswordIs(text(auth, "payPwd", ""))) {
            return reply("0214", "支付密码错误", null);
        }
        lastSmsCode.put(payOrderId, newSmsCode());
        JsonObject sms = new JsonObject();
        sms.addProperty("sendSmsStatus", true);
        sms.addProperty("hidePhone", masked(cards.size() > 0 ? text(cards.get(0).getAsJsonObject(), "mobile", "") : ""));
        sms.addProperty("smsType", "SCP_OPEN");
        sms.addProperty("uuidStr", java.util.UUID.randomUUID().toString());
        sms.addProperty("signTime", String.valueOf(System.currentTimeMillis()));
        body.addProperty("needSms", true);
        body.add("smsInfo", sms);
        return reply(SUCCESS, "", body);
    }

    /** 收银台的证书要求：订单金额达到限额时须证书签名，并给出账户已安装证书的序列号 */
    private void certSecurity(JsonObject order, JsonObject security) {
        security.addProperty("isNeedCert", Long.parseLong(text(order, "totalFee", "0")) >= certLimit);
        JsonArray serials = new JsonArray();
        for (String sn : installed) {
            serials.add(sn);
        }
        security.add("cerSeirlNumberList", serials);
    }

    /** 账户信息（证书安装页显示其昵称） */
    private JsonArray accountUsers() {
        JsonObject user = new JsonObject();
        for (String name : new String[]{"userAccount", "userName", "nickName", "accountNo", "memberId", "authFlag"}) {
            user.addProperty(name, text(account, name, ""));
        }
        user.addProperty("isActivate", true);
        user.addProperty("isBindPhone", true);
        JsonArray users = new JsonArray();
        users.add(user);
        return users;
    }

    /** 要求安装证书的回复（密码已验过）：记下本次的 uuidStr，安装并支付时须带回 */
    private JsonObject askForCert(JsonObject order) {
        String payOrderId = text(order, "payOrderId", "");
        String uuid = java.util.UUID.randomUUID().toString();
        certAsked.put(payOrderId, uuid);
        JsonObject body = new JsonObject();
        body.addProperty("payOrderId", payOrderId);
        body.addProperty("needCert", true);
        body.addProperty("certInstallMsg", "大额支付需安装数字证书");
        body.addProperty("uuidStr", uuid);
        body.addProperty("signTime", String.valueOf(System.currentTimeMillis()));
        body.addProperty("signature", Integer.toHexString((payOrderId + uuid).hashCode()));
        return body;
    }

    /**
     * 证书签名（certSign：sn、signData、signValue）的校验：证书须是本服务签发的（installedOnly 时须已安装），签名原文须是
     * 该订单的（payOrderId=…，带时间 date），签名值须能用该证书的公钥验过（原文的 SHA-1 摘要：RSA 为 PKCS#1，SM2 为对摘要的
     * SM3withSM2）；不通过时给出拒绝的回复，通过时为 null
     */
    private JsonObject certSignRefused(JsonObject order, JsonObject sign, boolean installedOnly) {
        String sn = text(sign, "sn", "");
        CertRequest request = issued.get(sn);
        if (request == null || installedOnly && !installed.contains(sn)) {
            return reply("5028", "数字证书无效，请重新安装", null);
        }
        String data = text(sign, "signData", "");
        String date = valueOf(data, "date");
        if (!data.contains("payOrderId=") || !text(order, "payOrderId", "").equals(valueOf(data, "payOrderId"))
                || date == null || !date.matches("\\d+")) {
            return reply("5029", "证书签名与订单不符", null);
        }
        if (!authority.verifies(request.certificate, data, text(sign, "signValue", ""))) {
            return reply("5030", "证书签名验证失败", null);
        }
        return null;
    }

    /**
     * 短信验证通过后完成该订单待确认的证书安装：证书记为已安装；安装时选的是余额付时从余额扣（须够付）。
     * 请求另带了证书签名时同样校验。不通过时给出拒绝的回复，通过时为 null
     */
    private JsonObject certInstalled(JsonObject order, JsonObject request) {
        if (request.has("certSign")) {
            JsonObject refusedSign = certSignRefused(order, object(request, "certSign"), true);
            if (refusedSign != null) {
                return refusedSign;
            }
        }
        CertRequest install = installing.get(text(order, "payOrderId", ""));
        if (install == null) {
            return null;
        }
        long fee = Long.parseLong(text(order, "totalFee", "0"));
        if (install.fromBalance) {
            if (balance < fee) {
                return reply("1401", "余额不足", null);
            }
            balance -= fee;
        }
        installing.remove(install.payOrderId);
        installed.add(install.sn);
        return null;
    }

    /**
     * 证书安装前的身份核对：订单须是刚要求安装证书的（密码已验过），证件号须与账户登记的一致（X 不分大小写），错误时拒绝；
     * 通过后验证码发到账户手机，回给证书短信会话号与掩码号码
     */
    private synchronized JsonObject certCheck(JsonObject request) {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        String payOrderId = text(order, "payOrderId", "");
        if (!certAsked.containsKey(payOrderId)) {
            return reply("5021", "该订单无需安装数字证书", null);
        }
        String idNo = text(account, "idNo", "");
        if (idNo.isEmpty() || !idNo.equalsIgnoreCase(text(request, "idNo", ""))) {
            return reply("5015", "证件号码与账户实名信息不符，请重新输入", null);
        }
        String session = "CS" + payOrderId + System.currentTimeMillis();
        certSessions.put(session, payOrderId);
        String code = newSmsCode();
        smsCodes.put(session, code);
        lastSmsCode.put(payOrderId, code);
        JsonObject body = new JsonObject();
        body.addProperty("certSmsSessionId", session);
        body.addProperty("smsResult", true);
        body.addProperty("maskPhone", masked(text(account, "mobile", "")));
        return reply(SUCCESS, "", body);
    }

    /** 证书短信重发：收银台当前订单最近一次核对过身份的证书会话，新验证码发到账户手机 */
    private synchronized JsonObject certSmsAgain() {
        String session = null;
        for (Map.Entry<String, String> e : certSessions.entrySet()) {
            if (e.getValue().equals(sessionOrder)) {
                session = e.getKey();
            }
        }
        if (session == null) {
            return reply("5022", "请先核对身份信息", null);
        }
        String code = newSmsCode();
        smsCodes.put(session, code);
        lastSmsCode.put(sessionOrder, code);
        JsonObject body = new JsonObject();
        body.addProperty("sendSmsStatus", true);
        body.addProperty("hidePhone", masked(text(account, "mobile", "")));
        return reply(SUCCESS, "", body);
    }

    /** 证书申请：会话须是为该订单核对过身份的；回给证书的 DN（账户姓名与会员号）、序列号与申请号 */
    private synchronized JsonObject applyCert(JsonObject request) {
        String session = text(request, "certSmsSessionId", "");
        String payOrderId = certSessions.get(session);
        if (payOrderId == null || !payOrderId.equals(text(request, "payOrderId", ""))) {
            return reply("5023", "证书申请已失效，请重新核对身份", null);
        }
        CertRequest apply = new CertRequest();
        apply.payOrderId = payOrderId;
        apply.session = session;
        apply.id = "CR" + new java.math.BigInteger(64, random).toString(16);
        apply.sn = new java.math.BigInteger(64, random).setBit(63).toString(16);
        apply.dn = authority.subject(text(account, "userName", ""), text(account, "memberId", ""));
        certRequests.put(apply.id, apply);
        JsonObject body = new JsonObject();
        body.addProperty("dn", apply.dn);
        body.addProperty("sn", apply.sn);
        body.addProperty("cerReqId", apply.id);
        return reply(SUCCESS, "", body);
    }

    /**
     * 证书激活：申请号、序列号与订单须与申请的一致，PKCS#10 请求须能用其中的公钥验过；签发以申请的 DN 为主体、该序列号的
     * X.509 证书（回 PEM）
     */
    private synchronized JsonObject activeCert(JsonObject request) {
        CertRequest apply = certRequests.get(text(request, "cerReqId", ""));
        if (apply == null || !apply.sn.equals(text(request, "cerSeirlNumber", ""))
                || !apply.payOrderId.equals(text(request, "payOrderId", ""))) {
            return reply("5024", "证书申请不存在", null);
        }
        if (apply.certificate != null) {
            return reply("5025", "证书已签发", null);
        }
        java.security.cert.X509Certificate certificate = authority.issue(text(request, "pkcs10", ""), apply.sn, apply.dn);
        if (certificate == null) {
            return reply("5026", "证书请求无效", null);
        }
        apply.certificate = certificate;
        issued.put(apply.sn, apply);
        JsonObject body = new JsonObject();
        body.addProperty("signCertPem", CertAuthority.pem(certificate));
        return reply(SUCCESS, "", body);
    }

    /**
     * 安装证书并支付（个人借款同）：须带回要求安装时的 uuidStr（密码已验过），证书须是为该订单签发的，签名须验过；
     * 记下付款方式（付款方式里有余额时从余额扣），回 needSms：核对身份时发到账户手机的验证码确认安装并支付
     */
    private synchronized JsonObject installCertPay(JsonObject request, boolean loan) {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        String payOrderId = text(order, "payOrderId", "");
        if (!text(request, "uuidStr", "").equals(certAsked.get(payOrderId))) {
            return reply("5027", "支付信息已失效，请重新支付", null);
        }
        JsonObject sign = object(request, "certSign");
        CertRequest apply = certRequests.get(text(sign, "cerReqId", ""));
        if (apply == null || apply.certificate == null || !apply.payOrderId.equals(payOrderId)
                || !apply.sn.equals(text(sign, "sn", ""))) {
            return reply("5024", "证书未激活", null);
        }
        JsonObject refusedSign = certSignRefused(order, sign, false);
        if (refusedSign != null) {
            return refusedSign;
        }
        String modes = (request.has("payMode") ? request.get("payMode").toString() : "") + text(request, "payModeKey", "");
        apply.fromBalance = !loan && modes.contains("EPP_BALANCE");
        installing.put(payOrderId, apply);
        certAsked.remove(payOrderId);
        JsonObject sms = new JsonObject();
        sms.addProperty("smsSessionId", apply.session);
        sms.addProperty("hidePhone", masked(text(account, "mobile", "")));
        sms.addProperty("sendSmsStatus", true);
        sms.addProperty("paySerialNum", payOrderId);
        JsonObject body = new JsonObject();
        body.addProperty("payOrderId", payOrderId);
        body.addProperty("needSms", true);
        body.addProperty("smsType", loan ? "LOAN" : "CERT");
        body.add("smsInfo", sms);
        return reply(SUCCESS, "", body);
    }

    /** A certificate application: its order, the ID-checked session, request id, serial, DN, and once issued the certificate. */
    private static final class CertRequest {
        String payOrderId;
        String session;
        String id;
        String sn;
        String dn;
        java.security.cert.X509Certificate certificate;
        /** The install-and-pay named the balance. */
        boolean fromBalance;
    }

    /**
     * The cashier's certificate authority: an SM2 key made at start, the name of the data's "certAuthority" ("name",
     * "days" a certificate lasts). It signs a device's PKCS#10 request (its signature checked first) into an X.509 v3
     * certificate for signing (SM3withSM2), and checks the signatures made with those certificates.
     */
    static final class CertAuthority {
        private static final java.security.Provider BC = new org.bouncycastle.jce.provider.BouncyCastleProvider();
        private final java.security.KeyPair key;
        private final org.bouncycastle.asn1.x500.X500Name name;
        private final int days;

        CertAuthority(JsonObject data) throws Exception {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("EC", BC);
            generator.initialize(new java.security.spec.ECGenParameterSpec("sm2p256v1"));
            key = generator.generateKeyPair();
            name = new org.bouncycastle.asn1.x500.X500Name(text(data, "name", "CN=Cashier CA"));
            days = Integer.parseInt(text(data, "days", "365"));
        }

        /** A certificate subject: the account's name and member number. */
        String subject(String userName, String memberId) {
            return new org.bouncycastle.asn1.x500.X500NameBuilder(org.bouncycastle.asn1.x500.style.BCStyle.INSTANCE)
                    .addRDN(org.bouncycastle.asn1.x500.style.BCStyle.CN, userName)
                    .addRDN(org.bouncycastle.asn1.x500.style.BCStyle.UID, memberId).build().toString();
        }

        /** The certificate for the request (Base64 DER), with that serial and subject; null when the request is not valid. */
        java.security.cert.X509Certificate issue(String pkcs10, String sn, String subject) {
            try {
                org.bouncycastle.pkcs.PKCS10CertificationRequest request = new org.bouncycastle.pkcs.PKCS10CertificationRequest(
                        Base64.getMimeDecoder().decode(pkcs10));
                if (!request.isSignatureValid(new org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder()
                        .setProvider(BC).build(request.getSubjectPublicKeyInfo()))) {
                    return null;
                }
                long now = System.currentTimeMillis();
                org.bouncycastle.cert.X509v3CertificateBuilder builder = new org.bouncycastle.cert.X509v3CertificateBuilder(name,
                        new java.math.BigInteger(sn, 16), new java.util.Date(now - 60_000L),
                        new java.util.Date(now + days * 86_400_000L), new org.bouncycastle.asn1.x500.X500Name(subject),
                        request.getSubjectPublicKeyInfo());
                builder.addExtension(org.bouncycastle.asn1.x509.Extension.keyUsage, true, new org.bouncycastle.asn1.x509.KeyUsage(
                        org.bouncycastle.asn1.x509.KeyUsage.digitalSignature | org.bouncycastle.asn1.x509.KeyUsage.nonRepudiation));
                return new org.bouncycastle.cert.jcajce.JcaX509CertificateConverter().setProvider(BC).getCertificate(builder.build(
                        new org.bouncycastle.operator.jcajce.JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(key.getPrivate())));
            } catch (Exception e) {
                return null;
            }
        }

        /** Whether the signature (Base64) is the certificate key's over the text's SHA-1 digest (RSA: PKCS#1; SM2: SM3withSM2 over the digest). */
        boolean verifies(java.security.cert.X509Certificate certificate, String text, String signValue) {
            try {
                byte[] digest = java.security.MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
                boolean rsa = "RSA".equals(certificate.getPublicKey().getAlgorithm());
                java.security.Signature signature = rsa ? java.security.Signature.getInstance("SHA1withRSA")
                        : java.security.Signature.getInstance("SM3withSM2", BC);
                signature.initVerify(certificate.getPublicKey());
                signature.update(rsa ? text.getBytes(StandardCharsets.UTF_8) : digest);
                return signature.verify(Base64.getMimeDecoder().decode(signValue));
            } catch (Exception e) {
                return false;
            }
        }

        /** The certificate as PEM text. */
        static String pem(java.security.cert.X509Certificate certificate) {
            try {
                return "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.UTF_8))
                        .encodeToString(certificate.getEncoded()) + "\n-----END CERTIFICATE-----\n";
            } catch (java.security.cert.CertificateEncodingException e) {
                return "";
            }
        }
    }

    /** A fresh six-digit SMS code. */
    private String newSmsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** A phone number as texts show it: first three and last four digits. */
    private static String masked(String mobile) {
        return mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** The code last texted for the order's payment (what the card holder's phone shows), or null. */
    public synchronized String smsCode(String payOrderId) {
        return lastSmsCode.get(payOrderId);
    }

    /**
     * 短信验证并支付：短信会话须是本服务发出的，验证码须与发出的一致（错了可重输）；通过后订单记为已付
     * （快捷卡付款，不动余额；确认的是证书安装时按安装时的付款方式），回给订单带的支付后引导（leadType：SIMPLE_PWD 设简易密码并给 uuid，BIND_USER 绑定账户）
     */
    private synchronized JsonObject smsPay(JsonObject request) {
        JsonObject order = order(request);
        JsonObject refused = notPayable(order);
        if (refused != null) {
            return refused;
        }
        JsonObject sms = object(request, "smsInfo");
        String session = text(sms, "smsSessionId", "");
        String code = smsCodes.get(session);
        if (code == null) {
            return reply("1798", "短信验证码失效，请重新获取", null);
        }
        if (!code.equals(text(sms, "smsCode", ""))) {
            return reply("0218", "短信验证码错误，请重新输入", null);
        }
        JsonObject refusedInstall = certInstalled(order, request);
        if (refusedInstall != null) {
            return refusedInstall;
        }
        smsCodes.remove(session);
        order.addProperty("status", "paid");
        String lead = text(order, "lead", "");
        JsonObject leadInfo = new JsonObject();
        leadInfo.addProperty("leadType", lead);
        JsonObject body = new JsonObject();
        body.addProperty("payOrderId", text(order, "payOrderId", ""));
        body.addProperty("payMoney", text(order, "totalFee", "0"));
        body.addProperty("finalPayAmount", text(order, "totalFee", "0"));
        body.addProperty("bindSmsSwitch", "BIND_USER".equals(lead));
        if ("SIMPLE_PWD".equals(lead)) {
            body.addProperty("uuid", java.util.UUID.randomUUID().toString());
        }
        body.add("leadInfo", leadInfo);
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

    /** An opening request's JSON: RSA-encrypted under the server's key (it brings the client's AES key). */
    private JsonObject opening(Map<String, String> params) throws Exception {
        return JsonParser.parseString(rsaDecrypt(params.get("data"))).getAsJsonObject();
    }

    /** A request's JSON, AES-encrypted with the client's key. */
    private JsonObject request(Map<String, String> params) throws Exception {
        return JsonParser.parseString(aes(Cipher.DECRYPT_MODE, params.get("data"))).getAsJsonObject();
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

    /** The request's object member of that name; an empty one when it has none. */
    private static JsonObject object(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : new JsonObject();
    }

    private static String text(JsonObject o, String name, String fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }
}
