/*
 * Stand-in for the ebuy transaction and address servers (pickup-point cover cities and nearby
 * pickup points, the city list of the address pages, the address region picker's province, hot-city, city,
 * district and town lists, the address service's city list and address resolution, keyword and nearby POI search, an address's place and the POIs around a location, the cart's add interface, the quick buy, taking a coupon
 * (one or a batch), the quick review of bought goods (a member's goods waiting for a review, the review lottery's
 * draw qualification, its activity and prizes, the draws, closing the pop-up),
 * the orders' pay submits: an order handed to the cashier part, answered with the cashier's order string),
 * part of GuideServer. Its cities, pickup points, POIs, products, the cart, the coupon activities, the orders
 * and the goods waiting for a review (each a member's) with the review lottery come from transaction-data.json; replies take the shapes the tasks of
 * com.mivaro.mobile.ebuy.pickuppoint / .poiaddress / .transaction / .quickevaluation parse.
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import static com.mivaro.standin.guideserver.GuideServer.lower;
import static com.mivaro.standin.guideserver.GuideServer.number;
import static com.mivaro.standin.guideserver.GuideServer.text;

public final class TransactionPart implements GuideServer.Part {

    private final JsonObject data;
    /** The cart: "shopCode_cmmdtyCode" to quantity. */
    private final Map<String, Integer> cart = new LinkedHashMap<>();
    private final String tempCartId = UUID.randomUUID().toString().replace("-", "");
    /** The last cart2 number a quick buy was given. */
    private long cart2No = 2026000000L;
    /** Coupons left per activity id, and the devices that took one. */
    private final Map<String, Integer> couponsLeft = new LinkedHashMap<>();
    private final Map<String, List<String>> couponTakers = new LinkedHashMap<>();
    /** Bought goods not reviewed yet, in order (each names its member's custNum). */
    private final List<JsonObject> pendingReviews = new ArrayList<>();
    /** The signed-in member's custNum (the member part's session), null when none is. */
    private Supplier<String> signedIn = () -> null;
    /** Per member: goods reviewed (a lottery draw each), draws taken; the members who closed the quick-review pop-up. */
    private final Map<String, Integer> reviewed = new HashMap<>();
    private final Map<String, Integer> drawn = new HashMap<>();
    private final Set<String> reviewClosed = new HashSet<>();
    /** The cashier's orders handed over for pay submits, by the order ids submitted ("id1,id2"). */
    private final Map<String, JsonObject> payOrders = new LinkedHashMap<>();

    public TransactionPart(JsonObject data) {
        this.data = data;
        for (JsonElement e : array("cart")) {
            JsonObject item = e.getAsJsonObject();
            cart.put(text(item, "shopCode") + "_" + text(item, "cmmdtyCode"), item.get("qty").getAsInt());
        }
        for (JsonElement e : array("coupons")) {
            JsonObject c = e.getAsJsonObject();
            couponsLeft.put(text(c, "actId"), c.get("left").getAsInt());
            couponTakers.put(text(c, "actId"), new ArrayList<>());
        }
        for (JsonElement e : array("pendingReviews")) {
            pendingReviews.add(e.getAsJsonObject());
        }
    }

    /** Where the signed-in member's custNum comes from (the member part's session). */
    public void signedIn(Supplier<String> custNum) {
        signedIn = custNum;
    }

    @Override
    public JsonObject answer(String path, Map<String, String> params) {
        if (path.endsWith("/ip-web/app/pickup/coverCityList.html")) {
            JsonObject result = new JsonObject();
            result.add("cityList", array("cities").deepCopy());
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "1");
            reply.add("resultData", result);
            return reply;
        }
        if (path.endsWith("/ip-web/app/o2o/queryAllCityInfo.html")) {
            // 全部城市、热门城市（hot 为 true 者）与省份
            JsonArray hot = new JsonArray();
            for (JsonElement e : array("cities")) {
                if (e.getAsJsonObject().has("hot") && e.getAsJsonObject().get("hot").getAsBoolean()) {
                    hot.add(e.deepCopy());
                }
            }
            JsonObject result = new JsonObject();
            result.add("cityList", array("cities").deepCopy());
            result.add("hotCityList", hot);
            result.add("provinceList", array("provinces").deepCopy());
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "1");
            reply.add("resultData", result);
            return reply;
        }
        if (path.endsWith("/atms-web/pickUpPoint/queryPickUpPoints.do")) {
            return pickUpPoints(params);
        }
        if (path.endsWith("/ip-web/app/o2o/searchPoiListByKeyWords.html")) {
            return searchPoi(params.get("keywords"), params.get("cityName"), number(params.get("offset"), 20));
        }
        if (path.endsWith("/ip-web/app/o2o/queryPoiListNearBy.html")) {
            return nearbyPoi(params);
        }
        if (path.endsWith("/ip-web/app/o2o/queryLocInfoByAddress.html")) {
            return place(params.get("address"), params.get("city"));
        }
        if (path.endsWith("/app/o2o/searchPoiListAroundLoc.html")) {
            return poisAround(params);
        }
        if (path.endsWith("/app/addcart/private/quickBuy.do")) {
            return quickBuy(params.get("data"));
        }
        if (path.endsWith("/batchReceiveCoupon.do")) {
            return takeCoupons(params.get("activityList"), params.get("deviceToken"));
        }
        if (path.endsWith("/app/cart1/gateway/addCmmdty.do")) {
            return addCart(params.get("data"));
        }
        if (path.endsWith("/lqzx_rsf.do")) {
            return takeCoupon(params.get("actId"), params.get("actKey"), params.get("deviceToken"));
        }
        if (path.contains("/solp/http/SOLP10115_") && path.endsWith("_addressResolutionJSON.htm")) {
            return addressResolution(path.substring(path.indexOf("SOLP10115_")));
        }
        if (path.contains("/app/hotCity/getHotCityList_") || path.contains("/app/py/get")) {
            return region(path.substring(path.lastIndexOf('/') + 1));
        }
        if (path.endsWith("/mobile/v1/pay/paySubmit.do")) {
            // the SDK's submit carries sdkFlag, the wap one does not
            return paySubmit(params.get("orderId"), params.containsKey("sdkFlag") ? "sdkString" : "punchoutForm");
        }
        if (path.endsWith("/mobile/v2/pay/sdkPaySubmit.do") || path.endsWith("/mobile/v2/pay/wapPaySubmit.do")) {
            return paySubmit(params.get("orderIds"), "payStr");
        }
        if (path.endsWith("/mobile/v3/pay/eppPaySubmit.do")) {
            return paySubmit(params.get("orderIds"), "sdkPayStr");
        }
        if (path.endsWith("/mobile/fastReview.do")) {
            return fastReview(params);
        }
        if (path.endsWith("/mobileMulti/publishMultiCmmdtyReview.do")) {
            return publishReview(params);
        }
        if (path.endsWith("/mobile/checkDrawQualifications.do")) {
            return drawQualification();
        }
        if (path.endsWith("/app/home/commentLottery.json")) {
            return commentLottery();
        }
        if (path.contains("/award/draw/") && path.endsWith(".do")) {
            return draw(path.substring(path.lastIndexOf('/') + 1, path.length() - ".do".length()));
        }
        if (path.endsWith("/mobile/closeFastReview.do")) {
            return closeFastReview(params.get("custNum"));
        }
        return null;
    }

    /**
     * 订单的支付提交（支付 SDK、网页、快捷支付）：订单号（多个以逗号分隔）须都是本数据里未付的订单，合为收银台的一笔订单
     * （首次提交时交给收银台），回它的订单串 "merchantNo=…&outOrderNo=…"，收银台凭此打开并支付；
     * v1 接口（sdkString、punchoutForm）回 isSuccess/errorDesc，其余回 retCode/errMsg
     */
    private synchronized JsonObject paySubmit(String orderIds, String field) {
        String key = orderIds == null ? "" : orderIds.replace(" ", "");
        String refused = null;
        long fee = 0;
        List<String> titles = new ArrayList<>();
        String merchantNo = "";
        for (String id : key.split(",")) {
            JsonObject order = area("orders", "orderId", id);
            boolean paid = order != null && "paid".equals(text(order, "status"));
            for (Map.Entry<String, JsonObject> e : payOrders.entrySet()) {
                paid |= ("," + e.getKey() + ",").contains("," + id + ",") && "paid".equals(text(e.getValue(), "status"));
            }
            if (order == null) {
                refused = "订单不存在";
            } else if (paid) {
                refused = "订单已支付";
            } else {
                fee += (long) number(text(order, "totalFee"), 0);
                titles.add(text(order, "mainTitle"));
                merchantNo = text(order, "merchantNo");
            }
        }
        JsonObject reply = new JsonObject();
        boolean v1 = field.equals("sdkString") || field.equals("punchoutForm");
        if (refused != null) {
            reply.addProperty(v1 ? "isSuccess" : "retCode", v1 ? "0" : "1");
            if (v1) {
                reply.addProperty("errorCode", "ORDER_NOT_PAYABLE");
            }
            reply.addProperty(v1 ? "errorDesc" : "errMsg", refused);
            return reply;
        }
        JsonObject payOrder = payOrders.get(key);
        if (payOrder == null) {
            String no = key.replace(',', '_');
            payOrder = new JsonObject();
            payOrder.addProperty("outOrderNo", no);
            payOrder.addProperty("merchantOrderId", no);
            payOrder.addProperty("payOrderId", "P" + no);
            payOrder.addProperty("merchantNo", merchantNo);
            payOrder.addProperty("orderType", "01");
            payOrder.addProperty("totalFee", String.valueOf(fee));
            payOrder.addProperty("mainTitle", String.join(" + ", titles));
            payOrder.addProperty("status", "unpaid");
            payOrders.put(key, payOrder);
            CashierPart.takeOrder(payOrder);
        }
        String orderInfo = "merchantNo=" + text(payOrder, "merchantNo") + "&outOrderNo=" + text(payOrder, "outOrderNo");
        reply.addProperty(v1 ? "isSuccess" : "retCode", v1 ? "1" : "0");
        reply.addProperty(field, orderInfo);
        if (field.equals("sdkString")) {
            reply.addProperty("eppPayVersion", "2.0");
        }
        return reply;
    }

    /**
     * 快速评价的待评商品：客户端须带接口版本 versionNumber，低于数据里的 reviewVersion（或没带）时拒绝；
     * 有待评商品时弹出，给出待评列表
     */
    private JsonObject fastReview(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        String version = params.get("versionNumber") == null ? "" : params.get("versionNumber").trim();
        String least = data.has("reviewVersion") ? text(data, "reviewVersion") : "";
        if (version.isEmpty() || !version.matches("\\d+") || number(version, 0) < number(least, 0)) {
            reply.addProperty("returnCode", "1");
            reply.addProperty("errorMsg", "当前版本不支持快速评价，请升级客户端");
            return reply;
        }
        JsonArray list = new JsonArray();
        myPendingReviews().forEach(list::add);
        reply.addProperty("returnCode", "0");
        // 无待评商品或会员已关闭弹窗时不弹出
        reply.addProperty("popUpSign", list.size() == 0 || reviewClosed.contains(signedIn.get()) ? "1" : "0");
        reply.add("fastReviewsNewVOList", list);
        return reply;
    }

    /** 登录会员的待评商品（按数据顺序）；未登录时没有 */
    private synchronized List<JsonObject> myPendingReviews() {
        String member = signedIn.get();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : pendingReviews) {
            if (member != null && member.equals(text(p, "custNum"))) {
                mine.add(p);
            }
        }
        return mine;
    }

    /** 评价抽奖资格：登录会员有待评商品时有资格（actionStatus 20060005），带待评数与去评价链接；否则无资格 */
    private JsonObject drawQualification() {
        int pending = myPendingReviews().size();
        JsonObject reply = new JsonObject();
        if (pending == 0) {
            reply.addProperty("actionStatus", "20060001");
            reply.addProperty("pendingOrderCount", 0);
            return reply;
        }
        reply.addProperty("actionStatus", "20060005");
        reply.addProperty("jumpLinkUrl", "{server}mobile/fastReview.do");
        reply.addProperty("pendingOrderCount", pending);
        return reply;
    }

    /**
     * 评价抽奖的配置（CMS 楼层）：comment_actCode 的 linkUrl 是活动编码；comment_prize 是奖品，
     * 各自的 linkUrl 为奖品编号，第一个的 picUrl 为宝箱图
     */
    private JsonObject commentLottery() {
        JsonObject lottery = reviewLottery();
        JsonObject code = new JsonObject();
        code.addProperty("linkUrl", text(lottery, "actCode"));
        JsonArray prizes = new JsonArray();
        for (JsonElement e : lottery.has("prizes") ? lottery.getAsJsonArray("prizes") : new JsonArray()) {
            JsonObject prize = e.getAsJsonObject();
            JsonObject tag = new JsonObject();
            tag.addProperty("elementName", text(prize, "name"));
            tag.addProperty("elementDesc", text(prize, "desc"));
            tag.addProperty("productSpecialFlag", text(prize, "validity"));
            tag.addProperty("linkUrl", text(prize, "awardId"));
            tag.addProperty("picUrl", prizes.size() == 0 ? text(lottery, "chestPicture") : "");
            prizes.add(tag);
        }
        JsonArray data = new JsonArray();
        data.add(cmsFloor("comment_actCode", code));
        JsonObject prizeFloor = cmsFloor("comment_prize", null);
        prizeFloor.add("tag", prizes);
        data.add(prizeFloor);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject cmsFloor(String code, JsonObject tag) {
        JsonObject floor = new JsonObject();
        floor.addProperty("modelFullCode", code);
        JsonArray tags = new JsonArray();
        if (tag != null) {
            tags.add(tag);
        }
        floor.add("tag", tags);
        return floor;
    }

    /**
     * 抽奖：活动编码须是数据里的；登录会员每评价一件商品可抽一次（未中也算一次），
     * 第 n 次抽取的结果是数据 draws 的第 n 个（空为未中，超出也未中）；中奖回奖品编号与类型 9
     */
    private synchronized JsonObject draw(String actCode) {
        JsonObject lottery = reviewLottery();
        String member = signedIn.get();
        JsonObject reply = new JsonObject();
        int taken = member == null ? 0 : drawn.getOrDefault(member, 0);
        if (!text(lottery, "actCode").equals(actCode)) {
            reply.addProperty("resultCode", "1001");
            reply.addProperty("resultMsg", "活动不存在");
            return reply;
        }
        if (member == null || taken >= reviewed.getOrDefault(member, 0)) {
            reply.addProperty("resultCode", "1002");
            reply.addProperty("resultMsg", "没有抽奖机会");
            return reply;
        }
        drawn.put(member, taken + 1);
        JsonArray draws = lottery.has("draws") ? lottery.getAsJsonArray("draws") : new JsonArray();
        String awardId = taken < draws.size() && !draws.get(taken).isJsonNull() ? draws.get(taken).getAsString() : "";
        reply.addProperty("resultCode", "0");
        JsonObject result = new JsonObject();
        result.addProperty("awardId", awardId);
        result.addProperty("awardTypeId", awardId.isEmpty() ? "0" : "9");
        reply.add("result", result);
        return reply;
    }

    /** 关闭快速评价弹窗：为该会员（须是登录会员）记下，此后待评列表不再弹出 */
    private synchronized JsonObject closeFastReview(String custNum) {
        JsonObject reply = new JsonObject();
        if (custNum == null || !custNum.equals(signedIn.get())) {
            reply.addProperty("returnCode", "0");
            reply.addProperty("errorMsg", "未登录");
            return reply;
        }
        reviewClosed.add(custNum);
        reply.addProperty("returnCode", "1");
        return reply;
    }

    private JsonObject reviewLottery() {
        return data.has("reviewLottery") ? data.getAsJsonObject("reviewLottery") : new JsonObject();
    }

    /**
     * 地址区域选择的各级列表（地址服务 ipservice 的 app/hotCity、app/py 接口），由本数据的省、市、区县与乡镇街道给出：
     * 文件名是 "接口名_上级编码_版本"（省份与热门城市没有上级编码），上级编码不存在时拒绝（不带 data）
     */
    private JsonObject region(String file) {
        String[] parts = file.replaceAll("\\.html?$", "").split("_", -1);
        String parent = parts.length > 2 ? parts[1] : "";
        JsonArray list = new JsonArray();
        JsonObject reply = new JsonObject();
        switch (parts[0]) {
            case "getHotCityList":
                for (JsonElement e : array("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject province = area("provinces", "code", text(c, "arsParentCode"));
                    if (c.has("hot") && c.get("hot").getAsBoolean() && province != null) {
                        JsonObject item = city(c);
                        item.addProperty("provCode", text(province, "code"));
                        item.addProperty("allProvName", text(province, "name"));
                        item.addProperty("allCityName", text(c, "arsName"));
                        list.add(item);
                    }
                }
                break;
            case "getAllProvinceData":
                for (JsonElement e : array("provinces")) {
                    JsonObject p = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("pCode", text(p, "code"));
                    item.addProperty("pName", text(p, "name"));
                    item.addProperty("pinyin", text(p, "pinYin"));
                    item.addProperty("mdmId", text(p, "code"));
                    list.add(item);
                }
                break;
            case "getAllCityData":
                for (JsonElement e : array("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject province = area("provinces", "code", text(c, "arsParentCode"));
                    if (province != null) {
                        JsonObject item = city(c);
                        item.addProperty("provCode", text(province, "code"));
                        item.addProperty("provName", text(province, "name"));
                        item.addProperty("proPinyin", text(province, "pinYin"));
                        list.add(item);
                    }
                }
                break;
            case "getAllCityDataByCode":
                if (area("provinces", "code", parent) == null) {
                    return refused(reply, "省份不存在");
                }
                for (JsonElement e : array("cities")) {
                    if (parent.equals(text(e.getAsJsonObject(), "arsParentCode"))) {
                        list.add(city(e.getAsJsonObject()));
                    }
                }
                break;
            case "getAllDistrict":
                if (area("cities", "arsCode", parent) == null) {
                    return refused(reply, "城市不存在");
                }
                for (JsonElement e : array("districts")) {
                    JsonObject d = e.getAsJsonObject();
                    if (parent.equals(text(d, "cityCode"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("b2cCode", text(d, "code"));
                        item.addProperty("pdCode", text(d, "code"));
                        item.addProperty("mdmCode", text(d, "code"));
                        item.addProperty("dName", text(d, "name"));
                        item.addProperty("pinyin", text(d, "pinYin"));
                        list.add(item);
                    }
                }
                break;
            case "getStreetByDistLesId":
            case "getAllStreetDataByCode":
                if (area("districts", "code", parent) == null) {
                    return refused(reply, "区县不存在");
                }
                for (JsonElement e : array("towns")) {
                    JsonObject t = e.getAsJsonObject();
                    if (parent.equals(text(t, "districtCode"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("townNo", text(t, "code"));
                        item.addProperty("townCode", text(t, "code"));
                        item.addProperty("townName", text(t, "name"));
                        item.addProperty("pinyin", text(t, "pinYin"));
                        list.add(item);
                    }
                }
                break;
            default:
                return null;
        }
        reply.addProperty("code", "1");
        reply.add("data", list);
        return reply;
    }

    /**
     * 收货地址的区域编码与名称（state、city、town 为区县、street 为乡镇街道），按地址页送的编码找本数据的区域：
     * 区县是它的编码或 5、7 位编码的第 4、5 位，乡镇街道是它的编码或末两位；找不到的一级不给
     */
    public JsonObject region(String province, String city, String district, String street) {
        JsonObject region = new JsonObject();
        JsonObject p = area("provinces", "code", province);
        JsonObject c = area("cities", "arsCode", city);
        JsonObject d = null;
        JsonObject t = null;
        for (JsonElement e : array("districts")) {
            String code = text(e.getAsJsonObject(), "code");
            if (c != null && city.equals(text(e.getAsJsonObject(), "cityCode")) && (code.equals(district)
                    || (code.length() == 5 || code.length() == 7) && code.substring(3, 5).equals(district))) {
                d = e.getAsJsonObject();
            }
        }
        for (JsonElement e : array("towns")) {
            String code = text(e.getAsJsonObject(), "code");
            if (d != null && text(d, "code").equals(text(e.getAsJsonObject(), "districtCode")) && !street.isEmpty()
                    && (code.equals(street) || street.length() == 2 && code.endsWith(street))) {
                t = e.getAsJsonObject();
            }
        }
        String[][] levels = {{"state", "code", "name"}, {"city", "arsCode", "arsName"}, {"town", "code", "name"}, {"street", "code", "name"}};
        JsonObject[] found = {p, c, d, t};
        for (int i = 0; i < levels.length; i++) {
            if (found[i] != null) {
                region.addProperty(levels[i][0], text(found[i], levels[i][1]));
                region.addProperty(levels[i][0] + "Name", text(found[i], levels[i][2]));
            }
        }
        return region;
    }

    /**
     * 地址解析（SOLP10115）：路径是 "SOLP10115_app_请求号_城市_区县_乡镇_详细地址_编码_03_addressResolutionJSON.htm"，
     * 按名称找本数据的城市、区县与乡镇，回城市级（sizeflag 01，城市编码）与乡镇级（02，城市、区县与乡镇末两位编码，
     * 没有乡镇时为 99）的区域编码；城市或区县不存在时 pois 为空
     */
    private JsonObject addressResolution(String file) {
        String[] parts = file.split("_", -1);
        JsonArray pois = new JsonArray();
        JsonObject reply = new JsonObject();
        JsonObject city = parts.length > 9 ? area("cities", "arsName", parts[3]) : null;
        JsonObject district = null;
        JsonObject town = null;
        for (JsonElement e : array("districts")) {
            if (city != null && text(city, "arsCode").equals(text(e.getAsJsonObject(), "cityCode"))
                    && parts[4].equals(text(e.getAsJsonObject(), "name"))) {
                district = e.getAsJsonObject();
            }
        }
        for (JsonElement e : array("towns")) {
            if (district != null && text(district, "code").equals(text(e.getAsJsonObject(), "districtCode"))
                    && parts[5].equals(text(e.getAsJsonObject(), "name"))) {
                town = e.getAsJsonObject();
            }
        }
        if (district == null) {
            reply.addProperty("resultCode", "0001");
            reply.add("pois", pois);
            return reply;
        }
        String townCode = town == null ? "99" : text(town, "code");
        String[][] levels = {{"01", text(city, "arsCode")},
                {"02", text(city, "arsCode") + text(district, "code") + townCode.substring(townCode.length() - 2)}};
        for (String[] level : levels) {
            JsonObject poi = new JsonObject();
            poi.addProperty("sizeflag", level[0]);
            poi.addProperty("tzone", level[1]);
            poi.addProperty("parmapname", text(district, "name"));
            pois.add(poi);
        }
        reply.addProperty("resultCode", "0000");
        reply.add("pois", pois);
        return reply;
    }

    private static JsonObject city(JsonObject c) {
        JsonObject item = new JsonObject();
        item.addProperty("b2cCode", text(c, "arsCode"));
        item.addProperty("pdCode", text(c, "arsCode"));
        item.addProperty("mdmCode", text(c, "arsCode"));
        item.addProperty("cName", text(c, "arsName"));
        item.addProperty("pinyin", text(c, "pinYin"));
        return item;
    }

    private static JsonObject refused(JsonObject reply, String msg) {
        reply.addProperty("code", "0");
        reply.addProperty("msg", msg);
        return reply;
    }

    /** The entry of the named list whose key field has that value, or null. */
    private JsonObject area(String list, String key, String value) {
        for (JsonElement e : array(list)) {
            if (!value.isEmpty() && value.equals(text(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 城市内的自提点，按与给定经纬度的距离由近到远，分页 start/limit */
    private JsonObject pickUpPoints(Map<String, String> params) {
        String city = params.get("cityCode") == null ? "" : params.get("cityCode");
        double lng = number(params.get("lng"), 0);
        double lat = number(params.get("lat"), 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array("pickupPoints")) {
            JsonObject p = e.getAsJsonObject();
            if (city.equals(text(p, "cityCode"))) {
                JsonObject point = p.deepCopy();
                point.addProperty("distance", String.valueOf(Math.round(metres(lng, lat,
                        number(text(p, "locLng"), 0), number(text(p, "locLat"), 0)))));
                found.add(point);
            }
        }
        found.sort((a, b) -> Double.compare(number(text(a, "distance"), 0), number(text(b, "distance"), 0)));
        int start = (int) number(params.get("start"), 0);
        int limit = (int) number(params.get("limit"), 20);
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + limit); i++) {
            page.add(found.get(i));
        }
        JsonObject body = new JsonObject();
        body.add("pickUpPointList", page);
        body.addProperty("total", found.size());
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.add("data", body);
        return reply;
    }

    /** 关键字检索：名称或地址含关键字、城市相同（未给城市时不限） */
    private JsonObject searchPoi(String keywords, String cityName, double offset) {
        String key = lower(keywords);
        JsonArray list = new JsonArray();
        if (!key.isEmpty()) {
            for (JsonElement e : array("pois")) {
                JsonObject p = e.getAsJsonObject();
                boolean inCity = cityName == null || cityName.isEmpty() || cityName.equals(text(p, "cityName"));
                if (inCity && lower(text(p, "outPoiName") + " " + text(p, "address")).contains(key) && list.size() < offset) {
                    list.add(p.deepCopy());
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.add("resultData", list);
        return reply;
    }

    /** 附近地点：城市内、maxDistance 米以内，由近到远，至多 limit 个 */
    private JsonObject nearbyPoi(Map<String, String> params) {
        String city = params.get("cityCode") == null ? "" : params.get("cityCode");
        double lng = number(params.get("lng"), 0);
        double lat = number(params.get("lat"), 0);
        double max = number(params.get("maxDistance"), 3000);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array("pois")) {
            JsonObject p = e.getAsJsonObject();
            double d = metres(lng, lat, number(text(p, "locLng"), 0), number(text(p, "locLat"), 0));
            if (city.equals(text(p, "cityCode")) && d <= max) {
                JsonObject poi = p.deepCopy();
                poi.addProperty("poiId", text(p, "outPoiId"));
                poi.addProperty("poiName", text(p, "outPoiName"));
                poi.addProperty("distance", String.valueOf(Math.round(d)));
                found.add(poi);
            }
        }
        found.sort((a, b) -> Double.compare(number(text(a, "distance"), 0), number(text(b, "distance"), 0)));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(found.size(), (int) number(params.get("limit"), 5)); i++) {
            list.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.add("resultData", list);
        return reply;
    }

    /**
     * 地址所在的地点：城市内地址出现在地址文字里的 POI，没有时为城市中心；回经纬度 "lng,lat"；城市不存在时不带 resultData
     */
    private JsonObject place(String address, String cityName) {
        String text = address == null ? "" : address;
        JsonObject city = area("cities", "arsName", cityName == null ? "" : cityName);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        if (city == null) {
            return reply;
        }
        JsonObject province = area("provinces", "code", text(city, "arsParentCode"));
        JsonObject found = new JsonObject();
        found.addProperty("provName", province == null ? "" : text(province, "name"));
        found.addProperty("cityName", text(city, "arsName"));
        found.addProperty("formattedAddress", text);
        found.addProperty("location", text(city, "arsLng") + "," + text(city, "arsLat"));
        for (JsonElement e : array("pois")) {
            JsonObject p = e.getAsJsonObject();
            if (text(city, "arsCode").equals(text(p, "cityCode")) && !text(p, "address").isEmpty() && text.contains(text(p, "address"))) {
                found.addProperty("provName", text(p, "provName"));
                found.addProperty("districtName", text(p, "districtName"));
                found.addProperty("formattedAddress", text(p, "provName") + text(p, "cityName") + text(p, "districtName") + text(p, "address"));
                found.addProperty("location", text(p, "locLng") + "," + text(p, "locLat"));
                found.addProperty("poiId", text(p, "outPoiId"));
                found.addProperty("poiName", text(p, "outPoiName"));
                break;
            }
        }
        reply.add("resultData", found);
        return reply;
    }

    /** 某地周围的 POI：location 为 "lng,lat"，radius 米以内，由近到远，按 page、offset 分页 */
    private JsonObject poisAround(Map<String, String> params) {
        String[] location = (params.get("location") == null ? "" : params.get("location")).split(",");
        double lng = number(location[0], 0);
        double lat = location.length > 1 ? number(location[1], 0) : 0;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array("pois")) {
            JsonObject p = e.getAsJsonObject();
            double d = metres(lng, lat, number(text(p, "locLng"), 0), number(text(p, "locLat"), 0));
            if (d <= number(params.get("radius"), 1000)) {
                JsonObject poi = p.deepCopy();
                poi.addProperty("distance", String.valueOf(Math.round(d)));
                found.add(poi);
            }
        }
        found.sort((a, b) -> Double.compare(number(text(a, "distance"), 0), number(text(b, "distance"), 0)));
        int offset = (int) number(params.get("offset"), 10);
        int start = ((int) number(params.get("page"), 1) - 1) * offset;
        JsonArray page = new JsonArray();
        for (int i = Math.max(start, 0); i < Math.min(found.size(), start + offset); i++) {
            page.add(found.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.add("resultData", page);
        return reply;
    }

    /** 立即购买：每个商品须存在且库存够（购物车不变），全部通过时给出新的 cart2 单号 */
    private synchronized JsonObject quickBuy(String body) {
        JsonArray items;
        try {
            items = JsonParser.parseString(body == null ? "" : body).getAsJsonObject().getAsJsonArray("immediateBuyItems");
        } catch (RuntimeException e) {
            items = null;
        }
        JsonObject reply = new JsonObject();
        if (items == null || items.size() == 0) {
            reply.addProperty("code", "0");
            reply.addProperty("msg", "参数错误");
            return reply;
        }
        JsonArray errors = new JsonArray();
        for (JsonElement e : items) {
            JsonObject main = e.getAsJsonObject().getAsJsonObject("mainCmmdtyInfo");
            JsonObject basic = main == null ? null : main.getAsJsonObject("basicInfo");
            JsonObject product = basic == null ? null : product(text(basic, "cmmdtyCode"));
            if (basic != null && product == null) {
                errors.add(error(basic, "CSC-01-0001", "商品不存在"));
            } else if (basic != null && number(text(basic, "cmmdtyQty"), 1) > product.get("stock").getAsInt()) {
                errors.add(error(basic, "CSC-22-0002", text(product, "cmmdtyName") + "库存不足"));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("customerNo", "");
        result.addProperty("isSuccess", errors.size() == 0 ? "Y" : "N");
        if (errors.size() == 0) {
            result.addProperty("cart2No", String.valueOf(++cart2No));
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.add("errorInfos", errors);
        reply.addProperty("code", "1");
        reply.add("data", data);
        return reply;
    }

    /**
     * 一键领券：activityList 为 {"activityList":[{actId, actKey}, ...]}，逐个按单张领券的规则领取，每个活动一条结果
     * （同名数组）；领到至少一张即 isSuccess 1，否则带第一个拒绝的码与说明
     */
    private JsonObject takeCoupons(String activityList, String device) {
        JsonArray asked;
        try {
            asked = JsonParser.parseString(activityList == null ? "" : activityList).getAsJsonObject().getAsJsonArray("activityList");
        } catch (RuntimeException e) {
            asked = null;
        }
        JsonArray results = new JsonArray();
        JsonObject refused = null;
        int taken = 0;
        for (JsonElement e : asked == null ? new JsonArray() : asked) {
            String actId = text(e.getAsJsonObject(), "actId");
            JsonObject one = takeCoupon(actId, text(e.getAsJsonObject(), "actKey"), device);
            one.remove("mobileNum");
            one.addProperty("actId", actId);
            results.add(one);
            if ("0".equals(text(one, "resultCode"))) {
                taken++;
            } else if (refused == null) {
                refused = one;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isSuccess", taken > 0 ? "1" : "0");
        if (taken > 0) {
            reply.addProperty("errorDesc", "成功领取" + taken + "张券");
        } else {
            reply.addProperty("errorCode", refused == null ? "1001" : text(refused, "resultCode"));
            reply.addProperty("errorDesc", refused == null ? "活动不存在" : text(refused, "resultMsg"));
        }
        reply.addProperty("mobileNum", "");
        reply.add("activityList", results);
        return reply;
    }

    /** 加入购物车：每个商品须存在且库存够，全部通过才加入；回总件数 */
    private JsonObject addCart(String body) {
        JsonObject request;
        try {
            request = JsonParser.parseString(body == null ? "" : body).getAsJsonObject();
        } catch (RuntimeException e) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "0");
            reply.addProperty("msg", "参数错误");
            return reply;
        }
        JsonArray errors = new JsonArray();
        Map<String, Integer> adds = new LinkedHashMap<>();
        JsonArray infos = request.has("cmmdtyInfos") ? request.getAsJsonArray("cmmdtyInfos") : new JsonArray();
        for (JsonElement e : infos) {
            JsonObject main = e.getAsJsonObject().getAsJsonObject("mainCmmdtyInfo");
            JsonObject basic = main == null ? null : main.getAsJsonObject("mainCmmdtyBasicInfo");
            if (basic == null) {
                continue;
            }
            String code = text(basic, "cmmdtyCode");
            String key = text(basic, "shopCode") + "_" + code;
            int qty = (int) number(text(basic, "cmmdtyQty"), 1);
            JsonObject product = product(code);
            int inCart = cart.containsKey(key) ? cart.get(key) : 0;
            if (product == null) {
                errors.add(error(basic, "CSC-01-0001", "商品不存在"));
            } else if (inCart + qty > product.get("stock").getAsInt()) {
                errors.add(error(basic, "CSC-22-0002", text(product, "cmmdtyName") + "库存不足"));
            } else {
                adds.put(key, inCart + qty);
            }
        }
        if (errors.size() == 0) {
            cart.putAll(adds);
        }
        int total = 0;
        for (int q : cart.values()) {
            total += q;
        }
        JsonObject head = new JsonObject();
        head.addProperty("tempCartId", tempCartId);
        head.addProperty("customerNo", "");
        head.addProperty("cartTotalQty", String.valueOf(total));
        head.addProperty("isSuccess", errors.size() == 0 ? "Y" : "N");
        JsonObject result = new JsonObject();
        result.add("cartHeadInfo", head);
        result.add("errorInfos", errors);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.add("data", result);
        return reply;
    }

    /** 领券：活动编码与密钥须对上，有余量，同一设备只领一张 */
    private JsonObject takeCoupon(String actId, String actKey, String device) {
        JsonObject coupon = null;
        for (JsonElement e : array("coupons")) {
            if (text(e.getAsJsonObject(), "actId").equals(actId)) {
                coupon = e.getAsJsonObject();
            }
        }
        JsonObject reply = new JsonObject();
        String taker = device == null ? "" : device;
        if (coupon == null || !text(coupon, "actKey").equals(actKey)) {
            reply.addProperty("resultCode", "1001");
            reply.addProperty("resultMsg", "活动不存在");
        } else if (couponTakers.get(actId).contains(taker)) {
            reply.addProperty("resultCode", "1002");
            reply.addProperty("resultMsg", "您已领取过该券");
        } else if (couponsLeft.get(actId) <= 0) {
            reply.addProperty("resultCode", "1010");
            reply.addProperty("resultMsg", "券已领完");
        } else {
            couponsLeft.put(actId, couponsLeft.get(actId) - 1);
            couponTakers.get(actId).add(taker);
            reply.addProperty("resultCode", "0");
            reply.addProperty("resultMsg", "领取成功，" + text(coupon, "name") + "已放入您的账户");
        }
        reply.addProperty("mobileNum", "");
        return reply;
    }

    /**
     * 发布评价：请求体是 JSON 数组（非表单），整段落在参数名里；按订单行号去掉登录会员对应的待评商品，
     * 须有星级；每评一件，会员多一次抽奖机会。
     */
    private synchronized JsonObject publishReview(Map<String, String> params) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", "0");
        for (String key : params.keySet()) {
            if (!key.trim().startsWith("[")) {
                continue;
            }
            JsonArray reviews;
            try {
                reviews = JsonParser.parseString(key).getAsJsonArray();
            } catch (RuntimeException e) {
                return reply;
            }
            for (JsonElement e : reviews) {
                JsonObject review = e.getAsJsonObject();
                String item = "1".equals(text(review, "orderOnlineFlag"))
                        ? text(review, "sourceOrderItemId") : text(review, "orderItemId");
                String member = signedIn.get();
                if (number(text(review, "qualityStar"), 0) > 0 && member != null && pendingReviews.removeIf(
                        p -> item.equals(text(p, "orderItemId")) && member.equals(text(p, "custNum")))) {
                    reply.addProperty("returnCode", "1");
                    reviewed.merge(member, 1, Integer::sum);
                }
            }
        }
        return reply;
    }

    private JsonObject product(String code) {
        for (JsonElement e : array("products")) {
            if (code.equals(text(e.getAsJsonObject(), "cmmdtyCode"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject error(JsonObject basic, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("itemNo", text(basic, "itemNo"));
        error.addProperty("cmmdtyCode", text(basic, "cmmdtyCode"));
        error.addProperty("shopCode", text(basic, "shopCode"));
        error.addProperty("errorCode", code);
        error.addProperty("errorMessage", message);
        return error;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    private JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }
}
