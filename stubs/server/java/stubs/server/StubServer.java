// Stands in for the app's backend: the HTTP API of data/api/ApiClient (user-, location-, menu-, order-,
// payment-, promotion-, home-, deeplink- and chat-service), the CDN of JSON blobs of BlobApiClient (menu,
// home, pickup list, Lottie files) and the image hosts of ImageApiClient / HomeImageApiClient.
// It runs on a free localhost port; the app reaches it only through the base URLs kept in PrefManager.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server: one HTTP context that hands each request to the handler of its service. Every answer
 * of the API is the envelope {statusCode, message, data}; a failure carries the same envelope with
 * the HTTP status as its code (400 bad input, 401 no session, 404 unknown, 409 not serviceable,
 * 411 other country, 403 not allowed now).
 */
public class StubServer {

    static final Gson GSON = new Gson();

    final UserService users = new UserService(this);
    final LocationService locations = new LocationService(this);
    final OrderService orders = new OrderService(this);
    final ContentService content = new ContentService(this);

    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    /** Starts on a free port of localhost and returns the base URL, ending in "/". */
    public synchronized String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        if (server != null) return baseUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The last OTP code sent to this phone number (or e-mail address), or null. */
    public String lastOtp(String phoneOrEmail) {
        return users.lastOtp(phoneOrEmail);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        String url = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on " + url);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- request / response

    /** One request: method, the path from the service name on, query, headers and JSON body. */
    static final class Req {
        String method;
        String path;
        String fullPath;
        final Map<String, String> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        HttpExchange exchange;

        String q(String name) {
            return query.get(name);
        }

        double qd(String name, double def) {
            try {
                return Double.parseDouble(query.get(name));
            } catch (Exception e) {
                return def;
            }
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (Exception e) {
                return def;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** First present body field among the names, as a string. */
        String b(String... names) {
            for (String n : names) {
                JsonElement e = body.get(n);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }
    }

    static final class Res {
        int code = 200;
        byte[] body = new byte[0];
        String type = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        Res header(String k, String v) {
            if (v != null) headers.put(k, v);
            return this;
        }
    }

    static Res ok(Object data) {
        return envelope(200, "Success", data);
    }

    static Res fail(int code, String message) {
        return envelope(code, message, null);
    }

    static Res envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("httpCode", code);
        o.addProperty("code", code);
        o.addProperty("success", code == 200);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        Res r = json(o);
        r.code = code;
        return r;
    }

    static Res json(JsonElement e) {
        Res r = new Res();
        r.body = e.toString().getBytes(StandardCharsets.UTF_8);
        return r;
    }

    static Res raw(int code, String type, byte[] body) {
        Res r = new Res();
        r.code = code;
        r.type = type;
        r.body = body;
        return r;
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = parse(ex);
            res = route(req);
            if (res == null) res = fail(404, "No such endpoint: " + req.method + " " + req.fullPath);
        } catch (Exception e) {
            e.printStackTrace();
            res = fail(500, "Server error: " + e);
        }
        for (Map.Entry<String, String> h : res.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", res.type);
        boolean noBody = "HEAD".equals(ex.getRequestMethod()) || res.code == 304 || res.code == 204;
        ex.sendResponseHeaders(res.code, noBody ? -1 : res.body.length);
        if (!noBody) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(res.body);
            }
        }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.exchange = ex;
        req.method = ex.getRequestMethod().toUpperCase();
        req.fullPath = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                req.query.put(k, v);
            }
        }
        byte[] bytes = readAll(ex.getRequestBody());
        if (bytes.length > 0) {
            try {
                JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                if (e.isJsonObject()) req.body = e.getAsJsonObject();
            } catch (Exception ignored) {
                // not JSON: the body stays empty
            }
        }
        req.path = req.fullPath.startsWith("/") ? req.fullPath.substring(1) : req.fullPath;
        return req;
    }

    /** Finds the service by name anywhere in the path, so a base URL may carry a path prefix. */
    private Res route(Req req) throws Exception {
        String p = req.path;
        String[] services = {"user-service/", "location-service/", "menu-service/", "order-service/",
                "payment-service/", "promotion-service/", "home-service/", "deeplink-service/", "chat-service/",
                "maps/api/", "rest/V3/", "web/"};
        for (String s : services) {
            int i = p.indexOf(s);
            if (i >= 0) {
                req.path = p.substring(i);
                if (req.path.endsWith("/")) req.path = req.path.substring(0, req.path.length() - 1);
                switch (s) {
                    case "user-service/":
                        return users.handle(req);
                    case "location-service/":
                        return locations.handle(req);
                    case "menu-service/":
                    case "order-service/":
                    case "payment-service/":
                    case "promotion-service/":
                        return orders.handle(req);
                    default:
                        return content.handle(req);
                }
            }
        }
        return content.blob(req);
    }

    // ---------------------------------------------------------------- data files

    private final Map<String, JsonElement> dataCache = new LinkedHashMap<>();

    /** A data file from the class path (stubdata/) or, when run alone, from stubs/server/data/. */
    synchronized JsonElement data(String name) {
        JsonElement e = dataCache.get(name);
        if (e == null) {
            e = JsonParser.parseString(new String(dataBytes(name), StandardCharsets.UTF_8));
            dataCache.put(name, e);
        }
        return e.deepCopy();
    }

    byte[] dataBytes(String name) {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("stubdata/" + name)) {
            if (in != null) return readAll(in);
            Path p = Paths.get("stubs/server/data", name);
            if (Files.exists(p)) return Files.readAllBytes(p);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("missing stub data file " + name);
    }

    JsonObject config() {
        return data("config.json").getAsJsonObject();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- small JSON helpers

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double num(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (Exception ex) {
            return 0;
        }
    }

    static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static double round(double v) {
        return Math.round(v * 1000.0) / 1000.0;
    }

    /** Great-circle distance in kilometres. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
