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
 * wallet, epa, transaction, auth, player); each keeps its data under its name in that file, or else in the
 * bundled name-data.json beside this class.
 */
package com.mivaro.standin.guideserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
    /** A part's reply that is not JSON (e.g. XML): the object under this name holds status, contentType and body. */
    public static final String RAW = "standin.raw";
    /** The cookies a part's reply sets (a list of Set-Cookie values), sent as headers, not in the body. */
    public static final String SET_COOKIE = "standin.setCookie";
    /** A part's redirect: a reply holding this name answers 302 with its value ("{server}" filled in) as Location. */
    public static final String REDIRECT = "standin.redirect";
    /** The session cookie the bind-status reply sets (the polling device), and the parameter it is read into. */
    static final String SESSION_COOKIE = "guideSession";
    static final String SESSION_DEVICE = "standin.sessionDevice";

    private final JsonObject data;
    private final Map<String, JsonObject> stores = new HashMap<>();
    private final Map<String, String> bindings = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> failures = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final List<Part> parts = new ArrayList<>();
    private volatile String lastPolledDevice;
    private HttpServer server;
    private ServerSocket front;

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
        TransactionPart transaction = new TransactionPart(section("transaction"));
        MemberPart member = new MemberPart(section("member"), transaction);
        transaction.signedIn(member::custNum);
        add(member);
        add(transaction);
        add(new EpaPart(section("epa")));
        add(new WalletPart(section("wallet")));
        add(new AuthPart(section("auth")));
        add(new PlayerPart(section("player")));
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
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            try {
                front.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /*
     * The app's hosts end in "/" and many of its paths start with one, so it asks for "//pos/words/..", as a
     * real server takes. Newer JDKs' HttpServer refuses a request target starting with "//" before any handler
     * sees it, so the app's connections come in at the front: each request's target loses its doubled leading
     * slash and the request goes on to the HttpServer, alone on its connection.
     */
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                daemon(() -> forward(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void forward(Socket client) {
        try (Socket app = client; Socket to = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(app.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b; !head.toString("ISO-8859-1").endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) {
                head.write(b);
            }
            if (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                return;
            }
            String[] lines = head.toString("ISO-8859-1").trim().split("\r\n");
            StringBuilder request = new StringBuilder(lines[0].replaceFirst(" //+", " /"));
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].regionMatches(true, 0, "Connection:", 0, 11)) {
                    request.append("\r\n").append(lines[i]);
                }
            }
            OutputStream out = to.getOutputStream();
            out.write((request + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            daemon(() -> copy(in, out));
            copy(to.getInputStream(), app.getOutputStream());
        } catch (IOException ignored) {
            // the app closed the connection
        }
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // either side closed
        }
    }

    private static void daemon(Runnable run) {
        Thread thread = new Thread(run, "guide-server");
        thread.setDaemon(true);
        thread.start();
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
        // The guide's session: the device whose bind status was last asked with this client's cookie
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        for (String c : cookie == null ? new String[0] : cookie.split(";\\s*")) {
            if (c.startsWith(SESSION_COOKIE + "=") && !params.containsKey(SESSION_DEVICE)) {
                params.put(SESSION_DEVICE, c.substring(SESSION_COOKIE.length() + 1));
            }
        }
        JsonObject reply = failures.get(path);
        if (reply == null) {
            reply = answer(path, params);
        }
        if (reply != null && reply.has(SET_COOKIE)) {
            reply = reply.deepCopy();
            for (JsonElement set : reply.remove(SET_COOKIE).getAsJsonArray()) {
                exchange.getResponseHeaders().add("Set-Cookie", set.getAsString());
            }
        }
        if (reply != null && path.endsWith("/queryDeviceStoreBindStatus.tk") && params.get("deviceId") != null) {
            exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + params.get("deviceId") + "; Path=/");
        }
        // A part's reply in another format: {RAW: {"status", "contentType", "body"}}
        JsonObject raw = reply != null && reply.has(RAW) ? reply.getAsJsonObject(RAW) : null;
        String text = raw != null ? text(raw, "body") : reply == null ? "" : reply.toString();
        byte[] body = text.replace("{server}", baseUrl()).replace("{host}", baseUrl().substring("http://".length()))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw != null ? text(raw, "contentType") : "application/json; charset=UTF-8");
        if (reply != null && reply.has(REDIRECT)) {
            exchange.getResponseHeaders().set("Location", text(reply, REDIRECT).replace("{server}", baseUrl()));
            body = new byte[0];
        }
        exchange.sendResponseHeaders(reply == null ? 404 : reply.has(REDIRECT) ? 302 : raw != null ? (int) number(text(raw, "status"), 200) : 200,
                body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> params) {
        // A store whose data holds "authFailMsg" has lost its authorisation: every request for it, or from a
        // device bound to it, is refused
        String storeCode = params.containsKey("storeCode") ? params.get("storeCode")
                : params.get("deviceId") == null ? null : bindings.get(params.get("deviceId"));
        JsonObject asking = storeCode == null ? null : stores.get(storeCode);
        if (asking != null && asking.has("authFailMsg") && !path.endsWith("/guide/authorization/unbindStore.tk")) {
            return error("DAS_AUTH_STORE_FT", text(asking, "authFailMsg"));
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
        if (path.endsWith("/tv/label/getLabelList.tk")) {
            return filterLabels(params);
        }
        if (path.contains("/mts-web/channelpack/queryClientPackNew")) {
            return upgrade(path);
        }
        if (path.endsWith("/pos-dh/csHomePage/getRecommendUrl.tk")) {
            return homeUrls(params);
        }
        // a page that names no category goes on to the parts (the member part's my-ebuy floors)
        JsonObject page = path.startsWith("/app/home/") && path.endsWith(".json")
                ? categoryPage(path.substring("/app/home/".length(), path.length() - ".json".length())) : null;
        if (page != null) {
            return page;
        }
        if (path.endsWith("/pos/promoter/getTvSearchList.tk")) {
            return categorySearch(params);
        }
        if (path.endsWith("/pos-dh/packagebuy/queryEffectiveActivity.tk")) {
            JsonObject store = store(params.get("storeCode"));
            if (store == null) {
                return error("STORE_NOT_FOUND", "门店不存在");
            }
            JsonObject reply = ok();
            reply.addProperty("data", !packageBuy().has("stores") || packageBuy().getAsJsonArray("stores").contains(store.get("storeCode")));
            return reply;
        }
        if (path.endsWith("/pos-dh/packagebuy/calcPackageBuyPrice.tk")) {
            return packageBuyPrice(params.get("content"));
        }
        if (path.endsWith("/tv/tradeIn/queryCategorys.tk") || path.endsWith("/tv/tradeIn/searchCmmdty.tk")
                || path.endsWith("/pos-dh/cs4Page/getActivityInfoById.tk")) {
            return tradeIn(path, params);
        }
        if (path.endsWith("/pos-dh/csAwaitPage/getMaterialGoodsInfo.tk")) {
            return screenMaterials(params.get("storeCode"));
        }
        if (path.endsWith("/pos-dh/packagebuy/queryCommonCmmdtyCategory.tk")) {
            // 包购场景的品类：场景编码须与数据一致，只给出有包购商品的品类
            if (!text(packageBuy(), "sceneCode").equals(params.get("sceneCode"))) {
                return error("SCENE_NOT_FOUND", "包购场景不存在");
            }
            JsonObject prices = packageBuy().has("prices") ? packageBuy().getAsJsonObject("prices") : new JsonObject();
            JsonArray categories = new JsonArray();
            for (JsonElement c : packageBuy().has("categories") ? packageBuy().getAsJsonArray("categories") : new JsonArray()) {
                for (JsonElement g : array("goods")) {
                    if (prices.has(text(g.getAsJsonObject(), "snCmmdtyCode")) && !categories.contains(c)
                            && text(g.getAsJsonObject(), "categoryCode").equals(text(c.getAsJsonObject(), "categoryId"))) {
                        categories.add(c);
                    }
                }
            }
            JsonObject reply = ok();
            reply.add("data", categories);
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
            // 回收机型与选项；基础价与各项折减只在估价时由服务端计算，不下发
            JsonArray list = array("recycling").deepCopy();
            for (JsonElement category : list) {
                for (JsonElement type : category.getAsJsonObject().getAsJsonArray("typeList")) {
                    type.getAsJsonObject().remove("basePrice");
                    for (String options : new String[]{"paramSpecsList", "paramFuncList", "paramAgeList"}) {
                        for (JsonElement o : type.getAsJsonObject().has(options) ? type.getAsJsonObject().getAsJsonArray(options) : new JsonArray()) {
                            o.getAsJsonObject().remove("deduct");
                        }
                    }
                }
            }
            JsonObject reply = ok();
            reply.add("data", list);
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
            return catalogs(params);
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
        // 高筛所选属性（labelList）：品牌编码与价格段 "P低-高"，同一维度内任一满足
        List<String> labelBrands = new ArrayList<>();
        List<double[]> bands = new ArrayList<>();
        for (String code : lower(params.get("labelList")).split(",")) {
            if (code.matches("p\\d+-\\d+")) {
                String[] ends = code.substring(1).split("-");
                bands.add(new double[]{Double.parseDouble(ends[0]), Double.parseDouble(ends[1])});
            } else if (!code.isEmpty()) {
                labelBrands.add(code);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : matching(text, configValue)) {
            double price = number(text(g, "sellingPrice"), 0);
            boolean inBand = bands.isEmpty();
            for (double[] band : bands) {
                inBand |= price >= band[0] && price < band[1];
            }
            if ((brands.isEmpty() || brands.contains(lower(text(g, "brandCode"))))
                    && (labelBrands.isEmpty() || labelBrands.contains(lower(text(g, "brandCode"))))
                    && price >= low && price <= high && inBand) {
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

    /** 选品搜索的商品：名称、品牌或品类含搜索词，且属于分类配置值所含品类 */
    private List<JsonObject> matching(String text, String configValue) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            String words = lower(text(g, "snCmmdtyName") + " " + text(g, "brandName") + " " + text(g, "categoryName"));
            if ((text.isEmpty() || words.contains(text))
                    && (configValue.isEmpty() || configValue.contains(lower(text(g, "categoryCode"))))) {
                found.add(g);
            }
        }
        return found;
    }

    /**
     * 高筛条件：搜索词（搜索类型 0、2）或分类配置值命中的商品中出现的品牌，及其售价所在的价格段
     * （宽度为数据中的 priceBand，缺省 1000），编码为 "P低-高"。
     */
    private JsonObject filterLabels(Map<String, String> params) {
        if (store(params.get("storeCode")) == null) {
            return error("STORE_NOT_FOUND", "门店不存在");
        }
        if (!params.containsKey("searchText") && !params.containsKey("configValue")) {
            return error("PARAM_ERROR", "缺少搜索词或分类");
        }
        int width = (int) Math.max(1, number(text(data, "priceBand"), 1000));
        Map<String, String> brands = new java.util.LinkedHashMap<>();
        java.util.TreeSet<Integer> lows = new java.util.TreeSet<>();
        for (JsonObject g : matching(lower(params.get("searchText")), lower(params.get("configValue")))) {
            brands.put(text(g, "brandCode"), text(g, "brandName"));
            lows.add((int) (number(text(g, "sellingPrice"), 0) / width) * width);
        }
        JsonArray brandList = new JsonArray();
        for (Map.Entry<String, String> b : brands.entrySet()) {
            brandList.add(attr(b.getKey(), b.getValue()));
        }
        JsonArray bandList = new JsonArray();
        for (int low : lows) {
            bandList.add(attr("P" + low + "-" + (low + width), "¥" + low + "-" + (low + width - 1)));
        }
        JsonArray labels = new JsonArray();
        labels.add(label("品牌", "1", brandList));
        labels.add(label("价格段", "0", bandList));
        JsonObject reply = ok();
        reply.add("data", labels);
        return reply;
    }

    private static JsonObject attr(String code, String name) {
        JsonObject attr = new JsonObject();
        attr.addProperty("labelAttrCode", code);
        attr.addProperty("labelAttrName", name);
        return attr;
    }

    private static JsonObject label(String name, String multi, JsonArray attrs) {
        JsonObject label = new JsonObject();
        label.addProperty("labelName", name);
        label.addProperty("isMultiSel", multi);
        label.add("attrList", attrs);
        return label;
    }

    /**
     * 升级检查：路径 queryClientPackNewB_appid_版本号_系统_插件_iOS类型_版本名_补丁版本_系统版本.html。
     * 数据 upgrade 中的版本号高于请求的版本号时给出新版本（低于 forceBelow 时强制更新），否则 switchtype 0。
     */
    private JsonObject upgrade(String path) {
        String[] fields = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.html$", "").split("_", -1);
        JsonObject upgrade = data.has("upgrade") ? data.getAsJsonObject("upgrade") : new JsonObject();
        JsonObject reply = new JsonObject();
        if (fields.length < 7 || !fields[2].matches("\\d+") || !text(upgrade, "appid").equals(fields[1])) {
            reply.addProperty("code", "0");
            reply.addProperty("msg", "应用或版本号无效");
            return reply;
        }
        int current = Integer.parseInt(fields[2]);
        int latest = (int) number(text(upgrade, "packnversion"), 0);
        JsonObject body = new JsonObject();
        copy(upgrade, body, "packid", "packversion", "packnversion", "packtype", "resourceaddrall", "remark", "sign");
        body.addProperty("upgradeversion", fields[6]);
        body.addProperty("switchtype", current >= latest ? "0" : current < number(text(upgrade, "forceBelow"), 0) ? "2" : "1");
        reply.addProperty("code", "1");
        reply.addProperty("msg", "");
        reply.add("data", body);
        return reply;
    }

    /** 首页地址：会话（绑定状态查询所设 cookie）中设备所绑门店的 homeUrls，否则数据中的 homeUrls */
    private JsonObject homeUrls(Map<String, String> params) {
        String device = params.get(SESSION_DEVICE);
        JsonObject store = device == null ? null : store(bindings.get(device));
        JsonObject urls = data.has("homeUrls") ? data.getAsJsonObject("homeUrls").deepCopy() : new JsonObject();
        if (store != null && store.has("homeUrls")) {
            for (Map.Entry<String, JsonElement> e : store.getAsJsonObject("homeUrls").entrySet()) {
                urls.add(e.getKey(), e.getValue());
            }
        }
        JsonObject reply = ok();
        reply.add("data", urls);
        return reply;
    }

    /**
     * 首页品类页（顶部页签的 elementDesc 所指 app/home/品类编码.json）：由该品类的商品生成，
     * 0 品牌行，1 店长推荐，2 选购技巧，3 商品页签（门店现货 / 全部商品，后者按品类编码搜索）；无该品类商品时 404。
     */
    private JsonObject categoryPage(String code) {
        Map<String, String> brands = new java.util.LinkedHashMap<>();
        String name = null;
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            if (text(g, "categoryCode").equals(code)) {
                brands.put(text(g, "brandCode"), text(g, "brandName"));
                name = text(g, "categoryName");
            }
        }
        if (name == null) {
            return null;
        }
        JsonArray brandTags = new JsonArray();
        for (Map.Entry<String, String> b : brands.entrySet()) {
            brandTags.add(tag(b.getValue(), b.getKey(), null));
        }
        JsonArray tabs = new JsonArray();
        tabs.add(tag("In store", "", "门店现货"));
        tabs.add(tag("All " + name.toLowerCase(Locale.ROOT), code, "全部"));
        JsonArray floors = new JsonArray();
        floors.add(floor("cjdgpp", brandTags));
        JsonArray recommend = new JsonArray();
        recommend.add(tag("", code, "店长推荐"));
        floors.add(floor("cjdgdztj", recommend));
        JsonArray guide = new JsonArray();
        guide.add(tag(name + " buying guide", "", null));
        floors.add(floor("cjdggl", guide));
        floors.add(floor("cjdgfl", tabs));
        JsonObject page = new JsonObject();
        page.addProperty("code", "1");
        page.addProperty("msg", "");
        page.add("data", floors);
        return page;
    }

    private static JsonObject tag(String name, String desc, String trickPoint) {
        JsonObject tag = new JsonObject();
        tag.addProperty("elementName", name);
        tag.addProperty("elementDesc", desc);
        tag.addProperty("domain", "");
        tag.addProperty("picUrl", "");
        if (trickPoint != null) {
            tag.addProperty("trickPoint", trickPoint);
        }
        return tag;
    }

    private static JsonObject floor(String code, JsonArray tags) {
        JsonObject floor = new JsonObject();
        floor.addProperty("modelFullCode", code);
        floor.add("tag", tags);
        return floor;
    }

    /** 品类页签的商品：门店存在时，品类编码（configValue，空为全部）下的商品，每页 18 件 */
    private JsonObject categorySearch(Map<String, String> params) {
        if (store(params.get("storeCode")) == null) {
            return error("STORE_NOT_FOUND", "门店不存在");
        }
        String category = params.get("configValue") == null ? "" : params.get("configValue");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array("goods")) {
            if (category.isEmpty() || category.equals(text(element.getAsJsonObject(), "categoryCode"))) {
                found.add(element.getAsJsonObject());
            }
        }
        JsonObject list = page(found, params, 18, GuideServer::recommendItem);
        JsonObject body = new JsonObject();
        body.addProperty("storeCode", params.get("storeCode"));
        body.addProperty("totalCount", list.get("totalCount").getAsString());
        body.addProperty("totalPageCount", list.get("totalPageCount").getAsString());
        body.add("promoterCmmdtyVOList", list.get("dataList"));
        JsonObject reply = ok();
        reply.add("data", body);
        return reply;
    }

    /**
     * 展厅目录：门店（须存在）有现货的品类所在的目录，三级目录按 configValue 的品类过滤，
     * 下级全被滤掉的目录不给出；basicProductCode 须为 "04"（导购屏）。
     */
    private JsonObject catalogs(Map<String, String> params) {
        JsonObject store = store(params.get("storeCode"));
        if (store == null) {
            return error("STORE_NOT_FOUND", "门店不存在");
        }
        if (!"04".equals(params.get("basicProductCode"))) {
            return error("PARAM_ERROR", "不支持的产品类型");
        }
        List<String> stocked = new ArrayList<>();
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            JsonObject stock = g.has("stock") ? g.getAsJsonObject("stock") : new JsonObject();
            if (number(text(stock, text(store, "storeCode")), 0) > 0) {
                stocked.add(text(g, "categoryCode"));
            }
        }
        JsonObject reply = ok();
        reply.add("data", stockedCatalogs(array("catalogs"), stocked));
        return reply;
    }

    private static JsonArray stockedCatalogs(JsonArray catalogs, List<String> stocked) {
        JsonArray kept = new JsonArray();
        for (JsonElement c : catalogs) {
            JsonObject catalog = c.getAsJsonObject().deepCopy();
            if (catalog.has("downCatalogList")) {
                JsonArray down = stockedCatalogs(catalog.getAsJsonArray("downCatalogList"), stocked);
                catalog.add("downCatalogList", down);
                if (down.size() > 0) {
                    kept.add(catalog);
                }
            } else if (!catalog.has("configValue") || stocked.contains(text(catalog, "configValue"))) {
                kept.add(catalog);
            }
        }
        return kept;
    }

    /**
     * 包购算价：content 为 {"storeCode", "cmmdtyList": [{cmmdtyCode, distributorCode, itemNo, quantity}]}。
     * 总价按售价；件数达到 minQuantity 时按包购价计（套购价与优惠），否则给出还差的件数；
     * 不参加包购的商品带 failMsg。
     */
    private JsonObject packageBuyPrice(String content) {
        JsonObject request;
        try {
            request = JsonParser.parseString(content == null ? "" : content).getAsJsonObject();
        } catch (RuntimeException e) {
            return error("PARAM_ERROR", "参数格式错误");
        }
        if (store(text(request, "storeCode")) == null) {
            return error("STORE_NOT_FOUND", "门店不存在");
        }
        JsonObject prices = packageBuy().has("prices") ? packageBuy().getAsJsonObject("prices") : new JsonObject();
        java.math.BigDecimal amount = java.math.BigDecimal.ZERO;
        java.math.BigDecimal packageAmount = java.math.BigDecimal.ZERO;
        int quantity = 0;
        JsonArray items = new JsonArray();
        for (JsonElement e : request.has("cmmdtyList") ? request.getAsJsonArray("cmmdtyList") : new JsonArray()) {
            JsonObject line = e.getAsJsonObject();
            JsonObject goods = null;
            for (JsonElement g : array("goods")) {
                JsonObject o = g.getAsJsonObject();
                goods = text(o, "snCmmdtyCode").equals(text(line, "cmmdtyCode"))
                        && text(o, "distributorCode").equals(text(line, "distributorCode")) ? o : goods;
            }
            JsonObject item = new JsonObject();
            copy(line, item, "itemNo", "cmmdtyCode", "distributorCode");
            if (goods == null || !prices.has(text(goods, "snCmmdtyCode"))) {
                item.addProperty("failMsg", "该商品不参加套购");
                items.add(item);
                continue;
            }
            int count = (int) number(text(line, "quantity"), 0);
            java.math.BigDecimal selling = new java.math.BigDecimal(text(goods, "sellingPrice"));
            java.math.BigDecimal pkg = new java.math.BigDecimal(text(prices, text(goods, "snCmmdtyCode")));
            amount = amount.add(selling.multiply(java.math.BigDecimal.valueOf(count)));
            packageAmount = packageAmount.add(pkg.multiply(java.math.BigDecimal.valueOf(count)));
            quantity += count;
            item.addProperty("sellingPrice", selling.toPlainString());
            item.addProperty("packageBuyPrice", pkg.toPlainString());
            items.add(item);
        }
        int min = (int) number(text(packageBuy(), "minQuantity"), 2);
        boolean reached = quantity >= min;
        JsonObject body = new JsonObject();
        body.addProperty("amount", amount.setScale(2).toPlainString());
        body.addProperty("selectedQuantity", String.valueOf(quantity));
        body.addProperty("lackQuantity", String.valueOf(Math.max(0, min - quantity)));
        body.addProperty("packageBuyAmount", reached ? packageAmount.setScale(2).toPlainString() : "0");
        body.addProperty("packageBuyDiscountAmount", reached ? amount.subtract(packageAmount).setScale(2).toPlainString() : "0");
        body.add("cmmdtyList", items);
        JsonObject reply = ok();
        reply.add("data", body);
        return reply;
    }

    /**
     * 以旧换新活动（数据 tradeIn，按 activityId）：活动信息、参加门店的品类（取自活动商品）与品类下的商品
     * （分页，showVoucherAmount 为该商品的换新补贴）。活动不存在、门店未参加时拒绝。
     */
    private JsonObject tradeIn(String path, Map<String, String> params) {
        JsonObject activities = data.has("tradeIn") ? data.getAsJsonObject("tradeIn") : new JsonObject();
        String id = params.get("activityId");
        if (id == null || !activities.has(id)) {
            return error("ACTIVITY_NOT_FOUND", "活动不存在");
        }
        JsonObject activity = activities.getAsJsonObject(id);
        if (path.endsWith("/getActivityInfoById.tk")) {
            JsonObject info = new JsonObject();
            info.addProperty("activityId", id);
            copy(activity, info, "activityTitle", "startTime", "endTime", "activityDesc");
            info.addProperty("activityType", "tradeIn");
            JsonObject reply = ok();
            reply.add("data", info);
            return reply;
        }
        if (!activity.getAsJsonArray("stores").contains(new com.google.gson.JsonPrimitive(String.valueOf(params.get("storeCode"))))) {
            return error("STORE_NOT_IN_ACTIVITY", "本门店未参加该活动");
        }
        JsonObject subsidies = activity.getAsJsonObject("goods");
        String category = params.get("categoryId") == null ? "" : params.get("categoryId");
        JsonArray categories = new JsonArray();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            if (!subsidies.has(text(g, "snCmmdtyCode"))) {
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("categoryId", text(g, "categoryCode"));
            c.addProperty("categoryName", text(g, "categoryName"));
            if (!categories.contains(c)) {
                categories.add(c);
            }
            if (category.isEmpty() || category.equals(text(g, "categoryCode"))) {
                found.add(g);
            }
        }
        if (path.endsWith("/queryCategorys.tk")) {
            JsonObject reply = ok();
            reply.add("data", categories);
            return reply;
        }
        JsonObject reply = page(found, params, 18, g -> {
            JsonObject item = listItem(g);
            item.addProperty("showVoucherAmount", text(subsidies, text(g, "snCmmdtyCode")));
            return item;
        });
        copy(ok(), reply, "code", "msg");
        return reply;
    }

    private JsonObject store(String storeCode) {
        return storeCode == null ? null : stores.get(storeCode);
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
        // 品类页（pageType 1）只推荐该品类（cateGoryCode）的商品
        String category = "1".equals(params.get("pageType")) && params.get("cateGoryCode") != null ? params.get("cateGoryCode") : "";
        JsonArray list = new JsonArray();
        for (JsonElement element : array("goods")) {
            JsonObject g = element.getAsJsonObject();
            if (!wanted.trim().isEmpty() && !wanted.contains(text(g, "distributorCode") + "_" + text(g, "snCmmdtyCode"))
                    || !category.isEmpty() && !category.equals(text(g, "categoryCode"))) {
                continue;
            }
            list.add(recommendItem(g));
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

    /** A goods item of the promoters' lists (recommended, category tabs). */
    private static JsonObject recommendItem(JsonObject g) {
        JsonObject item = new JsonObject();
        copy(g, item, "snCmmdtyCode", "snCmmdtyName", "distributorCode", "sellingPrice", "brandCode", "brandName",
                "imageUrls", "sellPoint", "saleCount", "praiseRate", "praiseCount");
        item.addProperty("goodsCode", text(g, "snCmmdtyCode"));
        item.addProperty("goodsName", text(g, "snCmmdtyName"));
        return item;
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
                        "categoryName", "saleCount", "mainPartVedioUrl", "videoExplanationFlag", "videoExplanation");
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
