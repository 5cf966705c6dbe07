/*
 * Stand-in for the wallet plug-in's servers (the wallet home's page configuration and notices;
 * the change balance with its frozen amount, level and withdraw switches; the withdraw limit and
 * the withdraw bank cards; the withdraw check, verify type, submit and order status; the scanned-code
 * content of the scan pay; the payment order: the change, then the quick-pay cards; the channel permission;
 * the function notices; the ID-card upgrade; the face-pay status and its pay-password check; the merchant-code
 * order and its pay result; pay management's face-pay, no-password (jot pay), single-click and copper pay states and
 * their switching, and the custom pay order; the switch list), which this
 * machine cannot reach. Answers in the reply shapes the plug-in's parsers read ("responseCode" "0000" for
 * success), from the one signed-in user's account, assets, notice, icon groups, cards, orders and switches in
 * wallet-data.json; the user's ID on record is the epa trust sign-in's user's (EpaPart), the one the exchange answers.
 * The plug-in encrypts its request "data" (and the simple passwords inside it) with the session key of the
 * epa trust sign-in, which the epa gateway stand-in (EpaPart) holds once the user signs in: the
 * requests that carry what the user entered (withdraw, ID number, password, order id) are read with
 * it, and refused as a lapsed session when they cannot be; the channel permission is sent
 * RSA-encrypted with the gateway's key.
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static com.mivaro.standin.guideserver.GuideServer.reply;
import static com.mivaro.standin.guideserver.GuideServer.text;

public final class WalletPart implements GuideServer.Part {

    private final JsonObject account;
    private final JsonObject notice;
    private final JsonArray assets;
    private final JsonArray cards;
    private final JsonArray orders;
    private final JsonObject qrCodes;
    private final JsonArray permissions;
    private final JsonObject functionNotices;
    private final JsonObject facePay;
    private final JsonObject iconGroups;
    private final JsonObject switches;
    /** The merchant-code orders created, by pasOrderNo; the cashier (CashierPart) pays the same objects. */
    private final Map<String, JsonObject> merchantOrders = new java.util.HashMap<>();
    private static final java.util.concurrent.atomic.AtomicInteger MERCHANT_ORDERS = new java.util.concurrent.atomic.AtomicInteger();
    private static final int PASSWORD_TRIES = 3;
    private int wrongPasswords;
    /** The pay-password check of the face-pay opening now under way, null before one passes. */
    private String spwdSession;

    public WalletPart(JsonObject data) {
        account = data.has("account") ? data.getAsJsonObject("account").deepCopy() : new JsonObject();
        notice = data.has("notice") ? data.getAsJsonObject("notice") : null;
        assets = data.has("assets") ? data.getAsJsonArray("assets") : new JsonArray();
        cards = data.has("cards") ? data.getAsJsonArray("cards") : new JsonArray();
        orders = data.has("withdrawOrders") ? data.getAsJsonArray("withdrawOrders").deepCopy() : new JsonArray();
        qrCodes = data.has("qrCodes") ? data.getAsJsonObject("qrCodes") : new JsonObject();
        permissions = data.has("permissions") ? data.getAsJsonArray("permissions") : new JsonArray();
        functionNotices = data.has("functionNotices") ? data.getAsJsonObject("functionNotices") : new JsonObject();
        facePay = data.has("facePay") ? data.getAsJsonObject("facePay").deepCopy() : new JsonObject();
        iconGroups = data.has("iconGroups") ? data.getAsJsonObject("iconGroups") : new JsonObject();
        switches = data.has("switches") ? data.getAsJsonObject("switches") : new JsonObject();
    }

    @Override
    public synchronized JsonObject answer(String path, Map<String, String> params) {
        if (path.endsWith("/icon/getAppIconByType.do")) {
            return pageIcons(EpaPart.gatewayData(params.get("data")));
        }
        if (path.endsWith("/myPage/getChannelMyPageConfNew.do")) {
            return myPage();
        }
        if (path.endsWith("/fmcap/queryVerifyStatusFacadeImpl.do")) {
            return ok("verifyStatus", text(account, "verifyStatus"));
        }
        if (path.endsWith("/fmcap/closeChannelVerifyFacadeImpl.do")) {
            // 注销渠道授权：首页金额随之隐藏
            account.addProperty("verifyStatus", "00");
            return ok();
        }
        if (path.endsWith("/applicationPermissions/applicationPermissions")) {
            return permissions(EpaPart.gatewayData(params.get("data")));
        }
        if (path.endsWith("/user/idNoUpgrade.do")) {
            return idNoUpgrade(params.get("service"), EpaPart.sessionData(params.get("data")));
        }
        if (path.endsWith("/userInfo/queryUserInfo.do") && "queryFacePayStatus".equals(params.get("service"))) {
            return facePayStatus();
        }
        if (path.endsWith("/safeHandler.do")) {
            return safeHandler(params.get("service"), EpaPart.sessionData(params.get("data")));
        }
        if (path.endsWith("/balance/yfbAccountBalance.do")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("object", text(account, "balance"));
            return reply;
        }
        if (path.endsWith("/account/queryAccountBalance.do")) {
            JsonObject data = new JsonObject();
            data.addProperty("ctrlAmt", text(account, "frozenAmount"));
            return withData(data);
        }
        if (path.endsWith("/preview/queryAppParamSet.do")) {
            // paramKey=withdrawBalance：本渠道是否开放余额提现（"1" 开放）
            JsonObject data = new JsonObject();
            data.addProperty(params.containsKey("paramKey") ? params.get("paramKey") : "withdrawBalance",
                    text(account, "withdrawOpen"));
            return withData(data);
        }
        if (path.endsWith("/account/queryUserAuthAndLevel.do")) {
            return ok("level", text(account, "level"));
        }
        if (path.endsWith("/queryAccountBasicInfo/queryUserAuthAndLevelByUserNo")) {
            // 余额账户等级（"0" 未开通）与登录用户的认证标志
            JsonObject reply = ok("level", text(account, "level"));
            JsonObject user = EpaPart.signedInUser();
            reply.addProperty("authFlag", user == null ? "" : text(user, "authFlagSimple"));
            return reply;
        }
        if (path.endsWith("/eppsswgs/personWithdrawPoundageSwitch")) {
            JsonObject data = new JsonObject();
            data.addProperty("isFee", text(account, "withdrawFee"));
            return withData(data);
        }
        if (path.endsWith("/eppsswgs/qryUserInfo")) {
            return ok("accountFreezeStatus", text(account, "accountFreezeStatus"));
        }
        if (path.endsWith("/eppsswgs/queryWithdrawLimitAmount")) {
            return ok("transactionLimit", text(account, "withdrawLimit"));
        }
        if (path.endsWith("/eppsswgs/queryWithdrawBankCardList")) {
            JsonObject reply = ok();
            reply.add("bankCardInfoList", cards.deepCopy());
            return reply;
        }
        if (path.endsWith("/paytype/queryUserPayTypes.do")) {
            return payTypes();
        }
        if (path.endsWith("/eppsswgs/quickpayCheckBeforeWithdraw")) {
            return checkBeforeWithdraw(EpaPart.sessionData(params.get("data")));
        }
        if (path.endsWith("/paytype/queryPayType.do")) {
            // 验证方式："1" 简易密码（六位），其他为支付密码；simplePwdLock 连错锁定
            JsonObject data = new JsonObject();
            data.addProperty("payType", text(account, "payType"));
            data.addProperty("simplePwdLock", wrongPasswords >= PASSWORD_TRIES);
            data.addProperty("cardNo", text(account, "accountNo"));
            data.addProperty("delayTime", 0);
            return withData(data);
        }
        if (path.endsWith("/eppsswgs/quickpayWithdrawEmsSubmit")) {
            return submitWithdraw(EpaPart.sessionData(params.get("data")));
        }
        if (path.endsWith("/tradeOrder/queryOaasOrder.do")) {
            return withdrawOrder(EpaPart.sessionData(params.get("data")));
        }
        if (path.endsWith("/qrCode/getQRCodeContent.do")) {
            return scanContent(params.get("url"));
        }
        if (path.endsWith("/preview/getFunctionNotice.do")) {
            return functionNotice(params.get("function"));
        }
        if (path.endsWith("/receivablesCode/createReceivablesCodeOrder.do")) {
            return merchantOrder(EpaPart.sessionText(params.get("data")));
        }
        if (path.endsWith("/paySuccess/queryPaySuccess.do")) {
            return paySuccess(EpaPart.sessionData(params.get("data")));
        }
        if (path.endsWith("/queryAccountBasicInfo/queryFaceInfoByUserNo.do")) {
            // faceStatus "1"：本账户已开通刷脸支付
            JsonObject data = new JsonObject();
            data.addProperty("faceStatus", "opened".equals(text(facePay, "status")) ? "1" : "0");
            return withData(data);
        }
        if (path.endsWith("/queryJotPay.do")) {
            // 小额免密：status "1" 已开通，amount 为每笔限额（分）
            JsonObject reply = ok("status", text(account, "jotPayStatus"));
            reply.addProperty("amount", text(account, "jotPayAmount"));
            reply.addProperty("accountNo", text(account, "accountNo"));
            return reply;
        }
        if (path.endsWith("/user/smallAccountSetting.do")) {
            return setJotPay(pairs(EpaPart.gatewayText(params.get("data"))));
        }
        if (path.endsWith("/paytype/setJotPay.do")) {
            JsonObject in = EpaPart.sessionData(params.get("data"));
            return setJotPay(in == null ? null : new com.google.gson.Gson().fromJson(in, Map.class));
        }
        if (path.endsWith("/advancedRealAuth/cleanFacePaymentInfo.do")) {
            facePay.addProperty("status", "none");
            return withData(new JsonObject());
        }
        if (path.endsWith("/switch/getFunctionsSign.do")) {
            return functionSwitches(params.get("data"));
        }
        if (path.endsWith("/singleClickPay/querySingleClickPayStatus.do")) {
            // 一键支付：status "1" 已开通
            return ok("status", text(account, "singleClickPayStatus"));
        }
        if (path.endsWith("/singleClickPay/setSingleClickPayStatus.do")) {
            return setSingleClickPay(EpaPart.sessionData(params.get("data")));
        }
        if (path.endsWith("/copper/queryCopperPayStatus")) {
            // 铜板支付：status "01" 已开通，"02" 未开通，"03" 不可开通（不显示）
            JsonObject data = new JsonObject();
            data.addProperty("status", text(account, "copperPayStatus"));
            return withData(data);
        }
        if (path.endsWith("/copper/setCopperPayStatus.do")) {
            return setCopperPay(EpaPart.sessionData(params.get("data")));
        }
        if (path.endsWith("/paytype/defineUserPayTypes.do")) {
            return definePayTypes(EpaPart.sessionData(params.get("data")));
        }
        return null;
    }

    /**
     * 一键支付开关（status "1" 开，"0" 关）：开须带本次 validateSpwd 验密下发的 spwdSessionId（用一次，否则 3601）；
     * 关时页面不要密码。成功答 isSuccess "T"，记在账户上。
     */
    private JsonObject setSingleClickPay(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        boolean open = "1".equals(text(in, "status"));
        if (open && (spwdSession == null || !spwdSession.equals(text(in, "spwdSessionId")))) {
            return reply("3601", "验密已失效，请重新验证");
        }
        if (open) {
            spwdSession = null;
        }
        account.addProperty("singleClickPayStatus", open ? "1" : "0");
        JsonObject reply = ok();
        reply.addProperty("isSuccess", "T");
        return reply;
    }

    /**
     * 铜板支付开关（ifWhiteList "01" 开，"02" 关）：开须验密（pwdType "1" 简易密码，其他为支付密码），错答 4001、
     * 锁定 4002；关时页面不要密码。记在账户上。
     */
    private JsonObject setCopperPay(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        boolean open = "01".equals(text(in, "ifWhiteList"));
        JsonObject refused = open ? checkPassword("1".equals(text(in, "pwdType")) ? "00" : "01", text(in, "passWord")) : null;
        if (refused != null) {
            return refused;
        }
        account.addProperty("copperPayStatus", open ? "01" : "02");
        return ok();
    }

    /**
     * 自定义付款顺序（isAvailable "00" 开启并按 payTypeInfo 排序，"01" 关闭）：带密码时验密（isSimplepwd "01" 简易密码，
     * 客户端解出原文；"00" 支付密码原文），简易密码错答 4001、锁定 4002，支付密码错答 7404、锁定 7405。
     * 顺序记为各项的 quickPayAuthId（零钱为其 payTypeName），查询时按此排列。
     */
    private JsonObject definePayTypes(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        boolean on = "00".equals(text(in, "isAvailable"));
        String password = text(in, "password");
        if (on && !password.isEmpty()) {
            boolean simple = "01".equals(text(in, "isSimplepwd"));
            JsonObject refused = checkPassword(simple ? "00" : "01", simple ? EpaPart.md5(password) : password);
            if (refused != null) {
                return simple ? refused : reply("4001".equals(text(refused, "responseCode")) ? "7404" : "7405", text(refused, "responseMsg"));
            }
        }
        if (on && in.has("payTypeInfo")) {
            JsonArray order = new JsonArray();
            for (JsonElement element : in.getAsJsonArray("payTypeInfo")) {
                order.add(payTypeKey(element.getAsJsonObject()));
            }
            account.add("payOrder", order);
        }
        account.addProperty("payOrderOn", on ? "00" : "01");
        return ok();
    }

    private static String payTypeKey(JsonObject payType) {
        return payType.has("quickPayAuthId") ? text(payType, "quickPayAuthId") : text(payType, "payTypeName");
    }

    /**
     * 提现前检查：冻结账户（accountFreezeStatus "1"）不可支出；提现金额 withdrawAmount（分）须大于 0、
     * 不超过余额与单笔限额（withdrawLimit，分），卡须是用户可提现的卡；通过则给出手续费 withdrawFee（分）
     * 与实付金额 payAmount（提现金额减手续费，分）。
     */
    private JsonObject checkBeforeWithdraw(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        if ("1".equals(text(account, "accountFreezeStatus"))) {
            return reply("0101", "账户冻结");
        }
        JsonObject refused = checkWithdraw(text(in, "withdrawAmount"), text(in, "cardNo"));
        if (refused != null) {
            return refused;
        }
        long fee = fen(text(account, "withdrawFee"));
        JsonObject reply = ok();
        reply.addProperty("poundageAmount", String.valueOf(fee));
        reply.addProperty("payAmount", String.valueOf(fen(text(in, "withdrawAmount")) - fee));
        return reply;
    }

    /**
     * 小额免密设置（关闭 smallAccountSetting、开通或改额 setJotPay）：status "1" 开通、"0" 关闭，amount 为每笔限额（分）；
     * 请求带密码时（passwordType "00" 简易密码、"01" 支付密码；客户端先将密码 URL 编码）同提现验密，开通须带密码且限额大于 0。
     */
    private JsonObject setJotPay(Map<String, String> in) {
        if (in == null) {
            return lapsed();
        }
        String password = URLDecoder.decode(in.getOrDefault("password", ""), StandardCharsets.UTF_8);
        JsonObject refused = !password.isEmpty() ? checkPassword(in.get("passwordType"), password)
                : "1".equals(in.get("status")) ? reply("4001", "请输入支付密码") : null;
        if (refused == null && "1".equals(in.get("status")) && fen(in.getOrDefault("amount", "")) <= 0) {
            refused = reply("3609", "免密金额有误");
        }
        if (refused != null) {
            return refused;
        }
        account.addProperty("jotPayStatus", "1".equals(in.get("status")) ? "1" : "0");
        account.addProperty("jotPayAmount", "1".equals(in.get("status")) ? in.get("amount") : "0");
        JsonObject data = new JsonObject();
        data.addProperty("result", "true");
        return withData(data);
    }

    /** key=value&... text as a map, or null. */
    private static Map<String, String> pairs(String text) {
        if (text == null) {
            return null;
        }
        Map<String, String> in = new java.util.HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                in.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return in;
    }

    /** null when the amount (fen) and card may be withdrawn; else the refusal. */
    private JsonObject checkWithdraw(String amountFen, String cardNo) {
        long amount = fen(amountFen);
        if (amount <= 0) {
            return reply("3609", "提现金额有误");
        }
        if (BigDecimal.valueOf(amount).compareTo(amount(text(account, "balance")).movePointRight(2)) > 0) {
            return reply("3607", "提现金额已超出当前余额");
        }
        if (amount > fen(text(account, "withdrawLimit"))) {
            return reply("3606", "提现金额已超出单笔限额");
        }
        JsonObject card = card(cardNo);
        if (card == null || !"1".equals(text(card, "supportWithdraw"))) {
            return reply("3605", "该银行卡不支持提现，请更换银行卡");
        }
        return null;
    }

    /**
     * 提现提交：金额与卡同提现前检查；密码（passwordType "00" 简易密码，以会话密钥加密；"01" 支付密码，原文）与
     * 账户的 simplePwd / payPwd 比对，错答 4001，连错 PASSWORD_TRIES 次锁定答 4002。通过则从余额中扣除，
     * 生成收单号，订单按 withdrawSettle 给出的状态入账（"02" 处理中，"03" 已到账）。
     */
    private JsonObject submitWithdraw(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        if ("1".equals(text(account, "accountFreezeStatus"))) {
            return reply("3650", "账户冻结");
        }
        JsonObject refused = checkWithdraw(text(in, "withdrawAmount"), text(in, "cardNo"));
        if (refused == null) {
            refused = checkPassword(text(in, "passwordType"), text(in, "password"));
        }
        if (refused != null) {
            return refused;
        }
        long amount = fen(text(in, "withdrawAmount"));
        account.addProperty("balance", amount(text(account, "balance")).subtract(BigDecimal.valueOf(amount).movePointLeft(2))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        JsonObject order = new JsonObject();
        order.addProperty("acqOrderId", String.format("W%08d", orders.size() + 1));
        order.addProperty("status", account.has("withdrawSettle") ? text(account, "withdrawSettle") : "02");
        order.addProperty("withdrawAmount", String.valueOf(amount));
        order.addProperty("cardNo", text(in, "cardNo"));
        orders.add(order);
        return ok("acqOrderId", text(order, "acqOrderId"));
    }

    /**
     * null when the password is the account's: "01" (the pay password) as typed, else (the simple password)
     * encrypted with the session key or, as pay management's single-click and copper pay send it, its MD5;
     * else 4001, or 4002 once locked.
     */
    private JsonObject checkPassword(String type, String sent) {
        if (wrongPasswords >= PASSWORD_TRIES) {
            return reply("4002", "支付密码已锁定，请找回密码");
        }
        String stored = text(account, "01".equals(type) ? "payPwd" : "simplePwd");
        String typed = "01".equals(type) ? sent : EpaPart.sessionText(sent);
        if (!stored.isEmpty() && (stored.equals(typed) || !"01".equals(type) && EpaPart.md5(stored).equalsIgnoreCase(sent))) {
            wrongPasswords = 0;
            return null;
        }
        wrongPasswords++;
        int left = PASSWORD_TRIES - wrongPasswords;
        return left == 0 ? reply("4002", "支付密码已锁定，请找回密码")
                : reply("4001", "支付密码错误，还可输入" + left + "次");
    }

    /**
     * 提现订单查询（acqOrderId）：该订单的状态。结果页从回复的 acqOrderId 字段读取订单状态，
     * 故状态放在该字段；不是本用户的订单回复 4004。
     */
    private JsonObject withdrawOrder(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        for (JsonElement element : orders) {
            if (text(element.getAsJsonObject(), "acqOrderId").equals(text(in, "acqOrderId"))) {
                return ok("acqOrderId", text(element.getAsJsonObject(), "status"));
            }
        }
        return reply("4004", "订单不存在");
    }

    /**
     * 渠道权限：请求中的接入渠道 channelName 与包名 packageName 对上 permissions 中的一条（条目没写的项不比）时，
     * 按该条的 enabled 与 message 答，否则为开放（enabled "true"）；读不出请求答 9999。
     */
    private JsonObject permissions(JsonObject in) {
        if (in == null) {
            return reply("9999", "请求数据有误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", "true");
        data.addProperty("enabled", "true");
        data.addProperty("message", "");
        for (JsonElement element : permissions) {
            JsonObject rule = element.getAsJsonObject();
            if ((!rule.has("channelName") || text(rule, "channelName").equals(text(in, "channelName")))
                    && (!rule.has("packageName") || text(rule, "packageName").equals(text(in, "packageName")))) {
                data.addProperty("enabled", text(rule, "enabled"));
                data.addProperty("message", text(rule, "message"));
                break;
            }
        }
        return withData(data);
    }

    /** 功能公告（function，如 withdraw）：functionNotices 中该功能的标题、正文与链接，ResponseData 为其 JSON 文本；没有时为空。 */
    private JsonObject functionNotice(String function) {
        JsonObject found = function != null && functionNotices.has(function) ? functionNotices.getAsJsonObject(function) : null;
        return ok("ResponseData", found == null ? "" : found.toString());
    }

    /**
     * 15 位身份证升 18 位（service idNoFifteenUpgradeEighteen）：eighteenIdNo 须是登录用户的 idNo（15 位）按国标补
     * 出生年份“19”与校验码所得，对则记下新号；账户已是 18 位答 5002，号码不符答 5001。
     */
    private JsonObject idNoUpgrade(String service, JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        if (!"idNoFifteenUpgradeEighteen".equals(service)) {
            return reply("9999", "不支持的服务");
        }
        JsonObject user = EpaPart.signedInUser();
        String idNo = user == null ? "" : text(user, "idNo");
        if (idNo.length() != 15) {
            return reply("5002", "您的身份证号无需升级");
        }
        if (!eighteen(idNo).equalsIgnoreCase(text(in, "eighteenIdNo"))) {
            return reply("5001", "身份证号与实名信息不符");
        }
        user.addProperty("idNo", text(in, "eighteenIdNo").toUpperCase(java.util.Locale.ROOT));
        return ok();
    }

    /** GB 11643: the 15-digit number with "19" before the birth year and the mod-11 check character. */
    private static String eighteen(String fifteen) {
        String body = fifteen.substring(0, 6) + "19" + fifteen.substring(6);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * weights[i];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    /**
     * 刷脸支付开通状态（queryFacePayStatus）：facePay.status "opened" 答 U002（本账户已开通）、"auditing" 答 U003
     * （审核中）；其他账户已用此脸开通时 userAliass 列出其别名；否则为未开通。
     */
    private JsonObject facePayStatus() {
        String status = text(facePay, "status");
        if ("opened".equals(status)) {
            return reply("U002", "当前账户已开通刷脸支付");
        }
        if ("auditing".equals(status)) {
            return reply("U003", "刷脸支付开通审核中");
        }
        JsonObject reply = ok();
        reply.add("userAliass", facePay.has("otherAliases") ? facePay.getAsJsonArray("otherAliases").deepCopy() : new JsonArray());
        return reply;
    }

    /**
     * 安全服务（safeHandler.do）：validateSpwd 校验消费密码（pwdType "1" 简易密码，以会话密钥加密；"0" 支付密码，原文），
     * 对则下发 spwdSessionId，错答 4001、锁定答 4002；openFacePayBySms 与 auditFacePay 须在本次验密之后
     * （否则 3601），开通受理后为审核中。
     */
    private JsonObject safeHandler(String service, JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        if ("validateSpwd".equals(service)) {
            JsonObject refused = checkPassword("1".equals(text(in, "pwdType")) ? "00" : "01", text(in, "password"));
            if (refused != null) {
                return refused;
            }
            spwdSession = "SP" + (orders.size() + 1) + "-" + System.nanoTime();
            return ok("spwdSessionId", spwdSession);
        }
        if ("openFacePayBySms".equals(service) || "auditFacePay".equals(service)) {
            if (spwdSession == null) {
                return reply("3601", "验密已失效，请重新验证");
            }
            spwdSession = null;
            facePay.addProperty("status", "auditing");
            return ok();
        }
        return reply("9999", "不支持的服务");
    }

    private JsonObject card(String cardNo) {
        for (JsonElement element : cards) {
            if (text(element.getAsJsonObject(), "cardNo").equals(cardNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static long fen(String s) {
        try {
            return s.isEmpty() ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The gateway's "need to sign in again" reply: the request's data cannot be read with the session key. */
    private static JsonObject lapsed() {
        return reply("5015", "登录已失效，请重新登录");
    }

    /**
     * 扫码内容：qrCodes 中的码给出其服务与内容（stopped 的收款码回复 0022）；其他码按非本平台码，
     * 把码文本作为内容交回。
     */
    private JsonObject scanContent(String code) {
        JsonObject known = code != null && qrCodes.has(code) ? qrCodes.getAsJsonObject(code) : null;
        JsonObject reply = new JsonObject();
        if (known != null && "1".equals(text(known, "stopped"))) {
            reply.addProperty("ResponseCode", "0022");
            reply.addProperty("ResponseMsg", "");
            return reply;
        }
        JsonObject content = new JsonObject();
        JsonObject data = new JsonObject();
        if (known != null) {
            data.addProperty("service", text(known, "service"));
            content = known.getAsJsonObject("content").deepCopy();
        } else {
            data.addProperty("service", "");
            content.addProperty("data", code == null ? "" : code);
        }
        data.add("content", content);
        reply.addProperty("ResponseCode", "0000");
        reply.addProperty("ResponseMsg", "");
        reply.add("ResponseData", data);
        return reply;
    }

    /**
     * 收款码下单（key=value 串，以会话密钥加密）：receivablesCode 与商户号 salerMerchantNo 须对上 qrCodes 中一个码；
     * 停用的码答 0022，金额 orderAmount（分）须大于 0，定额码（codeType "2"）须等于其 goodsAmount；通过则生成
     * pasOrderNo，订单交收银台（CashierPart）待付。
     */
    private JsonObject merchantOrder(String text) {
        if (text == null) {
            return lapsed();
        }
        Map<String, String> in = pairs(text);
        JsonObject code = null;
        for (Map.Entry<String, JsonElement> e : qrCodes.entrySet()) {
            JsonObject known = e.getValue().getAsJsonObject();
            JsonObject content = known.has("content") ? known.getAsJsonObject("content") : new JsonObject();
            if (!text(content, "receivablesCode").isEmpty() && text(content, "receivablesCode").equals(in.get("receivablesCode"))
                    && text(content, "merchantNo").equals(in.get("salerMerchantNo"))) {
                code = known;
            }
        }
        if (code == null) {
            return reply("3001", "收款码不存在");
        }
        if ("1".equals(text(code, "stopped"))) {
            return reply("0022", "该收款码已停用，请联系商家！");
        }
        JsonObject content = code.getAsJsonObject("content");
        long amount = fen(in.getOrDefault("orderAmount", ""));
        if (amount <= 0) {
            return reply("3002", "付款金额有误");
        }
        if ("2".equals(text(content, "codeType"))
                && BigDecimal.valueOf(amount).compareTo(amount(text(content, "goodsAmount")).movePointRight(2)) != 0) {
            return reply("3003", "付款金额与收款码不符");
        }
        String pasOrderNo = String.format("MC%08d", MERCHANT_ORDERS.incrementAndGet());
        JsonObject order = new JsonObject();
        order.addProperty("outOrderNo", pasOrderNo);
        order.addProperty("merchantOrderId", pasOrderNo);
        order.addProperty("payOrderId", "P" + pasOrderNo);
        order.addProperty("merchantNo", text(content, "merchantNo"));
        order.addProperty("orderType", "01");
        order.addProperty("totalFee", String.valueOf(amount));
        order.addProperty("mainTitle", text(content, "merchantShopName") + " " + text(content, "goodsName"));
        order.addProperty("status", "unpaid");
        order.addProperty("paySuccessUrl", text(code, "paySuccessUrl"));
        merchantOrders.put(pasOrderNo, order);
        CashierPart.takeOrder(order);
        JsonObject data = new JsonObject();
        data.addProperty("pasOrderNo", pasOrderNo);
        return withData(data);
    }

    /**
     * 付款结果（merchantOrderId，以会话密钥加密）：已付的收款码订单给出商户设置的结果页 url（码的 paySuccessUrl）；
     * 未知订单 4004，未付 3004，商户未设结果页 3005。
     */
    private JsonObject paySuccess(JsonObject in) {
        if (in == null) {
            return lapsed();
        }
        JsonObject order = merchantOrders.get(text(in, "merchantOrderId"));
        if (order == null) {
            return reply("4004", "订单不存在");
        }
        if (!"paid".equals(text(order, "status"))) {
            return reply("3004", "订单未支付");
        }
        if (text(order, "paySuccessUrl").isEmpty()) {
            return reply("3005", "商户未设置付款结果页");
        }
        return ok("url", text(order, "paySuccessUrl"));
    }

    /**
     * 功能开关（data 为 JSON，functionList 列出所问的 functionKey）：switches 中各功能的开关（k、moduleStatus），
     * 以 JSON 文本放在 payload 中；读不出请求时 payload 答 9999。
     */
    private JsonObject functionSwitches(String data) {
        JsonObject payload;
        try {
            JsonArray asked = com.google.gson.JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("functionList");
            JsonArray list = new JsonArray();
            for (JsonElement element : asked) {
                String key = text(element.getAsJsonObject(), "functionKey");
                JsonObject function = new JsonObject();
                function.addProperty("functionKey", key);
                function.add("switch", switches.has(key) ? switches.getAsJsonArray(key).deepCopy() : new JsonArray());
                list.add(function);
            }
            payload = ok();
            payload.add("responseData", list);
        } catch (RuntimeException e) {
            payload = reply("9999", "请求数据有误");
        }
        JsonObject reply = ok();
        reply.addProperty("payload", payload.toString());
        return reply;
    }

    /**
     * 运营位：请求的 iconType（首页 mypage、设置页 mysetting）在 iconGroups 中的各组；首页另有公告组，
     * 公告文字放在 myWalletNotice 组的 myWalletNoticeWord 的 url 中，跳转地址在 myWalletNoticeUrl
     */
    private JsonObject pageIcons(JsonObject in) {
        String type = in == null ? "" : text(in, "iconType");
        JsonArray groups = iconGroups.has(type) ? iconGroups.getAsJsonArray(type).deepCopy() : new JsonArray();
        if ("mypage".equals(type) && notice != null && !text(notice, "word").isEmpty()) {
            JsonArray icons = new JsonArray();
            icons.add(icon("myWalletNoticeWord", text(notice, "word")));
            if (!text(notice, "url").isEmpty()) {
                icons.add(icon("myWalletNoticeUrl", text(notice, "url")));
            }
            JsonObject group = new JsonObject();
            group.addProperty("iconTypeCn", "myWalletNotice");
            group.add("icons", icons);
            groups.add(group);
        }
        JsonObject reply = ok();
        reply.add("apppageIcons", groups);
        return reply;
    }

    /** 我的页配置：零钱与其他资产各一行（type "0" 按 urlCode 跳转，零钱为 "yue"；"1" 打开 url 页面），总资产为其合计 */
    private JsonObject myPage() {
        BigDecimal total = amount(text(account, "balance"));
        JsonArray list = new JsonArray();
        JsonObject change = new JsonObject();
        change.addProperty("confId", 1);
        change.addProperty("name", "Change");
        change.addProperty("cvalue", text(account, "balance"));
        change.addProperty("urlCode", "yue");
        change.addProperty("type", "0");
        list.add(change);
        for (JsonElement element : assets) {
            JsonObject asset = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("confId", asset.has("confId") ? asset.get("confId").getAsInt() : 0);
            item.addProperty("name", text(asset, "name"));
            item.addProperty("cvalue", text(asset, "amount"));
            item.addProperty("urlCode", text(asset, "urlCode"));
            item.addProperty("type", text(asset, "type"));
            item.addProperty("url", text(asset, "url"));
            list.add(item);
            total = total.add(amount(text(asset, "amount")));
        }
        JsonObject totalAssets = new JsonObject();
        totalAssets.addProperty("value", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        totalAssets.addProperty("url", "");
        JsonObject reply = ok();
        reply.add("assert", totalAssets);
        reply.addProperty("yesterdayAllIncome", text(account, "yesterdayIncome"));
        reply.addProperty("eyesStatus", text(account, "verifyStatus"));
        reply.add("confList", list);
        return reply;
    }

    /** 付款顺序：零钱在前（rcrCode EPP_BALANCE，客户端以其 payTypeName 为名），其后是开通快捷的卡（储蓄卡 cardType 1、信用卡 2），带卡号后四位；isAvailable "00" 为自定义顺序已开启 */
    private JsonObject payTypes() {
        JsonArray list = new JsonArray();
        JsonObject change = new JsonObject();
        change.addProperty("rcrCode", "EPP_BALANCE");
        change.addProperty("payTypeName", "Change");
        list.add(change);
        for (JsonElement element : cards) {
            JsonObject card = element.getAsJsonObject();
            if (!"1".equals(text(card, "quickpayStatus"))) {
                continue;
            }
            String cardNo = text(card, "cardNo");
            JsonObject item = new JsonObject();
            item.addProperty("rcrCode", "2".equals(text(card, "cardType")) ? "CREDIT_QUICKPAYMENT" : "DEBIT_QUICKPAYMENT");
            item.addProperty("bankName", text(card, "bankName"));
            item.addProperty("cardType", text(card, "cardType"));
            item.addProperty("cardNoLater", cardNo.substring(Math.max(0, cardNo.length() - 4)));
            item.addProperty("quickPayAuthId", text(card, "cardId"));
            item.addProperty("payTypeName", text(card, "bankName"));
            list.add(item);
        }
        if (account.has("payOrder")) {
            java.util.List<String> order = new java.util.ArrayList<>();
            account.getAsJsonArray("payOrder").forEach(key -> order.add(key.getAsString()));
            java.util.List<JsonElement> items = new java.util.ArrayList<>();
            list.forEach(items::add);
            items.sort(java.util.Comparator.comparingInt(item -> {
                int at = order.indexOf(payTypeKey(item.getAsJsonObject()));
                return at < 0 ? order.size() : at;
            }));
            list = new JsonArray();
            items.forEach(list::add);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isAvailable", account.has("payOrderOn") ? text(account, "payOrderOn") : "01");
        data.add("sortpayTypes", list);
        return withData(data);
    }

    private static JsonObject withData(JsonObject data) {
        JsonObject reply = ok();
        reply.add("responseData", data);
        return reply;
    }

    private static JsonObject icon(String function, String url) {
        JsonObject icon = new JsonObject();
        icon.addProperty("appFunction", function);
        icon.addProperty("url", url);
        return icon;
    }

    private static BigDecimal amount(String s) {
        try {
            return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static JsonObject ok() {
        return reply("0000", "");
    }

    /** A success reply with one field. */
    private static JsonObject ok(String name, String value) {
        JsonObject reply = ok();
        reply.addProperty(name, value);
        return reply;
    }
}
