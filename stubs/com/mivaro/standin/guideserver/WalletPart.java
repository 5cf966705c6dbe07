/*
 * Stand-in for the wallet plug-in's servers (the wallet home's page configuration and notices;
 * the change balance with its frozen amount, level and withdraw switches; the withdraw limit and
 * the withdraw bank cards; the withdraw check, verify type, submit and order status; the scanned-code
 * content of the scan pay; the payment order: the change, then the quick-pay cards), which this machine cannot reach. Answers in the reply shapes the
 * plug-in's parsers read ("responseCode" "0000" for success), from the one signed-in user's account, assets, notice and cards in wallet-data.json.
 * The plug-in encrypts its request data with keys only the real server holds, so the stand-in
 * answers for that user whatever the data says.
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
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

    public WalletPart(JsonObject data) {
        account = data.has("account") ? data.getAsJsonObject("account").deepCopy() : new JsonObject();
        notice = data.has("notice") ? data.getAsJsonObject("notice") : null;
        assets = data.has("assets") ? data.getAsJsonArray("assets") : new JsonArray();
        cards = data.has("cards") ? data.getAsJsonArray("cards") : new JsonArray();
        orders = data.has("withdrawOrders") ? data.getAsJsonArray("withdrawOrders").deepCopy() : new JsonArray();
        qrCodes = data.has("qrCodes") ? data.getAsJsonObject("qrCodes") : new JsonObject();
    }

    @Override
    public synchronized JsonObject answer(String path, Map<String, String> params) {
        if (path.endsWith("/icon/getAppIconByType.do")) {
            return pageIcons();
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
            return ok("enabled", "true");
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
            return checkBeforeWithdraw();
        }
        if (path.endsWith("/paytype/queryPayType.do")) {
            // 验证方式："1" 简易密码（六位），其他为支付密码
            JsonObject data = new JsonObject();
            data.addProperty("payType", text(account, "payType"));
            data.addProperty("cardNo", text(account, "accountNo"));
            data.addProperty("delayTime", 0);
            return withData(data);
        }
        if (path.endsWith("/eppsswgs/quickpayWithdrawEmsSubmit")) {
            return submitWithdraw();
        }
        if (path.endsWith("/tradeOrder/queryOaasOrder.do")) {
            return withdrawOrder();
        }
        if (path.endsWith("/qrCode/getQRCodeContent.do")) {
            return scanContent(params.get("url"));
        }
        if (path.endsWith("/preview/getFunctionNotice.do")) {
            // 功能公告：本页无公告
            return ok("ResponseData", "");
        }
        return null;
    }

    /** 提现前检查：冻结账户（accountFreezeStatus "1"）不可支出，否则给出实付金额与手续费（分） */
    private JsonObject checkBeforeWithdraw() {
        if ("1".equals(text(account, "accountFreezeStatus"))) {
            return reply("0101", "账户冻结");
        }
        JsonObject reply = ok();
        reply.addProperty("poundageAmount", text(account, "withdrawFee"));
        reply.addProperty("payAmount", "");
        return reply;
    }

    /** 提现提交：生成收单号，订单按 withdrawSettle 给出的状态入账（"02" 处理中，"03" 已到账） */
    private JsonObject submitWithdraw() {
        JsonObject order = new JsonObject();
        order.addProperty("acqOrderId", String.format("W%08d", orders.size() + 1));
        order.addProperty("status", account.has("withdrawSettle") ? text(account, "withdrawSettle") : "02");
        orders.add(order);
        return ok("acqOrderId", text(order, "acqOrderId"));
    }

    /**
     * 提现订单查询：本用户最近一笔提现订单的状态。结果页从回复的 acqOrderId 字段读取订单状态，
     * 故状态放在该字段；无订单时回复失败。
     */
    private JsonObject withdrawOrder() {
        if (orders.size() == 0) {
            return reply("4004", "订单不存在");
        }
        return ok("acqOrderId", text(orders.get(orders.size() - 1).getAsJsonObject(), "status"));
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

    /** 首页运营位：公告文字放在 myWalletNotice 组的 myWalletNoticeWord 的 url 中，跳转地址在 myWalletNoticeUrl */
    private JsonObject pageIcons() {
        JsonArray groups = new JsonArray();
        if (notice != null && !text(notice, "word").isEmpty()) {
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

    /** 我的页配置：零钱与其他资产各一行，总资产为其合计 */
    private JsonObject myPage() {
        BigDecimal total = amount(text(account, "balance"));
        JsonArray list = new JsonArray();
        JsonObject change = new JsonObject();
        change.addProperty("confId", 1);
        change.addProperty("name", "Change");
        change.addProperty("cvalue", text(account, "balance"));
        change.addProperty("urlCode", "balance");
        list.add(change);
        for (JsonElement element : assets) {
            JsonObject asset = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("confId", asset.has("confId") ? asset.get("confId").getAsInt() : 0);
            item.addProperty("name", text(asset, "name"));
            item.addProperty("cvalue", text(asset, "amount"));
            item.addProperty("urlCode", text(asset, "urlCode"));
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

    /** 付款顺序：零钱在前，其后是开通快捷的卡（储蓄卡 cardType 1、信用卡 2），带卡号后四位；isAvailable "00" 为自定义顺序已开启 */
    private JsonObject payTypes() {
        JsonArray list = new JsonArray();
        JsonObject change = new JsonObject();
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
