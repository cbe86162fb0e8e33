package com.bratemex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A stand-in for the app's backend, for running and testing the app on this machine: the JDK's
 * HTTP server on 127.0.0.1, state in memory seeded from the JSON files in stubs/seed, answers in
 * the envelope that BaseResponse reads. Each area of the app registers its paths in its own
 * *Routes class; WeChatRoutes stands in for WeChat's sign-in API. Run it alone with
 * `mvn -q exec:java -Dexec.mainClass=com.bratemex.stubserver.StubServer`.
 */
public class StubServer {
    public static final String TOKEN_HEADER = "LinvintownToken";
    public static final String VERSION_HEADER = "LinvintownVersion";
    private static StubServer shared;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    public final State state;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer server;

    public StubServer(int port, File seedDir) throws IOException {
        state = new State(seedDir);
        new UserRoutes().register(this);
        new SharedRoutes().register(this);
        new WebRoutes().register(this);
        new MeRoutes().register(this);
        new RebateRoutes().register(this);
        new EatRoutes().register(this);
        new LittleRoutes().register(this);
        new StoreRoutes().register(this);
        new WeChatRoutes().register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * One server for this process, on a free port, seeded from stubs/seed.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = new StubServer(0, new File("stubs/seed"));
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(port, new File(args.length > 1 ? args[1] : "stubs/seed"));
        System.out.println("stand-in server at " + s.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A path ending in "/" answers for each file in that folder.
     */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        if (route == null) {
            route = routes.get(path.substring(0, path.lastIndexOf('/') + 1));
        }
        if (route == null) {
            send(exchange, 404, "{\"code\":404,\"message\":\"no such path\",\"data\":null}");
            return;
        }
        JsonObject envelope = new JsonObject();
        try {
            Call call = new Call(this, path, readBody(exchange), exchange.getRequestHeaders().getFirst(TOKEN_HEADER),
                    exchange.getRequestHeaders().getFirst(VERSION_HEADER));
            Object data;
            synchronized (state) {
                data = route.handle(call);
            }
            if (data instanceof Page) {
                send(exchange, 200, ((Page) data).type, ((Page) data).body);
                return;
            }
            envelope.addProperty("code", 200);
            envelope.addProperty("message", "success");
            envelope.add("data", data == null ? JsonNull.INSTANCE
                    : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (ApiException e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
            envelope.add("data", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.addProperty("code", 500);
            envelope.addProperty("message", String.valueOf(e));
            envelope.add("data", JsonNull.INSTANCE);
        }
        send(exchange, 200, gson.toJson(envelope));
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        JsonObject body = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    body.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (text.startsWith("{") && (type == null || type.contains("json"))) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        } else if (!text.isEmpty()) {
            body.addProperty("_raw", text);
        }
        return body;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
