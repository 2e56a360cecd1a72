// Stands in for the app's API server (and the game-box and report servers) for runs and tests on this machine:
// accounts, orders and feedback are kept in memory, SMS verify codes are printed to stdout, orders stay unpaid
// until a test calls markPaid(orderId).
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

public class LocalServer {
    static final String ACCOUNT_ID_OVERDUE = "9990"; // client asks getNewAccountId with its token
    static final String TOKEN_OVERDUE = "9991";      // client logs out and opens the login screen
    static final String BAD_MOBILE = "10001", WRONG_CODE = "10002";
    static final String NO_PRODUCT = "20001", NO_ORDER = "20002", BAD_CHANNEL = "20003", NOT_PAID = "20004";
    static final int CANCEL_DAYS = 7;
    static final long DAY = 24L * 3600 * 1000;
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID", WECHAT_MCH_ID = "YOUR_WECHAT_MCH_ID", ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

    interface Route { JsonElement answer(JsonObject body) throws Failure; }

    @SuppressWarnings("serial")
    static class Failure extends Exception {
        final String code;
        final JsonElement result;
        Failure(String code, String msg) { this(code, msg, null); }

        Failure(String code, String msg, JsonElement result) {
            super(msg);
            this.code = code;
            this.result = result;
        }
    }

    static class Account {
        final String mobile, registerTime, inviteCode;
        String applyCancelTime = "";
        long vipUntil;
        JsonObject cancel;
        Account(String mobile, String registerTime, String inviteCode) { this.mobile = mobile; this.registerTime = registerTime; this.inviteCode = inviteCode; }
    }

    static class Order {
        final String orderId, mobile;
        final JsonObject product;
        String payChannel = "";
        boolean paid;
        Order(String orderId, String mobile, JsonObject product) { this.orderId = orderId; this.mobile = mobile; this.product = product; }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Map<String, Function<JsonObject, JsonElement>> routes = new HashMap<>(); // path without leading '/'
    private final Map<String, String> sentCodes = new HashMap<>(), pendingCodes = new HashMap<>(); // mobile -> code
    private final Map<String, Account> accounts = new HashMap<>(); // mobile -> account
    private final Map<String, String> tokens = new HashMap<>();    // live token -> mobile
    private final Map<String, String> accountIds = new HashMap<>(); // current accountId -> token
    private final Map<String, Order> orders = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Integer> hits = new HashMap<>(); // path -> requests answered
    private List<String> payChannels = List.of("ALIPAY", "WECHAT_PAY");
    private final JsonArray products;
    private final SecureRandom random = new SecureRandom();
    private final Signature alipaySigner = Signature.getInstance("SHA256withRSA"); // RSA2 with a key made at start
    private final MessageDigest md5 = MessageDigest.getInstance("MD5");
    private final String wechatKey = hex(16);
    private String lastOrderId;

    private LocalServer(int port, JsonArray products) throws IOException, GeneralSecurityException {
        this.products = products;
        boxAccountRoutes();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        alipaySigner.initSign(gen.generateKeyPair().getPrivate());
        standard("standard/account/sendVerifyCode", this::sendVerifyCode);
        standard("standard/account/login", this::login);
        standard("standard/account/logout", this::logout);
        standard("standard/account/getNewAccountId", this::getNewAccountId);
        standard("standard/account/getAccountInfo", b -> accountInfo(account(b)));
        standard("standard/account/cancelAccount", this::cancelAccount);
        standard("standard/common/addFeedback", this::addFeedback);
        standard("standard/common/base", this::base);
        standard("standard/product/payChannel", b -> payChannels());
        standard("standard/product/productList", b -> products.deepCopy());
        standard("standard/order/create", this::createOrder);
        standard("standard/order/submitOrder", this::submitOrder);
        standard("standard/order/queryPayOrder", this::queryPayOrder);
        cmgameRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/c/v2/", ex -> report(ex, false));
        http.createContext("/bulk/v2/", ex -> report(ex, true));
        http.createContext("/h5game/", this::h5game);
        http.createContext("/operate/", ex -> { if (boxDown) { ex.sendResponseHeaders(503, -1); ex.close(); } else handle(ex); });
        http.start();
    }

    public static LocalServer start(int port) throws IOException, GeneralSecurityException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/products.json")), StandardCharsets.UTF_8);
        return new LocalServer(port, JsonParser.parseString(text).getAsJsonArray());
    }

    public static void main(String[] args) throws Exception {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("LocalServer listening on " + server.url());
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() { http.stop(0); }

    public synchronized String lastCode(String mobile) { return sentCodes.get(mobile); }

    public synchronized List<JsonObject> feedback() { return new ArrayList<>(feedback); }

    public synchronized String lastOrderId() { return lastOrderId; }

    public synchronized int hits(String path) { return hits.getOrDefault(path, 0); }

    /** The pay channels the server offers (both by default). */
    public synchronized void setPayChannels(String... types) { payChannels = List.of(types); }

    /** Payment notification: only tests call this. Extends the buyer's VIP by the product's days. */
    public synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.paid) return false;
        order.paid = true;
        Account acc = accounts.get(order.mobile);
        acc.vipUntil = Math.max(acc.vipUntil, System.currentTimeMillis()) + order.product.get("days").getAsInt() * DAY;
        return true;
    }

    // ---- game box pop-ups (stubs/server/cmgame/popups.json) and game accounts (guest login, token refresh, VIP) ----

    private int boxUsers;

    private void boxAccountRoutes() throws IOException {
        JsonObject popups = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/cmgame/popups.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        routes.put("operate/yunying/popups/list", b -> popups.deepCopy());
        routes.put("xyx_sdk/gw/guest_login", b -> boxLogin());
        routes.put("xyx_sdk/gw/auth_login", b -> boxLogin());
        routes.put("xyx_sdk/gw/refresh_token", b -> { JsonObject res = boxRes(); res.addProperty("refreshToken", hex(16)); return res; });
        routes.put("xyx_sdk/gw/member_info", b -> { JsonObject res = boxRes(); res.addProperty("vip", false); return res; });
    }

    private JsonObject boxLogin() {
        JsonObject user = new JsonObject(), res = boxRes();
        user.addProperty("uid", 100000L + ++boxUsers);
        user.addProperty("token", hex(16));
        user.addProperty("restorePayLoad", hex(8));
        res.add("userInfo", user);
        return res;
    }

    private static JsonObject boxRes() {
        JsonObject res = new JsonObject(), common = new JsonObject();
        common.addProperty("ret", 0);
        common.addProperty("msg", "ok");
        res.add("respCommon", common);
        return res;
    }

    // ---- routing ----

    private void standard(String path, Route route) {
        routes.put(path, body -> {
            JsonObject res = new JsonObject();
            try {
                JsonElement result = route.answer(body);
                res.addProperty("errorCode", "");
                res.addProperty("errorMsg", "");
                res.addProperty("success", true);
                res.add("result", result);
                res.addProperty("resultCode", "SUCCESS");
            } catch (Failure f) {
                res.addProperty("errorCode", f.code);
                res.addProperty("errorMsg", f.getMessage());
                res.addProperty("success", false);
                res.add("result", f.result);
                res.addProperty("resultCode", "FAIL");
            }
            res.addProperty("timeOut", false);
            return res;
        });
    }

    // a game's own H5 page: a plain page whose buttons call the game box's JS bridge
    private void h5game(HttpExchange ex) throws IOException {
        String id = ex.getRequestURI().getPath().substring("/h5game/".length());
        byte[] bytes = ("<html><body><h1>game " + id + "</h1>"
                + "<button onclick='GameJs.showRewardAd()'>reward</button><button onclick='GameJs.showBanner()'>banner</button>"
                + "<button onclick='GameJs.hideBanner()'>hide banner</button><button onclick='GameJs.showInteractionAd()'>interstitial</button>"
                + "<script>function onRewardAdResult(ok){document.body.append(' reward:'+ok)}</script></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private void handle(HttpExchange ex) throws IOException {
        Function<JsonObject, JsonElement> route = routes.get(ex.getRequestURI().getPath().substring(1));
        int status = 200;
        String out;
        if (route == null) {
            status = 404;
            out = "{\"errorCode\":\"404\",\"errorMsg\":\"not found\",\"success\":false}";
        } else {
            try {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonElement body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                synchronized (this) {
                    hits.merge(ex.getRequestURI().getPath().substring(1), 1, Integer::sum);
                    out = GSON.toJson(route.apply(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject()));
                }
            } catch (JsonParseException e) {
                status = 400;
                out = "{\"errorCode\":\"400\",\"errorMsg\":\"bad json\",\"success\":false}";
            }
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    // ---- app API ----

    private JsonElement sendVerifyCode(JsonObject b) throws Failure {
        String mobile = mobile(b);
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(mobile, code);
        pendingCodes.put(mobile, code);
        System.out.println("[sms] " + mobile + " code " + code);
        return null;
    }

    private JsonElement login(JsonObject b) throws Failure {
        String mobile = mobile(b), code = str(b, "verifyCode");
        if (code.isEmpty() || !code.equals(pendingCodes.get(mobile))) throw new Failure(WRONG_CODE, "验证码错误");
        pendingCodes.remove(mobile);
        boolean isNew = !accounts.containsKey(mobile);
        if (isNew) accounts.put(mobile, new Account(mobile, now(), hex(4)));
        String token = hex(16), accountId = hex(8);
        tokens.put(token, mobile);
        accountIds.put(accountId, token);
        JsonObject r = new JsonObject();
        r.addProperty("accountId", accountId);
        r.addProperty("isNew", isNew ? "TRUE" : "FALSE");
        r.addProperty("syncStatus", "SUCCESS");
        r.addProperty("token", token);
        return r;
    }

    private JsonElement logout(JsonObject b) throws Failure {
        account(b);
        String token = accountIds.get(str(b, "accountId"));
        tokens.remove(token);
        accountIds.values().removeIf(token::equals);
        return null;
    }

    private JsonElement getNewAccountId(JsonObject b) throws Failure {
        String token = str(b, "token");
        if (!tokens.containsKey(token)) throw new Failure(TOKEN_OVERDUE, "登录已过期，请重新登录");
        accountIds.values().removeIf(token::equals);
        String accountId = hex(8);
        accountIds.put(accountId, token);
        return new JsonPrimitive(accountId);
    }

    private JsonElement accountInfo(Account acc) {
        long left = acc.vipUntil - System.currentTimeMillis();
        JsonObject r = new JsonObject();
        r.addProperty("applyCancelTime", acc.applyCancelTime);
        for (String k : new String[]{"autograph", "birthday", "email", "headImg", "sexual"}) r.addProperty(k, "");
        r.addProperty("inviteCode", acc.inviteCode);
        r.addProperty("mobile", acc.mobile);
        r.addProperty("nickname", "用户" + acc.mobile.substring(7));
        r.addProperty("registerTime", acc.registerTime);
        r.addProperty("type", left > 0 ? "VIP" : "NORMAL");
        r.addProperty("vipExpireDays", left > 0 ? (int) ((left + DAY - 1) / DAY) : 0);
        r.addProperty("vipExpireTime", acc.vipUntil > 0 ? format(acc.vipUntil) : "");
        return r;
    }

    private JsonElement cancelAccount(JsonObject b) throws Failure {
        Account acc = account(b);
        if (acc.cancel == null) {
            long t = System.currentTimeMillis();
            acc.applyCancelTime = format(t);
            acc.cancel = new JsonObject();
            acc.cancel.addProperty("day", CANCEL_DAYS);
            acc.cancel.addProperty("applyTime", acc.applyCancelTime);
            acc.cancel.addProperty("finishTime", format(t + CANCEL_DAYS * DAY));
            acc.cancel.addProperty("mobile", acc.mobile);
        }
        return acc.cancel.deepCopy();
    }

    private JsonElement addFeedback(JsonObject b) {
        JsonObject f = new JsonObject();
        for (String k : new String[]{"type", "content", "contact", "accountId"}) f.addProperty(k, str(b, k));
        f.addProperty("time", now());
        feedback.add(f);
        return null;
    }

    private JsonElement base(JsonObject b) {
        JsonObject v = new JsonObject();
        v.addProperty("version", "2.0.8");
        v.addProperty("title", "发现新版本 V2.0.8");
        v.addProperty("content", "1.优化加速效果\n2.修复已知问题");
        v.addProperty("linkUrl", url() + "download/shouyoujiasuqi-2.0.8.apk");
        v.addProperty("forceUp", false);
        v.addProperty("mdConfig", "");
        JsonObject r = new JsonObject();
        r.add("versionInfoVo", v);
        return r;
    }

    private JsonElement payChannels() {
        JsonArray list = new JsonArray();
        String[][] channels = {{"支付宝支付", "ALIPAY"}, {"微信支付", "WECHAT_PAY"}};
        for (String[] c : channels) {
            if (!payChannels.contains(c[1])) continue;
            JsonObject p = new JsonObject();
            p.addProperty("desc", c[0]);
            p.addProperty("type", c[1]);
            list.add(p);
        }
        return list;
    }

    private JsonElement createOrder(JsonObject b) throws Failure {
        Account acc = account(b);
        String productId = str(b, "productId");
        for (JsonElement p : products) {
            if (productId.equals(str(p.getAsJsonObject(), "productId"))) {
                String orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", random.nextInt(1000000));
                orders.put(orderId, new Order(orderId, acc.mobile, p.getAsJsonObject()));
                lastOrderId = orderId;
                return new JsonPrimitive(orderId);
            }
        }
        throw new Failure(NO_PRODUCT, "商品不存在");
    }

    private JsonElement submitOrder(JsonObject b) throws Failure {
        Order order = order(b);
        String channel = str(b, "payChannel");
        String payInfo;
        if ("ALIPAY".equals(channel)) payInfo = alipayOrder(order);
        else if ("WECHAT_PAY".equals(channel)) payInfo = wechatPayReq(order);
        else throw new Failure(BAD_CHANNEL, "不支持的支付方式");
        order.payChannel = channel;
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", "SUCCESS");
        r.addProperty("errorCode", "");
        r.addProperty("resultMsg", "");
        r.addProperty("payInfo", payInfo);
        return r;
    }

    private JsonElement queryPayOrder(JsonObject b) throws Failure {
        Order order = order(b);
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", order.paid ? "SUCCESS" : order.payChannel.isEmpty() ? "FAIL" : "RETRY");
        r.addProperty("errorCode", order.paid ? "" : NOT_PAID);
        r.addProperty("resultMsg", order.paid ? "" : "订单未支付");
        if (!order.paid) throw new Failure(NOT_PAID, "订单未支付", r);
        return r;
    }

    // ---- helpers ----

    private Account account(JsonObject b) throws Failure {
        String accountId = str(b, "accountId");
        if (accountId.isEmpty()) throw new Failure(TOKEN_OVERDUE, "请先登录");
        String token = accountIds.get(accountId);
        if (token == null) throw new Failure(ACCOUNT_ID_OVERDUE, "账号ID已过期");
        String mobile = tokens.get(token);
        if (mobile == null) throw new Failure(TOKEN_OVERDUE, "登录已过期，请重新登录");
        return accounts.get(mobile);
    }

    private Order order(JsonObject b) throws Failure {
        Account acc = account(b);
        Order order = orders.get(str(b, "orderId"));
        if (order == null || !order.mobile.equals(acc.mobile)) throw new Failure(NO_ORDER, "订单不存在");
        return order;
    }

    private String alipayOrder(Order order) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", order.orderId);
        biz.addProperty("total_amount", String.format("%.2f", order.product.get("alvaripayPrice").getAsInt() / 100.0));
        biz.addProperty("subject", str(order.product, "productName"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", ALIPAY_APP_ID);
        p.put("biz_content", biz.toString());
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", now());
        p.put("version", "1.0");
        StringBuilder plain = new StringBuilder(), encoded = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            plain.append(plain.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            encoded.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        try {
            alipaySigner.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(alipaySigner.sign());
            return encoded.append("sign=").append(URLEncoder.encode(sign, StandardCharsets.UTF_8)).toString();
        } catch (SignatureException e) {
            throw new IllegalStateException(e);
        }
    }

    private String wechatPayReq(Order order) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", WECHAT_APP_ID);
        p.put("partnerid", WECHAT_MCH_ID);
        p.put("prepayid", "wx" + order.orderId + hex(4));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", hex(16));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
        plain.append("key=").append(wechatKey);
        p.put("sign", String.format("%032X", new BigInteger(1, md5.digest(plain.toString().getBytes(StandardCharsets.UTF_8)))));
        return GSON.toJson(p);
    }

    private static String mobile(JsonObject b) throws Failure {
        String mobile = str(b, "mobile");
        if (!mobile.matches("1\\d{10}")) throw new Failure(BAD_MOBILE, "手机号格式错误");
        return mobile;
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }

    // ---- report server: c/v2/ takes one packet, bulk/v2/ a gzip of packets; fields per src/main/assets/kfmt.dat ----
    // packet (little-endian): short length, byte 1, int appId, short 2, int CRC32(body); body = common block + event block,
    // each a short table id and the table's fields (strings: short length + UTF-8); ids 83-87 are the SDK's own events.

    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<Integer, String[]> tables = reportTables();
    public volatile boolean reportsDown; // the report endpoints answer 503 while set

    public synchronized List<JsonObject> reports() { return new ArrayList<>(reports); }

    private static Map<Integer, String[]> reportTables() {
        Map<Integer, String[]> t = new HashMap<>();
        t.put(0, new String[]{"default", ""});
        t.put(83, new String[]{"83", "extra string"});
        t.put(84, new String[]{"84", "extra string"});
        t.put(85, new String[]{"85", "err_code int,msg string"});
        t.put(86, new String[]{"86", "activity_name string,resume_time long,pause_time long"});
        t.put(87, new String[]{"87", "expid string,event string,msg string"});
        try {
            for (String line : Files.readAllLines(Paths.get("src/main/assets/kfmt.dat"), StandardCharsets.UTF_8)) {
                String[] p = line.split(":", 3);
                if (p.length == 3) t.put(Integer.parseInt(p[1].trim()), new String[]{p[0], p[2]});
            }
        } catch (IOException e) {
            System.out.println("[report] no kfmt.dat: " + e);
        }
        return t;
    }

    private void report(HttpExchange ex, boolean bulk) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        List<JsonObject> got = new ArrayList<>();
        try {
            if (bulk) body = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
            java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(body).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            while (buf.hasRemaining()) got.add(packet(buf, bulk ? "bulk/v2/" : "c/v2/"));
        } catch (IOException | RuntimeException e) {
            System.out.println("[report] damaged: " + e);
            got.clear();
        }
        boolean ok = !got.isEmpty() && (bulk || got.size() == 1);
        if (ok && !reportsDown) synchronized (this) { reports.addAll(got); }
        byte[] out = ("[common]\r\nresult=" + (ok ? 1 : 0) + "\r\ntime=" + System.currentTimeMillis() / 1000 + "\r\n").getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(reportsDown ? 503 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonObject packet(java.nio.ByteBuffer buf, String path) {
        int start = buf.position(), total = buf.getShort() & 0xffff, version = buf.get(), appId = buf.getInt(), kind = buf.getShort(), crc = buf.getInt();
        if (version != 1 || kind != 2 || total < 13 || start + total > buf.limit()) throw new IllegalArgumentException("bad header");
        java.util.zip.CRC32 sum = new java.util.zip.CRC32();
        sum.update(buf.array(), start + 13, total - 13);
        if ((int) sum.getValue() != crc) throw new IllegalArgumentException("bad crc");
        JsonObject r = new JsonObject(), common = new JsonObject(), fields = new JsonObject();
        r.addProperty("path", path);
        r.addProperty("appId", appId);
        r.addProperty("commonTable", fields(buf, common));
        r.addProperty("table", fields(buf, fields));
        r.add("common", common);
        r.add("fields", fields);
        if (buf.position() != start + total) throw new IllegalArgumentException("bad length");
        return r;
    }

    private String fields(java.nio.ByteBuffer buf, JsonObject out) {
        String[] table = tables.get((int) buf.getShort());
        if (table == null) throw new IllegalArgumentException("unknown table");
        for (String f : table[1].split(",")) {
            String[] p = f.trim().split("\\s+");
            if (p.length < 2) continue;
            if (p[1].equals("byte")) out.addProperty(p[0], buf.get());
            else if (p[1].equals("short")) out.addProperty(p[0], buf.getShort());
            else if (p[1].equals("int")) out.addProperty(p[0], buf.getInt());
            else if (p[1].equals("long")) out.addProperty(p[0], buf.getLong());
            else {
                byte[] b = new byte[buf.getShort() & 0xffff];
                buf.get(b);
                out.addProperty(p[0], new String(b, StandardCharsets.UTF_8));
            }
        }
        return table[0];
    }

    private static String now() { return format(System.currentTimeMillis()); }

    private static String format(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    // ---- game box (operate/layout/...): layout and games from stubs/server/cmgame/ ----

    public volatile boolean boxDown; // the game box endpoints answer 503 while set

    private void cmgameRoutes() throws IOException {
        JsonArray games = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/cmgame/games.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        Map<String, JsonObject> scenes = new HashMap<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server/cmgame"), "layout_*.json")) {
            for (Path f : files) scenes.put(f.getFileName().toString().replaceAll("^layout_|\\.json$", ""), JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8)).getAsJsonObject());
        }
        JsonObject layout = scenes.get("main");
        routes.put("operate/layout/config", b -> {
            JsonObject scene = scenes.get(b.has("scene_id") ? b.get("scene_id").getAsString() : "main");
            return scene != null ? scene.deepCopy() : JsonParser.parseString("{\"resp_common\":{\"ret\":1,\"msg\":\"no such scene\"}}");
        });
        routes.put("operate/layout/games", b -> {
            JsonArray ids = b.has("game_ids") ? b.getAsJsonArray("game_ids") : new JsonArray(), data = new JsonArray();
            for (JsonElement g : games) if (ids.contains(g.getAsJsonObject().getAsJsonObject("info").get("gameId"))) data.add(g.deepCopy());
            return cmgameRes(layout, "data", data);
        });
        routes.put("operate/layout/config/part", b -> {
            JsonArray views = b.has("views") ? b.getAsJsonArray("views") : new JsonArray(), found = new JsonArray();
            for (JsonElement v : views) findCard(layout.getAsJsonArray("layout"), v.getAsJsonObject().get("id"), found);
            return cmgameRes(layout, "layout", found);
        });
    }

    private static JsonObject cmgameRes(JsonObject layout, String key, JsonArray value) {
        JsonObject res = new JsonObject();
        res.add("resp_common", layout.get("resp_common").deepCopy());
        res.add("order_version", layout.get("order_version"));
        res.add(key, value);
        return res;
    }

    private static void findCard(JsonArray cards, JsonElement id, JsonArray found) {
        for (JsonElement c : cards) {
            JsonObject card = c.getAsJsonObject(), desc = card.getAsJsonObject("desc");
            if (card.get("id").equals(id)) found.add(card.deepCopy());
            else if (desc != null && desc.has("data") && desc.get("data").isJsonArray()) {
                JsonArray inner = new JsonArray();
                for (JsonElement d : desc.getAsJsonArray("data")) if (d.isJsonObject() && d.getAsJsonObject().has("view")) inner.add(d);
                findCard(inner, id, found);
            }
        }
    }
}
