/*
 * Stand-in for the epa payment kits' servers, part of the GuideServer stand-in: the transit-card
 * gateway ("trade/trip/...", "trade/order/..."), the payment-code one ("trade/paymentPassWord/...",
 * "payQrcode/..." for the switch, "PaymentCode/..." for the authorisation, from "paymentCode")
 * and the red-packet service ("redPacketYg/redPacketYiGou.do"). Its open cities with their transit
 * cards, the user's transit bills, pay types and adverts, and the user's red-packet records come
 * from epa-data.json (or the "epa" section of the given data file). The clients encrypt their
 * "data" parameter with a session key agreed at sign-in, which this stand-in does not hold: it
 * answers from the path and the plain parameters ("service"), for the one user its data describes
 * (a bill query, whose order number is in "data", gets all the user's bills; the detail page shows
 * the first; the red-packet balance is the one after the newest record). Replies: {"responseCode": "0000" on success, "responseMsg", ...the fields the
 * parsers read}.
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class EpaPart implements GuideServer.Part {

    public static final String SUCCESS = "0000";

    private final JsonObject data;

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
        if (path.endsWith("/redPacketYg/redPacketYiGou.do")) {
            if ("queryHbDetails".equals(params.get("service"))) {
                return redPacketDetails();
            }
            if ("queryHbBalance".equals(params.get("service"))) {
                return redPacketBalance();
            }
            return reply("9999", "不支持的服务");
        }
        return null;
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
