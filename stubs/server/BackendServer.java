// Stand-in for the app's own server, which is not here: a small HTTP server on 127.0.0.1 (the JDK's
// com.sun.net.httpserver) that keeps its records in memory, seeded from seed.json, and answers the
// endpoints of BaseNetWorkAllApi. Replies are {"code", "status", "msg", "data"}.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.cloud.storage.upload.image.ImageUploader;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final Store store;
    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    /** Uploaded files by path, served under files/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final String seedFile;

    private BackendServer(int port, String seedFile) throws IOException {
        this.seedFile = seedFile;
        store = new Store(seedFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        AccountRoutes.register(this);
        ShopRoutes.register(this);
        CircleRoutes.register(this);
        DynamicRoutes.register(this);
        GroupRoutes.register(this);
        PeopleRoutes.register(this);
        OneKeyHiRoutes.register(this);
        MomentRoutes.register(this);
        WalletRoutes.register(this);
        PoolRoutes.register(this);
        RedPackRoutes.register(this);
        CommonWordRoutes.register(this);
        ZoneRoutes.register(this);
        GiftRoutes.register(this);
        InviteRoutes.register(this);
        ProfileRoutes.register(this);
        RoomRoutes.register(this);
        http.start();
    }

    /** Starts on the port (0 takes a free one), seeded from stubs/server/seed.json. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, System.getProperty("backend.seed", "stubs/server/seed.json"));
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (path.startsWith("files/") || path.startsWith("html/")) {
            // uploads, and the server's own pages (html/, beside the seed file)
            java.io.File page = new java.io.File(new java.io.File(seedFile).getParentFile(), path);
            byte[] file = path.startsWith("html/") ? (page.isFile() ? Files.readAllBytes(page.toPath()) : null) : files.get(path.substring("files/".length()));
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (file != null) out.write(file);
            }
            return;
        }
        Object reply;
        try {
            Map<String, Object> params = parse(ex, raw);
            Function<Req, Object> handler = routes.get(path);
            if (path.equals(ImageUploader.UPLOAD_PATH)) {
                // the file is the request body; the reply is its URL
                String name = params.get("prefix") + UUID.randomUUID().toString() + "-" + params.get("name");
                files.put(name, raw);
                reply = Req.ok("http://127.0.0.1:" + port() + "/files/" + name);
            } else {
                reply = handler == null ? Req.fail(404, "no such endpoint") : handler.apply(new Req(store, params));
            }
        } catch (RuntimeException e) {
            reply = Req.fail(500, String.valueOf(e));
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query, the form fields and the top-level fields of a JSON body, as one map. */
    private static Map<String, Object> parse(HttpExchange ex, byte[] raw) {
        Map<String, Object> params = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(raw, StandardCharsets.UTF_8);
        if (type.contains("json") && !body.isEmpty()) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) params.putAll(GSON.fromJson(json, Map.class));
        } else if (type.contains("form")) {
            decodeForm(body, params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, Object> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
