/*
 * Stand-in for the app's HTTP server (the real one can't be had here), written from the app's calls alone:
 * the Retrofit interfaces (api.service, v3.*, calendar, report), the *.php form posts of api.network.HttpRequest,
 * and the JSON the app's Gson models, *Des deserializers and JSON:API resources read. It keeps its data in
 * memory, seeded from stubs/server/seed.json, and computes every answer from what it holds and what it was
 * sent. HTTP is the JDK's com.sun.net.httpserver; JSON is Gson. Part 2 of 4: server, requests, tokens.
 *
 * URL layout. One port serves every base, so APIService's `port` and `portLegacy` are both port():
 *   http://127.0.0.1:PORT/adm/inc/...  legacy V1 php            NetworkService.apiV1      = baseLegacy + "adm/inc/"
 *   http://127.0.0.1:PORT/android/...  legacy android php and the Retrofit `android` base (apiAndroid)
 *   http://127.0.0.1:PORT/v2/...       Retrofit v2Legacy, plain JSON (development-host branch: protocol://host:port/v2/)
 *   http://127.0.0.1:PORT/v3/...       services made by APIService.createService: JSON:API answers, plain bodies
 *                                      or JSON:API bodies accepted (base protocol://host:port/v3/)
 * Auth: POST/GET v3/authentication/mobile/login and POST v3/sso/auth are open; every other call needs
 * `Authorization: Bearer <token>` (the access token, or the legacy `session` token), or for *.php calls the
 * `session_id` parameter; else 401. Tokens come from logins (username+password, nfc, refresh_token).
 *
 * Start: java -cp <gson.jar>:<classes> stubs.server.StubServer [port] [seed.json]; in tests StubServer.start(0).
 */
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One request: its base ("v2", "v3", "android", "adm/inc"), path below the base, parameters and body. */
    static final class Req {
        String method, base, path, url;
        String[] seg;
        final Map<String, String> q = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        final List<Part> files = new ArrayList<>();
        final Map<String, String> headers = new HashMap<>();
        Integer user;
        String p(String k) { String v = q.get(k); return v != null ? v : body.has(k) && !body.get(k).isJsonNull() ? Store.str(body.get(k)) : null; }
    }

    record Part(String name, String filename, String type, byte[] data) { }

    /** A raw answer (status, content type, bytes); handlers may also return a JsonElement or null (204). */
    record Raw(int code, String type, byte[] body) {
        static Raw json(int code, JsonElement e) { return new Raw(code, "application/json", GSON.toJson(e).getBytes(StandardCharsets.UTF_8)); }
    }

    final Store store;
    final Api api;
    final Php php;
    private final HttpServer http;
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    final Map<String, Integer> refreshTokens = new ConcurrentHashMap<>();

    private StubServer(int port, JsonObject seed) throws IOException {
        store = new Store(seed);
        for (JsonObject o : store.all("operators"))
            if (o.has("@sso_refresh_token")) refreshTokens.put(o.get("@sso_refresh_token").getAsString(), (int) Store.num(o.get("operator_id")));
        api = new Api(this);
        php = new Php(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts on 127.0.0.1 (0 = a free port) with stubs/server/seed.json, found from the working directory up. */
    public static StubServer start(int port) throws IOException { return start(port, findSeed()); }

    public static StubServer start(int port, Path seed) throws IOException {
        return new StubServer(port, JsonParser.parseString(Files.readString(seed)).getAsJsonObject());
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }

    /** Forgets every access token, so the next call gets 401 and the app must refresh (refresh tokens stay). */
    public void expireAccessTokens() { tokens.clear(); }

    /** The stored records of one collection, as JSON text, for tests to check what the app sent. */
    public synchronized String dump(String collection) { return GSON.toJson(store.all(collection)); }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("stub server on http://127.0.0.1:" + s.port() + "/ (v2/, v3/, android/, adm/inc/)");
    }

    private static Path findSeed() {
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/server/seed.json");
            if (Files.exists(p)) return p;
        }
        throw new IllegalStateException("stubs/server/seed.json not found");
    }

    // ---- tokens ----

    /** Issues a session for an operator: access, refresh and legacy tokens. */
    JsonObject session(int operatorId) {
        String access = "at-" + UUID.randomUUID(), refresh = "rt-" + UUID.randomUUID(), legacy = "ses-" + UUID.randomUUID();
        tokens.put(access, operatorId);
        tokens.put(legacy, operatorId);
        refreshTokens.put(refresh, operatorId);
        JsonObject s = new JsonObject();
        s.addProperty("access_token", access);
        s.addProperty("refresh_token", refresh);
        s.addProperty("session", legacy);
        return s;
    }

    private Integer authenticate(Req r) {
        String a = r.headers.get("authorization");
        if (a != null) { Integer u = tokens.get(a.replaceFirst("(?i)^bearer\\s+", "").trim()); if (u != null) return u; }
        String sid = r.q.get("session_id");
        return sid != null ? tokens.get(sid) : null;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Raw out;
        try {
            Req r = read(ex);
            synchronized (this) { out = route(r); }
        } catch (Throwable t) {
            t.printStackTrace();
            JsonObject e = new JsonObject();
            e.addProperty("message", String.valueOf(t));
            out = Raw.json(500, e);
        }
        if (out.body == null || out.body.length == 0) {
            ex.sendResponseHeaders(out.code, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", out.type);
            ex.sendResponseHeaders(out.code, out.body.length);
            ex.getResponseBody().write(out.body);
        }
        ex.close();
    }

    private Raw route(Req r) {
        boolean open = r.base.equals("v3") && (r.path.equals("authentication/mobile/login") && r.method.equals("POST") || r.path.equals("sso/auth"));
        r.user = authenticate(r);
        open |= r.path.equals("file.php") && "download_file".equals(r.q.get("action")) && php.signed(r);
        if (!open && r.user == null) return Raw.json(401, error(401, "Unauthorized"));
        Object res = r.path.endsWith(".php") ? php.handle(r) : api.handle(r);
        if (res == null) return new Raw(204, null, null);
        if (res instanceof Raw raw) return raw;
        if (res instanceof String s) return new Raw(200, "application/json", s.getBytes(StandardCharsets.UTF_8));
        return Raw.json(200, (JsonElement) res);
    }

    static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("http_code", code);
        e.addProperty("code", code);
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return o;
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
        String path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        r.url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        for (String b : new String[]{"adm/inc/", "android/", "v2/", "v3/"})
            if (path.startsWith(b)) { r.base = b.substring(0, b.length() - 1); path = path.substring(b.length()); break; }
        if (r.base == null) r.base = "v3";
        r.path = decode(path.replaceAll("/+$", ""));
        r.seg = r.path.split("/");
        form(ex.getRequestURI().getRawQuery(), r.q);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Objects.toString(r.headers.get("content-type"), "");
        if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), r.q);
        else if (type.startsWith("multipart/")) multipart(body, type, r);
        else if (body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.body = e.getAsJsonObject();
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) into.put(decode(kv), "");
            else into.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** Splits a multipart body: text parts become parameters (JSON string literals unquoted), files are kept. */
    private static void multipart(byte[] body, String type, Req r) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = chunk.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = chunk.substring(0, h), content = chunk.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                String ct = head.replaceAll("(?s).*Content-Type:\\s*([^\\r\\n]+).*", "$1");
                r.files.add(new Part(name, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), ct.equals(head) ? "application/octet-stream" : ct, data));
            } else {
                String v = new String(data, StandardCharsets.UTF_8);
                if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"")) v = JsonParser.parseString(v).getAsString();
                r.q.put(name, v);
            }
        }
    }
}
