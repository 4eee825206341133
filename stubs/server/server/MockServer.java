/*
 * Replacement for the app's backend (not available): a small working server written from the
 * app's callers (ApiService paths, the keys they send, the fields they read). JDK HttpServer and
 * Gson, state in memory. Every answer is the envelope {"code":"200","msg":..,"data":..}; a refused
 * request answers another code with the message the app shows. A seed file holds only what nothing
 * in the app creates (buyers and their orders, evaluations, fans, collections, earnings, platform
 * lists, the version record, other shops' trust goods, other users' circle posts). No reviewer: reviews pass at once.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class MockServer {

    /** One handler per path: it reads the request and answers a whole envelope. */
    public interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** A request the server turns down; its message reaches the app's toast. */
    public static class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }

    /** Query, form and JSON body keys in p; multipart files by part name. */
    public static class Req {
        public final JsonObject p = new JsonObject();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The server's address as the caller reached it, e.g. http://127.0.0.1:8200 */
        public String base;

        public String s(String key) {
            return MockServer.s(p, key);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Order list filter type → the item orderStatus values it shows (also the home counts). */
    static final String[][] ORDER_TABS = {{"1", "0"}, {"2", "1"}, {"3", "2"}, {"4", "3,31"},
            {"6", "6"}, {"7", "8"}, {"8", "7,24,241,25"}};

    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, List<JsonObject>> db = new HashMap<>();
    final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Uploaded files by URL path. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static final String BUCKET = "merchant";
    final Random random = new Random();
    long lastId = 100000;
    /** The day the backend started: the seed's "{today}" rows and the workbench's today figures, so they agree across midnight. */
    final String today = now().substring(0, 10);
    HttpServer http;
    /** The object store that getAliOss names, over HTTPS as OSS is. */
    HttpsServer objectStore;

    public MockServer(String seedPath) throws IOException {
        this(new File(seedPath).isFile() ? new FileInputStream(seedPath)
                : MockServer.class.getResourceAsStream("/" + seedPath));
    }

    /** Each top-level array of the seed becomes a table of rows; "{today}" in a value is the backend's day. */
    public MockServer(InputStream seed) throws IOException {
        if (seed != null) {
            try (InputStreamReader in = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        t(e.getKey()).add(JsonParser.parseString(row.toString().replace("{today}", today)).getAsJsonObject());
                    }
                }
            }
        }
        loginRoutes();
        StoreRoutes.register(this);
        ChatRoutes.register(this);
        GoodsRoutes.register(this);
        OrderRoutes.register(this);
        TrustRoutes.register(this);
        WalletRoutes.register(this);
        BuyerRoutes.register(this);
        CircleRoutes.register(this);
    }

    public MockServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        objectStore = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        objectStore.setHttpsConfigurator(new HttpsConfigurator(selfSigned()));
        objectStore.createContext("/", ex -> {
            if (!stored(ex)) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
            }
        });
        objectStore.start();
        return this;
    }

    /** The object store's address: the host name localhost, since the OSS SDK takes no https IP. */
    String objectStoreUrl() {
        return "https://localhost:" + objectStore.getAddress().getPort();
    }

    /**
     * TLS for the object store with a certificate for localhost made now by the JDK's keytool; this
     * JVM (the app's uploads and image loads run in it) trusts that certificate from here on.
     */
    static SSLContext selfSigned() throws IOException {
        File store = new File(System.getProperty("java.io.tmpdir"), "objectstore-" + ProcessHandle.current().pid() + ".p12");
        char[] pass = "objectstore".toCharArray();
        try {
            if (!store.isFile()) {
                Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                        "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(pass), "-alias", "localhost",
                        "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "30").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                store.deleteOnExit();
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, pass);
            }
            KeyManagerFactory km = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            km.init(keys, pass);
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(km.getKeyManagers(), null, null);
            // The JDK's TLS reads its curves once, through the first provider: under Robolectric
            // that is Conscrypt, which cannot describe them all, so they are read without it.
            java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
            if (conscrypt != null) {
                java.security.Security.removeProvider("Conscrypt");
                try {
                    tls.createSSLEngine();
                } finally {
                    java.security.Security.insertProviderAt(conscrypt, 1);
                }
            }
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(pass));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return tls;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        objectStore.stop(0);
    }

    /** The last SMS code sent to phone, or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Usage: MockServer [port [seed.json]]; serves on 127.0.0.1 until killed. */
    public static void main(String[] args) throws IOException {
        MockServer server = new MockServer(args.length > 1 ? args[1] : "stubs/server/seed.json")
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 8200);
        System.out.println("MockServer on http://127.0.0.1:" + server.getPort() + "/");
    }

    void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    void serve(HttpExchange ex) throws IOException {
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        Handler h = routes.get(route);
        int status = 200;
        JsonObject answer;
        try {
            if (h == null && stored(ex)) {
                return;
            } else if (h == null) {
                status = 404;
                answer = fail("404", "no such endpoint: " + route);
            } else {
                Req r = read(ex);
                synchronized (this) {
                    answer = h.handle(r);
                }
            }
        } catch (Refused e) {
            answer = fail("400", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = fail("500", route + ": " + e);
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /**
     * Stored files: GET answers the bytes of a file saved under that path; PUT to the object store
     * saves the body there (the object upload the OSS SDK makes with the getAliOss answer).
     */
    boolean stored(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        if (ex.getRequestMethod().equals("PUT") && ex instanceof HttpsExchange) {
            files.put(path, body(ex));
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(path.hashCode()) + "\"");
            body = new byte[0];
        } else if (ex.getRequestMethod().equals("GET") && files.containsKey(path)) {
            body = files.get(path);
            String type = URLConnection.guessContentTypeFromName(path);
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        } else {
            return false;
        }
        ex.getResponseHeaders().set("x-oss-request-id", Integer.toHexString(path.hashCode()));
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
        return true;
    }

    static byte[] body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(r.p, ex.getRequestURI().getRawQuery());
        byte[] bytes = body(ex);
        r.base = "http://" + ex.getRequestHeaders().getFirst("Host");
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (type.startsWith("application/json") && !text.trim().isEmpty()) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                r.p.add(e.getKey(), e.getValue());
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(r.p, text);
        } else if (type.startsWith("multipart/form-data")) {
            // Bytes kept one-to-one as Latin-1 chars, split on the boundary line.
            String body = new String(bytes, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : body.split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
                byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    r.files.put(name, data);
                    r.p.addProperty(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    r.p.addProperty(name, new String(data, StandardCharsets.UTF_8));
                }
            }
        }
        return r;
    }

    static void form(JsonObject p, String query) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            p.addProperty(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---------------------------------------------------------------- answers and data helpers

    static JsonObject ok(Object data) {
        JsonObject e = new JsonObject();
        e.addProperty("code", "200");
        e.addProperty("msg", "操作成功");
        e.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return e;
    }

    static JsonObject ok() {
        return ok(new JsonObject());
    }

    static JsonObject fail(String code, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("code", code);
        e.addProperty("msg", msg);
        return e;
    }

    /** A field as text: "" when missing or null. */
    static String s(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    static int i(JsonObject o, String key) {
        return (int) d(o, key);
    }

    static double d(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new id, unique across every kind of row. */
    long id() {
        return ++lastId;
    }

    List<JsonObject> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : t(table)) {
            if (s(row, key).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    JsonObject find(String table, String key, String value) {
        List<JsonObject> found = rows(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    JsonObject need(String table, String key, String value, String missing) {
        JsonObject row = value.isEmpty() ? null : find(table, key, value);
        if (row == null) {
            throw new Refused(missing);
        }
        return row;
    }

    /** The calling merchant, named by userId. */
    JsonObject merchant(Req r) {
        return need("merchants", "userId", r.s("userId"), "用户不存在");
    }

    /** The requested page (page 1-based, row its size; all rows when row is not sent). */
    static List<JsonObject> page(List<JsonObject> rows, Req r) {
        int size = r.s("row").isEmpty() ? rows.size() : i(r.p, "row");
        int from = Math.min(rows.size(), (Math.max(1, i(r.p, "page")) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    static JsonArray array(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement row : rows) {
            a.add(row);
        }
        return a;
    }

    // ---------------------------------------------------------------- login, profile, version

    void loginRoutes() {
        get("/business/login/getVeriCode", r -> {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone(r), code);
            System.out.println("MockServer: SMS code for " + r.s("phone") + " is " + code);
            return ok();
        });
        // The only sign-up: a phone that has no merchant yet gets one.
        post("/business/login/veriCodeLoginTwo", r -> {
            JsonObject m = find("merchants", "phonenumber", checkCode(r));
            if (m == null) {
                m = signUp(r.s("phone"));
            }
            m.addProperty("androidCid", r.s("androidCid"));
            return ok(view(m));
        });
        post("/business/login/signLoginTwo", r -> {
            String account = r.s("businessAccount");
            for (JsonObject m : t("merchants")) {
                if ((account.equals(s(m, "phonenumber")) || account.equals(s(m, "loginName")))
                        && !s(m, "password").isEmpty() && s(m, "password").equals(r.s("businessPassword"))) {
                    m.addProperty("androidCid", r.s("androidCid"));
                    return ok(view(m));
                }
            }
            throw new Refused("账号或密码错误");
        });
        post("/business/Security/resetPassword", r -> {
            JsonObject m = need("merchants", "phonenumber", checkCode(r), "该手机号未注册");
            if (r.s("newPassword").isEmpty()) {
                throw new Refused("请输入新密码");
            }
            m.addProperty("password", r.s("newPassword"));
            return ok();
        });
        get("/business/login/getBasicinformation", r -> ok(view(merchant(r))));
        // Today's figures count orders paid on the backend's day; the status counts follow the order list tabs.
        get("/business/login/getHomeInformation", r -> {
            JsonObject m = merchant(r);
            List<JsonObject> orders = rows("orders", "businessId", s(m, "businessId"));
            double money = 0;
            int paid = 0;
            for (JsonObject o : orders) {
                if (s(o, "payDate").startsWith(today)) {
                    paid++;
                    money += d(o, "oneMoney");
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("dataOrderMoney", String.format("%.2f", money));
            data.addProperty("dataOrderNumber", paid);
            data.addProperty("visitorNumber", i(m, "visitorNumber"));
            String[] keys = {"Zero", "One", "Two", "Three", "Six", "Eight", "Seven"};
            for (int k = 0; k < keys.length; k++) {
                data.addProperty("orderStatus" + keys[k] + "Number", ofTab(orders, ORDER_TABS[k][0]).size());
            }
            return ok(data);
        });
        post("/systemVersion/getSystemVersion", r -> {
            JsonObject v = find("versions", "system", r.s("system"));
            return ok(v == null ? new JsonObject() : v);
        });
    }

    String phone(Req r) {
        if (!r.s("phone").matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号码");
        }
        return r.s("phone");
    }

    /** The phone whose last sent code the request repeats. */
    String checkCode(Req r) {
        String sent = codes.get(phone(r));
        if (sent == null || !sent.equals(r.s("veriCode"))) {
            throw new Refused("验证码错误");
        }
        return r.s("phone");
    }

    /**
     * A new merchant with every text field of the store profile empty. Seed "shops" rows with
     * shop "*" (everyone) or this phone give the platform-side values (business category, money);
     * seed rows of any table whose shop is this phone become this store's.
     */
    JsonObject signUp(String phone) {
        JsonObject m = new JsonObject();
        for (String f : ("authAddress,authCode,authDate,authLogo,authName,authPerson,authPicture,authTime,"
                + "businessAddress,businessBackground,businessCategory,businessCity,businessDescribe,"
                + "businessJingdu,businessName,businessPicture,businessWeidu,commodityClassName,"
                + "commodityClassids,contacts,contactsPhone,content,dzEmail,identityType,numberBack,"
                + "numberJust,subjectAddress,subjectCode,subjectName,subjectOffice,subjectPhone,"
                + "subjectTime,type,userKey").split(",")) {
            m.addProperty(f, "");
        }
        for (String f : "businessState,isAuth,businessLevel,businessRange,businessScore,businessType,openAuth".split(",")) {
            m.addProperty(f, 0);
        }
        for (String f : "zmoney,withdrawalMoney,dataMoney".split(",")) {
            m.addProperty(f, 0.0);
        }
        m.addProperty("userId", id());
        m.addProperty("businessId", id());
        m.addProperty("businessuserId", s(m, "userId"));
        m.addProperty("phonenumber", phone);
        m.addProperty("loginName", phone);
        m.addProperty("userName", phone);
        m.addProperty("createDate", now());
        m.addProperty("status", "0");
        m.addProperty("delFlag", "0");
        for (JsonObject row : t("shops")) {
            if (s(row, "shop").equals("*") || s(row, "shop").equals(phone)) {
                for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                    m.add(e.getKey(), e.getValue());
                }
            }
        }
        m.remove("shop");
        for (Map.Entry<String, List<JsonObject>> table : db.entrySet()) {
            if (!table.getKey().equals("shops")) {
                for (JsonObject row : table.getValue()) {
                    if (s(row, "shop").equals(phone)) {
                        row.add("userId", m.get("userId"));
                        row.add("businessId", m.get("businessId"));
                    }
                }
            }
        }
        t("merchants").add(m);
        return m;
    }

    /** The store profile as the app reads it (never the password). */
    static JsonObject view(JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("password");
        return v;
    }

    List<JsonObject> ofTab(List<JsonObject> orders, String tab) {
        String statuses = "";
        for (String[] t : ORDER_TABS) {
            statuses = t[0].equals(tab) ? "," + t[1] + "," : statuses;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders) {
            if (statuses.contains("," + s(o, "orderStatus") + ",")) {
                found.add(o);
            }
        }
        return found;
    }

    /** Copies the named keys that the request carries. */
    static void copy(JsonObject from, JsonObject to, String keys) {
        for (String k : keys.split(",")) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
    }

    /** A consumer user (seed), or an empty one. */
    JsonObject user(String userId) {
        JsonObject u = find("users", "userId", userId);
        return u == null ? new JsonObject() : u;
    }
}
