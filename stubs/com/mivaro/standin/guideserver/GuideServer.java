/*
 * Stand-in for the guide app's server (the store-bind, home, category, search and goods-detail
 * interfaces behind SuningUrl's hosts), which this machine cannot reach. A small HTTP server on
 * 127.0.0.1 answering the requests the guide app's tasks send, in the reply shapes their beans
 * parse ("code" "000000" for success). Its stores, the devices bound to them, its goods and
 * catalogue, and the plain configuration replies come from a JSON file: guide-data.json beside
 * this class, or the file named by the system property guide.server.data. The bind itself is made
 * by a second device scanning the TV's QR code; here a request plays that device:
 * POST /standin/bind?deviceId=..&storeCode=.. (no deviceId: the device that polled last; no
 * storeCode: the first store), and the next bind-status poll sees it.
 * The other parts' servers answer on the same address through a Part each (member, cashier,
 * wallet, epa, transaction); each keeps its data under its name in that file, or else in the
 * bundled name-data.json beside this class.
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class GuideServer {

    /** System property naming the data file that replaces the bundled one. */
    public static final String DATA_PROPERTY = "guide.server.data";
    /** The bundled data, relative to the project folder. */
    public static final String DEFAULT_DATA = "stubs/com/mivaro/standin/guideserver/guide-data.json";
    public static final String SUCCESS = "000000";

    private final JsonObject data;
    private final Map<String, JsonObject> stores = new HashMap<>();
    private final Map<String, String> bindings = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> failures = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final List<Part> parts = new ArrayList<>();
    private volatile String lastPolledDevice;
    private HttpServer server;

    public GuideServer(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (JsonElement store : array("stores")) {
            stores.put(text(store.getAsJsonObject(), "storeCode"), store.getAsJsonObject());
        }
        for (JsonElement device : array("devices")) {
            JsonObject d = device.getAsJsonObject();
            bindings.put(text(d, "deviceId"), text(d, "storeCode"));
        }
        add(new MemberPart(section("member")));
        add(new TransactionPart(section("transaction")));
        add(new EpaPart(section("epa")));
        add(new WalletPart(section("wallet")));
        add(new AuthPart(section("auth")));
        try {
            add(new CashierPart(section("cashier")));
        } catch (Exception e) {
            throw new IOException("cashier data: " + e, e);
        }
    }

    /** Another part's interfaces on this server (member, cashier, wallet, ...): the reply, or null when not its path. */
    public interface Part {
        JsonObject answer(String path, Map<String, String> params);
    }

    /**
     * A part's own data: the object under that name in the data file when it has one, else the
     * bundled file "name-data.json" beside this class (an empty object when neither is there).
     */
    public JsonObject section(String name) {
        if (data.has(name)) {
            return data.getAsJsonObject(name);
        }
        File file = new File(new File(DEFAULT_DATA).getParentFile(), name + "-data.json");
        try {
            return file.exists() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds a part; requests that the guide interfaces do not take go to the parts, the one added
     * last first (so a part given other data, e.g. by a test, answers before the bundled one).
     */
    public void add(Part part) {
        parts.add(0, part);
    }

    /** The file named by {@link #DATA_PROPERTY}, else the bundled data. */
    public static File dataFile() {
        String path = System.getProperty(DATA_PROPERTY);
        return new File(path == null || path.isEmpty() ? DEFAULT_DATA : path);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base address, e.g. "http://127.0.0.1:40123/". */
    public String start() throws IOException {
        return start(0);
    }

    /** Starts on the given port of 127.0.0.1 (0: a free one) and returns the base address. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Binds a device to a store, as the scanning device does; null picks the last polling device / first store. */
    public String bind(String deviceId, String storeCode) {
        String device = deviceId == null || deviceId.isEmpty() ? lastPolledDevice : deviceId;
        String store = storeCode == null || storeCode.isEmpty() ? firstStoreCode() : storeCode;
        if (device == null || !stores.containsKey(store)) {
            return null;
        }
        bindings.put(device, store);
        return device;
    }

    /** From now on the interface at this path answers with this error code and message. */
    public void fail(String path, String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        failures.put(normalize(path), reply);
    }

    /** Paths of the requests answered so far, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The request target as sent: a doubled slash ("//srcskf/..") would read as an authority in URI.getPath()
        String target = exchange.getRequestURI().toString();
        int query = target.indexOf('?');
        String path = normalize(URLDecoder.decode(query < 0 ? target : target.substring(0, query), StandardCharsets.UTF_8));
        Map<String, String> params = new HashMap<>();
        parseForm(query < 0 ? null : target.substring(query + 1), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        synchronized (this) {
            requests.add(path);
        }
        JsonObject reply = failures.get(path);
        if (reply == null) {
            reply = answer(path, params);
        }
        byte[] body = reply == null ? new byte[0]
                : reply.toString().replace("{server}", baseUrl()).replace("{host}", baseUrl().substring("http://".length())).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> params) {
        // A store whose data holds "authFailMsg" has lost its authorisation: every request for it, or from a
        // device bound to it, is refused
        String storeCode = params.containsKey("storeCode") ? params.get("storeCode")
                : params.get("deviceId") == null ? null : bindings.get(params.get("deviceId"));
        JsonObject store = storeCode == null ? null : stores.get(storeCode);
        if (store != null && store.has("authFailMsg") && !path.endsWith("/guide/authorization/unbindStore.tk")) {
            return error("DAS_AUTH_STORE_FT", text(store, "authFailMsg"));
        }
        if (path.endsWith("/guide/authorization/getTimestamp.tk")) {
            JsonObject reply = ok();
            reply.addProperty("data", String.valueOf(System.currentTimeMillis()));
            return reply;
        }
        if (path.endsWith("/guide/authorization/queryDeviceStoreBindStatus.tk")) {
            return bindStatus(params.get("deviceId"));
        }
        if (path.endsWith("/guide/authorization/unbindStore.tk")) {
            String device = params.get("deviceId");
            if (device != null) {
                bindings.remove(device);
            }
            return ok();
        }
        if (path.equals("/standin/bind")) {
            String device = bind(params.get("deviceId"), params.get("storeCode"));
            if (device == null) {
                return error("BIND_FAILED", "no such device or store");
            }
            JsonObject reply = ok();
            reply.addProperty("data", device);
            return reply;
        }
        if (path.endsWith("/pos/search/tv/V2/getB2bGoodsList.tk")) {
            return goodsList(params);
        }
        if (path.endsWith("/pos-dh/csAwaitPage/getMaterialGoodsInfo.tk")) {
            return screenMaterials(params.get("storeCode"));
        }
        if (path.endsWith("/pos-dh/packagebuy/queryCommonCmmdtyCategory.tk")) {
            JsonObject reply = ok();
            reply.add("data", packageBuy().has("categories") ? packageBuy().get("categories") : new JsonArray());
            return reply;
        }
        if (path.endsWith("/tv/pkgBuy/searchCmmdty.tk")) {
            return packageBuyGoods(params);
        }
        if (path.endsWith("/pos/search/tv/V2/getCpsGoodsList.tk")) {
            return onlineGoods(params);
        }
        if (path.endsWith("/pos/search/tv/getStockGoodsList.tk")) {
            return storeStock(params);
        }
        if (path.endsWith("/pos/words/tv/v2/getB2bAssociatedWords.tk")) {
            return associatedWords(lower(params.get("searchContent")));
        }
        if (path.endsWith("/promoter/getTvManagerRecommendedV2.tk")) {
            return recommended(params);
        }
        if (path.endsWith("/pos-dh/cs4Page/getGoodsBasicInfo.tk")) {
            return goodsDetail(params);
        }
        if (path.endsWith("/pos-dh/cs4Page/getSpecParam.tk")) {
            return specParams(params.get("snCmmdtyCode"));
        }
        if (path.endsWith("/tv/activitySearch/pageSearchCmmdty.tk")) {
            return poolSearch(params);
        }
        if (path.endsWith("/pos-dh/cs4Page/getCloudShelfInfo.tk")) {
            return cloudShelf(params.get("cmsCode"));
        }
        if (path.endsWith("/pos-dh/rcyAprsPage/queryRcyAprsList.tk")) {
            JsonObject reply = ok();
            reply.add("data", array("recycling"));
            return reply;
        }
        if (path.endsWith("/pos-dh/rcyAprsPage/queryRcyAprsPrice.tk")) {
            return recyclingPrice(params);
        }
        if (path.endsWith("/srcskf/cloudShelf/queryExhibitionRuleByType.tk") && "3".equals(params.get("type"))) {
            // 搜索页规则（type 3）：url 不带协议，调用方在前面加 "http://"
            JsonObject reply = ok();
            reply.add("data", array("searchRules"));
            return reply;
        }
        if (path.endsWith("/srcskf/cloudShelf/queryExhibitionCatalogList.tk")) {
            JsonObject reply = ok();
            reply.add("data", array("catalogs"));
            return reply;
        }
        JsonObject replies = data.has("replies") ? data.getAsJsonObject("replies") : new JsonObject();
        // A key "path?name=value" answers only requests carrying that parameter value; else "path".
        JsonElement reply = null;
        for (Map.Entry<String, String> param : params.entrySet()) {
            reply = reply != null ? reply : replies.get(path + "?" + param.getKey() + "=" + param.getValue());
        }
        reply = reply != null ? reply : replies.get(path);
        if (reply != null) {
            return reply.getAsJsonObject().deepCopy();
        }
        for (Part part : parts) {
            JsonObject answer = part.answer(path, params);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    private JsonObject bindStatus(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            return error("PARAM_ERROR", "deviceId is empty");
        }
        lastPolledDevice = deviceId;
        JsonObject reply = ok();
        String storeCode = bindings.get(deviceId);
        JsonObject store = storeCode == null ? null : stores.get(storeCode);
        // 未绑定：data 中门店编码为空，调用方继续轮询 / 进入扫码页
        reply.add("data", store == null ? new JsonObject() : store.deepCopy());
        return reply;
    }

    /** 选品商品列表：按关键字、分类配置值、品牌与价格区间筛选后分页 */
    private JsonObject goodsList(Map<String, String> params) {
        String text = lower(params.get("searchText"));
        String configValue = lower(params.get("configValue"));
        String brands = lower(params.get("brandCodeList"));
        double low = number(params.get("lowPrice"), 0);
        double high = number(params.get("highPrice"), Double.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            String words = lower(text(g, "snCmmdtyName") + " " + text(g, "brandName") + " " + text(g, "categoryName"));
            double price = number(text(g, "sellingPrice"), 0);
            if ((text.isEmpty() || words.contains(text))
                    && (configValue.isEmpty() || configValue.contains(lower(text(g, "categoryCode"))))
                    && (brands.isEmpty() || brands.contains(lower(text(g, "brandCode"))))
                    && price >= low && price <= high) {
                found.add(g);
            }
        }
        JsonObject list = page(found, params, 18, GuideServer::listItem);
        JsonObject body = new JsonObject();
        body.addProperty("searchText", params.get("searchText"));
        body.add("snCmmdtyList", list);
        JsonObject reply = ok();
        reply.add("data", body);
        return reply;
    }

    /** 待机屏素材：门店配置的素材（视频 materialType 1 / 图片 2），商品信息取自商品数据 */
    private JsonObject screenMaterials(String storeCode) {
        JsonObject all = data.has("screenMaterials") ? data.getAsJsonObject("screenMaterials") : new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement m : storeCode != null && all.has(storeCode) ? all.getAsJsonArray(storeCode) : new JsonArray()) {
            JsonObject material = m.getAsJsonObject().deepCopy();
            for (JsonElement element : array("goods")) {
                JsonObject g = element.getAsJsonObject();
                if (text(g, "snCmmdtyCode").equals(text(material, "snCmmdtyCode"))) {
                    material.addProperty("cmmdtyName", text(g, "snCmmdtyName"));
                    copy(g, material, "distributorCode", "sellingPrice");
                    material.add("sellingPoint", g.has("sellPoint") ? g.get("sellPoint") : new JsonArray());
                }
            }
            list.add(material);
        }
        JsonObject reply = ok();
        reply.add("data", list);
        return reply;
    }

    private JsonObject packageBuy() {
        return data.has("packageBuy") ? data.getAsJsonObject("packageBuy") : new JsonObject();
    }

    /** 包购（组货）商品：参加包购（prices 中有包购价）且属于 categoryId 品类的商品，分页 */
    private JsonObject packageBuyGoods(Map<String, String> params) {
        JsonObject prices = packageBuy().has("prices") ? packageBuy().getAsJsonObject("prices") : new JsonObject();
        String category = params.get("categoryId") == null ? "" : params.get("categoryId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            if (prices.has(text(g, "snCmmdtyCode")) && (category.isEmpty() || category.equals(text(g, "categoryCode")))) {
                found.add(g);
            }
        }
        JsonObject reply = page(found, params, 18, g -> {
            JsonObject item = listItem(g);
            item.addProperty("pkgBuyPrice", text(prices, text(g, "snCmmdtyCode")));
            return item;
        });
        copy(ok(), reply, "code", "msg");
        return reply;
    }

    /** 易购（线上）商品搜索：名称、品牌或品类含搜索词、属于所选品类（pcCategoryCode）的商品，分页 */
    private JsonObject onlineGoods(Map<String, String> params) {
        String text = lower(params.get("searchText"));
        String category = lower(params.get("pcCategoryCode"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            String words = lower(text(g, "snCmmdtyName") + " " + text(g, "brandName") + " " + text(g, "categoryName"));
            if ((text.isEmpty() || words.contains(text)) && (category.isEmpty() || category.equals(lower(text(g, "categoryCode"))))) {
                found.add(g);
            }
        }
        JsonObject list = page(found, params, 18, g -> {
            JsonObject item = new JsonObject();
            copy(g, item, "snCmmdtyCode", "snCmmdtyName", "distributorCode", "saleCount");
            item.addProperty("snCmmdtyPrice", text(g, "sellingPrice"));
            item.addProperty("imageUrl", firstImage(g));
            return item;
        });
        JsonObject body = new JsonObject();
        // resultType 0: 搜到商品；4: 此关键词未搜到商品
        body.addProperty("resultType", found.isEmpty() ? "4" : "0");
        body.add("filterList", new JsonArray());
        body.add("snCmmdtyList", list);
        JsonObject reply = ok();
        reply.add("data", body);
        return reply;
    }

    /** 门店现货：该门店有库存（stock 中该门店数量大于 0）且名称、品牌或品类含搜索词的商品，分页 */
    private JsonObject storeStock(Map<String, String> params) {
        String text = lower(params.get("searchText"));
        String store = params.get("storeCode") == null ? "" : params.get("storeCode");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            JsonObject stock = g.has("stock") ? g.getAsJsonObject("stock") : new JsonObject();
            String words = lower(text(g, "snCmmdtyName") + " " + text(g, "brandName") + " " + text(g, "categoryName"));
            if (number(text(stock, store), 0) > 0 && (text.isEmpty() || words.contains(text))) {
                found.add(g);
            }
        }
        JsonObject body = page(found, params, 18, g -> {
            JsonObject item = new JsonObject();
            item.addProperty("goodsCode", text(g, "snCmmdtyCode"));
            item.addProperty("goodsName", text(g, "snCmmdtyName"));
            item.addProperty("retailPrice", text(g, "sellingPrice"));
            item.addProperty("sellInventory", text(g.getAsJsonObject("stock"), store));
            item.addProperty("imageUrl", firstImage(g));
            copy(g, item, "distributorCode", "praiseCount", "praiseRate");
            item.add("characteristicList", g.has("sellPoint") ? g.get("sellPoint") : new JsonArray());
            return item;
        });
        JsonObject reply = ok();
        reply.add("data", body);
        return reply;
    }

    /** 联想词：名称或品牌含输入内容的商品名称 */
    private JsonObject associatedWords(String text) {
        JsonArray words = new JsonArray();
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            if (!text.isEmpty() && lower(text(g, "snCmmdtyName") + " " + text(g, "brandName")).contains(text)) {
                words.add(text(g, "snCmmdtyName"));
            }
        }
        JsonObject reply = ok();
        reply.add("data", words);
        return reply;
    }

    /** 店长推荐：homeCmsCmmdty 为 "分销商编码_商品编码" 列表，为空时推荐全部商品 */
    private JsonObject recommended(Map<String, String> params) {
        String wanted = params.get("homeCmsCmmdty") == null ? "" : params.get("homeCmsCmmdty");
        JsonArray list = new JsonArray();
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            if (!wanted.trim().isEmpty() && !wanted.contains(text(g, "distributorCode") + "_" + text(g, "snCmmdtyCode"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            copy(g, item, "snCmmdtyCode", "snCmmdtyName", "distributorCode", "sellingPrice", "brandCode", "brandName",
                    "imageUrls", "sellPoint", "saleCount", "praiseRate", "praiseCount");
            item.addProperty("goodsCode", text(g, "snCmmdtyCode"));
            item.addProperty("goodsName", text(g, "snCmmdtyName"));
            list.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("storeCode", params.get("storeCode"));
        body.addProperty("totalCount", String.valueOf(list.size()));
        body.addProperty("totalPageCount", "1");
        body.add("promoterCmmdtyVOList", list);
        JsonObject reply = ok();
        reply.add("data", body);
        return reply;
    }

    /** 商品详情基础信息 */
    private JsonObject goodsDetail(Map<String, String> params) {
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            if (text(g, "snCmmdtyCode").equals(params.get("snCmmdtyCode"))
                    && (params.get("distributorCode") == null || params.get("distributorCode").isEmpty()
                    || text(g, "distributorCode").equals(params.get("distributorCode")))) {
                JsonObject detail = new JsonObject();
                copy(g, detail, "snCmmdtyCode", "snCmmdtyName", "distributorCode", "distributorName", "sellingPrice",
                        "categoryName", "saleCount");
                detail.addProperty("displayName", text(g, "snCmmdtyName"));
                detail.addProperty("storeCode", params.get("storeCode"));
                JsonArray points = g.has("sellPoint") ? g.getAsJsonArray("sellPoint") : new JsonArray();
                detail.addProperty("sellingPoint", points.size() > 0 ? points.get(0).getAsString() : "");
                detail.addProperty("imageNum", String.valueOf(g.has("imageUrls") ? g.getAsJsonArray("imageUrls").size() : 0));
                detail.addProperty("isStock", "1");
                JsonObject reply = ok();
                reply.add("data", detail);
                return reply;
            }
        }
        return error("GOODS_NOT_FOUND", "商品不存在");
    }

    /** 规格参数：商品数据中的 specs 分组 */
    private JsonObject specParams(String cmmdtyCode) {
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            if (text(g, "snCmmdtyCode").equals(cmmdtyCode)) {
                JsonObject reply = ok();
                reply.add("data", g.has("specs") ? g.get("specs") : new JsonArray());
                return reply;
            }
        }
        return error("GOODS_NOT_FOUND", "商品不存在");
    }

    /** 活动商品池搜索：池 cmmdtyPoolId 中属于分类 categoryId（为空时不限）的商品，按 pageSize 分页 */
    private JsonObject poolSearch(Map<String, String> params) {
        JsonObject pools = data.has("pools") ? data.getAsJsonObject("pools") : new JsonObject();
        String poolId = params.get("cmmdtyPoolId");
        if (poolId == null || !pools.has(poolId)) {
            return error("POOL_NOT_FOUND", "活动商品池不存在");
        }
        String category = params.get("categoryId") == null ? "" : params.get("categoryId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            if (pools.getAsJsonArray(poolId).contains(g.get("snCmmdtyCode"))
                    && (category.isEmpty() || category.equals(text(g, "categoryCode")))) {
                found.add(g);
            }
        }
        JsonObject reply = page(found, params, 12, GuideServer::listItem);
        copy(ok(), reply, "code", "msg");
        return reply;
    }

    /** 活动云货架：cmsCode 对应的楼层，图片楼层 (TP) 原样给出，商品楼层 (SP) 由商品编码取商品数据 */
    private JsonObject cloudShelf(String cmsCode) {
        JsonObject shelves = data.has("cloudShelves") ? data.getAsJsonObject("cloudShelves") : new JsonObject();
        if (cmsCode == null || !shelves.has(cmsCode)) {
            return error("SHELF_NOT_FOUND", "活动已结束");
        }
        JsonArray floors = new JsonArray();
        for (JsonElement f : shelves.getAsJsonArray(cmsCode)) {
            JsonObject floor = f.getAsJsonObject();
            JsonObject out = new JsonObject();
            copy(floor, out, "floorType", "sequence");
            if ("TP".equals(text(floor, "floorType"))) {
                JsonObject picture = new JsonObject();
                copy(floor, picture, "pictureUrl", "linkUrl");
                out.add("tpData", picture);
            } else {
                JsonArray goods = new JsonArray();
                for (JsonElement element : array("goods")) {
                    JsonObject g = element.getAsJsonObject();
                    if (floor.getAsJsonArray("goods").contains(g.get("snCmmdtyCode"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("cmmdtyCode", text(g, "snCmmdtyCode"));
                        item.addProperty("displayName", text(g, "snCmmdtyName"));
                        copy(g, item, "distributorCode", "sellingPrice", "praiseRate");
                        item.add("imageUrl", g.has("imageUrls") ? g.get("imageUrls") : new JsonArray());
                        item.add("brightPoints", g.has("sellPoint") ? g.get("sellPoint") : new JsonArray());
                        item.addProperty("categoryId", text(g, "categoryCode"));
                        goods.add(item);
                    }
                }
                out.add("cloudShelfGoodsList", goods);
            }
            floors.add(out);
        }
        JsonObject body = new JsonObject();
        body.add("cloudShelfDataList", floors);
        JsonObject reply = ok();
        reply.add("data", body);
        return reply;
    }

    /** 旧机估价：机型的基础回收价减去所选规格、功能状况与使用年限各自的折减额 */
    private JsonObject recyclingPrice(Map<String, String> params) {
        for (JsonElement category : array("recycling")) {
            for (JsonElement t : category.getAsJsonObject().getAsJsonArray("typeList")) {
                JsonObject type = t.getAsJsonObject();
                if (!text(type, "id").equals(params.get("goodsTypeId"))) {
                    continue;
                }
                double price = number(text(type, "basePrice"), 0);
                String[][] chosen = {{"paramSpecsList", "paramSpecsId"}, {"paramFuncList", "paramFuncId"},
                        {"paramAgeList", "paramAgeId"}};
                for (String[] c : chosen) {
                    JsonObject option = null;
                    for (JsonElement o : type.has(c[0]) ? type.getAsJsonArray(c[0]) : new JsonArray()) {
                        option = text(o.getAsJsonObject(), "id").equals(params.get(c[1])) ? o.getAsJsonObject() : option;
                    }
                    if (option == null) {
                        return error("PARAM_ERROR", "请选择完整的估价选项");
                    }
                    price -= number(text(option, "deduct"), 0);
                }
                JsonObject body = new JsonObject();
                body.addProperty("price", String.format(Locale.ROOT, "%.2f", Math.max(0, price)));
                body.addProperty("priceId", "RA" + params.get("goodsTypeId") + "-" + params.get("paramSpecsId") + "-"
                        + params.get("paramFuncId") + "-" + params.get("paramAgeId"));
                JsonObject reply = ok();
                reply.add("data", body);
                return reply;
            }
        }
        return error("TYPE_NOT_FOUND", "不支持回收该机型");
    }

    private String firstStoreCode() {
        JsonArray list = array("stores");
        return list.size() == 0 ? null : text(list.get(0).getAsJsonObject(), "storeCode");
    }

    private JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    /** The page of found that pageNum / pageSize ask for, each turned into a reply item, with the counts. */
    private static JsonObject page(List<JsonObject> found, Map<String, String> params, int defaultSize,
                                   Function<JsonObject, JsonObject> item) {
        int pageSize = Math.max(1, (int) number(params.get("pageSize"), defaultSize));
        int pageNum = Math.max(1, (int) number(params.get("pageNum"), 1));
        JsonArray items = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(found.size(), pageNum * pageSize); i++) {
            items.add(item.apply(found.get(i)));
        }
        JsonObject list = new JsonObject();
        list.add("dataList", items);
        list.addProperty("totalCount", found.size());
        list.addProperty("totalPageCount", (found.size() + pageSize - 1) / pageSize);
        return list;
    }

    /** A goods item of the guide's goods lists (search, package buy, pools). */
    private static JsonObject listItem(JsonObject g) {
        JsonObject item = new JsonObject();
        copy(g, item, "snCmmdtyCode", "snCmmdtyName", "distributorCode", "distributorName", "sellingPrice",
                "praiseCount", "praiseRate");
        item.add("imageUrlList", g.has("imageUrls") ? g.get("imageUrls") : new JsonArray());
        item.add("characteristicList", g.has("sellPoint") ? g.get("sellPoint") : new JsonArray());
        item.addProperty("stockGoods", true);
        return item;
    }

    private static String firstImage(JsonObject g) {
        JsonArray images = g.has("imageUrls") ? g.getAsJsonArray("imageUrls") : new JsonArray();
        return images.size() > 0 ? images.get(0).getAsString() : "";
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", SUCCESS);
        reply.addProperty("msg", "");
        return reply;
    }

    private static JsonObject error(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** A reply in the plug-ins' shape: "responseCode" ("0000" on success) and "responseMsg". */
    static JsonObject reply(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("responseCode", code);
        reply.addProperty("responseMsg", msg);
        return reply;
    }

    private static void copy(JsonObject from, JsonObject to, String... names) {
        for (String name : names) {
            if (from.has(name)) {
                to.add(name, from.get(name));
            }
        }
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    static double number(String s, double fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Collapses the doubled slashes some callers build ("base/" + "/path"). */
    static String normalize(String path) {
        String p = path == null ? "/" : path.replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p : "/" + p;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
