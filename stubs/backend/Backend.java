// Stand-in for the company's driver-app backend (REST under /driverapp/mobile/ and the AppSync
// GraphQL endpoint), which no one can have here. A small in-memory server on 127.0.0.1 (JDK
// com.sun.net.httpserver + Gson) seeded from seed.json; it looks up, filters and changes its data.
// Each area of the API is one class (UsersApi, OrdersApi, TrackingApi, ContentApi, LoadsApi,
// DealerApi) whose register(Backend) adds its paths with route(path, auth, handler).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class Backend {
    /** Path prefix of the REST API; the app's base URL is baseUrl(). */
    public static final String BASE_PATH = "/driverapp/mobile/";
    public static final String GRAPHQL_PATH = "/graphql";

    /** Who may call a path: anyone, a caller holding a token from users/login, or a logged-in driver (OTP checked). */
    public enum Auth { NONE, LOGIN, SESSION }

    /** Answers one request; the returned object is the whole JSON reply. */
    public interface Handler {
        JsonObject handle(Request request) throws Exception;
    }

    /** HTTP 403 for an unknown or revoked token. */
    static final class Forbidden extends Exception {
        Forbidden() { super("Session expired"); }
    }

    /** One call: its JSON (serviceDTO), the multipart files, and the session's user if any. */
    public static final class Request {
        public final JsonElement body;
        public final JsonObject dto;
        public final Map<String, byte[]> files;
        public final Store.Session session;

        Request(JsonElement body, Map<String, byte[]> files, Store.Session session) {
            this.body = body;
            JsonObject dto = body != null && body.isJsonObject() ? body.getAsJsonObject().getAsJsonObject("serviceDTO") : null;
            this.dto = dto != null ? dto : new JsonObject();
            this.files = files;
            this.session = session;
        }

        /** The mobile number of the logged-in caller. */
        public String mobile() {
            return session.mobile;
        }

        public String str(String key) {
            return Store.str(dto, key);
        }

        /** A field the app may send encrypted (EncryptHelper.encrypt) or plain. */
        public String plain(String key) {
            return Crypto.open(str(key));
        }
    }

    private static final Map<String, String> LAST_OTP = new ConcurrentHashMap<>();

    final Store store;
    private final Map<String, Map.Entry<Auth, Handler>> routes = new HashMap<>();
    private final HttpServer server;
    private final Gson gson = new Gson();

    private Backend(Store store, int port) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH, this::serveRest);
        server.createContext(GRAPHQL_PATH, exchange -> {
            try {
                send(exchange, 200, TrackingApi.graphql(this, exchange));
            } catch (Exception e) {
                send(exchange, 500, Reply.of("500", String.valueOf(e)));
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        UsersApi.register(this);
        OrdersApi.register(this);
        TrackingApi.register(this);
        ContentApi.register(this);
        LoadsApi.register(this);
        DealerApi.register(this);
    }

    /** Starts a stand-in with fresh seed data on a free port of 127.0.0.1. */
    public static Backend start() throws IOException {
        return start(0);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(Store.load(), port);
        backend.server.start();
        log("listening on " + backend.baseUrl());
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** The app's base URL for this stand-in (JVM property driverapp.baseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    /** The AppSync endpoint (JVM property driverapp.appsyncUrl). */
    public String graphqlUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + GRAPHQL_PATH;
    }

    /** The last OTP sent by "SMS" to this mobile number (a driver's login or a customer's check-out). */
    public static String lastOtp(String mobile) {
        return LAST_OTP.get(mobile);
    }

    /** The SMS gateway: the text goes to the log. */
    static void sendSms(String mobile, String otp, String purpose) {
        LAST_OTP.put(mobile, otp);
        log("SMS to " + mobile + ": " + otp + " is your " + purpose + " OTP");
    }

    static void log(String message) {
        System.out.println("[backend] " + message);
    }

    void route(String path, Auth auth, Handler handler) {
        routes.put(path, Map.entry(auth, handler));
    }

    private void serveRest(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        if (path.startsWith("files/")) {
            byte[] bytes;
            synchronized (store) {
                bytes = ContentApi.file(store, path.substring("files/".length()));
            }
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        Map.Entry<Auth, Handler> route = routes.get(path);
        if (route == null) {
            send(exchange, 404, Reply.of("404", "No such service: " + path));
            return;
        }
        try {
            Store.Session session = null;
            if (route.getKey() != Auth.NONE) {
                session = store.session(exchange.getRequestHeaders().getFirst("Authorization"));
                if (session == null || (route.getKey() == Auth.SESSION && !session.verified)) throw new Forbidden();
            }
            byte[] raw = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new LinkedHashMap<>();
            JsonElement body = null;
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Map<String, byte[]> parts = Multipart.parse(raw, contentType);
                byte[] data = parts.remove("data");
                if (data != null) body = JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
                files.putAll(parts);
            } else if (raw.length > 0) {
                body = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            }
            JsonObject reply;
            synchronized (store) {
                reply = route.getValue().handle(new Request(body, files, session));
            }
            send(exchange, 200, reply);
        } catch (Forbidden e) {
            send(exchange, 403, Reply.of("403", e.getMessage()));
        } catch (Exception e) {
            log(path + " failed: " + e);
            send(exchange, 500, Reply.of("500", String.valueOf(e)));
        }
    }

    private void send(HttpExchange exchange, int status, JsonObject reply) throws IOException {
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the stand-in until the process is stopped and prints its URLs. */
    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("driverapp.baseUrl=" + backend.baseUrl());
        System.out.println("driverapp.appsyncUrl=" + backend.graphqlUrl());
        Thread.currentThread().join();
    }
}
